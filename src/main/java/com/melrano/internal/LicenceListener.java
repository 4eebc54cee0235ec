package com.melrano.internal;

/**
 * Receives the events of a LicenceHeartbeat.
 */
public interface LicenceListener
{
    /**
     * Called when the heartbeat reports an event.
     *
     * @param code the event code: 1 a broadcast failed, 2 the multicast port could not be opened,
     *             3 joining the group failed, 4 another host asked this one to yield, 5 a receive
     *             error, 6 the watchdog found the monitor stale or failing
     */
    public void onEvent(int code);

    /**
     * Called when the heartbeat sequence has stopped.
     */
    public void onStopped();
}
