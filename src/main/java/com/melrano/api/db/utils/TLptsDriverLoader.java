/*
 * Reads an XML driver configuration into a process-wide singleton. It keeps only the entries that
 * list the host's operating system, have their required fields, and whose class loads and declares
 * every configured interface function; the loaded driver and row-set classes are stored alongside.
 * The static accessors lock on the current instance and delegate to private methods. Those methods
 * create drivers, data sources or row sets by class name, look up JNDI bindings, or build an
 * object and call configured methods on it through reflection. The accessors synchronize on
 * instance, so init or reset has to run before any of them.
 */
package com.melrano.api.db.utils;

import com.melrano._2009.xml.types.XLptsClassInfoType;
import com.melrano._2009.xml.types.XLptsClassPathType;
import com.melrano._2009.xml.types.XLptsDriverEnumType;
import com.melrano._2009.xml.types.XLptsDriverInterfaceType;
import com.melrano._2009.xml.types.XLptsDriverLoaderType;
import com.melrano._2009.xml.types.XLptsDriverType;
import com.melrano._2009.xml.types.XLptsFunctionParameterType;
import com.melrano._2009.xml.types.XLptsOperatingSystemType;
import com.melrano._2009.xml.types.XLptsProgramParameterType;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDriverInterfaceType;
import com.melrano.api.db.xml.types.TLptsDriverLoaderType;
import com.melrano.api.db.xml.types.TLptsDriverType;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.RowSet;

public class TLptsDriverLoader {
    /**
     * Driver classes that passed validation in loadConfig, in configuration order; createDriver,
     * createDataSource and executeDriver search this list.
     */
    private final List<Class> driverClasses;
    /**
     * Row-set classes from entries' optional row-set class info; a failed row-set load drops only
     * that class, not the driver entry.
     */
    private final List<Class> rowSetClasses;
    /**
     * loadConfig removes failing entries from this object's driver list, so getDriverTypeList and
     * findDriverTypeByClassName see the kept entries.
     */
    private final TLptsDriverLoaderType loaderType = new TLptsDriverLoaderType();
    /**
     * Replaced whole by init and reset; each static accessor synchronizes on whichever instance is
     * current at the time of the call.
     */
    private static TLptsDriverLoader instance = null;
    /**
     * Read by the constructor to locate driver.loader.xml and by loadClass to resolve relative jar
     * paths.
     */
    private static String basePath = "";
    
    /**
     * Returns a new list of the same entry objects, so callers can add or remove items without
     * changing the loader's own list.
     */
    public static synchronized List<XLptsDriverType> getDriverTypeList() {
        synchronized (instance) {
        	return instance.copyDriverTypeList();
        }
    }
    
    /**
     * Matches canonical names against classes loaded at configuration time; returns null when
     * nothing matches or the class is not a Driver.
     */
    public static Driver getDriverForClassName(String baseDriverClassName) {
        synchronized (instance) {
        	return instance.createDriver(baseDriverClassName);
        }
    }
    
    public static DataSource getDataSourceForClassName(String baseDriverClassName) {
        synchronized (instance) {
        	return instance.createDataSource(baseDriverClassName);
        }
    }
    
    public static Driver getDriverWithJNDIContextName(String driverContextName) {
        synchronized (instance) {
            return instance.lookupDriverJndi(driverContextName);
        }
    }

    public static DataSource getDataSourceWithJNDIContextName(String dataSourceContextName) {
        synchronized (instance) {
            return instance.lookupDataSourceJndi(dataSourceContextName);
        }
    }
    
    public static XLptsDriverType getDriverTypeByClassName(String baseDriverClassName) {
        synchronized (instance) {
        	return instance.findDriverTypeByClassName(baseDriverClassName);
        }
    }
    
    /**
     * The row-set class needs a public constructor taking a Connection.
     */
    public static RowSet getRowSetByClassName(String resultSetClassName, Connection conn) {
        synchronized (instance) {
        	return instance.createRowSet(resultSetClassName, conn);
        }
    }
    
    public static String getDefaultCharSet() {
        synchronized (instance) {
        	return instance.readDefaultCharSet();
        }
    }
    
    public static Object executeDriverInterface(XLptsDriverType driverTypeData) {
        synchronized (instance) {
        	return instance.executeDriver(driverTypeData);
        }
    }
    
    /**
     * basePath is assigned before constructing because the constructor reads it, e.g. "/opt/cfg"
     * gives "/opt/cfg/driver.loader.xml".
     */
    public static void init(String configPath) {
    	basePath = configPath;
    	instance = new TLptsDriverLoader();
    }
    
    /**
     * With an empty base path the config path becomes "/driver.loader.xml", and relative jar paths
     * resolve against the current directory.
     */
    public static void reset() {
    	basePath = "";
    	instance = new TLptsDriverLoader();
    }
    
    private TLptsDriverLoader()
    {
    	driverClasses = new LinkedList<>();
    	rowSetClasses = new LinkedList<>();
    	
        // A null base path can only come from init(null); an empty one still takes this branch and
        // yields "/driver.loader.xml".
        if (basePath != null)
    	    loadConfig(basePath + "/driver.loader.xml");
        else
        	loadConfig("/driver.loader.xml");
        
        // listJndiNames catches its own failures, so a missing naming context does not stop
        // construction.
        listJndiNames(XLptsDriverEnumType.DATASOURCE);
    }
    
    /**
     * Prints a dot with no newline when asked.
     */
    private void printProgress(boolean isReportProgress) {
    	if (isReportProgress)
        	System.out.print(".");
    }
    
    // Loads the driver configuration and keeps only drivers that are valid and supported on this host
    private void loadConfig(String configFilePath) {
    	// When unmarshal yields null the class lists stay empty, and createDriver then logs the
    	// not-loaded key.
    	XLptsDriverLoaderType maybeLoader = (XLptsDriverLoaderType) TLptsXmlUtil.unmarshal(configFilePath, XLptsDriverLoaderType.class);
    	if (maybeLoader == null)
    		return;
    	this.loaderType.initialise(maybeLoader);

    	Class driverClass, rowSetClass;
    	for (XLptsDriverType driverType : this.loaderType.getDriverListItem()) {
    		// An entry whose OS list is empty or names no matching host is dropped before any
    		// class loading.
    		if (!isSupportedOnHost(driverType)) {
    			this.loaderType.removeDriverListItem(driverType);
    			continue;
    		}
    		
    		// Required: a driver class with a non-empty full name, a title, a type and a
    		// connection string format; the title is logged when present.
    		boolean isDriverNotConfigured = driverType.getDriverClass()==null ||
    				driverType.getDriverClass().getFullClassName()==null || driverType.getDriverClass().getFullClassName().isEmpty() ||
    				driverType.getTitle()==null || driverType.getType()==null ||
    				driverType.getConnectionStringFormat()==null;

    		if (isDriverNotConfigured){
    			TLptsLogger.logError("tlptsdriverloader.config.error", driverType.getTitle()!=null ? driverType.getTitle() : "", null);
    			this.loaderType.removeDriverListItem(driverType);
    			continue;
    		}
    		
    		// loadValidatedClass also rejects a class lacking any configured interface function,
    		// which removes the entry here.
    		driverClass = loadValidatedClass(driverType);
    		if (driverClass==null) {
    			this.loaderType.removeDriverListItem(driverType);
    			continue;
    		}
    		driverClasses.add(driverClass);
    		
    		// Reset for each entry so a row-set class from an earlier entry is not reused.
    		rowSetClass = null;
    		if (driverType.getRowSetClass()!=null && driverType.getRowSetClass().getFullClassName()!=null &&
    				!driverType.getRowSetClass().getFullClassName().isEmpty()) {
    			// A failed row-set load is logged inside loadClass and keeps the driver entry.
    			rowSetClass = loadClass(driverType.getRowSetClass());
    			if (rowSetClass!=null)
    				rowSetClasses.add(rowSetClass);
    		}
    	}
    }
    
    private XLptsDriverType findDriverTypeByClassName(String baseDriverClassName) {
    	for (XLptsDriverType driverType : this.loaderType.getDriverListItem()) {
    		// Exact string comparison; the first match in configuration order wins.
    		if (driverType.getDriverClass()!=null && driverType.getDriverClass().getFullClassName().equals(baseDriverClassName))
    			return driverType;
    	}
    	return null;
    }
    
    private List<XLptsDriverType> copyDriverTypeList() {
    	return Collections.synchronizedList(new LinkedList<>(this.loaderType.getDriverListItem()));
    }
    
    private Driver createDriver(String baseDriverClassName) {
    	// An empty list means no configuration or no valid driver; the requested name is logged
    	// with the not-loaded key.
    	if (driverClasses.isEmpty()) {
    		TLptsLogger.logError("tlptsdriverloader.config.not.loaded", baseDriverClassName, null);
    		return null;
    	}
    	for (Class driverClass : driverClasses) {
    		// getCanonicalName differs from getName for nested classes (Outer.Inner versus
    		// Outer$Inner), so a nested driver has to be requested in dotted form.
    		if (!driverClass.getCanonicalName().equals(baseDriverClassName))
    			continue;
    		try {
        		// newInstance needs an accessible no-argument constructor; any failure is ignored
        		// and the search moves to the next class.
        		Object newObj = driverClass.newInstance();
        		if (!(newObj instanceof Driver))
        			continue;
        		return (Driver) newObj;
    		}
    		catch (Exception ex) {}
    	}
    	return null;
    }
    
    private RowSet createRowSet(String resultSetClassName, Connection conn) {
    	// Unlike createDriver, an empty list returns null without logging.
    	if (rowSetClasses.isEmpty()) {
    		return null;
    	}
    	for (Class rowSetClass : rowSetClasses) {
    		if (!rowSetClass.getCanonicalName().equals(resultSetClassName))
    			continue;
    		try {
        		Object newObj = null;
        		// When the class has no public (Connection) constructor, getConstructor throws and
        		// the catch moves on to the next class.
        		if (rowSetClass.getConstructor(Connection.class)!=null)
        			newObj = rowSetClass.getConstructor(Connection.class).newInstance(conn);
        		
        		if (!(newObj instanceof RowSet))
        			continue;
        		return (RowSet) newObj;
    		}
    		catch (Exception ex) {}
    	}
    	return null;
    }
    
    /**
     * Same search as createDriver, but the instance is kept only if it implements DataSource, so a
     * class implementing both can serve either call.
     */
    private DataSource createDataSource(String baseDriverClassName) {
    	if (driverClasses.isEmpty()) {
    		TLptsLogger.logError("tlptsdriverloader.config.not.loaded", baseDriverClassName, null);
    		return null;
    	}
    	for (Class driverClass : driverClasses) {
    		if (!driverClass.getCanonicalName().equals(baseDriverClassName))
    			continue;
    		try {
        		Object newObj = driverClass.newInstance();
        		if (!(newObj instanceof DataSource))
        			continue;
        		return (DataSource) newObj;
    		}
    		catch (Exception ex) {}
    	}
    	return null;
    }
    
    private Driver lookupDriverJndi(String driverContextName) {
        Context iniCtx = null;
        Object objRef = null;
        try {
            // InitialContext reads the standard JNDI environment; only a failure here is logged.
            iniCtx = new InitialContext();
        } catch (NamingException ex) {
            TLptsLogger.logError("tlptsconnection.getjndidriverconnection", "Driver lookup", ex);
            return null;
        }
        try {
            // An unbound name returns null without logging.
            objRef = iniCtx.lookup(driverContextName);
        } catch (NamingException ex) {
            return null;
        }
        // instanceof is false for null, so a null binding also yields null.
        if (!(objRef instanceof Driver))
            return null;
        return (Driver) objRef;
    }
    
    /**
     * Catches Exception rather than NamingException, so runtime errors from the lookup also give
     * null.
     */
    private DataSource lookupDataSourceJndi(String dataSourceContextName) {
        Context iniCtx = null;
        Object objRef = null;
        try {
            iniCtx = new InitialContext();
        } catch (Exception ex) {
            TLptsLogger.logError("tlptsconnection.getjndidriverconnection", "Data Source lookup", ex);
            return null;
        }
        try {
            objRef = iniCtx.lookup(dataSourceContextName);
        } catch (Exception ex) {
            return null;
        }
        if (!(objRef instanceof DataSource))
            return null;
        return (DataSource) objRef;
    }
    
    /**
     * Collects names bound at the root of the initial context whose objects are DataSources or
     * Drivers, depending on type; any other type yields an empty list.
     */
    private List<String> listJndiNames(XLptsDriverEnumType type) {
        List<String> jndiList = new LinkedList<>();
        Context iniCtx = null;
        Object listItem;
        Object objRef;
        try {
            iniCtx = new InitialContext();
        } catch (Exception ex) {
            TLptsLogger.logError("tlptsconnection.getjndidriverconnection", "List Lookup", ex);
            return jndiList;
        }
        // A failure reading the environment is ignored, and the listing is still attempted.
        try {
            if (iniCtx.getEnvironment() == null)
                return jndiList;
        } catch (NamingException ex) {
        }
        try {
            NamingEnumeration ne = iniCtx.list("");
            // The first element is read before the loop, so an empty enumeration skips it and a
            // null first element ends the listing early.
            if (ne.hasMore()) {
                listItem = ne.next();
                if (listItem == null)
                    return jndiList;
                do {
                    if (listItem instanceof NameClassPair) {
                        NameClassPair pair = (NameClassPair) listItem;
                        // Every listed name is looked up, even ones that will not match; any
                        // lookup exception ends the listing and returns the names gathered so far.
                        objRef = iniCtx.lookup(pair.getName()); 
                        if (type == XLptsDriverEnumType.DATASOURCE) {
	                        if (objRef instanceof DataSource)
                        		jndiList.add(pair.getName());
                        }
                        if (type == XLptsDriverEnumType.DRIVER) {
	                        if (objRef instanceof Driver)
                        		jndiList.add(pair.getName());
                        }
                    }
                } while (ne.hasMore() && (listItem = ne.next())!=null);
            }
            return jndiList;
        } catch (Exception ex) {
            return jndiList;
        }
    }
    
    private String readDefaultCharSet() {
    	return this.loaderType.getDefaultCharSet();
    }
    
    /**
     * For DATASOURCE entries it creates the object and, for each configured interface item,
     * invokes the first public method with that function name, passing arguments from
     * buildArguments. For DRIVER entries it creates the object and registers it with DriverManager
     * when it is a Driver. Other types, or no matching loaded class, give null.
     */
    private Object executeDriver(XLptsDriverType driverTypeData) {
    	if (driverTypeData == null)
    		return null;
    	
        // The entry's type has to be non-null here; loadConfig enforces this for configured
        // entries.
        if (driverTypeData.getType().equals(XLptsDriverEnumType.DATASOURCE)) {
            try {
            	for (Class loadedClass : driverClasses) {
                    // Compares getName, the binary name such as Outer$Inner, whereas createDriver
                    // compares canonical names.
                    if (driverTypeData.getDriverClass()!=null && loadedClass.getName().equals(driverTypeData.getDriverClass().getFullClassName())){ 
                		Object newObject = loadedClass.newInstance();
                        if (newObject == null) {
                        	TLptsLogger.logError("tlptsdriverloader.execute.error", "", null);
                            return null;
                        }
                        
                		for (XLptsDriverInterfaceType driverInterfaceItem : driverTypeData.getInterfaceListItem()) {
                			// Methods are matched by name alone, so with overloads the first one
                			// getMethods returns is used; wrong argument counts or types throw,
                			// are logged below, and null is returned.
                			for (Method method : loadedClass.getMethods()) {
			                    if (!method.getName().equals(driverInterfaceItem.getFunctionName()))
			                        continue;
			                    // Interface items run in configuration order on the same object,
			                    // so later calls can depend on earlier ones.
			                    method.invoke(newObject, buildArguments(driverInterfaceItem));
			                    break;
                			}
                		}
            	        
            	        return newObject;
                    }                	
            	}
            } catch (Exception ex) {
            	// Any reflection failure, including one from a called method, abandons the object;
            	// the DRIVER branch below does not run because of its type check.
            	TLptsLogger.logError("tlptsdriverloader.execute.error", "", ex);
            }
        }
        
        if (driverTypeData.getType().equals(XLptsDriverEnumType.DRIVER)) {
            try {
            	for (Class loadedClass : driverClasses) {
                    if (driverTypeData.getDriverClass()!=null && loadedClass.getName().equals(driverTypeData.getDriverClass().getFullClassName())){ 
                        Object driver = loadedClass.newInstance();
                        if (driver instanceof Driver) {
                            // The instance is returned even when it is not a Driver; only
                            // registration depends on the type check.
                            DriverManager.registerDriver((Driver) driver);
                        }
                        if (driver == null) {
                        	TLptsLogger.logError("tlptsdriverloader.execute.error", "NewInstance could not be created.", null);
                            return null;
                        }
                        return driver;
                    }
            	}
            } catch (Exception ex) {
            	TLptsLogger.logError("tlptsdriverloader.execute.error", "", ex);
            }
        }
        return null;
    }

    /**
     * Wraps the entry in TLptsDriverType to read its OS list; returns true at the first listed OS
     * matching the host, false when none match or the list is empty.
     */
    private boolean isSupportedOnHost(XLptsDriverType driverType) {
    	TLptsDriverType newDriverType = new TLptsDriverType(driverType);
    	for (XLptsOperatingSystemType item : newDriverType.getOperatingSystemListItem()) {
    		if (item.equals(XLptsOperatingSystemType.WINDOWS) &&
    			TLptsSysInfoUtil.isHostWindows())
    			return true;
    		if (item.equals(XLptsOperatingSystemType.LINUX) &&
    			TLptsSysInfoUtil.isHostLinux())
			    return true;
    		if (item.equals(XLptsOperatingSystemType.SUNOS) &&
    			TLptsSysInfoUtil.isHostSolaris())
			    return true;
    		if (item.equals(XLptsOperatingSystemType.MACINTOSH) &&
    			TLptsSysInfoUtil.isHostMac())
			    return true;
    	}
    	return false;
	}
    
    // Loads from the class path, or from a jar whose relative file path is resolved against the base path
    private Class loadClass(XLptsClassInfoType classInfo) {
    	Class loaded = null;
    	URLClassLoader loader;
    	URL classURL = null;
    	String urlPath = "";
        try {
        	// Backslashes become slashes so Windows-style paths build valid jar URLs, e.g.
        	// "lib\x.jar" becomes "lib/x.jar".
        	String libFileStr = classInfo.getJarFilePath() == null ? null : classInfo.getJarFilePath().replace("\\", "/");
            // With no jar path, or an empty one, the class is loaded through Class.forName using
            // this class's loader.
            if (libFileStr == null) {
            	loaded = Class.forName(classInfo.getFullClassName());
            	return loaded;
            }
            if (libFileStr.isEmpty()) {
            	loaded = Class.forName(classInfo.getFullClassName());
            	return loaded;
            }
            // FILE paths become jar:file URLs; any other path type treats the path as a URL, e.g.
            // "file:/opt/x.jar" gives "jar:file:/opt/x.jar!/".
            if (classInfo.getPathType().equals(XLptsClassPathType.FILE)) {
                // A drive letter or a leading slash marks an absolute path, e.g. "C:/lib/x.jar"
                // becomes "jar:file:/C:/lib/x.jar!/".
                if (classInfo.getJarFilePath().substring(1, 2).equals(":") ||
                	classInfo.getJarFilePath().startsWith("/"))
                {
                	urlPath = "jar:file:" + (libFileStr.startsWith("/") ? "" : "/") + libFileStr + "!/";
                }
                else
                {
                	// Relative paths resolve against basePath when set, else the current
                	// directory, e.g. basePath "/opt/cfg" and "lib/x.jar" give
                	// "jar:file:/opt/cfg/lib/x.jar!/".
                	String lpath = TLptsFileUtil.getCurrentDirectory();
                	if (basePath!=null && !basePath.equals(""))
                		lpath = basePath;
                	if (!lpath.endsWith("/"))
                		lpath += "/";
                	if (lpath.startsWith("/"))
                		urlPath = "jar:file:" + lpath + libFileStr + "!/";
                	else
                		urlPath = "jar:file:/" + lpath + libFileStr + "!/";
                }
            }
            else
            	urlPath = "jar:" + libFileStr + "!/";
            classURL = new URL(urlPath);
            // Each call creates a new URLClassLoader, so loading the same jar twice yields
            // distinct Class objects.
            loader = new URLClassLoader(new URL[]{ classURL });
            loaded = loader.loadClass(classInfo.getFullClassName());
        } catch (Exception ex) {
        	// urlPath is still empty when the failure comes before the URL is built, e.g. from
        	// Class.forName.
        	TLptsLogger.logError("tlptsdriverloader.config.error", "loadClass cannot open " + urlPath, ex);
        }
    	return loaded;
    }
    
    /**
     * Returns the class only if every configured interface function name exists among its public
     * methods, inherited ones included; success is logged with the title.
     */
    private Class loadValidatedClass(XLptsDriverType driverType) {
        try {
            Class checkedClass = loadClass(driverType.getDriverClass());
            if(checkedClass == null)
                return null;

            if (driverType.getInterfaceListItem() != null) {
            	for (XLptsDriverInterfaceType functionType : driverType.getInterfaceListItem()) {
            		boolean functionFound = false;
            		for (Method method : checkedClass.getMethods()) {
                        if (!method.getName().equals(functionType.getFunctionName()))
                            continue;
                        functionFound = true;
                        break;
            		}
            		
            		if (!functionFound) {
                    	TLptsLogger.logError("tlptsdriverloader.config.function.error",
                    			functionType.getFunctionName()!=null ? functionType.getFunctionName() : "", null);
                    	return null;            			
            		}
            	}
            }
        	TLptsLogger.logMessage("tlptsdriverloader.config.message", driverType.getTitle()!=null ? driverType.getTitle() : "", null);
            return checkedClass;
        } catch (Exception ex) {
        	TLptsLogger.logError("tlptsdriverloader.config.error", driverType.getTitle()!=null ? driverType.getTitle() : "", ex);
            return null;
        }
    }

    /**
     * Converts each parameter's string value to the boxed type it names. A null or unparsable
     * value gets a default instead: false, "", 0.0, 0, byte 0, empty bytes, a space, or {' '}.
     * Unknown types are passed as strings.
     */
    private Object[] buildArguments(XLptsDriverInterfaceType driverInterface) {
    	if (driverInterface==null)
    		return null;
        int interfaceArgLength = 0;
        // The array length comes from this size accessor, so it has to be at least the length of
        // the parameter list iterated below.
        if (driverInterface instanceof TLptsDriverInterfaceType) {
        	interfaceArgLength = ((TLptsDriverInterfaceType)driverInterface).getParameterListItemSize();
        }
        else {
        	interfaceArgLength = driverInterface.getParameterListItem().size();
        }
        
        Object[] arguments = new Object[interfaceArgLength];
        int count = 0;
        for (XLptsFunctionParameterType parameter : driverInterface.getParameterListItem()) {
            if (parameter.getType().equals(XLptsProgramParameterType.BOOLEAN)) {
                arguments[count] = false;
                // Only "true", in any letter case, gives true; "yes" or "1" give false.
                if (parameter.getValue()!=null && parameter.getValue().equalsIgnoreCase("true"))
                    arguments[count] = true;
            } else if (parameter.getType().equals(XLptsProgramParameterType.STRING)) {
                arguments[count] = "";
                if (parameter.getValue()!=null)
                    arguments[count] = parameter.getValue();
            } else if (parameter.getType().equals(XLptsProgramParameterType.DOUBLE)) {
                arguments[count] = 0.0;
                if (parameter.getValue()!=null)
                	try { arguments[count] = Double.parseDouble(parameter.getValue()); } catch(Exception ex) { arguments[count] = 0.0; }
            } else if (parameter.getType().equals(XLptsProgramParameterType.INTEGER)) {
                arguments[count] = 0;
                if (parameter.getValue()!=null)
                	try { arguments[count] = Integer.parseInt(parameter.getValue()); } catch(Exception ex) { arguments[count] = 0; }
            } else if (parameter.getType().equals(XLptsProgramParameterType.BYTE)) {
                arguments[count] = (byte) 0;
                if (parameter.getValue()!=null)
                	try { arguments[count] = Byte.parseByte(parameter.getValue()); } catch(Exception ex) { arguments[count] = (byte) 0; }
            } else if (parameter.getType().equals(XLptsProgramParameterType.BYTES)) {
                // getBytes uses the platform default charset, not the configured default char set.
                arguments[count] = "".getBytes();
                if (parameter.getValue()!=null)
                	try { arguments[count] = parameter.getValue().getBytes(); } catch(Exception ex) { arguments[count] = "".getBytes(); }
            } else if (parameter.getType().equals(XLptsProgramParameterType.CHAR)) {
                arguments[count] = ' ';
                if (parameter.getValue()!=null)
                	try { arguments[count] = parameter.getValue().charAt(0); } catch(Exception ex) { arguments[count] = ' '; }
            } else if (parameter.getType().equals(XLptsProgramParameterType.CHARS)) {
                arguments[count] = new char[] { ' ' };
                if (parameter.getValue()!=null) {
                	try {
                		// Copies the whole string into a new array, e.g. "ab" gives {'a','b'}; an
                		// empty value gives a zero-length array.
                		char[] newData = new char[parameter.getValue().length()];
                		parameter.getValue().getChars(0, parameter.getValue().length(), newData, 0);
                		arguments[count] = newData;
                	}
                	catch(Exception ex) { arguments[count] = new char[] { ' ' }; }
                }
            } else {
                arguments[count] = "";
                if (parameter.getValue()!=null)
                    arguments[count] = parameter.getValue();
            }
            
            count++;
        }
        return arguments;
    }
}
