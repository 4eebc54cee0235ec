/*
 * Builds the tree shown for an update, insert or delete statement: the root holds one node per
 * table type, each type node holds table nodes, and each table node holds its column nodes. Every
 * node carries an ordered map from column name to cell value, and the mode sets how many value
 * columns are filled: SET uses three in all, WHERE five and SET_AND_WHERE six. If any table of a
 * listed type is selected, only that first match is built, and its columns get parameter items
 * created, replaced or dropped to fit the mode. Otherwise every type is listed with all its tables
 * and columns, showing names and SQL types only.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelSetType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class UpdateInsertDeleteTableTreeModel extends ColumnTreeTableModel {

    /**
     * columnNames must hold at least as many names as the mode uses (6, 3 or 5), or the puts below
     * index past its end. In the selected-table branch this constructor also changes the parameter
     * items of the statement's columns.
     */
    public UpdateInsertDeleteTableTreeModel(DataTreeNode treeNode,
                                            TLptsStatement statement,
                                            String[] columnNames,
                                            List<String> types,
                                            int mode, boolean reqAllTables) {
        super(treeNode, columnNames);
        treeNode.setAllowsChildren(true);
        // Supplies the localized labels shown in the second column for the type rows and table
        // rows.
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");

        // The first selected table found restricts the tree to that table alone
        for (String type : types) {
            // Types are tried in list order and tables in statement order, so when several tables
            // are selected, only the first one whose type matches case-insensitively is shown.
            for (XLptsDBStatementTableType table : statement.getTableListItem()) {
                if (table.getType().equalsIgnoreCase(type)) {
                    if (table.isSelected()) {
                        // The LinkedHashMap keeps insertion order, so each row lists the name
                        // first, then the label, then the mode's value columns.
                        Map<String, Object> entries = new LinkedHashMap<String, Object>();
                        entries.put(columnNames[0], type);
                        entries.put(columnNames[1], bundle.getString("TLptsUpdateInsertDeleteTableTreeModel.TypeOfTable"));

                        // Type and table rows fill the value columns with null, so every row has
                        // the same keys in the same order for the mode.
                        if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);
                            entries.put(columnNames[5], null);
                        } else if (mode == TableEditorFactory.MODE_SET) {
                            entries.put(columnNames[2], null);
                        } else if (mode == TableEditorFactory.MODE_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);

                        }

                        ItemDescriptor itemDescriptor = new ItemDescriptor(type,
                                new Icon[]{},
                                columnNames,
                                columnNames);
                        DataTreeNode typeNode = new DataTreeNode(itemDescriptor, type, entries);
                        typeNode.setAllowsChildren(true);
                        entries = new LinkedHashMap<String, Object>();
                        entries.put(columnNames[0], table.getTableName());
                        entries.put(columnNames[1], bundle.getString("TLptsUpdateInsertDeleteTableTreeModel.Table"));

                        if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);
                            entries.put(columnNames[5], null);
                        } else if (mode == TableEditorFactory.MODE_SET) {
                            entries.put(columnNames[2], null);
                        } else if (mode == TableEditorFactory.MODE_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);

                        }


                        ItemDescriptor tableItemDescriptor = new ItemDescriptor(table.getTableName(),
                                new Icon[]{},
                                columnNames,
                                columnNames);
                        // The table node keeps the table object itself as its value, and each
                        // column node keeps the column object, rather than copies of their names.
                        DataTreeNode tableNode = new DataTreeNode(tableItemDescriptor, table, entries);
                        tableNode.setAllowsChildren(true);
                        for (XLptsDBStatementColumnType column : statement.getColumnListItem()) {
                            // A column belongs to this table when its table id equals the table's
                            // id.
                            if (column.getTableId().equals(table.getId())) {
                                entries = new LinkedHashMap<String, Object>();
                                entries.put(columnNames[0], column.getColumnName());
                                // The SQL type comes from the parameter item when one exists, and
                                // from the column otherwise.
                                if (column.getUpInsDelParameterItem() == null) {
                                    entries.put(columnNames[1], column.getSqlType());
                                } else {
                                    entries.put(columnNames[1], column.getUpInsDelParameterItem().getSqlType());
                                }

                                // A selected column gets the item kind the mode needs: a SET item
                                // in SET and SET_AND_WHERE, and a WHERE item in WHERE. A missing
                                // or wrong-kind item is replaced by a new one built from the
                                // column, while an item of the right kind is kept with its values.
                                if (column.isSelected()) {
                                    if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                                        if (column.getUpInsDelParameterItem() == null) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(column));
                                        } else if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(column));
                                        }
                                        // In SET_AND_WHERE a selected column fills only the SET
                                        // value column, and its three WHERE columns stay null.
                                        entries.put(columnNames[2], column.getUpInsDelParameterItem().getSourceString());
                                        entries.put(columnNames[3], null);
                                        entries.put(columnNames[4], null);
                                        entries.put(columnNames[5], null);
                                    } else if (mode == TableEditorFactory.MODE_SET) {
                                        if (column.getUpInsDelParameterItem() == null) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(column));
                                        } else if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelSetType(column));
                                        }
                                        entries.put(columnNames[2], column.getUpInsDelParameterItem().getSourceString());
                                    } else if (mode == TableEditorFactory.MODE_WHERE) {
                                        if (column.getUpInsDelParameterItem() == null) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(column));
                                        } else if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelSetType) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(column));
                                        }
                                        // WHERE rows show the operation, the value and the
                                        // AND-connector flag in columns 2 to 4.
                                        entries.put(columnNames[2], ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getOperation());
                                        // For BETWEEN both bounds are shown joined, so sources "1"
                                        // and "10" give "1 - 10"; if either bound is empty, only
                                        // the first source is shown.
                                        if (((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getOperation().equals("BETWEEN")) {
                                            if(!column.getUpInsDelParameterItem().getSourceString().equals("") &&
                                                    !(((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getBetweenOther().getSourceString().equals(""))){
                                                entries.put(columnNames[3], column.
                                                    getUpInsDelParameterItem().getSourceString() +
                                                    " - " + ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getBetweenOther().getSourceString());
                                            } else {
                                                entries.put(columnNames[3], column.getUpInsDelParameterItem().getSourceString());
                                            }
                                        } else {
                                            entries.put(columnNames[3], column.getUpInsDelParameterItem().getSourceString());
                                        }
                                        entries.put(columnNames[4], ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).isAndConnector());
                                    }

                                } else {

                                    // In SET_AND_WHERE an unselected column becomes a WHERE
                                    // condition: the SET column stays null, and the operation,
                                    // value and connector go into columns 3 to 5, one place to the
                                    // right of their WHERE-mode positions.
                                    if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                                        entries.put(columnNames[2], null);
                                        if (column.getUpInsDelParameterItem() == null) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(column));
                                        } else if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelSetType) {
                                            column.setUpInsDelParameterItem(new TLptsDBUpInsDelWhereType(column));
                                        }
                                        entries.put(columnNames[3], ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getOperation());
                                        if (((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getOperation().equals("BETWEEN")) {
                                            if(!column.getUpInsDelParameterItem().getSourceString().equals("") &&
                                                    !(((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getBetweenOther().getSourceString().equals(""))){
                                                entries.put(columnNames[4], column.
                                                    getUpInsDelParameterItem().getSourceString() +
                                                    " - " + ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).getBetweenOther().getSourceString());
                                            } else {
                                                entries.put(columnNames[4], column.getUpInsDelParameterItem().getSourceString());
                                            }
                                        } else {
                                            entries.put(columnNames[4], column.getUpInsDelParameterItem().getSourceString());
                                        }
                                        entries.put(columnNames[5], ((XLptsDBUpInsDelWhereType) column.
                                                getUpInsDelParameterItem()).isAndConnector());
                                    } else if (mode == TableEditorFactory.MODE_SET) {
                                        // In SET mode an unselected column loses a WHERE item but
                                        // keeps a SET item, so its earlier value survives being
                                        // unselected.
                                        if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
                                            column.setUpInsDelParameterItem(null);
                                        }
                                        entries.put(columnNames[2], null);
                                    } else if (mode == TableEditorFactory.MODE_WHERE) {
                                        // In WHERE mode an unselected column loses its parameter
                                        // item, whatever its kind.
                                        column.setUpInsDelParameterItem(null);
                                        entries.put(columnNames[2], null);
                                        entries.put(columnNames[3], null);
                                        entries.put(columnNames[4], null);

                                    }


                                }


                                itemDescriptor = new ItemDescriptor(column.getColumnName(),
                                        new Icon[]{},
                                        columnNames,
                                        columnNames);
                                DataTreeNode columnNode = new DataTreeNode(itemDescriptor, column, entries);
                                columnNode.setAllowsChildren(true);
                                tableNode.add(columnNode);
                            }
                        }

                        // At this point the tree holds exactly one type node with one table under
                        // it, and the return skips the full listing below.
                        typeNode.add(tableNode);
                        treeNode.add(typeNode);
                        return;
                    }
                }
            }
        }

        // Reached only when no table of any listed type is selected. Each type gets a node in list
        // order, even when none of its tables pass the checks below.
        for (String type : types) {
            Map<String, Object> entries = new LinkedHashMap<String, Object>();
            entries.put(columnNames[0], type);
            entries.put(columnNames[1], bundle.getString("TLptsUpdateInsertDeleteTableTreeModel.TypeOfTable"));

            if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                entries.put(columnNames[2], null);
                entries.put(columnNames[3], null);
                entries.put(columnNames[4], null);
                entries.put(columnNames[5], null);
            } else if (mode == TableEditorFactory.MODE_SET) {
                entries.put(columnNames[2], null);
            } else if (mode == TableEditorFactory.MODE_WHERE) {
                entries.put(columnNames[2], null);
                entries.put(columnNames[3], null);
                entries.put(columnNames[4], null);

            }

            ItemDescriptor itemDescriptor = new ItemDescriptor(type,
                    new Icon[]{},
                    columnNames,
                    columnNames);
            DataTreeNode typeNode = new DataTreeNode(itemDescriptor, type, entries);
            typeNode.setAllowsChildren(true);

            for (XLptsDBStatementTableType table : statement.getTableListItem()) {
                // when the flag is set, tables with '$', '_' or '#' in their name are left out
                if ((!reqAllTables) || (!table.getTableName().contains("$") && !table.getTableName().contains("_") && !table.getTableName().contains("#"))){
                    // Types are matched case-sensitively here, unlike the case-insensitive search
                    // for a selected table above.
                    if (table.getType().equals(type)) {
                        entries = new LinkedHashMap<String, Object>();
                        entries.put(columnNames[0], table.getTableName());
                        entries.put(columnNames[1], bundle.getString("TLptsUpdateInsertDeleteTableTreeModel.Table"));
                        if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);
                            entries.put(columnNames[5], null);
                        } else if (mode == TableEditorFactory.MODE_SET) {
                            entries.put(columnNames[2], null);
                        } else if (mode == TableEditorFactory.MODE_WHERE) {
                            entries.put(columnNames[2], null);
                            entries.put(columnNames[3], null);
                            entries.put(columnNames[4], null);

                        }
                        ItemDescriptor tableItemDescriptor = new ItemDescriptor(table.getTableName(),
                                new Icon[]{},
                                columnNames,
                                columnNames);
                        DataTreeNode tableNode = new DataTreeNode(tableItemDescriptor, table, entries);
                        tableNode.setAllowsChildren(true);
                        for (XLptsDBStatementColumnType column : statement.getColumnListItem()) {
                            if (column.getTableId().equals(table.getId())) {
                                entries = new LinkedHashMap<String, Object>();
                                entries.put(columnNames[0], column.getColumnName());
                                // Listing rows take the SQL type from the column itself, leave
                                // every value column null, and leave the columns' parameter items
                                // untouched.
                                entries.put(columnNames[1], column.getSqlType());
                                if (mode == TableEditorFactory.MODE_SET_AND_WHERE) {
                                    entries.put(columnNames[2], null);
                                    entries.put(columnNames[3], null);
                                    entries.put(columnNames[4], null);
                                    entries.put(columnNames[5], null);
                                } else if (mode == TableEditorFactory.MODE_SET) {
                                    entries.put(columnNames[2], null);
                                } else if (mode == TableEditorFactory.MODE_WHERE) {
                                    entries.put(columnNames[2], null);
                                    entries.put(columnNames[3], null);
                                    entries.put(columnNames[4], null);

                                }

                                itemDescriptor = new ItemDescriptor(column.getColumnName(),
                                        new Icon[]{},
                                        columnNames,
                                        columnNames);
                                DataTreeNode columnNode = new DataTreeNode(itemDescriptor, column, entries);
                                columnNode.setAllowsChildren(true);
                                tableNode.add(columnNode);
                            }
                        }
                        typeNode.add(tableNode);
                    }
                }
            }
            // Added after its tables, so a type with no passing tables shows as an empty node.
            treeNode.add(typeNode);
        }
    }

    /**
     * Wraps a node tree that is already built, with no building from a statement.
     */
    public UpdateInsertDeleteTableTreeModel(ColumnTreeNode treeNode, String[] columnNames) {
        super(treeNode, columnNames);
    }

    public UpdateInsertDeleteTableTreeModel(ColumnTreeNode treeNode, String[] columnNames, boolean[] editable) {
        super(treeNode, columnNames, editable);
    }


    @Override
    public void setValueAt(Object aValue, Object node, int column) {
        if (aValue == null || node == null) {
            return;
        }

        if (node instanceof DataTreeNode) {
            ((DataTreeNode) node).setColumnValue(column, aValue);
        }
    }


}
