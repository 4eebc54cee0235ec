/*
 * A Swing panel for building a CREATE statement: a tree above edits the statement's create root
 * item, and an SQL text pane below shows the formatted SQL. A row of format and modified controls
 * sits under the text pane, with clear, check and create buttons at the bottom. The constructor
 * and newStatementCreated both go through refreshStatementTree, which rebuilds every component,
 * binds a new tree to the statement and syncs the editor. updateEditorState switches on the
 * statement's modified flag: the modified path makes the text pane editable and locks the tree,
 * and the other path locks the text pane and hands the tree's root item back to the statement.
 * buildComponents must run before updateIcons or updateEditorState, because those read the
 * component fields it creates.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBSqlStringFormatType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBCreateStatementRootType;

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
import java.sql.ResultSet;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * Listens for locale changes, icon set refreshes, new statements, tree edits, detaching and format
 * settings, and routes each to a rebuild, an icon update or an editor resync.
 */
public class CreateStatementPanel extends JPanel implements ButtonRefreshListener,
		ILptsCharSetLocaleListener, ILptsFactoryStatementListener, ParamChangeListener, DetachListener,
		SettingListener {

	/**
	 * The root object the tree edits; it is rebuilt from the statement in refreshStatementTree,
	 * replaced by an empty one in clearStatement, and written back to the statement by
	 * updateEditorState when the statement is not marked modified.
	 */
	private TLptsDBCreateStatementRootType rootItem;
	/**
	 * Replaced in newStatementCreated whenever a CREATE statement arrives, so every later action
	 * works on the newest statement.
	 */
	private TLptsStatement statement;
	private TLptsConnection connection;
	/**
	 * Each call to buildComponents recreates this field and all the component fields below, after
	 * removeAll, so earlier instances are no longer part of the panel.
	 */
	private JScrollPane topScrollPane;
	private JSplitPane splitPane;
	private JPanel upperPanel;
	private JPanel treePanel;
	private JScrollPane treeScrollPane;
	/**
	 * Starts as an empty tree from buildComponents and is replaced by one bound to rootItem and
	 * the statement when a statement is present.
	 */
	private CreateStatementTree statementTree;
	private JPanel editorPanel;
	private JScrollPane editorScrollPane;
	private JTextPane sqlTextPane;
	private JPanel buttonPanel;
	private TLptsDefaultButton formatButton;
	/**
	 * Kept hidden; modifiedToggle is the visible control, and both set the same modified flag on
	 * the statement.
	 */
	private JCheckBox modifiedCheckBox;
	private JToggleButton modifiedToggle;
	private JPanel bottomPanel;
	private TLptsDefaultButton clearButton;
	private TLptsDefaultButton checkButton;
	private TLptsDefaultButton createButton;

	/**
	 * The statement must be non-null, since its connection is read at once; the components are
	 * built before the panel registers as a listener, so later callbacks find them in place.
	 */
	public CreateStatementPanel(final TLptsStatement statement) {
		super();
		this.statement = statement;
		connection = (TLptsConnection) statement.getConnectionWE();
		refreshStatementTree();
		TLptsCharSetLocaleUtil.addLocaleListener(this);
		TLptsFactoryIcon.addButtonListener(this);
	}

	@Override
	public void localeHasChanged(final String platform, final String country) {
		// Reloads the bundle on every change so the checkbox text follows the current default
		// locale, then reapplies the icon set, which also resets the button texts.
		final ResourceBundle res = ResourceBundle
				.getBundle("bundles.database.dialog");
		modifiedCheckBox.setText(res
				.getString("TLptsStatementDialog.modifiedCheckBox.text"));
		updateIcons();
	}

	@Override
	public void refreshButtons() {
		// Called when the icon set changes; the icons and texts are reapplied only if an icon set
		// is present.
		updateIcons();
	}

	@Override
	public void onDetach(FloatingTabPanel panel) {
	}

	@Override
	public void onTabClosed() {
		// Resyncs on close so the statement ends up with either the user SQL or the tree's root
		// item, depending on the modified flag.
		updateEditorState();
	}

	@Override
	public void onStatementUpdated(TLptsStatement statement) {

	}

	@Override
	public void removedAndClosedStatement(TLptsConnection dbConnection,
			TLptsStatement statement) {

	}

	@Override
	public void newStatementFailed(TLptsConnection dbConnection) {

	}

	@Override
	public void newStatementCreated(final TLptsConnection dbConnection,
			final TLptsStatement statement) {
		// Only statements of type CREATE are taken over; every other new statement leaves the
		// panel unchanged.
		if (statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.CREATE) {
			this.statement = statement;
			// Swing components must be rebuilt on the event dispatch thread, and invokeAndWait
			// throws an Error when called from that thread, so the rebuild runs directly there.
			if (SwingUtilities.isEventDispatchThread()) {
				refreshStatementTree();
			} else {
				try {
					// Blocks the caller until the rebuild is done, so the panel shows the new
					// statement before this method returns.
					SwingUtilities.invokeAndWait(new Runnable() {

						@Override
						public void run() {
							refreshStatementTree();
						}

					});
				} catch (final Exception e) {
					// If waiting was interrupted or the rebuild threw, the rebuild is queued again
					// without waiting, so it still happens later.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							refreshStatementTree();
						}

					});
				}
			}
			TLptsCharSetLocaleUtil.addLocaleListener(this);
			TLptsFactoryIcon.addButtonListener(this);
		}
	}

	@Override
	public void newStatementProcessStarted(TLptsConnection dbConnection) {

	}

	public TLptsStatement getStatement() {
		return this.statement;
	}

	/**
	 * Rebuilds the whole panel, binds a new tree to the current statement, attaches resize and
	 * focus handlers, and finally syncs the editor with the modified flag.
	 */
	private void refreshStatementTree() {
		buildComponents();
		updateIcons();
		if (null != statement) {
			// Asks the statement for a scroll-insensitive result set type before the tree is built
			// on it.
			statement.setXResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE);
			// Builds a new root object from the statement's current create root item; this is the
			// object updateEditorState later hands back to the statement.
			rootItem = new TLptsDBCreateStatementRootType(
					statement.getCreateRootItem());
			statementTree = new CreateStatementTree(rootItem, statement);
			// Opens the tree two levels deep so the first levels of the create structure are
			// visible without clicking.
			statementTree.expandToLevel(2);
			treeScrollPane.setViewportView(statementTree);
		}
		// When statement is null, the listener goes onto the empty tree made by buildComponents.
		statementTree.addEditListener(this);
		addComponentListener(new ResizeListener());
		addFocusListener(new FocusHandler());
		updateEditorState();
	}

	/**
	 * Keeps the scroll pane, split pane and tree pane as wide as the panel minus the vertical
	 * scrollbar, because horizontal scrolling is turned off in buildComponents.
	 */
	private class ResizeListener implements ComponentListener {

		@Override
		public void componentResized(final ComponentEvent e) {
			// Height comes from the scroll pane's maximum, which buildComponents sets to 500; for
			// a panel 600 wide with a 15-pixel scrollbar this gives 585 by 500.
			Dimension ps = new Dimension((int) getSize().getWidth()
					- topScrollPane.getVerticalScrollBar().getWidth(),
					(int) topScrollPane.getMaximumSize().getHeight());
			topScrollPane.setPreferredSize(ps);
			splitPane.setPreferredSize(ps);
			// Only the width of the tree pane changes; its current height is kept.
			treeScrollPane.setSize((int) ps.getWidth(), treeScrollPane.getHeight());
			treeScrollPane.setPreferredSize(new Dimension((int)ps.getWidth(), treeScrollPane.getHeight()));
		}

		@Override
		public void componentMoved(final ComponentEvent e) {

		}

		/**
		 * Repeats the resize sizing when the panel is shown, since no resize event may come before
		 * that.
		 */
		@Override
		public void componentShown(final ComponentEvent e) {
			Dimension ps = new Dimension((int) getSize().getWidth()
					- topScrollPane.getVerticalScrollBar().getWidth(),
					(int) topScrollPane.getMaximumSize().getHeight());
			topScrollPane.setPreferredSize(ps);
			splitPane.setPreferredSize(ps);
			treeScrollPane.setSize((int) ps.getWidth(), treeScrollPane.getHeight());
			treeScrollPane.setPreferredSize(new Dimension((int)ps.getWidth(), treeScrollPane.getHeight()));		
		}

		@Override
		public void componentHidden(final ComponentEvent e) {

		}

	}

	/**
	 * Resyncs the editor whenever the panel gains focus, so the changes made while it was away are
	 * shown.
	 */
	private class FocusHandler implements FocusListener {

		@Override
		public void focusGained(final FocusEvent e) {
			updateEditorState();
		}

		@Override
		public void focusLost(final FocusEvent e) {

		}

	}

	/**
	 * Switches between tree editing and raw SQL editing. Both branches disable the editor scroll
	 * pane and reset its background, then the text pane is reloaded from the statement's formatted
	 * SQL.
	 */
	private void updateEditorState() {
		// Modified mode: the tree and format button are locked and the text pane is editable.
		if (statement.isSqlStatementModified()) {
			editorScrollPane.setEnabled(false);
			editorScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
			statementTree.setEnabled(false);
			formatButton.setEnabled(false);
			sqlTextPane.setEnabled(true);
			// Each call in modified mode sets the user SQL to what getSqlStatementFormatted
			// returns at that moment, so typed text must already be committed through
			// commitSqlEditText.
			statement.setSqlStatementUser(statement.getSqlStatementFormatted());
		} else {
			editorScrollPane.setEnabled(false);
			editorScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
			formatButton.setEnabled(true);
			updateIcons();
			statementTree.setEnabled(true);
			sqlTextPane.setEnabled(false);
			// Tree mode: the root item is handed to the statement, so tree edits reach the
			// statement only through this call.
			statement.setCreateRootItem(rootItem);
		}
		// Runs after the statement has been updated, so the pane shows the SQL that results from
		// the branch above.
		sqlTextPane.setText(statement.getSqlStatementFormatted());
	}

	private void commitSqlEditText() {
		// Called when the text pane loses focus; it is the only path that moves typed SQL into the
		// statement.
		statement.setSqlStatementUser(sqlTextPane.getText());
	}

	private void openFormatDialog() {
		// Places the dialog just right of the format button and aligned with its top; a button at
		// screen x 100 and 21 wide opens it at x 121.
		final SqlFormatDialog dialog = new SqlFormatDialog(
				(int) formatButton.getLocationOnScreen().getX() + formatButton.getWidth(), (int) formatButton
						.getLocationOnScreen().getY(), statement.getSqlStringFormat());
		// Registers this panel so the chosen format comes back through onSettingChanged.
		dialog.addListener(this);
		dialog.setVisible(true);
	}

	@Override
	public void onSettingChanged(final SettingChange change, final Object value) {
		// Ignores every other change, and format changes whose value is not an
		// XLptsDBSqlStringFormatType, then re-renders the SQL in the new format.
		if (change == SettingChange.SQL_STRING_FORMAT_CHANGED
				&& value instanceof XLptsDBSqlStringFormatType) {
			statement.setSqlStringFormat((XLptsDBSqlStringFormatType) value);
			updateEditorState();
		}
	}

	private void onModifiedChecked() {
		// Copies the hidden checkbox state into the modified flag and switches the editor mode to
		// match.
		statement.setSqlStatementModified(modifiedCheckBox.isSelected());
		updateEditorState();
	}

	/**
	 * Prepares the statement and, only if preparing succeeds, resyncs the editor and executes it;
	 * the start of openTester follows the same steps.
	 */
	private void executeStatement() {
		// In modified mode the user SQL is first set from the formatted SQL, so preparing works on
		// that text.
		if (statement.isSqlStatementModified()) {
			statement.setSqlStatementUser(statement.getSqlStatementFormatted());
		}
		// Stops here when preparing fails, leaving the editor state untouched.
		if (!TLptsFactoryStatement.initiatePrepareStatement(statement)) {
			return;
		}
		updateEditorState();
		TLptsFactoryStatement.executeOtherStatement(statement);
	}

	private void clearStatement() {
		// Replaces the root with an empty one and binds a new tree to it; the statement receives
		// the empty root only through updateEditorState, and only when not in modified mode.
		rootItem = new TLptsDBCreateStatementRootType();
		statementTree = new CreateStatementTree(rootItem, statement);
		statementTree.addEditListener(this);
		statementTree.expandToLevel((2));
		treeScrollPane.setViewportView(statementTree);
		updateEditorState();
	}

	/**
	 * Applies the icon set only when one is present; otherwise the icons loaded from the image
	 * resources in buildComponents stay in place. When it is applied, the check, create and clear
	 * button texts from the bundle are replaced by the icon set's texts.
	 */
	private void updateIcons() {
		if (TLptsFactoryIcon.getGuiIconSet() != null) {
			formatButton.setIsMenuWindowButton(true);
			formatButton.setIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementNormalFormatIcon());
			formatButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementDisabledFormatIcon());
			formatButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementFormatText());
			modifiedToggle.setIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementNormalModifiedIcon());
			modifiedToggle.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementDisabledModifiedIcon());
			modifiedToggle.setToolTipText(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementModifiedText());
			checkButton.setIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementNormalSaveIcon());
			checkButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementDisabledSaveIcon());
			checkButton.setText(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementSaveText());
			createButton.setIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementNormalCreateIcon());
			createButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementDisabledCreateIcon());
			createButton.setText(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementCreateText());
			clearButton.setIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementNormalClearIcon());
			clearButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementDisabledClearIcon());
			clearButton.setText(TLptsFactoryIcon.getGuiIconSet()
					.getCreateStatementClearText());
		}
	}

	/**
	 * Runs the same prepare steps as executeStatement, then hands this panel to a new
	 * CodeGenerator instead of executing.
	 */
	private void openTester() {
		if (statement.isSqlStatementModified()) {
			statement.setSqlStatementUser(statement.getSqlStatementFormatted());
		}
		if (!TLptsFactoryStatement.initiatePrepareStatement(statement)) {
			return;
		}
		
		updateEditorState();
		new CodeGenerator(this);
	}

	private void onModifiedToggled() {
		// Copies the toggle state into the modified flag; this is the visible way to switch
		// between tree editing and SQL editing.
		statement.setSqlStatementModified(modifiedToggle.isSelected());
		updateEditorState();
	}

	/**
	 * Creates every component fresh and lays them out. The panel grid has a 10-pixel gutter column
	 * and a content column, with the split area in row 0 and the button bar in row 1.
	 */
	private void buildComponents() {
		final ResourceBundle res = ResourceBundle
				.getBundle("bundles.database.dialog");
		topScrollPane = new JScrollPane();
		splitPane = new JSplitPane();
		upperPanel = new JPanel();
		treePanel = new JPanel();
		treeScrollPane = new JScrollPane();
		statementTree = new CreateStatementTree();
		editorPanel = new JPanel();
		editorScrollPane = new JScrollPane();
		sqlTextPane = new JTextPane();
		buttonPanel = new JPanel();
		formatButton = new TLptsDefaultButton();
		modifiedCheckBox = new JCheckBox();
		modifiedToggle = new JToggleButton();
		bottomPanel = new JPanel();
		clearButton = new TLptsDefaultButton();
		checkButton = new TLptsDefaultButton();
		createButton = new TLptsDefaultButton();
		setBackground(UIManager.getColor("Panel.background"));
		setFont(UIManager.getFont("Panel.font"));
		setForeground(UIManager.getColor("Panel.foreground"));
		setMinimumSize(new Dimension(250, 540));
		setPreferredSize(new Dimension(430, 540));
		setMaximumSize(new Dimension(1024, 768));
		setBorder(new BevelBorder(BevelBorder.LOWERED));
		// Clears earlier children so that repeated rebuilds replace the panel's content rather
		// than adding to it.
		removeAll();
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] { 10, 404, 0 };
		((GridBagLayout) getLayout()).rowHeights = new int[] { 499, 0, 0 };
		((GridBagLayout) getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0001 };
		((GridBagLayout) getLayout()).rowWeights = new double[] { 1.0, 0.0, 0.0001 };
		{
			// Horizontal scrolling is off; ResizeListener instead sets the width to fit the panel.
			topScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			topScrollPane.setMaximumSize(new Dimension(1024, 500));
			topScrollPane.setMinimumSize(new Dimension(430, 500));
			topScrollPane.setPreferredSize(new Dimension(430, 500));
			topScrollPane.setInheritsPopupMenu(true);
			{
				splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
				splitPane.setMinimumSize(new Dimension(430, 500));
				// With a 500-pixel-high split, the divider starts at 445, so the tree gets most of
				// the height; a resize weight of 1.0 sends any extra height to the tree as well.
				splitPane.setLastDividerLocation(500);
				splitPane.setDividerLocation(445);
				splitPane.setPreferredSize(new Dimension(430, 500));
				splitPane.setMaximumSize(new Dimension(1024, 500));
				splitPane.setResizeWeight(1.0D);
				{
					upperPanel.setPreferredSize(new Dimension(403, 400));
					upperPanel.setMinimumSize(new Dimension(403, 400));
					{
						upperPanel.setLayout(new GridBagLayout());
						((GridBagLayout) upperPanel.getLayout()).columnWidths = new int[] {
								403, 0 };
						((GridBagLayout) upperPanel.getLayout()).rowHeights = new int[] {
								289, 0 };
						((GridBagLayout) upperPanel.getLayout()).columnWeights = new double[] {
								1.0, 0.0001 };
						((GridBagLayout) upperPanel.getLayout()).rowWeights = new double[] {
								1.0, 0.0001 };
						{
							treePanel.setMinimumSize(new Dimension(403, 100));
							treePanel.setPreferredSize(new Dimension(403, 100));
							// The tree panel fills its one cell, and the tree scroll pane in turn
							// fills its cell with a 5-pixel right inset.
							upperPanel.add(treePanel,
									new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
											GridBagConstraints.CENTER,
											GridBagConstraints.BOTH, new Insets(0,
													0, 0, 0), 0, 0));

							{
								treePanel.setLayout(new GridBagLayout());
								((GridBagLayout) treePanel.getLayout()).columnWidths = new int[] {
										396, 20, 0 };
								((GridBagLayout) treePanel.getLayout()).rowHeights = new int[] {
										273, 0 };
								((GridBagLayout) treePanel.getLayout()).columnWeights = new double[] {
										1.0, 0.0, 0.0001 };
								((GridBagLayout) treePanel.getLayout()).rowWeights = new double[] {
										1.0, 0.0001 };
								{
									treeScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
									treePanel.add(treeScrollPane, new GridBagConstraints(0, 0, 1, 1,
											0.0, 0.0, GridBagConstraints.CENTER,
											GridBagConstraints.BOTH, new Insets(0,
													0, 0, 5), 0, 0));
									// Shows the empty tree until refreshStatementTree replaces it
									// with one bound to the statement.
									treeScrollPane.setViewportView(statementTree);
								}
							}
						}
					}

				}
				{
					// The tree is the top component and the SQL editor the bottom one.
					splitPane.setTopComponent(upperPanel);
					splitPane.setBottomComponent(editorPanel);
				}
				{
					editorPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
					editorPanel.setMinimumSize(new Dimension(240, 152));
					editorPanel.setBackground(UIManager.getColor("Panel.background"));
					editorPanel.setFont(UIManager.getFont("Panel.font"));
					editorPanel.setForeground(UIManager.getColor("Panel.foreground"));
					{
						editorPanel.setLayout(new GridBagLayout());
						((GridBagLayout) editorPanel.getLayout()).columnWidths = new int[] {
								396, 20, 0 };
						((GridBagLayout) editorPanel.getLayout()).rowHeights = new int[] {
								65, 25, 0 };
						((GridBagLayout) editorPanel.getLayout()).columnWeights = new double[] {
								1.0, 0.0, 0.0001 };
						((GridBagLayout) editorPanel.getLayout()).rowWeights = new double[] {
								1.0, 0.0, 0.0001 };
						{
							editorScrollPane.setBackground(UIManager.getColor("ScrollPane.background"));
							editorScrollPane.setFont(UIManager.getFont("ScrollPane.font"));
							editorScrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));
							editorPanel.add(editorScrollPane, new GridBagConstraints(0, 0, 1, 1,
									0.0, 0.0, GridBagConstraints.CENTER,
									GridBagConstraints.BOTH, new Insets(0, 0,
											5, 5), 0, 0));
							{
								sqlTextPane.setBorder(null);
								sqlTextPane.setBackground(UIManager.getColor("TextArea.background"));
								sqlTextPane.setCaretColor(UIManager.getColor("TextArea.caretForeground"));
								sqlTextPane.setDisabledTextColor(UIManager.getColor("textInactiveText"));
								sqlTextPane.setForeground(UIManager.getColor("TextArea.foreground"));
								sqlTextPane.setFont(UIManager.getFont("TextField.font"));
								sqlTextPane.setSelectedTextColor(UIManager.getColor("TextArea[Selected].textForeground"));
								sqlTextPane.setSelectionColor(UIManager.getColor("TextArea.selectionBackground"));
								// Starts read-only; updateEditorState enables it only in modified
								// mode.
								sqlTextPane.setEnabled(false);
								// Commits typed SQL on focus loss, so clicking any other control
								// saves the text first.
								sqlTextPane.addFocusListener(new FocusAdapter() {

									@Override
									public void focusLost(final FocusEvent event) {
										commitSqlEditText();
									}

								});
								editorScrollPane.setViewportView(sqlTextPane);

							}
						}
						{
							buttonPanel.setMinimumSize(new Dimension(240, 22));
							buttonPanel.setBackground(UIManager.getColor("Panel.background"));
							buttonPanel.setFont(UIManager.getFont("Panel.font"));
							buttonPanel.setForeground(UIManager.getColor("Panel.foreground"));
							buttonPanel.setMaximumSize(new Dimension(278, 23));
							editorPanel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1,
									0.0, 0.0, GridBagConstraints.CENTER,
									GridBagConstraints.BOTH, new Insets(0, 0,
											0, 5), 0, 0));
							{
								// Columns 0 and 6 take all extra width, which keeps the format
								// button, hidden checkbox and toggle, in columns 1, 4 and 5,
								// grouped in the middle.
								buttonPanel.setLayout(new GridBagLayout());
								((GridBagLayout) buttonPanel.getLayout()).columnWidths = new int[] {
										1, 27, 60, 0, 74, 27, 0, 0 };
								((GridBagLayout) buttonPanel.getLayout()).rowHeights = new int[] {
										0, 0 };
								((GridBagLayout) buttonPanel.getLayout()).columnWeights = new double[] {
										1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0001 };
								((GridBagLayout) buttonPanel.getLayout()).rowWeights = new double[] {
										1.0, 0.0001 };
								{
									formatButton.setIcon(new ImageIcon(getClass().getResource("/images/16/configuration.png")));
									formatButton.setMargin(new Insets(0, 0, 0, 0));
									formatButton.setBackground(UIManager.getColor("Button.background"));
									formatButton.setFont(UIManager.getFont("Button.font"));
									formatButton.setForeground(UIManager.getColor("Button.foreground"));
									formatButton.setMaximumSize(new Dimension(21, 21));
									formatButton.setMinimumSize(new Dimension(21, 21));
									formatButton.setPreferredSize(new Dimension(21, 21));
									formatButton.addActionListener(new ActionListener() {

										@Override
										public void actionPerformed(final ActionEvent e) {
											openFormatDialog();
										}

									});
									buttonPanel.add(formatButton, new GridBagConstraints(1, 0, 1, 1,
											0.0, 0.0, GridBagConstraints.CENTER,
											GridBagConstraints.BOTH, new Insets(0,
													0, 0, 0), 0, 0));
								}
								{
									modifiedCheckBox.setText(res.getString("TLptsCreateDialog.modifiedCheckBox.text"));
									modifiedCheckBox.setBackground(UIManager.getColor("CheckBox.background"));
									modifiedCheckBox.setFont(UIManager.getFont("CheckBox.font"));
									modifiedCheckBox.setForeground(UIManager.getColor("CheckBox.foreground"));
									modifiedCheckBox.setVisible(false);
									modifiedCheckBox.addActionListener(new ActionListener() {

										@Override
										public void actionPerformed(final ActionEvent e) {
											onModifiedChecked();
										}

									});
									buttonPanel.add(modifiedCheckBox, new GridBagConstraints(4, 0, 1,
											1, 0.0, 0.0, GridBagConstraints.EAST,
											GridBagConstraints.VERTICAL, new Insets(0,
													0, 0, 0), 0, 0));
								}
								{
									// This icon is kept only until updateIcons applies an icon
									// set.
									modifiedToggle.setIcon(new ImageIcon(getClass().getResource("/images/16/Back.png")));
									modifiedToggle.setMargin(new Insets(0, 0, 0, 0));
									modifiedToggle.setBackground(UIManager.getColor("Button.background"));
									modifiedToggle.setFont(UIManager.getFont("Button.font"));
									modifiedToggle.setForeground(UIManager.getColor("Button.foreground"));
									;
									modifiedToggle
											.addActionListener(new java.awt.event.ActionListener() {
												@Override
												public void actionPerformed(
														final java.awt.event.ActionEvent evt) {
													onModifiedToggled();
												}
											});
									buttonPanel.add(modifiedToggle, new GridBagConstraints(5, 0, 1, 1,
											0.0, 0.0, GridBagConstraints.CENTER,
											GridBagConstraints.BOTH, new Insets(0,
													0, 0, 0), 0, 0));

								}
							}
						}
					}
				}
			}
			{
				topScrollPane.setViewportView(splitPane);
			}
			{
				add(topScrollPane, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

			}
		}
		{
			bottomPanel.setMinimumSize(new Dimension(240, 45));
			bottomPanel.setForeground(UIManager.getColor("Panel.foreground"));
			bottomPanel.setFont(UIManager.getFont("Panel.font"));
			bottomPanel.setBackground(UIManager.getColor("Panel.background"));
			bottomPanel.setMaximumSize(new Dimension(265, 45));
			{
				// Columns 0 and 6 stretch, and the clear, check and create buttons sit in columns
				// 1, 3 and 5 of row 1, with 20-pixel gaps between them.
				bottomPanel.setLayout(new GridBagLayout());
				((GridBagLayout) bottomPanel.getLayout()).columnWidths = new int[] {
						20, 25, 20, 25, 20, 25, 20, 0 };
				((GridBagLayout) bottomPanel.getLayout()).rowHeights = new int[] {
						5, 15, 5, 5, 0 };
				((GridBagLayout) bottomPanel.getLayout()).columnWeights = new double[] {
						1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0001 };
				((GridBagLayout) bottomPanel.getLayout()).rowWeights = new double[] {
						0.0, 0.0, 0.0, 0.0, 0.0001 };
				{
					clearButton.setText(res.getString("TLptsCreateDialog.clearButton.text"));
					clearButton.setIcon(new ImageIcon(getClass().getResource("/images/16/Delete.png")));
					clearButton.setForeground(UIManager.getColor("Button.foreground"));
					;
					clearButton.setFont(UIManager.getFont("Button.font"));
					clearButton.setBackground(UIManager.getColor("Button.background"));
					clearButton.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(final ActionEvent e) {
							clearStatement();
						}

					});
					bottomPanel.add(clearButton, new GridBagConstraints(1, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
							0, 0));
				}
				{
					checkButton.setText(res.getString("TLptsCreateDialog.check.test"));
					checkButton.setIcon(new ImageIcon(getClass().getResource("/images/16/Save.png")));
					checkButton.setBackground(UIManager.getColor("Button.background"));
					checkButton.setFont(UIManager.getFont("Button.font"));
					checkButton.setForeground(UIManager.getColor("Button.foreground"));
					;
					checkButton.setActionCommand(res.getString("TLptsStatementDialog.checkButton.text"));
					checkButton.addActionListener(new ActionListener() {

						public void actionPerformed(final ActionEvent e) {
							openTester();
						}

					});
					bottomPanel.add(checkButton, new GridBagConstraints(3, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
							0, 0));
				}
				{
					createButton.setText(res.getString("TLptsStatementDialog.createButton.text"));
					// Shares its icon with the check button until an icon set replaces both.
					createButton.setIcon(new ImageIcon(getClass().getResource("/images/16/Save.png")));
					createButton.setBackground(UIManager.getColor("Button.background"));
					createButton.setFont(UIManager.getFont("Button.font"));
					createButton.setForeground(UIManager.getColor("Button.foreground"));
					;
					createButton.setActionCommand(res.getString("TLptsStatementDialog.createButton.text"));
					createButton.setMinimumSize(new Dimension(35, 25));
					createButton.setMaximumSize(new Dimension(120, 25));
					createButton.addActionListener(new ActionListener() {

						public void actionPerformed(final ActionEvent e) {
							executeStatement();
						}

					});
					bottomPanel.add(createButton, new GridBagConstraints(5, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
							0, 0));
				}
			}
			// The button bar sits below the top scroll pane, which takes all extra height through
			// its row weight of 1.0 and keeps a 5-pixel gap above the bar.
			add(bottomPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}
	}
}
