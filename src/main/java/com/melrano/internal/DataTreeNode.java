/*
 * Tree node for a tree table that reads and writes column values by looking up the descriptor's
 * key for a column index in its own map. Writes also raise a nodes-changed event through the model
 * held by the root node, so only the root's setTreeTableModel call affects notification.
 */
package com.melrano.internal;

import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node whose column values are held in a map under the descriptor's keys, so a map with
 * fewer entries than columns answers null for the missing ones.
 */
public class DataTreeNode extends DefaultMutableTreeNode implements ColumnTreeNode {

  protected ItemDescriptor descriptor;

  protected Map data;

  protected ColumnTreeTableModel model;

  public DataTreeNode(ItemDescriptor descriptor, Object userObject, Map data) {
    super(userObject);
    this.descriptor = descriptor;
    this.data = data;
  }

  public Object getColumnValue(int index) {
    // The index must lie within the descriptor's key array; a key with no map entry yields null.
    return data.get(descriptor.getKeys()[index]);
  }

  /**
   * Stores the value under the column's key and tells the listeners of the root's model about it.
   */
  public void setColumnValue(int index, Object value) {
    data.put(descriptor.getKeys()[index], value);
    ColumnTreeTableModel model = getRoot() instanceof DataTreeNode ? ((DataTreeNode) getRoot()).model : null;
    if (model != null) {
      TreeNode parent = getParent();
      if (parent == null) {
        model.fireNodesChanged(this, new Object[] {this}, null, null);
      } else {
        model.fireNodesChanged(this, model.getPathTo(parent), new int[] {parent.getIndex(this)}, new Object[] {this});
      }
    }
  }

  public void setTreeTableModel(ColumnTreeTableModel model) {
    this.model = model;
  }
}
