/*
 * Shows an editable Swing tree for building a CREATE TABLE definition. A root holds one table; the
 * table holds a temporary flag, its columns, its table constraints and a commit option; each
 * column holds its SQL type, sizes, constraints, collation and default. The inner model maps these
 * node objects to child indexes. One method, createNodePanel, builds a row of labels, fields,
 * combo boxes and buttons for any node, and both the renderer and the editor use it. Controls
 * write straight into the node objects and then call notifyEditListeners, and changes to the
 * tree's shape also call reloadModelAndRepaint. The editor keeps state for each edit (the node
 * being edited, its text fields and the values to restore on Escape), and isCellEditable sets that
 * state before the editing component is built.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintOnDeleteUpdateType;
import com.melrano._2009.xml.types.XLptsDBCreateColumnConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBCreateStatementTableGlobalLocalType;
import com.melrano._2009.xml.types.XLptsDBCreateTableCommitType;
import com.melrano._2009.xml.types.XLptsDBCreateTableConstraintParameterType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBCreateColumnConstraintType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnCollateType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnDefaultType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnSizeType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnSqlType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementRootType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableCommitType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableGlobalLocal;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableTemporaryType;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementTableType;
import com.melrano.api.db.xml.types.TLptsDBCreateTableConstraintType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.sql.SQLException;
import java.sql.Types;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Extends TLptsExpandTree and registers itself as a locale listener, so that the resource bundle
 * behind every label text can be reloaded.
 */
public class CreateStatementTree extends TLptsExpandTree implements ILptsCharSetLocaleListener {

	/**
	 * Registers only the locale listener. No model, renderer or editor of this class is installed,
	 * and statement and root stay null.
	 */
	public CreateStatementTree() {
		
		TLptsCharSetLocaleUtil.addLocaleListener(this);
	}
	
	/**
	 * root is expected to be a TLptsDBCreateStatementRootType, because the delete buttons cast the
	 * outer root field to it. stmt supplies the table and column names for REFERENCES constraints
	 * and the connection whose driver picks the collation list.
	 */
	public CreateStatementTree(Object root, TLptsStatement stmt) {
		
		statement = stmt;
		// Editing must be on for the tree to ask the cell editor's isCellEditable on each click.
		setEditable(true);
		this.root = root;
		this.setModel(new CreateStatementTreeModel(root));
		this.setCellRenderer(new CreateStatementCellRenderer());
		// The editor is given the renderer just installed, so the renderer must be set first. The
		// cast holds because CreateStatementCellRenderer extends DefaultTreeCellRenderer.
		this.setCellEditor(new CreateStatementCellEditor(this, (DefaultTreeCellRenderer)this.getCellRenderer()));
		
		TLptsCharSetLocaleUtil.addLocaleListener(this);
	}
	
	/**
	 * Both arguments are ignored: the bundle is reloaded for the JVM's current default locale.
	 * repaint and updateUI then make the rows rebuild, and every label looks up its text again
	 * from the new bundle.
	 */
	public void localeHasChanged(String newEncoding, String newLocale) {
		
		bundle = ResourceBundle.getBundle("bundles.database.resources");
		
		this.repaint();
		this.updateUI();
	}
	
    // Add an edit listener.
    public void addEditListener(ParamChangeListener l) {
        
        // The lock guards the list during add and remove. A listener added twice is kept twice and
        // is called twice per notification.
        synchronized (editListeners) {
            
            editListeners.add(l);
        }
    }

    // Remove an edit listener.
    public void removeEditListener(ParamChangeListener l) {
        
        synchronized (editListeners) {
            
            // LinkedList.remove drops only the first matching entry, so a listener added twice
            // needs two removals.
            editListeners.remove(l);
        }
    }
    
	
	/**
	 * Listeners told of every change made through the tree; notifyEditListeners walks this list.
	 */
	private final LinkedList<ParamChangeListener> editListeners = new LinkedList<ParamChangeListener>();
	/**
	 * Font for labels and text fields, read from the look and feel once, when the tree is created.
	 */
	private Font textFieldFont = UIManager.getFont("TextField.font");
	/**
	 * Font for buttons, also used to measure their width and height in createButton.
	 */
	private Font buttonFont = UIManager.getFont("FormattedTextField.font");
	/**
	 * Source of table names and column names for REFERENCES constraints, and of the connection
	 * whose driver class chooses the collation list.
	 */
	private TLptsStatement statement;
	/**
	 * Holds the listeners that the JTree registers on CreateStatementTreeModel.
	 */
	private LinkedList<TreeModelListener> treeModelListeners = new LinkedList<TreeModelListener>();
	/**
	 * Same object as the model's root. The delete buttons of columns and constraints reach the
	 * table through it, and so does column-constraint removal.
	 */
	private Object root = null;
	   	
	/**
	 * Loaded once here and replaced in localeHasChanged. Each panel build looks up its label texts
	 * from it afresh.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.resources");

	/**
	 * Adapts the create-statement objects to TreeModel without copying them. Children are computed
	 * on every call from the node's current lists, so additions and removals show up once the tree
	 * asks the model again.
	 */
	private class CreateStatementTreeModel implements TreeModel {
		
		/**
		 * Root node returned by getRoot; set only by the constructor.
		 */
		private Object root = null;
		
		public CreateStatementTreeModel(Object r) {
			
			root = r;
		}
		public Object getRoot() {
			
			return root;
		}

		/**
		 * Child positions must agree with getChildCount and getIndexOfChild. A table's children
		 * are the temporary node at 0, its n columns at 1..n, its m constraints at n+1..n+m, then
		 * the commit node. Example with 2 columns and 1 constraint: 0 is temporary, 1 and 2 are
		 * columns, 3 is the constraint and 4 is commit. A column's children are SQL type at 0,
		 * sizes at 1, its k constraints at 2..k+1, collate at k+2 and default at k+3. Any other
		 * parent gives null.
		 */
		public Object getChild(Object parent, int index) {
			
			Object child = null;
			
			if(parent instanceof TLptsDBCreateStatementRootType) {
				
				// A root has at most one child, its table, and the index is not checked.
				child = ((TLptsDBCreateStatementRootType)parent).getTable();
			}
			else if(parent instanceof TLptsDBCreateStatementTableType) {
				
				if(index == 0) {
					
					child = ((TLptsDBCreateStatementTableType)parent).getTemporary();					
				}
				else if((index > 0) && (index <= ((TLptsDBCreateStatementTableType)parent).getColumnListSize())) {

					child = ((TLptsDBCreateStatementTableType)parent).getColumnList().get(index - 1);					
				}
				else if((index > ((TLptsDBCreateStatementTableType)parent).getColumnListSize()) && (index <= (((TLptsDBCreateStatementTableType)parent).getColumnListSize() + ((TLptsDBCreateStatementTableType)parent).getConstraintTypeListSize()))) {

					// Example with 2 columns: index 3 gives constraint list position 3 - 2 - 1 =
					// 0.
					child = ((TLptsDBCreateStatementTableType)parent).getConstraintTypeList().get((index - ((TLptsDBCreateStatementTableType)parent).getColumnListSize()) - 1);					
				}
				else {
					
					// Any index past the constraints maps to the commit node; normally that index
					// is n + m + 1.
					child = ((TLptsDBCreateStatementTableType)parent).getCommitType();										
				}
			}
			else if(parent instanceof TLptsDBCreateStatementTableTemporaryType) {
				
				// A temporary node's single child is its global/local setting, whatever the index.
				child = ((TLptsDBCreateStatementTableTemporaryType)parent).getGlobalLocal();
			}
			else if(parent instanceof TLptsDBCreateStatementColumnType) {
				
				if(index == 0) {
					
					child = ((TLptsDBCreateStatementColumnType)parent).getSqlType();					
				}
				else if(index == 1) {
							
					child = ((TLptsDBCreateStatementColumnType)parent).getSizes();					
				}
				else if((index > 1) && (index <= (1 + ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeListSize()))) {
						
					// Index 2 is the first constraint, so the list position is index - 2.
					child = ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeList().get(index - 2);					
				}
				else if (index == (((TLptsDBCreateStatementColumnType)parent).getConstraintTypeListSize() + 2)) {

					child = ((TLptsDBCreateStatementColumnType)parent).getCollate();					
				}
				else {

					// Any index past collate yields the default node; normally that index is k +
					// 3.
					child = ((TLptsDBCreateStatementColumnType)parent).getDefault();					
				}
			}
			
			return child;
		}

		/**
		 * Counts match getChild. A table has n columns + m constraints + 2 (temporary and commit),
		 * for example 2 + 1 + 2 = 5. A column has k constraints + 4 (type, sizes, collate and
		 * default), and a temporary node has 1. Every other node has none, including global/local,
		 * commit, sizes and the constraint nodes.
		 */
		public int getChildCount(Object parent) {
			
			int count = 0;
			
			if(parent instanceof TLptsDBCreateStatementRootType) {
				
				// A root without a table shows no children.
				if(((TLptsDBCreateStatementRootType)parent).getTable() != null)
					count = 1;
			}
			else if(parent instanceof TLptsDBCreateStatementTableType) {
				
				count = ((TLptsDBCreateStatementTableType)parent).getColumnListSize() + ((TLptsDBCreateStatementTableType)parent).getConstraintTypeListSize() + 2;
			}
			else if(parent instanceof TLptsDBCreateStatementColumnType) {
				
				count = ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeListSize() + 4;
			}
			else if(parent instanceof TLptsDBCreateStatementTableTemporaryType) {
				
				count = 1;					
			}
			
			return count;
		}

		/**
		 * Must agree with getChildCount. Only a root with a table, a table, a column and a
		 * temporary node are branches; every other node is drawn as a leaf.
		 */
		public boolean isLeaf(Object node) {

			boolean isLeaf = true;
			
			if(node instanceof TLptsDBCreateStatementRootType) {
				
				if(((TLptsDBCreateStatementRootType)node).getTable() != null)
					isLeaf = false;					
			}
			else if(node instanceof TLptsDBCreateStatementTableType) {
				
				isLeaf = false;					
			}
			else if(node instanceof TLptsDBCreateStatementColumnType) {
				
				isLeaf = false;					
			}
			else if(node instanceof TLptsDBCreateStatementTableTemporaryType) {
				
				isLeaf = false;					
			}
			
			return isLeaf;
		}

		/**
		 * Nothing is applied here. The editor writes typed text into the node objects itself,
		 * through its key listeners and getCellEditorValue.
		 */
		public void valueForPathChanged(TreePath path, Object newValue) {
			
		}

		/**
		 * Inverse of getChild for the same layouts. A column's SQL type child matches no branch
		 * and keeps the default 0, which is its position. An unknown parent or child also yields
		 * 0.
		 */
		public int getIndexOfChild(Object parent, Object child) {

			int index = 0;
			
			if(parent instanceof TLptsDBCreateStatementRootType) {
				
				if(child instanceof TLptsDBCreateStatementTableType) {
					
					index = 0;										
				}
			}
			else if(parent instanceof TLptsDBCreateStatementTableType) {
				
				if(child instanceof TLptsDBCreateStatementTableTemporaryType) {
					
					index = 0;					
				}
				else if(child instanceof TLptsDBCreateStatementColumnType) {
					
					// indexOf gives -1 for a column not in the list, and this turns into 0, the
					// temporary node's index.
					index = ((TLptsDBCreateStatementTableType)parent).getColumnList().indexOf(child) + 1;					
				}
				else if(child instanceof TLptsDBCreateTableConstraintType) {
					
					// Example with 2 columns: the constraint at list position 0 gives 2 + 0 + 1 =
					// 3, the same index getChild uses.
					index = ((TLptsDBCreateStatementTableType)parent).getColumnListSize() + ((TLptsDBCreateStatementTableType)parent).getConstraintTypeList().indexOf(child) + 1;					
				}
				else if(child instanceof TLptsDBCreateStatementTableCommitType) {
					
					// Example with 2 columns and 1 constraint: 2 + 1 + 1 = 4, the last child.
					index = ((TLptsDBCreateStatementTableType)parent).getColumnListSize() + ((TLptsDBCreateStatementTableType)parent).getConstraintTypeListSize() + 1;										
				}
			}
			else if(parent instanceof TLptsDBCreateStatementColumnType) {

				if(child instanceof TLptsDBCreateStatementColumnSizeType) {
					
					index = 1;
				}
				else if(child instanceof TLptsDBCreateColumnConstraintType) {
					
					// The first constraint (list position 0) lands at 1 + 0 + 1 = 2, right after
					// the sizes node.
					index = 1 + ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeList().indexOf(child) + 1;					
				}
				else if(child instanceof TLptsDBCreateStatementColumnDefaultType) {

					// Default comes after collate: with k constraints, collate is at k + 2 and
					// default at k + 3.
					index = ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeListSize() + 3;										
				}
				else if(child instanceof TLptsDBCreateStatementColumnCollateType) {

					index = ((TLptsDBCreateStatementColumnType)parent).getConstraintTypeListSize() + 2;										
				}
			}
			else if(parent instanceof TLptsDBCreateStatementTableTemporaryType) {
				
				// The temporary node's only child sits at 0.
				index = 0;									
			}
			
			return index;
		}

		/**
		 * Stored in the outer class's treeModelListeners list rather than in the model.
		 */
		public void addTreeModelListener(TreeModelListener l) {
			
			treeModelListeners.add(l);	
		}

		public void removeTreeModelListener(TreeModelListener l) {
			
			treeModelListeners.remove(l);	
		}
	}

    /**
     * Every row is drawn by a fresh panel from createNodePanel with no editor fields. The
     * selection, focus and expansion flags passed in do not change how a row looks.
     */
    private class CreateStatementCellRenderer extends DefaultTreeCellRenderer {
        
        public CreateStatementCellRenderer() {
            
            super();
        }
        
        public Component getTreeCellRendererComponent(JTree tree, Object targetObj, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            
            // Called for every paint of every row, so each call builds new components and
            // listeners. A rendered panel is only painted and its controls receive no clicks;
            // interaction happens in the editor's copy of the row.
            return createNodePanel(targetObj, null, null, null);
        }
    }

    /**
     * Lower bound in pixels for text field widths. getTextWidth also reports this value for an
     * empty string. The field is public, so a caller can change it before rows are built.
     */
    public int minWidth = 80;
    
    /**
     * Builds the collation choices for a dialect key, always starting with an empty string. Only
     * the exact keys com.microsoft.sqlserver and com.mysql are known, and any other key yields an
     * empty model. The collate row maps a driver class name to one of these keys with contains
     * before calling this.
     */
    private DefaultComboBoxModel createCollateModel(String driverClass) {
    	
    	DefaultComboBoxModel cb = new DefaultComboBoxModel();
    	
    	if(driverClass.equals("com.microsoft.sqlserver")) {
    		
        	cb.addElement(""); // Default - the column is set to the collation.
        	cb.addElement("SQL_Latin1_General_Cp437_BIN");
        	cb.addElement("SQL_Latin1_General_Cp437_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp437_CI_AS");
        	cb.addElement("SQL_Latin1_General_Pref_CP437_CI_AS");
        	cb.addElement("SQL_Latin1_General_Cp437_CI_AI");
        	cb.addElement("SQL_Latin1_General_Cp850_BIN");
        	cb.addElement("SQL_Latin1_General_Cp850_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp850_CI_AS");
        	cb.addElement("SQL_Latin1_General_Pref_CP850_CI_AS");
        	cb.addElement("SQL_Latin1_General_Cp850_CI_AI");
        	cb.addElement("SQL_1Xcompat_CP850_CI_AS");
        	cb.addElement("Latin1_General_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1_CI_AS");
        	cb.addElement("SQL_Latin1_General_Pref_CP1_CI_AS");
        	cb.addElement("SQL_Latin1_General_Cp1_CI_AI");
        	cb.addElement("SQL_AltDiction_Cp850_CS_AS");
        	cb.addElement("SQL_AltDiction_Pref_CP850_CI_AS");
        	cb.addElement("SQL_AltDiction_Cp850_CI_AI");
        	cb.addElement("SQL_Scandinavian_Pref_Cp850_CI_AS");
        	cb.addElement("SQL_Scandinavian_Cp850_CS_AS");
        	cb.addElement("SQL_Scandinavian_Cp850_CI_AS");
        	cb.addElement("SQL_AltDiction_Cp850_CI_AS");
        	cb.addElement("Latin1_General_CS_AS");
        	cb.addElement("Latin1_General_CI_AS");
        	cb.addElement("Danish_Norwegian_CS_AS");
        	cb.addElement("Finnish_Swedish_CS_AS");
        	cb.addElement("Icelandic_CS_AS");
        	cb.addElement("Hungarian_BIN");
        	cb.addElement("Albanian_BIN");
        	cb.addElement("Czech_BIN");
        	cb.addElement("Arabic_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1250_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1250_CI_AS");
        	cb.addElement("SQL_Czech_Cp1250_CS_AS");
        	cb.addElement("SQL_Czech_Cp1250_CI_AS");
        	cb.addElement("SQL_Hungarian_Cp1250_CS_AS");
        	cb.addElement("SQL_Hungarian_Cp1250_CI_AS");
        	cb.addElement("SQL_Polish_Cp1250_CS_AS");
        	cb.addElement("SQL_Polish_Cp1250_CI_AS");
        	cb.addElement("SQL_Romanian_Cp1250_CS_AS");
        	cb.addElement("SQL_Romanian_Cp1250_CI_AS");
        	cb.addElement("SQL_Croatian_Cp1250_CS_AS");
        	cb.addElement("SQL_Croatian_Cp1250_CI_AS");
        	cb.addElement("SQL_Slovak_Cp1250_CS_AS");
        	cb.addElement("SQL_Slovak_Cp1250_CI_AS");
        	cb.addElement("SQL_Slovenian_Cp1250_CS_AS");
        	cb.addElement("SQL_Slovenian_Cp1250_CI_AS");
        	cb.addElement("Cyrillic_General_BIN ");
        	cb.addElement("Ukrainian_BIN");
        	cb.addElement("Macedonian_FYROM_90_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1251_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1251_CI_AS");
        	cb.addElement("SQL_Ukrainian_Cp1251_CS_AS");
        	cb.addElement("SQL_Ukrainian_Cp1251_CI_AS");
        	cb.addElement("Greek_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1253_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1253_CI_AS");
        	cb.addElement("SQL_MixDiction_Cp1253_CS_AS");
        	cb.addElement("SQL_AltDiction_Cp1253_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1253_CI_AI");
        	cb.addElement("Turkish_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1254_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1254_CI_AS");
        	cb.addElement("Hebrew_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1255_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1255_CI_AS");
        	cb.addElement("Arabic_BIN");
        	cb.addElement("SQL_Latin1_General_Cp1256_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1256_CI_AS");
        	cb.addElement("SQL_Latin1_General_Cp1257_CS_AS");
        	cb.addElement("SQL_Latin1_General_Cp1257_CI_AS");
        	cb.addElement("SQL_Estonian_Cp1257_CS_AS");
        	cb.addElement("SQL_Estonian_Cp1257_CI_AS");
        	cb.addElement("SQL_Latvian_Cp1257_CS_AS");
        	cb.addElement("SQL_Latvian_Cp1257_CI_AS");
        	cb.addElement("SQL_Lithuanian_Cp1257_CS_AS");
        	cb.addElement("SQL_Lithuanian_Cp1257_CI_AS");
        	cb.addElement("SQL_Danish_Pref_Cp1_CI_AS");
        	cb.addElement("SQL_SwedishPhone_Pref_Cp1_CI_AS");
        	cb.addElement("SQL_SwedishStd_Pref_Cp1_CI_AS");
        	cb.addElement("SQL_Icelandic_Pref_Cp1_CI_AS");
        	cb.addElement("Japanese_BIN");
        	cb.addElement("Japanese_CI_AS");
        	cb.addElement("Korean_Wansung_BIN");
        	cb.addElement("Korean_Wansung_CI_AS");
        	cb.addElement("Chinese_Taiwan_Stroke_BIN");
        	cb.addElement("Chinese_Taiwan_Stroke_CI_AS");
        	cb.addElement("Chinese_PRC_BIN");
        	cb.addElement("Chinese_PRC_CI_AS");
        	cb.addElement("Japanese_CS_AS");
        	cb.addElement("Korean_Wansung_CS_AS");
        	cb.addElement("Chinese_Taiwan_Stroke_CS_AS");
        	cb.addElement("Chinese_PRC_CS_AS");
        	cb.addElement("Thai_BIN");
        	cb.addElement("Thai_CI_AS");
        	cb.addElement("Thai_CS_AS");
        	cb.addElement("SQL_EBCDIC037_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC273_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC277_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC278_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC280_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC284_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC285_CP1_CS_AS");
        	cb.addElement("SQL_EBCDIC297_CP1_CS_AS");
    	}
    	else if(driverClass.equals("com.mysql")) {
    		
        	cb.addElement(""); // Default - the column is set to the collation.
        	cb.addElement("big5_chinese_ci");
        	cb.addElement("dec8_swedish_ci");
        	cb.addElement("cp850_general_ci");
        	cb.addElement("hp8_english_ci");    	
        	cb.addElement("koi8r_general_ci");
        	cb.addElement("latin1_swedish_ci");
        	cb.addElement("latin2_general_ci");
        	cb.addElement("swe7_swedish_ci");
        	cb.addElement("ascii_general_ci");
        	cb.addElement("ujis_japanese_ci");
        	cb.addElement("sjis_japanese_ci");
        	cb.addElement("hebrew_general_ci");
        	cb.addElement("ti s620_thai_ci");
        	cb.addElement("euckr_korean_ci");
        	cb.addElement("koi8u_general_ci");
        	cb.addElement("gb2312_chinese_ci");
        	cb.addElement("greek_general_ci");
        	cb.addElement("cp1250_general_ci");
        	cb.addElement("gbk_chinese_ci");
        	cb.addElement("latin5_turkish_ci");
        	cb.addElement("armscii8_general_ci");
        	cb.addElement("utf8_general_ci");
        	cb.addElement("ucs2_general_ci");
        	cb.addElement("cp866_general_ci");
        	cb.addElement("keybcs2_general_ci");    	
        	cb.addElement("macce_general_ci");
        	cb.addElement("macroman_general_ci");
        	cb.addElement("cp852_general_ci");
        	cb.addElement("latin7_general_ci");
        	cb.addElement("cp1251_general_ci");
        	cb.addElement("cp1256_general_ci");	
        	cb.addElement("cp1257_general_ci");
        	cb.addElement("binary");
        	cb.addElement("geostd8_general_ci");
    	}
    	
    	// The collate row later appends the node's stored collation to this model when that value
    	// is not empty.
    	return cb;
    }
    
	/**
	 * Builds one horizontal row for a node, choosing controls by the node's class; an unknown
	 * class gives an empty panel. primary, secondary and tertiary are the editor's text fields.
	 * When they are null, as from the renderer, new fields are made from the node's values. When
	 * they are given, those same fields are sized and filled, so the editor's key listeners
	 * already attached to them write typed text back. Checkboxes, combo boxes and buttons get
	 * their own listeners here, which change the node directly and notify the edit listeners.
	 */
	private JPanel createNodePanel(final Object node, Object primary, Object secondary, Object tertiary) {
		
		JPanel panelTop = new JPanel();
		JTextField textField = null;
		JComboBox comboBox = null;
		JCheckBox checkBox = null;
		JButton button = null;
		
		// X_AXIS places controls left to right. The single-space labels added between controls act
		// as gaps.
		panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.X_AXIS));
		panelTop.setBorder(null);
		// Tree background, so the row blends with the rest of the tree.
		panelTop.setBackground(UIManager.getColor("Tree.background"));
		panelTop.setEnabled(true);
	
		if(node instanceof TLptsDBCreateStatementRootType) {
			
			panelTop.add(new JLabel(" "));
			// The root row shows only its title.
			panelTop.add(createLabel(((TLptsDBCreateStatementRootType)node).getTitle()));
		}		
		else if(node instanceof TLptsDBCreateStatementTableType) {
			
			// Label text comes from the bundle, so it follows localeHasChanged like every other
			// label here.
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.table.table"));
	    	
	    	if(primary == null) {
	    		
	    		// createTextField sets the text, then sizeTextField fits the width to that same
	    		// text.
	    		textField = createTextField(((TLptsDBCreateStatementTableType)node).getTable());
		    	textField = sizeTextField(textField, ((TLptsDBCreateStatementTableType)node).getTable());
	    	}
	    	else {
	    		
	    		// The editor's field is still empty here, so it is sized from the table name and
	    		// only then given the text.
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateStatementTableType)node).getTable());
	    		textField.setText(((TLptsDBCreateStatementTableType)node).getTable());
	    	}
	    	
			// Appends an empty column to the table. reloadModelAndRepaint is called so that the
			// new child appears.
			JButton column = createButton("+ Column");
			
			column.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					TLptsDBCreateStatementColumnType col = new TLptsDBCreateStatementColumnType();
					
					((TLptsDBCreateStatementTableType)node).addColumn(col);
					
					reloadModelAndRepaint();
					notifyEditListeners();
				}
				
			});
			
			JButton constraint = createButton("+ Constraint");
			
			constraint.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					TLptsDBCreateTableConstraintType con = new TLptsDBCreateTableConstraintType();
					((TLptsDBCreateStatementTableType)node).addConstraint(con);
					
					// Appends an empty table constraint, then reloads and notifies just as the
					// column button does.
					reloadModelAndRepaint();
					notifyEditListeners();
				}
				
			});
			
			// Editor fields are plain JTextFields not made by createTextField, so this is what
			// gives them the input background.
			textField.setBackground(UIManager.getColor("ToolTip.background"));
			
			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(textField);
			panelTop.add(new JLabel(" "));
			panelTop.add(column);
			panelTop.add(new JLabel(" "));
			panelTop.add(constraint);
		}
		else if(node instanceof TLptsDBCreateStatementColumnType) {
	    	
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.table.column"));
			
	    	if(primary == null) {
	    		
	    		textField = createTextField(((TLptsDBCreateStatementColumnType)node).getColumn());
		    	textField = sizeTextField(textField, ((TLptsDBCreateStatementColumnType)node).getColumn());
	    	}
	    	else {
	    		
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateStatementColumnType)node).getColumn());
	    		textField.setText(((TLptsDBCreateStatementColumnType)node).getColumn());
	    	}
	    	
			JButton delete = createButton("Delete");
			
			delete.addActionListener(new ActionListener() {

				// Removes the column from the table reached through the outer root field, not
				// through a parent of the node. root must be a TLptsDBCreateStatementRootType, or
				// the cast fails.
				public void actionPerformed(ActionEvent e) {

					((TLptsDBCreateStatementTableType)((TLptsDBCreateStatementRootType)root).getTable()).removeColumn((TLptsDBCreateStatementColumnType)node);
					
					reloadModelAndRepaint();
					notifyEditListeners();
				}
				
			});
	
			JButton constraint = createButton("+ Constraint");
			
			constraint.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					// The new constraint carries the column's id, which its own remove button
					// later uses to find this column again.
					TLptsDBCreateColumnConstraintType con = new TLptsDBCreateColumnConstraintType(((TLptsDBCreateStatementColumnType)node).getId());
					((TLptsDBCreateStatementColumnType)node).addConstraint(con);
					
					reloadModelAndRepaint();
					notifyEditListeners();
				}
				
			});

			textField.setBackground(UIManager.getColor("ToolTip.background"));
	    	
			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(textField);
			panelTop.add(new JLabel(" "));
			panelTop.add(constraint);
			panelTop.add(new JLabel(" "));
			panelTop.add(delete);
		}
		else if(node instanceof TLptsDBCreateStatementTableTemporaryType) {
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.table.temporary"));
			
			// The temporary checkbox is always enabled, unlike the global/local boxes.
			checkBox = createCheckBox(((TLptsDBCreateStatementTableTemporaryType)node).isTemporary(), true);

			checkBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					((TLptsDBCreateStatementTableTemporaryType)node).setTemporary(!((TLptsDBCreateStatementTableTemporaryType)node).isTemporary());
					// The stored flag is flipped rather than read from the box. Only a repaint
					// follows, which redraws rows such as commit, whose combo box is enabled
					// according to this flag.
					repaint();
					
					notifyEditListeners();
				}
				
			});

			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(checkBox);
		}
		else if(node instanceof TLptsDBCreateStatementTableGlobalLocal) {
			
			JLabel labelGlobal = createLabel(bundle.getString("TLptsCreateTypeTree.table.global"));
			JLabel labelLocal = createLabel(bundle.getString("TLptsCreateTypeTree.table.local"));
			JLabel labelNone = createLabel(bundle.getString("TLptsCreateTypeTree.table.none"));
			
			// The three boxes act as a radio group. The box for the stored value is checked and
			// disabled so it cannot be cleared, and the other two are unchecked and enabled.
			// Example: a stored LOCAL gives Global unchecked and enabled, Local checked and
			// disabled, and None unchecked and enabled.
			final JCheckBox checkBoxGlobal = createCheckBox(((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() == XLptsDBCreateStatementTableGlobalLocalType.GLOBAL, ((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() != XLptsDBCreateStatementTableGlobalLocalType.GLOBAL);
			final JCheckBox checkBoxLocal = createCheckBox(((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() == XLptsDBCreateStatementTableGlobalLocalType.LOCAL, ((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() != XLptsDBCreateStatementTableGlobalLocalType.LOCAL);
			final JCheckBox checkBoxNone = createCheckBox(((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() == XLptsDBCreateStatementTableGlobalLocalType.NONE, ((TLptsDBCreateStatementTableGlobalLocal)node).getGlobalLocal() != XLptsDBCreateStatementTableGlobalLocalType.NONE);

			checkBoxGlobal.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					((TLptsDBCreateStatementTableGlobalLocal)node).setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType.GLOBAL);
					// After GLOBAL is stored, this box is locked and the other two are cleared and
					// re-enabled, leaving this one as the only checked box.
					checkBoxGlobal.setEnabled(false);
					checkBoxLocal.setSelected(false);
					checkBoxLocal.setEnabled(true);
					checkBoxNone.setSelected(false);
					checkBoxNone.setEnabled(true);
					
					CreateStatementTree.this.notifyEditListeners();
				}
				
			});
			
			checkBoxLocal.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					
					((TLptsDBCreateStatementTableGlobalLocal)node).setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType.LOCAL);
					// Same steps as the global box, with LOCAL locked.
					checkBoxLocal.setEnabled(false);
					checkBoxGlobal.setSelected(false);
					checkBoxGlobal.setEnabled(true);
					checkBoxNone.setSelected(false);
					checkBoxNone.setEnabled(true);
					
					CreateStatementTree.this.notifyEditListeners();
				}
				
			});
			
			checkBoxNone.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					((TLptsDBCreateStatementTableGlobalLocal)node).setGlobalLocal(XLptsDBCreateStatementTableGlobalLocalType.NONE);
					// Same steps again, with NONE locked.
					checkBoxNone.setEnabled(false);
					checkBoxGlobal.setSelected(false);
					checkBoxGlobal.setEnabled(true);
					checkBoxLocal.setSelected(false);
					checkBoxLocal.setEnabled(true);
					
					CreateStatementTree.this.notifyEditListeners();
				}
				
			});
			
			panelTop.add(new JLabel(" "));
			panelTop.add(labelGlobal);
			panelTop.add(new JLabel(" "));
			panelTop.add(checkBoxGlobal);
			panelTop.add(new JLabel(" "));
			panelTop.add(labelLocal);
			panelTop.add(new JLabel(" "));
			panelTop.add(checkBoxLocal);
			panelTop.add(new JLabel(" "));
			panelTop.add(labelNone);
			panelTop.add(new JLabel(" "));
			panelTop.add(checkBoxNone);
		}
		else if(node instanceof TLptsDBCreateTableConstraintType) {
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.table.constraint"));
	    	DefaultComboBoxModel cb = new DefaultComboBoxModel();
	    	
	    	// The combo box lists each constraint kind by its value() string. The listener maps
	    	// the chosen string back to the enum by comparing value() again.
	    	for(XLptsDBCreateTableConstraintParameterType type : XLptsDBCreateTableConstraintParameterType.values()) {
	    		
	    		cb.addElement(type.value());
	    	}
	    	
			comboBox = createComboBox(cb);			
			// The selection is made before the listener is attached, so showing the initial value
			// neither writes to the node nor notifies anyone.
			comboBox.setSelectedItem(((TLptsDBCreateTableConstraintType)node).getConstraintType().value());
	    	
			comboBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					if(e.getSource() instanceof JComboBox) {
							
						for(XLptsDBCreateTableConstraintParameterType type : XLptsDBCreateTableConstraintParameterType.values()) {
							
							if(type.value().equals(((JComboBox)e.getSource()).getSelectedItem())) {
								
								((TLptsDBCreateTableConstraintType)node).setConstraintType(type);
								
								// Reloading is needed because the row's layout depends on the
								// kind: FOREIGN_KEY adds a references field.
								reloadModelAndRepaint();
								notifyEditListeners();
							}
						}
					}
				}
				
			});

	    	if(primary == null) {
	    		
	    		textField = createTextField(((TLptsDBCreateTableConstraintType)node).getName());
		    	textField = sizeTextField(textField, ((TLptsDBCreateTableConstraintType)node).getName());
	    	}
	    	else {
	    		
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateTableConstraintType)node).getName());
	    		textField.setText(((TLptsDBCreateTableConstraintType)node).getName());
	    	}
	    	
	    	JTextField textField2 = null;
	    	
	    	// The second field holds the constraint text. In the editor it is the secondaryField
	    	// wired to SecondaryFieldKeyListener.
	    	if(secondary == null) {
	    		
	    		textField2 = createTextField(((TLptsDBCreateTableConstraintType)node).getConstraint());
		    	textField2 = sizeTextField(textField2, ((TLptsDBCreateTableConstraintType)node).getConstraint());
	    	}
	    	else {
	    		
	    		textField2 = sizeTextField((JTextField)secondary, ((TLptsDBCreateTableConstraintType)node).getConstraint());
	    		textField2.setText(((TLptsDBCreateTableConstraintType)node).getConstraint());
	    	}
	    	
	    	button = createButton("-");
			
			// Removes this constraint from the table reached through the outer root field.
			button.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					((TLptsDBCreateStatementTableType)((TLptsDBCreateStatementRootType)root).getTable()).removeConstraint((TLptsDBCreateTableConstraintType)node);
					
					reloadModelAndRepaint();
					notifyEditListeners();
				}
				
			});
	    	
	    	// Only FOREIGN_KEY constraints show the references label and a third field. Other
	    	// kinds show the name, the kind, the constraint text and the remove button.
	    	if(((TLptsDBCreateTableConstraintType)node).getConstraintType() == XLptsDBCreateTableConstraintParameterType.FOREIGN_KEY) {

	    		JTextField textField3 = null;
	    		
		    	// In the editor this is the tertiaryField, whose key listener writes the
		    	// references text.
		    	if(tertiary == null) {
		    		
		    		textField3 = createTextField(((TLptsDBCreateTableConstraintType)node).getReferences());
			    	textField3 = sizeTextField(textField3, ((TLptsDBCreateTableConstraintType)node).getReferences());
		    	}
		    	else {
		    		
		    		textField3 = sizeTextField((JTextField)tertiary, ((TLptsDBCreateTableConstraintType)node).getReferences());
		    		textField3.setText(((TLptsDBCreateTableConstraintType)node).getReferences());
		    	}

		    	JLabel labelRef = createLabel(bundle.getString("TLptsCreateTypeTree.table.references"));
		    	
		    	textField.setBackground(UIManager.getColor("ToolTip.background"));
		    	textField2.setBackground(UIManager.getColor("ToolTip.background"));
		    	textField3.setBackground(UIManager.getColor("ToolTip.background"));
		    	
				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField2);
				panelTop.add(new JLabel(" "));
				panelTop.add(labelRef);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField3);
				panelTop.add(new JLabel(" "));
				panelTop.add(button);
	    	}
	    	else {
	    		
		    	textField.setBackground(UIManager.getColor("ToolTip.background"));
		    	textField2.setBackground(UIManager.getColor("ToolTip.background"));
		    	
				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField2);
				panelTop.add(new JLabel(" "));
				panelTop.add(button);
	    	}
		}
		else if(node instanceof TLptsDBCreateStatementTableCommitType) {
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.table.commit"));
	    	DefaultComboBoxModel cb = new DefaultComboBoxModel();
	    	
	    	// Commit choices use toString() rather than value(), both to fill the list and to
	    	// match the selection back in the listener.
	    	for(XLptsDBCreateTableCommitType type : XLptsDBCreateTableCommitType.values()) {
	    		
	    		cb.addElement(type.toString());
	    	}
	    	
			comboBox = createComboBox(cb);			
			comboBox.setSelectedItem(((TLptsDBCreateStatementTableCommitType)node).getCommitType().toString());
	    	
			comboBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					if(e.getSource() instanceof JComboBox) {
							
						for(XLptsDBCreateTableCommitType type : XLptsDBCreateTableCommitType.values()) {
							
							if(type.toString().equals(((JComboBox)e.getSource()).getSelectedItem())) {
								
								((TLptsDBCreateStatementTableCommitType)node).setCommitType(type);
								
								// Only a notification follows. The commit node is a leaf, so the
								// tree's shape does not change.
								notifyEditListeners();
							}
						}
					}
				}
				
			});

			// Commit choices can be changed only for temporary tables. The temporary checkbox
			// repaints the tree so this check runs again.
			if(((TLptsDBCreateStatementTableCommitType)node).getTable().getTemporary().isTemporary()) {
				
				comboBox.setEnabled(true);				
			}
			else {
				
				comboBox.setEnabled(false);								
			}
			
			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(comboBox);
		}
		else if(node instanceof TLptsDBCreateStatementColumnSqlType) {
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.column.datatype"));
	    	DefaultComboBoxModel cb = new DefaultComboBoxModel();
	    	
	    	// The list holds TLptsFactoryStatement's type names. The stored int code is turned
	    	// into its name so that it can be selected.
	    	for(String sqlType : TLptsFactoryStatement.getColumnSqlTypeStringList()) {
	    		
	    		cb.addElement(sqlType);
	    	}
	    	
			comboBox = createComboBox(cb);
			
			comboBox.setSelectedItem(TLptsFactoryStatement.getSqlTypeString(((TLptsDBCreateStatementColumnSqlType)node).getSqlType()));

			comboBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					if(e.getSource() instanceof JComboBox) {
						
						((TLptsDBCreateStatementColumnSqlType)node).setSqlType(TLptsFactoryStatement.getSqlTypeCode((String)((JComboBox)e.getSource()).getSelectedItem()));

						// Choosing a type resets the column's sizes to defaults for that type.
						// VARCHAR, VARBINARY, NVARCHAR and BINARY get 50, NCHAR gets 10 and CHAR
						// gets 1. DECIMAL and NUMERIC get precision 18 and scale 0, and every
						// other type clears both values. For the character and binary types only
						// size1 is set, so size2 keeps its previous value.
						if((((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.VARCHAR) || 
						   (((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.VARBINARY) || 
						   (((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.NVARCHAR) ||
						   (((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.BINARY)) {

							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize1("50");							
						}
						else if(((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.NCHAR) {
							
							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize1("10");							
						}
						else if((((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.CHAR)) {

							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize1("1");											
						}
						else if((((TLptsDBCreateStatementColumnSqlType)node).getSqlType() == Types.DECIMAL) || 
								(((TLptsDBCreateStatementColumnSqlType)node).getSqlType() ==Types.NUMERIC)) {

							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize1("18");											
							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize2("0");											
						}
						else {

							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize1("");											
							((TLptsDBCreateStatementColumnSqlType)node).getColumn().getSizes().setSize2("");											
						}
						
						notifyEditListeners();
					}
				}
				
			});

			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(comboBox);
		}
		else if(node instanceof TLptsDBCreateStatementColumnSizeType) {

			// The sizes row is the column's child at index 1, and it reads the type chosen in the
			// SQL type row to decide which of its fields work.
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.column.size"));
			
	    	// In the editor, primary and secondary are the fields whose key listeners write size1
	    	// and size2.
	    	if(primary == null) {
	    		
	    		textField = createTextField(((TLptsDBCreateStatementColumnSizeType)node).getSize1());
		    	textField = sizeTextField(textField, ((TLptsDBCreateStatementColumnSizeType)node).getSize1());
	    	}
	    	else {
	    		
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateStatementColumnSizeType)node).getSize1());
				textField.setText(((TLptsDBCreateStatementColumnSizeType)node).getSize1());
	    	}

	    	JTextField textField2 = null;
	    	
	    	if(secondary == null) {
	    		
	    		textField2 = createTextField(((TLptsDBCreateStatementColumnSizeType)node).getSize2());
		    	textField2 = sizeTextField(textField2, ((TLptsDBCreateStatementColumnSizeType)node).getSize2());
	    	}
	    	else {
	    		
	    		textField2 = sizeTextField((JTextField)secondary, ((TLptsDBCreateStatementColumnSizeType)node).getSize2());
	    		textField2.setText(((TLptsDBCreateStatementColumnSizeType)node).getSize2());
	    	}

    		// Which size fields can be used follows the column's SQL type. Character and binary
    		// types take one length, DECIMAL and NUMERIC take precision and scale, and all other
    		// types take none. Disabled fields get the TextField.light background.
    		if((((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.VARCHAR) || 
    		   (((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.VARBINARY) ||
    		   (((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.NVARCHAR) ||
    		   (((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.BINARY) ||
    		   (((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.NCHAR) ||
   		       (((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.CHAR)) {

    			textField.setEnabled(true);
    			textField2.setEnabled(false);
    			textField.setBackground(UIManager.getColor("ToolTip.background"));
    			textField2.setBackground(UIManager.getColor("TextField.light"));
    		}
    		else if((((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.DECIMAL) || 
    				(((TLptsDBCreateStatementColumnSizeType)node).getColumn().getSqlType().getSqlType() == Types.NUMERIC)) {

    			textField.setEnabled(true);
    			textField2.setEnabled(true);
    			textField.setBackground(UIManager.getColor("ToolTip.background"));
    			textField2.setBackground(UIManager.getColor("ToolTip.background"));    			
    		}
    		else {
    			
    			textField.setEnabled(false);
    			textField2.setEnabled(false);
    			textField.setBackground(UIManager.getColor("TextField.light"));
    			textField2.setBackground(UIManager.getColor("TextField.light"));    			
    		}

			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(textField);
			// The comma label separates the two sizes on screen.
			panelTop.add(new JLabel(" , "));
			panelTop.add(textField2);
		}
		else if(node instanceof TLptsDBCreateColumnConstraintType) {
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.column.constraint"));
			DefaultComboBoxModel cb = new DefaultComboBoxModel();
			
			// As with table constraints, value() strings fill the list and are matched back to the
			// enum in the listener.
			for(XLptsDBCreateColumnConstraintParameterType type : XLptsDBCreateColumnConstraintParameterType.values()) {
	    		
	    		cb.addElement(type.value());
	    	}
			
			comboBox = createComboBox(cb);			
			comboBox.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getConstraintType().value());

			comboBox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					if(e.getSource() instanceof JComboBox) {
							
						for(XLptsDBCreateColumnConstraintParameterType type : XLptsDBCreateColumnConstraintParameterType.values()) {
							
							if(type.value().equals(((JComboBox)e.getSource()).getSelectedItem())) {
								
								((TLptsDBCreateColumnConstraintType)node).setConstraintType(type);
								
								// Reloading is needed because the row's fields change with the
								// kind: NOT_NULL shows no text fields, while CHECK shows two.
								reloadModelAndRepaint();
								notifyEditListeners();
							}
						}
					}
				}
				
			});

			button = createButton("-");
			button.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					
					// The constraint holds only its column's id, not the column itself, so every
					// column of the root's table is scanned for a matching id and the loop stops
					// at the first match. If no column matches, nothing is removed and no listener
					// is notified.
					for(XLptsDBCreateStatementColumnType col : ((TLptsDBCreateStatementRootType)root).getTable().getColumnList()) {
						
						if(col.getId().equals(((TLptsDBCreateColumnConstraintType)node).getColumnId())) {
							
							((TLptsDBCreateStatementColumnType)col).removeConstraint(((TLptsDBCreateColumnConstraintType)node));
							
							reloadModelAndRepaint();
							notifyEditListeners();
							
							break;
						}
					}					
				}
					
				});
			
			// NOT_NULL and UNIQUE need no name or text, so only the kind and the remove button are
			// shown. A kind handled by none of these branches leaves the row with nothing added.
			if((((TLptsDBCreateColumnConstraintType)node).getConstraintType() == XLptsDBCreateColumnConstraintParameterType.NOT_NULL) || 
			   (((TLptsDBCreateColumnConstraintType)node).getConstraintType() == XLptsDBCreateColumnConstraintParameterType.UNIQUE))  {

				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(button);					
			}
			else if(((TLptsDBCreateColumnConstraintType)node).getConstraintType() == XLptsDBCreateColumnConstraintParameterType.PRIMARY_KEY) {
				
				// PRIMARY_KEY adds only a name field before the kind.
				if(primary == null) {
					
		    		textField = createTextField(((TLptsDBCreateColumnConstraintType)node).getName());
			    	textField = sizeTextField(textField, ((TLptsDBCreateColumnConstraintType)node).getName());
		    	}
		    	else {
		    		
		    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateColumnConstraintType)node).getName());
		    		textField.setText(((TLptsDBCreateColumnConstraintType)node).getName());
		    	}
	
		    	textField.setBackground(UIManager.getColor("ToolTip.background"));
				
				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(button);					
			}
			else if(((TLptsDBCreateColumnConstraintType)node).getConstraintType() == XLptsDBCreateColumnConstraintParameterType.REFERENCES) {
				
				// These combo boxes are built directly rather than through createComboBox, so the
				// host border rule is repeated below.
				final JComboBox comboBoxTable = new JComboBox();
				final JComboBox comboBoxColumn = new JComboBox();
				
				final JComboBox comboBoxOnDelete = new JComboBox();
				final JComboBox comboBoxOnUpdate = new JComboBox();
				
				// On hosts other than Mac and Linux, the combo boxes get a light grey line border,
				// as in createComboBox.
				if(!TLptsSysInfoUtil.isHostMac() && !(TLptsSysInfoUtil.isHostLinux())) {
					
					comboBoxTable.setBorder(new LineBorder(Color.lightGray, 1));
					comboBoxColumn.setBorder(new LineBorder(Color.lightGray, 1));
					comboBoxOnDelete.setBorder(new LineBorder(Color.lightGray, 1));
					comboBoxOnUpdate.setBorder(new LineBorder(Color.lightGray, 1));
				}
				
				// The name field is the editor's primaryField when editing, so typing renames the
				// constraint.
				if(primary == null) {
					
		    		textField = createTextField(((TLptsDBCreateColumnConstraintType)node).getName());
			    	textField = sizeTextField(textField, ((TLptsDBCreateColumnConstraintType)node).getName());
		    	}
		    	else {
		    		
		    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateColumnConstraintType)node).getName());
		    		textField.setText(((TLptsDBCreateColumnConstraintType)node).getName());
		    	}
				
		    	DefaultComboBoxModel cbTable = new DefaultComboBoxModel();
		    	DefaultComboBoxModel cbColumn = new DefaultComboBoxModel();

		    	// An empty first entry lets the referenced table stay unset.
		    	cbTable.addElement("");
		    	
		    	for(XLptsDBStatementTableType table : statement.getTableListItem()) {
		    		
		    		cbTable.addElement(table.getTableName());    		
		    	}
		    	
		    	comboBoxTable.setModel(cbTable);				
				// Selected before any listener is attached, so the initial selection stores
				// nothing.
				comboBoxTable.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getTable());
				
		    	cbColumn.addElement("");

		    	// When the constraint already names a table, that table's columns are listed.
		    	// Otherwise the table combo's current selection is used, which at this point is
		    	// the empty entry selected just above.
		    	if(!((TLptsDBCreateColumnConstraintType)node).getTable().equals("")) {
		    		
			    	for(XLptsDBStatementColumnType column : statement.getColumnItemsForTable(((TLptsDBCreateColumnConstraintType)node).getTable())) {
			    		
			    		cbColumn.addElement(column.getColumnName());    		
			    	}
		    	}
		    	else {

			    	for(XLptsDBStatementColumnType column : statement.getColumnItemsForTable((String)comboBoxTable.getSelectedItem())) {
			    		
			    		cbColumn.addElement(column.getColumnName());    		
			    	}
		    	}
		    	
		    	comboBoxColumn.setModel(cbColumn);				
				comboBoxColumn.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getColumn());
				
				// Changing the table stores it, rebuilds the column list for that table and
				// selects the stored column again. A non-editable combo box keeps that column
				// selected only if it is in the new list.
				comboBoxTable.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {

						if(e.getSource() instanceof JComboBox) {
							
							((TLptsDBCreateColumnConstraintType)node).setTable((String)((JComboBox)e.getSource()).getSelectedItem());

					    	// A new model replaces the old one, so columns of the previously
					    	// chosen table disappear.
					    	DefaultComboBoxModel cbColumn = new DefaultComboBoxModel();

					    	cbColumn.addElement("");
					    	
					    	for(XLptsDBStatementColumnType column : statement.getColumnItemsForTable(((TLptsDBCreateColumnConstraintType)node).getTable())) {
					    		
					    		cbColumn.addElement(column.getColumnName());    		
					    	}
					    	
					    	comboBoxColumn.setModel(cbColumn);				
							comboBoxColumn.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getColumn());

							// Reload and notify, so the stored table is written and reported
							// before the next paint.
							reloadModelAndRepaint();
							notifyEditListeners();
						}
					}
					
				});

				comboBoxColumn.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {

						if(e.getSource() instanceof JComboBox) {
							
							((TLptsDBCreateColumnConstraintType)node).setColumn((String)((JComboBox)e.getSource()).getSelectedItem());

							// The referenced column is stored as its name string.
							reloadModelAndRepaint();
							notifyEditListeners();
						}
					}
					
				});

		    	// ON UPDATE and ON DELETE list the same enum values. Their listeners store the
		    	// choice but, unlike the other combo boxes here, neither reload nor notify the
		    	// edit listeners.
		    	DefaultComboBoxModel cbOnUpdate = new DefaultComboBoxModel();
		    	
		    	for(XLptsDBCreateColumnConstraintOnDeleteUpdateType type : XLptsDBCreateColumnConstraintOnDeleteUpdateType.values()) {
		    		
		    		cbOnUpdate.addElement(type.value());
		    	}

		    	comboBoxOnUpdate.setModel(cbOnUpdate);				
		    	comboBoxOnUpdate.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getOnUpdate().value());
		    	
		    	comboBoxOnUpdate.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {

						if(e.getSource() instanceof JComboBox) {
								
							for(XLptsDBCreateColumnConstraintOnDeleteUpdateType type : XLptsDBCreateColumnConstraintOnDeleteUpdateType.values()) {
								
								if(type.value().equals(((JComboBox)e.getSource()).getSelectedItem())) {
									
									((TLptsDBCreateColumnConstraintType)node).setOnUpdate(type);
								}
							}
						}
					}
					
				});

		    	DefaultComboBoxModel cbOnDelete = new DefaultComboBoxModel();
		    	
		    	for(XLptsDBCreateColumnConstraintOnDeleteUpdateType type : XLptsDBCreateColumnConstraintOnDeleteUpdateType.values()) {
		    		
		    		cbOnDelete.addElement(type.value());
		    	}

		    	comboBoxOnDelete.setModel(cbOnDelete);				
		    	comboBoxOnDelete.setSelectedItem(((TLptsDBCreateColumnConstraintType)node).getOnDelete().value());

		    	comboBoxOnDelete.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {

						if(e.getSource() instanceof JComboBox) {
								
							for(XLptsDBCreateColumnConstraintOnDeleteUpdateType type : XLptsDBCreateColumnConstraintOnDeleteUpdateType.values()) {
								
								if(type.value().equals(((JComboBox)e.getSource()).getSelectedItem())) {
									
									((TLptsDBCreateColumnConstraintType)node).setOnDelete(type);
								}
							}
						}
					}
					
				});
		    	
		    	JLabel labelOnDelete = createLabel(bundle.getString("TLptsCreateTypeTree.column.ondelete"));
		    	JLabel labelOnUpdate = createLabel(bundle.getString("TLptsCreateTypeTree.column.onupdate"));
		    	
		    	textField.setBackground(UIManager.getColor("ToolTip.background"));
		    	comboBoxTable.setBackground(UIManager.getColor("ToolTip.background"));
		    	comboBoxColumn.setBackground(UIManager.getColor("ToolTip.background"));
		    	
				// Order on screen: name, kind, referenced table, referenced column, ON UPDATE, ON
				// DELETE, then the remove button with no gap before it.
				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBoxTable);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBoxColumn);
				panelTop.add(new JLabel(" "));
				panelTop.add(labelOnUpdate);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBoxOnUpdate);
				panelTop.add(new JLabel(" "));
				panelTop.add(labelOnDelete);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBoxOnDelete);
				panelTop.add(button);					
			}
			else if(((TLptsDBCreateColumnConstraintType)node).getConstraintType() == XLptsDBCreateColumnConstraintParameterType.CHECK) {

		    	// CHECK shows a name field and a second field for the check text, which in the
		    	// editor are the primary and secondary fields.
		    	if(primary == null) {
		    		
		    		textField = createTextField(((TLptsDBCreateColumnConstraintType)node).getName());
			    	textField = sizeTextField(textField, ((TLptsDBCreateColumnConstraintType)node).getName());
		    	}
		    	else {
		    		
		    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateColumnConstraintType)node).getName());
		    		textField.setText(((TLptsDBCreateColumnConstraintType)node).getName());
		    	}

		    	JTextField textField2 = null;
		    	
		    	if(secondary == null) {
		    		
		    		textField2 = createTextField(((TLptsDBCreateColumnConstraintType)node).getConstraint());
			    	textField2 = sizeTextField(textField2, ((TLptsDBCreateColumnConstraintType)node).getConstraint());
		    	}
		    	else {
		    		
		    		textField2 = sizeTextField((JTextField)secondary, ((TLptsDBCreateColumnConstraintType)node).getConstraint());
		    		textField2.setText(((TLptsDBCreateColumnConstraintType)node).getConstraint());
		    	}

		    	textField.setBackground(UIManager.getColor("ToolTip.background"));
		    	textField2.setBackground(UIManager.getColor("ToolTip.background"));
		    	
				panelTop.add(new JLabel(" "));
				panelTop.add(label);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField);
				panelTop.add(new JLabel(" "));
				panelTop.add(comboBox);
				panelTop.add(new JLabel(" "));
				panelTop.add(textField2);
				panelTop.add(new JLabel(" "));
				panelTop.add(button);					
			}
		}
		else if(node instanceof TLptsDBCreateStatementColumnDefaultType) {

			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.column.default"));
			
			// In the editor this is the primaryField, whose key listener writes the default value.
			if(primary == null) {
	    		
	    		textField = createTextField(((TLptsDBCreateStatementColumnDefaultType)node).getDefault());
		    	textField = sizeTextField(textField, ((TLptsDBCreateStatementColumnDefaultType)node).getDefault());
	    	}
	    	else {
	    		
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateStatementColumnDefaultType)node).getDefault());
				textField.setText(((TLptsDBCreateStatementColumnDefaultType)node).getDefault());
	    	}

		    textField.setBackground(UIManager.getColor("ToolTip.background"));
		    
			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(textField);
		}
		else if(node instanceof TLptsDBCreateStatementColumnCollateType) {
			
			// The collation combo box is built directly, so the host border rule is repeated here.
			JComboBox collate = new JComboBox();
			
			if(!TLptsSysInfoUtil.isHostMac() && !(TLptsSysInfoUtil.isHostLinux())) {
				
				collate.setBorder(new LineBorder(Color.lightGray, 1));				
			}

			// getConnection can throw SQLException. In that case a warning is logged and the combo
			// box keeps its empty default model.
			try {
				
				// The driver's full class name is matched with contains and then mapped to the
				// exact key that createCollateModel expects.
				if(((TLptsConnection)statement.getConnection()).getDriverType().getDriverClass().getFullClassName().contains("com.mysql")) {
					
					DefaultComboBoxModel cb = createCollateModel("com.mysql");
					
					// A stored collation is appended so it can be shown as selected even when it
					// is not in the dialect list. For other drivers it is the only entry.
					if(!((TLptsDBCreateStatementColumnCollateType)node).getCollate().equals("")) {
						
						cb.addElement(((TLptsDBCreateStatementColumnCollateType)node).getCollate());				
					}
					
					collate.setModel(cb);
				}
				else if(((TLptsConnection)statement.getConnection()).getDriverType().getDriverClass().getFullClassName().contains("com.microsoft.sqlserver")) {
					
					DefaultComboBoxModel cb = createCollateModel("com.microsoft.sqlserver");
					
					if(!((TLptsDBCreateStatementColumnCollateType)node).getCollate().equals("")) {
						
						cb.addElement(((TLptsDBCreateStatementColumnCollateType)node).getCollate());				
					}
					
					collate.setModel(cb);
				}
				else {

			    	DefaultComboBoxModel cb = new DefaultComboBoxModel();
					
					if(!((TLptsDBCreateStatementColumnCollateType)node).getCollate().equals("")) {
						
						cb.addElement(((TLptsDBCreateStatementColumnCollateType)node).getCollate());				
					}
					
					collate.setModel(cb);
				}
			}
			catch(SQLException sqle) {
				
				// The warning uses a fixed key and is given no exception.
				TLptsLogger.logWarning("tlptsstatement.getconnection.error", "getConnection()", null);
			}			
			
			collate.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					// The selected item is cast to String, which holds for list entries and for
					// text typed into the editable box.
					if(e.getSource() instanceof JComboBox) {
						
						((TLptsDBCreateStatementColumnCollateType)node).setCollate((String)((JComboBox)e.getSource()).getSelectedItem());
						notifyEditListeners();
					}
				}
				
			});

			if(primary == null) {
				
	    		textField = createTextField(((TLptsDBCreateStatementColumnCollateType)node).getCollate());
		    	textField = sizeTextField(textField, ((TLptsDBCreateStatementColumnCollateType)node).getCollate());
	    	}
	    	else {
	    		
	    		textField = sizeTextField((JTextField)primary, ((TLptsDBCreateStatementColumnCollateType)node).getCollate());
				textField.setText(((TLptsDBCreateStatementColumnCollateType)node).getCollate());
	    	}

			// setOpaque(true) makes the background colour actually paint.
			textField.setOpaque(true);
			textField.setBackground(UIManager.getColor("ToolTip.background"));
			
			// The combo box is made editable so that a collation not in the list can be typed.
			collate.setEditable(true);
			// The listener is already attached at this point, so this selection also runs it: the
			// same collation is written back and the edit listeners are notified.
			collate.setSelectedItem(((TLptsDBCreateStatementColumnCollateType)node).getCollate());
			
			// The editor component of an editable combo box is usually a JTextField. It is tinted
			// like the other input fields.
			if(collate.getEditor().getEditorComponent() instanceof JTextField) {
				
				JTextField tf = (JTextField)collate.getEditor().getEditorComponent();
				
				tf.setOpaque(true);
				tf.setBackground(UIManager.getColor("ToolTip.background"));
			}
			
			JLabel label = createLabel(bundle.getString("TLptsCreateTypeTree.column.collate"));
		    
			panelTop.add(new JLabel(" "));
			panelTop.add(label);
			panelTop.add(new JLabel(" "));
			panelTop.add(collate);			
		}
		
		return panelTop;
	}
	
	
    /**
     * Turns a click into an edit in two steps. isCellEditable records the node being edited in at
     * most one of seven target fields, along with its original values. getTreeCellEditorComponent
     * then builds new text fields with key listeners and hands them to createNodePanel. Typing
     * writes into the target on each key release, Enter stops editing and Escape restores the
     * recorded values.
     */
    private class CreateStatementCellEditor extends DefaultTreeCellEditor {
        
        private CreateStatementCellEditor(JTree tree, DefaultTreeCellRenderer render) {
            
            super(tree, render);
        }
        
        /**
         * Serves the primary text field for whichever node is the current target.
         */
        private class MainFieldKeyListener implements KeyListener {
        	
        	public MainFieldKeyListener() {
        		
        		super();
        	}
        	
        	public void keyTyped(KeyEvent e) {
        		
        	}
        	
        	/**
        	 * Enter ends editing through the base editor and Escape puts back the values saved in
        	 * isCellEditable; both then reload the tree. Listeners are notified on every key
        	 * press, plain typing included.
        	 */
        	public void keyPressed(KeyEvent e) {
        		
    			if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    				
    				stopEditing();
    				reloadModelAndRepaint();    				
    			}
        	       	
    			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
    				
    				restoreOriginalValues();
    				reloadModelAndRepaint();    				
    			}
    			
    			notifyEditListeners();
        	}
        	
        	/**
        	 * Copies the field's text into the current target's main value on each released key,
        	 * so the node is up to date before editing ends. isCellEditable leaves at most one
        	 * target set. When none is set, as for SQL type, temporary, global/local or commit
        	 * rows, nothing is written, but listeners are still notified.
        	 */
        	public void keyReleased(KeyEvent e) {
        		
        		if(tableTarget != null) {
        			
        			tableTarget.setTable(((JTextField)primaryField).getText());
        		}
        		else if(columnTarget != null) {
        			
        			columnTarget.setColumn(((JTextField)primaryField).getText());
        		}
        		else if(constraintTarget != null) {
        			
        			constraintTarget.setName(((JTextField)primaryField).getText());       			
        		}
        		else if(sizeTarget != null) {
        			
        			sizeTarget.setSize1(((JTextField)primaryField).getText());
        		}
        		else if(defaultTarget != null) {
        			
        			defaultTarget.setDefault(((JTextField)primaryField).getText());
        		}
        		else if(columnConstraintTarget != null) {
        			
        			columnConstraintTarget.setName(((JTextField)primaryField).getText());       			
        		}
        		else if(collateTarget != null) {
        			
        			collateTarget.setCollate(((JTextField)primaryField).getText());       			
        		}
        		
        		notifyEditListeners();
        	}
        }
        
        /**
         * Serves the second field, which holds the table constraint text, size2 or the column
         * constraint text, depending on the target.
         */
        private class SecondaryFieldKeyListener implements KeyListener {
        	
        	public SecondaryFieldKeyListener() {
        		
        		super();
        	}
        	
        	public void keyTyped(KeyEvent e) {
        		
        	}
        	
        	public void keyPressed(KeyEvent e) {
        		
    			if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    				
    				stopEditing();
    				reloadModelAndRepaint();    				
    			}
        	       	
    			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
    				
    				restoreOriginalValues();
    				reloadModelAndRepaint();    				
    			}
    			
    			notifyEditListeners();
        	}
        	
        	/**
        	 * Only constraint, size and column-constraint targets have a second value. Other
        	 * targets write nothing, but listeners are still notified.
        	 */
        	public void keyReleased(KeyEvent e) {
        		
        		if(constraintTarget != null) {
        			
        			constraintTarget.setConstraint(((JTextField)secondaryField).getText());        			
        		}
        		else if(sizeTarget != null) {
        			
        			sizeTarget.setSize2(((JTextField)secondaryField).getText());
        		}
        		else if(columnConstraintTarget != null) {
        			
        			columnConstraintTarget.setConstraint(((JTextField)secondaryField).getText());
        		}
        		
        		notifyEditListeners();
        	}
        }
        
        /**
         * Serves the references field, which only table-constraint rows have.
         */
        private class TertiaryFieldKeyListener implements KeyListener {
        	
        	public TertiaryFieldKeyListener() {
        		
        		super();
        	}
        	
        	public void keyTyped(KeyEvent e) {
        		
        	}
        	
        	public void keyPressed(KeyEvent e) {
        		
    			if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    				
    				stopEditing();
    				reloadModelAndRepaint();    				
    			}
        	       	
    			if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
    				
    				restoreOriginalValues();
    				reloadModelAndRepaint();    				
    			}

    			notifyEditListeners();
        	}
        	
        	/**
        	 * Only TLptsDBCreateTableConstraintType rows get a tertiary field, and isCellEditable
        	 * sets constraintTarget for those rows, so it is non-null here.
        	 */
        	public void keyReleased(KeyEvent e) {
        		
        		constraintTarget.setReferences(((JTextField)tertiaryField).getText());
        		notifyEditListeners();
        	}
        }
        
        /**
         * The editor's current text fields, replaced by new ones on each
         * getTreeCellEditorComponent call. They are typed as Object, so every use casts them to
         * JTextField.
         */
        private Object primaryField;
        private Object secondaryField;
        private Object tertiaryField;
        
        /**
         * The node under edit. isCellEditable sets at most one of these and clears the rest; the
         * rest of the editor branches on which one is non-null.
         */
        private TLptsDBCreateStatementTableType tableTarget;
        private TLptsDBCreateStatementColumnType columnTarget;
        private TLptsDBCreateTableConstraintType constraintTarget;
        private TLptsDBCreateColumnConstraintType columnConstraintTarget;
        private TLptsDBCreateStatementColumnCollateType collateTarget;
        private TLptsDBCreateStatementColumnDefaultType defaultTarget;
        private TLptsDBCreateStatementColumnSizeType sizeTarget;

        /**
         * Values captured when editing starts, for Escape. The first is the main value (table
         * name, column name, constraint name, size1, default or collation), the second is the
         * constraint text or size2, and the third is the references text.
         */
        private String originalValue;
        private String originalSecondary;
        private String originalTertiary;
        
        /**
         * Writes the saved values back into the target and into its text fields, turning a saved
         * null into an empty string in both. Each block acts only when its target is set, so at
         * most one block runs.
         */
        private void restoreOriginalValues() {
        	
        	if(tableTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	tableTarget.setTable("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	tableTarget.setTable(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}
        	}
        	
        	if(constraintTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	constraintTarget.setName("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	constraintTarget.setName(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}

        		        		
        		// For a table constraint all three values are restored, each guarded by a check
        		// that its field exists.
        		if(originalSecondary == null) {
        			
		        	constraintTarget.setConstraint("");
		        	
		        	if(secondaryField != null && secondaryField instanceof JTextField)
		        		((JTextField)secondaryField).setText("");        			        			
        		}
        		else {
        			
    	        	constraintTarget.setConstraint(originalSecondary);
    	        	
    	        	if(secondaryField != null && secondaryField instanceof JTextField)
    	        		((JTextField)secondaryField).setText(originalSecondary);        			        			
        		}
        		
        		if(originalTertiary == null) {
        			
		        	constraintTarget.setReferences("");
		        	
		        	if(tertiaryField != null && tertiaryField instanceof JTextField)
		        		((JTextField)tertiaryField).setText("");        			        			
        		}
        		else {
        			
    	        	constraintTarget.setReferences(originalTertiary);
    	        	
    	        	if(tertiaryField != null && tertiaryField instanceof JTextField)
    	        		((JTextField)tertiaryField).setText(originalTertiary);        			        			
        		}
        	}
        	
        	if(columnTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	columnTarget.setColumn("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	columnTarget.setColumn(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}
        	}
        	
        	if(columnConstraintTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	columnConstraintTarget.setName("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	columnConstraintTarget.setName(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}
        		
        		if(originalSecondary == null) {
        			
		        	columnConstraintTarget.setConstraint("");
		        	
		        	if(secondaryField instanceof JTextField)
		        		((JTextField)secondaryField).setText("");        			        			
        		}
        		else {
        			
    	        	columnConstraintTarget.setConstraint(originalSecondary);
    	        	
    	        	if(secondaryField instanceof JTextField)
    	        		((JTextField)secondaryField).setText(originalSecondary);        			        			
        		}
        	}

        	if(defaultTarget != null) {
	        	
        		if(originalValue == null) {
        			
        			defaultTarget.setDefault("");
			        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	defaultTarget.setDefault(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}
        	}
        	
        	if(collateTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	collateTarget.setCollate("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	collateTarget.setCollate(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}
        	}

        	if(sizeTarget != null) {
	        	
        		if(originalValue == null) {
        			
		        	sizeTarget.setSize1("");
		        	
		        	if(primaryField instanceof JTextField)
		        		((JTextField)primaryField).setText("");        			        			
        		}
        		else {
        			
    	        	sizeTarget.setSize1(originalValue);
    	        	
    	        	if(primaryField instanceof JTextField)
    	        		((JTextField)primaryField).setText(originalValue);        			        			
        		}

        		if(originalSecondary == null) {
        			
		        	sizeTarget.setSize2("");
		        	
		        	if(secondaryField instanceof JTextField)
		        		((JTextField)secondaryField).setText("");        			        			
        		}
        		else {
        			
    	        	sizeTarget.setSize2(originalSecondary);
    	        	
    	        	if(secondaryField instanceof JTextField)
    	        		((JTextField)secondaryField).setText(originalSecondary);        			        			
        		}        		
        	}

        	// Calls the outer tree's repaint, which redraws rows with the restored values.
        	repaint();
        }
        
        /**
         * Node classes are grouped by how many text fields createNodePanel can use for them: one,
         * two (sizes and column constraints) or three (table constraints). Each call makes new
         * fields with new key listeners, so fields from an earlier edit are dropped. Any other
         * node gets null.
         */
        public Component getTreeCellEditorComponent(JTree tree, Object node, boolean selected, boolean expanded, boolean leaf, int row) {
            
			if(node instanceof TLptsDBCreateStatementTableTemporaryType ||
			   node instanceof TLptsDBCreateStatementTableGlobalLocal ||
			   node instanceof TLptsDBCreateStatementTableCommitType ||
			   node instanceof TLptsDBCreateStatementTableType ||
			   node instanceof TLptsDBCreateStatementColumnType ||
			   node instanceof TLptsDBCreateStatementColumnDefaultType ||
			   node instanceof TLptsDBCreateStatementColumnCollateType ||
			   node instanceof TLptsDBCreateStatementColumnSqlType) {

				// Checkbox and combo rows get a primary field too, but createNodePanel uses it
				// only for table, column, default and collate rows.
				primaryField = new JTextField();
	        	((JTextField)primaryField).addKeyListener(new MainFieldKeyListener());
				
				return createNodePanel(node, primaryField, null, null);			
			}
		
			if(node instanceof TLptsDBCreateStatementColumnSizeType ||
		       node instanceof TLptsDBCreateColumnConstraintType) {
				
				primaryField = new JTextField();
	        	((JTextField)primaryField).addKeyListener(new MainFieldKeyListener());
				// The second field carries size2 or the column constraint text.
				secondaryField = new JTextField();
	        	((JTextField)secondaryField).addKeyListener(new SecondaryFieldKeyListener());
				
				return createNodePanel(node, primaryField, secondaryField, null);			
		    }
			
			if(node instanceof TLptsDBCreateTableConstraintType) {
				
				primaryField = new JTextField();
	        	((JTextField)primaryField).addKeyListener(new MainFieldKeyListener());
				secondaryField = new JTextField();
	        	((JTextField)secondaryField).addKeyListener(new SecondaryFieldKeyListener());
	        	// The third field carries the FOREIGN_KEY references text.
	        	tertiaryField = new JTextField();
	        	((JTextField)tertiaryField).addKeyListener(new TertiaryFieldKeyListener());

				return createNodePanel(node, primaryField, secondaryField, tertiaryField);
			}
			
			return null;
		}
		
		/**
		 * Flushes the current fields into the target node and returns that node, so the value
		 * handed back is the edited object itself. When no target is set, as for checkbox and
		 * combo rows, listeners are still notified and null is returned.
		 */
		public Object getCellEditorValue() {
        	
        	if(tableTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField) {
        			
        			tableTarget.setTable(((JTextField)primaryField).getText());
        		}

        		notifyEditListeners();

        		return tableTarget;
        	}
        	
        	if(columnTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField)
        			columnTarget.setColumn(((JTextField)primaryField).getText());

        		notifyEditListeners();

        		return columnTarget;
        	}
        	
        	if(constraintTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField)
        			constraintTarget.setName(((JTextField)primaryField).getText());
        		
        		if(secondaryField != null && secondaryField instanceof JTextField)
        			constraintTarget.setConstraint(((JTextField)secondaryField).getText());

        		if(tertiaryField != null && tertiaryField instanceof JTextField)
        			constraintTarget.setReferences(((JTextField)tertiaryField).getText());

        		notifyEditListeners();

        		return constraintTarget;
        	}
        	
        	if(columnConstraintTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField)
        			columnConstraintTarget.setName(((JTextField)primaryField).getText());
        		
        		if(secondaryField != null && secondaryField instanceof JTextField)
        			columnConstraintTarget.setConstraint(((JTextField)secondaryField).getText());
        		
        		notifyEditListeners();

        		return columnConstraintTarget;
        	}

        	if(defaultTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField)
        			defaultTarget.setDefault(((JTextField)primaryField).getText());

        		notifyEditListeners();

        		return defaultTarget;
        	}

        	if(collateTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField) {
        			
        			collateTarget.setCollate(((JTextField)primaryField).getText());
        		}

        		notifyEditListeners();

        		return collateTarget;
        	}

        	if(sizeTarget != null) {
	        	
        		if(primaryField != null && primaryField instanceof JTextField)
        			sizeTarget.setSize1(((JTextField)primaryField).getText());

        		if(secondaryField != null && secondaryField instanceof JTextField)
        			sizeTarget.setSize2(((JTextField)secondaryField).getText());

        		notifyEditListeners();

        		return sizeTarget;
        	}

    		notifyEditListeners();

        	return null;
        }
		
		/**
		 * Only mouse events can start an edit, so any other event returns false. The node under
		 * the pointer decides. Checkbox and combo rows clear every target and are editable; text
		 * rows set their target and save their current values for Escape; anything else, the root
		 * included, is not editable. This runs before getTreeCellEditorComponent, and also from
		 * shouldSelectCell.
		 */
		public boolean isCellEditable(EventObject e) {
            
            if(e instanceof MouseEvent) {
                
                MouseEvent me = (MouseEvent)e;
                // getPathForLocation is the outer tree's method; a click on empty space gives
                // null.
                TreePath path = getPathForLocation((int)me.getPoint().getX(),(int)me.getPoint().getY());
                
                if(path != null) {

                	if(path.getLastPathComponent() != null) {
                    	
                		if(path.getLastPathComponent() instanceof TLptsDBCreateStatementTableTemporaryType ||
                		   path.getLastPathComponent() instanceof TLptsDBCreateStatementTableGlobalLocal ||
                		   path.getLastPathComponent() instanceof TLptsDBCreateStatementTableCommitType ||
                		   path.getLastPathComponent() instanceof TLptsDBCreateStatementColumnSqlType) {
                			
                			// These rows edit through their own checkbox and combo box listeners,
                			// so no target is kept.
                			tableTarget = null;
                        	columnTarget = null;
                        	constraintTarget = null;
                        	columnConstraintTarget = null;
                        	defaultTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	return true;
                    	}
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateStatementTableType) {
                        	
                    		columnTarget = null;
                        	constraintTarget = null;
                        	columnConstraintTarget = null;
                        	defaultTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	// The name is saved now so that Escape can restore it.
                        	tableTarget = (TLptsDBCreateStatementTableType)path.getLastPathComponent();
                    		originalValue = tableTarget.getTable(); 
                    		
                        	return true;
                    	}
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateStatementColumnType) {
                        	
                    		tableTarget = null;
                        	constraintTarget = null;
                        	columnConstraintTarget = null;
                        	defaultTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	columnTarget = (TLptsDBCreateStatementColumnType)path.getLastPathComponent();
                    		originalValue = columnTarget.getColumn(); 
                    		
                        	return true;
                    	}
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateTableConstraintType) {
                        	
                    		tableTarget = null;
                        	columnTarget = null;
                        	columnConstraintTarget = null;
                        	defaultTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	constraintTarget = (TLptsDBCreateTableConstraintType)path.getLastPathComponent();
                    		// A table constraint saves all three values; a saved null is restored
                    		// as an empty string.
                    		originalValue = constraintTarget.getName();
                    		originalSecondary = constraintTarget.getConstraint();
                    		originalTertiary = constraintTarget.getReferences();
                                            		
                        	return true;
                    	}                    	
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateColumnConstraintType) {
                        	
                    		tableTarget = null;
                    		columnTarget = null;
                        	constraintTarget = null;
                        	defaultTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	columnConstraintTarget = (TLptsDBCreateColumnConstraintType)path.getLastPathComponent();
                    		// A column constraint saves its name and text; it has no references
                    		// value.
                    		originalValue = columnConstraintTarget.getName();
                    		originalSecondary = columnConstraintTarget.getConstraint();
                                            		
                        	return true;
                    	}                    	
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateStatementColumnDefaultType) {
                        	
                    		tableTarget = null;
                    		columnTarget = null;
                        	constraintTarget = null;
                        	columnConstraintTarget = null;
                        	sizeTarget = null;
                        	collateTarget = null;

                        	defaultTarget = (TLptsDBCreateStatementColumnDefaultType)path.getLastPathComponent();
                    		originalValue = defaultTarget.getDefault();
                                            		
                        	return true;
                    	}                    	
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateStatementColumnCollateType) {
                        	
                    		tableTarget = null;
                    		columnTarget = null;
                        	constraintTarget = null;
                        	columnConstraintTarget = null;
                        	sizeTarget = null;
                        	defaultTarget = null;

                        	collateTarget = (TLptsDBCreateStatementColumnCollateType)path.getLastPathComponent();
                    		originalValue = collateTarget.getCollate();
                                            		
                        	return true;
                    	}                    	
                    	else if(path.getLastPathComponent() instanceof TLptsDBCreateStatementColumnSizeType) {
                        	
                    		tableTarget = null;
                            columnTarget = null;
                    		constraintTarget = null;
                    		columnConstraintTarget = null;
                             defaultTarget = null;
                             collateTarget = null;

                    		sizeTarget = (TLptsDBCreateStatementColumnSizeType)path.getLastPathComponent();
                    		// Sizes save both values, so Escape restores size1 and size2 together.
                    		originalValue = sizeTarget.getSize1(); 
                    		originalSecondary = sizeTarget.getSize2(); 
                    		
                        	return true;
                    	}
                	}
                }
            }
            
            return false;
        }
        
        /**
         * Selecting a cell runs the same target bookkeeping as starting an edit, so a click also
         * updates the targets.
         */
        public boolean shouldSelectCell(EventObject e) {
            
            return isCellEditable(e);
        }
        
        /**
         * Defers to DefaultTreeCellEditor; the key listeners have already written the typed text
         * into the node.
         */
        public boolean stopCellEditing() {
            
            return super.stopCellEditing();
        }
        
        /**
         * Listeners passed to these two methods are not stored, so they receive nothing from this
         * editor.
         */
        public void addCellEditorListener(CellEditorListener cel) {}
        public void removeCellEditorListener(CellEditorListener cel) {}
    }
    
    /**
     * Calls onTabClosed on every registered ParamChangeListener, in the order they were added.
     * This is how every change made through the tree is reported to the outside.
     */
    private void notifyEditListeners() {
        
        for(ParamChangeListener listener : editListeners) {
            
            listener.onTabClosed();
        }
    }

    /**
     * Labels use the text field font and the tree's colours so they blend into the row panel.
     */
    private JLabel createLabel(String s) {
        
        JLabel label = new JLabel();
        label.setBackground(UIManager.getColor("Tree.background"));
    	label.setForeground(UIManager.getColor("Tree.foreground"));
        label.setFont(textFieldFont);
    	label.setText(s);
   	
    	return label;
    }
    
    /**
     * Preferred and maximum size start at 32 by 14. Every caller passes the result through
     * sizeTextField, which replaces both.
     */
    private JTextField createTextField(String s) {
        
        JTextField textField = new JTextField();
        
    	textField.setFont(textFieldFont);
    	textField.setPreferredSize(new Dimension(32, 14));
    	textField.setMaximumSize(new Dimension(32, 14));
    	textField.setBorder(new LineBorder(Color.lightGray, 1));
    	textField.setSelectedTextColor(Color.black);
    	textField.setSelectionColor(Color.yellow);
    	textField.setBackground(UIManager.getColor("ToolTip.background"));
    	textField.setForeground(UIManager.getColor("TextField.foreground"));
    	textField.setVisible(true);
    	textField.setText(s);
    	
    	return textField;
    }
    
    /**
     * The temporary row passes enabled as true; the global/local rows pass false for the currently
     * stored choice.
     */
    private JCheckBox createCheckBox(boolean checked, boolean enabled) {
    	
    	JCheckBox checkBox = new JCheckBox();
    	
    	checkBox.setEnabled(enabled);
    	checkBox.setVisible(true);
    	checkBox.setSelected(checked);
    	
    	return checkBox;
    }
    
    /**
     * A light grey line border is added only on hosts other than Mac and Linux.
     */
    private JComboBox createComboBox(DefaultComboBoxModel cb) {
    	
		JComboBox comboBox = new JComboBox();
		
		if(!TLptsSysInfoUtil.isHostMac() && !(TLptsSysInfoUtil.isHostLinux())) {

			comboBox.setBorder(new LineBorder(Color.lightGray, 1));
		}

		comboBox.setModel(cb);
    	
    	return comboBox;
    }
    
    private JButton createButton(String s) {
    	
		JButton button = new JButton(s);
		
		button.setBorder(new LineBorder(Color.lightGray, 1));
		button.setEnabled(true);
		button.setFocusable(true);
		button.setForeground(Color.DARK_GRAY);
		button.setFont(buttonFont);

		// Width is the measured text width plus 6 pixels, and height is one line of the button
		// font. For a label like "-", the text width is measured, not minWidth, since the string
		// is not empty.
		button.setSize(getTextWidth(buttonFont, s) + 6, getLineHeight(buttonFont));	
 
		return button;
    }
    
	/**
	 * Uses a scratch grayscale image only to obtain a FontRenderContext. The height of the sample
	 * text "text" stands for any line, and the fractional height is truncated to an int.
	 */
	private int getLineHeight(Font fm) {
        
        BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g2d = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(image); 
        
    	return (int)fm.getLineMetrics("text", g2d.getFontRenderContext()).getHeight();
    }
    
	/**
	 * Empty text reports minWidth instead of 0, so blank fields still get a usable width. Other
	 * text is measured through a scratch image's FontRenderContext and truncated to an int.
	 */
	private int getTextWidth(Font fm, String s) {
		
		if(s.equals("")) {
			
			return minWidth;			
		}
		
        BufferedImage image = new BufferedImage(1000, 50, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g2d = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(image); 
        
    	return (int)fm.getStringBounds(s, g2d.getFontRenderContext()).getWidth();
    }

	/**
	 * Sets the field's minimum, maximum and preferred size to one value, so BoxLayout neither
	 * stretches nor shrinks it. Height is one line plus 2. The width depends on set: when it is
	 * null, the field's current text plus 10; when it is empty, minWidth with no padding;
	 * otherwise the text width plus 10; and the result is raised to at least minWidth. Example
	 * with minWidth 80: text measuring 45 pixels gives 55, raised to 80; text measuring 120 gives
	 * 130; a null set on a field with no text gives 80 + 10 = 90.
	 */
	private JTextField sizeTextField(JTextField textField, String set) {
		
        int height = getLineHeight(textField.getFont()) + 2;
        int width = 0;
        
        if(set == null) {
        	
        	width = getTextWidth(textField.getFont(), textField.getText()) + 10;
        }
        else if(set.equals("")) {
        	
        	width = getTextWidth(textField.getFont(), set);        	
        }
        else {
        	
        	width = getTextWidth(textField.getFont(), set) + 10;
        }
            
    	// The padded width can still fall below minWidth for short text, so it is raised here.
    	if(width < minWidth)
    		width = minWidth;
    	
    	textField.setMinimumSize(new Dimension(width, height));
	    textField.setMaximumSize(new Dimension(width, height));
	    textField.setPreferredSize(new Dimension(width, height));
	    textField.repaint();
	    
        return textField;
	}
}
