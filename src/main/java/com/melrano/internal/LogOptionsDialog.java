/*
 * Shows a borderless popup with one checkbox per log type and keeps a log panel's visibility bit
 * mask in step with it. The constructor builds the components, places the window so its right edge
 * sits at the given x, then copies the panel's current mask into the checkboxes. After that, every
 * checkbox click rebuilds the whole mask from all four boxes and asks the panel to redraw. The
 * popup disposes itself when it loses focus or is deactivated, and also on Escape.
 */
package com.melrano.internal;

import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.db.gui.dialogs.TLptsViewLogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Undecorated popup for choosing which log types the log panel shows.
 *
 */
public class LogOptionsDialog extends JFrame {

  // Panels and components.
  private TLptsViewLogPanel logPanel;

  private JPanel contentPanel;

  private JPanel optionsPanel;

  private JLabel errorLabel;
  private JLabel messageLabel;
  private JLabel warningLabel;
  private JLabel debugLabel;

  private JLabel visibleLabel;

  private JCheckBox errorCheck;
  private JCheckBox messageCheck;
  private JCheckBox warningCheck;
  private JCheckBox debugCheck;

  /**
   * Display the popup with its right edge at the specified position.
   *
   * @param logPanel Log panel whose visibility flags are edited.
   * @param x        Right edge of the popup.
   * @param y        Top edge of the popup.
   */
  public LogOptionsDialog(TLptsViewLogPanel logPanel, int x, int y) {

    // Build UI.
    buildUi();

    // Size and place the popup.
    setSize(getPreferredSize());
 
    // Subtracting the width makes the popup hang to the left of x, so that x is its right edge;
    // for example, a 300-pixel-wide popup with x = 900 gets its left edge at 600. This runs after
    // buildUi, so it replaces the position set there by setLocationRelativeTo.
    setLocation(x - getWidth(), y);

    // The panel must be stored before syncCheckBoxes runs, because that method reads its mask. The
    // checkbox listeners also use this field, but they only fire on user clicks, which come later.
    this.logPanel = logPanel;

    // Replaces the default selections made in buildUi with the panel's real mask.
    // JCheckBox.setSelected fires no ActionEvent, so this sync does not call applyVisibility and
    // does not write the mask back.
    syncCheckBoxes();

    // Allow closing of the dialog by Escape key.
    TLptsGuiUtil.closeWindowOnEscape(this, false);

  }

  /**
   * Close the popup when it is deactivated or loses focus.
   */
  @Override
  protected void processWindowEvent(WindowEvent we) {

    // Both events are consumed here and never reach the superclass, so window listeners never see
    // them. Every other window event is passed on as normal.
    if (we.getID() == WindowEvent.WINDOW_LOST_FOCUS ||
      we.getID() == WindowEvent.WINDOW_DEACTIVATED) {
      dispose();
    } else {
      super.processWindowEvent(we);
    }

  }

  /**
   * Sync dialog checkboxes with visible log flags.
   */
  private void syncCheckBoxes() {

    // Set checkbox states (1 error, 2 message, 4 warning, 8 debug).
    debugCheck.setSelected((logPanel.getVisibility() & 8) > 0);
    // Each box tests its own bit; for example, a mask of 5 (1 | 4) selects error and warning and
    // clears message and debug.
    messageCheck.setSelected((logPanel.getVisibility() & 2) > 0);
    errorCheck.setSelected((logPanel.getVisibility() & 1) > 0);
    warningCheck.setSelected((logPanel.getVisibility() & 4) > 0);


  }


  /**
   * Reflect checkbox state into visible flag and refresh list.
   */
  private synchronized void applyVisibility() {

    // Set visible log types.
    logPanel.setVisibility(0);

    // The mask was first reset to 0, so an unchecked box drops its bit rather than keeping a stale
    // one. The four ORs are independent, so their order does not matter; for example, error plus
    // debug checked gives 1 | 8 = 9.
    if (debugCheck.isSelected()) {
      logPanel.setVisibility(logPanel.getVisibility() | 8);
    }

    if (errorCheck.isSelected()) {
      logPanel.setVisibility(logPanel.getVisibility() | 1);
    }

    if (warningCheck.isSelected()) {
      logPanel.setVisibility(logPanel.getVisibility() | 4);
    }

    if (messageCheck.isSelected()) {
      logPanel.setVisibility(logPanel.getVisibility() | 2);
    }

    // Refresh the component.
    logPanel.newLogGenerated(null);

  }

  private synchronized void refresh() {
  }

  /**
   * Build UI.
   */
  private void buildUi() {
    // All visible texts come from this bundle. ResourceBundle.getBundle throws
    // MissingResourceException if the bundle cannot be found, and getString does the same for a
    // missing key.
    ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");

    // Every component field is created here, before any is configured, so all of them are non-null
    // by the time the constructor calls syncCheckBoxes.
    contentPanel = new JPanel();
    optionsPanel = new JPanel();
    errorLabel = new JLabel();
    messageLabel = new JLabel();
    warningLabel = new JLabel();
    debugLabel = new JLabel();
    visibleLabel = new JLabel();
    errorCheck = new JCheckBox();
    messageCheck = new JCheckBox();
    warningCheck = new JCheckBox();
    debugCheck = new JCheckBox();

    // ======== this ========
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Swing rejects setUndecorated once the frame is displayable, so this call has to come before
    // pack at the end of this method.
    setUndecorated(true);
    Container contentPane = getContentPane();
    // A default GridLayout has a single cell, so contentPanel fills the whole window.
    contentPane.setLayout(new GridLayout());

    // ======== contentPanel ========
    {
      // The gray two-pixel line is the popup's only visible edge, since the frame has no
      // decorations.
      contentPanel.setBorder(new LineBorder(Color.gray, 2));
      contentPanel.setBackground(UIManager.getColor("Panel.background"));
      contentPanel.setFont(UIManager.getFont("Panel.font"));
      contentPanel.setForeground(UIManager.getColor("Panel.foreground"));
      contentPanel.setLayout(new BorderLayout());

      // ======== optionsPanel ========
      {
        optionsPanel
            .setBorder(new TitledBorder(bundle.getString("tlptsmessagedialog.log.options")));
        optionsPanel.setMaximumSize(new Dimension(251, 80));
        optionsPanel.setBackground(UIManager.getColor("Panel.background"));
        optionsPanel.setFont(UIManager.getFont("Panel.font"));
        optionsPanel.setForeground(UIManager.getColor("Panel.foreground"));
        // Even grid columns are 10-pixel spacers, and columns 1, 3, 5, 7 and 9 hold the content.
        // The tiny weight on the last column and last row takes up any extra space, so the content
        // stays packed at the top left.
        optionsPanel.setLayout(new GridBagLayout());
        ((GridBagLayout) optionsPanel.getLayout()).columnWidths = new int[] { 10, 0, 10, 0, 10, 0,
            10, 0, 10, 0, 10, 0 };
        ((GridBagLayout) optionsPanel.getLayout()).rowHeights = new int[] { 0, 0, 0 };
        ((GridBagLayout) optionsPanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0,
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0001 };
        ((GridBagLayout) optionsPanel.getLayout()).rowWeights = new double[] { 0.0, 0.0, 1.0E-4 };

        // ---- errorLabel ----
        errorLabel.setText(bundle.getString("tlptsmessagedialog.log.error"));
        errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        errorLabel.setBackground(UIManager.getColor("Label.background"));
        errorLabel.setFont(UIManager.getFont("Label.font"));
        errorLabel.setForeground(UIManager.getColor("Label.foreground"));
        // Each type label sits in row 0 and its checkbox in row 1 of the same column: error in
        // column 3, message 5, warning 7, debug 9.
        optionsPanel.add(errorLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- messageLabel ----
        messageLabel.setText(bundle.getString("tlptsmessagedialog.log.message"));
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setForeground(UIManager.getColor("Label.foreground"));
        messageLabel.setFont(UIManager.getFont("Label.font"));
        messageLabel.setBackground(UIManager.getColor("Label.background"));
        optionsPanel.add(messageLabel, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- warningLabel ----
        warningLabel.setText(bundle.getString("tlptsmessagedialog.log.warning"));
        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        warningLabel.setForeground(UIManager.getColor("Label.foreground"));
        warningLabel.setFont(UIManager.getFont("Label.font"));
        warningLabel.setBackground(UIManager.getColor("Label.background"));
        optionsPanel.add(warningLabel, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- debugLabel ----
        debugLabel.setText(bundle.getString("tlptsmessagedialog.log.debug"));
        debugLabel.setHorizontalAlignment(SwingConstants.CENTER);
        debugLabel.setForeground(UIManager.getColor("Label.foreground"));
        debugLabel.setFont(UIManager.getFont("Label.font"));
        debugLabel.setBackground(UIManager.getColor("Label.background"));
        optionsPanel.add(debugLabel, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- visibleLabel ----
        visibleLabel.setText(bundle.getString("tlptsmessagedialog.log.visible"));
        visibleLabel.setForeground(UIManager.getColor("Label.foreground"));
        visibleLabel.setFont(UIManager.getFont("Label.font"));
        visibleLabel.setBackground(UIManager.getColor("Label.background"));
        // Placed in column 1 of row 1, this label serves as the heading for the row of checkboxes.
        optionsPanel.add(visibleLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- errorCheck ----
        errorCheck.setHorizontalAlignment(SwingConstants.CENTER);
        // Error, message and warning start selected and debug does not, but syncCheckBoxes
        // overwrites all four in the constructor.
        errorCheck.setSelected(true);
        errorCheck.setBackground(UIManager.getColor("CheckBox.background"));
        errorCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        errorCheck.setFont(UIManager.getFont("CheckBox.font"));
        // Every checkbox uses the same handler, because applyVisibility rebuilds the full mask
        // from all four boxes rather than toggling one bit.
        errorCheck.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            applyVisibility();
          }
        });
        optionsPanel.add(errorCheck, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- messageCheck ----
        messageCheck.setHorizontalAlignment(SwingConstants.CENTER);
        messageCheck.setSelected(true);
        messageCheck.setBackground(UIManager.getColor("CheckBox.background"));
        messageCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        messageCheck.setFont(UIManager.getFont("CheckBox.font"));
        messageCheck.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            applyVisibility();
          }
        });
        optionsPanel.add(messageCheck, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- warningCheck ----
        warningCheck.setHorizontalAlignment(SwingConstants.CENTER);
        warningCheck.setSelected(true);
        warningCheck.setBackground(UIManager.getColor("CheckBox.background"));
        warningCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        warningCheck.setFont(UIManager.getFont("CheckBox.font"));
        warningCheck.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            applyVisibility();
          }
        });
        optionsPanel.add(warningCheck, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

        // ---- debugCheck ----
        debugCheck.setHorizontalAlignment(SwingConstants.CENTER);
        // Unlike the other three boxes, this one is not preselected.
        debugCheck.setBackground(UIManager.getColor("CheckBox.background"));
        debugCheck.setForeground(UIManager.getColor("CheckBox.foreground"));
        debugCheck.setFont(UIManager.getFont("CheckBox.font"));
        debugCheck.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            applyVisibility();
          }
        });
        optionsPanel.add(debugCheck, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
            0, 0));

      }
      // NORTH keeps the options panel at its preferred height at the top of the content panel.
      contentPanel.add(optionsPanel, BorderLayout.NORTH);

    }
    contentPane.add(contentPanel);

    // pack sizes the window to its preferred size and makes it displayable; the constructor then
    // sets the size from getPreferredSize.
    pack();
    // The constructor's later setLocation call replaces whatever position this produces.
    setLocationRelativeTo(getOwner());
  }

}
