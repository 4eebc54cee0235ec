package com.melrano.api.db.control;

import com.melrano.api.common.logger.TLptsLog;

/**
 * Observer of the connection lifecycle. Each callback reports one stage of creating, failing to
 * create, or closing a connection wrapper.
 */
public interface ILptsFactoryConnectionListener {
	/**
	 * Callback to notify an event observer that a new connection 
	 * is being created.
	 */
	void newConnectionProcessStarted();
	/**
	 * Callback to notify an event observer that a new connection 
	 * has been created.
	 * 
	 * @param newConnection The new connection wrapper instance created. 
	 */
	void newConnectionCreated(TLptsConnection newConnection);
	/**
	 * This is the error callback for the connection event observer.
	 * This method is called when there was an error creating a connection
	 * 
	 * @param errorLog A log with error details
	 */
	void newConnectionFailed(TLptsLog errorLog);
	/**
	 * Callback to notify an event observer that a connection has been 
	 * removed and closed.
	 * 
	 * @param openConnection The connection wrapper instance.
	 */
	void removedAndClosedConnection(TLptsConnection openConnection);
}
