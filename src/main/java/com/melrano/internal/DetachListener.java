/*
 * Lets an owner react when a floating tab panel closes, receiving that panel.
 */
package com.melrano.internal;

/**
 * Callback for a floating tab panel closed by its close button.
 */
public interface DetachListener {
    public void onDetach(FloatingTabPanel panel);
}
