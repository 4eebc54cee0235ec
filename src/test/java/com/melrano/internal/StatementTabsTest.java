package com.melrano.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.db.control.ILptsFactoryConnectionListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;

/**
 * Statements created on a connection open as tabs of the statement controller, one editor per
 * type with its SQL pane, and a project load clears those tabs so that a statement shown again
 * gets a new one.
 */
public class StatementTabsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static boolean holds(Component root, Class<?> type) {
        if (type.isInstance(root)) {
            return true;
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                if (holds(child, type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test(timeout = 60000)
    public void statementTabsOpenPerTypeAndAProjectLoadClearsThem() throws Exception {
        TLptsMainDatabase.init();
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
        StatementController controller = new StatementController();
        controller.addTab("Connect", new JPanel());
        TLptsFactoryConnection.addListener(connectionListener);
        TLptsFactoryStatement.addListener(statementListener);
        try {
            TLptsDBConnectionType type = new TLptsDBConnectionType();
            type.setConnectionString("jdbc:h2:file:" + new File(tmp.getRoot(), "tabs").getAbsolutePath() + ";USER=sa;PASSWORD=");
            type.getDriverType().getDriverClass().setFullClassName("org.h2.Driver");
            TLptsFactoryConnection.initiateConnection(type);
            TLptsConnection connection = connections.poll(10, TimeUnit.SECONDS);
            assertNotNull("no connection", connection);

            TLptsStatement select = null;
            for (XLptsDBTypeOfStatementType statementType : new XLptsDBTypeOfStatementType[] {
                    XLptsDBTypeOfStatementType.SELECT, XLptsDBTypeOfStatementType.CREATE, XLptsDBTypeOfStatementType.UPDATE}) {
                TLptsFactoryStatement.createNewStatement(connection, statementType);
                TLptsStatement statement = statements.poll(10, TimeUnit.SECONDS);
                assertNotNull("no statement", statement);
                if (select == null) {
                    select = statement;
                }
            }
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            assertEquals(4, controller.getTabCount());
            assertTrue(((FloatingTabPanel) controller.getComponentAt(1)).getContentPanel() instanceof StatementPanel);
            assertTrue(((FloatingTabPanel) controller.getComponentAt(2)).getContentPanel() instanceof CreateStatementPanel);
            assertTrue("CREATE tab without its SQL pane", holds(controller.getComponentAt(2), JTextPane.class));
            assertTrue(((FloatingTabPanel) controller.getComponentAt(3)).getContentPanel() instanceof ProcedureStatementPanel);
            Object selectTab = controller.getComponentAt(1);

            controller.projectLoadStarting();
            assertEquals(1, controller.getTabCount());

            controller.showStatement(select);
            assertEquals(2, controller.getTabCount());
            assertNotSame(selectTab, controller.getComponentAt(1));
        } finally {
            TLptsFactoryConnection.removeListener(connectionListener);
            TLptsFactoryStatement.removeListener(statementListener);
            TLptsFactoryStatement.removeListener(controller);
            TLptsFactoryProject.removeProjectListener(controller);
            TLptsCharSetLocaleUtil.removeLocaleListener(controller);
        }
    }
}
