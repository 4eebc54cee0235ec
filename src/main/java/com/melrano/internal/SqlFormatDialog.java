/*
 * Pops up a small undecorated window where the user picks how SQL table and column names are
 * quoted, editing a shared XLptsDBSqlStringFormatType in place. A list of database presets maps
 * each label to a layout/character pair. Two radio groups let the user set the quoting layout and
 * the quote character separately. Each change rewrites the format object and redraws a preview of
 * the sample names Table and Column. The proceed button or a double click on the list hands the
 * edited format to each registered SettingListener and closes the window; the window also closes
 * itself when it is deactivated or loses focus.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBSqlStringFormat;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatCharacter;
import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsFactoryIcon;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;

/**
 * Implements ButtonRefreshListener so outside code can have the proceed button's icons reapplied.
 */
public class SqlFormatDialog extends JFrame implements ButtonRefreshListener {

    /**
     * Preset labels shown in the list. applyDbType and syncDbTypeSelection compare against these
     * exact strings, so changing one changes both the display and the mapping.
     */
    public static final String NONE_ORACLE = "NONE (Oracle)";
    public static final String MICROSOFT_ODBC = "Microsoft ODBC";
    public static final String MS_SQL = "MS SQL";
    public static final String MYSQL = "Mysql";
    public static final String POSTGRES_SQL = "PostgresSql";

    /**
     * Sample names used only to build the preview. The preview is quoteName applied to
     * "Table.Column".
     */
    private String tableName = "Table";
    private String columnName = "Column";
    /**
     * The caller's format object, which the dialog mutates through its setters. Listeners receive
     * this same reference, so any holder of it sees each edit as it happens, not only on confirm.
     */
    private XLptsDBSqlStringFormatType format;
    /**
     * Notified in insertion order by fireEvent. A LinkedList allows duplicates, and removeListener
     * drops only the first matching entry.
     */
    List<SettingListener> listeners = new LinkedList<SettingListener>();

    /**
     * initComponents must create the widgets before updateIcons and the list model touch them. The
     * model must exist before syncDbTypeSelection so setSelectedValue can find a preset; that
     * selection fires the list's selection listener, so applyDbType runs and rewrites format to
     * the same pair. If the format matches no preset, for example QUOTES_SECOND_HALF, nothing is
     * selected and format stays as given. syncQuotationRadios then makes the radios reflect the
     * format either way.
     */
    public SqlFormatDialog(int x, int y, XLptsDBSqlStringFormatType format) {
        super();
        this.format = format;
        setLocation(x, y);
        initComponents();
        updateIcons();
        dbTypeList.setModel(new DefaultComboBoxModel(new String[]{NONE_ORACLE, MICROSOFT_ODBC, MS_SQL, MYSQL, POSTGRES_SQL}));
        syncDbTypeSelection();
        syncQuotationRadios();
    }

    /**
     * Reloads the proceed button's icons from the current icon set when notified from outside.
     */
    @Override
    public void refreshButtons() {
        updateIcons();
    }

    // The popup closes as soon as it is deactivated or loses focus.
    @Override
    protected void processWindowEvent(WindowEvent event) {
        if ((event.getID() == WindowEvent.WINDOW_DEACTIVATED) ||
                (event.getID() == WindowEvent.WINDOW_LOST_FOCUS)) {
            dispose();
        } else {
            // Every other window event, closing included, gets normal JFrame handling.
            super.processWindowEvent(event);
        }
    }

    /**
     * Maps the current layout/character pair back to a preset label, the reverse of applyDbType.
     * Only five exact pairs match. Any other pair, such as QUOTES_FULL with SQUARE_BRACKET, leaves
     * the list unselected. The true argument scrolls the list to the match.
     */
    private void syncDbTypeSelection() {
        if ((format.getFormat() == XLptsDBSqlStringFormat.QUOTES_FULL) &&
                (format.getCharacter() == XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE)) {
            dbTypeList.setSelectedValue(MICROSOFT_ODBC, true);
        } else if ((format.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) &&
                (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET)) {
            dbTypeList.setSelectedValue(MS_SQL, true);
        } else if ((format.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) &&
                (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE)) {
            dbTypeList.setSelectedValue(MYSQL, true);
        } else if ((format.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) &&
                (format.getCharacter() == XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE)) {
            dbTypeList.setSelectedValue(POSTGRES_SQL, true);
        } else if ((format.getFormat() == XLptsDBSqlStringFormat.NONE) &&
                (format.getCharacter() == XLptsDBSqlStringFormatCharacter.NONE)) {
            dbTypeList.setSelectedValue(NONE_ORACLE, true);
        }
    }

    /**
     * Makes the six radios mirror format, then redraws the preview.
     */
    private void syncQuotationRadios() {

        fullQuotesRadio.setSelected(false);
        bothHalfRadio.setSelected(false);
        squareBracketRadio.setSelected(false);
        doubleQuoteRadio.setSelected(false);
        backQuoteRadio.setSelected(false);
        secondHalfRadio.setSelected(false);

        // With no quote character, all six radios must end up off. The radios are joined to fresh
        // groups whose clearSelection calls leave every one unselected. The method then returns
        // before the per-value checks below.
        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.NONE) {
            ButtonGroup bg = new ButtonGroup();
            bg.add(fullQuotesRadio);
            bg.add(bothHalfRadio);
            bg.add(secondHalfRadio);
            ButtonGroup bg_q = new ButtonGroup();
            bg_q.add(doubleQuoteRadio);
            bg_q.add(backQuoteRadio);
            bg_q.add(squareBracketRadio);
            bg_q.clearSelection();
            bg.clearSelection();
            updatePreview();
            return;
        }

        // Each check selects at most one radio per group, and selecting a radio inside its group
        // turns its siblings off. A layout of NONE selects no layout radio here.
        if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) {
            bothHalfRadio.setSelected(true);
        }
        if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_FULL) {
            fullQuotesRadio.setSelected(true);
        }
        if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_SECOND_HALF) {
            secondHalfRadio.setSelected(true);
        }
        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET) {
            squareBracketRadio.setSelected(true);
        }
        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE) {
            doubleQuoteRadio.setSelected(true);
        }
        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE) {
            backQuoteRadio.setSelected(true);
        }
        updatePreview();
    }

    /**
     * Shows the sample names unquoted when there is no quote character, else passes them through
     * quoteName. For example, the MS SQL preset (QUOTES_BOTH_HALF with SQUARE_BRACKET) shows
     * [Table].[Column].
     */
    private void updatePreview() {
        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.NONE) {
            previewLabel.setText(tableName + "." + columnName);
        } else {
            previewLabel.setText(quoteName(tableName + "." + columnName));
        }
    }

    /**
     * Returns the quote text for one side of a name. Double quotes and back quotes are the same on
     * both sides. Only square brackets differ, giving "[" when closing is false and "]" when it is
     * true. Any other character yields an empty string.
     */
    private String getQuote(boolean closing) {

        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE) {
            return "\"";
        } else if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE) {
            return "`";
        } else if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET) {
            if (closing) {
                return "]";
            } else {
                return "[";
            }

        } else {
            return "";
        }
    }

    /**
     * Wraps a dotted name according to the layout and character in format. The split point is the
     * last dot, so with QUOTES_BOTH_HALF and back quotes, a.b.c becomes `a.b`.`c`.
     */
    private String quoteName(String name) {

        if (format.getCharacter() == XLptsDBSqlStringFormatCharacter.NONE) {
            return name;
        } else if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_FULL) {
            return getQuote(false) + name + getQuote(true);
        } else if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_BOTH_HALF) {

            int i;
            // A name with no dot is quoted whole, so Column with square brackets becomes [Column].
            if ((i = name.lastIndexOf(".")) == -1) {
                return getQuote(false) + name + getQuote(true);
            }

            // Quotes the part before the last dot and the part after it separately, keeping the
            // dot between them. Table.Column with square brackets becomes [Table].[Column].
            String result = getQuote(false) + name.substring(0, i) + getQuote(true) + ".";
            result += getQuote(false);
            result += name.substring(i + 1);
            result += getQuote(true);
            return result;
        } else if (format.getFormat() == XLptsDBSqlStringFormat.QUOTES_SECOND_HALF) {
            int i;
            if ((i = name.lastIndexOf(".")) == -1) {
                return getQuote(false) + name + getQuote(true);
            }

            // Keeps everything up to and including the last dot unchanged and quotes only the
            // rest. Table.Column with double quotes becomes Table."Column".
            String result = name.substring(0, i + 1);
            result += getQuote(false);
            result += name.substring(i + 1);
            result += getQuote(true);
            return result;
        }
        // Reached when a character is set but the layout is NONE or any other value not handled
        // above; the name comes back unquoted.
        return name;
    }

    /**
     * Turns the selected preset label into a layout/character pair, then syncs the radios and
     * preview. Both fields are reset to NONE first, so NONE (Oracle), or any label not matched
     * below, leaves format at NONE/NONE. Runs on every list selection change, including the one
     * syncDbTypeSelection makes in the constructor.
     */
    private void applyDbType() {

        format.setCharacter(XLptsDBSqlStringFormatCharacter.NONE);
        format.setFormat(XLptsDBSqlStringFormat.NONE);

        if (dbTypeList.getSelectedValue().equals(MICROSOFT_ODBC)) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_FULL);
            format.setCharacter(XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE);
        } else if (dbTypeList.getSelectedValue().equals(MS_SQL)) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
            format.setCharacter(XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET);
        } else if (dbTypeList.getSelectedValue().equals(MYSQL)) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
            format.setCharacter(XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE);
        } else if (dbTypeList.getSelectedValue().equals(POSTGRES_SQL)) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
            format.setCharacter(XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE);
        }

        syncQuotationRadios();
    }

    /**
     * Sends the change type and the shared format object to each listener in list order, then
     * closes the window.
     */
    private void fireEvent(SettingListener.SettingChange type, Object value) {
        for (SettingListener sl : listeners) {
            sl.onSettingChanged(type, value);
        }
        dispose();
    }

    public void addListener(SettingListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SettingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Proceed button handler. It hands the current format to the listeners.
     */
    private void confirm() {
        fireEvent(SettingListener.SettingChange.SQL_STRING_FORMAT_CHANGED, format);
        dispose();
    }

    /**
     * Runs after any radio click and copies the radio state into format, then redraws the preview.
     * A group with no selected radio leaves its field unchanged. Starting from NONE/NONE and
     * clicking only [ ] gives layout NONE with SQUARE_BRACKET, which quoteName returns unquoted,
     * so the preview stays Table.Column. The preset list selection is not updated here.
     */
    private void readRadioSelections() {
        if (fullQuotesRadio.isSelected()) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_FULL);
        }
        if (bothHalfRadio.isSelected()) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_BOTH_HALF);
        }
        if (secondHalfRadio.isSelected()) {
            format.setFormat(XLptsDBSqlStringFormat.QUOTES_SECOND_HALF);
        }
        if (squareBracketRadio.isSelected()) {
            format.setCharacter(XLptsDBSqlStringFormatCharacter.SQUARE_BRACKET);
        }
        if (doubleQuoteRadio.isSelected()) {
            format.setCharacter(XLptsDBSqlStringFormatCharacter.DOUBLE_QUOTE);
        }
        if (backQuoteRadio.isSelected()) {
            format.setCharacter(XLptsDBSqlStringFormatCharacter.SINGLE_BACK_QUOTE);
        }
        updatePreview();
    }

    /**
     * Replaces the proceed button's icons and tooltip with those from the shared icon set when one
     * exists. Otherwise the Next.png icon set in initComponents stays.
     */
    private void updateIcons() {
        if (TLptsFactoryIcon.getGuiIconSet() != null) {
            proceedButton.setIsMenuWindowButton(true);
            proceedButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getSqlFormatNormalProceedIcon());
            proceedButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getSqlFormatDisabledProceedIcon());
            proceedButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getSqlFormatProceedIconText());
        }
    }

    /**
     * Mouse handler on the preset list. A double click confirms, like the proceed button, with
     * whatever format the list selection has already applied.
     */
    private void onListDoubleClick(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            fireEvent(SettingListener.SettingChange.SQL_STRING_FORMAT_CHANGED, format);
            dispose();
        }
    }

    /**
     * Builds the widget tree. The preset list sits at column 1 and the quotation panel at column 2
     * of mainPanel's row 2, and mainPanel fills the content pane. Label texts come from the
     * bundles.database.dialog resource bundle; getBundle or getString throws
     * MissingResourceException if the bundle or a key is missing. Radio clicks run
     * readRadioSelections, list selection runs applyDbType, and the proceed button runs confirm.
     */
    private void initComponents() {
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("bundles.database.dialog");
        mainPanel = new javax.swing.JPanel();
        dbTypeLabel = new javax.swing.JLabel();
        dbTypeList = new javax.swing.JList();
        quotationPanel = new javax.swing.JPanel();
        quotationLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        doubleQuoteRadio = new javax.swing.JRadioButton();
        fullQuotesRadio = new javax.swing.JRadioButton();
        backQuoteRadio = new javax.swing.JRadioButton();
        bothHalfRadio = new javax.swing.JRadioButton();
        squareBracketRadio = new javax.swing.JRadioButton();
        secondHalfRadio = new javax.swing.JRadioButton();
        previewLabel = new javax.swing.JLabel();
        proceedButton = new com.melrano.api.central.common.view.TLptsDefaultButton();

        // The window has no title bar and cannot be resized. The 240x80 minimum is exceeded by the
        // later setSize(310, 215).
        setMinimumSize(new java.awt.Dimension(240, 80));
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        setUndecorated(true);
        setMaximizedBounds(new java.awt.Rectangle(0, 0, 240, 80));
        setForeground(javax.swing.UIManager.getDefaults().getColor("InternalFrame.foreground"));
        setBackground(javax.swing.UIManager.getDefaults().getColor("InternalFrame.background"));
        setFont(javax.swing.UIManager.getDefaults().getFont("InternalFrame.titleFont"));
        getContentPane().setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getContentPane().getLayout()).columnWidths = new int[] {0, 0};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).rowHeights = new int[] {0, 0};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).rowWeights = new double[] {1.0, 1.0E-4};
        mainPanel.setMinimumSize(new java.awt.Dimension(240, 80));
        mainPanel.setPreferredSize(new java.awt.Dimension(240, 80));
        mainPanel.setBorder(new javax.swing.border.LineBorder(java.awt.Color.gray, 2, false));
        mainPanel.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        mainPanel.setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        mainPanel.setForeground(javax.swing.UIManager.getDefaults().getColor("Panel.foreground"));
        // Fixed column widths of 11 and 105 pixels give a left margin and the list's width. Row 2
        // is 105 pixels tall and holds both the list and the quotation panel.
        mainPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)mainPanel.getLayout()).columnWidths = new int[] {11, 105, 0, 0};
        ((java.awt.GridBagLayout)mainPanel.getLayout()).rowHeights = new int[] {10, 0, 105, 10, 0};
        ((java.awt.GridBagLayout)mainPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout)mainPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 1.0, 1.0E-4};
        dbTypeLabel.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.dbTypeLabel.text"));
        dbTypeLabel.setForeground(javax.swing.UIManager.getDefaults().getColor("Label.foreground"));
        dbTypeLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
        dbTypeLabel.setFont(javax.swing.UIManager.getDefaults().getFont("Label.font"));
        mainPanel.add(dbTypeLabel, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        dbTypeList.setBorder(javax.swing.border.LineBorder.createBlackLineBorder());
        dbTypeList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        dbTypeList.setForeground(javax.swing.UIManager.getDefaults().getColor("List.foreground"));
        dbTypeList.setBackground(javax.swing.UIManager.getDefaults().getColor("List.background"));
        dbTypeList.setFont(javax.swing.UIManager.getDefaults().getFont("List.font"));
        dbTypeList.setSelectionBackground(javax.swing.UIManager.getDefaults().getColor("List.selectionBackground"));
        dbTypeList.setSelectionForeground(javax.swing.UIManager.getDefaults().getColor("List.selectionForeground"));
        // Fires for every selection change, including programmatic setSelectedValue calls, so
        // selecting a preset always rewrites format.
        dbTypeList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                applyDbType();
            }
        });

        dbTypeList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                onListDoubleClick(evt);
            }
        });

        mainPanel.add(dbTypeList, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        quotationPanel.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        quotationPanel.setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        quotationPanel.setForeground(javax.swing.UIManager.getDefaults().getColor("Panel.foreground"));
        // Column 0 holds the quote-character radios and column 1 the layout radios. Row 4 holds
        // the preview, spanning two columns, with the proceed button at column 2.
        quotationPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)quotationPanel.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
        ((java.awt.GridBagLayout)quotationPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0};
        ((java.awt.GridBagLayout)quotationPanel.getLayout()).columnWeights = new double[] {1.0, 1.0, 0.0, 1.0E-4};
        ((java.awt.GridBagLayout)quotationPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
        quotationLabel.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.quotationLabel.text"));
        quotationLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
        quotationLabel.setFont(javax.swing.UIManager.getDefaults().getFont("Label.font"));
        quotationLabel.setForeground(javax.swing.UIManager.getDefaults().getColor("Label.foreground"));
        quotationPanel.add(quotationLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        typeLabel.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.typeLabel.text"));
        typeLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
        typeLabel.setFont(javax.swing.UIManager.getDefaults().getFont("Label.font"));
        typeLabel.setForeground(javax.swing.UIManager.getDefaults().getColor("Label.foreground"));
        quotationPanel.add(typeLabel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        doubleQuoteRadio.setText("\"");
        doubleQuoteRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        doubleQuoteRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        doubleQuoteRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        doubleQuoteRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(doubleQuoteRadio, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // The label sketches the QUOTES_FULL result, with the whole dotted name inside one pair of
        // quotes.
        fullQuotesRadio.setText("\"-.-\"");
        fullQuotesRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        fullQuotesRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        fullQuotesRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        fullQuotesRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(fullQuotesRadio, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        backQuoteRadio.setText("`");
        backQuoteRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        backQuoteRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        backQuoteRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        backQuoteRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(backQuoteRadio, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        bothHalfRadio.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.radioBoth.text"));
        bothHalfRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        bothHalfRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        bothHalfRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        bothHalfRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(bothHalfRadio, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        squareBracketRadio.setText("[ ]");
        squareBracketRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        squareBracketRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        squareBracketRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        squareBracketRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(squareBracketRadio, new java.awt.GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // The label sketches QUOTES_SECOND_HALF, where only the part after the dot is quoted.
        secondHalfRadio.setText("-.\"-\"");
        secondHalfRadio.setBackground(javax.swing.UIManager.getDefaults().getColor("RadioButton.background"));
        secondHalfRadio.setFont(javax.swing.UIManager.getDefaults().getFont("RadioButton.font"));
        secondHalfRadio.setForeground(javax.swing.UIManager.getDefaults().getColor("RadioButton.foreground"));
        secondHalfRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                readRadioSelections();
            }
        });

        quotationPanel.add(secondHalfRadio, new java.awt.GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // Placeholder text. updatePreview replaces it during construction, since
        // syncQuotationRadios always ends by calling it.
        previewLabel.setText("ABC.abc");
        previewLabel.setEnabled(false);
        previewLabel.setFont(javax.swing.UIManager.getDefaults().getFont("Label.font"));
        previewLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
        previewLabel.setForeground(javax.swing.UIManager.getDefaults().getColor("Label.foreground"));
        quotationPanel.add(previewLabel, new java.awt.GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(0, 0, 0, 5), 0, 0));

        // Default icon, loaded from the classpath. updateIcons replaces it when an icon set
        // exists.
        proceedButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/24/Next.png")));
        proceedButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        proceedButton.setBackground(javax.swing.UIManager.getDefaults().getColor("Button.background"));
        proceedButton.setForeground(javax.swing.UIManager.getDefaults().getColor("Button.foreground"));
        proceedButton.setFont(javax.swing.UIManager.getDefaults().getFont("Button.font"));
        proceedButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirm();
            }
        });

        quotationPanel.add(proceedButton, new java.awt.GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.VERTICAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        mainPanel.add(quotationPanel, new java.awt.GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        getContentPane().add(mainPanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        setSize(310, 215);

        // Groups the quote-character radios here and the layout radios below, so only one radio in
        // each group can be selected at a time.
        javax.swing.ButtonGroup bg_rr
                = new javax.swing.ButtonGroup();
        bg_rr.add(doubleQuoteRadio);
        bg_rr.add(backQuoteRadio);
        bg_rr.add(squareBracketRadio);

        javax.swing.ButtonGroup bg_rr2
                = new javax.swing.ButtonGroup();
        bg_rr2.add(fullQuotesRadio);
        bg_rr2.add(bothHalfRadio);
        bg_rr2.add(secondHalfRadio);
    }

    private javax.swing.JRadioButton backQuoteRadio;

    private javax.swing.JRadioButton bothHalfRadio;

    private javax.swing.JLabel dbTypeLabel;

    /**
     * Preset list. Its model of five labels is set in the constructor, not in initComponents.
     */
    private javax.swing.JList dbTypeList;

    private javax.swing.JRadioButton doubleQuoteRadio;

    private javax.swing.JRadioButton fullQuotesRadio;

    private javax.swing.JPanel mainPanel;

    /**
     * Shows the sample names formatted with the current settings.
     */
    private javax.swing.JLabel previewLabel;

    private com.melrano.api.central.common.view.TLptsDefaultButton proceedButton;

    private javax.swing.JPanel quotationPanel;

    private javax.swing.JLabel quotationLabel;

    private javax.swing.JLabel typeLabel;

    private javax.swing.JRadioButton secondHalfRadio;

    private javax.swing.JRadioButton squareBracketRadio;
}
