/*
 * Adds named, typed columns to a Swing tree model, so every node offers per-column values,
 * editability and value updates.
 */
package com.melrano.internal;

import javax.swing.tree.TreeModel;

public interface ColumnTreeModel extends TreeModel {
    public int getColumnCount();

    public String getColumnName(int index);

    public Class getColumnClass(int index);

    public Object getValueAt(Object node, int index);

    public boolean isCellEditable(Object node, int index);

    public void setValueAt(Object value, Object node, int column);
}
