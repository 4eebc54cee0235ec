package com.melrano.api.db.xml.types;

import com.melrano._2009.xml.types.XLptsXmlRowSetSingleRowType;
import com.melrano._2009.xml.types.XLptsXmlRowSetTableType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A row set table whose column name and row lists are synchronised; the getters return copies of the lists.
 */
public class TLptsXmlRowSetTableType extends XLptsXmlRowSetTableType
{
    /**
     * Both lists are replaced by synchronised LinkedLists. Each method below also locks the list
     * itself, which is the wrapper's own monitor, so a caller locking the list can hold off these
     * methods.
     */
    public TLptsXmlRowSetTableType()
    {
        // Make sure that the lists are thread-safe.
        rowListItem = Collections.synchronizedList(new LinkedList<XLptsXmlRowSetSingleRowType>());
        columnNamesListItem = Collections.synchronizedList(new LinkedList<String>());
    }

    /**
     * Creates an empty table with the given name and columns.
     * @param tableName The name of the table.
     * @param columnNames The names of the columns.
     */
    public TLptsXmlRowSetTableType(final String tableName, final List<String> columnNames)
    {
        // Make sure that the lists are thread-safe.
        rowListItem = Collections.synchronizedList(new LinkedList<XLptsXmlRowSetSingleRowType>());
        columnNamesListItem = Collections.synchronizedList(new LinkedList<String>());

        setName(tableName);

        // Columns keep the iteration order of columnNames, and duplicates are kept. A null
        // columnNames throws NullPointerException.
        for (String columns : columnNames)
        {
            addColumnNamesListItem(columns);
        }
    }

    /**
     * Converts an XLptsXmlRowSetTableType to a TLptsXmlRowSetTableType.
     * @param xtable The table in its original form.
     */
    public TLptsXmlRowSetTableType(final XLptsXmlRowSetTableType xtable)
    {
        // this() must run first so that the copies below go into the synchronised lists.
        this();

        // Copy the name, column names and rows into the new synchronised lists.
        setName(xtable.getName());

        for (String columns : xtable.getColumnNamesListItem())
        {
            addColumnNamesListItem(columns);
        }

        // Row objects are added by reference, so this table and xtable share the same row
        // instances.
        for (XLptsXmlRowSetSingleRowType rows : xtable.getRowListItem())
        {
            addRowListItem(rows);
        }
    }

    /**
     * Override the original get method.
     * @return A synchronised copy of the column name list.
     */
    @Override
    public List<String> getColumnNamesListItem()
    {
        // The lock is needed because building the copy iterates the list, and iteration over a
        // synchronised list is not atomic. Changes to the returned list never reach this table.
        synchronized (columnNamesListItem)
        {
            // A copy of the list, so callers cannot modify the internal one.
            return Collections.synchronizedList(new LinkedList<String>(columnNamesListItem));
        }
    }

    /**
     * Adds a column name to the list.
     * @param newColumnName The new name to add to the list.
     */
    public void addColumnNamesListItem(final String newColumnName)
    {
        synchronized (columnNamesListItem)
        {
            columnNamesListItem.add(newColumnName);
        }
    }

    /**
     * Removes a column name from the list.
     * @param oldColumnName The name to remove from the list.
     */
    public void removeColumnNamesListItem(final String oldColumnName)
    {
        synchronized (columnNamesListItem)
        {
            // Removes only the first name equal to oldColumnName. It does nothing if there is
            // none.
            columnNamesListItem.remove(oldColumnName);
        }
    }

    /**
     * Returns the number of column names.
     */
    public int getColumnNamesListItemSize()
    {
        synchronized (columnNamesListItem)
        {
            return columnNamesListItem.size();
        }
    }

    /**
     * Removes all column names.
     */
    public void clearColumnNamesListItem()
    {
        synchronized (columnNamesListItem)
        {
            columnNamesListItem.clear();
        }
    }

    /**
     * Override the original get method.
     * @return A synchronised copy of the row list.
     */
    @Override
    public List<XLptsXmlRowSetSingleRowType> getRowListItem()
    {
        // Locked for the same reason as the column copy. The list is new, but the row objects in
        // it are the table's own.
        synchronized (rowListItem)
        {
            // A copy of the list, so callers cannot modify the internal one.
            return Collections.synchronizedList(new LinkedList<XLptsXmlRowSetSingleRowType>(rowListItem));
        }
    }

    /**
     * Adds a row to the list.
     * @param newRow The new row to add to the list.
     */
    public void addRowListItem(final XLptsXmlRowSetSingleRowType newRow)
    {
        synchronized (rowListItem)
        {
            rowListItem.add(newRow);
        }
    }

    /**
     * Removes a row from the list.
     * @param oldRow The row to remove from the list.
     */
    public void removeRowListItem(final XLptsXmlRowSetSingleRowType oldRow)
    {
        synchronized (rowListItem)
        {
            // Removes only the first row equal to oldRow. It does nothing if there is none.
            rowListItem.remove(oldRow);
        }
    }

    /**
     * Returns the number of rows.
     */
    public int getRowListItemSize()
    {
        synchronized (rowListItem)
        {
            return rowListItem.size();
        }
    }

    /**
     * Removes all rows.
     */
    public void clearRowListItem()
    {
        synchronized (rowListItem)
        {
            rowListItem.clear();
        }
    }
}
