/*
 * Sits between callers and one JDBC connection: every java.sql.Connection method passes straight
 * through, while the extra lookups read names from the wrapped connection's metadata. Table lists
 * per type, and column names and types per table, are cached in three maps guarded by this
 * object's lock. Each call returns its own synchronized copy, so the caches change only through
 * getTableListForType, loadColumns and clearCachedTablesAndColumns. Equality and hashing compare
 * connection details instead of identity, so wrappers opened from connection types with the same
 * details are equal.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The connection class of the extended database environment. It keeps the id and details of the
 * connection type it was opened from, and implements the {@link java.sql.Connection} interface by
 * forwarding every call to the JDBC connection it wraps. Table and column names are read from the
 * database metadata, as the database reports them, and cached until
 * {@link #clearCachedTablesAndColumns()}.
 */
public class TLptsConnection extends TLptsDBConnectionType implements Connection {

	/**
	 * The JDBC connection every java.sql.Connection method forwards to.
	 */
	private final Connection connection;
	
	/**
	 * Number of statements attached to this connection.
	 */
	private int numberOfConnectedStatements = 0;
	
	/* Caches of the metadata, by table type and by table name */
	private final Map<String, List<String>> tablesByType = new HashMap<String, List<String>>();
	/**
	 * Keyed by table name. columnNames and columnTypes are always filled together by loadColumns,
	 * so an entry in one means an entry in the other, with lists of the same length.
	 */
	private final Map<String, List<String>> columnNames = new HashMap<String, List<String>>();
	private final Map<String, List<Integer>> columnTypes = new HashMap<String, List<Integer>>();

	/**
	 * Wraps a JDBC connection. The connection type details are copied, keeping its id.
	 * 
	 * @param connection JDBC connection to wrap
	 * @param connectionType Connection type the connection was opened from
	 */
	public TLptsConnection(Connection connection, XLptsDBConnectionType connectionType) {
		// Callers must pass a non-null connection, since with null every forwarded call and
		// metadata lookup throws NullPointerException, which the SQLException handlers do not
		// catch.
		super(connectionType);
		this.connection = connection;
	}

	/**
	 * Returns the names of the tables of one JDBC table type, e.g. "TABLE" or "VIEW".
	 * 
	 * @param tableType JDBC table type
	 * @return Table names, never null
	 */
	public synchronized List<String> getTableListForType(String tableType) {
		
		// Only a successful read is cached, even an empty one. A failed read returns a fresh empty
		// list before the put, so the next call queries again.
		if(!tablesByType.containsKey(tableType)) {
			List<String> tables = new LinkedList<String>();
			try {
				// Null catalog and schema leave those unrestricted and "%" matches every name, so
				// all tables of this one type in every schema are listed, and names from different
				// schemas are not told apart.
				ResultSet rs = connection.getMetaData().getTables(null, null, "%", new String[] { tableType });
				try {
					while(rs.next())
						tables.add(rs.getString("TABLE_NAME"));
				} finally {
					// Closing in finally frees the result set even when reading a row throws; a
					// failure in close is caught below like any other.
					rs.close();
				}
			} catch (SQLException e) {
				TLptsLogger.logError("tlptsconnection.connection.error", "(getTableListForType " + tableType + ")", e);
				return Collections.synchronizedList(new LinkedList<String>());
			}
			tablesByType.put(tableType, tables);
		}
		
		// Copies the cached list into a new synchronized list, so a caller may change its result
		// without altering the cache or other callers' results.
		return Collections.synchronizedList(new LinkedList<String>(tablesByType.get(tableType)));
	}

	/**
	 * Returns the column names of a table in column order.
	 * 
	 * @param tableName Table name as listed by {@link #getTableListForType(String)}
	 * @return Column names, never null
	 */
	public synchronized List<String> getColumnNames(String tableName) {
		
		// Fills both caches for the table if needed. This method's lock also covers loadColumns,
		// which has no lock of its own.
		loadColumns(tableName);
		return Collections.synchronizedList(new LinkedList<String>(columnNames.get(tableName)));
	}

	/**
	 * Returns the {@link java.sql.Types} of the columns of a table, in the same order as
	 * {@link #getColumnNames(String)}.
	 * 
	 * @param tableName Table name as listed by {@link #getTableListForType(String)}
	 * @return Column types, never null
	 */
	public synchronized List<Integer> getColumnTypes(String tableName) {
		
		loadColumns(tableName);
		// This is the same cache entry as getColumnNames, so index i here is the type of column i
		// there; e.g. a table with columns ID and NAME read as INTEGER and VARCHAR gives [4, 12].
		return Collections.synchronizedList(new LinkedList<Integer>(columnTypes.get(tableName)));
	}

	/**
	 * Returns the names of the stored procedures, as the database reports them.
	 * 
	 * @return Procedure names, never null
	 */
	public List<String> getStoredProcedureNames() {
		
		// Not cached and not synchronized: each call queries the database afresh.
		List<String> procedures = Collections.synchronizedList(new LinkedList<String>());
		try {
			ResultSet rs = connection.getMetaData().getProcedures(null, null, "%");
			try {
				while(rs.next())
					procedures.add(rs.getString("PROCEDURE_NAME"));
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			// The list is not cleared on failure, so names read before the error are still
			// returned.
			TLptsLogger.logError("tlptsconnection.connection.error", "(getStoredProcedureNames)", e);
		}
		return procedures;
	}

	/**
	 * Drops the cached table and column lists, so they are read again from the database.
	 */
	public synchronized void clearCachedTablesAndColumns() {
		
		// Clears all three caches together, keeping columnNames and columnTypes in step. Lists
		// already handed out are copies and keep their contents.
		tablesByType.clear();
		columnNames.clear();
		columnTypes.clear();
	}

	public void setNumberOfConnectedStatements(int numberOfConnectedStatements) {
		this.numberOfConnectedStatements = numberOfConnectedStatements;
	}

	/**
	 * Connections are equal when their details are the same: driver class, connection string,
	 * data file, properties, credentials and character set. The id is not compared, so a new
	 * connection type finds a pooled connection with the same details.
	 */
	@Override
	public boolean equals(Object object) {
		
		// instanceof also rejects null, so equals(null) is false, and any XLptsDBConnectionType
		// qualifies, not only another TLptsConnection.
		if(!(object instanceof XLptsDBConnectionType))
			return false;
		
		XLptsDBConnectionType other = (XLptsDBConnectionType) object;
		
		// Each text field is compared with null equal to "", and the credentials are compared byte
		// by byte with null equal to an empty array; e.g. a connection string of null matches one
		// of "" but not " ".
		return sameText(driverClassName(this), driverClassName(other))
				&& sameText(getConnectionString(), other.getConnectionString())
				&& sameText(getDataFileUrl(), other.getDataFileUrl())
				&& sameText(getProperties(), other.getProperties())
				&& sameText(getCharset(), other.getCharset())
				&& Arrays.equals(getCredentials() == null ? new byte[0] : getCredentials(),
						other.getCredentials() == null ? new byte[0] : other.getCredentials());
	}

	@Override
	public int hashCode() {
		// Uses only the driver class name and the connection string, both of which equals compares
		// with null read as "", so equal details give equal hashes; e.g. driver x.Driver with no
		// connection string hashes the text "x.Driver|".
		return (driverClassName(this) + "|" + (getConnectionString() == null ? "" : getConnectionString())).hashCode();
	}
	
	private static String driverClassName(XLptsDBConnectionType connectionType) {
		// A missing driver type or driver class counts as an empty name, so such connections match
		// each other on this field.
		if(connectionType.getDriverType() == null || connectionType.getDriverType().getDriverClass() == null)
			return "";
		return connectionType.getDriverType().getDriverClass().getFullClassName();
	}
	
	/* null and "" are the same text */
	private static boolean sameText(String a, String b) {
		// e.g. sameText(null, "") is true and sameText("a", "A") is false, as the comparison is
		// case-sensitive.
		return (a == null ? "" : a).equals(b == null ? "" : b);
	}

	/**
	 * Reads the column names and types of a table in one pass, so both lists have the same order.
	 */
	private void loadColumns(String tableName) {
		
		// Only columnNames is checked because both maps are always written together. An entry
		// here, even an empty one, stops any further query for that table.
		if(columnNames.containsKey(tableName))
			return;
		
		List<String> names = new LinkedList<String>();
		List<Integer> types = new LinkedList<Integer>();
		try {
			// tableName is passed as a JDBC name pattern, so '_' and '%' in it act as wildcards,
			// and like the table list the lookup spans every catalog and schema.
			ResultSet rs = connection.getMetaData().getColumns(null, null, tableName, "%");
			try {
				while(rs.next()) {
					names.add(rs.getString("COLUMN_NAME"));
					types.add(rs.getInt("DATA_TYPE"));
				}
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			TLptsLogger.logError("tlptsconnection.connection.error", "(getColumns " + tableName + ")", e);
			// Rows read before the failure are dropped. A failed table is then cached as having no
			// columns until clearCachedTablesAndColumns is called, unlike a failed table list.
			names.clear();
			types.clear();
		}
		// Cached on success and failure alike, and both puts happen together to keep the two maps
		// in step.
		columnNames.put(tableName, names);
		columnTypes.put(tableName, types);
	}

	/*
	 * java.sql.Connection, forwarded to the wrapped connection
	 */
	
	public Statement createStatement() throws SQLException {
		// Statements come straight from the wrapped connection, so their getConnection() reports
		// that connection, not this wrapper.
		return connection.createStatement();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		return connection.prepareCall(sql);
	}

	public String nativeSQL(String sql) throws SQLException {
		return connection.nativeSQL(sql);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		connection.setAutoCommit(autoCommit);
	}

	public boolean getAutoCommit() throws SQLException {
		return connection.getAutoCommit();
	}

	public void commit() throws SQLException {
		connection.commit();
	}

	public void rollback() throws SQLException {
		connection.rollback();
	}

	/**
	 * Closes only the wrapped connection; the cached metadata lists stay in memory.
	 */
	public void close() throws SQLException {
		connection.close();
	}

	public boolean isClosed() throws SQLException {
		return connection.isClosed();
	}

	/**
	 * Returns the wrapped connection's metadata, the same source the table and column lookups read
	 * from.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		return connection.getMetaData();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		connection.setReadOnly(readOnly);
	}

	public boolean isReadOnly() throws SQLException {
		return connection.isReadOnly();
	}

	public void setCatalog(String catalog) throws SQLException {
		connection.setCatalog(catalog);
	}

	public String getCatalog() throws SQLException {
		return connection.getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		connection.setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws SQLException {
		return connection.getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return connection.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		connection.clearWarnings();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return connection.createStatement(resultSetType, resultSetConcurrency);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return connection.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return connection.getTypeMap();
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		connection.setTypeMap(map);
	}

	public void setHoldability(int holdability) throws SQLException {
		connection.setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		return connection.getHoldability();
	}

	public Savepoint setSavepoint() throws SQLException {
		return connection.setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return connection.setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		connection.rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		connection.releaseSavepoint(savepoint);
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return connection.prepareStatement(sql, autoGeneratedKeys);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return connection.prepareStatement(sql, columnIndexes);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return connection.prepareStatement(sql, columnNames);
	}

	public Clob createClob() throws SQLException {
		return connection.createClob();
	}

	public Blob createBlob() throws SQLException {
		return connection.createBlob();
	}

	public NClob createNClob() throws SQLException {
		return connection.createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return connection.createSQLXML();
	}

	public boolean isValid(int timeout) throws SQLException {
		return connection.isValid(timeout);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		connection.setClientInfo(name, value);
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		connection.setClientInfo(properties);
	}

	public String getClientInfo(String name) throws SQLException {
		return connection.getClientInfo(name);
	}

	public Properties getClientInfo() throws SQLException {
		return connection.getClientInfo();
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return connection.createArrayOf(typeName, elements);
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return connection.createStruct(typeName, attributes);
	}

	public void setSchema(String schema) throws SQLException {
		connection.setSchema(schema);
	}

	public String getSchema() throws SQLException {
		return connection.getSchema();
	}

	public void abort(Executor executor) throws SQLException {
		connection.abort(executor);
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		connection.setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException {
		return connection.getNetworkTimeout();
	}

	/**
	 * Asks the wrapped connection, so the answer concerns that connection and its own wrappers,
	 * never this object.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return connection.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return connection.isWrapperFor(iface);
	}
}
