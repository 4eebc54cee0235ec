/*
 * Starts the database side of the library and tracks the application's main window for busy-cursor
 * changes. Either init overload first runs TLptsMainJut's start-up, then the driver loader, then
 * the connection, row set, statement, editor and project factories in a fixed order, and finally
 * builds and starts a processor. The window reference is static shared state set by the host
 * application. The cursor methods read it, do nothing while it is null, and route each change
 * through the Swing event thread.
 */
package com.melrano.api;

import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryRowSet;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.utils.TLptsDriverLoader;
import com.melrano.internal.TLptsProcessor;
import com.melrano.internal.TableEditorFactory;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class TLptsMainDatabase {

    private static JFrame applicationMainFrame = null;

    private static final TLptsMainDatabase instance = new TLptsMainDatabase();

    /**
     * Uses the default configuration: TLptsMainJut loads it, and the driver loader is reset
     * instead of being given a file.
     */
    public static void init() {
        // JUt
        TLptsMainJut.init();
        // connector
        TLptsDriverLoader.reset();
        TLptsFactoryConnection.showProgress();
        // rowset
        TLptsFactoryRowSet.printProgress();
        // statement
        TLptsFactoryStatement.shutdown();
        // editor(s)
        TableEditorFactory.tick();
        // project
        TLptsFactoryProject.signalProgress();
        // processor
        if (instance != null) {
            instance.initProcessor();
        }
    }

    /**
     * Follows the same sequence as init(), but the chosen config file is handed both to
     * TLptsMainJut and to the driver loader, so both work from the same file.
     */
    public static void init(String strSelectedConfigFile) {
        // JUt
        TLptsMainJut.init(strSelectedConfigFile);
        // connector
        TLptsDriverLoader.init(strSelectedConfigFile);
        TLptsFactoryConnection.showProgress();
        // rowset
        TLptsFactoryRowSet.printProgress();
        // statement
        TLptsFactoryStatement.shutdown();
        // editor(s)
        TableEditorFactory.tick();
        // project
        TLptsFactoryProject.signalProgress();
        // processor
        if (instance != null) {
            instance.initProcessor();
        }
    }

    public static void setApplicationMainFrame(JFrame mainFrame) {
        applicationMainFrame = mainFrame;
    }

    public static JFrame getApplicationMainFrame() {
        return applicationMainFrame;
    }

    /**
     * On the event thread the cursor is set at once. From any other thread, invokeAndWait blocks
     * the caller until the wait cursor is set; if that call throws, for example on interruption,
     * the change is queued with invokeLater instead.
     */
    public static void cursorWait() {
        if (applicationMainFrame == null) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            applicationMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        applicationMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                });
            } catch (Exception ex) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        applicationMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                });
            }
        }
    }

    /**
     * Unlike cursorWait, off the event thread this only queues the change and returns without
     * waiting for it.
     */
    public static void cursorNormal() {
        if (applicationMainFrame == null) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            applicationMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        wait(500);
                    } catch (Exception ex) {
                    }
                    applicationMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            });
        }
    }

    private TLptsMainDatabase() {
        /* empty */ }

    /**
     * Each init call builds and starts a new TLptsProcessor, then logs the OS name in upper case
     * under the os.name.message key.
     */
    private void initProcessor() {
        TLptsProcessor processor = new TLptsProcessor();
        processor.init();
        // log
        TLptsLogger.logMessage("os.name.message",
                TLptsSysInfoUtil.getOSName().toUpperCase(), null);
    }

}
