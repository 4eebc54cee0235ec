package com.melrano.api.db.control;

import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDriverEnumType;
import com.melrano._2009.xml.types.XLptsDriverExtensionSubType;
import com.melrano._2009.xml.types.XLptsDriverExtensionType;
import com.melrano._2009.xml.types.XLptsDriverLoaderType;
import com.melrano._2009.xml.types.XLptsODBCDriverType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.TLptsCryptoUtil;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.utils.TLptsDriverLoader;
import com.melrano.api.db.xml.types.TLptsDBConnectionGroupType;
import com.melrano.api.db.xml.types.TLptsDriverExtensionType;
import com.melrano.api.db.xml.types.TLptsDriverType;
import com.melrano.internal.OdbcRegistryReader;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * This is a single-instance factory. The static methods delegate to the instance, mostly under its
 * lock. Creating the instance reads the ODBC driver data and scans the JDBC drivers once.
 */
public class TLptsFactoryConnection
{
	/**
	* Single instance of the type
	*/
	private static final TLptsFactoryConnection instance = new TLptsFactoryConnection();

	/**
	* Thread-safe List of the all the JDBC drivers currently available and 
	* JDBC compliant in the Java Virtual Machine (JVM)
	*/
	private final List<Driver> drivers;
			
	/**
	* List of all the current connections in the application.
	*/
	private final TLptsDBConnectionGroupType connectionGroup;
	
	/* Listeners */
	private final List<ILptsFactoryConnectionListener> listeners;

	/**
	* Information about the Windows ODBC driver for the current operating system.
	*/
	private XLptsODBCDriverType odbcDriver = null;
	
	private XLptsDriverLoaderType driverLoader = null;
	
	/*
	 * Constants
	 */
	public static String TABLE_TYPE_TABLES			= "TABLE";
	public static String TABLE_TYPE_VIEWS			= "VIEW";
	public static String TABLE_TYPE_SYSTEM_TABLES	= "SYSTEM TABLE";
	public static String TABLE_TYPE_GLOBAL_TEMP		= "GLOBAL TEMPORARY";
	public static String TABLE_TYPE_LOCAL_TEMP		= "LOCAL TEMPORARY";
	public static String TABLE_TYPE_ALIAS			= "ALIAS";
	public static String TABLE_TYPE_SYNONYM			= "SYNONYM";
	
	/**
	 * Connection lock to make connections sequential
	 */
	private final Object connectionLock = new Object();

	/**
	 * Set on a connection thread once a failure has been notified, so the thread does not notify it twice
	 */
	private final ThreadLocal<Boolean> failureNotified = new ThreadLocal<Boolean>();
	
	/**
	 * Adds a listener to this collection
	 * 
	 * @param listenter
	 */
	public static void addListener(ILptsFactoryConnectionListener listenter) 
	{ 
		// The list wrapper makes add thread-safe, but iteration elsewhere must hold this same
		// lock.
		synchronized(instance.listeners) { instance.listeners.add(listenter); }
	}
	
	/**
	 * Removes a listener from this collection
	 * 
	 * @param listenter
	 */
	public static void removeListener(ILptsFactoryConnectionListener listenter) 
	{ 
		synchronized(instance.listeners) { instance.listeners.remove(listenter); }
	}
	
	/**
	* Returns a List of all the JDBC compliant drivers
	* configured in the JVM
	*
	* @return List of JDBC compliant Drivers available in the JVM
	*/
	public static List<Driver> getDriverList() 
	{ 
		synchronized(instance) { return instance.copyDrivers(); }
	}
	
	/**
	 * Returns the size of the current connection list
	 * 
	 * @return Size of the current connection list
	 */
	public static int getConnectionListSize()
	{
		synchronized(instance) { return instance.countConnections(); }
	}
	
	/**
	* This method returns the conversion of the complete connection collection
	* that the application works with. 
	*
	* @return List of TLptsConnections that are currently associated with the 
	* application. 
	*/
	public static List<TLptsConnection> getConnectionList()
	{
		synchronized(instance) { return instance.listConnections(); }
	}
	
	/**
	* Looks up and returns the connection with the passed id
	*
	* @param id Connection Id String used to look-up the connection
	* @return The connection found in the connection list.  If no 
	* connection is found <b>null</b> is returned.  
	*/
	public static TLptsConnection getConnection(String id)
	{
		synchronized(instance) { return instance.findConnection(id); }
	}
	
	/**
	 * Opens an asynchronous connection.  This method only starts the 
	 * connection attempt and it can take several seconds to attempt and 
	 * complete the connection.  
	 * 
	 * Add a listener to the collection to get told when the connection 
	 * has been successful or failed.
	 * 
	 * @param connectionType Connection type that will be used
	 * to attempt a connection without running an interface / dialog.
	 * 
	 * Successful connections are also held in a pool for reuse
	 * 
	 * @see ILptsFactoryConnectionListener
	 */
	public static void initiateConnection(XLptsDBConnectionType connectionType)
	{
		// Only validation and thread start happen under the instance lock. The connection itself
		// is made on the new thread, outside this lock.
		synchronized(instance) { instance.connectAsync(connectionType); }
	}
	
	/**
	* Removes a connection from the connection list, closing it and removing it from the list. 
	*
	* @param connection Connection to be removed.
	* @param closeStatements If any of the connection's statement still exist, they 
	* will be closed.  If this is set to false, and statements are open, the 
	* connection will not be closed and a log message generated
	* @see ILptsFactoryConnectionListener
	*/	
	public static void removeConnection(TLptsConnection connection, boolean closeStatements)
	{
		synchronized(instance) { instance.closeConnection(connection, closeStatements); }
	}

	/**
	* Returns the ODBC driver information
	*
	* @return ODBC driver information
	*/
	public static XLptsODBCDriverType getOdbcDriver() 
	{ 
		synchronized(instance) { return instance.odbcDriver; }
	}
	
	/**
	 * Return a copy of the connection group that contains the current set of 
	 * connections
	 * 
	 * @return Connection Group copied and based on an internal collection
	 */
	public static TLptsDBConnectionGroupType getConnectionGroup()
	{
		// The copy is made under the group lock, so callers can use it without locking.
		synchronized(instance.connectionGroup) { return new TLptsDBConnectionGroupType(instance.connectionGroup); }		
	}

	/**
	 * This takes the class lock and then the instance lock, in that order.
	 */
	public static synchronized XLptsDriverLoaderType getDriverLoader()
	{
		synchronized(instance) { return instance.driverLoader; }		
	}

	public static void showProgress()
	{
		if(instance != null)
			instance.printProgress(true);
	}
	
	/**
	 * Hidden default constructor
	 */
	private TLptsFactoryConnection()
	{
		super();

		/* Set-up a thread safe Lists */
		this.drivers = Collections.synchronizedList(new LinkedList<Driver>());
		this.connectionGroup = new TLptsDBConnectionGroupType();
		this.listeners = Collections.synchronizedList(new LinkedList<ILptsFactoryConnectionListener>());
		
		/* Initialisers */
		readOdbcDriverInfo();
		loadJdbcDrivers();
	}

	private void printProgress(boolean printIt)
	{
		if(!printIt)
			return;
		// This prints one dot with no newline.
		System.out.print(".");
	}
	
	/**
	 * Looks up and returns the connection with the passed id
	 *
	 * @param connectionId Id of the connection to look-up
	 * @return The connection found in the connection list.  If no
	 * connection is found <b>null</b> is returned.
	 */
	private TLptsConnection findConnection(String connectionId)
	{	
		/* Look for the connection */
		XLptsDBConnectionType xmlConn = findConnectionById(connectionId);
		
		// A listed item that is not a TLptsConnection is reported as null, the same as not found.
		if(xmlConn instanceof TLptsConnection)
			return (TLptsConnection)xmlConn;
		
		return null;
	}
	
	/**
	* This method returns the conversion of the complete connection collection
	* that the application works with. 
	*
	* @return List of TLptsConnections that are currently associated with the 
	* application. 
	*/
	private List<TLptsConnection> listConnections()
	{	
		// This is a new list on each call. Later changes to the group are not reflected in it, but
		// the elements are the live connections.
		List<TLptsConnection> linkers = Collections.synchronizedList(new LinkedList<TLptsConnection>());
		
		synchronized(connectionGroup)
		{			
			/* Loop through and add each connection to the new list */
			for(XLptsDBConnectionType xmlConn : connectionGroup.getConnectionListItem())
			{
				if(xmlConn instanceof TLptsConnection)					
					linkers.add((TLptsConnection)xmlConn);
			}
		}
		
		return linkers;
	}
	
	private int countConnections()
	{
		// This counts every item in the group, including any that listConnections would leave out.
		synchronized (connectionGroup) { return connectionGroup.getConnectionListItemSize(); }
	}
	
	/**
	* This method add a new connection with the connection list
	* 
	* @param connection New connection
	*/
	private void addConnection(TLptsConnection connection)
	{					
		synchronized(connectionGroup) { connectionGroup.addConnectionListItem(connection); }
	}
	
	/**
	* This method reads the ODBC driver information from the driver XML extension 
	* document.  The driver data is unmarshalled into JAXB classes.
	*/
	private void readOdbcDriverInfo()
	{		
		// On non-Windows hosts odbcDriver stays null and nothing is logged.
		if(!TLptsSysInfoUtil.isHostWindows())
			return;
		
		try
		{
			/* Initiate the document */
			odbcDriver = null;
	
			String ostype = TLptsSysInfoUtil.getOSName();
			
			/* Try and find the root type */
			XLptsDriverExtensionType drvRoot = (XLptsDriverExtensionType) TLptsXmlUtil.unmarshal("/odbc.driver.xml", XLptsDriverExtensionType.class);
	
			if(drvRoot != null)
			{
				TLptsDriverExtensionType lptsDrvRoot = new TLptsDriverExtensionType(drvRoot);
								
				/* Loop through the operating systems */
				for(XLptsODBCDriverType xmldriver : lptsDrvRoot.getOperatingSystemListItem())
				{					
					// There is no break here, so the last entry whose OS name matches wins. An
					// entry with a null OS name throws and is handled by the catch below.
					if(xmldriver.getOsName().equalsIgnoreCase(ostype))
						this.odbcDriver = xmldriver;
				}
			}
		}	
		catch (Exception e)
		{
			TLptsLogger.logError("tlptsconnectiontypetree.readdriverextensioninformation.error", "", e);
		}
		
		// This error is logged both when no OS entry matches and after an exception, so an
		// exception produces two log entries.
		if(this.odbcDriver == null)
			TLptsLogger.logError("tlptsconnectiontypetree.readdriverextensioninformation.error", "", null);
	}
	
	/**
	* This method takes the connection information and looks through the
	* ODBC driver extension information that looks for the file extension
	* that is associated with the connection URL.
	*
	* This method requires to be run on the Windows Operating System
	*
	* Once the driver is found, the registry is read to double check the
	* application configuration is correct.
	*
	* Returns an empty string if a driver cannot be found.
	*
	 * @return ODBC driver name
	*/
	private String resolveOdbcDriverName(String connString)
	{
		// Every failure returns the empty string, which is then passed into the connection string
		// builder.
		if(odbcDriver == null)
			return "";
		
		if(!TLptsSysInfoUtil.isHostWindows())
			return "";

		if(connString == null)
			return "";

		if(connString.isEmpty())
			return "";

		/* Convert to lower case */
		String lowerConnString = connString.toLowerCase();
		
		String found = "";
		
		/* loop through all sub drivers */
		synchronized(odbcDriver)
		{
			for(XLptsDriverExtensionSubType subdriver : odbcDriver.getDriverListItem())
			{				
				// The match is on the suffix "." plus the extension. Only the connection string is
				// lower-cased, so extensions must be lower case in the XML. For example,
				// "C:\Data\Sales.MDB" becomes "c:\data\sales.mdb", which matches extension "mdb"
				// but never "MDB". The first match wins.
				if(lowerConnString.endsWith("." + subdriver.getExtension()))
				{
					found = subdriver.getDriverName();
					break;
				}
			}
		}
			
		/* Check that we have a found driver */
		if(found.equals(""))
		{
			TLptsLogger.logError("tlptsconnectiontypetree.connection.file.driver.error", connString, null);
			return "";
		}
						
		/* Inspect ODBC registry */
		OdbcRegistryReader reader = new OdbcRegistryReader();

		// The ODBC driver is accepted only if its ODBCINST.INI entry has a "Driver" value.
		if(reader.readKey(found, "SOFTWARE\\ODBC\\ODBCINST.INI").getValues().get("Driver") == null)
		{
			TLptsLogger.logError("tlptsconnectionmanager.getodbcdriver.error", found, null);
			return "";
		}
		
		return found;
	}
	
	/**
	 * This method scans the Java Virtual Machine (JVM) for JDBC compliant
	 * drivers and updates the list of JDBC Drivers.
	 */
	@SuppressWarnings("unchecked")
	private void loadJdbcDrivers()
	{
		synchronized (drivers)
		{
			// The list is cleared first so a rescan does not duplicate drivers. Drivers that do
			// not report JDBC compliance are left out.
			drivers.clear();

			/*
			 * Walk through the registered JDBC drivers, testing their JDBC
			 * compliance. Add entries that meet the specification to the list
			 */
			Enumeration<Driver> lenum = (Enumeration<Driver>)DriverManager.getDrivers();
			
			while (lenum.hasMoreElements()) 
			{
				Driver currDriver = lenum.nextElement();
								
				if(!currDriver.jdbcCompliant())
					continue;
				
				/* compatible driver type found! add it */
				this.drivers.add(currDriver);
			}
		}
	}

	/**
	* This method close a connection and removes it from the connection list.
	* If specified to close any open LPTS Statement objects, this will also
	* close these objects.  If false is specified for closing statements and
	* any open statement linked to the connection is open a warning message is
	* logged and the connection is left open.
	*
	* @param lptsConn
	* @param closeStatements
	*/	
	private void closeConnection(TLptsConnection lptsConn, boolean closeStatements)
	{
		// A null connection is ignored without notifying listeners.
		if(lptsConn == null)
			return;

		/* if not allow to close statements, check that none exist */
		if(closeStatements)
		{
			/* Close and clean all statements currently associated with the connection */
			List<TLptsStatement> delStatements = TLptsFactoryStatement.getStatementList(lptsConn);
			
			/* Remove the statements and their associated logs from the groups */
			for(TLptsStatement statement : delStatements)
			{
				// Statements are removed before the connection is closed.
				TLptsFactoryStatement.removeStatement(statement);
			}
		}
		else
		{
			/* check whether any statements exists */
			int stmtCount = TLptsFactoryStatement.getStatementList(lptsConn).size();
			
			/* cannot close connection as statements are still open */
			if(stmtCount > 0)
			{
				/* inform user */
				TLptsLogger.logMessage("tlptsconnection.closeconnection.warning", "Cannot close connection, as statements are still open : " + stmtCount, null);

				// The connection stays open and listed, and listeners are not notified.
				return;
			}
		}

		/* Try and close the connection - log errors */
		try 
		{
			// Removal from the list and the listener notice happen even when close throws.
			lptsConn.close();
		}
		catch (SQLException e) 
		{
			TLptsLogger.logError("tlptsconnection.closeconnection.error", e);
		}
		
		synchronized(connectionGroup) { connectionGroup.removeConnectionListItem(lptsConn); }
		
		/* notify listeners of the connection */
		synchronized(listeners)
		{
			for(ILptsFactoryConnectionListener listener : new LinkedList<ILptsFactoryConnectionListener>(listeners))
			{
				// Callbacks run while the listeners lock is held, and the instance lock too when
				// reached through removeConnection. They iterate a copy, so a listener may add or
				// remove a listener from inside a callback.
				listener.removedAndClosedConnection(lptsConn);
			}
		}
	}
	
	/**
	 * Returns a copy of this list of drivers
	 * 
	 * @return Copy of this object's internal list of drivers
	 */
	private List<Driver> copyDrivers()
	{
		// The caller gets an independent copy, so later rescans do not change it.
		synchronized(this.drivers) { return Collections.synchronizedList(new LinkedList<Driver>(this.drivers)); }
	}

	/**
	* This method takes a new native low level connection and wraps it in a LPTS connection.  This
	* successful connection is added to the connection collection, so it can be used again.
	*
	* @param connection Low level JDBC Connection to be encapsulated in a LPTS managed object
	* @param connectionType Connection type information
	*
	* @return TLptsConnection An LPTS managed object is returned
	*/
	private TLptsConnection wrapConnection(Connection connection, XLptsDBConnectionType connectionType)
	{
		/* Check connections */
		if (connection == null)
			return null;

		try 
		{
			// Holdability is applied only for positive codes, so 0 leaves the driver default. A
			// rejected value returns null and the connection is not registered.
			if(connectionType.getHoldabilityCode() > 0)
				connection.setHoldability(connectionType.getHoldabilityCode());

		} 
		catch (SQLException e) 
		{
			TLptsLogger.logError("tlptsconnection.setholdability.error", "", e);
			try { connection.close(); } catch (SQLException ce) { TLptsLogger.logError("tlptsconnection.closeconnection.error", ce); }
			return null;
		}

		// A connection is added to the list only after holdability has been applied.
		TLptsConnection lptsConn = new TLptsConnection(connection, connectionType);

		/* Add new connection to list */
		addConnection(lptsConn);
		
		return lptsConn;
	}
	
	/**
	* This method iterates through the collection of connections in the connection pool and compares the details
	* of the new connection to the collection to see if the connection could be reused.
	* 
	* @param xmlConnection Connection Type used to attempt a connection to a data store
	* @return TLptsConnection Pooled connection
	*/
	private TLptsConnection findPooledConnection(XLptsDBConnectionType xmlConnection)
	{
		TLptsConnection lptsConn = null;

		/* Loop through the current connection pool */
		for (TLptsConnection pooledConnection : listConnections())
		{
			/* Check whether the connection is the same */
			if(!pooledConnection.equals(xmlConnection))
				continue;

			lptsConn = pooledConnection;
			
			/* Exit this loop */
			break;
		}

		/* return found pooled connection */
		if(lptsConn != null)
		{
			/* Update current connection establishment time */
			synchronized(lptsConn) 
			{ 
				// Reuse refreshes the establishment time of the pooled connection.
				lptsConn.setTimestamp(Calendar.getInstance().getTimeInMillis()); 

				TLptsLogger.logDebug("connection.pooled.message", lptsConn.getTitle(), null);
			}
		}

		/* otherwise return null as a new connection is required */
		return lptsConn;
	}
	
	/**
	 * This method iterates through the collection of connections and compares the Id's
	 * to see if the same 
	 * @param dbConnectionId Connection Id to search for
	 * @return Connection Type found (if any)
	 * 
	 * @see XLptsDBConnectionType
	 */
	private XLptsDBConnectionType findConnectionById(String dbConnectionId)
	{
		XLptsDBConnectionType xmlConnection = null;
		
		/* Loop through the active connections and match the id of the connection */
		for (XLptsDBConnectionType dbConnection : listConnections())
		{
			/* Check whether the connection is the same */
			if(!dbConnection.getId().equals(dbConnectionId))
				continue;

			xmlConnection = dbConnection;
			
			/* Exit this loop */
			break;
		}
		
		return xmlConnection;
	}
	
	/**
	 * This method starts a connection attempt on a separate thread
	 *
	 */
	private void connectAsync(XLptsDBConnectionType connectionType)
	{
		// Validation failures are reported on the caller's thread, before any started notice has
		// been sent.
		if(connectionType == null)
		{
			TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "Connection Type is null", null);
			notifyConnectionFailed(log);
			return;
		}
		
		if(connectionType.getDriverType() == null)
		{
			TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "Driver Type is null", null);
			notifyConnectionFailed(log);
			return;			
		}
		
		/* Start a thread for connecting */
		class ConnectionThread extends Thread
		{
			private final XLptsDBConnectionType connectionType;
			
			ConnectionThread(XLptsDBConnectionType connectionType) 
			{
				super();
								
				this.connectionType = connectionType;
				
				setName("Connection Thread");
			}

			@Override
			public void run()
			{
				/* Sequential, Thread - blocking */
				synchronized(connectionLock)
				{				
					/* notify listeners */
					notifyConnectionStarted();
				
					TLptsConnection connection = null;
					
					try
					{
						// Charset precedence is the connection's own value, then the driver's
						// default, then the loader-wide default.
						TLptsDriverType driverType = new TLptsDriverType(connectionType.getDriverType());
						
						/* Check the character set is sorted */
						if(connectionType.getCharset() == null || connectionType.getCharset().isEmpty())
						{
							if(driverType.getDefaultCharSet() == null || driverType.getDefaultCharSet().isEmpty())
								connectionType.setCharset(TLptsDriverLoader.getDefaultCharSet());
							else
								connectionType.setCharset(driverType.getDefaultCharSet());
						}
	
						/* Check whether the connection requires building */
						if(connectionType
								.getDriverType().getType().equals(
										XLptsDriverEnumType.DATASOURCE) || connectionType
										.getDriverType().getDriverClass().getFullClassName().startsWith("sun.jdbc.odbc.JdbcOdbcDriver"))
						{
							/* Confirm database exists!! */
							String fileUrl = connectionType.getDataFileUrl();
														
							/* Check the file exists */
							if (fileUrl != null && !fileUrl.isEmpty() && !TLptsFileUtil.isPath(fileUrl))
							{
								TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "File does not exist - " + fileUrl, null);
								notifyConnectionFailed(log);
								return;
							}
							
							connectionType.setConnectionString(
									driverType.buildConnectionString(
											connectionType.getCharset(),
											connectionType.getDataFileUrl(),
											resolveOdbcDriverName(connectionType.getDataFileUrl())));
						}
						
						/* Initialise the database connection */
						if (connectionType.getDriverType().getType().equals(XLptsDriverEnumType.DATASOURCE))
							connection = openDataSourceConnection(connectionType);
						else if (connectionType.getDriverType().getType().equals(XLptsDriverEnumType.DRIVER))
							connection = openDriverManagerConnection(connectionType);
						else 
						{
							TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "Incorrect Driver Type (DATASOURCE or DRIVER)", null);
							notifyConnectionFailed(log);
						}
						
						if(connection != null)
							notifyConnectionCreated(connection);
						else if(!Boolean.TRUE.equals(failureNotified.get()))
						{
							TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "(null connection)", null);
							notifyConnectionFailed(log);
						}
					}
					catch(Exception e)
					{
						/* notify listeners */
						TLptsLog log = TLptsLogger.logError("tlptsconnection.connection.error", "Exception Thrown", e);
						notifyConnectionFailed(log);
					}						
				}
			}			
		}
		
		/* start the connection thread */
		ConnectionThread thread = new ConnectionThread(connectionType);
		thread.start();
	}

	/**
	 * This method attempts a connection using a JDBC Driver.
	 * 
	 * @param connectionType Connection type to connect with
	 * @return connection - if established
	 */
	private TLptsConnection openDriverManagerConnection(XLptsDBConnectionType connectionType)
	{
		if(connectionType == null)
			return null;
				
		TLptsConnection connection = null;

		/* Construct Connection String */
		String connectionString = connectionType.getConnectionString();
		
		/* check pooled connections for used ones */
		if ((connection = findPooledConnection(connectionType)) != null)
			return connection;
		
		/* Connection Properties */
		Properties properties = buildConnectionProperties(connectionType);

		/* Connection Driver */
		Object driverObject = null;

		/* Attempt to use the extended Driver interface */
		if(!connectionType.getDriverType().getDriverClass().getFullClassName().startsWith("sun.jdbc.odbc.JdbcOdbcDriver"))
		{
			driverObject = TLptsDriverLoader.executeDriverInterface(connectionType.getDriverType());
			
			// A result that is not a Driver is discarded so the reflection fallback is used.
			if(!(driverObject instanceof Driver))
				driverObject = null;
		}
		
		/* Fallback is simple Instantiation */
		if(driverObject == null)
		{
			try
			{
				// Only these three exceptions are handled here. Any other exception escapes to the
				// connection thread's catch.
				driverObject = Class.forName(connectionType.getDriverType().getDriverClass().getFullClassName()).newInstance();
			} 
			catch (InstantiationException e)
			{
				/* Return this exception */
				TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "Instantiation exception. Check <fullClassName> in driver.loader.xml", e);
				notifyConnectionFailed(log);
				return null;
			} 
			catch (IllegalAccessException e)
			{
				/* Return this exception */
				TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "Illegal Access. Check <fullClassName> in driver.loader.xml", e);
				notifyConnectionFailed(log);
				return null;
			}
			catch (ClassNotFoundException e)
			{
				/* Return this exception */
				TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "Class not found. Check <fullClassName> in driver.loader.xml", e);
				notifyConnectionFailed(log);
				return null;
			}
		}
				
		/* check for odd casting behaviour */
		if(driverObject != null && driverObject instanceof Driver)
		{
			Connection inconnection = null;
			
			try
			{					
				/* Create the database connection */
				Driver lptsJDriver = (Driver)driverObject;
				
				try 
				{
					// If the loaded driver rejects the URL, DriverManager chooses among the
					// registered drivers, which may not be the one loaded above.
					if(lptsJDriver.acceptsURL(connectionString))
						inconnection = lptsJDriver.connect(connectionString, properties);
					else
						inconnection = DriverManager.getConnection(connectionString, properties);
					
				}
				catch(Exception e)
				{
					TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "(Driver Connect or DriverManager.getConnection)", e);
					notifyConnectionFailed(log);
					return null;	
				}

				/* Check connection is ok */
				if (inconnection == null)
					return null;

				/* Wrap and register the connection */
				return wrapConnection(inconnection, connectionType);
			} 
			catch (Exception e)
			{
				TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", null, e);
				notifyConnectionFailed(log);
				return null;
			}

		} /* Does not instantiate the driver correctly */
		
		TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "Driver not of class Driver", null);
		notifyConnectionFailed(log);

		return null;
	}

	/**
	 * This method attempts a connection using a dataSource.  
	 * 
	 * @param connectionType Connection type to connect with
	 * @return connection - if established
	 */
	private TLptsConnection openDataSourceConnection(XLptsDBConnectionType connectionType)
	{
		/* Used to store required driver */
		Object driverObject = null;
				
		/* Use the extended Driver interface */
		driverObject = TLptsDriverLoader.executeDriverInterface(connectionType.getDriverType());

		// A missing or non-DataSource driver object returns null without a notice here. The thread
		// then reports "(null connection)".
		if(driverObject == null)
			return null;

		/* Check the driver object is a DataSource */
		if (driverObject instanceof DataSource)
		{
			DataSource dataSourceReference = (DataSource) driverObject;
			
			try
			{				
				TLptsConnection connection = null;

				/* check pooled connections for used ones */
				if ((connection = findPooledConnection(connectionType)) != null)
					return connection;
				
				// Empty strings are passed when no stored credentials are available.
				String username = "";
				String password = "";
				
				/* check for stored credentials */
				TLptsCryptoUtil.Credentials credentials = TLptsCryptoUtil.defaultDecryptCredentialsRSA(connectionType.getCredentials());
				if(credentials != null)
				{
					username = credentials.userName;
					password = credentials.password;
				}
				
				/* Create the database connection */
				Connection inconnection = dataSourceReference.getConnection(username, password);

				/* Check connection is ok */
				if(inconnection == null)
					return null;

				/* Wrap and register the connection */
				return wrapConnection(inconnection, connectionType);
			} 
			catch (Exception e)
			{
				TLptsLog log = TLptsLogger.logError("tlptsconnection.initdrivermanagerconnection.getconnection", "(" + connectionType.getTitle() + ")", e);
				notifyConnectionFailed(log);
				return null;
			}
		}

		return null;
	}

	/**
	 * Builds the connection properties
	 * 
	 * @return Properties Populated collection of properties
	 * 
	 * @see Properties
	 * @see Driver
	 */
	private Properties buildConnectionProperties(XLptsDBConnectionType connectionType)
	{
		Properties returnProperties = new java.util.Properties();
		
		/* Set the character set */
		if(connectionType.getCharset() == null || connectionType.getCharset().isEmpty())
			connectionType.setCharset("Default");
		
		// The same charset is stored under both keys, so drivers that read either name receive it.
		returnProperties.put("charset", connectionType.getCharset());
		returnProperties.put("characterEncoding", connectionType.getCharset());
		
		/* Insert the configured properties */
		if(connectionType.getProperties() != null)
		{			
			if(!connectionType.getProperties().isEmpty())
			{
				// Keys and values are parsed separately from the ';'-delimited property string and
				// paired by position. The value list must be at least as long as the key list, or
				// get() throws. Entries whose value is null are skipped.
				java.util.List<String> keyList = TLptsXmlUtil.getDelimitedKeyList(connectionType.getProperties(), ';');
				java.util.List<String> propertyList = TLptsXmlUtil.getDelimitedValueList(connectionType.getProperties(), ';');

				int needle = 0;

				/* Loop through the keys */
				for (String key : keyList)
				{
					/* Get the matching value */
					String value = propertyList.get(needle++);

					if(value != null)
						returnProperties.put(key, value);
				}
			} 
		}
			
		/* Set credentials */
		if(connectionType.getCredentials() != null)
		{
			TLptsCryptoUtil.Credentials credentials = TLptsCryptoUtil.defaultDecryptCredentialsRSA(connectionType.getCredentials());
			if(credentials != null)
			{
				// Credentials are put last, so they override any "user" or "password" given in the
				// configured properties.
				returnProperties.put("user", credentials.userName);
				returnProperties.put("password", credentials.password);
			}	
		}
		
		return returnProperties;
	}

	/**
	 * This method notifies listeners
	 */
	private void notifyConnectionStarted() 
	{ 
		// This cursorWait is paired with cursorNormal in the created and failed notices.
		TLptsMainDatabase.cursorWait();

		synchronized(this.listeners) 
		{ 			
			/* Loop through listeners and notify them */
			for(ILptsFactoryConnectionListener listener : this.listeners)
				listener.newConnectionProcessStarted();
		}
	}
	
	/**
	 * This method notifies listeners
	 * @param connection Connection just created
	 */
	private void notifyConnectionCreated(TLptsConnection connection) 
	{ 
		TLptsMainDatabase.cursorNormal();

		/* Show the user that a new connection has been created */
		synchronized(this.listeners) 
		{ 			
			/* Loop through listeners and notify them */
			for(ILptsFactoryConnectionListener listener : new LinkedList<ILptsFactoryConnectionListener>(this.listeners))
				listener.newConnectionCreated(connection);
		}
	}
	
	/**
	 * This method notifies listeners of a connection failed
	 * @param log
	 */
	private void notifyConnectionFailed(TLptsLog log)
	{ 
		TLptsMainDatabase.cursorNormal();
		failureNotified.set(Boolean.TRUE);

		/* Show the user that a connection has failed */
		synchronized(this.listeners) 
		{ 			
			/* Loop through listeners and notify them */
			for(ILptsFactoryConnectionListener listener : new LinkedList<ILptsFactoryConnectionListener>(this.listeners))
				listener.newConnectionFailed(log);
		}
	}			
}
