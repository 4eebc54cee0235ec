package com.melrano.api.central.common.view;

/**
 * Listener to tell registered objects when the button icons have changed.
 *
 */
public interface ButtonRefreshListener {

	/**
	 * Refresh all button icons after the button decoration type has changed.
	 */
	
	public void refreshButtons();
	
}
