/*
 * Checks one scenario of the statement controller. Statements created on a connection open as tabs
 * after a placeholder tab: a SELECT, a CREATE with its SQL pane, and an UPDATE. The test then
 * checks the CREATE tree's child indices and that each editor is rebuilt in place for a new
 * statement. A project load must clear the statement tabs and leave the placeholder, and showing
 * the SELECT again must open a new tab object. The controller and the event helper are taken off
 * their listener lists in finally, so later tests do not drive them.
 */
package com.melrano.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.melrano.TLptsTestSupport.find;

import java.io.File;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType;

/**
 * Statements created on a connection open as tabs of the statement controller, one editor per
 * type with its SQL pane, and a project load clears those tabs so that a statement shown again
 * gets a new one.
 */
public class StatementTabsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void statementTabsOpenPerTypeAndAProjectLoadClearsThem() throws Exception {
        TLptsMainDatabase.init();
        StatementController controller = new StatementController();
        // The placeholder takes index 0, so statement tabs start at 1 and the counts include it.
        controller.addTab("Connect", new JPanel());
        TLptsTestSupport.FactoryEvents events = new TLptsTestSupport.FactoryEvents().listen();
        try {
            // A file database in the temporary folder, given as a URL that carries its own user.
            TLptsConnection connection = events.connect(TLptsTestSupport.h2("jdbc:h2:file:" + new File(tmp.getRoot(), "tabs").getAbsolutePath() + ";USER=sa;PASSWORD="));

            // Quick clicks on the connection's icons: the next statements are queued while the
            // first one's tab is being opened.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    TLptsFactoryStatement.createNewStatement(connection, XLptsDBTypeOfStatementType.SELECT);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    TLptsFactoryStatement.createNewStatement(connection, XLptsDBTypeOfStatementType.CREATE);
                    TLptsFactoryStatement.createNewStatement(connection, XLptsDBTypeOfStatementType.UPDATE);
                }
            });
            // Notices come in creation order: SELECT, CREATE, UPDATE.
            final TLptsStatement[] statements = { events.nextStatement(), events.nextStatement(), events.nextStatement() };
            TLptsStatement select = statements[0];
            // Empty task: it returns once the tab work queued on the event thread has run, so the
            // tabs can be counted.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            assertEquals(4, controller.getTabCount());
            assertTrue(((FloatingTabPanel) controller.getComponentAt(1)).getContentPanel() instanceof StatementPanel);
            assertTrue(((FloatingTabPanel) controller.getComponentAt(2)).getContentPanel() instanceof CreateStatementPanel);
            assertTrue("CREATE tab without its SQL pane", !find(controller.getComponentAt(2), JTextPane.class).isEmpty());
            // The UPDATE statement opens in a ProcedureStatementPanel.
            assertTrue(((FloatingTabPanel) controller.getComponentAt(3)).getContentPanel() instanceof ProcedureStatementPanel);

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The CREATE tree gives each row under a table and under a column its own index.
                    TreeModel model = find(controller.getComponentAt(2), CreateStatementTree.class).get(0).getModel();
                    // The root's first child is the table of the new CREATE statement.
                    TLptsDBCreateStatementTableType table = (TLptsDBCreateStatementTableType) model.getChild(model.getRoot(), 0);
                    TLptsDBCreateStatementColumnType column = new TLptsDBCreateStatementColumnType();
                    // A column is added so there are rows under a column to check as well.
                    table.addColumn(column);
                    for (Object parent : new Object[] { table, column }) {
                        for (int i = 0; i < model.getChildCount(parent); i++) {
                            assertEquals(i, model.getIndexOfChild(parent, model.getChild(parent, i)));
                        }
                    }

                    // A new statement rebuilds each editor in place, its row fields formatted again.
                    for (int i = 1; i < 4; i++) {
                        JPanel editor = ((FloatingTabPanel) controller.getComponentAt(i)).getContentPanel();
                        int components = editor.getComponentCount();
                        ((ILptsFactoryStatementListener) editor).newStatementCreated(connection, statements[i - 1]);
                        // A rebuild that added parts instead of replacing them would change the
                        // component count.
                        assertEquals(components, editor.getComponentCount());
                    }
                    for (JFormattedTextField field : find(controller.getComponentAt(1), JFormattedTextField.class)) {
                        assertNotNull(field.getFormatterFactory());
                    }
                }
            });

            // The old SELECT tab is kept to show that the tab opened after the load is a new
            // object.
            Object selectTab = controller.getComponentAt(1);

            controller.projectLoadStarting();
            // The load removes every statement tab and keeps the placeholder.
            assertEquals(1, controller.getTabCount());

            controller.showStatement(select);
            assertEquals(2, controller.getTabCount());
            assertNotSame(selectTab, controller.getComponentAt(1));
        } finally {
            // Taken off every listener list here, so events from later tests do not reach this
            // controller or this helper.
            events.stopListening();
            TLptsFactoryStatement.removeListener(controller);
            TLptsFactoryProject.removeProjectListener(controller);
            TLptsCharSetLocaleUtil.removeLocaleListener(controller);
        }
    }
}
