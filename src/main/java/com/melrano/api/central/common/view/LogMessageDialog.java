/*
 * Shows one log entry in a small dialog that cannot be resized. It has a title label whose icon
 * and text follow the entry's type, a bold message area, a bold exception area, and a row with an
 * auto-close check box and a button. Both constructors build the widgets through initComponents
 * first, so every widget field exists before anything uses it. Only the constructor taking a log
 * entry fills the widgets through showLog and starts a half-second Swing timer. That timer counts
 * down while the check box stays ticked and disposes the dialog at zero, and a window listener
 * stops it once the dialog is disposed.
 */
package com.melrano.api.central.common.view;

import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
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

/**
 * Dialog that shows a log entry. Set the owner frame for this dialog otherwise it might
 * not display properly.
 */
@SuppressWarnings("serial")
public class LogMessageDialog extends JDialog {

	// The log we are showing
	TLptsLog log = null;

	/**
	 * Standard constructor.
	 * <p>
	 * Set the owner frame for this dialog otherwise it might not display properly.
	 * @param frame
	 *            The owner frame
	 */
	public LogMessageDialog(final Frame frame) {
		// Builds the widgets but shows no entry and starts no timer, so the title keeps the
		// placeholder text from initComponents and both areas stay empty.
		super(frame);
		initComponents();

		// Don't keep the dialog above other windows
		setAlwaysOnTop(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Constructor showing a log entry, with auto-close.
	 * <p>
	 * Set the owner frame for this dialog otherwise it might not display properly.
	 * @param frame
	 *            The owner frame
	 * @param logEntry
	 *            The log entry to show
	 */
	public LogMessageDialog(final JFrame frame, final TLptsLog logEntry){
		
		super(frame);
		// Kept in the field, but showLog is handed the parameter directly and does not read this
		// field.
		log = logEntry;
		// initComponents must run before showLog and before the timer code, since both use the
		// widgets it creates.
		initComponents();

		// Don't keep the dialog above other windows
		setAlwaysOnTop(false);
		// Disposing on close is what makes windowClosed fire when the user closes the dialog, and
		// the timer's listener below relies on that.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Count down and close the dialog while the auto-close box is ticked
		SwingUtilities.invokeLater(new Runnable() {
			// Runs later on the event dispatch thread, after the constructor has returned, so the
			// countdown starts from then rather than from when the dialog becomes visible.
			public void run() {
				ActionListener taskPerformer = new ActionListener() {
					// Milliseconds left. Each tick while the box is ticked takes off 500, so ten
					// ticks at the 500 ms delay reach zero, about five seconds.
					int timeout = 5000;
					ResourceBundle rb = ResourceBundle.getBundle("bundles.database.dialog");
					public void actionPerformed(final ActionEvent evt) {
						// The label is refreshed before the selection check, so it still shows the
						// frozen count while unticked. timeout/1000 is integer division, so 5000
						// shows 5, 4500 shows 4, and the last tick at 500 shows 0.
						autoCloseBox.setText(rb.getString("TLptsMessageDialog.checkBoxAutoClose.text") + " (" + (timeout/1000) + " \")");
						// Unticking freezes the countdown without stopping the timer, and ticking
						// again resumes from the remaining value.
						if (autoCloseBox.isSelected() == false) {
							return;
						}
						timeout = timeout - 500;
						if (timeout <= 0) {
							// dispose fires windowClosed, whose listener stops the timer, so no
							// further ticks run after the dialog closes.
							dispose();
						}
						repaint();
					}
				};
				// javax.swing.Timer delivers its events on the event dispatch thread, so the
				// listener can touch the widgets directly.
				final Timer timer = new Timer(500, taskPerformer);
				// Closed by the countdown, by hand or by Escape, the dialog stops its timer
				addWindowListener(new WindowAdapter() {
					public void windowClosed(final WindowEvent evt) {
						timer.stop();
					}
				});
				timer.start();
			}
		});
		// Allow the dialog to be closed by pressing the escape key
		TLptsGuiUtil.closeWindowOnEscape(this, false);
		
		// Show the log entry - have to do this after the icons get set up
		showLog(logEntry);
	}

	/*
	 * Shows the message on this dialog.
	 */
	private void showLog(final TLptsLog log) {
		
		// The entry must be non-null, because getType is called on it without a check.
		ResourceBundle rb = ResourceBundle.getBundle("bundles.database.dialog");
		
		// Check the type and change the icon and title to reflect it
			if (log.getType().equals(TLptsLogger.LOG_TYPE.DEBUG)) {
				if (TLptsFactoryIcon.getGuiIconSet() != null) {
					this.titleLabel.setIcon(TLptsFactoryIcon.getGuiIconSet().getLogDebugIcon());
				}
				titleLabel.setText(" " + rb.getString("tlptsmessagedialog.log.debug"));
			}
			// The four type checks are independent ifs, so a type matching none keeps the
			// placeholder title and no icon. When the icon set is null, only the title text
			// changes.
			if (log.getType().equals(TLptsLogger.LOG_TYPE.ERROR)) {
				if (TLptsFactoryIcon.getGuiIconSet() != null) {
					this.titleLabel.setIcon(TLptsFactoryIcon.getGuiIconSet().getLogErrorIcon());
				}
				titleLabel.setText(" " + rb.getString("tlptsmessagedialog.log.error"));
			}
			if (log.getType().equals(TLptsLogger.LOG_TYPE.MESSAGE)) {
				if (TLptsFactoryIcon.getGuiIconSet() != null) {
					this.titleLabel.setIcon(TLptsFactoryIcon.getGuiIconSet().getLogMessageIcon());
				}
				titleLabel.setText(" " + rb.getString("tlptsmessagedialog.log.message"));
			}
			if (log.getType().equals(TLptsLogger.LOG_TYPE.WARNING)) {
				if (TLptsFactoryIcon.getGuiIconSet() != null) {
					this.titleLabel.setIcon(TLptsFactoryIcon.getGuiIconSet().getLogWarningIcon());
				}
				titleLabel.setText(" " + rb.getString("tlptsmessagedialog.log.warning"));
			}
			
			// Message and supporting text go into the upper area, separated by a newline, and the
			// exception message goes into the lower one.
			messageArea.setText(log.getMessage()+"\n"+log.getSupportingText());
			exceptionArea.setText(log.getExceptionMessage());

			repaint();

	}

	// Called by the go-away button; currently does nothing
	private void dismiss() {

	}

	// Helper to build the gui
	private void initComponents() {
	    // The same bundle supplies the check box and button labels. The timer later rewrites the
	    // check box text from the same key with the seconds appended.
	    ResourceBundle rb = ResourceBundle.getBundle("bundles.database.dialog");
	    mainPanel = new JPanel();
	    titleLabel = new JLabel();
	    messageScroll = new JScrollPane();
	    messageArea = new JTextArea();
	    exceptionScroll = new JScrollPane();
	    exceptionArea = new JTextArea();
	    buttonPanel = new JPanel();
	    autoCloseBox = new JCheckBox();
	    goAwayButton = new JButton();

	    //======== this ========
	    setMinimumSize(new Dimension(400, 200));
	    setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
	    setResizable(false);
	    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	    // The dialog window cannot take keyboard focus, and its text areas and scroll panes are
	    // also non-focusable, so showing it does not pull focus from other windows.
	    setFocusableWindowState(false);
	    Container contentPane = getContentPane();
	    // A horizontal box layout whose only child is mainPanel.
	    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));

	    //======== mainPanel ========
	    {
	        mainPanel.setPreferredSize(new Dimension(200, 101));
	        mainPanel.setBackground(UIManager.getColor("Panel.background"));
	        mainPanel.setBorder(new CompoundBorder(
	            new LineBorder(Color.gray, 2, true),
	            new BevelBorder(BevelBorder.LOWERED)));
	        // One column, with rows for the title, message, exception and buttons plus a trailing
	        // entry. Row 1 is at least 75 pixels high, and the 1.0 weights on rows 1 and 2 split
	        // any extra height between the two scroll panes while the title and buttons keep their
	        // preferred height.
	        mainPanel.setLayout(new GridBagLayout());
	        ((GridBagLayout)mainPanel.getLayout()).columnWidths = new int[] {0, 0};
	        ((GridBagLayout)mainPanel.getLayout()).rowHeights = new int[] {0, 75, 0, 0, 0};
	        ((GridBagLayout)mainPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
	        ((GridBagLayout)mainPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0, 0.0, 1.0E-4};

	        //---- titleLabel ----
	        titleLabel.setText("text");
	        // Placeholder text and no icon until showLog replaces them.
	        titleLabel.setIcon(null);
	        mainPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
	            new Insets(0, 0, 5, 0), 0, 0));

	        //======== messageScroll ========
	        {
	            messageScroll.setFocusable(false);
	            messageScroll.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));

	            //---- messageArea ----
	            messageArea.setBackground(UIManager.getColor("Panel.background"));
	            messageArea.setLineWrap(true);
	            messageArea.setWrapStyleWord(true);
	            messageArea.setFocusable(false);
	            messageArea.setEditable(false);
	            // Keeps the font family, adds bold to its current style and raises the size by one
	            // point, so 12 becomes 13.
	            messageArea.setFont(messageArea.getFont().deriveFont(messageArea.getFont().getStyle() | Font.BOLD, messageArea.getFont().getSize() + 1f));
	            messageScroll.setViewportView(messageArea);
	        }
	        mainPanel.add(messageScroll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	            new Insets(0, 0, 5, 0), 0, 0));

	        //======== exceptionScroll ========
	        {
	            exceptionScroll.setFocusable(false);
	            exceptionScroll.setBackground(UIManager.getColor("OptionPane.warningDialog.titlePane.background"));
	            // Only the exception pane gets a preferred size; the message pane relies on the
	            // 75-pixel minimum of its row.
	            exceptionScroll.setPreferredSize(new Dimension(383, 120));

	            //---- exceptionArea ----
	            exceptionArea.setBackground(UIManager.getColor("Panel.background"));
	            exceptionArea.setLineWrap(true);
	            exceptionArea.setWrapStyleWord(true);
	            exceptionArea.setFocusable(false);
	            exceptionArea.setEditable(false);
	            exceptionArea.setFont(exceptionArea.getFont().deriveFont(exceptionArea.getFont().getStyle() | Font.BOLD, exceptionArea.getFont().getSize() + 1f));
	            exceptionScroll.setViewportView(exceptionArea);
	        }
	        mainPanel.add(exceptionScroll, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	            new Insets(0, 0, 5, 0), 0, 0));

	        //======== buttonPanel ========
	        {
	            buttonPanel.setBackground(UIManager.getColor("Panel.background"));
	            buttonPanel.setLayout(new GridBagLayout());
	            ((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {0, 0, 0};
	            ((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {0, 0};
	            ((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
	            ((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

	            //---- autoCloseBox ----
	            autoCloseBox.setText(rb.getString("TLptsMessageDialog.checkBoxAutoClose.text"));
	            // Ticked from the start, so the constructor with a log entry counts down unless
	            // the user unticks the box.
	            autoCloseBox.setSelected(true);
	            autoCloseBox.setBackground(UIManager.getColor("Panel.background"));
	            buttonPanel.add(autoCloseBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	                new Insets(0, 0, 0, 5), 0, 0));

	            //---- goAwayButton ----
	            goAwayButton.setText(rb.getString("TLptsMessageDialog.buttonGoAway.text"));
	            goAwayButton.addActionListener(new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                    dismiss();
	                }
	            });
	            buttonPanel.add(goAwayButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
	                GridBagConstraints.CENTER, GridBagConstraints.NONE,
	                new Insets(0, 0, 0, 0), 0, 0));
	        }
	        mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	            new Insets(0, 0, 0, 0), 0, 0));
	    }
	    contentPane.add(mainPanel);
	    // Sized after all children are added. With resizing off and a 400x200 minimum, this fixed
	    // size is what the user sees.
	    setSize(400, 200);
	    // A null owner centres the dialog on the screen, so the owner frame must be passed for the
	    // dialog to sit over it.
	    setLocationRelativeTo(getOwner());
	}

	/**
	 * Widgets created by initComponents, which are null until it runs.
	 */
	private JPanel mainPanel;
	private JLabel titleLabel;
	private JScrollPane messageScroll;
	private JTextArea messageArea;
	private JScrollPane exceptionScroll;
	private JTextArea exceptionArea;
	private JPanel buttonPanel;
	private JCheckBox autoCloseBox;
	private JButton goAwayButton;

}
