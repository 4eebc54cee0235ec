/*
 * Builds the GUI pieces a host embeds without showing them, and checks their content. Every
 * zero-argument image or text getter of the icon set must return a value, and every image must
 * have a positive width. The connection dialog's driver tree must list an H2 driver, and the log
 * viewer's table must follow the logger's list and the viewer's visibility filter. The main
 * database is initialised once before all the tests.
 */
package com.melrano.api.db.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.melrano.TLptsTestSupport.find;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.central.common.view.ILptsGuiIconSet;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConnectionTypeTree;

/**
 * The screens a host embeds open headless with their texts, images and driver list in place, and
 * the log viewer lists, filters and clears the logs.
 */
public class WorkspaceScreensTest {

    @BeforeClass
    public static void start() {
        TLptsMainDatabase.init();
    }

    @Test
    public void iconSetHasEveryImageAndText() throws Exception {
        ILptsGuiIconSet icons = TLptsFactoryIcon.getGuiIconSet();
        // Reflecting over the interface methods means a newly added image or text getter is
        // checked without editing the test.
        for (Method getter : ILptsGuiIconSet.class.getMethods()) {
            if (getter.getParameterTypes().length == 0 && (getter.getReturnType() == ImageIcon.class || getter.getReturnType() == String.class)) {
                Object value = getter.invoke(icons);
                assertNotNull(getter.getName(), value);
                if (value instanceof ImageIcon) {
                    // ImageIcon reports a width of -1 when its image failed to load, so a positive
                    // width shows the image is actually present.
                    assertTrue(getter.getName(), ((ImageIcon) value).getIconWidth() > 0);
                }
            }
        }
    }

    @Test
    public void connectionWorkspaceOffersTheConfiguredDriver() {
        TLptsConnectionDialog workspace = new TLptsConnectionDialog();

        List<String> drivers = new ArrayList<String>();
        // The test collects the top-level node texts from every ConnectionTypeTree in the dialog;
        // the check passes if any of them contains "H2 (Driver".
        for (JTree tree : find(workspace, ConnectionTypeTree.class)) {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).children();
            while (nodes.hasMoreElements()) {
                drivers.add(String.valueOf(nodes.nextElement()));
            }
        }
        assertTrue(drivers.toString(), drivers.toString().contains("H2 (Driver"));
    }

    @Test
    public void logViewerListsFiltersAndClears() {
        TLptsViewLogPanel viewer = new TLptsViewLogPanel();
        JTable table = find(viewer, JTable.class).get(0);
        try {
            // The logger's list is shared, so it is emptied first to make the row counts exact.
            TLptsLogger.clearLogList();
            TLptsLogger.logError("an error", null);
            TLptsLogger.logMessage("a message", null);
            // The viewer is notified of each new log, so logging one error and one message gives
            // two rows in the table.
            assertEquals(2, table.getRowCount());

            viewer.setVisibility(TLptsViewLogPanel.VISIBLE_MESSAGE);
            // Passing null to newLogGenerated refreshes the table under the message-only filter,
            // leaving just the message row, whose second column reads "Message".
            viewer.newLogGenerated(null);
            assertEquals(1, table.getRowCount());
            assertEquals("Message", table.getValueAt(0, 1));

            TLptsLogger.clearLogList();
            assertEquals(0, table.getRowCount());
            // Clearing a list that is already empty returns false.
            assertFalse(TLptsLogger.clearLogList());
        } finally {
            TLptsLogger.removeListener(viewer);
        }
    }
}
