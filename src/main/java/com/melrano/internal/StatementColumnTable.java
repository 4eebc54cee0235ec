package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Types;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Tree table for displaying and editing the column types of a statement.
 *
 */
public class StatementColumnTable extends TreeTable {

  private static int defaultRowHeight = 16;

  private TLptsStatement statement;

  /**
   * Dummy constructor.
   */
  public StatementColumnTable() {


  }

  /**
   * Construct StatementColumnTable using the column tree model.
   *
   * @param treeModel  ColumnTypemodel of the tree to display.
   * @param statement Statement to be edited.
   */
  public StatementColumnTable(ColumnTreeModel treeModel, TLptsStatement statement) {

    super(treeModel, true, false);
    this.statement = statement;

    // Create tree renderer and set the model.
    tree = new ColumnTreeRenderer(treeModel, statement);
    // The adapter is created after tree is replaced, so table rows follow this renderer's expanded
    // rows.
    super.setModel(new TreeTableModelAdapter(treeModel, tree));


    // Expands the root so its children appear as table rows from the start.
    tree.expandPath(new TreePath(treeModel.getRoot()));

    // Set table properties.
    setCellSelectionEnabled(true);

    // Create renderers and editors for columns.
    getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer) tree);
    // Column 0 is the tree, column 1 the original SQL type and column 2 the substituted SQL type.
    getColumnModel().getColumn(1).setCellRenderer(new SqlTypeRenderer());
    getColumnModel().getColumn(2).setCellRenderer(new SqlTypeRenderer());

    getColumnModel().getColumn(0).setCellEditor(new TreeColumnEditor());
    getColumnModel().getColumn(2).setCellEditor(new SqlTypeEditor(new JComboBox()));

    // Set row height.
    if (tree.getRowHeight() < 1) {
      // A row height below 1 means the tree uses variable heights, so the table falls back to the
      // tree font's height.
      setRowHeight(TLptsGuiUtil.getFontHeight(UIManager.getFont("Tree.font")));
    }

    // Create listeners.
    addMouseListener(new MouseForwarder());

    // Enables the table.
    setEnabled(true);

    // Resize columns and add resize listener.
    resizeColumns();

    // Keeps the 60/20/20 split whenever the table is resized.
    addComponentListener(new ResizeListener());

  }

  /**
   * Return if specified table cell is editable.
   *
   * @param row    Row number.
   * @param column Column number.
   * @return True only for the substituted type column.
   */
  @Override
  public boolean isCellEditable(int row, int column) {
    // Only the substituted type column is editable here, whatever the model's editable flags say.
    if (column == 2) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Listener to be notified about resize events of the enclosing component.
   */
  private class ResizeListener implements ComponentListener {

    /**
     * Resize.
     */
    @Override
    public void componentResized(ComponentEvent componentEvent) {

      resizeColumns();

    }

    /**
     * Move.
     */
    @Override
    public void componentMoved(ComponentEvent componentEvent) {

    }

    /**
     * Show.
     */
    @Override
    public void componentShown(ComponentEvent componentEvent) {
      resizeColumns();
    }

    /**
     * Hide.
     */
    @Override
    public void componentHidden(ComponentEvent componentEvent) {

    }

  }


  /*
   * Renders SQL types in the type columns.
   */


  public class SqlTypeRenderer extends JComboBox implements TableCellRenderer {

    public SqlTypeRenderer() {
      super();

      for (String sqlTypeString : TLptsFactoryStatement.getColumnSqlTypeStringList()) {
        addItem(sqlTypeString);
      }

    }

    /**
     * Return rendered component.
     */
    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object,
        boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {

      // In the type columns, rows whose node is not a DataTreeNode holding a
      // TLptsDBStatementColumnType render blank. Only statement column rows show a type.
      if (columnIndex != 0) {
        TreePath p = tree.getPathForRow(rowIndex);
        if (p == null) {
          return new JLabel("");
        }

        Object n = p.getLastPathComponent();
        if (!(n instanceof DataTreeNode)) {
          return new JLabel("");
        }

        if (!(((DataTreeNode) n).getUserObject() instanceof TLptsDBStatementColumnType)) {
          return new JLabel("");
        }

      }

      if (object == null) {
        return new JLabel("");
      }

      // Set value and return.
      if (object instanceof String) {
        // Strings are shown as-is. Integers are treated as java.sql.Types codes.
        return new JLabel((String) object);
      } else if (!(object instanceof Integer)) {
        return new JLabel("");
      }

      int sqlType = (Integer) object;

      // Column 1 is a plain label. Column 2 returns this combo with the matching item selected, so
      // the substituted type looks like a drop-down. One renderer instance is shared by all rows,
      // so the selection is reset on every call.
      if (columnIndex == 1) {
        return new JLabel(TLptsFactoryStatement.getSqlTypeString(sqlType));
      } else if (columnIndex == 2) {
        setSelectedItem(TLptsFactoryStatement.getSqlTypeString(sqlType));
      }

      return this;
    }

  }


  /*
   * Editor for SQL types.
   */
  public class SqlTypeEditor extends DefaultCellEditor {

    /// Current sql type.
    private int sqlType = Types.OTHER;

    // Flag - if a new type was selected already.
    private boolean typeChosen = false;

    // Type combo.
    private JComboBox typeCombo;

    // Maintained column type.
    private TLptsDBStatementColumnType columnType;

    // Edit row.
    private int editRow = -1;

    // Edit column.
    private int editColumn = -1;

    /**
     * Construct SqlTypeEditor.
     */
    public SqlTypeEditor(JComboBox typeCombo) {
      // The combo holds the same type names as the renderer, so display and selection match by
      // name.
      super(typeCombo);

      this.typeCombo = typeCombo;

      for (String sqlTypeString : TLptsFactoryStatement.getColumnSqlTypeStringList()) {
        typeCombo.addItem(sqlTypeString);
      }

      this.typeCombo.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {

          if (typeCombo.getSelectedIndex() == -1) {

            // Nothing selected.
            return;
          }

          String newType = (String) typeCombo.getSelectedItem();
          // Converts the selected name back to its type code.
          sqlType = TLptsFactoryStatement.getSqlTypeCode(newType);

          if (columnType != null) {
            columnType.setSqlSubstitutedType(sqlType);
          }

          // This is the table's setValueAt, writing the code into the cell recorded by the last
          // getTableCellEditorComponent call.
          setValueAt(sqlType, editRow, editColumn);

        }
      });

    }

    /**
     * Return component for SQL type editing.
     */
    @Override
    public Component getTableCellEditorComponent(JTable jTable,
        Object object, boolean isSelected, int rowIndex, int columnIndex) {

      // Set the flag.
      typeChosen = false;

      // The edit cell, columnType and sqlType are all set before setSelectedItem below. Selecting
      // an item fires the action listener, which writes to that cell and to columnType.
      editRow = rowIndex;
      editColumn = columnIndex;

      // Cleared first so a previously edited row's column type is never updated by this edit.
      columnType = null;

      if (columnIndex != 0) {
        TreePath p = tree.getPathForRow(rowIndex);
        if (p == null) {
          return new JLabel("");
        }

        Object n = p.getLastPathComponent();
        if (!(n instanceof DataTreeNode)) {
          return new JLabel("");
        }

        if (!(((DataTreeNode) n).getUserObject() instanceof TLptsDBStatementColumnType)) {
          return new JLabel("");
        }

      }

      if (object == null) {
        return new JLabel("");
      }

      // Set value and return.
      if (!(object instanceof Integer)) {
        return new JLabel("");
      }

      int s = (Integer) object;
      Object[] path = tree.getPathForRow(rowIndex).getPath();

      Object last = path[path.length - 1];
      if (last instanceof DefaultMutableTreeNode) {
        if (((DefaultMutableTreeNode) last).getUserObject() instanceof XLptsDBStatementColumnType) {
          columnType = (TLptsDBStatementColumnType) ((DefaultMutableTreeNode) last).getUserObject();
        }
      }

      sqlType = s;
      if (columnIndex == 1) {
        return new JLabel(TLptsFactoryStatement.getSqlTypeString(s));
      } else if (columnIndex == 2) {
        String sqlTypeString = TLptsFactoryStatement.getSqlTypeString(s);
        typeCombo.setSelectedItem(sqlTypeString);
        typeChosen = true;

      }

      typeChosen = true;

      return typeCombo;

    }


    /**
     * Return flag indicating if specified cell is editable.
     */
    @Override
    public boolean isCellEditable(EventObject eventObject) {
      return true;
    }

    /**
     * Return current value of this cell.
     */
    @Override
    public Object getCellEditorValue() {
      // The code last loaded into the editor or chosen from the combo.
      return sqlType;
    }

  }



  /**
   * Tree for display the column in column tree view.
   *
   * @see ColumnTreeTableModel
   */
  public class ColumnTreeRenderer extends StatementTree
      implements TableCellRenderer {

    /**
     * Row number
     */
    protected int row;

    /**
     * Border around tree.
     */
    protected Border border;

    /**
     * Construct ColumnTreeRenderer with specified TreeModel object.
     *
     * @param model TreeModel to use to display.
     * @param s Statement to be edited.
     */
    public ColumnTreeRenderer(ColumnTreeModel model, TLptsStatement s) {
      super(model, s);
      setModel(model);

    }

    /**
     * Queue update of the tree UI.
     */
    @Override
    public void updateUI() {
      super.updateUI();

      TreeCellRenderer renderer = getCellRenderer();
      if (renderer instanceof DefaultTreeCellRenderer) {
        DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) renderer;

        r.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
        r.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
      }
    }

    /**
     * Set row height of the tree.
     */
    @Override
    public void setRowHeight(int rowHeight) {

      // Non-positive heights are ignored. The table is updated only when the heights differ, so a
      // call that started from the table does not echo back.
      if (rowHeight > 0) {
        super.setRowHeight(rowHeight);

        if (StatementColumnTable.this.getRowHeight() != rowHeight) {
          StatementColumnTable.this.setRowHeight(getRowHeight());
        }

      }

    }

    /**
     * Override setBounds() to make the tree be as tall as the table.
     */
    @Override
    public void setBounds(int x, int y, int w, int h) {
      // The tree always spans the table's full height from y 0. paint then shifts it to show a
      // single row.
      super.setBounds(x, 0, w, StatementColumnTable.this.getHeight());
    }

    /**
     * Override paint() to move the tree to the appropriate row
     * before drawing.
     */
    @Override
    public void paint(Graphics g) {
      // Shifts the tree up so the wanted row lands in the cell. For example, row 3 with height 16
      // shifts by 48 pixels.
      g.translate(0, -row * getRowHeight());
      super.paint(g);

      if (border != null) {
        border.paintBorder(this, g, 0, row * getRowHeight(), getWidth(), getRowHeight());
      }

    }

    /**
     * Return this component rendered to display the tree.
     *
     * @see TableCellRenderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      Color bg = UIManager.getColor("Table.background");

      border = null;
      if (!isEnabled()) {
        // A disabled tree is drawn with the panel background instead of the table background.
        bg = UIManager.getColor("Panel.background");
      }

      Color fg = UIManager.getColor("Table.foreground");

      this.row = row;
      this.setBackground(bg);

      TreeCellRenderer renderer = getCellRenderer();
      if (renderer instanceof DefaultTreeCellRenderer) {
        DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) renderer;

        // Selected rows get the same colours as unselected ones, so the tree column shows no
        // selection highlight.
        if (isSelected) {
          r.setTextSelectionColor(fg);
          r.setBackgroundSelectionColor(bg);

        } else {
          r.setTextNonSelectionColor(fg);
          r.setBackgroundNonSelectionColor(bg);

        }

      }

      return this;
    }

  }

  /**
   * Cell editor for the tree column. Mouse events are passed on to the tree.
   *
   * @see ColumnTreeModel
   */
  public class TreeColumnEditor extends DefaultCellEditor {

    /**
     * Construct TreeColumnEditor.
     */
    public TreeColumnEditor() {
      super(new IndentedEditorField());

    }

    /**
     * Return TreeColumnEditor component.
     *
     * @param table      Component to be edited.
     * @param value      Value to be edited.
     * @param isSelected Is the cell selected.
     * @param row        Row at which the cell is located.
     * @param column     Column at which the cell is located.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table,
        Object value, boolean isSelected, int row, int column) {

      // Call the superclass.
      Component editor = super.getTableCellEditorComponent(table, value, isSelected, row, column);

      // Find the tree.
      JTree tree = StatementColumnTable.this.getTree();

      // Change tree row to be table row.
      int treeRow;
      // When the root is hidden, tree rows are offset by one from table rows.
      if (tree.isRootVisible()) {
        treeRow = row;
      } else {
        treeRow = row - 1;
      }

      // Calculate indent of the cell.
      Rectangle r = tree.getRowBounds(treeRow);
      // The indent is the row's x plus the icon width and gap, so editor text lines up with the
      // node label. For example, x 20, icon 16 and gap 4 give 40.
      int indent = r.x;

      TreeCellRenderer renderer = tree.getCellRenderer();
      if (renderer instanceof DefaultTreeCellRenderer) {

        // Get icon of the currently renderered component.
        Object treeValue = tree.getPathForRow(treeRow).getLastPathComponent();
        boolean leaf = tree.getModel().isLeaf(treeValue);

        Icon icon;
        if (leaf) {
          icon = ((DefaultTreeCellRenderer) renderer).getLeafIcon();
        } else if (StatementColumnTable.this.tree.isExpanded(treeRow)) {
          icon = ((DefaultTreeCellRenderer) renderer).getOpenIcon();
        } else {
          icon = ((DefaultTreeCellRenderer) renderer).getClosedIcon();
        }

        if (icon != null) {
          indent += ((DefaultTreeCellRenderer) renderer).getIconTextGap() +
              icon.getIconWidth();
        }

      }

      ((IndentedEditorField) getComponent()).offset = indent;

      return editor;
    }

    /**
     * Return TRUE if specified cell is editable.
     *
     * @param anEvent Event that occured, forcing editing.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {

      // Forward unmodified mouse events to the tree, never edit on mouse.
      if (anEvent instanceof MouseEvent) {
        MouseEvent mEvent = (MouseEvent) anEvent;

        // Clicks with modifier keys are not forwarded to the tree.
        if (mEvent.getModifiers() != 0) {
          return false;
        }

        int columnCount = getColumnCount();

        for (int i = columnCount - 1; i >= 0; i--) {

          // The tree column is found by the class reported in getColumnClass, searching right to
          // left. x is made relative to that column. y is kept, because the tree starts at table y
          // 0.
          if (getColumnClass(i) == ColumnTreeModel.class) {
            MouseEvent tempEvent = new MouseEvent(tree,
                mEvent.getID(), mEvent.getWhen(), mEvent.getModifiers(),
                mEvent.getX() - getCellRect(0, i, true).x, mEvent.getY(),
                mEvent.getClickCount(), mEvent.isPopupTrigger());
            tree.dispatchEvent(tempEvent);
            break;
          }

        }

        // Mouse events never start editing in the tree column.
        return false;
      }

      // Editing started without an event is allowed.
      if (anEvent == null) {
        // Only programmatic editing, with a null event, is allowed.
        return true;
      } else {
        return false;
      }

    }

  }

  /**
   * Resize column holding the tree.
   */
  private void resizeColumns() {

    // Column 0 - tree column (60% of table size)
    int c0Size = (int) (getSize().getWidth() * 60L / 100L);

    // Column 1 - SQL Type column (20% of table size)
    int c1Size = (int) (getSize().getWidth() * 20L / 100L);

    // Column 2 - SQL substituted Type column (20% of table size)
    int c2Size = (int) (getSize().getWidth() * 20L / 100L);

    // Set column sizes.
    getColumnModel().getColumn(0).setPreferredWidth(c0Size);
    // Widths are truncated. For example, a width of 333 gives 199, 66 and 66, so a few pixels may
    // be left over for the table to distribute.
    getColumnModel().getColumn(1).setPreferredWidth(c1Size);
    getColumnModel().getColumn(2).setPreferredWidth(c2Size);

  }

  /**
   * Event adapter forwarding mouse events to the tree.
   */
  private class MouseForwarder implements MouseListener {

    /**
     * Forward mouse clicked event.
     */
    @Override
    public void mouseClicked(MouseEvent e) {

      // The tree's listeners receive the table's event unchanged. The tree spans the table height
      // from y 0, so y positions match tree rows. The repaint shows any expansion or selection
      // change in the table.
      MouseListener[] listeners = tree.getMouseListeners();
      for (MouseListener listener : listeners) {
        listener.mouseClicked(e);
      }

      StatementColumnTable.this.repaint();
    }

    /**
     * Forward mouse pressed event.
     */
    @Override
    public void mousePressed(MouseEvent e) {

      MouseListener[] listeners = tree.getMouseListeners();
      for (MouseListener listener : listeners) {
        listener.mousePressed(e);
      }

      StatementColumnTable.this.repaint();
    }

    /**
     * Forward mouse released event.
     */
    @Override
    public void mouseReleased(MouseEvent e) {

      MouseListener[] listeners = tree.getMouseListeners();
      for (MouseListener listener : listeners) {
        listener.mouseReleased(e);
      }

      StatementColumnTable.this.repaint();

    }

    /**
     * Forward mouse entered event.
     */
    @Override
    public void mouseEntered(MouseEvent e) {

      MouseListener[] listeners = tree.getMouseListeners();
      for (MouseListener listener : listeners) {
        listener.mouseEntered(e);
      }

      StatementColumnTable.this.repaint();
    }

    /**
     * Forward mouse exited event.
     */
    @Override
    public void mouseExited(MouseEvent e) {

      MouseListener[] listeners = tree.getMouseListeners();
      for (MouseListener listener : listeners) {
        listener.mouseExited(e);
      }

      StatementColumnTable.this.repaint();

    }

  }

}
