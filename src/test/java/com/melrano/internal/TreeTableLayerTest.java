/*
 * Tests the tree tables built over one UPDATE statement on an in-memory H2 table CUSTOMER(ID,
 * NAME): the column table, the set/where parameter table and the criteria table. Setup runs once,
 * creates the table through plain JDBC before the API connects, and keeps the connection,
 * statement and type list in static fields that every test reads. The helpers table, column and
 * rowOf find items and rows by the statement's own objects. onEdt runs each body on the event
 * thread and rethrows its failure. The statement is shared, so selection and type changes made by
 * one test stay visible to the others.
 */
package com.melrano.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;

/**
 * The tree table layer under the statement panels, built by TableEditorFactory over a statement
 * read from an H2 database: tables and columns as rows, expanding and collapsing, and cell edits.
 */
public class TreeTableLayerTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM, not only while a
     * connection is open.
     */
    private static final String URL = "jdbc:h2:mem:treetable;DB_CLOSE_DELAY=-1;USER=sa;PASSWORD=x";

    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    /**
     * The real user.home, restored in close.
     */
    private static String userHome;

    private static Connection db;
    private static TLptsConnection connection;
    private static TLptsStatement statement;
    private static List<String> types;

    @BeforeClass
    public static void openStatement() throws Exception {
        // user.home points at the temporary folder during the tests, so anything written under the
        // home directory lands there; close sets it back.
        System.setProperty("java.awt.headless", "true");
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
        // The raw connection stays open until close. It creates CUSTOMER before init and connect,
        // so the statement lists that table.
        db = DriverManager.getConnection(URL);
        db.createStatement().execute("CREATE TABLE CUSTOMER(ID INT, NAME VARCHAR(20))");
        TLptsMainDatabase.init();

        TLptsTestSupport.FactoryEvents events = new TLptsTestSupport.FactoryEvents().listen();
        try {
            connection = events.connect(TLptsTestSupport.h2(URL));
            statement = events.createStatement(connection, XLptsDBTypeOfStatementType.UPDATE);
        } finally {
            events.stopListening();
        }
        // The list built from the CUSTOMER table item's getType() and passed to both table
        // factories.
        types = Arrays.asList(table("CUSTOMER").getType());
    }

    @AfterClass
    public static void close() throws Exception {
        // The connection is removed only if setup got as far as connecting; after that the raw
        // connection is closed and user.home is restored.
        if (connection != null) {
            TLptsFactoryConnection.removeConnection(connection, true);
        }
        db.close();
        System.setProperty("user.home", userHome);
    }

    /** The SELECT column table: a table row, its column rows once expanded, and a type edit. */
    @Test
    public void tablesAndColumnsAreRowsAndAnEditReachesTheStatement() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                StatementColumnTable table = TableEditorFactory.createOpenTable(statement, types, false);
                int row = rowOf(table, table("CUSTOMER"));
                // rows is the count with CUSTOMER collapsed. Expanding adds its two columns right
                // below it, ID then NAME, so the count becomes rows + 2.
                int rows = table.getRowCount();
                assertEquals("CUSTOMER", table.getValueAt(row, 0));

                table.getTree().expandRow(row);
                assertEquals(rows + 2, table.getRowCount());
                assertEquals("ID", table.getValueAt(row + 1, 0));
                // Column 1 holds the JDBC type as a java.sql.Types value, and column 2 holds the
                // substituted type.
                assertEquals(Types.INTEGER, table.getValueAt(row + 1, 1));
                assertEquals("NAME", table.getValueAt(row + 2, 0));

                // Column 2 edits through a combo box of type names. Selecting an item commits the
                // edit at once, so isEditing is false right after. The chosen name reaches the
                // column item as Types.CLOB.
                assertTrue(table.editCellAt(row + 2, 2));
                ((JComboBox) table.getEditorComponent()).setSelectedItem(TLptsFactoryStatement.getSqlTypeString(Types.CLOB));
                assertFalse(table.isEditing());
                assertEquals(Types.CLOB, column("NAME").getSqlSubstitutedType());
                assertEquals(Types.CLOB, table.getValueAt(row + 2, 2));

                table.getTree().collapseRow(row);
                assertEquals(rows, table.getRowCount());
            }
        });
    }

    /**
     * UPDATE table: the root map has 3 of 6 entries, the selected column edits its set-expression
     * and the other one its where columns, whose edits reach the where item and the listeners.
     */
    @Test
    public void updateTableWritesWhereItemsOfUnselectedColumns() throws Exception {
        // Set before the table is built: the selected ID column becomes a set row and the
        // unselected NAME column a where row.
        table("CUSTOMER").setSelected(true);
        column("ID").setSelected(true);
        column("NAME").setSelected(false);
        onEdt(new Runnable() {
            public void run() {
                StatementParamTable table = TableEditorFactory.createSetWhereTable(connection, statement, types,
                        UIManager.getFont("Table.font"), false);
                final AtomicInteger changes = new AtomicInteger();
                // changes counts onTabClosed calls; after the operation and connector edits below
                // it must be 2.
                table.addListener(new ParamChangeListener() {
                    public void onStatementUpdated(TLptsStatement s) {}
                    public void onTabClosed() { changes.incrementAndGet(); }
                });
                assertEquals(statement.getTitle(), table.getValueAt(0, 0));
                // Row 0 is the statement itself: it shows the statement's title and has no value
                // in column 5.
                assertNull(table.getValueAt(0, 5));

                int row = rowOf(table, table("CUSTOMER"));
                table.getTree().expandRow(row);
                // After expanding, ID and NAME are the two rows directly under CUSTOMER.
                int id = row + 1, name = row + 2;
                // For the selected column only column 2 is editable, and for the unselected one
                // only column 3.
                assertTrue(table.isCellEditable(id, 2));
                assertFalse(table.isCellEditable(id, 3));
                assertFalse(table.isCellEditable(name, 2));
                assertTrue(table.isCellEditable(name, 3));

                // Cast to the where type because NAME is unselected. Its source values are set
                // first so the range can be shown once BETWEEN is chosen.
                XLptsDBUpInsDelWhereType where = (XLptsDBUpInsDelWhereType) column("NAME").getUpInsDelParameterItem();
                where.setSourceString("a");
                where.getBetweenOther().setSourceString("m");
                assertTrue(table.editCellAt(name, 3));
                ((JComboBox) table.getEditorComponent()).setSelectedItem(TLptsFactoryStatement.OPERATION_BETWEEN);
                assertFalse(table.isEditing());
                assertEquals("BETWEEN", where.getOperation());
                // With source a and other m, a BETWEEN where item shows as a - m in column 4.
                assertEquals("a - m", table.getValueAt(name, 4));

                // Choosing AND sets the where item's and-connector flag, and column 5 then shows
                // Boolean.TRUE.
                assertTrue(table.editCellAt(name, 5));
                ((JComboBox) table.getEditorComponent()).setSelectedItem("AND");
                assertFalse(table.isEditing());
                assertTrue(where.isAndConnector());
                assertEquals(Boolean.TRUE, table.getValueAt(name, 5));
                assertEquals(2, changes.get());
            }
        });
    }

    /** Static criteria with more items than the table has columns: a width per column, no more. */
    @Test
    public void criteriaTableGivesAWidthPerColumn() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Five STATIC items, ID = 0 to ID = 4, become five rows, while the widths array
                // must still have exactly one entry per table column.
                TLptsDBStatementCriteriaType criteria = new TLptsDBStatementCriteriaType();
                criteria.setType(XLptsDBCriteriaType.STATIC);
                for (int i = 0; i < 5; i++) {
                    TLptsDBStatementCriteriaItemType item = new TLptsDBStatementCriteriaItemType();
                    item.setColumnItem(column("ID"));
                    item.setOperation(TLptsFactoryStatement.OPERATION_EQUAL);
                    item.addStaticStringListItem("" + i);
                    criteria.addCriteriaListItem(item);
                }
                CriteriaTable table = new CriteriaTable(criteria, UIManager.getFont("Table.font"));
                assertEquals(table.getColumnCount(), table.getColumnWidths().length);
                assertEquals(5, table.getRowCount());
            }
        });
    }

    /**
     * Linear search by table name; a missing table fails the test with an AssertionError naming
     * it.
     */
    private static XLptsDBStatementTableType table(String name) {
        for (XLptsDBStatementTableType t : statement.getTableListItem()) {
            if (t.getTableName().equals(name)) {
                return t;
            }
        }
        throw new AssertionError("no table " + name);
    }

    /**
     * Searches the CUSTOMER columns only.
     */
    private static XLptsDBStatementColumnType column(String name) {
        for (XLptsDBStatementColumnType c : statement.getColumnItemsForTable("CUSTOMER")) {
            if (c.getColumnName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no column " + name);
    }

    /**
     * Compares user objects with ==, so the argument must be the statement's own item. Only
     * visible rows are walked, so a column is found only after its table is expanded.
     */
    private static int rowOf(TreeTable table, Object userObject) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (((DefaultMutableTreeNode) table.getTree().getPathForRow(row).getLastPathComponent()).getUserObject() == userObject) {
                return row;
            }
        }
        throw new AssertionError("no row for " + userObject);
    }

    /**
     * Runs body on the event thread and captures whatever it throws, since invokeAndWait would
     * otherwise wrap it. An Error such as a failed assert is rethrown as it is, so JUnit reports a
     * failure; anything else is wrapped in an Exception.
     */
    private static void onEdt(final Runnable body) throws Exception {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    body.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw new Exception(failure[0]);
        }
    }
}
