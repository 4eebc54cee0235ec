/*
 * Callback receiving which setting changed, plus an accompanying object.
 */
package com.melrano.internal;

public interface SettingListener
{
	enum SettingChange
	{
		CHANGE_CHARSET,
		SHOW_COLUMN_HEADERS,
		SQL_STRING_FORMAT_CHANGED;
	}
	void onSettingChanged(SettingChange change, Object object);
}
