/*
 * Shows a small borderless popup window where the user picks a character set from a combo box and
 * toggles whether column headers are shown. The constructor builds the components, sizes the
 * window to the panel, fills the combo from the character set list and preselects the given
 * values. Using either control reports the new value to each registered SettingListener and then
 * disposes the window, so each popup serves one change. Deactivation of the window also disposes
 * it.
 */
package com.melrano.internal;

import com.melrano.api.common.TLptsCharSetLocaleUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class CharsetOptionsDialog extends JFrame {
	/**
	 * Receivers of setting changes. Add them after construction and before the user acts, because
	 * the first change notifies them and closes the window.
	 */
	List<SettingListener> listeners = new LinkedList<SettingListener>();

	public CharsetOptionsDialog(int x, int y, String charsetName, boolean showColumnHeads) {
		super();
		setLocation(x, y);
		// buildLayout creates every component field, so it must run before the size is taken from
		// contentPanel and before charsetBox or showColumnsBox is used below.
		buildLayout();
		setSize(contentPanel.getPreferredSize());
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		charsetBox.removeAllItems();
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		for(String name : TLptsCharSetLocaleUtil.getCharsetNameList()) {
			model.addElement(name);
		}
		charsetBox.setModel(model);
		// Preselects the first entry equal to charsetName ignoring case, so "utf-8" selects
		// "UTF-8". If nothing matches, the model keeps its own selection. charsetName must not be
		// null, since equalsIgnoreCase is called on it.
		for(int i = 0; i < charsetBox.getItemCount(); i ++) {
			String name = (String)charsetBox.getItemAt(i);
			if(charsetName.equalsIgnoreCase(name)) {
				charsetBox.setSelectedIndex(i);
				break;
			}
		} 
		charsetBox.repaint();

		showColumnsBox.setSelected(showColumnHeads);
	}

	/**
	 * A deactivation event, such as another window becoming active, disposes the popup; every
	 * other window event gets the default JFrame handling.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if(    (e.getID() == WindowEvent.WINDOW_LOST_FOCUS)
				|| (e.getID() == WindowEvent.WINDOW_DEACTIVATED)){
			dispose();
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Passes the new value to each listener in registration order: a Boolean for the header
	 * toggle, the charset name for a selection. It then disposes the window, so one change closes
	 * it.
	 */
	private void notifyListeners(SettingListener.SettingChange settingChanged, Object yesNo, Object paramObj) {
		for(SettingListener listener : listeners) {
			listener.onSettingChanged(settingChanged, yesNo);
		}
		dispose();
	}

	public void addListener(SettingListener l) {
		listeners.add(l);
	}

	public void removeListener(SettingListener l) {
		listeners.remove(l);
	}

	private void onShowColumnsToggled() {
		notifyListeners(SettingListener.SettingChange.SHOW_COLUMN_HEADERS, showColumnsBox.isSelected(), null);
	}
	
	/**
	 * Guards against a cleared selection (index -1) and an index past the end of the model before
	 * reading the selected name.
	 */
	private void onCharsetSelected() {
		int idx = charsetBox.getSelectedIndex();
		if (
				(idx != -1) &&
				charsetBox.getModel().getSize() > idx) {
			String name = (String)charsetBox.getSelectedItem();
			notifyListeners(SettingListener.SettingChange.CHANGE_CHARSET, name, null);
		}

	}


  /**
   * The content pane holds one bordered panel. Its grid keeps an 11-pixel left column and a
   * 10-pixel top row as margins, puts the checkbox on row 1 across both control columns, and puts
   * the label and a combo at least 150 pixels wide on row 2. Texts come from the
   * bundles.database.dialog resource bundle.
   */
  private void buildLayout() {
		ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
		contentPanel = new JPanel();
		showColumnsBox = new JCheckBox();
		label = new JLabel();
		charsetBox = new JComboBox();

		//======== this ========
		setMinimumSize(new Dimension(240, 80));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Undecorated and fixed in size, the frame acts as a popup anchored at the x, y given to
		// the constructor.
		setUndecorated(true);
		setMaximizedBounds(new Rectangle(0, 0, 240, 80));
		setBackground(UIManager.getColor("InternalFrame.background"));
		setFont(UIManager.getFont("InternalFrame.titleFont"));
		setForeground(UIManager.getColor("InternalFrame.foreground"));
		// APPLICATION_EXCLUDE keeps the popup usable while an application-modal dialog is open.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());
		((GridBagLayout)contentPane.getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout)contentPane.getLayout()).rowHeights = new int[] {0, 0};
		((GridBagLayout)contentPane.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)contentPane.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

		//======== contentPanel ========
		{
			contentPanel.setMinimumSize(new Dimension(240, 80));
			contentPanel.setBorder(new LineBorder(Color.gray, 2));
			contentPanel.setForeground(UIManager.getColor("Panel.foreground"));
			contentPanel.setFont(UIManager.getFont("Panel.font"));
			contentPanel.setBackground(UIManager.getColor("Panel.background"));
			contentPanel.setLayout(new GridBagLayout());
			((GridBagLayout)contentPanel.getLayout()).columnWidths = new int[] {11, 0, 150, 0};
			((GridBagLayout)contentPanel.getLayout()).rowHeights = new int[] {10, 0, 0, 5, 0};
			((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
			((GridBagLayout)contentPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

			//---- showColumnsBox ----
			showColumnsBox.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.checkBoxShowColumns.text"));
			// Places the checkbox text to the left of the box.
			showColumnsBox.setHorizontalTextPosition(SwingConstants.LEFT);
			showColumnsBox.setBackground(UIManager.getColor("CheckBox.background"));
			showColumnsBox.setFont(UIManager.getFont("CheckBox.font"));
			showColumnsBox.setForeground(UIManager.getColor("CheckBox.foreground"));
			// Toggling the box notifies listeners with its new selected state and then closes the
			// popup.
			showColumnsBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onShowColumnsToggled();
				}
			});
			contentPanel.add(showColumnsBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0), 0, 0));

			//---- label ----
			label.setText(bundle.getString("TLptsViewDataItemConfigurationDrop.label1.text"));
			label.setBackground(UIManager.getColor("Label.background"));
			label.setFont(UIManager.getFont("Label.font"));
			label.setForeground(UIManager.getColor("Label.foreground"));
			contentPanel.add(label, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

			//---- charsetBox ----
			charsetBox.setBackground(UIManager.getColor("ComboBox.background"));
			charsetBox.setFont(UIManager.getFont("ComboBox.font"));
			charsetBox.setForeground(UIManager.getColor("ComboBox.foreground"));
			// Combo action events, fired when an entry is picked, go to onCharsetSelected.
			charsetBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onCharsetSelected();
				}
			});
			contentPanel.add(charsetBox, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0), 0, 0));
		}
		contentPane.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Its preferred size sets the frame size in the constructor.
	 */
	private JPanel contentPanel;
	private JCheckBox showColumnsBox;
	private JLabel label;
	private JComboBox charsetBox;
}
