/*
 * Holds the one icon set shared by the library's GUI and tells registered ButtonRefreshListener
 * objects when its button decoration changes. A single private instance, created when the class
 * loads, installs a TLptsDefaultGuiIconSet and registers it for locale changes; setGuiIconSet can
 * replace it later. changeButtons updates the current set, then calls refreshButtons on each
 * listener in registration order while holding the list's lock.
 */
package com.melrano.api.central.common.view;

import com.melrano.api.common.TLptsCharSetLocaleUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This object can supply gui icons for buttons.
 */
public class TLptsFactoryIcon {

	// The loader instance
	private static final TLptsFactoryIcon instance = new TLptsFactoryIcon();

	// The icon set
	private static ILptsGuiIconSet guiIconSet;
	
	// The list of button listeners for button changes
	private final List<ButtonRefreshListener> buttonListeners = Collections.synchronizedList(new LinkedList<ButtonRefreshListener>());

	/**
	 * Change the button decoration for all buttons.
	 * @param decoration The new button decoration type
	 */
	public static void changeButtons(final ILptsGuiIconSet.BUTTON_DECORATION_TYPE decoration) {
		
		// Change the button type
		guiIconSet.setButtonDecorationType(decoration);
		
		// Let the button listeners know that things have changed
		synchronized(instance.buttonListeners) {
			// The loop holds the list lock, so add and remove calls from other threads wait until
			// every listener has refreshed. A listener that registers or unregisters itself from
			// inside refreshButtons changes the LinkedList during iteration, which its iterator
			// rejects with ConcurrentModificationException.
			for(ButtonRefreshListener l:instance.buttonListeners) {
				l.refreshButtons();
			}
		}

	}
	
	/**
	 * Add a button listener.
	 * @param listener The listener to register
	 */
	public static void addButtonListener(final ButtonRefreshListener listener) {
		
		// Check for the listener first
		synchronized(instance.buttonListeners) {
			// indexOf compares with equals, so a listener equal to one already registered is not
			// added twice and is refreshed only once per change.
			if(instance.buttonListeners.indexOf(listener) != -1) {
				// Already in the list, do nothing
			} else {
				// Isn't registered, so add it
				instance.buttonListeners.add(listener);
			}
		}
		
	}
	
	/**
	 * Remove a button listener.
	 * @param listener The listener to remove
	 */
	public static void removeButtonListener(final ButtonRefreshListener listener) {
			
		synchronized(instance.buttonListeners) {
			// Removes the first equal entry; an unregistered listener leaves the list unchanged.
			instance.buttonListeners.remove(listener);
		}
		
	}
	
	/**
	 * Get the governing iconset object for the component library. An iconset is a collection of icons representing GUI
	 * elements for the majority of the controls within this library (exceptions are to those components that manage their
	 * images separately for their own use).
	 * 
	 * @return An iconset object
	 */
	public static ILptsGuiIconSet getGuiIconSet() {
		ILptsGuiIconSet result = null;
		synchronized(instance) {
			result = instance.getCurrentIconSet();
		}
		return(result);
	}
	
	/**
	 * Set the governing iconset object for the component library. An iconset is a collection of icons representing GUI
	 * elements for the majority of the controls within this library (exceptions are to those components that manage their
	 * images separately for their own use). Note that the default icon set will respond to locale changes and reset all of
	 * its icons accordingly. If you replace this iconset with your own then your iconset will have to listen for these changes
	 * yourself.
	 * 
	 * @param iconset
	 *            The iconset object to use
	 */
	public static void setGuiIconSet(final ILptsGuiIconSet iconset) {
		synchronized(instance) {
			instance.setCurrentIconSet(iconset);
		}
	}
	
	/**
	 * Shows a progress indicator if its implemented.
	 */
	public static void showProgress() {
		
		if (instance != null) {
			instance.printDot(true);
		}

	}
	
	// Helper to print a dot for progress
	private void printDot(final boolean forceOutput) {
		
		if (forceOutput) {
			// Writes a single dot to standard output with no newline.
			System.out.print(".");
		}

	}

	// Sets up the default icon set
	private TLptsFactoryIcon() {
		
		// Setup the iconset - it can be replaced later through setGuiIconSet
		guiIconSet = new TLptsDefaultGuiIconSet();
		
		// Add this icon set as a locale listener
		TLptsCharSetLocaleUtil.addLocaleListener((TLptsDefaultGuiIconSet) guiIconSet);

	}

	// Get the current iconset
	private ILptsGuiIconSet getCurrentIconSet() {
		// guiIconSet has no initializer, so the value the constructor assigned during class
		// loading is kept. An initializer on that field would run after instance is created and
		// overwrite it.
		return(guiIconSet);
	}

	// Set the current iconset
	private void setCurrentIconSet(final ILptsGuiIconSet iconset) {
		// Only the field changes; the default set's locale listener registration from the
		// constructor is left as it is.
		guiIconSet = iconset;
	}

}
