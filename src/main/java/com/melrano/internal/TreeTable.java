package com.melrano.internal;

import com.melrano.api.common.view.TLptsExpandTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A table whose tree column is rendered by an expandable tree. The selection of the
 * tree and of the table rows is kept in sync, and the selected leaves can be dragged
 * as a comma separated text of dot joined names.
 */
public class TreeTable extends JTable {
// ------------------------------ FIELDS ------------------------------

  protected TLptsExpandTree tree;

  /**
   * Number of trailing path elements joined into each dragged name; 1 means only the leaf's own
   * name is used.
   */
  protected int pathDepth = 1;
  
  /**
   * Put in front of the whole dragged text as it stands, with no separator added.
   */
  protected String prefix = "";
  /*
   * List of TreePaths objects for this instance
   */
  protected List<TreePath> selectedPaths;

// -------------------------- OTHER METHODS --------------------------

  public TreeTable() {
  }

  /* (non-Javadoc)
 * @see javax.swing.JTable#isCellEditable(int, int)
   */
  public boolean isCellEditable(int rowIndex, int vColIndex) {
    // Every cell reports editable so that clicks reach TreeColumnEditor, which forwards them to
    // the tree and then declines to edit.
    return true;
  }
  
  public void setPrefix(String s) {
	  prefix = s;
  }
  
  public String getPrefix() {
	  return prefix;
  }

  /**
 * @param pathDepth the number of trailing path elements joined into a selected name
   */
  public void setPathDepth(int pathDepth) {
	  this.pathDepth = pathDepth;
  }

  /**
   * The tree has to exist before the table model is set, because the adapter is built on it and
   * the tree column renders through it.
   */
  public TreeTable(ColumnTreeModel model, boolean isSelectionAllowed, boolean isDraggingAllowed) {
	  selectedPaths = new LinkedList<TreePath>();
	  tree = new TreeColumnRenderer(model);

    tree.setBackground(UIManager.getColor("Table.background"));

    super.setModel(new TreeTableModelAdapter(model, tree));
    // The root is expanded at once so that its children appear as table rows.
    tree.expandPath(new TreePath(model.getRoot()));
    //Synchronize the tree and table selection.
    RowSyncSelectionModel rsm = new RowSyncSelectionModel();
    // With selection allowed, the rows take a single selection; otherwise any set of rows and any
    // set of tree paths can be selected.
    if(isSelectionAllowed){
    	rsm.setSelectionMode(0);
    	rsm.getListSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
    else{
    	rsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    	rsm.getListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
    // The tree and the table share one ListSelectionModel: the table takes the one owned by the
    // tree's selection model, so both views always show the same rows.
    tree.setSelectionModel(rsm);
    setSelectionModel(rsm.getListSelectionModel());
    tree.getSelectionModel().addTreeSelectionListener(new TreeLeadListener(selectedPaths));
    
    // The single tree instance draws the tree column for every row; the cast holds because
    // TreeColumnRenderer implements TableCellRenderer.
    setDefaultRenderer(ColumnTreeModel.class, (TableCellRenderer) tree);
    setDefaultEditor(ColumnTreeModel.class, new TreeColumnEditor());
    
    if (isDraggingAllowed) {
	    // plug in dragging of the selected names
	    setTransferHandler(new SelectionTransferHandler());
	    // Without drag enabled, the transfer handler is never asked for a drag.
	    setDragEnabled(true);
    }

    setShowGrid(false);
    //No intercell spacing
    setIntercellSpacing(new Dimension(0, 0));

    //And update the height of the trees row to match that of
    //the table.
    if (tree.getRowHeight() < 1) {
      // A tree row height below 1 means variable row heights, which the table cannot follow;
      // setRowHeight gives both views a fixed 20.
      setRowHeight(20);
    }
  }

  /**
   * Updates the UI.
   */
  public void updateUI() {
    super.updateUI();
    // JTable's constructor calls updateUI before the tree field is assigned, so the tree may still
    // be null here.
    if (tree != null) {
      tree.updateUI();
      //Do this so that the editor is updated for the special
      //UI requirements of the tree.
      setDefaultEditor(ColumnTreeModel.class, new TreeColumnEditor());
    }
    // Colours and font come from the Tree keys so that the cells around the tree column match it.
    LookAndFeel.installColorsAndFont(this, "Tree.background",
                                     "Tree.foreground", "Tree.font");
  }

  /* (non-Javadoc)
 * @see javax.swing.JTable#getEditingRow()
   */
  public int getEditingRow() {
    // While the tree column is being edited this reports no editing row, so the table keeps
    // painting the tree renderer under the editor; getEditingRowIndex gives the real row.
    return (getColumnClass(editingColumn) == ColumnTreeModel.class) ? -1 :
        editingRow;
  }

  /**
   * Returns the row index being edited. This is different then
   * getEditingRow, which will return -1 if the returned column
   * is a tree column.
   * @return int
   */
  protected int getEditingRowIndex() {
    return editingRow;
  }

  /* (non-Javadoc)
 * @see javax.swing.JTable#sizeColumnsToFit(int)
   */
  public void sizeColumnsToFit(int resizingColumn) {
    super.sizeColumnsToFit(resizingColumn);
    // After a resize, an open tree cell editor would keep its old bounds unless it is reset to the
    // new cell rectangle.
    if (getEditingColumn() != -1 && getColumnClass(editingColumn) == ColumnTreeModel.class) {
      //Do this so that the editor is sized to the newly updated tree cell.
      Rectangle cellRect = getCellRect(getEditingRowIndex(), getEditingColumn(), false);
      Component component = getEditorComponent();
      component.setBounds(cellRect);
      component.validate();
    }
  }

  protected class TreeLeadListener implements TreeSelectionListener {
		List<TreePath> paths;

		/**
		 * @param treePaths
		 */
		protected TreeLeadListener(List<TreePath> treePaths) {
			paths = treePaths;
		}

		/**
	     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	     */
	    public void valueChanged(TreeSelectionEvent e) {
	      TreePath leadPath = e.getNewLeadSelectionPath();
	      TreePath path = e.getPath();
	    }
	  }

/**
     * Size the row height of the tree and the table row height to the specified rowHeight.
     * @see javax.swing.JTable#setRowHeight(int)
     */
    public void setRowHeight(int rowHeight) {
      super.setRowHeight(rowHeight);
      // The height comparison stops the back-and-forth with TreeColumnRenderer.setRowHeight, which
      // calls this method in turn.
      if (tree != null && tree.getRowHeight() != rowHeight) {
        tree.setRowHeight(getRowHeight());
      }
    }

  /**
   * Get the tree
   * @return JTree
   */
  public JTree getTree() {
    return tree;
  }

  /* (non-Javadoc)
 * @see javax.swing.JTable#editCellAt(int, int, java.util.EventObject)
   */
  public boolean editCellAt(int row, int col, EventObject e) {
    boolean value = super.editCellAt(row, col, e);
    if (value == true &&
        getColumnClass(col) == ColumnTreeModel.class) {
      // The tree column cell is repainted when editing starts in it.
      repaint(getCellRect(row, col, false));
    }
    return value;
  }

  
	/**
	 * One tree component serves every row: it is laid out as tall as the table, and paint shifts
	 * it so that only the current row shows in the cell.
	 */
	public class TreeColumnRenderer extends TLptsExpandTree
	  implements TableCellRenderer {
	protected int row;
	protected Border focusBorder;
	
	public TreeColumnRenderer(TreeModel model) {
	      super(model);
	    }
	
	    /* (non-Javadoc)
	 * @see javax.swing.JTree#updateUI()
	     */
	    public void updateUI() {
	      super.updateUI();
	      TreeCellRenderer tcr = getCellRenderer();
	      if (tcr instanceof DefaultTreeCellRenderer) {
	        DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer)tcr);
	        dtcr.setTextSelectionColor(UIManager.getColor("Table" +
	            ".selectionForeground"));
	        dtcr.setBackgroundSelectionColor(UIManager.getColor(
	            "Table.selectionBackground"));
	      }
	    }
	
	    /**
	     * Sets the rows height, and prefers it the table row height.
	     */
	    public void setRowHeight(int rowHeight) {
	      // Heights of 0 or less are ignored, so the tree always keeps a fixed row height that
	      // matches the table.
	      if (rowHeight > 0) {
	        super.setRowHeight(rowHeight);
	        if (TreeTable.this != null &&
	            TreeTable.this.getRowHeight() != rowHeight) {
	          TreeTable.this.setRowHeight(getRowHeight());
	        }
	      }
	    }
	
	    /* (non-Javadoc)
	 * @see java.awt.Component#setBounds(int, int, int, int)
	     */
	    public void setBounds(int x, int y, int w, int h) {
	      // The tree always spans the whole table height from y 0, so each tree row sits at the
	      // same y as its table row.
	      super.setBounds(x, 0, w, TreeTable.this.getHeight());
	    }
	
	    /* (non-Javadoc)
	 * @see java.awt.Container#paint(java.awt.Graphics)
	     */
	    public void paint(Graphics g) {
	      // For example, row 3 with a row height of 20 shifts the drawing up 60 pixels so that
	      // tree row 3 lands in the cell; the focus border is then drawn at that same y.
	      g.translate(0, -row * getRowHeight());
	      super.paint(g);
	      if (focusBorder != null) {
	        focusBorder.paintBorder(this, g, 0, row * getRowHeight(), getWidth(),
	                                getRowHeight());
	      }
	    }
	
	    /**
	     * A TableCellRenderer implementation method.
	     * @param table JTable
	     * @param value Object
	     * @param isSelected boolean
	     * @param hasFocus boolean
	     * @param row int
	     * @param column int
	     * @return Component
	     */
	    public Component getTableCellRendererComponent(JTable table,
	        Object value,
	        boolean isSelected, boolean hasFocus, int row, int column) {
	      // The border is cleared on each call so that focus from an earlier cell does not carry
	      // over; the cell being edited never gets one.
	      focusBorder = null;
	      if ( (TreeTable.this.getEditingRowIndex() != row) ||
	          (TreeTable.this.getEditingColumn() != column)) {
	        if (hasFocus) {
	          focusBorder = UIManager.getBorder(
	              "Table.focusCellHighlightBorder");
	        }
	      }
	
	      //Set the selection and foreground colors.
	      Color fg;
	      Color bg;
	
	      if (isSelected) {
	        fg = UIManager.getColor("Table.selectionForeground");
	        bg = UIManager.getColor("Table.selectionBackground");
	      }
	      else {
	        fg = UIManager.getColor("Table.foreground");
	        bg = UIManager.getColor("Table.background");
	      }
	      // paint uses this row to choose the vertical shift.
	      this.row = row;
	      setBackground(bg);
	      setForeground(fg);
	      // The tree's node renderer picks up the table colours so that selected rows look the
	      // same in both columns.
	      TreeCellRenderer tcr = getCellRenderer();
	      if (tcr instanceof DefaultTreeCellRenderer) {
	        DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer)tcr);
	        if (isSelected) {
	          dtcr.setTextSelectionColor(table.getSelectionForeground());
	          dtcr.setBackgroundSelectionColor(table.getSelectionBackground());
	        }
	        else {
	          dtcr.setTextNonSelectionColor(table.getForeground());
	          dtcr.setBackgroundNonSelectionColor(table.getBackground());
	        }
	      }
	      return this;
	    }
	  }

  /*
   * The editor used to interact with tree nodes.
   */
  public class TreeColumnEditor extends DefaultCellEditor {
    public TreeColumnEditor() {
      // The field is indented so that typed text starts after the node's indent and icon, not over
      // them.
      super(new IndentedEditorField());
    }

    /**
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(
        JTable table, Object value, boolean isSelected, int r, int c) {
      Component comp = super.getTableCellEditorComponent(
          table, value, isSelected, r, c);
      JTree t = TreeTable.this.getTree();
      boolean rv = t.isRootVisible();
      int offsetRow = rv ? r : r - 1;
      Rectangle bounds = t.getRowBounds(offsetRow);
      // The offset starts at the node's indent and then adds the icon and gap; for example, indent
      // 40 plus gap 4 plus a 16 pixel icon gives 60.
      int offset = bounds.x;
      TreeCellRenderer tcr = t.getCellRenderer();
      if (tcr instanceof DefaultTreeCellRenderer) {
        Object node = t.getPathForRow(offsetRow).getLastPathComponent();
        Icon icon;
        // The icon choice follows the renderer: leaf, open or closed.
        if (t.getModel().isLeaf(node)) {
          icon = ((DefaultTreeCellRenderer)tcr).getLeafIcon();
        }
        else if (TreeTable.this.tree.isExpanded(offsetRow)) {
          icon = ((DefaultTreeCellRenderer)tcr).getOpenIcon();
        }
        else {
          icon = ((DefaultTreeCellRenderer)tcr).getClosedIcon();
        }
        if (icon != null) {
          offset += ( (DefaultTreeCellRenderer)tcr).getIconTextGap() +
              icon.getIconWidth();
        }
      }
      ( (IndentedEditorField)getComponent()).offset = offset;
      return comp;
    }

    /**
     * Plain mouse clicks are forwarded to the tree and never start editing;
     * only a null event makes the cell editable.
     * @param event EventObject
     * @return boolean
     */
    public boolean isCellEditable(EventObject event) {
      if (event instanceof MouseEvent) {
        MouseEvent me = (MouseEvent)event;
        // Only clicks with no modifiers, or with just the left button (BUTTON1_MASK is 16), are
        // passed on to the tree.
        if ( (me.getModifiers() == 0) || (me.getModifiers() == 16)) {
          //Translate the locaton of the mouse click to the tree,
          //we don't care about the y value, just x.
          int count = TreeTable.this.getColumnCount();
          // The x coordinate is made relative to the tree column; y is kept because the tree is
          // laid out as tall as the table.
          for (int index = count - 1; index >= 0; --index) {
            if (TreeTable.this.getColumnClass(index) ==
                ColumnTreeModel.class) {
              MouseEvent newME = new MouseEvent(TreeTable.this.tree,
                                                me.getID(), me.getWhen(),
                                                me.getModifiers(),
                                                me.getX() -
                                                TreeTable.this.
                                                getCellRect(0, index, true).
                                                x, me.getY(),
                                                me.getClickCount(),
                                                me.isPopupTrigger());
              TreeTable.this.tree.dispatchEvent(newME);
              // Mouse clicks never start editing; they only expand, collapse or select in the
              // tree.
              return false;
            }
          }
          return false;
        }
        else {
          return false;
        }
      }
      else if (event == null) {
        // Only an editCellAt call without an event starts editing; key events end up returning
        // false.
        return true;
      }
      return false;
    }
  }

  public static class IndentedEditorField extends JTextField {
    public int offset;

    public void reshape(int x, int y, int w, int h) {
      // For example, x 0, offset 60 and width 200 place the field at 60 with width 140; an x
      // already past the offset is left as is.
      int offx = Math.max(x, offset);
      super.reshape(offx, y, w - (offx - x), h);
    }
  }

  /**
   *
   * A tree selection model that syncs up the row selection of the
   * JTable by wrapping the TreeSelectionModel.
   * This does NOT handle the case where the data actually changes between
   * the tree and the table.
   */
  public class RowSyncSelectionModel extends DefaultTreeSelectionModel {
    /**
     * Reentrancy guard while the tree and row selections are being synchronized.
     */
    protected boolean updating;

    public RowSyncSelectionModel() {
      // The listener is attached to the list model inherited from DefaultTreeSelectionModel, so
      // row changes update the tree paths.
      getListSelectionModel().addListSelectionListener(createRowListener());
    }

    /**
     * Returns the list selection model. ListSelectionModel listeners can be
     * added directly to the model
     * @return ListSelectionModel
     */
    public ListSelectionModel getListSelectionModel() {
      return listSelectionModel;
    }

    /* (non-Javadoc)
 * @see javax.swing.tree.DefaultTreeSelectionModel#resetRowSelection()
     */
    public void resetRowSelection() {
      // Pushing the tree paths into the row model fires the row listener; the flag stops that from
      // rebuilding the tree selection in the middle of this call.
      if (!updating) {
        updating = true;
        try {
          super.resetRowSelection();
        }
        finally {
          updating = false;
        }
      }
    }

    /*
     * Creates and returns an instance of RowSelectionSync.
     */
    protected ListSelectionListener createRowListener() {
      return new RowSelectionSync();
    }

    /*
     * Updates the selected paths.
     */
    protected void syncSelectionFromRows() {
      if (!updating) {
        updating = true;
        try {
          // Min and max are read before clearSelection. While updating is set, the
          // resetRowSelection override does nothing, so the row selection survives while the paths
          // are rebuilt.
          int min = listSelectionModel.getMinSelectionIndex();
          int max = listSelectionModel.getMaxSelectionIndex();
          clearSelection();
          if (min != -1 && max != -1) {
            for (int row = min; row <= max; row++) {
              if (listSelectionModel.isSelectedIndex(row)) {
                TreePath path = TreeTable.this.tree.getPathForRow(row);
                // Rows with no tree path are skipped rather than added.
                if (path != null) {
                  addSelectionPath(path);
                }
              }
            }
          }
        }
        finally {
          updating = false;
        }
      }
    }

    /**
     * Listens to the row selection and updates the tree
     * selection accordingly.
     */
    class RowSelectionSync implements ListSelectionListener {
      public void valueChanged(ListSelectionEvent e) {
      	syncSelectionFromRows();
      }
    }
  }

  /**
   * For drag and drop of the selected names.
   */
  	private class SelectionTransferHandler extends TransferHandler {

  	/**
  	 * Dropping is always refused; the table only offers its names as a copy source.
  	 */
  	public boolean importData(TransferSupport support) {
  		return false;
  	}

  	public boolean canImport(TransferSupport support) {
  		return false;
  	}

  	public boolean canImport(JComponent c, DataFlavor[] flavors) {
  		return false;
  	}

  	/* Returning a javax.datatransfer.StringSelection containing the
  	 *selections separated by a comma.
  	 */
  	protected java.awt.datatransfer.Transferable createTransferable(JComponent c) {

  		TreeTable table = (TreeTable)c;
  		String s = "";

	    s = getSelectedNames(table.getTree());

  		// The text is the prefix followed by the comma separated names.
  		return new StringSelection(prefix + s);

	}

  public int getSourceActions(JComponent c) {
    return COPY;
  }
}

	/**
	 * Builds the text of the selected leaves; non-leaf nodes and nodes that are not
	 * DefaultMutableTreeNode add no name. For example, path root, db, t1, c1 with pathDepth 2
	 * gives "t1.c1", and a second leaf gives "t1.c1,t2.c2".
	 */
	public String getSelectedNames(JTree sourceTree) {
	   String str = "";
	   TreePath[] selectionPaths = sourceTree.getSelectionPaths();
	   if (selectionPaths == null)
	     return "";
	   for (int i = 0; i < selectionPaths.length; i++) {
	     TreePath path = selectionPaths[i];
	     int before = str.length();
	     if (path != null) {
		     Object node = path.getLastPathComponent();
		     if ((node != null) && (node instanceof DefaultMutableTreeNode)) {
		         if (((DefaultMutableTreeNode)node).isLeaf()) { //we need to fill variable str with a dot joined string
		        	 if (pathDepth <= path.getPathCount()) {
						   int ii = 0;
						   // For a path count of 4 and pathDepth 2, this starts at index 2 and
						   // takes the last two elements.
						   int startIdx = path.getPathCount() - pathDepth;
						   while (ii < pathDepth) {
							   node = path.getPath()[startIdx++];
							   if ((node != null) && (node instanceof DefaultMutableTreeNode))
							     str = str + ((DefaultMutableTreeNode)node).getUserObject().toString() +  ".";							   
							   ii++;
						   }
						   if (str.length() > 0) str = str.substring(0, str.length() - 1);
				   } else {
					   // When pathDepth is larger than the path, the whole path from the root is
					   // joined.
					   int i2 = 0;
					   for (i2 = 0; i2 < path.getPathCount(); i2++) {
						   node = path.getPath()[i2];
						   if ((node != null) && (node instanceof DefaultMutableTreeNode))
							   str = str + ((DefaultMutableTreeNode)node).getUserObject().toString() + ".";
					   }
					   if (str.length() > 0) str = str.substring(0, str.length() - 1);				   
				   }
		         
		         }
		     }
		       
		     // Every name is followed by a comma, and the trailing one is removed after the loop.
		     if (str.length() > before) {
		       str = str + ",";
		     }
	     }
	   }
	   if (str.length() > 0) {
	     str = str.substring(0, str.length() - 1);
	   }

	   return str;
	 }
	
}
