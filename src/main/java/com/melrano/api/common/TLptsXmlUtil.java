package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;

/**
 * This class is responsible for XML manipulation in API.
 * 
 */
public class TLptsXmlUtil
{
	/** private references */
	private static final TLptsXmlUtil instance = new TLptsXmlUtil();
	/**
	 * Method to generate a random identifier in UUID format.
	 * 
	 * @return a random string identifier
	 */
	public static String getIdentifier()
	{
		synchronized (instance)
		{
			return instance.newIdentifier();
		}
	}

	/**
	 * Method to extract an XML structure from given string.
	 * 
	 * @param uri input string
	 * @param type is fully qualified type your want to serialize.
	 * @return object of requested type that contains the unmafrhalled data
	 */
	public static <T> Object unmarshal(final String uri, final Class<T> type)
	{
		synchronized (instance)
		{
			return instance.readXml(uri, type);
		}
	}

	/**
	 * Method to marshal (write) an XML structure to file.
	 * 
	 * @param path fully qualified path
	 * @param type fully qualified type your want to serialize
	 * @param data object to serialize represented as java.lang.Object
	 * @return True if file write succeeded
	 */
	public static <T> boolean marshal(final String path, final Class<T> type, final Object data)
	{
		synchronized (instance)
		{
			return instance.writeXml(path, type, data);
		}
	}

	/**
	 * Method to break a string delimited with given char into the list of all keys of
	 * "key=value" tokens.
	 * 
	 * @param s input string
	 * @param delim delimiter char
	 * @return list of strings
	 */
	public static List<String> getDelimitedKeyList(final String s, final char delim)
	{
		// When unlicensed, the method logs an error and returns null rather than an empty list.
		// getDelimitedValueList does the same.
		if (!ConfigLoader.isLicensed())
		{
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return null;
		}
		synchronized (instance)
		{
			return instance.splitKeys(s, delim);
		}
	}

	/**
	 * Method to break a string delimited with given char into the array of all values of
	 * "key=value" tokens.
	 * 
	 * @param s input string
	 * @param delim delimiter char
	 * @return list of strings
	 */
	public static List<String> getDelimitedValueList(final String s, //
	                                          final char delim)
	{
		if (!ConfigLoader.isLicensed())
		{
			TLptsLogger.logError("licence.limit", "Operation cannot be performed.", null);
			return null;
		}
		synchronized (instance)
		{
			return instance.splitValues(s, delim);
		}
	}

	/**
	 * Method to tokenize a string.
	 * 
	 * @param s input string
	 * @param delim delimiter char
	 * @return List of tokens
	 */
	public static List<String> getTokens(final String s, //
	                                     final char delim)
	{
		synchronized (instance)
		{
			return instance.tokenize(s, delim);
		}
	}

	/**
	 * Method prints a progress dot.
	 */
	public static void showProgress()
	{
		if (instance != null)
			instance.printDot(true);
	}

	private TLptsXmlUtil()
	{
	}

	private void printDot(final boolean yesno)
	{
		if (yesno)
			System.out.print(".");
	}

	private String newIdentifier()
	{
		final Random generator = new Random();
		// The UUID is built from two random longs, so its version and variant fields hold random
		// bits. The string has the 36-character 8-4-4-4-12 hex form.
		final String keyString = String.valueOf(new UUID(generator.nextLong(), generator.nextLong()));
		return keyString;
	}

	private JAXBContext createContext(final Class type)
	{
		JAXBContext context = null;
		try
		{
			// The package context path is tried first, which needs the package's JAXB index or
			// object factory. If that fails, the context falls back to the single class.
			context = JAXBContext.newInstance(type.getPackage().getName());
		}
		catch (Exception e1)
		{
			try
			{
				context = JAXBContext.newInstance(type);
			}
			catch (Exception e2)
			{
				TLptsLogger.logError("xml.jaxb.error", type.getPackage().getName(), e2);
				return null;
			}
		}
		return context;
	}

	private Unmarshaller createUnmarshaller(final Class type)
	{
		JAXBContext context = null;
		if ((context = createContext(type)) != null)
		{
			try
			{
				return context.createUnmarshaller();
			}
			catch (Exception e)
			{
				TLptsLogger.logError("xml.unmarshall.error", type.getPackage().getName(), e);
				return null;
			}
		}
		return null;
	}

	private Marshaller createMarshaller(final Class type)
	{
		JAXBContext context = null;
		if ((context = createContext(type)) != null)
		{
			try
			{
				return context.createMarshaller();
			}
			catch (Exception e)
			{
				TLptsLogger.logError("xml.marshall.error", type.getPackage().getName(), e);
				return null;
			}
		}
		return null;
	}

	private Object readXml(String uri, final Class type)
	{
		// Backslashes become forward slashes, so "dir\\a.xml" is read as "dir/a.xml".
		if (uri != null)
			uri = uri.replaceAll("\\\\", "/"); // system-agnostic folder separators
		else
		{
			TLptsLogger.logError("xml.read.error", "null path", null);
			return null;
		}
		Unmarshaller unmarshaller = null;
		if ((unmarshaller = createUnmarshaller(type)) == null)
		{
			return null;
		}
		Object obj = null;
		try
		{
			// Inputs starting with one of these schemes are opened as URLs. Anything else is
			// treated as a path and goes through the fallbacks below.
			if (uri.startsWith("http:") || //
			uri.startsWith("https:") || //
			uri.startsWith("shttp:") || //
			uri.startsWith("ldap:") || //
			uri.startsWith("ldaps:") || //
			uri.startsWith("telnet:") || //
			uri.startsWith("xmpp:") || //
			uri.startsWith("jar:") || //
			uri.startsWith("urn:") || //
			uri.startsWith("chrome:") || //
			uri.startsWith("cvs:") || //
			uri.startsWith("svn:") || //
			uri.startsWith("file:") || //
			uri.startsWith("ssh:") || //
			uri.startsWith("ftps:") || //
			uri.startsWith("ftp:"))
			{
				URL u = null;
				try
				{
					u = new URL(uri);
				}
				catch (MalformedURLException e)
				{
					TLptsLogger.logError("xml.url.malformed.error", uri, e);
					return null;
				}
				obj = unmarshaller.unmarshal(u);
			}
			else
			// not a standard URL
			{
				// first, try to get the file, as is (probably relative to current dir)
				try
				{
					// Fallback order: the path as given, then the path without its leading slash,
					// then the path relative to the current directory, then as a class-path
					// resource, and finally as a URL.
					final File f = new File(uri);
					obj = unmarshaller.unmarshal(f);
				}
				catch (Exception e1)
				{
					// leading slash: retry without it, then relative to the current directory
					if (uri.startsWith("/"))
						try
						{
							final File f1 = new File(uri.substring(1));
							obj = unmarshaller.unmarshal(f1);
						}
						catch (Exception e2)
						{
							try
							{
								final String iRoot = TLptsFileUtil.getCurrentDirectory();
								final File f2 = new File(iRoot + uri.substring(1));
								obj = unmarshaller.unmarshal(f2);
							}
							catch (Exception e3)
							{
								// try to load as a class-path resource
								try
								{
									obj = unmarshaller.unmarshal(getClass().getResource(uri));
								}
								catch (JAXBException e4)
								{
									final URL u1 = new URL(uri);
									obj = unmarshaller.unmarshal(u1);
								}
							}
						}
					else
					// retry as given, then relative to the current directory
					{
						try
						{
							final File f1 = new File(uri);
							obj = unmarshaller.unmarshal(f1);
						}
						catch (Exception e2)
						{
							try
							{
								final String iRoot = TLptsFileUtil.getCurrentDirectory();
								final File f2 = new File(iRoot + uri);
								obj = unmarshaller.unmarshal(f2);
							}
							catch (Exception e3)
							{

								// try to load as a class-path resource
								try
								{
									// Without a leading slash, getResource resolves the name
									// relative to this class's package.
									if (uri.charAt(0) != ':')
										obj = unmarshaller.unmarshal(getClass().getResource(uri));
									else
									{
										final URL u1 = new URL(uri);
										obj = unmarshaller.unmarshal(u1);
									}
								}
								catch (JAXBException e4)
								{
									final URL u1 = new URL(uri);
									obj = unmarshaller.unmarshal(u1);
								}
							}
						}
					}
				}
			}
		}
		catch (UnmarshalException e)
		{
			// UnmarshalException is a JAXBException, so its catch must stay ahead of the general
			// one. It is logged under its own key.
			TLptsLogger.logError("xml.unmarshall.error", uri, e);
			return null;
		}
		catch (Exception e)
		{
			TLptsLogger.logError("xml.read.error", uri, e);
			return null;
		}
		// Only a JAXBElement result yields its value. Any other unmarshalled object, or an element
		// whose value is null, gives null.
		if (obj instanceof JAXBElement)
		{
			final JAXBElement element = (JAXBElement)obj;

			final Object value = element.getValue();
			if (null == value)
				return null;

			return value;
		}
		return null;
	}

	private boolean writeXml(final String path, final Class type, final Object data)
	{
		Marshaller m = null;
		if ((m = createMarshaller(type)) == null)
		{
			return false;
		}
		try
		{
			m.marshal(data, new File(path));
			return true;
		}
		catch (MarshalException e)
		{
			// MarshalException must be caught before Exception. Both failures log the path and
			// return false.
			TLptsLogger.logError("xml.marshall.error", path, e);
			return false;
		}
		catch (Exception e1)
		{
			TLptsLogger.logError("xml.write.error", path, e1);
			return false;
		}
	}

	private List<String> splitKeys(final String str, final char delim)
	{
		final List<String> result = new LinkedList<String>();
		if (str == null || str.isEmpty())
			return result;

		final List<String> tKeys = tokenize(str, delim);
		// Tokens without '=' are dropped, and the key is the text before the first '='. With ';',
		// the input "a=1;b;c=x=y" gives the keys [a, c].
		for (String key : tKeys)
			if (key.indexOf("=") != -1)
				result.add(key.substring(0, key.indexOf("=")));

		return result;
	}

	private List<String> splitValues(final String str, final char delim)
	{
		final List<String> result = new LinkedList<String>();
		if (str == null || str.isEmpty())
			return result;

		final List<String> tKeys = tokenize(str, delim);
		// The value is everything after the first '=', so "c=x=y" gives "x=y". Keys and values use
		// the same filter, so their lists stay aligned by index.
		for (String key : tKeys)
			if (key.indexOf("=") != -1)
				result.add(key.substring(key.indexOf("=") + 1));

		return result;
	}

	private List<String> tokenize(final String str, final char delim)
	{
		final List<String> result = new LinkedList<String>();
		if (str == null || str.isEmpty())
			return result;

		// Splits on every delimiter and keeps empty tokens. With ',', the input "a,,b," gives
		// ["a", "", "b", ""], ",a" gives ["", "a"], and "abc" gives ["abc"]. Null or empty input
		// gives an empty list.
		int boundary = -1;
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) == delim)
			{
				// Two delimiters in a row, or a delimiter at position 0, produce an empty token.
				if (i == 0 || boundary + 1 == i)
					result.add("");
				else
					result.add(str.substring(boundary + 1, i));

				boundary = i;
			}
		}
		// A trailing delimiter adds a final empty token. Otherwise the text after the last
		// delimiter becomes the last token.
		if (str.endsWith(String.valueOf(delim)))
			result.add("");
		else
			result.add(str.substring(boundary + 1, str.length()));

		return result;
	}
}
