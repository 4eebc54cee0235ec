/*
 * Panel holding a tabbed StatementController whose connect tab contains a split pane. The top of
 * the split has a ConnectionPanel tied to that tabbed pane; the bottom has a scrollable
 * ConnectionTypeTree. The panel registers itself as a locale listener and rebuilds the tree on the
 * event thread whenever the locale changes. A static method passes a code-insert listener to
 * CodeGenerator.
 */
package com.melrano.api.db.gui.dialogs;

import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.gui.ILptsCodeInsertListener;
import com.melrano.internal.StatementController;
import com.melrano.internal.CodeGenerator;
import com.melrano.internal.ConnectionTypeTree;
import com.melrano.internal.ConnectionPanel;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TLptsConnectionDialog extends javax.swing.JPanel implements ILptsCharSetLocaleListener {

    /**
     * initComponents puts a no-argument ConnectionPanel in the split. It is then replaced by one
     * built with tabbedPane, which only exists after initComponents, so this order is required.
     */
    public TLptsConnectionDialog() {
        initComponents();

        topPanel = new ConnectionPanel(tabbedPane);
        splitPane.setTopComponent(topPanel);
        TLptsCharSetLocaleUtil.addLocaleListener(this);
    }

    /**
     * Static: the listener is handed to CodeGenerator rather than stored on any dialog instance.
     */
    public static void registerCodeListener(final ILptsCodeInsertListener listener) {
        CodeGenerator.setCodeInsertListener(listener);
    }

    @Override
    public void localeHasChanged(String oldLocale, String newLocale) {
        // On the event thread the tree is rebuilt directly; from other threads the caller waits
        // until the rebuild has run on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            refreshTree();
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        refreshTree();
                    }
                });
            } catch (final Exception e) {
                // If invokeAndWait throws (interrupted, or refreshTree itself failed), the rebuild
                // is queued instead, so in the second case refreshTree runs again.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        refreshTree();
                    }
                });
            }
        }
    }

    /**
     * Replaces the tree view with a fresh ConnectionTypeTree, styled from the current UIManager
     * Tree defaults.
     */
    private void refreshTree() {
        treeView = new ConnectionTypeTree();
        treeView.setFont(UIManager.getFont("Tree.font"));
        treeView.setForeground(UIManager.getColor("Tree.foreground"));
        treeView.setBackground(UIManager.getColor("Tree.background"));
        scrollPane.setViewportView(treeView);
    }

    private void initComponents() {
        // Used only for the connect tab title. getString throws MissingResourceException if the
        // key is absent from this bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        tabbedPane = new StatementController();
        connectPanel = new javax.swing.JPanel();
        splitPane = new javax.swing.JSplitPane();
        topPanel = new ConnectionPanel();
        scrollPane = new javax.swing.JScrollPane();
        treeView = new ConnectionTypeTree();

        setFont(UIManager.getFont("Panel.font"));
        // The whole panel uses right-to-left component orientation.
        setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        setMaximumSize(new Dimension(1024, 1280));
        setMinimumSize(new Dimension(450, 500));
        setPreferredSize(new Dimension(450, 500));
        setBackground(UIManager.getColor("Panel.background"));
        setForeground(UIManager.getColor("Panel.foreground"));
        // GridBag minimums of 260 px width and 250 px height, with weight 1.0 so the single cell
        // takes all the extra space.
        setLayout(new GridBagLayout());
        ((GridBagLayout) getLayout()).columnWidths = new int[]{260, 0};
        ((GridBagLayout) getLayout()).rowHeights = new int[]{250, 0};
        ((GridBagLayout) getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout) getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        tabbedPane.setBackground(UIManager.getColor("TabbedPane.background"));
        tabbedPane.setForeground(UIManager.getColor("TabbedPane.foreground"));
        tabbedPane.setFont(UIManager.getFont("TabbedPane.font"));

        connectPanel.setBackground(UIManager.getColor("Panel.background"));
        connectPanel.setFont(UIManager.getFont("Panel.font"));
        connectPanel.setForeground(UIManager.getColor("Panel.foreground"));
        connectPanel.setLayout(new GridBagLayout());
        ((GridBagLayout) connectPanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout) connectPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout) connectPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout) connectPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // The split divider starts 170 px from the top, giving the ConnectionPanel that height.
        splitPane.setDividerLocation(170);
        splitPane.setTopComponent(topPanel);

        scrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
        scrollPane.setFont(UIManager.getFont("ScrollPane.font"));
        scrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));

        treeView.setFont(UIManager.getFont("Tree.font"));
        treeView.setForeground(UIManager.getColor("Tree.foreground"));
        treeView.setBackground(UIManager.getColor("Tree.background"));
        scrollPane.setViewportView(treeView);

        splitPane.setBottomComponent(scrollPane);

        connectPanel.add(splitPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // The connect panel becomes a tab of the StatementController, which can hold further tabs.
        tabbedPane.addTab(bundle.getString("TLptsConnectionDialog.this.tab.connect"), connectPanel);

        // The tabbed pane fills the whole panel.
        add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    private javax.swing.JPanel connectPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JSplitPane splitPane;
    private StatementController tabbedPane;
    private com.melrano.internal.ConnectionPanel topPanel;
    private com.melrano.internal.ConnectionTypeTree treeView;
}
