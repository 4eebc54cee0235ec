/*
 * Holds one join condition of a statement: a from column, an operation string, an AND/OR connector
 * flag and a list of to columns. Every constructor gives the object its own synchronized
 * LinkedList for the to columns. Callers read a copy of that list through getToColumnListItem and
 * change it only through the add and remove methods, which lock the list. Equality looks only at
 * the from column and the operation.
 */
package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class TLptsDBStatementJoinType extends XLptsDBStatementJoinType {

	/**
	 * Class to hold join information
	 */
	public TLptsDBStatementJoinType() {
		super();
		fromColumn = null;
		operation = "";
		isAndConnector =  true;
		this.toColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
	}
	/**
	 * Constructor
	 */
	public TLptsDBStatementJoinType(XLptsDBStatementColumnType fc,
			String op,
			boolean andConn, 
			List<XLptsDBStatementColumnType> tcl) {
		super();
		this.fromColumn = fc;
		this.operation = op;
		this.isAndConnector =  andConn;
		this.toColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
		// Iterating a synchronized list needs the caller to hold its lock, so the source list is
		// locked for the whole copy; a null list leaves the join with no to columns.
		if (tcl != null) synchronized(tcl) {
			for (XLptsDBStatementColumnType item : tcl) {
				this.addToColumnListItem(item);
			}
		}
	}
	/**
	 * Class to hold join information
	 */
	public TLptsDBStatementJoinType(XLptsDBStatementJoinType callObj) {
		super();
		if (callObj!=null) {
			this.fromColumn = callObj.getFromColumn();
			this.operation = callObj.getOperation();
			this.isAndConnector = callObj.isIsAndConnector();
			this.toColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
			// Columns are re-added one by one with no duplicate check, so an entry repeated in the
			// source stays repeated here.
			for (XLptsDBStatementColumnType item : callObj.getToColumnListItem()) 
				this.addToColumnListItem(item);
		} else {
			this.fromColumn = null;
			this.operation = "";
			this.isAndConnector =  true;
			this.toColumnListItem = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
		}
	}        
    /**
     * Retrieve the list of columns attached to the join condition on the other side
     */
    @Override
    public List<XLptsDBStatementColumnType> getToColumnListItem() {
		// Returns a snapshot, so adding to or removing from the returned list does not change this
		// join.
		synchronized (toColumnListItem) {
			return Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>(toColumnListItem));
		}
	}

	public synchronized void removeToColumnListItem(XLptsDBStatementColumnType column) {
		synchronized (toColumnListItem) {
			for (XLptsDBStatementColumnType item : this.toColumnListItem) {
				// Matching is by column id, and only the first match is removed; the break ends
				// the loop right after the removal.
				if (item.getId().equals(column.getId())) {
					toColumnListItem.remove(item);
					break;
				}
			}
		}		
	}

	public synchronized void addToColumnListItem(XLptsDBStatementColumnType column) {
		synchronized (toColumnListItem) {
			toColumnListItem.add(column);
		}		
	}	
	public synchronized int getToColumnListItemSize() {
		synchronized (toColumnListItem) {
			return toColumnListItem.size();
		}
	}
	@Override
	public boolean equals(Object obj) {
		// The connector flag and the to columns are ignored, so two joins with the same from
		// column and operation are equal even when their to columns differ.
		if (obj instanceof XLptsDBStatementJoinType) 
			if (Objects.equals(((XLptsDBStatementJoinType) obj).getFromColumn(), this.fromColumn) 
					&& ((XLptsDBStatementJoinType) obj).getOperation().equals(this.getOperation())
					)
				return true;
		return false;
	}

}
