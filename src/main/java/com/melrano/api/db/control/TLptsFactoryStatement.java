/*
 * Keeps one process-wide registry of TLptsStatement objects in a shared statement group. New
 * statements are built on a single worker thread, and JDBC type codes are mapped to display names
 * and upper-case names. Public static methods hand off to the one instance, most of them under its
 * monitor, while the group, the listener list and each name table also have their own locks. A
 * create request is wrapped and queued; the worker later builds the statement, registers it and
 * tells listeners it started and was created or failed. Preparing and running an update through
 * executeOtherStatement happens on the caller's thread.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDBStatementGroupType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TLptsFactoryStatement 
{
	
	/**
	 * The only instance, built in the static initializer; every static entry point works through
	 * it.
	 */
	private static final TLptsFactoryStatement		instance;
	
	// Operation names
	public static final String 				OPERATION_EQUAL = "=";
	public static final String 				OPERATION_NOT_EQUAL = "<>";
	public static final String				OPERATION_GREATER_THAN = ">";
	public static final String 				OPERATION_GREATER_THAN_EQUAL = ">=";
	public static final String 				OPERATION_LESS_THAN = "<";
	public static final String 				OPERATION_LESS_THAN_EQUAL = "<=";
	public static final String 				OPERATION_IN = "IN";
	public static final String 				OPERATION_BETWEEN = "BETWEEN";
	public static final String 				OPERATION_LIKE = "LIKE";
	public static final String 				OPERATION_IS_NULL = "IS NULL";
	public static final String 				OPERATION_IS_NOT_NULL = "IS NOT NULL";
	
	// Join type names
	public static final String 				JOIN_IMPLICIT = " IMPLICIT JOIN ";
	/**
	 * Each join string has a space on both sides, as ON does, so it can be concatenated between
	 * table expressions without extra spacing.
	 */
	public static final String 				JOIN_INNER = " INNER JOIN ";
	public static final String 				JOIN_NATURAL = " NATURAL JOIN ";
	public static final String 				JOIN_CROSS = " CROSS JOIN ";
	public static final String 				JOIN_LEFT_OUTER = " LEFT OUTER JOIN ";
	public static final String 				JOIN_RIGHT_OUTER = " RIGHT OUTER JOIN ";
	public static final String 				JOIN_FULL_OUTER = " FULL OUTER JOIN ";
	public static final String 				JOIN_UNION = " UNION JOIN ";
	
	// Miscellaneous
	public static final String 				ON = " ON ";
	
	// Table type constants
	public static final int 				TABLE_TYPE_USER = 1;
	/**
	 * The table type values are distinct powers of two, so they can be OR-combined: USER | VIEW
	 * gives 1 | 2 = 3.
	 */
	public static final int 				TABLE_TYPE_VIEW = 2;
	public static final int 				TABLE_TYPE_SYSTEM = 4;
	public static final int 				TABLE_TYPE_OTHER = 8;
	public static final int 				TABLE_TYPE_TEMP = 16;
	
	/**
	 * Gets its own entry in both name tables, so getSqlTypeString(94) returns "MS.Date/Time" and
	 * getSqlTypeStringCapital(94) returns "DATETIME".
	 */
	public static final int					DATETIME = 94;
	
	// Statement type member data
	private final TLptsDBStatementGroupType 	statementGroup;
	/**
	 * Duplicate-free: registerListener skips a listener already present by equals.
	 */
	private final List<ILptsFactoryStatementListener> listeners;
	/**
	 * Insertion-ordered map from JDBC type code to display name. Its order fixes the name list
	 * order and the position-based reverse lookup in findSqlTypeCode.
	 */
	private final Map<Integer, String> sqlTypeNames;
	/**
	 * Same codes as sqlTypeNames, mapped to upper-case SQL spellings and kept in the same
	 * insertion order.
	 */
	private final Map<Integer, String> upperSqlTypeNames;
	
		// Statements are processed in a queue by a single thread
		private final StatementQueueThread queueThread;
		
			/**
			 * Runs on first use of the class, so that first touch also starts the queue worker
			 * thread.
			 */
			static
			{
				// Create the single instance
				instance = new TLptsFactoryStatement();
			}
						
			// Statement type methods
			public static	 void createNewStatement(TLptsConnection connectionWithinEvent, XLptsDBStatementType statement)
				{ 
					// Asynchronous: the request is only queued and the call returns at once.
					// Listeners learn the outcome later on the worker thread, and a null
					// connection is dropped without any event.
					instance.queueStatement(connectionWithinEvent, statement);
					return;
				}	
				
			public static void executeOtherStatement(TLptsStatement statement) 
			{  
				// Holding the instance monitor serializes this with the other synchronized entry
				// points; the nested initiatePrepareStatement call re-enters the same monitor on
				// this thread. The connection cache is cleared even when preparing fails and
				// nothing runs.
				synchronized (instance) {
				instance.executeUpdateStatement(statement);
				((TLptsConnection)statement.getConnectionWE()).clearCachedTablesAndColumns();
				}
			}
				
			/**
			 * Adds straight to the group under its own lock, bypassing the queue, the instance
			 * monitor and all listener events.
			 */
			public static void addToStatementList(TLptsStatement statement) {instance.registerStatement(statement);}
		
			public static void createNewStatement(TLptsConnection connectionWithinEvent, XLptsDBTypeOfStatementType type)
				{ 
				// Only the statement kind is given; it is wrapped in a fresh XLptsDBStatementType
				// and queued with the flag false.
				instance.queueNewStatementOfType(connectionWithinEvent, type);
				return; 
				}
			
			/**
			 * Unknown, null-mapped or empty-mapped codes come back as "Other", never null.
			 */
			public static String getSqlTypeString(int code){ 
				synchronized (instance) {
					return instance.sqlTypeName(code); 
				}
			}
			public static String getSqlTypeStringCapital(int code){
				synchronized (instance) {
					return instance.upperSqlTypeName(code);
				}
			}
			/**
			 * Returns a fresh copy of the display names in table order, so edits to it do not
			 * touch the table.
			 */
			public static List<String> getColumnSqlTypeStringList(){
				synchronized (instance) {
					return instance.getSqlTypeNameList(); 
				}
			}
			
			/**
			 * Exact, case-sensitive match on a display name; "Bit" yields Types.BIT, but "bit" or
			 * any unknown name yields Types.OTHER.
			 */
			public static int getSqlTypeCode(String name){  
				synchronized (instance) {
					return instance.findSqlTypeCode(name); 
				}
			}
			
			/**
			 * Returns true only when a PreparedStatement was created and attached to the
			 * statement.
			 */
			public static boolean initiatePrepareStatement(TLptsStatement statement)
				{ 
					synchronized(instance){
						return instance.prepareStatementFor(statement); 
					}
				}
			/**
			 * Adding a listener that is already registered has no effect.
			 */
			public static void addListener(ILptsFactoryStatementListener listenerWE) {
				synchronized (instance) {
				instance.registerListener(listenerWE);
				}
			}
			public static void removeListener(ILptsFactoryStatementListener listenerWE)	{
				synchronized (instance) {
				instance.unregisterListener(listenerWE);
				}
			}													
			/**
			 * Returns a new list each call; the connection must be non-null because its id is
			 * compared against every item.
			 */
			public static List<TLptsStatement> getStatementList(TLptsConnection connectionWithinEvent) { synchronized (instance) {return instance.getStatementsForConnection(connectionWithinEvent);} }
			public static List<TLptsStatement> getStatementList() { synchronized (instance) {return instance.getAllStatements();} }
			/**
			 * Counts every item in the group, including any that is not a TLptsStatement, so it
			 * can exceed getStatementList().size().
			 */
			public static int getStatementListSize() { synchronized (instance) {return instance.getStatementCount();}}
			/**
			 * Returns the first statement whose id equals the given id, or null when none matches.
			 */
			public static TLptsStatement getStatement(String id) { synchronized (instance) {return instance.findStatementById(id);} }
			/**
			 * Also recounts the connection's statements and notifies listeners; see
			 * removeStatementInstance.
			 */
			public static void removeStatement(TLptsStatement statement) { synchronized (instance) {instance.removeStatementInstance(statement); } }
												
			public static TLptsDBStatementGroupType getStatementGroup() 
				{
					// Returns the live group, not a copy; the locks are held only while returning.
					// Code that iterates it outside this class must lock on it to stay consistent
					// with the adds and removes made here.
					synchronized (instance){
						synchronized (instance.statementGroup) {
							return instance.statementGroup;
						}
					}
				}
		
		/**
		 * Only prints one dot to standard output.
		 */
		public static void shutdown()
			{
				if(instance != null) instance.printProgressDot(true);
				return;
			}	
		
		private void printProgressDot(boolean done)
			{
				if(done) System.out.print(".");
				return;
			}	
						
			/**
			 * Every field is assigned before the worker thread starts, so the worker never sees a
			 * field that is not yet set.
			 */
			private TLptsFactoryStatement()
			{
				statementGroup = new TLptsDBStatementGroupType();
				
				// Factory listeners
				listeners = Collections.synchronizedList(new LinkedList<ILptsFactoryStatementListener>());
				
				// SQL type initiation
				sqlTypeNames = Collections.synchronizedMap(new LinkedHashMap<Integer,String>());
				upperSqlTypeNames = Collections.synchronizedMap(new LinkedHashMap<Integer,String>());
				
				// Prepare the sql type names
				initSqlTypeNames();
				initUpperSqlTypeNames();
	
				// Create/start Queue thread
				queueThread = new StatementQueueThread();queueThread.start();			
			}
			
			/**
			 * The check and the add run under one lock on the list, so two threads cannot both add
			 * the same listener.
			 */
			private void registerListener(ILptsFactoryStatementListener listenerWE)
			{
				synchronized (listeners) {
					if(listeners.indexOf(listenerWE) == -1)
					{
						listeners.add(listenerWE);
					}
				}
			}	
			
			/**
			 * Sets the wait cursor first and notifies while holding the listener list lock, so
			 * other threads cannot register or unregister until every listener returns.
			 */
			private void fireProcessStarted(TLptsConnection connectionWE)
			{
				TLptsMainDatabase.cursorWait();
				synchronized (listeners) {
				for(ILptsFactoryStatementListener listener : listeners)
				listener.newStatementProcessStarted(connectionWE);
				}
			}	
			
			/**
			 * Restores the normal cursor set by fireProcessStarted. Listeners are called on a copy
			 * taken under the lock, so callbacks run without holding it.
			 */
			private void fireStatementCreated(TLptsConnection connectionWithinEvent, TLptsStatement statementWE)
			{
				TLptsMainDatabase.cursorNormal();
				List<ILptsFactoryStatementListener> snapshot;
				synchronized (listeners) {
				snapshot = new LinkedList<ILptsFactoryStatementListener>(listeners);
				}
				for(ILptsFactoryStatementListener listener : snapshot)
				listener.newStatementCreated(connectionWithinEvent, statementWE);
			}	
			
			/**
			 * Also restores the normal cursor, so a failed request does not leave the wait cursor
			 * showing.
			 */
			private void fireStatementFailed(TLptsConnection connectionWE)
			{
				TLptsMainDatabase.cursorNormal();
				List<ILptsFactoryStatementListener> snapshot;
				synchronized (listeners) {
				snapshot = new LinkedList<ILptsFactoryStatementListener>(listeners);
				}
				for(ILptsFactoryStatementListener listener : snapshot)
				listener.newStatementFailed(connectionWE);
			}	
			
			private void unregisterListener(ILptsFactoryStatementListener listenerWE)
			{
				synchronized (listeners) {
					listeners.remove(listenerWE);
				}
			}	
			
			
			/**
			 * One queued create request. When isStatementType is true, the statement is built from
			 * the whole statementType; when false, only its type-of-statement value is used.
			 */
			private class StatementRequest
			{
				public XLptsDBStatementType statementType;
				public TLptsConnection connection;
				public boolean isStatementType;
			}	
						
			/**
			 * Single consumer of the request queue. Requests are handled strictly in FIFO order,
			 * one at a time, on this thread.
			 */
			private class StatementQueueThread extends Thread
			{
				/**
				 * Filled by enqueue and emptied only by run; LinkedList keeps removal from the
				 * head cheap.
				 */
				private final List<StatementRequest> requests;
				private StatementQueueThread()
					{
						// Initiate members
						requests = Collections.synchronizedList(new LinkedList<StatementRequest>());
						
						
						// Set name
						setName("Statement Process Thread (Single)");
					}
									
				/**
				 * run() holds this thread's monitor only for its empty check and wait, so an
				 * enqueue, from any thread or from a listener on the worker, never waits for a
				 * request being processed.
				 */
				public synchronized void enqueue(TLptsConnection connectionWithinEvent, XLptsDBStatementType statement, boolean type)
					{
						StatementRequest addRequest = new StatementRequest();
						addRequest.statementType = statement;
						addRequest.connection = connectionWithinEvent;
						addRequest.isStatementType = type;
						synchronized (requests) {
						requests.add(addRequest);
						}
						
						// The add and notifyAll both happen under this thread object's monitor,
						// and run does its empty check and wait under the same monitor. An add
						// therefore cannot slip in between the check and the wait and be missed.
						notifyAll();
						return;
					}	
										

				@Override
				public void run()
					{					
						// Loops until the thread is interrupted while waiting. The interrupt ends
						// run and the thread with it.
						while(true)
							{
								boolean breakOutYes = false;
								// Checks for emptiness and waits in one block under this monitor.
								// If requests already exist, the wait is skipped and the drain
								// starts at once.
								synchronized (this) {
								synchronized (requests) {
								breakOutYes = (requests.size() == 0);
								}
								if(breakOutYes)
									{
										// Wait while no requests exist
										try { this.wait(); } catch (InterruptedException e) { break; }
									}
								}
								
								StatementRequest request = null;
								// Drains the queue outside this monitor, so enqueue callers are
								// never blocked while a statement is being built.
								while(true)
									{
										synchronized (requests) {
										// Only this thread removes requests, so a non-empty check
										// here means remove(0) always finds an item.
										if(requests.size() > 0) 
											request = requests.remove(0);
										}
										if(request != null)
											{
												try {
												fireProcessStarted(request.connection);
												TLptsStatement newStatement = null;
												
												// False comes from queueNewStatementOfType, which
												// wraps just a type; true comes from queueStatement
												// with a full statement description.
												if(!request.isStatementType)
													{
														newStatement = new TLptsStatement(request.connection, request.statementType.getTypeOfStatement());
													} else {
														newStatement = new TLptsStatement(request.connection, request.statementType);
													}

												// Registered before the created event, so a listener
												// can already find the new statement through
												// getStatementList or getStatement. Any exception
												// from construction, registration or a created
												// listener is caught below and reported as a failure
												// for that connection.
												registerStatement(newStatement);		
												fireStatementCreated(request.connection, newStatement);
												} catch (Exception e) {
													fireStatementFailed(request.connection);
												}
												
											}
										
										// When the queue is empty, control leaves the drain loop
										// and goes back to the outer loop to wait again.
										synchronized (requests) {
										breakOutYes = (requests.size() == 0);
										}
										if(breakOutYes)
											{
												break;
											}
									}
							}
						return;
					}
			}	
			
			/**
			 * Returns without queuing and without any event when the connection is null.
			 */
			private void queueNewStatementOfType(TLptsConnection connectionWithinEvent, XLptsDBTypeOfStatementType type)
			{
				// A null connection never reaches the queue.
				if(connectionWithinEvent == null) return;
				// The wrapper carries only the type, so the worker builds the statement with the
				// type constructor.
				XLptsDBStatementType statementItem = new XLptsDBStatementType();
				statementItem.setTypeOfStatement(type);
				queueThread.enqueue(connectionWithinEvent, statementItem, false);
				return;
			}
			
			
			/**
			 * Like queueNewStatementOfType, a null connection is dropped silently.
			 */
			private void queueStatement(TLptsConnection connectionWithinEvent, XLptsDBStatementType statement)
			{
				if(connectionWithinEvent == null) return;
				queueThread.enqueue(connectionWithinEvent, statement, true);
				return;
			}
			
			/**
			 * Builds a JDBC PreparedStatement for the statement and attaches it with setDelegate.
			 * Every failure is logged or ends the method early, and it returns false.
			 */
			private boolean prepareStatementFor(TLptsStatement statement)
				{
						
							String sqlString = statement.getSqlStatementFormatted(); 
							// For a customised statement the alias replaces the formatted SQL as
							// the text sent to prepareStatement.
							if(statement.isCustomised()) sqlString = statement.getAlias();
							Connection databaseConn = null;
							
							try 
								{
									databaseConn = statement.getConnection();
									// A null connection means there is nothing to prepare on, so
									// false is returned without logging.
									if(databaseConn == null) return false;
								} catch (Exception e) 
								{
									TLptsLogger.logError("tlptsstatement.setsql.preparestatement", "Connection is null", e);
									return false;
								}
							
							
							try 
							{
							    // The result set type and concurrency come from the statement
							    // itself, so the later execution uses the scroll and update modes
							    // it asked for.
							    PreparedStatement newDbf = databaseConn.prepareStatement(sqlString, statement.getXResultSetType(), statement.getXResultSetConcurrency());
							    if(newDbf == null){ TLptsLogger.logError("tlptsstatement.setsql.preparestatement", null, null); return false; }
									// Attach the new Prepared Statement	
								   		statement.setDelegate(newDbf);
										
							} catch (Exception e) 
							{
								TLptsLogger.logError("tlptsstatement.setsql.preparestatement", null, e);
								return false;
							}
							
							return true;
					
				}	
			
			/**
			 * Clears and refills the table, so a second call yields the same content instead of
			 * duplicates. Insertion order is the order getColumnSqlTypeStringList returns, with
			 * "Array" first and "MS.Date/Time" last.
			 */
			private void initSqlTypeNames()
			{
				synchronized (sqlTypeNames) {
					sqlTypeNames.clear();
					sqlTypeNames.put(Types.ARRAY, "Array");
					sqlTypeNames.put(Types.BIGINT, "Big Integer");
					sqlTypeNames.put(Types.BINARY, "Binary");
					sqlTypeNames.put(Types.BIT, "Bit");
					sqlTypeNames.put(Types.BLOB, "Blob");
					sqlTypeNames.put(Types.BOOLEAN, "Boolean");
					sqlTypeNames.put(Types.CHAR, "Character");
					sqlTypeNames.put(Types.CLOB, "Clob");
					sqlTypeNames.put(Types.DATALINK, "Data link");
					sqlTypeNames.put(Types.DATE, "Date");
					sqlTypeNames.put(Types.DECIMAL, "Decimal");
					sqlTypeNames.put(Types.DISTINCT, "Distinct");
					sqlTypeNames.put(Types.DOUBLE, "Double");
					sqlTypeNames.put(Types.FLOAT, "Float");
					sqlTypeNames.put(Types.INTEGER, "Integer");
					sqlTypeNames.put(Types.JAVA_OBJECT, "Java Object");
					sqlTypeNames.put(Types.LONGNVARCHAR, "Long N.Var.Char");
					sqlTypeNames.put(Types.LONGVARBINARY, "Long Var.Binary");
					sqlTypeNames.put(Types.LONGVARCHAR, "Long Var.Char");
					sqlTypeNames.put(Types.NCHAR, "N.Char");
					sqlTypeNames.put(Types.NCLOB, "N.Clob");
					sqlTypeNames.put(Types.NULL, "Null");
					sqlTypeNames.put(Types.NUMERIC, "Numeric");
					sqlTypeNames.put(Types.NVARCHAR, "N.Var.Char");
					sqlTypeNames.put(Types.OTHER, "Other");
					sqlTypeNames.put(Types.REAL, "Real");
					sqlTypeNames.put(Types.REF, "Reference");
					sqlTypeNames.put(Types.ROWID, "Row ID");
					sqlTypeNames.put(Types.SMALLINT, "Small Integer");
					sqlTypeNames.put(Types.SQLXML, "SQL XML");
					sqlTypeNames.put(Types.STRUCT, "Structure");
					sqlTypeNames.put(Types.TIME, "Time");
					sqlTypeNames.put(Types.TIMESTAMP, "TimeStamp");
					sqlTypeNames.put(Types.TINYINT, "Tiny Integer");
					sqlTypeNames.put(Types.VARBINARY, "Var.Binary");
					sqlTypeNames.put(Types.VARCHAR, "Var.Character");
					// The extra DATETIME code is added last, so it sits at the end of the name
					// list.
					sqlTypeNames.put(TLptsFactoryStatement.DATETIME, "MS.Date/Time");
				}
			}	
			
			/**
			 * Rebuilds the upper-case table in the same code order as initSqlTypeNames.
			 */
			private void initUpperSqlTypeNames()
			{
				synchronized (upperSqlTypeNames) {
					upperSqlTypeNames.clear();
					upperSqlTypeNames.put(Types.ARRAY, "ARRAY");
					upperSqlTypeNames.put(Types.BIGINT, "BIGINT");
					upperSqlTypeNames.put(Types.BINARY, "BINARY");
					upperSqlTypeNames.put(Types.BIT, "BIT");
					upperSqlTypeNames.put(Types.BLOB, "BLOB");
					upperSqlTypeNames.put(Types.BOOLEAN, "BOOLEAN");
					upperSqlTypeNames.put(Types.CHAR, "CHAR");
					upperSqlTypeNames.put(Types.CLOB, "CLOB");
					upperSqlTypeNames.put(Types.DATALINK, "DATALINK");
					upperSqlTypeNames.put(Types.DATE, "DATE");
					upperSqlTypeNames.put(Types.DECIMAL, "DECIMAL");
					upperSqlTypeNames.put(Types.DISTINCT, "DISTINCT");
					upperSqlTypeNames.put(Types.DOUBLE, "DOUBLE");
					upperSqlTypeNames.put(Types.FLOAT, "FLOAT");
					upperSqlTypeNames.put(Types.INTEGER, "INTEGER");
					upperSqlTypeNames.put(Types.JAVA_OBJECT, "JAVA_OBJECT");
					upperSqlTypeNames.put(Types.LONGNVARCHAR, "LONGNVARCHAR");
					upperSqlTypeNames.put(Types.LONGVARBINARY, "LONGVARBINARY");
					upperSqlTypeNames.put(Types.LONGVARCHAR, "LONGVARCHAR");
					upperSqlTypeNames.put(Types.NCHAR, "NCHAR");
					upperSqlTypeNames.put(Types.NCLOB, "NCLOB");
					upperSqlTypeNames.put(Types.NULL, "NULL");
					upperSqlTypeNames.put(Types.NUMERIC, "NUMERIC");
					upperSqlTypeNames.put(Types.NVARCHAR, "NVARCHAR");
					upperSqlTypeNames.put(Types.OTHER, "OTHER");
					upperSqlTypeNames.put(Types.REAL, "REAL");
					upperSqlTypeNames.put(Types.REF, "REF");
					upperSqlTypeNames.put(Types.ROWID, "ROWID");
					upperSqlTypeNames.put(Types.SMALLINT, "SMALLINT");
					upperSqlTypeNames.put(Types.SQLXML, "SQLXML");
					upperSqlTypeNames.put(Types.STRUCT, "STRUCT");
					upperSqlTypeNames.put(Types.TIME, "TIME");
					upperSqlTypeNames.put(Types.TIMESTAMP, "TIMESTAMP");
					upperSqlTypeNames.put(Types.TINYINT, "TINYINT");
					upperSqlTypeNames.put(Types.VARBINARY, "VARBINARY");
					upperSqlTypeNames.put(Types.VARCHAR, "VARCHAR");
					upperSqlTypeNames.put(TLptsFactoryStatement.DATETIME, "DATETIME");
				}
			}	
			
			/**
			 * Copied while holding the table lock, so the copy reflects one consistent state of
			 * the map.
			 */
			private List<String> getSqlTypeNameList()
			{
				synchronized (sqlTypeNames) {
				return Collections.synchronizedList(new LinkedList<String>(sqlTypeNames.values()));
				}
			}	
			
			/**
			 * Takes the table lock for the whole lookup, so the value cannot change mid-check.
			 */
			private String sqlTypeName(int openConstant)
			{
				synchronized (sqlTypeNames) {
				String dbType = null;
				try
				{
					dbType = sqlTypeNames.get(openConstant);
				} catch(Exception e){
					return "Other";
				}
				// A missing code and a code mapped to an empty string both fall back to "Other".
				if(dbType == null) return "Other";
				if(dbType.isEmpty()) return "Other";
				return dbType;
				}
			}	
			
			/**
			 * Reverse lookup by position: values() and keySet() of the insertion-ordered map
			 * iterate in the same order, so the name's index in one is the code's index in the
			 * other. For example, "Bit" is the fourth entry, at index 3, and codes.get(3) is
			 * Types.BIT.
			 */
			private int findSqlTypeCode(String name)
			{
				synchronized (sqlTypeNames) {
				int index = new LinkedList<String>(sqlTypeNames.values()).indexOf(name);
				if(index == -1)
					{
						return Types.OTHER;
					}
				// Both copies are made inside the same lock, so the two orders cannot drift apart
				// between the values copy and the keys copy.
				List<Integer> codes = new LinkedList<Integer>(sqlTypeNames.keySet());
				try
				{
					return codes.get(index);
				} catch(Exception e){
					return Types.OTHER;
				}
				}
			}	
			
			/**
			 * Upper-case counterpart of getSqlTypeNameList, returning a fresh copy in table order.
			 */
			private List<String> getUpperSqlTypeNameList()
			{
				synchronized (upperSqlTypeNames) {
				return Collections.synchronizedList(new LinkedList<String>(upperSqlTypeNames.values()));
				}
			}	
			
			/**
			 * Same fallback rules as sqlTypeName, but the fallback is "OTHER".
			 */
			private String upperSqlTypeName(int openConstant)
			{
				synchronized (upperSqlTypeNames) {
				String dbType = null;
				try
				{
					dbType = upperSqlTypeNames.get(openConstant);
				} catch(Exception e){
					return "OTHER";
				}
				if(dbType == null) return "OTHER";
				if(dbType.isEmpty()) return "OTHER";
				return dbType;
				}
			}	
			
			/**
			 * Same position-based reverse lookup as findSqlTypeCode, over the upper-case table;
			 * "VARCHAR" yields Types.VARCHAR.
			 */
			private int getUpperSqlTypeCode(String name)
			{
				synchronized (upperSqlTypeNames) {
				
				// A name absent from the table returns Types.OTHER before any copying is done.
				if(!upperSqlTypeNames.containsValue(name))
					{
						return java.sql.Types.OTHER;
					}
				
				int index = new LinkedList<String>(upperSqlTypeNames.values()).indexOf(name);
				if(index == -1)
					{
						return Types.OTHER;
					}
				List<Integer> codes = new LinkedList<Integer>(upperSqlTypeNames.keySet());
				try
				{
					return codes.get(index);
				} catch(Exception e){
					return Types.OTHER;
				}
				}
			}	
			
			/**
			 * Items that are not TLptsStatement instances are ignored entirely. A null argument
			 * returns at once.
			 */
			private void removeStatementInstance(XLptsDBStatementType statementWE)
				{
					if(statementWE == null) return;
					
					if(statementWE instanceof TLptsStatement)
						{
							synchronized (statementGroup) {
								statementGroup.removeStatementListItem(statementWE);
							}
									
							// The connection count is taken after the removal, so the removed
							// statement is already excluded. If getConnection throws SQLException,
							// a warning is logged and listeners are not told, but the removal
							// itself stands.
							try 
							{
								((TLptsConnection)((TLptsStatement)statementWE).getConnection()).setNumberOfConnectedStatements(getStatementsForConnection((TLptsConnection)((TLptsStatement)statementWE).getConnection()).size());
								
								// Listeners are called on a copy of the list, but the list lock
								// stays held for the whole notification.
								synchronized (listeners) {
									for(ILptsFactoryStatementListener listener : new LinkedList<ILptsFactoryStatementListener>(listeners))
										{
											listener.removedAndClosedStatement((TLptsConnection)((TLptsStatement)statementWE).getConnection(), (TLptsStatement)statementWE);
										}
								}
							} catch (SQLException e) 
							{
								TLptsLogger.logWarning("tlptsstatement.getconnection.error", "getConnection()", null);
							}
						}
											
					return;
				}					

			/**
			 * Prepares on the caller's thread and returns early if preparing fails. When it
			 * succeeds, it runs the update, closes the statement and then reports it as removed
			 * and closed to every listener.
			 */
			private void executeUpdateStatement(TLptsStatement statement) 
			{
					if(!initiatePrepareStatement(statement)) 
					{
						return;
					}

					// Runs only after a PreparedStatement has been attached; closeWE follows
					// straight away, so the statement is not reused after this call.
					statement.executeUpdate();
					statement.closeWE();
					
						
						// A SQLException from getConnection stops the notification loop and logs a
						// warning; the update has already run by then.
						synchronized (listeners) {
							try {
								for(ILptsFactoryStatementListener listener : new LinkedList<ILptsFactoryStatementListener>(listeners))
								listener.removedAndClosedStatement((TLptsConnection)statement.getConnection(), statement);
							} catch (SQLException e) {
								TLptsLogger.logWarning("tlptsstatement.getconnection.error", "getConnection()", null);
							}
						}

				return;
			}	
			
			/**
			 * Scans a snapshot of all statements, so the group lock is not held during the
			 * comparisons.
			 */
			private TLptsStatement findStatementById(String id)
				{
					for(TLptsStatement statement : getAllStatements())
						{
							if(statement.getId().equals(id)) return statement;
						}
					return null;
				}	
			
			/**
			 * The group lock keeps this add ordered with the reads and removals that also lock on
			 * statementGroup.
			 */
			private void registerStatement(TLptsStatement statement)
				{
					synchronized (statementGroup) {
					statementGroup.addStatementListItem(statement);
					}
					return;
				}	
									
			/**
			 * Builds a new list, filled under the group lock, of the statements whose connection
			 * id equals the given connection's id.
			 */
			private List<TLptsStatement> getStatementsForConnection(TLptsConnection connectionWithinEvent)
				{
					List<TLptsStatement> statements = Collections.synchronizedList(new LinkedList<TLptsStatement>());
					
					// Protect statement group
					synchronized (statementGroup) {	
					for(XLptsDBStatementType statementItem : statementGroup.getStatementListItem())
						{
							// The id comparison runs first, so getConnectionId is called on every
							// item, including items that are not TLptsStatement instances.
							if(statementItem.getConnectionId().equals(connectionWithinEvent.getId()) && statementItem instanceof TLptsStatement) 
								{
									statements.add((TLptsStatement)statementItem);
								}
						}
					}				
					
					return statements;
				}
			
			/**
			 * Keeps only TLptsStatement items from the group, in the group's own order, in a new
			 * list each call.
			 */
			private List<TLptsStatement> getAllStatements()
			{
				List<TLptsStatement> statements = Collections.synchronizedList(new LinkedList<TLptsStatement>());
				
				// Protect statement group
				synchronized (statementGroup) {					
				for(XLptsDBStatementType statementItem : statementGroup.getStatementListItem())
					{
						if(statementItem instanceof TLptsStatement) 
							{
								statements.add((TLptsStatement)statementItem);
							}
					}
				}
				
				return statements;
			}									
			
			/**
			 * Reports the raw group size under its lock; items of other types are counted too.
			 */
			private int getStatementCount()
			{
				synchronized (statementGroup) {
				return statementGroup.getStatementListItemSize();
				}
			}	
			
}
