/*
 * Shows, as a tree under a header node, every statement the factory knows except the given local
 * one, and records which one the user clicks. A mouse listener finds the row nearest the click,
 * selects it, and stores the statement, or null for any other node, in the inner
 * StatementTreeModel, which getStatement reads back. StatementTreeModel can also find a statement
 * whose selected tables and columns include a given column. The cell renderer draws each row as a
 * label in a fresh panel, bold italic when selected. The no-argument constructor leaves a plain
 * empty model, for which getStatement always returns null.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class StatementTreeView extends TLptsExpandTree implements ActionListener
{
    /**
     * Loaded for the default locale when the view is created; a key missing from the bundle makes
     * getString throw MissingResourceException.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources", Locale.getDefault());
    private List<StatementTreeListener> listeners;
    private TLptsStatement statement;

    /**
     * Creates an empty statement tree.
     */
    public StatementTreeView()
    {
        super();

        this.setModel(new DefaultTreeModel(new DefaultMutableTreeNode()));
        this.statement = null;
        this.listeners = new LinkedList<>();
    }

    /**
     * Creates a tree listing the available statements other than the supplied one.
     *
     */
    public StatementTreeView(TLptsConnection connection, TLptsStatement local)
    {
        super();

        // statement must be assigned before the model is built, because the StatementTreeModel
        // constructor reads it. A null local makes that constructor throw NullPointerException.
        this.statement = local;
        this.setEditable(false);
        this.setModel(new StatementTreeModel(new DefaultMutableTreeNode(bundle.getString("TLptsStatementTreeList.header")), true));
        this.expandToLevel(2);
        this.setCellRenderer(new StatementTreeCellRenderer());
        this.listeners = new LinkedList<>();

        final MouseListener mouseListener = new MouseListener()
        {
            public void mouseClicked(MouseEvent e)
            {
                // The closest row, not an exact hit, is used, so a click beside or below the rows
                // still selects the nearest one.
                final TreePath tp = getClosestPathForLocation(e.getX(), e.getY());

                if (tp == null)
                    return;

                setSelectionPath(tp);

                if (tp.getLastPathComponent() instanceof DefaultMutableTreeNode)
                {
                    final Object value = ((DefaultMutableTreeNode)tp.getLastPathComponent()).getUserObject();

                    // Clicking the header or any other node that is not a statement clears the
                    // stored selection.
                    if (value instanceof TLptsStatement)
                        ((StatementTreeModel)getModel()).setSelectedStatement((TLptsStatement)value);
                    else
                        ((StatementTreeModel)getModel()).setSelectedStatement((TLptsStatement)null);
                }
                else
                    return;
            }

            public void mousePressed(MouseEvent e)
            {
            }

            public void mouseReleased(MouseEvent e)
            {
            }

            public void mouseEntered(MouseEvent e)
            {
            }

            public void mouseExited(MouseEvent e)
            {
            }
        };

        this.addMouseListener(mouseListener);
    }

    /**
     * Does nothing.
     *
     */
    public void actionPerformed(ActionEvent ae)
    {
    }

    /**
     * Returns the statement selected in the tree.
     */
    public TLptsStatement getStatement()
    {
        // The no-argument constructor installs a DefaultTreeModel, so this guard returns null for
        // that tree.
        if (!(this.getModel() instanceof StatementTreeModel))
            return null;

        return ((StatementTreeModel)this.getModel()).getSelectedStatement();
    }

    /**
     * Registers the supplied listener.
     */
    public void addListener(StatementTreeListener e)
    {
        this.listeners.add(e);
    }

    /**
     * Unregisters the supplied listener.
     */
    public void removeListener(StatementTreeListener e)
    {
        this.listeners.remove(e);
    }

    /**
     * Model abstracting the tree.
     *
     */
    private class StatementTreeModel extends DefaultTreeModel
    {
        private TLptsStatement selectedStatement = null;

        /**
         * Constructs a tree model for the current statement.
         */
        private StatementTreeModel(DefaultMutableTreeNode root, boolean asksAllowsChildren)
        {
            super(root, asksAllowsChildren);

            // Build the list of other available statements minus the current one
            for (TLptsStatement other : TLptsFactoryStatement.getStatementList())
                if (!statement.getId().equals(other.getId()))
                    root.add(new DefaultMutableTreeNode(other));
        }

        /**
         * Locates the first statement using the supplied column.
         */
        public TLptsStatement findStatementWithColumn(TLptsDBStatementColumnType column)
        {
            // Without a local statement, every statement is searched and the first hit in factory
            // order wins; with one, only the local statement is checked.
            if (statement == null)
            // Look through all statements and return the first hit
            {
                for (TLptsStatement other : TLptsFactoryStatement.getStatementList())
                    if (usesColumn(other, column))
                        return other;
            }
            else if (usesColumn(statement, column))
            // Return the current statement
                return statement;

            return null;
        }

        /**
         * Determines whether a statement uses the supplied column.
         */
        private boolean usesColumn(TLptsStatement statement, TLptsDBStatementColumnType column)
        {
            // The table loop only requires that some table of the statement is selected. The match
            // itself needs a selected column with the same table id and column id, and the method
            // returns on the first such column.
            for (XLptsDBStatementTableType table : statement.getTableListItem())
                if (table.isSelected())
                    for (XLptsDBStatementColumnType otherColumn : statement.getColumnListItem())
                        if (otherColumn.getTableId().equals(column.getTableId()) && otherColumn.isSelected() && otherColumn.getId().equals(column.getId()))
                            return true;

            return false;
        }

        /**
         * Returns the currently selected statement.
         */
        public TLptsStatement getSelectedStatement()
        {
            return selectedStatement;
        }

        /**
         * Sets the currently selected statement.
         *
         * @param pending the current selection
         */
        public void setSelectedStatement(TLptsStatement pending)
        {
            selectedStatement = pending;
        }
    }

    /**
     * Renders the cells of the tree.
     *
     */
    private class StatementTreeCellRenderer extends DefaultTreeCellRenderer
    {
        private String selectTooltip = bundle.getString("tlptsstatementtree.table.tooltip.select");

        /**
         * Creates the cell renderer.
         */
        public StatementTreeCellRenderer()
        {
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // A new panel and label are built on every call rather than reusing the renderer
            // itself, with a zero border and the tree's background.
            final JPanel wrapper = new JPanel();

            wrapper.setLayout(new BoxLayout(wrapper, BoxLayout.X_AXIS));
            wrapper.setBorder(new EmptyBorder(0, 0, 0, 0));
            wrapper.setEnabled(true);
            wrapper.setBackground(tree.getBackground());

            if (value instanceof DefaultMutableTreeNode)
            {
                final Object datum = ((DefaultMutableTreeNode)value).getUserObject();
                final JLabel component;

                // Statements show their title, while other nodes, such as the header, show their
                // toString().
                if (datum instanceof TLptsStatement)
                    component = new JLabel(((TLptsStatement)datum).getTitle());
                else
                    component = new JLabel(datum.toString());

                component.setForeground(UIManager.getColor("Label.foreground"));
                component.setBackground(tree.getBackground());

                final Font f = component.getFont();

                // Font.BOLD + Font.ITALIC gives the same style value as BOLD | ITALIC, since the
                // two flags are distinct bits.
                if (selected)
                    component.setFont(new Font(f.getFamily(), Font.BOLD + Font.ITALIC, f.getSize()));
                else
                    component.setFont(new Font(f.getFamily(), Font.PLAIN, f.getSize()));

                component.setAlignmentX(JLabel.LEFT_ALIGNMENT);
                component.setToolTipText(selectTooltip);

                // The preferred size is the font height plus 4 by the text width plus 30. With a
                // 12-pixel font and 80-pixel text, this is 110 wide and 16 high.
                final int h = TLptsGuiUtil.getFontHeight(component.getFont()) + 4;
                final int w = TLptsGuiUtil.getFontWidth(component.getFont(), component.getText()) + 30;
                component.setPreferredSize(new Dimension(w, h));
                component.validate();
                component.repaint();

                wrapper.add(component);
            }
            else
            // Other values only size the empty panel by their text
            {
                // This label is only measured and never added, so the panel stays empty and is
                // sized to the text width plus 10.
                final JLabel component = new JLabel(value.toString());

                component.setForeground(UIManager.getColor("Label.foreground"));
                component.setBackground(tree.getBackground());

                final int h = TLptsGuiUtil.getFontHeight(component.getFont()) + 4;
                final int w = TLptsGuiUtil.getFontWidth(component.getFont(), value.toString()) + 10;
                wrapper.setPreferredSize(new Dimension(w, h));
            }

            return wrapper;
        }
    }
}
