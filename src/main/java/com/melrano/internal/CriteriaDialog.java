/*
 * Edits the criteria of one TLptsStatement in a modal Swing dialog: a type (none, static, dynamic
 * or join) and a list of criteria items, with the statement's SQL shown live. A type radio runs
 * onCriteriaTypeChanged, which sets the type and calls refreshState; refreshState rearranges the
 * panels and, through populateComboModels, rebuilds the statement tree, both column tables, the
 * value combo and the criteria table. Column selections and the small +/- buttons fill the shared
 * working item currentItem, and the add-item button appends an item built from it. Edits change
 * the statement's criteria directly, while Exit, Escape and closing the window put back
 * originalCriteria, which is copied on opening and on each Save.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBJoinOnUsingType;
import com.melrano._2009.xml.types.XLptsDBJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementColumnType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaItemType;
import com.melrano._2009.xml.types.XLptsDBStatementCriteriaType;
import com.melrano._2009.xml.types.XLptsDBStatementJoinType;
import com.melrano._2009.xml.types.XLptsDBStatementTableType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.gui.dialogs.AutoCloseMessageDialog;
import com.melrano.api.db.gui.dialogs.TLptsViewDataDialog;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaItemType;
import com.melrano.api.db.xml.types.TLptsDBStatementCriteriaType;
import com.melrano.api.db.xml.types.TLptsDBStatementJoinType;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class CriteriaDialog extends JDialog {
    /**
     * The statement whose criteria are edited in place. getCriteria, the SQL preview, the left
     * column table and the data preview all read it.
     */
    private TLptsStatement statement;
    /**
     * Position of the selected ON entry within currentItem's ON list. refreshJoinOnList sets it to
     * the last entry, which is size minus one and so -1 for an empty list. onJoinOnIndexChanged
     * sets it to the combo's selection. refreshJoinUsingList reads it to show that entry's
     * right-hand columns and operator.
     */
    private int joinIndex = 0;
    /**
     * Table ids of the two sides of an ON join under construction. collectValueItem fixes them
     * when an ON entry is made, and filterSameTableColumns then rejects selections from any third
     * table. addCriteriaItem resets both to null once the join item has been added.
     */
    private String leftTableId = null;
    private String rightTableId = null;
    /**
     * Bundle used for the join layout labels and the error messages. updateLabels and
     * buildComponents load their own local copy of the same bundle.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
    private XLptsDBStatementCriteriaType originalCriteria;
    /**
     * Working criteria item that the controls write into. It is never added to the criteria
     * itself: addCriteriaItem appends an item constructed from it and then replaces it with a new
     * empty one.
     */
    private TLptsDBStatementCriteriaItemType currentItem = new TLptsDBStatementCriteriaItemType();
    /**
     * Last text typed into or picked from the value combo, kept by captureTypedValue and
     * onValueSelected. In static mode, addCriteriaItem adds it to the item's values if it is not
     * already there.
     */
    private String valueText = null;

    private JPanel contentPanel;
    private JPanel mainPanel;
    private JPanel joinPanel;
    private JPanel typePanel;
    private JRadioButton noneRadio;
    private JRadioButton staticRadio;
    private JRadioButton dynamicRadio;
    private JPanel joinOptionsPanel;
    private JRadioButton joinRadio;
    private JCheckBox onCheck;
    private JCheckBox usingCheck;
    private JPanel statementListPanel;
    private JScrollPane statementScroll;
    private StatementTreeView statementTree;
    private JSplitPane splitPane;
    private JPanel leftPanel;
    private JLabel currentStatementLabel;
    private JScrollPane leftScroll;
    private JTable leftColumnTable;
    private JPanel rightPanel;
    private JLabel predefinedLabel;
    private JScrollPane rightScroll;
    private JTable rightColumnTable;
    private JPanel criteriaPanel;
    private JComboBox joinTypeCombo;
    private JPanel andOrPanel;
    private JCheckBox andCheck;
    private JCheckBox orCheck;
    private JLabel selectLabel;
    private JTextField selectedText;
    private JLabel operationLabel;
    private JLabel criteriaLabel;
    private JComboBox operationCombo;
    private JPanel valuePanel;
    private JComboBox joinOnCombo;
    private JLabel operatorLabel;
    private JComboBox valueCombo;
    private JPanel addRemovePanel;
    private JButton addButton;
    private JButton removeButton;
    private JPanel noParameterPanel;
    private JCheckBox substituteCheck;
    private TLptsDefaultButton addItemButton;
    private JPanel criteriaTablePanel;
    private JScrollPane criteriaScroll;
    private JTable criteriaTable;
    private TLptsDefaultButton deleteItemButton;
    private JPanel sqlPanel;
    private JScrollPane sqlScroll;
    private JTextArea sqlArea;
    private JPanel buttonPanel;
    private TLptsDefaultButton previewButton;
    private TLptsDefaultButton saveButton;
    private TLptsDefaultButton exitButton;

    /**
     * Builds the widgets, fills them from the statement's current criteria and installs the close
     * handling. The statement must not be null here, since its criteria are copied straight away.
     */
    public CriteriaDialog(TLptsStatement statement, String title) {
        setTitle(title);
        bindEscapeKey();
        this.statement = statement;
        // Kept so that Exit, Escape and closing the window put this object back on the statement.
        // The Save button replaces it with a copy of the live criteria.
        this.originalCriteria = new TLptsDBStatementCriteriaType(statement.getCriteriaType());

        // Every widget field is null until this call, so it must come before the renderer, icon
        // and state setup below.
        buildComponents();
        operationCombo.setRenderer(new AlignedListRenderer(SwingConstants.CENTER));
        addItemButton.setIsMenuWindowButton(true);
        deleteItemButton.setIsMenuWindowButton(true);
        applyToolbarIcons();
        // Removing the text area's transfer handler takes away the standard cut, copy, paste and
        // drag support that Swing gives text components.
        sqlArea.setTransferHandler(null);

        // Brings panels, tables and value lists in line with the criteria type read from the
        // statement. It needs the widgets built above.
        refreshState();

        // Only window closing reacts. The statement gets originalCriteria back, so closing with
        // the title bar button drops edits made since opening or the last Save, just as Exit and
        // Escape do.
        addWindowListener(new WindowListener() {
            public void windowOpened(WindowEvent e) { }

            public void windowClosing(WindowEvent e) {
                statement.setCriteriaType(originalCriteria);
            }

            public void windowClosed(WindowEvent e) { }
            public void windowIconified(WindowEvent e) { }
            public void windowDeiconified(WindowEvent e) { }
            public void windowActivated(WindowEvent e) { }
            public void windowDeactivated(WindowEvent e) { }
        });

        // An editable combo receives keystrokes in its editor text field, so the listener is
        // attached there. Each key release copies the field's text into valueText, which
        // addCriteriaItem later uses.
        if (getValueEditor() != null) {
            getValueEditor().addKeyListener(new KeyListener() {
                public void keyTyped(KeyEvent e) { }
                public void keyPressed(KeyEvent e) { }
                public void keyReleased(KeyEvent e) {
                    captureTypedValue();
                }
            });
        }

        // The ON combo is editable only so its editor can show a "table.column" text written by
        // refreshJoinOnList; typing into it is blocked here.
        if (getJoinValueEditor() != null) {
            getJoinValueEditor().setEditable(false);
        }
    }

    /**
     * Maps Escape, wherever focus is in the window, to saveAndClose. That puts back the saved
     * criteria and disposes the dialog, the same as the Exit button.
     */
    private void bindEscapeKey() {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        AbstractAction escapeAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                saveAndClose();
            }

        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Rearranges the dialog for the current criteria type, then rebuilds lists, tables and the SQL
     * text. None disables controls and hides the column tables. Join shows both tables and the
     * join type combo and resets ON/USING. Dynamic shows the statement tree, both tables and the
     * substitute check. Static shows only the left table. Every type except join starts with And
     * selected and disabled, so the connector is never unset. Called from the constructor and
     * after every type change.
     */
    private void refreshState() {
        if (isNoneType()) {
            setPanelsEnabled(false);
            noneRadio.setSelected(true);
            leftScroll.setVisible(false);
            statementScroll.setVisible(false);
            rightScroll.setVisible(false);
            substituteCheck.setVisible(false);
            joinTypeCombo.setVisible(false);
            onCheck.setSelected(false);
            usingCheck.setSelected(false);
            andCheck.setEnabled(false);
            orCheck.setEnabled(false);
            andCheck.setSelected(true);
            orCheck.setSelected(false);
            currentItem.setAndConnector(true);
            resetLayoutForCriteria();
        } else if (isJoinType()) {
            // A fresh switch to join starts as a plain table pair, and ON or USING must be ticked
            // again. updateLayoutForJoin below picks the layout from this value.
            currentItem.setJoinOnUsingType(XLptsDBJoinOnUsingType.NONE);
            onCheck.setSelected(false);
            usingCheck.setSelected(false);
            joinRadio.setSelected(true);
            setPanelsEnabled(true);
            leftScroll.setVisible(true);
            leftColumnTable.repaint();
            statementScroll.setVisible(false);
            joinTypeCombo.setVisible(true);
            rightScroll.setVisible(true);
            rightPanel.repaint();
            substituteCheck.setVisible(false);
            updateLayoutForJoin();
        } else if (isDynamicType()) {
            setPanelsEnabled(true);
            setAddRemoveEnabled(true);
            dynamicRadio.setSelected(true);
            statementScroll.setVisible(true);
            statementListPanel.repaint();
            leftScroll.setVisible(true);
            leftColumnTable.repaint();
            rightScroll.setVisible(true);
            rightPanel.repaint();
            substituteCheck.setVisible(true);
            substituteCheck.setEnabled(true);
            resetLayoutForCriteria();
            joinTypeCombo.setVisible(false);
            onCheck.setSelected(false);
            usingCheck.setSelected(false);
            andCheck.setEnabled(false);
            orCheck.setEnabled(true);
            andCheck.setSelected(true);
            orCheck.setSelected(false);
            currentItem.setAndConnector(true);
        } else if (isStaticType()) {
            setPanelsEnabled(true);
            setAddRemoveEnabled(true);
            staticRadio.setSelected(true);
            statementScroll.setVisible(false);
            statementListPanel.repaint();
            leftScroll.setVisible(true);
            leftColumnTable.repaint();
            rightScroll.setVisible(false);
            rightPanel.repaint();
            substituteCheck.setVisible(false);
            resetLayoutForCriteria();
            joinTypeCombo.setVisible(false);
            onCheck.setSelected(false);
            usingCheck.setSelected(false);
            andCheck.setEnabled(false);
            orCheck.setEnabled(true);
            andCheck.setSelected(true);
            orCheck.setSelected(false);
            currentItem.setAndConnector(true);
        }
        // Whatever the type, ON and USING are usable only while the join radio is selected. Only
        // static and dynamic criteria accept typed values.
        updateLabels(isJoinType());
        onCheck.setEnabled(joinRadio.isSelected());
        usingCheck.setEnabled(joinRadio.isSelected());
        if (staticRadio.isSelected() || dynamicRadio.isSelected()) {
            getValueEditor().setEditable(true);
        } else {
            getValueEditor().setEditable(false);
        }
        // Removes the right scroll pane's viewport so the previous right table disappears.
        // rebuildLeftTree, run from populateComboModels, gives it a new view only when it finds a
        // source statement: the edited statement for join, or the referenced statement for
        // dynamic. For static and none the right pane stays empty.
        rightScroll.setViewport(null);
        selectedText.setEditable(false);
        // This call also rebuilds the statement tree, the column tables, the value list and the
        // criteria table, so a type change never keeps tables built for the previous type.
        populateComboModels();
        updateSqlPreview();
    }

    /**
     * Join mode relabels the two column panes as the left and right tables of the join. Other
     * types use the current-statement and predefined-statement labels.
     */
    private void updateLabels(boolean joinType) {
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        if (joinType) {
            predefinedLabel.setText(bundle.getString("TLptsStatementDialog.dynamicPanelPredefinedLabel.join.text"));
            currentStatementLabel.setText(bundle.getString("TLptsStatementDialog.currentStatementLabel.join.text"));
        } else {
            predefinedLabel.setText(bundle.getString("TLptsStatementDialog.dynamicPanelPredefinedLabel.text"));
            currentStatementLabel.setText(bundle.getString("TLptsStatementDialog.currentStatementLabel.text"));
        }
    }

    /**
     * Disabling a Swing container does not disable its children, so each component is switched on
     * its own. The join type combo is hidden or shown instead of disabled. The value editor is
     * reached only when the combo provides a text-field editor.
     */
    private void setPanelsEnabled(boolean enabled) {
        mainPanel.setEnabled(enabled);
        joinPanel.setEnabled(enabled);
        typePanel.setEnabled(enabled);
        statementListPanel.setEnabled(enabled);
        statementScroll.setEnabled(enabled);
        statementTree.setEnabled(enabled);
        splitPane.setEnabled(enabled);
        leftPanel.setEnabled(enabled);
        currentStatementLabel.setEnabled(enabled);
        leftScroll.setEnabled(enabled);
        leftColumnTable.setEnabled(enabled);
        rightPanel.setEnabled(enabled);
        predefinedLabel.setEnabled(enabled);
        rightScroll.setEnabled(enabled);
        rightColumnTable.setEnabled(enabled);
        criteriaPanel.setEnabled(enabled);
        selectLabel.setEnabled(enabled);
        selectedText.setEnabled(enabled);
        operationLabel.setEnabled(enabled);
        operationCombo.setEnabled(enabled);
        joinTypeCombo.setVisible(enabled);
        valuePanel.setEnabled(enabled);
        criteriaLabel.setEnabled(enabled);
        valueCombo.setEnabled(enabled);
        addRemovePanel.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        substituteCheck.setEnabled(enabled);
        addItemButton.setEnabled(enabled);
        criteriaTablePanel.setEnabled(enabled);
        criteriaScroll.setEnabled(enabled);
        criteriaTable.setEnabled(enabled);
        deleteItemButton.setEnabled(enabled);
        sqlPanel.setEnabled(enabled);
        sqlScroll.setEnabled(enabled);
        sqlArea.setEnabled(enabled);
        buttonPanel.setEnabled(enabled);
        if (getValueEditor() != null) {
            getValueEditor().setEnabled(enabled);
        }
    }

    /**
     * Drop handler for text fields that accepts a string only if it starts with the left column
     * table's prefix. On import it ignores the dropped text and takes the first column selected in
     * the left table as currentItem's column. It then refreshes the selected-column text and the
     * value list.
     */
    private class ColumnDropHandler extends TransferHandler {

        public boolean canImport(TransferHandler.TransferSupport support) {
            if (support != null && support.getComponent() != null) {
                // Only text fields take drops. A failing data read or cast falls through to the
                // final false, so the drop is refused rather than raising an error.
                if (!(support.getComponent() instanceof JTextField)) {
                    return false;
                }
                try {
                    Object data;
                    if ((data = support.getTransferable().getTransferData(DataFlavor.stringFlavor)) != null) {
                        String columnId = (String)data;
                        return columnId.startsWith(((TreeTable)leftColumnTable).getPrefix());
                    }
                } catch (Exception ex) { }
            }
            return false;
        }

        public boolean importData(TransferHandler.TransferSupport support) {
            try {
                if (support != null && support.getComponent() != null) {
                    if (support.getComponent() instanceof JTextField) {
                        if (((ColumnTable)leftColumnTable).getSelectedColumnItems() != null &&
                                ((ColumnTable)leftColumnTable).getSelectedColumnItems().size() > 0 &&
                                ((ColumnTable)leftColumnTable).getSelectedColumnItems().get(0) != null) {
                            currentItem.setColumnItem(((ColumnTable)leftColumnTable).getSelectedColumnItems().get(0));
                            refreshJoinOrValue();
                        }
                    }
                    // Reports success whenever a target component exists, including when no column
                    // was selected and nothing changed.
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Same drop check as ColumnDropHandler, but against the right column table's prefix. Import
     * clears currentItem's primary columns. For join and dynamic criteria it refills them with new
     * column objects made from the columns selected on the right. Static and none end with the
     * list empty.
     */
    private class PrimaryColumnDropHandler extends TransferHandler {

        public boolean canImport(TransferHandler.TransferSupport support) {
            if (support != null && support.getComponent() != null) {
                if (!(support.getComponent() instanceof JTextField)) {
                    return false;
                }
                try {
                    Object data;
                    if ((data = support.getTransferable().getTransferData(DataFlavor.stringFlavor)) != null) {
                        String columnId = (String)data;
                        return columnId.startsWith(((TreeTable)rightColumnTable).getPrefix());
                    }
                } catch (Exception ex) { }
            }
            return false;
        }

        public boolean importData(TransferHandler.TransferSupport support) {
            try {
                if (support != null && support.getComponent() != null) {
                    if (support.getComponent() instanceof JTextField) {
                        currentItem.clearPrimaryColumnListItem();
                        if (!isStaticType() && !isNoneType()) {
                            for (XLptsDBStatementColumnType column : ((ColumnTable)rightColumnTable).getSelectedColumnItems()) {
                                currentItem.addPrimaryColumnListItem(new TLptsDBStatementColumnType(column));
                            }
                        }
                        refreshValueList();
                    }
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Returns the statement's criteria object, creating and attaching an empty one when the
     * statement has none, so edits made through it reach the statement. With a null statement,
     * every call yields a new object that is not kept anywhere.
     */
    private XLptsDBStatementCriteriaType getCriteria() {
        XLptsDBStatementCriteriaType criteria;
        if (statement != null) {
            if (statement.getCriteriaType() == null) {
                statement.setCriteriaType(new TLptsDBStatementCriteriaType());
            }
            criteria = statement.getCriteriaType();
        } else {
            criteria = new TLptsDBStatementCriteriaType();
        }
        return criteria;
    }

    /**
     * Refills the fixed operator and join type lists, then rebuilds the statement tree, both
     * column tables, the value list and the criteria table. The join type order must match the
     * index mapping in onJoinTypeChanged, and "=" at index 0 is what addCriteriaItem resets to.
     * Adding the first entry to an emptied model selects it and fires the combo's action listener.
     * As a result, the working item's operation becomes "=" and its join type INNER.
     */
    private void populateComboModels() {
        ((DefaultComboBoxModel)operationCombo.getModel()).removeAllElements();
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("=");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("<>");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement(">");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement(">=");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("<");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("<=");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("BETWEEN");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("IN");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("LIKE");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("IS NULL");
        ((DefaultComboBoxModel)operationCombo.getModel()).addElement("IS NOT NULL");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).removeAllElements();
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" INNER JOIN ");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" NATURAL JOIN ");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" CROSS JOIN ");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" LEFT OUTER JOIN ");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" RIGHT OUTER JOIN ");
        ((DefaultComboBoxModel)joinTypeCombo.getModel()).addElement(" FULL OUTER JOIN ");
        // The tree needs the statement's connection. If the tree cannot be built, the method stops
        // here and leaves the column tables, value list and criteria table as they were.
        try {
            statementTree = new StatementTreeView((TLptsConnection)statement.getConnection(), statement);
        } catch (Exception ex) {
            return;
        }
        statementTree.setDragEnabled(false);
        statementTree.setEditable(false);
        // A mouse click or a typed key in the tree makes the selected statement the referenced
        // one.
        statementTree.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                onStatementSelected();
            }

        });
        statementTree.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                onStatementSelected();
            }

        });
        // The newly built tree replaces the placeholder from buildComponents in the scroll pane.
        statementScroll.setViewportView(statementTree);
        // Order matters here. The left table (built by rebuildRightTree) and the right table
        // (built by rebuildLeftTree) must exist before refreshJoinOrValue and the criteria table
        // read the item and the criteria.
        rebuildRightTree();
        rebuildLeftTree();
        refreshJoinOrValue();
        rebuildCriteriaTable();
    }

    /**
     * Shows the statement's formatted SQL. It reflects the criteria as currently edited, because
     * they are the statement's own object.
     */
    private void updateSqlPreview() {
        sqlArea.setText(statement.getSqlStatementFormatted());
    }

    /**
     * Refreshes the text showing the current selection, then the value list. In join mode the
     * table pair text is shown unless the ON layout is active, where the ON combo plays that role.
     * Other types show "table.column", allow the operation combo except for none, and sync the
     * substitute check from the criteria.
     */
    private void refreshJoinOrValue() {
        if (isJoinType()) {
            if (!currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
                updateJoinText();
                joinTypeCombo.setVisible(true);
            }
        } else {
            updateCriteriaText();
            operationCombo.setEnabled(!isNoneType());
            joinTypeCombo.setVisible(false);
            substituteCheck.setSelected(getCriteria().isSubstituteDynamicIntoSQLString());
        }
        refreshValueList();
    }

    /**
     * For a join item the field shows both table names: a left table orders and a right table
     * customers give "orders, customers". Until both tables are set the field stays empty.
     */
    private void updateJoinText() {
        if (currentItem.getJoinLeftTable() != null && currentItem.getJoinRightTable() != null) {
            selectedText.setText(currentItem.getJoinLeftTable().getTableName() + ", " +
                    currentItem.getJoinRightTable().getTableName());
        } else {
            selectedText.setText("");
        }
    }

    /**
     * Shows the working item's column as "table.column" when both names are non-empty, otherwise
     * an empty field. When the item has an operation, it is selected in the operation combo.
     */
    private void updateCriteriaText() {
        String text = "";
        if (currentItem.getColumnItem() != null) {
            if (currentItem.getOperation() != null) {
                operationCombo.setSelectedItem(currentItem.getOperation());
            } else {
                operationCombo.setSelectedItem(0);
            }
            if (!currentItem.getColumnItem().getTableName().isEmpty() &&
                    !currentItem.getColumnItem().getColumnName().isEmpty()) {
                text = currentItem.getColumnItem().getTableName() + "." +
                        currentItem.getColumnItem().getColumnName();
            }
        } else {
            operationCombo.setSelectedItem(0);
        }
        selectedText.setText(text);
    }

    /**
     * Rebuilds the value combo from the working item and selects its first entry. Static lists its
     * literal values. Join lists USING columns by bare name under USING and as "table.column"
     * otherwise. Dynamic walks the primary index list: an entry above zero names a
     * referenced-statement column, and zero takes the next literal. For example, indexes [0, 3, 0]
     * with literals ["10", "20"] give "10", then the column whose selected index is 3 as
     * "title.table.column", then "20". A disabled combo, as in none mode, is left untouched.
     */
    private void refreshValueList() {
        if (!valueCombo.isEnabled()) {
            return;
        }
        if (getValueEditor() != null) {
            // Clearing the editor first keeps a half-typed value from staying in the field after
            // the list changes.
            getValueEditor().setText("");
        }
        List<String> itemList = new LinkedList<String>();
        if (isStaticType()) {
            itemList.addAll(currentItem.getStaticStringListItem());
        } else if (isJoinType()) {
            for (XLptsDBStatementColumnType item : currentItem.getJoinUsingColumnListItem()) {
                if (isJoinType() && currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                    itemList.add(item.getColumnName());
                } else {
                    itemList.add(item.getTableName() + "." + item.getColumnName());
                }
            }
        } else if (isDynamicType()) {
            // counter walks the literal list in step with the zero entries, so literals appear in
            // the order they were added, interleaved with the columns.
            int counter = 0;
            for (Integer index : currentItem.getPrimaryIndexListItem()) {
                if (index > 0) {
                    for (XLptsDBStatementColumnType item : currentItem.getPrimaryColumnListItem()) {
                        // The column is matched by its position among the referenced statement's
                        // selected columns, the same number syncFromRightSelection stored for it.
                        if (((TLptsStatement)getReferencedStatement()).indexOfSelectedColumn(item) == index) {
                            XLptsDBStatementType referencedStatement = getReferencedStatement();
                            String title = (referencedStatement != null ? referencedStatement.getTitle() : "STATEMENT");
                            itemList.add(title + "." + item.getTableName() + "." + item.getColumnName());
                            break;
                        }
                    }
                } else {
                    itemList.add(currentItem.getStaticStringListItem().get(counter));
                    counter++;
                }
            }
        }
        valueCombo.setModel(new DefaultComboBoxModel<String>(itemList.toArray(new String[0])));
        valueCombo.validate();
        // Selecting index 0 on an empty model would throw, hence the size check.
        if (valueCombo.getModel().getSize() > 0) {
            valueCombo.setSelectedIndex(0);
        }
        valueCombo.repaint();
    }

    /**
     * With no working column, lists the left column name of every ON entry, selects the last one
     * and clears the left table selection so the next column can be chosen. With a column, writes
     * it into the ON combo's editor as "table.column". When both names are empty the text would be
     * just ".", so the editor is cleared instead. addParameterItem nulls the column briefly to
     * force the list branch.
     */
    private void refreshJoinOnList() {
        if (currentItem.getColumnItem() == null) {
            List<String> itemList = new LinkedList<String>();
            for (XLptsDBStatementJoinType item : currentItem.getJoinOnListItem()) {
                itemList.add(item.getFromColumn().getColumnName());
            }
            // With two ON entries, joinIndex becomes 1 and the second entry is selected. With
            // none, it becomes -1 and nothing is selected.
            joinIndex = currentItem.getJoinOnListItemSize() - 1;
            joinOnCombo.setModel(new DefaultComboBoxModel<String>(itemList.toArray(new String[0])));
            joinOnCombo.validate();
            if (joinOnCombo.getModel().getSize() > joinIndex && joinIndex >= 0) {
                joinOnCombo.setSelectedIndex(joinIndex);
            }
            joinOnCombo.repaint();
            leftColumnTable.getSelectionModel().clearSelection();
            leftColumnTable.repaint();
        } else {
            String text = currentItem.getColumnItem().getTableName() + "." + currentItem.getColumnItem().getColumnName();
            if (!text.equals(".")) {
                getJoinValueEditor().setText(text);
            } else {
                getJoinValueEditor().setText("");
            }
            joinOnCombo.repaint();
        }
    }

    /**
     * Fills the value combo with the right-hand column names of the ON entry at joinIndex and
     * shows that entry's operator between the combos. When joinIndex points past the end, the list
     * stays empty and the operator comes from the working item. At -1 the operator label is left
     * alone. The right table selection is cleared either way.
     */
    private void refreshJoinUsingList() {
        List<String> itemList = new LinkedList<String>();
        if (joinIndex >= 0) {
            if (currentItem.getJoinOnListItemSize() > joinIndex) {
                XLptsDBStatementJoinType item = currentItem.getJoinOnListItem().get(joinIndex);
                for (XLptsDBStatementColumnType column : item.getToColumnListItem()) {
                    itemList.add(column.getColumnName());
                }
                operatorLabel.setText(" " + item.getOperation() + " ");
            } else {
                operatorLabel.setText(" " + currentItem.getOperation() + " ");
            }
        }
        valueCombo.setModel(new DefaultComboBoxModel<String>(itemList.toArray(new String[0])));
        valueCombo.validate();
        if (valueCombo.getModel().getSize() > 0) {
            valueCombo.setSelectedIndex(0);
        }
        valueCombo.repaint();
        rightColumnTable.getSelectionModel().clearSelection();
        rightColumnTable.repaint();
    }

    /**
     * IS NULL and IS NOT NULL take no value, so the +/- value buttons are disabled for them and
     * enabled for every other operator.
     */
    private void updateOperatorButtons() {
        if (currentItem.getOperation().equals("IS NULL") || currentItem.getOperation().equals("IS NOT NULL")) {
            setAddRemoveEnabled(false);
        } else {
            setAddRemoveEnabled(true);
        }
    }

    /**
     * Only dynamic criteria refer to another statement, looked up by the id stored in the
     * criteria. Any other type, or a missing or empty id, gives null.
     */
    private XLptsDBStatementType getReferencedStatement() {
        if (isDynamicType() && getCriteria().getStatementId() != null &&
                !getCriteria().getStatementId().isEmpty()) {
            return TLptsFactoryStatement.getStatement(getCriteria().getStatementId());
        } else {
            return null;
        }
    }

    /**
     * Builds rightColumnTable, the right pane: from the edited statement for joins, and from the
     * referenced statement for dynamic criteria. When neither yields a statement, the current
     * right table is kept. The second ColumnTable argument is false under USING, and otherwise
     * true unless the operation is IN or BETWEEN. That is why onOperationChanged calls this method
     * whenever that distinction flips.
     */
    private void rebuildLeftTree() {
        XLptsDBStatementType tree;
        if (isJoinType()) {
            tree = (XLptsDBStatementType)statement;
        } else {
            tree = (XLptsDBStatementType)getReferencedStatement();
        }
        if (tree != null && tree instanceof TLptsStatement) {
            if (isJoinType() &&
                    currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                rightColumnTable = new ColumnTable(TableEditorFactory.createTable(
                        (TLptsStatement)tree), false, false);
            } else {
                rightColumnTable = new ColumnTable(TableEditorFactory.createTable(
                        (TLptsStatement)tree), !isInOrBetween(), false);
            }
            // A key release or a mouse press in the right table both feed syncFromRightSelection.
            rightColumnTable.addKeyListener(new KeyAdapter() {

                public void keyReleased(KeyEvent e) {
                    onRightKeyReleased();
                }

            });
            rightColumnTable.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent e) {
                    onRightMousePressed();
                }

            });
            ((TLptsExpandTree)((ColumnTable)rightColumnTable).getTree()).expandAllFromRoot();
            // Expanding the tree from the root shows every column at once. The table then becomes
            // the right scroll pane's view, which also recreates the viewport removed in
            // refreshState.
            rightScroll.setViewportView(rightColumnTable);
        }
    }

    /**
     * Returns the selected columns only when they all belong to the first column's table; one
     * column from another table empties the result. Example: [T1.a, T1.b] is kept, while [T1.a,
     * T2.b] gives an empty list. An empty input, or a first column without a table id, also gives
     * an empty list. The result holds the same column objects in a new synchronized list.
     */
    private List<XLptsDBStatementColumnType> filterSameTableColumns(List<XLptsDBStatementColumnType> list) {
        List<XLptsDBStatementColumnType> newList = Collections.synchronizedList(new LinkedList<XLptsDBStatementColumnType>());
        if (!list.isEmpty() && list.get(0) != null && list.get(0).getTableId() != null) {
            // The input list's lock is held during the loop, which a synchronized list requires
            // for traversal.
            synchronized (list) {
                for (XLptsDBStatementColumnType item : list) {
                    if (list.get(0).getTableId().equals(item.getTableId())) {
                        if (isJoinType()) {
                            if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
                                // once both join tables are known, columns of other tables are rejected
                                if (leftTableId != null && rightTableId != null &&
                                        !item.getTableId().equals(leftTableId) && !item.getTableId().equals(rightTableId)) {
                                    newList.clear();
                                    return newList;
                                }
                                newList.add(item);
                            } else {
                                newList.add(item);
                            }
                        } else {
                            newList.add(item);
                        }
                    } else {
                        newList.clear();
                        return newList;
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Builds leftColumnTable, the left pane, always from the edited statement. The second
     * ColumnTable argument is false under USING and true otherwise, which is why the ON/USING
     * toggles rebuild it.
     */
    private void rebuildRightTree() {
        if (isJoinType() &&
                currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
            leftColumnTable = new ColumnTable(TableEditorFactory.createTable((TLptsStatement)statement), false, false);
        } else {
            leftColumnTable = new ColumnTable(TableEditorFactory.createTable((TLptsStatement)statement), true, false);
        }
        // A key release or a mouse press in the left table both feed syncFromLeftSelection.
        leftColumnTable.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                onLeftKeyReleased();
            }

        });
        leftColumnTable.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                onLeftMousePressed();
            }

        });
        ((TLptsExpandTree)((ColumnTable)leftColumnTable).getTree()).expandAllFromRoot();
        leftColumnTable.invalidate();
        leftColumnTable.validate();
        leftColumnTable.repaint();
        leftScroll.setViewportView(leftColumnTable);
    }

    /**
     * Replaces the criteria table with a new CriteriaTable over the current criteria, which drops
     * any row selection. In join mode the extra flag is true only while neither ON nor USING is
     * ticked. Each column's preferred and maximum widths are fixed to the table's own widths and
     * auto resize is off, so columns cannot be widened.
     */
    private void rebuildCriteriaTable() {
        CriteriaTable table;
        if (!isJoinType()) {
            table = new CriteriaTable(getCriteria(),
                    criteriaTablePanel.getFont());
            criteriaTable = table;
        } else {
            table = new CriteriaTable(getCriteria(),
                    criteriaTable.getFont(), !(onCheck.isSelected() || usingCheck.isSelected()));
            criteriaTable = table;
        }
        for (int counter = 0; counter < table.getColumnWidths().length; counter++) {
            criteriaTable.getColumnModel().getColumn(counter).setPreferredWidth(table.
                    getColumnWidths()[counter]);
            criteriaTable.getColumnModel().getColumn(counter).setMaxWidth(table.
                    getColumnWidths()[counter]);
        }
        criteriaTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        criteriaTable.setRowSelectionAllowed(true);
        criteriaTable.validate();
        criteriaTable.invalidate();
        criteriaScroll.setViewportView(criteriaTable);
        criteriaScroll.repaint();
    }

    /**
     * Whatever the argument, the substitute check is enabled only for dynamic criteria.
     */
    private void setAddRemoveEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        substituteCheck.
                setEnabled(getCriteria().getType().equals(XLptsDBCriteriaType.DYNAMIC));
    }

    /**
     * Hides the buttons as well as disabling them. updateLayoutForJoin uses it for the join
     * layouts.
     */
    private void setAddRemoveVisible(boolean visible) {
        addButton.setEnabled(visible);
        removeButton.setEnabled(visible);
        addButton.setVisible(visible);
        removeButton.setVisible(visible);
    }

    /**
     * Returns the value combo's editor as a text field. It returns null before the combo is built,
     * or when the combo's editor is not a text field.
     */
    private JTextField getValueEditor() {
        if (valueCombo == null) {
            return null;
        } else {
            Component editor = valueCombo.getEditor().getEditorComponent();
            if (editor instanceof JTextField) {
                return (JTextField)editor;
            } else {
                return null;
            }
        }
    }

    /**
     * Same as getValueEditor for the ON combo, which must already exist.
     */
    private JTextField getJoinValueEditor() {
        Component editor = joinOnCombo.getEditor().getEditorComponent();
        if (editor instanceof JTextField) {
            return (JTextField)editor;
        } else {
            return null;
        }
    }

    private void clearTableSelections() {
        leftColumnTable.getSelectionModel().clearSelection();
        leftColumnTable.repaint();
        rightColumnTable.getSelectionModel().clearSelection();
        rightColumnTable.repaint();
    }

    /**
     * Appends the working item to the criteria and starts a new one. For joins, a plain pair needs
     * both tables set. ON or USING first tries collectValueItem when no ON entry exists, and gives
     * up when both the ON list and the USING columns are empty. Other types need a column with
     * non-empty name, id and table name, plus an operation. Each added item receives a new
     * identifier from TLptsXmlUtil.
     */
    private void addCriteriaItem() {
        if (isJoinType()) {
            XLptsDBJoinOnUsingType type = currentItem.getJoinOnUsingType();
            // A plain join item carries only its two tables and its join type.
            if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.NONE)) {
                if (currentItem.getJoinLeftTable() == null || currentItem.getJoinRightTable() == null) {
                    return; // no or incomplete join condition to add
                }
                currentItem.setId(TLptsXmlUtil.getIdentifier());
                ((TLptsDBStatementCriteriaType)getCriteria()).addCriteriaListItem(new TLptsDBStatementCriteriaItemType(currentItem));
                currentItem = new TLptsDBStatementCriteriaItemType();
            } else if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON) ||
                    currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                if (currentItem.getJoinOnListItem().isEmpty()) {
                    collectValueItem();
                }
                // collectValueItem adds nothing when the table pair does not fit or no right
                // column was chosen, so both lists are checked again.
                if (currentItem.getJoinOnListItem().isEmpty() && currentItem.getJoinUsingColumnListItem().isEmpty()) {
                    return; // no or incomplete join on or using condition to add
                }
                currentItem.setId(TLptsXmlUtil.getIdentifier());
                ((TLptsDBStatementCriteriaType)getCriteria()).addCriteriaListItem(new TLptsDBStatementCriteriaItemType(currentItem));
                currentItem = new TLptsDBStatementCriteriaItemType();
            }
            // Restores the ON/USING choice saved before the item was replaced, so consecutive join
            // items keep the same layout. The join type goes back to INNER, and both join table
            // ids are cleared.
            currentItem.setJoinOnUsingType(type);
            joinTypeCombo.setSelectedIndex(0);
            currentItem.setJoinType(XLptsDBJoinType.INNER);
            leftColumnTable.getSelectionModel().clearSelection();
            rightColumnTable.getSelectionModel().clearSelection();
            leftTableId = null;
            rightTableId = null;
            clearTableSelections();
            refreshJoinOnList();
            refreshJoinUsingList();
            refreshValueList();
            operationCombo.setSelectedIndex(0);
            onOperationChanged();
            rebuildCriteriaTable();
            refreshJoinOrValue();
            updateSqlPreview();
        } else {
            // If any part of the column or the operation is missing or empty, the item is not
            // saved and the form stays unchanged.
            if (!(currentItem.getColumnItem() == null ||
                    currentItem.getColumnItem().getColumnName().isEmpty() ||
                    currentItem.getColumnItem().getId().isEmpty() ||
                    currentItem.getColumnItem().getTableName().isEmpty() ||
                    currentItem.getOperation().isEmpty())) {
                // Stores the typed value before the checks below. With "=", "5" typed and no
                // values yet, "5" is added here, and the valueText check below then finds it and
                // adds nothing more.
                collectValueItem();
                // Null tests carry no values, so any values left over from earlier edits are
                // dropped before saving.
                if ((currentItem.getOperation().equals("IS NULL") || currentItem.getOperation().equals("IS NOT NULL"))) {
                    currentItem.clearStaticStringListItem();
                    currentItem.clearPrimaryColumnListItem();
                } else if (isStaticType()) {
                    if (currentItem.getStaticStringListItem().indexOf(valueText) == -1) {
                        currentItem.addStaticStringListItem(valueText);
                    }
                }
                currentItem.setId(TLptsXmlUtil.getIdentifier());
                ((TLptsDBStatementCriteriaType)getCriteria()).addCriteriaListItem(new TLptsDBStatementCriteriaItemType(currentItem));

                currentItem = new TLptsDBStatementCriteriaItemType();
                // The new working item keeps the And/Or choice currently shown.
                currentItem.setAndConnector(andCheck.isSelected());
                operationCombo.setSelectedIndex(0);
                onOperationChanged();

                clearTableSelections();
                rebuildCriteriaTable();
                refreshJoinOrValue();
                updateSqlPreview();
            }
        }
    }

    /**
     * Removes the selected criteria rows from the highest index down, so each removal leaves the
     * lower indexes valid; rows [1, 3] remove row 3 and then row 1. The table is then rebuilt and
     * the SQL refreshed.
     */
    private void removeSelectedCriteria() {
        for (int counter = criteriaTable.getSelectedRows().length - 1; counter >= 0; counter--) {
            ((TLptsDBStatementCriteriaType)getCriteria()).removeCriteriaListItem(criteriaTable.getSelectedRows()[counter]);
        }
        rebuildCriteriaTable();
        updateSqlPreview();
    }

    /**
     * Opens a data view of the statement with its current, possibly unsaved criteria, owned by
     * this dialog.
     */
    private void previewData() {
        new TLptsViewDataDialog("Data preview for  " + statement.getTitle(), statement, 1, 100, this);
    }

    // Puts back the criteria as they were when the dialog opened or was last saved, then closes.
    private void saveAndClose() {
        statement.setCriteriaType(this.originalCriteria);
        dispose();
    }

    /**
     * Applies the type of the selected radio to the criteria. Each branch returns at once when
     * that type is already set, so clicking the current radio again keeps the items; a real change
     * empties the criteria list. Join needs selected columns from at least two distinct tables,
     * and dynamic needs at least two statements in TLptsFactoryStatement. Otherwise a self-closing
     * message appears, the type becomes none, and refreshState selects the none radio.
     */
    private void onCriteriaTypeChanged() {
        if (staticRadio.isSelected()) {
            if (getCriteria().getType().equals(XLptsDBCriteriaType.STATIC)) {
                return;
            }
            getCriteria().setType(XLptsDBCriteriaType.STATIC);
            // Static criteria point at the edited statement itself. None clears the reference, and
            // dynamic takes the statement selected in the tree, or null when none is selected.
            getCriteria().setStatementId(statement.getId());
            for (XLptsDBStatementCriteriaItemType item : getCriteria().getCriteriaListItem()) {
                ((TLptsDBStatementCriteriaType)getCriteria()).removeCriteriaListItem(item);
            }
            refreshState();
        } else if (joinRadio.isSelected()) {
            if (getCriteria().getType().equals(XLptsDBCriteriaType.JOIN)) {
                return;
            }
            // countJoinedTables counts distinct tables among the statement's selected columns;
            // fewer than two refuses the join.
            if (countJoinedTables() >= 2) {
                getCriteria().setType(XLptsDBCriteriaType.JOIN);
                getCriteria().setStatementId(statement.getId());
                for (XLptsDBStatementCriteriaItemType item : getCriteria().getCriteriaListItem()) {
                    ((TLptsDBStatementCriteriaType)getCriteria()).removeCriteriaListItem(item);
                }
            } else {
                new AutoCloseMessageDialog(this, bundle.getString("tlptsstatementcriteriadialog.join.type.error"), 3500);
                getCriteria().setType(XLptsDBCriteriaType.NONE);
            }
            refreshState();
        } else if (dynamicRadio.isSelected()) {
            if (getCriteria().getType().equals(XLptsDBCriteriaType.DYNAMIC)) {
                return;
            }
            if (TLptsFactoryStatement.getStatementListSize() >= 2) {
                getCriteria().setType(XLptsDBCriteriaType.DYNAMIC);
                if (statementTree.getStatement() != null) {
                    getCriteria().setStatementId(statementTree.getStatement().getId());
                } else {
                    getCriteria().setStatementId(null);
                }
                for (XLptsDBStatementCriteriaItemType item : getCriteria().getCriteriaListItem()) {
                    ((TLptsDBStatementCriteriaType)getCriteria()).removeCriteriaListItem(item);
                }
            } else {
                new AutoCloseMessageDialog(this, bundle.getString("tlptsstatementcriteriadialog.dynamic.type.error"), 3500);
                getCriteria().setType(XLptsDBCriteriaType.NONE);
            }
            refreshState();
        } else if (noneRadio.isSelected()) {
            if (getCriteria().getType().equals(XLptsDBCriteriaType.NONE)) {
                return;
            }
            getCriteria().setType(XLptsDBCriteriaType.NONE);
            getCriteria().setStatementId(null);
            for (XLptsDBStatementCriteriaItemType item : getCriteria().getCriteriaListItem()) {
                ((TLptsDBStatementCriteriaType)getCriteria()).removeCriteriaListItem(item);
            }
            refreshState();
        }
    }

    /**
     * Stores the tree's selected statement as the referenced one, then rebuilds the right table,
     * the value list and the criteria table. Without a selection nothing changes.
     */
    private void onStatementSelected() {
        if (statementTree != null && statementTree.getStatement() != null) {
            getCriteria().setStatementId(statementTree.getStatement().getId());
            rebuildLeftTree();
            refreshJoinOrValue();
            refreshValueList();
            rebuildCriteriaTable();
        }
    }

    /**
     * The four type tests read the type through getCriteria on every call, so they follow the
     * statement's criteria as soon as onCriteriaTypeChanged changes it.
     */
    private boolean isStaticType() {
        return getCriteria().getType().equals(XLptsDBCriteriaType.STATIC);
    }

    private boolean isDynamicType() {
        return getCriteria().getType().equals(XLptsDBCriteriaType.DYNAMIC);
    }

    private boolean isJoinType() {
        return getCriteria().getType().equals(XLptsDBCriteriaType.JOIN);
    }

    private boolean isNoneType() {
        return getCriteria().getType().equals(XLptsDBCriteriaType.NONE);
    }

    /**
     * Runs for the small + button and adds the current value to the working item. In an ON join,
     * the column is set aside during the refresh so that refreshJoinOnList lists the ON entries
     * and selects the newest one. The column is then restored.
     */
    private void addParameterItem() {
        collectValueItem();
        if (isJoinType() &&
                currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
            XLptsDBStatementColumnType item = currentItem.getColumnItem();
            currentItem.setColumnItem(null);
            refreshJoinOnList();
            refreshJoinUsingList();
            currentItem.setColumnItem(item);
        }
    }

    /**
     * Moves the current value into the working item. ON joins turn the working column and the
     * right-hand columns into a new ON entry; syncFromRightSelection stores those right-hand
     * columns in the USING list. USING joins take nothing here. Static and dynamic types read the
     * editor text, apply per-operator limits and then refresh the value list.
     */
    private void collectValueItem() {
        if (isJoinType() &&
                currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
            // Trace of the table pair: a first entry with its column in T1 and its right column in
            // T2 sets leftTableId to T1 and rightTableId to T2. Later entries are added when the
            // right column's table is T1 or T2, so a right column from T3 adds nothing.
            String tableId1 = leftTableId;
            String tableId2 = rightTableId;
            if (tableId1 == null) {
                tableId1 = currentItem.getColumnItem().getTableId();
            } else if (tableId2 == null &&
                    !tableId1.equals(currentItem.getColumnItem().getTableId())) {
                tableId2 = currentItem.getColumnItem().getTableId();
            }
            if (currentItem.getColumnItem() != null &&
                    currentItem.getJoinUsingColumnListItemSize() > 0) {
                if (tableId1 == null) {
                    leftTableId = currentItem.getJoinUsingColumnListItem().get(0).getTableId();
                    rightTableId = tableId2;
                    addJoinOnEntry();
                } else if (tableId2 == null &&
                        !tableId1.equals(currentItem.getJoinUsingColumnListItem().get(0).getTableId())) {
                    leftTableId = tableId1;
                    rightTableId = currentItem.getJoinUsingColumnListItem().get(0).getTableId();
                    addJoinOnEntry();
                } else if (tableId1.equals(currentItem.getJoinUsingColumnListItem().get(0).
                        getTableId()) ||
                        tableId2.equals(currentItem.getJoinUsingColumnListItem().get(0).
                                getTableId())) {
                    leftTableId = tableId1;
                    rightTableId = tableId2;
                    addJoinOnEntry();
                }
            }
        } else if (!isJoinType() ||
                !currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
            String text = "";
            if (getValueEditor() != null) {
                text = getValueEditor().getText();
            }
            // Static limits: BETWEEN takes up to two distinct values, IN takes every value, any
            // other operator takes one, and null tests take none.
            if (isStaticType()) {
                if (currentItem.getOperation().equals("BETWEEN")) {
                    if (currentItem.getStaticStringListItem().indexOf(text) == -1 &&
                            currentItem.getStaticStringListItemSize() < 2) {
                        currentItem.addStaticStringListItem(text);
                    }
                } else if (currentItem.getOperation().equals("IN")) {
                    // IN has no duplicate check in static mode, so the same literal can be added
                    // twice.
                    currentItem.addStaticStringListItem(text);
                } else {
                    if (currentItem.getStaticStringListItem().indexOf(text) == -1 &&
                            (currentItem.getStaticStringListItemSize() < 1 &&
                                    !currentItem.getOperation().equals("IS NOT NULL") &&
                                    !currentItem.getOperation().equals("IS NULL"))) {
                        currentItem.addStaticStringListItem(text);
                    }
                }
                refreshValueList();
            } else if (isDynamicType()) {
                if (currentItem.getOperation().equals("BETWEEN")) {
                    if (currentItem.getStaticStringListItem().indexOf(text) == -1 &&
                            (currentItem.getPrimaryColumnListItemSize() +
                                    currentItem.getStaticStringListItemSize() < 2)) {
                        currentItem.addStaticStringListItem(text);
                        currentItem.addPrimaryIndexListItem(0);
                    }
                } else if (currentItem.getOperation().equals("IN")) {
                    if (currentItem.getStaticStringListItem().indexOf(text) == -1) {
                        currentItem.addStaticStringListItem(text);
                        currentItem.addPrimaryIndexListItem(0);
                    }
                } else {
                    if (currentItem.getStaticStringListItem().indexOf(text) == -1 &&
                            (currentItem.getPrimaryColumnListItemSize() +
                                    currentItem.getStaticStringListItemSize() < 1)) {
                        currentItem.addStaticStringListItem(text);
                        currentItem.addPrimaryIndexListItem(0);
                    }
                }
                refreshValueList();
            }
        }
    }

    /**
     * Builds an ON entry with the working column as its left side, the current operator and And/Or
     * choice, and the working item's USING columns as its right side. The entry is appended to the
     * ON list.
     */
    private void addJoinOnEntry() {
        if (currentItem.getJoinOnListItem() != null) {
            TLptsDBStatementJoinType join = new TLptsDBStatementJoinType(
                    currentItem.getColumnItem(),
                    currentItem.getOperation(),
                    currentItem.isAndConnector(),
                    currentItem.getJoinUsingColumnListItem());
            currentItem.addJoinOnListItem(join);
        }
    }

    /**
     * Runs for the small - button and removes the value selected in the combo. ON joins remove the
     * ON entry chosen in the ON combo and refresh both ON lists. Otherwise the combo position
     * picks the entry: USING columns for joins, literals for static. For dynamic, the combo rows
     * line up one to one with the primary index list, as built by refreshValueList.
     */
    private void removeSelectedItem() {
        if (isJoinType() &&
                currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
            if (joinOnCombo.getSelectedIndex() != -1) {
                currentItem.removeJoinOnListItem(joinOnCombo.getSelectedIndex());
                refreshJoinOnList();
                refreshJoinUsingList();
            }
        } else if (valueCombo.getSelectedIndex() != -1) {
            if (isJoinType()) {
                currentItem.removeJoinUsingColumnListItem(valueCombo.getSelectedIndex());
            } else if (isStaticType()) {
                currentItem.removeStaticStringListItem(valueCombo.getSelectedIndex());
            } else if (isDynamicType()) {
                // A positive entry identifies a column by its selected index, so that column and
                // that index value are removed. A zero entry means the row is a literal: the
                // literal is removed by its text, and the index entry by its position.
                if (currentItem.getPrimaryIndexListItem().get(valueCombo.getSelectedIndex()) > 0) {
                    for (XLptsDBStatementColumnType column : currentItem.getPrimaryColumnListItem()) {
                        if (((TLptsStatement)getReferencedStatement()).indexOfSelectedColumn(column) ==
                                currentItem.getPrimaryIndexListItem().get(valueCombo.getSelectedIndex())) {
                            currentItem.removePrimaryColumnListItem(column);
                            currentItem.removePrimaryIndexListItem(currentItem.getPrimaryIndexListItem().
                                    get(valueCombo.getSelectedIndex()));
                            break;
                        }
                    }
                } else {
                    currentItem.removeStaticStringListItem(
                            (String)valueCombo.getSelectedItem());
                    currentItem.removePrimaryIndexListItemByIndex(valueCombo.getSelectedIndex());
                }
            } else {
                currentItem.removePrimaryColumnListItem(valueCombo.getSelectedIndex());
            }
            refreshValueList();
        }
    }

    /**
     * Stores the newly selected operator in the working item. When the choice moves into or out of
     * IN/BETWEEN, as from "=" to "BETWEEN", the right table is rebuilt with its flag flipped and
     * the +/- buttons are re-evaluated. In an ON join with no entries yet, the operator label
     * follows the choice.
     */
    private void onOperationChanged() {
        if (operationCombo.getSelectedIndex() < 0) {
            return;
        }
        boolean loadOriginalRight = isInOrBetween();
        String selectedValue = (String)operationCombo.getSelectedItem();
        if (selectedValue == null) {
            return;
        }
        currentItem.setOperation(selectedValue);
        if (loadOriginalRight != isInOrBetween()) {
            rebuildLeftTree();
            updateOperatorButtons();
        }
        if (isJoinType() &&
                currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON) &&
                currentItem.getJoinOnListItemSize() <= 0) {
            operatorLabel.setText(" " + currentItem.getOperation() + " ");
        }
    }

    /**
     * These are the multi-value operators, for which the right table is built with a different
     * flag.
     */
    private boolean isInOrBetween() {
        return currentItem.getOperation().equals("IN") ||
                currentItem.getOperation().equals("BETWEEN");
    }

    /**
     * Called on each key in the value editor and in the combo, so valueText matches what is typed.
     */
    private void captureTypedValue() {
        if (getValueEditor() != null) {
            valueText = getValueEditor().getText();
        }
    }

    /**
     * Maps the join type combo's position to the working item's join type. The mapping follows the
     * order of the entries added in populateComboModels.
     */
    private void onJoinTypeChanged(ActionEvent e) {
        if (joinTypeCombo.getSelectedIndex() < 0) {
            return;
        }
        int index = joinTypeCombo.getSelectedIndex();
        if (index == 0) {
            currentItem.setJoinType(XLptsDBJoinType.INNER);
        } else if (index == 1) {
            currentItem.setJoinType(XLptsDBJoinType.NATURAL);
        } else if (index == 2) {
            currentItem.setJoinType(XLptsDBJoinType.CROSS);
        } else if (index == 3) {
            currentItem.setJoinType(XLptsDBJoinType.LEFT_OUTER);
        } else if (index == 4) {
            currentItem.setJoinType(XLptsDBJoinType.RIGHT_OUTER);
        } else if (index == 5) {
            currentItem.setJoinType(XLptsDBJoinType.FULL_OUTER);
        }
    }

    /**
     * Keeps the picked value as valueText; a cleared selection (-1) leaves it unchanged.
     */
    private void onValueSelected(ActionEvent e) {
        if (valueCombo.getSelectedIndex() < 0) {
            return;
        }
        valueText = (String)valueCombo.getSelectedItem();
    }

    /**
     * Lays out the criteria row for the working item's ON/USING choice, starting from the plain
     * criteria layout. A plain join shows only the selected-tables text and hides the operator,
     * the values and +/-. ON shows the ON combo, the operator label and the value combo with +/-,
     * and unticks USING. USING shows the tables text and the list of common columns, hides the
     * operator and +/-, and unticks ON, which keeps the two check boxes exclusive.
     */
    private void updateLayoutForJoin() {
        resetLayoutForCriteria();
        if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.NONE)) {
            setAddRemoveVisible(false);
            onCheck.setSelected(false);
            usingCheck.setSelected(false);
            addButton.setVisible(false);
            removeButton.setVisible(false);
            operationLabel.setVisible(false);
            operationCombo.setVisible(false);
            selectLabel.setText(bundle.getString("TLptsStatementDialog.selectLabel.tables"));
            selectLabel.setVisible(true);
            selectedText.setVisible(true);
            andCheck.setEnabled(false);
            orCheck.setEnabled(false);
            valueCombo.setVisible(false);
            criteriaLabel.setVisible(false);
        } else if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.ON)) {
            setAddRemoveVisible(true);
            operationLabel.setVisible(true);
            operationCombo.setVisible(true);
            usingCheck.setSelected(false);
            valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.X_AXIS));
            selectLabel.setVisible(false);
            selectedText.setVisible(false);
            orCheck.setEnabled(true);
            joinOnCombo.setVisible(true);
            valueCombo.setVisible(false);
            refreshJoinOnList();
            addButton.setVisible(true);
            removeButton.setVisible(true);
            operatorLabel.setVisible(true);
            operatorLabel.setText(" " + currentItem.getOperation() + " ");
            valueCombo.setVisible(true);
            operationCombo.setEnabled(true);
            valuePanel.repaint();
            criteriaLabel.setVisible(true);
            criteriaLabel.setText(bundle.getString("TLptsStatementDialog.joinon.label"));
        } else {
            setAddRemoveVisible(true);
            onCheck.setSelected(false);
            addButton.setVisible(false);
            removeButton.setVisible(false);
            operationLabel.setVisible(false);
            operationCombo.setVisible(false);
            operationCombo.setEnabled(false);
            selectLabel.setVisible(true);
            selectedText.setVisible(true);
            andCheck.setEnabled(false);
            orCheck.setEnabled(false);
            criteriaLabel.setVisible(true);
            criteriaLabel.setText(bundle.getString("TLptsStatementDialog.selectLabel.text"));
            selectLabel.setVisible(true);
            selectLabel.setText(bundle.getString("TLptsStatementDialog.selectLabel.tables"));
        }
    }

    /**
     * Ticking ON switches the working item to ON and rebuilds both column tables, whose flags
     * depend on USING. Unticking it falls back to a plain join, unless USING is ticked.
     */
    private void onJoinOnToggled(ActionEvent e) {
        if (onCheck.isSelected()) {
            currentItem.setJoinOnUsingType(XLptsDBJoinOnUsingType.ON);
            rebuildLeftTree();
            rebuildRightTree();
            updateLayoutForJoin();
        } else {
            if (!usingCheck.isSelected()) {
                setNoneJoinType(e);
            }
        }
    }

    /**
     * Clears ON/USING on the working item, then rebuilds both tables and the layout.
     */
    private void setNoneJoinType(ActionEvent e) {
        currentItem.setJoinOnUsingType(XLptsDBJoinOnUsingType.NONE);
        rebuildLeftTree();
        rebuildRightTree();
        updateLayoutForJoin();
    }

    /**
     * Mirror of onJoinOnToggled for USING; unticking it falls back to a plain join unless ON is
     * ticked.
     */
    private void onUsingToggled(ActionEvent e) {
        if (usingCheck.isSelected()) {
            currentItem.setJoinOnUsingType(XLptsDBJoinOnUsingType.USING);
            rebuildLeftTree();
            rebuildRightTree();
            updateLayoutForJoin();
        } else {
            if (!onCheck.isSelected()) {
                setNoneJoinType(e);
            }
        }
    }

    /**
     * Shared base layout: the ON combo and operator label are hidden, while the operation combo,
     * value combo, +/- buttons and selected text are shown, and the criteria label is reset.
     */
    private void resetLayoutForCriteria() {
        joinOnCombo.setVisible(false);
        operatorLabel.setVisible(false);
        operationCombo.setEnabled(true);
        operationLabel.setVisible(true);
        operationCombo.setVisible(true);
        addButton.setVisible(true);
        removeButton.setVisible(true);
        valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.X_AXIS));
        criteriaLabel.setText(bundle.getString("TLptsStatementDialog.criteriaLabel.text"));
        valueCombo.setVisible(true);
        selectLabel.setVisible(true);
        selectedText.setVisible(true);
        valuePanel.repaint();
    }

    /**
     * Selecting an ON entry shows its right-hand columns and its operator.
     */
    private void onJoinOnIndexChanged(ActionEvent e) {
        joinIndex = joinOnCombo.getSelectedIndex();
        refreshJoinUsingList();
    }

    /**
     * And and Or act as an exclusive pair. The ticked box is disabled so it cannot be unticked,
     * ticking the other box swaps them, and the working item's connector follows.
     */
    private void onAndToggled(ActionEvent e) {
        if (andCheck.isSelected()) {
            andCheck.setEnabled(false);
            orCheck.setEnabled(true);
            orCheck.setSelected(false);
            currentItem.setAndConnector(true);
        }
    }

    private void onOrToggled(ActionEvent e) {
        if (orCheck.isSelected()) {
            orCheck.setEnabled(false);
            andCheck.setEnabled(true);
            andCheck.setSelected(false);
            currentItem.setAndConnector(false);
        }
    }

    /**
     * Stores the substitute flag on the criteria and rebuilds the criteria table so the change
     * shows.
     */
    private void onSubstituteToggled() {
        getCriteria().setSubstituteDynamicIntoSQLString(substituteCheck.isSelected());
        rebuildCriteriaTable();
    }

    /**
     * Makes a copy of the statement's current criteria the one restored on close, so edits made up
     * to this point remain after Exit, Escape or the window close button.
     */
    private void onSaveCriteria(ActionEvent e) {
        originalCriteria = new TLptsDBStatementCriteriaType(getCriteria());
    }

    /**
     * When an icon set is available, its icons and texts replace those set in buildComponents. The
     * item add and delete buttons get tooltips instead of text.
     */
    private void applyToolbarIcons() {
        if (TLptsFactoryIcon.getGuiIconSet() != null) {
            previewButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaNormalPreviewIcon());
            previewButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaDisabledPreviewIcon());
            previewButton.setText(TLptsFactoryIcon.getGuiIconSet().getCriteriaPreviewText());
            saveButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaNormalSaveIcon());
            saveButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaDisabledSaveIcon());
            saveButton.setText(TLptsFactoryIcon.getGuiIconSet().getCriteriaSaveText());
            exitButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaNormalExitIcon());
            exitButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaDisabledExitIcon());
            exitButton.setText(TLptsFactoryIcon.getGuiIconSet().getCriteriaExitText());
            addItemButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaNormalAddItemIcon());
            addItemButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaDisabledAddItemIcon());
            addItemButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getCriteriaAddItemText());
            deleteItemButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaNormalDeleteItemIcon());
            deleteItemButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getCriteriaDisabledDeleteItemIcon());
            deleteItemButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getCriteriaDeleteItemText());
        }
    }

    /**
     * Copies the left table selection into the working item. An empty selection only refreshes the
     * value list. For joins, the first filtered left column sets the left table and the working
     * column, and the first filtered right column sets the right table. Other types take the first
     * selected column.
     */
    private void syncFromLeftSelection() {
        if (currentItem == null || leftColumnTable == null) {
            return;
        }
        if (((ColumnTable)leftColumnTable).getSelectedColumnItems() == null) {
            return;
        }
        if (((ColumnTable)leftColumnTable).getSelectedColumnItems().size() <= 0) {
            refreshValueList();
            return;
        }
        if (((ColumnTable)leftColumnTable).getSelectedColumnItems().get(0) == null) {
            return;
        }
        // Both sides go through filterSameTableColumns, so a selection spanning several tables on
        // one side counts as no selection on that side.
        if (isJoinType()) {
            List<XLptsDBStatementColumnType> list1 = Collections.synchronizedList(filterSameTableColumns(((ColumnTable)leftColumnTable).getSelectedColumnItems()));
            List<XLptsDBStatementColumnType> list2 = Collections.synchronizedList(filterSameTableColumns(((ColumnTable)rightColumnTable).getSelectedColumnItems()));
            if (!list1.isEmpty()) {
                currentItem.setJoinLeftTable(getTableForColumn(list1.get(0)));
                currentItem.setColumnItem(list1.get(0));
            }
            if (!list2.isEmpty()) {
                currentItem.setJoinRightTable(getTableForColumn(list2.get(0)));
            }
            // USING rebuilds its column list from scratch on every change to the left selection.
            if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                currentItem.clearJoinUsingColumnListItem();
                // Each left column is paired with every right column of the same name, and a new
                // column built from the right one is added. Example: left orders.id and
                // orders.cust_id with right customers.cust_id give one USING column, cust_id. With
                // no pair, both selections are cleared and an error message shows.
                if (!(list1.isEmpty() || list2.isEmpty())) {
                    synchronized (list1) {
                        for (XLptsDBStatementColumnType leftColumn : list1) {
                            for (XLptsDBStatementColumnType rightColumn : list2) {
                                if (rightColumn.getColumnName().equals(leftColumn.getColumnName())) {
                                    currentItem.addJoinUsingColumnListItem(new TLptsDBStatementColumnType(rightColumn));
                                }
                            }
                        }
                        if (currentItem.getJoinUsingColumnListItemSize() == 0) {
                            rightColumnTable.getSelectionModel().clearSelection();
                            rightColumnTable.repaint();
                            leftColumnTable.getSelectionModel().clearSelection();
                            leftColumnTable.repaint();
                            new AutoCloseMessageDialog(this, bundle.getString("tlptsstatementcriteriadialog.join.using.error"), 2500);
                        }
                    }
                }
            }
            refreshJoinOrValue();
            refreshJoinOnList();
        } else {
            currentItem.setColumnItem(((ColumnTable)leftColumnTable).getSelectedColumnItems().get(0));
            refreshJoinOrValue();
        }
    }

    /**
     * Rebuilds the working item's right-hand side from the right table selection, starting from
     * empty primary-column and USING-column lists. Dynamic drops the column index entries, keeps
     * the literal zeros and applies the same limits as collectValueItem. Join sets the left and
     * right tables. USING then pairs same-named columns and returns, while ON and plain joins copy
     * the filtered right selection into the USING list.
     */
    private void syncFromRightSelection() {
        if (currentItem == null || rightColumnTable == null) {
            return;
        }
        // Both lists are rebuilt from the selection on each change rather than extended.
        currentItem.clearPrimaryColumnListItem();
        currentItem.clearJoinUsingColumnListItem();
        if (isDynamicType()) {
            // Only index entries above zero belong to columns. The zeros stay because they mark
            // literals kept in the static list.
            for (Integer primaryColumnIndex : currentItem.getPrimaryIndexListItem()) {
                if (primaryColumnIndex > 0) {
                    currentItem.removePrimaryIndexListItem(primaryColumnIndex);
                }
            }
            List<XLptsDBStatementColumnType> newList = Collections.synchronizedList(filterSameTableColumns(((ColumnTable)rightColumnTable).getSelectedColumnItems()));
            if (!newList.isEmpty()) {
                // Example: BETWEEN with one literal and two columns selected gives 2 + 1 > 2, so
                // the selection is cleared and no column is kept. IN has no limit, and other
                // operators allow one value in total.
                if (newList.size() + currentItem.getStaticStringListItemSize() > 2 &&
                        currentItem.getOperation().equals("BETWEEN")) {
                    newList.clear();
                    rightColumnTable.getSelectionModel().clearSelection();
                    rightColumnTable.repaint();
                } else if (newList.size() + currentItem.getStaticStringListItemSize() > 1 &&
                        !(currentItem.getOperation().equals("IN") || currentItem.getOperation().equals("BETWEEN"))) {
                    newList.clear();
                    rightColumnTable.getSelectionModel().clearSelection();
                    rightColumnTable.repaint();
                } else {
                    synchronized (newList) {
                        for (XLptsDBStatementColumnType item : newList) {
                            currentItem.addPrimaryColumnListItem(new TLptsDBStatementColumnType(item));
                            // Each column is stored with its position among the referenced
                            // statement's selected columns. refreshValueList and
                            // removeSelectedItem match on that number.
                            currentItem.addPrimaryIndexListItem(((TLptsStatement)getReferencedStatement()).indexOfSelectedColumn(item));
                        }
                    }
                }
            } else {
                rightColumnTable.getSelectionModel().clearSelection();
                rightColumnTable.repaint();
            }
        }
        // Only one of the dynamic and join parts applies, since the criteria type is either
        // dynamic or join.
        if (isJoinType()) {
            List<XLptsDBStatementColumnType> list1 = Collections.synchronizedList(filterSameTableColumns(((ColumnTable)leftColumnTable).getSelectedColumnItems()));
            List<XLptsDBStatementColumnType> list2 = Collections.synchronizedList(filterSameTableColumns(((ColumnTable)rightColumnTable).getSelectedColumnItems()));
            if (!list1.isEmpty()) {
                currentItem.setJoinLeftTable(getTableForColumn(list1.get(0)));
                currentItem.setColumnItem(list1.get(0));
            }
            if (!list2.isEmpty()) {
                currentItem.setJoinRightTable(getTableForColumn(list2.get(0)));
            }
            if (currentItem.getJoinOnUsingType().equals(XLptsDBJoinOnUsingType.USING)) {
                if (!(list1.isEmpty() || list2.isEmpty())) {
                    synchronized (list1) {
                        currentItem.setColumnItem(list1.get(0));
                        for (XLptsDBStatementColumnType leftColumn : list1) {
                            for (XLptsDBStatementColumnType rightColumn : list2) {
                                if (rightColumn.getColumnName().equals(leftColumn.getColumnName())) {
                                    currentItem.addJoinUsingColumnListItem(new TLptsDBStatementColumnType(rightColumn));
                                }
                            }
                        }
                        if (currentItem.getJoinUsingColumnListItemSize() == 0) {
                            rightColumnTable.getSelectionModel().clearSelection();
                            rightColumnTable.repaint();
                            leftColumnTable.getSelectionModel().clearSelection();
                            leftColumnTable.repaint();
                            new AutoCloseMessageDialog(this, bundle.getString("tlptsstatementcriteriadialog.join.using.error"), 2500);
                        }
                    }
                }
                refreshJoinOrValue();
                refreshJoinOnList();
                // Returns early; refreshJoinOrValue above has already rebuilt the value list.
                return;
            } else {
                if (!list2.isEmpty()) {
                    // A BETWEEN join accepts up to two right columns; more than that clears the
                    // selection.
                    if (list2.size() > 2 && currentItem.getOperation().equals("BETWEEN")) {
                        list2.clear();
                        rightColumnTable.getSelectionModel().clearSelection();
                        rightColumnTable.repaint();
                    } else {
                        synchronized (list2) {
                            for (XLptsDBStatementColumnType item : list2) {
                                currentItem.addJoinUsingColumnListItem(new TLptsDBStatementColumnType(item));
                            }
                        }
                    }
                } else {
                    rightColumnTable.getSelectionModel().clearSelection();
                    rightColumnTable.repaint();
                }
                refreshJoinOrValue();
                refreshJoinOnList();
            }
        }
        refreshValueList();
    }

    /**
     * Finds the statement table a column belongs to by its table id. Returns null for a null
     * column, a column without a table id, or a missing statement.
     */
    private XLptsDBStatementTableType getTableForColumn(XLptsDBStatementColumnType column) {
        if (column == null) {
            return null;
        }
        if (column.getTableId() != null && statement != null) {
            return statement.getTableItemById(column.getTableId());
        } else {
            return null;
        }
    }

    /**
     * Counts distinct table ids among the statement's selected columns; columns from T1, T1 and T2
     * give 2. Columns without a table id count together as one.
     */
    private int countJoinedTables() {
        if (statement == null) {
            return 0;
        }
        List<XLptsDBStatementColumnType> selectedColumnList = statement.getSelectedColumnList();
        Set<String> tables = new LinkedHashSet<String>();
        for (XLptsDBStatementColumnType column : selectedColumnList) {
            tables.add(column.getTableId());
        }
        return tables.size();
    }

    /**
     * The left table's key and mouse events both route to the same sync, so keyboard and mouse
     * selection behave alike.
     */
    private void onLeftKeyReleased() {
        syncFromLeftSelection();
    }

    private void onLeftMousePressed() {
        syncFromLeftSelection();
    }

    private void onRightKeyReleased() {
        syncFromRightSelection();
    }

    private void onRightMousePressed() {
        syncFromRightSelection();
    }

    /**
     * Renders combo entries with the given horizontal alignment; the constructor uses it to center
     * the operators.
     */
    private class AlignedListRenderer extends DefaultListCellRenderer {
        private int alignment;

        public AlignedListRenderer(int alignment) {
            this.alignment = alignment;
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            JLabel renderer = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            renderer.setHorizontalAlignment(alignment);
            return renderer;
        }

    }

    /**
     * Creates and lays out every widget and wires its listeners. It runs once from the
     * constructor, before any state is set. The statement tree, the two column tables and the
     * criteria table are plain placeholders here; populateComboModels and the rebuild methods swap
     * in the real ones.
     */
    private void buildComponents() {

        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        contentPanel = new JPanel();
        mainPanel = new JPanel();
        joinPanel = new JPanel();
        typePanel = new JPanel();
        noneRadio = new JRadioButton();
        staticRadio = new JRadioButton();
        dynamicRadio = new JRadioButton();
        joinOptionsPanel = new JPanel();
        joinRadio = new JRadioButton();
        onCheck = new JCheckBox();
        usingCheck = new JCheckBox();
        statementListPanel = new JPanel();
        statementScroll = new JScrollPane();
        statementTree = new StatementTreeView();
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        currentStatementLabel = new JLabel();
        leftScroll = new JScrollPane();
        leftColumnTable = new JTable();
        rightPanel = new JPanel();
        predefinedLabel = new JLabel();
        rightScroll = new JScrollPane();
        rightColumnTable = new JTable();
        criteriaPanel = new JPanel();
        joinTypeCombo = new JComboBox<String>();
        andOrPanel = new JPanel();
        andCheck = new JCheckBox();
        orCheck = new JCheckBox();
        selectLabel = new JLabel();
        selectedText = new JTextField();
        operationLabel = new JLabel();
        criteriaLabel = new JLabel();
        operationCombo = new JComboBox<String>();
        valuePanel = new JPanel();
        joinOnCombo = new JComboBox<String>();
        operatorLabel = new JLabel();
        valueCombo = new JComboBox<String>();
        addRemovePanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        noParameterPanel = new JPanel();
        substituteCheck = new JCheckBox();
        addItemButton = new TLptsDefaultButton();
        criteriaTablePanel = new JPanel();
        criteriaScroll = new JScrollPane();
        criteriaTable = new JTable();
        deleteItemButton = new TLptsDefaultButton();
        sqlPanel = new JPanel();
        sqlScroll = new JScrollPane();
        sqlArea = new JTextArea();
        buttonPanel = new JPanel();
        previewButton = new TLptsDefaultButton();
        saveButton = new TLptsDefaultButton();
        exitButton = new TLptsDefaultButton();

        //======== this ========
        setMinimumSize(new Dimension(690, 750));
        setBackground(UIManager.getColor("Panel.background"));
        setFont(UIManager.getFont("Panel.font"));
        setForeground(UIManager.getColor("Panel.foreground"));
        // Application modal: while the dialog is open, other windows of the application take no
        // input.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPane.getLayout()).columnWidths = new int[]{10, 788, 5, 0};
        ((GridBagLayout)contentPane.getLayout()).rowHeights = new int[]{605, 30, 0};
        ((GridBagLayout)contentPane.getLayout()).columnWeights = new double[]{0.0, 1.0, 0.0, 1.0E-4};
        ((GridBagLayout)contentPane.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

        //======== contentPanel ========
        contentPanel.setBackground(UIManager.getColor("Panel.background"));
        contentPanel.setForeground(UIManager.getColor("Panel.foreground"));
        contentPanel.setFont(UIManager.getFont("Panel.font"));

        contentPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)contentPanel.getLayout()).columnWidths = new int[]{783, 0};
        ((GridBagLayout)contentPanel.getLayout()).rowHeights = new int[]{600, 0};
        ((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout)contentPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        //======== mainPanel ========
        mainPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        mainPanel.setBackground(UIManager.getColor("Panel.background"));
        mainPanel.setFont(UIManager.getFont("Panel.font"));
        mainPanel.setForeground(UIManager.getColor("Panel.foreground"));

        mainPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)mainPanel.getLayout()).columnWidths = new int[]{15, 345, 0, 10, 0};
        ((GridBagLayout)mainPanel.getLayout()).rowHeights = new int[]{10, 108, 185, 10, 0, 131, 129, 0};
        ((GridBagLayout)mainPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 1.0E-4};
        ((GridBagLayout)mainPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, 1.0, 1.0, 1.0E-4};

        //======== joinPanel ========
        joinPanel.setBackground(UIManager.getColor("Panel.background"));
        joinPanel.setFont(UIManager.getFont("Panel.font"));
        joinPanel.setForeground(UIManager.getColor("Panel.foreground"));

        joinPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)joinPanel.getLayout()).columnWidths = new int[]{325, 0, 0};
        ((GridBagLayout)joinPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout)joinPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
        ((GridBagLayout)joinPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        //======== typePanel ========
        typePanel.setBorder(new TitledBorder(bundle.getString("TLptsStatementDialog.typePanel.border")));
        typePanel.setBackground(UIManager.getColor("Panel.background"));
        typePanel.setFont(UIManager.getFont("Panel.font"));
        typePanel.setForeground(UIManager.getColor("Panel.foreground"));

        typePanel.setLayout(new GridBagLayout());
        ((GridBagLayout)typePanel.getLayout()).columnWidths = new int[]{0, 0, 100, 0};
        ((GridBagLayout)typePanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0};
        ((GridBagLayout)typePanel.getLayout()).columnWeights = new double[]{1.0, 1.0, 1.0, 1.0E-4};
        ((GridBagLayout)typePanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0E-4};

        //---- noneRadio ----
        noneRadio.setText(bundle.getString("TLptsStatementDialog.noCriteriaRadio.text"));
        // This is only the starting selection; refreshState selects the radio that matches the
        // criteria's type.
        noneRadio.setSelected(true);
        noneRadio.setBackground(UIManager.getColor("RadioButton.background"));
        noneRadio.setFont(UIManager.getFont("RadioButton.font"));
        noneRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
        // All four radios run onCriteriaTypeChanged, which checks which radio is selected.
        noneRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCriteriaTypeChanged();
            }

        });
        typePanel.add(noneRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- staticRadio ----
        staticRadio.setText(bundle.getString("TLptsStatementDialog.staticCriteriaRadio.text"));
        staticRadio.setBackground(UIManager.getColor("RadioButton.background"));
        staticRadio.setFont(UIManager.getFont("RadioButton.font"));
        staticRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
        staticRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCriteriaTypeChanged();
            }

        });
        typePanel.add(staticRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //---- dynamicRadio ----
        dynamicRadio.setText(bundle.getString("TLptsStatementDialog.dynamicCriteriaRadio.text"));
        dynamicRadio.setBackground(UIManager.getColor("RadioButton.background"));
        dynamicRadio.setFont(UIManager.getFont("RadioButton.font"));
        dynamicRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
        dynamicRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCriteriaTypeChanged();
            }

        });
        typePanel.add(dynamicRadio, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== joinOptionsPanel ========
        joinOptionsPanel.setBorder(new TitledBorder(""));
        joinOptionsPanel.setPreferredSize(new Dimension(100, 55));
        joinOptionsPanel.setMaximumSize(new Dimension(161, 55));
        joinOptionsPanel.setMinimumSize(new Dimension(100, 55));
        joinOptionsPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        joinOptionsPanel.setBackground(UIManager.getColor("Panel.background"));
        joinOptionsPanel.setFont(UIManager.getFont("Panel.font"));
        joinOptionsPanel.setForeground(UIManager.getColor("Panel.foreground"));

        joinOptionsPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)joinOptionsPanel.getLayout()).columnWidths = new int[]{0, 0, 0};
        ((GridBagLayout)joinOptionsPanel.getLayout()).rowHeights = new int[]{0, 20, 0};
        ((GridBagLayout)joinOptionsPanel.getLayout()).columnWeights = new double[]{1.0, 1.0, 1.0E-4};
        ((GridBagLayout)joinOptionsPanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 1.0E-4};

        //---- joinRadio ----
        joinRadio.setText(bundle.getString("TLptsStatementDialog.joinCriteriaRadio.text"));
        joinRadio.setBackground(UIManager.getColor("RadioButton.background"));
        joinRadio.setFont(UIManager.getFont("RadioButton.font"));
        joinRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
        joinRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCriteriaTypeChanged();
            }

        });
        joinOptionsPanel.add(joinRadio, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- onCheck ----
        onCheck.setText("ON");
        onCheck.setBackground(UIManager.getColor("CheckBox.background"));
        onCheck.setFont(UIManager.getFont("CheckBox.font"));
        onCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        // ON and USING each have their own handler; updateLayoutForJoin keeps them exclusive.
        onCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onJoinOnToggled(e);
            }

        });
        joinOptionsPanel.add(onCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- usingCheck ----
        usingCheck.setText("USING");
        usingCheck.setBackground(UIManager.getColor("CheckBox.background"));
        usingCheck.setFont(UIManager.getFont("ComboBox.font"));
        usingCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        usingCheck.setBorderPaintedFlat(true);
        usingCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onUsingToggled(e);
            }

        });
        joinOptionsPanel.add(usingCheck, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        typePanel.add(joinOptionsPanel, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        joinPanel.add(typePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

        //======== statementListPanel ========
        statementListPanel.setBorder(new TitledBorder(bundle.getString("TLptsStatementDialog.statementListPanel.border")));
        statementListPanel.setBackground(UIManager.getColor("Panel.background"));
        statementListPanel.setForeground(UIManager.getColor("Panel.foreground"));
        statementListPanel.setFont(UIManager.getFont("Panel.font"));

        statementListPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)statementListPanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout)statementListPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout)statementListPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout)statementListPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        //======== statementScroll ========
        statementScroll.setBackground(UIManager.getColor("ScrollPane.background"));
        statementScroll.setFont(UIManager.getFont("ScrollPane.font"));
        statementScroll.setForeground(UIManager.getColor("ScrollPane.foreground"));

        //---- statementTree ----
        statementTree.setEditable(true);
        statementTree.setBackground(UIManager.getColor("Tree.background"));
        statementTree.setFont(UIManager.getFont("Tree.font"));
        statementTree.setForeground(UIManager.getColor("Tree.foreground"));
        // The placeholder tree is swapped, by populateComboModels, for a real tree that is made
        // non-editable.
        statementScroll.setViewportView(statementTree);

        statementListPanel.add(statementScroll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        joinPanel.add(statementListPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        mainPanel.add(joinPanel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== splitPane ========
        splitPane.setContinuousLayout(true);
        splitPane.setAutoscrolls(true);
        // Starting divider position, in pixels, between the left and right column panes.
        splitPane.setDividerLocation(312);
        splitPane.setFont(UIManager.getFont("Panel.font"));
        splitPane.setForeground(UIManager.getColor("Panel.foreground"));
        splitPane.setBackground(UIManager.getColor("SplitPane.background"));

        //======== leftPanel ========
        leftPanel.setBackground(UIManager.getColor("Panel.background"));
        leftPanel.setFont(UIManager.getFont("Panel.font"));
        leftPanel.setForeground(UIManager.getColor("Panel.foreground"));

        leftPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)leftPanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout)leftPanel.getLayout()).rowHeights = new int[]{0, 0, 0};
        ((GridBagLayout)leftPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout)leftPanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 1.0E-4};

        //---- currentStatementLabel ----
        currentStatementLabel.setText(bundle.getString("TLptsStatementDialog.currentStatementLabel.text"));
        currentStatementLabel.setFont(UIManager.getFont("Label.font"));
        currentStatementLabel.setBackground(UIManager.getColor("Label.background"));
        currentStatementLabel.setForeground(UIManager.getColor("Label.foreground"));
        leftPanel.add(currentStatementLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0), 0, 0));

        //======== leftScroll ========
        leftScroll.setForeground(UIManager.getColor("ScrollPane.foreground"));
        leftScroll.setBackground(UIManager.getColor("ScrollPane.background"));
        leftScroll.setFont(UIManager.getFont("ScrollPane.font"));

        //---- leftColumnTable ----
        leftColumnTable.setBackground(UIManager.getColor("Table.background"));
        leftColumnTable.setFont(UIManager.getFont("Table.font"));
        leftColumnTable.setForeground(UIManager.getColor("Table.foreground"));
        leftColumnTable.setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
        leftColumnTable.setSelectionForeground(UIManager.getColor("Table.selectionForeground"));
        leftColumnTable.setGridColor(UIManager.getColor("Table.gridColor"));
        leftScroll.setViewportView(leftColumnTable);

        leftPanel.add(leftScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        splitPane.setLeftComponent(leftPanel);

        //======== rightPanel ========
        rightPanel.setBackground(UIManager.getColor("Panel.background"));
        rightPanel.setFont(UIManager.getFont("Panel.font"));
        rightPanel.setForeground(UIManager.getColor("Panel.foreground"));

        rightPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)rightPanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout)rightPanel.getLayout()).rowHeights = new int[]{0, 0, 0};
        ((GridBagLayout)rightPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout)rightPanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 1.0E-4};

        //---- predefinedLabel ----
        predefinedLabel.setText(bundle.getString("TLptsStatementDialog.dynamicPanelPredefinedLabel.text"));
        predefinedLabel.setBackground(UIManager.getColor("Label.background"));
        predefinedLabel.setFont(UIManager.getFont("Label.font"));
        predefinedLabel.setForeground(UIManager.getColor("Label.foreground"));
        rightPanel.add(predefinedLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //======== rightScroll ========
        rightScroll.setBackground(UIManager.getColor("ScrollPane.background"));
        rightScroll.setForeground(UIManager.getColor("ScrollPane.foreground"));
        rightScroll.setFont(UIManager.getFont("ScrollPane.font"));

        //---- rightColumnTable ----
        rightColumnTable.setBackground(UIManager.getColor("Table.background"));
        rightColumnTable.setFont(UIManager.getFont("Table.font"));
        rightColumnTable.setForeground(UIManager.getColor("Table.foreground"));
        rightColumnTable.setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
        rightColumnTable.setSelectionForeground(UIManager.getColor("Table.selectionForeground"));
        rightColumnTable.setGridColor(UIManager.getColor("Table.gridColor"));
        rightScroll.setViewportView(rightColumnTable);

        rightPanel.add(rightScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        splitPane.setRightComponent(rightPanel);

        mainPanel.add(splitPane, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== criteriaPanel ========
        criteriaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        criteriaPanel.setBackground(UIManager.getColor("Panel.background"));
        criteriaPanel.setFont(UIManager.getFont("Panel.font"));
        criteriaPanel.setForeground(UIManager.getColor("Panel.foreground"));

        criteriaPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)criteriaPanel.getLayout()).columnWidths = new int[]{78, 81, 241, 31, 74, 91, 45, 29, 0};
        ((GridBagLayout)criteriaPanel.getLayout()).rowHeights = new int[]{27, 18, 0, 0};
        ((GridBagLayout)criteriaPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};
        ((GridBagLayout)criteriaPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0E-4};

        //---- joinTypeCombo ----
        joinTypeCombo.setMinimumSize(new Dimension(40, 24));
        joinTypeCombo.setFont(UIManager.getFont("ComboBox.font"));
        joinTypeCombo.setBackground(UIManager.getColor("ComboBox.background"));
        joinTypeCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
        joinTypeCombo.setMaximumSize(new Dimension(63, 45));
        joinTypeCombo.setPreferredSize(new Dimension(63, 45));
        joinTypeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onJoinTypeChanged(e);
            }

        });
        criteriaPanel.add(joinTypeCombo, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== andOrPanel ========
        andOrPanel.setBorder(new TitledBorder(""));
        andOrPanel.setBackground(UIManager.getColor("Panel.background"));
        andOrPanel.setFont(UIManager.getFont("Panel.font"));
        andOrPanel.setForeground(UIManager.getColor("Panel.foreground"));

        andOrPanel.setLayout(new BoxLayout(andOrPanel, BoxLayout.X_AXIS));

        //---- andCheck ----
        andCheck.setText("And");
        andCheck.setBackground(UIManager.getColor("CheckBox.background"));
        andCheck.setFont(UIManager.getFont("CheckBox.font"));
        andCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        andCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onAndToggled(e);
            }

        });
        andOrPanel.add(andCheck);

        //---- orCheck ----
        orCheck.setText("Or");
        orCheck.setBackground(UIManager.getColor("CheckBox.background"));
        orCheck.setFont(UIManager.getFont("CheckBox.font"));
        orCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        orCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onOrToggled(e);
            }

        });
        andOrPanel.add(orCheck);

        criteriaPanel.add(andOrPanel, new GridBagConstraints(4, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- selectLabel ----
        selectLabel.setText(bundle.getString("TLptsStatementDialog.selectLabel.text"));
        selectLabel.setForeground(UIManager.getColor("Label.foreground"));
        selectLabel.setBackground(UIManager.getColor("Label.background"));
        selectLabel.setFont(UIManager.getFont("Label.font"));
        criteriaPanel.add(selectLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- selectedText ----
        selectedText.setEnabled(false);
        selectedText.setMinimumSize(new Dimension(6, 24));
        selectedText.setPreferredSize(new Dimension(6, 24));
        selectedText.setBackground(UIManager.getColor("TextField.background"));
        selectedText.setFont(UIManager.getFont("TextField.font"));
        selectedText.setForeground(UIManager.getColor("TextField.foreground"));
        selectedText.setSelectionColor(UIManager.getColor("TextPane.selectionBackground"));
        selectedText.setSelectedTextColor(UIManager.getColor("TextField.selectionForeground"));
        criteriaPanel.add(selectedText, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- operationLabel ----
        operationLabel.setText(bundle.getString("TLptsStatementDialog.operationLabel.text"));
        operationLabel.setBackground(UIManager.getColor("Label.background"));
        operationLabel.setFont(UIManager.getFont("Label.font"));
        operationLabel.setForeground(UIManager.getColor("Label.foreground"));
        criteriaPanel.add(operationLabel, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 5, 5), 0, 0));

        //---- criteriaLabel ----
        criteriaLabel.setText(bundle.getString("TLptsStatementDialog.criteriaLabel.text"));
        criteriaLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        criteriaLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        criteriaLabel.setBackground(UIManager.getColor("Label.background"));
        criteriaLabel.setFont(UIManager.getFont("Label.font"));
        criteriaLabel.setForeground(UIManager.getColor("Label.foreground"));
        criteriaPanel.add(criteriaLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 5), 0, 0));

        //---- operationCombo ----
        operationCombo.setMinimumSize(new Dimension(30, 24));
        operationCombo.setPreferredSize(new Dimension(30, 24));
        operationCombo.setMaximumSize(new Dimension(40, 24));
        operationCombo.setBackground(UIManager.getColor("ComboBox.background"));
        operationCombo.setFont(UIManager.getFont("ComboBox.font"));
        operationCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
        operationCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onOperationChanged();
            }

        });
        criteriaPanel.add(operationCombo, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== valuePanel ========
        valuePanel.setMinimumSize(new Dimension(280, 26));
        valuePanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        valuePanel.setBackground(UIManager.getColor("Panel.background"));
        valuePanel.setFont(UIManager.getFont("Panel.font"));
        valuePanel.setForeground(UIManager.getColor("Panel.foreground"));

        valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.X_AXIS));

        //---- joinOnCombo ----
        joinOnCombo.setVisible(false);
        joinOnCombo.setBackground(UIManager.getColor("ComboBox.background"));
        joinOnCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
        joinOnCombo.setFont(UIManager.getFont("ComboBox.font"));
        joinOnCombo.setMinimumSize(new Dimension(100, 18));
        joinOnCombo.setPreferredSize(new Dimension(100, 20));
        // Editable so that refreshJoinOnList can write into its editor; the constructor makes that
        // editor read-only.
        joinOnCombo.setEditable(true);
        joinOnCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Selecting an ON entry runs onJoinOnIndexChanged, which shows that entry's
                // right-hand columns.
                onJoinOnIndexChanged(e);
            }

        });
        valuePanel.add(joinOnCombo);

        //---- operatorLabel ----
        operatorLabel.setText("=");
        operatorLabel.setVisible(false);
        operatorLabel.setBackground(UIManager.getColor("Label.background"));
        operatorLabel.setFont(UIManager.getFont("Label.font"));
        operatorLabel.setForeground(UIManager.getColor("Label.foreground"));
        valuePanel.add(operatorLabel);

        //---- valueCombo ----
        valueCombo.setEditable(true);
        valueCombo.setMinimumSize(new Dimension(140, 26));
        valueCombo.setPreferredSize(new Dimension(140, 24));
        valueCombo.setMaximumSize(new Dimension(350, 26));
        valueCombo.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        valueCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
        valueCombo.setFont(UIManager.getFont("ComboBox.font"));
        valueCombo.setBackground(UIManager.getColor("ComboBox.background"));
        // The combo is editable so literal values can be typed for static and dynamic criteria.
        // Keystrokes then go mainly to its editor field, which is why the constructor adds a
        // second listener there.
        valueCombo.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                captureTypedValue();
            }

        });
        valueCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onValueSelected(e);
            }

        });
        valuePanel.add(valueCombo);

        criteriaPanel.add(valuePanel, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

        //======== addRemovePanel ========
        addRemovePanel.setMinimumSize(new Dimension(20, 27));
        addRemovePanel.setBackground(UIManager.getColor("Panel.background"));
        addRemovePanel.setFont(UIManager.getFont("Panel.font"));
        addRemovePanel.setForeground(UIManager.getColor("Panel.foreground"));

        addRemovePanel.setLayout(new GridBagLayout());
        ((GridBagLayout)addRemovePanel.getLayout()).columnWidths = new int[]{25, 0};
        ((GridBagLayout)addRemovePanel.getLayout()).rowHeights = new int[]{0, 0, 0};
        ((GridBagLayout)addRemovePanel.getLayout()).columnWeights = new double[]{0.0, 1.0E-4};
        ((GridBagLayout)addRemovePanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

        //---- addButton ----
        addButton.setText("+");
        addButton.setMargin(new Insets(0, 0, 0, 0));
        addButton.setMaximumSize(new Dimension(15, 15));
        addButton.setMinimumSize(new Dimension(14, 14));
        addButton.setBackground(UIManager.getColor("Button.background"));
        addButton.setFont(UIManager.getFont("Button.font"));
        addButton.setForeground(UIManager.getColor("Button.foreground"));
        // The small + adds a value to the working item; the add-item button below adds the whole
        // item to the criteria.
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addParameterItem();
            }

        });
        addRemovePanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- removeButton ----
        removeButton.setText("-");
        removeButton.setMargin(new Insets(0, 0, 0, 0));
        removeButton.setMinimumSize(new Dimension(14, 14));
        removeButton.setMaximumSize(new Dimension(15, 15));
        removeButton.setBackground(UIManager.getColor("Button.background"));
        removeButton.setFont(UIManager.getFont("Button.font"));
        removeButton.setForeground(UIManager.getColor("Button.foreground"));
        // The small - removes the selected value from the working item; deleteItemButton removes
        // whole criteria rows.
        removeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeSelectedItem();
            }

        });
        addRemovePanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        criteriaPanel.add(addRemovePanel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

        //======== noParameterPanel ========
        noParameterPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        noParameterPanel.setPreferredSize(new Dimension(27, 27));
        noParameterPanel.setMinimumSize(new Dimension(60, 22));
        noParameterPanel.setBackground(UIManager.getColor("Panel.background"));
        noParameterPanel.setFont(UIManager.getFont("Panel.font"));
        noParameterPanel.setForeground(UIManager.getColor("Panel.foreground"));

        noParameterPanel.setLayout(new BoxLayout(noParameterPanel, BoxLayout.X_AXIS));

        //---- substituteCheck ----
        substituteCheck.setText(bundle.getString("TLptsStatementDialog.checkboxNoParameter.text"));
        substituteCheck.setHorizontalAlignment(SwingConstants.RIGHT);
        substituteCheck.setBackground(UIManager.getColor("CheckBox.background"));
        substituteCheck.setFont(UIManager.getFont("CheckBox.font"));
        substituteCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        substituteCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onSubstituteToggled();
            }

        });
        noParameterPanel.add(substituteCheck);

        criteriaPanel.add(noParameterPanel, new GridBagConstraints(4, 2, 3, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

        //---- addItemButton ----
        addItemButton.setMinimumSize(new Dimension(15, 15));
        addItemButton.setPreferredSize(new Dimension(27, 27));
        addItemButton.setBackground(UIManager.getColor("Button.background"));
        addItemButton.setFont(UIManager.getFont("Button.font"));
        addItemButton.setForeground(UIManager.getColor("Button.foreground"));
        // Adds the working item to the criteria list.
        addItemButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addCriteriaItem();
            }

        });
        criteriaPanel.add(addItemButton, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        mainPanel.add(criteriaPanel, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== criteriaTablePanel ========
        criteriaTablePanel.setLayout(new GridBagLayout());
        ((GridBagLayout)criteriaTablePanel.getLayout()).columnWidths = new int[]{629, 27, 0};
        ((GridBagLayout)criteriaTablePanel.getLayout()).rowHeights = new int[]{0, 0, 0};
        ((GridBagLayout)criteriaTablePanel.getLayout()).columnWeights = new double[]{1.0, 1.0, 1.0E-4};
        ((GridBagLayout)criteriaTablePanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 1.0E-4};

        //======== criteriaScroll ========
        criteriaScroll.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

        //---- criteriaTable ----
        criteriaTable.setAutoscrolls(false);
        criteriaTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        criteriaTable.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        criteriaTable.setCellSelectionEnabled(true);
        criteriaTable.setSelectionBackground(UIManager.getColor("Table.selectionBackground"));
        criteriaTable.setSelectionForeground(UIManager.getColor("Table.selectionForeground"));
        criteriaTable.setForeground(UIManager.getColor("Table.foreground"));
        criteriaTable.setFont(UIManager.getFont("Table.font"));
        criteriaTable.setBackground(UIManager.getColor("Table.background"));
        criteriaTable.setGridColor(UIManager.getColor("Table.gridColor"));
        criteriaScroll.setViewportView(criteriaTable);

        criteriaTablePanel.add(criteriaScroll, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- deleteItemButton ----
        deleteItemButton.setBackground(UIManager.getColor("Button.background"));
        deleteItemButton.setFont(UIManager.getFont("Button.font"));
        deleteItemButton.setForeground(UIManager.getColor("Button.foreground"));
        deleteItemButton.setMaximumSize(new Dimension(27, 27));
        deleteItemButton.setMinimumSize(new Dimension(27, 27));
        deleteItemButton.setPreferredSize(new Dimension(27, 27));
        deleteItemButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteItemButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeSelectedCriteria();
            }

        });
        criteriaTablePanel.add(deleteItemButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 3, 0), 0, 0));

        mainPanel.add(criteriaTablePanel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== sqlPanel ========
        sqlPanel.setBorder(new TitledBorder(bundle.getString("TLptsStatementDialog.sqlPanel.border")));
        sqlPanel.setBackground(UIManager.getColor("Panel.background"));
        sqlPanel.setForeground(UIManager.getColor("Panel.foreground"));
        sqlPanel.setFont(UIManager.getFont("Panel.font"));

        sqlPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)sqlPanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout)sqlPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout)sqlPanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout)sqlPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        //======== sqlScroll ========
        sqlScroll.setBackground(UIManager.getColor("ScrollPane.background"));
        sqlScroll.setFont(UIManager.getFont("ScrollPane.font"));
        sqlScroll.setForeground(UIManager.getColor("ScrollPane.foreground"));

        //---- sqlArea ----
        sqlArea.setLineWrap(true);
        sqlArea.setBackground(UIManager.getColor("TextArea.background"));
        sqlArea.setCaretColor(UIManager.getColor("TextArea.caretForeground"));
        sqlArea.setForeground(UIManager.getColor("TextArea.foreground"));
        sqlArea.setSelectionColor(UIManager.getColor("TextArea.selectionBackground"));
        sqlArea.setSelectedTextColor(UIManager.getColor("TextArea.selectionForeground"));
        sqlArea.setFont(UIManager.getFont("TextField.font"));
        sqlArea.setDisabledTextColor(UIManager.getColor("TextArea.inactiveForeground"));
        // The SQL area only displays the output of updateSqlPreview.
        sqlArea.setEditable(false);
        sqlScroll.setViewportView(sqlArea);

        sqlPanel.add(sqlScroll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        mainPanel.add(sqlPanel, new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

        contentPanel.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

        contentPane.add(contentPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

        //======== buttonPanel ========
        buttonPanel.setBackground(UIManager.getColor("Panel.background"));
        buttonPanel.setFont(UIManager.getFont("Panel.font"));
        buttonPanel.setForeground(UIManager.getColor("Panel.foreground"));

        buttonPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[]{0, 35, 20, 35, 20, 35, 0, 0};
        ((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[]{5, 40, 5, 0};
        ((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};
        ((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0E-4};

        //---- previewButton ----
        previewButton.setText(bundle.getString("TLptsStatementDialog.previewButton.text"));
        // Default icon and text, replaced by applyToolbarIcons when an icon set is available.
        previewButton.setIcon(new ImageIcon(getClass().getResource("/images/24/Next.png")));
        previewButton.setBackground(UIManager.getColor("Button.background"));
        previewButton.setFont(UIManager.getFont("Button.font"));
        previewButton.setForeground(UIManager.getColor("Button.foreground"));
        previewButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                previewData();
            }

        });
        buttonPanel.add(previewButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- saveButton ----
        saveButton.setText(bundle.getString("TLptsStatementDialog.saveButton.text"));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/images/24/Save.png")));
        saveButton.setBackground(UIManager.getColor("Button.background"));
        saveButton.setFont(UIManager.getFont("Button.font"));
        saveButton.setForeground(UIManager.getColor("Button.foreground"));
        saveButton.setActionCommand(bundle.getString("TLptsStatementDialog.saveButton.text"));
        // Save only updates the copy that is restored on close; it does not close the dialog.
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onSaveCriteria(e);
            }

        });
        buttonPanel.add(saveButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        //---- exitButton ----
        exitButton.setText(bundle.getString("TLptsStatementDialog.exitButton.text"));
        exitButton.setIcon(new ImageIcon(getClass().getResource("/images/24/Exit.png")));
        exitButton.setBackground(UIManager.getColor("Button.background"));
        exitButton.setFont(UIManager.getFont("Button.font"));
        exitButton.setForeground(UIManager.getColor("Button.foreground"));
        exitButton.setActionCommand(bundle.getString("TLptsStatementDialog.exitButton.text"));
        // Exit restores the saved copy and disposes the dialog, like Escape.
        exitButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                saveAndClose();
            }

        });
        buttonPanel.add(exitButton, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        contentPane.add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));
        // Initial size; with no reference component, the dialog is then centered on the screen.
        setSize(730, 785);
        setLocationRelativeTo(null);

        // ======== ButtonGroup ========
        ButtonGroup radioGroup = new ButtonGroup();
        // The group makes the four type radios mutually exclusive. It is a local variable, but
        // each button's model keeps a reference to it.
        radioGroup.add(noneRadio);
        radioGroup.add(staticRadio);
        radioGroup.add(dynamicRadio);
        radioGroup.add(joinRadio);
    }

}
