package com.melrano.api.db.control;

/**
 * Observer of the statement lifecycle on a connection. Every callback names the connection
 * involved. newStatementFailed receives no statement and no error details, only that connection.
 */
public interface ILptsFactoryStatementListener {
	/**
	 * Callback to notify an event observer that a new statement 
	 * is being created.
	 * 
	 * @param openConnection The connection the statement is created on.
	 */
	void newStatementProcessStarted(TLptsConnection openConnection);
	/**
	 * Callback to notify an event observer that a new statement 
	 * has been created.
	 * 
	 * @param openConnection The connection the statement is created on.
	 * @param newStatement The new statement wrapper instance created. 
	 */
	void newStatementCreated(TLptsConnection openConnection, TLptsStatement newStatement);
	/**
	 * This is the error callback for the statement event observer.
	 * This method is called when there was an error creating a statement
	 * 
	 * @param openConnection The connection the statement was to be created on.
	 */
	void newStatementFailed(TLptsConnection openConnection);
	/**
	 * Callback to notify an event observer that a statement has been 
	 * removed and closed.
	 * 
	 * @param openConnection The connection the statement wrapper was connected to
	 * @param openStatement The statement wrapper instance.
	 */
	void removedAndClosedStatement(TLptsConnection openConnection, TLptsStatement openStatement);
}
