/*
 * Models one database statement as lists of tables and columns plus criteria, create and
 * insert/update/delete parameter items, and turns that model into SQL text according to the
 * statement type and the identifier quoting format. It also implements java.sql.Statement by
 * forwarding calls to a JDBC delegate attached through setDelegate. While no delegate is attached,
 * those calls return 0, false or null, and setObject buffers its bindings instead.
 * getSqlStatementFormatted calls buildSql, which picks a branch by statement type and uses
 * quoteIdentifier, stringLiteral and numericLiteral for names and values. Dynamic criteria link
 * this statement to a primary statement, looked up by id through TLptsFactoryStatement. A
 * relationship stored by addPrimaryRelationship becomes a criteria item only when
 * applyPrimaryRelationship runs.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementTableGlobalLocalType;
import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintType;
import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBSqlDatabaseFormat;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormat;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatCharacter;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementRootType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The internal statement class of the extended database environment. This
 * inherits all the methods of {@link XLptsDBStatementType}, and also
 *
 * implements the {@link java.sql.Statement} interface. This is used in order to
 * build and execute queries.
 */
public class TLptsStatement extends XLptsDBStatementType implements Statement {

    /**
     * JDBC statement that receives every forwarded java.sql.Statement call. It stays null until
     * setDelegate, and while it is null the forwarding methods return 0, false or null rather than
     * throwing. setObject buffers parameters unless this holds a PreparedStatement.
     */
    private Statement delegate = null;
    /**
     * The owning connection class in the database environment.
     */
    final private TLptsConnection connection;
    /**
     * The {@link com.melrano.api.db.control.TLptsRowSet} of this
     * statement.
     */
    private TLptsRowSet rowSet;
    /**
     * The final executable SQL string.
     */
    private String formattedSql = "";
    /**
     * An alias for the statement.
     */
    private String alias = "";
    /**
     * Whether the statement has been customised. Set when an alias is given.
     */
    private boolean customised;
    /**
     * Has execution been interrupted at the statement level.
     */
    private Boolean interrupted = false;
    /**
     * If there is a criteria statement id, then this is the statement
     * which determines the criteria of this one.
     */
    private TLptsStatement primaryStatement = null;

    /**
     * Parameters that could not be set on the delegate because no
     * {@link PreparedStatement} is attached. They are re-applied by
     * {@link #applyPendingParameters()}.
     */
    private List<PendingParameter> pendingParameters
            = Collections.synchronizedList(new LinkedList<PendingParameter>());

    /**
     * A relationship may exist between two statements, and this is denoted
     * with this flag.
     */
    private boolean hasPrimaryRelationship;
    /**
     * This is the local column which is part of the relationship.
     */
    private int primaryLocalIndex;
    /**
     * These are the foreign columns that this statement requires from the
     * primary query for a between-query relationship. They are in the order
     * that they appear in the statement.
     */
    private int[] primaryForeignIndexes = null;
    /**
     * This is the type of operation for the between-query relationship.
     */
    private String primaryOperation;

    /**
     * Create a statement from a property set, attached to a connection. A
     * unique id is generated if the property set has none, and the title is
     * made unique.
     *
     * @param connection the connection object to create with and to attach
     *                   to.
     * @param statement  the statement property set to derive properties from.
     */
    public TLptsStatement(TLptsConnection connection, XLptsDBStatementType statement) {

        // A null or empty id gets a fresh identifier; any other id is copied. A statement built
        // from an existing TLptsStatement can therefore share its id, and equals then treats the
        // two as equal.
        if (statement.getId() == null) {
            this.id = TLptsXmlUtil.getIdentifier();
        } else if (statement.getId().isEmpty()) {
            this.id = TLptsXmlUtil.getIdentifier();
        } else {
            this.id = statement.getId();
        }
        // A given title is passed through makeUniqueTitle. With no title, the statement type picks
        // a default; for example a SELECT gets "Select", or "Select1" if a registered statement
        // already has the title "Select".
        if (statement.getTitle() != null && !statement.getTitle().isEmpty()) {
            this.title = makeUniqueTitle(statement.getTitle());
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.INSERT)) {
            this.title = makeUniqueTitle("Insert");
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.CREATE)) {
            this.title = makeUniqueTitle("Create");
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.DELETE)) {
            this.title = makeUniqueTitle("Delete");
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT)) {
            this.title = makeUniqueTitle("Select");
        } else if (statement.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.UPDATE)) {
            this.title = makeUniqueTitle("Update");
        } else {
            this.title = makeUniqueTitle("Other");
        }

        // An empty or missing charset on the property set falls back to the connection's charset.
        if (statement.getCharset() != null && !statement.getCharset().isEmpty()) {
            this.charset = statement.getCharset();
        } else {
            this.charset = connection.getCharset();
        }
        this.connection = connection;
        this.connectionId = connection.getId();
        // The SQL texts and the modified flag are copied together. A source whose SQL was changed
        // by the user therefore still returns its user SQL from getSqlStatementFormatted.
        this.sqlStatementUnformatted = statement.getSqlStatementUnformatted();
        this.sqlStatementUser = statement.getSqlStatementUser();
        this.sqlStatementModified = statement.isSqlStatementModified();
        this.tableTypesView = statement.getTableTypesView();
        this.typeOfStatement = statement.getTypeOfStatement();

        this.customised = false;
        this.executable = statement.isExecutable();
        this.sqlStatementExtension = statement.getSqlStatementExtension();

        // Relationship settings survive only when the source is itself a TLptsStatement. The
        // foreign index array reference is assigned directly, so source and copy share one array.
        if (statement instanceof TLptsStatement) {
            this.primaryLocalIndex = ((TLptsStatement) statement).primaryLocalIndex;
            this.primaryForeignIndexes = ((TLptsStatement) statement).primaryForeignIndexes;
            this.primaryOperation = ((TLptsStatement) statement).primaryOperation;
            this.hasPrimaryRelationship = ((TLptsStatement) statement).hasPrimaryRelationship;
        } else {
            this.hasPrimaryRelationship = false;
        }

        // The new lists are synchronized wrappers, and every access in this class also locks the
        // list object itself while iterating.
        this.rowSet = null;
        this.tableListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementTableType>());
        this.columnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        this.upInsDelListItem = Collections.synchronizedList(new LinkedList<XLptsDBUpInsDelType>());

        // The create root and criteria are wrapped in their T types because buildSql and
        // applyPrimaryRelationship cast getCriteriaType() and the create table to those classes. A
        // plain X type here would make those casts throw ClassCastException.
        this.setCreateRootItem(new TLptsDBCreateStatementRootType(statement.getCreateRootItem()));
        this.setCriteriaType(new TLptsDBStatementCriteriaType(statement.getCriteriaType()));

        // A zero concurrency is read as unset and becomes CONCUR_UPDATABLE here, while the
        // type-based constructor uses CONCUR_READ_ONLY.
        if (statement.getXResultSetConcurrency() != 0) {
            this.setXResultSetConcurrency(statement.getXResultSetConcurrency());
        } else {
            this.setXResultSetConcurrency(ResultSet.CONCUR_UPDATABLE);
        }
        // A zero result set type is read as unset and becomes TYPE_FORWARD_ONLY.
        if (statement.getXResultSetType() != 0) {
            this.setXResultSetType(statement.getXResultSetType());
        } else {
            this.setXResultSetType(ResultSet.TYPE_FORWARD_ONLY);
        }
        this.setSqlStringFormat(statement.getSqlStringFormat());

        // Tables and columns are copied from the source and wrapped in T types; unlike the
        // type-based constructor, nothing is loaded from the connection.
        for (XLptsDBStatementTableType st : statement.getTableListItem()) {
            addTableItem(new TLptsDBStatementTableType(st));
        }

        for (XLptsDBStatementColumnType st : statement.getColumnListItem()) {
            this.addColumnItem(new TLptsDBStatementColumnType(st));
        }

        // Only Where and Set items are carried over; any other upInsDel subtype is dropped.
        // Because addUpInsDelItem replaces by id, source items that share an id end up as one
        // entry, the last one read.
        for (XLptsDBUpInsDelType st : statement.getUpInsDelListItem()) {
            if (st instanceof XLptsDBUpInsDelWhereType) {
                addUpInsDelItem(new TLptsDBUpInsDelWhereType((XLptsDBUpInsDelWhereType) st));
            } else if (st instanceof XLptsDBUpInsDelSetType) {
                addUpInsDelItem(new TLptsDBUpInsDelSetType((XLptsDBUpInsDelSetType) st));
            }
        }

        // Carry over the buffered parameters of the source statement.
        if (statement instanceof TLptsStatement) {
            // The source's PendingParameter objects are added as they are, so both statements hold
            // the same binding objects in the same order.
            this.pendingParameters.clear();
            this.pendingParameters.addAll(((TLptsStatement) statement).getPendingParameters());
        }
    }

    /**
     * Create a new, fully functional statement. The title will be
     * computed, the sql set to "".
     *
     * @param connection    connection to attach to statement.
     * @param typeOfQuery The statement type to work with.
     */
    public TLptsStatement(TLptsConnection connection, XLptsDBTypeOfStatementType typeOfQuery) {

        // This constructor always generates a new id and never copies one.
        this.id = TLptsXmlUtil.getIdentifier();
        if (typeOfQuery.equals(XLptsDBTypeOfStatementType.INSERT)) {
            this.title = makeUniqueTitle("Insert");
        } else if (typeOfQuery.equals(XLptsDBTypeOfStatementType.CREATE)) {
            this.title = makeUniqueTitle("Create");
        } else if (typeOfQuery.equals(XLptsDBTypeOfStatementType.DELETE)) {
            this.title = makeUniqueTitle("Delete");
        } else if (typeOfQuery.equals(XLptsDBTypeOfStatementType.SELECT)) {
            this.title = makeUniqueTitle("Select");
        } else if (typeOfQuery.equals(XLptsDBTypeOfStatementType.UPDATE)) {
            this.title = makeUniqueTitle("Update");
        } else {
            this.title = makeUniqueTitle("Other");
        }

        // Charset and connection id always come from the connection here.
        this.charset = connection.getCharset();
        this.connectionId = connection.getId();

        this.connection = connection;
        this.rowSet = null;
        this.tableListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementTableType>());
        this.columnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        this.upInsDelListItem = Collections.synchronizedList(new LinkedList<XLptsDBUpInsDelType>());

        // Criteria and create root start empty but already as T types, which the casts in buildSql
        // require.
        this.setCriteriaType(new TLptsDBStatementCriteriaType());
        this.setCreateRootItem(new TLptsDBCreateStatementRootType());

        // Default table type filter depending on the driver
        if (connection.getDriverType().getDriverClass().getFullClassName().contains("oracle")) {
            // The driver class name picks the table type bit mask used by loadTablesByType. Bit 1
            // is tables, 2 is views and 4 is system tables. A name containing "oracle" gets 1
            // (tables only), "JdbcOdbc" gets 7 (tables, views and system tables), and any other
            // name gets 3 (tables and views).
            this.tableTypesView = 1;
        } else if (connection.getDriverType().getDriverClass().getFullClassName().contains("JdbcOdbc")) {
            this.tableTypesView = 7;
        } else {
            this.tableTypesView = 3;
        }

        // Fills the table and column lists from connection metadata, so constructing the statement
        // queries the database.
        loadTablesByType(this.tableTypesView);

        // Empty SQL and a false modified flag make getSqlStatementFormatted build the SQL from the
        // selections rather than return user text.
        this.sqlStatementUnformatted = "";
        this.sqlStatementUser = "";
        this.sqlStatementModified = false;

        this.typeOfStatement = typeOfQuery;

        this.customised = false;
        this.executable = true;
        this.sqlStatementExtension = "";

        this.hasPrimaryRelationship = false;

        // Defaults for this constructor are read-only and forward-only.
        this.xResultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
        this.xResultSetType = ResultSet.TYPE_FORWARD_ONLY;

        // Quoting starts with ORACLE_NO_QUOTATION, which leaves identifiers unquoted, and the
        // driver class name then overrides it. The checks are substring tests in this order, so a
        // name containing both "sun.jdbc.odbc" and another key gets the ODBC format. For example,
        // a name containing "mysql" gives back-quoted names with schema and column parts quoted
        // separately.
        this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.ORACLE_NO_QUOTATION);
        if (this.connection.getDriverType().getDriverClass().getFullClassName().contains("sun.jdbc.odbc")) {
            this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.DEFAULT_ODBC);
        } else if (this.connection.getDriverType().getDriverClass().getFullClassName().contains("sqlserver")) {
            this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.DEFAULT_MS_SQL);
        } else if (this.connection.getDriverType().getDriverClass().getFullClassName().contains("mysql")) {
            this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.DEFAULT_MYSQL);
        } else if (this.connection.getDriverType().getDriverClass().getFullClassName().contains("postgresql")) {
            this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.DEFAULT_POSTGRES);
        } else if (this.connection.getDriverType().getDriverClass().getFullClassName().contains("oracle")) {
            this.sqlStringFormat = getStandardSqlFormat(XLptsDBSqlDatabaseFormat.ORACLE_NO_QUOTATION);
        }

    }

    /**
     * Set the descriptive title of the statement. If the same, appends in
     * order to make it unique.
     *
     * @param title the title for this query to have.
     */
    @Override
    public void setTitle(String title) {

        // Every title passes through makeUniqueTitle, which also compares against this statement
        // if it is registered. Setting the title a registered statement already has therefore
        // yields a numbered title such as "Report1".
        super.setTitle(makeUniqueTitle(title));
    }

    /**
     * If not modified, or to be fresh for a generic statement, creates the
     * final SQL to execute. If the user has modified the SQL, then this is
     * returned.
     *
     * @return returns the final SQL statement.
     */
    public String getSqlStatementFormatted() {

        // Is this a user modified statement
        if (!isSqlStatementModified()) {
            // Not modified, build the unformatted SQL without criteria first
            XLptsDBCriteriaType criteria = getCriteriaType().getType();

            // The criteria type is switched to NONE only for the first build, so
            // sqlStatementUnformatted holds the SELECT and FROM part without WHERE or JOIN text.
            // The saved type must be restored before the second build, or the criteria would be
            // lost. For UPDATE, INSERT and DELETE, each build clears and rebuilds the upInsDel
            // list.
            getCriteriaType().setType(XLptsDBCriteriaType.NONE);
            sqlStatementUnformatted = buildSql(false);
            getCriteriaType().setType(criteria);

            // The second build uses the real criteria. The extension is appended after a space
            // only when the SQL is non-empty; for example "SELECT t.a FROM t" with extension
            // "ORDER BY t.a" becomes "SELECT t.a FROM t ORDER BY t.a".
            formattedSql = buildSql(false);
            if (!formattedSql.isEmpty() && getSqlStatementExtension() != null) {
                formattedSql = formattedSql + " " + getSqlStatementExtension();
            }
        } else {
            // Yes modified by user,
            if (sqlStatementUser.isEmpty()) {
                // A modified statement with empty user SQL still gets the built SQL, but without
                // the extension.
                formattedSql = buildSql(false);
            } else {
                // User SQL is returned verbatim, with no extension and no quoting applied.
                formattedSql = sqlStatementUser;
            }
        }
        return formattedSql;
    }

    /**
     * Make the statement with the given id the primary statement of this
     * one, by setting a dynamic criteria on it.
     *
     * @param id                the id of the statement to set as primary.
     * @param substituteIntoSql whether to substitute the dynamic values into
     *                          the sql string.
     */
    public void setPrimaryStatement(String id, boolean substituteIntoSql) {

        // Only the criteria are set here: the id is not checked against the factory.
        // hasPrimaryStatement and buildDynamicSql do the lookup later.
        this.getCriteriaType().setStatementId(id);
        this.getCriteriaType().setType(XLptsDBCriteriaType.DYNAMIC);
        this.getCriteriaType().setSubstituteDynamicIntoSQLString(substituteIntoSql);
    }

    /**
     * Add a relationship between a selected column of this statement and
     * selected columns of the primary statement. It is applied by
     * {@link #applyPrimaryRelationship()}.
     *
     * @param localIndex     the 1 based index of the selected column of this
     *                       statement to use in the relationship.
     * @param foreignIndexes the 1 based indexes of the selected columns of the
     *                       primary statement.
     * @param operation      the type of operation to be performed,
     *                       e.g. equals(=), between etc.
     */
    public void addPrimaryRelationship(int localIndex, int[] foreignIndexes, String operation) {
        // Only stores the relationship and raises the flag. Indexes are 1-based positions in the
        // selected column lists and are first validated in applyPrimaryRelationship. The array is
        // kept by reference.
        this.primaryLocalIndex = localIndex;
        this.primaryForeignIndexes = foreignIndexes;
        this.primaryOperation = operation;
        this.hasPrimaryRelationship = true;

    }

    /**
     * Create/recreate the table list by type as parameters. Each bit of
     * tableTypes selects a group of table types.
     *
     * @param tableTypes the bit mask of table types to load.
     * @see TLptsConnection#getTableListForType
     */
    public void loadTablesByType(int tableTypes) {

        // Both lists are cleared because addTableOfType adds each table together with all of its
        // columns. Previous selections and items are discarded, and replaced by new objects.
        tableTypesView = tableTypes;

        synchronized (tableListItem) {
            tableListItem.clear();
        }

        synchronized (columnListItem) {
            columnListItem.clear();
        }

        // Each set bit adds its table group in a fixed order. For example, a mask of 3 adds all
        // tables and then all views.
        if ((tableTypes & 1) != 0) {
            List<String> tables;

            // The connection lock is held only while the name list is fetched; the column lookups
            // in addTableOfType run outside it.
            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_TABLES);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_TABLES);

            }
        }
        if ((tableTypes & 2) != 0) {
            List<String> tables;

            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_VIEWS);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_VIEWS);


            }
        }
        if ((tableTypes & 4) != 0) {
            List<String> tables;

            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_SYSTEM_TABLES);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_SYSTEM_TABLES);


            }
        }
        // Bit 0x10 adds global and then local temporary tables. It is tested before bit 8, so
        // temporary tables come before aliases in the list.
        if ((tableTypes & 0x10) != 0) {
            List<String> tables;

            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_GLOBAL_TEMP);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_GLOBAL_TEMP);

            }
            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_LOCAL_TEMP);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_LOCAL_TEMP);

            }
        }
        // Bit 8 adds aliases and then synonyms. Bits other than 1, 2, 4, 8 and 0x10 have no
        // effect.
        if ((tableTypes & 8) != 0) {
            List<String> tables;

            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_ALIAS);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_ALIAS);

            }
            synchronized (connection) {
                tables = connection.getTableListForType(TLptsFactoryConnection.TABLE_TYPE_SYNONYM);
            }
            for (String t : tables) {
                addTableOfType(t, TLptsFactoryConnection.TABLE_TYPE_SYNONYM);

            }
        }

    }

    /**
     * @return returns the {@link com.melrano.api.db.control.TLptsRowSet}
     */
    public TLptsRowSet getRowSet() {
        // Null until setRowSet is called; neither constructor attaches a row set.
        return rowSet;
    }

    /**
     * Set the user's SQL string to use, also resetting the parameter
     * buffer so that the new statement does not inherit invalid bindings.
     *
     * @param sqlStatementUser The sqlStatementUser to set.
     */
    @Override
    public void setSqlStatementUser(String sqlStatementUser) {
        // The buffer is emptied before the new SQL is stored, so bindings made for the old text
        // are never replayed by applyPendingParameters.
        this.pendingParameters.clear();
        super.setSqlStatementUser(sqlStatementUser);
    }

    /**
     * Set an object parameter for use with the 'user' SQL String. If the
     * delegate is not a prepared statement, the binding is buffered and
     * re-applied by {@link #applyPendingParameters()}.
     *
     * @param parameterIndex the index of the prepared statement parameter
     *                       to set.
     * @param value          the value to set for the parameter index.
     * @param sqlType        the SQL type {@link java.sql.Types} of the
     *                       parameter.
     */
    public void setObject(int parameterIndex, Object value, int sqlType) {
        // With a PreparedStatement delegate the value is bound at once, and an SQLException is
        // logged instead of thrown, so a caller cannot tell that binding failed.
        if (delegate != null && delegate instanceof PreparedStatement) {
            try {
                ((PreparedStatement) delegate).setObject(parameterIndex, value, sqlType);
            } catch (SQLException e) {
                TLptsLogger.logError("tlptsrowsetfactory.general.processing.error",
                        "(setObject)", e);
            }
        } else {
            // Replace any earlier binding against the same index so the
            // buffer holds only the current value.
            for (PendingParameter existing : pendingParameters) {
                // Only one buffered entry per index is kept. The loop stops right after the
                // removal so it does not go on iterating the modified list. For example,
                // setObject(1, "a", VARCHAR) then setObject(1, "b", VARCHAR) leaves a single entry
                // holding "b", at the end of the buffer.
                if (existing.index == parameterIndex) {
                    pendingParameters.remove(existing);
                    break;
                }
            }
            PendingParameter pending = new PendingParameter();
            pending.index = parameterIndex;
            pending.value = value;
            pending.sqlType = sqlType;
            pendingParameters.add(pending);
        }
    }

    /**
     * Returns a thread safe list of table items.
     *
     * @return list of Table items
     */
    @Override
    public List<XLptsDBStatementTableType> getTableListItem() {

        synchronized (tableListItem) {
            // Returns a new list holding the same table objects. Adding to or removing from it
            // leaves the statement unchanged, but calls such as setSelected on its items do change
            // the statement.
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementTableType>(tableListItem));
        }
    }

    /**
     * Returns a thread safe list of column items.
     *
     * @return list of Column items
     */
    @Override
    public List<XLptsDBStatementColumnType> getColumnListItem() {
        synchronized (columnListItem) {
            // Returns a new list of the same column objects, with the same rules as the table list
            // copy.
            return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(columnListItem));
        }
    }

    /**
     * Get the list of selected column items.
     *
     * @return column list item of selected columns
     */
    public List<XLptsDBStatementColumnType> getSelectedColumnList() {
        // Keeps columnListItem order. This order defines the 1-based selected indexes used by
        // getSqlType, getSelectedColumnByIndex, indexOfSelectedColumn and the relationship
        // indexes. It includes columns marked all-selected, which the SELECT branch of buildSql
        // does not write.
        List<XLptsDBStatementColumnType> selectedColumns
                = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType column : columnListItem) {
                if (column.isSelected()) {
                    selectedColumns.add(column);
                }
            }
        }
        return selectedColumns;
    }

    /**
     * Returns a thread safe list of upInsDel items.
     *
     * @return list of upInsDel items
     */
    @Override
    public List<XLptsDBUpInsDelType> getUpInsDelListItem() {
        synchronized (upInsDelListItem) {
            return Collections.synchronizedList(new LinkedList<XLptsDBUpInsDelType>(upInsDelListItem));
        }
    }

    /**
     * Get the SQL type of the selected column at the given index.
     *
     * @param index 1 based index in the selected column list.
     * @return returns corresponding type from {@link java.sql.Types}, or
     * OTHER if not found.
     */
    public int getSqlType(int index) {
        try {
            // An index of 0, a negative index or one past the end makes get throw, and the catch
            // turns that into Types.OTHER. For example, with two selected columns, index 3 returns
            // OTHER.
            XLptsDBStatementColumnType column = getSelectedColumnList().get(index - 1);
            if (column == null) {
                return Types.OTHER;
            } else {
                return column.getSqlSubstitutedType();
            }
        } catch (Exception e) {
            return Types.OTHER;
        }
    }

    /**
     * Obtain a list of the SQL Types {@link java.sql.Types}.
     *
     * @return returns a list of the SQL {@link java.sql.Types} for these
     * columns.
     */
    public List<Integer> geSelectedColumnSqlTypeList() {

        // Substituted types in selected column order, so entry n-1 matches selected index n.
        List<Integer> types = Collections.synchronizedList(new LinkedList<Integer>());

        for (XLptsDBStatementColumnType c : getSelectedColumnList()) {
            types.add(c.getSqlSubstitutedType());
        }
        return types;
    }

    /**
     * @return the column names that are selected.
     */
    public List<String> getSelectedColumnNameList() {

        // Only bare column names are returned, without table names, so selected columns from two
        // tables can give duplicate names.
        List<String> names = Collections.synchronizedList(new LinkedList<String>());
        for (XLptsDBStatementColumnType c : getSelectedColumnList()) {
            names.add(c.getColumnName());
        }
        return names;
    }

    /**
     * Set the select state of all the columns belonging to the table
     * name provided.
     *
     * @param tableName the table name to set all the columns of.
     * @param selected  the state that all columns should be set to.
     */
    public void setSelectOnAllColumns(String tableName, boolean selected) {

        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType column : columnListItem) {
                // Table names match case-insensitively; columns of other tables keep their state.
                if (column.getTableName().equalsIgnoreCase(tableName)) {
                    column.setSelected(selected);
                }
            }
        }
    }

    /**
     * Reset all the table and column selected states to no selected state.
     */
    public void resetAllTablesAndColumns() {
        // Only selection flags are reset; criteria, upInsDel items and user SQL are left as they
        // are.
        synchronized (tableListItem) {
            for (XLptsDBStatementTableType t : tableListItem) {
                t.setSelected(false);
            }
        }
        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType c : columnListItem) {
                c.setSelected(false);
            }
        }
    }

    /**
     * Get the table item from the statement tableItemList by matching the
     * id.
     *
     * @param id the table id to match in the {@link #tableListItem}.
     * @return the corresponding or null.
     */
    public XLptsDBStatementTableType getTableItemById(String id) {

        synchronized (tableListItem) {
            for (XLptsDBStatementTableType t : tableListItem) {
                // Ids match exactly and the first match wins. null is returned without logging,
                // unlike getColumnItemById.
                if (t.getId().equals(id)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Get the table item from the statement tableItemList by matching the
     * table name.
     *
     * @param tableName the table name to match in the {@link #tableListItem}.
     * @return the corresponding or null.
     */
    public XLptsDBStatementTableType getTableItemByName(String tableName) {

        synchronized (tableListItem) {
            for (XLptsDBStatementTableType t : tableListItem) {
                // Names match case-insensitively and the first match in list order wins.
                if (t.getTableName().equalsIgnoreCase(tableName)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if this statement is based on another, returns false otherwise.
     * Also compares this Id with the statementId of the criteria.
     *
     * @return true if a criteria statement exists, false otherwise.
     */
    public boolean hasPrimaryStatement() {

        // True only when the criteria are DYNAMIC, point at another statement's id, and the
        // factory finds that statement. A criteria id equal to this statement's own id counts as
        // no primary.
        if (this.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
            if (this.getCriteriaType().getStatementId().equals(this.getId())) {
                return false;
            } else {
                if (TLptsFactoryStatement.getStatement(this.getCriteriaType().getStatementId()) != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Has this statement any statements based on it as a source?
     *
     * @return returns true if there are sub statements based on this one.
     */
    public boolean hasDynamicSubStatement() {
        // Scans every registered statement for DYNAMIC criteria whose id equals this statement's
        // id. The factory lookup is of this same id, so a match counts only while this statement
        // is registered; a statement that points at itself also counts.
        for (TLptsStatement d : TLptsFactoryStatement.getStatementList()) {
            if (d.getCriteriaType().getStatementId() != null) {
                if (d.getCriteriaType().getStatementId().equals(this.getId())) {
                    if (d.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
                        if (TLptsFactoryStatement.getStatement(d.getCriteriaType().getStatementId()) != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Get the top-level primary statement that this statement derives from, with the id
     * in the criteria.
     *
     * @return the top level statement if this has a primary criteria, otherwise this
     * statement if no primary.
     */
    public TLptsStatement findTopPrimaryStatement() {

        // Follows criteria ids upward until a statement has no resolvable dynamic parent; for a
        // chain A to B to C it returns C.
        return resolveTopPrimary(this);
    }

    /**
     * Get the column item from the statement columnListItem by matching the
     * id.
     *
     * @param id the column id to match in the {@link #columnListItem}.
     * @return the corresponding or null.
     */
    public XLptsDBStatementColumnType getColumnItemById(String id) {

        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType t : columnListItem) {
                if (t.getId().equals(id)) {
                    return t;
                }
            }
        }
        // A missing id is logged before null is returned.
        TLptsLogger.logError("tlptsstatement.columnby.error", "Id", null);
        return null;

    }

    /**
     * Get the column by specifying its index in the selected column list.
     *
     * @param index 1 based index.
     * @return column item or null if not found.
     */
    public XLptsDBStatementColumnType getSelectedColumnByIndex(int index) {

        List<XLptsDBStatementColumnType> columns = getSelectedColumnList();
        // Valid indexes run from 1 to the selected count. For example, with three selected
        // columns, 3 returns the third, while 0 or 4 logs an error and returns null.
        if (index > 0 && index <= columns.size()) {
            return columns.get(index - 1);
        } else {
            TLptsLogger.logError("tlptsstatement.columnby.error", "Index", null);
            return null;
        }
    }

    /**
     * Get the column items from the statement columnListItem by matching the
     * table name.
     *
     * @param tableName the table name to match.
     */
    public List<XLptsDBStatementColumnType> getColumnItemsForTable(String tableName) {

        // Builds a new list of the matching columns in columnListItem order; an unknown table
        // gives an empty list.
        List<XLptsDBStatementColumnType> list;
        list = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());

        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType t : columnListItem) {
                if (t.getTableName().equalsIgnoreCase(tableName)) {
                    list.add(t);
                }
            }
        }
        return list;
    }

    /**
     * Get the column item from the statement columnListItem by matching the
     * table name and column name.
     *
     * @param tableName  the table name to match.
     * @param columnName the column name to match.
     */
    public XLptsDBStatementColumnType getColumnItemByName(String tableName, String columnName) {

        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType t : columnListItem) {
                // Table and column names both match case-insensitively, and the first match is
                // returned.
                if (t.getTableName().equalsIgnoreCase(tableName) && t.getColumnName().equalsIgnoreCase(columnName)) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Execute this as a Query. If the {@link #delegate} is a prepared
     * statement it is executed directly, otherwise the formatted SQL is
     * executed through {@link #executeQuery(String)}.
     *
     * @return returns a {@link ResultSet} object for SQL statements that
     * produce results in a ResultSet
     */
    public ResultSet executeQuery() {

        try {
            // A PreparedStatement delegate runs with its own SQL and bound parameters, and the
            // formatted SQL is not used. Otherwise the formatted SQL goes through
            // executeQuery(String), which marks the statement as modified. After that, later
            // formatting skips the extension, and applyPendingParameters becomes active. An
            // SQLException is logged and null returned.
            if (delegate instanceof PreparedStatement) {
                return ((PreparedStatement) delegate).executeQuery();
            }
            return executeQuery(getSqlStatementFormatted());
        } catch (SQLException e) {
            TLptsLogger.logError("tlptsstatement.executestatement.preparestatement",
                    null, e);
            return null;
        }
    }

    /**
     * Execute a DDL/DML statement. If the {@link #delegate} is a prepared
     * statement it is executed directly, otherwise the formatted SQL is
     * executed through {@link #executeUpdate(String)}.
     *
     * @return returns the update count for DDL/DML statements.
     */
    public int executeUpdate() {

        try {
            // Same path as executeQuery(). A failure is logged and returns 0, which cannot be told
            // apart from an update that changed no rows.
            if (delegate instanceof PreparedStatement) {
                return ((PreparedStatement) delegate).executeUpdate();
            }
            return executeUpdate(getSqlStatementFormatted());
        } catch (SQLException e) {
            TLptsLogger.logError("tlptsstatement.executestatement.preparestatement",
                    null, e);
            return 0;
        }
    }

    /**
     * Interrupt the execution of this statement.
     */
    public void interruptExecution() {
        // Only sets the flag, which code reading isInterrupted must act on. A delegate call
        // already running is not stopped here; cancel() does that.
        synchronized (interrupted) {
            interrupted = true;
        }
    }

    /**
     * Is the execution of this statement interrupted?
     *
     * @return return true if execution interruption, false is not.
     */
    public boolean isInterrupted() {
        synchronized (interrupted) {
            return interrupted;
        }
    }

    /**
     * Set the computed database format from a new one.
     *
     * @param format {@link XLptsDBSqlDatabaseFormat} type.
     */
    @Override
    public void setSqlDatabaseFormat(XLptsDBSqlDatabaseFormat format) {

        // Setting a database format also replaces the string format with the standard one for it,
        // so any custom quoting set earlier is overwritten.
        super.setSqlDatabaseFormat(format);
        this.setSqlStringFormat(getStandardSqlFormat(format));

    }

    /**
     * Returns the correct {@link XLptsDBSqlStringFormatType} for the specified
     * {@link XLptsDBSqlDatabaseFormat} type.
     *
     * @param format {@link XLptsDBSqlDatabaseFormat} type.
     * @return the {@link XLptsDBSqlStringFormatType} parameter.
     */
    public XLptsDBSqlStringFormatType getStandardSqlFormat(XLptsDBSqlDatabaseFormat format) {

        // Each call returns a new object. Only the five listed formats set character and format;
        // any other format leaves both as the type creates them. For example, DEFAULT_MS_SQL gives
        // square brackets quoted per part, so t.a becomes [t].[a].
        XLptsDBSqlStringFormatType f = new XLptsDBSqlStringFormatType();

        if (format == XLptsDBSqlDatabaseFormat.ORACLE_NO_QUOTATION) {
            f.setCharacter(XLptsDBSqlStringFormatCharacter.NONE);
            f.setFormat(XLptsDBSqlStringFormat.NONE);
        } else if (format == XLptsDBSqlDatabaseFormat.DEFAULT_MS_SQL) {
            f.setCharacter(XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET);
            f.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
        } else if (format == XLptsDBSqlDatabaseFormat.DEFAULT_MYSQL) {
            f.setCharacter(XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE);
            f.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
        } else if (format == XLptsDBSqlDatabaseFormat.DEFAULT_ODBC) {
            f.setCharacter(XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE);
            f.setFormat(XLptsDBSqlStringFormat.QUOTES_FULL);
        } else if (format == XLptsDBSqlDatabaseFormat.DEFAULT_POSTGRES) {
            f.setCharacter(XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE);
            f.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
        }

        return f;
    }

    /**
     * Execute this SQL String as a Query. The SQL is stored as the
     * unformatted, modified SQL of this statement.
     *
     * @param sql the SQL statement to execute
     * @throws java.sql.SQLException if error.
     */
    @Override
    public ResultSet executeQuery(String sql) throws SQLException {

        // The given SQL is recorded as the unformatted text and the statement is marked modified.
        // getSqlStatementFormatted then refreshes formattedSql, but the delegate runs the given
        // sql, not that formatted text.
        setSqlStatementUnformatted(sql);
        setSqlStatementModified(true);
        getSqlStatementFormatted();
        if (delegate != null) {
            return delegate.executeQuery(sql);
        }
        return null;
    }


    /**
     * Execute this SQL String as a DDL/DML statement. The SQL is stored as
     * the unformatted, modified SQL of this statement.
     *
     * @return returns the update count for DDL/DML statements.
     * @see #executeUpdate()
     */
    @Override
    public int executeUpdate(String sql) throws SQLException {

        // Records the SQL and the modified flag as executeQuery(String) does, then runs the given
        // text; 0 is returned when there is no delegate.
        setSqlStatementUnformatted(sql);
        setSqlStatementModified(true);
        getSqlStatementFormatted();
        if (delegate != null) {
            return delegate.executeUpdate(sql);
        }
        return 0;
    }

    /**
     * Closes only the delegate; the row set and the lists stay as they are.
     */
    @Override
    public void close() throws SQLException {
        if (delegate != null) {
            delegate.close();
        }
    }

    /**
     * Close the statement and return success.
     *
     * @return true if operation successful.
     */
    public boolean closeWE() {
        // Returns true only when a delegate exists and closes without an exception. No delegate
        // gives false without logging, and an exception is logged and gives false.
        if (delegate != null) {
            try {
                delegate.close();
                return true;
            } catch (Exception e) {
                TLptsLogger.logError("tlptsconnection.closestatement.error",
                        "Exception Thrown", e);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Set a statement extension.
     *
     * @param sqlStatementExtension the sql extension to set to this
     *                              qualification.
     */
    @Override
    public void setSqlStatementExtension(String sqlStatementExtension) {
        super.setSqlStatementExtension(sqlStatementExtension);
    }

    /**
     * @return return the statement extension if set.
     */
    @Override
    public String getSqlStatementExtension() {
        return super.getSqlStatementExtension();
    }

    /**
     * The JDBC methods from here on forward to the delegate unchanged. Without a delegate, getters
     * return 0, false or null and setters do nothing, so settings made before setDelegate are
     * lost.
     */
    @Override
    public int getMaxFieldSize() throws SQLException {
        if (delegate != null) {
            return delegate.getMaxFieldSize();
        }
        return 0;
    }

    @Override
    public void setMaxFieldSize(int max) throws SQLException {
        if (delegate != null) {
            delegate.setMaxFieldSize(max);
        }
    }

    @Override
    public int getMaxRows() throws SQLException {
        if (delegate != null) {
            return delegate.getMaxRows();
        }
        return 0;
    }

    @Override
    public void setMaxRows(int max) throws SQLException {
        if (delegate != null) {
            delegate.setMaxRows(max);
        }
    }

    @Override
    public void setEscapeProcessing(boolean enable) throws SQLException {
        if (delegate != null) {
            delegate.setEscapeProcessing(enable);
        }
    }

    @Override
    public int getQueryTimeout() throws SQLException {
        if (delegate != null) {
            return delegate.getQueryTimeout();
        }
        return 0;
    }

    @Override
    public void setQueryTimeout(int seconds) throws SQLException {
        if (delegate != null) {
            delegate.setQueryTimeout(seconds);
        }
    }

    @Override
    public void cancel() throws SQLException {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        if (delegate != null) {
            return delegate.getWarnings();
        }
        return null;
    }

    @Override
    public void clearWarnings() throws SQLException {
        if (delegate != null) {
            delegate.clearWarnings();
        }
    }

    @Override
    public void setCursorName(String name) throws SQLException {
        if (delegate != null) {
            delegate.setCursorName(name);
        }
    }

    /**
     * Unlike executeQuery(String) and executeUpdate(String), this and the other execute and
     * executeUpdate overloads below do not record the SQL or change the modified flag.
     */
    @Override
    public boolean execute(String sql) throws SQLException {
        if (delegate != null) {
            return delegate.execute(sql);
        }
        return false;
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        if (delegate != null) {
            return delegate.getResultSet();
        }
        return null;
    }

    @Override
    public int getUpdateCount() throws SQLException {
        if (delegate != null) {
            return delegate.getUpdateCount();
        }
        return 0;
    }

    @Override
    public boolean getMoreResults() throws SQLException {
        if (delegate != null) {
            return delegate.getMoreResults();
        }
        return false;
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException {
        if (delegate != null) {
            delegate.setFetchDirection(direction);
        }
    }

    @Override
    public int getFetchDirection() throws SQLException {
        if (delegate != null) {
            return delegate.getFetchDirection();
        }
        return 0;
    }

    @Override
    public void setFetchSize(int rows) throws SQLException {
        if (delegate != null) {
            delegate.setFetchSize(rows);
        }
    }

    @Override
    public int getFetchSize() throws SQLException {
        if (delegate != null) {
            return delegate.getFetchSize();
        }
        return 0;
    }

    /**
     * Reports the delegate's concurrency, not the xResultSetConcurrency property set by the
     * constructors.
     */
    @Override
    public int getResultSetConcurrency() throws SQLException {
        if (delegate != null) {
            return delegate.getResultSetConcurrency();
        }
        return 0;
    }

    /**
     * Reports the delegate's result set type, not the xResultSetType property.
     */
    @Override
    public int getResultSetType() throws SQLException {
        if (delegate != null) {
            return delegate.getResultSetType();
        }
        return 0;
    }

    @Override
    public void addBatch(String sql) throws SQLException {
        if (delegate != null) {
            delegate.addBatch(sql);
        }
    }

    @Override
    public void clearBatch() throws SQLException {
        if (delegate != null) {
            delegate.clearBatch();
        }
    }

    @Override
    public int[] executeBatch() throws SQLException {
        if (delegate != null) {
            return delegate.executeBatch();
        }
        return null;
    }

    /**
     * Returns the owning TLptsConnection, not the connection of the delegate.
     */
    @Override
    public Connection getConnection() throws SQLException {
        if (connection == null) {
            throw new SQLException("Connection is null");
        }
        return connection;
    }

    /**
     * Get the connection without throwing exception.
     *
     * @return the connection or null if no connection.
     */
    public Connection getConnectionWE() {
        // Logs a warning instead of throwing, and still returns the field.
        if (connection == null) {
            TLptsLogger.logWarning("tlptsstatement.getconnection.error",
                    "getConnectionWE()", null);
        }
        return connection;
    }

    @Override
    public boolean getMoreResults(int current) throws SQLException {
        if (delegate != null) {
            return delegate.getMoreResults(current);
        }
        return false;
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        if (delegate != null) {
            return delegate.getGeneratedKeys();
        }
        return null;
    }

    @Override
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        if (delegate != null) {
            return delegate.executeUpdate(sql, autoGeneratedKeys);
        }
        return 0;
    }

    @Override
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
        if (delegate != null) {
            return delegate.executeUpdate(sql, columnIndexes);
        }
        return 0;
    }

    @Override
    public int executeUpdate(String sql, String[] columnNames) throws SQLException {
        if (delegate != null) {
            return delegate.executeUpdate(sql, columnNames);
        }
        return 0;
    }

    @Override
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        if (delegate != null) {
            return delegate.execute(sql, autoGeneratedKeys);
        }
        return false;
    }

    @Override
    public boolean execute(String sql, int[] columnIndexes) throws SQLException {
        if (delegate != null) {
            return delegate.execute(sql, columnIndexes);
        }
        return false;
    }

    @Override
    public boolean execute(String sql, String[] columnNames) throws SQLException {
        if (delegate != null) {
            return delegate.execute(sql, columnNames);
        }
        return false;
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        if (delegate != null) {
            return delegate.getResultSetHoldability();
        }
        return 0;
    }

    @Override
    public boolean isClosed() throws SQLException {
        if (delegate != null) {
            return delegate.isClosed();
        }
        return false;
    }

    @Override
    public void setPoolable(boolean poolable) throws SQLException {
        if (delegate != null) {
            delegate.setPoolable(poolable);
        }
    }

    @Override
    public boolean isPoolable() throws SQLException {
        if (delegate != null) {
            return delegate.isPoolable();
        }
        return false;
    }

    @Override
    public void closeOnCompletion() throws SQLException {
        if (delegate != null) {
            delegate.closeOnCompletion();
        }
    }

    @Override
    public boolean isCloseOnCompletion() throws SQLException {
        if (delegate != null) {
            return delegate.isCloseOnCompletion();
        }
        return false;
    }

    /**
     * Without a delegate, unwrap returns null rather than throwing an SQLException.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (delegate != null) {
            return delegate.unwrap(iface);
        }
        return null;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        if (delegate != null) {
            return delegate.isWrapperFor(iface);
        }
        return false;
    }

    /**
     * Equality depends on the id alone. A statement built from a TLptsStatement that has an id
     * therefore equals its source.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TLptsStatement) && ((TLptsStatement) obj).getId().equals(this.getId());
    }

    /**
     * Apply the relationship added by {@link #addPrimaryRelationship} as a
     * criteria item, linking the local column to the foreign columns of the
     * primary statement.
     *
     * @return return true if the relationship was applied correctly or not.
     */
    public boolean applyPrimaryRelationship() {
        // No stored relationship means nothing to apply, and that counts as success.
        if (!this.hasPrimaryRelationship) {
            return true;
        }

        // Do not check again
        this.hasPrimaryRelationship = false;

        // Criteria that are not DYNAMIC, have no statement id, or refer to this statement itself
        // give true without adding any criteria item.
        if (!this.getCriteriaType().getType().equals(XLptsDBCriteriaType.DYNAMIC)) {
            return true;
        }

        if (this.getCriteriaType().getStatementId() == null || this.getCriteriaType().getStatementId().isEmpty()) {
            return true;
        }

        // The statement refers to itself
        if (this.getId().equals(this.getCriteriaType().getStatementId())) {
            return true;
        }
        // Link to the statement id based on criteria
        this.primaryStatement = TLptsFactoryStatement.getStatement(this.getCriteriaType().getStatementId());

        // The array has one slot per foreign index. The local column is resolved by its 1-based
        // position among this statement's selected columns.
        XLptsDBStatementColumnType[] foreignColumns = new XLptsDBStatementColumnType[primaryForeignIndexes.length];
        XLptsDBStatementColumnType localColumn = this.getSelectedColumnByIndex(primaryLocalIndex);
        if (this.primaryStatement != null) {
            int index = 0;
            for (int foreignIndex : primaryForeignIndexes) {
                // Each foreign index is resolved against the primary's selected columns; an index
                // that is out of range leaves a null slot, which the loop below reports.
                foreignColumns[index++] = this.primaryStatement.getSelectedColumnByIndex(foreignIndex);
            }

        } else {
            TLptsLogger.logError("tlptsstatement.setprimary.relation.error", "", null);
            return false;
        }

        // Checks run in order: missing primary, then missing local column, then the first null
        // foreign column. For example, foreign indexes {2, 5} against a primary with three
        // selected columns log "foreign index 5" and return false.
        if (localColumn == null) {
            TLptsLogger.logError("tlptsstatement.setprimary.relation.index.error",
                    "Local index " + primaryLocalIndex, null);
            return false;
        }

        int index = 0;
        for (XLptsDBStatementColumnType c : foreignColumns) {
            if (c == null) {
                TLptsLogger.logError("tlptsstatement.setprimary.relation.index.error",
                        "foreign index " + primaryForeignIndexes[index], null);
                return false;
            }
            index++;
        }

        // Set the criteria up
        TLptsDBStatementCriteriaItemType criteriaItem = new TLptsDBStatementCriteriaItemType();
        // The item keeps the foreign indexes and columns in two lists with matching positions.
        // buildDynamicSql later keeps a primary column only where its current selected position
        // still equals the stored index. The item is appended after any existing criteria items.
        criteriaItem.setColumnItem(localColumn);
        criteriaItem.setOperation(primaryOperation);
        for (int i = 0; i < primaryForeignIndexes.length; i++) {
            criteriaItem.addPrimaryIndexListItem(primaryForeignIndexes[i]);
            criteriaItem.addPrimaryColumnListItem(foreignColumns[i]);
        }
        ((TLptsDBStatementCriteriaType) this.getCriteriaType()).addCriteriaListItem(criteriaItem);

        return true;
    }

    /**
     * Clear the flag for the interrupted state.
     */
    public void clearInterrupted() {
        // Resets the flag so a later execution does not see an old interruption.
        synchronized (interrupted) {
            interrupted = false;
        }
    }

    /**
     * Remove the item with the same id from the upInsDel list.
     *
     * @param item whose id is matched.
     */
    public void removeUpInsDelItem(XLptsDBUpInsDelType item) {

        // Only the first item with an equal id is removed; the break stops iteration right after
        // the list is changed.
        synchronized (upInsDelListItem) {
            for (XLptsDBUpInsDelType i : upInsDelListItem) {
                if (i.getId().equals(item.getId())) {
                    upInsDelListItem.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Add the object. An initial remove of item Id will ensure that the
     * object is unique in the list.
     *
     * @param item to add to list.
     */
    public void addUpInsDelItem(XLptsDBUpInsDelType item) {

        synchronized (upInsDelListItem) {
            // Remove and add run under one lock, so an item with a repeated id replaces the
            // earlier one and moves to the end. buildSql relies on this order, which matches the
            // order of the ? placeholders.
            removeUpInsDelItem(item);
            upInsDelListItem.add(item);
        }
    }

    /**
     * Clear all the upInsDelListItem items.
     */
    public void clearUpInsDelItems() {

        // Empties the list; the UPDATE, INSERT and DELETE branches of buildSql call this before
        // registering items again.
        synchronized (upInsDelListItem) {
            upInsDelListItem.clear();
        }
    }

    /**
     * Add the table item to the list. No detection of duplicates.
     *
     * @param table the table type to add to this statement.
     */
    public void addTableItem(XLptsDBStatementTableType table) {
        synchronized (tableListItem) {
            // Appends without checking ids, so adding the same table twice gives two entries.
            tableListItem.add(table);
        }
    }

    /**
     * Add a new column item to the list. No detection of duplicates.
     *
     * @param column the column type to add to this statement.
     */
    public void addColumnItem(XLptsDBStatementColumnType column) {
        synchronized (columnListItem) {
            // Appends without checking ids; loadTablesByType adds every column of each table
            // through this.
            columnListItem.add(column);
        }
    }

    /**
     * @return Returns the alias.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Replaces the delegate without closing the previous one. Buffered parameters reach a new
     * PreparedStatement only through applyPendingParameters.
     */
    public void setDelegate(Statement delegate) {
        this.delegate = delegate;
    }

    /**
     * @param alias The alias to set.
     */
    public void setAlias(String alias) {
        // Giving an alias always marks the statement customised; setCustomised can change that
        // flag on its own.
        this.alias = alias;
        customised = true;
    }

    /**
     * @return Returns the customised status.
     */
    public boolean isCustomised() {
        return customised;
    }

    /**
     * @param customised The customised to set.
     */
    public void setCustomised(boolean customised) {
        this.customised = customised;
    }

    /**
     * Remove the item defined by the Column object id.
     *
     * @param item to remove based on Id.
     */
    public void removeColumnItem(XLptsDBStatementColumnType item) {

        synchronized (columnListItem) {
            for (XLptsDBStatementColumnType i : columnListItem) {
                // Removes the first column with an equal id and stops, so duplicates after it
                // remain.
                if (i.getId().equals(item.getId())) {
                    columnListItem.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Find the index of the selected column item, in the same order as the
     * columns are set to the result set.
     *
     * @param column parameter whose index we want to get.
     * @return index of parm in list, or 0 for not found.
     */
    public int indexOfSelectedColumn(XLptsDBStatementColumnType column) {

        // Positions are 1-based and compared by id. For example, with selected columns [a, b, c],
        // b gives 2, and a column that is not selected gives 0.
        int index = 1;
        for (XLptsDBStatementColumnType c : getSelectedColumnList()) {
            if (column.getId().equals(c.getId())) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Set the rowSet of this statement.
     *
     * @param rowSet attach the rowSet to this statement.
     */
    public void setRowSet(TLptsRowSet rowSet) {
        // Attaches the row set by reference; no other member of this class sets it.
        this.rowSet = rowSet;
    }

    /**
     * Removes and de-references the instance from the statement.
     *
     * @param tableItem table to remove from array list.
     */
    public void removeTableItem(XLptsDBStatementTableType tableItem) {

        synchronized (tableListItem) {
            for (XLptsDBStatementTableType t : tableListItem) {
                // Removes the first table with an equal id. Its columns stay in columnListItem.
                if (t.getId().equals(tableItem.getId())) {
                    tableListItem.remove(t);
                    return;
                }
            }
        }
    }

    /**
     * Re-apply the buffered parameters through {@link #setObject}, if the
     * SQL statement has been modified.
     */
    public void applyPendingParameters() {
        // Replay happens only when the SQL is marked modified. It iterates a copy because
        // setObject, without a PreparedStatement delegate, removes and re-adds entries in the
        // buffer. With a PreparedStatement, each entry is bound in buffer order and the buffer is
        // kept.
        if (sqlStatementModified) {
            for (PendingParameter parm : new LinkedList<PendingParameter>(pendingParameters)) {
                setObject(parm.index, parm.value, parm.sqlType);
            }
        }
    }

    /**
     * Inner class to hold a buffered parameter.
     */
    private class PendingParameter {
        /**
         * Parameter index being set.
         */
        public int index;
        /**
         * Value to be set for the parameter index.
         */
        public Object value;
        /**
         * SQL type {@link java.sql.Types} of the parameter.
         */
        public int sqlType;
    }

    /**
     * @return the buffered parameter bindings.
     */
    public List<PendingParameter> getPendingParameters() {
        // Returns the live buffer, not a copy; the copy constructor reads it through this.
        return pendingParameters;
    }

    /**
     * Add a table into the list and automatically add all columns of that
     * table also into the list. The type string is also set in the table
     * type object.
     *
     * @param name the fully qualified table name to add to list.
     * @param type the table type to assign to the table.
     */
    private void addTableOfType(String name, String type) {

        // A new table object is created, so its id is new. Its columns are added right after it
        // and linked to that id, which later code uses to tell tables apart.
        TLptsDBStatementTableType table = new TLptsDBStatementTableType(name);
        table.setType(type);
        this.addTableItem(table);
        addColumnsOfTable(table);
    }

    /**
     * Add column types for all the columns of the specified table, with
     * the driver {@link java.sql.Types}. Each column type is linked to the
     * specified table.
     *
     * @param table the table whose columns are added.
     */
    private void addColumnsOfTable(TLptsDBStatementTableType table) {

        List<String> columnNames;
        List<Integer> columnTypes;
        int index = 0;

        // Types and names come from two separate calls and are paired by position. The two lists
        // must be in the same order, and the type list must be at least as long as the name list.
        columnTypes = connection.getColumnTypes(table.getTableName());
        columnNames = connection.getColumnNames(table.getTableName());

        for (String name : columnNames) {
            this.addColumnItem(new TLptsDBStatementColumnType(table.getId(),
                    table.getTableName(),
                    name,
                    columnTypes.get(index)));
            index++;
        }
    }

    /**
     * Build the SQL String based on the specified {@link #typeOfStatement}. The
     * live state of the {@link #tableListItem}, {@link #columnListItem}
     * and {@link #criteriaType} form a key part in perfecting this sql string.
     *
     * @param toDisplay whether the SQL is for display only.
     */
    private String buildSql(boolean toDisplay) {

        // Build and store SQL string
        if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT)) {
            // Select of columns
            String sql = "SELECT ";

            // Each column that is selected and not marked all-selected is written as table.column,
            // with the table name looked up by the column's table id. For example, with back-quote
            // format, t.a becomes `t`.`a`.
            synchronized (columnListItem) {
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (!c.isAllSelected()) {
                        if (c.isSelected()) {
                            sql = sql + quoteIdentifier(this.getTableItemById(c.getTableId()).getTableName() + "." + c.getColumnName()) + ", ";
                        }
                    }
                }
            }
            // No selected columns gives an empty string, which getSqlStatementFormatted treats as
            // no SQL and to which it adds no extension.
            if (sql.endsWith("SELECT ")) {
                return "";
            }
            // Removes the trailing ", " left after the last column.
            sql = sql.substring(0, sql.length() - 2);
            // Append Criteria
            if (this.getCriteriaType().getType() == XLptsDBCriteriaType.NONE
                    || ((TLptsDBStatementCriteriaType) this.getCriteriaType()).getCriteriaListItemSize() == 0) {
                // Select from the selected tables
                sql = sql + " FROM ";
                // NONE criteria, or an empty criteria list, give a plain FROM over every selected
                // table; a JOIN with no items falls back to this too.
                synchronized (tableListItem) {
                    for (XLptsDBStatementTableType t : tableListItem) {
                        if (t.isSelected()) {
                            sql = sql + quoteIdentifier(t.getTableName()) + ", ";
                        }
                    }
                }
                // With no selected tables, the SELECT is returned without a FROM clause.
                if (sql.endsWith("FROM ")) {
                    return sql.substring(0, sql.length() - "FROM ".length());
                }
                sql = sql.substring(0, sql.length() - 2);
            } else {
                // STATIC criteria write FROM, then a WHERE clause. Items missing a table name,
                // column name or operation are skipped entirely. Every written item after the
                // first is preceded by its own connector. For example: WHERE t.a = 5 OR t.b IN
                // ('x', 'y').
                if (this.getCriteriaType().getType() == XLptsDBCriteriaType.STATIC) {
                    // Construct where clause
                    sql = sql + " FROM ";
                    synchronized (tableListItem) {
                        for (XLptsDBStatementTableType t : tableListItem) {
                            if (t.isSelected()) {
                                sql = sql + quoteIdentifier(t.getTableName()) + ", ";
                            }
                        }
                    }
                    if (sql.endsWith("FROM ")) {
                        return sql.substring(0, sql.length() - "FROM ".length());
                    }
                    sql = sql.substring(0, sql.length() - 2);

                    sql = sql + " WHERE ";
                    boolean append = false;
                    for (XLptsDBStatementCriteriaItemType c : this.getCriteriaType().getCriteriaListItem()) {
                        if (c.getColumnItem().getTableName() != null && c.getColumnItem().getColumnName() != null && c.getOperation() != null) {
                            if (append) {
                                if (c.isAndConnector()) {
                                    sql = sql + " AND ";
                                } else {
                                    sql = sql + " OR ";
                                }
                            }
                            append = true;

                            sql = sql + quoteIdentifier(c.getColumnItem().getTableName() + "." + c.getColumnItem().getColumnName());

                            sql = sql + " " + c.getOperation() + " ";

                            // Values come from the item's static strings. Numeric SQL types go
                            // through numericLiteral and all others through stringLiteral, and an
                            // empty string is always written as ''.
                            if (((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() > 0) {
                                // IN writes every static value inside parentheses and removes the
                                // last ", ".
                                if (c.getOperation().equals("IN")) {
                                    sql = sql + "(";
                                    for (String r : c.getStaticStringListItem()) {
                                        if (!r.isEmpty()) {
                                            if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                                sql = sql + numericLiteral(r) + ", ";
                                            } else {
                                                sql = sql + stringLiteral(r) + ", ";
                                            }
                                        } else {
                                            sql = sql + stringLiteral(r) + ", ";
                                        }
                                    }
                                    sql = sql.substring(0, sql.length() - 2);
                                    sql = sql + ")";
                                } else if (c.getOperation().equals("BETWEEN")) {
                                    // BETWEEN writes its two values joined by AND, for example 1
                                    // AND 10, once the trailing " AND " is removed.
                                    if (((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() == 2) {
                                        for (String r : c.getStaticStringListItem()) {
                                            if (!r.isEmpty()) {
                                                if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                                    sql = sql + numericLiteral(r) + " AND ";
                                                } else {
                                                    sql = sql + stringLiteral(r) + " AND ";
                                                }
                                            } else {
                                                sql = sql + stringLiteral(r) + " AND ";
                                            }
                                        }
                                    }
                                    sql = sql.substring(0, sql.length() - " AND ".length());
                                } else {
                                    // Any other operation uses exactly one value. In this branch
                                    // BIT and BOOLEAN are also treated as numeric, so true stays
                                    // unquoted.
                                    if (((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() == 1) {
                                        for (String r : c.getStaticStringListItem()) {
                                            if (!r.isEmpty()) {
                                                if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIT) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                                    sql = sql + numericLiteral(r);
                                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BOOLEAN) {
                                                    sql = sql + numericLiteral(r);
                                                } else {
                                                    sql = sql + stringLiteral(r);
                                                }
                                            } else {
                                                sql = sql + stringLiteral(r);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Removes a dangling connector, or the whole WHERE when no item was written.
                    if (sql.endsWith(" AND ")) {
                        sql = sql.substring(0, sql.length() - " AND ".length());
                    }
                    if (sql.endsWith(" OR ")) {
                        sql = sql.substring(0, sql.length() - " OR ".length());
                    }
                    if (sql.endsWith("WHERE ")) {
                        sql = sql.substring(0, sql.length() - "WHERE ".length());
                    }
                } else if (this.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {

                    // DYNAMIC criteria take the SELECT list built so far and add FROM and WHERE
                    // from the primary statement link.
                    return buildDynamicSql(sql, toDisplay);

                } else if (this.getCriteriaType().getType() == XLptsDBCriteriaType.JOIN) {
                    // JOIN ignores table selection. FROM starts with the left table of the first
                    // item that has both tables. Each such item then adds its join type, JOIN and
                    // the right table, followed by an ON or USING clause. Items missing either
                    // table are skipped.
                    boolean firstJoin = true;
                    // Left Join
                    sql = sql + " FROM ";

                    for (XLptsDBStatementCriteriaItemType c : this.getCriteriaType().getCriteriaListItem()) {
                        if (c.getJoinLeftTable() == null || c.getJoinRightTable() == null) {
                            // skip
                            continue;
                        }
                        if (firstJoin) {
                            sql = sql + quoteIdentifier(c.getJoinLeftTable().getTableName());
                        }
                        firstJoin = false;
                        sql = sql + " " + c.getJoinType().value() + " " + "JOIN " + quoteIdentifier(c.getJoinRightTable().getTableName()) + " ";
                        if (c.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
                            sql = sql + buildOnClause(c);
                        } else if (c.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                            sql = sql + buildUsingClause(c);
                        }
                    }

                    // JOIN results get no cleanup, so any spaces inside are kept as built.
                    return sql;
                }
            }
            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.CREATE)) {
            String sql = "";
            // No table, or an empty table name, gives an empty string.
            if (this.getCreateRootItem().getTable() == null
                    || this.getCreateRootItem().getTable().getTable() == null
                    || this.getCreateRootItem().getTable().getTable().equals("")) {
                // Do nothing as there is no table to create!
                return sql;
            }

            // Build create string for all of the columns.
            sql = sql + "CREATE ";

            // A temporary table gets GLOBAL or LOCAL when that is set, then TEMPORARY.
            if (this.getCreateRootItem().getTable().getTemporary().isTemporary()) {
                if (this.getCreateRootItem().getTable().getTemporary().getGlobalLocal().getGlobalLocal()
                        == XLptsDBCreateStatementTableGlobalLocalType.GLOBAL) {
                    sql = sql + "GLOBAL ";
                } else if (this.getCreateRootItem().getTable().getTemporary().getGlobalLocal().getGlobalLocal()
                        == XLptsDBCreateStatementTableGlobalLocalType.LOCAL) {
                    sql = sql + "LOCAL ";
                }
                sql = sql + "TEMPORARY ";
            }
            // The table name is quoted with the statement's current format.
            sql = sql + "TABLE " + quoteIdentifier(this.getCreateRootItem().getTable().getTable()) + " ";

            // Append the column details
            if (((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getColumnListSize() > 0
                    || ((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getConstraintTypeListSize() > 0
                    || this.getCreateRootItem().getTable().getTemporary().isTemporary()) {
                // The column parentheses open when there are columns or table constraints, or when
                // the table is temporary, because ON COMMIT must also sit inside them.
                sql = sql + "( ";
                // Columns with an empty name are skipped.
                if (((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getColumnListSize() > 0) {
                    for (XLptsDBCreateStatementColumnType c : ((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getColumnList()) {
                        if (!c.getColumn().equals("")) {
                            String defaultValue = "";

                            sql = sql + quoteIdentifier(c.getColumn()) + " ";

                            // Types in this group get the type name and an optional size such as
                            // (20) or (10,2), and their default value is wrapped in single quotes.
                            // For example, VARCHAR with size1 "20" and default "x" becomes name
                            // VARCHAR (20) DEFAULT 'x'.
                            if (c.getSqlType().getSqlType() == Types.DATE
                                    || c.getSqlType().getSqlType() == Types.BINARY
                                    || c.getSqlType().getSqlType() == Types.VARBINARY
                                    || c.getSqlType().getSqlType() == Types.BLOB
                                    || c.getSqlType().getSqlType() == Types.CHAR
                                    || c.getSqlType().getSqlType() == Types.BIT
                                    || c.getSqlType().getSqlType() == Types.CLOB
                                    || c.getSqlType().getSqlType() == Types.DATALINK
                                    || c.getSqlType().getSqlType() == Types.TIME
                                    || c.getSqlType().getSqlType() == Types.VARCHAR
                                    || c.getSqlType().getSqlType() == Types.ARRAY
                                    || c.getSqlType().getSqlType() == Types.LONGNVARCHAR
                                    || c.getSqlType().getSqlType() == Types.LONGVARBINARY
                                    || c.getSqlType().getSqlType() == Types.LONGVARCHAR
                                    || c.getSqlType().getSqlType() == Types.BOOLEAN
                                    || c.getSqlType().getSqlType() == Types.DISTINCT
                                    || c.getSqlType().getSqlType() == Types.JAVA_OBJECT
                                    || c.getSqlType().getSqlType() == Types.NULL
                                    || c.getSqlType().getSqlType() == Types.TIMESTAMP
                                    || c.getSqlType().getSqlType() == Types.OTHER
                                    || c.getSqlType().getSqlType() == Types.REF
                                    || c.getSqlType().getSqlType() == 94
                                    || c.getSqlType().getSqlType() == Types.STRUCT
                                    || c.getSqlType().getSqlType() == Types.NCHAR
                                    || c.getSqlType().getSqlType() == Types.NCLOB
                                    || c.getSqlType().getSqlType() == Types.NVARCHAR
                                    || c.getSqlType().getSqlType() == Types.ROWID
                                    || c.getSqlType().getSqlType() == Types.SQLXML) {
                                sql = sql + TLptsFactoryStatement.getSqlTypeStringCapital(c.getSqlType().getSqlType()) + " ";
                                if (!c.getSizes().getSize1().equals("")) {
                                    sql = sql + "(" + c.getSizes().getSize1();
                                    if (c.getSizes().getSize2() != null && !c.getSizes().getSize2().equals("")) {
                                        sql = sql + "," + c.getSizes().getSize2();
                                    }
                                    sql = sql + ") ";
                                }
                                defaultValue = defaultValue + "'" + c.getDefault().getDefault() + "'";
                            }
                            // Numeric types get the same name and size text, but the default is
                            // written unquoted. A type in neither group gets no type text and an
                            // empty default value.
                            if (c.getSqlType().getSqlType() == Types.DOUBLE
                                    || c.getSqlType().getSqlType() == Types.DECIMAL
                                    || c.getSqlType().getSqlType() == Types.INTEGER
                                    || c.getSqlType().getSqlType() == Types.FLOAT
                                    || c.getSqlType().getSqlType() == Types.NUMERIC
                                    || c.getSqlType().getSqlType() == Types.REAL
                                    || c.getSqlType().getSqlType() == Types.SMALLINT
                                    || c.getSqlType().getSqlType() == Types.TINYINT
                                    || c.getSqlType().getSqlType() == Types.BIGINT) {
                                sql = sql + TLptsFactoryStatement.getSqlTypeStringCapital(c.getSqlType().getSqlType()) + " ";
                                if (!c.getSizes().getSize1().equals("")) {
                                    sql = sql + "(" + c.getSizes().getSize1();
                                    if (!c.getSizes().getSize2().equals("")) {
                                        sql = sql + "," + c.getSizes().getSize2();
                                    }
                                    sql = sql + ") ";
                                }
                                defaultValue = defaultValue + c.getDefault().getDefault();
                            }

                            // Column constraints are written in list order. NOT NULL and UNIQUE
                            // are written as their value text. REFERENCES gets an optional
                            // CONSTRAINT name, the referenced table and column, and ON UPDATE or
                            // ON DELETE unless either is NO_ACTION. Any other constraint is
                            // written only when it has a name or text, or is PRIMARY_KEY.
                            if (((TLptsDBCreateStatementColumnType) c).getConstraintTypeListSize() > 0) {
                                for (XLptsDBCreateColumnConstraintType ct : c.getConstraintTypeList()) {
                                    if (ct.getConstraintType() == XLptsDBCreateColumnConstraintParameterType.NOT_NULL
                                            || ct.getConstraintType() == XLptsDBCreateColumnConstraintParameterType.UNIQUE) {
                                        sql = sql + ct.getConstraintType().value() + " ";
                                    } else if (ct.getConstraintType() == XLptsDBCreateColumnConstraintParameterType.REFERENCES) {
                                        if (!ct.getName().equals("")) {
                                            sql = sql + "CONSTRAINT " + ct.getName() + " ";
                                        }
                                        sql = sql + ct.getConstraintType().value() + " " + quoteIdentifier(ct.getTable()) + " (" + quoteIdentifier(ct.getColumn()) + ") ";
                                        if (ct.getOnUpdate() != XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION) {
                                            sql = sql + "ON UPDATE " + ct.getOnUpdate().value() + " ";
                                        }
                                        if (ct.getOnDelete() != XLptsDBCreateColumnConstraintOnDeleteUpdateType.NO_ACTION) {
                                            sql = sql + "ON DELETE " + ct.getOnDelete().value() + " ";
                                        }
                                    } else if (!ct.getName().equals("")
                                            || !ct.getConstraint().equals("")
                                            || ct.getConstraintType() == XLptsDBCreateColumnConstraintParameterType.PRIMARY_KEY) {
                                        if (!ct.getName().equals("")) {
                                            sql = sql + "CONSTRAINT " + ct.getName() + " " + ct.getConstraintType().value() + " ";
                                            if (!ct.getConstraint().equals("")) {
                                                sql = sql + ct.getConstraint() + " ";
                                            }
                                        } else {
                                            sql = sql + ct.getConstraintType().value() + " ";
                                            if (!ct.getConstraint().equals("")) {
                                                sql = sql + " " + ct.getConstraint() + " ";
                                            }
                                        }
                                    }
                                }
                            }

                            // DEFAULT and COLLATE follow the constraints, and every written column
                            // ends with ", ".
                            if (!c.getDefault().getDefault().equals("")) {
                                sql = sql + "DEFAULT " + defaultValue + " ";
                            }
                            if (!c.getCollate().getCollate().equals("")) {
                                sql = sql + "COLLATE " + c.getCollate().getCollate() + " ";
                            }

                            sql = sql + ", ";

                        } else {
                            continue;
                        }
                    }
                    // Removes the separator after the last column.
                    if (sql.endsWith(", ")) {
                        sql = sql.substring(0, sql.length() - ", ".length());
                    }

                }

                // Table constraints with neither a name nor text are skipped. Every written one
                // starts with a comma, because it follows the column list. FOREIGN_KEY constraints
                // that have references text get REFERENCES and that text.
                if (((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getConstraintTypeListSize() > 0) {
                    for (XLptsDBCreateTableConstraintType ct : ((TLptsDBCreateStatementTableType) this.getCreateRootItem().getTable()).getConstraintTypeList()) {
                        if (ct.getName().equals("") && ct.getConstraint().equals("")) {
                            continue;
                        }
                        if (!ct.getName().equals("")) {
                            sql = sql + ",CONSTRAINT " + ct.getName() + " " + ct.getConstraintType().value() + " ";
                            if (!ct.getConstraint().equals("")) {
                                sql = sql + ct.getConstraint() + " ";
                            }
                        } else {
                            sql = sql + ", " + ct.getConstraintType().value() + " ";
                            if (!ct.getConstraint().equals("")) {
                                sql = sql + ct.getConstraint() + " ";
                            }
                        }
                        if (!ct.getReferences().equals("")) {
                            if (ct.getConstraintType() == XLptsDBCreateTableConstraintParameterType.FOREIGN_KEY) {
                                sql = sql + "REFERENCES " + ct.getReferences() + " ";
                            }
                        }
                    }
                }

                // A temporary table gets ON COMMIT, its commit type and ROWS inside the
                // parentheses.
                if (this.getCreateRootItem().getTable().getTemporary().isTemporary()) {
                    sql = sql + "ON COMMIT " + this.getCreateRootItem().getTable().getCommitType().getCommitType().toString() + " " + "ROWS";
                }

                // Closes the parenthesis opened for columns and constraints.
                sql = sql + ") ";
            }
            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.UPDATE)) {
            // Clear the upInsDel list and recreate it from the column parameters.
            this.clearUpInsDelItems();
            // Items are registered again from the column parameters on every build. Their order in
            // the upInsDel list is the order of the ? placeholders that bind them.
            String sql = "";
            String tableId = "";
            synchronized (tableListItem) {
                // Only the first selected table is used, and its id selects the columns below.
                for (XLptsDBStatementTableType t : tableListItem) {
                    if (t.isSelected()) {
                        tableId = t.getId();
                        sql = sql + "UPDATE " + quoteIdentifier(t.getTableName()) + " ";
                        break;
                    }
                }
            }

            if (sql.endsWith("UPDATE ")) {
                sql = sql.substring(0, sql.length() - "UPDATE ".length());
            }
            sql = sql + "SET ";

            // A column whose parameter item is a Set type with a source other than NONE becomes
            // col = ? and its item is registered. Columns follow columnListItem order.
            synchronized (columnListItem) {
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        if (c.getUpInsDelParameterItem() != null) {
                            if (c.getUpInsDelParameterItem() instanceof TLptsDBUpInsDelSetType) {
                                if (!c.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                                    sql = sql + quoteIdentifier(c.getColumnName()) + " = ";
                                    sql = sql + "?, ";
                                    this.addUpInsDelItem(c.getUpInsDelParameterItem());
                                }
                            }
                        }
                    }
                }
            }
            // Without any SET column there is nothing to update, so the result is empty.
            if (sql.endsWith("SET ")) {
                return "";
            }
            // The last ", " is replaced by a single space before WHERE.
            if (sql.endsWith(", ")) {
                sql = sql.substring(0, sql.length() - ", ".length()) + " ";
            }

            // Where-type items add conditions, each connector written before every condition after
            // the first. BETWEEN adds a second placeholder but registers only one item. Example:
            // UPDATE t SET a = ? WHERE b  = ? AND c  BETWEEN ? AND ?, with two spaces after each
            // column name.
            sql = sql + "WHERE ";
            synchronized (columnListItem) {
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        if (c.getUpInsDelParameterItem() != null) {
                            if (c.getUpInsDelParameterItem() instanceof TLptsDBUpInsDelWhereType) {
                                if (!c.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                                    if (((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).isAndConnector() && !sql.endsWith("WHERE ")) {
                                        sql = sql + "AND ";
                                    } else if (!((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).isAndConnector() && !sql.endsWith("WHERE ")) {
                                        sql = sql + "OR ";
                                    }
                                    sql = sql + quoteIdentifier(c.getColumnName()) + "  "
                                            + ((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).getOperation() + " ";
                                    this.addUpInsDelItem(c.getUpInsDelParameterItem());
                                    // If BETWEEN, add the second parameter placeholder
                                    sql = sql + "? ";
                                    if (((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).getOperation().equals("BETWEEN")) {
                                        sql = sql + "AND ? ";
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no conditions, WHERE is removed and the UPDATE covers every row of the table.
            if (sql.endsWith("WHERE ")) {
                sql = sql.substring(0, sql.length() - "WHERE ".length());
            }
            if (sql.endsWith("AND ")) {
                sql = sql.substring(0, sql.length() - "AND ".length());
            }
            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.INSERT)) {
            // Items are rebuilt on every build, in the same order as the column list and the ?
            // values.
            this.clearUpInsDelItems();

            String sql = "";
            String tableId = "";
            String values = "";
            synchronized (tableListItem) {
                for (XLptsDBStatementTableType t : tableListItem) {
                    if (t.isSelected()) {
                        tableId = t.getId();
                        // Only the first selected table is used.
                        sql = sql + "INSERT INTO " + quoteIdentifier(t.getTableName()) + " ";
                        break;
                    }
                }
            }

            // No selected table gives an empty string.
            if (sql.endsWith("INSERT INTO ")) {
                return "";
            }

            sql = sql + "( ";
            // Each column with an active Set item adds its name and a matching ? to two parallel
            // lists, so positions line up.
            synchronized (columnListItem) {
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        if (c.getUpInsDelParameterItem() != null) {
                            if (c.getUpInsDelParameterItem() instanceof TLptsDBUpInsDelSetType) {
                                if (!c.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                                    sql = sql + quoteIdentifier(c.getColumnName()) + ", ";
                                    this.addUpInsDelItem(c.getUpInsDelParameterItem());
                                    values = values + "?, ";
                                }
                            }
                        }
                    }
                }
            }
            // No columns to insert gives an empty string.
            if (sql.endsWith("( ")) {
                return "";
            }
            if (sql.endsWith(", ")) {
                sql = sql.substring(0, sql.length() - ", ".length());
            }
            if (values.endsWith(", ")) {
                values = values.substring(0, values.length() - ", ".length());
            }
            // Joins the two lists, for example INSERT INTO t ( a, b ) VALUES ( ?, ? ).
            sql = sql + " ) VALUES ( " + values + " )";
            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.DELETE)) {
            // Items are rebuilt on every build; only Where-type items apply to DELETE.
            this.clearUpInsDelItems();

            String sql = "";
            String tableId = "";
            synchronized (tableListItem) {
                for (XLptsDBStatementTableType t : tableListItem) {
                    if (t.isSelected()) {
                        tableId = t.getId();
                        // Only the first selected table is used.
                        sql = sql + "DELETE FROM " + quoteIdentifier(t.getTableName()) + " ";
                        break;
                    }
                }
            }

            // Conditions follow the same rules as the UPDATE WHERE clause, including a second
            // placeholder for BETWEEN.
            sql = sql + "WHERE ";
            synchronized (columnListItem) {
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        if (c.getUpInsDelParameterItem() != null) {
                            if (c.getUpInsDelParameterItem() instanceof TLptsDBUpInsDelWhereType) {
                                if (!c.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                                    if (((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).isAndConnector() && !sql.endsWith("WHERE ")) {
                                        sql = sql + "AND ";
                                    } else if (!((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).isAndConnector() && !sql.endsWith("WHERE ")) {
                                        sql = sql + "OR ";
                                    }
                                    sql = sql + quoteIdentifier(c.getColumnName()) + "  "
                                            + ((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).getOperation() + " ";
                                    this.addUpInsDelItem(c.getUpInsDelParameterItem());
                                    // If BETWEEN, add the second parameter placeholder
                                    sql = sql + "? ";
                                    if (((TLptsDBUpInsDelWhereType) c.getUpInsDelParameterItem()).getOperation().equals("BETWEEN")) {
                                        sql = sql + "AND ? ";
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A DELETE without any condition is never built, so the result is empty; this differs
            // from UPDATE, which drops WHERE.
            if (sql.endsWith("WHERE ")) {
                return "";
            }

            if (sql.endsWith("AND ")) {
                sql = sql.substring(0, sql.length() - "AND ".length());
            }

            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.UPDATE_SOURCE)
                || this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.DELETE_SOURCE)) {

            // Unlike UPDATE, INSERT and DELETE, this loop has no break, so the last selected table
            // wins.
            String tableName = "";
            String tableId = "";
            String sql = "SELECT ";
            synchronized (tableListItem) {
                for (XLptsDBStatementTableType t : tableListItem) {
                    if (t.isSelected()) {
                        tableName = t.getTableName();
                        tableId = t.getId();
                    }
                }
            }

            // No selected table gives an empty string.
            if (tableId.isEmpty()) {
                return "";
            }
            // Every column of that table is selected with its qualified name. Its parameter item
            // gets the column's 1-based position in this SELECT and is registered. The list is not
            // cleared first, so earlier items stay unless replaced by id.
            synchronized (columnListItem) {
                int index = 1;
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        sql = sql + quoteIdentifier(c.getTableName() + "." + c.getColumnName()) + ", ";
                        if (c.getUpInsDelParameterItem() != null) {
                            c.getUpInsDelParameterItem().setColumnIndex(index);
                            this.addUpInsDelItem(c.getUpInsDelParameterItem());
                        }
                        index++;
                    }
                }
            }
            if (sql.endsWith("SELECT ")) {
                return "";
            }
            sql = sql.substring(0, sql.length() - 2);

            sql = sql + " FROM " + quoteIdentifier(tableName);

            if (sql.endsWith("FROM ")) {
                return "";
            }

            // WHERE expression.
            sql = sql + " WHERE ";
            // The WHERE clause comes from every registered Where item, earlier ones included.
            // UPDATE_SOURCE wraps an IN placeholder as ( ? ), while DELETE_SOURCE writes a bare ?.
            // BETWEEN adds AND ? in both.
            for (XLptsDBUpInsDelType t : this.getUpInsDelListItem()) {
                if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.UPDATE_SOURCE)) {
                    if (t instanceof TLptsDBUpInsDelWhereType) {
                        if (!t.getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                            if (((TLptsDBUpInsDelWhereType) t).isAndConnector() && !sql.endsWith("WHERE ")) {
                                sql = sql + "AND ";
                            } else if (!((TLptsDBUpInsDelWhereType) t).isAndConnector() && !sql.endsWith("WHERE ")) {
                                sql = sql + "OR ";
                            }
                            sql = sql + quoteIdentifier(t.getTableName() + "." + t.getColumnName()) + " "
                                    + ((TLptsDBUpInsDelWhereType) t).getOperation();
                            if (((TLptsDBUpInsDelWhereType) t).getOperation().equals("IN")) {
                                sql = sql + " ( ? ) ";
                            } else {
                                sql = sql + " ? ";
                            }
                            // If BETWEEN, add the second parameter placeholder
                            if (((TLptsDBUpInsDelWhereType) t).getOperation().equals("BETWEEN")) {
                                sql = sql + "AND ? ";
                            }
                        }
                    }
                } else {
                    if (t instanceof TLptsDBUpInsDelWhereType) {
                        if (!t.getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
                            if (((TLptsDBUpInsDelWhereType) t).isAndConnector() && !sql.endsWith("WHERE ")) {
                                sql = sql + "AND ";
                            } else if (!((TLptsDBUpInsDelWhereType) t).isAndConnector() && !sql.endsWith("WHERE ")) {
                                sql = sql + "OR ";
                            }
                            sql = sql + quoteIdentifier(t.getTableName() + "." + t.getColumnName()) + " "
                                    + ((TLptsDBUpInsDelWhereType) t).getOperation() + " ? ";
                            // If BETWEEN, add the second parameter placeholder
                            if (((TLptsDBUpInsDelWhereType) t).getOperation().equals("BETWEEN")) {
                                sql = sql + "AND ? ";
                            }
                        }
                    }
                }
            }
            // Without conditions the source query is not built, so the result is empty.
            if (sql.endsWith("WHERE ")) {
                return "";
            }

            // Removes a trailing connector left after the last condition.
            if (sql.endsWith("AND ")) {
                sql = sql.substring(0, sql.length() - "AND ".length());
            }
            if (sql.endsWith("OR ")) {
                sql = sql.substring(0, sql.length() - "OR ".length());
            }

            return sql;
        } else if (this.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.INSERT_SOURCE)) {
            // As in UPDATE_SOURCE, the last selected table wins.
            String tableName = "";
            String tableId = "";
            String sql = "SELECT ";
            synchronized (tableListItem) {
                for (XLptsDBStatementTableType t : tableListItem) {
                    if (t.isSelected()) {
                        tableName = t.getTableName();
                        tableId = t.getId();
                    }
                }
            }
            // No selected table gives an empty string.
            if (tableId.isEmpty()) {
                return "";
            }
            synchronized (columnListItem) {

                // Bare column names are written and each parameter item gets its 1-based position;
                // for example, two columns give SELECT a, b FROM t with positions 1 and 2.
                int index = 1;
                for (XLptsDBStatementColumnType c : columnListItem) {
                    if (c.getTableId().equals(tableId)) {
                        // No fully qualified names here!
                        sql = sql + quoteIdentifier(c.getColumnName()) + ", ";
                        if (c.getUpInsDelParameterItem() != null) {
                            c.getUpInsDelParameterItem().setColumnIndex(index);
                            this.addUpInsDelItem(c.getUpInsDelParameterItem());
                        }
                        index++;
                    }
                }
            }

            if (sql.endsWith(", ")) {
                sql = sql.substring(0, sql.length() - ", ".length());
            }

            // INSERT_SOURCE has no WHERE clause; every row of the table is read.
            sql = sql + " FROM " + quoteIdentifier(tableName);

            if (sql.endsWith("FROM ")) {
                return "";
            }

            return sql;
        } else {
            // Do nothing as there is nothing to build!
            return "";
        }
    }

    /**
     * Resolve and find the top-most parent query, if there is one. If it is
     * a dynamic type, then ensure that the criteria statementId does not equal
     * the statement id to prevent infinite recursion.
     *
     * @param statement be the statement
     * @return the SQLStatement type that represents the top-most parent
     * statement, via the getCriteria().getStatement() id value. If there is no
     * statement id, then this is the top query.
     */
    private TLptsStatement resolveTopPrimary(TLptsStatement statement) {
        // Recursion stops at a statement whose criteria are not DYNAMIC, point at its own id, or
        // name an id the factory does not know; that statement is returned.
        TLptsStatement stat;
        if (statement.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
            if (!statement.getId().equals(statement.getCriteriaType().getStatementId())) {
                stat = TLptsFactoryStatement.getStatement(statement.getCriteriaType().getStatementId());
                if (stat != null) {
                    return resolveTopPrimary(stat);
                } else {
                    return statement;
                }
            } else {
                return statement;
            }
        } else {
            return statement;
        }
    }

    /**
     * Take a list of columns and return them if they all belong to the same
     * table as the first one.
     *
     * @param list list of columns to return same group from.
     * @return the <b>list</b> columns, or an empty list if they belong to
     * different tables.
     */
    private List<XLptsDBStatementColumnType> filterSameTableColumns(List<XLptsDBStatementColumnType> list) {

        // Returns every column when all share the first column's table id, and an empty list as
        // soon as one differs. For example, [t1.a, t1.b] gives both, while [t1.a, t2.b] gives
        // none. An empty list, a null first entry or a null table id also give an empty list.
        List<XLptsDBStatementColumnType> sub = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        if (!list.isEmpty() && list.get(0) != null && list.get(0).getTableId() != null) {
            synchronized (list) {
                for (XLptsDBStatementColumnType c : list) {
                    if (list.get(0).getTableId().equals(c.getTableId())) {
                        sub.add(c);
                    } else {
                        sub.clear();
                        return sub;
                    }
                }
            }
        }
        return sub;
    }

    /**
     * Build the ON expression string based on the criteria join item.
     *
     * @param join the join criteria item type with onList.
     * @return the ON expression or empty if not built.
     */
    private String buildOnClause(XLptsDBStatementCriteriaItemType join) {

        String from;
        String to;

        // A join item with no ON entries yields no ON text.
        if (join.getJoinOnListItem().isEmpty()) {
            return "";
        }

        // Each ON entry builds a left part (column and operation) and a right part from its target
        // columns. For example, t1.id = t2.id gives " ON t1.id = t2.id " after the trailing
        // connector is removed.
        String sql = " ON ";
        for (XLptsDBStatementJoinType joinItem : join.getJoinOnListItem()) {
            from = "";
            to = "";
            from = from + quoteIdentifier(joinItem.getFromColumn().getTableName() + "." + joinItem.getFromColumn().getColumnName())
                    + " " + joinItem.getOperation() + " ";
            // IN wraps the target columns in parentheses, separated by commas.
            if (joinItem.getOperation().equals("IN")) {
                to = to + "(";
            }
            if (!joinItem.getToColumnListItem().isEmpty()) {
                // Target columns from mixed tables are dropped, leaving the right part empty, or
                // "() " for IN, which is removed below. An entry with an empty right part is left
                // out.
                for (XLptsDBStatementColumnType toColumn : filterSameTableColumns(joinItem.getToColumnListItem())) {
                    if (joinItem.getOperation().equals("BETWEEN")) {
                        to = to + quoteIdentifier(toColumn.getTableName() + "." + toColumn.getColumnName()) + " AND ";
                    } else if (joinItem.getOperation().equals("IN")) {
                        to = to + quoteIdentifier(toColumn.getTableName() + "." + toColumn.getColumnName()) + ", ";
                    } else {
                        to = to + quoteIdentifier(toColumn.getTableName() + "." + toColumn.getColumnName()) + " ";
                    }
                }
            }
            // BETWEEN targets are joined with AND; the last " AND " becomes a space.
            if (joinItem.getOperation().equals("BETWEEN") && to.endsWith(" AND ")) {
                to = to.substring(0, to.length() - " AND ".length()) + " ";
            }
            if (joinItem.getOperation().equals("IN")) {
                if (to.endsWith(", ")) {
                    to = to.substring(0, to.length() - ", ".length());
                }
                to = to + ") ";
            }
            // An IN with no usable targets becomes empty, so the entry is skipped by the check
            // below.
            if (to.endsWith("() ")) {
                to = to.substring(0, to.length() - "() ".length());
            }
            // Every entry is followed by its connector, and only the trailing one is removed
            // afterwards.
            if (!from.equals("") && !to.equals("")) {
                sql = sql + from + to;
                if (joinItem.isIsAndConnector()) {
                    sql = sql + " AND ";
                } else {
                    sql = sql + " OR ";
                }
            }
        }
        if (sql.endsWith(" AND ")) {
            sql = sql.substring(0, sql.length() - " AND ".length());
        }
        if (sql.endsWith(" OR ")) {
            sql = sql.substring(0, sql.length() - " OR ".length());
        }

        return sql;
    }

    /**
     * Build the USING expression string based on the criteria join item.
     *
     * @param parm the join criteria item type with the using column list.
     * @return the USING expression or empty if not built.
     */
    private String buildUsingClause(XLptsDBStatementCriteriaItemType parm) {

        // Unnamed columns are skipped. For example, columns a and b give " USING (a, b)", and none
        // give an empty string.
        String sql = " USING (";
        for (XLptsDBStatementColumnType c : parm.getJoinUsingColumnListItem()) {
            if (c.getColumnName() != null) {
                sql = sql + quoteIdentifier(c.getColumnName()) + ", ";
            }
        }
        if (sql.endsWith(", ")) {
            sql = sql.substring(0, sql.length() - ", ".length());
            sql = sql + ")";
        }
        if (sql.endsWith(" USING (")) {
            sql = sql.substring(0, sql.length() - " USING (".length());
        }
        return sql;
    }

    /**
     * Get the quote string for the current sql string format.
     *
     * @param closing whether this is a closing character of the type.
     * @return the string to delimit a column for instance.
     */
    private String getQuote(boolean closing) {

        // Double and back quotes use the same mark on both sides. Square brackets differ for
        // opening and closing. Any other character gives an empty string.
        if (sqlStringFormat.getCharacter() == XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE) {
            return "\"";
        } else if (sqlStringFormat.getCharacter() == XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE) {
            return "`";
        } else if (sqlStringFormat.getCharacter() == XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET) {
            if (closing) {
                return "]";
            }
            return "[";
        }
        return "";
    }

    /**
     * Add delimiters depending on the format type specified.
     *
     * @param identifier the string to wrap in delimiter.
     * @return the value.
     */
    private String quoteIdentifier(String identifier) {

        // NONE returns the name unchanged. QUOTES_FULL wraps the whole text, so t.a becomes "t.a".
        // QUOTES_BOTH_HALF splits at the last dot, so dbo.t.a becomes [dbo.t].[a] for brackets.
        // QUOTES_SECOND_HALF quotes only the part after the last dot, so t.a becomes t."a". Any
        // other format leaves the name unchanged.
        if (sqlStringFormat.getCharacter() == XLptsDBSqlStringFormatCharacter.NONE) {
            return identifier;
        } else if (sqlStringFormat.getFormat() == XLptsDBSqlStringFormat.QUOTES_FULL) {
            return getQuote(false) + identifier + getQuote(true);
        } else if (sqlStringFormat.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) {
            int extension;
            if ((extension = identifier.lastIndexOf(".")) == -1) {
                return getQuote(false) + identifier + getQuote(true);
            } else {
                String sql = getQuote(false) + identifier.substring(0, extension) + getQuote(true) + ".";
                sql = sql + getQuote(false) + identifier.substring(extension + 1) + getQuote(true);
                return sql;
            }
        } else if (sqlStringFormat.getFormat() == XLptsDBSqlStringFormat.QUOTES_SECOND_HALF) {
            int extension;
            if ((extension = identifier.lastIndexOf(".")) == -1) {
                return getQuote(false) + identifier + getQuote(true);
            } else {
                String sql = identifier.substring(0, extension + 1);
                sql = sql + getQuote(false);
                sql = sql + identifier.substring(extension + 1);
                sql = sql + getQuote(true);
                return sql;
            }
        }
        return identifier;
    }

    /**
     * Derive a dynamic sql string, based on the current properties of the
     * tables and criteria.
     *
     * @param sql       the sql string with the select statement
     *                  in it.
     * @param toDisplay whether this is to be displayed, or used to execute.
     * @return the correct sql string
     */
    private String buildDynamicSql(String sql, boolean toDisplay) {

        // The primary's title is used only to label values in display text; for execution each
        // linked value becomes a ? placeholder.
        String primaryTitle = "";
        XLptsDBStatementType primary = TLptsFactoryStatement.getStatement(this.getCriteriaType().getStatementId());
        if (primary != null) {
            primaryTitle = primary.getTitle();
        }

        // FROM lists every selected table. With none selected, the SELECT is returned without FROM
        // and without criteria.
        sql = sql + " FROM ";
        synchronized (tableListItem) {
            for (XLptsDBStatementTableType t : tableListItem) {
                if (t.isSelected()) {
                    sql = sql + quoteIdentifier(t.getTableName()) + ", ";
                }
            }
        }
        if (sql.endsWith("FROM ")) {
            if (sql.endsWith("FROM ")) {
                return sql.substring(0, sql.length() - "FROM ".length());
            }
            return sql;
        }
        sql = sql.substring(0, sql.length() - 2);

        sql = sql + " WHERE ";
        // A connector is written before every criteria item after the first.
        boolean append = false;
        for (XLptsDBStatementCriteriaItemType c : this.getCriteriaType().getCriteriaListItem()) {
            if (append) {
                if (c.isAndConnector()) {
                    sql = sql + " AND ";
                } else {
                    sql = sql + " OR ";
                }
            }
            append = true;
            if (c.getColumnItem().getTableName() != null && c.getColumnItem().getColumnName() != null && c.getOperation() != null) {
                sql = sql + quoteIdentifier(c.getColumnItem().getTableName() + "." + c.getColumnItem().getColumnName());

                sql = sql + " " + c.getOperation() + " ";

                // An item needs primary columns or static strings. Without either, it compares
                // against '' unless the operation is IS NULL or IS NOT NULL.
                if (((TLptsDBStatementCriteriaItemType) c).getPrimaryColumnListItemSize() > 0
                        || ((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() > 0) {
                    // The index list decides where each IN value comes from. An index above 0
                    // means the primary's selected column at that position, written as ? or as
                    // title.table.column for display. An index of 0 or below takes the next static
                    // string in order. For example, indexes [2, 0] with static ["x"] on a VARCHAR
                    // column give IN (?, 'x').
                    if (c.getOperation().equals("IN")) {
                        sql = sql + "(";
                        int sublist = 0;
                        for (Integer i : c.getPrimaryIndexListItem()) {
                            if (i > 0) {
                                for (XLptsDBStatementColumnType r : c.getPrimaryColumnListItem()) {
                                    // A primary column is written only while its current selected
                                    // position in the primary still equals the stored index. If
                                    // the primary's selection changes, the value is left out.
                                    if (((TLptsStatement) primary).indexOfSelectedColumn(r) == i) {
                                        if (this.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
                                            sql = sql + ((toDisplay) ? (primaryTitle + "." + r.getTableName() + "." + r.getColumnName() + ", ") : ("?, "));
                                        } else {
                                            sql = sql + ((toDisplay) ? (r.getTableName() + "." + r.getColumnName() + ", ") : ("?, "));
                                        }
                                    }
                                }
                            } else {
                                String r = c.getStaticStringListItem().get(sublist++);
                                if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                    sql = sql + numericLiteral(r) + ", ";
                                } else {
                                    sql = sql + stringLiteral(r) + ", ";
                                }
                            }
                        }
                        sql = sql.substring(0, sql.length() - 2);
                        sql = sql + ")";
                    } else if (c.getOperation().equals("BETWEEN")) {
                        // BETWEEN uses its values only when primary columns and static strings add
                        // up to exactly two, in the index list order.
                        int sublist = 0;
                        if (((TLptsDBStatementCriteriaItemType) c).getPrimaryColumnListItemSize()
                                + ((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() == 2) {
                            for (Integer i : c.getPrimaryIndexListItem()) {
                                if (i > 0) {
                                    for (XLptsDBStatementColumnType r : c.getPrimaryColumnListItem()) {
                                        if (((TLptsStatement) primary).indexOfSelectedColumn(r) == i) {
                                            if (this.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
                                                sql = sql + ((toDisplay) ? (primaryTitle + "." + r.getTableName() + "." + r.getColumnName() + " AND ") : ("? AND "));
                                            } else {
                                                sql = sql + ((toDisplay) ? (r.getTableName() + "." + r.getColumnName() + " AND ") : ("? AND "));
                                            }
                                        }
                                    }
                                } else {
                                    String r = c.getStaticStringListItem().get(sublist++);
                                    if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                        sql = sql + numericLiteral(r) + " AND ";
                                    } else {
                                        sql = sql + stringLiteral(r) + " AND ";
                                    }
                                }
                            }
                        }
                        sql = sql.substring(0, sql.length() - " AND ".length());
                    } else if (!c.getOperation().equals("IS NOT NULL") && !c.getOperation().equals("IS NULL")) {
                        if (((TLptsDBStatementCriteriaItemType) c).getPrimaryColumnListItemSize() == 1) {
                            for (XLptsDBStatementColumnType r : c.getPrimaryColumnListItem()) {
                                if (this.getCriteriaType().getType() == XLptsDBCriteriaType.DYNAMIC) {
                                    sql = sql + ((toDisplay) ? (primaryTitle + "." + r.getTableName() + "." + r.getColumnName()) : ("?"));
                                } else {
                                    sql = sql + ((toDisplay) ? (r.getTableName() + "." + r.getColumnName()) : ("? "));
                                }
                            }
                        } else if (((TLptsDBStatementCriteriaItemType) c).getStaticStringListItemSize() == 1) {
                            for (String r : c.getStaticStringListItem()) {
                                if (c.getColumnItem().getSqlSubstitutedType() == Types.DOUBLE) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.DECIMAL) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.BIGINT) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.INTEGER) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.FLOAT) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.NUMERIC) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.REAL) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.SMALLINT) {
                                    sql = sql + numericLiteral(r);
                                } else if (c.getColumnItem().getSqlSubstitutedType() == Types.TINYINT) {
                                    sql = sql + numericLiteral(r);
                                } else {
                                    sql = sql + stringLiteral(r);
                                }
                            }
                        }
                    }
                } else {
                    // Null tests take no value, so nothing follows them.
                    if (!c.getOperation().equals("IS NOT NULL") && !c.getOperation().equals("IS NULL")) {
                        sql = sql + "''";
                    }
                }
            }
        }
        // Removes WHERE when no criteria item wrote anything after it.
        if (sql.endsWith("WHERE ")) {
            sql = sql.substring(0, sql.length() - "WHERE ".length());
        }
        return sql;
    }

    /**
     * Render a value as an SQL string literal, doubling embedded quotes.
     *
     * @param value the value to render.
     * @return the quoted literal.
     */
    private String stringLiteral(String value) {

        // Single quotes are doubled, so O'Brien becomes 'O''Brien'. With the back-quote format,
        // backslashes are doubled too, so a\b becomes 'a\\b'.
        String escaped = value.replace("'", "''");
        if (sqlStringFormat != null
                && sqlStringFormat.getCharacter() == XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE) {
            escaped = escaped.replace("\\", "\\\\");
        }
        return "'" + escaped + "'";
    }

    /**
     * Render a value as a numeric or boolean literal if it is one, otherwise
     * as a quoted string literal.
     *
     * @param value the value to render.
     * @return the literal.
     */
    private String numericLiteral(String value) {

        // true, false or any text that BigDecimal can parse after trimming is returned as given,
        // surrounding spaces included; for example 1e3 and -4.5 stay unquoted. Other text, such as
        // 12abc, is written as a string literal. An empty value fails to parse and becomes ''.
        String trimmed = value.trim();
        if (trimmed.equalsIgnoreCase("true") || trimmed.equalsIgnoreCase("false")) {
            return value;
        }
        try {
            new BigDecimal(trimmed);
            return value;
        } catch (NumberFormatException e) {
            return stringLiteral(value);
        }
    }

    /**
     * Make the title unique, based on title innate content, and all
     * titles currently available.
     *
     * @param title the title to make unique.
     * @return return a unique title.
     */
    private String makeUniqueTitle(String title) {

        // Titles are compared case-insensitively against every registered statement. Each numbered
        // candidate is checked by a recursive call and accepted only if that call returns it
        // unchanged. For example, with "Select" and "Select1" registered, "Select1" comes back as
        // "Select11", so the loop moves on and returns "Select2".
        for (TLptsStatement statement : TLptsFactoryStatement.getStatementList()) {
            if (statement.getTitle().equalsIgnoreCase(title)) {
                int size = 0;
                size++;
                while (true) {
                    String test = title + size;
                    if (makeUniqueTitle(test).equals(test)) {
                        return test;
                    } else {
                        size++;
                        continue;
                    }
                }
            }
        }


        // A title that no registered statement uses is returned unchanged.
        return title;
    }

}
