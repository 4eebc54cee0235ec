/*
 * Wraps either a JDBC RowSet or a plain ResultSet behind the javax.sql.RowSet interface and ties
 * it to a TLptsStatement, which it registers itself with when constructed. Nearly every interface
 * method forwards to whichever source was supplied. The row set is always tested first, and a
 * neutral value (null, 0, false or an empty byte array) comes back when neither source is present.
 * On top of that, getCurrentRowObjectLists reads every selected column of the current row into
 * four parallel lists (typed object, SQL type, text, raw bytes) and caches them until a cursor
 * move marks them stale. Column-name listing, a cursor-scrolling row counter, and next, close and
 * getStatement variants that log instead of throwing complete the wrapper.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.RowSet;
import javax.sql.RowSetListener;

/**
 * Each instance is built around one source. The RowSet constructor stores a row set and leaves
 * resultSet null, and the ResultSet constructor does the reverse. So the paired if-blocks below
 * reach at most one source in practice. Where both fields are tested, the row set wins, because it
 * is checked first and returns early.
 */
public final class TLptsRowSet implements RowSet {

	// --- Row set class -----------------------------------------------------------------------------------------

	private final ResultSet resultSet;
	
	/**
	 * Set only by the RowSet constructor. RowSet-only members such as setUrl, setCommand, execute
	 * and the parameter setters never look at resultSet. They therefore do nothing, without
	 * throwing, when this field is null.
	 */
	private final RowSet rowSet;
	
	// --- Internal identifier -----------------------------------------------------------------------------------

	private final String id;
	
	// --- Statement reference -----------------------------------------------------------------------------------

	private final String statementId;

	/**
	 * Supplies the charset once at construction and, on every snapshot refill, the selected column
	 * list. The order and declared SQL types of that list drive both row readers: entry i of the
	 * list is read from cursor column i + 1.
	 */
	private final TLptsStatement statement;
	
	// --- Lock lists --------------------------------------------------------------------------------------------
	
	private final Object rowListsLock = new Object();

	private final Object auxLock = new Object();
	
	// --- Constants ---------------------------------------------------------------------------------------------

	private final int unknownSqlType = 9999;

	// --- Column names lock -------------------------------------------------------------------------------------
	
	private final Object columnNamesLock = new Object();
	
	// --- Cached row lists --------------------------------------------------------------------------------------
	
	private ResultSetObjectLists cachedRowLists = null;
	
	// --- Is row stale ------------------------------------------------------------------------------------------
	
	private Boolean rowStale = true;
	
	// --- Lpts core charset -------------------------------------------------------------------------------------

	private String charSet = "Default";
	
	// --- Row set object lists class ----------------------------------------------------------------------------

	public class ResultSetObjectLists {

		/**
		 * Position i in each of the four lists describes the same column of one row. Each list is
		 * synchronized on its own rather than the four together, so the lists only stay aligned
		 * because addRecord appends to all four every time.
		 */
		private final List<Object> objects = Collections.synchronizedList(new LinkedList<Object>());

		/**
		 * Holds the type that chose the read path. This can be the class's unknown-type constant
		 * when the column's type lookup threw, so it is not always a java.sql.Types value.
		 */
		private final List<Integer> sqlTypes = Collections.synchronizedList(new LinkedList<Integer>()); 
		
		/**
		 * Text form of each value. It stays the empty string when a typed read fails or returns
		 * null. On the default-charset path it can be null, when the driver's getString returns
		 * null for SQL NULL.
		 */
		private final List<String> strings = Collections.synchronizedList(new LinkedList<String>());
		
		/**
		 * Raw bytes from getBytes for every column, whatever its type. Entries are never null: a
		 * driver failure and SQL NULL both become a zero-length array before the value is stored
		 * here.
		 */
		private final List<byte[]> bytesList = Collections.synchronizedList(new LinkedList<byte[]>());

		/**
		 * Appends one column's four values together so the lists keep equal length. Both readers
		 * call it once per selected column in cursor order, so a value's list position equals its
		 * column index minus one; for example, column 3 sits at position 2.
		 */
		public void addRecord(final Object object,
											  final int sqlType,
											  final String string,
											  final byte[] bytes) {
			
			objects.add(object);
			sqlTypes.add(sqlType);
			strings.add(string);
			bytesList.add(bytes);
			
		}

		/**
		 * Returns the live synchronized list itself, not a copy. The lock taken here is released
		 * as soon as the method returns. A caller that iterates the list should synchronize on the
		 * returned list, as Collections.synchronizedList requires for traversal.
		 */
		public List<Object> getObjectList() {
			
			synchronized(objects) {
				return objects;
			}
			
		}

		/**
		 * Same live-list contract as getObjectList. Values follow the declared type of each
		 * selected column, not the type the driver reports.
		 */
		public List<Integer> getSqlTypeList() {

			synchronized(sqlTypes) {
				return sqlTypes;
			}
			
		}
		
		/**
		 * Same live-list contract. Pair each entry with the SQL type at the same position to know
		 * whether it came from the text path or from toString on a typed value.
		 */
		public List<String> getStringList() {
			
			synchronized(strings) {
				return strings;
			}
			
		}

		/**
		 * Same live-list contract. Entries are never null, so callers can check length instead of
		 * null when they need to detect missing data.
		 */
		public List<byte[]> getBytesList() {
			
			synchronized(bytesList) {
				return bytesList;
			}
			
		}
		
	}
	
	// --- TLptsRowSet Constructor -------------------------------------------------------------------------------

	public TLptsRowSet (final TLptsStatement statement, final RowSet rowSet) {

		super();

		this.rowSet = rowSet;
		resultSet = null;

		// Each wrapper gets its own identifier from TLptsXmlUtil. It is independent of the
		// statement id stored next to it, so several wrappers created for one statement can still
		// be told apart.
		id = TLptsXmlUtil.getIdentifier();
		
		// The statement must not be null: its id is read here, so a null argument fails at once
		// with a NullPointerException before any field below is set.
		this.statementId = statement.getId();
		this.statement = statement;

		// The charset string is copied once. A later change to the statement's charset does not
		// reach this wrapper unless setCharSet is called with the new value.
		this.setCharSet(statement.getCharset());

		// Links the statement back to this wrapper, making a two-way reference. It hands out this
		// before the constructor has finished, so the statement sees a wrapper whose rowStale
		// write below has not happened yet.
		statement.setRowSet(this);
		
		// Starts stale so that the first getCurrentRowObjectLists call reads the cursor instead of
		// serving a missing cache.
		rowStale = true;
		
	}
	
	// --- TLptsRowSet Constructor -------------------------------------------------------------------------------

	public TLptsRowSet (final TLptsStatement statement, final ResultSet resultSet) {

		super();

		rowSet = null;
		// Same setup as the RowSet constructor with the roles of the two sources swapped.
		// Row-set-only configuration methods later in the class therefore become silent no-ops for
		// this instance.
		this.resultSet = resultSet;

		id = TLptsXmlUtil.getIdentifier();
		
		this.statementId = statement.getId();
		this.statement = statement;

		this.setCharSet(statement.getCharset());

		statement.setRowSet(this);
		
		rowStale = true;
		
	}

	// --- getId -------------------------------------------------------------------------------------------------

	public String getId () {
			
		return id;
			
	}

	// --- getStatementId ----------------------------------------------------------------------------------------

	public String getStatementId () {
		
		// The id of the statement given at construction. It is kept even though the statement
		// reference itself is also held.
		return statementId;
		
	}

	// --- getCurrentRowObjectLists  -----------------------------------------------------------------------------

	public ResultSetObjectLists getCurrentRowObjectLists () {

		// The lock makes the stale check and the refill a single step. Two threads asking at the
		// same time read the cursor only once, and the second one gets the first one's cached
		// lists.
		synchronized (rowListsLock) {

			if(rowStale) {

				// The flag is cleared before reading, so a failed read is not retried on every
				// call. Until a cursor method marks the row stale again, callers receive a fresh
				// empty instance instead of another attempt.
				rowStale = false;
				// In row-set mode this returns null at once because resultSet is null, so the
				// fallback below does the real work. In result-set mode, an error caught inside
				// the reader also yields null. The row-set reader then returns null as well,
				// because rowSet is null in that mode.
				cachedRowLists = readRowListsFromResultSet();

				// Fall back to the row set
				if(cachedRowLists == null) {
					cachedRowLists = readRowListsFromRowSet();
				}

			}
			
			// A cached snapshot is shared by every caller until the row goes stale. Changes a
			// caller makes to its lists are therefore visible to the others.
			if(cachedRowLists != null) {
				return cachedRowLists;
			}
			
			// Never returns null. The empty instance is not stored in cachedRowLists, so each call
			// in the failed state gets a different object, and anything added to it is lost.
			return new ResultSetObjectLists();

		}

	}

	// --- getColumnNames ----------------------------------------------------------------------------------------

	public List<String> getColumnNames () {

		// A null filter means every column, in the cursor's column order.
		return getColumnNames(null);
		
	}

	// --- getColumnNames ----------------------------------------------------------------------------------------
		
	public List<String> getColumnNames (final Set<Integer> columnSet) {

		List<String> columnNameList;

		// Try from cursor
		if((columnNameList = getColumnNamesFromResultSet(columnSet)) == null) {
			// Reached in row-set mode, or in result-set mode when the result-set helper rejected a
			// non-positive index or caught an SQLException.
			columnNameList = getColumnNamesFromRowSet(columnSet);
		}
		
		// Callers always get a list. In result-set mode a rejected index ends here with an empty
		// list, because the row-set helper returns null whenever rowSet is null.
		if(columnNameList == null) {
			return new LinkedList<String>();
		}
		
		return columnNameList;
		
	}
	
	// --- getRowCount -------------------------------------------------------------------------------------------

	public int getRowCount () {

		// Counting moves the cursor. Afterwards it sits after the last row and the cached snapshot
		// is stale, so callers must reposition with beforeFirst, first or absolute before reading
		// values again.
		if(resultSet != null) {
			return countRowsInResultSet();
		}
		
		// Also reached when neither source is set, and then returns 0 through the row-set helper's
		// null check.
		return countRowsInRowSet();
		
	}
	
	// --- getCharSet --------------------------------------------------------------------------------------------

	public String getCharSet() {
		// Either the literal "Default" or a charset name that is passed to
		// TLptsRowSetStringObject.
		return charSet;
	}

	// --- setCharSet --------------------------------------------------------------------------------------------

	public void setCharSet(final String charSet) {
		// "Default" makes the row readers use the driver's getString or getNString. Any other
		// value is handed, together with the raw bytes, to TLptsRowSetStringObject. The new value
		// only applies at the next refill, because this setter does not mark the cached snapshot
		// stale.
		this.charSet = charSet;
	}

	// --- RowSet implementation ---------------------------------------------------------------------------------

	public String getUrl() throws SQLException {
		
		// Connection properties exist only on a RowSet. In result-set mode this returns null, even
		// though the ResultSet came from some connection.
		if(rowSet != null) {
			return rowSet.getUrl();
		}
		
		return null;
		
	}

	public void setUrl(String url) throws SQLException {
		
		// Ignored without a row set, with no exception, so callers cannot tell that nothing was
		// stored.
		if(rowSet != null) {
			rowSet.setUrl(url);
		}
		
	}

	public String getDataSourceName() {

		// Null fallback in result-set mode, like the other connection properties.
		if(rowSet != null) {
			return rowSet.getDataSourceName();
		}
		
		return null;
		
	}

	public void setDataSourceName(String dataSourceName) throws SQLException {

		// Like setUrl, a silent no-op when only a ResultSet is wrapped.
		if(rowSet != null) {
			rowSet.setDataSourceName(dataSourceName);
		}
		
	}

	public String getUsername() {

		// The user name and password below are read from, and written to, the inner row set only.
		// This wrapper keeps no copy of its own.
		if(rowSet != null) {
			return rowSet.getUsername();
		}
		
		return null;

	}

	public void setUsername(String username) throws SQLException {

		if(rowSet != null) {
			rowSet.setUsername(username);
		}

	}

	public String getPassword() {

		// Null fallback when there is no row set.
		if(rowSet != null) {
			return rowSet.getPassword();
		}
		
		return null;
		
	}

	public void setPassword(String password) throws SQLException {

		if(rowSet != null) {
			rowSet.setPassword(password);
		}

	}

	public int getTransactionIsolation() {

		if(rowSet != null) {
			return rowSet.getTransactionIsolation();
		}
		
		// TRANSACTION_NONE is the JDBC constant for no transaction support. It is reported
		// whenever no row set is wrapped, without asking the ResultSet's connection.
		return Connection.TRANSACTION_NONE;

	}

	public void setTransactionIsolation(int transactionIsolation) throws SQLException {

		// The level is applied to the inner row set only. In result-set mode the call is dropped.
		if(rowSet != null) {
			rowSet.setTransactionIsolation(transactionIsolation);
		}

	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {

		if(rowSet != null) {
			return rowSet.getTypeMap();
		}
		
		// Null fallback; a ResultSet has no type map of its own to report.
		return null;
		
	}

	public void setTypeMap(Map<String, Class<?>> typeMap) throws SQLException {

		if(rowSet != null) {
			rowSet.setTypeMap(typeMap);
		}
		
	}

	public String getCommand() {
		
		// Result-set mode has no command, because the query already ran through the statement that
		// produced the ResultSet.
		if(rowSet != null) {
			return rowSet.getCommand();
		}
		
		return null;

	}

	public void setCommand(String command) throws SQLException {

		// Changing the command affects only a later execute on the inner row set. It does not
		// touch the statement's selected column list, which the snapshot readers still use.
		if(rowSet != null) {
			rowSet.setCommand(command);
		}

	}

	public boolean isReadOnly() {

		if(rowSet != null) {
			return rowSet.isReadOnly();
		}

		// Reports writable when no row set is wrapped, without consulting the ResultSet's
		// concurrency. Use getConcurrency for that.
		return false;
		
	}

	public void setReadOnly(boolean readOnly) throws SQLException {

		if(rowSet != null) {
			rowSet.setReadOnly(readOnly);
		}

	}

	public int getMaxFieldSize() throws SQLException {

		if(rowSet != null) {
			return rowSet.getMaxFieldSize();
		}
		
		// 0 is the JDBC value for no limit on field size. It is returned as the fallback without
		// asking the ResultSet's statement.
		return 0;
		
	}

	public void setMaxFieldSize(int maxFieldSize) throws SQLException {

		if(rowSet != null) {
			rowSet.setMaxFieldSize(maxFieldSize);
		}

	}

	public int getMaxRows() throws SQLException {

		if(rowSet != null) {
			return rowSet.getMaxRows();
		}
		
		// 0 again means no row limit in JDBC terms.
		return 0;
		
	}

	public void setMaxRows(int maxRows) throws SQLException {

		if(rowSet != null) {
			rowSet.setMaxRows(maxRows);
		}

	}

	public boolean getEscapeProcessing() throws SQLException {

		if(rowSet != null) {
			return rowSet.getEscapeProcessing();
		}
		
		// Without a row set, escape processing is reported as off.
		return false;
		
	}

	public void setEscapeProcessing(boolean enabled) throws SQLException {

		if(rowSet != null) {
			rowSet.setEscapeProcessing(enabled);
		}

	}

	public int getQueryTimeout() throws SQLException {

		if(rowSet != null) {
			return rowSet.getQueryTimeout();
		}

		// 0 is the JDBC value for no timeout.
		return 0;
		
	}

	public void setQueryTimeout(int seconds) throws SQLException {

		if(rowSet != null) {
			rowSet.setQueryTimeout(seconds);
		}

	}

	public void setType(int type) throws SQLException {

		// Changes the type of the inner row set only. A wrapped ResultSet's type was fixed when
		// its statement was created, and countRowsInResultSet reads that fixed type.
		if(rowSet != null) {
			rowSet.setType(type);
		}

	}

	public void setConcurrency(int concurrency) throws SQLException {

		// Concurrency is likewise only settable on a row set.
		if(rowSet != null) {
			rowSet.setConcurrency(concurrency);
		}

	}

	/**
	 * Parameter setters bind values for the row set's command before execute. Every one of them
	 * below is a no-op when no row set is wrapped.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {

		if(rowSet != null) {
			rowSet.setNull(parameterIndex, sqlType);
		}

	}

	public void setNull(String parameterName, int sqlType) throws SQLException {

		if(rowSet != null) {
			rowSet.setNull(parameterName, sqlType);
		}

	}

	/**
	 * The typeName form is used for user-defined and REF types. It is forwarded as given.
	 */
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {

		if(rowSet != null) {
			rowSet.setNull(parameterIndex, sqlType, typeName);
		}

	}

	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {

		if(rowSet != null) {
			rowSet.setNull(parameterName, sqlType, typeName);
		}

	}

	/**
	 * The index-based setters use 1-based parameter positions, as JDBC defines them.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBoolean(parameterIndex, x);
		}

	}

	/**
	 * Name-based setters depend on the inner row set supporting named parameters. Whatever it
	 * throws propagates to the caller.
	 */
	public void setBoolean(String parameterName, boolean x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBoolean(parameterName, x);
		}

	}

	public void setByte(int parameterIndex, byte x) throws SQLException {

		if(rowSet != null) {
			rowSet.setByte(parameterIndex, x);
		}

	}

	public void setByte(String parameterName, byte x) throws SQLException {
		if(rowSet != null) {
			rowSet.setByte(parameterName, x);
		}

	}

	public void setShort(int parameterIndex, short x) throws SQLException {

		if(rowSet != null) {
			rowSet.setShort(parameterIndex, x);
		}

	}

	public void setShort(String parameterName, short x) throws SQLException {

		if(rowSet != null) {
			rowSet.setShort(parameterName, x);
		}

	}

	/**
	 * Values are forwarded unchanged. No conversion happens in this wrapper, for this or any other
	 * setter.
	 */
	public void setInt(int parameterIndex, int x) throws SQLException {

		if(rowSet != null) {
			rowSet.setInt(parameterIndex, x);
		}

	}

	public void setInt(String parameterName, int x) throws SQLException {

		if(rowSet != null) {
			rowSet.setInt(parameterName, x);
		}

	}

	public void setLong(int parameterIndex, long x) throws SQLException {

		if(rowSet != null) {
			rowSet.setLong(parameterIndex, x);
		}

	}

	public void setLong(String parameterName, long x) throws SQLException {

		if(rowSet != null) {
			rowSet.setLong(parameterName, x);
		}

	}

	public void setFloat(int parameterIndex, float x) throws SQLException {

		if(rowSet != null) {
			rowSet.setFloat(parameterIndex, x);
		}

	}

	public void setFloat(String parameterName, float x) throws SQLException {

		if(rowSet != null) {
			rowSet.setFloat(parameterName, x);
		}

	}

	public void setDouble(int parameterIndex, double x) throws SQLException {

		if(rowSet != null) {
			rowSet.setDouble(parameterIndex, x);
		}

	}

	public void setDouble(String parameterName, double x) throws SQLException {

		if(rowSet != null) {
			rowSet.setDouble(parameterName, x);
		}

	}

	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBigDecimal(parameterIndex, x);
		}

	}

	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBigDecimal(parameterName, x);
		}

	}

	/**
	 * A String set here is bound for the command. It does not influence the charset used when
	 * reading rows back.
	 */
	public void setString(int parameterIndex, String x) throws SQLException {

		if(rowSet != null) {
			rowSet.setString(parameterIndex, x);
		}

	}

	public void setString(String parameterName, String x) throws SQLException {

		if(rowSet != null) {
			rowSet.setString(parameterName, x);
		}

	}

	public void setBytes(int parameterIndex, byte[] x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBytes(parameterIndex, x);
		}

	}

	public void setBytes(String parameterName, byte[] x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBytes(parameterName, x);
		}

	}

	/**
	 * The Calendar-less date, time and timestamp setters use the inner row set's default time zone
	 * handling.
	 */
	public void setDate(int parameterIndex, Date x) throws SQLException {

		if(rowSet != null) {
			rowSet.setDate(parameterIndex, x);
		}

	}

	public void setTime(int parameterIndex, Time x) throws SQLException {

		if(rowSet != null) {
			rowSet.setTime(parameterIndex, x);
		}

	}

	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {

		if(rowSet != null) {
			rowSet.setTimestamp(parameterIndex, x);
		}

	}

	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {

		if(rowSet != null) {
			rowSet.setTimestamp(parameterName, x);
		}

	}

	/**
	 * The length is forwarded as an int. The long-length and no-length stream overloads further
	 * down map to the later JDBC versions of these calls.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setAsciiStream(parameterIndex, x, length);
		}

	}

	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setAsciiStream(parameterName, x, length);
		}

	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setBinaryStream(parameterIndex, x, length);
		}

	}

	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setBinaryStream(parameterName, x, length);
		}

	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setCharacterStream(parameterIndex, reader, length);
		}

	}

	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {

		if(rowSet != null) {
			rowSet.setCharacterStream(parameterName, reader, length);
		}

	}

	/**
	 * The no-length stream setters leave it to the inner row set to read the stream to its end.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {

		if(rowSet != null) {
			rowSet.setAsciiStream(parameterIndex, x);
		}

	}

	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {

		if(rowSet != null) {
			rowSet.setAsciiStream(parameterName, x);
		}

	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBinaryStream(parameterIndex, x);
		}

	}

	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {

		if(rowSet != null) {
			rowSet.setBinaryStream(parameterName, x);
		}

	}

	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setCharacterStream(parameterIndex, reader);
		}

	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setCharacterStream(parameterName, reader);
		}

	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNCharacterStream(parameterIndex, value);
		}

	}

	/**
	 * scaleOrLength is passed through as given. Its meaning depends on the target SQL type, as the
	 * interface defines it.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength)
			throws SQLException {

		if(rowSet != null) {
			rowSet.setObject(parameterIndex, x, targetSqlType, scaleOrLength);
		}

	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale)
			throws SQLException {
				
		if(rowSet != null) {
			rowSet.setObject(parameterName, x, targetSqlType, scale);
		}

	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setObject(parameterIndex, x, targetSqlType);
		}

	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setObject(parameterName, x, targetSqlType);
		}

	}

	public void setObject(String parameterName, Object x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setObject(parameterName, x);
		}

	}

	/**
	 * Without a target type, the inner row set decides the SQL type from the Java class of x.
	 */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setObject(parameterIndex, x);
		}

	}

	public void setRef(int parameterIndex, Ref x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setRef(parameterIndex, x);
		}

	}

	/**
	 * LOB parameters are forwarded by reference. This wrapper neither reads nor closes the streams
	 * or readers it passes on.
	 */
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterIndex, x);
		}

	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterIndex, inputStream, length);
		}

	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterIndex, inputStream);
		}

	}

	public void setBlob(String parameterName, InputStream inputStream, long length)
			throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterName, inputStream, length);
		}

	}

	public void setBlob(String parameterName, Blob x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterName, x);
		}

	}

	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setBlob(parameterName, inputStream);
		}

	}

	public void setClob(int parameterIndex, Clob x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterIndex, x);
		}

	}

	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterIndex, reader, length);
		}

	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterIndex, reader);
		}

	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterName, reader, length);
		}

	}

	public void setClob(String parameterName, Clob x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterName, x);
		}

	}

	public void setClob(String parameterName, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setClob(parameterName, reader);
		}

	}

	public void setArray(int parameterIndex, Array x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setArray(parameterIndex, x);
		}

	}

	/**
	 * The Calendar variants pass the time zone context through to the inner row set unchanged.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setDate(parameterIndex, x, cal);
		}

	}

	public void setDate(String parameterName, Date x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setDate(parameterName, x);
		}

	}

	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setDate(parameterName, x, cal);
		}

	}

	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setTime(parameterIndex, x, cal);
		}

	}

	public void setTime(String parameterName, Time x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setTime(parameterName, x);
		}

	}

	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setTime(parameterName, x, cal);
		}

	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setTimestamp(parameterIndex, x, cal);
		}

	}

	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setTimestamp(parameterName, x, cal);
		}

	}

	/**
	 * Clears only parameters bound on the inner row set.
	 */
	public void clearParameters() throws SQLException {
		
		if(rowSet != null) {
			rowSet.clearParameters();
		}

	}

	/**
	 * In result-set mode nothing is run and no exception is thrown, since the wrapped ResultSet
	 * already holds its rows. execute does not mark the cached snapshot stale, so rows loaded here
	 * are read into a snapshot only after a cursor move.
	 */
	public void execute() throws SQLException {
		
		if(rowSet != null) {
			rowSet.execute();
		}

	}

	public void addRowSetListener(RowSetListener listener) {
		
		// Listeners register on the inner row set, so events come from it and report it as the
		// source. In result-set mode the listener is not stored anywhere.
		if(rowSet != null) {
			rowSet.addRowSetListener(listener);
		}

	}

	public void removeRowSetListener(RowSetListener listener) {
		
		if(rowSet != null) {
			rowSet.removeRowSetListener(listener);
		}

	}

	/**
	 * SQLXML, RowId, NString and NClob parameter setters all follow the same no-op rule when no
	 * row set is wrapped.
	 */
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setSQLXML(parameterIndex, xmlObject);
		}

	}

	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setSQLXML(parameterName, xmlObject);
		}

	}

	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setRowId(parameterIndex, x);
		}

	}

	public void setRowId(String parameterName, RowId x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setRowId(parameterName, x);
		}

	}

	public void setNString(int parameterIndex, String value) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNString(parameterIndex, value);
		}

	}

	public void setNString(String parameterName, String value) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNString(parameterName, value);
		}

	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNCharacterStream(parameterIndex, value, length);
		}

	}

	public void setNCharacterStream(String parameterName, Reader value, long length)
			throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNCharacterStream(parameterName, value, length);
		}

	}

	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {

		if(rowSet != null) {
			rowSet.setNCharacterStream(parameterName, value);
		}
		
	}

	public void setNClob(String parameterName, NClob value) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterName, value);
		}
		
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterName, reader, length);
		}
		
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterName, reader);
		}
		
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterIndex, reader, length);
		}
		
	}

	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterIndex, value);
		}
		
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setNClob(parameterIndex, reader);
		}
		
	}

	/**
	 * Last of the parameter setters; the URL is bound as a DATALINK-style value by the inner row
	 * set.
	 */
	public void setURL(int parameterIndex, URL x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.setURL(parameterIndex, x);
		}
		
	}

	public boolean next() throws SQLException {

		// Stale row
		rowStale = true;

		// The row is marked stale before moving, even if the move then throws or returns false.
		// The next snapshot request therefore always rereads the cursor.
		if(rowSet != null) {
			return rowSet.next();
		}
		
		if(resultSet != null) {
			return resultSet.next();
		}
		
		// With neither source this reports no further rows, which also ends the counting loops
		// below at once.
		return false;
		
	}
	
	public boolean nextWE() {
		
		// Returns false both at the end of the data and after an SQLException. The warning log is
		// the only way to tell the two apart.
		try {
			return next();
		} catch (SQLException e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
		}
		
		return false;
		
	}

	public void close() throws SQLException {

		// Exceptions propagate. If the row set's close throws, resultSet is not reached, though
		// the constructors never set both fields. The cached snapshot stays in place after
		// closing.
		if(rowSet != null) {
			rowSet.close();
		}
		
		if(resultSet != null) {
			resultSet.close();
		}
		
	}

	public void closeWE () {

		// Catches any Exception, not only SQLException, and logs it as an error. Teardown code can
		// call this without a try block.
		try {
			
			if(rowSet != null) {
				rowSet.close();
			}
			
			if(resultSet != null) {
				resultSet.close();
			}
	
		} catch (Exception e) {
			TLptsLogger.logError("tlptsrowset.close.error", e.getMessage(), e);
		}
		
	}

	public boolean wasNull() throws SQLException {
	
		// Refers to the last getter call made on the inner source. The snapshot readers also call
		// getters, so right after getCurrentRowObjectLists this reflects the last column they
		// read, not a caller's own read.
		if(rowSet != null) {
			return rowSet.wasNull();
		}

		if(resultSet != null) {
			return resultSet.wasNull();
		}

		return false;
		
	}

	public String getString(int columnIndex) throws SQLException {

		// Reference getters return null without a source, the same value as SQL NULL. isClosed and
		// getMetaData are better checks for whether a source exists.
		if(rowSet != null) {
			return rowSet.getString(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getString(columnIndex);
		}
		
		return null;
		
	}

	public boolean getBoolean(int columnIndex) throws SQLException {

		// Primitive getters return 0 or false without a source, which cannot be told from a stored
		// zero. wasNull then also returns false.
		if(rowSet != null) {
			return rowSet.getBoolean(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getBoolean(columnIndex);
		}

		return false;
		
	}

	public byte getByte(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getByte(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getByte(columnIndex);
		}
		
		return 0;
		
	}

	public short getShort(int columnIndex) throws SQLException {
	
		if(rowSet != null) {
			return rowSet.getShort(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getShort(columnIndex);
		}
		
		return 0;
		
	}

	/**
	 * Column indexes are 1-based, the same numbering the snapshot readers use when they walk the
	 * selected column list.
	 */
	public int getInt(int columnIndex) throws SQLException {
    	
		if(rowSet != null) {
			return rowSet.getInt(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getInt(columnIndex);
		}
		
		return 0;
		
	}

	public long getLong(int columnIndex) throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.getLong(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getLong(columnIndex);
		}
		
		return 0;
		
	}

	public float getFloat(int columnIndex) throws SQLException {
    	
		if(rowSet != null) {
			return rowSet.getFloat(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getFloat(columnIndex);
		}
		
		return 0;
		
	}

	public double getDouble(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getDouble(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getDouble(columnIndex);
		}
    	
		return 0;
		
	}

	/**
	 * Suppresses the warning for the deprecated scale overload, which is still part of the
	 * ResultSet interface this class implements.
	 */
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBigDecimal(columnIndex, scale);
		}
	
		if(resultSet != null) {
			return resultSet.getBigDecimal(columnIndex, scale);
		}
		
		return null;
		
	}

	public byte[] getBytes(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBytes(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getBytes(columnIndex);
		}
		
		// Falls back to an empty array rather than null, unlike the other reference getters. The
		// label overload does the same, matching how the snapshot readers treat missing bytes.
		return new byte[0];
		
	}

	public Date getDate(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getDate(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getDate(columnIndex);
		}
		
		return null;
		
	}

	public Time getTime(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getTime(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getTime(columnIndex);
		}
		
		return null;
		
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.getTimestamp(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getTimestamp(columnIndex);
		}
		
		return null;
		
	}

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getAsciiStream(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getAsciiStream(columnIndex);
		}
		
		return null;
		
	}

	/**
	 * Deprecated in JDBC but still required by the interface. It is forwarded as is.
	 */
	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getUnicodeStream(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getUnicodeStream(columnIndex);
		}
		
		return null;
		
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
	
		if(rowSet != null) {
			return rowSet.getBinaryStream(columnIndex);
		}
	
		if(resultSet != null) {
			return resultSet.getBinaryStream(columnIndex);
		}
		
		return null;
		
	}

	/**
	 * Label lookups resolve against the inner source's column labels, which may be aliases.
	 * getColumnNames reports underlying column names instead, so the two can differ.
	 */
	public String getString(String columnLabel) throws SQLException {
 
		if(rowSet != null) {
			return rowSet.getString(columnLabel);
		}
	
		if(resultSet != null) {
			return resultSet.getString(columnLabel);
		}
		
		return null;
 		
	}

	public boolean getBoolean(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBoolean(columnLabel);
		}
	
		if(resultSet != null) {
			return resultSet.getBoolean(columnLabel);
		}
		
		return false;
		
	}

	public byte getByte(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getByte(columnLabel);
		}
	
		if(resultSet != null) {
			return resultSet.getByte(columnLabel);
		}
		
		return 0;
		
	}

	public short getShort(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getShort(columnLabel);
		}
	
		if(resultSet != null) {
			return resultSet.getShort(columnLabel);
		}
		
		return 0;
		
	}

	/**
	 * Same zero fallback as the index-based form.
	 */
	public int getInt(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getInt(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getInt(columnLabel);
		}
		
		return 0;
 		
	}

	public long getLong(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getLong(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getLong(columnLabel);
		}
		
		return 0;
		
	}

	public float getFloat(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getFloat(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getFloat(columnLabel);
		}
		
		return 0;
		
	}

	public double getDouble(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getDouble(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getDouble(columnLabel);
		}
		
		return 0;
		
	}

	/**
	 * Deprecated scale overload by label, forwarded unchanged.
	 */
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBigDecimal(columnLabel, scale);
		}
		
		if(resultSet != null) {
			return resultSet.getBigDecimal(columnLabel, scale);
		}
		
		return null;
		
	}

	public byte[] getBytes(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBytes(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getBytes(columnLabel);
		}
		
		// Empty-array fallback, consistent with getBytes(int).
		return new byte[]{};
		
	}

	public Date getDate(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getDate(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getDate(columnLabel);
		}
		
		return null;
		
	}

	public Time getTime(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getTime(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getTime(columnLabel);
		}
		
		return null;
		
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getTimestamp(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getTimestamp(columnLabel);
		}
		
		return null;
		
	}

	public InputStream getAsciiStream(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getAsciiStream(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getAsciiStream(columnLabel);
		}
		
		return null;
		
	}

	@SuppressWarnings("deprecation")
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getUnicodeStream(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getUnicodeStream(columnLabel);
		}
		
		return null;
		
	}

	public InputStream getBinaryStream(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBinaryStream(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getBinaryStream(columnLabel);
		}
		
		return null;
		
	}

	public SQLWarning getWarnings() throws SQLException {

		// Warnings come only from the inner source. Failures this class logs itself are not turned
		// into SQLWarning objects.
		if(rowSet != null) {
			return rowSet.getWarnings();
		}
		
		if(resultSet != null) {
			return resultSet.getWarnings();
		}
		
		return null;
		
	}

	public void clearWarnings() throws SQLException {

		// Clears warnings on whichever source is present.
		if(rowSet != null) {
			rowSet.clearWarnings();
		}
		
		if(resultSet != null) {
			resultSet.clearWarnings();
		}
		
	}

	public String getCursorName() throws SQLException {

		// Returns the name of the inner source's cursor, or null when no source is wrapped.
		if(rowSet != null) {
			return rowSet.getCursorName();
		}
		
		if(resultSet != null) {
			return resultSet.getCursorName();
		}
		
		return null;
		
	}

	public ResultSetMetaData getMetaData() throws SQLException {

		// Also used as a guard by both column-name helpers. Because it checks the row set first,
		// it returns the row set's metadata in row-set mode and the ResultSet's otherwise.
		if(rowSet != null) {
			return rowSet.getMetaData();
		}
		
		if(resultSet != null) {
			return resultSet.getMetaData();
		}
		
		return null;

	}

	public Object getObject(int columnIndex) throws SQLException {

		if(rowSet != null) {
			// Untyped reads return whatever Java type the driver picks. The snapshot readers
			// instead choose the getter from the statement's declared type.
			return rowSet.getObject(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnIndex);
		}
		
		return null;
		
	}

	public Object getObject(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getObject(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnLabel);
		}
		
		return null;
		
	}

	public int findColumn(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.findColumn(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.findColumn(columnLabel);
		}
		
		// 0 is never a valid JDBC column index, so callers can treat it as not found when no
		// source is wrapped.
		return 0;
		
	}

	public Reader getCharacterStream(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getCharacterStream(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getCharacterStream(columnIndex);
		}
		
		return null;
		
	}

	public Reader getCharacterStream(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getCharacterStream(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getCharacterStream(columnLabel);
		}
		
		return null;
		
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
	
		// The scale-less overloads return full precision, unlike the snapshot readers, which store
		// DECIMAL and NUMERIC as Double.
		if(rowSet != null) {
			return rowSet.getBigDecimal(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getBigDecimal(columnIndex);
		}
		
		return null;
		
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getBigDecimal(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getBigDecimal(columnLabel);
		}
		
		return null;
		
	}

	public boolean isBeforeFirst() throws SQLException {
   	
		// Position queries are not cached; each one asks the inner source directly.
		if(rowSet != null) {
			return rowSet.isBeforeFirst();
		}
		
		if(resultSet != null) {
			return resultSet.isBeforeFirst();
		}
		
		// All four position queries report false when there is no source, so no position at all is
		// claimed.
		return false;
		
	}

	public boolean isAfterLast() throws SQLException {

		if(rowSet != null) {
			return rowSet.isAfterLast();
		}
		
		if(resultSet != null) {
			return resultSet.isAfterLast();
		}
		
		return false;
		
	}

	public boolean isFirst() throws SQLException {

		if(rowSet != null) {
			return rowSet.isFirst();
		}
		
		if(resultSet != null) {
			return resultSet.isFirst();
		}
		
		return false;
		
	}

	public boolean isLast() throws SQLException {

		if(rowSet != null) {
			return rowSet.isLast();
		}
		
		if(resultSet != null) {
			return resultSet.isLast();
		}
		
		return false;
		
	}

	public void beforeFirst() throws SQLException {

		// Stale row
		rowStale = true;
		
		// Marked stale before delegating, so a snapshot of the old row is never served after the
		// move.
		if(rowSet != null) {
			rowSet.beforeFirst();
		}
		
		if(resultSet != null) {
			resultSet.beforeFirst();
		}
		
	}

	public void afterLast() throws SQLException {
	
		// Stale row
		rowStale = true;
		
		// The cursor sits after the last row here, so a snapshot read now finds no current row.
		// The readers' per-column catches then store null objects and empty bytes.
		if(rowSet != null) {
			rowSet.afterLast();
		}
		
		if(resultSet != null) {
			resultSet.afterLast();
		}
		
	}

	public boolean first() throws SQLException {

		// Stale row
		rowStale = true;
		
		// Stale first, then moved. A false result means there are no rows, and the next snapshot
		// refill will find no current row.
		if(rowSet != null) {
			return rowSet.first();
		}
		
		if(resultSet != null) {
			return resultSet.first();
		}
		
		return false;
		
	}

	public boolean last() throws SQLException {
		
		// Stale row
		rowStale = true;
		
		// Needs a scrollable source. On a forward-only one, the exception from the inner source
		// propagates, but the row is still marked stale.
		if(rowSet != null) {
			return rowSet.last();
		}
		
		if(resultSet != null) {
			return resultSet.last();
		}
		
		return false;
		
	}

	public int getRow() throws SQLException {

		// Row numbers are 1-based. 0 means no current row, or no source.
		if(rowSet != null) {
			return rowSet.getRow();
		}

		if(resultSet != null) {
			return resultSet.getRow();
		}
		
		return 0;
		
	}

	public boolean absolute(int row) throws SQLException {
	
		// Stale row
		rowStale = true;
		
		// row follows JDBC rules: positive counts from the start and negative from the end, so -1
		// is the last row and 0 moves before the first.
		if(rowSet != null) {
			return rowSet.absolute(row);
		}
		
		if(resultSet != null) {
			return resultSet.absolute(row);
		}
		
		return false;
		
	}

	public boolean relative(int rows) throws SQLException {
	
		// Stale row
		rowStale = true;
		
		// rows may be negative to move backwards. relative(0) leaves the position unchanged but
		// still marks the snapshot stale.
		if(rowSet != null) {
			return rowSet.relative(rows);
		}
		
		if(resultSet != null) {
			return resultSet.relative(rows);
		}
		
		return false;
		
	}

	public boolean previous() throws SQLException {
 
		// Stale row
		rowStale = true;
		
		// Like the other moves, this marks the snapshot stale even when it fails or returns false.
		if(rowSet != null) {
			return rowSet.previous();
		}
		
		if(resultSet != null) {
			return resultSet.previous();
		}

		return false;
		
	}

	public void setFetchDirection(int direction) throws SQLException {
	
		// The fetch direction is a hint to the inner source only. It does not change the order in
		// which the snapshot readers walk columns.
		if(rowSet != null) {
			rowSet.setFetchDirection(direction);
		}
		
		if(resultSet != null) {
			resultSet.setFetchDirection(direction);
		}
		
	}

	public int getFetchDirection() throws SQLException {

		if(rowSet != null) {
			return rowSet.getFetchDirection();
		}

		if(resultSet != null) {
			return resultSet.getFetchDirection();
		}
		
		// 0 is not one of the FETCH_ constants, so it marks the missing-source case.
		return 0;
		
	}

	public void setFetchSize(int rows) throws SQLException {

		if(rowSet != null) {
			// The fetch size is a hint passed to the inner source, which may ignore it.
			rowSet.setFetchSize(rows);
		}

		if(resultSet != null) {
			resultSet.setFetchSize(rows);
		}
		
	}

	public int getFetchSize() throws SQLException {

		if(rowSet != null) {
			return rowSet.getFetchSize();
		}
		
		if(resultSet != null) {
			return resultSet.getFetchSize();
		}
		
		return 0;
		
	}

	public int getType() throws SQLException {

		if(rowSet != null) {
			return rowSet.getType();
		}
		
		if(resultSet != null) {
			return resultSet.getType();
		}
		
		// 0 is not one of the ResultSet TYPE_ constants, so callers can recognise the
		// missing-source case. The count helpers read the type directly from the inner source
		// instead.
		return 0;
		
	}

	public int getConcurrency() throws SQLException {
	
		if(rowSet != null) {
			return rowSet.getConcurrency();
		}
		
		if(resultSet != null) {
			return resultSet.getConcurrency();
		}
		
		// 0 is likewise outside the CONCUR_ constants.
		return 0;
		
	}

	public boolean rowUpdated() throws SQLException {

		if(rowSet != null) {
			// Row-state queries report on the inner source only. The snapshot does not record
			// whether its row was updated, inserted or deleted.
			return rowSet.rowUpdated();
		}
		
		if(resultSet != null) {
			return resultSet.rowUpdated();
		}
		
		return false;
		
	}

	public boolean rowInserted() throws SQLException {
		
		if(rowSet != null) {
			return rowSet.rowInserted();
		}
		
		if(resultSet != null) {
			return resultSet.rowInserted();
		}
		
		return false;
		
	}

	public boolean rowDeleted() throws SQLException {
		
		if(rowSet != null) {
			return rowSet.rowDeleted();
		}
		
		if(resultSet != null) {
			return resultSet.rowDeleted();
		}
		
		return false;
		
	}

	public void updateNull(int columnIndex) throws SQLException {

		// Update calls stage changes on the inner source's current row. The cached snapshot is not
		// marked stale, so getCurrentRowObjectLists keeps returning the pre-update values until
		// the cursor moves.
		if(rowSet != null) {
			rowSet.updateNull(columnIndex);
		}
		
		if(resultSet != null) {
			resultSet.updateNull(columnIndex);
		}
		
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateBoolean(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBoolean(columnIndex, x);
		}
		
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateByte(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateByte(columnIndex, x);
		}
		
	}

	public void updateShort(int columnIndex, short x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateShort(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateShort(columnIndex, x);
		}
		
	}

	public void updateInt(int columnIndex, int x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateInt(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateInt(columnIndex, x);
		}
		
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateLong(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateLong(columnIndex, x);
		}
		
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateFloat(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateFloat(columnIndex, x);
		}
		
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateDouble(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateDouble(columnIndex, x);
		}
		
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
     	
		if(rowSet != null) {
			rowSet.updateBigDecimal(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBigDecimal(columnIndex, x);
		}
		
	}

	/**
	 * Text written here goes through the driver's own encoding, not through the charSet used by
	 * the snapshot readers.
	 */
	public void updateString(int columnIndex, String x) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateString(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateString(columnIndex, x);
		}
		
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBytes(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBytes(columnIndex, x);
		}
		
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateDate(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateDate(columnIndex, x);
		}
		
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateTime(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateTime(columnIndex, x);
		}
		
	}

	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
      	
		if(rowSet != null) {
			rowSet.updateTimestamp(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateTimestamp(columnIndex, x);
		}
		
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnIndex, x, length);
		}
		
		if(resultSet != null) {
			resultSet.updateAsciiStream(columnIndex, x, length);
		}
		
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnIndex, x, length);
		}
		
		if(resultSet != null) {
			resultSet.updateBinaryStream(columnIndex, x, length);
		}
		
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnIndex, x, length);
		}
		
		if(resultSet != null) {
			resultSet.updateCharacterStream(columnIndex, x, length);
		}
		
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateObject(columnIndex, x, scaleOrLength);
		}
		
		if(resultSet != null) {
			resultSet.updateObject(columnIndex, x, scaleOrLength);
		}
		
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateObject(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateObject(columnIndex, x);
		}
		
	}

	/**
	 * Label-based updaters behave like the index-based ones and also leave the snapshot untouched.
	 */
	public void updateNull(String columnLabel) throws SQLException {

		if(rowSet != null) {
			rowSet.updateNull(columnLabel);
		}
		
		if(resultSet != null) {
			resultSet.updateNull(columnLabel);
		}
		
	}

	public void updateBoolean(String columnLabel, boolean x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateBoolean(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBoolean(columnLabel, x);
		}
		
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateByte(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateByte(columnLabel, x);
		}
		
	}

	public void updateShort(String columnLabel, short x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateShort(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateShort(columnLabel, x);
		}
		
	}

	public void updateInt(String columnLabel, int x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateInt(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateInt(columnLabel, x);
		}
		
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateLong(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateLong(columnLabel, x);
		}
		
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateFloat(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateFloat(columnLabel, x);
		}
		
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateDouble(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateDouble(columnLabel, x);
		}
		
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
     	
		if(rowSet != null) {
			rowSet.updateBigDecimal(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBigDecimal(columnLabel, x);
		}
		
	}

	public void updateString(String columnLabel, String x) throws SQLException {
   		
		if(rowSet != null) {
			rowSet.updateString(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateString(columnLabel, x);
		}
		
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBytes(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBytes(columnLabel, x);
		}
		
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateDate(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateDate(columnLabel, x);
		}
		
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateTime(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateTime(columnLabel, x);
		}
		
	}

	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
      	
		if(rowSet != null) {
			rowSet.updateTimestamp(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateTimestamp(columnLabel, x);
		}
		
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnLabel, x, length);
		}
		
		if(resultSet != null) {
			resultSet.updateAsciiStream(columnLabel, x, length);
		}
		
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnLabel, x, length);
		}
		
		if(resultSet != null) {
			resultSet.updateBinaryStream(columnLabel, x, length);
		}
		
	}

	public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnLabel, reader, length);
		}
		
		if(resultSet != null) {
			resultSet.updateCharacterStream(columnLabel, reader, length);
		}
		
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateObject(columnLabel, x, scaleOrLength);
		}
		
		if(resultSet != null) {
			resultSet.updateObject(columnLabel, x, scaleOrLength);
		}
		
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateObject(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateObject(columnLabel, x);
		}
		
	}

	public void insertRow() throws SQLException {

		// Inserting from the insert row does not refresh the snapshot. moveToCurrentRow, which
		// callers normally call next, marks it stale.
		if(rowSet != null) {
			rowSet.insertRow();
		}
		
		if(resultSet != null) {
			resultSet.insertRow();
		}
		
	}

	public void updateRow() throws SQLException {
  	
		if(rowSet != null) {
			// Commits staged column updates to the inner source. A cursor move is needed before
			// the snapshot shows the new values.
			rowSet.updateRow();
		}
		
		if(resultSet != null) {
			resultSet.updateRow();
		}
		
	}
	
	public void deleteRow() throws SQLException {

		if(rowSet != null) {
			// After a delete the snapshot still holds the deleted row's values until a cursor
			// method marks it stale.
			rowSet.deleteRow();
		}
		
		if(resultSet != null) {
			resultSet.deleteRow();
		}
		
	}

	public void refreshRow() throws SQLException {
   		
		if(rowSet != null) {
			// Rereads the row in the inner source but leaves the cached snapshot as it was. Call a
			// cursor method afterwards to rebuild the snapshot from the refreshed values.
			rowSet.refreshRow();
		}
		
		if(resultSet != null) {
			resultSet.refreshRow();
		}
		
	}

	public void cancelRowUpdates() throws SQLException {
   		
		if(rowSet != null) {
			// Only discards staged changes in the inner source. The snapshot never saw them, so
			// nothing here needs to be reset.
			rowSet.cancelRowUpdates();
		}
		
		if(resultSet != null) {
			resultSet.cancelRowUpdates();
		}
		
	}

	public void moveToInsertRow() throws SQLException {
	
		// Stale row
		rowStale = true;
		
		// The insert row is a different row, so a snapshot of the current row no longer applies.
		// Reading a snapshot here reads the insert row's columns.
		if(rowSet != null) {
			rowSet.moveToInsertRow();
		}
		
		if(resultSet != null) {
			resultSet.moveToInsertRow();
		}
		
	}

	public void moveToCurrentRow() throws SQLException {

		// Stale row
		rowStale = true;
		
		// Marking stale again on the way back makes the next snapshot come from the restored
		// position, not the insert row.
		if(rowSet != null) {
			rowSet.moveToCurrentRow();
		}
		
		if(resultSet != null) {
			resultSet.moveToCurrentRow();
		}
		
	}

	public Statement getStatement() throws SQLException {

		// Returns the inner source's JDBC Statement, not the TLptsStatement this wrapper was built
		// with. That one is only reachable through the id.
		if(rowSet != null) {
			return rowSet.getStatement();
		}
		
		if(resultSet != null) {
			return resultSet.getStatement();
		}
		
		return null;
		
	}
	
	public Statement getStatementQuietly() {

		// Same lookup as getStatement, but an SQLException is logged and null is returned, which
		// is also the answer when no source exists.
		try {
			
			if(rowSet != null) {
				return rowSet.getStatement();
			}
			
			if(resultSet != null) {
				return resultSet.getStatement();
			}
			
		} catch (SQLException e) {
			TLptsLogger.logError("tlptsrowset.charset.error", "(getStatementWE)", e);
		}
		
		return null;
		
	}

	public Object getObject(int columnIndex, Map<String, Class<?>> typeMap) throws SQLException {

		// The type map given here applies to this call only and does not replace the inner
		// source's own map.
		if(rowSet != null) {
			return rowSet.getObject(columnIndex, typeMap);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnIndex, typeMap);
		}
		
		return null;
		
	}

	public Ref getRef(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getRef(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getRef(columnIndex);
		}
		
		return null;
		
	}

	public Blob getBlob(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBlob(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getBlob(columnIndex);
		}
		
		return null;
		
	}

	public Clob getClob(int columnIndex) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getClob(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getClob(columnIndex);
		}
		
		return null;
		
	}

	public Array getArray(int columnIndex) throws SQLException {
	
		if(rowSet != null) {
			return rowSet.getArray(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getArray(columnIndex);
		}
		
		return null;
		
	}

	public Object getObject(String columnLabel, Map<String, Class<?>> typeMap) throws SQLException {

		if(rowSet != null) {
			return rowSet.getObject(columnLabel, typeMap);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnLabel, typeMap);
		}
		
		return null;
		
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {

		// The typed overload lets the inner source convert to type. A conversion failure
		// propagates as its SQLException.
		if(rowSet != null) {
			return rowSet.getObject(columnIndex, type);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnIndex, type);
		}
		
		return null;
		
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {

		if(rowSet != null) {
			return rowSet.getObject(columnLabel, type);
		}
		
		if(resultSet != null) {
			return resultSet.getObject(columnLabel, type);
		}
		
		return null;
		
	}

	public Ref getRef(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getRef(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getRef(columnLabel);
		}
		
		return null;
		
	}

	public Blob getBlob(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getBlob(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getBlob(columnLabel);
		}
		
		return null;
		
	}

	public Clob getClob(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getClob(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getClob(columnLabel);
		}
		
		return null;
		
	}

	public Array getArray(String columnLabel) throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.getArray(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getArray(columnLabel);
		}
		
		return null;
		
	}

	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
  	
		// The Calendar supplies the time zone for building the value; without a source it is
		// ignored.
		if(rowSet != null) {
			return rowSet.getDate(columnIndex, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getDate(columnIndex, cal);
		}
		
		return null;
		
	}

	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		
		if(rowSet != null) {
			return rowSet.getDate(columnLabel, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getDate(columnLabel, cal);
		}
		
		return null;
		
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {

		if(rowSet != null) {
			return rowSet.getTime(columnIndex, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getTime(columnIndex, cal);
		}
		
		return null;
		
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.getTime(columnLabel, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getTime(columnLabel, cal);
		}
		
		return null;
		
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
      	
		if(rowSet != null) {
			return rowSet.getTimestamp(columnIndex, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getTimestamp(columnIndex, cal);
		}
		
		return null;
		
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.getTimestamp(columnLabel, cal);
		}
		
		if(resultSet != null) {
			return resultSet.getTimestamp(columnLabel, cal);
		}
		
		return null;
		
	}

	public URL getURL(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getURL(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getURL(columnIndex);
		}
		
		return null;
		
	}

	public URL getURL(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getURL(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getURL(columnLabel);
		}
		
		return null;
		
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateRef(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateRef(columnIndex, x);
		}
		
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateRef(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateRef(columnLabel, x);
		}
		
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateBlob(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBlob(columnIndex, x);
		}
		
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateBlob(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateBlob(columnLabel, x);
		}
		
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateClob(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateClob(columnIndex, x);
		}
		
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateClob(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateClob(columnLabel, x);
		}
		
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateArray(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateArray(columnIndex, x);
		}
		
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		
		if(rowSet != null) {
			rowSet.updateArray(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateArray(columnLabel, x);
		}
		
	}

	public RowId getRowId(int columnIndex) throws SQLException {

		if(rowSet != null) {
			return rowSet.getRowId(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getRowId(columnIndex);
		}
		
		return null;
		
	}

	public RowId getRowId(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getRowId(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getRowId(columnLabel);
		}
		
		return null;
		
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateRowId(columnIndex, x);
		}
		
		if(resultSet != null) {
			resultSet.updateRowId(columnIndex, x);
		}
		
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateRowId(columnLabel, x);
		}
		
		if(resultSet != null) {
			resultSet.updateRowId(columnLabel, x);
		}
		
	}

	public int getHoldability() throws SQLException {
 		
		if(rowSet != null) {
			return rowSet.getHoldability();
		}
		
		if(resultSet != null) {
			return resultSet.getHoldability();
		}
		
		// 0 is neither of the JDBC holdability constants, so it marks the no-source case.
		return 0;
		
	}

	public boolean isClosed() throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.isClosed();
		}
		
		if(resultSet != null) {
			return resultSet.isClosed();
		}
		
		// Reports open when there is no source, even though there is nothing to read from.
		return false;
		
	}

	public void updateNString(int columnIndex, String nString) throws SQLException {

		if(rowSet != null) {
			rowSet.updateNString(columnIndex, nString);
		}
		
		if(resultSet != null) {
			resultSet.updateNString(columnIndex, nString);
		}
		
	}

	public void updateNString(String columnLabel, String nString) throws SQLException {

		if(rowSet != null) {
			rowSet.updateNString(columnLabel, nString);
		}
		
		if(resultSet != null) {
			resultSet.updateNString(columnLabel, nString);
		}
		
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateNClob(columnIndex, nClob);
		}
		
		if(resultSet != null) {
			resultSet.updateNClob(columnIndex, nClob);
		}
		
	}

	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateNClob(columnLabel, nClob);
		}
		
		if(resultSet != null) {
			resultSet.updateNClob(columnLabel, nClob);
		}
		
	}

	public NClob getNClob(int columnIndex) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.getNClob(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getNClob(columnIndex);
		}
		
		return null;
		
	}

	public NClob getNClob(String columnLabel) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.getNClob(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getNClob(columnLabel);
		}
		
		return null;
		
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.getSQLXML(columnIndex);
		}
		
		if(resultSet != null) {
			return resultSet.getSQLXML(columnIndex);
		}
		
		return null;
		
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
	
		if(rowSet != null) {
			return rowSet.getSQLXML(columnLabel);
		}
		
		if(resultSet != null) {
			return resultSet.getSQLXML(columnLabel);
		}
		
		return null;
		
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {

		if(rowSet != null) {
			rowSet.updateSQLXML(columnIndex, xmlObject);
		}
		
		if(resultSet != null) {
			resultSet.updateSQLXML(columnIndex, xmlObject);
		}
		
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {

		if(rowSet != null) {
			rowSet.updateSQLXML(columnLabel, xmlObject);
		}
		
		if(resultSet != null) {
			resultSet.updateSQLXML(columnLabel, xmlObject);
		}
		
	}

	public String getNString(int columnIndex) throws SQLException {
 
		if(rowSet != null) {
			return rowSet.getNString(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getNString(columnIndex);
		}
		
		return null;
		
	}

	public String getNString(String columnLabel) throws SQLException {

		if(rowSet != null) {
			return rowSet.getNString(columnLabel);
		}

		if(resultSet != null) {
			return resultSet.getNString(columnLabel);
		}
		
		return null;
		
	}

	public Reader getNCharacterStream(int columnIndex) throws SQLException {
   	
		if(rowSet != null) {
			return rowSet.getNCharacterStream(columnIndex);
		}

		if(resultSet != null) {
			return resultSet.getNCharacterStream(columnIndex);
		}
		
		return null;
		
	}

	public Reader getNCharacterStream(String columnLabel) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.getNCharacterStream(columnLabel);
		}

		if(resultSet != null) {
			return resultSet.getNCharacterStream(columnLabel);
		}
		
		return null;
		
	}

	public void updateNCharacterStream(int columnIndex, Reader reader, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateNCharacterStream(columnIndex, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateNCharacterStream(columnIndex, reader, length);
		}
		
	}

	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateNCharacterStream(columnLabel, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateNCharacterStream(columnLabel, reader, length);
		}
		
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnIndex, x, length);
		}

		if(resultSet != null) {
			resultSet.updateAsciiStream(columnIndex, x, length);
		}
		
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
	  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnIndex, x, length);
		}

		if(resultSet != null) {
			resultSet.updateBinaryStream(columnIndex, x, length);
		}
		
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnIndex, x, length);
		}

		if(resultSet != null) {
			resultSet.updateCharacterStream(columnIndex, x, length);
		}
		
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnLabel, x, length);
		}

		if(resultSet != null) {
			resultSet.updateAsciiStream(columnLabel, x, length);
		}
		
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnLabel, x, length);
		}

		if(resultSet != null) {
			resultSet.updateBinaryStream(columnLabel, x, length);
		}
		
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnLabel, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateCharacterStream(columnLabel, reader, length);
		}
		
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateBlob(columnIndex, inputStream, length);
		}

		if(resultSet != null) {
			resultSet.updateBlob(columnIndex, inputStream, length);
		}
		
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBlob(columnLabel, inputStream, length);
		}

		if(resultSet != null) {
			resultSet.updateBlob(columnLabel, inputStream, length);
		}
		
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateClob(columnIndex, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateClob(columnIndex, reader, length);
		}
		
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateClob(columnLabel, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateClob(columnLabel, reader, length);
		}
		
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateNClob(columnIndex, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateNClob(columnIndex, reader, length);
		}
		
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateNClob(columnLabel, reader, length);
		}

		if(resultSet != null) {
			resultSet.updateNClob(columnLabel, reader, length);
		}
		
	}

	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {

		if(rowSet != null) {
			rowSet.updateNCharacterStream(columnIndex, x);
		}

		if(resultSet != null) {
			resultSet.updateNCharacterStream(columnIndex, x);
		}
		
	}

	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
	
		if(rowSet != null) {
			rowSet.updateNCharacterStream(columnLabel, x);
		}

		if(resultSet != null) {
			resultSet.updateNCharacterStream(columnLabel, x);
		}
		
	}

	public void updateAsciiStream(int columnIndex, InputStream inputStream) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnIndex, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateAsciiStream(columnIndex, inputStream);
		}
		
	}

	public void updateBinaryStream(int columnIndex, InputStream inputStream) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnIndex, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateBinaryStream(columnIndex, inputStream);
		}
		
	}

	public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnIndex, reader);
		}

		if(resultSet != null) {
			resultSet.updateCharacterStream(columnIndex, reader);
		}
		
	}

	public void updateAsciiStream(String columnLabel, InputStream inputStream) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateAsciiStream(columnLabel, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateAsciiStream(columnLabel, inputStream);
		}
		
	}

	public void updateBinaryStream(String columnLabel, InputStream inputStream) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateBinaryStream(columnLabel, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateBinaryStream(columnLabel, inputStream);
		}
		
	}

	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
 	
		if(rowSet != null) {
			rowSet.updateCharacterStream(columnLabel, reader);
		}

		if(resultSet != null) {
			resultSet.updateCharacterStream(columnLabel, reader);
		}
		
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
    	
		if(rowSet != null) {
			rowSet.updateBlob(columnIndex, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateBlob(columnIndex, inputStream);
		}
		
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateBlob(columnLabel, inputStream);
		}

		if(resultSet != null) {
			resultSet.updateBlob(columnLabel, inputStream);
		}
		
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateClob(columnIndex, reader);
		}

		if(resultSet != null) {
			resultSet.updateClob(columnIndex, reader);
		}
		
	}

	public void updateClob(String columnLabel, Reader reader) throws SQLException {
   	
		if(rowSet != null) {
			rowSet.updateClob(columnLabel, reader);
		}

		if(resultSet != null) {
			resultSet.updateClob(columnLabel, reader);
		}
		
	}

	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
  	
		if(rowSet != null) {
			rowSet.updateNClob(columnIndex, reader);
		}

		if(resultSet != null) {
			resultSet.updateNClob(columnIndex, reader);
		}
		
	}

	public void updateNClob(String columnLabel, Reader reader) throws SQLException {

		if(rowSet != null) {
			rowSet.updateNClob(columnLabel, reader);
		}

		if(resultSet != null) {
			resultSet.updateNClob(columnLabel, reader);
		}
		
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
  	
		if(rowSet != null) {
			return rowSet.unwrap(iface);
		}

		if(resultSet != null) {
			return resultSet.unwrap(iface);
		}
		
		// Unwrapping asks the inner source, so only that source or what it wraps can be returned.
		// This wrapper is not checked, and null comes back when there is no source.
		return null;
		
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {

		if(rowSet != null) {
			return rowSet.isWrapperFor(iface);
		}

		if(resultSet != null) {
			return resultSet.isWrapperFor(iface);
		}
		
		// Reflects the inner source only. The wrapper's own interfaces are not reported.
		return false;
		
	}

	// --- readRowListsFromResultSet -----------------------------------------------------------------------------

	private ResultSetObjectLists readRowListsFromResultSet () {

		// Null here tells getCurrentRowObjectLists to try the row-set reader, which in this mode
		// also returns null.
		if(resultSet == null) {
			return null;
		}
		
		if(statement == null) {
			return null;
		}

		try {

			// A fresh set of lists is built on every call; nothing is reused from the previous
			// snapshot.
			final ResultSetObjectLists resultSetObjectLists =  new ResultSetObjectLists();

			// --- Cycle -------------------------------------------------------------------------------------------

			int colIndex = 1;
			
			// Columns are read by position: the n-th entry of the selected list is taken as cursor
			// column n, so the list must match the query's column order. For example, a list with
			// three entries on a four-column cursor reads columns 1 to 3 only.
			for(XLptsDBStatementColumnType column: statement.getSelectedColumnList()) {

				// Object representation of SQL value
				Object object = null;
				
				// String representation of SQL value
				String string = "";

				// SQL type
				int sqlType;

				// SQL bytes
				byte[] bytes;
				
				try {
					// The substituted type is the statement's declared type for this column, not
					// the driver's metadata. If the lookup throws, the unknown-type constant is
					// used, and the inner switch sends that column to the getObject fallback.
					sqlType = column.getSqlSubstitutedType();
				} catch (Exception e) {
					sqlType = unknownSqlType;
				}

				try {
					// Raw bytes are fetched for every column before the typed read, so each value
					// is read twice from the cursor. A driver that cannot give bytes for a type
					// lands in the catch and gets an empty array.
					bytes = resultSet.getBytes(colIndex);
					if(bytes == null) {
						bytes = new byte[]{};
					}
				} catch (Exception e) {
					bytes = new byte[]{};
				}

				// Character types take the text path. Every other value, including the
				// unknown-type constant, takes the typed path below.
				switch(sqlType) {
				
					case Types.CHAR:
					case Types.LONGVARCHAR:
					case Types.VARCHAR:
					case Types.NCHAR:
					case Types.LONGNVARCHAR:
					case Types.NVARCHAR: {

						// A null charSet makes this equals call throw. The outer catch logs it,
						// and the method returns null for the whole row.
						if(charSet.equals("Default")) {
	
							try {
								// National character types use getNString and plain ones
								// getString. For SQL NULL the driver returns null, so the strings
								// list can hold null here even though string starts as the empty
								// string.
								switch(sqlType) {
									case Types.CHAR:
									case Types.LONGVARCHAR:
									case Types.VARCHAR: {
										string = resultSet.getString(colIndex);
										break;
									}
									default: {
										string = resultSet.getNString(colIndex);
										break;
									}
								}
							} catch (Exception e) {
								// A failed text read keeps the column in the snapshot, with empty
								// text but the raw bytes already fetched.
								string = "";
							}

							// In default mode the object carries both the driver's decoded text
							// and the raw bytes.
							object = new TLptsRowSetStringObject(string, bytes);
							break;

						}
						
						// With a named charset the text comes from the raw bytes through
						// TLptsRowSetStringObject. The strings list gets that object's toString,
						// so a NULL column becomes whatever the object yields for an empty array.
						object = new TLptsRowSetStringObject(bytes, charSet);
						string = object.toString();
						break;
						
					}
					default: {
						
						try {
							// Fractional numerics (DECIMAL, NUMERIC, REAL, FLOAT, DOUBLE) all come
							// back as Double, SMALLINT and TINYINT as Short, BIGINT as Long. For
							// example, a DECIMAL holding 12.50 is stored as Double 12.5 with
							// string "12.5".
							switch(sqlType) {
								case Types.DECIMAL: {
									object = resultSet.getDouble(colIndex);
									break;
								}
								case Types.BIGINT: {
									object = resultSet.getLong(colIndex);
									break;
								}
								case Types.BINARY: {
									// string becomes the stream object's toString, not the column
									// data. The data itself is in bytesList from the earlier
									// getBytes call.
									object = resultSet.getBinaryStream(colIndex);
									break;
								}
								case Types.BIT: {
									object = resultSet.getBoolean(colIndex);
									break;
								}
								case Types.DATE: {
									object = resultSet.getDate(colIndex);
									break;
								}
								case Types.TIME: {
									object = resultSet.getTime(colIndex);
									break;
								}
								case Types.TIMESTAMP: {
									object = resultSet.getTimestamp(colIndex);
									break;
								}
								case Types.DOUBLE: {
									object = resultSet.getDouble(colIndex);
									break;
								}
								case Types.FLOAT: {
									object = resultSet.getDouble(colIndex);
									break;
								}
								case Types.INTEGER: {
									// Primitive getters turn SQL NULL into 0 or false before
									// boxing. A NULL INTEGER is therefore stored as Integer 0 with
									// string "0", and only the reference getters can leave object
									// null.
									object = resultSet.getInt(colIndex);
									break;
								}
								case Types.JAVA_OBJECT: {
									object = resultSet.getObject(colIndex);
									break;
								}
								case Types.NUMERIC: {
									object = resultSet.getDouble(colIndex);
									break;
								}
								case Types.REAL: {
									object = resultSet.getDouble(colIndex);
									break;
								}
								case Types.SMALLINT: {
									object = resultSet.getShort(colIndex);
									break;
								}
								case Types.TINYINT: {
									object = resultSet.getShort(colIndex);
									break;
								}
								case Types.VARBINARY: {
									object = resultSet.getBinaryStream(colIndex);
									break;
								}
								default: {
									// Catches every type not listed, including the unknown-type
									// constant, with the driver's default Java mapping.
									object = resultSet.getObject(colIndex);
									break;
								}
							}
							// A null from a reference getter, such as a NULL DATE, makes this
							// toString throw. The catch then sets object to null, and string keeps
							// its initial empty value.
							string = object.toString();
						} catch (Exception e) {
							object = null;
						}
						break;
					}
				}
				
				// Save row
				resultSetObjectLists.addRecord(object, sqlType, string, bytes);
				// The index advances in step with the selected list even for columns whose read
				// failed, so later columns keep their correct positions.
				colIndex++;
				
			}

			// Returned even if every column failed individually. Only a failure outside the
			// per-column catches, such as getSelectedColumnList throwing or a null charset,
			// reaches the catch below.
			return resultSetObjectLists;

		} catch (Exception e) {
			// Logged as a warning, not an error. The snapshot then degrades to the empty lists
			// that getCurrentRowObjectLists hands out.
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
		}
		
		// Null lets the caller fall back to the row set
		return null;

	}

	// --- readRowListsFromRowSet --------------------------------------------------------------------------------

	private ResultSetObjectLists readRowListsFromRowSet () {

		// Same algorithm as readRowListsFromResultSet, reading through rowSet. Keep the type
		// handling of the two in step, since getCurrentRowObjectLists may use either.
		if(rowSet == null) {
			return null;
		}
		
		if(statement == null) {
			return null;
		}

		try {

			final ResultSetObjectLists resultSetObjectLists =  new ResultSetObjectLists();

			// --- Cycle -------------------------------------------------------------------------------------------

			int colIndex = 1;
			
			// As in the result-set reader, list position n maps to cursor column n + 1, so the
			// statement's selected columns must match the row set command's column order.
			for(XLptsDBStatementColumnType column: statement.getSelectedColumnList()) {

				// Object representation of SQL value
				Object object = null;
				
				// String representation of SQL value
				String string = "";

				// SQL type
				int sqlType;

				// SQL bytes
				byte[] bytes;
				
				try {
					// A type lookup that throws falls back to the unknown-type constant and
					// therefore to getObject.
					sqlType = column.getSqlSubstitutedType();
				} catch (Exception e) {
					sqlType = unknownSqlType;
				}

				try {
					// Bytes are read first for every column, with null or failure replaced by an
					// empty array, so bytesList never holds null.
					bytes = rowSet.getBytes(colIndex);
					if(bytes == null) {
						bytes = new byte[]{};
					}
				} catch (Exception e) {
					bytes = new byte[]{};
				}

				switch(sqlType) {
				
					case Types.CHAR:
					case Types.LONGVARCHAR:
					case Types.VARCHAR:
					case Types.NCHAR:
					case Types.LONGNVARCHAR:
					case Types.NVARCHAR: {

						// "Default" uses the row set's decoding; any other name decodes the raw
						// bytes with that charset.
						if(charSet.equals("Default")) {
	
							try {
								switch(sqlType) {
									case Types.CHAR:
									case Types.LONGVARCHAR:
									case Types.VARCHAR: {
										// A NULL character column yields a null string here, which
										// is stored as is.
										string = rowSet.getString(colIndex);
										break;
									}
									default: {
										string = rowSet.getNString(colIndex);
										break;
									}
								}
							} catch (Exception e) {
								string = "";
							}
							
							object = new TLptsRowSetStringObject(string, bytes);
							break;

						}
						
						// Non-default charsets build the text from bytes, so an unreadable byte
						// column gives text from an empty array.
						object = new TLptsRowSetStringObject(bytes, charSet);
						string = object.toString();
						break;
						
					}
					default: {
						
						try {
							// Same type-to-getter mapping as the result-set reader; a value read
							// here has the same Java class as one read there.
							switch(sqlType) {
								case Types.DECIMAL: {
									object = rowSet.getDouble(colIndex);
									break;
								}
								case Types.BIGINT: {
									object = rowSet.getLong(colIndex);
									break;
								}
								case Types.BINARY: {
									object = rowSet.getBinaryStream(colIndex);
									break;
								}
								case Types.BIT: {
									object = rowSet.getBoolean(colIndex);
									break;
								}
								case Types.DATE: {
									object = rowSet.getDate(colIndex);
									break;
								}
								case Types.TIME: {
									object = rowSet.getTime(colIndex);
									break;
								}
								case Types.TIMESTAMP: {
									object = rowSet.getTimestamp(colIndex);
									break;
								}
								case Types.DOUBLE: {
									object = rowSet.getDouble(colIndex);
									break;
								}
								case Types.FLOAT: {
									object = rowSet.getDouble(colIndex);
									break;
								}
								case Types.INTEGER: {
									object = rowSet.getInt(colIndex);
									break;
								}
								case Types.JAVA_OBJECT: {
									object = rowSet.getObject(colIndex);
									break;
								}
								case Types.NUMERIC: {
									object = rowSet.getDouble(colIndex);
									break;
								}
								case Types.REAL: {
									object = rowSet.getDouble(colIndex);
									break;
								}
								case Types.SMALLINT: {
									object = rowSet.getShort(colIndex);
									break;
								}
								case Types.TINYINT: {
									object = rowSet.getShort(colIndex);
									break;
								}
								case Types.VARBINARY: {
									object = rowSet.getBinaryStream(colIndex);
									break;
								}
								default: {
									object = rowSet.getObject(colIndex);
									break;
								}
							}
							// A null object from a reference getter throws here. The catch leaves
							// object null and string empty.
							string = object.toString();
						} catch (Exception e) {
							object = null;
						}
						break;
					}
				}

				// Save row
				resultSetObjectLists.addRecord(object, sqlType, string, bytes);
				// Keeps the cursor index aligned with the selected list even after a per-column
				// failure.
				colIndex++;
				
			}

			// A partly failed row is still returned; individual failures show as null objects and
			// empty bytes.
			return resultSetObjectLists;

		} catch (Exception e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
		}

		// Reached after the outer catch logs; the caller then serves an empty instance.
		return null;

	}
	
	// --- getColumnNames ----------------------------------------------------------------------------------------
	
	private List<String> getColumnNamesFromResultSet (final Set<Integer> columnSet) {

		// Null means this helper does not apply, and getColumnNames then tries the row-set helper.
		if(resultSet == null) {
			return null;
		}
		
		// Check columns
		if(columnSet != null) {
			// Indexes are 1-based. A single zero or negative entry rejects the whole filter: for
			// example, {0, 2} returns null rather than the name of column 2. Indexes above the
			// column count are never matched and are silently ignored.
			for(int colNo: columnSet) {
				if(colNo <= 0) {
					TLptsLogger.logError("tlptsrowset.getobjectlist.row.col", "ColNo=" + colNo, null);
					return null;
				}
			}
		}
		
		try {
			final List<String> columnNameList = new LinkedList<String>();

			// --- Cycle -----------------------------------------------------------------------------------------

			synchronized(columnNamesLock) {

				// getMetaData checks the row set first; in result-set mode that is null, so the
				// ResultSet's metadata is used. Null metadata gives an empty list rather than
				// null, so no fallback follows.
				if(getMetaData() != null) {

					// The column count is reread from fresh metadata on every pass. Output follows
					// column order, not the filter's iteration order, so {3, 1} yields the names
					// of columns 1 and then 3.
					for(int colIndex = 1; colIndex <= resultSet.getMetaData().getColumnCount(); colIndex++){
	
						if(columnSet != null) {
	
							if(columnSet.contains(colIndex)) {
								// getColumnName returns the underlying column name, which can
								// differ from an alias in the query that getColumnLabel would
								// report.
								columnNameList.add(resultSet.getMetaData().getColumnName(colIndex));
							} 
	
						} else {
							columnNameList.add(resultSet.getMetaData().getColumnName(colIndex));
						}
		
					}
					
				}
				
			}
			
			// An empty list here means no filtered index matched, or the metadata was null.
			return columnNameList;

		} catch (SQLException e) {
			// An SQLException from the metadata is logged; the resulting null sends getColumnNames
			// to the row-set helper.
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
		}

		return null;
		
	}

	private List<String> getColumnNamesFromRowSet (final Set<Integer> columnSet) {

		// Null in result-set mode, which ends the fallback chain with an empty list in
		// getColumnNames.
		if(rowSet == null) {
			return null;
		}
		
		// Check columns
		if(columnSet != null) {
			// The same all-or-nothing index check as the result-set helper: any non-positive entry
			// rejects the filter.
			for(int colNo: columnSet) {
				if(colNo <= 0) {
					TLptsLogger.logError("tlptsrowset.getobjectlist.row.col", "ColNo=" + colNo, null);
					return null;
				}
			}
		}
		
		try {
			final List<String> columnNameList = new LinkedList<String>();

			// --- Cycle -----------------------------------------------------------------------------------------

			synchronized(columnNamesLock) {
	
				// In row-set mode getMetaData returns the row set's metadata, the same object this
				// loop reads.
				if(getMetaData() != null) {
	
					// Names are collected in column order, and only for indexes in the filter when
					// one is given.
					for(int colIndex = 1; colIndex <= rowSet.getMetaData().getColumnCount(); colIndex++){
	
						if(columnSet != null) {
	
							if(columnSet.contains(colIndex)) {
								columnNameList.add(rowSet.getMetaData().getColumnName(colIndex));
							} 
	
						} else {
							columnNameList.add(rowSet.getMetaData().getColumnName(colIndex));
						}
	
					}
					
				}
			
			}
			
			// Returned even when empty; getColumnNames passes it on unchanged.
			return columnNameList;

		} catch (SQLException e) {
			// A metadata failure leaves getColumnNames with null, which it turns into an empty
			// list.
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
		}

		return null;
		
	}

	// --- countRows ---------------------------------------------------------------------------------------------

	private int countRowsInResultSet () {

		// Guards a direct call; getRowCount only calls this when resultSet is set.
		if(resultSet == null) {
			return 0;
		}

		try {
			// A forward-only cursor cannot be rewound, so 0 is reported instead of using up its
			// rows. A 0 result is therefore ambiguous between empty, forward-only and failed.
			if(resultSet.getType() == ResultSet.TYPE_FORWARD_ONLY) {
				return 0;
			}
		} catch (SQLException e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
			return 0;
		}
		// Counts only rows visited in this pass; nothing is cached between calls.
		int row_count = 0;

		try {
			// Rewinds first so that rows the caller already passed are counted too.
			resultSet.beforeFirst();
			// Calls this.next(), which marks the snapshot stale on each step. With 3 rows, next()
			// returns true three times and then false, giving 3, and the cursor is left after the
			// last row.
			while (next()) {
				row_count += 1;
			}
		} catch (SQLException e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
			// On an error mid-count the partial total is discarded. The cursor stays wherever the
			// failure left it.
			return 0;
		}

		// The cursor is not restored to its earlier position; callers must move it themselves
		// before reading.
		return row_count;
		
	}

	private int countRowsInRowSet () {

		// Reached from getRowCount in row-set mode, or when neither source is set, which returns 0
		// here.
		if(rowSet == null) {
			return 0;
		}

		try {
			// Forward-only row sets report 0 for the same reason as the result-set helper:
			// counting them would use up their rows.
			if(rowSet.getType() == ResultSet.TYPE_FORWARD_ONLY) {
				return 0;
			}
		} catch (SQLException e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
			return 0;
		}
		// The count starts from zero on each call.
		int row_count = 0;

		try {
			// Rewinds the row set so that the count covers all rows, not only those after the
			// current position.
			rowSet.beforeFirst();
			// Goes through this.next(), which checks rowSet first, so this steps the inner row set
			// and leaves it after the last row.
			while (next()) {
				row_count += 1;
			}
		} catch (SQLException e) {
			TLptsLogger.logWarning("tlptsrowset.sqlexception", e.getLocalizedMessage(), e);
			// A failure part-way through reports 0 and leaves the row set wherever it stopped.
			return 0;
		}

		// The caller must reposition before reading, since both the cursor and the snapshot state
		// changed.
		return row_count;
		
	}

	
}
