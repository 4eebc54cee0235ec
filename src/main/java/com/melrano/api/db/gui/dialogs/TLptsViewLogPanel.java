/*
 * Shows TLptsLogger's global log list in a wrapping, read-only table and keeps it current. The
 * panel registers itself as a log and locale listener, and each new log, clear or format change
 * rebuilds a fresh LogTableModel filtered by the visibility bit mask. Rendering feeds back into
 * layout: WrappingCellRenderer measures each wrapped cell, stores per-column heights in
 * cellHeights and, on the last column, the row maximum in rowHeights, which updateRowHeights and
 * computeTableHeight turn into row heights and the table's preferred size. The date and hour radio
 * buttons rebuild two patterns that the timestamp column and a 500 ms Swing clock read on each
 * use. Ticking the file checkbox attaches a TLptsLogOutputListener to the logger, and a registered
 * parent frame closes that file when closing and, once closed, detaches the panel and stops the
 * clock.
 */
package com.melrano.api.db.gui.dialogs;

import com.melrano.api.central.common.view.TLptsDefaultButton;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsTimeUtil;
import com.melrano.api.common.logger.ILptsLogListener;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogOutputListener;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.common.logger.TLptsLogger.LOG_TYPE;
import com.melrano.internal.LogOptionsDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
* Panel holding log viewer.  The panel contains the options to change the log date format,
* save the log output to file, view the log output, and so forth.  This component may be included as
* part of a dialog, or as part of another panel.  If the "log to file" option is used, the
* frame that holds the panel should be registered, so that when the frame is closed the
* log output stream is closed, which releases the file.  To do so, call the
* setParentFrame(frame) method of the panel, or use the constructor taking a JFrame.
*
* @see com.melrano.api.common.logger.TLptsLogger
* @see com.melrano.api.common.logger.TLptsLog
* @see com.melrano.api.common.logger.TLptsLogOutputListener
*/
public class TLptsViewLogPanel
    extends JPanel
    implements ILptsCharSetLocaleListener, ILptsLogListener
{
  /**
   * Pattern for the date column. The default matches the initial radio selection (day first,
   * milliseconds). updateTimeFormats rebuilds it, and getValueAt reads it at render time, so a
   * change shows on the next repaint without building a new model.
   */
  private String                  timestampFormat  = "dd-MM-yy HH:mm:ss.SSS";
  /**
   * Pattern for the live clock label. Whatever hour option is chosen, it always ends in seconds;
   * see updateTimeFormats.
   */
  private String                  clockFormat      = "dd-MM-yy HH:mm:ss";
  /**
   * Measured height per table row index, written by WrappingCellRenderer and applied by
   * updateRowHeights. Entries persist across model rebuilds and are emptied only by clearLogs.
   */
  private Map<Integer, Integer>   rowHeights       = new LinkedHashMap();
  /**
   * Latest measured height per column index, shared by all rows. The renderer takes the maximum
   * over these entries when it reaches the last column of a row.
   */
  private Map<Integer, Integer>   cellHeights      = new LinkedHashMap();
  /**
   * Both bundles are reloaded in localeHasChanged; errorBundle supplies the type names shown in
   * column 1.
   */
  private ResourceBundle          errorBundle      = ResourceBundle.getBundle("bundles.xml.errors");
  private ResourceBundle          dialogBundle     = ResourceBundle.getBundle("bundles.database.dialog");

  /**
   * Bit flags for the visibility mask. Each log type has its own bit, so they combine with + or |.
   * The default sum is 15 (0x0F), with every type shown.
   */
  public static final int         VISIBLE_ERROR    = 0X01;
  public static final int         VISIBLE_MESSAGE  = 0X02;
  public static final int         VISIBLE_WARNING  = 0X04;
  public static final int         VISIBLE_DEBUG    = 0X08;
  private int                     visibility       = VISIBLE_ERROR
                                                     + VISIBLE_MESSAGE
                                                     + VISIBLE_WARNING
                                                     + VISIBLE_DEBUG;

  /**
   * Non-null only while file logging is ticked and the output reported ready; set and cleared by
   * toggleFileOutput.
   */
  private TLptsLogOutputListener  logOutput;
  /**
   * Kept so windowClosed of a registered frame can cancel the clock.
   */
  private ClockTask               clockTask;

  /**
   * Widgets are built first because everything after reads them. The table is filled once, the
   * clock is scheduled, and the panel registers for locale and log events; it stays registered
   * until windowClosed of a frame passed to setParentFrame removes it.
   */
  public TLptsViewLogPanel()
  {
    super();
    initComponents();
    configButton.setIsMenuWindowButton(true);
    configButton.setIcon(TLptsFactoryIcon.getGuiIconSet().getLogConfigurationNormalIcon());
    configButton.setDisabledIcon(TLptsFactoryIcon.getGuiIconSet().getLogConfigurationDisabledIcon());
    configButton.setToolTipText(TLptsFactoryIcon.getGuiIconSet().getLogConfigurationText());
    refreshTable();
    addComponentListener(new TableResizeListener());
    // The timer is created inside run, so invokeLater makes it start on the event thread after
    // construction.
    SwingUtilities.invokeLater(clockTask = new ClockTask());
    TLptsCharSetLocaleUtil.addLocaleListener(this);
    TLptsLogger.addListener(this);
  }

  /**
   * Same as the no-argument constructor, then hooks the frame so that closing it closes the log
   * file and unregisters the panel.
   */
  public TLptsViewLogPanel(JFrame frame)
  {
    this();
    setParentFrame(frame);
  }

  /**
  * Called when the system locale changes, this method retrieves new strings
  * from the resource bundles to update labels, captions, buttons, and more.
  */
  @Override
  public void localeHasChanged(String oldLocale, String newLocale)
  {
    // Bundles are fetched again so lookups use the new default locale. Column headers and type
    // names read the bundles at each call, so the table shows the new texts when next drawn.
    errorBundle  = ResourceBundle.getBundle("bundles.xml.errors");
    dialogBundle = ResourceBundle.getBundle("bundles.database.dialog");
    firstCheckBox.setText(dialogBundle.getString("TLptsDataPreviewPanel.logFirstCheckBox.text"));
    // Any text set here on the clock label is replaced by the timer on its next tick.
    currentTimeField.setText(dialogBundle.getString("TLptsDataPreviewPanel.currentTimeField.text"));
    currentTimeLabel.setText(dialogBundle.getString("TLptsDataPreviewPanel.currentTimeLabel.text"));
    hhMmRadio.setText(dialogBundle.getString("TLptsDataPreviewPanel.radioHHMM.text"));
    hhMmSsRadio.setText(dialogBundle.getString("TLptsDataPreviewPanel.radioHHMMSS.text"));
    hhMmSsSRadio.setText(dialogBundle.getString("TLptsDataPreviewPanel.radioHHMMSS_S.text"));
    mmDdYyRadio.setText(dialogBundle.getString("TLptsDataPreviewPanel.radioMMDDYY.text"));
    ddMmYyRadio.setText(dialogBundle.getString("TLptsDataPreviewPanel.radioDDMMYY.text"));
    dateFormatLabel.setText(dialogBundle.getString("TLptsDataPreviewPanel.label1.text"));
    clearButton.setText(dialogBundle.getString("TLptsDataPreviewPanel.buttonClearList.text"));
    // While a file is open, its name is kept after the localized caption, as toggleFileOutput
    // does.
    if (logOutput != null) {
      logToFileCheckBox.setText(dialogBundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text") + " " + logOutput.getFileName());
    } else {
      logToFileCheckBox.setText(dialogBundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text"));
    }
  }

  /**
  * Register the parent JFrame so that the WindowListener can be used to close the
  * log output file when the frame closes.
  */
  public void setParentFrame(JFrame frame)
  {
    // A null frame is ignored. Each call adds one more listener to the frame. Once the frame is
    // disposed, the panel no longer follows the log, the locale or the clock.
    final JFrame window = frame;
    if (window != null)
    {
      window.addWindowListener(new WindowListener()
      {
        @Override
        public void windowOpened(WindowEvent we)
        {
        }

        @Override
        public void windowClosing(WindowEvent we)
        {
          // Runs as soon as the user asks to close the frame, so the file is released before
          // disposal.
          closeLogFile();
        }

        @Override
        public void windowClosed(WindowEvent we)
        {
          // windowClosed fires only once the frame is disposed. A frame that is merely hidden
          // keeps the panel registered and the clock running.
          TLptsLogger.removeListener(TLptsViewLogPanel.this);
          TLptsCharSetLocaleUtil.removeLocaleListener(TLptsViewLogPanel.this);
          clockTask.cancel();
        }

        @Override
        public void windowIconified(WindowEvent we)
        {
        }

        @Override
        public void windowDeiconified(WindowEvent we)
        {
        }

        @Override
        public void windowActivated(WindowEvent we)
        {
        }

        @Override
        public void windowDeactivated(WindowEvent we)
        {
        }
      });
    }
  }

  /**
  * Close the file log output stream.  The stream may have been opened by
  * this object if "log to file" option has been enabled.
  */
  public void closeLogFile()
  {
    // Does nothing when file logging is off. logOutput is not cleared here and the listener stays
    // attached to the logger.
    if (logToFileCheckBox.isSelected()&&
        logOutput != null)
    {
      logOutput.closeOutput();
    }
  }

  /**
  * Called when a new log is generated.
  *
  * @param log
  */
  @Override
  public void newLogGenerated(TLptsLog log)
  {
    // Each new log rebuilds the whole model rather than appending a row, so the filter, the
    // firstCheckBox flag and the renderer are reapplied every time.
    refreshTable();
  }

  /**
   * Current bit mask of VISIBLE_* flags.
   */
  public int getVisibility()
  {
    return visibility;
  }

  /**
   * Stores the mask only. The table is filtered by it the next time refreshTable runs, for example
   * on the next log. Example: VISIBLE_ERROR + VISIBLE_WARNING = 5 shows errors and warnings only.
   */
  public void setVisibility(int visibility)
  {
    this.visibility = visibility;
  }

  /**
   * Selects the date-order and hour radio buttons from the arguments, then rebuilds the patterns
   * and the table. A null format means HH:mm:ss.SSS. Any string other than the three known
   * patterns leaves the current hour choice selected.
   */
  public void setDateTimeFormat(boolean ddMmYy, String format)
  {
    ddMmYyRadio.setSelected(ddMmYy);
    mmDdYyRadio.setSelected(!ddMmYy);
    if (format == null) {
      format = "HH:mm:ss.SSS";
    }

    if (format.equals("HH:mm:ss.SSS")) {
      hhMmSsSRadio.setSelected(true);
    } else if (format.equals("HH:mm:ss")) {
      hhMmSsRadio.setSelected(true);
    } else if (format.equals("HH:mm")) {
      hhMmRadio.setSelected(true);
    }
    // setSelected fires no action event, so the patterns must be rebuilt explicitly here rather
    // than through the radio listeners.
    updateTimeFormats(null);
    refreshTable();
  }

  /**
   * Hour pattern taken from the selected radio. HH:mm is returned for hhMmRadio and also whenever
   * neither of the other two is selected.
   */
  public String getHourFormat()
  {
    if (hhMmSsSRadio.isSelected()) {
      return "HH:mm:ss.SSS";
    } else if (hhMmSsRadio.isSelected()) {
      return "HH:mm:ss";
    } else {
      return "HH:mm";
    }
  }

  /**
   * True for day-month-year order, false for month-day-year; pairs with the first argument of
   * setDateTimeFormat.
   */
  public boolean getDateFormat()
  {
    return ddMmYyRadio.isSelected();
  }

  /**
   * Keeps the preferred size of the log table in step with the panel
   * when the panel is resized or shown.
   */
  private class TableResizeListener
    implements ComponentListener
  {
    @Override
    public void componentResized(ComponentEvent ev)
    {
      // The width follows the panel and the height is the sum of measured row heights, so the
      // scroll pane sizes to the wrapped content.
      logTable.setPreferredSize(new Dimension(getWidth(), TLptsViewLogPanel.this.computeTableHeight()));
      repaint();
    }

    @Override
    public void componentMoved(ComponentEvent ev)
    {
    }

    @Override
    public void componentShown(ComponentEvent ev)
    {
      logTable.setPreferredSize(new Dimension(getWidth(), TLptsViewLogPanel.this.computeTableHeight()));
      repaint();
    }

    @Override
    public void componentHidden(ComponentEvent ev)
    {
    }
  }

  /**
   * Builds both patterns from the two radio groups, date part first, then hour part. Example:
   * month-first with HH:mm gives the timestamp pattern "MM-dd-yy HH:mm" and the clock pattern
   * "MM-dd-yy HH:mm:ss". The event argument is not read, so null is accepted.
   */
  private void updateTimeFormats(ActionEvent evt)
  {
    if (ddMmYyRadio.isSelected()) {
      timestampFormat = "dd-MM-yy ";
    } else {
      timestampFormat = "MM-dd-yy ";
    }
    clockFormat = timestampFormat;

    if (hhMmSsSRadio.isSelected()) {
      timestampFormat += "HH:mm:ss.SSS";
      clockFormat += "HH:mm:ss";
    } else if (hhMmSsRadio.isSelected()) {
      timestampFormat += "HH:mm:ss";
      clockFormat += "HH:mm:ss";
    } else {
      timestampFormat += "HH:mm";
      clockFormat += "HH:mm:ss";
    }

    // A repaint is enough because the model formats timestamps on demand, so existing rows pick up
    // the new pattern.
    logTable.invalidate();
    logTable.repaint();
  }

  /**
   * Bound to firstCheckBox. Emptying both height maps before the rebuild makes the renderer
   * measure every row afresh, since different logs may now sit under each row index.
   */
  private void clearLogs(ActionEvent evt)
  {
    rowHeights.clear();
    cellHeights.clear();
    refreshTable();
  }

  /**
   * Opens the options dialog at the config button's screen position, passing this panel as the
   * first argument.
   */
  private void showLogConfigDialog()
  {
    new LogOptionsDialog(this,
                         (int)configButton.getLocationOnScreen().getX(),
                         (int)configButton.getLocationOnScreen().getY()).setVisible(true);
  }

  /**
   * Synchronized on the panel, like refreshTable. Ticking creates an output listener in the
   * directory from TLptsFileUtil.getUserHomeLapetusDirectory, passing whether month-first dates
   * are selected. Only if the listener reports ready is its file name shown and the listener added
   * to the logger. Unticking removes the listener from the logger before closing it, so no further
   * log reaches a closed output.
   */
  private synchronized void toggleFileOutput()
  {
    if (logToFileCheckBox.isSelected())
    {
      logOutput = new TLptsLogOutputListener(TLptsFileUtil.getUserHomeLapetusDirectory(), mmDdYyRadio.isSelected());
      if (logOutput.isReadyForOutput())
      {
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        logToFileCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text") + " " + logOutput.getFileName());
        fileLogPanel.invalidate();
        fileLogPanel.repaint();
        TLptsLogger.addListener(logOutput);
      }
      else
      {
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        logToFileCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text"));
        fileLogPanel.invalidate();
        fileLogPanel.repaint();
        // A listener that was not ready is dropped without ever being registered.
        logOutput = null;
      }
    }
    else
    {
      if (logOutput != null) {
        ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        logToFileCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text"));
        TLptsLogger.removeListener(logOutput);
        logOutput.closeOutput();
        logOutput = null;
        fileLogPanel.invalidate();
        fileLogPanel.repaint();
      }
    }
  }

  /**
   * Only a Yes answer empties the logger's global list. Any other answer, including closing the
   * dialog, leaves the logs untouched.
   */
  private void confirmClearLogs()
  {
    int result = JOptionPane.showConfirmDialog(this,
                                               ResourceBundle.getBundle("bundles.database.dialog").getString("confirm.delete.logs.message"),
                                               "",
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.ERROR_MESSAGE);
    if (result == JOptionPane.YES_OPTION)
    {
      TLptsLogger.clearLogList();
    }
  }

  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents()
  {
    // Creates and lays out every widget. The initial selections (day-first, milliseconds) must
    // agree with the default timestampFormat and clockFormat, because updateTimeFormats is not
    // called until a radio is used or setDateTimeFormat runs. Captions use the same bundle keys
    // that localeHasChanged reapplies.
    ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
    controlPanel = new JPanel();
    dateFormatPanel = new JPanel();
    dateFormatLabel = new JLabel();
    ddMmYyRadio = new JRadioButton();
    mmDdYyRadio = new JRadioButton();
    hhMmSsSRadio = new JRadioButton();
    hhMmSsRadio = new JRadioButton();
    hhMmRadio = new JRadioButton();
    firstCheckPanel = new JPanel();
    firstCheckBox = new JCheckBox();
    currentTimePanel = new JPanel();
    currentTimeLabel = new JLabel();
    currentTimeField = new JLabel();
    configButton = new TLptsDefaultButton();
    fileLogPanel = new JPanel();
    logToFileCheckBox = new JCheckBox();
    clearButton = new TLptsDefaultButton();
    scrollPane = new JScrollPane();
    logTable = new JTable();

    setFont(new Font("Arial", 0, 10)); // NOI18N
    setPreferredSize(new Dimension(925, 250));
    setMaximumSize(new Dimension(1280, 800));
    setMinimumSize(new Dimension(925, 180));
    setBorder(null);
    setLayout(new GridBagLayout());

    ((GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
    ((GridBagLayout)getLayout()).rowHeights = new int[] {16, 100, 0};
    ((GridBagLayout)getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
    ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

    controlPanel.setLayout(new GridBagLayout());

    ((GridBagLayout)controlPanel.getLayout()).columnWidths = new int[] {25, 85, 0, 105, 85, 25, 0, 0};
    ((GridBagLayout)controlPanel.getLayout()).rowHeights = new int[] {27, 0, 0};
    ((GridBagLayout)controlPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0, 1.0, 0.0, 0.0, 1.0E-4};
    ((GridBagLayout)controlPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

    dateFormatPanel.setBorder(new LineBorder(Color.black, 1, true));
    dateFormatPanel.setLayout(new GridBagLayout());

    ((GridBagLayout)dateFormatPanel.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
    ((GridBagLayout)dateFormatPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
    ((GridBagLayout)dateFormatPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
    ((GridBagLayout)dateFormatPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

    dateFormatLabel.setText(bundle.getString("TLptsDataPreviewPanel.label1.text")); // NOI18N
    dateFormatLabel.setFont(dateFormatLabel.getFont().deriveFont(dateFormatLabel.getFont().getStyle() | Font.BOLD));
    dateFormatLabel.setHorizontalAlignment(SwingConstants.CENTER);
    dateFormatPanel.add(dateFormatLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

    ddMmYyRadio.setText(bundle.getString("TLptsDataPreviewPanel.radioDDMMYY.text")); // NOI18N
    ddMmYyRadio.setSelected(true);
    ddMmYyRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateTimeFormats(evt);
      }
    });
    dateFormatPanel.add(ddMmYyRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));

    mmDdYyRadio.setText(bundle.getString("TLptsDataPreviewPanel.radioMMDDYY.text")); // NOI18N
    mmDdYyRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateTimeFormats(evt);
      }
    });
    dateFormatPanel.add(mmDdYyRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    hhMmSsSRadio.setText(bundle.getString("TLptsDataPreviewPanel.radioHHMMSS_S.text")); // NOI18N
    hhMmSsSRadio.setSelected(true);
    hhMmSsSRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateTimeFormats(evt);
      }
    });
    dateFormatPanel.add(hhMmSsSRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

    hhMmSsRadio.setText(bundle.getString("TLptsDataPreviewPanel.radioHHMMSS.text")); // NOI18N
    hhMmSsRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateTimeFormats(evt);
      }
    });
    dateFormatPanel.add(hhMmSsRadio, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));

    hhMmRadio.setText(bundle.getString("TLptsDataPreviewPanel.radioHHMM.text")); // NOI18N
    hhMmRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        updateTimeFormats(evt);
      }
    });
    dateFormatPanel.add(hhMmRadio, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    controlPanel.add(dateFormatPanel, new GridBagConstraints(1, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 8), 0, 0));

    firstCheckPanel.setBorder(new LineBorder(Color.black, 1, true));
    firstCheckPanel.setLayout(new GridBagLayout());

    ((GridBagLayout)firstCheckPanel.getLayout()).columnWidths = new int[] {0, 0};
    ((GridBagLayout)firstCheckPanel.getLayout()).rowHeights = new int[] {0, 0};
    ((GridBagLayout)firstCheckPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
    ((GridBagLayout)firstCheckPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

    firstCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.logFirstCheckBox.text")); // NOI18N
    // Starts ticked. Its state is passed to TLptsLogger.getLogList each time the model is built.
    firstCheckBox.setSelected(true);
    firstCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        clearLogs(evt);
      }
    });
    firstCheckPanel.add(firstCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    controlPanel.add(firstCheckPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 8, 8), 0, 0));

    currentTimePanel.setBorder(new LineBorder(Color.black, 1, true));
    currentTimePanel.setLayout(new GridBagLayout());

    ((GridBagLayout)currentTimePanel.getLayout()).columnWidths = new int[] {0, 0, 0};
    ((GridBagLayout)currentTimePanel.getLayout()).rowHeights = new int[] {0, 0};
    ((GridBagLayout)currentTimePanel.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
    ((GridBagLayout)currentTimePanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

    currentTimeLabel.setText(bundle.getString("TLptsDataPreviewPanel.currentTimeLabel.text")); // NOI18N
    currentTimePanel.add(currentTimeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 3, 3, 8), 0, 0));

    currentTimeField.setText(bundle.getString("TLptsDataPreviewPanel.currentTimeField.text")); // NOI18N
    currentTimePanel.add(currentTimeField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));

    controlPanel.add(currentTimePanel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 3, 8, 8), 0, 0));

    configButton.setMaximumSize(new Dimension(25, 9));
    configButton.setMinimumSize(new Dimension(25, 9));
    configButton.setPreferredSize(new Dimension(25, 9));
    configButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        showLogConfigDialog();
      }
    });
    controlPanel.add(configButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    fileLogPanel.setBorder(new LineBorder(Color.black, 1, true));
    fileLogPanel.setLayout(new GridBagLayout());

    ((GridBagLayout)fileLogPanel.getLayout()).columnWidths = new int[] {0, 0};
    ((GridBagLayout)fileLogPanel.getLayout()).rowHeights = new int[] {0, 0};
    ((GridBagLayout)fileLogPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
    ((GridBagLayout)fileLogPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

    logToFileCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.logToFileCheckBox.text")); // NOI18N
    logToFileCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        toggleFileOutput();
      }
    });
    fileLogPanel.add(logToFileCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    controlPanel.add(fileLogPanel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 8), 0, 0));

    clearButton.setText(bundle.getString("TLptsDataPreviewPanel.buttonClearList.text")); // NOI18N
    clearButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        confirmClearLogs();
      }
    });
    controlPanel.add(clearButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));

    add(controlPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));

    logTable.setFont(new Font("Arial", 0, 11)); // NOI18N
    // Initial size only. updateRowHeights replaces it with the panel width and the measured
    // height.
    logTable.setPreferredSize(new Dimension(450, 1000));
    logTable.setAutoCreateRowSorter(true);
    // Disabled only until refreshTable, which runs right after initComponents and enables the
    // table.
    logTable.setEnabled(false);
    logTable.setRowSelectionAllowed(false);
    scrollPane.setViewportView(logTable);

    add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Each group makes its radios exclusive, so at most one date order and one hour option are
    // selected at a time.
    ButtonGroup boGroup0 = new ButtonGroup();
    boGroup0.add(ddMmYyRadio);
    boGroup0.add(mmDdYyRadio);

    ButtonGroup boGroup1 = new ButtonGroup();
    boGroup1.add(hhMmSsSRadio);
    boGroup1.add(hhMmSsRadio);
    boGroup1.add(hhMmRadio);
  }
  // </editor-fold>

  /**
  * Rebuild the table model from the current log list and reapply the renderer,
  * column widths and stored row heights.
  */
  private synchronized void refreshTable()
  {
    // Both locks are held while the model is swapped and the columns are configured, so two
    // rebuilds never interleave.
    synchronized (logTable)
    {
      // A fresh model takes a new snapshot of the filtered logs. With auto-create on, the table
      // rebuilds its five columns, which is why widths and renderers below are set again on each
      // rebuild.
      logTable.setModel(new LogTableModel());
      logTable.setAutoCreateColumnsFromModel(true);
      // Every column reports String.class, so this one renderer covers all cells. It is also set
      // on each column explicitly below.
      logTable.setDefaultRenderer(String.class, new WrappingCellRenderer());
      logTable.setShowHorizontalLines(false);
      logTable.setShowVerticalLines(false);
      logTable.setEnabled(true);
      logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      logTable.setSelectionModel(new DefaultListSelectionModel());
      logTable.getColumnModel().getColumn(0).setMaxWidth(40);
      logTable.getColumnModel().getColumn(1).setMaxWidth(60);
      logTable.getColumnModel().getColumn(2).setMaxWidth(240);
      logTable.getColumnModel().getColumn(2).setPreferredWidth(140);

      TableColumnModel tcm = logTable.getColumnModel();
      tcm.getColumn(0).setCellRenderer(logTable.getDefaultRenderer(String.class));
      tcm.getColumn(1).setCellRenderer(logTable.getDefaultRenderer(String.class));
      tcm.getColumn(2).setCellRenderer(logTable.getDefaultRenderer(String.class));
      tcm.getColumn(3).setCellRenderer(logTable.getDefaultRenderer(String.class));
      tcm.getColumn(4).setCellRenderer(logTable.getDefaultRenderer(String.class));

      // Stored heights are keyed by row index and reapplied to the new model's rows. A row with no
      // entry keeps the default height until it is rendered.
      updateRowHeights();
    }
  }

  /**
   * Called from refreshTable and from the renderer when a row's measured height changes. Map
   * entries at indexes beyond the current row count stay in the map but are ignored.
   */
  private void updateRowHeights()
  {
    for (int row=0; row<logTable.getRowCount(); row++)
    {
      if (rowHeights.get(row) != null) {
        logTable.setRowHeight(row, rowHeights.get(row));
      }
    }
    logTable.setPreferredSize(new Dimension(getWidth(), computeTableHeight()));
  }

  /**
   * Sums stored heights for rows that exist now; for example, three rows measured 16, 32 and 16
   * give 64. With nothing stored it falls back to the table's own preferred size, which may be a
   * value set by an earlier call. It returns 100 only when logTable is null.
   */
  private int computeTableHeight()
  {
    int height = 0;
    for (int row=0; row<logTable.getRowCount(); row++)
    {
      if (rowHeights.get(row) != null) {
        height += rowHeights.get(row);
      }
    }
    if ((height == 0) && (logTable != null)) {
      return (int)logTable.getPreferredSize().getHeight();
    } else if (height == 0) {
      return 100;
    } else {
      return height;
    }
  }

  /**
  * Table model listing the logs whose type is enabled in the visibility mask.
  */
  private class LogTableModel
      extends DefaultTableModel
  {
    /**
     * Snapshot taken when the model is built. Later logs appear only through a new model.
     */
    private List<TLptsLog> logs = new LinkedList();

    LogTableModel()
    {
      // Each log matches at most one type branch, so it is added once, in the order getLogList
      // returns. A type whose bit is clear, or any other type, is skipped. Example: a mask of 9
      // (ERROR + DEBUG) keeps only errors and debug logs.
      List<TLptsLog> logl = TLptsLogger.getLogList(firstCheckBox.isSelected());
      for(TLptsLog log : logl)
      {
        if (log.getType().equals(LOG_TYPE.DEBUG) &&
            ((visibility & TLptsViewLogPanel.VISIBLE_DEBUG) > 0)) {
          logs.add(log);
        }
        if (log.getType().equals(LOG_TYPE.MESSAGE) &&
            ((visibility & TLptsViewLogPanel.VISIBLE_MESSAGE) > 0)) {
          logs.add(log);
        }
        if (log.getType().equals(LOG_TYPE.ERROR) &&
            ((visibility & TLptsViewLogPanel.VISIBLE_ERROR) > 0)) {
          logs.add(log);
        }
        if (log.getType().equals(LOG_TYPE.WARNING) &&
            ((visibility & TLptsViewLogPanel.VISIBLE_WARNING) > 0)) {
          logs.add(log);
        }
      }
    }

    @Override
    public int getColumnCount()
    {
      return 5;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
      // Looked up on every call so that headers follow the current locale.
      ResourceBundle bundle = ResourceBundle.getBundle("bundles.xml.errors");
      String[] columnNames = {
                bundle.getString("tlptsviewlogpanel.columnname.id"),
                bundle.getString("tlptsviewlogpanel.columnname.type"),
                bundle.getString("tlptsviewlogpanel.columnname.date"),
                bundle.getString("tlptsviewlogpanel.columnname.logmessage"),
                bundle.getString("tlptsviewlogpanel.columnname.exceptionmessage")};

      if (columnIndex < getColumnCount()) {
        return columnNames[columnIndex];
      } else {
        // Indexes past the fifth column get a placeholder such as "- 7 -".
        return "- " + columnIndex + " -";
      }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      return false;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
      return (String.class);
    }

    @Override
    public synchronized int getRowCount()
    {
      // logs can be null if DefaultTableModel's constructor calls this override before the
      // subclass field initializer has run.
      if (logs == null) {
        return 0;
      } else {
        return logs.size();
      }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
      if (logs == null) {
        return "";
      }
      // Rows past the snapshot, and columns other than 0 to 4, yield an empty string.
      if (rowIndex < logs.size())
      {
        TLptsLog log = logs.get(rowIndex);
        if (columnIndex == 0) {
          return ("" + log.getId());
        }
        if (columnIndex == 1) {
          // A type matching none of the four falls through to the empty string returned at the
          // end.
          if (log.getType() == LOG_TYPE.DEBUG) {
            return (errorBundle.getString("tlptsviewlogpanel.type.debug"));
          } else if (log.getType() == LOG_TYPE.ERROR) {
            return (errorBundle.getString("tlptsviewlogpanel.type.error"));
          } else if (log.getType() == LOG_TYPE.WARNING) {
            return (errorBundle.getString("tlptsviewlogpanel.type.warning"));
          } else if (log.getType() == LOG_TYPE.MESSAGE) {
            return (errorBundle.getString("tlptsviewlogpanel.type.message"));
          }
        }
        if (columnIndex == 2) {
          // Formatted at each call with the current pattern.
          return (TLptsTimeUtil.getTimeString(log.getTimestamp(), timestampFormat));
        }
        if (columnIndex == 3) {
          // Message and supporting text, joined with one space.
          return (log.getMessage() + " " + log.getSupportingText());
        }
        if (columnIndex == 4) {
          return (log.getExceptionMessage());
        }
      }
      return "";
    }
  }

  /**
   * Renders every cell as a word-wrapping text area and measures it, feeding the heights back into
   * rowHeights and cellHeights. One instance is created per refreshTable and is shared by all five
   * columns.
   */
  private class WrappingCellRenderer
      extends JTextArea
      implements TableCellRenderer
  {
    private final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

    public WrappingCellRenderer()
    {
      setLineWrap(true);
      setWrapStyleWord(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // The default renderer is run only to obtain the colors, border, font and text for the
      // current selection and focus state, which are then copied onto the text area.
      defaultRenderer.getTableCellRendererComponent(table, value,
                                                    isSelected,
                                                    hasFocus,
                                                    row,
                                                    column);
      setForeground(defaultRenderer.getForeground());
      setBackground(defaultRenderer.getBackground());
      setBorder(defaultRenderer.getBorder());
      setFont(defaultRenderer.getFont());
      setText(defaultRenderer.getText());
      setAlignmentX((column < 2) ? 0.5f : 0.0f);

      TableColumnModel tcm = table.getColumnModel();
      if (tcm.getColumnCount() > column)
      {
        // With the width fixed to the column width and a very tall height, the preferred height
        // equals the height of the wrapped text.
        setSize(tcm.getColumn(column).getWidth(), 100000);
        int cellHeight = (int)this.getPreferredSize().getHeight();
        cellHeights.put(column, cellHeight);

        // On the last column, the row height becomes the tallest stored cell height. Example:
        // cells measured 16, 16, 16, 48 and 16 give a row height of 48.
        if (column == table.getColumnCount()-1)
        {
          int rowHeight = 0;
          for (int ncol=0; ncol<table.getColumnCount(); ncol++) {
            if ((cellHeights.get(ncol) != null)&&
                (rowHeight < cellHeights.get(ncol))) {
              rowHeight = cellHeights.get(ncol);
            }
          }
          // Only a changed height triggers updateRowHeights, which resizes the table and leads to
          // another render, so unchanged values are not written back. The map value is unboxed, so
          // the comparison is by value.
          if ((rowHeights.get(row) == null) ||
              (rowHeights.get(row) != rowHeight))
          {
            rowHeights.put(row, rowHeight);
            updateRowHeights();
          }
        }
      }
      return this;
    }
  }

  /**
  * Starts a Swing timer that updates the current time label every 500 ms.
  */
  private final class ClockTask
    implements Runnable
  {
    /**
     * Created on the event thread by run; only its own listener stops it.
     */
    private Timer   timer;
    /**
     * Set by cancel and checked on each tick.
     */
    private boolean cancelled = false;

    public ClockTask()
    {
    }

    /**
     * Marks the task cancelled. The timer stops on its next tick, up to 500 ms later, not
     * immediately.
     */
    public final void cancel()
    {
      cancelled = true;
    }

    /**
     * Must run on the event thread, as the constructor arranges with invokeLater. Builds and
     * starts a repeating timer whose first tick comes after 500 ms.
     */
    @Override
    public final void run()
    {
      timer = new Timer(500,
         new ActionListener()
         {
           @Override
           public void actionPerformed(ActionEvent e)
           {
             if (cancelled)
             {
               timer.stop();
             }
             else
             {
               // clockFormat is read on each tick, so a format change shows within half a second.
               currentTimeField.setText(TLptsTimeUtil.getTimeString(TLptsTimeUtil.getCurrentTime(), clockFormat));
             }
           }
         });
      timer.setInitialDelay(500);
      timer.setDelay(500);
      timer.setRepeats(true);
      timer.start();
    }
  }

  // Variables declaration - do not modify
  private TLptsDefaultButton     clearButton;
  private TLptsDefaultButton     configButton;
  private JLabel                 currentTimeField;
  private JLabel                 currentTimeLabel;
  private JPanel                 controlPanel;
  private JPanel                 currentTimePanel;
  private JRadioButton           ddMmYyRadio;
  private JLabel                 dateFormatLabel;
  private JPanel                 dateFormatPanel;
  private JPanel                 fileLogPanel;
  private JCheckBox              firstCheckBox;
  private JPanel                 firstCheckPanel;
  private JRadioButton           hhMmRadio;
  private JRadioButton           hhMmSsRadio;

  private JRadioButton           hhMmSsSRadio;
  private JCheckBox              logToFileCheckBox;
  private JTable                 logTable;
  private JRadioButton           mmDdYyRadio;
  private JScrollPane            scrollPane;
  // End of variables declaration
}
