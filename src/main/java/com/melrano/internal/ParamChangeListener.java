/*
 * Callbacks for a statement update and for a tab closing.
 */
package com.melrano.internal;

import com.melrano.api.db.control.TLptsStatement;

public interface ParamChangeListener {
	public void onStatementUpdated(TLptsStatement statement);
	public void onTabClosed();
}
