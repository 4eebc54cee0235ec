/*
 * Drives the code generator end to end and compiles what it hands out. A one-time setup creates
 * two tables in an H2 file database, connects through the API and configures a SELECT that joins
 * them. Each test then chains the same two steps: generate registers an insert listener and runs
 * the generator, and compile builds the returned Java with the system compiler. The statements
 * made in setup are static state shared by every test. The listener registration is static too, so
 * each generate call replaces the previous listener and the class teardown clears it.
 */
package com.melrano.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBJoinType;
import com.melrano._2009.xml.types.XLptsDBSqlDatabaseFormat;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.gui.ILptsCodeInsertListener;
import com.melrano.api.db.gui.TLptsCodeInsertRequest;
import com.melrano.api.db.gui.dialogs.TLptsConnectionDialog;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementJoinType;

/**
 * Code generation from /Templates.xml for an H2 connection with a SELECT in PostgresSql quoting
 * that joins two tables on two conditions, and a SELECT with a database format: the Java handed to
 * the insert listener compiles against the API, in each form a host can ask for.
 */
public class CodeGeneratorTest {

    /**
     * A class rule, so one folder holds the database file for all tests, and every compile call
     * takes a new subfolder of it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once before all tests. The tables are created through plain JDBC before the API
     * connects, so the connection already finds PERSON and ITEMS when the statement looks up their
     * items below.
     */
    @BeforeClass
    public static void connectAndBuildSelect() throws Exception {
        TLptsMainDatabase.init();
        String url = "jdbc:h2:file:" + new File(tmp.getRoot(), "codegen").getAbsolutePath() + ";USER=sa;PASSWORD=";
        // try-with-resources closes the raw JDBC connection, so while the tests run only the API's
        // connection is open on the file.
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            st.execute("CREATE TABLE ITEMS (ID INT PRIMARY KEY, PERSON INT, TITLE VARCHAR(30))");
        }

        // The event helper listens before connect and createStatement run, and the finally block
        // stops it even when setup throws.
        TLptsTestSupport.FactoryEvents events = new TLptsTestSupport.FactoryEvents().listen();
        try {
            TLptsDBConnectionType type = TLptsTestSupport.h2(url);
            // A quote in a string the generated code carries must be escaped there.
            type.setTitle("codegen \"h2\"");
            type.setCharset("UTF-8");
            TLptsConnection connection = events.connect(type);
            // A statement from a project file carries a database format; the workspace sets only
            // the string format, here the PostgresSql quoting.
            events.createStatement(connection, XLptsDBTypeOfStatementType.SELECT).setSqlDatabaseFormat(XLptsDBSqlDatabaseFormat.DEFAULT_MYSQL);
            // This second SELECT is the statement whose code the tests check. The plain test looks
            // for DOUBLE_QUOTE in the output, which matches the Postgres quoting set on the next
            // line.
            TLptsStatement select = events.createStatement(connection, XLptsDBTypeOfStatementType.SELECT);
            select.setSqlStringFormat(select.getStandardSqlFormat(XLptsDBSqlDatabaseFormat.DEFAULT_POSTGRES));
            select.getTableItemByName("PERSON").setSelected(true);
            select.getTableItemByName("ITEMS").setSelected(true);
            // Both tables and all of their columns are selected before the join is built from
            // their column items.
            select.setSelectOnAllColumns("PERSON", true);
            select.setSelectOnAllColumns("ITEMS", true);

            // An ON join of ITEMS.PERSON to PERSON.ID, as the criteria dialog builds it
            XLptsDBStatementColumnType itemsPerson = select.getColumnItemByName("ITEMS", "PERSON");
            XLptsDBStatementColumnType personId = select.getColumnItemByName("PERSON", "ID");
            // The join item carries two ON conditions, ITEMS.PERSON = PERSON.ID and ITEMS.ID >
            // PERSON.ID, and also lists PERSON.ID as a USING column.
            TLptsDBStatementCriteriaItemType join = new TLptsDBStatementCriteriaItemType();
            join.setOperation(TLptsFactoryStatement.OPERATION_EQUAL);
            join.setColumnItem(itemsPerson);
            join.setJoinType(XLptsDBJoinType.INNER);
            join.setJoinOnUsingType(XLptsDBJoinOnUsingType.ON);
            join.setJoinLeftTable(select.getTableItemByName("ITEMS"));
            join.setJoinRightTable(select.getTableItemByName("PERSON"));
            join.addJoinOnListItem(new TLptsDBStatementJoinType(itemsPerson, TLptsFactoryStatement.OPERATION_EQUAL, true, Arrays.asList(personId)));
            join.addJoinOnListItem(new TLptsDBStatementJoinType(select.getColumnItemByName("ITEMS", "ID"), TLptsFactoryStatement.OPERATION_GREATER_THAN, true, Arrays.asList(personId)));
            join.addJoinUsingColumnListItem(personId);
            // The criteria become a JOIN tied to this statement's id before the item is added; the
            // plain test checks that setJoinOnUsingType appears in the generated code.
            select.getCriteriaType().setType(XLptsDBCriteriaType.JOIN);
            select.getCriteriaType().setStatementId(select.getId());
            ((TLptsDBStatementCriteriaType) select.getCriteriaType()).addCriteriaListItem(join);
        } finally {
            events.stopListening();
        }
    }

    @AfterClass
    public static void noListener() {
        // The registration is static, so clearing it stops the last test's listener, and the
        // request it returns, from answering code requests in later test classes.
        TLptsConnectionDialog.registerCodeListener(null);
    }

    /** Runs the generator for the request and returns {imports, code}. */
    private static String[] generate(final TLptsCodeInsertRequest request) {
        // A two-slot array lets the anonymous listener hand back imports and code. Both slots stay
        // null if the generator never calls newCodeGenerated.
        final String[] handed = new String[2];
        TLptsConnectionDialog.registerCodeListener(new ILptsCodeInsertListener() {
            // Every request for code gets this test's request; the component argument is not used.
            public TLptsCodeInsertRequest getCodeToBeGenerated(Component gui) {
                return request;
            }

            public void newCodeGenerated(String imports, String codeText, TLptsCodeInsertRequest codeInsertRequest) {
                handed[0] = imports;
                handed[1] = codeText;
            }
        });
        // The assertion right after relies on the constructor having called the listener before it
        // returns; nothing waits for a later call.
        new CodeGenerator(null);
        assertNotNull("no code handed to the listener", handed[1]);
        return handed;
    }

    /** Compiles one source file against the test class path; returns the compiler's messages. */
    private static String compile(String className, String source) throws Exception {
        // Each call writes into a fresh folder, so the sources and class files of different tests
        // never mix.
        File dir = tmp.newFolder();
        File file = new File(dir, className + ".java");
        // The file is written in UTF-8 and the file manager below reads it with the same charset.
        Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StringWriter out = new StringWriter();
        // The test's own class path lets the generated code resolve the API types. -proc:none
        // keeps annotation processors on that class path from running. Because no diagnostic
        // listener is given, the compiler's messages go to out.
        boolean ok = compiler.getTask(out, null, null,
                Arrays.asList("-classpath", System.getProperty("java.class.path"), "-d", dir.getPath(), "-proc:none"),
                null, compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8).getJavaFileObjects(file)).call();
        // An empty string means success, so callers compare with it and pass the source as the
        // failure message next to the compiler's messages.
        return ok ? "" : out.toString();
    }

    /**
     * Each test fails after one minute instead of hanging on the generator or the compiler.
     */
    @Test(timeout = 60000)
    public void plainRequestGivesQualifiedCodeThatCompiles() throws Exception {
        // The default request gets null imports, so class names in the code must be fully
        // qualified. The code is only class members, so it is wrapped in a class before compiling.
        String[] handed = generate(new TLptsCodeInsertRequest());

        assertNull(handed[0]);
        assertTrue(handed[1], handed[1].contains("connectToDatabase1()"));
        assertTrue(handed[1], handed[1].contains("setJoinOnUsingType"));
        assertTrue(handed[1], handed[1].contains("XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE"));
        String source = "public class GeneratedPlain {\n" + handed[1] + "\n}\n";
        assertEquals(source, "", compile("GeneratedPlain", source));
    }

    @Test(timeout = 60000)
    public void newClassRequestGivesImportsAndAMainThatCompile() throws Exception {
        // This request gets an imports block. The main builds the class by its simple name,
        // Runner, taken from com.example.Runner, and the imports are placed above the class.
        String[] handed = generate(new TLptsCodeInsertRequest(true, false, true, "com.example.Runner", null));

        assertNotNull(handed[0]);
        assertTrue(handed[1], handed[1].contains("new Runner().connectAndExecute()"));
        String source = handed[0] + "\npublic class Runner {\n" + handed[1] + "\n}\n";
        assertEquals(source, "", compile("Runner", source));
    }

    @Test(timeout = 60000)
    public void mainWithoutImportsGivesQualifiedCodeInAClassThatCompiles() throws Exception {
        // With this request the imports stay null even though a main is asked for, so the code
        // must compile with qualified names alone.
        String[] handed = generate(new TLptsCodeInsertRequest(false, false, true, "com.example.TLptsStatementRunner", null));

        assertNull(handed[0]);
        assertTrue(handed[1], handed[1].contains("new TLptsStatementRunner().connectAndExecute()"));
        String source = "public class TLptsStatementRunner {\n" + handed[1] + "\n}\n";
        assertEquals(source, "", compile("TLptsStatementRunner", source));
    }

    @Test(timeout = 60000)
    public void completeClassRequestCompilesAsGiven() throws Exception {
        // The code arrives as a whole class and is compiled as given from
        // GeneratedDatabaseCode.java, so any public class it declares must carry that name, not
        // the one passed. The asserts also check that the generator clears the request's imports
        // flag.
        TLptsCodeInsertRequest request = new TLptsCodeInsertRequest(true, true, false, "Ignored", null);
        String[] handed = generate(request);

        assertNull(handed[0]);
        assertFalse(request.isRequireImports());
        assertEquals(handed[1], "", compile("GeneratedDatabaseCode", handed[1]));
    }
}
