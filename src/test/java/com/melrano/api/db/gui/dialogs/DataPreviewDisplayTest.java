/*
 * Opens the data preview dialog for a SELECT over a two-row H2 file database and checks that the
 * dialog lists the rows and that its Escape binding closes it. The dialog is built on a separate
 * thread because its constructor blocks while the modal dialog is open. The test thread polls the
 * open windows until the dialog shows, and polls its row tree until both rows are in. It then
 * fires the Escape action on the event thread and checks that the dialog is disposed and the
 * opening thread has returned. Factory events are listened to only while the connection and the
 * statement are created.
 */
package com.melrano.api.db.gui.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.melrano.TLptsTestSupport.find;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.control.TLptsStatement;

/**
 * On a display, the data preview of a SELECT lists its rows and closes on Escape while it is open.
 */
public class DataPreviewDisplayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void previewListsTheRowsAndClosesOnEscape() throws Exception {
        // A modal dialog needs a display, so on a headless machine the test is skipped rather than
        // failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TLptsMainDatabase.init();
        // A file database in the temporary folder outlives the setup connection and is deleted
        // with the folder.
        String url = "jdbc:h2:file:" + new File(tmp.getRoot(), "preview").getAbsolutePath() + ";USER=sa;PASSWORD=";
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            st.execute("INSERT INTO PERSON VALUES (1, 'Ann'), (2, 'Bob')");
        }
        TLptsTestSupport.FactoryEvents events = new TLptsTestSupport.FactoryEvents().listen();
        final TLptsStatement select;
        try {
            select = events.createStatement(events.connect(TLptsTestSupport.h2(url)), XLptsDBTypeOfStatementType.SELECT);
        } finally {
            // Listening stops in a finally block, so the listener is not left registered even if
            // connecting fails.
            events.stopListening();
        }
        select.getTableItemByName("PERSON").setSelected(true);
        select.setSelectOnAllColumns("PERSON", true);

        // The dialog is modal and shows itself from its constructor
        Thread opener = new Thread(new Runnable() {
            public void run() {
                // This constructor does not return until the dialog is closed, which is why it
                // runs on its own thread.
                new TLptsViewDataDialog("preview", select, 1, 100, null);
            }
        });
        opener.start();
        TLptsViewDataDialog dialog = null;
        // The test checks all open windows every 50 ms until a showing preview dialog appears; the
        // test timeout bounds this wait.
        while (dialog == null) {
            for (Window window : Window.getWindows()) {
                if (window instanceof TLptsViewDataDialog && window.isShowing()) {
                    dialog = (TLptsViewDataDialog) window;
                }
            }
            Thread.sleep(50);
        }
        JTree rows = find(dialog.getContentPane(), JTree.class).get(0);
        // The rows can arrive after the dialog is already showing, so the test waits until the
        // tree root has at least two children.
        while (rows.getModel().getChildCount(rows.getModel().getRoot()) < 2) {
            Thread.sleep(50);
        }

        final TLptsViewDataDialog open = dialog;
        // The test reads the action name bound to Escape in the root pane's focused-window input
        // map; null means Escape has no binding.
        final Object name = open.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
        assertNotNull("Escape is not bound while the preview is open", name);
        // invokeAndWait runs the action on the event dispatch thread, as Swing requires, and
        // returns only once the action has finished.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                open.getRootPane().getActionMap().get(name).actionPerformed(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, "escape"));
            }
        });
        // Closing the modal dialog lets its constructor return, so the opener thread ends; the
        // join waits up to ten seconds.
        opener.join(10000);
        assertFalse(opener.isAlive());
        assertFalse(dialog.isDisplayable());
        // The rows must still be in the tree after the dialog closes.
        assertTrue(rows.getModel().getChildCount(rows.getModel().getRoot()) >= 2);
    }
}
