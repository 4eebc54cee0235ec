/*
 * Round-trips project files through TLptsXmlUtil.marshal and unmarshal. The first test builds a
 * project in memory with the TLpts types, writes it, and wraps the read XLpts object in
 * TLptsDBProjectType again. It then compares every value it set, including generated ids. The
 * second test reads a hand-written file from projectXml, and the third checks that unreadable XML
 * gives null and an error log. LogRecorder collects each test's logs, so the last entry can be
 * checked.
 */
package com.melrano.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Types;
import java.util.List;

import javax.xml.bind.annotation.XmlSchema;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.ObjectFactory;
import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementRootType;
import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDBConnectionGroupType;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;
import com.melrano.api.db.xml.types.TLptsDBCreateColumnConstraintType;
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
 * Project files (*.db.prj.xml) written and read through TLptsXmlUtil the way TLptsFactoryProject
 * saves and loads them.
 */
public class TLptsXmlProjectFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public TLptsTestSupport.LogRecorder recorder = new TLptsTestSupport.LogRecorder();
    private final List<TLptsLog> logs = recorder.logs;

    /** A written project comes back with its groups, tables, columns, criteria, items and CREATE root. */
    @Test
    public void projectWrittenByTheProgramReadsBackIntoTheSameValues() throws Exception {
        // The groups are read from the new project and cast to their TLpts types, so a new project
        // must already hold those group objects.
        TLptsDBProjectType project = new TLptsDBProjectType();

        TLptsDBConnectionType connection = new TLptsDBConnectionType();
        connection.setTitle("demo");
        connection.setConnectionString("jdbc:h2:mem:demo");
        connection.setCharset("UTF-8");
        connection.getDriverType().getDriverClass().setFullClassName("org.h2.Driver");
        ((TLptsDBConnectionGroupType) project.getConnectionGroup()).addConnectionListItem(connection);

        // Made through the ObjectFactory, so its id is set by hand. The TLpts objects below get
        // ids without being told them, and those ids are compared after reading.
        XLptsDBStatementType statement = new ObjectFactory().createXLptsDBStatementType();
        statement.setId("st-1");
        statement.setVersion("1.0");
        statement.setTitle("Update persons");
        // The statement refers to its connection only by id, and the read-back compares that id
        // with the connection's own.
        statement.setConnectionId(connection.getId());
        statement.setTypeOfStatement(XLptsDBTypeOfStatementType.UPDATE);
        // The table's generated id is handed to both columns as their tableId, and the read-back
        // expects it unchanged.
        TLptsDBStatementTableType table = new TLptsDBStatementTableType("PERSON");
        table.setType("TABLE");
        table.setSelected(true);
        statement.getTableListItem().add(table);
        // The column takes the table id, table name, column name and a java.sql.Types code;
        // INTEGER and VARCHAR must come back unchanged.
        TLptsDBStatementColumnType id = new TLptsDBStatementColumnType(table.getId(), "PERSON", "ID", Types.INTEGER);
        TLptsDBStatementColumnType name = new TLptsDBStatementColumnType(table.getId(), "PERSON", "NAME", Types.VARCHAR);
        // Only the source and value are passed here, yet the read-back expects this item to carry
        // column name NAME and type VARCHAR.
        name.setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, "Ann"));
        // Built from the id column, so it carries ID, the column's id and INTEGER, all checked
        // after reading.
        TLptsDBUpInsDelWhereType where = new TLptsDBUpInsDelWhereType(id);
        where.setSourceType(XLptsDBUpInsDelSourceType.PROGRAMMATIC);
        where.setSourceString("7");
        where.setOperation("BETWEEN");
        where.setAndConnector(true);
        where.getBetweenOther().setSourceString("9");
        // Each column holds its own item. The same two items are also listed on the statement
        // below, SET first, and the read-back expects that order.
        id.setUpInsDelParameterItem(where);
        statement.getColumnListItem().add(id);
        statement.getColumnListItem().add(name);
        statement.getUpInsDelListItem().add(name.getUpInsDelParameterItem());
        statement.getUpInsDelListItem().add(where);

        // The criteria name the statement id st-1, which must read back as given.
        TLptsDBStatementCriteriaType criteria = new TLptsDBStatementCriteriaType();
        criteria.setStatementId("st-1");
        TLptsDBStatementCriteriaItemType criterion = new TLptsDBStatementCriteriaItemType();
        criterion.setColumnItem(id);
        criterion.setOperation(">");
        criterion.addStaticStringListItem("5");
        // The left table of the join is the same object as the listed table; after reading, only
        // its name is compared.
        criterion.setJoinLeftTable(table);
        criteria.addCriteriaListItem(criterion);
        statement.setCriteriaType(criteria);

        // The CREATE root starts as a plain XLpts object with a hand-set id, and is wrapped in its
        // TLpts type before it goes on the statement.
        XLptsDBCreateStatementRootType root = new ObjectFactory().createXLptsDBCreateStatementRootType();
        root.setId("cr-1");
        root.setTitle("Create");
        TLptsDBCreateStatementTableType createTable = new TLptsDBCreateStatementTableType();
        createTable.setTable("CITY");
        TLptsDBCreateStatementColumnType createColumn = new TLptsDBCreateStatementColumnType();
        createColumn.setColumn("CODE");
        // Sizes are strings, and "12" must come back as the same string.
        createColumn.getSizes().setSize1("12");
        // The constraint takes the column's generated id, which is checked after reading as its
        // columnId.
        TLptsDBCreateColumnConstraintType constraint = new TLptsDBCreateColumnConstraintType(createColumn.getId());
        constraint.setConstraintType(XLptsDBCreateColumnConstraintParameterType.REFERENCES);
        constraint.setTable("COUNTRY");
        // Only ON DELETE is set. ON UPDATE is left alone and is expected to read back as
        // NO_ACTION.
        constraint.setOnDelete(XLptsDBCreateColumnConstraintOnDeleteUpdateType.CASCADE);
        createColumn.addConstraint(constraint);
        createTable.addColumn(createColumn);
        root.setTable(createTable);
        statement.setCreateRootItem(new TLptsDBCreateStatementRootType(root));
        ((TLptsDBStatementGroupType) project.getStatementGroup()).addStatementListItem(statement);

        // The temporary folder and its files are removed after the test.
        String path = new File(tmp.getRoot(), "demo.db.prj.xml").getPath();
        // The one-argument factory call wraps the project for writing; marshal reports success as
        // a boolean.
        assertTrue(TLptsXmlUtil.marshal(path, XLptsDBProjectType.class, new ObjectFactory().createXLptsDBProjectType(project)));
        XLptsDBProjectType read = (XLptsDBProjectType) TLptsXmlUtil.unmarshal(path, XLptsDBProjectType.class);
        // Wrapping the read object again lets the loaded values be compared through the same
        // getters the program uses.
        TLptsDBProjectType loaded = new TLptsDBProjectType(read);

        // Generated ids must survive the file, because statements, columns, items and constraints
        // refer to each other by them.
        assertEquals(project.getId(), loaded.getId());
        assertEquals(project.getConnectionGroup().getId(), loaded.getConnectionGroup().getId());
        XLptsDBConnectionType c = loaded.getConnectionGroup().getConnectionListItem().get(0);
        assertEquals(connection.getId(), c.getId());
        assertEquals("demo", c.getTitle());
        assertEquals("jdbc:h2:mem:demo", c.getConnectionString());
        assertEquals("org.h2.Driver", c.getDriverType().getDriverClass().getFullClassName());

        assertEquals(project.getStatementGroup().getId(), loaded.getStatementGroup().getId());
        XLptsDBStatementType s = loaded.getStatementGroup().getStatementListItem().get(0);
        assertEquals("Update persons", s.getTitle());
        assertEquals(connection.getId(), s.getConnectionId());
        assertEquals(XLptsDBTypeOfStatementType.UPDATE, s.getTypeOfStatement());

        XLptsDBStatementTableType t = s.getTableListItem().get(0);
        assertEquals(table.getId(), t.getId());
        assertEquals("PERSON", t.getTableName());
        assertEquals("TABLE", t.getType());
        assertTrue(t.isSelected());

        XLptsDBStatementColumnType idRead = s.getColumnListItem().get(0);
        assertEquals("ID", idRead.getColumnName());
        assertEquals(table.getId(), idRead.getTableId());
        assertEquals(Types.INTEGER, idRead.getSqlType());
        // The cast also checks that the item keeps its kind: the WHERE item comes back as a WHERE
        // item, not as its base type.
        XLptsDBUpInsDelWhereType whereRead = (XLptsDBUpInsDelWhereType) idRead.getUpInsDelParameterItem();
        assertEquals(where.getId(), whereRead.getId());
        assertEquals("7", whereRead.getSourceString());
        assertEquals("BETWEEN", whereRead.getOperation());
        assertTrue(whereRead.isAndConnector());
        assertEquals("ID", whereRead.getColumnName());
        assertEquals(id.getId(), whereRead.getColumnId());
        assertEquals(Types.INTEGER, whereRead.getSqlType());
        // The upper end of the BETWEEN range lives in a nested item and must survive as well.
        assertEquals("9", whereRead.getBetweenOther().getSourceString());
        XLptsDBUpInsDelType setRead = s.getColumnListItem().get(1).getUpInsDelParameterItem();
        assertTrue(setRead instanceof XLptsDBUpInsDelSetType);
        assertEquals(XLptsDBUpInsDelSourceType.PROGRAMMATIC, setRead.getSourceType());
        assertEquals("Ann", setRead.getSourceString());
        assertEquals("NAME", setRead.getColumnName());
        assertEquals(Types.VARCHAR, setRead.getSqlType());
        // Both list entries come back, in the order they were written: SET, then WHERE.
        assertEquals(2, s.getUpInsDelListItem().size());
        assertTrue(s.getUpInsDelListItem().get(0) instanceof XLptsDBUpInsDelSetType);
        assertTrue(s.getUpInsDelListItem().get(1) instanceof XLptsDBUpInsDelWhereType);

        assertEquals("st-1", s.getCriteriaType().getStatementId());
        XLptsDBStatementCriteriaItemType criterionRead = s.getCriteriaType().getCriteriaListItem().get(0);
        assertEquals(">", criterionRead.getOperation());
        assertEquals("ID", criterionRead.getColumnItem().getColumnName());
        assertEquals("5", criterionRead.getStaticStringListItem().get(0));
        assertEquals("PERSON", criterionRead.getJoinLeftTable().getTableName());

        XLptsDBCreateStatementRootType rootRead = s.getCreateRootItem();
        assertEquals("cr-1", rootRead.getId());
        assertEquals("Create", rootRead.getTitle());
        assertEquals("CITY", rootRead.getTable().getTable());
        XLptsDBCreateStatementColumnType createColumnRead = rootRead.getTable().getColumnList().get(0);
        assertEquals("CODE", createColumnRead.getColumn());
        assertEquals("12", createColumnRead.getSizes().getSize1());
        XLptsDBCreateColumnConstraintType constraintRead = createColumnRead.getConstraintTypeList().get(0);
        assertEquals(createColumn.getId(), constraintRead.getColumnId());
        assertEquals(XLptsDBCreateColumnConstraintParameterType.REFERENCES, constraintRead.getConstraintType());
        assertEquals("COUNTRY", constraintRead.getTable());
        assertEquals(XLptsDBCreateColumnConstraintOnDeleteUpdateType.CASCADE, constraintRead.getOnDelete());
        // The value for ON UPDATE, which was never set on the constraint.
        assertEquals(XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION, constraintRead.getOnUpdate());
    }

    /** A project file written by hand loads when its root carries xsi:type, as the program writes it. */
    @Test
    public void handWrittenProjectWithXsiTypeLoads() throws Exception {
        // The namespace is read from the package's XmlSchema annotation, so the hand-written root
        // is in the namespace the bound classes use.
        String ns = XLptsDBProjectType.class.getPackage().getAnnotation(XmlSchema.class).namespace();
        File file = tmp.newFile("hand.db.prj.xml");
        // Written as UTF-8 to match the encoding declared in the prologue.
        Files.write(file.toPath(), projectXml(ns, "xsi:type=\"XLptsDBProjectType\"").getBytes(StandardCharsets.UTF_8));

        Object read = TLptsXmlUtil.unmarshal(file.getPath(), XLptsDBProjectType.class);

        assertTrue(read instanceof XLptsDBProjectType);
        XLptsDBProjectType project = (XLptsDBProjectType) read;
        assertEquals("prj-1", project.getId());
        assertEquals("cg-1", project.getConnectionGroup().getId());
        assertEquals("jdbc:h2:mem:demo", project.getConnectionGroup().getConnectionListItem().get(0).getConnectionString());
        XLptsDBStatementType s = project.getStatementGroup().getStatementListItem().get(0);
        assertEquals("tbl-1", s.getTableListItem().get(0).getId());
        assertEquals("PERSON", s.getTableListItem().get(0).getTableName());
        assertEquals(2, s.getColumnListItem().size());
        assertEquals("Create", s.getCreateRootItem().getTitle());
        // The item is read as a WHERE item because of its xsi:type attribute; its sqlType of 4 is
        // java.sql.Types.INTEGER.
        XLptsDBUpInsDelWhereType where = (XLptsDBUpInsDelWhereType) s.getUpInsDelListItem().get(0);
        assertEquals("=", where.getOperation());
        assertEquals(4, where.getSqlType());
    }

    /** A file that is not XML gives null and logs the bundle's read text with the path. */
    @Test
    public void brokenFileGivesNullAndLogsTheReadError() throws Exception {
        File file = tmp.newFile("broken.db.prj.xml");
        // An unclosed tag, so parsing fails before any element is read.
        Files.write(file.toPath(), "<not-closed".getBytes(StandardCharsets.UTF_8));

        // The failure is reported by a null result, not by an exception reaching the test.
        assertNull(TLptsXmlUtil.unmarshal(file.getPath(), XLptsDBProjectType.class));

        TLptsLog log = logs.get(logs.size() - 1);
        assertEquals(TLptsLogger.LOG_TYPE.ERROR, log.getType());
        assertEquals("Could not read the XML file", log.getMessage());
        assertEquals(file.getPath(), log.getSupportingText());
        // The parser's exception is kept on the log.
        assertNotNull(log.getException());
    }

    /**
     * Builds a minimal project: one connection, and one DELETE statement with a table, two
     * columns, an empty CREATE root and one WHERE item. xsiType is pasted into the root tag
     * exactly as given, so an empty string leaves the attribute out.
     */
    private static String projectXml(String ns, String xsiType) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<XLptsDBProjectType xmlns=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
            + xsiType + " id=\"prj-1\" version=\"1.0\">\n"
            + "  <requiresSave>false</requiresSave><remoteProject>false</remoteProject>\n"
            + "  <connectionGroup id=\"cg-1\">\n"
            + "    <connectionListItem id=\"conn-1\" version=\"1.0\">\n"
            + "      <title>demo</title><connectionString>jdbc:h2:mem:demo</connectionString>\n"
            + "      <driverType id=\"drv-1\"><title>H2</title>\n"
            + "        <driverClass><fullClassName>org.h2.Driver</fullClassName><pathType>FILE</pathType></driverClass>\n"
            + "        <type>DRIVER</type><jdbcType>4</jdbcType></driverType>\n"
            + "      <charset>UTF-8</charset>\n"
            + "    </connectionListItem>\n"
            + "  </connectionGroup>\n"
            + "  <statementGroup id=\"sg-1\">\n"
            + "    <statementListItem id=\"st-1\" version=\"1.0\" visible=\"true\">\n"
            + "      <title>Delete person</title><connectionId>conn-1</connectionId>\n"
            + "      <tableListItem id=\"tbl-1\"><tableName>PERSON</tableName><selected>true</selected><type>TABLE</type></tableListItem>\n"
            + "      <columnListItem id=\"col-1\"><columnName>ID</columnName><tableName>PERSON</tableName><tableId>tbl-1</tableId>"
            + "<sqlType>4</sqlType></columnListItem>\n"
            + "      <columnListItem id=\"col-2\"><columnName>NAME</columnName><tableName>PERSON</tableName><tableId>tbl-1</tableId>"
            + "<sqlType>12</sqlType></columnListItem>\n"
            + "      <createRootItem id=\"cr-1\"><title>Create</title></createRootItem>\n"
            + "      <upInsDelListItem xsi:type=\"XLptsDBUpInsDelWhereType\" id=\"w-1\"><sourceType>PROGRAMMATIC</sourceType>"
            + "<sourceString>7</sourceString><columnName>ID</columnName><columnId>col-1</columnId><sqlType>4</sqlType>"
            + "<operation>=</operation></upInsDelListItem>\n"
            + "      <typeOfStatement>DELETE</typeOfStatement><executable>true</executable>\n"
            + "    </statementListItem>\n"
            + "  </statementGroup>\n"
            + "</XLptsDBProjectType>\n";
    }
}
