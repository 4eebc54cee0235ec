package com.melrano.api.db.gui.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.db.control.ILptsFactoryConnectionListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;

/**
 * On a display, the data preview of a SELECT lists its rows and closes on Escape while it is open.
 */
public class DataPreviewDisplayTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static JTree tree(Component root) {
        if (root instanceof JTree) {
            return (JTree) root;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                JTree found = tree(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void previewListsTheRowsAndClosesOnEscape() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TLptsMainDatabase.init();
        String url = "jdbc:h2:file:" + new File(tmp.getRoot(), "preview").getAbsolutePath() + ";USER=sa;PASSWORD=";
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            st.execute("INSERT INTO PERSON VALUES (1, 'Ann'), (2, 'Bob')");
        }
        final BlockingQueue<TLptsConnection> connections = new LinkedBlockingQueue<TLptsConnection>();
        ILptsFactoryConnectionListener connectionListener = new ILptsFactoryConnectionListener() {
            public void newConnectionProcessStarted() {
            }

            public void newConnectionCreated(TLptsConnection newConnection) {
                connections.add(newConnection);
            }

            public void newConnectionFailed(TLptsLog errorLog) {
            }

            public void removedAndClosedConnection(TLptsConnection openConnection) {
            }
        };
        final BlockingQueue<TLptsStatement> statements = new LinkedBlockingQueue<TLptsStatement>();
        ILptsFactoryStatementListener statementListener = new ILptsFactoryStatementListener() {
            public void newStatementProcessStarted(TLptsConnection openConnection) {
            }

            public void newStatementCreated(TLptsConnection openConnection, TLptsStatement newStatement) {
                statements.add(newStatement);
            }

            public void newStatementFailed(TLptsConnection openConnection) {
            }

            public void removedAndClosedStatement(TLptsConnection openConnection, TLptsStatement openStatement) {
            }
        };
        TLptsFactoryConnection.addListener(connectionListener);
        TLptsFactoryStatement.addListener(statementListener);
        final TLptsStatement select;
        try {
            TLptsDBConnectionType type = new TLptsDBConnectionType();
            type.setConnectionString(url);
            type.getDriverType().getDriverClass().setFullClassName("org.h2.Driver");
            TLptsFactoryConnection.initiateConnection(type);
            TLptsConnection connection = connections.poll(10, TimeUnit.SECONDS);
            assertNotNull("no connection", connection);
            TLptsFactoryStatement.createNewStatement(connection, XLptsDBTypeOfStatementType.SELECT);
            select = statements.poll(10, TimeUnit.SECONDS);
            assertNotNull("no statement", select);
        } finally {
            TLptsFactoryConnection.removeListener(connectionListener);
            TLptsFactoryStatement.removeListener(statementListener);
        }
        select.getTableItemByName("PERSON").setSelected(true);
        select.setSelectOnAllColumns("PERSON", true);

        // The dialog is modal and shows itself from its constructor
        Thread opener = new Thread(new Runnable() {
            public void run() {
                new TLptsViewDataDialog("preview", select, 1, 100, null);
            }
        });
        opener.start();
        TLptsViewDataDialog dialog = null;
        while (dialog == null) {
            for (Window window : Window.getWindows()) {
                if (window instanceof TLptsViewDataDialog && window.isShowing()) {
                    dialog = (TLptsViewDataDialog) window;
                }
            }
            Thread.sleep(50);
        }
        JTree rows = tree(dialog.getContentPane());
        while (rows.getModel().getChildCount(rows.getModel().getRoot()) < 2) {
            Thread.sleep(50);
        }

        final TLptsViewDataDialog open = dialog;
        final Object name = open.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ESCAPE"));
        assertNotNull("Escape is not bound while the preview is open", name);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                open.getRootPane().getActionMap().get(name).actionPerformed(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, "escape"));
            }
        });
        opener.join(10000);
        assertFalse(opener.isAlive());
        assertFalse(dialog.isDisplayable());
        assertTrue(rows.getModel().getChildCount(rows.getModel().getRoot()) >= 2);
    }
}
