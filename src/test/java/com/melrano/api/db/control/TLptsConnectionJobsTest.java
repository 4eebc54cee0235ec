/*
 * Runs the connection, statement, row-set and project factories against H2 databases. Each
 * database is built over plain JDBC and described by a connection type. The shared EVENTS helper
 * hands that type to the factories and returns the connections and statements taken from their
 * notices. Each test then checks table listings, generated SQL, SQL the database prepares, changes
 * read back over JDBC, or a project loaded, saved and loaded again. EVENTS is static and listens
 * for the whole class, so its queues are cleared before each test and its notices must be taken in
 * the order the factories send them.
 */
package com.melrano.api.db.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.annotation.XmlSchema;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBJoinType;
import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBProjectType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementJoinType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

/**
 * The jobs of the connection, statement and project factories against an H2 database, started the
 * way the program starts them (TLptsMainDatabase.init).
 */
public class TLptsConnectionJobsTest {

    /**
     * Gives each test its own directory for project files; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /*
     * The listeners are added once and never removed: a statement listener added or removed while
     * a project's tracker removes itself inside a statement notice would wait on the factory's
     * locks in the opposite order.
     */
    private static final TLptsTestSupport.FactoryEvents EVENTS = new TLptsTestSupport.FactoryEvents();

    /**
     * Runs once for the class, so the listeners in EVENTS are added once, as the field's comment
     * requires.
     */
    @BeforeClass
    public static void start() {
        // The factories are initialised before EVENTS starts listening to them.
        TLptsMainDatabase.init();
        EVENTS.listen();
    }

    /**
     * Queues left filled by an earlier test would otherwise be read as this test's notices, for
     * example a failure that test never polled.
     */
    @Before
    public void forgetEarlierNotices() {
        EVENTS.connections.clear();
        EVENTS.failures.clear();
        EVENTS.statements.clear();
    }

    /**
     * An in-memory database with two tables and a view. The URL carries its own user.
     */
    private static String database(String name) throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after the raw connection below closes, so
        // the factory's later connection to the same URL finds the tables. Without it H2 drops the
        // database when its last connection closes. Each name gives a separate database, so tests
        // share no tables.
        String url = "jdbc:h2:mem:" + name + ";USER=sa;PASSWORD=;DB_CLOSE_DELAY=-1";
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20), AGE INT)");
            st.execute("CREATE TABLE ITEMS (ID INT PRIMARY KEY, PERSON INT)");
            // ADULTS is a view, so it must appear only in the views list and never in the tables
            // list.
            st.execute("CREATE VIEW ADULTS AS SELECT ID, NAME FROM PERSON WHERE AGE >= 18");
        }
        return url;
    }

    /**
     * The URL and the driver class are set separately, so a test can pair a good URL with a bad
     * driver class or the reverse.
     */
    private static XLptsDBConnectionType connectionType(String url, String driverClass) {
        TLptsDBConnectionType type = new TLptsDBConnectionType();
        type.setTitle("h2 test");
        type.setConnectionString(url);
        type.setCharset("UTF-8");
        type.getDriverType().getDriverClass().setFullClassName(driverClass);
        return type;
    }

    /** The database accepts the statement's SQL when the factory prepares it. */
    private static void assertPrepares(TLptsStatement statement) {
        // The message is the formatted SQL, so a failure shows which SQL the database rejected.
        assertTrue(statement.getSqlStatementFormatted(), TLptsFactoryStatement.initiatePrepareStatement(statement));
        statement.closeWE();
    }

    /**
     * With set true the column gets a SET item, otherwise a WHERE item. In the UPDATE check, NAME
     * and AGE get SET items and ID a WHERE item, which gives "UPDATE PERSON SET NAME = ?, AGE = ?
     * WHERE ID".
     */
    private static void setItem(TLptsStatement statement, String table, String column, boolean set) {
        XLptsDBStatementColumnType item = statement.getColumnItemByName(table, column);
        item.setUpInsDelParameterItem(set ? new TLptsDBUpInsDelSetType(item) : new TLptsDBUpInsDelWhereType(item));
        item.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.PROGRAMMATIC);
    }

    @Test(timeout = 30000)
    public void connectionListsTablesByTypeAndColumns() throws Exception {
        XLptsDBConnectionType type = connectionType(database("listing"), "org.h2.Driver");

        TLptsConnection connection = EVENTS.connect(type);

        // The connection keeps the id of the type it was made from, and the factory finds the same
        // object by that id.
        assertEquals(type.getId(), connection.getId());
        assertSame(connection, TLptsFactoryConnection.getConnection(type.getId()));
        List<String> tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_TABLES);
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("PERSON", "ITEMS")));
        assertFalse(tables.contains("ADULTS"));
        assertTrue(connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_VIEWS).contains("ADULTS"));
        // Columns come in the order of the table definition, and their types as java.sql.Types
        // codes.
        assertEquals(Arrays.asList("ID", "NAME", "AGE"), connection.getColumnNames("PERSON"));
        assertEquals(Arrays.asList(Types.INTEGER, Types.VARCHAR, Types.INTEGER), connection.getColumnTypes("PERSON"));
    }

    @Test(timeout = 30000)
    public void wrongUrlOrDriverClassFailsOnce() throws Exception {
        String url = database("failing");

        // Both checks reuse the same good database to end each attempt.
        assertEquals(1, failureNotices(connectionType("jdbc:nosuchdb:failing", "org.h2.Driver"), url));
        assertEquals(1, failureNotices(connectionType(url, "org.nosuch.Driver"), url));
    }

    /** Counts the failure notices of one bad connection attempt. */
    private static int failureNotices(XLptsDBConnectionType bad, String goodUrl) throws InterruptedException {
        // Clears earlier failures so that only this attempt's notices are counted.
        EVENTS.failures.clear();
        TLptsFactoryConnection.initiateConnection(bad);
        // poll returns null after WAIT seconds, and the assertion then fails with the message.
        assertNotNull("no newConnectionFailed", EVENTS.failures.poll(TLptsTestSupport.WAIT, TimeUnit.SECONDS));
        // The failing attempt still holds the connection lock, so once the next connection is
        // created it has sent all its notices.
        TLptsFactoryConnection.initiateConnection(connectionType(goodUrl, "org.h2.Driver"));
        // Blocks until the good connection's notice arrives, which comes after every notice of the
        // bad attempt.
        EVENTS.nextConnection();
        // The polled notice counts as one, and any left in the queue are extra. Two notices from
        // one attempt would give 1 + 1 = 2.
        return 1 + EVENTS.failures.size();
    }

    @Test(timeout = 30000)
    public void sameDetailsReuseThePooledConnection() throws Exception {
        String url = database("pooled");
        TLptsConnection first = EVENTS.connect(connectionType(url, "org.h2.Driver"));

        // The same URL and driver class give back the pooled connection object.
        assertSame(first, EVENTS.connect(connectionType(url, "org.h2.Driver")));
        // The added setting changes the connection string, so a new connection is made even though
        // it names the same in-memory database.
        assertNotSame(first, EVENTS.connect(connectionType(url + ";MODE=REGULAR", "org.h2.Driver")));
    }

    @Test(timeout = 30000)
    public void statementsGiveSqlTheDatabaseAccepts() throws Exception {
        TLptsConnection connection = EVENTS.connect(connectionType(database("statements"), "org.h2.Driver"));

        TLptsStatement select = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.SELECT);
        // A new SELECT lists the table's columns in definition order before anything is selected.
        assertEquals(Arrays.asList("ID", "NAME", "AGE"), columnNames(select.getColumnItemsForTable("PERSON")));
        select.getTableItemByName("PERSON").setSelected(true);
        select.setSelectOnAllColumns("PERSON", true);
        assertEquals("SELECT PERSON.ID, PERSON.NAME, PERSON.AGE FROM PERSON", select.getSqlStatementFormatted().trim());
        assertPrepares(select);

        // An outer join is written with its SQL words ("LEFT OUTER"), not the constant's name.
        TLptsStatement join = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.SELECT);
        join.getTableItemByName("PERSON").setSelected(true);
        join.getTableItemByName("ITEMS").setSelected(true);
        join.setSelectOnAllColumns("PERSON", true);
        // The join item joins PERSON on the left to ITEMS on the right with LEFT OUTER ... ON,
        // first on PERSON.ID = ITEMS.PERSON.
        TLptsDBStatementCriteriaItemType on = new TLptsDBStatementCriteriaItemType();
        on.setJoinType(XLptsDBJoinType.LEFT_OUTER);
        on.setJoinOnUsingType(XLptsDBJoinOnUsingType.ON);
        on.setJoinLeftTable(join.getTableItemByName("PERSON"));
        on.setJoinRightTable(join.getTableItemByName("ITEMS"));
        on.addJoinOnListItem(new TLptsDBStatementJoinType(join.getColumnItemByName("PERSON", "ID"), TLptsFactoryStatement.OPERATION_EQUAL, true,
                Arrays.asList(join.getColumnItemByName("ITEMS", "PERSON"))));
        // A last ON condition with BETWEEN leaves no AND of its range behind.
        on.addJoinOnListItem(new TLptsDBStatementJoinType(join.getColumnItemByName("PERSON", "AGE"), TLptsFactoryStatement.OPERATION_BETWEEN, true,
                Arrays.asList(join.getColumnItemByName("ITEMS", "ID"), join.getColumnItemByName("ITEMS", "PERSON"))));
        // The criteria are set to JOIN before the join item is added. The cast is needed because
        // only the concrete criteria type takes list items.
        join.getCriteriaType().setType(XLptsDBCriteriaType.JOIN);
        ((TLptsDBStatementCriteriaType) join.getCriteriaType()).addCriteriaListItem(on);
        // Only checked by preparing, since the exact join text is not fixed here.
        assertPrepares(join);

        // The insert names ID and NAME and leaves AGE out.
        TLptsStatement insert = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.INSERT);
        insert.getTableItemByName("PERSON").setSelected(true);
        setItem(insert, "PERSON", "ID", true);
        setItem(insert, "PERSON", "NAME", true);
        assertPrepares(insert);

        // Several SET columns are separated by commas.
        TLptsStatement update = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.UPDATE);
        update.getTableItemByName("PERSON").setSelected(true);
        setItem(update, "PERSON", "NAME", true);
        setItem(update, "PERSON", "AGE", true);
        setItem(update, "PERSON", "ID", false);
        // Only the text up to WHERE ID is compared; the operator and placeholder after it are not
        // fixed by this test.
        assertTrue(update.getSqlStatementFormatted(), update.getSqlStatementFormatted().startsWith("UPDATE PERSON SET NAME = ?, AGE = ? WHERE ID"));
        assertPrepares(update);

        // With several tables selected, only the first one is deleted from.
        TLptsStatement delete = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.DELETE);
        // ITEMS is selected before PERSON, so ITEMS is the table the delete names.
        delete.getTableItemByName("ITEMS").setSelected(true);
        delete.getTableItemByName("PERSON").setSelected(true);
        setItem(delete, "ITEMS", "PERSON", false);
        assertTrue(delete.getSqlStatementFormatted(), delete.getSqlStatementFormatted().startsWith("DELETE FROM ITEMS WHERE PERSON"));
        assertPrepares(delete);
    }

    /** The upper bound of a BETWEEN taken from a statement is read from the where column's cell. */
    @Test(timeout = 30000)
    public void dynamicUpdateReadsABetweenBoundFromItsColumn() throws Exception {
        // The database holds one row: ID 1, NAME Ann, AGE 10.
        String url = database("between");
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("INSERT INTO PERSON VALUES (1, 'Ann', 10)");
        }
        TLptsConnection connection = EVENTS.connect(connectionType(url, "org.h2.Driver"));
        // The SELECT of every PERSON column is the statement the BETWEEN's upper bound is read
        // from.
        TLptsStatement source = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.SELECT);
        source.getTableItemByName("PERSON").setSelected(true);
        source.setSelectOnAllColumns("PERSON", true);

        TLptsStatement update = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.UPDATE);
        update.getTableItemByName("PERSON").setSelected(true);
        setItem(update, "PERSON", "NAME", true);
        // The update sets NAME to Bea where AGE lies between 5 and that bound.
        update.getColumnItemByName("PERSON", "NAME").getUpInsDelParameterItem().setSourceString("Bea");
        setItem(update, "PERSON", "AGE", false);
        TLptsDBUpInsDelWhereType age = (TLptsDBUpInsDelWhereType) update.getColumnItemByName("PERSON", "AGE").getUpInsDelParameterItem();
        age.setSourceString("5");
        age.setOperation(TLptsFactoryStatement.OPERATION_BETWEEN);
        age.getBetweenOther().setSourceType(XLptsDBUpInsDelSourceType.LPTS_STATEMENT);
        // The source statement is named by its title.
        age.getBetweenOther().setSourceString(source.getTitle());

        // Traced: the upper bound is read from the source's AGE cell, 10, so the condition is 10
        // BETWEEN 5 AND 10. That holds, and Ann's row is updated.
        TLptsFactoryRowSet.executeDynamicUpdate(update);

        // Reading back over a fresh JDBC connection checks that the change reached the database.
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            ResultSet rows = st.executeQuery("SELECT NAME FROM PERSON");
            rows.next();
            assertEquals("Bea", rows.getString(1));
        }
    }

    @Test(timeout = 30000)
    public void createStatementRunsCreateTable() throws Exception {
        TLptsConnection connection = EVENTS.connect(connectionType(database("creating"), "org.h2.Driver"));
        TLptsStatement create = EVENTS.createStatement(connection, XLptsDBTypeOfStatementType.CREATE);
        // The CREATE statement's root item holds the table that is built up here.
        TLptsDBCreateStatementTableType table = (TLptsDBCreateStatementTableType) create.getCreateRootItem().getTable();
        table.setTable("ORDERS");
        // ID sets no SQL type, and the check after execution expects INTEGER for it.
        TLptsDBCreateStatementColumnType id = new TLptsDBCreateStatementColumnType();
        id.setColumn("ID");
        table.addColumn(id);
        TLptsDBCreateStatementColumnType note = new TLptsDBCreateStatementColumnType();
        note.setColumn("NOTE");
        note.getSqlType().setSqlType(Types.VARCHAR);
        // The size is given as text.
        note.getSizes().setSize1("40");
        table.addColumn(note);
        // ORDERS is absent before execution, so its presence afterwards comes from executing the
        // CREATE statement.
        assertFalse(connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_TABLES).contains("ORDERS"));

        TLptsFactoryStatement.executeOtherStatement(create);

        assertTrue(connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_TABLES).contains("ORDERS"));
        // The column types follow the order in which the columns were added.
        assertEquals(Arrays.asList(Types.INTEGER, Types.VARCHAR), connection.getColumnTypes("ORDERS"));
    }

    @Test(timeout = 30000)
    public void projectLoadsAndSavedProjectLoadsAgain() throws Exception {
        String url = database("project");
        // The file ends in .db.prj.xml, the suffix that saveProject adds to its path.
        File file = tmp.newFile("jobs.db.prj.xml");
        Files.write(file.toPath(), projectXml(url, null).getBytes(StandardCharsets.UTF_8));

        TLptsStatement loaded = loadProject(file.getPath());
        assertEquals("SELECT PERSON.ID, PERSON.NAME FROM PERSON", loaded.getSqlStatementFormatted());
        assertPrepares(loaded);

        File saved = new File(tmp.getRoot(), "saved");
        // Saves what the load left in place, conn-1 and st-1, under a path without the suffix.
        TLptsFactoryProject.saveProject(saved.getPath(), TLptsFactoryProject.getCurrentSettingsAsProject());
        assertTrue(new File(saved.getPath() + ".db.prj.xml").isFile());

        // Reloads with the path in the form saveProject was given, without the suffix.
        TLptsStatement reloaded = loadProject(saved.getPath());
        // The saved project keeps the statement's id, and the reload rebuilds the same SQL.
        assertEquals(loaded.getId(), reloaded.getId());
        assertEquals("SELECT PERSON.ID, PERSON.NAME FROM PERSON", reloaded.getSqlStatementFormatted());
    }

    @Test(timeout = 30000)
    public void projectWhoseSecondConnectionFailsCreatesItsStatementOncePerLoad() throws Exception {
        File file = tmp.newFile("failing.db.prj.xml");
        // The second connection's URL is one no driver accepts, so every load fails that
        // connection.
        Files.write(file.toPath(), projectXml(database("reload"), "jdbc:nosuchdb:reload").getBytes(StandardCharsets.UTF_8));

        // Each load must still give conn-1 and its statement once, plus one failure for conn-2.
        for (int load = 0; load < 2; load++) {
            loadProject(file.getPath());
            assertNotNull("no newConnectionFailed", EVENTS.failures.poll(TLptsTestSupport.WAIT, TimeUnit.SECONDS));
        }
        // After two loads no further statement notice may arrive within two seconds. That shows
        // the statement was created once per load and not again for the failed connection.
        assertNull(EVENTS.statements.poll(2, TimeUnit.SECONDS));
    }

    /** Loads a project with one connection and one statement, and waits for both. */
    private static TLptsStatement loadProject(String path) throws InterruptedException {
        // Once the XML has been read, the connection and the statement arrive as notices, so both
        // are waited for in that order.
        TLptsDBProjectType project = TLptsFactoryProject.loadProject(path);
        assertNotNull(project);
        assertEquals("conn-1", EVENTS.nextConnection().getId());
        TLptsStatement statement = EVENTS.nextStatement();
        assertEquals("conn-1", statement.getConnectionId());
        // The statement must hold the very connection object the factory keeps under conn-1.
        assertSame(TLptsFactoryConnection.getConnection("conn-1"), statement.getConnectionWE());
        return statement;
    }

    private static List<String> columnNames(List<XLptsDBStatementColumnType> columns) {
        List<String> names = new java.util.ArrayList<String>();
        for (XLptsDBStatementColumnType column : columns)
            names.add(column.getColumnName());
        return names;
    }

    /** A project with conn-1 and its statement st-1; with a second URL also conn-2 and its statement st-2. */
    private static String projectXml(String url, String secondUrl) {
        // The namespace is read from the package's JAXB XmlSchema annotation, so the XML matches
        // the namespace the bound types declare.
        String ns = XLptsDBProjectType.class.getPackage().getAnnotation(XmlSchema.class).namespace();
        // With a null second URL the project holds only conn-1 and st-1.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<XLptsDBProjectType xmlns=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:type=\"XLptsDBProjectType\" id=\"prj-1\" version=\"1.0\">"
                + "<requiresSave>false</requiresSave><remoteProject>false</remoteProject>"
                + "<connectionGroup id=\"cg-1\">" + connectionXml("1", url) + (secondUrl == null ? "" : connectionXml("2", secondUrl)) + "</connectionGroup>"
                + "<statementGroup id=\"sg-1\">" + statementXml("1") + (secondUrl == null ? "" : statementXml("2")) + "</statementGroup></XLptsDBProjectType>";
    }

    private static String connectionXml(String no, String url) {
        // The same URL serves as both the connection string and the driver's connection string
        // format.
        return "<connectionListItem id=\"conn-" + no + "\" version=\"1.0\">"
                + "<title>project h2</title><connectionString>" + url + "</connectionString>"
                + "<driverType id=\"drv-" + no + "\"><title>H2</title><driverClass><contextLookupName/><JarFilePath/>"
                + "<fullClassName>org.h2.Driver</fullClassName><pathType>FILE</pathType></driverClass>"
                + "<type>DRIVER</type><jdbcType>4</jdbcType><connectionStringFormat>" + url + "</connectionStringFormat></driverType>"
                + "<properties></properties><charset>UTF-8</charset></connectionListItem>";
    }

    private static String statementXml(String no) {
        // Each statement uses the connection with the same number and selects ID and NAME from
        // PERSON, which gives "SELECT PERSON.ID, PERSON.NAME FROM PERSON".
        return "<statementListItem id=\"st-" + no + "\" version=\"1.0\" visible=\"true\">"
                + "<title>Select persons</title><connectionId>conn-" + no + "</connectionId>"
                + "<sqlStatementModified>false</sqlStatementModified>"
                + "<sqlStringFormat><character>NONE</character><format>NONE</format></sqlStringFormat>"
                + "<sqlDatabaseFormat>DEFAULT_ODBC</sqlDatabaseFormat>"
                + "<tableListItem id=\"tbl-1\"><tableName>PERSON</tableName><selected>true</selected><type>TABLE</type></tableListItem>"
                + column("col-1", "ID", Types.INTEGER) + column("col-2", "NAME", Types.VARCHAR)
                + "<typeOfStatement>SELECT</typeOfStatement><executable>true</executable>"
                + "</statementListItem>";
    }

    /**
     * The SQL type is written as its java.sql.Types code, for example 4 for INTEGER, both as the
     * type and as the substituted type.
     */
    private static String column(String id, String name, int sqlType) {
        return "<columnListItem id=\"" + id + "\"><columnName>" + name + "</columnName><tableName>PERSON</tableName>"
                + "<tableId>tbl-1</tableId><selected>true</selected><allSelected>false</allSelected>"
                + "<sqlType>" + sqlType + "</sqlType><sqlSubstitutedType>" + sqlType + "</sqlSubstitutedType></columnListItem>";
    }
}
