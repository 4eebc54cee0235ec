/*
 * Opens the log viewer's popups and the message windows on a real display. Each window is built
 * and changed on the event dispatch thread through invokeAndWait, then checked from the test
 * thread. Events are awaited with latches, and closing with a polling loop. Viewers added to the
 * logger as listeners are removed in finally, so later log calls never reach them.
 */
package com.melrano.api.db.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melrano.TLptsTestSupport.find;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.central.common.view.LogMessageDialog;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.LogOptionsDialog;

/**
 * The popups of the log viewer and the message windows, on a display: the log options popup
 * filters the viewer and passes its window events on, a log entry shows in its own popup, and a
 * transient message closes itself.
 */
public class PopupWindowsDisplayTest {

    @Before
    public void display() {
        // Without a display the test is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TLptsMainDatabase.init();
    }

    /**
     * invokeAndWait blocks until the task has run on the event thread. Its effects are therefore
     * visible afterwards, and an assertion failing inside it is rethrown wrapped in an
     * InvocationTargetException.
     */
    private static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    @Test(timeout = 20000)
    public void logOptionsPopupFiltersTheViewerAndPassesWindowEvents() throws Exception {
        final TLptsViewLogPanel viewer = new TLptsViewLogPanel();
        // The latches count events that reach a listener added to the popup itself, so they show
        // that the popup passes its window events on.
        final CountDownLatch opened = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        // One-element arrays let the anonymous tasks hand the window they create back to the test
        // thread.
        final LogOptionsDialog[] popup = new LogOptionsDialog[1];
        try {
            onEdt(new Runnable() {
                public void run() {
                    popup[0] = new LogOptionsDialog(viewer, 400, 300);
                    popup[0].addWindowListener(new WindowAdapter() {
                        public void windowOpened(WindowEvent e) {
                            opened.countDown();
                        }

                        public void windowClosed(WindowEvent e) {
                            closed.countDown();
                        }
                    });
                    popup[0].setVisible(true);
                }
            });
            assertTrue("windowOpened not passed on", opened.await(5, TimeUnit.SECONDS));

            onEdt(new Runnable() {
                public void run() {
                    // error, message, warning, debug
                    find(popup[0], JCheckBox.class).get(1).doClick();
                }
            });
            // The expected mask has every bit but message's, so message's box started checked and
            // the click cleared it.
            assertEquals(TLptsViewLogPanel.VISIBLE_ERROR | TLptsViewLogPanel.VISIBLE_WARNING | TLptsViewLogPanel.VISIBLE_DEBUG, viewer.getVisibility());

            onEdt(new Runnable() {
                public void run() {
                    popup[0].dispose();
                }
            });
            assertTrue("windowClosed not passed on", closed.await(5, TimeUnit.SECONDS));
        } finally {
            // Takes the viewer off the logger's listeners, so log entries from later tests do not
            // reach it.
            TLptsLogger.removeListener(viewer);
        }
    }

    @Test(timeout = 20000)
    public void logEntryShowsInItsPopup() throws Exception {
        final TLptsLog log = TLptsLogger.logWarning("a warning to show", null);
        final LogMessageDialog[] popup = new LogMessageDialog[1];
        onEdt(new Runnable() {
            public void run() {
                // The frame only serves as the owner and is never shown.
                popup[0] = new LogMessageDialog(new JFrame(), log);
                popup[0].setVisible(true);
            }
        });
        try {
            assertTrue(popup[0].isShowing());
            // Only the start of the text is compared, so the area may show more after the message.
            assertTrue(find(popup[0], JTextArea.class).get(0).getText().startsWith("a warning to show"));
        } finally {
            onEdt(new Runnable() {
                public void run() {
                    popup[0].dispose();
                }
            });
        }
        // Once disposed, the popup's countdown must stop.
        assertCountdownStopped(popup[0]);
    }

    @Test(timeout = 20000)
    public void transientMessageShowsAndClosesItself() throws Exception {
        final Window[] message = new Window[1];
        onEdt(new Runnable() {
            public void run() {
                // The cast to JFrame picks the constructor that takes a frame owner.
                message[0] = new AutoCloseMessageDialog((JFrame) null, "closing soon", 1000);
            }
        });
        assertTrue(message[0].isShowing());
        // Polls until the window disposes itself; the test's timeout ends it if it never does.
        while (message[0].isDisplayable()) {
            Thread.sleep(100);
        }
        assertFalse(message[0].isShowing());
        assertCountdownStopped(message[0]);
    }

    /** A closed window's countdown no longer ticks: its Auto Close box keeps the same text. */
    private static void assertCountdownStopped(Window window) throws Exception {
        // The window's first check box is its Auto Close box.
        JCheckBox autoClose = find(window, JCheckBox.class).get(0);
        String text = autoClose.getText();
        Thread.sleep(2000);
        assertEquals(text, autoClose.getText());
    }

    @Test(timeout = 20000)
    public void logViewerOfAClosedFrameNoLongerFollowsTheLog() throws Exception {
        final JFrame frame = new JFrame();
        final TLptsViewLogPanel[] viewer = new TLptsViewLogPanel[1];
        onEdt(new Runnable() {
            public void run() {
                viewer[0] = new TLptsViewLogPanel(frame);
                frame.add(viewer[0]);
                frame.pack();
                frame.setVisible(true);
            }
        });
        // The table is found before the frame closes, so its row count can be read afterwards.
        JTable table = find(viewer[0], JTable.class).get(0);
        try {
            // The log is cleared, so only entries logged after the close could add rows.
            TLptsLogger.clearLogList();
            onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
            // windowClosed is queued by dispose.
            onEdt(new Runnable() {
                // Empty task: it returns only after the queued windowClosed has been handled.
                public void run() {
                }
            });
            TLptsLogger.logMessage("after the viewer closed", null);
            // The viewer was taken off the log when its frame closed, so the new entry adds no
            // row.
            assertEquals(0, table.getRowCount());
        } finally {
            TLptsLogger.removeListener(viewer[0]);
        }
    }
}
