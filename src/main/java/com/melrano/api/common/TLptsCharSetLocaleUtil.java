package com.melrano.api.common;

import com.melrano.api.common.logger.TLptsLogger;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Provides localization functionality including locale management and character set handling.
 * This class manages locale changes, listener notifications, and character set operations.
 * It uses the singleton pattern to ensure a single instance across the application.
 */
public class TLptsCharSetLocaleUtil {

	public static final String NO_CHARSET_TRANSLATION = "Default";

	/** Collection of locale change listeners */
	private final List<ILptsCharSetLocaleListener> listeners;

	/**
	 * Created eagerly when the class loads, so every static method can lock on it without a null
	 * check. All of them serialize on this one monitor.
	 */
	private static final TLptsCharSetLocaleUtil instance = new TLptsCharSetLocaleUtil();

	/**
	 * Adds a listener to be notified of locale changes.
	 * If the listener is already registered, it will not be added again.
	 * 
	 * @param listener The listener to add
	 */
	public static void addLocaleListener(ILptsCharSetLocaleListener listener) {
		// Each static method holds the singleton's lock for the whole call. Listener changes,
		// locale switches and charset lookups therefore never interleave with one another.
		synchronized (instance) {
			instance.addListener(listener);
		}
	}

	/**
	 * Removes a previously registered locale change listener.
	 * 
	 * @param listener The listener to remove
	 */
	public static void removeLocaleListener(ILptsCharSetLocaleListener listener) {
		synchronized (instance) {
			instance.removeListener(listener);
		}
	}

	/**
	 * Changes the default locale to the specified language and country.
	 * If a matching locale is found, all registered listeners are notified of the change.
	 * 
	 * @param language The language code (e.g., "en", "el")
	 * @param country The country code (e.g., "us", "gb", "gr")
	 * @return true if a matching locale was found and set, false otherwise
	 */
	public static boolean setLocale(String language, String country) {
		synchronized (instance) {
			return instance.applyLocale(language, country);
		}
	}

	/**
	 * Gets the current default locale.
	 * 
	 * @return The current default locale object
	 */
	public static Locale getCurrentLocale() {
		synchronized (instance) {
			return instance.getDefaultLocale();
		}
	}

    /**
     * Retrieves a set of available character set names that can be used with String encoding.
     * The list includes both standard Java character sets dynamically loaded from Charset.availableCharsets()
     * and a special "Default" option representing no specific character set transformation.
     *
     * @return A set of available character set names that can be used with Strings
     */
	public static Set<String> getCharsetNameList() {
		synchronized (instance) {
			return instance.getCharsetNames();
		}
	}

    /**
     * Retrieves a {@link Charset} object based on its name.
     * This implementation searches through available character sets dynamically loaded from {@link Charset#availableCharsets()}
     * and returns the matching {@link Charset} object if found.
     *
     * @param charsetName The name of the charset to retrieve (e.g., "UTF-8", "ISO-8859-1")
     * @return The {@link Charset} object if found, or null if no matching charset is available
     * @see java.nio.charset.Charset
     * @see java.nio.charset.Charset#availableCharsets()
     */
	static public Charset getCharSet(String charsetName) {	
		synchronized (instance) {
			return instance.findCharset(charsetName);
		}
	}

	/**
     * Converts a byte array to a String using the specified character set encoding.
     * <p>
     * This method handles null and empty byte arrays, as well as the special "Default" charset name,
     * by returning an empty string in those cases. Otherwise, it attempts to create a String
     * using the specified character set encoding.
     * <p>
     * If any exceptions occur during the conversion (such as an invalid or unsupported charset),
     * the method logs an error and returns an empty string as a fallback.
     *
     * @param defaultBuffer the byte array to convert to a String
     * @param charsetName the name of the character set to use for the conversion
     * @return the resulting String, or an empty string if the input was null/empty, the charset was "Default",
     *         or an exception occurred during conversion
	 */
	public static String getStringWithCharset(byte[] defaultBuffer,	String charsetName) {
		synchronized (instance) {
			return instance.decodeString(defaultBuffer,	charsetName);
		}
	}

    public static void printProgress() {
        if (instance != null) {
            instance.printDot(true);
        }
    }
	
    private void printDot(boolean enabled) {
        if (enabled) {
            System.out.print(".");
        }
    }

	private TLptsCharSetLocaleUtil() {
		// Listeners are kept and notified in registration order. The list also has its own lock,
		// which addListener and removeListener take explicitly.
		listeners = Collections.synchronizedList(new LinkedList<ILptsCharSetLocaleListener>());
	}

	/**
	 * Adds a listener to be notified of locale changes.
	 * If the listener is already registered, it will not be added again.
	 * 
	 * @param listener The listener to add
	 */
	private void addListener(ILptsCharSetLocaleListener listener) {
		synchronized (listeners) {
			// indexOf compares with equals, so a listener equal to one already registered is
			// ignored rather than notified twice.
			if (listeners.indexOf(listener) == -1) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Removes a listener from the notification list.
	 * 
	 * @param listener The listener to remove
	 * @return true if the listener was removed, false if it wasn't in the list
	 */
	private boolean removeListener(ILptsCharSetLocaleListener listener) {
		boolean retCode;
		synchronized (listeners) {
			// Only the first equal entry is removed. Since addListener rejects duplicates, there
			// is at most one.
			retCode = listeners.remove(listener);
		}
		return retCode;
	}

	/**
	 * Gets the current default locale from the system.
	 * 
	 * @return The current default locale object
	 */
	private Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	/**
	 * Changes the default locale to match the specified language and country.
	 * If a matching locale is found, all registered listeners are notified of the change
	 * with empty old and new locale strings.
	 * 
	 * @param language The language code (e.g., "en", "el")
	 * @param country The country code (e.g., "us", "gb", "gr")
	 * @return true if a matching locale was found and set, false otherwise
	 */
	private boolean applyLocale(String language, String country) {
		Locale[] theLocales = Locale.getAvailableLocales();
		boolean retCode = false;
		// The loop does not stop at the first match. If several available locales share the
		// language and country, the last one in the array becomes the default. Case is ignored, so
		// "GR" and "gr" both match. A null language or country matches nothing and the method
		// returns false.
		for (int i = 0; i < theLocales.length; i++) {
			if (theLocales[i].getCountry().equalsIgnoreCase(country)
					&& theLocales[i].getLanguage().equalsIgnoreCase(language)) {
				Locale.setDefault(theLocales[i]);
				retCode = true;
			}
		}
		if (retCode) {
			// Listeners are called only after a successful change, and they receive empty strings
			// instead of the old and new locale names. They have to read Locale.getDefault()
			// themselves.
			for (ILptsCharSetLocaleListener listener : listeners) {
				listener.localeHasChanged("", "");
			}
			Locale currentLocale = Locale.getDefault();
			TLptsLogger.logDebug("tlptsconnection.default.locale",
					currentLocale.getCountry() + "_"
							+ currentLocale.getLanguage(), null);

		}
		return retCode;
	}

	@SuppressWarnings("unused")
	private boolean setGreekLocale() {
		return setLocale("el", "gr");
	}

	@SuppressWarnings("unused")
	private boolean setEnglishUkLocale() {
		return setLocale("en", "gb");
	}
    
    /**
     * Retrieves a set of available character set names that can be used with String encoding.
     * The list includes both standard Java character sets dynamically loaded from {@link Charset#availableCharsets()}
     * and a special "Default" option representing no specific character set transformation.
     *
     * @return A set of available character set names that can be used with Strings
     * @see java.nio.charset.Charset
     */
	private Set<String> getCharsetNames() {
		// The copy keeps the sorted order of availableCharsets, and "Default" is appended last.
		Set<String> charsets = new LinkedHashSet<String>(Charset.availableCharsets().keySet());
		charsets.add(NO_CHARSET_TRANSLATION);
		return charsets;
	}

    /**
     * Retrieves a {@link Charset} object based on its name.
     * This implementation searches through available character sets dynamically loaded from {@link Charset#availableCharsets()}
     * and returns the matching {@link Charset} object if found.
     *
     * @param charsetName The name of the charset to retrieve (e.g., "UTF-8", "ISO-8859-1")
     * @return The {@link Charset} object if found, or null if no matching charset is available
     * @see java.nio.charset.Charset
     * @see java.nio.charset.Charset#availableCharsets()
     */
	private Charset findCharset(String charsetName) {

		Map<String, Charset> theSet = Charset.availableCharsets();
		// The map's keys are canonical names compared without regard to case. So "utf-8" finds
		// "UTF-8", but an alias is not found; that failure is logged and null is returned.
		if (theSet.get(charsetName) == null) {
			TLptsLogger.logError("tlptsrowset.charset.error", charsetName, null);
		}
		return theSet.get(charsetName);
	}

    /**
     * Converts a byte array to a String using the specified character set encoding.
     * This implementation handles null and empty byte arrays, as well as the special "Default" charset name,
     * by returning an empty string in those cases. Otherwise, it attempts to create a String
     * using the specified character set encoding.
     * <p>
     * If any exceptions occur during the conversion (such as an invalid or unsupported charset),
     * the method logs an error and returns an empty string as a fallback.
     *
     * @param defaultBuffer The byte array to convert to a String
     * @param charsetName The name of the character set to use for the conversion
     * @return The resulting String, or an empty string if the input was null/empty, the charset was "Default",
     *         or an exception occurred during conversion
	 */
	private String decodeString(byte[] defaultBuffer,
			String charsetName) {
		String retVal;
		if (defaultBuffer == null) {
			retVal = "";
		} else if (defaultBuffer.length == 0) {
			retVal = "";
		} else if (charsetName.equals(NO_CHARSET_TRANSLATION)) {
			retVal = "";
		} else {
			try {
				// The String constructor accepts a canonical name or an alias. An unknown name
				// throws UnsupportedEncodingException, which is caught below. Bytes that are
				// invalid in the charset are replaced, not reported.
				retVal = new String(defaultBuffer, charsetName);
			} catch (Exception e) {
				// A failed conversion also yields "", so callers cannot tell it apart from an
				// empty buffer or the "Default" charset.
				TLptsLogger.logError("tlptsrowset.charset.error", charsetName, e);
				retVal = "";
			}
		}
		return retVal;
	}

}
