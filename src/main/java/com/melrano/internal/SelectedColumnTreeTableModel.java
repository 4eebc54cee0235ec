/*
 * Builds a two-level tree for a tree table from a statement: each selected table becomes a child
 * of the root, and each selected column whose table id matches becomes a child of that table node.
 * Every node keeps its item as user object and a map from the first two cols keys to the name and
 * the SQL type text, which is empty for tables. The other constructors take an already built root
 * and add nothing.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Tree-table model of a statement: the root gets one child per selected table, and each table node
 * gets one child per selected column of that table.
 */
public class SelectedColumnTreeTableModel extends ColumnTreeTableModel
	{
		/*
		======================================================================
		Constructors
		----------------------------------------------------------------------
		*/
		public SelectedColumnTreeTableModel(DataTreeNode root, TLptsStatement statement, String[] cols)
			{
			super(root, cols);
			// The root must accept children before the table nodes are added below it.
			root.setAllowsChildren(true);
			XLptsDBStatementColumnType colItem;
			XLptsDBStatementTableType tbItem;
			String[] names;
			ItemDescriptor item;
			DataTreeNode node;
			Map data;
			Icon[] icons;
			// One empty icon array is shared by every descriptor.
			icons = new Icon[0];
			/*
			------------------------------------------------------------------
			Populate the table nodes for the treetable
			------------------------------------------------------------------
			*/
			for (Iterator ii = statement.getTableListItem().iterator();ii.hasNext();)
				{
				tbItem = (XLptsDBStatementTableType)ii.next();
				if (!tbItem.isSelected())
					{
					continue;
					}
				// cols needs at least two entries. The first keys the name and the second keys the
				// SQL type string, which is left empty on table rows.
				names = cols;
				// A fresh map per node, so setColumnValue on one node does not change another.
				data = new LinkedHashMap();			
				data.put(names[0],tbItem.getTableName());
				data.put(names[1],"");
				item = new ItemDescriptor(tbItem.getTableName(),icons,names,names);
				node = new DataTreeNode(item,tbItem,data);
				node.setAllowsChildren(true);
				/*
				------------------------------------------------------------------
				Add and display the selected columns of this table
				------------------------------------------------------------------
				*/
				for (Iterator ji = statement.getColumnListItem().iterator();ji.hasNext();)
					{
					// The whole column list is scanned again for each table. A column is shown
					// only if its table id matches this table and it is selected.
					colItem = (XLptsDBStatementColumnType)ji.next();
					// Example: with two selected tables and ten columns the inner loop runs twenty
					// times, adding each matching column under the table it belongs to.
					if (!colItem.getTableId().equals(tbItem.getId()))
						{
						continue;
						}
					if (!colItem.isSelected())
						{
						continue;
						}
					names = cols;
 					data = new LinkedHashMap();
					data.put(names[0],colItem.getColumnName());
					// The type text is derived from the column's substituted SQL type.
					data.put(names[1],TLptsFactoryStatement.getSqlTypeString(colItem.getSqlSubstitutedType()));					
					item = new ItemDescriptor(colItem.getColumnName(),icons,names,names);
					DataTreeNode cNode = new DataTreeNode(item,colItem,data);
					node.add(cNode);
					}
				// A selected table with no selected columns is still added, as a node with no
				// children.
				root.add(node);	
				}
			}
			
		public SelectedColumnTreeTableModel(ColumnTreeNode root, String[] cols)
			{
			super(root,cols);
			}

		public SelectedColumnTreeTableModel(ColumnTreeNode root, String[] cols, boolean[] editable)
			{
			super(root,cols,editable);
			}

		}
