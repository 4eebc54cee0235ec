/*
 * Shows a statement's columns as a tree-table. Column 0 is drawn by a JTree subclass that is also
 * the table cell renderer, column 1 shows an SQL type name and column 2 shows a parameter source
 * string. Clicking a column 2 cell opens a modal, undecorated popup built from the statement
 * titles and the connection's stored procedure names. When the popup closes, the chosen source
 * string is written back into the table, column 2 is resized and every registered
 * ParamChangeListener gets onTabClosed. Mouse events on the table are handed to the tree's own
 * listeners, and updateColumnWidths needs the tree to exist because it reads the tree's preferred
 * width.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Replaces the inherited tree field with a TreeColumnRenderer, so one tree instance both paints
 * column 0 and answers the row-to-path lookups made by the renderers and editors below.
 */
@SuppressWarnings("serial")
public class DbStatementTreeTable extends TreeTable
{
	//	Static
	private static int defaultRowHeight = 16;
	
	//	Instance
	private TLptsStatement statement;
	/**
	 * Minimum pixel width per column, one entry per column name; filled by updateColumnWidths and
	 * used as the lower bound when column 2 is resized after a popup closes.
	 */
	protected int[] columnWidths;
	protected Font font;
	private String[] columnNames;
	protected TLptsConnection connection;
	/**
	 * Each listener is told through onTabClosed, in the order added, whenever a parameter popup
	 * closes.
	 */
	protected List<ParamChangeListener> listeners;
	
	/**
	 * Loaded for every instance; if the bundle cannot be found, ResourceBundle.getBundle throws
	 * MissingResourceException and construction fails.
	 */
	private ResourceBundle resourceBundle = ResourceBundle.getBundle("bundles.database.dialog");
	//..........................................................................
	//..	Constructor
	public DbStatementTreeTable(){}
	/**
	 * Order matters here: font and columnNames must be set before updateColumnWidths reads them,
	 * and the tree must be created before the model adapter, the width calculation and the column
	 * 0 renderer use it.
	 */
	public DbStatementTreeTable(ColumnTreeModel treeModel, TLptsStatement stmt, boolean showTypes, String[] colNames, Font font, TLptsConnection con)
	{
		super(treeModel, true, showTypes);
		listeners = new LinkedList<ParamChangeListener>();
		connection = con;
		this.font = font;
		columnNames = colNames;
		
		statement = stmt;
		
		// The tree is built on the same model as the table, so table rows and tree rows refer to
		// the same nodes.
		tree = new TreeColumnRenderer(treeModel, stmt);
		
		super.setModel(new TreeTableModelAdapter(treeModel, tree));
		
		// Expanding the root first makes its children into rows before widths are measured from
		// the row values.
		tree.expandPath(new TreePath(treeModel.getRoot()));
		setCellSelectionEnabled(true);
		updateColumnWidths();
		// The cast succeeds because TreeColumnRenderer implements TableCellRenderer; the same tree
		// object renders every cell of column 0.
		getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer) tree);
		getColumnModel().getColumn(1).setCellRenderer(new StatementCellRenderer());
		getColumnModel().getColumn(2).setCellRenderer(new StatementCellRenderer());
		// Column 1 gets no custom editor, and isCellEditable returns false for it in any case.
		getColumnModel().getColumn(0).setCellEditor(new TreeColumnEditor());
		getColumnModel().getColumn(2).setCellEditor(new ParameterCellEditor(new JTextField()));

        // When the tree reports no usable row height, the table height comes from the height of
        // the look-and-feel's tree font.
        if(tree.getRowHeight() < 1)
            setRowHeight(TLptsGuiUtil.getFontHeight(UIManager.getFont("Tree.font")));
        
        // Without this forwarder the tree never sees clicks, because it is only painted inside the
        // table and is not a child receiving events.
        addMouseListener(new MouseEventForwarder());
		setEnabled(true);
		refreshLayout();
		addComponentListener(new ComponentRefreshListener());
	}
	//..........................................................................
	//..	Overridden
	@Override
	public boolean isCellEditable(int row, int column)
	{
		// Column 0 is always editable so TreeColumnEditor can receive clicks. Column 2 is editable
		// only when the row's node holds a statement column that reports isSelected; column 1 and
		// any other column return false.
		if(column == 0)
			return true;
		else
		{
			// The last component of the row's tree path is the node shown in this table row.
			Object[] path = tree.getPathForRow(row).getPath();
			Object o = path[path.length - 1];
			if(o instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) o).getUserObject() instanceof XLptsDBStatementColumnType && column == 2)
				return ((TLptsDBStatementColumnType) ((DefaultMutableTreeNode) o).getUserObject()).isSelected();
			else
				return false;
		}
	}
	
	public void addListener(ParamChangeListener pcl){ listeners.add(pcl); }
	public void removeListener(ParamChangeListener pcl){ listeners.remove(pcl); }
	
	/**
	 * Each width is the text width plus the width of four spaces as padding. Example: a header
	 * measuring 30 with padding 20 gives 50, and a type name measuring 60 then raises column 1 to
	 * 80. Needs at least three column names, because indexes 0 to 2 are written directly.
	 */
	public void updateColumnWidths()
	{
		columnWidths = new int[columnNames.length];
		for(int i = 0; i < columnWidths.length; i++)
			columnWidths[i] = TLptsGuiUtil.getFontWidth(font, columnNames[i]) + TLptsGuiUtil.getFontWidth(font, "    ");
			
		// Column 0 is widened to the tree's full preferred width, so every visible node label
		// fits.
		if(columnWidths[0] < (int) tree.getPreferredSize().getWidth())
			columnWidths[0] = (int) tree.getPreferredSize().getWidth();
		
		// Column 1 must fit the widest SQL type name the factory can return, not just the types
		// present in the rows.
		for(String s : TLptsFactoryStatement.getColumnSqlTypeStringList())
			if(columnWidths[1] < TLptsGuiUtil.getFontWidth(font, s) + TLptsGuiUtil.getFontWidth(font, "    "))
				columnWidths[1] = TLptsGuiUtil.getFontWidth(font, s) + TLptsGuiUtil.getFontWidth(font, "    ");

		// Null and empty values are skipped, so if every row is empty, column 2 keeps its header
		// width.
		for(int i = 0; i < getRowCount(); i++)
			if(getValueAt(i, 2) != null && !getValueAt(i, 2).toString().equals(""))
				if(columnWidths[2] < TLptsGuiUtil.getFontWidth(font, getValueAt(i, 2).toString()) + TLptsGuiUtil.getFontWidth(font, "    "))
					columnWidths[2] = TLptsGuiUtil.getFontWidth(font, getValueAt(i, 2).toString()) + TLptsGuiUtil.getFontWidth(font, "    ");
	}
	
	/**
	 * Returns the array itself, so changes made by a caller also change the lower bound used when
	 * column 2 is resized.
	 */
	public int[] getColumnWidths(){ return columnWidths; }
	
	private void refreshLayout()
	{
	}
	
	/**
	 * Builds a new component on each call instead of reusing one, so the cell shows no state left
	 * over from an earlier render.
	 */
	public class StatementCellRenderer extends JComboBox implements TableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable tl, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Sets the background of the whole table, not just this cell, back to the
			// look-and-feel table color on every render.
			tl.setBackground(UIManager.getColor("Table.background"));
			
			if(value == null)
				return new JLabel("");
			
			Object[] path = tree.getPathForRow(row).getPath();
			Object o = path[path.length - 1];
			
			// For column 2 the cell value is ignored; the text comes from the node's statement
			// column and is empty when that column has no parameter item.
			if(column == 2)
			{
				String s = "";
				if(o instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) o).getUserObject() instanceof XLptsDBStatementColumnType)
					if(((TLptsDBStatementColumnType) ((DefaultMutableTreeNode) o).getUserObject()).getUpInsDelParameterItem() != null)
						s = ((TLptsDBStatementColumnType) ((DefaultMutableTreeNode) o).getUserObject()).getUpInsDelParameterItem().getSourceString();
				return new JTextField(s);
			}
			
			// Order of cases: string values are shown as-is, non-integer values are blank, and
			// integers are turned into a type name only in column 1.
			if(value instanceof String)
				return new JLabel((String) value);
			else if(!(value instanceof Integer))
				return new JLabel("");
			
			int typ = (Integer) value;
			if(column == 1)
				return new JLabel(TLptsFactoryStatement.getSqlTypeString(typ));
			return this;
		}
	}
	
	/**
	 * The titles of the statements, offered as value sources
	 */
	protected DefaultComboBoxModel statementTitleModel()
	{
		// One entry per statement in the factory list, in list order; two statements with the same
		// title give two identical entries.
		DefaultComboBoxModel cbm = new DefaultComboBoxModel();
		for(TLptsStatement pds : TLptsFactoryStatement.getStatementList())
			cbm.addElement(pds.getTitle());
		return cbm;
	}
	
	/**
	 * The stored procedure names of the connection, offered as value sources
	 */
	protected DefaultComboBoxModel storedProcedureModel()
	{
		// Each name is cut at its first semicolon, e.g. "calc_total;1" becomes "calc_total", while
		// names without one are kept whole. The connection must be non-null.
		DefaultComboBoxModel pcbm = new DefaultComboBoxModel();
		for(String s : connection.getStoredProcedureNames())
		{
			if(s.contains(";"))
				s = s.substring(0, s.indexOf(";"));
			pcbm.addElement(s);
		}
		return pcbm;
	}
	
	/**
	 * The text field is never typed into: it is disabled, with its disabled text color set to the
	 * normal foreground so it still looks active, and a click opens the source popup instead.
	 * getTableCellEditorComponent records the row, column and statement column that the popup's
	 * close handler later uses.
	 */
	public class ParameterCellEditor extends DefaultCellEditor
	{
		public ParameterCellEditor(final JTextField tf)
		{
			super(tf);
			// isCellEditable is overridden below to return true, so this click count does not
			// decide whether editing starts.
			super.setClickCountToStart(-1);
			textField = tf;
			
			textField.setEnabled(false);
			textField.setDisabledTextColor(UIManager.getColor("TextField.foreground"));
			textField.addMouseListener(new MouseListener()
			{

				@Override
				public void mouseClicked(MouseEvent arg0)
				{
					// Builds a new dialog for each click and shows the wait cursor while the two
					// lists are gathered.
					dialog = new JDialog();
					dialog.setUndecorated(true);
					dialog.setAlwaysOnTop(true);
					dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
					TLptsGuiUtil.closeWindowOnEscape(dialog, false);
					
					TLptsMainDatabase.cursorWait();
					DefaultComboBoxModel cbm = statementTitleModel();
					DefaultComboBoxModel pcbm = storedProcedureModel();
					TLptsMainDatabase.cursorNormal();
					UpInsDelSourcePanel pop = new UpInsDelSourcePanel(selectedColumn, cbm, pcbm, dialog, connection);
					
					dialog.getContentPane().add(pop);
					dialog.pack();
					// Places the popup's right edge at the click point and its top at the click's
					// height.
					dialog.setLocation(arg0.getXOnScreen() - dialog.getWidth(), arg0.getYOnScreen());
					dialog.setVisible(true);
					
					dialog.addWindowListener(new WindowListener()
					{
						@Override
						public void windowOpened(WindowEvent arg0){}
						
						@Override
						public void windowIconified(WindowEvent arg0){}
						
						@Override
						public void windowDeiconified(WindowEvent arg0){}
						
						@Override
						public void windowDeactivated(WindowEvent arg0){}
						
						@Override
						public void windowClosing(WindowEvent arg0){}
						
						@Override
						public void windowClosed(WindowEvent arg0)
						{
							// The popup updates selectedColumn itself; this reads the result back,
							// using an empty string when no parameter item is set, and writes it
							// into the edited cell.
							if(selectedColumn.getUpInsDelParameterItem() != null)
								value = selectedColumn.getUpInsDelParameterItem().getSourceString();
							else
								value = "";
							
							setValueAt(value, editRow, editColumn);
							
							textField.setText((String) value);
							// Column 2 becomes as wide as its widest non-empty value plus padding,
							// but never narrower than the stored column width. Example: widest
							// value 120 plus padding 20 gives 140, and a stored width of 90 leaves
							// 140. The maximum width is pinned to the same value.
							int maxW = 0;
							for(int row = 0; row < getRowCount(); row++)
								if(getValueAt(row, editColumn) != null && !getValueAt(row,editColumn).toString().equals(""))
									if(maxW < TLptsGuiUtil.getFontWidth(font, (String) getValueAt(row,editColumn)) + TLptsGuiUtil.getFontWidth(font, "    "))
										maxW = TLptsGuiUtil.getFontWidth(font, (String) getValueAt(row,editColumn)) + TLptsGuiUtil.getFontWidth(font, "    ");
							
							if(maxW < columnWidths[editColumn])
								maxW = columnWidths[editColumn];
							getColumnModel().getColumn(editColumn).setPreferredWidth(maxW);
							getColumnModel().getColumn(editColumn).setMaxWidth(maxW);
							textField.setSize(textField.getPreferredSize());

							for(Iterator<ParamChangeListener> it = listeners.iterator(); it.hasNext(); )
							{
								ParamChangeListener pcl = it.next();
								pcl.onTabClosed();
							}
						}
						@Override
						public void windowActivated(WindowEvent arg0){}
					});
				}
				@Override
				public void mouseReleased(MouseEvent arg0){}
				
				@Override
				public void mousePressed(MouseEvent arg0){}
				
				@Override
				public void mouseExited(MouseEvent arg0){}
				
				@Override
				public void mouseEntered(MouseEvent arg0){}
			});
		}
		
		/**
		 * Both stay -1 until the first call to getTableCellEditorComponent.
		 */
		private int editRow = -1;
		private int editColumn = -1;
		private JTextField textField;
		/**
		 * Statement column of the row being edited; null when that row's node holds none.
		 */
		private TLptsDBStatementColumnType selectedColumn;
		/**
		 * The value getCellEditorValue returns; it is replaced by each editor request with a
		 * non-null value and by each popup result.
		 */
		private Object value = 1111;
		/**
		 * selectedColumn is cleared first so an earlier row's column is not used. A null value
		 * returns a blank label before this.value is updated, so the previous value is kept. Only
		 * a string value in column 2 gets the shared text field.
		 */
		@Override
		public Component getTableCellEditorComponent(JTable tl, Object value, boolean isSelected, int row, int column)
		{
			editRow = row;
			editColumn = column;
			selectedColumn = null;
			
			if(value == null)
				return new JLabel("");
			
			Object[] path = tree.getPathForRow(row).getPath();
			Object o = path[path.length - 1];
			
			this.value = value;
			
			if(o instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) o).getUserObject() instanceof XLptsDBStatementColumnType)
				selectedColumn = (TLptsDBStatementColumnType) ((DefaultMutableTreeNode) o).getUserObject();
			
			if(value instanceof String)
			{
				if(column == 2)
				{
					textField.setText((String) value);
					return textField;
				}
				else
					return new JLabel("");
			}
			else
				return new JLabel("");
		}
		
		/**
		 * Any event may start editing, whatever its type or modifiers; the table's own
		 * isCellEditable decides which cells actually edit.
		 */
		@Override
		public boolean isCellEditable(EventObject anEvent){return true;}
		@Override
		public Object getCellEditorValue(){ return value; }
		
		private JDialog dialog;
		private JComboBox comboBox;
	}
	
	/**
	 * A single tree serves every row of column 0. It is laid out at the full table height, and
	 * paint shifts the drawing up so that only the requested row falls inside the cell.
	 */
	public class TreeColumnRenderer extends StatementTree implements TableCellRenderer
    {
		/**
		 * Table row from the last render call; paint uses it to choose which part of the tree to
		 * draw.
		 */
		protected int row;
        protected Border border;
		
		public TreeColumnRenderer(ColumnTreeModel model, TLptsStatement stmt) 
		{
			super(model, stmt);
			setModel(model);
		}
		
		/**
		 * Reapplies the table's selection colors after each look-and-feel update, so the tree's
		 * selection matches the rest of the table.
		 */
		@Override
		public void updateUI()
		{
			super.updateUI();
			
			TreeCellRenderer tcr = getCellRenderer();
			
			if(tcr instanceof DefaultTreeCellRenderer)
			{
				DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) tcr;
			
				r.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
                r.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
			}
		}
        
        /**
         * Heights of zero or less are ignored. The table is updated only when its height differs
         * from the tree's, so no call is made once the two match.
         */
        @Override
		public void setRowHeight(int rowHeight)
        {
            if(rowHeight > 0)
            {
                super.setRowHeight(rowHeight);

                if(DbStatementTreeTable.this.getRowHeight() != rowHeight)
                	DbStatementTreeTable.this.setRowHeight(getRowHeight());
            }
        }

        /**
         * The requested y and height are ignored: the tree sits at the top with the table's full
         * height, so all its rows are laid out for paint to select from.
         */
        @Override
		public void setBounds(int x, int y, int w, int h)
        {
            super.setBounds(x,0,w, DbStatementTreeTable.this.getHeight());
        }
		
        /**
         * Example: row 3 with height 16 shifts the drawing up by 48, so tree row 3 lands in the
         * cell's 0 to 16 band. border is reset to null on every render call and is not set
         * anywhere else here.
         */
        @Override
		public void paint(Graphics g)
        {
        	g.translate(0, -row * getRowHeight());
            super.paint(g);
            if(border != null)
                border.paintBorder(this, g, 0, row * getRowHeight(), getWidth(), getRowHeight());
        }
		
        /**
         * Uses the panel background when the tree is disabled, otherwise the table background.
         * Selected and unselected rows get the same colors, so column 0 shows no selection
         * highlight.
         */
        @Override
		public Component getTableCellRendererComponent(JTable tl, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Color backgrnd = (!(isEnabled())) ? UIManager.getColor("Panel.background") : UIManager.getColor("Table.background");
            Color foreground = UIManager.getColor("Table.foreground");
            border = null;
            this.row = row;
            setBackground(backgrnd);
            
            TreeCellRenderer tcr = getCellRenderer();
			
			if(tcr instanceof DefaultTreeCellRenderer)
			{
				DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) tcr;
			
	            if(isSelected)
	            {
	                r.setTextSelectionColor(foreground);
	                r.setBackgroundSelectionColor(backgrnd);
	            }
	            else
	            {
	                r.setTextNonSelectionColor(foreground);
	                r.setBackgroundNonSelectionColor(backgrnd);
	            }
			}
            
            return this;
        }
	}
	
	/**
	 * Offsets the editor text by the node's indentation plus its icon and gap. Example: row x of
	 * 36, a 16-pixel icon and a gap of 4 give an offset of 56.
	 */
	public class TreeColumnEditor extends DefaultCellEditor
    {
        public TreeColumnEditor()
        {
            super(new IndentedEditorField());
        }

        @Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            Component editor = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            
            JTree tree = getTree();
            // When the root is hidden, table row n is looked up as tree row n-1.
            int vrow = (tree.isRootVisible()) ? row : row-1;
            int indentation = tree.getRowBounds(vrow).x;
            
            TreeCellRenderer tcr = tree.getCellRenderer();
            
            if(tcr instanceof DefaultTreeCellRenderer)
            {
                Object node = tree.getPathForRow(vrow).getLastPathComponent();
                Icon icon = null;
                
                // The icon is the leaf icon for leaves, the open icon for expanded nodes, and
                // otherwise the closed icon.
                if(tree.getModel().isLeaf(node))
                    icon = ((DefaultTreeCellRenderer) tcr).getLeafIcon();
                else if(DbStatementTreeTable.this.tree.isExpanded(vrow))
                    icon = ((DefaultTreeCellRenderer) tcr).getOpenIcon();
                else
                    icon = ((DefaultTreeCellRenderer) tcr).getClosedIcon();

                if(icon != null)
                    indentation += ((DefaultTreeCellRenderer) tcr).getIconTextGap() + icon.getIconWidth();
            }

            ((IndentedEditorField) getComponent()).offset = indentation;
            return editor;
        }
        
        /**
         * No mouse event ever starts editing. Events whose getModifiers() returns 0 are moved into
         * tree coordinates by subtracting the x of the first column, from the right, whose class
         * is ColumnTreeModel.class, and are sent to the tree. Non-mouse events start editing only
         * when the event is null.
         */
        @Override
		public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
            	MouseEvent me = (MouseEvent) e;
                if (me.getModifiers() == 0)
                {
                    for (int i = getColumnCount()-1; i>=0; --i)
                        if (DbStatementTreeTable.this.getColumnClass(i)==ColumnTreeModel.class)
                        {
                            MouseEvent newME = new MouseEvent(DbStatementTreeTable.this.tree, me.getID(), me.getWhen(), me.getModifiers(), me.getX()-DbStatementTreeTable.this.getCellRect(0, i, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger());
                            DbStatementTreeTable.this.tree.dispatchEvent(newME);
                            break;
                        }
                    return false;
                }
                else
                    return false;
            }
            
            return e==null;
        }
    }
	
	/**
	 * Calls refreshLayout when the table is resized or shown; moves and hides are ignored.
	 */
	private class ComponentRefreshListener implements ComponentListener
    {
        @Override
		public void componentResized(ComponentEvent e)
        {
            refreshLayout();
        }

        @Override
		public void componentMoved(ComponentEvent e){}

        @Override
		public void componentShown(ComponentEvent e)
        {
            refreshLayout();
        }

        @Override
		public void componentHidden(ComponentEvent e){}
    }
	
	//	Passes the table's mouse events on to the tree's listeners; the translated
	//	event built in each method is not used, the original event is forwarded.
	private class MouseEventForwarder implements MouseListener
    {
        @Override
		public void mouseClicked(MouseEvent e)
		{
			@SuppressWarnings("unused")
			MouseEvent me = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()-tree.getX(), e.getY()-tree.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
			
			// Calls each of the tree's mouse listeners directly with the table-relative event,
			// then repaints the table so column 0 shows any expansion or selection change.
			MouseListener[] mlTree = tree.getMouseListeners();
			for(MouseListener ml : mlTree)
				ml.mouseClicked(e);
            DbStatementTreeTable.this.repaint();
		}

        @Override
		public void mousePressed(MouseEvent e)
		{
            @SuppressWarnings("unused")
			MouseEvent me = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()-tree.getX(), e.getY()-tree.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
            
            tree.getMouseListeners();
            MouseListener[] mlTree = tree.getMouseListeners();
			for(MouseListener ml : mlTree)
				ml.mousePressed(e);
			DbStatementTreeTable.this.repaint();
		}

        @Override
		public void mouseReleased(MouseEvent e)
		{
            @SuppressWarnings("unused")
			MouseEvent me = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()-tree.getX(), e.getY()-tree.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
            
			MouseListener[] mlTree = tree.getMouseListeners();
			for(MouseListener ml : mlTree)
				ml.mouseReleased(e);
            DbStatementTreeTable.this.repaint();
		}

        @Override
		public void mouseEntered(MouseEvent e)
		{
            @SuppressWarnings("unused")
			MouseEvent me = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()-tree.getX(), e.getY()-tree.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
            
			MouseListener[] mlTree = tree.getMouseListeners();
			for(MouseListener ml : mlTree)
				ml.mouseEntered(e);
            DbStatementTreeTable.this.repaint();
		}

        @Override
		public void mouseExited(MouseEvent e)
        {
        	@SuppressWarnings("unused")
			MouseEvent me = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e.getX()-tree.getX(), e.getY()-tree.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
            
			MouseListener[] mlTree = tree.getMouseListeners();
			for(MouseListener ml : mlTree)
				ml.mouseExited(e);
            DbStatementTreeTable.this.repaint();
		}
    }
}
