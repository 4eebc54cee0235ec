/*
 * Edits the two operands of a condition on one statement column. The left operand is the column's
 * parameter item and the right operand is that item's betweenOther entry; each has a source kind,
 * a source string, an SQL type and a charset. The constructor fills the type and charset combos
 * from the stored values, then calls one select method per side to put either the text field or
 * the name combo into row 5 of that side's panel. Radio clicks swap those widgets, and container
 * listeners resize this panel and the owning dialog to fit. Enter in either text field, or OK,
 * runs applyChanges, which writes both operands back into the column's objects and disposes the
 * dialog; Escape only restores a field's text, and Cancel disposes without writing.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBUpInsDelSourceType;
import com.melrano._2009.xml.types.XLptsDBUpInsDelWhereType;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.xml.types.TLptsDBStatementColumnType;
import com.melrano.api.db.xml.types.TLptsDBUpInsDelWhereType;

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

/**
 * All edits go straight into the parameter objects reachable from the column passed in, so the
 * caller sees the changes on its own objects once applyChanges runs; the panel keeps no separate
 * copy of the values.
 */
public class BetweenEditorPanel extends JPanel {

   /**
    * The left operand is read from this column's parameter item, and the right operand from that
    * item's betweenOther; applyChanges overwrites both. On every pass that gets through, it also
    * copies the column's id, name, table id and table name onto each operand.
    */
   private TLptsDBStatementColumnType column;
   /**
    * Used only for its charset name, which is preselected when an operand's stored charset is the
    * empty string.
    */
   private TLptsConnection connection;
   /**
    * These are the names offered in statement mode. The left combo is given this model object
    * itself, while the right combo gets a copy in selectBetweenStatement.
    */
   private DefaultComboBoxModel statementModel;
   /**
    * These are the names offered in procedure mode, with the same sharing rule: the left combo
    * uses the object itself and the right combo uses a copy.
    */
   private DefaultComboBoxModel procedureModel;
   /**
    * The window holding this panel. It is resized whenever a value panel gains or loses a child,
    * and disposed by a complete applyChanges, by cancel, and in the constructor when the item is
    * not a where type.
    */
   private JDialog dialog;

   /**
    * Holds the last committed left text: the item's source string at construction, then the field
    * text at each Enter. Escape puts this text back, and a null value restores an empty field.
    */
   private String originalExpression;
   /**
    * Right-side counterpart of originalExpression, taken from betweenOther's source string and
    * updated on Enter in the right field.
    */
   private String originalBetween;

   /**
    * Sets up only the widgets and icons; column, connection, both models and dialog stay null, and
    * no combo is filled.
    */
   public BetweenEditorPanel() {
      initComponents();
      applyGuiIcons();
   }

   /**
    * Order matters here. initComponents creates every widget, so it must run first. The populate
    * calls then fill the combos; their action listeners are already attached, so filling them also
    * runs onSqlTypeChanged and onBetweenSqlTypeChanged, and the charset combos start enabled or
    * disabled to match the initial SQL types. The second operand's combos are filled once that
    * operand exists. applyGuiIcons comes after initComponents because it overrides the button text
    * set from the bundle.
    */
   public BetweenEditorPanel(TLptsDBStatementColumnType column,
                             DefaultComboBoxModel statementModel,
                             DefaultComboBoxModel procedureModel,
                             JDialog dialog,
                             TLptsConnection connection) {
      // These fields are assigned before initComponents runs because the populate calls below read
      // column and connection.
      this.column = column;
      this.connection = connection;
      this.statementModel = statementModel;
      this.procedureModel = procedureModel;
      this.dialog = dialog;

      initComponents();

      populateCharsetCombo();
      populateSqlTypeCombo();
      applyGuiIcons();

      // Both name combos start on the same statementModel object, so a selection made in one shows
      // in the other. This lasts until a select method installs a different model; expression and
      // none modes leave whatever model is already there.
      procedureCombo.setModel(statementModel);
      betweenProcedureCombo.setModel(statementModel);

      // The field is filled from the source string whatever the source kind, so in statement or
      // procedure mode it holds the selected name as text.
      expressionField.setText(column.getUpInsDelParameterItem().getSourceString());

      // Only a where-type item carries a right operand, so the right-side setup depends on this
      // check.
      if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
         // A missing right operand is created as a programmatic entry with an empty source string.
         // This lets the populate, select and apply code below call getBetweenOther() without a
         // null check. The new entry is written into the column's item as soon as the panel opens,
         // even if the user later cancels.
         if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther() == null) {
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).setBetweenOther(
                  new TLptsDBUpInsDelWhereType(XLptsDBUpInsDelSourceType.PROGRAMMATIC, ""));
         }

         // These must run after the right operand is guaranteed to exist, because both read
         // getBetweenOther() directly.
         populateBetweenCharsetCombo();
         populateBetweenSqlTypeCombo();

         betweenExpressionField.setText(
               ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem())
                     .getBetweenOther()
                     .getSourceString());

         // Taken from the operand object rather than the field, so a null source string stays null
         // here and Escape then clears the field.
         originalBetween = ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).
               getBetweenOther().getSourceString();
      } else {
         // An item of any other type has no right operand to edit, so the dialog is closed at
         // once.
         dialog.dispose();
      }

      // Recorded from the item itself, so a null source string makes Escape clear the field.
      originalExpression = column.getUpInsDelParameterItem().getSourceString();
      // Enter in either field commits and applies both operands, not just the one being typed in;
      // Escape reverts only its own field and leaves the dialog open.
      expressionField.addKeyListener(new ExpressionKeyListener());

      betweenExpressionField.addKeyListener(new BetweenKeyListener());

      // Adding a component directly to this panel resizes the panel and the dialog to their
      // preferred sizes; removals from this panel are ignored.
      addContainerListener(new ContainerListener() {
         public void componentAdded(ContainerEvent e) {
            setSize(getPreferredSize());
            dialog.setSize(dialog.getPreferredSize());
         }

         public void componentRemoved(ContainerEvent e) {
         }
      });

      // The select methods add and remove the field or combo in row 5, which changes the preferred
      // size. Resizing on both events lets the dialog grow or shrink to fit. Because these
      // listeners are registered before the select calls below, choosing the initial mode already
      // resizes the dialog.
      value1Panel.addContainerListener(new ContainerListener() {
         public void componentAdded(ContainerEvent e) {
            setSize(getPreferredSize());
            dialog.setSize(dialog.getPreferredSize());
         }

         public void componentRemoved(ContainerEvent e) {
            setSize(getPreferredSize());
            dialog.setSize(dialog.getPreferredSize());
         }
      });

      // Same resizing for the right panel, so switching the right source kind also refits the
      // dialog.
      value2Panel.addContainerListener(new ContainerListener() {
         public void componentAdded(ContainerEvent e) {
            setSize(getPreferredSize());
            dialog.setSize(dialog.getPreferredSize());
         }

         public void componentRemoved(ContainerEvent e) {
            setSize(getPreferredSize());
            dialog.setSize(dialog.getPreferredSize());
         }
      });

      // At most one of these four checks matches the stored source kind. If none does, the layout
      // built by initComponents stays: expression radio selected and text field visible.
      if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.STORED_PROCEDURE)) {
         selectProcedure();
      }

      if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.LPTS_STATEMENT)) {
         selectStatement();
      }

      if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.PROGRAMMATIC)) {
         selectExpression();
      }

      if (column.getUpInsDelParameterItem().getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
         selectNone();
      }

      // The same dispatch for the right operand, driven by betweenOther's own source kind, so the
      // two sides can open in different modes.
      if (column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType) {
         if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther() != null) {
            if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  getSourceType().equals(XLptsDBUpInsDelSourceType.STORED_PROCEDURE)) {
               selectBetweenProcedure();
            }
            if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  getSourceType().equals(XLptsDBUpInsDelSourceType.LPTS_STATEMENT)) {
               selectBetweenStatement();
            }
            if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  getSourceType().equals(XLptsDBUpInsDelSourceType.PROGRAMMATIC)) {
               selectBetweenExpression();
            }
            if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  getSourceType().equals(XLptsDBUpInsDelSourceType.NONE)) {
               selectBetweenNone();
            }
         }
      }
   }

   /**
    * Fills the left charset combo and selects the stored charset. The first entry is the bundle's
    * no-charset label, which applyChanges maps back to null. A null charset selects that label;
    * the empty string selects the connection's charset; any other value selects the entry equal to
    * it ignoring case, so a stored lower-case name still matches an upper-case list entry. When
    * nothing matches, the first entry stays selected, since adding to an empty combo selects it.
    */
   private void populateCharsetCombo() {
      charsetCombo.addItem(ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));

      for (String encodingName : TLptsCharSetLocaleUtil.getCharsetNameList()) {
         charsetCombo.addItem(encodingName);
      }

      if (column.getUpInsDelParameterItem().getCharset() == null) {
         charsetCombo.setSelectedItem(ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));
      } else {
         if (column.getUpInsDelParameterItem().getCharset().equals("")) {
            for (int i = 0; i < charsetCombo.getItemCount(); i++) {
               String item = (String) charsetCombo.getItemAt(i);

               // This path repaints and returns as soon as the connection's charset is found, so
               // the repaint at the end of the method is not reached here.
               if (connection.getCharset().equalsIgnoreCase(item)) {
                  charsetCombo.setSelectedIndex(i);
                  charsetCombo.repaint();

                  return;
               }
            }
         } else {
            for (int i = 0; i < charsetCombo.getItemCount(); i++) {
               String item = (String) charsetCombo.getItemAt(i);

               if (column.getUpInsDelParameterItem().getCharset().equalsIgnoreCase(item)) {
                  charsetCombo.setSelectedIndex(i);

                  break;
               }
            }
         }
      }

      charsetCombo.repaint();
   }

   /**
    * Makes two passes over the same type list. The first selects the column's own SQL type, and
    * the second selects the item's SQL type, overriding the first whenever the item's type string
    * is in the list. So the column type remains only when the item's type matches no entry. Each
    * setSelectedIndex fires the combo's action listener, so the charset widgets follow the final
    * choice.
    */
   private void populateSqlTypeCombo() {
      for (String sqlType : TLptsFactoryStatement.getColumnSqlTypeStringList()) {
         sqlTypeCombo.addItem(sqlType);
      }

      for (int i = 0; i < sqlTypeCombo.getItemCount(); i++) {
         String item = (String) sqlTypeCombo.getItemAt(i);

         if (TLptsFactoryStatement.getSqlTypeString(column.getSqlType()).equals(item)) {
            sqlTypeCombo.setSelectedIndex(i);

            break;
         }
      }

      // The item's type is looked up last so that it wins over the column type chosen above.
      for (int i = 0; i < sqlTypeCombo.getItemCount(); i++) {
         String item = (String) sqlTypeCombo.getItemAt(i);

         if (TLptsFactoryStatement.
               getSqlTypeString(column.getUpInsDelParameterItem().getSqlType()).equals(item)) {
            sqlTypeCombo.setSelectedIndex(i);

            break;
         }
      }

      sqlTypeCombo.repaint();
   }

   /**
    * Right-side copy of populateCharsetCombo with the same null, empty and named rules, applied to
    * betweenOther's charset.
    */
   private void populateBetweenCharsetCombo() {
      betweenCharsetCombo.addItem(
            ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));

      for (String encodingName : TLptsCharSetLocaleUtil.getCharsetNameList()) {
         betweenCharsetCombo.addItem(encodingName);
      }

      if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().getCharset() == null) {
         betweenCharsetCombo.setSelectedItem(
               ResourceBundle.getBundle("bundles.database.dialog").getString("TLptsExpressionDrop.nocharset"));
      } else {
         if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().getCharset().equals("")) {
            for (int i = 0; i < betweenCharsetCombo.getItemCount(); i++) {
               String item = (String) betweenCharsetCombo.getItemAt(i);

               // As on the left, this path repaints and returns as soon as it matches, so it skips
               // the closing repaint.
               if (connection.getCharset().equalsIgnoreCase(item)) {
                  betweenCharsetCombo.setSelectedIndex(i);
                  betweenCharsetCombo.repaint();

                  return;
               }
            }
         } else {
            for (int i = 0; i < betweenCharsetCombo.getItemCount(); i++) {
               String item = (String) betweenCharsetCombo.getItemAt(i);

               if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).
                     getBetweenOther().getCharset().equalsIgnoreCase(item)) {
                  betweenCharsetCombo.setSelectedIndex(i);

                  break;
               }
            }
         }
      }

      betweenCharsetCombo.repaint();
   }

   /**
    * Unlike the left side, this picks one source: the column's type when betweenOther's type is
    * the -11 code, and betweenOther's own type otherwise. If the chosen type string is not in the
    * list, the first entry, selected by the first addItem, stays selected.
    */
   private void populateBetweenSqlTypeCombo() {
      for (String sqlType : TLptsFactoryStatement.getColumnSqlTypeStringList()) {
         betweenSqlTypeCombo.addItem(sqlType);
      }

      // -11: take the SQL type from the column itself
      if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().getSqlType() == -11) {
         for (int i = 0; i < betweenSqlTypeCombo.getItemCount(); i++) {
            String item = (String) betweenSqlTypeCombo.getItemAt(i);

            if (TLptsFactoryStatement.getSqlTypeString(column.getSqlType()).equals(item)) {
               betweenSqlTypeCombo.setSelectedIndex(i);

               break;
            }
         }
      } else {
         for (int i = 0; i < betweenSqlTypeCombo.getItemCount(); i++) {
            String item = (String) betweenSqlTypeCombo.getItemAt(i);

            if (TLptsFactoryStatement.
                  getSqlTypeString(((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).
                        getBetweenOther().getSqlType()).equals(item)) {
               betweenSqlTypeCombo.setSelectedIndex(i);

               break;
            }
         }
      }

      betweenSqlTypeCombo.repaint();
   }

   /**
    * When an icon set is registered, it replaces both buttons' normal icon, disabled icon and
    * text. With no icon set, the bundle texts set in initComponents remain.
    */
   private void applyGuiIcons() {
      if (TLptsFactoryIcon.getGuiIconSet() != null) {
         okButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenNormalOkIcon());
         okButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenDisabledOkIcon());
         okButton.setText(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenOkText());
         cancelButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenNormalCancelIcon());
         cancelButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenDisabledCancelIcon());
         cancelButton.setText(TLptsFactoryIcon.getGuiIconSet().getExpressionBetweenCancelText());
      }
   }

   /**
    * Reacts only in keyPressed. Enter applies the whole panel and usually closes the dialog;
    * Escape restores the right field's committed text and leaves the dialog open.
    */
   private class BetweenKeyListener implements KeyListener {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            commitBetweenText();
         }

         if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            restoreBetweenText();
         }
      }

      public void keyReleased(KeyEvent e) {
      }
   }

   private void restoreBetweenText() {
      if (originalBetween == null) {
         betweenExpressionField.setText("");
      } else {
         betweenExpressionField.setText(originalBetween);
      }
   }

   /**
    * The text is recorded before applying, so if applyChanges returns early and the dialog stays
    * open, a later Escape restores this committed text rather than the opening one.
    */
   private void commitBetweenText() {
      originalBetween = betweenExpressionField.getText();
      applyChanges();
   }

   /**
    * Left-side twin of BetweenKeyListener; Enter here also applies the right operand, because
    * applyChanges writes both sides.
    */
   private class ExpressionKeyListener implements KeyListener {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
         if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            commitExpressionText();
         }

         if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            restoreExpressionText();
         }
      }

      public void keyReleased(KeyEvent e) {
      }
   }

   private void restoreExpressionText() {
      if (originalExpression == null) {
         expressionField.setText("");
      } else {
         expressionField.setText(originalExpression);
      }
   }

   /**
    * As with the right field, the text is recorded before applyChanges, so Escape after an early
    * return restores what was just committed.
    */
   private void commitExpressionText() {
      originalExpression = expressionField.getText();
      applyChanges();
   }

   /**
    * Shows the right name combo with a copy of the statement names. The four radios on each side
    * are not joined in a ButtonGroup here, so every select method sets all four states itself to
    * keep just one selected.
    */
   private void selectBetweenStatement() {
      betweenStatementRadio.setSelected(true);
      betweenProcedureRadio.setSelected(false);
      betweenExpressionRadio.setSelected(false);
      betweenNoneRadio.setSelected(false);

      betweenProcedureCombo.setVisible(true);
      betweenProcedureCombo.setEnabled(true);
      remove(betweenProcedureCombo);
      // A new copy on each call keeps the right selection apart from the left combo. Any earlier
      // right selection is replaced by the source model's selection before
      // selectBetweenProcedureItem runs.
      betweenProcedureCombo.setModel(copyModel(statementModel));

      // The field leaves row 5 and the combo takes the same cell, spanning four columns. Because
      // add first detaches a component from its current parent, the combo never ends up in the
      // panel twice.
      value2Panel.remove(betweenExpressionField);
      betweenExpressionField.setVisible(false);
      value2Panel.add(betweenProcedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      // Preselects the stored right source string if the copied list contains it; otherwise the
      // copied selection stays.
      selectBetweenProcedureItem();
      repaint();
   }

   /**
    * Same steps as selectBetweenStatement, except that the copy is made from the procedure names.
    */
   private void selectBetweenProcedure() {
      betweenStatementRadio.setSelected(false);
      betweenProcedureRadio.setSelected(true);
      betweenExpressionRadio.setSelected(false);
      betweenNoneRadio.setSelected(false);

      betweenProcedureCombo.setVisible(true);
      betweenProcedureCombo.setEnabled(true);
      remove(betweenProcedureCombo);
      betweenProcedureCombo.setModel(copyModel(procedureModel));

      value2Panel.remove(betweenExpressionField);
      betweenExpressionField.setVisible(false);
      value2Panel.add(betweenProcedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      selectBetweenProcedureItem();
      repaint();
   }

   /**
    * Puts the right text field back in row 5 and reloads it from betweenOther's stored source
    * string when that is non-null, so text typed but not committed is replaced on each switch to
    * expression mode.
    */
   private void selectBetweenExpression() {
      betweenStatementRadio.setSelected(false);
      betweenProcedureRadio.setSelected(false);
      betweenExpressionRadio.setSelected(true);
      betweenNoneRadio.setSelected(false);

      betweenProcedureCombo.setVisible(false);
      value2Panel.remove(betweenProcedureCombo);
      betweenExpressionField.setVisible(true);
      value2Panel.add(betweenExpressionField,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      if (((XLptsDBUpInsDelWhereType) column.
            getUpInsDelParameterItem()).getBetweenOther() != null) {
         if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).
               getBetweenOther().getSourceString() != null) {
            betweenExpressionField.setText(
                  ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).
                        getBetweenOther().getSourceString());
         }
      }

      repaint();
   }

   /**
    * Removes both row 5 widgets and leaves the cell empty; applyChanges then stores NONE with an
    * empty source string for the right operand.
    */
   private void selectBetweenNone() {
      betweenStatementRadio.setSelected(false);
      betweenProcedureRadio.setSelected(false);
      betweenExpressionRadio.setSelected(false);
      betweenNoneRadio.setSelected(true);

      betweenExpressionField.setVisible(false);
      betweenProcedureCombo.setVisible(false);
      value2Panel.remove(betweenExpressionField);
      value2Panel.remove(betweenProcedureCombo);

      repaint();
   }

   /**
    * Left-side counterpart of selectBetweenStatement, except that the combo receives
    * statementModel itself rather than a copy, so the chosen name is held in that model object.
    */
   private void selectStatement() {
      statementRadio.setSelected(true);
      procedureRadio.setSelected(false);
      expressionRadio.setSelected(false);
      noneRadio.setSelected(false);

      procedureCombo.setVisible(true);
      procedureCombo.setEnabled(true);
      value1Panel.remove(procedureCombo);
      // The name combo has to carry the right model before selectProcedureItem searches it, so the
      // model is set ahead of that call.
      procedureCombo.setModel(statementModel);

      expressionField.setVisible(true);
      value1Panel.remove(expressionField);
      value1Panel.add(procedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      selectProcedureItem();
      repaint();
   }

   /**
    * Shows the left name combo on procedureModel and hides the text field; the combo takes row 5
    * as in selectStatement.
    */
   private void selectProcedure() {
      statementRadio.setSelected(false);
      procedureRadio.setSelected(true);
      expressionRadio.setSelected(false);
      noneRadio.setSelected(false);

      procedureCombo.setVisible(true);
      procedureCombo.setEnabled(true);
      value1Panel.remove(procedureCombo);
      procedureCombo.setModel(procedureModel);

      expressionField.setVisible(false);
      value1Panel.remove(expressionField);
      value1Panel.add(procedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      selectProcedureItem();
      repaint();
   }

   /**
    * Puts the left text field back in row 5 and reloads it from the item's stored source string
    * when that is non-null, so uncommitted typing is replaced.
    */
   private void selectExpression() {
      statementRadio.setSelected(false);
      procedureRadio.setSelected(false);
      expressionRadio.setSelected(true);
      noneRadio.setSelected(false);

      procedureCombo.setVisible(false);
      value1Panel.remove(procedureCombo);
      expressionField.setVisible(true);
      value1Panel.add(expressionField,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      if (column.getUpInsDelParameterItem().getSourceString() != null) {
         expressionField.setText(column.getUpInsDelParameterItem().getSourceString());
      }

      repaint();
   }

   /**
    * Empties row 5 on the left; applyChanges then stores NONE with an empty source string.
    */
   private void selectNone() {
      statementRadio.setSelected(false);
      procedureRadio.setSelected(false);
      expressionRadio.setSelected(false);
      noneRadio.setSelected(true);

      expressionField.setVisible(false);
      procedureCombo.setVisible(false);
      value1Panel.remove(procedureCombo);
      value1Panel.remove(expressionField);

      repaint();
   }

   /**
    * Selects the first left combo entry that equals the stored source string, ignoring case. It
    * returns without change when the column, its item or the string is null, and keeps the model's
    * previous selection when no entry matches.
    */
   private void selectProcedureItem() {
      if (column == null) {
         return;
      }

      if (column.getUpInsDelParameterItem() == null) {
         return;
      }

      if (column.getUpInsDelParameterItem().getSourceString() == null) {
         return;
      }

      for (int i = 0; i < procedureCombo.getItemCount(); i++) {
         String item = (String) procedureCombo.getItemAt(i);

         if (column.getUpInsDelParameterItem().getSourceString().equalsIgnoreCase(item)) {
            procedureCombo.setSelectedIndex(i);

            break;
         }
      }
   }

   /**
    * Right-side version of selectProcedureItem. Before searching betweenProcedureCombo, it needs a
    * where-type item with a right operand and non-null source strings on both operands.
    */
   private void selectBetweenProcedureItem() {
      if (column == null) {
         return;
      }

      if (column.getUpInsDelParameterItem() == null) {
         return;
      }

      if (column.getUpInsDelParameterItem().getSourceString() == null) {
         return;
      }

      if (!(column.getUpInsDelParameterItem() instanceof XLptsDBUpInsDelWhereType)) {
         return;
      }

      if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther() == null) {
         return;
      }

      if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
            getSourceString() == null) {
         return;
      }

      for (int i = 0; i < betweenProcedureCombo.getItemCount(); i++) {
         String item = (String) betweenProcedureCombo.getItemAt(i);

         if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               getSourceString().equalsIgnoreCase(item)) {
            betweenProcedureCombo.setSelectedIndex(i);

            break;
         }
      }
   }

   /**
    * Enables the left charset label and combo only when the selected type code is CHAR, NCHAR,
    * VARCHAR, NVARCHAR, LONGVARCHAR, LONGNVARCHAR or LONGVARBINARY; any other code, for example
    * INTEGER, disables them. The code is looked up from the selected type name for each
    * comparison. Disabling does not clear the selection, and applyChanges stores the selected
    * charset either way.
    */
   private void onSqlTypeChanged() {
      if (TLptsFactoryStatement.getSqlTypeCode(sqlTypeCombo.
            getSelectedItem().toString()) != Types.CHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.LONGNVARCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.LONGVARBINARY
            && TLptsFactoryStatement.
            getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.LONGVARCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.NCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.NVARCHAR
            && TLptsFactoryStatement.getSqlTypeCode(sqlTypeCombo.getSelectedItem().toString()) != Types.VARCHAR) {
         charsetCombo.setEnabled(false);
         charsetLabel.setEnabled(false);
      } else {
         charsetCombo.setEnabled(true);
         charsetLabel.setEnabled(true);
      }
   }

   /**
    * Same seven-type rule for the right operand, reading betweenSqlTypeCombo and switching only
    * the right charset widgets.
    */
   private void onBetweenSqlTypeChanged() {
      if (TLptsFactoryStatement.getSqlTypeCode(betweenSqlTypeCombo.
            getSelectedItem().toString()) != Types.CHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.LONGNVARCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.LONGVARBINARY
            && TLptsFactoryStatement.
            getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.LONGVARCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.NCHAR
            && TLptsFactoryStatement.
            getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.NVARCHAR
            && TLptsFactoryStatement.getSqlTypeCode(betweenSqlTypeCombo.getSelectedItem().toString()) != Types.VARCHAR) {
         betweenCharsetCombo.setEnabled(false);
         betweenCharsetLabel.setEnabled(false);
      } else {
         betweenCharsetCombo.setEnabled(true);
         betweenCharsetLabel.setEnabled(true);
      }
   }

   /**
    * Writes the left operand, then the right operand, then disposes the dialog. On each side the
    * radio decides the source kind and string; statement and procedure both read the same name
    * combo, and its current model decides which names it holds. If statement or procedure is
    * chosen with nothing selected, the method returns before writing that side and without
    * disposing. A return on the right side comes after the left side has already been written.
    */
   private void applyChanges() {
      if (column.getUpInsDelParameterItem() != null) {
         if (procedureRadio.isSelected()) {
            if (procedureCombo.getSelectedIndex() == -1) {
               return;
            }

            column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.STORED_PROCEDURE);
            column.getUpInsDelParameterItem().setSourceString((String) procedureCombo.getSelectedItem());
         } else if (statementRadio.isSelected()) {
            if (procedureCombo.getSelectedIndex() == -1) {
               return;
            }

            column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.LPTS_STATEMENT);
            column.getUpInsDelParameterItem().setSourceString((String) procedureCombo.getSelectedItem());
         } else if (expressionRadio.isSelected()) {
            column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.PROGRAMMATIC);
            column.getUpInsDelParameterItem().setSourceString(expressionField.getText());
         } else if (noneRadio.isSelected()) {
            column.getUpInsDelParameterItem().setSourceType(XLptsDBUpInsDelSourceType.NONE);
            // None mode stores an empty source string, not null.
            column.getUpInsDelParameterItem().setSourceString("");
         }

         // These copies run for every source kind, so each complete pass refreshes the column id,
         // column name, type and table details, even when only the type or charset changed.
         column.getUpInsDelParameterItem().setColumnId(column.getId());
         column.getUpInsDelParameterItem().setColumnName(column.getColumnName());
         // The stored code is recovered from the selected type name, the reverse of the
         // getSqlTypeString lookup used when the combo was filled.
         column.getUpInsDelParameterItem().setSqlType(TLptsFactoryStatement.getSqlTypeCode((String) sqlTypeCombo.getSelectedItem()));

         // Selecting the bundle's no-charset label stores null, and any other entry is stored as
         // its name. This works only because the label differs from every real charset name in the
         // list.
         if (charsetCombo.getSelectedItem().equals(
               ResourceBundle.getBundle("bundles.database.dialog").
                     getString("TLptsExpressionDrop.nocharset"))) {
            column.getUpInsDelParameterItem().setCharset(null);
         } else {
            column.getUpInsDelParameterItem().setCharset((String) charsetCombo.getSelectedItem());
         }

         column.getUpInsDelParameterItem().setTableId(column.getTableId());
         column.getUpInsDelParameterItem().setTableName(column.getTableName());
      }

      // Right operand, written with the same rules as the left one but from the right-hand
      // widgets.
      if (((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther() != null) {
         if (betweenProcedureRadio.isSelected()) {
            if (betweenProcedureCombo.getSelectedIndex() == -1) {
               return;
            }

            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceType(XLptsDBUpInsDelSourceType.STORED_PROCEDURE);
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceString((String) betweenProcedureCombo.getSelectedItem());
         } else if (betweenStatementRadio.isSelected()) {
            if (betweenProcedureCombo.getSelectedIndex() == -1) {
               return;
            }

            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceType(XLptsDBUpInsDelSourceType.LPTS_STATEMENT);
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceString((String) betweenProcedureCombo.getSelectedItem());
         } else if (betweenExpressionRadio.isSelected()) {
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceType(XLptsDBUpInsDelSourceType.PROGRAMMATIC);
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceString(betweenExpressionField.getText());
         } else if (betweenNoneRadio.isSelected()) {
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceType(XLptsDBUpInsDelSourceType.NONE);
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setSourceString("");
         }

         ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               setColumnId(column.getId());
         ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               setColumnName(column.getColumnName());
         ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               setSqlType(TLptsFactoryStatement.getSqlTypeCode((String) betweenSqlTypeCombo.getSelectedItem()));

         // Same label-to-null mapping as on the left, applied to the right charset combo.
         if (betweenCharsetCombo.getSelectedItem().equals(
               ResourceBundle.getBundle("bundles.database.dialog").
                     getString("TLptsExpressionDrop.nocharset"))) {
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().setCharset(null);
         } else {
            ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
                  setCharset((String) betweenCharsetCombo.getSelectedItem());
         }

         ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               setTableId(column.getTableId());
         ((XLptsDBUpInsDelWhereType) column.getUpInsDelParameterItem()).getBetweenOther().
               setTableName(column.getTableName());
      }

      // Reached only when neither side returned early, so the dialog closes only after both
      // operands are written.
      dialog.dispose();
   }

   /**
    * Closes without calling applyChanges, so the only change left in the column's objects is one
    * made while opening, such as a newly created right operand.
    */
   private void cancel() {
      dialog.dispose();
   }

   /**
    * Gives the right combo its own model with the same entries, so its selection is kept apart
    * from the left combo's.
    */
   private DefaultComboBoxModel copyModel(DefaultComboBoxModel model) {
      // addElement selects the first entry on its own, so the explicit setSelectedItem below is
      // what carries the source selection over. A null source selection leaves the copy with
      // nothing selected.
      DefaultComboBoxModel copy = new DefaultComboBoxModel();
      for (int i = 0; i < model.getSize(); i++) {
         copy.addElement(model.getElementAt(i));
      }
      copy.setSelectedItem(model.getSelectedItem());
      return copy;
   }

   /**
    * Creates every widget and lays out two mirrored GridBag panels: the left operand in outer
    * column 0 and the right operand in outer column 1. In each panel, rows 0 to 4 hold the heading
    * and four radios spanning four columns. Row 5 holds both the text field and the hidden name
    * combo in one cell, rows 6 and 7 hold the type and charset pairs, and row 8 holds the button.
    */
   private void initComponents() {
      // The bundle is fetched once here for all labels; other methods fetch the same bundle again
      // when they need the no-charset label.
      ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
      value1Panel = new JPanel();
      value1Label = new JLabel();
      statementRadio = new JRadioButton();
      procedureRadio = new JRadioButton();
      expressionRadio = new JRadioButton();
      noneRadio = new JRadioButton();
      expressionField = new JTextField();
      procedureCombo = new JComboBox();
      sqlTypeLabel = new JLabel();
      sqlTypeCombo = new JComboBox();
      charsetLabel = new JLabel();
      charsetCombo = new JComboBox();
      okButton = new TLptsDefaultButton();
      value2Panel = new JPanel();
      value2Label = new JLabel();
      betweenStatementRadio = new JRadioButton();
      betweenProcedureRadio = new JRadioButton();
      betweenExpressionRadio = new JRadioButton();
      betweenNoneRadio = new JRadioButton();
      betweenExpressionField = new JTextField();
      betweenProcedureCombo = new JComboBox();
      betweenSqlTypeLabel = new JLabel();
      betweenSqlTypeCombo = new JComboBox();
      betweenCharsetLabel = new JLabel();
      betweenCharsetCombo = new JComboBox();
      cancelButton = new TLptsDefaultButton();

      //======== this ========
      setBorder(new LineBorder(SystemColor.activeCaption, 2));
      setFont(UIManager.getFont("Panel.font"));
      setForeground(UIManager.getColor("Panel.foreground"));
      setBackground(UIManager.getColor("Panel.background"));
      // The outer layout gives both value panels equal column weight, so extra width is split
      // evenly between the two operands.
      setLayout(new GridBagLayout());
      ((GridBagLayout) getLayout()).columnWidths = new int[]{0, 0, 0};
      ((GridBagLayout) getLayout()).rowHeights = new int[]{0, 0};
      ((GridBagLayout) getLayout()).columnWeights = new double[]{1.0, 1.0, 1.0E-4};
      ((GridBagLayout) getLayout()).rowWeights = new double[]{0.0, 1.0E-4};

      //======== value1Panel ========
      value1Panel.setBorder(null);
      value1Panel.setLayout(new GridBagLayout());
      ((GridBagLayout) value1Panel.getLayout()).columnWidths = new int[]{0, 0, 105, 0, 0};
      ((GridBagLayout) value1Panel.getLayout()).rowHeights = new int[]{28, 28, 28, 28, 28, 28, 0, 0, 23, 0};
      ((GridBagLayout) value1Panel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0, 1.0E-4};
      ((GridBagLayout) value1Panel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

      //---- value1Label ----
      value1Label.setText(bundle.getString("TLptsExpressionDrop.Value1"));
      value1Label.setHorizontalTextPosition(SwingConstants.CENTER);
      value1Label.setHorizontalAlignment(SwingConstants.CENTER);
      value1Label.setBackground(UIManager.getColor("Label.background"));
      value1Label.setFont(UIManager.getFont("Label.font"));
      value1Label.setForeground(UIManager.getColor("Label.foreground"));
      value1Panel.add(value1Label,
            new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- statementRadio ----
      statementRadio.setText(bundle.getString("TLptsExpressionDrop.DBJapiStatement"));
      statementRadio.setHorizontalAlignment(SwingConstants.LEFT);
      statementRadio.setHorizontalTextPosition(SwingConstants.RIGHT);
      statementRadio.setBackground(UIManager.getColor("RadioButton.background"));
      statementRadio.setFont(UIManager.getFont("RadioButton.font"));
      statementRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      // Radio clicks only change the layout; nothing is written to the item until applyChanges.
      statementRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectStatement();
         }
      });
      value1Panel.add(statementRadio,
            new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- procedureRadio ----
      procedureRadio.setText(bundle.getString("TLptsExpressionDrop.StoredProcedure"));
      procedureRadio.setHorizontalAlignment(SwingConstants.LEFT);
      procedureRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      procedureRadio.setFont(UIManager.getFont("RadioButton.font"));
      procedureRadio.setBackground(UIManager.getColor("RadioButton.background"));
      procedureRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectProcedure();
         }
      });
      value1Panel.add(procedureRadio,
            new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- expressionRadio ----
      expressionRadio.setText(bundle.getString("TLptsExpressionDrop.Expression"));
      expressionRadio.setHorizontalAlignment(SwingConstants.LEFT);
      expressionRadio.setBackground(UIManager.getColor("RadioButton.background"));
      expressionRadio.setFont(UIManager.getFont("RadioButton.font"));
      expressionRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      // This default matches the initial row 5, where the field shows and the combo is hidden; the
      // constructor's select calls replace it according to the stored source kind.
      expressionRadio.setSelected(true);
      expressionRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectExpression();
         }
      });
      value1Panel.add(expressionRadio,
            new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- noneRadio ----
      noneRadio.setText(bundle.getString("TLptsExpressionDrop.None"));
      noneRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      noneRadio.setFont(UIManager.getFont("RadioButton.font"));
      noneRadio.setBackground(UIManager.getColor("RadioButton.background"));
      noneRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectNone();
         }
      });
      value1Panel.add(noneRadio,
            new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- expressionField ----
      expressionField.setBackground(UIManager.getColor("TextField.background"));
      expressionField.setCaretColor(UIManager.getColor("TextField.caretForeground"));
      expressionField.setDisabledTextColor(UIManager.getColor("TextField.disabledBackground"));
      expressionField.setFont(UIManager.getFont("TextField.font"));
      expressionField.setForeground(UIManager.getColor("TextField.foreground"));
      // The field and the combo are both added at row 5 with the same constraints. The select
      // methods later remove whichever one is not needed, and the container listeners refit the
      // dialog.
      value1Panel.add(expressionField,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- procedureCombo ----
      procedureCombo.setBackground(UIManager.getColor("ComboBox.background"));
      procedureCombo.setFont(UIManager.getFont("ComboBox.font"));
      procedureCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
      procedureCombo.setVisible(false);
      // Hidden at first, so the field is the only visible widget in the shared cell until a select
      // method runs.
      value1Panel.add(procedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- sqlTypeLabel ----
      sqlTypeLabel.setText(bundle.getString("TLptsExpressionDrop.sqlType"));
      sqlTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      value1Panel.add(sqlTypeLabel,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- sqlTypeCombo ----
      sqlTypeCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            onSqlTypeChanged();
         }
      });
      value1Panel.add(sqlTypeCombo,
            new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- charsetLabel ----
      charsetLabel.setText(bundle.getString("TLptsExpressionDrop.charset"));
      charsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      value1Panel.add(charsetLabel,
            new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
      // The charset combo has no listener; its value is read only when applyChanges runs.
      value1Panel.add(charsetCombo,
            new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- okButton ----
      okButton.setText(bundle.getString("TLptsExpressionDrop.Ok"));
      okButton.setPreferredSize(new Dimension(65, 23));
      okButton.setMinimumSize(new Dimension(65, 23));
      okButton.setMaximumSize(new Dimension(10000, 1000));
      okButton.setBackground(UIManager.getColor("Button.background"));
      okButton.setFont(UIManager.getFont("Button.font"));
      okButton.setForeground(UIManager.getColor("Button.foreground"));
      // OK takes the same path as Enter in either field, writing both operands.
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            applyChanges();
         }
      });
      // OK sits in row 8, column 0 of the left panel, and Cancel in row 8, column 2 of the right
      // panel, so the two buttons appear on opposite sides.
      value1Panel.add(okButton,
            new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
      // The left panel has a 5 pixel right inset, which gives the only gap between the two
      // operands.
      add(value1Panel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

      //======== value2Panel ========
      value2Panel.setBorder(null);
      value2Panel.setBackground(UIManager.getColor("Panel.background"));
      value2Panel.setForeground(UIManager.getColor("Panel.foreground"));
      value2Panel.setFont(UIManager.getFont("Panel.font"));
      value2Panel.setLayout(new GridBagLayout());
      ((GridBagLayout) value2Panel.getLayout()).columnWidths = new int[]{0, 0, 105, 0, 0};
      ((GridBagLayout) value2Panel.getLayout()).rowHeights = new int[]{28, 28, 28, 28, 28, 28, 0, 0, 23, 0};
      ((GridBagLayout) value2Panel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0, 1.0E-4};
      ((GridBagLayout) value2Panel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

      //---- value2Label ----
      value2Label.setText(bundle.getString("TLptsExpressionDrop.Value2"));
      value2Label.setHorizontalAlignment(SwingConstants.CENTER);
      value2Label.setHorizontalTextPosition(SwingConstants.CENTER);
      value2Label.setFont(UIManager.getFont("Label.font"));
      value2Label.setForeground(UIManager.getColor("Label.foreground"));
      value2Label.setBackground(UIManager.getColor("Label.background"));
      value2Panel.add(value2Label,
            new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenStatementRadio ----
      betweenStatementRadio.setText(bundle.getString("TLptsExpressionDrop.DBJapiStatement"));
      betweenStatementRadio.setHorizontalAlignment(SwingConstants.LEFT);
      betweenStatementRadio.setBackground(UIManager.getColor("RadioButton.background"));
      betweenStatementRadio.setFont(UIManager.getFont("RadioButton.font"));
      betweenStatementRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      betweenStatementRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectBetweenStatement();
         }
      });
      value2Panel.add(betweenStatementRadio,
            new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenProcedureRadio ----
      betweenProcedureRadio.setText(bundle.getString("TLptsExpressionDrop.StoredProcedure"));
      betweenProcedureRadio.setHorizontalAlignment(SwingConstants.LEFT);
      betweenProcedureRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      betweenProcedureRadio.setFont(UIManager.getFont("RadioButton.font"));
      betweenProcedureRadio.setBackground(UIManager.getColor("RadioButton.background"));
      betweenProcedureRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectBetweenProcedure();
         }
      });
      value2Panel.add(betweenProcedureRadio,
            new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenExpressionRadio ----
      betweenExpressionRadio.setText(bundle.getString("TLptsExpressionDrop.Expression"));
      betweenExpressionRadio.setHorizontalAlignment(SwingConstants.LEFT);
      betweenExpressionRadio.setBackground(UIManager.getColor("RadioButton.background"));
      betweenExpressionRadio.setFont(UIManager.getFont("RadioButton.font"));
      betweenExpressionRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      // Right-side default, matching the visible right text field until selectBetweenExpression or
      // another select method runs.
      betweenExpressionRadio.setSelected(true);
      betweenExpressionRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectBetweenExpression();
         }
      });
      value2Panel.add(betweenExpressionRadio,
            new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenNoneRadio ----
      betweenNoneRadio.setText(bundle.getString("TLptsExpressionDrop.None"));
      betweenNoneRadio.setForeground(UIManager.getColor("RadioButton.foreground"));
      betweenNoneRadio.setFont(UIManager.getFont("RadioButton.font"));
      betweenNoneRadio.setBackground(UIManager.getColor("RadioButton.background"));
      betweenNoneRadio.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            selectBetweenNone();
         }
      });
      value2Panel.add(betweenNoneRadio,
            new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenExpressionField ----
      betweenExpressionField.setBackground(UIManager.getColor("TextField.background"));
      betweenExpressionField.setCaretColor(UIManager.getColor("TextField.caretForeground"));
      betweenExpressionField.setDisabledTextColor(UIManager.getColor("TextPane.disabledBackground"));
      betweenExpressionField.setFont(UIManager.getFont("TextField.font"));
      betweenExpressionField.setForeground(UIManager.getColor("TextField.foreground"));
      value2Panel.add(betweenExpressionField,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenProcedureCombo ----
      betweenProcedureCombo.setForeground(UIManager.getColor("ComboBox.foreground"));
      betweenProcedureCombo.setFont(UIManager.getFont("ComboBox.font"));
      betweenProcedureCombo.setBackground(UIManager.getColor("ComboBox.background"));
      // Hidden at first, as on the left, so the right text field alone shows in row 5.
      betweenProcedureCombo.setVisible(false);
      value2Panel.add(betweenProcedureCombo,
            new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

      //---- betweenSqlTypeLabel ----
      betweenSqlTypeLabel.setText(bundle.getString("TLptsExpressionDrop.sqlType"));
      betweenSqlTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      value2Panel.add(betweenSqlTypeLabel,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- betweenSqlTypeCombo ----
      betweenSqlTypeCombo.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            onBetweenSqlTypeChanged();
         }
      });
      value2Panel.add(betweenSqlTypeCombo,
            new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- betweenCharsetLabel ----
      betweenCharsetLabel.setText(bundle.getString("TLptsExpressionDrop.charset"));
      betweenCharsetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      value2Panel.add(betweenCharsetLabel,
            new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
      value2Panel.add(betweenCharsetCombo,
            new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

      //---- cancelButton ----
      cancelButton.setText(bundle.getString("TLptsExpressionDrop.Cancel"));
      cancelButton.setMaximumSize(new Dimension(10000, 10000));
      cancelButton.setBackground(UIManager.getColor("Button.background"));
      cancelButton.setFont(UIManager.getFont("Button.font"));
      cancelButton.setForeground(UIManager.getColor("Button.foreground"));
      cancelButton.setMinimumSize(new Dimension(65, 23));
      cancelButton.setPreferredSize(new Dimension(65, 23));
      // Cancel writes nothing; it only disposes the dialog.
      cancelButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            cancel();
         }
      });
      value2Panel.add(cancelButton,
            new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
      // The right panel has no insets, so its edge touches the panel border.
      add(value2Panel,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   }

   /**
    * Widget fields are assigned only in initComponents, and every other method relies on it having
    * run first.
    */
   private JPanel value1Panel;
   private JLabel value1Label;
   private JRadioButton statementRadio;
   private JRadioButton procedureRadio;
   private JRadioButton expressionRadio;
   private JRadioButton noneRadio;
   private JTextField expressionField;
   /**
    * Shared by statement and procedure modes on the left; the model set by selectStatement or
    * selectProcedure decides which names it lists.
    */
   private JComboBox procedureCombo;
   private JLabel sqlTypeLabel;
   private JComboBox sqlTypeCombo;
   private JLabel charsetLabel;
   private JComboBox charsetCombo;
   private TLptsDefaultButton okButton;
   private JPanel value2Panel;
   private JLabel value2Label;
   private JRadioButton betweenStatementRadio;
   private JRadioButton betweenProcedureRadio;
   private JRadioButton betweenExpressionRadio;
   private JRadioButton betweenNoneRadio;
   private JTextField betweenExpressionField;
   /**
    * Right-side name combo for both statement and procedure modes, normally on a copied model so
    * its selection stays apart from the left combo.
    */
   private JComboBox betweenProcedureCombo;
   private JLabel betweenSqlTypeLabel;
   private JComboBox betweenSqlTypeCombo;
   private JLabel betweenCharsetLabel;
   private JComboBox betweenCharsetCombo;
   private TLptsDefaultButton cancelButton;
}
