/*
 * Shows a statement's tables and columns as a tree whose table and column rows carry an on/off
 * icon, and turns clicks on that icon into selection changes on the statement's items. The cell
 * renderer builds a fresh panel for each row from the node's user object. The mouse listener maps
 * a click to a row, checks that it falls within the first checkboxWidth pixels of the row, flips
 * the selected flags, spreads the change to the table's columns or to the parent table, then
 * notifies the listeners with the statement and repaints. With the no-argument constructor the
 * statement stays null, so clicks, resets and notifications do nothing.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBStatementTableType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A tree which displays tables and columns. Allows selecting/deselecting 
 * at table level and column level.
 */
public class StatementTree extends TLptsExpandTree {

    /**
     * Resolved once per tree for the default locale; the renderer reads its texts from it at
     * construction, so a missing key makes building the tree fail with MissingResourceException.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources", Locale.getDefault());
    /**
     * Notified in registration order; the same listener added twice is called twice, and
     * removeListener drops only one copy.
     */
    private List<ParamChangeListener> listeners;
    private ImageIcon selectedIcon;
    /**
     * Null when the image is not on the classpath, in which case rows are drawn without an
     * unselected icon.
     */
    private ImageIcon unselectedIcon = loadIcon("/images/selectOff-M.gif", "image that shows no selection");
    /**
     * Width in pixels of the clickable strip measured from the left edge of a row's bounds;
     * static, so every tree shares it.
     */
    private static int checkboxWidth = 16;
    /**
     * Stays null when the no-argument constructor is used, which turns refreshListeners,
     * resetAndRefresh and click handling into no-ops.
     */
    TLptsStatement statement;

    /**
     * Ctor.
     * <br>Paints the checkboxes.
     */
    public StatementTree() {
        super();
        selectedIcon = loadIcon("/images/selectOn-S.gif", "image that shows selection");
        listeners = new LinkedList<ParamChangeListener>();
        // The renderer and mouse listener are installed before any model is set, so the first rows
        // are already drawn with icons.
        addMouseListener(new StatementMouseListener());
        setCellRenderer(new StatementCellRenderer());
        setEditable(false);
        setRootVisible(true);
        setShowsRootHandles(true);
    }

    /**
     * Ctor
     *
     * @param model
     * @param statement
     */
    public StatementTree(ColumnTreeModel model, TLptsStatement statement) {
        super();
        selectedIcon = loadIcon("/images/selectOn-S.gif", "image that shows selection");
        listeners = new LinkedList<ParamChangeListener>();
        // Set before the model so that the statement is in place before the model is installed and
        // the first rows are drawn.
        this.statement = statement;
        setCellRenderer(new StatementCellRenderer());
        setEditable(false);
        setRootVisible(true);
        setShowsRootHandles(true);
        addMouseListener(new StatementMouseListener());
        // Expansion is requested only after the model is installed, since it works on the current
        // model's rows.
        setModel(model);
        expandToLevel(2);
    }

    public TLptsStatement getStatement() {
    	return statement;
    }
    
    /**
     * Notifies all listeners with the current statement.
     */
    public void refreshListeners() {
        // Without a statement there is nothing to report, so listeners are not called.
        if (getStatement() == null) return;
        for (ParamChangeListener e : listeners) {
            e.onStatementUpdated(getStatement());
        }
    }

    /**
     * Resets all tables and columns of the statement, repaints and notifies the listeners.
     */
    public void resetAndRefresh() {
        if (getStatement() == null) return;
        // The reset runs before repaint and notification so that both the icons and the listeners
        // see the cleared state.
        getStatement().resetAllTablesAndColumns();
        repaint();
        refreshListeners();
    }

    /**
     * Add the listener e.
     *
     * @param e
     */
    public void addListener(ParamChangeListener e) {
        listeners.add(e);
    }

    /**
     * Remove the listener e
     *
     * @param e
     */
    public void removeListener(ParamChangeListener e) {
        // Removing a listener that was never added has no effect.
        listeners.remove(e);

    }

    /**
     * Load image for an icon.
     *
     * @param path        the path to the image file
     * @param description a description of the icon
     *
     * @return the loaded icon
     */
    private ImageIcon loadIcon(String path, String description) {
        // The leading slash in the path resolves it from the classpath root rather than from this
        // class's package.
        java.net.URL url = getClass().getResource(path);
        if (url != null)
            return new ImageIcon(url, description);

        return null;
    }

    /**
     * Selects the row nearest to the point, even when the point lies outside every row, and
     * returns that row's node.
     */
    private Object selectNodeAt(int x, int y) {
        // Make the node at treePath selected.
        TreePath treePath = getClosestPathForLocation(x, y);
        setSelectionPath(treePath);
        return treePath.getLastPathComponent();
    }

    /**
     * Get the height for the current font
     *
     * @param font current font
     *
     * @return height for the current font.
     */
    private int getFontHeight(Font font) {

        // Measures the font on a throwaway grayscale image's graphics context; the caller adds 4
        // pixels of padding.
        GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Graphics2D g2d = g.createGraphics(new BufferedImage(100, 30, BufferedImage.TYPE_BYTE_GRAY));
        FontRenderContext frc = g2d.getFontRenderContext();
        LineMetrics metrics = font.getLineMetrics("text", frc);
        // The fractional height is truncated, e.g. 15.8 gives 15 and a row panel 19 pixels high.
        return (int) metrics.getHeight();    // Height for this font.
    }

    private class StatementCellRenderer extends DefaultTreeCellRenderer {
        private String allColumnsName = bundle.getString("tlptsstatementtree.table.column.all");
        private String selectTooltip = bundle.getString("tlptsstatementtree.table.tooltip.select");
        private String columnSelectTooltip = bundle.getString("tlptsstatementtree.table.column.tooltip.select");
        private String selectAllTooltip = bundle.getString("tlptsstatementtree.table.column.tooltip.select.all");

        public StatementCellRenderer() {
            super();
        }

        /**
         * Builds a new panel for every call. The background is the table colour, or the panel
         * colour when the tree is disabled, and is also applied to the tree itself on each render.
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

            // Get backgroundColor
            Color c = UIManager.getColor("Table.background");
            if (!tree.isEnabled()) {
                c = UIManager.getColor("Panel.background");
            }

            tree.setBackground(c);
            if (value instanceof DefaultMutableTreeNode) {
                Object userObj = ((DefaultMutableTreeNode) value).getUserObject();
                // Table rows show the icon, then the table name, then padding.
                if (userObj instanceof TLptsDBStatementTableType) {

                    // It is a table
                    JPanel panel = new JPanel();
                    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                    panel.setBorder(new EmptyBorder(0, 0, 0, 0));
                    panel.setEnabled(true);

                    // background
                    panel.setBackground(c);

                    JLabel label = new JLabel(((TLptsDBStatementTableType) userObj).getTableName());
                    label.setBackground(c);
                    label.setForeground(UIManager.getColor("Table.foreground"));

                    // to set left alignment
                    label.setAlignmentX(Component.LEFT_ALIGNMENT);
                    label.setToolTipText(selectTooltip);

                    // First add for selected icon (on/off)
                    if (((TLptsDBStatementTableType) userObj).isSelected()) {
                        panel.add(new JLabel(selectedIcon));
                    } else {
                        panel.add(new JLabel(unselectedIcon));
                    }

                    panel.add(label);
                    // The two-space label pads the row width so the name is not flush with the
                    // row's end.
                    panel.add(new JLabel("  "));

                    // adapt preferred size
                    int fontHeight = getFontHeight(label.getFont());
                    // Keeps the BoxLayout's preferred width but fixes the height from the label's
                    // font, so all rows of one font share a height.
                    panel.setPreferredSize(new Dimension((int) panel.getPreferredSize().getWidth(), fontHeight + 4));

                    // to set left alignment
                    panel.setAlignmentX(Component.LEFT_ALIGNMENT);

                    return panel;
                }
                // Second add for columns
                if (userObj instanceof TLptsDBStatementColumnType) {
                    JPanel panel = new JPanel();
                    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                    panel.setBorder(new EmptyBorder(0, 0, 0, 0));
                    panel.setEnabled(true);

                    // background
                    panel.setBackground(c);

                    // The icon label comes first, so its left edge lines up with the clickable
                    // strip.
                    JLabel chk = new JLabel(((TLptsDBStatementColumnType) userObj).isSelected() ?  selectedIcon : unselectedIcon);
                    // The all-columns entry is recognised by comparing its name, ignoring case,
                    // with the bundle text, and gets its own tooltip.
                    if (((TLptsDBStatementColumnType) userObj).getColumnName().equalsIgnoreCase(allColumnsName)) {
                        chk.setToolTipText(selectAllTooltip);
                    } else {
                        chk.setToolTipText(columnSelectTooltip);
                    }

                    // alignment
                    chk.setAlignmentX(Component.LEFT_ALIGNMENT);
                    panel.add(chk);

                    JLabel label = new JLabel(((TLptsDBStatementColumnType) userObj).getColumnName());
                    label.setBackground(c);
                    label.setForeground(UIManager.getColor("Table.foreground"));

                    // to set left alignment
                    label.setAlignmentX(Component.LEFT_ALIGNMENT);
                    panel.add(label);
                    panel.add(new JLabel("  "));

                    // adapt preferred size
                    int height = getFontHeight(label.getFont());
                    panel.setPreferredSize(new Dimension((int) panel.getPreferredSize().getWidth(), height + 4));

                    // to set left alignment
                    panel.setAlignmentX(Component.LEFT_ALIGNMENT);

                    return panel;
                }
                // other elements
                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.setBorder(new EmptyBorder(0, 0, 0, 0));
                panel.setEnabled(true);

                JLabel label = new JLabel(value.toString());
                label.setBackground(c);
                label.setForeground(UIManager.getColor("Table.foreground"));

                panel.add(label);
                panel.add(new JLabel("  "));

                // adapt preferred size
                int fontHeight = getFontHeight(label.getFont());
                panel.setPreferredSize(new Dimension((int) panel.getPreferredSize().getWidth(), fontHeight + 4));

                // background
                panel.setBackground(c);
                // to set left alignment
                panel.setAlignmentX(Component.LEFT_ALIGNMENT);
                return panel;
            }

            // Values that are not DefaultMutableTreeNode instances fall through to this branch.
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.setBorder(new EmptyBorder(0, 0, 0, 0));
            panel.setEnabled(true);

            // background
            panel.setBackground(c);
            JLabel label = new JLabel(value.toString());

            label.setBackground(c);
            label.setForeground(UIManager.getColor("Table.foreground"));
            int fontHeight = getFontHeight(label.getFont());
            panel.add(new JLabel("  "));
            panel.setPreferredSize(new Dimension((int) panel.getPreferredSize().getWidth(), fontHeight + 4));
            return panel;
        }
    }


    private class StatementMouseListener implements MouseListener {
        public void mouseClicked(MouseEvent mouseEvent) {
            // A disabled tree or one without a statement ignores clicks entirely.
            if (getStatement() == null || isEnabled() == false) return;

            // The closest row is used, so a click below the last row still maps to that row; the x
            // test below decides whether anything toggles.
            TreePath clickedPath = getClosestPathForLocation(mouseEvent.getX(), mouseEvent.getY());
            if (clickedPath == null) return;

            // The row is selected even when the click misses the icon strip.
            setSelectionPath(clickedPath);

            DefaultMutableTreeNode selectedNode = null;
            if (clickedPath.getLastPathComponent() instanceof DefaultMutableTreeNode)
                selectedNode = (DefaultMutableTreeNode) clickedPath.getLastPathComponent();

            Object obj = selectedNode != null ? selectedNode.getUserObject() : null;
            if (obj instanceof TLptsDBStatementTableType) {

                // Both bounds are strict: with bounds x = 40 a click at 41 to 55 toggles, while 40
                // or 56 does not. The table's new state is then copied to all its columns.
                if (mouseEvent.getX() < getPathBounds(clickedPath).x + checkboxWidth && mouseEvent.getX() > getPathBounds(clickedPath).x) {
                    // First, toggle selection
                    ((TLptsDBStatementTableType) obj).setSelected(!((TLptsDBStatementTableType) obj).isSelected());
                    // Then select all columns of this table
                    statement.setSelectOnAllColumns(((TLptsDBStatementTableType) obj).getTableName(), ((TLptsDBStatementTableType) obj).isSelected());
                    // notify the listeners
                    refreshListeners();
                    // repaint
                    repaint();
            }

            } else if (obj instanceof TLptsDBStatementColumnType) {// It is a column
            	// A column click uses the same strip test as a table click.
            	if (mouseEvent.getX() < getPathBounds(clickedPath).x + checkboxWidth &&
                    mouseEvent.getX() > getPathBounds(clickedPath).x) {
                	((XLptsDBStatementColumnType) obj).setSelected(!((XLptsDBStatementColumnType) obj).isSelected());
    	            // Selecting a column also selects its table, but deselecting the last column
    	            // leaves the table selected; if no table matches the column's id, no table
    	            // changes.
    	            XLptsDBStatementTableType table;
                    // If the table is not already selected then select it
                    if (((XLptsDBStatementColumnType) obj).isSelected() && (table=getStatement().getTableItemById(((XLptsDBStatementColumnType) obj).getTableId()))!=null) {
                        table.setSelected(true);
                    }
                    // If the column stands for all columns, apply its selection to all columns of the table
                    if (((TLptsDBStatementColumnType) obj).isAllSelected()) 
                        statement.setSelectOnAllColumns(((XLptsDBStatementColumnType) obj).getTableName(), ((XLptsDBStatementColumnType) obj).isSelected());
                        
                    // Listeners are notified before the repaint, both after all flags have
                    // changed.
                    refreshListeners();
                    repaint();
                }
            }
        }

        /**
         * Only completed clicks toggle; press, release, enter and exit are ignored.
         */
        public void mousePressed(MouseEvent mouseEvent) { }
        public void mouseReleased(MouseEvent mouseEvent) { }
        public void mouseEntered(MouseEvent mouseEvent) { }
        public void mouseExited(MouseEvent mouseEvent) { }
    }

}
