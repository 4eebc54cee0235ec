package com.melrano.internal;

/**
 * Listener registered with a statement tree view.
 */
public interface StatementTreeListener {
}
