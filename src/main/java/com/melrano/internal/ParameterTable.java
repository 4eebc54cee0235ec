/*
 * Tree table that edits the where clause of each statement column carrying a where item: three
 * columns starting at whereColumn hold the operation, the expression and the AND/OR flag. The
 * constructor installs a text renderer on all three, plus a combo, a popup-opening field and a
 * second combo as their editors. isCellEditable and setValueAt use getWhereColumn to find the
 * row's where item, so rows without one stay read-only there. setValueAt writes the operation and
 * connector into the item, refreshes the expression text, then calls onTabClosed on every
 * ParamChangeListener.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Parameter table of a DELETE statement. After the tree and SQL type columns come, for each column
 * holding a where item, the where-operation, the where-expression and the AND/OR connector. Edits
 * are written to the where item and the listeners are told.
 */
@SuppressWarnings("serial")
public class ParameterTable extends DbStatementTreeTable
{
	/**
	 * This order is the order of the operation combo, and computeColumnWidths measures every entry
	 * so the column fits the longest name.
	 */
	protected static final String[] OPERATIONS = {TLptsFactoryStatement.OPERATION_EQUAL, TLptsFactoryStatement.OPERATION_NOT_EQUAL,
			TLptsFactoryStatement.OPERATION_GREATER_THAN, TLptsFactoryStatement.OPERATION_GREATER_THAN_EQUAL,
			TLptsFactoryStatement.OPERATION_LESS_THAN, TLptsFactoryStatement.OPERATION_LESS_THAN_EQUAL, TLptsFactoryStatement.OPERATION_IN,
			TLptsFactoryStatement.OPERATION_BETWEEN, TLptsFactoryStatement.OPERATION_LIKE, TLptsFactoryStatement.OPERATION_IS_NULL,
			TLptsFactoryStatement.OPERATION_IS_NOT_NULL};
	
	//	Index of the where-operation column; the expression and AND/OR columns follow it.
	protected int whereColumn;
	//..........................................................................
	//..	Constructor
	public ParameterTable(ColumnTreeModel treeModel, TLptsStatement stmt, boolean showTypes, String[] colNames, Font font, TLptsConnection con)
	{
		this(treeModel, stmt, showTypes, colNames, font, con, 2);
	}
	
	protected ParameterTable(ColumnTreeModel treeModel, TLptsStatement stmt, boolean showTypes, String[] colNames, Font font, TLptsConnection con, int whereColumn)
	{
		super(treeModel, stmt, showTypes, colNames, font, con);
		this.whereColumn = whereColumn;
		
		// These replace the set-expression renderer and editor when the where columns start at 2.
		for(int i = whereColumn; i < whereColumn + 3; i++)
			getColumnModel().getColumn(i).setCellRenderer(new WhereCellRenderer());
		// The chosen operation string reaches setValueAt, which stores it as the where item's
		// operation.
		getColumnModel().getColumn(whereColumn).setCellEditor(new DefaultCellEditor(new JComboBox(OPERATIONS)));
		getColumnModel().getColumn(whereColumn + 1).setCellEditor(new WhereExpressionEditor(new JTextField()));
		// The connector is stored as a Boolean but shown as text: the editor is primed with AND or
		// OR through cellText and hands back true only when AND is chosen, so setValueAt can cast
		// the value straight to Boolean.
		getColumnModel().getColumn(whereColumn + 2).setCellEditor(new DefaultCellEditor(new JComboBox(new String[] {cellText(true), cellText(false)}))
		{
			@Override
			public Component getTableCellEditorComponent(JTable tl, Object value, boolean isSelected, int row, int column)
			{
				return super.getTableCellEditorComponent(tl, cellText(value), isSelected, row, column);
			}
			
			@Override
			public Object getCellEditorValue(){ return cellText(true).equals(super.getCellEditorValue()); }
		});
	}
	//..........................................................................
	//..	Overridden
	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Every column from whereColumn on is gated on the row having a where item; with
		// whereColumn 3, columns 0 to 2 still follow the superclass rules.
		if(column >= whereColumn)
			return getWhereColumn(row) != null;
		return super.isCellEditable(row, column);
	}
	
	@Override
	public void setValueAt(Object value, int row, int column)
	{
		// Looked up before the write, so a row without a where item passes straight to the
		// superclass and raises no listener call.
		TLptsDBStatementColumnType col = getWhereColumn(row);
		if(col != null && column == whereColumn)
		{
			((XLptsDBUpInsDelWhereType) col.getUpInsDelParameterItem()).setOperation((String) value);
			// The expression cell is refreshed because its text depends on the operation: with
			// source 1 and other bound 5, BETWEEN shows 1 - 5, and switching to = shows 1.
			super.setValueAt(expressionText((XLptsDBUpInsDelWhereType) col.getUpInsDelParameterItem()), row, whereColumn + 1);
		}
		else if(col != null && column == whereColumn + 2)
			((XLptsDBUpInsDelWhereType) col.getUpInsDelParameterItem()).setAndConnector((Boolean) value);
		
		// Runs for every column, so the shown cell takes the new value; for the expression column
		// the where item itself is written by the popup panels.
		super.setValueAt(value, row, column);
		
		// Listeners hear only of edits to where columns of rows that carry a where item, and only
		// after the value is stored.
		if(col != null && column >= whereColumn)
			for(ParamChangeListener pcl : listeners)
				pcl.onTabClosed();
	}
	
	/**
	 * Widths as updateColumnWidths gives them, widened so the where columns fit the operation names
	 * and the values in the rows.
	 */
	public void computeColumnWidths()
	{
		updateColumnWidths();
		// Four spaces in the table font serve as padding on every measured width.
		int pad = TLptsGuiUtil.getFontWidth(font, "    ");
		for(String op : OPERATIONS)
			columnWidths[whereColumn] = Math.max(columnWidths[whereColumn], TLptsGuiUtil.getFontWidth(font, op) + pad);
		// Each row's cells from whereColumn to the last column are measured as cellText renders
		// them, so a connector flag counts as the width of AND or OR; null cells are skipped.
		for(int i = 0; i < getRowCount(); i++)
			for(int c = whereColumn; c < columnWidths.length; c++)
				if(getValueAt(i, c) != null)
					columnWidths[c] = Math.max(columnWidths[c], TLptsGuiUtil.getFontWidth(font, cellText(getValueAt(i, c))) + pad);
	}
	
	/**
	 * Returns the statement column shown at the row when it holds a where item, otherwise null.
	 */
	protected TLptsDBStatementColumnType getWhereColumn(int row)
	{
		// The row must be a visible tree row; table rows, and column rows without a where item,
		// give null.
		Object o = tree.getPathForRow(row).getLastPathComponent();
		if(o instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) o).getUserObject() instanceof XLptsDBStatementColumnType)
		{
			TLptsDBStatementColumnType col = (TLptsDBStatementColumnType) ((DefaultMutableTreeNode) o).getUserObject();
			if(col.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType)
				return col;
		}
		return null;
	}
	
	/**
	 * The expression as the tree model shows it: a BETWEEN with both bounds set reads "a - b".
	 */
	protected static String expressionText(XLptsDBUpInsDelWhereType where)
	{
		// Both bounds must be non-empty for the joined form; otherwise only the first source
		// string is shown, as for every other operation.
		if(TLptsFactoryStatement.OPERATION_BETWEEN.equals(where.getOperation()) && !where.getSourceString().equals("")
				&& !where.getBetweenOther().getSourceString().equals(""))
			return where.getSourceString() + " - " + where.getBetweenOther().getSourceString();
		return where.getSourceString();
	}
	
	/**
	 * The connector flag reads AND or OR; other values read as their text.
	 */
	protected static String cellText(Object value)
	{
		// Example: true gives AND, false gives OR, and null gives the text null, which is why the
		// renderer maps null to an empty string itself.
		if(value instanceof Boolean)
			return ((Boolean) value) ? "AND" : "OR";
		return String.valueOf(value);
	}
	
	public class WhereCellRenderer extends DefaultTableCellRenderer
	{
		@Override
		protected void setValue(Object value)
		{
			setText(value == null ? "" : cellText(value));
		}
	}
	
	/**
	 * As the set-expression editor, the field only takes the click that opens the source popup:
	 * BetweenEditorPanel for a BETWEEN, UpInsDelSourcePanel otherwise. The panels write the where
	 * item and close the modal popup, and the cell then takes the new expression.
	 */
	public class WhereExpressionEditor extends DefaultCellEditor
	{
		private JTextField textField;
		/**
		 * Set from the row each time editing starts, and read by the click handler to pick the
		 * where item to edit.
		 */
		private TLptsDBStatementColumnType selectedColumn;
		
		public WhereExpressionEditor(final JTextField tf)
		{
			super(tf);
			textField = tf;
			// Disabled so the expression cannot be typed; the disabled text colour is reset to the
			// normal foreground so the text does not look greyed.
			textField.setEnabled(false);
			textField.setDisabledTextColor(UIManager.getColor("TextField.foreground"));
			textField.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if(selectedColumn == null)
						return;
					
					JDialog dialog = new JDialog();
					dialog.setUndecorated(true);
					dialog.setAlwaysOnTop(true);
					// Application-modal, so setVisible below blocks until the panel closes the
					// dialog, and the lines after it read the item as the panel left it.
					dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
					TLptsGuiUtil.closeWindowOnEscape(dialog, false);
					
					TLptsMainDatabase.cursorWait();
					DefaultComboBoxModel cbm = statementTitleModel();
					DefaultComboBoxModel pcbm = storedProcedureModel();
					TLptsMainDatabase.cursorNormal();
					
					XLptsDBUpInsDelWhereType where = (XLptsDBUpInsDelWhereType) selectedColumn.getUpInsDelParameterItem();
					if(TLptsFactoryStatement.OPERATION_BETWEEN.equals(where.getOperation()))
						dialog.getContentPane().add(new BetweenEditorPanel(selectedColumn, cbm, pcbm, dialog, connection));
					else
						dialog.getContentPane().add(new UpInsDelSourcePanel(selectedColumn, cbm, pcbm, dialog, connection));
					dialog.pack();
					dialog.setLocation(e.getXOnScreen() - dialog.getWidth(), e.getYOnScreen());
					dialog.setVisible(true);
					
					textField.setText(expressionText(where));
					// Commits the refreshed text, which reaches setValueAt for the expression
					// column and so notifies the listeners.
					stopCellEditing();
				}
			});
		}
		
		@Override
		public Component getTableCellEditorComponent(JTable tl, Object value, boolean isSelected, int row, int column)
		{
			selectedColumn = getWhereColumn(row);
			return super.getTableCellEditorComponent(tl, value, isSelected, row, column);
		}
		
		/**
		 * Any event, a single click included, starts editing, in place of the double click a
		 * text-field DefaultCellEditor needs by default.
		 */
		@Override
		public boolean isCellEditable(EventObject anEvent){ return true; }
	}
}
