/*
 * Runs select statements and reports each row to registered listeners, running dependent
 * sub-selects under every row depth first. It also performs dynamic insert, update and delete by
 * editing an updatable row set opened on a generated source select. The public static methods
 * delegate to the single instance, and selects hold selectLock, so only one runs at a time whether
 * it is on the caller's thread or a new thread. A select flows from runSelect to processRowSet,
 * which calls readPrimaryValues to bind values from the parent row, openRowSet to execute, and
 * findSubStatements to recurse. The ids of row sets still being read are shared in
 * rowSetsNotFinished, and a snapshot of them travels with every row set event.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelType;
import com.melrano._2009.xml.types.XLptsDriverType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.utils.TLptsDriverLoader;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.sql.RowSet;

/**
 * This is a single-instance factory that runs select statements, together with their dynamic
 * sub-statements, and the dynamic insert, update and delete of a statement. Rows and results are
 * reported to the listeners through the static methods, which delegate to the instance.
 */
public class TLptsFactoryRowSet
{
	/**
	* Single instance of the type
	*/
	private static final TLptsFactoryRowSet instance = new TLptsFactoryRowSet();

	/* Listeners */
	private final List<ILptsFactoryRowSetListener> listeners;

	/**
	* Ids of the row sets that are open and not yet fully processed
	*/
	private final List<String> rowSetsNotFinished;

	/**
	 * Select lock to make select executions sequential
	 */
	private final Object selectLock = new Object();

	/**
	 * Adds a listener to this collection, unless it is already there
	 * 
	 * @param listener
	 */
	public static void addListener(ILptsFactoryRowSetListener listener)
	{
		// Locking the list itself makes the check and the add one step, so two threads cannot both
		// add the same listener; indexOf compares with equals, so an equal listener counts as
		// already present.
		synchronized(instance.listeners)
		{
			if(instance.listeners.indexOf(listener) == -1)
				instance.listeners.add(listener);
		}
	}

	/**
	 * Removes a listener from this collection
	 * 
	 * @param listener
	 */
	public static void removeListener(ILptsFactoryRowSetListener listener)
	{
		// Because addListener never stores duplicates, removing the first equal entry removes the
		// listener completely.
		synchronized(instance.listeners) { instance.listeners.remove(listener); }
	}

	/**
	 * Each call writes a single dot to standard output through showProgress.
	 */
	public static void printProgress()
	{
		if(instance != null)
			instance.showProgress(true);
	}

	/**
	 * Executes a select statement and reports its rows. Each row is followed by the rows of every
	 * dynamic sub-statement, run with the values of that row. A statement that has a primary
	 * statement is only run under its primary, so it is ignored here.
	 * 
	 * @param statement Select statement to execute
	 * @param startRow 1 based number of the first row reported
	 * @param pageSize Number of rows reported, 0 for all rows
	 * @param newThread true runs the select on its own thread and returns at once; false runs it on
	 * the caller's thread and returns when it is done
	 * @see ILptsFactoryRowSetListener
	 */
	public static void executeSelectStatement(final TLptsStatement statement, final int startRow, final int pageSize, boolean newThread)
	{
		// On the caller's thread the call first waits for any running select to release
		// selectLock, then blocks for the whole select, including every listener callback.
		if(!newThread)
		{
			synchronized(instance.selectLock) { instance.runSelect(statement, startRow, pageSize); }
			return;
		}

		/* Start a thread for the select, selects are run one at a time */
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				// This is the same lock as the caller-thread path, so a background select never
				// overlaps a synchronous one.
				synchronized(instance.selectLock) { instance.runSelect(statement, startRow, pageSize); }
			}
		};
		thread.setName("Row Set Thread");
		thread.start();
	}

	/**
	 * Inserts one row through the updatable row set of the statement's INSERT_SOURCE select, on
	 * the caller's thread. The result is reported as INSERT_COMPLETE with the row count.
	 * 
	 * @param statement Insert statement with its parameter items
	 */
	public static void executeDynamicInsert(TLptsStatement statement)
	{
		instance.runDynamic(statement, XLptsDBTypeOfStatementType.INSERT_SOURCE, TLptsRowSetEvent.EVENT_TYPE.INSERT_COMPLETE);
	}

	/**
	 * Updates the rows of the statement's UPDATE_SOURCE select through its updatable row set, on
	 * the caller's thread. The result is reported as UPDATE_COMPLETE with the row count.
	 * 
	 * @param statement Update statement with its parameter items
	 */
	public static void executeDynamicUpdate(TLptsStatement statement)
	{
		instance.runDynamic(statement, XLptsDBTypeOfStatementType.UPDATE_SOURCE, TLptsRowSetEvent.EVENT_TYPE.UPDATE_COMPLETE);
	}

	/**
	 * Deletes the rows of the statement's DELETE_SOURCE select through its updatable row set, on
	 * the caller's thread. The result is reported as DELETE_COMPLETE with the row count.
	 * 
	 * @param statement Delete statement with its parameter items
	 */
	public static void executeDynamicDelete(TLptsStatement statement)
	{
		instance.runDynamic(statement, XLptsDBTypeOfStatementType.DELETE_SOURCE, TLptsRowSetEvent.EVENT_TYPE.DELETE_COMPLETE);
	}

	/**
	 * Hidden default constructor
	 */
	private TLptsFactoryRowSet()
	{
		// Listeners can be added from any thread while selects run on row set threads; iterating
		// still needs an explicit lock on the list, which the notify methods take.
		super();

		/* Set-up thread safe Lists */
		this.listeners = Collections.synchronizedList(new LinkedList<ILptsFactoryRowSetListener>());
		this.rowSetsNotFinished = Collections.synchronizedList(new LinkedList<String>());
	}

	private void showProgress(boolean printIt)
	{
		if(!printIt)
			return;
		System.out.print(".");
	}

	/**
	 * This method runs a top-level select and reports how it ended: PROCESSING_COMPLETE,
	 * EXECUTION_INTERRUPTED or ERROR_OCCURRED.
	 */
	private void runSelect(TLptsStatement statement, int startRow, int pageSize)
	{
		// Sub-statements run only from processRowSet under a parent row; a null statement returns
		// without events and without changing the cursor.
		if(statement == null || statement.hasPrimaryStatement())
			return;

		// Every Exception is caught below, so cursorNormal is reached both after a completed
		// select and after a failed one.
		TLptsMainDatabase.cursorWait();

		try
		{
			// Passing the statement as its own top statement, with no primary row set, binds no
			// values; processRowSet has already sent PROCESSING_COMPLETE on success, so only an
			// interruption is reported here.
			if(!processRowSet(statement, statement, null, startRow, pageSize))
				notifyRowEvent(new TLptsRowEvent(null, null, null, null, TLptsRowEvent.EVENT_TYPE.EXECUTION_INTERRUPTED, statement, null, null, 0));
		}
		catch(Exception e)
		{
			TLptsLogger.logError("tlptsrowsetfactory.select.error", statement.getTitle(), e);
			// Exceptions from any sub-statement level propagate up after each level's finally has
			// closed its row set, so one ERROR_OCCURRED for the top statement covers them all.
			notifyRowEvent(new TLptsRowEvent(null, null, null, null, TLptsRowEvent.EVENT_TYPE.ERROR_OCCURRED, statement, null, null, 0));
		}

		TLptsMainDatabase.cursorNormal();
	}

	/**
	 * This method executes one statement, bound with the values of its primary statement's current
	 * row when it has one, and reports its rows. Rows of a statement with sub-statements are
	 * primary records; the sub-statements run under each of them, depth first.
	 *
	 * @return false when the execution was interrupted
	 */
	private boolean processRowSet(TLptsStatement statement, TLptsStatement topStatement, TLptsRowSet primaryRowSet, int startRow, int pageSize) throws SQLException
	{
		// Clearing the flag first keeps a re-run from stopping at once because of an earlier
		// interruption.
		statement.clearInterrupted();
		statement.applyPrimaryRelationship();

		/* Values for the ? placeholders, taken from the primary row */
		List<Object> values = new LinkedList<Object>();
		List<Integer> sqlTypes = new LinkedList<Integer>();
		String primaryStatementId = null;
		// For a sub-statement, the parent's current row is the one just reported, because the
		// recursion runs inside the parent's row loop.
		if(primaryRowSet != null)
		{
			primaryStatementId = primaryRowSet.getStatementId();
			readPrimaryValues(statement, primaryRowSet, values, sqlTypes);
		}

		TLptsRowSet rowSet = openRowSet(statement, values, sqlTypes);
		// The id is added before NEW_SELECT_RESULTSET, so the snapshot in that event includes this
		// row set; if openRowSet throws, nothing was added, and the finally removes it on every
		// other exit.
		rowSetsNotFinished.add(rowSet.getId());

		try
		{
			// A copy is sent so that later adds and removes do not change what listeners received.
			notifyNewRowSet(new TLptsRowSetEvent(statement, rowSet, TLptsRowSetEvent.EVENT_TYPE.NEW_SELECT_RESULTSET, primaryStatementId, null, null, new LinkedList<String>(rowSetsNotFinished)));

			List<TLptsStatement> subStatements = findSubStatements(statement);
			// Only primary records become parents of the rows that follow them
			TLptsRowEvent.EVENT_TYPE rowType = TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_PRIMARY_RECORD;
			// Top-level rows are always primary records, while a sub-statement's rows are primary
			// only if it has sub-statements of its own; for a chain A, B, C the rows of A and B
			// are MOVED_TO_NEXT_PRIMARY_RECORD and those of C are MOVED_TO_NEXT_RECORD.
			if(primaryRowSet != null && subStatements.isEmpty())
				rowType = TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_RECORD;

			/* Move to the first row of the page */
			for(int skip = 1; skip < startRow; skip++)
			{
				if(!rowSet.nextWE())
					break;
			}

			int rowNo = 0;
			// The page size is tested before nextWE, so the row after the page is never fetched; a
			// pageSize of 0 or less reads to the end.
			while((pageSize <= 0 || rowNo < pageSize) && rowSet.nextWE())
			{
				// Checking the top statement too means interrupting the top-level select stops
				// every nested level; returning false skips PROCESSING_COMPLETE, but the finally
				// still closes everything.
				if(statement.isInterrupted() || topStatement.isInterrupted())
					return false;

				TLptsRowSet.ResultSetObjectLists row = rowSet.getCurrentRowObjectLists();
				notifyRowEvent(new TLptsRowEvent(row.getObjectList(), rowSet.getColumnNames(), row.getSqlTypeList(), row.getBytesList(), rowType, statement, primaryStatementId, rowSet.getId(), ++rowNo));

				for(TLptsStatement subStatement : subStatements)
				{
					// Each sub-statement is reopened with the current row's values and always
					// reads from its first row with no page limit, so 3 parent rows and 2
					// sub-statements mean 6 executions.
					if(!processRowSet(subStatement, topStatement, rowSet, 1, 0))
						return false;
				}
			}

			if(statement.isInterrupted() || topStatement.isInterrupted())
				return false;

			// rowNo is the number of rows reported on this page, not a count of every row in the
			// result.
			notifyRowEvent(new TLptsRowEvent(null, null, null, null, TLptsRowEvent.EVENT_TYPE.PROCESSING_COMPLETE, statement, primaryStatementId, rowSet.getId(), rowNo));
			return true;
		}
		finally
		{
			// The row set is closed before its statement, and the statement is closed after every
			// run because it is reopened for the next parent row.
			rowSetsNotFinished.remove(rowSet.getId());
			rowSet.closeWE();
			statement.closeWE();
		}
	}

	/**
	 * This method collects, in placeholder order, the values of the primary row that the dynamic
	 * criteria of the statement refer to. It follows the placeholders written by the statement's
	 * dynamic SQL: one per matching primary index for IN and BETWEEN, one for any other operation
	 * with a single primary column, none for IS NULL and IS NOT NULL.
	 */
	private void readPrimaryValues(TLptsStatement statement, TLptsRowSet primaryRowSet, List<Object> values, List<Integer> sqlTypes)
	{
		// The primary statement is looked up by the id stored with the row set, so its
		// selected-column indexes can be mapped onto the current row.
		TLptsStatement primary = TLptsFactoryStatement.getStatement(primaryRowSet.getStatementId());
		List<Object> primaryRow = primaryRowSet.getCurrentRowObjectLists().getObjectList();

		for(XLptsDBStatementCriteriaItemType item : statement.getCriteriaType().getCriteriaListItem())
		{
			// Items lacking a table, column or operation add no value, and neither do items with
			// no primary columns and no static strings.
			if(item.getColumnItem().getTableName() == null || item.getColumnItem().getColumnName() == null || item.getOperation() == null)
				continue;
			if(item.getPrimaryColumnListItem().isEmpty() && item.getStaticStringListItem().isEmpty())
				continue;

			List<Integer> indexes = new LinkedList<Integer>();
			// For IN, and for BETWEEN with exactly two operands counting primary columns and
			// static strings, each positive listed index that matches a primary column's selected
			// index gives a value; static strings give none here, so BETWEEN of a column at index
			// 3 and one static string, with index list [3], binds one value from column 3.
			if(item.getOperation().equals("IN") || (item.getOperation().equals("BETWEEN")
					&& item.getPrimaryColumnListItem().size() + item.getStaticStringListItem().size() == 2))
			{
				for(Integer index : item.getPrimaryIndexListItem())
				{
					for(XLptsDBStatementColumnType column : item.getPrimaryColumnListItem())
					{
						if(index > 0 && primary.indexOfSelectedColumn(column) == index)
							indexes.add(index);
					}
				}
			}
			else if(!item.getOperation().equals("BETWEEN") && !item.getOperation().equals("IS NOT NULL")
					&& !item.getOperation().equals("IS NULL") && item.getPrimaryColumnListItem().size() == 1)
			{
				// Any other operation with exactly one primary column binds that column; with two
				// or more primary columns it binds nothing.
				indexes.add(primary.indexOfSelectedColumn(item.getPrimaryColumnListItem().get(0)));
			}

			for(Integer index : indexes)
			{
				// Selected-column indexes are 1-based, so index - 1 reads the row list, and the
				// SQL type is taken from the primary's column at the same index.
				values.add(plainValue(primaryRow.get(index - 1)));
				sqlTypes.add(primary.getSqlType(index));
			}
		}
	}

	/**
	 * This method returns the SELECT statements whose dynamic criteria point at the statement
	 */
	private List<TLptsStatement> findSubStatements(TLptsStatement statement)
	{
		List<TLptsStatement> subStatements = new LinkedList<TLptsStatement>();

		// Without the dynamic sub-statement flag the list is empty, so rows get no sub-selects
		// even if other statements point here.
		if(!statement.hasDynamicSubStatement())
			return subStatements;

		// The order of getStatementList is the order in which the sub-statements run under each
		// row.
		for(TLptsStatement candidate : TLptsFactoryStatement.getStatementList())
		{
			if(candidate.hasPrimaryStatement() && candidate.getCriteriaType().getStatementId().equals(statement.getId())
					&& candidate.getTypeOfStatement().equals(XLptsDBTypeOfStatementType.SELECT))
				subStatements.add(candidate);
		}

		return subStatements;
	}

	/**
	 * This method prepares and executes the statement with the values bound to its ? placeholders
	 * in order, and wraps the result. The row set class of the connection's driver type is used
	 * when it is configured, otherwise the result set of the prepared statement.
	 */
	private TLptsRowSet openRowSet(TLptsStatement statement, List<Object> values, List<Integer> sqlTypes) throws SQLException
	{
		XLptsDriverType driverType = ((TLptsConnection) statement.getConnection()).getDriverType();

		/* Row set of the driver */
		RowSet driverRowSet = null;
		// The driver row set is used only when type, row set class and class name are all set and
		// getRowSetByClassName returns one; otherwise the prepared statement path below runs.
		if(driverType != null && driverType.getRowSetClass() != null && driverType.getRowSetClass().getFullClassName() != null)
			driverRowSet = TLptsDriverLoader.getRowSetByClassName(driverType.getRowSetClass().getFullClassName(), statement.getConnection());

		if(driverRowSet != null)
		{
			// A customised statement runs its alias as the command instead of the formatted SQL.
			driverRowSet.setCommand(statement.isCustomised() ? statement.getAlias() : statement.getSqlStatementFormatted());
			driverRowSet.setType(statement.getXResultSetType());
			driverRowSet.setConcurrency(statement.getXResultSetConcurrency());
			// JDBC placeholders are 1-based, so list position i binds placeholder i + 1; values
			// and sqlTypes must have the same length and order.
			for(int i = 0; i < values.size(); i++)
				driverRowSet.setObject(i + 1, values.get(i), sqlTypes.get(i));
			driverRowSet.execute();
			return new TLptsRowSet(statement, driverRowSet);
		}

		/* Result set of the prepared statement */
		if(!TLptsFactoryStatement.initiatePrepareStatement(statement))
			throw new SQLException("Statement could not be prepared (" + statement.getTitle() + ")");

		statement.applyPendingParameters();
		for(int i = 0; i < values.size(); i++)
			statement.setObject(i + 1, values.get(i), sqlTypes.get(i));

		// A null result becomes a SQLException, so callers receive either a row set or an
		// exception.
		ResultSet resultSet = statement.executeQuery();
		if(resultSet == null)
			throw new SQLException("No result set (" + statement.getTitle() + ")");

		return new TLptsRowSet(statement, resultSet);
	}

	/**
	 * This method runs a dynamic insert, update or delete through the updatable row set of the
	 * statement's source select. The WHERE items are bound to the select, the SET items are
	 * written to the row set; items whose source is NONE are left out.
	 */
	private void runDynamic(TLptsStatement statement, XLptsDBTypeOfStatementType sourceType, TLptsRowSetEvent.EVENT_TYPE completeType)
	{
		TLptsMainDatabase.cursorWait();

		TLptsStatement sourceStatement = null;
		TLptsRowSet rowSet = null;

		try
		{
			/* Helper select, created directly and not through the statement queue */
			sourceStatement = new TLptsStatement((TLptsConnection) statement.getConnection(), statement);
			sourceStatement.setTypeOfStatement(sourceType);
			sourceStatement.setXResultSetConcurrency(ResultSet.CONCUR_UPDATABLE);
			// Builds the select, which also sets the column index of each item
			sourceStatement.getSqlStatementFormatted();

			List<Object> whereValues = new LinkedList<Object>();
			List<Integer> whereTypes = new LinkedList<Integer>();
			List<XLptsDBUpInsDelType> setItems = new LinkedList<XLptsDBUpInsDelType>();
			List<Object> setValues = new LinkedList<Object>();

			// Values are gathered in list order, which must match the placeholder order of the
			// select; WHERE items are skipped for inserts, which only fill a new row.
			for(XLptsDBUpInsDelType item : sourceStatement.getUpInsDelListItem())
			{
				if(item.getSourceType().equals(XLptsDBUpInsDelSourceType.NONE))
					continue;

				if(item instanceof TLptsDBUpInsDelSetType)
				{
					setItems.add(item);
					// setValues stays parallel to setItems, so position i of each refers to the
					// same column.
					setValues.add(readSourceValue(item, statement));
				}
				else if(item instanceof TLptsDBUpInsDelWhereType && !sourceType.equals(XLptsDBTypeOfStatementType.INSERT_SOURCE))
				{
					// A BETWEEN binds two values, and both use this item's SQL type.
					whereValues.add(readSourceValue(item, statement));
					whereTypes.add(item.getSqlType());
					// The upper bound of a BETWEEN is the item's companion, on the same column
					if(((TLptsDBUpInsDelWhereType) item).getOperation().equals("BETWEEN"))
					{
						whereValues.add(readSourceValue(((TLptsDBUpInsDelWhereType) item).getBetweenOther(), statement));
						whereTypes.add(item.getSqlType());
					}
				}
			}

			rowSet = openRowSet(sourceStatement, whereValues, whereTypes);

			int rows = 0;
			if(sourceType.equals(XLptsDBTypeOfStatementType.INSERT_SOURCE))
			{
				// The insert row is filled by column index, inserted, and the cursor is moved
				// back; rows is fixed at 1 because a failing insertRow throws instead.
				rowSet.moveToInsertRow();
				for(int i = 0; i < setItems.size(); i++)
					rowSet.updateObject(setItems.get(i).getColumnIndex(), setValues.get(i));
				rowSet.insertRow();
				rowSet.moveToCurrentRow();
				rows = 1;
			}
			else
			{
				// Every row the select returns is deleted or updated, so the WHERE items decide
				// what changes; three matching rows give a count of 3.
				while(rowSet.nextWE())
				{
					if(sourceType.equals(XLptsDBTypeOfStatementType.DELETE_SOURCE))
						rowSet.deleteRow();
					else
					{
						for(int i = 0; i < setItems.size(); i++)
							rowSet.updateObject(setItems.get(i).getColumnIndex(), setValues.get(i));
						rowSet.updateRow();
					}
					rows++;
				}
			}

			// The event carries the row count and the number of SET items, together with a
			// snapshot of the unfinished row sets.
			notifyNewRowSet(new TLptsRowSetEvent(statement, rowSet, completeType, null, rows, setItems.size(), new LinkedList<String>(rowSetsNotFinished)));
		}
		catch(Exception e)
		{
			TLptsLogger.logError("tlptsrowsetfactory.dynamic.error", statement.getTitle(), e);
			// rowSet is still null if the failure came before or while opening it.
			notifyNewRowSet(new TLptsRowSetEvent(statement, rowSet, TLptsRowSetEvent.EVENT_TYPE.ERROR_OCCURRED, null, null, null, new LinkedList<String>(rowSetsNotFinished)));
		}
		finally
		{
			// Both helpers are closed on success and on error, and cursorNormal is reached in both
			// cases because the catch handles every Exception.
			if(rowSet != null)
				rowSet.closeWE();
			if(sourceStatement != null)
				sourceStatement.closeWE();
		}

		TLptsMainDatabase.cursorNormal();
	}

	/**
	 * This method returns the value of a parameter item from its source: the text itself for
	 * PROGRAMMATIC; for LPTS_STATEMENT the first row of the statement with that title, in the
	 * column of the item's name or else the first column; for STORED_PROCEDURE the first value
	 * the procedure returns. NONE gives null.
	 */
	private Object readSourceValue(XLptsDBUpInsDelType item, TLptsStatement statement) throws SQLException
	{
		// Programmatic text is returned unconverted, as a String, whatever the column's type.
		if(item.getSourceType().equals(XLptsDBUpInsDelSourceType.PROGRAMMATIC))
			return item.getSourceString();

		if(item.getSourceType().equals(XLptsDBUpInsDelSourceType.LPTS_STATEMENT))
		{
			// Titles match without regard to case and the first match is used; when none matches,
			// the SQLException leads runDynamic to report ERROR_OCCURRED.
			for(TLptsStatement source : TLptsFactoryStatement.getStatementList())
			{
				if(!source.getTitle().equalsIgnoreCase(item.getSourceString()))
					continue;

				/* Helper copy, so the listed statement keeps its own row set */
				TLptsStatement helper = new TLptsStatement((TLptsConnection) source.getConnection(), source);
				TLptsRowSet rowSet = openRowSet(helper, new LinkedList<Object>(), new LinkedList<Integer>());
				try
				{
					if(!rowSet.nextWE())
						return null;
					// Index 0 means the first column; the loop has no break, so with duplicate
					// names the last match wins; this index is 0-based, unlike the JDBC ones.
					int index = 0;
					List<String> names = rowSet.getColumnNames();
					for(int i = 0; i < names.size(); i++)
					{
						if(names.get(i).equalsIgnoreCase(item.getColumnName()))
							index = i;
					}
					return plainValue(rowSet.getCurrentRowObjectLists().getObjectList().get(index));
				}
				finally
				{
					rowSet.closeWE();
					helper.closeWE();
				}
			}
			throw new SQLException("Source statement not found (" + item.getSourceString() + ")");
		}

		if(item.getSourceType().equals(XLptsDBUpInsDelSourceType.STORED_PROCEDURE))
		{
			// The source string is placed into the JDBC call escape as it stands, with no
			// arguments.
			CallableStatement call = statement.getConnection().prepareCall("{call " + item.getSourceString() + "()}");
			try
			{
				// execute returns false when the first result is an update count, which gives
				// null; closing the CallableStatement also closes its result set.
				if(!call.execute())
					return null;
				ResultSet result = call.getResultSet();
				return result.next() ? result.getObject(1) : null;
			}
			finally
			{
				call.close();
			}
		}

		return null;
	}

	/**
	 * Text read through a charset is passed on as a String
	 */
	private Object plainValue(Object value)
	{
		// This is applied both to primary values bound to sub-selects and to values read from a
		// source statement.
		if(value instanceof TLptsRowSetStringObject)
			return value.toString();
		return value;
	}

	/**
	 * This method notifies listeners of a new row set or of a dynamic result
	 * @param event
	 */
	private void notifyNewRowSet(TLptsRowSetEvent event)
	{
		// Listeners are called while the list is locked, so adds and removes from other threads
		// wait until every listener has been notified.
		synchronized(this.listeners)
		{
			/* Loop through listeners and notify them */
			for(ILptsFactoryRowSetListener listener : this.listeners)
				listener.processNewRowSetRows(event);
		}
	}

	/**
	 * This method notifies listeners of a row or of the end of a select
	 * @param event
	 */
	private void notifyRowEvent(TLptsRowEvent event)
	{
		// The same lock as notifyNewRowSet, so row events and row set events never interleave
		// their delivery across threads.
		synchronized(this.listeners)
		{
			/* Loop through listeners and notify them */
			for(ILptsFactoryRowSetListener listener : this.listeners)
				listener.rowEvent(event);
		}
	}
}
