/*
 * Holds one immutable row notification: the row's values, column names, JDBC type codes and raw
 * bytes, the event kind, the statement, a primary statement id, a row set id and the row number. A
 * new unique id is generated for each event. Each list getter returns a fresh synchronized copy,
 * or an empty list when that list was not given.
 */
package com.melrano.api.db.control;

import com.melrano.api.common.TLptsXmlUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TLptsRowEvent 
{
	/**
	 * Type of row event
	 *
	 */
	public static enum EVENT_TYPE {
		MOVED_TO_NEXT_PRIMARY_RECORD,
		MOVED_TO_NEXT_RECORD,
		EXECUTION_INTERRUPTED, 
		PROCESSING_COMPLETE, 
		ERROR_OCCURRED};
	
	/**
	 * Each list has its own lock object, so readers of different lists never block one another.
	 */
	private final Object rowObjectLock = new Object();
	private final List<Object> 					rowObjectList;
	private final Object byteValueLock = new Object();
	private final List<byte[]> 					byteValueList;
	private final Object columnNameLock = new Object();
	private final List<String> 					columnNameList;
	private final Object columnTypeLock = new Object();
	private final List<Integer> 				columnTypeList;
	
	
	private final EVENT_TYPE 					eventType;
	
	private final TLptsStatement statement;
	private final String primaryStatementId;
	private final String id;
	
	/**
	 * Passed in by the creator as is; no range check is made here.
	 */
	private final int currentRowNo;
	
	private final String rowSetId;
	
	
	/**
	 * Event contains the prepared row. 
	 * The list getters return copies of the row data.
	 * 
	 */
	public TLptsRowEvent(List<Object> rowObjectList, List<String> columnNameList, List<Integer> columnTypeList, List<byte[]> byteValueList, EVENT_TYPE eventType, TLptsStatement statement, String primaryStatementId, String rowSetId, int currentRowNo)
	{
		
		this.primaryStatementId = primaryStatementId;
		this.statement = statement;
		this.rowSetId = rowSetId;
		// A new identifier per event, so two events for the same row still have different ids.
		id = TLptsXmlUtil.getIdentifier();
		this.eventType = eventType;
		
		this.currentRowNo = currentRowNo;
		
		// The lists are kept as given, not copied; later changes by the creator show up in the
		// next getter copy.
		this.rowObjectList = rowObjectList;
		this.columnNameList = columnNameList;
		this.columnTypeList = columnTypeList;
		this.byteValueList = byteValueList;
	}
	
	
	/**
	 * Copies while holding both the per-field lock and the list's own monitor; a null list gives a
	 * new empty list instead of null.
	 */
	public final List<Object> getRowObjectList() {
		synchronized(rowObjectLock){	
			if(rowObjectList != null) 
				{
					synchronized (rowObjectList) {
						return Collections.synchronizedList(new LinkedList<Object>(rowObjectList));
					}
				}
			return Collections.synchronizedList(new LinkedList<Object>());
		}
	}
	public final List<String> getColumnNameList() {
		synchronized(columnNameLock){
			if(columnNameList != null) 
				{
					synchronized (columnNameList) {
					return Collections.synchronizedList(new LinkedList<String>(columnNameList));
					}
				}
			return Collections.synchronizedList(new LinkedList<String>());
		}
	}
	public final List<Integer> getColumnTypeList() {
		synchronized(columnTypeLock){
			if(columnTypeList != null) 
				{
					synchronized (columnTypeList) {
						return Collections.synchronizedList(new LinkedList<Integer>(columnTypeList));
					}
				}
			return Collections.synchronizedList(new LinkedList<Integer>());
		}
	}
	public final List<byte[]> getByteValueList() {
		synchronized(byteValueLock){
			if(byteValueList != null) 
				{
					synchronized (byteValueList) {
					return Collections.synchronizedList(new LinkedList<byte[]>(byteValueList));
					}
				}
			return Collections.synchronizedList(new LinkedList<byte[]>());
		}
	}
	public final String getRowSetId() {
		return rowSetId;
	}
	public final int getCurrentRowNo() {
		return currentRowNo;
	}
	public final EVENT_TYPE getEventType() {
		return eventType;
	}
	public final String getPrimaryStatementId() {
		return primaryStatementId;
	}
	public final String getId() {
		return id;
	}
	public final TLptsStatement getStatement() {
		return statement;
	}			
	
	
}
