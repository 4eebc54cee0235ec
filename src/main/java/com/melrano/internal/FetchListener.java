/*
 * Each callback receives the fetch thread itself, so one listener can tell concurrent fetches
 * apart.
 */
package com.melrano.internal;

/**
 * Callbacks for the start, progress and end of a data fetch thread.
 */
public interface FetchListener {
    public void onFetchStarted(Thread thread);

    public void onFetchRunning(Thread thread);

    public void onFetchEnded(Thread thread);
}
