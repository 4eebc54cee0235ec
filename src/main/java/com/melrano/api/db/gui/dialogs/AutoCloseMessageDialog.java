/*
 * Shows a message in a non-focusable dialog that counts down and disposes itself. The constructors
 * clamp the delay, register Escape handling and show the dialog at once. display builds the layout
 * and then starts a 500 ms Swing timer on the event thread. Each tick updates the seconds shown on
 * the checkbox and, while the box is checked, takes time off the countdown. A window listener
 * stops the timer when the dialog closes.
 */
package com.melrano.api.db.gui.dialogs;

import com.melrano.api.common.TLptsGuiUtil;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class AutoCloseMessageDialog extends JDialog {
    /**
     * Countdown length in milliseconds, never below 1000.
     */
    private final int autoCloseDelay;
    private String message;

    public AutoCloseMessageDialog(final JFrame parentWindow, final String message, final int autoCloseDelay) {
        super(parentWindow);
        this.message = message;
        // Short delays are raised, for example 300 ms becomes 1000 ms.
        if (autoCloseDelay < 1000) {
            this.autoCloseDelay = 1000;
        } else {
            this.autoCloseDelay = autoCloseDelay;
        }

        // Escape handling is registered before display makes the dialog visible.
        TLptsGuiUtil.closeWindowOnEscape(this, false);
        display();
    }
    public AutoCloseMessageDialog(final JDialog parentWindow, final String message, final int autoCloseDelay) {
        super(parentWindow);
        this.message = message;
        if (autoCloseDelay < 1000) {
            this.autoCloseDelay = 1000;
        } else {
            this.autoCloseDelay = autoCloseDelay;
        }
        TLptsGuiUtil.closeWindowOnEscape(this, false);
        display();
    }

    /**
     * buildLayout must run first because it creates messageArea and the other components used
     * here.
     */
    private void display() {
        buildLayout();
        messageArea.setText(message);
        setAlwaysOnTop(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setVisible(true);
        repaint();

        // The timer and its close listener are set up in a later event-thread task, after the
        // dialog is shown.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ActionListener listener = new ActionListener() {
                    ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
                    // Each listener keeps its own countdown, starting from the clamped delay.
                    int remainingDelay = autoCloseDelay;
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // The label shows whole seconds by integer division, for example 2500 ms
                        // shows "2". It updates even while paused.
                        autoCloseBox.setText("Auto Close (" + remainingDelay / 1000 + " \")");
                        // Unchecking the box pauses the countdown; checking it again resumes from
                        // the remaining time.
                        if (!autoCloseBox.isSelected())
                            return;
                        // Ticks fire every 500 ms. A 1000 ms delay reaches 0 on the second tick; a
                        // 1200 ms delay goes 700, 200, -300 and closes on the third tick, so the
                        // close time rounds up to a multiple of 500 ms.
                        remainingDelay -= 500;
                        // dispose fires windowClosed, which stops the timer.
                        if (remainingDelay <= 0)
                            dispose();
                        repaint();
                    }
                };
                final Timer timer = new Timer(500, listener);
                // Closed by the countdown, by hand or by Escape, the dialog stops its timer.
                addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent event) {
                        timer.stop();
                    }
                });
                timer.start();
            }
        });
    }

    private void buildLayout() {
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        textScroll = new JScrollPane();
        messageArea = new JTextArea();
        checkPanel = new JPanel();
        autoCloseBox = new JCheckBox();

        setMinimumSize(new Dimension(400, 200));
        setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        // The dialog does not take focus when shown; the text area and scroll pane are
        // non-focusable as well.
        setFocusableWindowState(false);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

        //======== messagePanel ========
        messagePanel.setPreferredSize(new Dimension(200, 101));
        messagePanel.setBackground(UIManager.getColor("Panel.background"));
        messagePanel.setBorder(new CompoundBorder(
            new LineBorder(Color.gray, 2, true),
            new BevelBorder(BevelBorder.LOWERED)));
        // Three rows: the title label, the scrolling message (row weight 1.0, so it takes any
        // extra height) and the checkbox panel.
        messagePanel.setLayout(new GridBagLayout());
        ((GridBagLayout) messagePanel.getLayout()).columnWidths = new int[]{0, 0};
        ((GridBagLayout) messagePanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0};
        ((GridBagLayout) messagePanel.getLayout()).columnWeights = new double[]{1.0, 1.0E-4};
        ((GridBagLayout) messagePanel.getLayout()).rowWeights = new double[]{0.0, 1.0, 0.0, 1.0E-4};

        //---- messageLabel ----
        messageLabel.setText("Message Box");
        // The icon is loaded from the classpath at /images/24/Info.png, so that file must be
        // present there.
        messageLabel.setIcon(new ImageIcon(getClass().getResource("/images/24/Info.png")));
        messagePanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== textScroll ========
        textScroll.setFocusable(false);
        textScroll.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));

        //---- messageArea ----
        messageArea.setBackground(UIManager.getColor("Panel.background"));
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        messageArea.setFocusable(false);
        messageArea.setEditable(false);
        // The message font keeps its style, adds bold and is 2 points larger.
        messageArea.setFont(messageArea.getFont().deriveFont(messageArea.getFont().getStyle() | Font.BOLD, messageArea.getFont().getSize() + 2f));
        textScroll.setViewportView(messageArea);
        messagePanel.add(textScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== checkPanel ========
        checkPanel.setLayout(new GridBagLayout());
        ((GridBagLayout) checkPanel.getLayout()).columnWidths = new int[]{0, 0, 0};
        ((GridBagLayout) checkPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((GridBagLayout) checkPanel.getLayout()).columnWeights = new double[]{1.0, 1.0, 1.0E-4};
        ((GridBagLayout) checkPanel.getLayout()).rowWeights = new double[]{0.0, 1.0E-4};

        //---- autoCloseBox ----
        autoCloseBox.setText("Auto Close");
        // Checked by default, so the countdown runs unless the user unchecks it.
        autoCloseBox.setSelected(true);
        autoCloseBox.setBackground(UIManager.getColor("Panel.background"));
        checkPanel.add(autoCloseBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 5), 0, 0));
        messagePanel.add(checkPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(messagePanel);
        setSize(400, 200);
        // Centred on the owner after setSize, so the final 400 by 200 size is used.
        setLocationRelativeTo(getOwner());
    }

    /**
     * These are all assigned in buildLayout and are null until it runs.
     */
    private JPanel messagePanel;
    private JLabel messageLabel;
    private JScrollPane textScroll;
    private JTextArea messageArea;
    private JPanel checkPanel;
    private JCheckBox autoCloseBox;
}
