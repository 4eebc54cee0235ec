/*
 * End-to-end tests that start com.melrano.TLptsRun in a separate headless JVM with a project file
 * and an output path, then check its exit status, its printed output, the XML row set it writes,
 * or the database it changed. Each test builds a fresh H2 file database and a project in a
 * temporary folder through database, statement and project, and runs the program through run. It
 * then reads results through output and cells, or by querying the database directly after the
 * program has ended.
 */
package com.melrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormat;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatCharacter;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsXmlRowSetSingleRowType;
import com.melrano._2009.xml.types.XLptsXmlRowSetTableType;
import com.melrano._2009.xml.types.XLptsXmlRowSetType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.xml.types.TLptsDBConnectionGroupType;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementRootType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBProjectType;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementGroupType;
import com.melrano.api.db.xml.types.TLptsDBStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

/**
 * The command-line program run as a user runs it, in its own JVM, on a project saved through the
 * project factory and an H2 file database in a temporary folder.
 */
public class TLptsRunTest {

    /**
     * A new folder per test, so each test gets its own database, project and output files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Output and exit status of one run */
    private static class Run {
        /**
         * Everything the program printed, standard error included.
         */
        String out;
        int status;
    }

    /** Creates the database, PERSON with three rows and PET with rows for persons 1 and 3, and returns its URL. */
    private String database() throws Exception {
        // A file database under the temporary folder, so the rows survive between the separate
        // connections made here and in the child JVM; the user and password travel in the URL.
        String url = "jdbc:h2:file:" + new File(tmp.getRoot(), "db").getPath() + ";USER=sa;PASSWORD=x";
        // The tests rely on these rows: persons 1 Ann, 2 Bob and 3 Cy; Ann owns Rex and Tom, Cy
        // owns Kit, and Bob owns none.
        query(url, "CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20));"
                + "INSERT INTO PERSON VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Cy');"
                + "CREATE TABLE PET (PID INT PRIMARY KEY, OWNER INT, PNAME VARCHAR(20));"
                + "INSERT INTO PET VALUES (10, 1, 'Rex'), (11, 1, 'Tom'), (12, 3, 'Kit')");
        return url;
    }

    /** Runs the SQL, or with a query returns its rows as "a b" lines; the database is closed again. */
    private static List<String> query(String url, String sql) throws Exception {
        List<String> rows = new ArrayList<String>();
        try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement()) {
            // execute returns true only for a result set, so DDL and DML statements give an empty
            // list.
            if (statement.execute(sql)) {
                ResultSet result = statement.getResultSet();
                while (result.next()) {
                    // Example: a row with 1 and Ann becomes "1 Ann"; null cells read as null.
                    String row = "";
                    for (int i = 1; i <= result.getMetaData().getColumnCount(); i++)
                        row += (i > 1 ? " " : "") + result.getString(i);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Saves a project with one H2 connection and the statements, in their order. */
    private String project(String url, XLptsDBStatementType... statements) {
        TLptsDBProjectType project = new TLptsDBProjectType();
        TLptsDBConnectionType connection = new TLptsDBConnectionType();
        // The id every statement refers to through setConnectionId.
        connection.setId("conn-1");
        connection.setConnectionString(url);
        connection.setCharset("UTF-8");
        // Names the H2 driver class for this connection.
        connection.getDriverType().getDriverClass().setFullClassName("org.h2.Driver");
        ((TLptsDBConnectionGroupType) project.getConnectionGroup()).addConnectionListItem(connection);
        // Statements keep the order the caller gave them.
        for (XLptsDBStatementType statement : statements)
            ((TLptsDBStatementGroupType) project.getStatementGroup()).addStatementListItem(statement);
        // The file sits in the temporary folder, which is also the child JVM's working directory.
        String path = new File(tmp.getRoot(), "project.db.prj.xml").getPath();
        TLptsFactoryProject.saveProject(path, project);
        return path;
    }

    /** A statement on one table with the given columns (ID and OWNER columns are INTEGER, others VARCHAR), all selected. */
    private static XLptsDBStatementType statement(String title, XLptsDBTypeOfStatementType type, String table, String... columns) {
        XLptsDBStatementType statement = new XLptsDBStatementType();
        statement.setId(title);
        statement.setTitle(title);
        statement.setConnectionId("conn-1");
        statement.setTypeOfStatement(type);
        statement.setExecutable(true);
        XLptsDBSqlStringFormatType format = new XLptsDBSqlStringFormatType();
        format.setCharacter(XLptsDBSqlStringFormatCharacter.NONE);
        format.setFormat(XLptsDBSqlStringFormat.NONE);
        statement.setSqlStringFormat(format);
        statement.setCriteriaType(new TLptsDBStatementCriteriaType());
        statement.setCreateRootItem(new TLptsDBCreateStatementRootType());
        TLptsDBStatementTableType tableItem = new TLptsDBStatementTableType(table);
        tableItem.setSelected(true);
        statement.getTableListItem().add(tableItem);
        for (String name : columns) {
            // Example: ID, PID and OWNER become INTEGER; NAME and PNAME become VARCHAR.
            int sqlType = name.endsWith("ID") || name.equals("OWNER") ? Types.INTEGER : Types.VARCHAR;
            // Each column carries the table item's id, which is what ties it to its table.
            TLptsDBStatementColumnType column = new TLptsDBStatementColumnType(tableItem.getId(), table, name, sqlType);
            column.setSelected(true);
            statement.getColumnListItem().add(column);
        }
        return statement;
    }

    private static TLptsDBStatementColumnType column(XLptsDBStatementType statement, String name) {
        for (XLptsDBStatementColumnType column : statement.getColumnListItem())
            if (column.getColumnName().equals(name))
                return (TLptsDBStatementColumnType) column;
        // An unknown name is a test mistake and fails at once.
        throw new IllegalArgumentException(name);
    }

    /** Runs the program in a new JVM, as a user does, and fails if it has not ended within a minute. */
    private Run run(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // Uses the same Java installation and class path as the test itself, so the child sees the
        // compiled program and the H2 driver.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        // Headless, so the program runs without a display.
        command.add("-Djava.awt.headless=true");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("com.melrano.TLptsRun");
        for (String arg : args)
            command.add(arg);
        // Runs in the temporary folder so that relative output paths land there; error output is
        // merged into the captured text.
        Process process = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Output is drained to end of stream before waiting, so the child cannot block on a
            // full pipe.
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
        }
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        // A hung child is killed before the assertion fails, so it does not outlive the test.
        if (!ended)
            process.destroyForcibly();
        assertTrue("the program did not end", ended);
        Run run = new Run();
        run.out = out.toString("UTF-8");
        // exitValue is read only after the process is known to have ended.
        run.status = process.exitValue();
        return run;
    }

    private XLptsXmlRowSetTableType output(Run run, File xml) {
        // A non-zero status fails with the program's output as the message; only then is the XML
        // file read back.
        assertEquals(run.out, 0, run.status);
        XLptsXmlRowSetType rowSet = (XLptsXmlRowSetType) TLptsXmlUtil.unmarshal(xml.getPath(), XLptsXmlRowSetType.class);
        // Returns the primary table, which carries the top-level statement's rows.
        return rowSet.getPrimaryTable();
    }

    /** The cell strings of a row, joined by spaces */
    private static String cells(XLptsXmlRowSetSingleRowType row) {
        String cells = "";
        for (int i = 0; i < row.getRowObjectListItem().size(); i++)
            cells += (i > 0 ? " " : "") + row.getRowObjectListItem().get(i).getString();
        return cells;
    }

    @Test(timeout = 120000)
    public void selectWritesColumnNamesAndEveryRow() throws Exception {
        String url = database();
        File xml = new File(tmp.getRoot(), "out.xml");

        // The arguments are the project path and the output XML path.
        Run run = run(project(url, statement("Persons", XLptsDBTypeOfStatementType.SELECT, "PERSON", "ID", "NAME")), xml.getPath());

        XLptsXmlRowSetTableType table = output(run, xml);
        assertEquals("Persons", table.getName());
        assertEquals(List.of("ID", "NAME"), table.getColumnNamesListItem());
        assertEquals(3, table.getRowListItem().size());
        assertEquals("1 Ann", cells(table.getRowListItem().get(0)));
        assertEquals("2 Bob", cells(table.getRowListItem().get(1)));
        assertEquals("3 Cy", cells(table.getRowListItem().get(2)));
    }

    @Test(timeout = 120000)
    public void dynamicSubStatementRowsNestUnderTheirParentRow() throws Exception {
        String url = database();
        File xml = new File(tmp.getRoot(), "out.xml");
        XLptsDBStatementType persons = statement("Persons", XLptsDBTypeOfStatementType.SELECT, "PERSON", "ID", "NAME");
        XLptsDBStatementType pets = statement("Pets", XLptsDBTypeOfStatementType.SELECT, "PET", "PNAME", "OWNER");
        // OWNER stays in the statement for the criteria but is not selected, so PNAME is the only
        // output column.
        column(pets, "OWNER").setSelected(false);
        // Pets WHERE PET.OWNER = the ID (selected column 1) of the current Persons row
        pets.getCriteriaType().setType(XLptsDBCriteriaType.DYNAMIC);
        pets.getCriteriaType().setStatementId(persons.getId());
        TLptsDBStatementCriteriaItemType criteria = new TLptsDBStatementCriteriaItemType();
        criteria.setColumnItem(column(pets, "OWNER"));
        criteria.setOperation("=");
        // The parent value comes from the ID column of Persons, so Pets runs once for each Persons
        // row with that row's ID.
        criteria.addPrimaryIndexListItem(1);
        criteria.addPrimaryColumnListItem(column(persons, "ID"));
        ((TLptsDBStatementCriteriaType) pets.getCriteriaType()).addCriteriaListItem(criteria);

        Run run = run(project(url, persons, pets), xml.getPath());

        XLptsXmlRowSetTableType table = output(run, xml);
        assertEquals(3, table.getRowListItem().size());
        // Row 0 is Ann, ID 1, who owns Rex and Tom, so her row has one Pets sub table with two
        // rows.
        List<XLptsXmlRowSetTableType> ann = table.getRowListItem().get(0).getSubTableListItem();
        assertEquals(1, ann.size());
        assertEquals("Pets", ann.get(0).getName());
        assertEquals(List.of("PNAME"), ann.get(0).getColumnNamesListItem());
        assertEquals(2, ann.get(0).getRowListItem().size());
        assertEquals("Rex", cells(ann.get(0).getRowListItem().get(0)));
        assertEquals("Tom", cells(ann.get(0).getRowListItem().get(1)));
        // Bob, ID 2, owns no pet, so his row carries no sub table at all rather than an empty one.
        assertTrue(table.getRowListItem().get(1).getSubTableListItem().isEmpty());
        assertEquals(1, table.getRowListItem().get(2).getSubTableListItem().size());
        assertEquals("Kit", cells(table.getRowListItem().get(2).getSubTableListItem().get(0).getRowListItem().get(0)));
    }

    @Test(timeout = 120000)
    public void createInsertUpdateAndDeleteChangeTheDatabase() throws Exception {
        String url = database();
        // The create statement names its new table, NOTE, through the create root item; PERSON is
        // only its listed table.
        XLptsDBStatementType create = statement("Create", XLptsDBTypeOfStatementType.CREATE, "PERSON");
        TLptsDBCreateStatementTableType noteTable = (TLptsDBCreateStatementTableType) create.getCreateRootItem().getTable();
        noteTable.setTable("NOTE");
        TLptsDBCreateStatementColumnType noteColumn = new TLptsDBCreateStatementColumnType();
        noteColumn.setColumn("TEXT");
        noteColumn.getSqlType().setSqlType(Types.VARCHAR);
        noteColumn.getSizes().setSize1("40");
        noteTable.addColumn(noteColumn);
        XLptsDBStatementType insert = statement("Insert", XLptsDBTypeOfStatementType.INSERT, "PERSON", "ID", "NAME");
        // The insert values are set items with a programmatic source, here 4 and Dan.
        column(insert, "ID").setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "4"));
        column(insert, "NAME").setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "Dan"));
        XLptsDBStatementType update = statement("Update", XLptsDBTypeOfStatementType.UPDATE, "PERSON", "ID", "NAME");
        // In the update, ID carries a where item and NAME a set item, so row 2 is the one renamed.
        column(update, "ID").setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "2"));
        column(update, "NAME").setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "Bea"));
        XLptsDBStatementType delete = statement("Delete", XLptsDBTypeOfStatementType.DELETE, "PERSON", "ID", "NAME");
        // The delete has only a where item, on ID 3.
        column(delete, "ID").setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "3"));

        // The output path is passed as the second argument, though this test checks only the
        // database.
        Run run = run(project(url, create, insert, update, delete), new File(tmp.getRoot(), "out.xml").getPath());

        assertEquals(run.out, 0, run.status);
        // Expected: Bob renamed to Bea, Cy deleted, Dan inserted with ID 4, and Ann untouched.
        assertEquals(List.of("1 Ann", "2 Bea", "4 Dan"), query(url, "SELECT ID, NAME FROM PERSON ORDER BY ID"));
        // NOTE exists and is empty, which shows the create ran.
        assertEquals(List.of("0"), query(url, "SELECT COUNT(*) FROM NOTE"));
    }

    @Test(timeout = 120000)
    public void wrongArgumentsOrAConnectionThatFailsEndTheProgramWithAMessage() throws Exception {
        // A single argument is not enough, so the program prints its usage text.
        Run usage = run("only-one-argument");
        assertTrue(usage.out, usage.out.contains("Usage java -jar lpts.db.japi.jar"));

        // IFEXISTS=TRUE makes H2 refuse to create the missing database, so opening the connection
        // fails.
        String missing = "jdbc:h2:file:" + new File(tmp.getRoot(), "missing").getPath() + ";IFEXISTS=TRUE;USER=sa;PASSWORD=x";
        Run failed = run(project(missing, statement("Persons", XLptsDBTypeOfStatementType.SELECT, "PERSON", "ID", "NAME")), "out.xml");
        // A failed connection ends the program with status 1 and an error message.
        assertEquals(failed.out, 1, failed.status);
        assertTrue(failed.out, failed.out.contains("ERROR : Could not open the"));
    }
}
