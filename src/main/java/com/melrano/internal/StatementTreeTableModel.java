/*
 * Builds a three-level tree from a statement's metadata: one category node per requested table
 * type, the statement's tables of that type beneath it, and each table's columns beneath the
 * table. Each node is a DataTreeNode whose row map holds values under the first three column
 * names: a name, a kind label or SQL type, and either nothing or the substituted type. The other
 * constructors wrap an existing root, and setValueAt writes edits straight into a DataTreeNode's
 * column values.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.db.control.TLptsStatement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

/**
 * Class for model backing a hierarchical mapping of a database statement object.
 *
 */
public class StatementTreeTableModel extends ColumnTreeTableModel
{
    /**
     * Constructs a tree table model of the table types, tables and columns of a statement.
     *
     * @param root the root node to work from
     * @param statement the statement from which the model is generated
     * @param columnNames the explicit column names to show for the tree
     * @param columnTypes the table types to list
     * @param hidePlatformObjects whether tables with '$', '_' or '#' in their names are left out
     */
    public StatementTreeTableModel(DataTreeNode root, TLptsStatement statement, String[] columnNames, List<String> columnTypes, boolean hidePlatformObjects)
    {
        // columnNames needs at least three entries, since indices 0 to 2 are used in every row
        // map.
        super(root, columnNames);

        // Populate the tree from the supplied metadata, in order
        root.setAllowsChildren(true);

        // Null and empty types are skipped. A type with no matching tables still gets an empty
        // category node, and a type listed twice gets two.
        for (String referenceType : columnTypes)
            if (referenceType != null && !referenceType.isEmpty())
            {
                final Map columnMap = new LinkedHashMap<Object, Object>();

                // LinkedHashMap keeps the column names in insertion order, and a category's third
                // column is null.
                columnMap.put(columnNames[0], referenceType);
                columnMap.put(columnNames[1], "Type of Table");
                columnMap.put(columnNames[2], null);

                final ItemDescriptor categoryDescriptor = new ItemDescriptor(referenceType, new Icon[0], columnNames, columnNames);
                final DataTreeNode categoryChild = new DataTreeNode(categoryDescriptor, referenceType, columnMap);

                categoryChild.setAllowsChildren(true);

                // Table types match case-insensitively, so a requested "table" includes tables of
                // type "TABLE". With hidePlatformObjects, any name containing $, _ or # is left
                // out, so both SYS$X and ORDER_ITEMS are hidden.
                for (XLptsDBStatementTableType table : statement.getTableListItem())
                    if (table.getType().equalsIgnoreCase(referenceType))
                        if (!hidePlatformObjects || (!table.getTableName().contains("$") && !table.getTableName().contains("_") && !table.getTableName().contains("#")))
                        {
                            final Map tableMap = new LinkedHashMap<Object, Object>();

                            tableMap.put(columnNames[0], table.getTableName());
                            tableMap.put(columnNames[1], "Table");
                            tableMap.put(columnNames[2], null);

                            final ItemDescriptor tableDescriptor = new ItemDescriptor(table.getTableName(), new Icon[0], columnNames, columnNames);
                            // The table object itself is this node's user object, and each column
                            // node below holds its column object, while category nodes hold only
                            // the type string.
                            final DataTreeNode tableChild = new DataTreeNode(tableDescriptor, table, tableMap);

                            tableChild.setAllowsChildren(true);

                            // Columns are looked up by table name and added in the order the
                            // statement returns them.
                            for (XLptsDBStatementColumnType field : statement.getColumnItemsForTable(table.getTableName()))
                            {
                                final Map fieldMap = new LinkedHashMap<Object, Object>();

                                fieldMap.put(columnNames[0], field.getColumnName());
                                fieldMap.put(columnNames[1], field.getSqlType());
                                fieldMap.put(columnNames[2], field.getSqlSubstitutedType());

                                final ItemDescriptor columnDescriptor = new ItemDescriptor(field.getColumnName(), new Icon[0], columnNames, columnNames);
                                final DataTreeNode columnChild = new DataTreeNode(columnDescriptor, field, fieldMap);

                                columnChild.setAllowsChildren(true);
                                tableChild.add(columnChild);
                            }

                            categoryChild.add(tableChild);
                        }

                root.add(categoryChild);
            }
    }

    /**
     * Constructs a model for the supplied root node.
     *
     * @param root the root node to work from
     * @param columnNames the explicit column names to show for the tree
     */
    public StatementTreeTableModel(ColumnTreeNode root, String[] columnNames)
    {
        super(root, columnNames);
    }

    /**
     * Constructs a model for the supplied root node.
     *
     * @param root the root node to work from
     * @param columnNames the explicit column names to show for the tree
     * @param columnsEditable flags to set cell editability for columns
     */
    public StatementTreeTableModel(ColumnTreeNode root, String[] columnNames, boolean[] columnsEditable)
    {
        super(root, columnNames, columnsEditable);
    }

    /**
     * Sets the value of a column of a data node; other objects and <code>null</code> values are ignored.
     *
     * @param value the new value
     * @param object the row or column object
     * @param index the column index to edit
     */
    @Override
    public void setValueAt(Object value, Object object, int index)
    {
        // A null value leaves the cell unchanged, so a cleared cell keeps its old value, and rows
        // that are not DataTreeNodes are not edited.
        if (value == null || object == null)
            // Nothing to set
            ;
        else if (object instanceof DataTreeNode)
            ((DataTreeNode)object).setColumnValue(index, value);
    }
}
