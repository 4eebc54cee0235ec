/*
 * Declares a single boolean test applied to any item object.
 */
package com.melrano.internal;

public interface ItemFilter {
	public boolean accepts(Object item);
}
