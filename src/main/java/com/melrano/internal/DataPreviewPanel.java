/*
 * Shows a page of rows from an in-memory row list in a read-only JTable, with a navigation bar for
 * first, previous, next and last pages, a page-size combo and a row field. Each navigation action
 * builds a FetchThread, which registers itself in fetchThreads so only one fetch runs at a time,
 * copies the chosen slice of the shared rows list, and reports back through the FetchListener
 * callbacks. restoreControls then runs on the Swing event thread to update the buttons, status
 * text and table model. CachedRowTableModel supplies cell values, decoding string objects with the
 * current charset, and WrappingCellRenderer measures cells so row heights can be cached and
 * applied. computeSize and the Refreshable listeners let an enclosing container resize the panel
 * when the table changes.
 */
package com.melrano.internal;

import com.melrano.api.central.common.view.ButtonRefreshListener;
import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.control.TLptsRowEvent;
import com.melrano.api.db.control.TLptsRowSetStringObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * A panel for displaying the results of a query, a page of rows at a time,
 * with navigation controls to move between pages.
 */
public class DataPreviewPanel extends javax.swing.JPanel implements
		ButtonRefreshListener, FetchListener, SettingListener {

	/**
	 * The list of components that need to refresh if the table 
	 * on the page changes size, i.e. the bottom of the panel
	 */
	private List<Refreshable> panelListeners = 
		new LinkedList<Refreshable>();
	
	/**
	 * The rows being displayed by our currently displayed results
	 */
	private final List<List<Object>> rows;
	
	/**
	 * Cache of the height of a row given the text of its wrapped line data
	 */
	private Map<Integer, Integer> rowHeights = 
		new LinkedHashMap<Integer, Integer>();
	
	/**
	 * Cache of the height of a column keyed by its displayed column index
	 */
	private Map<Integer, Integer> columnHeights  = 
		new LinkedHashMap<Integer, Integer>();
	
	/**
	 * TRUE if the column headers should be displayed
	 */
	private boolean showColumnHeaders = true;
	
	/**
	 * The viewport of the scroll pane
	 */
	private JViewport viewport;
	
	/**
	 * The minimum width for our entry fields in pixels
	 */
	public int minFieldWidth = 40;

	/**
	 * The fetch threads that may be fetching data
	 */
	private final List<Thread> fetchThreads = 
		new LinkedList<Thread>();
	
	/**
	 * Row we last viewed in the panel and are currently viewing
	 */
	private int currentRow = 1;
	
	/**
	 * The currently displayed row event.  This row event may be
	 * empty though.
	 */
	private TLptsRowEvent rowEvent;
	
	/**
	 * The charset to use to display strings from the CLOB columns
	 */
	private String charset;

	/**
	 * The number of rows the panel was created for
	 */
	private final int pageSize;

	/**
	 * Swing components created in initComponents; every method that touches them assumes
	 * initComponents has already run.
	 */
	private JPanel iconPanel;
	private JPanel navPanel;
	private TLptsDefaultButton configButton;
	private JLabel titleLabel;
	private JPanel leftSeparator;
	private JButton firstButton;
	private JButton previousButton;
	private JComboBox limitCombo;
	private JTextField rowField;
	private JButton nextButton;
	private JButton lastButton;
	private JPanel rightSeparator;
	private TLptsDefaultButton interruptButton;
	private JScrollPane scrollPane;
	private JTable table;

	/**
	 * Builds a hidden panel; the order matters because applyButtonIcons needs the buttons from
	 * initComponents and updateNavButtons needs the combo model from populateLimits.
	 */
	public DataPreviewPanel(String description, TLptsRowEvent rowEvent, 
			List<List<Object>> rows, Color color, int pageSize, 
			boolean showColumnHeaders) {
		super();
		this.setVisible(false);
		this.showColumnHeaders = showColumnHeaders;
		this.rows = java.util.Collections.synchronizedList(rows);
		this.rowEvent = rowEvent;
		// Default charset, replaced by the statement's charset when the row event has a statement.
		this.charset = "UTF-8";
		if (this.rowEvent.getStatement() != null) {
			this.charset = this.rowEvent.getStatement().getCharset();
		}
		initComponents();
		applyButtonIcons();
		this.addComponentListener(new ResizeListener());
		populateLimits();
		// The row field and interrupt button stay disabled until a fetch runs; onFetchRunning
		// enables interrupt and restoreControls enables the field.
		rowField.setEnabled(false);
		interruptButton.setEnabled(false);
		this.titleLabel.setText(" " + description + " ");
		this.currentRow = 1;

		// Selecting 10 in the combo fires its action listener, so this call starts the first LIMIT
		// fetch: with currentRow 1 and 25 loaded rows it copies rows 1 to 10.
		updateNavButtons();
		
		iconPanel.setBackground(color);
		iconPanel.setForeground(color);
	
		// Only getMaxIndex and getDepth read this; the fetches use the size chosen in the combo.
		this.pageSize = pageSize;
	}
	
	/**
	 * Returns the last index within the page size
	 * @return The last index, or 0 if the page size is not positive
	 */
	public int getMaxIndex() {
		if (this.pageSize > 0) {
			return this.pageSize - 1;
		} else {
			return 0;
		}
	}	
	
	/**
	 * Automatically invoked when the buttons should be refreshed
	 */
	@Override
	public void refreshButtons() {
		applyButtonIcons();
	}
	
	/**
	 * Stops fetching any data this panel is fetching
	 */
	public void stopFetching() {
		this.interruptThreads();
	}
	
	/**
	 * Stops fetching and clears the rows this panel holds
	 */
	public void clearData() {
		stopFetching();
		synchronized(rows) {
			rows.clear();
		}
		// An empty list, not null, so refreshTable builds a fresh model with the column names but
		// no rows.
		refreshTable(new LinkedList<List<Object>>());
	}
	
	/**
	 * Returns the depth of the panel's row set node, passed in as pageSize
	 * @return The depth
	 */
	public int getDepth() {
		return this.pageSize;
	}
	
	/**
	 * Refreshes the content of the table if any relevant parts changed
	 * @param changeType The type of change made to the system
	 * @param object The payload for the event.  Depends on the type
	 */
	@Override
	public void onSettingChanged(SettingChange changeType, Object object) {
		if (changeType == SettingChange.CHANGE_CHARSET) {
			if (object instanceof String) {
				charset = (String)object;
				// Passing null reuses the current model with the new charset instead of rebuilding
				// it, so no fetch is needed; column widths are not recomputed.
				refreshTable((List<List<Object>>)null);
			}
		} else if (changeType == SettingChange.SHOW_COLUMN_HEADERS) {
			// Only a Boolean true payload turns headers on; any other non-null payload turns them
			// off.
			showColumnHeaders = object.equals(true);
			refreshTable((List<List<Object>>)null);
			// Hiding headers also hides the navigation bar in refreshTable, so the panel's size
			// changes and listeners must re-layout.
			for (Refreshable listener : panelListeners) {
				listener.refresh();
			}
		}
	}
	
	/**
	 * Computes and returns the preferred size for the panel.
	 * @return The size for the panel
	 */
	public Dimension computeSize() {
		
		int height = 24;
		int heightY = this.scrollBarHeight();
		
		int hHeight = this.headerHeight();
		if (this.showColumnHeaders) {
			height = (this.navPanel.getHeight() < 24) ? 24 : 
				this.navPanel.getHeight();			
			height += this.tableHeight() + hHeight + 
				((LineBorder)this.getBorder()).getThickness() * 2 +
				((LineBorder)this.scrollPane.getBorder()).getThickness() * 2 +
				((LineBorder)this.navPanel.getBorder()).getThickness() * 2 +
				heightY;
		} else {
			height = this.tableHeight() + 
				((LineBorder)this.getBorder()).getThickness() * 2 +
				((LineBorder)this.scrollPane.getBorder()).getThickness() * 2 +
				heightY;
		}
		return new Dimension(this.tableWidth() + 
				TLptsGuiUtil.getFontWidth(this.table.getFont(), "   ") + 30, 
				height);
	}
	
	/**
	 * Adds a refresh listener to this panel so that it can refresh the dialog
	 * when the size of the panel expands or contracts
	 * @param listener The listener to add
	 */
	public void addPanelListener(Refreshable listener) {
		this.panelListeners.add(listener);
	}
	
	/**
	 * Removes a refresh listener from this panel
	 * @param listener The listener to remove
	 */
	public void removePanelListener(Refreshable listener) {
		this.panelListeners.remove(listener);
	}

	
	/**
	 * Updates the navigation buttons to the correct enabled status
	 * depending on whether there is any data
	 */
	private void updateNavButtons() {
		synchronized(rows) {
			// This selection fires the combo's action listener and may start a fetch, which
			// disables the combo and buttons through onFetchStarted before the lines below run.
			this.limitCombo.setSelectedItem(10);
			this.limitCombo.setEnabled(true);
			if (rows.isEmpty()) {
				this.previousButton.setEnabled(false);
				this.firstButton.setEnabled(false);
				this.nextButton.setEnabled(false);
				this.lastButton.setEnabled(false);
			} else {
				this.firstButton.setEnabled(true);
				this.previousButton.setEnabled(true);
				this.nextButton.setEnabled(true);
				this.lastButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Resizes the scroll pane to the panel's size when the panel is
	 * resized or shown
	 */
	private class ResizeListener implements ComponentListener {
		
		@Override
		public void componentResized(ComponentEvent event) {
			DataPreviewPanel.this.scrollPane.setPreferredSize(
					new Dimension(DataPreviewPanel.this.getWidth(),
					DataPreviewPanel.this.getHeight()));
			DataPreviewPanel.this.repaint();
		}

		@Override
		public void componentMoved(ComponentEvent event) {
			
		}

		@Override
		public void componentShown(ComponentEvent event) {
			DataPreviewPanel.this.scrollPane.setPreferredSize(
					new Dimension(DataPreviewPanel.this.getWidth(),
					DataPreviewPanel.this.getHeight()));
			DataPreviewPanel.this.repaint();
		}

		@Override
		public void componentHidden(ComponentEvent event) {
			
		}
	}
		
	/**
	 * Given rows, builds a new model from a copy of them; given null, reuses the current
	 * CachedRowTableModel with the current charset; with neither, returns without changes. Then
	 * reapplies column widths, renderer, header visibility and row heights.
	 */
	private void refreshTable(List<List<Object>> rows) {
		CachedRowTableModel model;
		String[] columnNames = this.rowEvent.getColumnNameList().toArray(
				new String[0]);
		if (rows != null) {
			this.table.setModel(model = new CachedRowTableModel(
					navPanel.getFont(), columnNames,
					new LinkedList<List<Object>>(rows), this.charset));
		} else if (this.table.getModel() instanceof CachedRowTableModel) {
			model = (CachedRowTableModel)this.table.getModel();
			model.setCharset(this.charset);
		} else {
			return;
		}

		// Switching this on makes the table create its columns from the model, so the loop below
		// finds one column per column name; on the first call it switches from the false set in
		// initComponents.
		this.table.setAutoCreateColumnsFromModel(true);
		this.table.setBorder(null);
		for (int col = 0; col < model.getColumnWidths().length; col++) {
			this.table.getColumnModel().getColumn(col).setPreferredWidth(
					model.getColumnWidths()[col]);
		}

		// Turning auto-resize off keeps the widths computed by the model instead of stretching
		// columns to the viewport.
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setDefaultRenderer(Object.class, new WrappingCellRenderer());
		this.table.setShowHorizontalLines(false);
		this.table.setShowVerticalLines(false);
		this.table.setEnabled(false);
		if (this.showColumnHeaders) {
			// A new header is bound to the current column model, and resetting the viewport view
			// lets the table install it in the scroll pane.
			this.table.setTableHeader(new JTableHeader(table.getColumnModel()));
			this.scrollPane.setViewportView(table);
		} else {
			this.scrollPane.setColumnHeader(null);
			this.table.setTableHeader(null);
		}
		// The navigation bar is shown and hidden together with the column headers.
		this.navPanel.setVisible(this.showColumnHeaders);

		table.invalidate();
		table.repaint();

		// Measuring must come before applyRowHeights, because measuring is what fills rowHeights.
		measureRows();

		applyRowHeights();
	}

	/**
	 * This method is invoked to recalculate the minimum heights necessary for
	 * the rows in the current table model.
	 */
	private void measureRows() {

		if (table == null) {
			return;
		}

		if (table.getModel() == null) {
			return;
		}

		WrappingCellRenderer renderer = new WrappingCellRenderer();

		Object value = null;

		// The outer loop walks columns and the inner loop walks rows, so each cell's height is
		// recorded in column order.
		for (int col = 0; col < table.getModel().getColumnCount(); col++) {
			for (int row = 0; row < table.getModel().getRowCount(); row++) {
				value = table.getModel().getValueAt(row, col);
				renderer.getTableCellRendererComponent(table, value, false,
						false, row, col);
			}
		}
	}
	
	/**
	 * Returns the height of the header row.  Guaranteed to be at least 25px
	 * @return The height of the header row.  Guaranteed to be at least 25px
	 */
	private int headerHeight() {
		if (this.scrollPane.getColumnHeader() != null &&
			this.scrollPane.getColumnHeader().getHeight() > 25) {
			return this.scrollPane.getColumnHeader().getHeight();
		} else {
			return 25;
		}
	}

	/**
	 * Returns the larger of the look-and-feel scroll bar width, raised to at least 17
	 * (UIManager.getInt gives 0 for a missing key), and the horizontal scroll bar's current
	 * height.
	 */
	private int scrollBarHeight() {
		int result = UIManager.getInt("ScrollBar.width");
		if (result < 17) {
			result = 17;
		}
		if (this.scrollPane.getHorizontalScrollBar() != null) {
			if (this.scrollPane.getHorizontalScrollBar().getHeight() > result) {
				return this.scrollPane.getHorizontalScrollBar().getHeight();
			} else {
				return result;
			}
		} else {
			return result;
		}
		
	}

	/**
	 * Applies all the known and measured row heights to all known and
	 * measured rows in the grid.  Also resets the table height to
	 * be able to contain this height
	 */
	private void applyRowHeights() {

		// Rows without a cached height keep the table's default row height.
		int rowCount = table.getRowCount();
		
		for (int row = 0; row < rowCount; row++) {
			if (this.rowHeights.get(row) != null) {
				table.setRowHeight(row, this.rowHeights.get(row));
			}
		}

		// Caps the table at the computed width and height so it does not grow past its content.
		table.setMaximumSize(new Dimension(this.tableWidth(), this.tableHeight()));
	}

	/**
	 * Calculates the height of the table
	 * @return The height of the table
	 */
	private int tableHeight() {
		// Sums the actual row heights and adds 1; with no rows it falls back to the table's
		// current on-screen height. Example: three rows of 16, 16 and 48 px give 81.
		int height = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			height += table.getRowHeight(row);
		}

		if (height == 0 && table != null)
			return (int)table.getSize().getHeight();
		if (height == 0) {
		    return 100;
		} else {
            return height + 1;
        }
	}

	/**
	 * Calculates the width of the table
	 * @return The width of the table
	 */
	private int tableWidth() {
		// Returns the larger of the summed column widths and the nav bar width, where the nav bar
		// counts each component's larger of preferred and current width plus 10, or the bar's own
		// width if that is bigger; if both are 0 it returns the panel width.
		int width = 0;
		int navPanelWidth = 0;
		for (int col = 0; col < table.getColumnCount(); col++) {
			width += table.getColumnModel().getColumn(col).getWidth();
		}
		
		for (Component component : navPanel.getComponents()) {
			component.repaint();
			if (component.getPreferredSize().getWidth() >
				component.getSize().getWidth()) {
				navPanelWidth += component.getPreferredSize().getWidth() + 10;
			} else {
				navPanelWidth += component.getSize().getWidth() + 10;
			}
		}
		if (navPanel.getWidth() > navPanelWidth) {
			navPanelWidth = navPanel.getWidth();
		}
		
		if (width < navPanelWidth) {
			width = navPanelWidth;
		}
		if (width == 0) {
		    return this.getWidth();
        } else {
		    return width;
        }
	}

	
	
	/**
	 * Opens the configuration window for the panel
	 */
	private void openConfigWindow() {
		CharsetOptionsDialog dialog = new CharsetOptionsDialog(
				(int)configButton.getLocationOnScreen().getX() + 
				configButton.getWidth(), (int)configButton.
				getLocationOnScreen().getY(), charset, showColumnHeaders);

		dialog.addListener(this);
		TLptsGuiUtil.closeWindowOnEscape(dialog, false);
		dialog.setVisible(true);
	}

	/**
	 * Takes the config and interrupt icons and all tooltips from the current icon set;
	 * refreshButtons calls this again so a new icon set takes effect.
	 */
	private void applyButtonIcons() {
		configButton.setIsMenuWindowButton(true);
		configButton.setIcon(TLptsFactoryIcon.
				getGuiIconSet().getViewDataNormalConfigurationIcon());
		configButton.setDisabledIcon(TLptsFactoryIcon.
				getGuiIconSet().getViewDataDisabledConfigurationIcon());
		configButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataConfigurationText());
		configButton.setRolloverEnabled(true);

		interruptButton.setIsMenuWindowButton(true);
		interruptButton.setIcon(TLptsFactoryIcon.
				getGuiIconSet().getViewDataNormalInterruptIcon());
		interruptButton.setDisabledIcon(TLptsFactoryIcon.
				getGuiIconSet().getViewDataDisabledInterruptIcon());
		interruptButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataInterruptText());
		interruptButton.setRolloverEnabled(true);
		
		this.firstButton.setRolloverEnabled(true);
		this.firstButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataFirstText());
	
		this.previousButton.setRolloverEnabled(true);
		this.previousButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataPreviousText());
		
		this.lastButton.setRolloverEnabled(true);
		this.lastButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataLastText());
	
		this.nextButton.setRolloverEnabled(true);
		this.nextButton.setToolTipText(TLptsFactoryIcon.
				getGuiIconSet().getViewDataNextText());
	}
		
	/**
	 * Does nothing while another fetch is registered; the thread itself computes the next start
	 * row from currentRow and the selected page size.
	 */
	private void fetchNext() {
		if (isFetching()) {
			return;
		}		
		FetchThread fetchThread = new FetchThread(rows, fetchThreads, currentRow, 
				(Integer)limitCombo.getSelectedItem(), FetchMode.NEXT);
		fetchThread.start();
	}
	
	private void fetchPrevious() {
		if (isFetching()) {
			return;
		}		
		FetchThread fetchThread = new FetchThread(rows, fetchThreads,currentRow,
				(Integer)limitCombo.getSelectedItem(), FetchMode.PREVIOUS);
		fetchThread.start();
	}
	
	private void fetchFirst() {
		if (isFetching()) {
			return;
		}		
		FetchThread fetchThread = new FetchThread(rows, fetchThreads, currentRow, 
				(Integer)limitCombo.getSelectedItem(), FetchMode.FIRST);
		fetchThread.start();
	}
	
	private void fetchLast() {
		if (isFetching()) {
			return;
		}
		FetchThread fetchThread = new FetchThread(rows, fetchThreads, currentRow, 
				(Integer)limitCombo.getSelectedItem(), FetchMode.LAST);
		fetchThread.start();
	}
	
	/**
	 * Keeps only the leading run of digits. Example: "21 - 25" gives "21", and "abc" gives an
	 * empty string.
	 */
	private String digitsOnly(String text) {
		String result = "";
		String valid = "0123456789";
		for (int i = 0; i < text.length(); i++) {
			if (valid.contains(text.substring(i,i+1))) {
				result += text.substring(i,i+1);
			} else {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Enter parses the leading digits as a 1-based row and starts a ROW fetch. Example: "abc"
	 * yields an empty string, new Integer throws NumberFormatException, a warning is logged and
	 * the field is re-enabled.
	 */
	private void onRowFieldKey(KeyEvent event) {
		int row = 0;
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				rowField.setEnabled(false);
				/* only the leading digits of the field are used as the row */
				String field = rowField.getText();
				row = new Integer(digitsOnly(field)).intValue();
				// If a fetch is already running the field stays disabled until that fetch's
				// restoreControls re-enables it.
				if (isFetching() == false) {
					FetchThread fetchThread = new FetchThread(rows, fetchThreads, row, 
							(Integer)limitCombo.getSelectedItem(), FetchMode.ROW);
					fetchThread.start();
				}
			} catch (Exception e) {
				TLptsLogger.logWarning("TLptsViewDataItemPanel.numberError", 
						e.getLocalizedMessage(), e);
				rowField.setEnabled(true);
			}
		}
	}

	
	private boolean isFetching() {
		synchronized(fetchThreads) {
			if (fetchThreads.size() > 0) {		
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Ignores the event when there is no valid selection or while a fetch runs; otherwise
	 * refetches from currentRow with the new page size.
	 */
	private void onLimitChanged() {
		int index;
		if ((index = limitCombo.getSelectedIndex()) == -1) {
			return;
		}
		if (limitCombo.getModel().getSize() <= index) {
			return;
		}
		if (isFetching()) {
			return;
		}
		
		
		FetchThread fetchThread = new FetchThread(rows, fetchThreads,currentRow, 
				(Integer)limitCombo.getSelectedItem(), FetchMode.LIMIT);
		fetchThread.start();
	}

	/**
	 * Sizes the field to its text (or the given text) plus 10 px, but never below minFieldWidth.
	 * Example: text measuring 38 px gives 48; text measuring 20 px gives 40.
	 */
	private void fitFieldWidth(JTextField field, String text) {
		int width = 0;
		if (text == null) {
			width = TLptsGuiUtil.getFontWidth(
					field.getFont(), field.getText()) + 10;
		} else {
			width = TLptsGuiUtil.getFontWidth(
					field.getFont(), text) + 10;
		}
		if (width < minFieldWidth) {
			width = minFieldWidth;
		}
		field.setMinimumSize(new Dimension(width,16));
		field.setMaximumSize(new Dimension(width,16));
		field.setPreferredSize(new Dimension(width,16));
		field.repaint();
	}
	
	/**
	 * DefaultComboBoxModel selects the first element added, so 1 is selected until
	 * updateNavButtons selects 10.
	 */
	private void populateLimits() {
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(1);
		model.addElement(10);
		model.addElement(100);
		model.addElement(1000);
		limitCombo.setModel(model);
	}
	
	/**
	 * Interrupts every registered fetch; the threads stay in the list until their own run removes
	 * them.
	 */
	private void interruptThreads() {
		interruptButton.setEnabled(false);
		synchronized(fetchThreads) {
			for (Thread fetchThread : fetchThreads) {
				fetchThread.interrupt();
			}
		}
	}

	/**
	 * NEXT, PREVIOUS, FIRST and LAST move the start row; LIMIT keeps it and only changes the page
	 * size; ROW starts at a typed row.
	 */
	enum FetchMode {
		NEXT, PREVIOUS, LAST, FIRST, LIMIT, ROW
	}

	/**
	 * Copies one page of the shared rows into its own fetched list on a background thread. The
	 * constructor registers it in threads and calls onFetchStarted on the creating thread before
	 * start, so isFetching is true at once.
	 */
	class FetchThread extends Thread {
		private final List<List<Object>> rows;
		private final List<List<Object>> fetched;
		private final List<Thread> threads;
		private FetchMode mode;
		private String statusText = "";
		private int pageSize;
		private int startRow;
		private FetchListener listener;
		private boolean aborted = false;

		FetchThread(List<List<Object>> rows, List<Thread> threads, int startRow, 
				int pageSize, FetchMode mode) {
			super();
			this.threads = threads;
			synchronized(threads) {
				threads.add(this);
			}
			this.rows = rows;
			this.fetched = java.util.Collections.synchronizedList(
					new LinkedList<List<Object>>());
			this.startRow = startRow;
			this.pageSize = pageSize;
			// Until run finishes, the status is just the requested start row.
			this.statusText = this.startRow + "";
			this.mode = mode;
			this.setPriority(2);
			listener = DataPreviewPanel.this;
			this.listener.onFetchStarted(this);
		}
		
		/**
		 * Returns the rows fetched during the fetch
		 * @return A copy of the fetched rows
		 */
		public List<List<Object>> getRows() {
			synchronized(this.fetched) {
				return java.util.Collections.synchronizedList(
						new LinkedList<List<Object>>(this.fetched));
			}
		}
		
		/**
		 * Gets the status text for the fetch thread
		 * @return The status text
		 */
		public String getStatusText() {
			return this.statusText;
		}
		
		/**
		 * True only when the page starts at row 1; restoreControls disables first and previous in
		 * that case.
		 */
		public boolean isFirstPage() {
			return (this.startRow == 1);
		}
		
		/**
		 * True when the page reaches past the loaded rows. Example: 25 loaded, start 21, 5 fetched
		 * gives 26 > 25, true; 20 loaded, start 1, 10 fetched gives 11 > 20, false.
		 */
		public boolean isLastPage() {
			int loadedPlusFetched = 0;
			int loadedRowCount = 0;
			synchronized(this.rows) {
				loadedRowCount = this.rows.size();
			}

			synchronized(this.fetched) {
				loadedPlusFetched = this.startRow + this.fetched.size();
			}
			return (loadedPlusFetched > loadedRowCount);
		}

		public int getStartRow() {
			return this.startRow;
		}

		/**
		 * The aborted flag is checked once per row in run, so an interrupt stops the copy at the
		 * next row and the partial page is still reported.
		 */
		@Override
		public void interrupt() {
			this.aborted = true;
			super.interrupt();
		}
		
		@Override
		public void run() {
			this.listener.onFetchRunning(this);
			List<Object> targetRow = null;

			// Reads the size once under the lock to compute the page bounds; the loop rechecks the
			// live size in case the list shrinks meanwhile.
			int loadedRowCount = 0;
			synchronized(this.rows) {
				loadedRowCount = this.rows.size();
			}
			// Example: typing 40 with 25 loaded rows starts at 25, so the page shows only row 25.
			if (mode.equals(FetchMode.ROW) && startRow > loadedRowCount) {
				startRow = loadedRowCount;
			}
			
			if (mode.equals(FetchMode.FIRST)) {
				startRow = 1;
			}
			
			// Example with 25 loaded rows and a page of 10: from 11, 21 < 25 so the start becomes
			// 21; from 21, 31 is not below 25, so the start becomes 25 - 10 + 1 = 16.
			if (mode.equals(FetchMode.NEXT)) {
				if (startRow + pageSize < loadedRowCount) {
					startRow += pageSize;
				} else {
					startRow = loadedRowCount - pageSize + 1;
				}
			}
			
			if (mode.equals(FetchMode.LAST)) {
				startRow = loadedRowCount - pageSize + 1;
			}
			
			// Example: from 16 with a page of 10 the start becomes 6; from 6 it becomes -4, which
			// the clamp below raises to 1.
			if (mode.equals(FetchMode.PREVIOUS)) {
				startRow -= pageSize;
			}
			
			// Also covers LAST and NEXT when fewer rows are loaded than the page size, and a typed
			// row of 0.
			if (startRow < 1) {
				startRow = 1;
			}
			
			// endRow is exclusive and 1-based, capped at one past the loaded count. Example: start
			// 21, page 10, 25 loaded gives 26, so indices 20 to 24 are copied.
			int endRow = startRow + pageSize;
			if (endRow > loadedRowCount) {
				endRow = loadedRowCount + 1;
			}
			
			for (int rowIndex = startRow - 1; 
					rowIndex < endRow - 1; rowIndex++) {
				if (this.aborted) {
					break;
				}
				try {wait(10);} catch (Exception e) {}
				synchronized(this.rows) {
					if (rowIndex >= this.rows.size()) {
						break;
					}
					targetRow = this.rows.get(rowIndex);
				}
				if (rowIndex >= loadedRowCount ) {
					break;
				}
				synchronized(this.fetched) {
					fetched.add(targetRow);
				}
			}

			// Example: start 21 with 5 rows fetched gives "21 - 25"; with nothing fetched the
			// status is just the start row.
			synchronized(this.fetched) {
				if (fetched.size() > 0) {
					this.statusText = (this.startRow) + 
						" - " + (this.startRow + fetched.size() - 1);
				} else {
					this.statusText = "" + this.startRow;
				}
			}
			
			// onFetchEnded waits for restoreControls on the event thread, so this thread is
			// removed from threads only after the controls are restored.
			this.listener.onFetchEnded(this);
			synchronized(this.threads) {
				threads.remove(this);
			}
		}
	}

	/**
	 * Table model that displays the rows it is given and computes
	 * preferred column widths from the column names and cell contents.
	 */
	private class CachedRowTableModel extends DefaultTableModel {
		/**
		 * The list handed in by refreshTable, read under its own lock by getRowCount and
		 * getValueAt.
		 */
		private final List<List<Object>> rows;
		private String charset;
		private String[] columnNames;
		private int[] columnWidths;
		/**
		 * Cell content never widens a column beyond this, though a long column name can.
		 */
		private int maxColumnWidth = 200;
		
		/**
		 * Creates a new table model over the given rows
		 * @param labelFont The font used to measure column widths
		 * @param columns The columns to use in this table model
		 * @param initialRows The rows to show in the model
		 * @param charset The charset used to decode string objects
		 */
		CachedRowTableModel(Font labelFont, String[] columns, 
				List<List<Object>> initialRows, String charset) {
			this.rows = initialRows;
			this.charset = charset;
			this.columnNames = columns;
			columnWidths = new int[columnNames.length];
			for (int col = 0; col < columnWidths.length; col++) {
				if (columnNames[col].equals("")) {
					columnWidths[col] = 0;
				} else {
					columnWidths[col] = TLptsGuiUtil.getFontWidth(labelFont, 
							columnNames[col]) + TLptsGuiUtil.getFontWidth(
									labelFont, "    ");
				}
			}

			for (List<Object> row : initialRows) {
				for (int col = 0; col < row.size(); col++) {
					Object contents = row.get(col);
					String valueAsString;
					// Null and empty values are measured as a single space so they still get a
					// minimum width.
					if (contents == null) {
						valueAsString = " ";
					} else {
						valueAsString = contents.toString();						
					}
					/* an empty value is measured as a single space */
					if (valueAsString.isEmpty()) {
						valueAsString = " ";
					}
					int measuredWidth = TLptsGuiUtil.getFontWidth(
							labelFont, valueAsString) +	
							TLptsGuiUtil.getFontWidth(
									labelFont, "  ");
					if (measuredWidth > columnWidths[col]) {
						if (measuredWidth < this.maxColumnWidth) {
							columnWidths[col] = measuredWidth;
						} else {
							columnWidths[col] = this.maxColumnWidth;
						}
					}
				}
			}
		}
		
		/**
		 * getValueAt uses the new charset from the next read; the widths stay as measured at
		 * construction.
		 */
		public void setCharset(String charset) {
			this.charset = charset;
		}
		
		public int[] getColumnWidths() {
			return this.columnWidths;
		}

		@Override
		public int getRowCount() {
			if (rows != null) {
				synchronized(rows) {
					return rows.size();
				}
			} else {
				return 0;
			}
		}

		@Override
		public String getColumnName(int column) {

			return columnNames[column];
		}

		@Override
		public int getColumnCount() {
			if (columnNames != null) {
				return columnNames.length;
			} else {
				return 0;
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
		
		/**
		 * Reporting String for every column makes JTable fall back to the Object renderer, which
		 * refreshTable sets to WrappingCellRenderer.
		 */
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			if (this.rows != null) {				
				synchronized (this.rows) {
					try {
						List<Object> row;
						if ((row = this.rows.get(rowIndex)) == null) {
							return "";
						}
						
						Object valueObject;
						if ((valueObject = row.get(columnIndex)) == null) {
							return "";
						}
						
						if (valueObject instanceof TLptsRowSetStringObject) {
							return ((TLptsRowSetStringObject)valueObject).getString(this.charset);
						} else {
							return valueObject;
						}
					} catch (Exception exception) {
						
					}
				}
			}
			return "";
		}
	}
	
	/**
	 * A line-wrapping text area used both to paint cells and, through measureRows, to measure
	 * them; each call records a height that feeds rowHeights.
	 */
	private class WrappingCellRenderer extends JTextArea implements
			TableCellRenderer {
		public WrappingCellRenderer() {
			setLineWrap(true);
			setWrapStyleWord(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			TableColumnModel columnModel = table.getColumnModel();
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			setBorder(table.getBorder());
			
			setFont(table.getFont());

			// A column index past the column model is returned as is, without measuring.
			if (column >= columnModel.getColumnCount()) {
				return this;
			}

			// Width follows the column so wrapping matches it; the very large height leaves the
			// height unconstrained.
			setSize(columnModel.getColumn(column).getWidth(), 100000);

			if (value != null) {
				setText(value.toString());
			}

			// The first two columns get an X alignment of 0.5, the others 0.
			if (column < 2) {
				setAlignmentX(0.5f);
			} else {
				setAlignmentX(0L);
			}

			// Cell height is the font height times the text area's line count. Example: a 16 px
			// font and text with two line breaks (3 lines) give 48.
			int currentCellHeight = (int)(TLptsGuiUtil.getFontHeight(
					table.getFont()) * this.getLineCount());
			columnHeights.put(column, currentCellHeight);
			// Only on the last column is the row's height settled, as the maximum over the heights
			// recorded for each column; applyRowHeights runs only when that maximum differs from
			// the cached one.
			if (column == table.getColumnCount() - 1) {
				int maxHeight = 0;
				for (int col = 0; col < table.getColumnCount(); col ++) {
					if (columnHeights.get(col) != null && maxHeight <
						columnHeights.get(col)) {
						maxHeight = columnHeights.get(col);
					}
				}

				if (rowHeights.get(row) == null || rowHeights.get(row) != maxHeight) {
					rowHeights.put(row, maxHeight);
					applyRowHeights();
				}
			}
				
			return this;
		}
	}

	/**
	 * Runs on the thread that builds the FetchThread, before it starts; it shows a wait cursor and
	 * disables navigation and config so no second fetch can be asked for.
	 */
	@Override
	public void onFetchStarted(Thread thread) {
		this.scrollPane.setCursor(java.awt.Cursor.
				getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		this.table.setCursor(java.awt.Cursor.
				getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		this.limitCombo.setEnabled(false);
		this.previousButton.setEnabled(false);
		this.firstButton.setEnabled(false);
		this.nextButton.setEnabled(false);
		this.lastButton.setEnabled(false);
		this.configButton.setEnabled(false);
		this.repaint();
	}

	/**
	 * Called from the fetch thread, so the enable is handed to the event thread; if invokeAndWait
	 * throws, the same work is queued with invokeLater.
	 */
	@Override
	public void onFetchRunning(Thread thread) {
		if (thread instanceof FetchThread) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						interruptButton.setEnabled(true);
					}
				});
			} catch (Exception exception) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						interruptButton.setEnabled(true);
					}
				});
			}

		}
	}

	/**
	 * Runs restoreControls on the event thread and waits for it, falling back to invokeLater if
	 * invokeAndWait throws.
	 */
	@Override
	public void onFetchEnded(final Thread thread) {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					restoreControls(thread);
				}
			});	
		} catch (Exception exception) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					restoreControls(thread);
				}
			});
		}
	}

	/**
	 * Only FetchThread results are handled: it records the new start row, shows the status text,
	 * enables next and last unless this was the last page and first and previous unless it was the
	 * first, loads the fetched rows into the table, then notifies listeners so the container can
	 * resize.
	 */
	private void restoreControls(Thread thread) {
		if (thread instanceof FetchThread) {
			this.scrollPane.setCursor(java.awt.Cursor.getDefaultCursor());
			this.table.setCursor(java.awt.Cursor.getDefaultCursor());
			this.configButton.setEnabled(true);
			this.interruptButton.setEnabled(false);
			FetchThread fetchThread = (FetchThread)thread;
			this.currentRow = fetchThread.getStartRow();
			this.limitCombo.setEnabled(true);
			rowField.setText(fetchThread.getStatusText());
			rowField.setEnabled(true);

			fitFieldWidth(rowField, null);
			this.nextButton.setEnabled(!fetchThread.isLastPage());
			this.lastButton.setEnabled(!fetchThread.isLastPage());
			this.previousButton.setEnabled(!fetchThread.isFirstPage());
			this.firstButton.setEnabled(!fetchThread.isFirstPage());	 
			
			this.refreshTable(fetchThread.getRows());
			this.scrollPane.repaint();
			this.repaint();
			try {this.wait(200);} catch (Exception exception) {}
			for (Refreshable listener : this.panelListeners) {
				listener.refresh();
			}
		}
	}

	
	private void onFieldPressed() {
	}
	
	/**
	 * On focus the field shows only the current start row, selected, so typing replaces it; a
	 * status such as "21 - 25" becomes "21".
	 */
	private void resetRowField() {
		this.rowField.setText(this.currentRow + "");
		this.rowField.selectAll();
	}
	
	/**
	 * Lays the panel out in a grid: a coloured icon strip in column 0 spanning both rows, the
	 * navigation bar at the top of column 1 and the scroll pane with the table below it.
	 */
	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
		
		iconPanel = new JPanel();
		navPanel = new JPanel();
		configButton = new TLptsDefaultButton();
		titleLabel = new JLabel();
		leftSeparator = new JPanel();
		firstButton = new JButton();
		previousButton = new JButton();
		limitCombo = new JComboBox();
		rowField = new JTextField();
		nextButton = new JButton();
		lastButton = new JButton();
		rightSeparator = new JPanel();
		interruptButton = new TLptsDefaultButton();
		scrollPane = new JScrollPane();
		table = new JTable();

		setBorder(LineBorder.createBlackLineBorder());
		setAlignmentY(1.0F);
		setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		setVisible(false);
		setAlignmentX(1.0F);
		setBackground(UIManager.getColor("Panel.background"));
		setForeground(UIManager.getColor("Panel.foreground"));
		setFont(UIManager.getFont("Panel.font"));
		setLayout(new GridBagLayout());
		((GridBagLayout) getLayout()).columnWidths = new int[] { 15, 0 };
		((GridBagLayout) getLayout()).rowHeights = new int[] { 0, 0, 0 };
		((GridBagLayout) getLayout()).columnWeights = new double[] { 0, 1.0 };
		((GridBagLayout) getLayout()).rowWeights = new double[] { 0, 1.0,
				1.0E-4 };

		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.X_AXIS));
		add(iconPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		navPanel.setBorder(new LineBorder((Color) UIManager
				.getColor("Panel.background")));
		navPanel.setForeground(UIManager.getColor("Panel.foreground"));
		navPanel.setBackground(UIManager.getColor("Panel.background"));
		navPanel.setAlignmentY(1.0F);
		navPanel.setAlignmentX(1.0F);
		navPanel.setFont(UIManager.getFont("Panel.font"));
		navPanel.setLayout(new GridBagLayout());
		((GridBagLayout) navPanel.getLayout()).columnWidths = new int[] { 0, 0,
				25, 0, 0, 115, 100, 0, 0, 0, 0, 0 };
		((GridBagLayout) navPanel.getLayout()).rowHeights = new int[] { 0, 0 };
		((GridBagLayout) navPanel.getLayout()).columnWeights = new double[] {
				0, 0, 0, 0, 0, 0, 0, 0, 0, 1.0, 0, 1.0E-4 };
		((GridBagLayout) navPanel.getLayout()).rowWeights = new double[] { 0,
				1.0E-4 };

		configButton.setMargin(new Insets(0, 0, 0, 0));
		configButton.setAlignmentY(0.0F);
		configButton.setBackground(UIManager.getColor("Button.background"));
		configButton.setFont(UIManager.getFont("Button.font"));
		configButton.setForeground(UIManager.getColor("Button.foreground"));
		configButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				openConfigWindow();
			}
		});
		navPanel.add(configButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		titleLabel
				.setText(bundle
						.getString("TLptsDataItemPanel.labelTitle.text"));
		titleLabel.setAlignmentY(0.0F);
		titleLabel.setBackground(UIManager.getColor("Label.background"));
		titleLabel.setFont(UIManager.getFont("Label.font"));
		titleLabel.setForeground(UIManager.getColor("Label.foreground"));
		navPanel.add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		leftSeparator
				.setBorder(new LineBorder(Color.gray, 2));
		leftSeparator.setAlignmentY(0.0F);
		leftSeparator.setAlignmentX(0.0F);
		leftSeparator.setBackground(UIManager.getColor("Panel.background"));
		leftSeparator.setFont(UIManager.getFont("Panel.font"));
		leftSeparator.setForeground(UIManager.getColor("Panel.foreground"));
		leftSeparator.setLayout(null);
		// The separator has no children, so its size comes only from the border insets: a 2 px
		// LineBorder gives a 2 by 2 preferred size.
		Dimension sepaPreferredSize = new Dimension();
		for (int i = 0; i < leftSeparator.getComponentCount(); i++) {
			Rectangle bounds = leftSeparator.getComponent(i).getBounds();
			sepaPreferredSize.width = Math.max(bounds.x + bounds.width,
					sepaPreferredSize.width);
			sepaPreferredSize.height = Math.max(bounds.y + bounds.height,
					sepaPreferredSize.height);
		}
		Insets sepaInsets = leftSeparator.getInsets();
		sepaPreferredSize.width += sepaInsets.right;
		sepaPreferredSize.height += sepaInsets.bottom;
		leftSeparator.setMinimumSize(sepaPreferredSize);
		leftSeparator.setPreferredSize(sepaPreferredSize);
		navPanel.add(leftSeparator, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		firstButton
				.setText(bundle
						.getString("TLptsDataItemPanel.firstButton.text"));
		firstButton.setBackground(UIManager.getColor("Button.background"));
		firstButton.setForeground(UIManager.getColor("Button.foreground"));
		firstButton.setFont(new Font("Tahoma", 0, 10));
		firstButton.setMaximumSize(new Dimension(50, 16));
		firstButton.setMinimumSize(new Dimension(30, 16));
		firstButton.setPreferredSize(new Dimension(30, 16));
		firstButton.setMargin(new Insets(0, 0, 0, 0));
		firstButton
				.setBorder(LineBorder.createGrayLineBorder());
		firstButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				fetchFirst();
			}
		});
		navPanel.add(firstButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 5), 0, 0));

		previousButton
				.setText(bundle
						.getString("TLptsDataItemPanel.prevButton.text"));
		previousButton.setBackground(UIManager.getColor("Button.background"));
		previousButton.setForeground(UIManager.getColor("Button.foreground"));
		previousButton.setFont(new Font("Tahoma", 0, 10));
		previousButton.setMaximumSize(new Dimension(50, 16));
		previousButton.setMinimumSize(new Dimension(30, 16));
		previousButton.setPreferredSize(new Dimension(30, 16));
		previousButton.setMargin(new Insets(0, 0, 0, 0));
		previousButton.setBorder(LineBorder.createGrayLineBorder());
		previousButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				fetchPrevious();
			}
		});
		navPanel.add(previousButton, new GridBagConstraints(4, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));

		limitCombo.setMinimumSize(new Dimension(49, 16));
		limitCombo.setPreferredSize(new Dimension(54, 16));
		limitCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				onLimitChanged();
			}
		});
		navPanel.add(limitCombo, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		rowField.setPreferredSize(new Dimension(40, 14));
		rowField.setMinimumSize(new Dimension(40, 15));
		rowField.setMaximumSize(new Dimension(40, 15));
		rowField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				onRowFieldKey(event);
			}
		});
		rowField.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				onFieldPressed();
			}
		});
		rowField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent event) {
				resetRowField();
			}
		});
		navPanel.add(rowField, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		nextButton
				.setText(bundle.getString("TLptsDataItemPanel.nextButton.text"));
		nextButton.setBackground(UIManager.getColor("Button.background"));
		nextButton.setForeground(UIManager.getColor("Button.foreground"));
		nextButton.setFont(new Font("Tahoma", 0, 10));
		nextButton.setMaximumSize(new Dimension(50, 16));
		nextButton.setMinimumSize(new Dimension(30, 16));
		nextButton.setPreferredSize(new Dimension(30, 16));
		nextButton.setMargin(new Insets(0, 0, 0, 0));
		nextButton.setBorder(LineBorder
				.createGrayLineBorder());
		nextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				fetchNext();
			}
		});
		navPanel.add(nextButton, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));

		lastButton
				.setText(bundle.getString("TLptsDataItemPanel.lastButton.text"));
		lastButton.setBackground(UIManager.getColor("Button.background"));
		lastButton.setForeground(UIManager.getColor("Button.foreground"));
		lastButton.setFont(new Font("Tahoma", 0, 10));
		lastButton.setMaximumSize(new Dimension(50, 16));
		lastButton.setMinimumSize(new Dimension(30, 16));
		lastButton.setPreferredSize(new Dimension(30, 16));
		lastButton.setMargin(new Insets(0, 0, 0, 0));

		lastButton
				.setBorder(LineBorder.createGrayLineBorder());
		lastButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				fetchLast();
			}
		});
		navPanel.add(lastButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));

		rightSeparator
				.setBorder(new LineBorder(Color.gray, 2));
		rightSeparator.setAlignmentY(0.0F);
		rightSeparator.setAlignmentX(0.0F);
		rightSeparator.setBackground(UIManager.getColor("Panel.background"));
		rightSeparator.setFont(UIManager.getFont("Panel.font"));
		rightSeparator.setForeground(UIManager.getColor("Panel.foreground"));
		rightSeparator.setLayout(null);
		sepaPreferredSize = new Dimension();
		for (int i = 0; i < rightSeparator.getComponentCount(); i++) {
			Rectangle bounds = rightSeparator.getComponent(i).getBounds();
			sepaPreferredSize.width = Math.max(bounds.x + bounds.width,
					sepaPreferredSize.width);
			sepaPreferredSize.height = Math.max(bounds.y + bounds.height,
					sepaPreferredSize.height);
		}
		sepaInsets = rightSeparator.getInsets();
		sepaPreferredSize.width += sepaInsets.right;
		sepaPreferredSize.height += sepaInsets.bottom;
		rightSeparator.setMinimumSize(sepaPreferredSize);
		rightSeparator.setPreferredSize(sepaPreferredSize);
		navPanel.add(rightSeparator, new GridBagConstraints(9, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 5), 0, 0));

		interruptButton.setMargin(new Insets(0, 0, 0, 0));
		interruptButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				interruptThreads();
			}
		});
		navPanel.add(interruptButton, new GridBagConstraints(10, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		add(navPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		scrollPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		scrollPane.setFont(UIManager.getFont("ScrollPane.font"));
		scrollPane.setBorder(new LineBorder((Color) UIManager
				.getColor("Panel.background")));
		scrollPane.setAlignmentY(1.0F);
		scrollPane.setAlignmentX(1.0F);
		scrollPane.setForeground(UIManager.getColor("ScrollPane.foreground"));
		scrollPane.setBackground(UIManager.getColor("Table.background"));
		scrollPane.setHorizontalScrollBarPolicy(32);

		table.setAutoscrolls(false);
		table.setBackground(UIManager.getColor("Table.background"));
		table.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		table.setAlignmentX(0.0F);
		table.setAlignmentY(0.0F);
		// Off here so no columns exist until refreshTable switches it on with a real model.
		table.setAutoCreateColumnsFromModel(false);
		table.setSelectionMode(0);
		table.setAutoResizeMode(4);
		table.setBorder(null);
		table.setForeground(UIManager.getColor("Table.foreground"));
		table.setFont(UIManager.getFont("Table.font"));
		table.setGridColor(UIManager.getColor("Table.gridColor"));
		table.setSelectionBackground(UIManager
				.getColor("Table.selectionBackground"));
		table.setSelectionForeground(UIManager
				.getColor("Table.selectionForeground"));
		table.setPreferredScrollableViewportSize(new Dimension(450, 20));
		table.setFillsViewportHeight(true);
		// The table is disabled so cells cannot be selected or edited; refreshTable disables it
		// again on each rebuild.
		table.setEnabled(false);
		scrollPane.setViewportView(table);
		add(scrollPane, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
}
