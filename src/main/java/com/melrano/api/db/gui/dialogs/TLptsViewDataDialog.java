/*
 * A modal dialog that runs a statement's select and shows the returned rows as a tree of row set
 * nodes, with one preview panel on the right for each selected node. The constructor builds the UI
 * and shows the dialog. windowOpened registers the dialog as a row set and locale listener and
 * starts execution. Each row event is moved onto the EDT and counted, and it either adds a node or
 * appends a row to an existing node. Nodes are found through two shared maps: statement id to the
 * current primary record node, and row set id to row set node. Completion or interruption expands
 * the tree, selects its first node and rebuilds the detail panels. windowClosing clears the
 * panels, interrupts the statement and unregisters both listeners.
 */
package com.melrano.api.db.gui.dialogs;

import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.ILptsFactoryRowSetListener;
import com.melrano.api.db.control.TLptsFactoryRowSet;
import com.melrano.api.db.control.TLptsRowEvent;
import com.melrano.api.db.control.TLptsRowSetEvent;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.internal.DataPreviewPanel;
import com.melrano.internal.Refreshable;
import com.melrano.internal.SettingListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog that pulls the data from the current statement and presents
 * it in a tree view.
 */
public class TLptsViewDataDialog extends javax.swing.JDialog implements ILptsCharSetLocaleListener, ILptsFactoryRowSetListener, Refreshable {
    
    /**
     * Reference to the resource bundle for localized text.
     */
    private java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle("bundles.database.dialog");
    
    /**
     * The statement whose data is being viewed.
     */
    private TLptsStatement statement;
    
    /**
     * This map maintains a lookup between each statement id and its row set node.
     */
    private final Map<String,DefaultMutableTreeNode> rowNodesById = Collections.synchronizedMap(new LinkedHashMap<String,DefaultMutableTreeNode>());
    
    /**
     * This is the maximum rows to permit before terminating execution.
     */
    private int maxRows = 1000;
    
    /**
     * This is the count of the rows processed.
     */
    private int rowCount = 0;
    
    /**
     * This is a flag indicating whether or not a refresh is pending.
     */
    private boolean refreshPending = false;
    
    /**
     * This is a lookup between the row set ids and the tree nodes.
     */
    private final Map<String,RowSetNode> rowSetNodes;
    
    // Variables declaration - do not modify                     
    private javax.swing.JComboBox charsetCombo;
    private javax.swing.JLabel charsetLabel;
    private javax.swing.JPanel detailPanel;
    private javax.swing.JScrollPane detailScroll;
    /**
     * Shown while rows arrive and hidden once processing completes, fails or is interrupted.
     */
    private javax.swing.JLabel processingDescLabel;
    /**
     * Shows the running event count, updated on every tenth event in rowEvent.
     */
    private javax.swing.JLabel processingLabel;
    private javax.swing.JPanel processingPanel;
    /**
     * The backgrounds of the four level buttons also serve as the tint colours that colorForLevel
     * gives to preview panels at tree depths 1 to 4.
     */
    private javax.swing.JRadioButton expand1Button;
    private javax.swing.JRadioButton expand2Button;
    private javax.swing.JRadioButton expand3Button;
    private javax.swing.JRadioButton expand4Button;
    private javax.swing.JRadioButton expandAllButton;
    /**
     * Its selection is read when each preview panel is built and is pushed to existing panels when
     * toggled.
     */
    private javax.swing.JCheckBox headersCheckBox;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel expandPanel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JSplitPane splitPane;
    /**
     * The constructor replaces this tree after initComponents, so every listener, renderer and
     * selection model is installed on the replacement.
     */
    private TLptsExpandTree tree;
    private javax.swing.JScrollPane treeScroll;
    // End of variables declaration                   
    
    /**
     * Constructor
     */
    public TLptsViewDataDialog(final String applicationTitle, final TLptsStatement statement, final int startRow, final int pageSize, Component parent) {
        // No owner is passed, so parent is used only to place the dialog.
        super();
        setTitle(applicationTitle);
        // The wait cursor stays until rowEvent sees the top-level statement finish, fail or be
        // interrupted.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // This must run first, because everything below uses the components it creates, and
        // initCharsetCombo reads charsetCombo.
        initComponents();
        // Must be set before initCharsetCombo, which calls statement.getCharset() and so needs a
        // non-null statement with a non-null charset.
        this.statement = statement;
        
        initCharsetCombo();
        
        // The root is a plain DefaultMutableTreeNode, and rowEvent and selectFirstNode cast the
        // model root to that type. Its text is never shown, because NodeCellRenderer draws every
        // node that is not a RowSetNode with the Output label.
        tree = new TLptsExpandTree(new DefaultMutableTreeNode(resourceBundle.getString("TLptsViewDataPanel.dataTree.data")));
        tree.setShowsRootHandles(true);
        tree.setEditable(false);
        // The renderer reads resourceBundle on every paint, so a locale change only needs a
        // repaint.
        tree.setCellRenderer(new NodeCellRenderer());
        tree.setRootVisible(true);
        // Arrow keys change the selection without a mouse press, so key release also rebuilds the
        // detail panels for the new selection.
        tree.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent ke) {}
            public void keyPressed(KeyEvent ke) {}
            public void keyReleased(KeyEvent ke) {
                if(ke.getKeyCode()==KeyEvent.VK_UP || ke.getKeyCode()==KeyEvent.VK_DOWN) {
                    refreshDetailsDelayed();
                }
            }
        });
        // Rebuilds on press so that the right side follows a click selection.
        tree.addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent me) {}
            public void mousePressed(MouseEvent me) { refreshDetailsDelayed(); }
            public void mouseReleased(MouseEvent me) {}
            public void mouseEntered(MouseEvent me) {}
            public void mouseExited(MouseEvent me) {}
        });
        
        // Allow discontiguous selection of tree
        final DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        // With discontiguous selection several row sets can be selected at once, and
        // rebuildDetailPanels adds one preview panel for each selected path.
        selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        tree.setSelectionModel(selectionModel);
        
        // A final field must be assigned in the constructor, and rowEvent can only use this map
        // after the window opens.
        rowSetNodes = Collections.synchronizedMap(new LinkedHashMap<String,RowSetNode>());
        
        // Without this call the scroll pane would keep showing the tree created by initComponents,
        // not the one configured above.
        treeScroll.setViewportView(tree);
        
        // Resizing changes detailScroll's width, which layoutPanel uses to size every preview
        // panel. scheduleLayout collapses a burst of resize events into one layout.
        splitPane.addComponentListener(new ComponentListener() {
           public void componentResized(ComponentEvent ce) {
               scheduleLayout();
           }
           public void componentMoved(ComponentEvent ce) {}
           public void componentShown(ComponentEvent ce) {}
           public void componentHidden(ComponentEvent ce) {}
        });
        
        // This overrides the centring done at the end of initComponents.
        setLocationRelativeTo(parent);
        addWindowListener(new WindowListener() {

            @Override
            public void windowOpened(final WindowEvent we) {
                // Listeners are attached only when the window opens, so no row event can reach the
                // tree before it is displayed.
                TLptsFactoryRowSet.addListener(TLptsViewDataDialog.this);
                TLptsCharSetLocaleUtil.addLocaleListener(TLptsViewDataDialog.this);
                
                // Start processing from startRow for pageSize rows
                TLptsFactoryRowSet.executeSelectStatement(statement, startRow, pageSize, true);
            }

            @Override
            public void windowClosing(final WindowEvent we) {
                // Clears the preview panels' data, stops the running statement, then detaches from
                // both notifiers so no further events update this dialog.
                clearDetailPanels();
                statement.interruptExecution();
                TLptsFactoryRowSet.removeListener(TLptsViewDataDialog.this);
                TLptsCharSetLocaleUtil.removeLocaleListener(TLptsViewDataDialog.this);
            }

            @Override
            public void windowClosed(final WindowEvent we) {}
            @Override
            public void windowIconified(final WindowEvent we) {}
            @Override
            public void windowDeiconified(final WindowEvent we) {}
            @Override
            public void windowActivated(final WindowEvent we) {}
            @Override
            public void windowDeactivated(final WindowEvent we) {}
        });
        // Escape closes the dialog through the same window-closing path.
        TLptsGuiUtil.closeWindowOnEscape(this, false);
        
        // The dialog is modal (set in initComponents), so this call blocks and the constructor
        // returns only after the dialog is closed.
        setVisible(true);
    }
    
    /**
     * refresh
     * This method schedules a layout of the detail panels.
     */
    @Override
    public void refresh() {
        // Layout goes through scheduleLayout, so repeated refresh calls before the queued layout
        // runs produce a single layout pass.
        scheduleLayout();
    }
    
    /**
     * clearDetailPanels
     * This method clears each detail panel of the data it maintains.
     */
    public void clearDetailPanels() {
        // Only DataPreviewPanel children hold data; any other component in detailPanel is skipped.
        for(final Component component : detailPanel.getComponents()) {
            if(component instanceof DataPreviewPanel) {
                ((DataPreviewPanel)component).clearData();
            }
        }
    }
    
    /**
     * localeHasChanged
     * @param oldLocale
     * @param neLocale 
     */
    @Override
    public void localeHasChanged(final String oldLocale, final String neLocale) {
        // Reloads the bundle for the new default locale. rebuildDetailPanels and the cell renderer
        // read this field on each use, so repainting the tree is enough to relabel its nodes.
        resourceBundle = ResourceBundle.getBundle("bundles.database.dialog");
        
        // Labels set once in initComponents from a separate bundle reference are not updated here.
        tree.repaint();
    }
    
    /**
     * processNewRowSetRows
     * @param rowSetEvent
     * @return 
     */
    @Override
    public boolean processNewRowSetRows(final TLptsRowSetEvent rowSetEvent) {
        // Accepts every row set unconditionally; all display work happens in rowEvent.
        return true;
    }
    
    /**
     * rowEvent
     * @param rowEvent 
     */
    @Override
    public void rowEvent(final TLptsRowEvent rowEvent) {
        // Stops execution once the row number reaches maxRows; with maxRows 1000 the event for row
        // 1000 triggers the interruption. This runs on the thread that delivers the event.
        if(rowEvent.getStatement()!=null && rowEvent.getCurrentRowNo()>=maxRows) {
            // Events without a statement skip this check, so only statement-bound events can stop
            // execution.
            rowEvent.getStatement().interruptExecution();
        }
        // The tree and labels are Swing state, so the event is handled on the EDT. invokeLater, as
        // the delivering thread holds the row set listener lock that closing this dialog needs.
        if(!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The re-dispatched call runs the whole method again on the EDT, including the
                    // maxRows check, so interruptExecution may be called a second time for the
                    // same event.
                    rowEvent(rowEvent);
                }
            });
            return;
        }
        // Events without a statement are dropped here, before counting, so none of the branches
        // below ever see a null statement.
        if(rowEvent.getStatement()==null) {
            return;
        }
        
        // This counts every event that has a statement, including completion and interruption
        // events, not only data rows. After 25 such events the label reads 20, because it updates
        // only at 10 and 20.
        rowCount++;
        if(rowCount%10==0) {
            // Every so many rows we update the labels and repaint
            if(processingLabel.isVisible()) {
                processingLabel.setText(""+rowCount);
                processingLabel.repaint();
            }
        }
        
        // Completion and error events from child statements, which have a primary statement, leave
        // the cursor and labels unchanged. Only the top-level statement ends the processing
        // display.
        if(rowEvent.getEventType()==TLptsRowEvent.EVENT_TYPE.PROCESSING_COMPLETE ||
                rowEvent.getEventType()==TLptsRowEvent.EVENT_TYPE.ERROR_OCCURRED) {
            if(rowEvent.getStatement()==null) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            if(!rowEvent.getStatement().hasPrimaryStatement()) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                
                // The row set nodes are added collapsed, so the finished tree is expanded in full,
                // matching the Expand all button selected by default.
                tree.expandAllFromRoot();
                // rowEvent is on the EDT here, so this selects the first node directly and the
                // detail rebuild below sees that selection.
                selectFirstNodeOnEdt();
                refreshDetailsDelayed();
                
                processingLabel.setVisible(false);
                processingDescLabel.setVisible(false);
                repaint();
            }
        }
        
        // An interruption, including one triggered by the maxRows check, ends the processing
        // display whether or not the statement has a primary.
        if(rowEvent.getEventType()==TLptsRowEvent.EVENT_TYPE.EXECUTION_INTERRUPTED) {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            tree.expandAllFromRoot();
            selectFirstNodeOnEdt();
            refreshDetailsDelayed();
            
            processingLabel.setVisible(false);
            processingDescLabel.setVisible(false);
            repaint();
        }
        
        // Status-only events end here and leave the tree unchanged.
        if(rowEvent.getRowObjectList()==null) {
            return;
        }
        
        // Each primary record gets a new node, and the put at the end of this branch replaces the
        // statement's map entry. If statement S emits record 1 (node A) and then record 2 (node
        // B), children keyed to S go under A until record 2 arrives, and under B after that.
        if(rowEvent.getEventType()==TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_PRIMARY_RECORD) {
            RowSetNode rowSetNode;
            DefaultMutableTreeNode parentNode;
            DefaultMutableTreeNode insertNode;
            final List<List<Object>> rowObjects = Collections.synchronizedList(new LinkedList<List<Object>>());
            // New nodes attach here when they have no primary statement or the primary has no
            // mapped node yet.
            final DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
            // A nested primary statement is placed under the current record node of its own
            // primary.
            if(rowEvent.getStatement().hasPrimaryStatement()) {
                synchronized(rowNodesById) {
                    // This is a child node.  Let's find the parent node
                    parentNode = rowNodesById.get(rowEvent.getPrimaryStatementId());
                    if(parentNode!=null) {
                        insertNode = parentNode;
                    } else {
                        insertNode = topNode;
                    }
                }
            } else {
                insertNode = topNode;
            }
            
            // Add the first row
            List<Object> childRow;
            if( (childRow=rowEvent.getRowObjectList())!=null) {
                // First thing we do is copy the row of data into the row objects
                rowObjects.add(childRow);
            }
            
            // Add this node under the parent
            insertNode.add(rowSetNode = new RowSetNode(rowEvent, rowObjects));
            // Must follow add, because the inserted index is read from the parent. Without the
            // notification the tree model would not show the new node.
            notifyNodeInserted(insertNode, rowSetNode);
            // The mapping is recorded after insertion, so later child events nest under this node.
            synchronized(rowNodesById) {
                rowNodesById.put(rowEvent.getStatement().getId(), rowSetNode);
            }
        } else if(rowEvent.getEventType()==TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_RECORD) {
            RowSetNode rowSetNode;
            if( (rowSetNode=findRowSetNode(rowEvent.getRowSetId())) ==null) {
                DefaultMutableTreeNode parentNode;
                DefaultMutableTreeNode insertNode;
                // The same list object is later handed to each DataPreviewPanel built for this
                // node.
                final List<List<Object>> rowObjects = Collections.synchronizedList(new LinkedList<List<Object>>());
                final DefaultMutableTreeNode topNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
                // A primary statement id with no map entry, null included, falls back to the tree
                // root.
                synchronized(rowNodesById) {
                    // This is a child node.  Let's find the parent node
                    parentNode = rowNodesById.get(rowEvent.getPrimaryStatementId());
                    if(parentNode!=null) {
                        insertNode = parentNode;
                    } else {
                        insertNode = topNode;
                    }
                }
                
                // Add the first row
                if( rowEvent.getRowObjectList()!=null) {
                    // First thing we do is copy the row of data into the row objects
                    rowObjects.add(rowEvent.getRowObjectList());
                }
                
                // Add this node under the parent
                insertNode.add(rowSetNode = new RowSetNode(rowEvent, rowObjects));
                notifyNodeInserted(insertNode, rowSetNode);
                // Row set nodes are keyed by row set id in a separate map and are never stored in
                // rowNodesById, so they cannot become parents of other row sets.
                synchronized(rowSetNodes) {
                    rowSetNodes.put(rowEvent.getRowSetId(), rowSetNode);
                }
            } else {
                // Rows are appended under the list's own lock, the same wrapper the node stores.
                synchronized(rowSetNode.rowObjects) {
                    // Add each child row of data into the row objects
                    if(rowSetNode.rowObjects!=null && rowEvent.getRowObjectList()!=null) {
                        rowSetNode.rowObjects.add(rowEvent.getRowObjectList());
                    }
                }
            }
        }
    }
    
    /**
     * initCharsetCombo
     * This method will init the charset combo box from all the supported charsets and select the statement's charset
     */
    private void initCharsetCombo() {
        // Any previous entries are dropped and a new model is filled with every charset name from
        // TLptsCharSetLocaleUtil.
        charsetCombo.removeAllItems();
        final DefaultComboBoxModel model = new DefaultComboBoxModel();
        for(final String charset : TLptsCharSetLocaleUtil.getCharsetNameList()) {
            model.addElement(charset);
        }
        charsetCombo.setModel(model);
        // The match ignores case. With no match, the first charset, which DefaultComboBoxModel
        // auto-selects on the first addElement, stays selected, and the statement's own charset is
        // left unchanged.
        for(int i=0; i<charsetCombo.getItemCount(); i++) {
            String item = (String)charsetCombo.getItemAt(i);
            if(statement.getCharset().equalsIgnoreCase(item)) {
                charsetCombo.setSelectedIndex(i);
                break;
            }
        }
        charsetCombo.repaint();
        // The listener is added after the initial selection, so setting the statement's charset in
        // the combo does not trigger changeCharset.
        charsetCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                changeCharset();
            }
        });
    }
    
    /**
     * selectFirstNodeOnEdt
     * This method selects the first node on the EDT thread.  We use invokeAndWait if we are not
     * on the EDT thread, and invokeLater if that throws an exception.
     */
    private void selectFirstNodeOnEdt() {
        // On the EDT the selection happens at once. Otherwise invokeAndWait blocks the caller
        // until it is done, and invokeLater is the fallback if that wait is interrupted or the
        // task throws.
        if(SwingUtilities.isEventDispatchThread()) {
            selectFirstNode();
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        selectFirstNode();
                    }
                });
            } catch(Exception e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        selectFirstNode();
                    }
                });
            }
        }
    }
    
    /**
     * selectFirstNode
     * This method selects the first node below the root.
     */
    private void selectFirstNode() {
        // Guards against a call before the tree exists.
        if(tree==null) return;
        final TreeModel treeModel = tree.getModel();
        // With a non-default root or a root with no children, nothing is selected.
        if(!(treeModel.getRoot() instanceof DefaultMutableTreeNode)
                || ((DefaultMutableTreeNode)treeModel.getRoot()).getChildCount()<=0) {
            return;
        }
        final TreeNode firstNode = ((DefaultMutableTreeNode)treeModel.getRoot()).getChildAt(0);
        // The path is root to first child, and setSelectionPath replaces any existing selection
        // with this one node.
        final TreePath path = new TreePath(new Object[]{treeModel.getRoot(),firstNode});
        tree.setSelectionPath(path);
    }
    
    /**
     * findRowSetNode
     * @param rowSetIdentifier
     * @return 
     */
    private RowSetNode findRowSetNode(final String rowSetIdentifier) {
        // Returns null for a row set id not yet seen, which is how rowEvent tells a first row from
        // a later one.
        final RowSetNode result;
        synchronized(rowSetNodes) {
            result = rowSetNodes.get(rowSetIdentifier);
        }
        return result;
    }
    
    /**
     * notifyNodeInserted
     * This method tells the tree model that a child node was added under the parent.
     */
    private void notifyNodeInserted(final DefaultMutableTreeNode parent, final DefaultMutableTreeNode child) {
        // Only a DefaultTreeModel offers nodesWereInserted; with any other model the insertion
        // goes unannounced.
        if(tree.getModel() instanceof DefaultTreeModel) {
            ((DefaultTreeModel)tree.getModel()).nodesWereInserted(parent, new int[]{parent.getIndex(child)});
        }
    }
    
    /**
     * scheduleLayout
     */
    private void scheduleLayout() {
        // While a layout is queued, further calls return at once. Ten resize events before the
        // queued task runs produce one layoutDetailPanels call.
        if(refreshPending) {
            return;
        }
        refreshPending = true;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    wait(500l);
                } catch(final Exception e) {
                    // Do Nothing
                }
                // The flag is cleared only after the layout, so calls made during it are still
                // collapsed into it.
                layoutDetailPanels();
                refreshPending = false;
            }
        });
    }
    
    /**
     * layoutDetailPanels
     * This method will layout all the detail panels and set the required
     * size for the scroll panels.
     */
    private void layoutDetailPanels() {
        // detailPanel uses a null layout, so each preview panel is stacked by hand, with y
        // collecting their heights. Panels of height 100 and 300 give y = 102 and then y = 404.
        int y=0;
        for(final Component component : detailPanel.getComponents()) {
            if(component instanceof DataPreviewPanel) {
                y += layoutPanel(((DataPreviewPanel)component), y, detailScroll.getWidth());
                component.setVisible(true);
                component.repaint();
            }
        }

        // The summed height becomes the panel's preferred size, which is what makes detailScroll
        // scroll vertically.
        detailPanel.setPreferredSize(new Dimension(detailScroll.getWidth(), y));
        detailPanel.setSize(new Dimension(detailScroll.getWidth(), y));
        detailPanel.repaint();
    }
    
    /**
     * layoutPanel
     * @param dataPreviewPanel
     * @param y
     * @param width
     * @return 
     */
    private int layoutPanel(final DataPreviewPanel dataPreviewPanel, final int y, final int width) {
        // The height is capped at the split pane's height minus four bottom border insets. With
        // height 400 and inset 2 the cap is 392, so a computed 500 becomes 392. Needs a non-null
        // split pane border.
        dataPreviewPanel.repaint();
        final int yPadding = 2;
        final int maximumHeight = splitPane.getHeight()-(splitPane.getBorder().getBorderInsets(splitPane).bottom*4);
        final int height = dataPreviewPanel.computeSize().getHeight()>maximumHeight?maximumHeight:(int)dataPreviewPanel.computeSize().getHeight();
        // Each depth level indents 20 pixels and the width also loses 25 pixels. Width 600 at
        // depth 2 gives x 40 and width 535. The size constraints use the height less 2, while
        // setBounds uses the full height.
        final Dimension size = new Dimension(width - 25 - (dataPreviewPanel.getDepth() * 20), height-yPadding);
        
        dataPreviewPanel.setBounds(dataPreviewPanel.getDepth()*20, y+2, width-25-(dataPreviewPanel.getDepth()*20), height);
        dataPreviewPanel.setMinimumSize(size);
        dataPreviewPanel.setPreferredSize(size);
        dataPreviewPanel.setMaximumSize(size);
        // The 2-pixel padding is added to each panel's height so the next panel starts below this
        // one's top offset.
        return height+yPadding;
    }
    
    /**
     * refreshDetailsDelayed
     * This method calls rebuild details - which is called in response to tree node selection.
     */
    private void refreshDetailsDelayed() {
        // On the EDT the rebuild runs in place. Off it, invokeAndWait makes the caller wait, with
        // invokeLater as the fallback if that throws.
        if(SwingUtilities.isEventDispatchThread()) {
            try {
                wait(200l);
            } catch(Exception e) {
                // Do Nothing
            }
            rebuildDetailPanels();
        } else {
            // Move onto the edt thread
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wait(200l);
                        } catch(Exception e) {
                            // Do Nothing
                        }
                        rebuildDetailPanels();
                    }
                });
            } catch(Exception e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wait(200l);
                        } catch(Exception e) {
                            // Do Nothing
                        }
                        rebuildDetailPanels();
                    }
                });
            }
        }
    }
    
    /**
     * rebuildDetailPanels
     * This method rebuilds the right side with a panel for each selected row set node.
     */
    private void rebuildDetailPanels() {
        // All old panels are removed, then one panel is added per selected RowSetNode in selection
        // order. The root is skipped because it is not a RowSetNode. Their bounds come from
        // layoutDetailPanels, reached through scheduleLayout.
        detailPanel.removeAll();
        if(tree.getSelectionPaths()!=null) {
            for(TreePath treePath : tree.getSelectionPaths() ) {
                Object object;
                if((object=treePath.getLastPathComponent())!=null) {
                    if(object instanceof RowSetNode) {
                        
                        // A node whose event has no statement gets the localized default title.
                        String title = resourceBundle.getString("TLptsViewDataItemPanel.Title");
                        if(((RowSetNode)object).event.getStatement()!=null) {
                            title = ((RowSetNode)object).event.getStatement().getTitle();
                        }
                        
                        // Path count 2 means a direct child of the root, with depth 1. A node two
                        // levels below the root has path count 3, gets the second level colour and
                        // depth 2, and so a 40-pixel indent.
                        final Component component = new DataPreviewPanel(title, ((RowSetNode)object).event, ((RowSetNode)object).rowObjects, colorForLevel(treePath.getPathCount()), treePath.getPathCount()-1, headersCheckBox.isSelected());
                        ((DataPreviewPanel)component).addPanelListener(this);
                        detailPanel.add(component);
                    }
                }
            }
        }
    }
    
    /**
     * colorForLevel
     * @param level
     * @return 
     */
    private Color colorForLevel(final int level) {
        // The path count is mapped to the matching level button's background, so those buttons act
        // as a colour legend. Depths past four get white.
        if(level==2) {
            return expand1Button.getBackground();
        } else if(level==3) {
            return expand2Button.getBackground();
        } else if(level==4) {
            return expand3Button.getBackground();
        } else if(level==5) {
            return expand4Button.getBackground();
        } else {
            return Color.white;
        }
    }
    
    /**
     * expandLevel1
     */
    private void expandLevel1() {
        // Each level button maps to the tree's expandToLevel with its number, and every level
        // method guards against a missing tree.
        if(tree!=null) tree.expandToLevel(1);
    }
    
    /**
     * expandLevel2
     */
    private void expandLevel2() {
        if(tree!=null) tree.expandToLevel(2);
    }
    
    /**
     * expandLevel3
     */
    private void expandLevel3() {
        if(tree!=null) tree.expandToLevel(3);
    }
    
    /**
     * expandLevel4
     */
    private void expandLevel4() {
        if(tree!=null) tree.expandToLevel(4);
    }
    
    /**
     * expandAll
     */
    private void expandAll() {
        if(tree!=null) tree.expandAllFromRoot();
    }
    
    /**
     * setShowHeaders
     */
    private void setShowHeaders() {
        // Pushes the checkbox state to the existing panels. Panels built later read it directly in
        // rebuildDetailPanels.
        if(this.statement==null) {
            return;
        }
        for(final Component component : detailPanel.getComponents()) {
            if(component instanceof DataPreviewPanel) {
                ((DataPreviewPanel)component).onSettingChanged(SettingListener.SettingChange.SHOW_COLUMN_HEADERS, headersCheckBox.isSelected());
            }
        }
    }
    
    /**
     * changeCharset
     */
    private void changeCharset() {
        // The statement's charset is updated first, then every open panel is told about the new
        // selection.
        if(this.statement==null) {
            return;
        }
        this.statement.setCharset(charsetCombo.getSelectedItem().toString());
        for(final Component component : detailPanel.getComponents()) {
            if(component instanceof DataPreviewPanel) {
                ((DataPreviewPanel)component).onSettingChanged(SettingListener.SettingChange.CHANGE_CHARSET, charsetCombo.getSelectedItem());
            }
        }
    }

    /**
     * initComponents
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // A separate bundle reference, so labels set from it are fixed at the locale in force when
        // the dialog is built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("bundles.database.dialog"); // NOI18N

        splitPane = new javax.swing.JSplitPane();
        leftPanel = new javax.swing.JPanel();
        treeScroll = new javax.swing.JScrollPane();
        tree = new com.melrano.api.common.view.TLptsExpandTree();
        optionsPanel = new javax.swing.JPanel();
        expandPanel = new javax.swing.JPanel();
        expand1Button = new javax.swing.JRadioButton();
        expand2Button = new javax.swing.JRadioButton();
        expand3Button = new javax.swing.JRadioButton();
        expand4Button = new javax.swing.JRadioButton();
        expandAllButton = new javax.swing.JRadioButton();
        headersCheckBox = new javax.swing.JCheckBox();
        charsetLabel = new javax.swing.JLabel();
        charsetCombo = new javax.swing.JComboBox();
        processingPanel = new javax.swing.JPanel();
        processingDescLabel = new javax.swing.JLabel();
        processingLabel = new javax.swing.JLabel();
        detailScroll = new javax.swing.JScrollPane();
        detailPanel = new javax.swing.JPanel();

        setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        setForeground(javax.swing.UIManager.getDefaults().getColor("PasswordField.foreground"));
        // Modality is why setVisible(true) in the constructor blocks until the dialog closes.
        setModal(true);

        getContentPane().setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)getContentPane().getLayout()).columnWidths = new int[] {15, 0, 10, 0};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).rowHeights = new int[] {16, 0, 10, 0};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
        ((java.awt.GridBagLayout)getContentPane().getLayout()).rowWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
        // Gives the tree and options column an initial width of 170 pixels.
        splitPane.setDividerLocation(170);
        splitPane.setBackground(javax.swing.UIManager.getDefaults().getColor("SplitPane.background"));
        splitPane.setForeground(javax.swing.UIManager.getDefaults().getColor("Panel.foreground"));
        splitPane.setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        leftPanel.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        leftPanel.setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        leftPanel.setForeground(javax.swing.UIManager.getDefaults().getColor("Panel.foreground"));
        leftPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)leftPanel.getLayout()).columnWidths = new int[] {55, 120, 0};
        ((java.awt.GridBagLayout)leftPanel.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
        ((java.awt.GridBagLayout)leftPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout)leftPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 0.0, 0.0, 1.0E-4};
        treeScroll.setBackground(javax.swing.UIManager.getDefaults().getColor("ScrollPane.background"));
        treeScroll.setFont(javax.swing.UIManager.getDefaults().getFont("ScrollPane.font"));
        treeScroll.setForeground(javax.swing.UIManager.getDefaults().getColor("ScrollPane.foreground"));
        tree.setAlignmentX(0.0F);
        tree.setAlignmentY(0.0F);
        tree.setAutoscrolls(true);
        tree.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        tree.setBackground(javax.swing.UIManager.getDefaults().getColor("Tree.background"));
        tree.setFont(javax.swing.UIManager.getDefaults().getFont("Tree.font"));
        tree.setForeground(javax.swing.UIManager.getDefaults().getColor("Tree.foreground"));
        treeScroll.setViewportView(tree);

        leftPanel.add(treeScroll, new java.awt.GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        optionsPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)optionsPanel.getLayout()).columnWidths = new int[] {150, 0};
        ((java.awt.GridBagLayout)optionsPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
        ((java.awt.GridBagLayout)optionsPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
        ((java.awt.GridBagLayout)optionsPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};
        expandPanel.setLayout(new javax.swing.BoxLayout(expandPanel, javax.swing.BoxLayout.X_AXIS));

        expand1Button.setText(bundle.getString("TLptsDataPreviewPanel.expand1.text")); // NOI18N
        // This colour is also returned by colorForLevel for depth-1 panels, as are the colours of
        // the next three buttons for depths 2 to 4.
        expand1Button.setBackground(new java.awt.Color(255, 255, 153));
        expand1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandLevel1();
            }
        });

        expandPanel.add(expand1Button);

        expand2Button.setText(bundle.getString("TLptsDataPreviewPanel.expand2.text")); // NOI18N
        expand2Button.setBackground(new java.awt.Color(153, 255, 153));
        expand2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandLevel2();
            }
        });

        expandPanel.add(expand2Button);

        expand3Button.setText(bundle.getString("TLptsDataPreviewPanel.expand3.text")); // NOI18N
        expand3Button.setBackground(new java.awt.Color(153, 255, 255));
        expand3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandLevel3();
            }
        });

        expandPanel.add(expand3Button);

        expand4Button.setText(bundle.getString("TLptsDataPreviewPanel.expand4.text")); // NOI18N
        expand4Button.setBackground(new java.awt.Color(255, 204, 255));
        expand4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandLevel4();
            }
        });

        expandPanel.add(expand4Button);

        expandAllButton.setText(bundle.getString("TLptsDataPreviewPanel.expandAll.text")); // NOI18N
        // Selected by default to match the full expansion rowEvent applies when processing ends.
        expandAllButton.setSelected(true);
        expandAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                expandAll();
            }
        });

        expandPanel.add(expandAllButton);

        optionsPanel.add(expandPanel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(5, 5, 5, 0), 0, 0));

        headersCheckBox.setText(bundle.getString("TLptsDataPreviewPanel.checkBoxHeaders.text")); // NOI18N
        // Headers start on, so the first preview panels show column headers.
        headersCheckBox.setSelected(true);
        headersCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setShowHeaders();
            }
        });

        optionsPanel.add(headersCheckBox, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        leftPanel.add(optionsPanel, new java.awt.GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        charsetLabel.setText("CharSet");
        charsetLabel.setBackground(javax.swing.UIManager.getDefaults().getColor("Label.background"));
        charsetLabel.setFont(javax.swing.UIManager.getDefaults().getFont("Label.font"));
        charsetLabel.setForeground(javax.swing.UIManager.getDefaults().getColor("Label.foreground"));
        leftPanel.add(charsetLabel, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        charsetCombo.setBackground(javax.swing.UIManager.getDefaults().getColor("ComboBox.background"));
        charsetCombo.setFont(javax.swing.UIManager.getDefaults().getFont("ComboBox.font"));
        charsetCombo.setForeground(javax.swing.UIManager.getDefaults().getColor("ComboBox.foreground"));
        leftPanel.add(charsetCombo, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        processingPanel.setLayout(new java.awt.GridBagLayout());

        ((java.awt.GridBagLayout)processingPanel.getLayout()).columnWidths = new int[] {45, 0, 0};
        ((java.awt.GridBagLayout)processingPanel.getLayout()).rowHeights = new int[] {0, 0};
        ((java.awt.GridBagLayout)processingPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout)processingPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};
        processingDescLabel.setText(bundle.getString("TLptsDataPreviewPanel.processingDescr.text")); // NOI18N
        processingPanel.add(processingDescLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 5), 0, 0));

        processingLabel.setText(bundle.getString("TLptsDataPreviewPanel.processingLabel.text")); // NOI18N
        processingPanel.add(processingLabel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        leftPanel.add(processingPanel, new java.awt.GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        splitPane.setLeftComponent(leftPanel);

        // With no horizontal scrolling, panels are sized to detailScroll's width by layoutPanel.
        detailScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        detailScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        detailScroll.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
        detailScroll.setBackground(javax.swing.UIManager.getDefaults().getColor("ScrollPane.background"));
        detailScroll.setFont(javax.swing.UIManager.getDefaults().getFont("ScrollPane.font"));
        detailScroll.setForeground(javax.swing.UIManager.getDefaults().getColor("ScrollPane.foreground"));
        detailPanel.setAlignmentY(5.0F);
        detailPanel.setBackground(javax.swing.UIManager.getDefaults().getColor("Panel.background"));
        detailPanel.setFont(javax.swing.UIManager.getDefaults().getFont("Panel.font"));
        detailPanel.setForeground(javax.swing.UIManager.getDefaults().getColor("Panel.foreground"));
        // The null layout leaves preview panel positions entirely to layoutPanel's setBounds
        // calls.
        detailPanel.setLayout(null);

        // detailPanel has no children yet, so this loop does nothing and dim ends up as just the
        // right and bottom insets; layoutDetailPanels sets the real size later.
        java.awt.Dimension dim=new java.awt.Dimension();
        for(int i=0; i<detailPanel.getComponentCount(); i++)
        {
           java.awt.Rectangle b=detailPanel.getComponent(i).getBounds();
           dim.width=Math.max((b.x + b.width), dim.width);
           dim.height=Math.max((b.y + b.height),dim.height);
        }

        java.awt.Insets ins=detailPanel.getInsets();

        dim.width+=ins.right;
        dim.height+=ins.bottom;

        detailPanel.setMinimumSize(dim);
        detailPanel.setPreferredSize(dim);
        detailScroll.setViewportView(detailPanel);

        splitPane.setRightComponent(detailScroll);

        getContentPane().add(splitPane, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // The initial size is 1025 by 450 pixels; the constructor later re-positions the dialog
        // relative to parent.
        setSize(new java.awt.Dimension(1025, 450));
        setLocationRelativeTo(null);

        // Grouping makes the five expand options mutually exclusive.
        javax.swing.ButtonGroup buttonHours = new javax.swing.ButtonGroup();
        buttonHours.add(expand1Button);
        buttonHours.add(expand2Button);
        buttonHours.add(expand3Button);
        buttonHours.add(expand4Button);
        buttonHours.add(expandAllButton);
    }
    // </editor-fold>                        

    /**
     * RowSetNode
     * This is a node in the tree that represents a row set or table
     */
    private final class RowSetNode extends DefaultMutableTreeNode {
        
        /**
         * This is the source row event.
         */
        public final TLptsRowEvent event;
        
        /**
         * These are the children row objects.
         */
        public final List<List<Object>> rowObjects;
        
        /**
         * Constructor
         * @param rowEvent
         * @param rows 
         */
        private RowSetNode(final TLptsRowEvent rowEvent, final List<List<Object>> rows) {
            // The caller's list is wrapped again as a synchronized list, and that wrapper is both
            // the public field and the lock used when rows are appended.
            super();
            event = rowEvent;
            rowObjects = Collections.synchronizedList(rows);
            // The user object is the node itself, so the node's toString supplies its text.
            setUserObject(this);
        }
        
        @Override
        public boolean equals(final Object toMatch) {
            // Nodes are equal when their events have the same id; any other type is never equal.
            if(toMatch instanceof RowSetNode) {
                if(((RowSetNode)toMatch).event.getId().equals(event.getId())) {
                    return true;
                }
            }
            return false;
        }
        
        @Override
        public String toString() {
            // Falls back to "..." when the event has no statement.
            if(event.getStatement()!=null) {
                return event.getStatement().getTitle();
            }
            return "...";
        }
    }
    
    /**
     * NodeCellRenderer
     */
    private class NodeCellRenderer implements javax.swing.tree.TreeCellRenderer {
        
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // Row set nodes show their statement's title, or the localized RowSet text if the
            // event has no statement, padded with spaces and drawn in bold italic when selected.
            // Every other node, the root included, shows the localized Output text. A new label is
            // created on each call.
            if(value instanceof RowSetNode) {
                String title = resourceBundle.getString("TLptsViewDataPanel.dataTree.RowSet")+"   ";
                if(((RowSetNode)value).event.getStatement()!=null) {
                    title = ((RowSetNode)value).event.getStatement().getTitle()+"            ";
                }
                JLabel jLabel = new JLabel(title);
                if(selected) {
                    final Font font = jLabel.getFont();
                    jLabel.setFont(new Font(font.getFamily(), Font.BOLD | Font.ITALIC, font.getSize()));
                }
                return jLabel;
            } else {
                return new JLabel(resourceBundle.getString("TLptsViewDataPanel.dataTree.Output")+"   ");
            }
        }
    }
}
