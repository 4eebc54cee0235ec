/*
 * Runs reg query for one key and parses its text output: listSubKeys keeps the lines naming a
 * child key under the queried path, and readValues keeps the lines that match the value-line
 * pattern. Both go through query, which returns null off Windows, for any hive handle hiveName
 * does not know, or when reg exits non-zero, and both pass that null on to the caller.
 */
package com.melrano.internal;

import com.melrano.api.common.TLptsSysInfoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads keys and values of the Windows registry through the "reg query" command. Off Windows, and
 * for a key that cannot be read, it answers null.
 */
public class WindowsRegistry
{
	/**
	 * A value line is four spaces, the name, four spaces, a REG_ type, and optionally four spaces
	 * and the data; for "    Version    REG_SZ    1.0" group 1 is Version and group 3 is 1.0.
	 */
	private static final Pattern VALUE_LINE = Pattern.compile("^ {4}(.+?) {4}(REG_\\w+)(?: {4}(.*))?$");

	/**
	 * Returns the names of the sub keys of the key at path.
	 *
	 * @param hkey -2147483646 for HKEY_LOCAL_MACHINE, -2147483647 for HKEY_CURRENT_USER
	 */
	public static List<String> listSubKeys(int hkey, String path) throws IllegalAccessException, InvocationTargetException
	{
		List<String> lines = query(hkey, path);
		if (lines == null)
			return null;
		// Sub keys are listed with their full name, one a line.
		String prefix = hiveName(hkey) + "\\" + path + "\\";
		List<String> keys = new LinkedList<String>();
		for (String line : lines)
			if (line.regionMatches(true, 0, prefix, 0, prefix.length()))
				keys.add(line.substring(prefix.length()));
		return keys;
	}

	/**
	 * Returns the values of the key at path, by name.
	 *
	 * @param hkey -2147483646 for HKEY_LOCAL_MACHINE, -2147483647 for HKEY_CURRENT_USER
	 */
	public static Map<String, String> readValues(int hkey, String path) throws IllegalAccessException, InvocationTargetException
	{
		List<String> lines = query(hkey, path);
		if (lines == null)
			return null;
		Map<String, String> values = new LinkedHashMap<String, String>();
		for (String line : lines)
		{
			Matcher m = VALUE_LINE.matcher(line);
			// Lines that do not match, such as the key line and blanks, are skipped; a value
			// without data maps to an empty string, and a repeated name keeps its last data.
			if (m.matches())
				values.put(m.group(1), m.group(3) == null ? "" : m.group(3));
		}
		return values;
	}

	private static String hiveName(int hkey)
	{
		if (hkey == -2147483646)
			return "HKEY_LOCAL_MACHINE";
		if (hkey == -2147483647)
			return "HKEY_CURRENT_USER";
		return null;
	}

	/**
	 * Runs "reg query" on the key itself (no sub key values) and returns its output lines, or null
	 * off Windows, for an unknown hive or when reg fails. A failure to run reg is passed on as an
	 * InvocationTargetException.
	 */
	private static List<String> query(int hkey, String path) throws InvocationTargetException
	{
		if (!TLptsSysInfoUtil.isHostWindows() || hiveName(hkey) == null)
			return null;
		try
		{
			// Errors are merged into standard output so that one reader drains both streams.
			Process process = new ProcessBuilder("reg", "query", hiveName(hkey) + "\\" + path).redirectErrorStream(true).start();
			List<String> lines = new LinkedList<String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			try
			{
				for (String line = reader.readLine(); line != null; line = reader.readLine())
					lines.add(line);
			}
			finally
			{
				reader.close();
			}
			// All output is read before waiting, so reg cannot stall on a full pipe; a non-zero
			// exit discards what was read.
			return process.waitFor() == 0 ? lines : null;
		}
		catch (IOException e)
		{
			throw new InvocationTargetException(e);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new InvocationTargetException(e);
		}
	}
}
