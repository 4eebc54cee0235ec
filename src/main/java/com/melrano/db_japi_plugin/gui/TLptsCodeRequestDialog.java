/*
 * Builds a modal Swing dialog that asks where generated code goes, which options to include and,
 * for a new class, its name and source root. initComponents lays out the placement radios, the
 * class name field, the source-root combo and the option checkboxes. OK builds one
 * TLptsCodeInsertRequest from the control values at that moment and disposes the dialog, while
 * Cancel and the window's close box dispose without one. Callers show the dialog, then read
 * getCodeInsertRequest and the placement getters, which query the radio buttons directly.
 */
package com.melrano.db_japi_plugin.gui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.melrano.api.db.gui.TLptsCodeInsertRequest;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog that asks where generated code goes (at the cursor, after the current method, at the
 * end of the class or in a new class), the options of the request, the new class's name and the
 * source folder. getCodeInsertRequest() is null unless the dialog was closed with OK.
 */
@SuppressWarnings("serial")
public class TLptsCodeRequestDialog extends JDialog
{
    /** The request made with OK; null until then. */
    private TLptsCodeInsertRequest codeInsertRequest = null;

    /**
     * The four radios share one ButtonGroup, so exactly one is selected, starting with the
     * at-cursor choice.
     */
    private JRadioButton atCursorRadio;
    private JRadioButton afterFunctionRadio;
    private JRadioButton endOfClassRadio;
    private JRadioButton newClassRadio;
    private JCheckBox importsCheck;
    private JCheckBox completeClassCheck;
    private JCheckBox mainFunctionCheck;
    private JTextField classNameField;
    /**
     * Holds the project's content source roots as VirtualFile items.
     */
    private JComboBox sourceDirCombo;

    public TLptsCodeRequestDialog(final Project project)
    {
        // A null Frame gives the dialog Swing's shared hidden owner frame; true makes it modal,
        // which blocks setVisible(true) until dispose.
        super((Frame) null, true);
        initComponents(project);
    }

    public TLptsCodeRequestDialog(final Project project, final Frame owner)
    {
        super(owner, true);
        initComponents(project);
    }

    public TLptsCodeRequestDialog(final Project project, final Dialog owner)
    {
        super(owner, true);
        initComponents(project);
    }

    public TLptsCodeRequestDialog(final Project project, final Window owner)
    {
        // Every constructor calls initComponents after super, so no field is null once
        // construction ends; the project is needed to list the source roots.
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        initComponents(project);
    }

    /**
     * @return The request made with OK, the same instance on every call, or null if the dialog was cancelled.
     */
    public TLptsCodeInsertRequest getCodeInsertRequest()
    {
        return codeInsertRequest;
    }

    /**
     * The placement getters read the live radio state, so they still report the OK-time choice
     * after dispose, because nothing resets the radios.
     */
    public boolean isAtCurrentCursor()
    {
        return atCursorRadio.isSelected();
    }

    public boolean isAfterFunction()
    {
        return afterFunctionRadio.isSelected();
    }

    public boolean isAtEndOfClass()
    {
        return endOfClassRadio.isSelected();
    }

    public boolean isNewClass()
    {
        return newClassRadio.isSelected();
    }

    /**
     * @return The source root chosen for a new class, or null when the project has none.
     */
    public VirtualFile getSelectedSourceDir()
    {
        return (VirtualFile) sourceDirCombo.getSelectedItem();
    }

    private void initComponents(final Project project)
    {
        // Titles and labels come from this bundle; a missing bundle or key throws
        // MissingResourceException while building the dialog.
        final ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        setTitle(bundle.getString("TLptsCodeRequestDialog.title"));
        // Closing the window disposes it without running the OK listener, so it behaves like
        // Cancel and the request stays null.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Where the code goes; one choice only.
        final JPanel placementPanel = new JPanel(new GridBagLayout());
        placementPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TLptsCodeRequestDialog.placementPanel.border")));
        atCursorRadio = new JRadioButton(bundle.getString("TLptsCodeRequestDialog.atCursorRadio.text"), true);
        afterFunctionRadio = new JRadioButton(bundle.getString("TLptsCodeRequestDialog.afterFunctionRadio.text"));
        endOfClassRadio = new JRadioButton(bundle.getString("TLptsCodeRequestDialog.endOfClassRadio.text"));
        newClassRadio = new JRadioButton(bundle.getString("TLptsCodeRequestDialog.newClassRadio.text"));
        final ButtonGroup placementGroup = new ButtonGroup();
        final JRadioButton[] radios = { atCursorRadio, afterFunctionRadio, endOfClassRadio, newClassRadio };
        // Radio i goes on row i across both columns, filling rows 0 to 3 and leaving rows 4 and 5
        // for the class name and source root.
        for (int i = 0; i < radios.length; i++)
        {
            placementGroup.add(radios[i]);
            placementPanel.add(radios[i], constraints(0, i, 2));
        }

        // The new class: its name (package.Name) and the source root it goes under.
        classNameField = new JTextField(24);
        // The combo lists the roots in the order ProjectRootManager returns them and selects the
        // first; with no roots it is empty and has no selection.
        sourceDirCombo = new JComboBox(ProjectRootManager.getInstance(project).getContentSourceRoots());
        sourceDirCombo.setRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
            {
                // VirtualFile items are shown by their path instead of toString; any other value
                // is passed on unchanged.
                return super.getListCellRendererComponent(list, (value instanceof VirtualFile) ? ((VirtualFile) value).getPath() : value, index, isSelected, cellHasFocus);
            }
        });
        // The name and source-root controls are always enabled and are read on OK whichever
        // placement is chosen.
        placementPanel.add(new JLabel(bundle.getString("TLptsCodeRequestDialog.classNameLabel.text")), constraints(0, 4, 1));
        placementPanel.add(classNameField, constraints(1, 4, 1));
        placementPanel.add(new JLabel(bundle.getString("TLptsCodeRequestDialog.sourceDirLabel.text")), constraints(0, 5, 1));
        placementPanel.add(sourceDirCombo, constraints(1, 5, 1));

        // The options of the request.
        final JPanel optionsPanel = new JPanel(new GridBagLayout());
        optionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TLptsCodeRequestDialog.optionsPanel.border")));
        importsCheck = new JCheckBox(bundle.getString("TLptsCodeRequestDialog.importsCheck.text"));
        completeClassCheck = new JCheckBox(bundle.getString("TLptsCodeRequestDialog.completeClassCheck.text"));
        mainFunctionCheck = new JCheckBox(bundle.getString("TLptsCodeRequestDialog.mainFunctionCheck.text"));
        optionsPanel.add(importsCheck, constraints(0, 0, 1));
        optionsPanel.add(completeClassCheck, constraints(0, 1, 1));
        optionsPanel.add(mainFunctionCheck, constraints(0, 2, 1));

        // OK keeps one request; Cancel leaves it null.
        final JButton okButton = new JButton(bundle.getString("TLptsCodeRequestDialog.okButton.text"));
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // The class name is trimmed, and the source path is null when the combo has no
                // selection; the checkbox states are captured at the moment of the click.
                codeInsertRequest = new TLptsCodeInsertRequest(importsCheck.isSelected(), completeClassCheck.isSelected(), mainFunctionCheck.isSelected(),
                                                               classNameField.getText().trim(), (getSelectedSourceDir() != null) ? getSelectedSourceDir().getPath() : null);
                dispose();
            }
        });
        final JButton cancelButton = new JButton(bundle.getString("TLptsCodeRequestDialog.cancelButton.text"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                dispose();
            }
        });
        final JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(placementPanel, constraints(0, 0, 1));
        getContentPane().add(optionsPanel, constraints(0, 1, 1));
        getContentPane().add(buttonPanel, constraints(0, 2, 1));
        pack();
        // With a null owner the dialog is centred on the screen.
        setLocationRelativeTo(getOwner());
    }

    /**
     * Every cell fills its width, is anchored left and shares extra width equally through weightx
     * 1.0, with 2 pixels above and below and 4 at each side.
     */
    private static GridBagConstraints constraints(final int x, final int y, final int width)
    {
        final GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.insets = new Insets(2, 4, 2, 4);
        return c;
    }
}
