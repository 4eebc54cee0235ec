/*
 * Reports this installation's licence id on a local multicast group and counts the ids that other
 * hosts report, so that more concurrent users than the licence allows can be detected. The
 * constructor starts a WatchdogThread, which in turn starts a MonitorThread. The monitor schedules
 * a Swing timer that broadcasts "id=" plus the licence id every check interval, then starts a
 * ListenerThread that receives peer packets. The listener keeps one id per sender address and
 * broadcasts a "void=" message when too many hosts share the id, while the watchdog checks every
 * five seconds that the monitor's last report is recent. Every problem reaches the listeners only
 * as an integer code through notifyListeners.
 */
package com.melrano.internal;

import com.melrano._2009.xml.licencetype.XLptsLicenceType;
import com.melrano.api.common.TLptsTimeUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

/**
 * Licence usage monitor for installations on the same subnet.
 * <p>
 * The licence id is broadcast on a multicast group, and the ids broadcast by other hosts are counted. If the id cannot
 * be broadcast, more hosts than the licence permits report the same id, another host asks this one to yield, or the
 * monitor stops or fails, the registered listeners are notified with an event code.
 * </p>
 */
public class LicenceHeartbeat
{
    /**
     * Read by the timer callbacks and by the listener thread, while clients call add and remove;
     * listeners are called in registration order.
     */
    private List<LicenceListener> listeners = new LinkedList<LicenceListener>();

    private XLptsLicenceType licence;
    /**
     * Shared by broadcast, by packet handling in ListenerThread and by each watchdog check, so a
     * check never runs in the middle of processing a packet. Java monitors are reentrant, so
     * broadcasting a void message from inside the listener's synchronized block does not block.
     */
    private final Object lock = new Object();
    /**
     * Interval between id reports, in milliseconds, which is one minute. The watchdog derives its
     * staleness limit from it: 7 * 60000 / 6 = 70000 ms.
     */
    private final int checkIntervalMillis = 60000;
    private final String multicastAddress = "235.1.2.3";
    private final int multicastPort = 6677;

    /**
     * Starts the threads which monitor the use of the supplied licence.
     *
     * @param licence the licence to monitor
     */
    public LicenceHeartbeat(XLptsLicenceType licence)
    {
        this.licence = licence;
        // The watchdog's constructor starts the monitor before the watchdog itself is started
        // here, so the monitor's lastSeen, set when the monitor is constructed, is already in
        // place when the first check runs.
        new WatchdogThread(new MonitorThread(), lock).start();
    }

    /**
     * Adds a listener to the set of objects which are notified of licence events.
     *
     * @param listener the listener to invoke
     */
    public void addListener(LicenceListener listener)
    {
        this.listeners.add(listener);
    }

    /**
     * Removes a listener from the set of objects which are notified of licence events.
     *
     * @param listener the listener to remove
     */
    public void removeListener(LicenceListener listener)
    {
        this.listeners.remove(listener);
    }

    /**
     * Broadcasts the supplied string on the multicast group.
     * <p>
     * The string is XORed with a constant mask before it is sent.
     * </p>
     * @return <code>true</code> if the data could be broadcast
     */
    private boolean broadcast(String data)
    {
        synchronized(lock)
        {
            try
            {
                final MulticastSocket socket = new MulticastSocket();
                // The payload is masked before sending, and the listener unmasks it with the same
                // xorWithMask. A new socket is opened and closed for every message.
                final DatagramPacket packet = new DatagramPacket(xorWithMask(data.getBytes()), data.length(), InetAddress.getByName(multicastAddress), multicastPort);
                boolean success = true;

                // A time-to-live of 1 keeps the datagram on the local network segment, which is
                // why only hosts on the same subnet are counted.
                socket.setTimeToLive(1);
                socket.setBroadcast(true);
                socket.send(packet);
                socket.close();

                return success;
            }
            catch (Exception e)
            {
                // Any failure, from resolving the group to sending, is returned as false, and
                // callers then notify listeners with code 1.
                return false;
            }
        }
    }

    /**
     * Computes the result of XORing the supplied bytes with a constant mask.
     *
     * @param bytes the bytes to mask
     * @return the masked bytes
     */
    private byte[] xorWithMask(byte[] bytes)
    {
        // XOR with a fixed mask is its own inverse: applying this method twice gives back the
        // original bytes. That lets one method both mask outgoing packets and unmask incoming
        // ones.
        final byte[] mask = createMask(bytes.length);
        final byte[] result = new byte[bytes.length];

        for (int i=0; i<bytes.length; i++)
            result[i] = (byte)(bytes[i] ^ mask[i]);

        return result;
    }

    /**
     * Creates a mask for XORing with the supplied number of bytes of data.
     *
     * @param byteCount the number of bytes to generate mask bytes for
     * @return the mask
     */
    private byte[] createMask(int byteCount)
    {
        // Every mask byte has the same value, so the mask does not depend on position or on the
        // data. For an empty input, both the mask and the result are empty.
        final byte[] mask = new byte[byteCount];

        for (int i=0; i<byteCount; i++)
            mask[i] = (byte)0xaa;

        return mask;
    }

    /**
     * Thread which broadcasts reports of the licence ID on a regular basis.
     *
     */
    private class MonitorThread extends Thread
    {
        /**
         * Time of the last timer tick, in milliseconds since the epoch, and read by the watchdog
         * thread. It is set at construction so the watchdog does not fire before the first report.
         */
        private long lastSeen;

        /**
         * Creates an instance and prepares it for execution.
         */
        private MonitorThread()
        {
            super();

            this.lastSeen = new Date().getTime();
        }

        public long getLastSeen()
        {
            return this.lastSeen;
        }

        /**
         * Runs the thread.
         */
        @Override
        public void run()
        {
            // javax.swing.Timer runs this callback on the event dispatch thread, so reports and
            // any code-1 notification happen there rather than on this thread. lastSeen is updated
            // before the broadcast, so a failed send still counts as a heartbeat for the watchdog.
            final Timer timer = new Timer(checkIntervalMillis, new ActionListener()
            {
                @Override
                public synchronized void actionPerformed(ActionEvent e)
                {
                    lastSeen = new Date().getTime();

                    if (!broadcast("id=" + licence.getId()))
                        notifyListeners(1);
                }
            });

            // First report after five seconds, then once per interval
            timer.setInitialDelay(5000);
            timer.setDelay(checkIntervalMillis);
            timer.setRepeats(true);
            timer.start();

            // After this call run returns; reporting continues through the timer, and receiving
            // continues through the ListenerThread.
            new ListenerThread().start();
        }

        /**
         * Listens to heartbeats sent out on the multicast group.
         *
         */
        private class ListenerThread extends Thread
        {
            private MulticastSocket socket = null;
            private InetAddress group;
            boolean joined = false;
            /**
             * One entry per sender address. It is replaced on every new id report from that host
             * and removed on a withdrawal marker, so repeated reports from one host count only
             * once; insertion order is kept.
             */
            Map<InetAddress, String> peerIds = new LinkedHashMap<InetAddress, String>();

            /**
             * Joins the multicast group.
             */
            private ListenerThread()
            {
                super();

                MulticastSocket socket = null;

                try
                {
                    // Opening the socket on the fixed port is attempted up to ten times in a row
                    // with no pause, and the first success stops the loop.
                    for (int i=0; i<10; i++)
                        try
                        {
                            socket = new MulticastSocket(multicastPort);
                            joined = true;

                            break;
                        }
                        catch (IOException e)
                        {
                            // Give up after 10 tries
                            joined = false;
                        }

                    // The group is joined only when a socket was opened. Otherwise code 2 is
                    // reported and the thread is marked interrupted, and run later returns at once
                    // because socket is null.
                    if (joined)
                    {
                        this.socket = socket;
                        this.group = InetAddress.getByName(multicastAddress);
                        this.socket.joinGroup(this.group);
                    }
                    else
                    {
                        // Notify of failure
                        notifyListeners(2);
                        interrupt();
                    }
                }
                catch (Exception e)
                {
                    // Notify of failure
                    notifyListeners(3);

                    // Any other failure, in resolving the group or joining it, reports code 3. It
                    // then tries to leave the group and close the socket, clearing socket so that
                    // run returns without receiving.
                    try
                    {
                        this.socket.leaveGroup(this.group);
                        this.socket.close();
                        this.socket = null;
                    }
                    catch (IOException e_)
                    {
                        this.socket = null;
                    }
                }
            }

            /**
             * Runs the thread.
             */
            @Override
            public void run()
            {
                if (this.socket == null)
                    return;

                // A 256-byte buffer is reused for every packet. Only the first getLength() bytes
                // are copied out below, so leftover bytes from a longer earlier packet are not
                // read.
                byte[] buffer = new byte[256];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                while (!isInterrupted())
                    try
                    {
                        socket.receive(packet);

                        synchronized(lock)
                        {
                            if (packet.getData() != null)
                            {
                                byte[] packetData = new byte[packet.getLength()];

                                System.arraycopy(packet.getData(), 0, packetData, 0, packet.getLength());

                                // The four-byte marker is compared before unmasking; any other
                                // payload is unmasked and treated as text.
                                if (packetData.length == 4 && packetData[0] == -1 && packetData[1] == 0 && packetData[2] == -1 && packetData[3] == 0)
                                // A four-byte marker withdraws the id reported by the sender
                                {
                                    peerIds.remove(packet.getAddress());
                                }
                                else
                                // The peer has supplied a message, so check its content
                                {
                                    // Decoded with the platform default charset, which matches
                                    // data.getBytes() on the sending side.
                                    final String answer = new String(xorWithMask(packetData));

                                    // A void message naming our id reports code 4 and interrupts
                                    // this thread, so the while loop ends after this packet.
                                    if (answer.equals("void=" + licence.getId()))
                                    // We have been instructed to stop operating
                                    {
                                        // Notify of failure
                                        notifyListeners(4);
                                        interrupt();
                                    }
                                    else if (answer.startsWith("id=") && answer.length() > "id=".length())
                                    // The peer has reported the licence id it is using
                                    {
                                        // Any non-empty id is recorded for its sender, including
                                        // ids of other licences and packets from this host. The
                                        // local-address check below only gates the limit test.
                                        final InetAddress key = packet.getAddress();
                                        final String value = answer.substring("id=".length());

                                        peerIds.put(key, value);
                                    }

                                    // Another host reports our licence id, so check the count
                                    if (!isLocalAddress(packet.getAddress()) && answer.equals("id=" + licence.getId()))
                                    {
                                        // The limit is checked only when another host reports our
                                        // id. For example, with getNoOfLicences() at 2 and three
                                        // addresses mapped to our id, count is 3, so 3 <= 2 fails
                                        // and a void message is broadcast on the group. If that
                                        // send fails, code 1 is reported.
                                        if (!withinLicenceLimit(peerIds))
                                        {
                                            // Instruct other peers to yield - we have too many licences
                                            if (!broadcast("void=" + licence.getId()))
                                                notifyListeners(1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        // Notify of failure
                        notifyListeners(5);
                        // Any receive failure reports code 5 and ends the loop, and the socket is
                        // not reopened.
                        interrupt();
                    }
            }
        }

        /**
         * Determines whether the number of peers reporting our licence id is within the bounds permitted by our licence.
         *
         * @param map the map of peer IP addresses to the ids contained in their messages
         * @return <code>true</code> if the count is within the licence limit, else <code>false</code>
         */
        private boolean withinLicenceLimit(Map<InetAddress, String> map)
        {
            // Counts the map values equal to our id. Keys are ignored, so each distinct sender
            // counts at most once.
            int count = 0;

            for (String peerId : map.values())
                if (peerId.equals(licence.getId()))
                    count++;

            return count <= licence.getNoOfLicences();
        }

        /**
         * Determines whether the supplied address is that of the local node.
         *
         * @param inetAddress the address to check
         * @return <code>true</code> if the supplied address is local, else <code>false</code>
         */
        private boolean isLocalAddress(InetAddress inetAddress)
        {
            // Compares the raw address bytes against every address that the local host name
            // resolves to.
            byte[] bytes = inetAddress.getAddress();

            for (InetAddress localAddress : getLocalAddresses())
                if (Arrays.equals(localAddress.getAddress(), bytes))
                    return true;

            return false;
        }

        /**
         * Computes the local InetAddress addresses associated with this host.
         *
         * @return the addresses, or <code>null</code> if they cannot be determined
         */
        private InetAddress[] getLocalAddresses()
        {
            try
            {
                // If resolving the local host or its name fails, or the name is null, this returns
                // null to the caller.
                InetAddress inetAddress = InetAddress.getLocalHost();

                if (inetAddress.getHostName() == null)
                    return null;
                else
                    return InetAddress.getAllByName(inetAddress.getHostName());
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }

    /**
     * Watches a monitor thread to check that the monitor keeps running. If its last report is too old, or it has been
     * interrupted, the registered listeners are notified.
     *
     */
    private class WatchdogThread extends Thread
    {
        private final MonitorThread monitor;
        private final Object lock;
        /**
         * Time of the previous check that found the monitor fresh; the staleness test measures the
         * monitor's lastSeen against it.
         */
        private long lastCheck;

        /**
         * Creates a watchdog for the supplied monitor and locking object, and starts the monitor.
         *
         * @param monitor the monitor to watch
         * @param lock the locking object
         */
        private WatchdogThread(MonitorThread monitor, Object lock)
        {
            super();

            this.monitor = monitor;
            this.lock = lock;
            // The first check measures against the time this watchdog was constructed.
            this.lastCheck = TLptsTimeUtil.getCurrentTime().getTime();
            this.monitor.start();
        }

        @Override
        public void run()
        {
            // The period passed here, 60000 / 12 = 5000 ms, equals the delay set below. The
            // callbacks run on the event dispatch thread.
            final Timer timer = new Timer(checkIntervalMillis / 12, new ActionListener()
            {
                @Override
                public synchronized void actionPerformed(ActionEvent e)
                {
                    synchronized(lock)
                    {
                        try
                        {
                            // The monitor counts as stale when its last report is more than 7/6 of
                            // an interval before the previous check. For example, lastCheck =
                            // 200000 gives a limit of 200000 - 70000 = 130000, so a lastSeen of
                            // 125000 reports code 6. The early return leaves lastCheck unchanged,
                            // so code 6 repeats every five seconds until the monitor reports
                            // again.
                            if (monitor == null || monitor.getLastSeen() < lastCheck - 7 * checkIntervalMillis / 6)
                            {
                                notifyListeners(6);
                                return;
                            }
                            else if (monitor.isInterrupted())
                                // Notify of failure
                                notifyListeners(6);
                        }
                        catch (Exception ex)
                        {
                            // Notify of failure
                            notifyListeners(6);
                        }

                        // Updated after every check that did not find the monitor stale, including
                        // a check that found it interrupted.
                        lastCheck = TLptsTimeUtil.getCurrentTime().getTime();
                    }
                }
            });

            // Check after five seconds, then every five seconds
            timer.setInitialDelay(5000);
            timer.setDelay(5000);
            timer.setRepeats(true);
            timer.start();
        }
    }

    /**
     * Notifies all registered listeners of an event reported with the supplied code, one after the other in the calling thread.
     *
     * @param code the event to report
     */
    private void notifyListeners(int code)
    {
        // Listeners run synchronously on whichever thread detects the event: the event dispatch
        // thread for timer callbacks, or the ListenerThread for network events. A listener that
        // throws stops the remaining ones from being called.
        for (LicenceListener listener : this.listeners)
            listener.onEvent(code);
    }

    /**
     * Notifies all registered listeners that the heartbeat sequence has stopped, one after the other in the calling thread.
     *
     */
    private void notifyStopped()
    {
        for (LicenceListener listener : this.listeners)
            listener.onStopped();
    }
}
