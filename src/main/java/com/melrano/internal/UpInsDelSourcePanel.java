/*
 * A Swing panel, hosted in a dialog, edits one column's update/insert/delete parameter item: where
 * its value comes from (a statement, a stored procedure, a typed expression, or nothing), its SQL
 * type and its charset. The full constructor builds the widgets, fills the charset and SQL type
 * combos from the stored item, and then selects the radio that matches the stored source type.
 * Selecting a radio swaps the shared grid cell at row 4 between a text field and a combo. OK, or
 * Enter in the text field, writes every selection back through applyChanges and disposes the
 * dialog. Cancel disposes it without writing.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class UpInsDelSourcePanel extends JPanel
	{	
	/*
	 ======================================================================
	 Members
	 ----------------------------------------------------------------------
	*/
	private TLptsDBStatementColumnType column;
	/**
	 * Read only by initCharsetCombo, which uses it for the default charset when the stored charset
	 * is an empty string.
	 */
	private TLptsConnection connection;
	/**
	 * Both models feed the single sourceCombo: this one in statement mode, procedureModel in
	 * stored procedure mode.
	 */
	private DefaultComboBoxModel sourceModel;
	private DefaultComboBoxModel procedureModel;
	/**
	 * Disposed by applyChanges and cancel, and resized by the container listener whenever a
	 * component is added to this panel.
	 */
	private JDialog dialog;
	/**
	 * The text that Escape or a switch to expression mode puts back into sourceField. It is
	 * replaced only when Enter commits.
	 */
	private String originalSource;
	

	/**
	 * The four radios share no ButtonGroup, so each select method sets all four explicitly to keep
	 * exactly one selected.
	 */
	private JRadioButton lptsStatementRadio;
	private JRadioButton storedProcedureRadio;
	private JRadioButton expressionRadio;
	private JRadioButton noneRadio;
	/**
	 * sourceField and sourceCombo both use grid cell (0,4), and the select methods remove one and
	 * add the other.
	 */
	private JTextField sourceField;
  private JComboBox sourceCombo;
  private JLabel sqlTypeLabel;
  private JComboBox sqlTypeCombo;
  private JLabel charsetLabel;
  private JComboBox charsetCombo;
  private TLptsDefaultButton okButton;
  private TLptsDefaultButton cancelButton;
 	
	/*
	 ======================================================================
	 Constructor
	 ----------------------------------------------------------------------
	*/	 
	public UpInsDelSourcePanel()
		{
		// No column is supplied here, so the charset and SQL type combos stay empty and no source
		// type is applied.
		initComponents();
		applyIconSet();
		}
		
	/**
	 * column and its parameter item must be non-null, because the body dereferences both without a
	 * check.
	 */
	public UpInsDelSourcePanel(TLptsDBStatementColumnType column, DefaultComboBoxModel sourceModel, DefaultComboBoxModel procedureModel, JDialog dialog, TLptsConnection connection)
		{
		this.column = column;
		this.connection = connection;
		this.sourceModel = sourceModel;
		this.procedureModel = procedureModel;
		this.dialog = dialog;
		// Must precede the two combo initializers, which add items to combos that initComponents
		// creates.
		initComponents();
		initCharsetCombo();
		initSqlTypeCombo();
		applyIconSet();
		// Starts with the statement model, and selectStoredProcedureSource later swaps in the
		// procedure model if needed.
		sourceCombo.setModel(sourceModel);
		sourceField.setText(column.getUpInsDelParameterItem().getSourceString());
		// Saved so that Escape and selectExpressionSource can revert the field to the stored text.
		originalSource = column.getUpInsDelParameterItem().getSourceString();
		sourceField.addKeyListener(new SourceKeyListener());
		// Clears the default selection that initComponents gives expressionRadio, so a source type
		// matching none of the four constants leaves no radio selected.
		lptsStatementRadio.setSelected(false);
		storedProcedureRadio.setSelected(false);
		expressionRadio.setSelected(false);
		noneRadio.setSelected(false);
		// Each branch calls equals on the stored source type, so that type must be non-null.
		if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.STORED_PROCEDURE))
			{
			this.selectStoredProcedureSource();
			}
		if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.LPTS_STATEMENT))
			{
			this.selectStatementSource();
			}
		if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.PROGRAMMATIC))
			{
			this.selectExpressionSource();
			}
		if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE))
			{
			this.selectNoneSource();
			}
		// resize the panel and its dialog whenever the source component is swapped
		this.addContainerListener(new ContainerListener(){
		    // The listener is registered after the initial select call, so only later radio clicks
		    // reach it. Each add then resizes this panel and the dialog to their preferred sizes.
		    public void componentAdded(ContainerEvent ce) {
		    	UpInsDelSourcePanel.this.setSize(UpInsDelSourcePanel.this.getPreferredSize());
		    	dialog.setSize(dialog.getPreferredSize());
		    }
		    // Removals are ignored, so selecting None, which only removes components, does not
		    // resize the dialog.
		    public void componentRemoved(ContainerEvent ce) {
		    }
		});
		
		}				

	/*
	 ======================================================================
	 Initialization method
	 ----------------------------------------------------------------------
	*/
	private void initCharsetCombo()
		{
		// Returns with the combo still empty when no column was given.
		if ( column == null )
			{
			return;
			}
		
		// The first entry is the localized no-charset label, and applyChanges maps it back to a
		// null charset.
		this.charsetCombo.addItem(ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));
		for (Iterator i = TLptsCharSetLocaleUtil.getCharsetNameList().iterator();i.hasNext();)
			{
		    String sn = (String) i.next();
			this.charsetCombo.addItem(sn);
			}
			
 		// An empty stored charset selects the connection's charset if the list has it, compared
 		// ignoring case. A non-empty stored charset selects its matching entry, also ignoring case.
 		// Otherwise the no-charset entry stays selected.
 		if ( column.getUpInsDelParameterItem().getCharset() != null )
    		{
    		if (column.getUpInsDelParameterItem().getCharset().equals(""))
    			{
    			for (int i = 0; i < this.charsetCombo.getItemCount(); i++)
  					{
  					String cSetName = (String) this.charsetCombo.getItemAt(i);
  					// The loop also compares the no-charset label at index 0, so a connection
  					// charset equal to that text would select it.
  					if (this.connection.getCharset().equalsIgnoreCase(cSetName))
  						{
  						this.charsetCombo.setSelectedIndex(i);
  						this.charsetCombo.repaint();
  						return;
  						}		
  					}
    			// If no entry matches, the first item added to the combo stays selected, which is
    			// the no-charset label.
    			this.charsetCombo.repaint();		
    			return;		
    			}
    		// For example, a stored "utf-8" selects a list entry "UTF-8". With no match, the label
    		// at index 0 remains selected.
    		for (int i = 0; i < this.charsetCombo.getItemCount(); i++)
  				{
  				String cSetName = (String) this.charsetCombo.getItemAt(i);
  				if (this.column.getUpInsDelParameterItem().getCharset().equalsIgnoreCase(cSetName))
  					{
  					this.charsetCombo.setSelectedIndex(i);
  					break;
  					}		
  				}
    		}
    	else
 			{
			// A null stored charset selects the label by value rather than by index.
			this.charsetCombo.setSelectedItem(ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));
    		}
		this.charsetCombo.repaint();		
		}

	private void initSqlTypeCombo()
		{
		// The combo's action listener is already attached, so adding the first item and the later
		// setSelectedIndex both run updateCharsetEnabled. The charset combo, filled just before,
		// is therefore enabled to match the stored type.
		for (Iterator i = TLptsFactoryStatement.getColumnSqlTypeStringList().iterator();i.hasNext();)
			{
		    String sn = (String) i.next();
			this.sqlTypeCombo.addItem(sn);
			}
		for (int i = 0; i < this.sqlTypeCombo.getItemCount(); i++)
			{
			String sBlock = (String) this.sqlTypeCombo.getItemAt(i);
			// The stored numeric type code is converted to its name and matched ignoring case
			// against each list entry.
			if (TLptsFactoryStatement.getSqlTypeString(this.column.getUpInsDelParameterItem().getSqlType()).equalsIgnoreCase(sBlock))
				{
				this.sqlTypeCombo.setSelectedIndex(i);					
				break;
				}		
			}
		this.sqlTypeCombo.repaint();
		}
				
	/**
	 * Runs after initComponents so that the icon set's texts replace the bundle texts set there.
	 * Without an icon set the bundle texts remain.
	 */
	private void applyIconSet()
		{
		if (TLptsFactoryIcon.getGuiIconSet() != null)
			{
			this.okButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionNormalOkIcon());
			this.okButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionDisabledOkIcon());
			this.okButton.setText(TLptsFactoryIcon.getGuiIconSet().getExpressionOkText());
			this.cancelButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionNormalCancelIcon());
			this.cancelButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionDisabledCancelIcon());
			this.cancelButton.setText(TLptsFactoryIcon.getGuiIconSet().getExpressionCancelText());
			}
		}
	/*
	 ======================================================================
	 Non-static methods
	 ----------------------------------------------------------------------
	*/
	private class SourceKeyListener implements KeyListener 
		{
      	public void keyTyped(KeyEvent e) 
      		{
      		}
      
      	/**
      	 * Enter writes the settings and closes the dialog. Escape only reverts the field to the
      	 * last committed text.
      	 */
      	public void keyPressed(KeyEvent e) 
      		{
			if (e.getKeyCode() == KeyEvent.VK_ENTER)
      			{
    	  		UpInsDelSourcePanel.this.commitSourceText();
      			}
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      			{
    	  		UpInsDelSourcePanel.this.restoreSourceText();
      			}
      		}

      	public void keyReleased(KeyEvent e) 
      		{
      		}
		}
	
	/**
	 * A null original yields an empty field instead of passing null to setText.
	 */
	private void restoreSourceText()
		{
		if (this.originalSource == null)
			{
			this.sourceField.setText("");
			}
		else
			{
			this.sourceField.setText(this.originalSource);
			}
		}
	
	/**
	 * originalSource is updated first, so a later revert restores the committed text rather than
	 * the text the dialog opened with.
	 */
	private void commitSourceText()
		{
		this.originalSource = this.sourceField.getText();
		this.applyChanges();
		}
		
	/**
	 * Shows the combo with the statement model, removes the text field, and re-adds the combo at
	 * (0,4), which fires the resize listener.
	 */
	private void selectStatementSource()
		{
		this.lptsStatementRadio.setSelected(true);
		this.storedProcedureRadio.setSelected(false);
		this.expressionRadio.setSelected(false);
		this.noneRadio.setSelected(false);
		this.sourceCombo.setVisible(true);
		this.sourceCombo.setEnabled(true);
   	this.remove(this.sourceCombo);
		// Swapping the model resets the visible selection to that model's own, so
		// selectCurrentSourceItem then looks up the stored source string.
		this.sourceCombo.setModel(this.sourceModel);
		this.sourceField.setVisible(true);
   	this.remove(this.sourceField);
		this.add(this.sourceCombo, new GridBagConstraints(0,4,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
		this.selectCurrentSourceItem();
		}
		
	private void selectStoredProcedureSource()
		{
		this.lptsStatementRadio.setSelected(false);
		this.storedProcedureRadio.setSelected(true);
		this.expressionRadio.setSelected(false);
		this.noneRadio.setSelected(false);
		this.sourceCombo.setVisible(true);
		this.sourceCombo.setEnabled(true);
   	this.remove(this.sourceCombo);
		// Same steps as statement mode, but with the stored procedure names as the model.
		this.sourceCombo.setModel(this.procedureModel);
		this.sourceField.setVisible(true);
   	this.remove(this.sourceField);
		this.add(this.sourceCombo, new GridBagConstraints(0,4,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
		this.selectCurrentSourceItem();
		}
		
	/**
	 * Matches ignoring case, so a stored "getorders" selects an item "GetOrders". With a missing
	 * column, item or source string, or with no match, the model's existing selection stays.
	 */
	private void selectCurrentSourceItem()
		{
		if (this.column == null)
			{
			return;
			}
		if (this.column.getUpInsDelParameterItem() == null)
			{
			return;
			}
		if (this.column.getUpInsDelParameterItem().getSourceString() == null)
			{
			return;
			}
		for (int i = 0; i < this.sourceCombo.getItemCount(); i++)
			{
			String sub = (String) this.sourceCombo.getItemAt(i);
			if (this.column.getUpInsDelParameterItem().getSourceString().equalsIgnoreCase(sub))
				{
				this.sourceCombo.setSelectedIndex(i);					
				break;
				}		
			}
		}
		
	/**
	 * Hides and removes the combo, restores the field to originalSource, and re-adds the field, so
	 * edits typed before switching away are discarded.
	 */
	private void selectExpressionSource()
		{
		this.lptsStatementRadio.setSelected(false);
		this.storedProcedureRadio.setSelected(false);
		this.expressionRadio.setSelected(true);
		this.noneRadio.setSelected(false);
		this.sourceCombo.setVisible(false);
   	this.remove(this.sourceCombo);
   	this.sourceField.setVisible(true);
		this.restoreSourceText();
		this.add(this.sourceField, new GridBagConstraints(0,4,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
		}

	/**
	 * Removes both source components and adds nothing, so the resize listener does not fire.
	 */
	private void selectNoneSource()
		{
		this.lptsStatementRadio.setSelected(false);
		this.storedProcedureRadio.setSelected(false);
		this.expressionRadio.setSelected(false);
		this.noneRadio.setSelected(true);
   	this.remove(this.sourceCombo);
   	this.remove(this.sourceField);
		}

	/**
	 * Writes the selected mode back to the column's parameter item, along with the identifying
	 * fields and the chosen type and charset, then closes the dialog.
	 */
	private void applyChanges()
		{
		if (this.column.getUpInsDelParameterItem() != null)
			{
			if (this.storedProcedureRadio.isSelected() == true)
				{
				// In combo-backed modes, having no selected item returns before anything is
				// written, and the dialog stays open so the user can choose.
				if (this.sourceCombo.getSelectedIndex() == -1)
					{
					return;
					}
				this.column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.STORED_PROCEDURE);
				this.column.getUpInsDelParameterItem().setSourceString((String) this.sourceCombo.getSelectedItem());
				}
			else if (this.lptsStatementRadio.isSelected() == true)
				{
				if (this.sourceCombo.getSelectedIndex() == -1)
					{
					return;
					}
				this.column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.LPTS_STATEMENT);
				this.column.getUpInsDelParameterItem().setSourceString((String) this.sourceCombo.getSelectedItem());
				}
			else if (this.expressionRadio.isSelected() == true)
				{
				this.column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.PROGRAMMATIC);				
				// In expression mode the raw field text is stored even if it was never committed
				// with Enter.
				this.column.getUpInsDelParameterItem().setSourceString(this.sourceField.getText());
				}
			else if (this.noneRadio.isSelected() == true)
				{
				this.column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.NONE);
				// None stores an empty source string rather than null.
				this.column.getUpInsDelParameterItem().setSourceString("");
				}

			// The column and table ids and names are copied from the column on every apply, so
			// they track the column's current values.
			this.column.getUpInsDelParameterItem().setColumnId(this.column.getId());
			this.column.getUpInsDelParameterItem().setColumnName(this.column.getColumnName());
			// The selected type name is converted back to its numeric code, the reverse of the
			// lookup in initSqlTypeCombo.
			this.column.getUpInsDelParameterItem().setSqlType(TLptsFactoryStatement.getSqlTypeCode((String) this.sqlTypeCombo.getSelectedItem()));
    	// The label is compared by its localized text, so a charset whose name equals that text
    	// would also be stored as null.
    	if (this.charsetCombo.getSelectedItem().equals(ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset")) == true)
     			{
     			this.column.getUpInsDelParameterItem().setCharset(null);
     			}
     	else
     			{
     			this.column.getUpInsDelParameterItem().setCharset((String) this.charsetCombo.getSelectedItem());
     			}
			this.column.getUpInsDelParameterItem().setTableId(this.column.getTableId());
			this.column.getUpInsDelParameterItem().setTableName(this.column.getTableName());
			}
		// The dialog closes even when the column has no parameter item, in which case nothing is
		// written.
		this.dialog.dispose();
		}
		
	/**
	 * Nothing is written because the column is only changed in applyChanges, so every edit made in
	 * the panel is dropped.
	 */
	private void cancel()
		{
		this.dialog.dispose();
		}

	// the charset selection only applies to character-like SQL types
	private void updateCharsetEnabled()
		{
		// Enables the charset controls for the seven listed type codes and disables them for every
		// other code. The selected item must be non-null, and its code is recomputed for each
		// comparison.
		if ((TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.VARCHAR) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.NVARCHAR) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.NCHAR) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.LONGVARCHAR) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.LONGNVARCHAR) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.LONGVARBINARY) ||
			(TLptsFactoryStatement.getSqlTypeCode(this.sqlTypeCombo.getSelectedItem().toString()) == Types.CHAR))
			{
      	this.charsetCombo.setEnabled(true);
      	this.charsetLabel.setEnabled(true);
			}
		else
			{
      	this.charsetCombo.setEnabled(false);
      	this.charsetLabel.setEnabled(false);
			}
		}

	/**
	 * The grid holds the radios in rows 0 to 3, the source component in row 4, the SQL type in row
	 * 5, the charset in row 6 and the buttons in row 7.
	 */
	private void initComponents()
		{
		ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
		this.lptsStatementRadio = new JRadioButton();
		this.storedProcedureRadio = new JRadioButton();
		this.expressionRadio = new JRadioButton();
		this.noneRadio = new JRadioButton();
		this.sourceField = new JTextField();
		this.sourceCombo = new JComboBox();
  	this.sqlTypeLabel = new JLabel();
  	this.sqlTypeCombo = new JComboBox();
  	this.charsetLabel = new JLabel();
  	this.charsetCombo = new JComboBox();
  	this.okButton = new TLptsDefaultButton();
  	this.cancelButton = new TLptsDefaultButton();
  	
  	this.setBorder(new LineBorder(SystemColor.activeCaption, 2));
  	this.setBackground(UIManager.getColor("Panel.background"));
  	this.setFont(UIManager.getFont("Panel.font"));
  	this.setForeground(UIManager.getColor("Panel.foreground"));
		
  	this.setLayout(new GridBagLayout());
  	((GridBagLayout) this.getLayout()).columnWidths = new int[] {105, 0, 100, 0};
  	((GridBagLayout) this.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0};
  	((GridBagLayout) this.getLayout()).columnWeights = new double[] {0, 1, 0, 1.0E-4};
  	((GridBagLayout) this.getLayout()).rowWeights = new double[] {0, 0, 0, 0, 0, 0, 0, 0, 1.0E-4};
		
  	lptsStatementRadio.setText(bundle.getString("TLptsExpressionDrop.DBJapiStatement"));
  	lptsStatementRadio.setHorizontalAlignment(SwingConstants.LEFT);
  	lptsStatementRadio.setBackground(UIManager.getColor("RadioButton.background"));
  	lptsStatementRadio.setFont(UIManager.getFont("RadioButton.font"));
  	lptsStatementRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
  	lptsStatementRadio.addActionListener(new ActionListener()
  		{
    	public void actionPerformed(ActionEvent e)
    		{
      	selectStatementSource();
    		}
  		});
  	this.add(lptsStatementRadio, new GridBagConstraints(0,0,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
  	
  	storedProcedureRadio.setText(bundle.getString("TLptsExpressionDrop.StoredProcedure"));
  	storedProcedureRadio.setHorizontalAlignment(SwingConstants.LEFT);
  	storedProcedureRadio.setBackground(UIManager.getColor("RadioButton.background"));
  	storedProcedureRadio.setFont(UIManager.getFont("RadioButton.font"));
  	storedProcedureRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
  	storedProcedureRadio.addActionListener(new ActionListener()
  		{
    	public void actionPerformed(ActionEvent e)
    		{
      	selectStoredProcedureSource();
    		}
  		});
  	this.add(storedProcedureRadio, new GridBagConstraints(0,1,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));

  	expressionRadio.setText(bundle.getString("TLptsExpressionDrop.Expression"));
  	expressionRadio.setHorizontalAlignment(SwingConstants.LEFT);
  	expressionRadio.setBackground(UIManager.getColor("RadioButton.background"));
  	expressionRadio.setFont(UIManager.getFont("RadioButton.font"));
  	expressionRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
  	// Preselected to match the text field, which is the visible source component after this
  	// method. The full constructor clears it again.
  	expressionRadio.setSelected(true);
  	expressionRadio.addActionListener(new ActionListener()
  		{
    	public void actionPerformed(ActionEvent e)
    		{
      	selectExpressionSource();
    		}
  		});
  	this.add(expressionRadio, new GridBagConstraints(0,2,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));

  	noneRadio.setText(bundle.getString("TLptsExpressionDrop.None"));
  	noneRadio.setBackground(UIManager.getColor("RadioButton.background"));
  	noneRadio.setFont(UIManager.getFont("RadioButton.font"));
  	noneRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
  	noneRadio.addActionListener(new ActionListener()
  		{
    	public void actionPerformed(ActionEvent e)
    		{
      	selectNoneSource();
    		}
  		});
  	this.add(noneRadio, new GridBagConstraints(0,3,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));

  	sourceField.setBackground(UIManager.getColor("TextField.background"));
  	sourceField.setCaretColor(UIManager.getColor("TextField.caretForeground"));
  	sourceField.setFont(UIManager.getFont("TextField.font"));
  	sourceField.setForeground(UIManager.getColor("TextArea.foreground"));
  	sourceField.setDisabledTextColor(UIManager.getColor("TextField.disabledBackground"));
  	sourceField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  	// Added in the same cell as the hidden combo, so without a later select call both stay in the
  	// panel with only the field showing.
  	this.add(sourceField, new GridBagConstraints(0,4,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));

  	sourceCombo.setBackground(UIManager.getColor("ComboBox.background"));
  	sourceCombo.setFont(UIManager.getFont("ComboBox.font"));
  	sourceCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
  	sourceCombo.setVisible(false);
  	this.add(sourceCombo, new GridBagConstraints(0,4,3,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
  	
  	sqlTypeLabel.setText(bundle.getString("TLptsExpressionDrop.sqlType"));
  	sqlTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(sqlTypeLabel, new GridBagConstraints(0,5,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,5),0,0));
	
    // Fires on every selection change, including those made programmatically while the combo is
    // filled.
    sqlTypeCombo.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
      	updateCharsetEnabled();
    	}
  	});
  	this.add(sqlTypeCombo, new GridBagConstraints(2,5,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
  	
  	charsetLabel.setText(bundle.getString("TLptsExpressionDrop.charset"));
  	charsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
  	this.add(charsetLabel, new GridBagConstraints(0,6,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,5),0,0));
  	
  	this.add(charsetCombo, new GridBagConstraints(2,6,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,5,0),0,0));
    
    okButton.setText(bundle.getString("TLptsExpressionDrop.Ok"));
 		// OK and Cancel both get a fixed 65 by 23 size.
 		okButton.setPreferredSize(new Dimension(65, 23));
    okButton.setMinimumSize(new Dimension(65, 23));
    okButton.setMaximumSize(new Dimension(65, 23));
    okButton.setBackground(UIManager.getColor("Button.background"));
    okButton.setFont(UIManager.getFont("Button.font"));
    okButton.setForeground(UIManager.getColor("Button.foreground"));
    okButton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
      	applyChanges();
    	}
  	});
  	// OK sits under the labels in column 0, and Cancel under the combos in column 2.
  	this.add(okButton, new GridBagConstraints(0,7,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,5),0,0));
  	
  	cancelButton.setText(bundle.getString("TLptsExpressionDrop.Cancel"));  	
    cancelButton.setBackground(UIManager.getColor("Button.background"));
    cancelButton.setFont(UIManager.getFont("Button.font"));
    cancelButton.setForeground(UIManager.getColor("Button.foreground"));
    cancelButton.setMaximumSize(new Dimension(65, 23));
    cancelButton.setMinimumSize(new Dimension(65, 23));
    cancelButton.setPreferredSize(new Dimension(65, 23));
    cancelButton.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
      	cancel();
    	}
  	});
  	this.add(cancelButton, new GridBagConstraints(2,7,1,1,0,0, GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));

		}
		
}
