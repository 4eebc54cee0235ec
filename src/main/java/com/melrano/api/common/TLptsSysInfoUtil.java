package com.melrano.api.common;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * This class contain some system util functions.
 * 
 */
public class TLptsSysInfoUtil
{
	/** Constant holding Windows XP property string */
	public final static String OS_WINDOWS_XP	= "WINDOWS XP";

	/** Constant holding Windows Vista property string */
	public final static String OS_WINDOWS_VISTA	= "WINDOWS VISTA";

	/** Constant holding Windows 7 property string */
	public final static String OS_WINDOWS_7	= "WINDOWS 7";
	/** Constant holding Windows 2003 property string */
	public final static String OS_WINDOWS_2003	= "WINDOWS 2003";

	/** Constant holding Sun OS Solaris property string */
	public final static String OS_SOLARIS		= "SUNOS";
	/** Constant holding Linux OS property string */
	public final static String OS_LINUX			= "LINUX";

	/** Constant holding MAC OS X property string */
	public final static String OS_MAC			= "MAC OS X";

	/** Revision keyword tag - the version string is parsed from its fixed format */
	private final String revisionTag = "$LastChangedRevision: 1234 $";

	/** Date keyword tag - the version string is parsed from its fixed format */
	private final String dateTag = "$LastChangedDate:: 2011-01-14 07:13:56#$";

	/**
	 * Method to get the current user name.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getUserName()
	{
		// Every public accessor serialises on the one shared instance, so calls from different
		// threads never run the read methods at the same time.
		synchronized (instance)
		{
			return instance.readUserName();
		}
	}

	/**
	 * These property names are instance fields, so they are only reached through the singleton.
	 */
	private final String userNameProperty		= "user.name";

	/**
	 * Method to get the current Operating system name.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getOSName()
	{
		synchronized (instance)
		{
			return instance.readOsName();
		}
	}

	private final String osNameProperty			= "os.name";

	/**
	 * Method to get the current Operating system version.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getOSVersion()
	{
		synchronized (instance)
		{
			return instance.readOsVersion();
		}
	}

	private final String osVersionProperty		= "os.version";

	/**
	 * Method to get the current Operating system architecture.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getOSArchitecture()
	{
		synchronized (instance)
		{
			return instance.readOsArchitecture();
		}
	}

	private final String osArchProperty			= "os.arch";

	/**
	 * Method to get the current JAVA version.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getJavaVersion()
	{
		synchronized (instance)
		{
			return instance.readJavaVersion();
		}
	}

	private final String javaVersionProperty	= "java.version";

	/**
	 * Method to get the value of environment variable.
	 * 
	 * @param name environment variable name
	 * @return the variable's value, or null if it is not defined
	 */
	public static String getEnvVariable(final String name)
	{
		synchronized (instance)
		{
			return instance.readEnvVariable(name);
		}
	}

	/**
	 * Method to check is host matching windows OS.
	 * 
	 * @return boolean
	 */
	public static boolean isHostWindows()
	{
		synchronized (instance)
		{
			return instance.matchesWindows();
		}
	}

	/**
	 * Method to check is host matching Linux OS.
	 * 
	 * @return boolean
	 */
	public static boolean isHostLinux()
	{
		synchronized (instance)
		{
			return instance.matchesLinux();
		}
	}

	/**
	 * Method to check is host matching Solars OS.
	 * 
	 * @return boolean
	 */
	public static boolean isHostSolaris()
	{
		synchronized (instance)
		{
			return instance.matchesSolaris();
		}
	}

	/**
	 * Method to check is host matching Mac OS.
	 * 
	 * @return boolean
	 */
	public static boolean isHostMac()
	{
		synchronized (instance)
		{
			return instance.matchesMac();
		}
	}

	/**
	 * Method to get the current software version.
	 * 
	 * @return A non-null value (possibly empty String)
	 */
	public static String getSoftwareVersionString()
	{
		synchronized (instance)
		{
			return instance.buildVersionString();
		}
	}

	/**
	 * Method returns all IP addresses.
	 * 
	 * @return String with all IP addresses (without host addresses)
	 */
	public static String getAllIpAddresses()
	{
		synchronized (instance)
		{
			return instance.collectIpAddresses();
		}
	}

	/**
	 * Method returns the default IP address.
	 * 
	 * @return String with the local host IP address (with a leading space), or empty String on error
	 */
	public static String getDefaultIpAddress()
	{
		synchronized (instance)
		{
			return instance.readDefaultIpAddress();
		}
	}

	/**
	 * Method returns all MAC addresses.
	 * 
	 * @return String with all MAC addresses (filtered)
	 */
	public static String getAllMacAddresses()
	{
		synchronized (instance)
		{
			return instance.readMacAddresses();
		}
	}

	/**
	 * Method to get memory info.
	 * 
	 * @return memory stats
	 */
	public static TLptsMemoryInfo getMemoryInfo()
	{
		return new TLptsMemoryInfo();
	}

	/**
	 * Created during class initialisation, so it exists before any static method can lock on it.
	 * The constructor is private, so this is the only instance, and the null check in showProgress
	 * never fails.
	 */
	private static final TLptsSysInfoUtil instance = new TLptsSysInfoUtil();
	public static void showProgress()
	{
		if (instance != null)
			instance.printDot(true);
	}
	private TLptsSysInfoUtil()
	{
	}
	private void printDot(final boolean yesno)
	{
		if (yesno)
			System.out.print(".");
	}

	private String readJavaVersion()
	{
		// Returns "" when the property is absent or is not a String. This is what keeps the
		// accessors' non-null contract.
		final Object o = System.getProperties().get(javaVersionProperty);
		if (o instanceof String)
			return (String)o;

		return "";
	}

	private String readOsName()
	{
		final Object o = System.getProperties().get(osNameProperty);
		if (o instanceof String)
			return (String)o;

		return "";
	}

	private String readUserName()
	{
		final Object o = System.getProperties().get(userNameProperty);
		if (o instanceof String)
			return (String)o;

		return "";
	}

	private String readOsVersion()
	{
		final Object o = System.getProperties().get(osVersionProperty);
		if (o instanceof String)
			return (String)o;

		return "";
	}

	private String readOsArchitecture()
	{
		final Object o = System.getProperties().get(osArchProperty);
		if (o instanceof String)
			return (String)o;

		return "";
	}

	private String readEnvVariable(final String envName)
	{
		// Returns null for an undefined variable, because the value comes straight from the
		// environment map.
		return System.getenv().get(envName);
	}

	private boolean matchesWindows()
	{
		// getOSName takes the monitor that isHostWindows already holds. Java monitors are
		// reentrant, so this does not block. The test is a case-insensitive prefix match, so any
		// name starting with "Windows" matches.
		return getOSName().toUpperCase().startsWith("WINDOWS");
	}

	private boolean matchesLinux()
	{
		return getOSName().toUpperCase().startsWith(OS_LINUX);
	}

	private boolean matchesSolaris()
	{
		return getOSName().toUpperCase().startsWith(OS_SOLARIS);
	}

	private boolean matchesMac()
	{
		return getOSName().toUpperCase().startsWith(OS_MAC);
	}

	// extracts the revision number and the date from the keyword tags
	private String buildVersionString()
	{
		// The offsets are the lengths of the keyword prefixes, 22 and 19 characters. The revision
		// is assumed to be exactly four characters, so "$LastChangedRevision: 1234 $" yields
		// "v1.0.1234". A tag with a different layout shifts the substrings or makes them throw.
		final int revNumOffset = "$LastChangedRevision: ".length();
		final int revNumLength = 4;
		final int revDateIdx   = "$LastChangedDate:: ".length();
		final int revDateLen   = "yyyy-mm-dd hh:mm:ss".length();
		String build = "v1.0." + revisionTag.substring(revNumOffset, revNumOffset + revNumLength);
		// Appends, in parentheses, the 19-character "yyyy-mm-dd hh:mm:ss" part that follows the
		// date prefix.
		build = build + " (" + dateTag.substring(revDateIdx, revDateIdx + revDateLen) + ")";

		return build;
	}

	private String collectIpAddresses()
	{
		String list = "";
		final InetAddress[] InetAddresses = getLocalAddresses();
		if (InetAddresses == null)
			return list;

		for (InetAddress element : InetAddresses)
		{
			if (element.getAddress().length != 4)
				continue; // only IPv4 addresses are listed as dotted quads

			if (element.getAddress()[0] == 127 && element.getAddress()[1] == 0 && element.getAddress()[2] == 0 && element.getAddress()[3] == 1)
				continue; // this is local host

			if (element.getAddress()[0] == 0 && element.getAddress()[1] == 0 && element.getAddress()[2] == 0 && element.getAddress()[3] == 0)
				continue; // this is not valid

			String s = "";
			// Masking with 0xff turns the signed byte into 0-255, so a byte of -64 prints as 192.
			s = s + Integer.toString(0xff & element.getAddress()[0]);
			s = s + ".";
			s = s + Integer.toString(0xff & element.getAddress()[1]);
			s = s + ".";
			s = s + Integer.toString(0xff & element.getAddress()[2]);
			s = s + ".";
			s = s + Integer.toString(0xff & element.getAddress()[3]);
			s = s + ", ";
			list = list + s;
		}

		// Removes the separator after the last entry. With no entries the list stays empty.
		if (list.endsWith(", "))
			list = list.substring(0, list.length() - 2);

		return list;
	}

	/**
	 * Resolves the local host's own name again to get every address bound to it. Any failure
	 * yields null, which collectIpAddresses turns into an empty string.
	 */
	private InetAddress[] getLocalAddresses()
	{
		try
		{
			final InetAddress iaLocal = InetAddress.getLocalHost();
			if (iaLocal.getHostName() == null)
				return null;

			return InetAddress.getAllByName(iaLocal.getHostName());
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private String readDefaultIpAddress()
	{
		try
		{
			final byte[] ba = InetAddress.getLocalHost().getAddress();
			if (ba.length != 4)
				return ""; // only an IPv4 address is given as a dotted quad

			String s = "";
			// Unlike getAllIpAddresses, this result starts with a space before the dotted quad.
			s = s + " ";
			s = s + Integer.toString(0xff & ba[0]);
			s = s + ".";
			s = s + Integer.toString(0xff & ba[1]);
			s = s + ".";
			s = s + Integer.toString(0xff & ba[2]);
			s = s + ".";
			s = s + Integer.toString(0xff & ba[3]);

			return s;
		}
		catch (Exception e)
		{
			// Any failure, such as an unresolvable local host, gives an empty string, never null.
			return "";
		}
	}

	private String readMacAddresses()
	{
		String list = "";
		try
		{
			// list the hardware addresses of interfaces that have a non-zero one
			for (Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces(); nets.hasMoreElements();)
			{
				final NetworkInterface nwIf = nets.nextElement();
				String hwAddress = "";
				final byte hwa[] = nwIf.getHardwareAddress();
				if (hwa == null)
					continue;
				boolean empty = true;
				int i = 0;
				// Only the first six bytes decide whether the address counts as all-zero.
				// Interfaces with no hardware address, or with six zero bytes, are left out.
				for (byte element : hwa)
				{
					if (i++ < 6)
						if (element != 0)
							empty = false;
				}
				if (empty)
					continue;
				// Every byte is printed as two uppercase hex digits followed by '-'. For example,
				// bytes 0x0A and 0x1B give "0A-1B" once the trailing dash is cut.
				for (byte element : hwa)
				{
					// print in hex form
					hwAddress = hwAddress + String.format("%02X-", element);
				}
				if (hwAddress.endsWith("-"))
					hwAddress = hwAddress.substring(0, hwAddress.length() - 1);
				if (!hwAddress.isEmpty())
					list = list + hwAddress + ", ";
			}
			if (list.endsWith(", "))
				list = list.substring(0, list.length() - 2);

			return list;
		}
		catch (Exception e)
		{
			// If the enumeration fails partway, the addresses gathered so far are still returned,
			// with the trailing separator removed.
			if (list.endsWith(", "))
				list = list.substring(0, list.length() - 2);

			return list;
		}
	}
}
