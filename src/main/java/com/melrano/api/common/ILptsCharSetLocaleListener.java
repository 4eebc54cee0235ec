package com.melrano.api.common;

/**
 * A basic listener interface to defne a class that wants to know about charset locale changes. Any (visual) list,
 * for example, could implement this class so that it could propagate setLocale throughout all list values.
 *
 */
public interface ILptsCharSetLocaleListener {
	
	/**
	 * This method is called when the locale has changed. The associated locales are passed, so if this method is
	 * listening for a language change only then only act appropriately.
	 * @param charset The charset
	 * @param locale The locale
	 */
	public void localeHasChanged(String charset, String locale);
}
