/*
 * Holds one immutable row set notification: the event kind, the row set, the statement, a primary
 * statement id, optional row and object counts, and the ids of row sets not yet finished. A fresh
 * identifier is generated for each event.
 */
package com.melrano.api.db.control;

import com.melrano.api.common.TLptsXmlUtil;

import java.util.List;

public class TLptsRowSetEvent 
{
	/**
	 * Type of ROW SET event
	 *
	 */
	public static enum EVENT_TYPE {
		NEW_SELECT_RESULTSET, 
		INSERT_COMPLETE,
		UPDATE_COMPLETE, 
		DELETE_COMPLETE,
		ERROR_OCCURRED};
	
	private final TLptsRowSet 					rowSet;
	
	private final EVENT_TYPE 					eventType;
	private final String primaryStatementId;
	private final String id;
	
	private final TLptsStatement statement;
	
	/**
	 * Boxed counts, so either may be null when the creator has no count to report.
	 */
	private final Integer rows;
	private final Integer objects;
		
	private final List<String> rowSetsNotFinished;
		
	public TLptsRowSetEvent(TLptsStatement statement, TLptsRowSet rowSet, EVENT_TYPE eventType, String primaryStatementId, Integer rows, Integer objects, List<String> rowSetsNotFinished)
	{
		this.rowSet = rowSet;	
		this.primaryStatementId = primaryStatementId;
		// Generated per event, so two events about the same row set still differ by id.
		id = TLptsXmlUtil.getIdentifier();
		this.eventType = eventType;
		
		this.statement = statement;
		
		this.rows = rows;
		this.objects = objects;
		
		// Stored and returned as the same list object, unlike the copying getters of
		// TLptsRowEvent.
		this.rowSetsNotFinished = rowSetsNotFinished;
	}
	
	
	public TLptsStatement getStatement() {return statement;}
	public TLptsRowSet getRowSet() {return rowSet;}
	
	public EVENT_TYPE getEventType() {return eventType;}
	public String getPrimaryStatementId() {return primaryStatementId;}
	public String getId() {return id;}
	
	public Integer getRows() {return rows;}
	public Integer getObjects() {return objects;}
	public List<String> getRowSetsNotFinished() {return rowSetsNotFinished;}
		
	
}
