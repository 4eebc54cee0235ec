/*
 * Ties one listener's registration to a window's lifetime. The constructor files the listener
 * under whichever of two listener interfaces it implements. windowOpened adds it to the row set
 * factory and the locale utility, and windowClosing removes it again; all other window events are
 * ignored. The registrar must be added to the window before the window opens, or the listener is
 * never registered.
 */
package com.melrano.internal;

import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.ILptsFactoryRowSetListener;
import com.melrano.api.db.control.TLptsFactoryRowSet;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Window listener which registers a supplied listener with the row set factory and the locale utility when the
 * window opens, and removes it again when the window is closing.
 *
 */
public class ListenerRegistrar implements WindowListener
{
    /**
     * Listeners registered while the window is open.
     */
    ILptsFactoryRowSetListener rowSetListener = null;
    /**
     * Both fields stay null when the object implements neither interface. Both hold the same
     * object when it implements both, so it is added to both sources.
     */
    ILptsCharSetLocaleListener localeListener = null;

    /**
     * Stores the supplied listener under each listener interface it implements.
     *
     * @param listener the listener to register
     */
    public ListenerRegistrar(Object listener)
    {
        if (listener instanceof ILptsFactoryRowSetListener)
            this.rowSetListener = (ILptsFactoryRowSetListener)listener;

        if (listener instanceof ILptsCharSetLocaleListener)
            this.localeListener = (ILptsCharSetLocaleListener)listener;
    }

    /**
     * Registers the listeners when the window is opened.
     */
    public void windowOpened(WindowEvent e)
    {
        if (this.rowSetListener != null)
            TLptsFactoryRowSet.addListener(this.rowSetListener);

        if (this.localeListener != null)
            TLptsCharSetLocaleUtil.addLocaleListener(this.localeListener);
    }

    /**
     * Removes the listeners when the window is closing.
     */
    public void windowClosing(WindowEvent e)
    {
        if (this.rowSetListener != null)
            TLptsFactoryRowSet.removeListener(this.rowSetListener);

        if (this.localeListener != null)
            TLptsCharSetLocaleUtil.removeLocaleListener(this.localeListener);
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }
}
