/*
 * Builds a Swing panel for one database statement: a tree of table columns filtered by table-type
 * flags, the generated SQL with a manual-edit mode and an extension field, JDBC result set
 * options, a charset choice, and buttons to prepare, set criteria and preview data.
 * createComponents creates every widget, and initialize then wires formatters, the table tree and
 * the statement's state into them, so handlers only work after initialize. Handlers write user
 * choices into the shared TLptsStatement, and most then call refreshSql, which redraws the SQL and
 * enables controls by the statement's modified flag. Locale, icon and statement events refresh
 * texts, icons or the whole layout.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.gui.dialogs.TLptsViewDataDialog;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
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
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.NumberFormatter;

/*******************************************************************************
 * Panel that shows and edits a single statement
 *******************************************************************************/
public class StatementPanel extends JPanel implements 
        ButtonRefreshListener,
        ILptsCharSetLocaleListener, 
        ILptsFactoryStatementListener, 
        ParamChangeListener, 
        DetachListener,
        SettingListener {

    /** the connection this statement panel is for */
    private TLptsConnection connection = null;

    /** the statement this panel is for */
    private TLptsStatement statement = null;
    
    /** the result tree contained in this panel */
    private StatementTree resultTable = null;

    /**
     * Loaded for the default locale. localeHasChanged reloads it so that later dialog titles,
     * frame titles and label texts use the new language. createComponents does not use this field;
     * it looks up its own copy of the bundle.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
    /**
     * Every data preview frame made by showDataPreview is added here, so that localeHasChanged can
     * retitle each one with the translated prefix and the statement title.
     */
    private List<JFrame> viewDataFrames = new LinkedList<JFrame>();

    /**
     * Both arguments are stored before initialize runs, because initialize reads the statement to
     * build the table tree, fill the charset list and draw the SQL. With a null statement those
     * steps are skipped and only the empty layout is built.
     */
    public StatementPanel(TLptsConnection connection2, TLptsStatement statement2) {
        connection = connection2;
        statement = statement2;

        initialize();

        // Registration comes after initialize, so a locale or icon callback that arrives at once
        // finds every component already created. Both localeHasChanged and refreshButtons touch
        // widgets that stay null until createComponents has run.
        TLptsCharSetLocaleUtil.addLocaleListener(this);
        TLptsFactoryIcon.addButtonListener(this);
    }

    /** must be called when closed to stop receiving locale changes */
    public void release() {
        // Undoes the locale registration made in the constructor and in newStatementCreated. After
        // that, locale changes no longer retitle this panel's labels, frames or tree.
        TLptsCharSetLocaleUtil.removeLocaleListener(this);
    }
    
    /***********************************************************************************************************
     * Not used.
     * 
     * @param event
     **********************************************************************************************************/
    @Override
    public void onDetach(FloatingTabPanel event) {
        // not used
    }
    
    /***********************************************************************************************************
     * The statement has been updated; refreshes the SQL.
     * 
     * @param statement
     * 
     **********************************************************************************************************/
    @Override
    public void onStatementUpdated(TLptsStatement statement) {
        // Redraws the SQL pane from the statement. initialize also goes through this callback to
        // draw the SQL once the table tree is in place.
        refreshSql();
    }
    
    /***********************************************************************************************************
     * Not used.
     * 
     **********************************************************************************************************/
    @Override
    public void onTabClosed() {
    }
    
    /** ButtonRefreshListener */
    @Override
    public void refreshButtons() {
        // Reapplies the current icon set's icons, tooltips and texts to the six action and toggle
        // buttons. It does nothing while no icon set is installed.
        applyGuiIcons();
    }
    
    /** ILptsCharSetLocaleListener */
    @Override
    public void localeHasChanged(String oldLocale, String newLocale) {
        // ResourceBundle.getBundle without a Locale argument resolves against the JVM default
        // locale. The bundle is therefore looked up again before any text is set, so that the new
        // language is picked up.
        bundle = ResourceBundle.getBundle("bundles.database.dialog");
        
        // apply text to language labels
        userTablesCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectUserTables.text"));
        viewsCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectViews.text"));
        systemCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectSystem.text"));
        tempCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectTemp.text"));
        otherCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectOther.text"));
        
        modifiedCheckBox.setText(bundle.getString("TLptsStatementDialog.modifiedCheckBox.text"));

        // The title is part of the border object, so a new TitledBorder is built; changing only
        // the text would leave the old border in place.
        resultSetPanel.setBorder(new TitledBorder(bundle.getString("TLptsStatementDialog.resultSetPanel.border")));
        forwardOnlyRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeForward.text"));
        scrollInsensitiveRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeScrollInsensitive.text"));
        scrollSensitiveRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeScrollSensitive.text"));
        readOnlyRadio.setText(bundle.getString("TLptsStatementDialog.radioRSReadOnly.text"));
        updatableRadio.setText(bundle.getString("TLptsStatementDialog.radioRSUpdatable.text"));

        charsetLabel.setText(bundle.getString("TLptsStatementDialog.charsetLabel.text"));

        // The icon set also supplies the texts of the save, clear, criteria and preview buttons,
        // so it is reapplied together with the bundle texts.
        applyGuiIcons();

        // Passing null works because onTableTypeChanged ignores its argument. The call saves the
        // check box flags to the statement, reloads the tables of those types and rebuilds the
        // table tree with a fresh listener registration.
        onTableTypeChanged(null);

        // Each open preview frame is renamed to the translated title prefix followed by the
        // statement title, which is the same form showDataPreview uses for new frames.
        for (JFrame frame : viewDataFrames) {
            frame.setTitle(bundle.getString("TLptsViewDataPanel.title") + " " + statement.getTitle());
        }
    }
    
    /***********************************************************************************************************
     * Implements ILptsFactoryStatementListener interface. Not used.
     *
     **********************************************************************************************************/
    @Override
    public void removedAndClosedStatement(TLptsConnection theConnection, TLptsStatement theStatement) {
        // not used
    }

    /***********************************************************************************************************
     * Implements ILptsFactoryStatementListener interface.
     *
     * Statement has started to be created.
     *
     **********************************************************************************************************/
    @Override
    public void newStatementProcessStarted(TLptsConnection theConnection) {

    }

    /***********************************************************************************************************
     * Implements ILptsFactoryStatementListener interface.
     *
     * A new statement failed to be created
     *
     **********************************************************************************************************/
    @Override
    public void newStatementFailed(TLptsConnection theConnection) {

    }

    /***********************************************************************************************************
     * Implements ILptsFactoryStatementListener interface.
     *
     * A new statement has been created; rebuilds the panel on the event dispatch thread.
     *
     **********************************************************************************************************/
    @Override
    public void newStatementCreated(TLptsConnection connection, TLptsStatement theStatement) {
        // The new statement replaces the current one before the rebuild, so that initialize,
        // refreshSql and the new table tree all read from it.
        statement = theStatement;

        TLptsCharSetLocaleUtil.addLocaleListener(this);
        TLptsFactoryIcon.addButtonListener(this);

        // SwingUtilities.invokeAndWait throws an Error when it is called on the event dispatch
        // thread. The rebuild therefore runs directly when the event already comes from that
        // thread, and is handed over to it otherwise.
        if (SwingUtilities.isEventDispatchThread()) {
            initialize();
        } else {
            try {
                // invokeAndWait blocks the calling thread until initialize has finished on the
                // event dispatch thread, so the caller sees a fully rebuilt panel when this method
                // returns.
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override public void run() {
                        initialize();
                    }
                });
            } catch (Exception e) {
                // If waiting fails, because the thread was interrupted or initialize threw, the
                // rebuild is queued once more without waiting, so it still happens later on the
                // event dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override public void run() {
                        initialize();
                    }
                });
            }      
        }
    }

    /***********************************************************************************************************
     * Getter.
     *
     * @return the statement
     **********************************************************************************************************/
    public TLptsStatement getStatement() {
        return statement;
    }
    
    /***********************************************************************************************************
     * Supplies the number formatters for the FROM and RECORDS fields.
     **********************************************************************************************************/
    private class FormatterFactory extends JFormattedTextField.AbstractFormatterFactory {
        
        /***********************************************************************************************************
         * Called to provide formatter. The FROM field allows 7 digits, every other field 4.
         * 
         * @param field
         * @return the formatter for the field
         **********************************************************************************************************/
        @Override
        public JFormattedTextField.AbstractFormatter getFormatter(JFormattedTextField field) {

            // Compares against the fromField instance by identity. Any other field, which here is
            // recordsField, gets the 4-digit formatter capped at 1000. createComponents makes a
            // new fromField on every build, so the factory has to be installed after each build,
            // and initialize does this.
            if (field == fromField) {
                // allow a large starting row
                return createFormatter(7);
            } else {

                // only allow 1000 rows at a time to be viewed
                return createFormatter(4);

            }

        }

    }
    
    /***********************************************************************************************************
     * Creates the actual formatter     
     *
     * @param digits
     * @return the formatter
     **********************************************************************************************************/
    private NumberFormatter createFormatter(int digits) {

        // Builds the largest number that has the given count of decimal digits by adding 9 times
        // 10 to the power i for each digit. For example, 4 digits give 9 + 90 + 900 + 9000 = 9999,
        // and 7 digits give 9999999. These sums are exact in double and fit well inside the int
        // range.
        int maxValue = 0;

        for (int i = 0; i < digits; i++) {
            // The compound assignment narrows the double result back to int implicitly, so no
            // explicit cast is needed.
            maxValue += 9.0 * Math.pow(10.0, i);
        }

        // A DecimalFormat built with no pattern uses the default locale's number pattern, which
        // groups digits. The fields can therefore show values such as 1,000 or 1.000, depending on
        // the locale, and showDataPreview strips these separators before it parses.
        DecimalFormat format = new DecimalFormat();
        NumberFormatter formatter = new NumberFormatter(format);

        // Overwrite mode replaces the character under the caret instead of inserting a new one.
        // Because invalid edits are refused, a keystroke that would make the text unparsable or
        // push the value outside the minimum and maximum is rejected immediately.
        formatter.setOverwriteMode(true);
        formatter.setAllowsInvalid(false);

        // The range runs from 0 to the all-nines value, so the FROM field accepts 0 through
        // 9999999.
        formatter.setMaximum(new Integer(maxValue));
        formatter.setMinimum(new Integer(0));

        // The 4-digit case, used for recordsField, is narrowed from 9999 to 1000. This matches the
        // 1000-row clamp in showDataPreview.
        if (digits == 4) {
            formatter.setMaximum(new Integer(1000));
        }

        return formatter;

    }

    /***********************************************************************************************************
     * Initialize the panel
     * 
     **********************************************************************************************************/
    private void initialize() {

        // create all components
        createComponents();

        // createComponents is what creates fromField and recordsField, so each build gets its
        // formatter factories here.
        fromField.setFormatterFactory(new FormatterFactory());

        // Each field gets its own factory instance, and the factory chooses between 7 and 4 digits
        // by which field asks.
        recordsField.setFormatterFactory(new FormatterFactory());

        // Installing a factory makes the field install a fresh formatter, which rewrites the text
        // from the field's value. The defaults set in createComponents, start row 1 and 1000
        // records, are therefore written again here.
        fromField.setText("1");
        recordsField.setText("1000");

        // adjust the margins and properties of the buttons
        filterToggle.setMargin(new Insets(0, 0, 0, 0));
        // The toggle is not focusable, so clicking it leaves keyboard focus where it was, for
        // example in the SQL pane or the extension field.
        filterToggle.setFocusable(false);

        // turn off the filter for ODBC drivers
        if (statement != null &&
                statement.getConnectionWE() != null &&
                ((TLptsConnection) statement.getConnectionWE()).getDriverType() != null &&
                ((TLptsConnection) statement.getConnectionWE()).getDriverType().getDriverClass() != null &&
                ((TLptsConnection) statement.getConnectionWE()).getDriverType().getDriverClass().getFullClassName() != null &&
                ((TLptsConnection) statement.getConnectionWE()).getDriverType().getDriverClass().getFullClassName().contains("odbc")) {

            // The filter starts selected in createComponents and is cleared here when the driver's
            // full class name contains "odbc". The match is case-sensitive, so only the lowercase
            // spelling counts. This has to happen before the tree is built below, because
            // createOpenTable reads the toggle's state.
            filterToggle.setSelected(false);
        }

        // set icons for buttons
        applyGuiIcons();

        // add available charsets to the charset combo box
        populateCharsets();

        // create result table, insert into panel
        if (statement != null) {
            // The tree is built from the statement, the table types decoded from its flags by
            // getTableTypes, and the filter state. It replaces the table that createComponents put
            // into treeScrollPane.
            tree = TableEditorFactory.createOpenTable(statement, getTableTypes(), filterToggle.isSelected());
            // The cast expects the editor's inner tree to be a StatementTree. resultTable must be
            // set before refreshSql runs, because refreshSql enables, disables and colours it.
            resultTable = (StatementTree) tree.getTree();
            // Each tree built here or in onTableTypeChanged gets this panel as a listener, so that
            // the tree's events reach the panel's callbacks.
            resultTable.addListener(this);
            treeScrollPane.setViewportView(tree);

            // refresh SQL. 
            onStatementUpdated(statement);

        }

        // Both the scroll pane and the panel resize the inner panes through ComponentSizeListener.
        // The layout therefore follows this panel's actual width instead of the split pane's
        // preferred 445 pixels.
        topScrollPane.addComponentListener(new ComponentSizeListener());

        // keep the layout sized to the panel on resize
        addComponentListener(new ComponentSizeListener());

        // The remaining steps read the statement back into the widgets: the SQL text, the result
        // set radios, the enabled criteria and preview buttons, and the table type check boxes.
        // Calling setSelected on these buttons fires no action events, so syncing them neither
        // calls saveResultSetOptions nor rebuilds the tree.
        addFocusListener(new FocusRefreshListener());

        // refresh SQL
        refreshSql();

        // sync result window options
        syncResultSetRadios();

        // enable action buttons
        enableActionButtons();

        // update the table type checks
        updateTableTypeChecks();

    }

    /***********************************************************************************************************
     * Resizes the scroll and split panes to the panel's width.
     **********************************************************************************************************/
    private class ComponentSizeListener implements ComponentListener {

        /**
         * The width is the panel's width minus the vertical scroll bar, since the horizontal bar
         * is switched off. The height is the scroll pane's maximum height, which createComponents
         * sets to 660. For example, a 450-pixel panel with a 15-pixel bar gives 435 x 660 for the
         * scroll pane and the split pane, and a 435-wide tree pane that keeps its current height.
         */
        @Override
        public void componentResized(ComponentEvent e) {
            Dimension panelSize = new Dimension((int) StatementPanel.this.getSize().getWidth() -
                    topScrollPane.getVerticalScrollBar().getWidth(), (int) topScrollPane.getMaximumSize().getHeight());

            topScrollPane.setPreferredSize(panelSize);
            splitPane.setPreferredSize(panelSize);

            treeScrollPane.setSize((int) panelSize.getWidth(), treeScrollPane.getHeight());
            treeScrollPane.setPreferredSize(new Dimension((int) panelSize.getWidth(), treeScrollPane.getHeight()));
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            // not used
        }

        /**
         * Applies the same sizing as componentResized when the component is shown.
         */
        @Override
        public void componentShown(ComponentEvent e) {
            Dimension panelSize = new Dimension((int) StatementPanel.this.getSize().getWidth() -
                    topScrollPane.getVerticalScrollBar().getWidth(), (int) topScrollPane.getMaximumSize().getHeight());

            topScrollPane.setPreferredSize(panelSize);
            splitPane.setPreferredSize(panelSize);

            treeScrollPane.setSize((int) panelSize.getWidth(), treeScrollPane.getHeight());
            treeScrollPane.setPreferredSize(new Dimension((int) panelSize.getWidth(), treeScrollPane.getHeight()));
        }

        @Override
        public void componentHidden(ComponentEvent e) {
            // not used
        }
    }

    /***********************************************************************************************************
     * Refreshes the SQL whenever the panel gains focus.
     **********************************************************************************************************/
    private class FocusRefreshListener implements FocusListener {
        /**
         * Any gain of focus redraws the SQL, which picks up statement changes made elsewhere, for
         * example in the criteria dialog.
         */
        @Override
        public void focusGained(FocusEvent e) {
            refreshSql();
        }

        @Override
        public void focusLost(FocusEvent e) {
            // not used
        }
    }

    /***********************************************************************************************************
     * Adds the character set names to the charset combo box.
     * 
     **********************************************************************************************************/
    private void populateCharsets() {
        // initialize calls this after createComponents, but without a statement there is no
        // current charset to select, so nothing is filled in.
        if (statement == null) { return; }
        if (charsetCombo == null) { return; }

        // The old entries are cleared before the new model is set. While the combo is empty its
        // selected index is -1, and onCharsetSelected ignores that value.
        charsetCombo.removeAllItems();

        // A DefaultComboBoxModel selects the first element added to an empty model. If the
        // statement's charset is not found below, the first listed charset therefore stays
        // selected.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

        for (String charSetName : TLptsCharSetLocaleUtil.getCharsetNameList()) {
            comboModel.addElement(charSetName);
        }

        charsetCombo.setModel(comboModel);

        // figure out where to place the default
        for (int i = 0; i < charsetCombo.getItemCount(); i++) {
            // The comparison ignores case. With a statement charset of "utf-8" and a list entry
            // "UTF-8", for example, that entry is selected.
            String comboString = (String) charsetCombo.getItemAt(i);

            if (statement.getCharset().equalsIgnoreCase(comboString)) {
                // Selecting an index fires the combo's action listener, so onCharsetSelected
                // writes the list's spelling back to the statement; in the example above the
                // statement's charset becomes "UTF-8". The loop stops at the first match.
                charsetCombo.setSelectedIndex(i);
                break;
            }
        }

        charsetCombo.repaint();
    }

    /***********************************************************************************************************
     * Prepares the statement and opens the code generator
     * 
     **********************************************************************************************************/
    private void prepareStatement() {
        // prepare the statement, log on failure
        if (!TLptsFactoryStatement.initiatePrepareStatement(statement)) {
            // When preparing fails, only an error is logged by its message key, and the button
            // update and code generator step below are skipped.
            TLptsLogger.logError("tlptsstatement.setsql.preparestatement", null, null);
            return;
        }

        // enable all relevant statement buttons
        enableActionButtons();

        // The code generator receives this panel, and no reference to it is kept here.
        new CodeGenerator(this);

    }

    /***********************************************************************************************************
     * Reset tree to default criteria
     * 
     **********************************************************************************************************/
    private void resetCriteria() {
        // resultTable only exists once initialize has been given a statement, so both guards are
        // needed. The tree is reset first, then the statement's criteria are replaced by a new
        // default criteria object, and finally the tree editor is repainted.
        if (statement == null) { return; }
        if (resultTable == null) { return; }

        // call any reset methods in the tree if required
        resultTable.resetAndRefresh();

        // reset the statement criteria
        statement.setCriteriaType(new TLptsDBStatementCriteriaType());

        // refresh the tree
        tree.repaint();
    }

    /***********************************************************************************************************
     * User has clicked "modified manually"
     * 
     **********************************************************************************************************/
    private void onModifiedChanged() {
        if (statement == null) { return; }

        // The hidden check box sets the same flag as modifiedToggle. Both go through refreshSql,
        // so the widgets switch between manual and generated mode at once.
        statement.setSqlStatementModified(modifiedCheckBox.isSelected());

        refreshSql();
    }

    /***********************************************************************************************************
     * Called by child menu
     * 
     **********************************************************************************************************/
    @Override
    public void onSettingChanged(SettingListener.SettingChange settingType, Object value) {
        // Only a SQL string format change whose value is an XLptsDBSqlStringFormatType is handled;
        // other settings and value types are ignored. These changes come from the SqlFormatDialog
        // opened by showFormatMenu, which gets this panel as its listener.
        if (settingType == SettingListener.SettingChange.SQL_STRING_FORMAT_CHANGED && value instanceof XLptsDBSqlStringFormatType) {
            // assign the string format to the statement.
            statement.setSqlStringFormat((XLptsDBSqlStringFormatType) value);
            refreshSql();
        }
    }

    /***********************************************************************************************************
     * The user has selected a character set on the combo box
     * 
     **********************************************************************************************************/
    private void onCharsetSelected() {
        // An index of -1 means nothing is selected, as happens while populateCharsets empties the
        // combo. In that case the statement keeps its charset.
        if (charsetCombo.getSelectedIndex() >= 0) {
            statement.setCharset((String) charsetCombo.getSelectedItem());
        }
    }

    /***********************************************************************************************************
     * Call to refresh the SQL box
     * 
     **********************************************************************************************************/
    private void refreshSql() {
        // Without a statement no tree was wired in initialize, and resultTable is still null, so
        // nothing is redrawn.
        if (statement == null) { return; }

        // The modified flag selects one of two modes. In manual mode the tree, format button and
        // options are disabled and greyed, the SQL pane becomes editable, and the extension is
        // cleared and disabled. Otherwise those controls are enabled again, the pane is read-only,
        // and the extension field is refilled from the statement.
        if (statement.isSqlStatementModified()) {
            // The panel background colour marks the tree as inactive, in contrast to the table
            // background colour restored in the other branch.
            tree.setEnabled(false);
            tree.setBackground(UIManager.getColor("Panel.background"));

            resultTable.setEnabled(false);
            resultTable.setBackground(UIManager.getColor("Panel.background"));

            formatButton.setEnabled(false);
            optionsPanel.setEnabled(false);

            sqlTextPane.setEditable(true);

            // In manual mode the user SQL is set to the statement's formatted SQL each time this
            // method runs. onSqlEdited then overwrites it with the pane's text on every key
            // release.
            statement.setSqlStatementUser(statement.getSqlStatementFormatted());

            extensionField.setText("");
            extensionField.setEnabled(false);

        } else {
            tree.setEnabled(true);
            tree.setBackground(UIManager.getColor("Table.background"));

            resultTable.setEnabled(true);
            resultTable.setBackground(UIManager.getColor("Table.background"));

            formatButton.setEnabled(true);
            applyGuiIcons();

            optionsPanel.setEnabled(true);

            sqlTextPane.setEditable(false);

            extensionField.setEnabled(true);

            // The field is only refilled when it does not have focus. Typing in it calls this
            // method on every key release through onExtensionEdited, so without this check the
            // text being typed would be replaced while the user edits it.
            if (!extensionField.hasFocus()) {
                extensionField.setText(statement.getSqlStatementExtension());
            }

        }

        // Both modes end by showing the formatted SQL. In manual mode this is the same text that
        // was just copied into the user SQL.
        sqlTextPane.setText(statement.getSqlStatementFormatted());

    }

    /***********************************************************************************************************
     * Sets the table type check boxes from the statement's table type flags
     **********************************************************************************************************/
    private void updateTableTypeChecks() {
        // user tables
        userTablesCheckBox.setSelected((statement.getTableTypesView() & 1) != 0);

        // others
        otherCheckBox.setSelected((statement.getTableTypesView() & 8) != 0);

        // system tables
        systemCheckBox.setSelected((statement.getTableTypesView() & 4) != 0);

        // temp tables
        tempCheckBox.setSelected((statement.getTableTypesView() & 0x10) != 0);

        // views tables
        viewsCheckBox.setSelected((statement.getTableTypesView() & 2) != 0);

    }

    /***********************************************************************************************************
     * Saves changed table types settings from the table type check boxes to the statement
     * 
     **********************************************************************************************************/
    private void saveTableTypes() {
        // Without a statement there are no flags to write.
        if (statement == null) { return; }

        // The flags are rebuilt from zero, one bit per check box: user tables 1, views 2, system
        // 4, other 8 and temp 0x10. For example, checking user tables, views and temp gives 1 | 2
        // | 0x10 = 0x13, which is 19.
        statement.setTableTypesView(0);

        // user tables
        if (userTablesCheckBox.isSelected()) {
            statement.setTableTypesView(statement.getTableTypesView() | 1);
        }

        // views
        if (viewsCheckBox.isSelected()) {
            statement.setTableTypesView(statement.getTableTypesView() | 2);
        }

        // temp
        if (tempCheckBox.isSelected()) {
            statement.setTableTypesView(statement.getTableTypesView() | 0x10);
        }

        // system tables
        if (systemCheckBox.isSelected()) {
            statement.setTableTypesView(statement.getTableTypesView() | 4);
        }

        // other
        if (otherCheckBox.isSelected()) {
            statement.setTableTypesView(statement.getTableTypesView() | 8);
        }

        // The wait cursor is shown while the tables of the chosen types are loaded, and the normal
        // cursor is restored afterwards.
        TLptsMainDatabase.cursorWait();

        // The tables are loaded with the flags just written, so the statement and the check boxes
        // agree before onTableTypeChanged builds the new tree.
        statement.loadTablesByType(statement.getTableTypesView());

        TLptsMainDatabase.cursorNormal();
    }

    /***********************************************************************************************************
     * Enable the criteria and preview buttons
     * 
     **********************************************************************************************************/
    private synchronized void enableActionButtons() {

        // Both buttons start disabled in createComponents. The end of initialize and a successful
        // prepareStatement turn them on.
        criteriaButton.setEnabled(true);

        previewButton.setEnabled(true);

    }

    /***********************************************************************************************************
     * Shows the criteria dialog
     * 
     **********************************************************************************************************/
    private void showCriteriaDialog() {
        // The dialog title is the translated prefix followed by the statement's title.
        JDialog dialog = new CriteriaDialog(statement, bundle.getString("TLptsStatementCriteriaDialog.title") + " " +
                statement.getTitle());

        // The dialog is centred over the application's main frame when one exists, and over this
        // panel otherwise.
        if (TLptsMainDatabase.getApplicationMainFrame() != null) {
            dialog.setLocationRelativeTo(TLptsMainDatabase.getApplicationMainFrame());
        } else {
            dialog.setLocationRelativeTo(this);
        }

        // APPLICATION_MODAL makes setVisible block until the dialog closes, and it blocks input to
        // the application's other windows in the meantime.
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setVisible(true);
        dialog.addWindowListener(new WindowListener() {
            @Override
            public void windowOpened(WindowEvent e) {
               // not used
            }

            @Override
            public void windowClosing(WindowEvent e) {
               // not used
            }

            @Override
            public void windowClosed(WindowEvent e) {
               // not used
            }

            @Override
            public void windowIconified(WindowEvent e) {
               // not used
            }

            @Override
            public void windowActivated(WindowEvent e) {
               // not used
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                // Redraws the SQL whenever the dialog loses activation, so that the criteria set
                // in the dialog appear in the SQL pane.
                refreshSql();
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
               // not used
            }
        });
    }

    /***********************************************************************************************************
     * Opens the data preview for the rows given in the FROM and RECORDS fields
     **********************************************************************************************************/
    private void showDataPreview() {
        // The frame title has the same form that localeHasChanged later sets on it.
        JFrame frame = new JFrame(bundle.getString("TLptsViewDataPanel.title") + " " + statement.getTitle());
        viewDataFrames.add(frame);

        // These defaults only apply if parsing is skipped. The catch below returns early, so
        // whenever a preview opens, both values come from the fields.
        int fromValue = 1;
        int recordsValue = 0;

        try {
            // The field text may contain spaces and locale grouping separators, so it is cleaned
            // in steps: spaces are removed and the cleaned text is written back to the fields,
            // then commas are removed, then periods. What remains is parsed. For example, "1,000"
            // and "1.000" both become "1000", and " 25 " becomes "25".
            String from2 = fromField.getText().replaceAll(" ", "");
            String records2 = recordsField.getText().replaceAll(" ", "");

            fromField.setText(from2);
            recordsField.setText(records2);

            String from3 = from2.replaceAll(",", "");
            String records3 = records2.replaceAll(",", "");

            String from4 = from3;
            from3 = "";

            // Periods are dropped one character at a time by building a new string without them.
            // The same loop runs for the records text below.
            for (int i = 0; i < from4.length(); i++) {
                if (from4.substring(i, i + 1).equals(".")) {
                    continue;
                }

                from3 += from4.substring(i, i + 1);
            }

            String records4 = records3;
            records3 = "";

            for (int i = 0; i < records4.length(); i++) {
                if (records4.substring(i, i + 1).equals(".")) {
                    continue;
                }

                records3 += records4.substring(i, i + 1);
            }

            // Integer.parseInt throws NumberFormatException for an empty or non-numeric string,
            // such as an emptied field, and that case ends in the catch below.
            fromValue = Integer.parseInt(from3);
            recordsValue = Integer.parseInt(records3);
        } catch (Exception ex) {
            // Logs a warning and opens no preview.
            TLptsLogger.logWarning("integer.input.error", "First and Rows fields for DATA VIEW", ex);
            return;
        }

        // The row count is clamped here as well: a parsed 2500, for example, is logged as an input
        // error and becomes 1000.
        if (recordsValue > 1000) {
            TLptsLogger.logWarning("input.error", "Rows field", null);

            recordsValue = 1000;
        }

        // The preview dialog receives the statement, the starting row, the number of rows and this
        // panel.
        new TLptsViewDataDialog("Data preview for " + statement.getTitle(), statement, fromValue, recordsValue, this);


    }

    /***********************************************************************************************************
     * Selects the result set radios matching the statement's type and concurrency
     *
     **********************************************************************************************************/
    private void syncResultSetRadios() {
        if (statement == null) { return; }

        // Values other than these constants leave the radios unchanged, which after
        // createComponents means that read-only and forward-only stay selected. The type check
        // below works the same way.
        if (statement.getXResultSetConcurrency() == 1007) { // CONCUR_READ_ONLY
            readOnlyRadio.setSelected(true);
        } else if (statement.getXResultSetConcurrency() == 1008) { // CONCUR_UPDATABLE
            updatableRadio.setSelected(true);
        }

        if (statement.getXResultSetType() == 1003) { // TYPE_FORWARD_ONLY
            forwardOnlyRadio.setSelected(true);
        } else if (statement.getXResultSetType() == 1004) { // TYPE_SCROLL_INSENSITIVE
            scrollInsensitiveRadio.setSelected(true);
        } else if (statement.getXResultSetType() == 1005) { // TYPE_SCROLL_SENSITIVE.
            scrollSensitiveRadio.setSelected(true);
        }

    }

    /***********************************************************************************************************
     * Gets a list of table types to show, from the statement's table type flags
     * 
     * @return list of table types to show
     **********************************************************************************************************/
    private List<String> getTableTypes() {
        // A new list is returned on every call, and it stays empty when there is no statement.
        List<String> types = new LinkedList<String>();

        if (statement == null) { return types; }

        // Each flag bit adds one or two table type names. For example, flags 0x1D (1 + 4 + 8 +
        // 0x10) give tables, system tables, global temp, local temp, alias and synonym, in that
        // order, because temp (0x10) is checked before other (8).
        if ((statement.getTableTypesView() & 1) > 0) {
            types.add(TLptsFactoryConnection.TABLE_TYPE_TABLES);
        }

        if ((statement.getTableTypesView() & 2) > 0) {
            types.add(TLptsFactoryConnection.TABLE_TYPE_VIEWS);
        }

        if ((statement.getTableTypesView() & 4) > 0) {
            types.add(TLptsFactoryConnection.TABLE_TYPE_SYSTEM_TABLES);
        }

        if ((statement.getTableTypesView() & 0x10) > 0) {
            types.add(TLptsFactoryConnection.TABLE_TYPE_GLOBAL_TEMP);
            types.add(TLptsFactoryConnection.TABLE_TYPE_LOCAL_TEMP);
        }

        if ((statement.getTableTypesView() & 8) > 0) {
            types.add(TLptsFactoryConnection.TABLE_TYPE_ALIAS);
            types.add(TLptsFactoryConnection.TABLE_TYPE_SYNONYM);
        }

        return types;
    }

    /***********************************************************************************************************
     * Saves the table types and rebuilds the table tree
     * 
     **********************************************************************************************************/
    private void onTableTypeChanged(ActionEvent arg0) {
        // The ActionEvent is ignored, so localeHasChanged can pass null. All five table type check
        // boxes and the filter toggle end up here.
        saveTableTypes();

        // The tree is rebuilt from scratch with the newly saved types and the filter state, and
        // the old tree is taken out of the scroll pane.
        tree = TableEditorFactory.createOpenTable(statement, getTableTypes(), filterToggle.isSelected());

        resultTable = (StatementTree) tree.getTree();
        // The listener registration belongs to the tree object, so each new tree needs this panel
        // registered again.
        resultTable.addListener(this);
        treeScrollPane.setViewportView(tree);
    }

    /***********************************************************************************************************
     * User has selected new result radios
     * 
     **********************************************************************************************************/
    private void saveResultSetOptions() {

        // The ButtonGroups created at the end of createComponents allow at most one selected radio
        // per group, and one is selected from the start. Each call therefore writes one
        // concurrency and one type value, whichever radio fired.
        if (readOnlyRadio.isSelected()) {
            statement.setXResultSetConcurrency(1007); // CONCUR_READ_ONLY
        }

        if (updatableRadio.isSelected()) {
            statement.setXResultSetConcurrency(1008); // CONCUR_UPDATABLE
        }

        if (forwardOnlyRadio.isSelected()) {
            statement.setXResultSetType(1003); // TYPE_FORWARD_ONLY
        }

        if (scrollInsensitiveRadio.isSelected()) {
            statement.setXResultSetType(1004); // TYPE_SCROLL_INSENSITIVE
        }

        if (scrollSensitiveRadio.isSelected()) {
            statement.setXResultSetType(1005); // TYPE_SCROLL_SENSITIVE.
        }

    }

    /***********************************************************************************************************
     * Show the SQL format menu next to the format button
     * 
     **********************************************************************************************************/
    private void showFormatMenu() {
        // The menu opens just to the right of the format button, level with its top. For example,
        // a button at screen position (300, 500) that is 21 pixels wide puts the menu at (321,
        // 500). The menu starts from the statement's current SQL string format.
        SqlFormatDialog configMenu = new SqlFormatDialog(
                (int) formatButton.getLocationOnScreen().getX() + formatButton.getWidth(),
                (int) formatButton.getLocationOnScreen().getY(), statement.getSqlStringFormat());

        // With this panel as its listener, a format chosen in the menu comes back through
        // onSettingChanged.
        configMenu.addListener(this);
        configMenu.setVisible(true);
    }

    /***********************************************************************************************************
     * Apply the GUI icon set to the icons
     * 
     **********************************************************************************************************/
    private void applyGuiIcons() {
        // Without an installed icon set, the buttons keep what createComponents gave them: image
        // icons on the format and modified buttons, and no icon or text on the save, criteria,
        // clear and preview buttons.
        if (TLptsFactoryIcon.getGuiIconSet() != null) {

            // The format button and the modified toggle only get tooltips, while the save, clear,
            // criteria and preview buttons get visible text from the icon set.
            formatButton.setIsMenuWindowButton(true);
            formatButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalFormatIcon());
            formatButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledFormatIcon());
            formatButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementFormatText());

            modifiedToggle.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalModifiedIcon());
            modifiedToggle.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledModifiedIcon());
            modifiedToggle.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementModifiedText());

            saveButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalSaveIcon());
            saveButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledSaveIcon());
            saveButton.setText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementSaveText());

            clearButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalClearIcon());
            clearButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledClearIcon());
            clearButton.setText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementClearText());

            criteriaButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalCriteriaIcon());
            criteriaButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledCriteriaIcon());
            criteriaButton.setText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementCriteriaText());

            previewButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementNormalViewIcon());
            previewButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSelectStatementDisabledViewIcon());
            previewButton.setText(TLptsFactoryIcon.getGuiIconSet().getSelectStatementViewText());

        }

    }

    /***********************************************************************************************************
     * User has toggled the MODIFIED button.
     * 
     **********************************************************************************************************/
    private void onModifiedToggled() {
        // Sets the same flag as onModifiedChanged, but from the visible toggle. refreshSql then
        // switches the panel between manual and generated mode.
        if (statement == null) { return; }

        statement.setSqlStatementModified(modifiedToggle.isSelected());

        refreshSql();

    }

    /***********************************************************************************************************
     * User has changed the extension
     * 
     **********************************************************************************************************/
    private void onExtensionEdited() {
        // This runs on every key release in extensionField. The extension is stored and the SQL is
        // redrawn each time, and refreshSql leaves the field's own text alone while the field has
        // focus.
        if (statement == null) { return; }

        statement.setSqlStatementExtension(extensionField.getText());

        refreshSql();

    }

    /***********************************************************************************************************
     * User has edited the SQL
     * 
     **********************************************************************************************************/
    private void onSqlEdited() {
        // The SQL is only stored while the statement is in manual mode. Otherwise the pane is
        // read-only, and key releases such as arrow keys change nothing.
        if (statement == null) { return; }

        if (statement.isSqlStatementModified()) {
            statement.setSqlStatementUser(sqlTextPane.getText());
        }
    }

    /***********************************************************************************************************
     * Strips spaces from the FROM and RECORDS fields when they lose focus
     * 
     **********************************************************************************************************/
    private void onRecordsFocusLost(FocusEvent e) {
        // Both fields share this handler and are told apart by the event source. Their PERSIST
        // focus-lost behaviour keeps the text as typed, so spaces are removed here; "1 000", for
        // example, becomes "1000".
        if (e.getSource() == fromField) {
            String value = fromField.getText().replaceAll(" ", "");
            fromField.setText(value);
        }

        if (e.getSource() == recordsField) {
            String value = recordsField.getText().replaceAll(" ", "");
            recordsField.setText(value);
        }
    }

    /***********************************************************************************************************
     * Creates and lays out all components of the panel.
     ***********************************************************************************************************/
    private void createComponents() {
        // This local bundle shadows the field, so the texts set here always come from a fresh
        // lookup for the default locale.
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        // Every widget is created anew on each call and replaces the field's previous value.
        // initialize relies on this when it installs formatter factories and table trees on the
        // new instances.
        topScrollPane = new JScrollPane();
        splitPane = new JSplitPane();
        topPanel = new JPanel();
        treeHeaderPanel = new JPanel();
        treeScrollPane = new JScrollPane();
        // This table fills treeScrollPane until initialize replaces it with the table from
        // TableEditorFactory, which happens when a statement is present.
        tree = new StatementColumnTable();
        optionsPanel = new JPanel();
        userTablesCheckBox = new JCheckBox();
        viewsCheckBox = new JCheckBox();
        systemCheckBox = new JCheckBox();
        tempCheckBox = new JCheckBox();
        otherCheckBox = new JCheckBox();
        filterToggle = new JToggleButton();
        bottomPanel = new JPanel();
        sqlPanel = new JPanel();
        sqlScrollPane = new JScrollPane();
        sqlTextPane = new JTextPane();
        extensionPanel = new JPanel();
        formatButton = new TLptsDefaultButton();
        modifiedCheckBox = new JCheckBox();
        modifiedToggle = new JToggleButton();
        extensionLabel = new JLabel();
        extensionField = new JTextField();
        resultSetPanel = new JPanel();
        typePanel = new JPanel();
        forwardOnlyRadio = new JRadioButton();
        scrollInsensitiveRadio = new JRadioButton();
        scrollSensitiveRadio = new JRadioButton();
        concurrencyPanel = new JPanel();
        readOnlyRadio = new JRadioButton();
        updatableRadio = new JRadioButton();
        charsetPanel = new JPanel();
        charsetLabel = new JLabel();
        charsetCombo = new JComboBox<>();
        buttonPanel = new JPanel();
        saveButton = new TLptsDefaultButton();
        criteriaButton = new TLptsDefaultButton();
        clearButton = new TLptsDefaultButton();
        rowsPanel = new JPanel();
        previewPanel = new JPanel();
        previewButton = new TLptsDefaultButton();
        fromLabel = new JLabel();
        fromField = new JFormattedTextField();
        recordsLabel = new JLabel();
        recordsField = new JFormattedTextField();

        //======== this ========
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        setPreferredSize(new Dimension(450, 700));
        setMinimumSize(new Dimension(250, 700));
        setMaximumSize(new Dimension(1024, 768));
        setBackground(UIManager.getColor("Panel.background"));
        setFont(UIManager.getFont("Panel.font"));
        setForeground(UIManager.getColor("Panel.foreground"));
        // newStatementCreated runs initialize, and with it this method, again on the same panel.
        // removeAll clears what the previous build added; without it a second scroll pane would be
        // added next to the first.
        removeAll();
        // Column 0 is a fixed 10-pixel gutter, and column 1, which holds topScrollPane, takes all
        // extra width. Each array ends with one extra entry that has weight 1.0E-4, placed after
        // the tracks that are used.
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {10, 200, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {666, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

        //======== topScrollPane ========
        topScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // ComponentSizeListener reads the 660-pixel height back through getMaximumSize when it
        // resizes the panes.
        topScrollPane.setPreferredSize(new Dimension(445, 660));
        topScrollPane.setInheritsPopupMenu(true);
        topScrollPane.setMaximumSize(new Dimension(1024, 660));
        topScrollPane.setMinimumSize(new Dimension(400, 660));
        topScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
        topScrollPane.setFont(UIManager.getFont("ScrollPane.font"));
        topScrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));

        //======== splitPane ========
        {
            // The split is vertical: the tree and table options are on top, and the SQL, result
            // set options and buttons are below. The divider starts at 250 pixels, and a resize
            // weight of 1.0 gives all extra height to the top part.
            splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
            splitPane.setDividerLocation(250);
            splitPane.setMinimumSize(new Dimension(400, 600));
            splitPane.setDividerSize(10);
            splitPane.setPreferredSize(new Dimension(445, 600));
            splitPane.setBackground(UIManager.getColor("SplitPane.background"));
            splitPane.setFont(UIManager.getFont("Panel.font"));
            splitPane.setForeground(UIManager.getColor("Panel.foreground"));
            splitPane.setMaximumSize(new Dimension(1024, 660));
            splitPane.setResizeWeight(1.0);

            //======== topPanel ========
            {
                topPanel.setBackground(UIManager.getColor("Panel.background"));
                topPanel.setFont(UIManager.getFont("Panel.font"));
                topPanel.setForeground(UIManager.getColor("Panel.foreground"));
                // Row 1, which holds the tree, is the only row with weight, so only it grows. Rows
                // 0 and 2 keep the header and the options strip at their natural height.
                topPanel.setLayout(new GridBagLayout());
                ((GridBagLayout)topPanel.getLayout()).columnWidths = new int[] {405, 20, 0};
                ((GridBagLayout)topPanel.getLayout()).rowHeights = new int[] {0, 165, 0, 0};
                ((GridBagLayout)topPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
                ((GridBagLayout)topPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};

                //======== treeHeaderPanel ========
                {
                    treeHeaderPanel.setBackground(UIManager.getColor("Panel.background"));
                    treeHeaderPanel.setFont(UIManager.getFont("Panel.font"));
                    treeHeaderPanel.setForeground(UIManager.getColor("Panel.foreground"));
                    treeHeaderPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)treeHeaderPanel.getLayout()).columnWidths = new int[] {45, 175, 0, 0};
                    ((GridBagLayout)treeHeaderPanel.getLayout()).rowHeights = new int[] {5, 0};
                    ((GridBagLayout)treeHeaderPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)treeHeaderPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};
                }
                // treeHeaderPanel takes row 0 with its own grid, but no children are added to it.
                topPanel.add(treeHeaderPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //======== treeScrollPane ========
                {
                    // The preferred size starts at 250 x 404. ComponentSizeListener later sets its
                    // width to the panel width and keeps the height.
                    treeScrollPane.setPreferredSize(new Dimension(250, 404));
                    treeScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
                    treeScrollPane.setFont(UIManager.getFont("ScrollPane.font"));
                    treeScrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));

                    //---- tree ----
                    tree.setBackground(UIManager.getColor("Tree.background"));
                    tree.setFont(UIManager.getFont("Tree.font"));
                    tree.setForeground(UIManager.getColor("Tree.foreground"));
                    // The table allows a single selected row and hides its grid lines.
                    tree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    tree.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                    tree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    tree.setSelectionBackground(UIManager.getColor("Tree.selectionBackground"));
                    tree.setSelectionForeground(UIManager.getColor("Tree.selectionForeground"));
                    tree.setShowHorizontalLines(false);
                    tree.setShowVerticalLines(false);
                    treeScrollPane.setViewportView(tree);
                }
                topPanel.add(treeScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //======== optionsPanel ========
                {
                    optionsPanel.setBackground(UIManager.getColor("Panel.background"));
                    optionsPanel.setFont(UIManager.getFont("Panel.font"));
                    optionsPanel.setForeground(UIManager.getColor("Panel.foreground"));
                    // Columns 0 and 6 carry the weight, so the five check boxes in columns 1 to 5
                    // stay together in the middle and the filter toggle in column 7 sits at the
                    // right end.
                    optionsPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)optionsPanel.getLayout()).columnWidths = new int[] {0, 0, 55, 55, 0, 0, 0, 0, 0};
                    ((GridBagLayout)optionsPanel.getLayout()).rowHeights = new int[] {0, 0};
                    ((GridBagLayout)optionsPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};
                    ((GridBagLayout)optionsPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

                    //---- userTablesCheckBox ----
                    userTablesCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectUserTables.text"));
                    // User tables, views and system start checked, and temp and other start
                    // unchecked. updateTableTypeChecks at the end of initialize overwrites all
                    // five from the statement's flags.
                    userTablesCheckBox.setSelected(true);
                    userTablesCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
                    userTablesCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                    userTablesCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                    userTablesCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                    // The five check boxes and the filter toggle share onTableTypeChanged, so any
                    // click saves the flags, reloads the tables and rebuilds the tree.
                    userTablesCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(userTablesCheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- viewsCheckBox ----
                    viewsCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectViews.text"));
                    viewsCheckBox.setSelected(true);
                    viewsCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                    viewsCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                    viewsCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                    viewsCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(viewsCheckBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- systemCheckBox ----
                    systemCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectSystem.text"));
                    systemCheckBox.setSelected(true);
                    systemCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                    systemCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                    systemCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                    systemCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(systemCheckBox, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- tempCheckBox ----
                    tempCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectTemp.text"));
                    tempCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                    tempCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                    tempCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                    tempCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(tempCheckBox, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- otherCheckBox ----
                    otherCheckBox.setText(bundle.getString("TLptsStatementDialog.checkBoxSelectOther.text"));
                    otherCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                    otherCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                    otherCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                    otherCheckBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(otherCheckBox, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- filterToggle ----
                    filterToggle.setIcon(new ImageIcon(getClass().getResource("/images/select/normal/16/Filter.png")));
                    // The toggle starts selected, and initialize clears it for ODBC drivers before
                    // the first tree is built.
                    filterToggle.setSelected(true);
                    filterToggle.setHorizontalAlignment(SwingConstants.RIGHT);
                    filterToggle.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            onTableTypeChanged(e);
                        }
                    });
                    optionsPanel.add(filterToggle, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                topPanel.add(optionsPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 5), 0, 0));
            }
            splitPane.setTopComponent(topPanel);

            //======== bottomPanel ========
            {
                bottomPanel.setMinimumSize(new Dimension(240, 376));
                bottomPanel.setBackground(UIManager.getColor("Panel.background"));
                bottomPanel.setFont(UIManager.getFont("Panel.font"));
                bottomPanel.setForeground(UIManager.getColor("Panel.foreground"));
                // Row 0, the SQL box, has the only weight and grows. Row 1 is a 10-pixel gap, and
                // rows 2 and 3 hold the result set options and the buttons.
                bottomPanel.setLayout(new GridBagLayout());
                ((GridBagLayout)bottomPanel.getLayout()).columnWidths = new int[] {405, 20, 0};
                ((GridBagLayout)bottomPanel.getLayout()).rowHeights = new int[] {205, 10, 151, 85, 0};
                ((GridBagLayout)bottomPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
                ((GridBagLayout)bottomPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 0.0, 0.0, 1.0E-4};

                //======== sqlPanel ========
                {
                    sqlPanel.setBorder(LineBorder.createBlackLineBorder());
                    sqlPanel.setMinimumSize(new Dimension(240, 155));
                    sqlPanel.setBackground(UIManager.getColor("Panel.background"));
                    sqlPanel.setFont(UIManager.getFont("Panel.font"));
                    sqlPanel.setForeground(UIManager.getColor("Panel.foreground"));
                    sqlPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)sqlPanel.getLayout()).columnWidths = new int[] {0, 0};
                    ((GridBagLayout)sqlPanel.getLayout()).rowHeights = new int[] {65, 30, 5, 0};
                    ((GridBagLayout)sqlPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
                    ((GridBagLayout)sqlPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 0.0, 1.0E-4};

                    //======== sqlScrollPane ========
                    {
                        sqlScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
                        sqlScrollPane.setFont(UIManager.getFont("ScrollPane.font"));
                        sqlScrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));

                        //---- sqlTextPane ----
                        sqlTextPane.setBorder(null);
                        sqlTextPane.setBackground(UIManager.getColor("TextArea.background"));
                        sqlTextPane.setCaretColor(UIManager.getColor("TextArea.caretForeground"));
                        sqlTextPane.setDisabledTextColor(UIManager.getColor("textInactiveText"));
                        sqlTextPane.setForeground(UIManager.getColor("TextArea.foreground"));
                        sqlTextPane.setFont(UIManager.getFont("Tree.font"));
                        sqlTextPane.setSelectedTextColor(UIManager.getColor("TextArea[Selected].textForeground"));
                        sqlTextPane.setSelectionColor(UIManager.getColor("TextArea.selectionBackground"));
                        sqlTextPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                        // The pane stays read-only until refreshSql switches it to manual mode.
                        sqlTextPane.setEditable(false);
                        // On key release the pane's document already holds the typed character, so
                        // onSqlEdited reads the current text.
                        sqlTextPane.addKeyListener(new KeyAdapter() {
                            @Override
                            public void keyReleased(KeyEvent e) {
                                onSqlEdited();
                            }
                        });
                        sqlScrollPane.setViewportView(sqlTextPane);
                    }
                    sqlPanel.add(sqlScrollPane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //======== extensionPanel ========
                    {
                        // Columns 1 and 3, each 32 pixels wide, hold the format button and the
                        // modified toggle between 15-pixel gaps. Column 6 has the only weight,
                        // holds the extension field and takes the rest of the width.
                        extensionPanel.setMinimumSize(new Dimension(240, 22));
                        extensionPanel.setBackground(UIManager.getColor("Panel.background"));
                        extensionPanel.setFont(UIManager.getFont("Panel.font"));
                        extensionPanel.setForeground(UIManager.getColor("Panel.foreground"));
                        extensionPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)extensionPanel.getLayout()).columnWidths = new int[] {15, 32, 15, 32, 15, 0, 0, 0};
                        ((GridBagLayout)extensionPanel.getLayout()).rowHeights = new int[] {0, 0};
                        ((GridBagLayout)extensionPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};
                        ((GridBagLayout)extensionPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

                        //---- formatButton ----
                        formatButton.setIcon(new ImageIcon(getClass().getResource("/images/16/configuration.png")));
                        formatButton.setMargin(new Insets(0, 0, 0, 0));
                        formatButton.setBackground(UIManager.getColor("Button.background"));
                        formatButton.setFont(UIManager.getFont("Button.font"));
                        formatButton.setForeground(UIManager.getColor("Button.foreground"));
                        formatButton.setMaximumSize(new Dimension(21, 21));
                        formatButton.setMinimumSize(new Dimension(21, 21));
                        formatButton.setPreferredSize(new Dimension(21, 21));
                        // Clicking opens the SQL format menu next to this button.
                        formatButton.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                showFormatMenu();
                            }
                        });
                        extensionPanel.add(formatButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- modifiedCheckBox ----
                        modifiedCheckBox.setText(bundle.getString("TLptsStatementDialog.modifiedCheckBox.text"));
                        modifiedCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
                        modifiedCheckBox.setFont(UIManager.getFont("CheckBox.font"));
                        modifiedCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
                        // The check box is hidden, so modifiedToggle is the visible way to switch
                        // manual mode; both set the statement flag and then call refreshSql.
                        modifiedCheckBox.setVisible(false);
                        modifiedCheckBox.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                onModifiedChanged();
                            }
                        });
                        extensionPanel.add(modifiedCheckBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- modifiedToggle ----
                        modifiedToggle.setIcon(new ImageIcon(getClass().getResource("/images/16/Back.png")));
                        modifiedToggle.setMargin(new Insets(0, 0, 0, 0));
                        modifiedToggle.setBackground(UIManager.getColor("Button.background"));
                        modifiedToggle.setFont(UIManager.getFont("Button.font"));
                        modifiedToggle.setForeground(UIManager.getColor("Button.foreground"));
                        modifiedToggle.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                onModifiedToggled();
                            }
                        });
                        extensionPanel.add(modifiedToggle, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- extensionLabel ----
                        extensionLabel.setText(bundle.getString("TLptsStatementDialog.label1.text"));
                        extensionPanel.add(extensionLabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- extensionField ----
                        extensionField.addKeyListener(new KeyAdapter() {
                            // As with the SQL pane, the release event sees the text with the typed
                            // key already applied, and onExtensionEdited stores it at once.
                            @Override
                            public void keyReleased(KeyEvent e) {
                                onExtensionEdited();
                            }
                        });
                        extensionPanel.add(extensionField, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    sqlPanel.add(extensionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                }
                bottomPanel.add(sqlPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //======== resultSetPanel ========
                {
                    // localeHasChanged replaces this titled border when the language changes.
                    resultSetPanel.setBorder(new TitledBorder(bundle.getString("TLptsStatementDialog.resultSetPanel.border")));
                    resultSetPanel.setBackground(UIManager.getColor("Panel.background"));
                    resultSetPanel.setFont(UIManager.getFont("Panel.font"));
                    resultSetPanel.setForeground(UIManager.getColor("Panel.foreground"));
                    resultSetPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)resultSetPanel.getLayout()).columnWidths = new int[] {10, 0, 5, 0};
                    ((GridBagLayout)resultSetPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
                    ((GridBagLayout)resultSetPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
                    ((GridBagLayout)resultSetPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

                    //======== typePanel ========
                    {
                        typePanel.setBorder(new LineBorder(Color.gray, 1, true));
                        typePanel.setBackground(UIManager.getColor("Panel.background"));
                        typePanel.setFont(UIManager.getFont("Panel.font"));
                        typePanel.setForeground(UIManager.getColor("Panel.foreground"));
                        typePanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)typePanel.getLayout()).columnWidths = new int[] {0, 0, 0};
                        ((GridBagLayout)typePanel.getLayout()).rowHeights = new int[] {0, 0, 0};
                        ((GridBagLayout)typePanel.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
                        ((GridBagLayout)typePanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

                        //---- forwardOnlyRadio ----
                        forwardOnlyRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeForward.text"));
                        // Forward-only and read-only start selected. syncResultSetRadios keeps
                        // them selected when the statement holds values other than its listed
                        // constants.
                        forwardOnlyRadio.setSelected(true);
                        forwardOnlyRadio.setBackground(UIManager.getColor("RadioButton.background"));
                        forwardOnlyRadio.setFont(UIManager.getFont("RadioButton.font"));
                        forwardOnlyRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
                        // Each radio calls saveResultSetOptions, which rewrites both the type and
                        // the concurrency from the current selections.
                        forwardOnlyRadio.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveResultSetOptions();
                            }
                        });
                        typePanel.add(forwardOnlyRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));

                        //---- scrollInsensitiveRadio ----
                        scrollInsensitiveRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeScrollInsensitive.text"));
                        scrollInsensitiveRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
                        scrollInsensitiveRadio.setFont(UIManager.getFont("RadioButton.font"));
                        scrollInsensitiveRadio.setBackground(UIManager.getColor("RadioButton.background"));
                        scrollInsensitiveRadio.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveResultSetOptions();
                            }
                        });
                        typePanel.add(scrollInsensitiveRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));

                        //---- scrollSensitiveRadio ----
                        scrollSensitiveRadio.setText(bundle.getString("TLptsStatementDialog.radioRSTypeScrollSensitive.text"));
                        scrollSensitiveRadio.setBackground(UIManager.getColor("RadioButton.background"));
                        scrollSensitiveRadio.setFont(UIManager.getFont("RadioButton.font"));
                        scrollSensitiveRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
                        scrollSensitiveRadio.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveResultSetOptions();
                            }
                        });
                        typePanel.add(scrollSensitiveRadio, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    resultSetPanel.add(typePanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== concurrencyPanel ========
                    {
                        concurrencyPanel.setBorder(new LineBorder(Color.gray, 1, true));
                        concurrencyPanel.setBackground(UIManager.getColor("Panel.background"));
                        concurrencyPanel.setFont(UIManager.getFont("Panel.font"));
                        concurrencyPanel.setForeground(UIManager.getColor("Panel.foreground"));
                        concurrencyPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)concurrencyPanel.getLayout()).columnWidths = new int[] {0, 0, 0};
                        ((GridBagLayout)concurrencyPanel.getLayout()).rowHeights = new int[] {0, 0};
                        ((GridBagLayout)concurrencyPanel.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
                        ((GridBagLayout)concurrencyPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

                        //---- readOnlyRadio ----
                        readOnlyRadio.setText(bundle.getString("TLptsStatementDialog.radioRSReadOnly.text"));
                        readOnlyRadio.setSelected(true);
                        readOnlyRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
                        readOnlyRadio.setFont(UIManager.getFont("RadioButton.font"));
                        readOnlyRadio.setBackground(UIManager.getColor("RadioButton.background"));
                        readOnlyRadio.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveResultSetOptions();
                            }
                        });
                        concurrencyPanel.add(readOnlyRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));

                        //---- updatableRadio ----
                        updatableRadio.setText(bundle.getString("TLptsStatementDialog.radioRSUpdatable.text"));
                        updatableRadio.setBackground(UIManager.getColor("RadioButton.background"));
                        updatableRadio.setFont(UIManager.getFont("RadioButton.font"));
                        updatableRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
                        updatableRadio.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveResultSetOptions();
                            }
                        });
                        concurrencyPanel.add(updatableRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    resultSetPanel.add(concurrencyPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== charsetPanel ========
                    {
                        charsetPanel.setBorder(new LineBorder(Color.gray, 1, true));
                        charsetPanel.setForeground(UIManager.getColor("Panel.background"));
                        charsetPanel.setFont(UIManager.getFont("Panel.font"));
                        charsetPanel.setBackground(UIManager.getColor("Panel.background"));
                        charsetPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                        charsetPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)charsetPanel.getLayout()).columnWidths = new int[] {105, 155, 0, 0};
                        ((GridBagLayout)charsetPanel.getLayout()).rowHeights = new int[] {0, 0};
                        ((GridBagLayout)charsetPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
                        ((GridBagLayout)charsetPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

                        //---- charsetLabel ----
                        charsetLabel.setText(bundle.getString("TLptsStatementDialog.charsetLabel.text"));
                        charsetLabel.setBackground(UIManager.getColor("Label.background"));
                        charsetLabel.setFont(UIManager.getFont("Label.font"));
                        charsetLabel.setForeground(UIManager.getColor("Label.foreground"));
                        charsetPanel.add(charsetLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- charsetCombo ----
                        charsetCombo.setBackground(UIManager.getColor("ComboBox.background"));
                        charsetCombo.setFont(UIManager.getFont("ComboBox.font"));
                        charsetCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
                        // Any selection, including those made by populateCharsets, stores the
                        // chosen name in the statement.
                        charsetCombo.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                onCharsetSelected();
                            }
                        });
                        charsetPanel.add(charsetCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 5), 0, 0));
                    }
                    resultSetPanel.add(charsetPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));
                }
                bottomPanel.add(resultSetPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));

                //======== buttonPanel ========
                {
                    // Columns 0, 2, 4 and 6 are weighted spacers, so the save, criteria and clear
                    // buttons in columns 1, 3 and 5 stay evenly spread. Row 3 absorbs extra
                    // height.
                    buttonPanel.setMinimumSize(new Dimension(240, 70));
                    buttonPanel.setForeground(UIManager.getColor("Panel.foreground"));
                    buttonPanel.setFont(UIManager.getFont("Panel.font"));
                    buttonPanel.setBackground(UIManager.getColor("Panel.background"));
                    buttonPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {20, 25, 20, 25, 20, 25, 20, 0};
                    ((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {5, 0, 40, 0, 0};
                    ((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0, 0.0, 1.0, 0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0, 1.0E-4};

                    //---- saveButton ----
                    saveButton.setIcon(null);
                    // The button starts with no icon or text, and applyGuiIcons fills in both from
                    // the icon set.
                    saveButton.setBackground(UIManager.getColor("Button.background"));
                    saveButton.setFont(UIManager.getFont("Button.font"));
                    saveButton.setForeground(UIManager.getColor("Button.foreground"));
                    // Clicking prepares the statement and, if that succeeds, opens the code
                    // generator.
                    saveButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            prepareStatement();
                        }
                    });
                    buttonPanel.add(saveButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //---- criteriaButton ----
                    criteriaButton.setIcon(null);
                    // The button is disabled here and enabled again at the end of initialize.
                    criteriaButton.setEnabled(false);
                    criteriaButton.setForeground(UIManager.getColor("Button.foreground"));
                    criteriaButton.setFont(UIManager.getFont("Button.font"));
                    criteriaButton.setBackground(UIManager.getColor("Button.background"));
                    criteriaButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            showCriteriaDialog();
                        }
                    });
                    buttonPanel.add(criteriaButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //---- clearButton ----
                    clearButton.setForeground(UIManager.getColor("Button.foreground"));
                    clearButton.setFont(UIManager.getFont("Button.font"));
                    clearButton.setBackground(UIManager.getColor("Button.background"));
                    // Clicking resets the tree and the statement's criteria.
                    clearButton.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            resetCriteria();
                        }
                    });
                    buttonPanel.add(clearButton, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //======== rowsPanel ========
                    {
                        rowsPanel.setBorder(new CompoundBorder(
                            new LineBorder(Color.black, 1, true),
                            new EmptyBorder(3, 3, 3, 3)));
                        rowsPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)rowsPanel.getLayout()).columnWidths = new int[] {0, 0, 0, 75, 0, 0, 40, 0};
                        ((GridBagLayout)rowsPanel.getLayout()).rowHeights = new int[] {20, 0};
                        ((GridBagLayout)rowsPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout)rowsPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

                        //======== previewPanel ========
                        {
                            previewPanel.setLayout(new GridBagLayout());
                            ((GridBagLayout)previewPanel.getLayout()).columnWidths = new int[] {0, 0};
                            ((GridBagLayout)previewPanel.getLayout()).rowHeights = new int[] {0, 0};
                            ((GridBagLayout)previewPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
                            ((GridBagLayout)previewPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

                            //---- previewButton ----
                            previewButton.setEnabled(false);
                            // The preview button starts disabled like the criteria button, and
                            // enableActionButtons turns both on together.
                            previewButton.setBackground(UIManager.getColor("Button.background"));
                            previewButton.setFont(UIManager.getFont("Button.font"));
                            previewButton.setForeground(UIManager.getColor("Button.foreground"));
                            // Clicking parses the FROM and RECORDS fields and opens the data
                            // preview.
                            previewButton.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    showDataPreview();
                                }
                            });
                            previewPanel.add(previewButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                new Insets(0, 0, 0, 0), 0, 0));
                        }
                        rowsPanel.add(previewPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- fromLabel ----
                        fromLabel.setText(bundle.getString("TLptsStatementDialog.labelFrom.text"));
                        rowsPanel.add(fromLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- fromField ----
                        fromField.setText("1");
                        // PERSIST keeps whatever text is in the field when focus leaves, without
                        // committing or reverting it. showDataPreview therefore parses the raw
                        // text itself.
                        fromField.setFocusLostBehavior(JFormattedTextField.PERSIST);
                        fromField.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                onRecordsFocusLost(e);
                            }
                        });
                        rowsPanel.add(fromField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- recordsLabel ----
                        recordsLabel.setText(bundle.getString("TLptsStatementDialog.labelRecords.text"));
                        rowsPanel.add(recordsLabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                        //---- recordsField ----
                        recordsField.setText("1000");
                        // Uses the same behaviour as fromField. The row limit comes from the
                        // 4-digit formatter installed in initialize.
                        recordsField.setFocusLostBehavior(JFormattedTextField.PERSIST);
                        recordsField.addFocusListener(new FocusAdapter() {
                            @Override
                            public void focusLost(FocusEvent e) {
                                onRecordsFocusLost(e);
                            }
                        });
                        rowsPanel.add(recordsField, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    // rowsPanel spans columns 1 to 5 of buttonPanel, so it lines up under the
                    // three buttons.
                    buttonPanel.add(rowsPanel, new GridBagConstraints(1, 2, 5, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                bottomPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 5), 0, 0));
            }
            splitPane.setBottomComponent(bottomPanel);
        }
        // The split pane sits inside topScrollPane, whose horizontal bar is switched off, so
        // ComponentSizeListener controls its width.
        topScrollPane.setViewportView(splitPane);
        add(topScrollPane, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        //---- typeGroup ----
        ButtonGroup typeGroup = new ButtonGroup();
        // The groups make the radios in each set mutually exclusive. They are local variables
        // because saveResultSetOptions and syncResultSetRadios work on the radios directly.
        typeGroup.add(forwardOnlyRadio);
        typeGroup.add(scrollInsensitiveRadio);
        typeGroup.add(scrollSensitiveRadio);

        //---- resultConcurrencyGroup ----
        ButtonGroup resultConcurrencyGroup = new ButtonGroup();
        resultConcurrencyGroup.add(readOnlyRadio);
        resultConcurrencyGroup.add(updatableRadio);

    }

    /**
     * ComponentSizeListener gives this pane's maximum height to both the scroll pane and the split
     * pane.
     */
    private JScrollPane topScrollPane;
    private JSplitPane splitPane;
    private JPanel topPanel;
    private JPanel treeHeaderPanel;
    private JScrollPane treeScrollPane;
    /**
     * Declared as StatementColumnTable. initialize and onTableTypeChanged assign the table
     * returned by TableEditorFactory.createOpenTable, and its getTree() supplies resultTable.
     */
    private StatementColumnTable tree;
    private JPanel optionsPanel;
    private JCheckBox userTablesCheckBox;
    private JCheckBox viewsCheckBox;
    private JCheckBox systemCheckBox;
    private JCheckBox tempCheckBox;
    private JCheckBox otherCheckBox;
    /**
     * Its selected state is passed to createOpenTable on every tree build.
     */
    private JToggleButton filterToggle;
    private JPanel bottomPanel;
    private JPanel sqlPanel;
    private JScrollPane sqlScrollPane;
    /**
     * Shows the formatted SQL and is editable only in manual mode.
     */
    private JTextPane sqlTextPane;
    private JPanel extensionPanel;
    private TLptsDefaultButton formatButton;
    /**
     * This check box is hidden in createComponents.
     */
    private JCheckBox modifiedCheckBox;
    private JToggleButton modifiedToggle;
    private JLabel extensionLabel;
    /**
     * Holds the statement's SQL extension. It is cleared and disabled in manual mode.
     */
    private JTextField extensionField;
    private JPanel resultSetPanel;
    private JPanel typePanel;
    private JRadioButton forwardOnlyRadio;
    private JRadioButton scrollInsensitiveRadio;
    private JRadioButton scrollSensitiveRadio;
    private JPanel concurrencyPanel;
    private JRadioButton readOnlyRadio;
    private JRadioButton updatableRadio;
    private JPanel charsetPanel;
    private JLabel charsetLabel;
    /**
     * Filled by populateCharsets from TLptsCharSetLocaleUtil's list of charset names.
     */
    private JComboBox<String> charsetCombo;
    private JPanel buttonPanel;
    private TLptsDefaultButton saveButton;
    private TLptsDefaultButton criteriaButton;
    private TLptsDefaultButton clearButton;
    private JPanel rowsPanel;
    private JPanel previewPanel;
    private TLptsDefaultButton previewButton;
    private JLabel fromLabel;
    /**
     * The starting row, limited to 0 through 9999999, with "1" as its default text.
     */
    private JFormattedTextField fromField;
    private JLabel recordsLabel;
    /**
     * The row count, limited to 0 through 1000, with "1000" as its default text.
     */
    private JFormattedTextField recordsField;
}
