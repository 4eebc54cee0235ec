/*
 * Swing tree node that also yields a value for each column index.
 */
package com.melrano.internal;

import javax.swing.tree.TreeNode;

public interface ColumnTreeNode extends TreeNode {
    public Object getColumnValue(int index);
}
