/*
 * Produces Java source that rebuilds the current connections and statements in code by filling
 * $$...$$ placeholders in named code templates, then hands that source to a registered listener.
 * All the work happens in the constructor. It saves the current settings as a project, loads the
 * templates once into a static field, and asks the listener for a request. It then emits one
 * numbered connect block per connection and one numbered statement block per statement, and wraps
 * or qualifies the result as the request asks. The private build helpers each return a fragment
 * that is spliced into a template. Reflection lookups turn runtime values back into constant
 * names, and toJavaLiteral escapes values for embedding. The static fields codeTemplates and
 * insertListener are shared by every instance, so setCodeInsertListener must be called before
 * construction for any output to appear.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsCodeEntryType;
import com.melrano._2009.xml.types.XLptsCodeTemplateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBCreateTableCommitType;
import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano._2009.xml.types.XLptsDriverEnumType;
import com.melrano._2009.xml.types.XLptsDriverInterfaceType;
import com.melrano._2009.xml.types.XLptsFunctionParameterType;
import com.melrano.api.common.TLptsCryptoUtil;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.gui.ILptsCodeInsertListener;
import com.melrano.api.db.gui.TLptsCodeInsertRequest;
import com.melrano.api.db.xml.types.TLptsDBProjectType;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An instance has no public methods; constructing one is the call that generates and delivers the
 * code. The setter-name lists are per instance, so each construction starts with empty lists.
 */
public class CodeGenerator {

    /**
     * Loaded from "/Templates.xml" by the first constructor that finds it null and then kept for
     * every later instance. If unmarshalling yields null, the field stays null and the next
     * constructor tries the load again.
     */
    private static XLptsCodeTemplateType codeTemplates = null;
    /**
     * Both the source of the request and the receiver of the generated code. While it is null the
     * constructor still saves the project and loads templates, but generates nothing.
     */
    private static ILptsCodeInsertListener insertListener = null;

    /**
     * Names of connection setters whose matching getters buildSetterCalls reads to emit calls on
     * the generated connectionType variable; filled by initSetterNames.
     */
    private List<String> connectionSetterNames = new LinkedList<String>();
    /**
     * Statement counterpart of connectionSetterNames. It also holds the two result-set setters,
     * which buildSetterCalls turns into ResultSet constant names rather than numbers.
     */
    private List<String> statementSetterNames = new LinkedList<String>();

    /**
     * caller is only passed on to the listener's getCodeToBeGenerated, so the listener can decide
     * what to ask for.
     */
    public CodeGenerator(Component caller) {
        // The current settings are saved to project.xml in a latest.code.generation folder under
        // the user-home directory before any other check. This save therefore happens even when no
        // listener is set or templates cannot be loaded.
        TLptsDBProjectType newProject = TLptsFactoryProject.getCurrentSettingsAsProject();
        TLptsFactoryProject.saveProject(TLptsFileUtil.createDirectoryPath(TLptsFileUtil.getUserHomeLapetusDirectory() + "latest.code.generation/") + "project.xml", newProject);

        // Lazy, one-time template load shared by all instances through the static field.
        if (codeTemplates == null) {
            codeTemplates = (XLptsCodeTemplateType) TLptsXmlUtil.unmarshal("/Templates.xml", XLptsCodeTemplateType.class);
        }

        // Without templates getTemplateEntry would return "" for every key, so generation stops
        // here with nothing delivered.
        if (codeTemplates == null) {
            return;
        }

        if (insertListener != null) {
            TLptsCodeInsertRequest request = insertListener.getCodeToBeGenerated(caller);
            // A null request means the listener declines; nothing is built and newCodeGenerated is
            // not called.
            if (request == null) return;

            String connectCode = "";
            String statementCode = "";
            String connectionCalls = "";
            String statementCalls = "";
            String code = "";
            // Stays null unless the request needs imports and is not a full class, so the listener
            // can receive null as the imports argument.
            String imports = null;
            // i numbers the connect blocks and j the statement blocks, both from 1. j is not reset
            // per connection, so every createAndExecuteStatementN name in the output is distinct.
            int i = 1;
            int j = 1;
            // Fills this instance's setter lists; it must run before the first buildConnectionCode
            // or buildStatementCode call or no setter calls would be emitted.
            initSetterNames();

            // The CODE template is the skeleton that holds every placeholder replaced below.
            String tempCode = getTemplateEntry("CODE");

            // connections that have a SELECT statement are placed first
            List tempConnections = new LinkedList();
            // A connection that owns a SELECT statement is inserted at index 0 and any other
            // connection is appended. The SELECT-owning connections therefore end up in reverse of
            // their list order. Example: connections A, B, C where only A and C own a SELECT
            // become C, A, B.
            List connects = TLptsFactoryConnection.getConnectionList();
            for (Iterator rowIterator = connects.iterator(); rowIterator.hasNext(); ) {
                TLptsConnection connection = (TLptsConnection) rowIterator.next();
                boolean isSelect = false;

                // The full statement list is scanned again for each connection; statements belong
                // to a connection by matching connection id.
                List statementList = TLptsFactoryStatement.getStatementList();
                for (Iterator rowIteratorStatement = statementList.iterator(); rowIteratorStatement.hasNext(); ) {
                    TLptsStatement statement = (TLptsStatement) rowIteratorStatement.next();

                    if (statement.getConnectionId().equals(connection.getId())) {
                        if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT)) {
                            isSelect = true;
                        }
                    }
                }

                if (isSelect) {
                    tempConnections.add(0, connection);
                } else {
                    tempConnections.add(connection);
                }
            }
            // Each connection gets a connect call and block, then its statements in two passes.
            // Statement numbers follow connection order, so statements of the first connection get
            // the lowest numbers.
            for (Iterator rowIterator = tempConnections.iterator(); rowIterator.hasNext(); ) {
                TLptsConnection connection = (TLptsConnection) rowIterator.next();

                // Calls are joined with newlines and none is placed before the first. Example for
                // two connections: "connectToDatabase1();\nconnectToDatabase2();".
                if (i > 1) connectionCalls += "\n";
                connectionCalls += "connectToDatabase" + Integer.toString(i) + "();";

                // The post-increment passes the current number, so connectToDatabaseN() in the
                // call list matches the $$NUMBER$$ put into the CONNECT block.
                connectCode += buildConnectionCode(connection, i++);

                // First pass: statements of this connection whose criteria type is DYNAMIC and
                // that have a primary statement. They are numbered before the connection's other
                // statements.
                List statements = TLptsFactoryStatement.getStatementList();
                for (Iterator rowIterator2 = statements.iterator(); rowIterator2.hasNext(); ) {
                    TLptsStatement statement = (TLptsStatement) rowIterator2.next();

                    if (statement.getConnectionId().equals(connection.getId())) {
                        if (((TLptsStatement) statement).getCriteriaType().getType().equals(XLptsDBCriteriaType.DYNAMIC)) {
                            if (statement.hasPrimaryStatement()) {
                                statementCode += buildStatementCode(connection, statement, j);

                                if (j > 1) statementCalls += "\n";

                                // Each call is wrapped in an if that compares the generated code's
                                // connection variable with this connection's id, quoted by
                                // toJavaLiteral. Statement N is therefore created only for the
                                // connection it belongs to.
                                statementCalls +=
                                        "if (connection.getId().equals(" + toJavaLiteral(connection.getId()) + ")) {";

                                statementCalls += "\ncreateAndExecuteStatement" + Integer.toString(j) + "(connection);" + "\n}";
                                j++;
                            }
                        }
                    }
                }

                // Second pass over the same list: every statement of this connection without a
                // primary statement, whatever its criteria type. A statement that has a primary
                // statement but non-DYNAMIC criteria is emitted by neither pass.
                for (Iterator rowIterator3 = statements.iterator(); rowIterator3.hasNext(); ) {
                    TLptsStatement statement = (TLptsStatement) rowIterator3.next();

                    if (statement.getConnectionId().equals(connection.getId())) {
                        if (statement.hasPrimaryStatement() == false) {
                            statementCode += buildStatementCode(connection, statement, j);

                            if (j > 1) statementCalls += "\n";
                            statementCalls +=
                                    "if (connection.getId().equals(" + toJavaLiteral(connection.getId()) + ")) {";
                            statementCalls += "\ncreateAndExecuteStatement" + Integer.toString(j) + "(connection);" + "\n" + "}";
                            j++;
                        }
                    }
                }
            }

            // String.replace substitutes every occurrence of each placeholder. The three listener
            // templates are inserted verbatim, and a missing entry puts "" in its place.
            code = tempCode.replace("$$PUT-CONNECTION-CALLS-HERE$$", connectionCalls).
                    replace("$$PUT-CONNECTION-HERE$$", connectCode).
                    replace("$$PUT-CONNECTION-LISTENER-HERE$$", getTemplateEntry("CONNECTION-LISTENER")).
                    replace("$$PUT-STATEMENT-FUNCTIONS-HERE$$", statementCalls).
                    replace("$$PUT-STATEMENT-HERE$$", statementCode).
                    replace("$$PUT-STATEMENT-LISTENER-HERE$$", getTemplateEntry("STATEMENT-LISTENER")).
                    replace("$$PUT-ROWSET-LISTENER-HERE$$", getTemplateEntry("ROWSET-LISTENER"));
            // The unwrapped body is kept so that qualifyTypeNames can later be applied to it
            // alone, not to text added by the MAIN-CLASS template.
            String plainCode = code;

            // A complete class needs no separate imports, so the request is switched to not
            // requiring them. In this branch the body is neither qualified nor given an imports
            // block.
            if (request.isRequireCompleteClass()) {
                tempCode = getTemplateEntry("NEW-FULL-CLASS");
                tempCode = tempCode.replace("$$PUT-CODE-HERE$$", code);
                code = tempCode;
                request.setRequireImports(false);
            } else {
                if (request.isRequireMainFunction()) {
                    tempCode = getTemplateEntry("MAIN-CLASS");

                    // Only the simple name is used in the MAIN-CLASS template. Example:
                    // "org.example.App" becomes "App"; a name without a dot is used unchanged.
                    String newClassName = request.getNewClassName();
                    if (newClassName.indexOf(".") != -1) {
                        newClassName = request.getNewClassName().substring(request.getNewClassName().lastIndexOf(".") + 1);
                    }

                    tempCode = tempCode.replace("$$PUT-CLASS-NAME-HERE$$", newClassName);
                    tempCode = tempCode.replace("$$PUT-CODE-HERE$$", code);
                    code = tempCode;
                }

                // With imports the listener receives the IMPORTS template and short type names
                // stay as they are. Without imports the names are fully qualified so the code
                // still compiles.
                if (request.isRequireImports()) {
                    imports = getTemplateEntry("IMPORTS");
                } else {
                    // plainCode is a substring of code whether or not it was wrapped by
                    // MAIN-CLASS, so replacing it qualifies only the generated body inside any
                    // wrapper.
                    code = code.replace(plainCode, qualifyTypeNames(plainCode));
                }
            }

            // Hands over the imports (null or the IMPORTS entry), the final code and the original
            // request, whose requireImports flag may have been cleared above.
            insertListener.newCodeGenerated(imports, code, request);
        }
    }

    /**
     * Static, so the listener applies to every CodeGenerator constructed afterwards; it must be
     * set before construction for code to be produced.
     */
    public static void setCodeInsertListener(ILptsCodeInsertListener listener) {
        insertListener = listener;
    }

    /**
     * Fills the CONNECT template for connection number i: driver class name, setter calls on
     * connectionType, driver-type code and decrypted credentials. It returns "" when templates are
     * not loaded.
     */
    private String buildConnectionCode(TLptsConnection connection, int i) {
        String str = "";

        if (codeTemplates != null) {
            String template = getTemplateEntry("CONNECT");
            // getTemplateEntry returns "" rather than null for a missing key, so a missing CONNECT
            // entry leads to an empty result after the replacements.
            if (template == null) return "";
            str = template;

            str = str.replace("$$NUMBER$$", Integer.toString(i)).
                    replace("$$PUT-DRIVER-CLASS-HERE$$", connection.getDriverType().getDriverClass().getFullClassName()).
                    replace("$$PUT-SET-CODE-HERE$$", buildSetterCalls(connection, "connectionType", connectionSetterNames)).
                    replace("$$PUT-DRIVER-TYPE-HERE$$", buildDriverTypeCode(connection));

            // If decryption yields null, the user-name and password placeholders are left in the
            // output untouched. A null user name or password inside the credentials becomes "".
            TLptsCryptoUtil.Credentials credentials = TLptsCryptoUtil.defaultDecryptCredentialsRSA(connection.getCredentials());
            if (credentials != null) {
                String user = credentials.userName == null ? "" : credentials.userName;
                String password = credentials.password == null ? "" : credentials.password;
                str = str.replace("$$PUT-USER-NAME-HERE$$", user).
                        replace("$$PUT-PASSWORD-HERE$$", password);
            }
        }
        return str;
    }

    /**
     * Linear, case-insensitive search by unique title, and the first match wins. It returns ""
     * when no entry matches or templates are not loaded, never null.
     */
    private String getTemplateEntry(String key) {
        if (codeTemplates != null) {
            for (Iterator it = codeTemplates.getEntry().iterator(); it.hasNext(); ) {
                XLptsCodeEntryType entry = (XLptsCodeEntryType) it.next();
                if (entry.getUniqueTitle().equalsIgnoreCase(key)) {
                    return entry.getCode();
                }
            }
        }
        return "";
    }

    /**
     * Produces the lines that set connectionType's driver type, in one of three forms. The first
     * copies the template's driverType variable and sets interface function parameters when the
     * connection has any. The second builds a fresh TLptsDriverType for the JDBC-ODBC bridge class
     * of type DRIVER with no data file URL. Otherwise it copies driverType unchanged.
     */
    private String buildDriverTypeCode(TLptsConnection connection) {
        String str = "";

        if (connection.getDriverType().getInterfaceListItem() != null && connection.getDriverType().getInterfaceListItem().size() > 0) {
            str = str + "\n" + "TLptsDriverType dt = new TLptsDriverType(driverType);";

            if (connection.getDriverType().getInterfaceListItem() != null) {
                for (XLptsDriverInterfaceType interfaceItem : connection.getDriverType().getInterfaceListItem()) {
                    // Emits one setValueForInterfaceFunctionParameter call per parameter of each
                    // interface function. Function name, parameter name and value each go through
                    // toJavaLiteral.
                    for (XLptsFunctionParameterType p : interfaceItem.getParameterListItem()) {
                        str = str + "\n" + "dt.setValueForInterfaceFunctionParameter(" +
                                toJavaLiteral(interfaceItem.getFunctionName()) + "," +
                                toJavaLiteral(p.getName()) + "," +
                                toJavaLiteral(p.getValue()) + ");";
                    }
                }
            }
            str = str + "\n" + "connectionType.setDriverType(dt);";
        } else if (connection.getDriverType().getDriverClass().getFullClassName().equalsIgnoreCase("sun.jdbc.odbc.JdbcOdbcDriver") &&
                connection.getDriverType().getType().equals(XLptsDriverEnumType.DRIVER) &&
                (connection.getDataFileUrl() == null || connection.getDataFileUrl().isEmpty())) {
            // This branch writes the driver class, type and connection-string format explicitly
            // instead of copying driverType. The format value comes from the current connection's
            // driver type.
            str = str + "\n" + "TLptsDriverType dt = new TLptsDriverType();";
            str = str + "\n" + "dt.getDriverClass().setFullClassName(\"sun.jdbc.odbc.JdbcOdbcDriver\");";
            str = str + "\n" + "dt.setType(XLptsDriverEnumType.DRIVER);";
            str = str + "\n" + "dt.setConnectionStringFormat(" + toJavaLiteral(connection.getDriverType().getConnectionStringFormat()) + ");";
            str = str + "\n" + "connectionType.setDriverType(dt);";
        } else {
            str = str + "\n" + "connectionType.setDriverType(new TLptsDriverType(driverType));";
        }

        return str;
    }

    /**
     * Fills the STATEMENT template for one statement. index only goes into $$NUMBER$$. no stays 0,
     * so the variable names inside the block are always the bare "statement", "table", "criteria"
     * and so on.
     */
    private String buildStatementCode(TLptsConnection connection, TLptsStatement statement, int index) {
        String str = "";
        int no = 0;

        // Null inputs produce an empty block rather than an exception.
        if (statement == null) return "";
        if (connection == null) return "";
        String template = getTemplateEntry("STATEMENT");
        if (template == null) return "";
        str = template;

        // Setter calls are emitted against the variable name "statement", which indexedName
        // returns for index 0.
        str = str.replace("$$NUMBER$$", Integer.toString(index)).
                replace("$$PUT-STATEMENT-TYPE-HERE$$", statement.getTypeOfStatement().value()).
                replace("$$PUT-SET-CODE-HERE$$", buildSetterCalls(statement, indexedName("statement", no), statementSetterNames));

        // These lines are appended to the end of the filled template text, not inserted at a
        // placeholder.
        if (statement.getSqlDatabaseFormat() != null) {
            str = str + "\n " + indexedName("statement", no) + ".setSqlDatabaseFormat(XLptsDBSqlDatabaseFormat." + statement.getSqlDatabaseFormat().value() + ");";
        }

        // Both the character and the format must be set. The string-format lines come after the
        // database-format line, so in the generated code they override the formats that
        // setSqlDatabaseFormat sets up.
        if (statement.getSqlStringFormat().getCharacter() != null &&
                statement.getSqlStringFormat().getFormat() != null) {

            str = str + "\n " + "XLptsDBSqlStringFormatType ssf = new XLptsDBSqlStringFormatType();";
            str = str + "\n " + "ssf.setCharacter(" +
                    "XLptsDBSqlStringFormatCharacter." + statement.getSqlStringFormat().getCharacter().value() + ");";
            str = str + "\n " + "ssf.setFormat(" +
                    "XLptsDBSqlStringFormat." + statement.getSqlStringFormat().getFormat().value() + ");";
            str = str + "\n " + indexedName("statement", no) + ".setSqlStringFormat(ssf);";
            str = str + "\n" + "// Note: setSqlDatabaseFormat also initiates the SQL string formats for the relative database.";
            str = str + "\n" + "//       We override the setting with setSqlStringFormat, in case of custom settings.";
        }

        // Tables and criteria are filled after the appends above. The placeholders are still
        // present in the template text at that point, so the order of these steps does not affect
        // them.
        str = str.replace("$$PUT-TABLE-COLUMN-CODE-HERE$$", buildStatementTablesCode(statement, no));
        str = str.replace("$$PUT-CRITERIA-CODE-HERE$$", buildCriteriaCode(statement, no));

        str = str.replace("$$PUT-EXECUTE-HERE$$", "TLptsFactoryStatement.createNewStatement(connection, " + indexedName("statement", no) + ");");
        // The executable flag starts as true for non-SELECT and false for SELECT, then two rules
        // override it. A statement referenced by another statement's parameter becomes false; an
        // unreferenced SELECT without a primary statement becomes true. Examples: a plain SELECT
        // gives true, a SELECT with a primary statement gives false, and an INSERT whose title
        // another statement names as source gives false.
        String isExecutable = "false";
        if (!statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT)) {
            isExecutable = "true";
        }
        if (isReferencedByUpdate(statement)) {
            isExecutable = "false";
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT) && !statement.hasPrimaryStatement()) {
            isExecutable = "true";
        }
        str = str.replace("$$PUT-EXECUTABLE-HERE$$", isExecutable);

        return str;
    }

    /**
     * Emits two sections. The first is the CREATE table definition, only for CREATE statements
     * with a root and a table. The second covers each selected table: column selections and SQL
     * types for SELECT, parameter items for DELETE, INSERT and UPDATE. no counts selected tables,
     * cno counts created columns, and ncno counts columns with parameter items.
     */
    private String buildStatementTablesCode(TLptsStatement statement, int statementNo) {
        int no = 0;
        int cno = 0;
        String str = "";

        if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.CREATE)) {
            // Without a create root and table, a CREATE statement gets only the per-table section
            // below.
            if (statement.getCreateRootItem() != null && statement.getCreateRootItem().getTable() != null) {
                str = str + "\n" + "TLptsDBCreateStatementRootType rootType = new TLptsDBCreateStatementRootType();";
                str = str + "\n" + indexedName("statement", statementNo) + ".setCreateRootItem(rootType);";
                str = str + "\nrootType.setTitle(\"root\");";

                str = str + "\n" + "TLptsDBCreateStatementTableType createTable = new TLptsDBCreateStatementTableType();";
                str = str + "\ncreateTable.setTable(" + toJavaLiteral(statement.getCreateRootItem().getTable().getTable()) + ");";
                str = str + "\nrootType.setTable(createTable);";

                if (statement.getCreateRootItem().getTable().getTemporary() != null) {
                    str = str + "\n" + "TLptsDBCreateStatementTableTemporaryType temporary = new TLptsDBCreateStatementTableTemporaryType();";
                    str = str + "\n" + "temporary.setTemporary(" + toJavaLiteral(statement.getCreateRootItem().getTable().getTemporary().isTemporary()) + ");";

                    if (statement.getCreateRootItem().getTable().getTemporary().getGlobalLocal() != null) {
                        str = str + "\n" + "TLptsDBCreateStatementTableGlobalLocal globalLocal = new TLptsDBCreateStatementTableGlobalLocal();";
                        str = str + "\n" + "globalLocal.setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType." + statement.getCreateRootItem().getTable().getTemporary().getGlobalLocal().getGlobalLocal() + ");";
                        str = str + "\n" + "temporary.setGlobalLocal(globalLocal);";
                    }

                    str = str + "\n" + "createTable.setTemporary(temporary);";
                }

                if (statement.getCreateRootItem().getTable().getCommitType() != null) {
                    str = str + "\n" + "TLptsDBCreateStatementTableCommitType tableCommitType = new TLptsDBCreateStatementTableCommitType(createTable);";
                    // commitTypeName turns the enum's value string back into an
                    // XLptsDBCreateTableCommitType constant name, or returns the raw value when
                    // none matches.
                    str = str + "\n" + "tableCommitType.setCommitType(" + commitTypeName(statement.getCreateRootItem().getTable().getCommitType().getCommitType().value()) + ");";
                    str = str + "\n" + "createTable.setCommitType(tableCommitType);";
                }

                // constraint variable numbering continues across all columns
                int cnst_no = 0;
                // Column variables are numbered by cno through indexedName, so the first column is
                // createColumn with sqlType, and the second is createColumn1 with sqlType1.
                for (XLptsDBCreateStatementColumnType columnItem : statement.getCreateRootItem().getTable().getColumnList()) {
                    str = str + "\n" + "\n" + "TLptsDBCreateStatementColumnType " + indexedName("createColumn", cno) + " = new TLptsDBCreateStatementColumnType();";
                    str = str + "\n" + indexedName("createColumn", cno) + ".setColumn(" + toJavaLiteral(columnItem.getColumn()) + ");";
                    str = str + "\n" + indexedName("createColumn", cno) + ".setId(" + toJavaLiteral(columnItem.getId()) + ");";
                    str = str + "\n" + "TLptsDBCreateStatementColumnSqlType " + indexedName("sqlType", cno) + " = new TLptsDBCreateStatementColumnSqlType(" + indexedName("createColumn", cno) + ");";
                    // sqlTypeName writes the JDBC type as a java.sql.Types constant name when one
                    // matches, keeping the generated code readable.
                    str = str + "\n" + indexedName("sqlType", cno) + ".setSqlType(" + sqlTypeName(columnItem.getSqlType().getSqlType()) + ");";
                    str = str + "\n" + indexedName("createColumn", cno) + ".setSqlType(" + indexedName("sqlType", cno) + ");";

                    for (XLptsDBCreateColumnConstraintType ct : columnItem.getConstraintTypeList()) {
                        str = str + "\n" + "TLptsDBCreateColumnConstraintType " + indexedName("columnConstraintType", cnst_no) + " = new TLptsDBCreateColumnConstraintType();";
                        if (ct.getColumnId() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setColumnId(" + toJavaLiteral(columnItem.getId()) + ");";
                        }
                        if (ct.getName() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setName(" + toJavaLiteral(ct.getName()) + ");";
                        }
                        if (ct.getConstraint() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setConstraint(" + toJavaLiteral(ct.getConstraint()) + ");";
                        }
                        if (ct.getTable() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setTable(" + toJavaLiteral(ct.getTable()) + ");";
                        }
                        if (ct.getColumn() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setColumn(" + toJavaLiteral(ct.getColumn()) + ");";
                        }
                        if (ct.getConstraintType() != null) {
                            // The constraint parameter and the on-delete and on-update values are
                            // mapped to enum constant names by reflection; an unmatched value is
                            // written as its raw string.
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setConstraintType(" + constraintParameterName(ct.getConstraintType().value()) + ");";
                        }
                        if (ct.getOnDelete() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setOnDelete(" + onDeleteUpdateName(ct.getOnDelete().value()) + ");";
                        }
                        if (ct.getOnUpdate() != null) {
                            str = str + "\n" + indexedName("columnConstraintType", cnst_no) + ".setOnUpdate(" + onDeleteUpdateName(ct.getOnUpdate().value()) + ");";
                        }
                        // Each constraint is attached to its column right after its own setters,
                        // before the next constraint variable is declared.
                        str = str + "\n" + indexedName("createColumn", cno) + ".addConstraint(" + indexedName("columnConstraintType", cnst_no) + ");";
                        cnst_no++;
                    }

                    // A size object is created only when the column has sizes, and each of the two
                    // sizes is set only when present.
                    if (columnItem.getSizes() != null) {
                        str = str + "\n" + "TLptsDBCreateStatementColumnSizeType " + indexedName("columnSize", cno) + " = new TLptsDBCreateStatementColumnSizeType(" + indexedName("createColumn", cno) + ");";
                        if (columnItem.getSizes().getSize1() != null) {
                            str = str + "\n" + indexedName("columnSize", cno) + ".setSize1(" + toJavaLiteral(columnItem.getSizes().getSize1()) + ");";
                        }
                        if (columnItem.getSizes().getSize2() != null) {
                            str = str + "\n" + indexedName("columnSize", cno) + ".setSize2(" + toJavaLiteral(columnItem.getSizes().getSize2()) + ");";
                        }
                        str = str + "\n" + indexedName("createColumn", cno) + ".setSizes(" + indexedName("columnSize", cno) + ");";
                    }

                    if (columnItem.getCollate() != null) {
                        str = str + "\n" + "TLptsDBCreateStatementColumnCollateType " + indexedName("collate", cno) + "= new TLptsDBCreateStatementColumnCollateType();";
                        str = str + "\n" + indexedName("collate", cno) + ".setCollate(" + toJavaLiteral(columnItem.getCollate().getCollate()) + ");";
                        str = str + "\n" + indexedName("createColumn", cno) + ".setCollate(" + indexedName("collate", cno) + ");";
                    }

                    if (columnItem.getDefault() != null) {
                        str = str + "\n" + "XLptsDBCreateStatementColumnDefaultType " + indexedName("defaultValue", cno) + "= new XLptsDBCreateStatementColumnDefaultType();";
                        str = str + "\n" + indexedName("defaultValue", cno) + ".setDefault(" + toJavaLiteral(columnItem.getDefault().getDefault()) + ");";
                        str = str + "\n" + indexedName("createColumn", cno) + ".setDefault(" + indexedName("defaultValue", cno) + ");";
                    }

                    // The column is added to the table only after all its parts are set, so the
                    // generated order matches the column list.
                    str = str + "\n" + "createTable.addColumn(" + indexedName("createColumn", cno) + ");";
                    cno++;
                }
            }
        }

        // ncno is not reset per table, so updateInsertDeleteColumn variable names stay distinct
        // across all tables in one statement block.
        int ncno = 0;
        // Only selected tables produce code. no advances only for them, so table variables are
        // table, table1 and so on in the order of the selected tables.
        for (XLptsDBStatementTableType table : statement.getTableListItem()) {
            List<XLptsDBStatementColumnType> columnList = getColumnsForTable(statement, table.getTableName());

            if (table.isSelected()) {
                str = str + "\n" + "XLptsDBStatementTableType " + indexedName("table", no) + " = " + indexedName("statement", statementNo) + ".getTableItemByName(" + toJavaLiteral(table.getTableName()) + ");";
                str = str + "\n" + indexedName("table", no) + ".setSelected(true);";

                if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT)) {
                    // When every column of the table is selected, a single setSelectOnAllColumns
                    // call replaces the per-column selections. An empty column list also counts as
                    // all selected.
                    if (allColumnsSelected(columnList)) {
                        str = str + "\n" + indexedName("statement", statementNo) + ".setSelectOnAllColumns(" + indexedName("table", no) + ".getTableName(), true);";
                    } else {
                        for (XLptsDBStatementColumnType column : columnList) {
                            if (column.isSelected()) {
                                str = str + "\n" + indexedName("statement", statementNo) + ".getColumnItemByName(" + indexedName("table", no) + ".getTableName()," + toJavaLiteral(column.getColumnName()) + ").setSelected(true);";
                            }
                        }
                    }
                    // SQL type and substituted type are written for each selected column,
                    // whichever selection form was used above.
                    for (XLptsDBStatementColumnType column : columnList) {
                        if (column.isSelected()) {
                            str = str + "\n" + indexedName("statement", statementNo) + ".getColumnItemByName(" + indexedName("table", no) + ".getTableName()," + toJavaLiteral(column.getColumnName()) + ").setSqlType(" + sqlTypeName(column.getSqlType()) + ");";
                            str = str + "\n" + indexedName("statement", statementNo) + ".getColumnItemByName(" + indexedName("table", no) + ".getTableName()," + toJavaLiteral(column.getColumnName()) + ").setSqlSubstitutedType(" + sqlTypeName(column.getSqlSubstitutedType()) + ");";
                        }
                    }
                }

                if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.DELETE) ||
                        statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.INSERT) ||
                        statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.UPDATE)) {
                    // Only columns that carry a parameter item get a variable. A parameter item
                    // that is neither a set nor a where type gets the variable lookup but no
                    // further lines.
                    for (XLptsDBStatementColumnType column : columnList) {
                        if (column.getUpInsDelParameterItem() != null) {
                            str = str + "\n" + "\n" + "XLptsDBStatementColumnType " + indexedName("updateInsertDeleteColumn", ncno) + " = " + indexedName("statement", statementNo) + ".getColumnItemByName(" + toJavaLiteral(column.getTableName()) + "," + toJavaLiteral(column.getColumnName()) + ");";

                            if (column.getUpInsDelParameterItem() != null) {
                                if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelSetType) {
                                    str = str + buildSetCode((XLptsDBUpInsDelSetType) column.getUpInsDelParameterItem(), indexedName("updateInsertDeleteColumn", ncno));
                                } else if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
                                    str = str + buildWhereCode((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem(), indexedName("updateInsertDeleteColumn", ncno));
                                }
                            }
                            ncno++;
                        }
                    }
                }
                no++;
            }
        }

        return str;
    }

    /**
     * First sets the criteria type. Each criteria item then becomes either a primary-relationship
     * call, when it links to another statement, or a full TLptsDBStatementCriteriaItemType with
     * its operation, column, join details and static strings.
     */
    private String buildCriteriaCode(TLptsStatement statement, int statementNo) {
        String str = "";
        int no = 0;

        str = str + "\n" + indexedName("statement", statementNo) + ".getCriteriaType().setType(XLptsDBCriteriaType." + statement.getCriteriaType().getType() + ");";
        for (XLptsDBStatementCriteriaItemType criteria : statement.getCriteriaType().getCriteriaListItem()) {
            // The relationship form needs four things: a criteria statement id, that id differing
            // from the statement's own id, at least one primary index, and a criteria column.
            if (statement.getCriteriaType().getStatementId() != null &&
                    statement.getId().equals(statement.getCriteriaType().getStatementId()) == false &&
                    criteria.getPrimaryIndexListItem().size() > 0 &&
                    criteria.getColumnItem() != null) {

                // 1-based position of the criteria column among the selected columns
                int si = 1;
                // The search compares column names case-insensitively. If no selected column
                // matches, si ends at the list size plus one. Example: selected columns A, B, C
                // and a criteria on B give si = 2, and a criteria on D gives 4.
                for (Iterator it = statement.getSelectedColumnList().iterator(); it.hasNext(); ) {
                    XLptsDBStatementColumnType column = (XLptsDBStatementColumnType) it.next();
                    if (column.getColumnName().equalsIgnoreCase(criteria.getColumnItem().getColumnName())) break;
                    si++;
                }

                // setPrimaryStatement is emitted once for each relationship criteria item, with
                // the same statement id and substitution flag each time.
                str = str + "\n" + indexedName("statement", statementNo) + ".setPrimaryStatement(" + toJavaLiteral(statement.getCriteriaType().getStatementId()) + "," + toJavaLiteral(statement.getCriteriaType().isSubstituteDynamicIntoSQLString()) + ");";
                str = str + "\n" + indexedName("statement", statementNo) + ".addPrimaryRelationship(" + toJavaLiteral(si) + ", new int[] {";
                // Each primary index is followed by a comma, and the trailing one is cut off next.
                // Example: indexes 1 and 3 give "new int[] {1,3}". The non-empty check above
                // guarantees there is a comma to remove.
                for (int primNo : criteria.getPrimaryIndexListItem()) {
                    str = str + toJavaLiteral(primNo) + ",";
                }
                str = str.substring(0, str.length() - 1) + "}, " + statementConstantName(criteria.getOperation()) + ");";
                // no also advances in this branch, so criteria variable numbers skip. A
                // relationship item first and a full item second gives the variable criteria1.
                no++;
            } else {
                str = str + "\n" + "TLptsDBStatementCriteriaItemType " + indexedName("criteria", no) + " = new TLptsDBStatementCriteriaItemType();";
                str = str + "\n" + indexedName("criteria", no) + ".setOperation(" + statementConstantName(criteria.getOperation()) + ");";

                if (criteria.getColumnItem() != null) {
                    str = str + "\n" + indexedName("criteria", no) + ".setColumnItem(" + indexedName("statement", statementNo) + ".getColumnItemByName(" + toJavaLiteral(criteria.getColumnItem().getTableName()) + "," + toJavaLiteral(criteria.getColumnItem().getColumnName()) + "));";
                }

                // Join fields are written only for JOIN criteria; for other criteria types they
                // are ignored even when set.
                if (statement.getCriteriaType().getType().equals(XLptsDBCriteriaType.JOIN)) {
                    if (criteria.getJoinType() != null) {
                        str = str + "\n" + indexedName("criteria", no) + ".setJoinType(" + joinTypeName(criteria.getJoinType().value()) + ");";
                    }
                    if (criteria.getJoinOnUsingType() != null) {
                        str = str + "\n" + indexedName("criteria", no) + ".setJoinOnUsingType(" + "XLptsDBJoinOnUsingType." + criteria.getJoinOnUsingType() + ");";
                    }
                    if (criteria.getJoinLeftTable() != null) {
                        str = str + "\n" + indexedName("criteria", no) + ".setJoinLeftTable(" +
                                indexedName("statement", statementNo) +
                                ".getTableItemByName(" +
                                toJavaLiteral(criteria.getJoinLeftTable().getTableName()) +
                                "));";
                    }
                    if (criteria.getJoinRightTable() != null) {
                        str = str + "\n" + indexedName("criteria", no) + ".setJoinRightTable(" +
                                indexedName("statement", statementNo) +
                                ".getTableItemByName(" +
                                toJavaLiteral(criteria.getJoinRightTable().getTableName()) +
                                "));";
                    }
                    // Every join-on item reuses the same joinType variable name for this criteria.
                    // Each is emitted inside its own { } block so that the repeated declarations
                    // compile.
                    for (XLptsDBStatementJoinType joinType : criteria.getJoinOnListItem()) {
                        str = str + "\n" + " {" + "\n" + " " + "TLptsDBStatementJoinType " + indexedName("joinType", no) + " = new TLptsDBStatementJoinType();";
                        str = str + "\n" + " " + indexedName("joinType", no) + ".setFromColumn(" +
                                indexedName("statement", statementNo) +
                                ".getColumnItemByName(" +
                                toJavaLiteral(joinType.getFromColumn().getTableName()) + ", " +
                                toJavaLiteral(joinType.getFromColumn().getColumnName()) +
                                "));";
                        str = str + "\n" + " " + indexedName("joinType", no) + ".setOperation(" + statementConstantName(joinType.getOperation()) + ");";
                        str = str + "\n" + " " + indexedName("joinType", no) + ".setIsAndConnector(" + toJavaLiteral(joinType.isIsAndConnector()) + ");";

                        for (XLptsDBStatementColumnType column : joinType.getToColumnListItem()) {
                            str = str + "\n" + " " + indexedName("joinType", no) + ".addToColumnListItem(" +
                                    indexedName("statement", statementNo) +
                                    ".getColumnItemByName(" +
                                    toJavaLiteral(column.getTableName()) + ", " +
                                    toJavaLiteral(column.getColumnName()) +
                                    "));";
                        }
                        str = str + "\n" + indexedName("criteria", no) + ".addJoinOnListItem(" + indexedName("joinType", no) + ");" + "\n" + " }";
                    }

                    // Using-columns are added straight into the criteria's list through
                    // getJoinUsingColumnListItem, with no intermediate variable.
                    for (XLptsDBStatementColumnType column : criteria.getJoinUsingColumnListItem()) {
                        str = str + "\n" + " " + indexedName("criteria", no) + ".getJoinUsingColumnListItem().add(" +
                                indexedName("statement", statementNo) +
                                ".getColumnItemByName(" +
                                toJavaLiteral(column.getTableName()) + "," + toJavaLiteral(column.getColumnName()) +
                                "));";
                    }
                }

                for (String staticString : criteria.getStaticStringListItem()) {
                    str = str + "\n" + indexedName("criteria", no) + ".addStaticStringListItem(" + toJavaLiteral(staticString) + ");";
                }
                // The criteria item is added to the statement only after all its settings, and a
                // blank line separates it from the next criteria block.
                str = str + "\n" + "((TLptsDBStatementCriteriaType)" + indexedName("statement", statementNo) + ".getCriteriaType()).addCriteriaListItem(" + indexedName("criteria", no) + ");";
                str = str + "\n";
                no++;
            }
        }
        return str;
    }

    /**
     * True when any non-SELECT statement has a column whose parameter source type is
     * LPTS_STATEMENT and whose source string equals this statement's title, compared
     * case-insensitively. The match is by title, not id.
     */
    private boolean isReferencedByUpdate(TLptsStatement statement) {
        for (Iterator it = TLptsFactoryStatement.getStatementList().iterator(); it.hasNext(); ) {
            TLptsStatement stat = (TLptsStatement) it.next();
            if (stat.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT) == false) {
                for (XLptsDBStatementColumnType column : stat.getColumnListItem()) {
                    if (column.getUpInsDelParameterItem() != null &&
                            column.getUpInsDelParameterItem().getSourceString() != null &&
                            column.getUpInsDelParameterItem().getSourceType() != null) {
                        if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.LPTS_STATEMENT)) {
                            if (column.getUpInsDelParameterItem().getSourceString().equalsIgnoreCase(statement.getTitle())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * name is the column variable from buildStatementTablesCode. Each later line casts the
     * column's parameter item back to the where type to reach its setters.
     */
    private String buildWhereCode(XLptsDBUpInsDelWhereType where, String name) {
        String str = "";
        str = str + "\n" + name + ".setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType." + where.getSourceType().value() + ", " + toJavaLiteral(where.getSourceString()) + "));";
        str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".setSqlType(" + sqlTypeName(where.getSqlType()) + ");";
        str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".setAndConnector(" + toJavaLiteral(where.isAndConnector()) + ");";
        if (where.getOperation() != null) {
            str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".setOperation(" + statementConstantName(where.getOperation()) + ");";
        }
        if (where.getCharset() != null) {
            str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".setCharset(" + toJavaLiteral(where.getCharset()) + ");";
        }
        // The operation is compared case-sensitively to "BETWEEN". The second bound is emitted
        // only when the where item has one.
        if ("BETWEEN".equals(where.getOperation())) {
            if (where.getBetweenOther() != null) {
                str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".setBetweenOther(new TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType." + where.getBetweenOther().getSourceType().value() + ", " + toJavaLiteral(where.getBetweenOther().getSourceString()) + "));";
                str = str + "\n" + "((XLptsDBUpInsDelWhereType)" + name + ".getUpInsDelParameterItem())" + ".getBetweenOther().setSqlType(" + sqlTypeName(where.getBetweenOther().getSqlType()) + ");";
            }
        }
        return str;
    }

    /**
     * Mirrors buildWhereCode for set parameters, which have only a source, SQL type and optional
     * charset.
     */
    private String buildSetCode(XLptsDBUpInsDelSetType set, String name) {
        String str = "";
        str = str + "\n" + name + ".setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(XLptsDBUpInsDelSourceType." + set.getSourceType().value() + ", " + toJavaLiteral(set.getSourceString()) + "));";
        str = str + "\n" + name + ".getUpInsDelParameterItem().setSqlType(" + sqlTypeName(set.getSqlType()) + ");";
        if (set.getCharset() != null) {
            str = str + "\n" + name + ".getUpInsDelParameterItem().setCharset(" + toJavaLiteral(set.getCharset()) + ");";
        }
        return str;
    }

    /**
     * Reverse lookup over the public int constants of java.sql.Types; the first field whose value
     * equals sqlType names the result. Example: 12 gives "java.sql.Types.VARCHAR". It falls back
     * to the decimal number when nothing matches.
     */
    private String sqlTypeName(int sqlType) {
        try {
            Class c = Types.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                if (((Integer) t.get(null)).intValue() == sqlType) {
                    return "java.sql.Types." + t.getName();
                }
            }
        } catch (Exception exception) {
        }
        return Integer.toString(sqlType);
    }

    /**
     * Returns the name of the first public field of TLptsFactoryStatement whose value equals
     * stString, prefixed with the class name. Any exception during the scan, such as a field that
     * is not a String, ends the search and returns the input unchanged.
     */
    private String statementConstantName(String stString) {
        try {
            Class c = TLptsFactoryStatement.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                if (((String) t.get(null)).equals(stString)) {
                    return "TLptsFactoryStatement." + t.getName();
                }
            }
        } catch (Exception exception) {
            return stString;
        }
        return stString;
    }

    /**
     * Only fields holding an XLptsDBJoinType are considered, and their value() is compared
     * case-insensitively. An unmatched string is returned as it is.
     */
    private String joinTypeName(String joinTypeString) {
        try {
            Class c = XLptsDBJoinType.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                Object obj = t.get(null);
                if (obj instanceof XLptsDBJoinType) {
                    if (((XLptsDBJoinType) obj).value().equalsIgnoreCase(joinTypeString)) {
                        return "XLptsDBJoinType." + t.getName();
                    }
                }
            }
        } catch (Exception exception) {
            return joinTypeString;
        }
        return joinTypeString;
    }

    /**
     * Same reverse lookup as joinTypeName, applied to the column-constraint parameter enum.
     */
    private String constraintParameterName(String parameterString) {
        try {
            Class c = XLptsDBCreateColumnConstraintParameterType.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                Object obj = t.get(null);
                if (obj instanceof XLptsDBCreateColumnConstraintParameterType) {
                    if (((XLptsDBCreateColumnConstraintParameterType) obj).value().equalsIgnoreCase(parameterString)) {
                        return "XLptsDBCreateColumnConstraintParameterType." + t.getName();
                    }
                }
            }
        } catch (Exception exception) {
            return parameterString;
        }
        return parameterString;
    }

    /**
     * Same reverse lookup, for the on-delete and on-update enum used by column constraints.
     */
    private String onDeleteUpdateName(String onDeleteUpdate) {
        try {
            Class c = XLptsDBCreateColumnConstraintOnDeleteUpdateType.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                Object obj = t.get(null);
                if (obj instanceof XLptsDBCreateColumnConstraintOnDeleteUpdateType) {
                    if (((XLptsDBCreateColumnConstraintOnDeleteUpdateType) obj).value().equalsIgnoreCase(onDeleteUpdate)) {
                        return "XLptsDBCreateColumnConstraintOnDeleteUpdateType." + t.getName();
                    }
                }
            }
        } catch (Exception exception) {
            return onDeleteUpdate;
        }
        return onDeleteUpdate;
    }

    /**
     * Same reverse lookup, for the table commit-type enum used by CREATE statements.
     */
    private String commitTypeName(String type) {
        try {
            Class c = XLptsDBCreateTableCommitType.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                Object obj = t.get(null);
                if (obj instanceof XLptsDBCreateTableCommitType) {
                    if (((XLptsDBCreateTableCommitType) obj).value().equalsIgnoreCase(type)) {
                        return "XLptsDBCreateTableCommitType." + t.getName();
                    }
                }
            }
        } catch (Exception exception) {
            return type;
        }
        return type;
    }

    /**
     * Returns true for an empty list, which buildStatementTablesCode then treats as all columns
     * selected.
     */
    private boolean allColumnsSelected(List<XLptsDBStatementColumnType> columnList) {
        boolean allSelected = true;
        for (XLptsDBStatementColumnType column : columnList) {
            if (!column.isSelected()) allSelected = false;
        }
        return allSelected;
    }

    /**
     * Keeps the statement's column order and matches table names case-insensitively.
     */
    private List<XLptsDBStatementColumnType> getColumnsForTable(TLptsStatement statement,
                                                                String tableName) {
        List<XLptsDBStatementColumnType> columnsForTable =
                new LinkedList<XLptsDBStatementColumnType>();

        for (XLptsDBStatementColumnType column : statement.getColumnListItem()) {
            if (column.getTableName().equalsIgnoreCase(tableName)) {
                columnsForTable.add(column);
            }
        }
        return columnsForTable;
    }

    /**
     * For each public method named in setterNames, this looks for a getter with the same suffix.
     * The getter is either "get" plus the name after "set" or "is" plus that name, so setCharset
     * pairs with getCharset and setFoo with isFoo. It invokes the getter and emits
     * prefix.setter(value) for the first non-null result. Calls follow Class.getMethods order,
     * which Java does not specify.
     */
    private String buildSetterCalls(Object object, String prefix, List<String> setterNames) {
        String str = "";
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            if (containsName(setterNames, method.getName())) {
                Method[] methods2 = object.getClass().getMethods();
                for (Method method2 : methods2) {
                    if (method2.getName().startsWith("get") || method2.getName().startsWith("is")) {
                        if (method2.getName().startsWith("get") && method2.getName().substring(1).equals(method.getName().substring(1)) ||
                                method2.getName().startsWith("is") && method2.getName().substring(2).equals(method.getName().substring(3))) {
                            Object obj;
                            try {
                                // A getter that throws is skipped and the next candidate getter is
                                // tried.
                                obj = method2.invoke(object);
                            } catch (Exception exception) {
                                continue;
                            }
                            if (obj != null) {
                                str = str + "\n" + prefix + "." + method.getName() + "(";

                                // The result-set type and concurrency setters get a ResultSet
                                // constant name, so the output reads like
                                // ResultSet.TYPE_FORWARD_ONLY rather than 1003.
                                if (method.getName().equals("setXResultSetType") ||
                                        method.getName().equals("setXResultSetConcurrency") && obj instanceof Integer) {
                                    str += resultSetConstantName(((Integer) obj).intValue());
                                } else {
                                    str += toJavaLiteral(obj);
                                }
                                str += ");";
                                // Stops the getter search once a call has been emitted for this
                                // setter.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Reverse lookup over the public int constants of java.sql.ResultSet, returning the first
     * whose value matches. It falls back to the decimal number.
     */
    private String resultSetConstantName(int constant) {
        try {
            Class c = ResultSet.class;
            Field[] f = c.getFields();
            for (Field t : f) {
                if (((Integer) t.get(null)).intValue() == constant) {
                    return "ResultSet." + t.getName();
                }
            }
        } catch (Exception exception) {
            return Integer.toString(constant);
        }
        return Integer.toString(constant);
    }

    /**
     * Exact, case-sensitive match against the setter method name.
     */
    private boolean containsName(List<String> names, String key) {
        for (String name : names) {
            if (name.equals(key)) return true;
        }
        return false;
    }

    /**
     * Turns a value into Java source text. Strings are escaped and quoted, numbers and booleans
     * are printed, and null or any other type gives "". Backslashes are doubled first so that the
     * backslashes added for quotes and line breaks are not doubled again. Example: a"b\ becomes
     * "a\"b\\".
     */
    private String toJavaLiteral(Object obj) {
        try {
            if (obj instanceof String) {
                String s = (String) obj;
                s = s.replace("\\", "\\\\");
                s = s.replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
                return "\"" + s + "\"";
            } else if (obj instanceof Integer) {
                return Integer.toString(((Integer) obj).intValue());
            } else if (obj instanceof Double) {
                return Double.toString(((Double) obj).doubleValue());
            } else if (obj instanceof Float) {
                return Float.toString(((Float) obj).floatValue());
            } else if (obj instanceof Long) {
                return Long.toString(((Long) obj).longValue());
            } else if (obj instanceof Boolean) {
                if (!((Boolean) obj).booleanValue()) {
                    return "false";
                }
                return "true";
            }
        } catch (Exception exception) {
        }
        return "";
    }

    /**
     * Index 0 gives the bare name and any other index is appended. Example: ("criteria", 0) gives
     * "criteria" and ("criteria", 2) gives "criteria2".
     */
    private String indexedName(String name, int index) {
        if (index == 0) return name;
        return name + index;
    }

    /**
     * Appends to both lists; the constructor calls it once per instance before any build method
     * runs.
     */
    private void initSetterNames() {
        connectionSetterNames.add("setId");
        connectionSetterNames.add("setTitle");
        connectionSetterNames.add("setConnectionString");
        connectionSetterNames.add("setProperties");
        connectionSetterNames.add("setDataFileUrl");
        connectionSetterNames.add("setCharset");
        connectionSetterNames.add("setHoldabilityString");
        connectionSetterNames.add("setHoldabilityCode");

        statementSetterNames.add("setId");
        statementSetterNames.add("setTitle");
        statementSetterNames.add("setSqlStatementExtension");
        statementSetterNames.add("setSqlStatementUser");
        statementSetterNames.add("setSqlStatementModified");
        statementSetterNames.add("setCharset");
        statementSetterNames.add("setXResultSetType");
        statementSetterNames.add("setXResultSetConcurrency");
    }

    /**
     * Qualifies short type names by plain substring replacement, in map insertion order thanks to
     * LinkedHashMap. A key is a problem if it appears inside another name or inside text an
     * earlier key produced, so some keys carry a trailing dot or space.
     */
    private String qualifyTypeNames(String code) {

        Map<String, String> map = new LinkedHashMap<String, String>();

        map.put("XLptsDriverType", "com.melrano._2009.xml.types.XLptsDriverType");
        map.put("XLptsDBTypeOfStatementType", "com.melrano._2009.xml.types.XLptsDBTypeOfStatementType");
        map.put("XLptsDBCriteriaType", "com.melrano._2009.xml.types.XLptsDBCriteriaType");
        map.put("XLptsDriverEnumType", "com.melrano._2009.xml.types.XLptsDriverEnumType");
        map.put("XLptsDBUpInsDelWhereType", "com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType");
        map.put("XLptsDBUpInsDelSetType", "com.melrano._2009.xml.types.XLptsDBUpInsDelSetType");
        map.put("XLptsDBUpInsDelSourceType", "com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType");
        map.put("XLptsDBCreateColumnConstraintOnDeleteUpdateType", "com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType");
        map.put("XLptsDBCreateStatementColumnSqlType", "com.melrano._2009.xml.types.XLptsDBCreateStatementColumnSqlType");
        map.put("XLptsDBCreateStatementColumnType", "com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType");
        map.put("XLptsDBCreateColumnConstraintParameterType", "com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType");
        map.put("XLptsDBJoinType", "com.melrano._2009.xml.types.XLptsDBJoinType");
        map.put("XLptsDBJoinOnUsingType", "com.melrano._2009.xml.types.XLptsDBJoinOnUsingType");
        map.put("XLptsDBCreateTableCommitType", "com.melrano._2009.xml.types.XLptsDBCreateTableCommitType");
        map.put("XLptsDBStatementTableType", "com.melrano._2009.xml.types.XLptsDBStatementTableType");
        map.put("XLptsDBStatementColumnType", "com.melrano._2009.xml.types.XLptsDBStatementColumnType");
        map.put("XLptsDBSqlDatabaseFormat", "com.melrano._2009.xml.types.XLptsDBSqlDatabaseFormat");
        map.put("XLptsDBSqlStringFormatCharacter", "com.melrano._2009.xml.types.XLptsDBSqlStringFormatCharacter");
        // With a trailing "." so that the key is not matched inside XLptsDBSqlStringFormatCharacter.
        map.put("XLptsDBSqlStringFormat.", "com.melrano._2009.xml.types.XLptsDBSqlStringFormat.");
        // The dotted entry above leaves this name alone because no dot follows Format here, so
        // only this entry qualifies it.
        map.put("XLptsDBSqlStringFormatType", "com.melrano._2009.xml.types.XLptsDBSqlStringFormatType");
        map.put("XLptsDBCreateStatementColumnDefaultType", "com.melrano._2009.xml.types.XLptsDBCreateStatementColumnDefaultType");
        map.put("XLptsDBCreateStatementTableGlobalLocalType", "com.melrano._2009.xml.types.XLptsDBCreateStatementTableGlobalLocalType");

        map.put("TLptsDBCreateColumnConstraintType", "com.melrano.api.db.xml.types.TLptsDBCreateColumnConstraintType");
        map.put("TLptsDBCreateStatementColumnCollateType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnCollateType");
        map.put("TLptsDBCreateStatementColumnSizeType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnSizeType");
        map.put("TLptsDBCreateStatementColumnSqlType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnSqlType");
        map.put("TLptsDBCreateStatementRootType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementRootType");
        map.put("TLptsDBCreateStatementTableCommitType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementTableCommitType");
        map.put("TLptsDBCreateStatementTableGlobalLocal", "com.melrano.api.db.xml.types.TLptsDBCreateStatementTableGlobalLocal");
        map.put("TLptsDBCreateStatementTableTemporaryType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementTableTemporaryType");
        map.put("TLptsDBCreateStatementTableType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType");

        map.put("TLptsMainDatabase", "com.melrano.api.TLptsMainDatabase");

        map.put("TLptsCryptoUtil", "com.melrano.api.common.TLptsCryptoUtil");
        map.put("TLptsDriverLoader", "com.melrano.api.db.utils.TLptsDriverLoader");
        map.put("ILptsLogListener", "com.melrano.api.common.logger.ILptsLogListener");
        map.put("TLptsLogger", "com.melrano.api.common.logger.TLptsLogger");
        // The trailing dot and space match TLptsLog used as a qualifier or a declared type, but
        // not the TLptsLogger names already qualified by the entry above.
        map.put("TLptsLog.", "com.melrano.api.common.logger.TLptsLog.");
        map.put("TLptsLog ", "com.melrano.api.common.logger.TLptsLog ");

        map.put("TLptsFactoryStatement", "com.melrano.api.db.control.TLptsFactoryStatement");
        map.put("TLptsConnection", "com.melrano.api.db.control.TLptsConnection");
        map.put("TLptsStatement", "com.melrano.api.db.control.TLptsStatement");
        map.put("TLptsFactoryConnection", "com.melrano.api.db.control.TLptsFactoryConnection");
        map.put("TLptsFactoryRowSet", "com.melrano.api.db.control.TLptsFactoryRowSet");
        map.put("TLptsRowSetEvent", "com.melrano.api.db.control.TLptsRowSetEvent");
        map.put("TLptsRowEvent", "com.melrano.api.db.control.TLptsRowEvent");
        map.put("ILptsFactoryRowSetListener", "com.melrano.api.db.control.ILptsFactoryRowSetListener");
        map.put("ILptsFactoryStatementListener", "com.melrano.api.db.control.ILptsFactoryStatementListener");
        map.put("ILptsFactoryConnectionListener", "com.melrano.api.db.control.ILptsFactoryConnectionListener");

        map.put("TLptsDBStatementCriteriaItemType", "com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType");
        map.put("TLptsDBStatementCriteriaType", "com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType");
        map.put("TLptsDBStatementJoinType", "com.melrano.api.db.xml.types.TLptsDBStatementJoinType");
        map.put("TLptsDBConnectionType", "com.melrano.api.db.xml.types.TLptsDBConnectionType");
        map.put("TLptsDriverType", "com.melrano.api.db.xml.types.TLptsDriverType");
        map.put("TLptsDBCreateStatementColumnType", "com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType");
        map.put("TLptsDBUpInsDelWhereType", "com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType");
        map.put("TLptsDBUpInsDelSetType", "com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType");

        // The trailing dot and space keep the key from matching the ResultSet inside generated
        // setter names such as setXResultSetType.
        map.put("ResultSet.", "java.sql.ResultSet.");
        map.put("ResultSet ", "java.sql.ResultSet ");

        // Each key replaces every occurrence in the text produced by the previous keys, so earlier
        // replacements are visible to later keys.
        for (String key : map.keySet()) {
            code = code.replace(key, map.get(key));
        }

        return code;
    }
}
