/*
 * Lists the statement columns behind the rows the user has selected in a tree table of tables and
 * columns. getSelectedColumnItems walks the visible rows of the tree inherited from TreeTable from
 * top to bottom, so children of a collapsed table are never returned and table rows are skipped.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree table of the selected tables and columns of a statement, from which the criteria dialog
 * takes the columns the user selects.
 */
public class ColumnTable extends TreeTable {

  public ColumnTable(ColumnTreeModel model, boolean isSelectionAllowed, boolean isDraggingAllowed) {
    super(model, isSelectionAllowed, isDraggingAllowed);
  }

  /**
   * Returns the statement columns of the selected rows, in row order.
   */
  public List<XLptsDBStatementColumnType> getSelectedColumnItems() {
    // A new list is built on each call; with nothing selected it comes back empty, not null.
    List<XLptsDBStatementColumnType> list = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
    for (int row = 0; row < tree.getRowCount(); row++) {
      if (tree.isRowSelected(row)) {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        if (node instanceof DefaultMutableTreeNode
            && ((DefaultMutableTreeNode) node).getUserObject() instanceof XLptsDBStatementColumnType) {
          list.add((XLptsDBStatementColumnType) ((DefaultMutableTreeNode) node).getUserObject());
        }
      }
    }
    return list;
  }
}
