/*
 * Swing panel for building, checking and running an update, insert or delete on one statement over
 * one connection. buildComponents creates every widget and wires its actions. configureStatement
 * rebuilds the panel and enters the mode that matches the statement's type, and each mode setter
 * ends in onStatementUpdated, which puts a new editor table in tableScrollPane and then calls
 * refreshSqlView to sync the SQL text. The statement object is the shared state: the radio buttons
 * set its statement type, the table-type check boxes write its bitmask, and the modified toggle
 * switches it between generated SQL and SQL typed by the user. All actions run from Swing
 * listeners, and newStatementCreated moves its rebuild onto the event dispatch thread.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryRowSet;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelSetType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Registers itself with the locale utility and the icon factory so that its texts and icons follow
 * global changes. onDetach and every statement-factory callback except newStatementCreated do
 * nothing.
 */
public class ProcedureStatementPanel extends JPanel implements ButtonRefreshListener,
      ILptsCharSetLocaleListener, ILptsFactoryStatementListener, ParamChangeListener, DetachListener,
      SettingListener {

   /**
    * Tree of whichever editor table was built last. Each onStatementUpdated call replaces it, and
    * refreshSqlView enables or disables it.
    */
   private StatementTree statementTree;
   /**
    * Statement being edited. Every mode, table-type and SQL change is written into it, and
    * newStatementCreated can swap it for another one.
    */
   private TLptsStatement statement;
   /**
    * Connection passed to every table editor factory call; only the constructor sets it.
    */
   private TLptsConnection connection;
   /**
    * Editor used in update mode and when no radio button is selected.
    */
   private StatementParamTable setWhereTable;
   /**
    * Editor used in insert mode.
    */
   private DbStatementTreeTable setTable;
   /**
    * Editor used in delete mode. Each of the three editor fields keeps its last instance, but only
    * the one for the current mode is placed in tableScrollPane.
    */
   private ParameterTable whereTable;
   private JScrollPane mainScrollPane;
   /**
    * Vertical split with the options above and the SQL area and buttons below;
    * DividerResizeListener moves its divider.
    */
   private JSplitPane splitPane;
   private JPanel optionsPanel;
   private JPanel radioGridPanel;
   private JPanel radioBoxPanel;
   private JRadioButton updateRadioButton;
   private JRadioButton insertRadioButton;
   private JRadioButton deleteRadioButton;
   /**
    * Viewport that onStatementUpdated fills with the editor table for the current mode.
    */
   private JScrollPane tableScrollPane;
   private JPanel checkBoxPanel;
   private JCheckBox userTablesCheckBox;
   private JCheckBox viewsCheckBox;
   private JCheckBox systemTablesCheckBox;
   private JCheckBox tempTablesCheckBox;
   private JCheckBox otherCheckBox;
   /**
    * Selected by default. Its state is passed as the last argument to every editor factory call,
    * and toggling it reloads the tables.
    */
   private JToggleButton filterToggleButton;
   private JPanel buttonPanel;
   private JPanel sqlPanel;
   private JScrollPane sqlScrollPane;
   /**
    * Shows the formatted SQL. It is editable only while the statement is marked modified, and its
    * text is written back to the statement when it loses focus.
    */
   private JTextPane sqlTextPane;
   private JPanel formatPanel;
   private TLptsDefaultButton formatButton;
   private JCheckBox modifiedCheckBox;
   /**
    * Switches between generated SQL and user SQL; executeStatement also reads it to choose how to
    * execute.
    */
   private JToggleButton modifiedToggleButton;
   private TLptsDefaultButton clearButton;
   private TLptsDefaultButton checkButton;
   private TLptsDefaultButton executeButton;

   /**
    * Both fields are stored before configureStatement runs, because the build reads the statement
    * for the check box states and the mode. The resize listener reads splitPane and buttonPanel,
    * which configureStatement creates.
    */
   public ProcedureStatementPanel( TLptsConnection cn, TLptsStatement st ) {

      this.statement = st;
      connection = cn;
      configureStatement( );
      addComponentListener( new DividerResizeListener( ) );
      // Both registrations keep texts and icons in step with later locale or icon set changes.
      TLptsCharSetLocaleUtil.addLocaleListener( this );
      TLptsFactoryIcon.addButtonListener( this );
   }

   /**
    * Reloads the bundle and resets the radio button and check box texts from the same keys
    * buildComponents uses. It then reapplies icons and rebuilds the editor table and SQL view
    * through onStatementUpdated.
    */
   public void localeHasChanged( String oldLocale, String newLocale ) {

      ResourceBundle bundle = ResourceBundle.getBundle( "bundles.database.dialog" );
      updateRadioButton.setText( bundle.getString( "TLptsUpdateDialog.updateRadioButton.text" ) );
      insertRadioButton.setText( bundle.getString( "TLptsUpdateDialog.insertRadioButton.text" ) );
      deleteRadioButton.setText( bundle.getString( "TLptsUpdateDialog.deleteRadioButton.text" ) );
      userTablesCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectUserTables.text" ) );
      viewsCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectViews.text" ) );
      systemTablesCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectSystem.text" ) );
      tempTablesCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectTemp.text" ) );
      otherCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectOther.text" ) );
      modifiedCheckBox.setText( bundle.getString( "TLptsCreateDialog.modifiedCheckBox.text" ) );
      refreshIcons( );
      onStatementUpdated( statement );
   }

   /**
    * Called when the icon set changes; it reapplies icons and touches nothing else.
    */
   public void refreshButtons( ) {

      refreshIcons( );
   }

   /**
    * Detach notifications leave this panel unchanged.
    */
   public void onDetach( final FloatingTabPanel tab ) {

   }

   /**
    * Close, failure and process-start notifications from the statement factory leave the panel
    * unchanged.
    */
   public void removedAndClosedStatement( TLptsConnection cn, TLptsStatement st ) {

   }

   public void newStatementFailed( TLptsConnection cn ) {

   }

   /**
    * Switches the panel to a newly created statement and rebuilds all components for it on the
    * event dispatch thread. The connection argument is not read; the connection field keeps the
    * value given to the constructor.
    */
   public void newStatementCreated( TLptsConnection cn, TLptsStatement st ) {

      statement = st;

      TLptsCharSetLocaleUtil.addLocaleListener( this );
      TLptsFactoryIcon.addButtonListener( this );
      // On the event dispatch thread the rebuild runs directly, because invokeAndWait throws an
      // Error when called from that thread.
      if ( SwingUtilities.isEventDispatchThread( ) ) {
         configureStatement( );
      } else {
         try {
            // invokeAndWait blocks the caller until the rebuild has finished, so the panel is
            // complete when this method returns.
            SwingUtilities.invokeAndWait( new Runnable( ) {

               public void run( ) {

                  configureStatement( );
               }
            } );
         } catch ( Exception e ) {
            // If waiting was interrupted or configureStatement threw, the rebuild is queued
            // without waiting. In the second case configureStatement runs a second time.
            SwingUtilities.invokeLater( new Runnable( ) {

               public void run( ) {

                  configureStatement( );
               }
            } );
         }
      }
   }

   public void newStatementProcessStarted( TLptsConnection cn ) {

   }

   /**
    * Rebuilds the editor table for the selected mode: update mode and the no-selection fallback
    * use a set-where table, delete mode a where table, and insert mode a set table. Each branch
    * unregisters the panel from the previous editor of that kind and builds a fresh one from the
    * connection, statement, current table types, look-and-feel table font and filter toggle. It
    * then listens to the new editor and its tree, fixes the column widths and shows the editor.
    * The argument is not read; every branch works on the statement field.
    */
   public void onStatementUpdated( TLptsStatement st ) {

      if ( updateRadioButton.isSelected( ) ) {
         // Removing the panel from the old editor before replacing it stops the discarded instance
         // from calling back into the panel.
         if ( setWhereTable != null ) {
            setWhereTable.removeListener( this );
         }
         setWhereTable = TableEditorFactory.createSetWhereTable( connection, statement, getTableTypes( ), UIManager
               .getFont( "Table.font" ), filterToggleButton.isSelected( ) );
         setWhereTable.addListener( this );
         statementTree = (StatementTree) setWhereTable.getTree( );
         // The tree expands to level 3 when the statement already has a selected table, otherwise
         // to level 2. A statement with no selected tables stops at level 2.
         boolean expanded = false;
         for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
            if ( table.isSelected( ) ) {
               statementTree.expandToLevel( 3 );
               expanded = true;
               break;
            }
         }
         if ( !expanded ) {
            statementTree.expandToLevel( 2 );
         }
         // Each column gets its computed width as both preferred and maximum width, so it cannot
         // grow past it. With auto resize off the table keeps those widths, and the scroll pane
         // scrolls sideways instead of squeezing columns.
         setWhereTable.computeColumnWidths( );
         for ( int i = 0; i < setWhereTable.getColumnWidths( ).length; i++ ) {
            setWhereTable.getColumnModel( ).getColumn( i ).setPreferredWidth(
                  setWhereTable.getColumnWidths( )[ i ] );
            setWhereTable.getColumnModel( ).getColumn( i ).setMaxWidth( setWhereTable.getColumnWidths( )[ i ] );
         }

         setWhereTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
         // The panel listens to the tree as well as to the table, so changes from either reach it.
         statementTree.addListener( this );
         tableScrollPane.setViewportView( setWhereTable );
      } else if ( deleteRadioButton.isSelected( ) ) {
         if ( whereTable != null ) {
            whereTable.removeListener( this );
         }
         // Delete mode uses a where-only editor; the remaining steps are the same as in the update
         // branch.
         whereTable = TableEditorFactory.createWhereTable( connection, statement, getTableTypes( ), UIManager
               .getFont( "Table.font" ), filterToggleButton.isSelected( ) );
         whereTable.addListener( this );
         statementTree = (StatementTree) whereTable.getTree( );
         boolean expanded = false;
         for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
            if ( table.isSelected( ) ) {
               statementTree.expandToLevel( 3 );
               expanded = true;
               break;
            }
         }
         if ( !expanded ) {
            statementTree.expandToLevel( 2 );
         }
         whereTable.computeColumnWidths( );
         for ( int i = 0; i < whereTable.getColumnWidths( ).length; i++ ) {
            whereTable.getColumnModel( ).getColumn( i ).setPreferredWidth( whereTable.getColumnWidths( )[ i ] );
            whereTable.getColumnModel( ).getColumn( i ).setMaxWidth( whereTable.getColumnWidths( )[ i ] );
         }

         whereTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
         statementTree.addListener( this );
         tableScrollPane.setViewportView( whereTable );
      } else if ( insertRadioButton.isSelected( ) ) {
         if ( setTable != null ) {
            setTable.removeListener( this );
         }
         // Insert mode uses a set-only editor and sizes its columns through updateColumnWidths
         // rather than computeColumnWidths; otherwise it follows the update branch.
         setTable = TableEditorFactory.createSetTable( connection, statement, getTableTypes( ), UIManager
               .getFont( "Table.font" ), filterToggleButton.isSelected( ) );
         setTable.addListener( this );
         statementTree = (StatementTree) setTable.getTree( );
         boolean expanded = false;
         for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
            if ( table.isSelected( ) ) {
               statementTree.expandToLevel( 3 );
               expanded = true;
               break;
            }
         }
         if ( !expanded ) {
            statementTree.expandToLevel( 2 );
         }
         setTable.updateColumnWidths( );
         for ( int i = 0; i < setTable.getColumnWidths( ).length; i++ ) {
            setTable.getColumnModel( ).getColumn( i ).setPreferredWidth( setTable.getColumnWidths( )[ i ] );
            setTable.getColumnModel( ).getColumn( i ).setMaxWidth( setTable.getColumnWidths( )[ i ] );
         }

         setTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
         statementTree.addListener( this );
         tableScrollPane.setViewportView( setTable );
      } else {
         // With no radio button selected, this builds the same set-where editor as update mode but
         // leaves the tree expanded as the factory made it.
         if ( setWhereTable != null ) {
            setWhereTable.removeListener( this );
         }
         setWhereTable = TableEditorFactory.createSetWhereTable( connection, statement, getTableTypes( ), UIManager
               .getFont( "Table.font" ), filterToggleButton.isSelected( ) );
         setWhereTable.addListener( this );
         statementTree = (StatementTree) setWhereTable.getTree( );

         setWhereTable.computeColumnWidths( );
         for ( int i = 0; i < setWhereTable.getColumnWidths( ).length; i++ ) {
            setWhereTable.getColumnModel( ).getColumn( i ).setPreferredWidth(
                  setWhereTable.getColumnWidths( )[ i ] );
            setWhereTable.getColumnModel( ).getColumn( i ).setMaxWidth( setWhereTable.getColumnWidths( )[ i ] );
         }
         setWhereTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
         statementTree.addListener( this );
         tableScrollPane.setViewportView( setWhereTable );
      }
      // Runs after every rebuild, because the new tree has to be enabled or disabled to match the
      // statement's modified flag.
      refreshSqlView( );
   }

   /**
    * Only resyncs the SQL view with the statement.
    */
   public void onTabClosed( ) {

      refreshSqlView( );
   }

   /**
    * Applies a new SQL string format chosen in the format dialog and shows the SQL again. Any
    * other setting, or a value of another type, is ignored.
    */
   public void onSettingChanged( SettingChange settingChange, Object newValue ) {

      if ( settingChange == SettingChange.SQL_STRING_FORMAT_CHANGED
            && newValue instanceof XLptsDBSqlStringFormatType ) {
         statement.setSqlStringFormat( (XLptsDBSqlStringFormatType) newValue );
         refreshSqlView( );
      }
   }

   /**
    * Returns the statement the panel holds now, which changes after newStatementCreated.
    */
   public TLptsStatement getStatement( ) {

      return statement;
   }

   /**
    * Rebuilds every component, then sets the check boxes from the statement's table-type bitmask,
    * which overwrites the defaults from buildComponents. It then sets the statement to a
    * scroll-sensitive, updatable result set and calls the mode setter that matches its type. That
    * setter selects the radio button, ensures the parameters and builds the editor. A type other
    * than insert, update or delete selects no mode and builds no editor.
    */
   private void configureStatement( ) {

      buildComponents( );
      // A zero margin keeps the icon-only filter toggle no larger than its icon.
      filterToggleButton.setMargin( new Insets( 0, 0, 0, 0 ) );
      syncTableTypeCheckBoxes( );
      if ( statement != null ) {
         statement.setXResultSetType( ResultSet.TYPE_SCROLL_SENSITIVE );
         statement.setXResultSetConcurrency( ResultSet.CONCUR_UPDATABLE );
         // The three checks are independent; the statement's type decides which one applies.
         if ( statement.getTypeOfStatement( ).equals( XLptsDBTypeOfStatementType.INSERT ) ) {
            setInsertMode( );
         }
         if ( statement.getTypeOfStatement( ).equals( XLptsDBTypeOfStatementType.UPDATE ) ) {
            setUpdateMode( );
         }
         if ( statement.getTypeOfStatement( ).equals( XLptsDBTypeOfStatementType.DELETE ) ) {
            setDeleteMode( );
         }
      }
   }

   /**
    * Switches the panel between two editing states based on the statement's modified flag. When
    * modified, the tree and format button are disabled, the text pane becomes editable and the
    * user SQL is seeded from the formatted SQL. Otherwise the tree, format button and check box
    * panel are enabled, icons are reapplied and the text pane is read-only. In both cases the text
    * pane then shows getSqlStatementFormatted.
    */
   private void refreshSqlView( ) {

      if ( statement.isSqlStatementModified( ) ) {
         tableScrollPane.setEnabled( false );
         tableScrollPane.setBackground( UIManager.getColor( "ScrollPane.background" ) );
         statementTree.setEnabled( false );
         formatButton.setEnabled( false );
         checkBoxPanel.setEnabled( false );
         sqlTextPane.setEnabled( true );
         // Seeding makes the user SQL start out equal to the text the pane is about to show.
         statement.setSqlStatementUser( statement.getSqlStatementFormatted( ) );
      } else {
         tableScrollPane.setEnabled( false );
         tableScrollPane.setBackground( UIManager.getColor( "ScrollPane.background" ) );
         formatButton.setEnabled( true );
         refreshIcons( );
         checkBoxPanel.setEnabled( true );
         statementTree.setEnabled( true );
         sqlTextPane.setEnabled( false );
      }

      sqlTextPane.setText( statement.getSqlStatementFormatted( ) );
   }

   /**
    * Keeps the button panel at its preferred height by moving the divider whenever the panel is
    * resized or shown; moves and hides are ignored. For example, a split pane 500 pixels high with
    * the button panel's preferred height of 210 puts the divider at 290.
    */
   private class DividerResizeListener implements ComponentListener {

      public void componentResized( ComponentEvent e ) {

         // Both fields are read when the event arrives, so after a rebuild the listener works on
         // the new components.
         int value = (int) ( splitPane.getSize( ).getHeight( ) - buttonPanel.getPreferredSize( ).getHeight( ) );
         splitPane.setDividerLocation( value );
      }

      public void componentMoved( ComponentEvent e ) {

      }

      public void componentShown( ComponentEvent e ) {

         int value = (int) ( splitPane.getSize( ).getHeight( ) - buttonPanel.getPreferredSize( ).getHeight( ) );
         splitPane.setDividerLocation( value );
      }

      public void componentHidden( ComponentEvent e ) {

      }

   }

   /**
    * Converts the statement's table-type bitmask into the list of type names the editor factories
    * take. The bits are 1 for tables, 2 for views, 4 for system tables, 16 for both temp kinds and
    * 8 for alias and synonym. Bit 16 is checked before bit 8, which sets the list order. For
    * example, 19 = 16 + 2 + 1 gives tables, views, global temp and local temp, and a mask of 0
    * gives an empty list.
    */
   private List<String> getTableTypes( ) {

      List<String> list = new LinkedList<String>( );
      if ( ( statement.getTableTypesView( ) & 1 ) > 0 ) {
         list.add( TLptsFactoryConnection.TABLE_TYPE_TABLES );
      }
      if ( ( statement.getTableTypesView( ) & 2 ) > 0 ) {
         list.add( TLptsFactoryConnection.TABLE_TYPE_VIEWS );
      }
      if ( ( statement.getTableTypesView( ) & 4 ) > 0 ) {
         list.add( TLptsFactoryConnection.TABLE_TYPE_SYSTEM_TABLES );
      }
      if ( ( statement.getTableTypesView( ) & 16 ) > 0 ) {
         list.add( TLptsFactoryConnection.TABLE_TYPE_GLOBAL_TEMP );
         list.add( TLptsFactoryConnection.TABLE_TYPE_LOCAL_TEMP );
      }
      if ( ( statement.getTableTypesView( ) & 8 ) > 0 ) {
         list.add( TLptsFactoryConnection.TABLE_TYPE_ALIAS );
         list.add( TLptsFactoryConnection.TABLE_TYPE_SYNONYM );
      }
      return list;
   }

   /**
    * Copies the bitmask into the five check boxes, using the same bit for each box as
    * getTableTypes. For example, 9 ticks only user tables and other.
    */
   private void syncTableTypeCheckBoxes( ) {

      userTablesCheckBox.setSelected( ( statement.getTableTypesView( ) & 1 ) > 0 );
      otherCheckBox.setSelected( ( statement.getTableTypesView( ) & 8 ) > 0 );
      systemTablesCheckBox.setSelected( ( statement.getTableTypesView( ) & 4 ) > 0 );
      tempTablesCheckBox.setSelected( ( statement.getTableTypesView( ) & 16 ) > 0 );
      viewsCheckBox.setSelected( ( statement.getTableTypesView( ) & 2 ) > 0 );
   }

   /**
    * Does the reverse of syncTableTypeCheckBoxes: it clears the mask to 0, then ORs in one bit for
    * each ticked box. Clearing first makes unticked boxes lose their bits. For example, user
    * tables and temp ticked gives 1 | 16 = 17.
    */
   private void applyTableTypes( ) {

      statement.setTableTypesView( 0 );
      if ( userTablesCheckBox.isSelected( ) ) {
         statement.setTableTypesView( statement.getTableTypesView( ) | 1 );
      }
      if ( viewsCheckBox.isSelected( ) ) {
         statement.setTableTypesView( statement.getTableTypesView( ) | 2 );
      }
      if ( tempTablesCheckBox.isSelected( ) ) {
         statement.setTableTypesView( statement.getTableTypesView( ) | 16 );
      }
      if ( systemTablesCheckBox.isSelected( ) ) {
         statement.setTableTypesView( statement.getTableTypesView( ) | 4 );
      }
      if ( otherCheckBox.isSelected( ) ) {
         statement.setTableTypesView( statement.getTableTypesView( ) | 8 );
      }
   }

   /**
    * Applies icons, disabled icons and texts from the current GUI icon set to the five SQL-area
    * buttons. With no icon set nothing changes, so buttons that have never had an icon set applied
    * stay without text or icon. The format and modified buttons get only tooltips; check, execute
    * and clear get visible text.
    */
   private void refreshIcons( ) {

      if ( TLptsFactoryIcon.getGuiIconSet( ) != null ) {
         formatButton.setIsMenuWindowButton( true );
         formatButton.setIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementNormalFormatIcon( ) );
         formatButton.setDisabledIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementDisabledFormatIcon( ) );
         formatButton.setToolTipText( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementFormatText( ) );
         modifiedToggleButton
               .setIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementNormalModifiedIcon( ) );
         modifiedToggleButton.setDisabledIcon( TLptsFactoryIcon.getGuiIconSet( )
               .getUpdateStatementDisabledModifiedIcon( ) );
         modifiedToggleButton.setToolTipText( TLptsFactoryIcon.getGuiIconSet( )
               .getUpdateStatementModifiedText( ) );
         checkButton.setIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementNormalCheckIcon( ) );
         checkButton.setDisabledIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementDisabledCheckIcon( ) );
         checkButton.setText( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementCheckText( ) );
         executeButton.setIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementNormalExecuteIcon( ) );
         executeButton.setDisabledIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementDisabledExecuteIcon( ) );
         executeButton.setText( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementExecuteText( ) );
         clearButton.setIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementNormalClearIcon( ) );
         clearButton.setDisabledIcon( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementDisabledClearIcon( ) );
         clearButton.setText( TLptsFactoryIcon.getGuiIconSet( ).getUpdateStatementClearText( ) );
      }
   }

   /**
    * Called by every table-type check box and by the filter toggle. It writes the boxes into the
    * statement's mask, then rebuilds the editor, which reads that mask through getTableTypes. The
    * order matters, because rebuilding first would use the old mask.
    */
   private void reloadTables( ) {

      applyTableTypes( );
      onStatementUpdated( statement );
   }

   /**
    * Check button action. It sets the statement to an updatable, scroll-sensitive result set and
    * asks the statement factory to prepare it. If that returns false, the method stops without
    * refreshing. On success it refreshes the SQL view and constructs a CodeGenerator for this
    * panel.
    */
   private void prepareStatement( ) {

      statement.setXResultSetConcurrency( ResultSet.CONCUR_UPDATABLE );
      statement.setXResultSetType( ResultSet.TYPE_SCROLL_SENSITIVE );
      if ( !TLptsFactoryStatement.initiatePrepareStatement( statement ) ) {
         return;
      }
      refreshSqlView( );
      new CodeGenerator( this );
   }

   /**
    * Clear button action. For each selected table it deselects the table, deselects each of its
    * columns (matched by table id) and removes their parameter items, then rebuilds the editor so
    * it shows the cleared state. Unselected tables and their columns are left alone.
    */
   private void clearTableSelection( ) {

      for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
         if ( table.isSelected( ) ) {
            table.setSelected( false );
            for ( XLptsDBStatementColumnType column : statement.getColumnListItem( ) ) {
               if ( column.getTableId( ).equals( table.getId( ) ) ) {
                  column.setSelected( false );
                  // With a null item, executeStatement adds nothing for this column. The next mode
                  // change gives the column a new item through ensureParameters if its table is
                  // selected again.
                  column.setUpInsDelParameterItem( null );
               }
            }
         }
      }
      onStatementUpdated( statement );
   }

   /**
    * Writes the text pane's content into the statement's user SQL. Because it runs on focus loss,
    * text that is typed but never left is not stored until focus moves away.
    */
   private void saveSqlText( ) {

      statement.setSqlStatementUser( sqlTextPane.getText( ) );
   }

   /**
    * Opens the format dialog beside the format button with the statement's current format, its
    * left edge at the button's right edge. A button at screen position (300, 600) that is 21 wide
    * puts the dialog at (321, 600). The panel listens to the dialog, so a chosen format arrives
    * through onSettingChanged. getLocationOnScreen needs the button to be showing, which is the
    * case when it is clicked.
    */
   private void showFormatDialog( ) {

      SqlFormatDialog dialog = new SqlFormatDialog( (int) formatButton.getLocationOnScreen( ).getX( )
            + formatButton.getWidth( ), (int) formatButton.getLocationOnScreen( ).getY( ), statement
            .getSqlStringFormat( ) );
      dialog.addListener( this );
      dialog.setVisible( true );
   }

   // currently modified checkbox is hidden
   // modified is used only when user clicks on modified toggle button
   private void onModifiedChanged( ) {

      // Copies the hidden check box state into the statement's modified flag, then reapplies the
      // enable states and SQL text.
      statement.setSqlStatementModified( modifiedCheckBox.isSelected( ) );
      refreshSqlView( );
   }

   /**
    * Execute button action. With the modified toggle off, every column of a selected table that
    * holds a parameter item hands that item to the statement. The result set is then set updatable
    * and scroll-sensitive, and the factory runs a dynamic update, delete or insert for the
    * selected radio button; with no radio button selected, nothing runs. With the toggle on,
    * parameter collection is skipped and executeUpdate is called on the statement.
    */
   private void executeStatement( ) {

      if ( !modifiedToggleButton.isSelected( ) ) {
         for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
            if ( table.isSelected( ) ) {
               for ( XLptsDBStatementColumnType column : statement.getColumnListItem( ) ) {
                  // Columns are matched to their table by id.
                  if ( column.getTableId( ).equals( table.getId( ) ) ) {
                     if ( column.getUpInsDelParameterItem( ) != null ) {
                        statement.addUpInsDelItem( column.getUpInsDelParameterItem( ) );
                     }
                  }
               }
            }
         }
         statement.setXResultSetConcurrency( ResultSet.CONCUR_UPDATABLE );
         statement.setXResultSetType( ResultSet.TYPE_SCROLL_SENSITIVE );
         if ( updateRadioButton.isSelected( ) ) {
            TLptsFactoryRowSet.executeDynamicUpdate( statement );
         } else if ( deleteRadioButton.isSelected( ) ) {
            TLptsFactoryRowSet.executeDynamicDelete( statement );
         } else if ( insertRadioButton.isSelected( ) ) {
            TLptsFactoryRowSet.executeDynamicInsert( statement );
         }
      } else {
         statement.executeUpdate( );
      }
   }

   /**
    * Update path for both the radio button and configureStatement. It selects only the update
    * button, stores the type, ensures every column of a selected table has a parameter item, then
    * rebuilds. The insert and delete setters differ only in the button and type they set.
    */
   private void setUpdateMode( ) {

      updateRadioButton.setSelected( true );
      deleteRadioButton.setSelected( false );
      insertRadioButton.setSelected( false );
      statement.setTypeOfStatement( XLptsDBTypeOfStatementType.UPDATE );
      ensureParameters( );
      onStatementUpdated( statement );
   }

   private void setInsertMode( ) {

      updateRadioButton.setSelected( false );
      deleteRadioButton.setSelected( false );
      insertRadioButton.setSelected( true );
      statement.setTypeOfStatement( XLptsDBTypeOfStatementType.INSERT );
      ensureParameters( );
      onStatementUpdated( statement );
   }

   private void setDeleteMode( ) {

      updateRadioButton.setSelected( false );
      deleteRadioButton.setSelected( true );
      insertRadioButton.setSelected( false );
      statement.setTypeOfStatement( XLptsDBTypeOfStatementType.DELETE );
      ensureParameters( );
      onStatementUpdated( statement );
   }

   /**
    * For each selected table, gives every column that getColumnItemsForTable returns for the
    * table's name a new TLptsDBUpInsDelSetType built from that column, unless the column already
    * has one. Existing items are kept, so parameters present before a mode change remain
    * afterwards. Each mode setter calls this before rebuilding the editor.
    */
   private void ensureParameters( ) {

      for ( XLptsDBStatementTableType table : statement.getTableListItem( ) ) {
         if ( table.isSelected( ) ) {
            for ( XLptsDBStatementColumnType column : statement.getColumnItemsForTable( table.getTableName( ) ) ) {
               if ( column.getUpInsDelParameterItem( ) == null ) {
                  column.setUpInsDelParameterItem( new TLptsDBUpInsDelSetType( column ) );
               }
            }
         }
      }
   }

   /**
    * Modified toggle action. It stores the toggle state as the statement's modified flag and
    * reapplies the SQL view; executeStatement reads the same toggle to choose how to execute.
    */
   private void onModifiedToggled( ) {

      statement.setSqlStatementModified( modifiedToggleButton.isSelected( ) );
      refreshSqlView( );
   }

   /**
    * Creates every component anew and lays them out. removeAll clears the previous content first,
    * so each rebuild from configureStatement replaces the old components instead of adding to
    * them. The panel holds a scroll pane around a vertical split. The top holds the mode radio
    * buttons, the editor viewport and the table-type check boxes; the bottom holds the SQL text,
    * the format and modified buttons, and the clear, check and execute buttons. Each button and
    * check box action calls one private method of this class.
    */
   private void buildComponents( ) {

      // These are the same bundle keys that localeHasChanged reads again.
      ResourceBundle bundle = ResourceBundle.getBundle( "bundles.database.dialog" );
      mainScrollPane = new JScrollPane( );
      splitPane = new JSplitPane( );
      optionsPanel = new JPanel( );
      radioGridPanel = new JPanel( );
      radioBoxPanel = new JPanel( );
      updateRadioButton = new JRadioButton( );
      insertRadioButton = new JRadioButton( );
      deleteRadioButton = new JRadioButton( );
      tableScrollPane = new JScrollPane( );
      checkBoxPanel = new JPanel( );
      userTablesCheckBox = new JCheckBox( );
      viewsCheckBox = new JCheckBox( );
      systemTablesCheckBox = new JCheckBox( );
      tempTablesCheckBox = new JCheckBox( );
      otherCheckBox = new JCheckBox( );
      filterToggleButton = new JToggleButton( );
      buttonPanel = new JPanel( );
      sqlPanel = new JPanel( );
      sqlScrollPane = new JScrollPane( );
      sqlTextPane = new JTextPane( );
      formatPanel = new JPanel( );
      formatButton = new TLptsDefaultButton( );
      modifiedCheckBox = new JCheckBox( );
      modifiedToggleButton = new JToggleButton( );
      clearButton = new TLptsDefaultButton( );
      checkButton = new TLptsDefaultButton( );
      executeButton = new TLptsDefaultButton( );

      // ======== this ========
      setMaximumSize( new Dimension( 1024, 768 ) );
      setMinimumSize( new Dimension( 250, 540 ) );
      setPreferredSize( new Dimension( 430, 540 ) );
      removeAll( );
      // A single cell with weight 1.0 in both directions, so the scroll pane takes all the extra
      // space; the last array entry, with weight 1.0E-4, is the empty trailing cell.
      setLayout( new GridBagLayout( ) );
      ( (GridBagLayout) getLayout( ) ).columnWidths = new int[] { 435, 0 };
      ( (GridBagLayout) getLayout( ) ).rowHeights = new int[] { 0, 0 };
      ( (GridBagLayout) getLayout( ) ).columnWeights = new double[] { 1.0, 1.0E-4 };
      ( (GridBagLayout) getLayout( ) ).rowWeights = new double[] { 1.0, 1.0E-4 };

      // ======== mainScrollPane ========
      {
         mainScrollPane.setMaximumSize( new Dimension( 1024, 500 ) );
         mainScrollPane.setMinimumSize( new Dimension( 430, 500 ) );
         mainScrollPane.setPreferredSize( new Dimension( 430, 500 ) );
         // With horizontal scrolling off, the content width follows the viewport, and only
         // vertical scrolling remains possible.
         mainScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

         // ======== splitPane ========
         {
            splitPane.setOrientation( JSplitPane.VERTICAL_SPLIT );
            // Starting divider position; DividerResizeListener replaces it once the panel is shown
            // or resized.
            splitPane.setDividerLocation( 350 );
            splitPane.setMaximumSize( new Dimension( 430, 500 ) );
            splitPane.setMinimumSize( new Dimension( 430, 500 ) );
            splitPane.setPreferredSize( new Dimension( 430, 500 ) );
            splitPane.setLastDividerLocation( 350 );

            // ======== optionsPanel ========
            {
               // Row 2, which holds tableScrollPane, is the only row with weight 1.0, so extra
               // height goes to the editor table. The 15-pixel column 0 and the 6-pixel row 0 act
               // as margins.
               optionsPanel.setLayout( new GridBagLayout( ) );
               ( (GridBagLayout) optionsPanel.getLayout( ) ).columnWidths = new int[] { 15, 405, 2, 0 };
               ( (GridBagLayout) optionsPanel.getLayout( ) ).rowHeights = new int[] { 6, 0, 0, 0, 0, 0 };
               ( (GridBagLayout) optionsPanel.getLayout( ) ).columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0E-4 };
               ( (GridBagLayout) optionsPanel.getLayout( ) ).rowWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0,
                     1.0E-4 };

               // ======== radioGridPanel ========
               {
                  // Columns 0 and 2 share the spare width equally, which centers the radio box in
                  // column 1.
                  radioGridPanel.setLayout( new GridBagLayout( ) );
                  ( (GridBagLayout) radioGridPanel.getLayout( ) ).columnWidths = new int[] { 0, 0, 0, 0 };
                  ( (GridBagLayout) radioGridPanel.getLayout( ) ).rowHeights = new int[] { 0, 0 };
                  ( (GridBagLayout) radioGridPanel.getLayout( ) ).columnWeights = new double[] { 1.0, 0.0, 1.0,
                        1.0E-4 };
                  ( (GridBagLayout) radioGridPanel.getLayout( ) ).rowWeights = new double[] { 0.0, 1.0E-4 };

                  // ======== radioBoxPanel ========
                  {
                     radioBoxPanel.setBorder( new TitledBorder( null, "", TitledBorder.DEFAULT_JUSTIFICATION,
                           TitledBorder.DEFAULT_POSITION ) );
                     radioBoxPanel.setLayout( new BoxLayout( radioBoxPanel, BoxLayout.X_AXIS ) );

                     // ---- updateRadioButton ----
                     updateRadioButton.setText( bundle.getString( "TLptsUpdateDialog.updateRadioButton.text" ) );
                     // Update is the default mode until configureStatement or a click selects
                     // another.
                     updateRadioButton.setSelected( true );
                     updateRadioButton.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           setUpdateMode( );
                        }
                     } );
                     radioBoxPanel.add( updateRadioButton );

                     // ---- insertRadioButton ----
                     insertRadioButton.setText( bundle.getString( "TLptsUpdateDialog.insertRadioButton.text" ) );
                     insertRadioButton.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           setInsertMode( );
                        }
                     } );
                     radioBoxPanel.add( insertRadioButton );

                     // ---- deleteRadioButton ----
                     deleteRadioButton.setText( bundle.getString( "TLptsUpdateDialog.deleteRadioButton.text" ) );
                     deleteRadioButton.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           setDeleteMode( );
                        }
                     } );
                     radioBoxPanel.add( deleteRadioButton );
                  }
                  radioGridPanel.add( radioBoxPanel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
               }
               optionsPanel.add( radioGridPanel, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 5, 5 ), 0, 0 ) );

               // ======== tableScrollPane ========
               {
                  // The editor viewport has a fixed width of 400 pixels; wider tables scroll
                  // inside it.
                  tableScrollPane.setMinimumSize( new Dimension( 400, 250 ) );
                  tableScrollPane.setPreferredSize( new Dimension( 400, 350 ) );
                  tableScrollPane.setMaximumSize( new Dimension( 400, 350 ) );
               }
               optionsPanel.add( tableScrollPane, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 5, 5 ), 0, 0 ) );

               // ======== checkBoxPanel ========
               {
                  checkBoxPanel.setBackground( UIManager.getColor( "Panel.background" ) );
                  checkBoxPanel.setFont( UIManager.getFont( "Panel.font" ) );
                  checkBoxPanel.setForeground( UIManager.getColor( "Panel.foreground" ) );
                  // Columns 0 and 6 take the spare width. This centers the five check boxes in
                  // columns 1 to 5 and leaves the filter toggle at the east side of column 7.
                  checkBoxPanel.setLayout( new GridBagLayout( ) );
                  ( (GridBagLayout) checkBoxPanel.getLayout( ) ).columnWidths = new int[] { 0, 0, 55, 55, 0, 0, 0, 0,
                        0 };
                  ( (GridBagLayout) checkBoxPanel.getLayout( ) ).rowHeights = new int[] { 0, 0 };
                  ( (GridBagLayout) checkBoxPanel.getLayout( ) ).columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0,
                        0.0, 0.0, 1.0, 0.0, 1.0E-4 };
                  ( (GridBagLayout) checkBoxPanel.getLayout( ) ).rowWeights = new double[] { 0.0, 1.0E-4 };

                  // ---- userTablesCheckBox ----
                  userTablesCheckBox
                        .setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectUserTables.text" ) );
                  // The default ticks for user tables and views are overwritten by
                  // syncTableTypeCheckBoxes right after the build.
                  userTablesCheckBox.setSelected( true );
                  userTablesCheckBox.setHorizontalTextPosition( SwingConstants.RIGHT );
                  userTablesCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                  userTablesCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                  userTablesCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                  // Every table-type box and the filter toggle call reloadTables, which stores the
                  // new mask and rebuilds the editor.
                  userTablesCheckBox.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( userTablesCheckBox, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                  // ---- viewsCheckBox ----
                  viewsCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectViews.text" ) );
                  viewsCheckBox.setSelected( true );
                  viewsCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                  viewsCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                  viewsCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                  viewsCheckBox.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( viewsCheckBox, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                  // ---- systemTablesCheckBox ----
                  systemTablesCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectSystem.text" ) );
                  systemTablesCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                  systemTablesCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                  systemTablesCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                  systemTablesCheckBox.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( systemTablesCheckBox, new GridBagConstraints( 3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                  // ---- tempTablesCheckBox ----
                  tempTablesCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectTemp.text" ) );
                  tempTablesCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                  tempTablesCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                  tempTablesCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                  tempTablesCheckBox.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( tempTablesCheckBox, new GridBagConstraints( 4, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                  // ---- otherCheckBox ----
                  otherCheckBox.setText( bundle.getString( "TLptsUpdateDialog.checkBoxSelectOther.text" ) );
                  otherCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                  otherCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                  otherCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                  otherCheckBox.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( otherCheckBox, new GridBagConstraints( 5, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                  // ---- filterToggleButton ----
                  filterToggleButton.setHorizontalAlignment( SwingConstants.RIGHT );
                  // The icon is loaded from the classpath. If the resource is missing, getResource
                  // returns null and the ImageIcon constructor fails.
                  filterToggleButton.setIcon( new ImageIcon( getClass( ).getResource( "/images/select/normal/16/Filter.png" ) ) );
                  filterToggleButton.setSelected( true );
                  filterToggleButton.addActionListener( new ActionListener( ) {

                     public void actionPerformed( ActionEvent e ) {

                        reloadTables( );
                     }
                  } );
                  checkBoxPanel.add( filterToggleButton, new GridBagConstraints( 7, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
               }
               optionsPanel.add( checkBoxPanel, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0,
                     GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 5, 5 ), 0, 0 ) );
            }
            splitPane.setTopComponent( optionsPanel );

            // ======== buttonPanel ========
            {
               // DividerResizeListener keeps this panel's preferred height of 210 below the
               // divider.
               buttonPanel.setMinimumSize( new Dimension( 240, 150 ) );
               buttonPanel.setForeground( UIManager.getColor( "Panel.foreground" ) );
               buttonPanel.setFont( UIManager.getFont( "Panel.font" ) );
               buttonPanel.setBackground( UIManager.getColor( "Panel.background" ) );
               buttonPanel.setMaximumSize( new Dimension( 900, 900 ) );
               buttonPanel.setPreferredSize( new Dimension( 267, 210 ) );
               // Columns 0 and 6 take the spare width, and 20-pixel spacer columns separate the
               // clear, check and execute buttons in columns 1, 3 and 5. Row 2 holds the SQL panel
               // across all seven columns and takes the spare height.
               buttonPanel.setLayout( new GridBagLayout( ) );
               ( (GridBagLayout) buttonPanel.getLayout( ) ).columnWidths = new int[] { 20, 25, 20, 25, 20, 25, 20, 0 };
               ( (GridBagLayout) buttonPanel.getLayout( ) ).rowHeights = new int[] { 5, 10, 5, 10, 25, 10, 5, 0 };
               ( (GridBagLayout) buttonPanel.getLayout( ) ).columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, 0.0,
                     0.0, 1.0, 1.0E-4 };
               ( (GridBagLayout) buttonPanel.getLayout( ) ).rowWeights = new double[] { 0.0, 0.0, 1.0, 0.0, 0.0, 0.0,
                     0.0, 1.0E-4 };

               // ======== sqlPanel ========
               {
                  sqlPanel.setBorder( LineBorder.createBlackLineBorder( ) );
                  sqlPanel.setMinimumSize( new Dimension( 240, 152 ) );
                  sqlPanel.setBackground( UIManager.getColor( "Panel.background" ) );
                  sqlPanel.setFont( UIManager.getFont( "Panel.font" ) );
                  sqlPanel.setForeground( UIManager.getColor( "Panel.foreground" ) );
                  // Row 0 gives the SQL scroll pane at least 125 pixels plus all spare height; row
                  // 1 holds the 25-pixel format bar.
                  sqlPanel.setLayout( new GridBagLayout( ) );
                  ( (GridBagLayout) sqlPanel.getLayout( ) ).columnWidths = new int[] { 0, 0 };
                  ( (GridBagLayout) sqlPanel.getLayout( ) ).rowHeights = new int[] { 125, 25, 0 };
                  ( (GridBagLayout) sqlPanel.getLayout( ) ).columnWeights = new double[] { 1.0, 1.0E-4 };
                  ( (GridBagLayout) sqlPanel.getLayout( ) ).rowWeights = new double[] { 1.0, 0.0, 1.0E-4 };

                  // ======== sqlScrollPane ========
                  {
                     sqlScrollPane.setBackground( UIManager.getColor( "ScrollPane.background" ) );
                     sqlScrollPane.setFont( UIManager.getFont( "ScrollPane.font" ) );
                     sqlScrollPane.setForeground( UIManager.getColor( "ScrollPane.foreground" ) );

                     // ---- sqlTextPane ----
                     sqlTextPane.setBorder( null );
                     sqlTextPane.setBackground( UIManager.getColor( "TextArea.background" ) );
                     sqlTextPane.setCaretColor( UIManager.getColor( "TextArea.caretForeground" ) );
                     sqlTextPane.setDisabledTextColor( UIManager.getColor( "textInactiveText" ) );
                     sqlTextPane.setForeground( UIManager.getColor( "TextArea.foreground" ) );
                     sqlTextPane.setFont( UIManager.getFont( "TextField.font" ) );
                     sqlTextPane.setSelectedTextColor( UIManager.getColor( "TextArea[Selected].textForeground" ) );
                     sqlTextPane.setSelectionColor( UIManager.getColor( "TextArea.selectionBackground" ) );
                     // Read-only until refreshSqlView finds the statement marked modified.
                     sqlTextPane.setEnabled( false );
                     // Only focus loss saves the text; there is no listener on individual edits.
                     sqlTextPane.addFocusListener( new FocusAdapter( ) {

                        public void focusLost( FocusEvent e ) {

                           saveSqlText( );
                        }

                     } );
                     sqlScrollPane.setViewportView( sqlTextPane );
                  }
                  sqlPanel.add( sqlScrollPane, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets( 0, 0, 5, 0 ), 0, 0 ) );

                  // ======== formatPanel ========
                  {
                     formatPanel.setMinimumSize( new Dimension( 240, 22 ) );
                     formatPanel.setBackground( UIManager.getColor( "Panel.background" ) );
                     formatPanel.setFont( UIManager.getFont( "Panel.font" ) );
                     formatPanel.setForeground( UIManager.getColor( "Panel.foreground" ) );
                     // Columns 0 and 6 take the spare width, which centers the format button in
                     // column 1 and the modified toggle in column 5. The hidden check box sits in
                     // column 4.
                     formatPanel.setLayout( new GridBagLayout( ) );
                     ( (GridBagLayout) formatPanel.getLayout( ) ).columnWidths = new int[] { 0, 32, 65, 0, 79, 32, 0,
                           0 };
                     ( (GridBagLayout) formatPanel.getLayout( ) ).rowHeights = new int[] { 0, 0 };
                     ( (GridBagLayout) formatPanel.getLayout( ) ).columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0,
                           0.0, 0.0, 1.0, 1.0E-4 };
                     ( (GridBagLayout) formatPanel.getLayout( ) ).rowWeights = new double[] { 1.0, 1.0E-4 };

                     // ---- formatButton ----
                     formatButton.setMargin( new Insets( 0, 0, 0, 0 ) );
                     formatButton.setBackground( UIManager.getColor( "Button.background" ) );
                     formatButton.setFont( UIManager.getFont( "Button.font" ) );
                     formatButton.setForeground( UIManager.getColor( "Button.foreground" ) );
                     // Fixed 21-by-21 square for the icon-only format button.
                     formatButton.setMaximumSize( new Dimension( 21, 21 ) );
                     formatButton.setMinimumSize( new Dimension( 21, 21 ) );
                     formatButton.setPreferredSize( new Dimension( 21, 21 ) );
                     formatButton.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           showFormatDialog( );
                        }
                     } );
                     formatPanel.add( formatButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                     // ---- modifiedCheckBox ----
                     modifiedCheckBox.setText( bundle.getString( "TLptsCreateDialog.modifiedCheckBox.text" ) );
                     modifiedCheckBox.setBackground( UIManager.getColor( "CheckBox.background" ) );
                     modifiedCheckBox.setFont( UIManager.getFont( "CheckBox.font" ) );
                     modifiedCheckBox.setForeground( UIManager.getColor( "CheckBox.foreground" ) );
                     modifiedCheckBox.setVisible( false );
                     modifiedCheckBox.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           onModifiedChanged( );
                        }
                     } );
                     formatPanel.add( modifiedCheckBox, new GridBagConstraints( 4, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets( 0, 0, 0, 5 ), 0, 0 ) );

                     // ---- modifiedToggleButton ----
                     modifiedToggleButton.setMargin( new Insets( 0, 0, 0, 0 ) );
                     modifiedToggleButton.setBackground( UIManager.getColor( "Button.background" ) );
                     modifiedToggleButton.setFont( UIManager.getFont( "Button.font" ) );
                     modifiedToggleButton.setForeground( UIManager.getColor( "Button.foreground" ) );
                     modifiedToggleButton.addActionListener( new ActionListener( ) {

                        public void actionPerformed( ActionEvent e ) {

                           onModifiedToggled( );
                        }
                     } );
                     formatPanel.add( modifiedToggleButton, new GridBagConstraints( 5, 0, 1, 1, 0.0, 0.0,
                           GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 5 ), 0, 0 ) );
                  }
                  sqlPanel.add( formatPanel, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
               }
               // A grid width of 7 lets the SQL panel span every column above the button row.
               buttonPanel.add( sqlPanel, new GridBagConstraints( 0, 2, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                     GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

               // ---- clearButton ----
               clearButton.setForeground( UIManager.getColor( "Button.foreground" ) );
               clearButton.setFont( UIManager.getFont( "Button.font" ) );
               clearButton.setBackground( UIManager.getColor( "Button.background" ) );
               clearButton.addActionListener( new ActionListener( ) {

                  public void actionPerformed( ActionEvent e ) {

                     clearTableSelection( );
                  }
               } );
               buttonPanel.add( clearButton, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                     GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

               // ---- checkButton ----
               checkButton.setBackground( UIManager.getColor( "Button.background" ) );
               checkButton.setFont( UIManager.getFont( "Button.font" ) );
               checkButton.setForeground( UIManager.getColor( "Button.foreground" ) );
               checkButton.addActionListener( new ActionListener( ) {

                  public void actionPerformed( ActionEvent e ) {

                     prepareStatement( );
                  }
               } );
               buttonPanel.add( checkButton, new GridBagConstraints( 3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                     GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

               // ---- executeButton ----
               executeButton.setBackground( UIManager.getColor( "Button.background" ) );
               executeButton.setFont( UIManager.getFont( "Button.font" ) );
               executeButton.setForeground( UIManager.getColor( "Button.foreground" ) );
               executeButton.addActionListener( new ActionListener( ) {

                  public void actionPerformed( ActionEvent e ) {

                     executeStatement( );
                  }
               } );
               buttonPanel.add( executeButton, new GridBagConstraints( 5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                     GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
            }
            splitPane.setBottomComponent( buttonPanel );
         }
         mainScrollPane.setViewportView( splitPane );
      }
      add( mainScrollPane, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

      // ---- updateButtonGroup ----
      ButtonGroup updateButtonGroup = new ButtonGroup( );
      // The group makes the three radio buttons mutually exclusive when clicked, and the mode
      // setters also set all three explicitly. Each rebuild creates a new group for the new
      // buttons.
      updateButtonGroup.add( updateRadioButton );
      updateButtonGroup.add( insertRadioButton );
      updateButtonGroup.add( deleteRadioButton );
   }

}
