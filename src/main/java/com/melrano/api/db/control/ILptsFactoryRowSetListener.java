package com.melrano.api.db.control;

/**
 * Observer of rowset data: new row batches and single row changes.
 */
public interface ILptsFactoryRowSetListener {

	/**
	 *  Callback to notify an event observer of new rowset rows.
	 *  
	 *  @param event The rowset event.
	 *  @return boolean  The observer's result for this rowset event
	 */
	boolean processNewRowSetRows(TLptsRowSetEvent event);

	/**
	 * Callback to notify an event observer that a row has changed.
	 * 
	 * @param event The row event describing the event.
	 */
	void rowEvent(TLptsRowEvent event);
	
}
