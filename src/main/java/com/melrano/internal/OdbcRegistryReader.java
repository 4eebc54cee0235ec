package com.melrano.internal;

import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.logger.TLptsLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads user and system DSNs from the Windows registry.
 */
public class OdbcRegistryReader
{
	/**
	 * Returns a list of {@link RegistryKey} related to a System DSN at the given path.
	 *
	 * @param path - Windows Registry where the DSN values are stored.
	 * 			     eg: SOFTWARE\\ODBC\\ODBC.INI
	 * @return list. NULL on errors.
	 */
	public List<RegistryKey> getSystemDataSources(String path)
	{
		// Returns null only when the registry call itself fails; a path with no sub keys yields an
		// empty list.
		List<RegistryKey> result = new LinkedList<RegistryKey>();
		List<String> list = null;
		try
		{
			// -2147483646 is HKEY_LOCAL_MACHINE
			list = WindowsRegistry.listSubKeys(-2147483646, path);
		}
		catch (IllegalAccessException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		catch (InvocationTargetException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		if (list != null)
			for (String key : list)
			{
				// Sub keys whose name starts with "ODBC Data Sources" are skipped, so only the
				// other sub keys are read as DSNs.
				if(key.startsWith("ODBC Data Sources"))
					continue;
				RegistryKey registryKey = new RegistryKey(key);
				// Values from the DSN key and all its nested sub keys are merged into this one
				// RegistryKey.
				readValuesRecursive(path + "\\" + key, registryKey, -2147483646);
				
				//also take DSNs without DBQ that have a default dir
				if (registryKey.getValues().get("DBQ") != null
						|| registryKey.getValues().get("DefaultDir") != null)
					result.add(registryKey);
			}
		
		//on Windows 2003, fall back to the WOW6432NODE key when nothing was found
		if(path.equalsIgnoreCase("SOFTWARE\\ODBC\\ODBC.INI") 
				&& result.isEmpty() 
				&& TLptsSysInfoUtil.getOSName().equalsIgnoreCase("Windows 2003"))
			return getSystemDataSources("SOFTWARE\\WOW6432NODE\\ODBC\\ODBC.INI");
		
		// The fallback above recurses at most once, because the WOW6432NODE path never equals the
		// path it tests for.
		return result;
	}

	/**
	 * Returns a list of {@link RegistryKey} related to a User DSN at the given path.
	 *
	 * @param path - Windows Registry where the DSN values are stored.
	 * 			     eg: SOFTWARE\\ODBC\\ODBC.INI
	 * @return list. NULL on errors.
	 */
	public List<RegistryKey> getUserDataSources(String path)
	{
		List<RegistryKey> result = new LinkedList<RegistryKey>();
		List<String> list = null;
		try
		{
			// -2147483647 is HKEY_CURRENT_USER
			list = WindowsRegistry.listSubKeys(-2147483647, path);
		}
		catch (IllegalAccessException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		catch (InvocationTargetException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		if (list != null)
			for (String key : list)
			{
				if(key.startsWith("ODBC Data Sources"))
					continue;
				RegistryKey registryKey = new RegistryKey(key);
				readValuesRecursive(path + "\\" + key, registryKey, -2147483647);
				// Unlike system DSNs, a user DSN is kept only when it has a DBQ value; DefaultDir
				// alone is not enough.
				if (registryKey.getValues().get("DBQ") != null)
					result.add(registryKey);
			}
		
		//on Windows 2003, fall back to the WOW6432NODE key when nothing was found
		if(path.equalsIgnoreCase("SOFTWARE\\ODBC\\ODBC.INI") 
				&& result.isEmpty() 
				&& TLptsSysInfoUtil.getOSName().equalsIgnoreCase("Windows 2003"))
			return getUserDataSources("SOFTWARE\\WOW6432NODE\\ODBC\\ODBC.INI");
			
		return result;
	}

	/**
	 * Class to encapsulate a key and its name/value pairs.
	 */
	public class RegistryKey
	{
		/**
		 * RegistryKey is an inner class, so each instance needs an enclosing OdbcRegistryReader.
		 */
		private String name;

		/**
		 * Insertion ordered; a repeated name keeps its first position but takes the last value
		 * put.
		 */
		private Map<String, String> values = new LinkedHashMap<String, String>();

		/**
		 * Constructs a new RegistryKey.
		 *
		 * @param name key name.
		 */
		public RegistryKey(String name)
		{
			this.name = name;
		}

		/**
		 * @return name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Puts a key and a corresponding value
		 * in this map.
		 */
		public void putValue(String name, String value)
		{
			values.put(name, value);
		}

		/**
		 * @return value map.
		 */
		public Map<String, String> getValues()
		{
			// The live map is returned, so changes made by callers alter this key.
			return values;
		}

	}

	/**
	 *
	 * @param name - key name.
	 * @param path - path in Windows registry were this key is located.
	 * @return the corresponding key with all its values.
	 */
	public RegistryKey readKey(String name,String path)
	{
		// From here on path names the key itself, and errors are logged with this full path.
		path += "\\" + name;
		Map<String, String> values = null;
		try
		{
			// Always reads HKEY_LOCAL_MACHINE, the same hive as getSystemDataSources.
			values = WindowsRegistry.readValues(-2147483646,path);
		}
		catch (IllegalAccessException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		catch (InvocationTargetException e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return null;
		}
		// A null map still yields an empty key, unless the fallback below applies.
		RegistryKey result = new RegistryKey(name);
		if (values != null)
			for ( String value : values.keySet() )
				result.putValue(value, values.get(value));
		
		//on Windows 2003, fall back to the WOW6432NODE key when nothing was found
		if(path.startsWith("SOFTWARE\\ODBC\\ODBCINST.INI")
				&& (values == null || values.isEmpty())
				&& TLptsSysInfoUtil.getOSName().equalsIgnoreCase("Windows 2003"))
			return readKey(name,"SOFTWARE\\WOW6432NODE\\ODBC\\ODBCINST.INI");
		
		// The fallback passes the base path and name separately, and its path no longer starts
		// with the ODBC\\ODBCINST.INI prefix, so it recurses at most once.
		return result;
	}

	/**
	 * Collects the values of the key at the given path and of all its sub keys into dataSource.
	 */
	private void readValuesRecursive(String path,RegistryKey dataSource,int hkey)
	{
		// If listing sub keys fails or yields null, nothing is read for this key, not even its own
		// values.
		List<String> list = null;
		try
		{
			list = WindowsRegistry.listSubKeys(hkey,path);
		}
		catch (Exception e)
		{
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return;
		}
		if (list == null)
			return;
		// Children are merged before this key's own values, so on a name clash the value nearer
		// the top wins.
		for (String key : list)
			readValuesRecursive(path + "\\" + key,dataSource,hkey);
		
		Map<String, String> values = null;
		try
		{
			values = WindowsRegistry.readValues(hkey, path);
		}
		catch (Exception e)
		{
			// A failure here keeps the values already merged from sub keys.
			TLptsLogger.logError("tlptswindowsregistry.registry.error", path, e);
			return;
		}
		if (values == null)
			return;
		for ( String value : values.keySet() )
			dataSource.putValue(value, values.get(value));
		
	}
	
	
}
