/*
 * Lets a JTable show a tree's rows: each row and column question becomes a question to the column
 * tree model about the node at that tree row. Because the rows depend on what is expanded, the
 * listeners on the tree and on the model turn every expansion and every structural change into a
 * full table refresh, while value changes only repaint rows.
 */
package com.melrano.internal;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over the visible rows of a tree: row r is the node shown at tree row r, and each
 * column is answered by the column tree model for that node.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

  protected ColumnTreeModel model;

  protected JTree tree;

  public TreeTableModelAdapter(ColumnTreeModel model, JTree tree) {
    this.model = model;
    this.tree = tree;

    // Expanding or collapsing a node changes which nodes are rows.
    tree.addTreeExpansionListener(new TreeExpansionListener() {
      public void treeExpanded(TreeExpansionEvent event) {
        fireTableDataChanged();
      }

      public void treeCollapsed(TreeExpansionEvent event) {
        fireTableDataChanged();
      }
    });

    model.addTreeModelListener(new TreeModelListener() {
      // The rows stay the same, so they are repainted without clearing the selection.
      public void treeNodesChanged(TreeModelEvent e) {
        // Every visible row is repainted, not only the changed nodes.
        fireTableRowsUpdated(0, getRowCount() - 1);
      }

      public void treeNodesInserted(TreeModelEvent e) {
        fireTableDataChanged();
      }

      public void treeNodesRemoved(TreeModelEvent e) {
        fireTableDataChanged();
      }

      public void treeStructureChanged(TreeModelEvent e) {
        fireTableDataChanged();
      }
    });
  }

  public int getColumnCount() {
    // Column count and names come only from the model, never from the tree.
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public int getRowCount() {
    return tree.getRowCount();
  }

  protected Object nodeForRow(int row) {
    // The row must be within 0 to getRowCount() - 1, since JTree answers null for any other row.
    return tree.getPathForRow(row).getLastPathComponent();
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(nodeForRow(row), column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(nodeForRow(row), column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, nodeForRow(row), column);
  }
}
