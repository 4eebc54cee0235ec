/*
 * Shows the criteria of one database statement criteria object as a Swing table with one row per
 * criteria item. The column layout depends on the criteria type: static, dynamic or join. Each
 * constructor builds the header names from the resource bundle and from the largest per-item list
 * size, then buildCellMap turns every item into text in criteriaCells. The private
 * CriteriaTableModel uses that map only to compute columnWidths, while its getValueAt works out
 * each cell's text again from the criteria object on every call. Cells are drawn by the string
 * renderer, and getColumnWidths exposes the computed widths.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementJoinType;

import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Both constructors must run buildCellMap before setModel, because the model's constructor reads
 * criteriaCells to size its columns.
 */
public class CriteriaTable extends JTable
{
	/**
	 * Maps a row index to a map from column index to cell text. buildCellMap fills it, and its
	 * only reader is the model constructor's width pass.
	 */
	private Map<Integer, Map<Integer, String>> criteriaCells = new LinkedHashMap<Integer, Map<Integer, String>>();
	/**
	 * Written by the CriteriaTableModel constructor, which runs inside setModel, so it is set once
	 * either constructor returns.
	 */
	private int[] columnWidths;

	/**
	 * This is an instance field initializer, so it runs before the constructor bodies and can be
	 * used in their header arrays.
	 */
	private ResourceBundle resourceBundle = ResourceBundle
			.getBundle("bundles.database.dialog");

	/**
	 * Sets up the layout used for static and dynamic criteria, and for join criteria shown with
	 * only left, join and right headers plus criteria columns.
	 */
	public CriteriaTable(XLptsDBStatementCriteriaType scs, Font tableFont)
	{
		String[] dynamicColumnNames =
		{
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.andOr"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.column"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.operation"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.static.parameter") };
		String[] staticColumnNames =
		{
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.andOr"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.column"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.operation") };
		String[] join_columnNames =
		{
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.left"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.join"),
				resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.right") };
		
		// Any type other than DYNAMIC or JOIN falls back to the three static headers.
		String[] defaultColumnNames = staticColumnNames;
		List<String> columnNames = new LinkedList<String>();

		int maxCriteria = 0;

		if (scs.getType() == XLptsDBCriteriaType.DYNAMIC)
		{
			defaultColumnNames = dynamicColumnNames;
		}
		else if (scs.getType() == XLptsDBCriteriaType.JOIN)
		{
			defaultColumnNames = join_columnNames;
		}

		columnNames.addAll(Arrays.asList(defaultColumnNames));

		// The size getters exist only on the TLpts implementation types, so these casts throw
		// ClassCastException if scs or its items are another implementation. There is one table
		// row per criteria item.
		int createRows = ((TLptsDBStatementCriteriaType) scs)
				.getCriteriaListItemSize();

		// Finds the widest item, which decides how many criteria columns follow the fixed headers.
		// An empty item list leaves maxCriteria at 0.
		for (XLptsDBStatementCriteriaItemType sci : scs.getCriteriaListItem())
		{
			if (scs.getType() == XLptsDBCriteriaType.STATIC)
			{
				if ((sci.getStaticStringListItem().isEmpty() == false)
						&& (maxCriteria < ((TLptsDBStatementCriteriaItemType) sci)
								.getStaticStringListItemSize()))
				{
					maxCriteria = ((TLptsDBStatementCriteriaItemType) sci)
							.getStaticStringListItemSize();
				}
			}
			else if (scs.getType() == XLptsDBCriteriaType.JOIN)
			{
				if ((sci.getJoinUsingColumnListItem().isEmpty() == false)
						&& (maxCriteria < ((TLptsDBStatementCriteriaItemType) sci)
								.getJoinUsingColumnListItemSize()))
				{
					maxCriteria = ((TLptsDBStatementCriteriaItemType) sci)
							.getJoinUsingColumnListItemSize();
				}
			}
			else
			{
				// Dynamic items may mix primary columns and static strings, so both counts are
				// added. For example, 2 columns plus 1 string gives 3.
				if ((sci.getPrimaryColumnListItem().isEmpty() == false)
						|| (sci.getStaticStringListItem().isEmpty() == false))
				{
					if (maxCriteria < ((TLptsDBStatementCriteriaItemType) sci)
							.getPrimaryColumnListItemSize()
							+ ((TLptsDBStatementCriteriaItemType) sci)
									.getStaticStringListItemSize())
					{
						maxCriteria = ((TLptsDBStatementCriteriaItemType) sci)
								.getPrimaryColumnListItemSize()
								+ ((TLptsDBStatementCriteriaItemType) sci)
										.getStaticStringListItemSize();
					}
				}
			}
		}
		
		// With 0 or 1, a single unnumbered criteria header is added. With 3, the headers are
		// criteria #1, #2 and #3.
		if (maxCriteria <= 1)
		{
			columnNames.add(resourceBundle
					.getString("TLptsStatementCriteriaDialogTable.columnNames.criteria"));
		}
		else
		{
			for (int i = 1; i <= maxCriteria; i++)
			{
				columnNames.add(resourceBundle
						.getString("TLptsStatementCriteriaDialogTable.columnNames.criteria")
						+ " #" + i);
			}
		}

		buildCellMap(scs);

		// Columns are rebuilt from the model's header names. AUTO_RESIZE_OFF stops JTable from
		// stretching them to fit the viewport.
		setAutoCreateColumnsFromModel(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setModel(new CriteriaTableModel(
				columnNames.toArray(new String[]
				{}), createRows, scs, criteriaCells, tableFont));

		// Renderers are chosen by column class, and the model reports String for every column.
		setDefaultRenderer(Boolean.class, new AndOrRenderer());
		setDefaultRenderer(String.class, new TextAreaRenderer());

	}
	
	/**
	 * Builds the join layout with an on/using header, followed by either one criteria column or
	 * column, operation, column triples sized by the largest join-on list.
	 */
	public CriteriaTable(XLptsDBStatementCriteriaType scs, Font tableFont, boolean dummy)
	{
		String[] dynamicColumnNames =
		{
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.andOr"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.column"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.operation"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.static.parameter") };
		String[] staticColumnNames =
		{
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.andOr"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.column"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.operation") };
		String[] join_columnNames =
		{
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.left"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.join"),
				resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.right") };
		
		String[] defaultColumnNames = staticColumnNames;
		List<String> defaultColumns = new LinkedList<String>();
		List<String> columnNames = new LinkedList<String>();
		List<String> join_by_columnNames = new LinkedList<String>();
		
		boolean isJoinUsing = false;

		int maxCriteria = 0;

		if (scs.getType() == XLptsDBCriteriaType.DYNAMIC)
			defaultColumnNames = dynamicColumnNames;
		else if (scs.getType() == XLptsDBCriteriaType.JOIN)
			defaultColumnNames = join_columnNames;

		defaultColumns.addAll(Arrays.asList(defaultColumnNames));

		int createRows = ((TLptsDBStatementCriteriaType) scs).getCriteriaListItemSize();

		// The first loop sets isJoinUsing if any item is USING, and the second clears it if any
		// item is not. So it ends true only when the list is non-empty and every item is USING.
		for (XLptsDBStatementCriteriaItemType sci : scs.getCriteriaListItem())
		{
			if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING))
				isJoinUsing = true;
		}
		
		for (XLptsDBStatementCriteriaItemType sci : scs.getCriteriaListItem())
		{
			if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING) == false)
				isJoinUsing = false;
			
			// maxCriteria is the largest join-on list in any item and sets how many triples of
			// headers follow.
			if ((sci.getJoinOnListItem().isEmpty() == false)
					&& (maxCriteria < ((TLptsDBStatementCriteriaItemType) sci).getJoinOnListItemSize()))
			{
				maxCriteria = ((TLptsDBStatementCriteriaItemType) sci).getJoinOnListItemSize();
			}
		}
		
		join_by_columnNames.add(resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.onUsing"));
		// When not all items are USING and maxCriteria is 2, the headers are onUsing, criteria #1,
		// operation, criteria #2, criteria #3, operation, criteria #4. With the three defaults
		// that makes 10 columns, which matches an ON row with two join-on entries (4 + 2×3 cells).
		if (isJoinUsing == true)
		{
			join_by_columnNames.add(resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.criteria"));
		}
		else
		{
			int count = 1;
			int num = 1;
			while (count <= maxCriteria)
			{
				
				join_by_columnNames.add(resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.criteria")
						+ " #" + num);
				join_by_columnNames.add(resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.operation"));
				join_by_columnNames.add(resourceBundle.getString("TLptsStatementCriteriaDialogTable.columnNames.criteria")
						+ " #" + (num+1));
				count++;
				num=num+2;
			}
		}
		
		// The fixed left, join and right headers come first, then the on/using header and the
		// criteria headers, matching the cell order built by buildCellMap.
		columnNames.addAll(defaultColumns);
		columnNames.addAll(join_by_columnNames);
		
		buildCellMap(scs);

		setAutoCreateColumnsFromModel(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setModel(new CriteriaTableModel(
				columnNames.toArray(new String[]
				{}), createRows, scs, criteriaCells, tableFont));

		setDefaultRenderer(Boolean.class, new AndOrRenderer());
		setDefaultRenderer(String.class, new TextAreaRenderer());

	}

	/**
	 * Returns, per column, the larger of the header width plus four spaces and the widest cell
	 * plus two spaces, in the table font.
	 */
	public int[] getColumnWidths()
	{
		return columnWidths;
	}

	/**
	 * Turns each item into text cells keyed 0, 1, 2, and so on, in the same column order
	 * getValueAt uses. The result is stored under the item's position.
	 */
	private void buildCellMap(XLptsDBStatementCriteriaType scs)
	{
		int rowCount = 0;
		for (XLptsDBStatementCriteriaItemType sci : scs.getCriteriaListItem())
		{
			int cellCount = 0;
			Map<Integer, String> cells = new LinkedHashMap<Integer, String>();
			// NONE gives 3 cells (left, join type, right), USING gives 5, and ON gives 4 plus 3
			// per join-on entry. An ON or USING item with empty lists gets an empty map.
			if (scs.getType().equals(XLptsDBCriteriaType.JOIN))
			{
				if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.NONE))
				{
					cells.put(cellCount, sci.getJoinLeftTable().getTableName());
					cellCount++;
					cells.put(cellCount, sci.getJoinType().toString());
					cellCount++;
					cells.put(cellCount, sci.getJoinRightTable().getTableName());
				}
				else if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON))
				{
					// ON cells are written only if the first join-on entry has at least one target
					// column.
					if ((sci.getJoinOnListItem() != null)
							&& (((TLptsDBStatementCriteriaItemType) sci).getJoinOnListItemSize() > 0)
							&& (sci.getJoinOnListItem().get(0).getToColumnListItem() != null)
							&& (((TLptsDBStatementJoinType) sci.getJoinOnListItem().get(0)).getToColumnListItemSize() > 0))
					{
						cells.put(cellCount, sci.getJoinLeftTable().getTableName());
						cellCount++;
						cells.put(cellCount, sci.getJoinType().toString());
						cellCount++;
						cells.put(cellCount, sci.getJoinRightTable().getTableName());
						cellCount++;
						cells.put(cellCount, sci.getJoinOnUsingType().toString());
						cellCount++;

						for (XLptsDBStatementJoinType sjt : sci.getJoinOnListItem())
						{
							cells.put(cellCount, sjt.getFromColumn().getTableName() + "." + sjt.getFromColumn().getColumnName());
							cellCount++;

							cells.put(cellCount, sjt.getOperation());
							cellCount++;

							String entry = "";

							for (XLptsDBStatementColumnType sct : sjt.getToColumnListItem())
							{
								entry += sct.getTableName() + "." + sct.getColumnName();

								// For BETWEEN, targets a.x and a.y become "a.x AND a.y"; for IN
								// they become "a.x, a.y". For any other operation the names run
								// together without a separator.
								if (sjt.getOperation().equals("BETWEEN"))
									entry += " AND ";

								if (sjt.getOperation().equals("IN"))
									entry += ", ";
							}

							// Strips the separator added after the last target. At most one of the
							// two suffixes can be present, since the operation picks one.
							if (entry.endsWith(", "))
								entry = entry.substring(0, entry.length() - ", ".length());

							if (entry.endsWith(" AND "))
								entry = entry.substring(0, entry.length() - " AND ".length());

							cells.put(cellCount, entry);
							cellCount++;
						}
					}
				}
				else if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING))
				{
					if ((sci.getJoinUsingColumnListItem() != null)
							&& (((TLptsDBStatementCriteriaItemType) sci).getJoinUsingColumnListItemSize() > 0))
					{
						cells.put(cellCount, sci.getJoinLeftTable().getTableName());
						cellCount++;
						cells.put(cellCount, sci.getJoinType().toString());
						cellCount++;
						cells.put(cellCount, sci.getJoinRightTable().getTableName());
						cellCount++;
						cells.put(cellCount, sci.getJoinOnUsingType().toString());
						cellCount++;
						// USING lists only the column names, comma-separated, for example "id,
						// code".
						String entry = "";
						for (XLptsDBStatementColumnType sct : sci.getJoinUsingColumnListItem())
						{
							entry += sct.getColumnName() + ", ";
						}
						if (entry.endsWith(", "))
							entry = entry.substring(0, entry.length() - ", ".length());

						cells.put(cellCount, entry);
					}
				}
			}
			else
			{
				// The first row has no predecessor, so its connector cell is empty; later rows
				// show And or Or.
				if (rowCount == 0)
				{
					cells.put(cellCount, "");
					cellCount++;
				}
				else
				{
					if (sci.isAndConnector())
					{
						cells.put(cellCount, "And");
						cellCount++;
					}
					else
					{
						cells.put(cellCount, "Or");
						cellCount++;
					}
				}
	
				cells.put(cellCount, sci.getColumnItem().getColumnName());
				cellCount++;
	
				cells.put(cellCount, sci.getOperation());
				cellCount++;
	
				// For non-static types, the cells after the fixed ones follow the primary index
				// list one entry at a time. DYNAMIC first adds the substitute Yes/No cell and
				// moves the start offset to 4.
				if (!scs.getType().equals(XLptsDBCriteriaType.STATIC))
				{
					int offset = 3;
					if (scs.getType().equals(XLptsDBCriteriaType.DYNAMIC))
					{
						offset = 4;
						cells.put(cellCount, scs.isSubstituteDynamicIntoSQLString() ? "Yes" : "No");
						cellCount++;
					}
					// one cell per primary index entry, starting after the fixed columns
					for (; ((TLptsDBStatementCriteriaItemType) sci).getPrimaryIndexListItemSize() > cellCount - offset; cellCount++)
					{
						// Entries of 0 or more take a primary column, chosen by counting the
						// nonzero entries before this one. Negative entries take a static string,
						// chosen by counting the zero entries before it.
						if (sci.getPrimaryIndexListItem().get(cellCount - offset) >= 0)
						{
							if (sci.getPrimaryColumnListItem() != null)
							{
								XLptsDBStatementColumnType pt = null;
								int count = 0;
								for (int j = 0; j < cellCount - offset; j++)
								{
									if (sci.getPrimaryIndexListItem().get(j) != 0)
									{
										count++;
									}
								}
								if (((TLptsDBStatementCriteriaItemType) sci).getPrimaryColumnListItemSize() > count)
								{
									pt = sci.getPrimaryColumnListItem().get(count);
									if (pt != null)
									{
										String tableString = "";
										// For DYNAMIC, the owning statement's title, when the
										// factory finds one, is put before table.column. Other
										// types get an empty cell here.
										if (scs.getType().equals(XLptsDBCriteriaType.DYNAMIC))
										{
											if (TLptsFactoryStatement.getStatement(scs.getStatementId()) != null)
												tableString = TLptsFactoryStatement.getStatement(scs.getStatementId()).getTitle() + ".";
											cells.put(cellCount, tableString + pt.getTableName() + "." + pt.getColumnName());
										}
										else
											cells.put(cellCount, "");
									}
									else
										cells.put(cellCount, "");
								}
								else
								{
									cells.put(cellCount, "");
								}
							}
						}
						else
						{
							int count = 0;
							for (int j = 0; j < cellCount - offset; j++)
							{
								if (sci.getPrimaryIndexListItem().get(j) == 0)
								{
									count++;
								}
							}
							if (((TLptsDBStatementCriteriaItemType) sci).getStaticStringListItemSize() > count)
							{
								if (sci.getStaticStringListItem().get(count) != null)
									cells.put(cellCount, sci.getStaticStringListItem().get(count));
								else
									cells.put(cellCount, "");
							}
							else
								cells.put(cellCount, "");
						}
					}
				}
				else
				{
					// A static row gets exactly one criteria cell, the first static string, or ""
					// when there is none.
					int offset = 3;
					if (sci.getStaticStringListItem() != null)
					{
						if (((TLptsDBStatementCriteriaItemType) sci).getStaticStringListItemSize() > (cellCount - offset))
						{
							if (sci.getStaticStringListItem().get(cellCount - offset) != null)
								cells.put(cellCount, sci.getStaticStringListItem().get(cellCount - offset));
							else
								cells.put(cellCount, "");
						}
						else
							cells.put(cellCount, "");
					}
					else
						cells.put(cellCount, "");
				}
			}

			// Keys run from 0 upward, which the model's width loop relies on when it looks rows up
			// by index.
			criteriaCells.put(rowCount, cells);
			rowCount++;
		}
	}

	/**
	 * Uses the DefaultTableModel superclass only for its header names and row count. Cell values
	 * come from getValueAt reading the criteria object.
	 */
	private class CriteriaTableModel extends DefaultTableModel
	{
		XLptsDBStatementCriteriaType criteria;

		private CriteriaTableModel(Object[] columns, int rows,
				XLptsDBStatementCriteriaType scs,
				Map<Integer, Map<Integer, String>> criteriaCells, Font tableFont)
		{
			// Sets the column and row counts. The superclass storage is never read, because
			// getValueAt is overridden.
			super(columns, rows);
			criteria = scs;
			Map<Integer, String> temp = new LinkedHashMap<Integer, String>();
			// Assigns the enclosing table's columnWidths, so the outer field is set during
			// setModel.
			columnWidths = new int[columns.length];
			for (int i = 0; i < columnWidths.length; i++)
			{
				// Starts each column at its header text width plus the width of four spaces.
				columnWidths[i] = TLptsGuiUtil.getFontWidth(tableFont, columns[i].toString())
						+ TLptsGuiUtil.getFontWidth(tableFont, "    ");
			}
			// Widens a column when a cell's text plus two spaces is wider. Cells beyond the header
			// count are ignored.
			for (int r = 0; r < criteriaCells.size(); r++)
			{
				temp.clear();
				temp = criteriaCells.get(r);
				for (int c = 0; c < temp.size() && c < columnWidths.length; c++)
				{
					String tempString = temp.get(c);
					// An empty cell is measured as one space so it still counts toward a width.
					int width = TLptsGuiUtil.getFontWidth(tableFont, tempString.isEmpty() ? " " : tempString)
							+ TLptsGuiUtil.getFontWidth(tableFont, "  ");
					if (width > columnWidths[c])
						columnWidths[c] = width;
				}
			}
		}

		/**
		 * Returning String for every column makes JTable use the text area renderer throughout.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex)
		{
			return String.class;
		}

		/**
		 * Only column 0 can be edited, and not in row 0, whose connector is always blank.
		 */
		@Override
		public boolean isCellEditable(int row, int column)
		{
			if ((row == 0) && (column == 0))
				return false;
			if (column == 0)
				return true;
			else
				return false;
		}

		/**
		 * Walks the items until it reaches the requested row and derives the text for that column.
		 * Unmatched rows or columns fall through to "".
		 */
		@Override
		public Object getValueAt(int row, int column)
		{
			if (criteria != null)
			{
				int currentRow = 0;
				int offset = 3;
				for (XLptsDBStatementCriteriaItemType sci : criteria
						.getCriteriaListItem())
				{
					if (criteria.getType().equals(XLptsDBCriteriaType.JOIN))
					{
						if (row == currentRow)
						{
							if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON))
							{
								if ((sci.getJoinOnListItem() != null)
										&& (((TLptsDBStatementCriteriaItemType) sci).getJoinOnListItemSize() > 0)
										&& (sci.getJoinOnListItem().get(0).getToColumnListItem() != null)
										&& (((TLptsDBStatementJoinType) sci.getJoinOnListItem().get(0)).getToColumnListItemSize() > 0))
								{
									// Columns 0 and 2 come from the first join-on entry's from and
									// first target tables, not from the item's left and right
									// tables.
									if (column == 0)
										return sci.getJoinOnListItem().get(0).getFromColumn().getTableName();
									else if (column == 1)
										return sci.getJoinType().toString();
									else if (column == 2)
										return sci.getJoinOnListItem().get(0).getToColumnListItem().get(0).getTableName();
									else if (column == 3)
										return sci.getJoinOnUsingType().toString();
									else
									{
										// Each join-on entry spans three columns starting at 4.
										// Column 7 gives entry (7-4)/3 = 1, and 7 % 3 = 1 selects
										// its from column. Columns 8 and 9 give that entry's
										// operation and targets.
										if (((TLptsDBStatementCriteriaItemType) sci).getJoinOnListItemSize() > (column - 4) / 3)
										{
											if (column % 3 == 1)
												return sci.getJoinOnListItem().get((column - 4) / 3).getFromColumn().getTableName() + "."
														+ sci.getJoinOnListItem().get((column - 4) / 3).getFromColumn().getColumnName();
											else if (column % 3 == 2)
												return sci.getJoinOnListItem().get((column - 4) / 3).getOperation();
											else if (column % 3 == 0)
											{
												String entry = "";

												for (XLptsDBStatementColumnType sct : sci.getJoinOnListItem().get((column - 4) / 3).getToColumnListItem())
												{
													entry += sct.getTableName() + "." + sct.getColumnName();

													if (sci.getJoinOnListItem().get((column - 4) / 3).getOperation().equals("BETWEEN"))
														entry += " AND ";

													if (sci.getJoinOnListItem().get((column - 4) / 3).getOperation().equals("IN"))
														entry += ", ";
												}

												if (entry.endsWith(", "))
													entry = entry.substring(0, entry.length() - ", ".length());

												if (entry.endsWith(" AND "))
													entry = entry.substring(0, entry.length() - " AND ".length());

												return entry;
											}
										}
									}
								}
							}
							else if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.NONE))
							{
								// A NONE item fills only the first three columns.
								if (column == 0)
									return sci.getJoinLeftTable().getTableName();
								else if (column == 1)
									return sci.getJoinType().toString();
								else if (column == 2)
									return sci.getJoinRightTable().getTableName();
							}
							else if (sci.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING))
							{
								if ((sci.getJoinUsingColumnListItem() != null)
										&& (((TLptsDBStatementCriteriaItemType) sci).getJoinUsingColumnListItemSize() > 0))
								{
									// The left table is taken from the first USING column.
									if (column == 0)
										return sci.getJoinUsingColumnListItem().get(0).getTableName();
									else if (column == 1)
										return sci.getJoinType().toString();
									else if (column == 2)	// right table is taken from the last USING column
										return sci.getJoinUsingColumnListItem().get(((TLptsDBStatementCriteriaItemType) sci).getJoinUsingColumnListItemSize()-1).getTableName();
									else if (column == 3)
										return sci.getJoinOnUsingType().toString();
									else if (column == 4)
									{
										String entry = "";
										for (XLptsDBStatementColumnType sct : sci.getJoinUsingColumnListItem())
										{
											entry += sct.getColumnName() + ", ";
										}
										if (entry.endsWith(", "))
											entry = entry.substring(0, entry.length() - ", ".length());
										return entry;
									}
								}
							}
						}
					}
					else
					{
						// Row 0 has no connector, so its first cell is always blank.
						if ((row == 0) && (column == 0))
							return "";
						if (row == currentRow)
						{
							if (column == 0)
							{
								if (sci.isAndConnector())
									return "And";
								else
									return "Or";
							}
							else if (column == 1)
								return sci.getColumnItem().getColumnName();
							else if (column == 2)
								return sci.getOperation();
							else if (column >= 3)
							{
								// Uses the same offsets as buildCellMap: 3, or 4 for DYNAMIC,
								// where column 3 holds the Yes/No flag.
								if (!criteria.getType().equals(XLptsDBCriteriaType.STATIC))
								{
									offset = 3;
									if (criteria.getType().equals(XLptsDBCriteriaType.DYNAMIC))
									{
										offset = 4;
										if (column == 3)
											return criteria.isSubstituteDynamicIntoSQLString() ? "Yes" : "No";
									}
									// Index list [1, 0, 2] with offset 4: column 6 reads entry 2,
									// which is nonzero. One nonzero entry comes before it, so
									// primary column 1 is shown. Column 5 reads entry 1, which is
									// 0. No zero entries come before it, so static string 0 is
									// shown.
									if (((TLptsDBStatementCriteriaItemType) sci).getPrimaryIndexListItemSize() > (column - offset))
									{
										if (sci.getPrimaryIndexListItem().get(column - offset) != 0)
										{
											XLptsDBStatementColumnType pt;
											int count = 0;
											for (int j = 0; j < column - offset; j++)
											{
												if (sci.getPrimaryIndexListItem().get(j) != 0)
													count++;
											}
											if ((sci.getPrimaryColumnListItem() != null)
													&& (((TLptsDBStatementCriteriaItemType) sci).getPrimaryColumnListItemSize() > count))
											{
												pt = sci.getPrimaryColumnListItem().get(count);
												if (pt != null)
												{
													String tableString = "";
													if (criteria.getType().equals(XLptsDBCriteriaType.DYNAMIC))
													{
														if (TLptsFactoryStatement.getStatement(criteria.getStatementId()) != null)
															tableString = TLptsFactoryStatement.getStatement(criteria.getStatementId()).getTitle() + ".";
													}
													return tableString + pt.getTableName() + "." + pt.getColumnName();
												}
												else
													return "";
											}
											else
												return "";
										}
										else
										{
											// Zero entries take static strings in order, so the
											// zeros before this entry give the string's index.
											int count = 0;
											for (int j = 0; j < column - offset; j++)
											{
												if (sci.getPrimaryIndexListItem().get(j) == 0)
													count++;
											}
											if ((((TLptsDBStatementCriteriaItemType) sci).getStaticStringListItemSize() > count)
													&& (sci.getStaticStringListItem().get(count) != null))
												return sci.getStaticStringListItem().get(count);
											else
												return "";
										}
									}
									else
										return "";
								}
								else
								{
									// For static rows, column 3 shows static string 0, column 4
									// shows string 1, and so on, or "" when out of range or null.
									if (sci.getStaticStringListItem() != null)
									{
										if ((((TLptsDBStatementCriteriaItemType) sci).getStaticStringListItemSize() > (column - offset))
												&& (sci.getStaticStringListItem().get(column - offset) != null))
											return sci.getStaticStringListItem().get(column - offset);
										else
											return "";
									}
									else
										return "";
								}
							}
						}
					}
					// Advanced only after an item's row has been checked, so each item is matched
					// to the row at its position.
					currentRow++;
				}
			}
			// Returned for a null criteria object, a row past the last item, and any column the
			// branches above do not cover.
			return "";
		}
	}

	/**
	 * Draws a Boolean as a pair of grouped And/Or radio buttons. Any other value returns the panel
	 * unchanged.
	 */
	private class AndOrRenderer extends JPanel implements TableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value instanceof Boolean)
			{
				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
				JRadioButton andButton = new JRadioButton("And");
				JRadioButton orButton = new JRadioButton("Or");
				ButtonGroup radioGroup = new ButtonGroup();
				radioGroup.add(andButton);
				radioGroup.add(orButton);
				// True selects And and false selects Or. The ButtonGroup keeps only one of them
				// selected.
				if (((Boolean) value).booleanValue())
				{
					andButton.setSelected(true);
					orButton.setSelected(false);
				}
				else
				{
					andButton.setSelected(false);
					orButton.setSelected(true);
				}
				add(andButton);
				add(orButton);
			}
			return this;
		}
	}

	/**
	 * Draws string cells as unwrapped text, using the look-and-feel table colours and the table's
	 * font and border.
	 */
	private class TextAreaRenderer extends JTextArea implements TableCellRenderer
	{
		public TextAreaRenderer()
		{
			setLineWrap(false);
			setWrapStyleWord(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Sizes the area to the current width of its column before it is painted.
			setSize(table.getColumnModel().getColumn(column).getWidth(), 100000);
			// Colours are reset on every call because one renderer instance is reused for every
			// cell.
			setForeground(UIManager.getColor("Table.Foreground"));
			setBackground(UIManager.getColor("Table.Background"));
			if (isSelected)
				setBackground(UIManager.getColor("Table.selectionBackground"));

			setBorder(table.getBorder());

			setFont(table.getFont());

			// The leading space keeps the text off the cell's left edge.
			if (value != null)
				setText(" " + value.toString());

			// Columns 0 and 1 get centre alignment and the rest get left alignment.
			setAlignmentX((column < 2) ? CENTER_ALIGNMENT : LEFT_ALIGNMENT);

			return this;
		}
	}
}
