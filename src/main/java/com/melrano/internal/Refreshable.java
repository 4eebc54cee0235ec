package com.melrano.internal;

/**
 * Interface for refreshable objects.
 *
 */
public interface Refreshable
{
    /**
     * Refreshes the object.
     */
    public void refresh();
}
