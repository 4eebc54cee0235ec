package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsXmlRowSetRowObjectType;
import com.melrano._2009.xml.types.XLptsXmlRowSetSingleRowType;
import com.melrano._2009.xml.types.XLptsXmlRowSetTableType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Row holding cell objects and nested tables, each list behind its own lock.
 */
public class TLptsXmlRowSetSingleRowType extends XLptsXmlRowSetSingleRowType {

	/**
	 * The default constructor.
	 */
	public TLptsXmlRowSetSingleRowType() {
		super();
		
		this.rowObjectListItem = Collections.synchronizedList(new LinkedList<XLptsXmlRowSetRowObjectType>());
		this.subTableListItem = Collections.synchronizedList(new LinkedList<XLptsXmlRowSetTableType>());
	}
	
	/**
	 * Creating the object based on the given object.
	 * 
	 * @param object The object.
	 */
	public TLptsXmlRowSetSingleRowType(XLptsXmlRowSetSingleRowType object) {
		this();
		// Each cell and sub-table is copied into a new instance rather than shared.
		for(XLptsXmlRowSetRowObjectType it: object.getRowObjectListItem()) {
			this.addRowObjectListItem(new TLptsXmlRowSetRowObjectType(it));
		}
		for(XLptsXmlRowSetTableType it: object.getSubTableListItem()) {
			this.addSubTableListItem(new TLptsXmlRowSetTableType(it));
		}
	}

	/**
	 * Creating the instance based on values.
	 * 
	 * @param rowNumber  The row number in the table.
	 * @param objects    The list of objects.
	 * @param types      The list of sql-types.
	 * @param dataBytes  The list of data-bytes.
	 */
	public TLptsXmlRowSetSingleRowType(final int rowNumber, List<Object> objects, List<Integer> types, List<byte[]> dataBytes) {
		this();
		
		this.setRowNumber(rowNumber);
		// If the three lists differ in length, the row keeps its number but gets no cells, and no
		// error is raised.
		if(objects.size() != types.size()) {
			return;
		} else if(dataBytes.size() != types.size()) {
			return;
		} else {
			for(int i=0; i < objects.size(); i++) {
				// Each object is stored by its toString() text (null for a null object), together
				// with its SQL type and bytes, in list order.
				this.addRowObjectListItem(new TLptsXmlRowSetRowObjectType(objects.get(i) == null ? null : objects.get(i).toString(), types.get(i), dataBytes.get(i)));
			}
		}
	}
	
	/**
	 * Overriding to retrieve a synchronized list.
	 */
	@Override
	public synchronized List<XLptsXmlRowSetTableType> getSubTableListItem() {
		synchronized(this.subTableListItem) {
			// Returns a snapshot. Changing the result leaves this row unchanged.
			return Collections.synchronizedList(new LinkedList<XLptsXmlRowSetTableType>(this.subTableListItem));
		}
	}
	
	/**
	 * Adding a sub table list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void addSubTableListItem(XLptsXmlRowSetTableType item) {
		synchronized(this.subTableListItem) {
			this.subTableListItem.add(item);
		}
	}
	
	/**
	 * Removing a sub table list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void removeSubTableListItem(XLptsXmlRowSetTableType item) {
		synchronized(this.subTableListItem) {
			this.subTableListItem.remove(item);
		}
	}
	
	/**
	 * Returning the size of the list.
	 * 
	 * @return The size of the sub table list.
	 */
	public synchronized int getSubTableListItemSize() {
		synchronized(this.subTableListItem) {
			return this.subTableListItem.size();
		}
	}
	
	/**
	 * Clearing the list.
	 */
	public void clearSubTableListItem() {
		// Locks only the list, not this object as the other methods do.
		synchronized(this.subTableListItem) {
			this.subTableListItem.clear();
		}
	}
	
	/**
	 * Overriding to retrieve a synchronized list.
	 */
	@Override
	public synchronized List<XLptsXmlRowSetRowObjectType> getRowObjectListItem() {
		synchronized(this.rowObjectListItem) {
			return Collections.synchronizedList(new LinkedList<XLptsXmlRowSetRowObjectType>(this.rowObjectListItem));
		}
	}
	
	/**
	 * Adding a row object list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void addRowObjectListItem(XLptsXmlRowSetRowObjectType item) {
		synchronized(this.rowObjectListItem) {
			this.rowObjectListItem.add(item);
		}
	}
	
	/**
	 * Removing a row object list item.
	 * 
	 * @param item The item.
	 */
	public synchronized void removeRowObjectListItem(XLptsXmlRowSetRowObjectType item) {
		// A null item is ignored. Only the first cell whose equals accepts the item is removed,
		// and the break ends iteration before the removal can upset the loop.
		if(item != null) {
			synchronized(this.rowObjectListItem) {
				for(XLptsXmlRowSetRowObjectType obj: this.rowObjectListItem) {
					if(obj.equals(item)) {
						this.rowObjectListItem.remove(obj);
						break;
					}
				}
			}	
		}	
	}
	
	/**
	 * Returning the size of the list.
	 * 
	 * @return The size of the row object list.
	 */
	public synchronized int getRowObjectListItemSize() {
		synchronized(this.rowObjectListItem) {
			return this.rowObjectListItem.size();
		}
	}
	
	/**
	 * Clearing the list.
	 */
	public void clearRowObjectListItem() {
		// Locks only the list, not this object as the other methods do.
		synchronized(this.rowObjectListItem) {
			this.rowObjectListItem.clear();
		}
	}
}
