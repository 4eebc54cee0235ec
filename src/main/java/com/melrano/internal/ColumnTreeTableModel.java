package com.melrano.internal;

/**
 * ColumnTreeTableModel is the tree table model for displaying the column tree.
 * <p>
 * It defines the names of the columns, their order and which of them are editable.
 * Values set through the model are ignored.
 */
public class ColumnTreeTableModel extends AbstractNodeModel {

  protected ColumnTreeNode node;

  protected String[] columnNames;

  protected boolean[] columnEditable;

  /**
   * Construct ColumnTreeTableModel with specified root node and columns specified by array.
   *
   * @param node        Root of column tree to be displayed.
   * @param columnNames Names of the column to be displayed.
   */
  public ColumnTreeTableModel(ColumnTreeNode node, String[] columnNames) {
    // The new array is all false, so only cells the superclass reports as editable can be edited.
    // Its length equals the column count, so the isCellEditable lookups stay in range.
    this(node, columnNames, new boolean[columnNames.length]);
  }

  /**
   * Construct ColumnTreeTableModel with specified root node and columns specified by array.
   *
   * @param node           Root of column tree to be displayed.
   * @param columnNames    Names of the column to be displayed.
   * @param columnEditable Array specifying column read-only/editable status.
   */
  public ColumnTreeTableModel(ColumnTreeNode node,
      String[] columnNames, boolean[] columnEditable) {
    super(node);
    this.node = node;
    this.columnNames = columnNames;
    this.columnEditable = columnEditable;

    // Only a DataTreeNode root receives a back-reference to this model. Other root types never
    // learn about it.
    if (node instanceof DataTreeNode) {
      ((DataTreeNode) node).setTreeTableModel(this);
    }

  }

  // Implementation of TreeModel interface

  @Override
  public Object getChild(Object parent, int index) {
    return ((ColumnTreeNode) parent).getChildAt(index);
  }

  @Override
  public int getChildCount(Object parent) {
    return ((ColumnTreeNode) parent).getChildCount();
  }

  /**
   * The first column holds the tree itself.
   */
  @Override
  public Class getColumnClass(int column) {

    if (column == 0) {
      // StatementColumnTable's TreeColumnEditor finds the tree column by looking for this class.
      return ColumnTreeModel.class;
    }

    return Object.class;

  }

  @Override
  public Object getValueAt(Object node, int column) {
    return ((ColumnTreeNode) node).getColumnValue(column);
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public String getColumnName(int column) {
    return columnNames[column];
  }

  @Override
  public boolean isCellEditable(Object node, int column) {
    // columnEditable must be at least as long as columnNames, or editable checks on the last
    // columns throw ArrayIndexOutOfBoundsException.
    return (super.isCellEditable(node, column) || columnEditable[column]);
  }

  /**
   * Values are not stored by this model.
   */
  @Override
  public void setValueAt(Object aValue, Object node, int column) {
  }


}
