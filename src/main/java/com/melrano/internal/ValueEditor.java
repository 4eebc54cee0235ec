package com.melrano.internal;

/**
 * Editor of a column value of an item.
 */
public interface ValueEditor {
}
