/*
 * Supplies the shared TreeModel behaviour of the tree table models: it holds the root, registers
 * listeners in an EventListenerList, and derives leaf status and child positions from the
 * subclass's getChildCount and getChild. Subclasses provide children and column values. getPathTo
 * builds the root-first path of a TreeNode, which fireNodesChanged passes to listeners.
 */
package com.melrano.internal;

import java.util.LinkedList;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: it keeps the root and the tree model listeners and answers the
 * TreeModel part, while subclasses supply the children and the column values.
 */
public abstract class AbstractNodeModel implements ColumnTreeModel {

  protected Object root;

  protected EventListenerList listenerList = new EventListenerList();

  public AbstractNodeModel(Object root) {
    this.root = root;
  }

  // Implementation of TreeModel interface

  public Object getRoot() {
    return root;
  }

  public boolean isLeaf(Object node) {
    // A node with no children is treated as a leaf, so an empty node shows no expand handle.
    return getChildCount(node) == 0;
  }

  /**
   * Edits made through a tree path are ignored; values change only through the subclass.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  public int getIndexOfChild(Object parent, Object child) {
    // The search is linear with equals, returning -1 for a null argument or a child that is not
    // found.
    if (parent == null || child == null) {
      return -1;
    }
    for (int i = 0; i < getChildCount(parent); i++) {
      if (getChild(parent, i).equals(child)) {
        return i;
      }
    }
    return -1;
  }

  public void addTreeModelListener(TreeModelListener l) {
    listenerList.add(TreeModelListener.class, l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listenerList.remove(TreeModelListener.class, l);
  }

  /**
   * The tree column is editable so that its editor receives the clicks and passes them to the tree.
   */
  public boolean isCellEditable(Object node, int column) {
    return getColumnClass(column) == ColumnTreeModel.class;
  }

  /**
   * Returns the nodes from the root down to the given node.
   */
  public Object[] getPathTo(TreeNode node) {
    LinkedList<Object> path = new LinkedList<Object>();
    // Following parent links and adding at the front puts the root first, so root, a, b results
    // for node b; a node with no parent gives a one-element path.
    for (TreeNode n = node; n != null; n = n.getParent()) {
      path.addFirst(n);
    }
    return path.toArray();
  }

  /**
   * Tells the listeners that the given children of the node at the end of path changed.
   */
  public void fireNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
    TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
    // getListeners returns a new array, so a listener removed during this loop is still notified
    // of this event.
    for (TreeModelListener l : listenerList.getListeners(TreeModelListener.class)) {
      l.treeNodesChanged(e);
    }
  }
}
