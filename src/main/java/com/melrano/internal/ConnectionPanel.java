/*
 * Shows a Swing tree of database connections with their statements under them, and lets the user
 * create statements, remove statements or remove connections by clicking icons drawn inside each
 * row. The constructor builds the layout, loads the icons, installs a ConnectionTree and registers
 * the panel with the connection, statement and locale factories. Connection and statement events
 * that trigger a refresh go through scheduleReload, which waits one second and then rebuilds the
 * whole model from the factory lists. The renderer draws row icons left to right, and the hover
 * and press listeners find the icon under the mouse by adding up icon widths from the row's left
 * edge, so the renderer's icon order and the listeners' arithmetic must change together. The event
 * callbacks and the reload timer share the reloadPending flag.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.central.common.view.TLptsFactoryIcon;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.view.TLptsExpandTree;
import com.melrano.api.db.control.ILptsFactoryConnectionListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel showing the database connections and their statements,
 * with icons for creating and removing statements and removing connections.
 **/
public class ConnectionPanel extends JPanel implements ILptsCharSetLocaleListener, ILptsFactoryConnectionListener, ILptsFactoryStatementListener
{
	
	/**
	 * Set only by loadIcons, and only when the factory's GUI icon set exists. The renderer uses
	 * their heights for row height and their widths for layout, and both mouse listeners use the
	 * widths for hit-testing.
	 */
	private ImageIcon selectStatementIcon;
	private ImageIcon updateStatementIcon;
	private ImageIcon createStatementIcon;
	private ImageIcon removeStatementIcon;
	private ImageIcon questionIcon;
	private ImageIcon sqlIcon;
	private ImageIcon databaseIcon;
	/**
	 * Receives statements double-clicked in the tree; only the constructor that takes a controller
	 * assigns it.
	 */
	private StatementController controller;
	/**
	 * Fetched again by localeHasChanged, so hint texts read at hover time follow the new locale.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
	/**
	 * True from the first scheduleReload call until the delayed rebuild finishes; calls in between
	 * return at once.
	 */
	private boolean reloadPending = false;
	
	/**
	 * Constructs.
	 */
	public ConnectionPanel()
	{
		// initComponents must run first because it creates scrollPane, which initTree fills.
		// Listeners are registered last, so no reload can be scheduled before the ConnectionTree
		// exists.
		initComponents();
		loadIcons();
		initTree();
		TLptsFactoryConnection.addListener(this);
		TLptsFactoryStatement.addListener(this);
		TLptsCharSetLocaleUtil.addLocaleListener(this);
	}
	
	/**
	 * Updates only messageLabel at once; hint texts are read from the bundle on the next mouse
	 * move.
	 */
	public void localeHasChanged(String characterSet, String language)
	{
		bundle = ResourceBundle.getBundle("bundles.database.dialog");
		messageLabel.setText(bundle.getString("TLptsConnectionStatementDialog.label1.text"));
	}
	
	/**
	 * The no-arg constructor has already registered the panel with the factories before controller
	 * is assigned.
	 */
	public ConnectionPanel(StatementController controller)
	{
		this();
		this.controller = controller;
	}

	/**
	 * The model is never patched in place; each event only requests a full rebuild from the
	 * factory lists.
	 */
	public void newConnectionCreated(TLptsConnection connection)
	{
		scheduleReload();
	}

	public void removedAndClosedConnection(TLptsConnection connection)
	{
		scheduleReload();
	}

	/**
	 * Nothing changes in the tree until the process reports success or failure.
	 */
	public void newConnectionProcessStarted()
	{

	}

	public void newConnectionFailed(TLptsLog log)
	{
		scheduleReload();
	}

	public void newStatementProcessStarted(TLptsConnection connection)
	{

	}

	/**
	 * The rebuild is delayed by the timer, so the expansion below is requested before it runs. The
	 * path holds the current root followed by new nodes that wrap the connection and the
	 * statement.
	 */
	public void newStatementCreated(TLptsConnection connection,
			TLptsStatement statement)
	{
		scheduleReload();
		if(tree instanceof ConnectionTree)
		{
			Object[] objects = new Object[3];
			objects[0] = tree.getModel().getRoot();
			objects[1] = new DefaultMutableTreeNode(connection);
			objects[2] = new DefaultMutableTreeNode(statement);
			TreePath path = new TreePath(objects);
			((ConnectionTree)tree).expandAllFromPath(path);
		}
	}

	public void newStatementFailed(TLptsConnection connection)
	{
		scheduleReload();
	}

	public void removedAndClosedStatement(TLptsConnection connection,
			TLptsStatement statement)
	{
		scheduleReload();
	}

	/**
	 * If the factory has no GUI icon set, every icon field stays null.
	 */
	private void loadIcons()
	{
		if (TLptsFactoryIcon.getGuiIconSet() != null)
		{
			selectStatementIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeSelectStatementIcon();
			createStatementIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeCreateStatementIcon();
			updateStatementIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeUpdateStatementIcon();
			removeStatementIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeRemoveStatementIcon();
			questionIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeQuestionIcon();
			sqlIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeSQLIcon();
			databaseIcon = TLptsFactoryIcon.getGuiIconSet().getConnectionTreeDatabaseIcon();
		}
	}

	/**
	 * Resolves iconFile relative to this class and returns null when no such resource exists.
	 */
	private ImageIcon loadIcon(String iconFile, String description)
	{
		URL url = getClass().getResource(iconFile);
		if (url != null)
		{
			return (new ImageIcon(url, description));
		}
		else
		{
			return null;
		}
	}

		
	/**
	 * Its root node holds the string "ROOT", which the renderer recognises to draw the database
	 * and SQL icons. expandToLevel(2) opens the tree down to the connection rows.
	 */
	private class ConnectionTree extends TLptsExpandTree
	{
		private ConnectionTree()
		{
			super();
			DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("ROOT");
			this.setModel(new ConnectionTreeModel(treeNode));
			this.setCellRenderer(new ConnectionTreeRenderer());
			this.addMouseListener(new TreeClickListener());
			this.addMouseMotionListener(new TreeHoverListener());
			this.expandToLevel(2);
		}
		
		private class TreeHoverListener implements MouseMotionListener
		{
			public void mouseDragged(MouseEvent e) {}

			/**
			 * Updates hintLabel with the action under the pointer. For a connection row with x =
			 * 40 and 16-pixel icons, pointer x 41–55 shows the select hint, 56–71 create, 72–87
			 * update, 88–103 delete, and anything further right clears it. If the pointer is at or
			 * left of the row's x, the hint is left unchanged.
			 */
			public void mouseMoved(MouseEvent e)
			{
				TreePath path = ConnectionTree.this.getPathForLocation(e.getX(), e.getY());
				if (path == null)
				{
					return;
				}
				Object selected = null;
				if (path.getLastPathComponent() instanceof DefaultMutableTreeNode)
				{
					selected = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
				}
				
				// Statement rows draw only the remove icon, so only that one band gets a hint.
				if (selected instanceof TLptsStatement)
				{
					if (e.getX() > ConnectionTree.this.getPathBounds(path).x)
					{
						
						if (e.getX() < ConnectionTree.this.getPathBounds(path).x + removeStatementIcon.getIconWidth())
						{
                            hintLabel.setText(bundle.getString("tlptsconnectionstatementdialog.icon.delete.tooltip"));
						}
						else
						{
							hintLabel.setText("");
						}
					}
				}
				else if (selected instanceof XLptsDBConnectionType)
				{
					if (e.getX() > ConnectionTree.this.getPathBounds(path).x)
					{
						if (e.getX() < ConnectionTree.this.getPathBounds(path).x + selectStatementIcon.getIconWidth())
						{
                            hintLabel.setText(bundle.getString("tlptsconnectionstatementdialog.icon.select.tooltip"));
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
                            hintLabel.setText(bundle.getString("tlptsconnectionstatementdialog.icon.create.tooltip"));
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + updateStatementIcon.getIconWidth() + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
                            hintLabel.setText(bundle.getString("tlptsconnectionstatementdialog.icon.update.tooltip"));
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + removeStatementIcon.getIconWidth() + updateStatementIcon.getIconWidth() + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
                            hintLabel.setText(bundle.getString("tlptsconnectionstatementdialog.icon.delete.tooltip"));
						}
						else
						{
							hintLabel.setText("");
						}
					}
				}
				else
				{
            		hintLabel.setText("");
				}
			}
		}
		
		private class TreeClickListener implements MouseListener
		{

			/**
			 * Only double clicks are handled here; the icon actions run in mousePressed. On a
			 * statement row, a double click to the right of the remove icon (on the title) passes
			 * the statement to the controller.
			 */
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() < 2)
				{
					return;
				}
				TreePath path = ConnectionTree.this.getPathForLocation(e.getX(), e.getY());
				if (path == null)
				{
					return;
				}
				ConnectionTree.this.setSelectionPath(path);
				Object selected = null;
				if (path.getLastPathComponent() instanceof DefaultMutableTreeNode)
				{
					selected = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
				}
				if (selected instanceof TLptsStatement)
				{
					if (e.getX() > ConnectionTree.this.getPathBounds(path).x)
					{
						if (e.getX() > ConnectionTree.this.getPathBounds(path).x + ConnectionPanel.this.removeStatementIcon.getIconWidth())
						{
							controller.showStatement((TLptsStatement)selected);
						}
					}
				}
			}

			/**
			 * Acts on the press rather than the click, after selecting the row under the pointer.
			 * Connection rows use the same width bands as mouseMoved: the first three bands create
			 * a SELECT, CREATE or UPDATE statement, and the fourth asks before removing the
			 * connection. Statement rows react only to the remove icon.
			 */
			public void mousePressed(MouseEvent e)
			{
				TreePath path = ConnectionTree.this.getPathForLocation(e.getX(), e.getY());
				if (path == null)
				{
					return;
				}
				ConnectionTree.this.setSelectionPath(path);
				Object selected = null;
				if (path.getLastPathComponent() instanceof DefaultMutableTreeNode)
				{
					selected = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
				}

				if (selected instanceof XLptsDBConnectionType)
				{
					if (e.getX() > ConnectionTree.this.getPathBounds(path).x)
					{
						if (e.getX() < ConnectionTree.this.getPathBounds(path).x + selectStatementIcon.getIconWidth())
						{
							TLptsFactoryStatement.createNewStatement((TLptsConnection)selected, XLptsDBTypeOfStatementType.SELECT);
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
							TLptsFactoryStatement.createNewStatement((TLptsConnection)selected, XLptsDBTypeOfStatementType.CREATE);
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + updateStatementIcon.getIconWidth() + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
							TLptsFactoryStatement.createNewStatement((TLptsConnection)selected, XLptsDBTypeOfStatementType.UPDATE);
						}
						else if (e.getX() < ConnectionTree.this.getPathBounds(path).x + removeStatementIcon.getIconWidth() + updateStatementIcon.getIconWidth() + createStatementIcon.getIconWidth() + selectStatementIcon.getIconWidth())
						{
							// A result of 0 is JOptionPane.YES_OPTION; choosing No or closing the
							// dialog leaves the connection in place.
							if (JOptionPane.showConfirmDialog(ConnectionPanel.this, 
									bundle.getString("confirm.delete.message"), "",
									JOptionPane.YES_NO_OPTION, 
									JOptionPane.ERROR_MESSAGE, questionIcon) == 0)
							{
								TLptsFactoryConnection.removeConnection((TLptsConnection)selected, true);
							}
						}
						
					}
				}
				else if (selected instanceof XLptsDBStatementType)
				{
					if (e.getX() > ConnectionTree.this.getPathBounds(path).x)
					{
						if (e.getX() < ConnectionTree.this.getPathBounds(path).x + removeStatementIcon.getIconWidth())
						{
							// Same confirmation as for connections; only YES_OPTION removes the
							// statement.
							if (JOptionPane.showConfirmDialog(ConnectionPanel.this, 
									bundle.getString("confirm.delete.message"), "",
									JOptionPane.YES_NO_OPTION, 
									JOptionPane.ERROR_MESSAGE, questionIcon) == 0)
							{
								TLptsFactoryStatement.removeStatement((TLptsStatement)selected);
							}
						}
					}
				}
			} //end mousePressed

			public void mouseReleased(MouseEvent e) {}

			public void mouseEntered(MouseEvent e) {}

			public void mouseExited(MouseEvent e) {}
			
		}
		
	}
	
	/**
	 * Builds a snapshot of the factory state. The root gets one child for each connection in
	 * TLptsFactoryConnection.getConnectionList(), and each of those gets its statements. With no
	 * connections, only the root is shown.
	 */
	private class ConnectionTreeModel extends DefaultTreeModel
	{
		private ConnectionTreeModel(TreeNode node)
		{
			super(node);
			List<TLptsConnection> connectionList = TLptsFactoryConnection.getConnectionList();
			for (TLptsConnection connection : connectionList)
			{
				DefaultMutableTreeNode connect = new DefaultMutableTreeNode(connection);
				((DefaultMutableTreeNode)node).add(connect);
				List<TLptsStatement> statementList = TLptsFactoryStatement.getStatementList(connection);
				for (TLptsStatement statement : statementList)
				{
					// A statement returned for this connection is added only if its connection id
					// equals the connection's id.
					if (statement.getConnectionId().equals(connection.getId()))
					{
						// allowsChildren is false, so statement nodes are always leaves.
						DefaultMutableTreeNode state = new DefaultMutableTreeNode(statement, false);
						connect.add(state);
					}
				}
				
			}
		}
	}
	
	/**
	 * Builds a fresh panel on every call. The root row shows the database and SQL icons.
	 * Connection rows show select, create, update and remove icons followed by the title, and
	 * statement rows show the remove icon followed by the title. Any other node is drawn as a
	 * plain label.
	 */
	private class ConnectionTreeRenderer implements TreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, 
				Object value, 
				boolean isSelected, 
				boolean isExpanded, 
				boolean isLeaf, 
				int row, 
				boolean isFocused)
		{
			// The tree background is reset to the look-and-feel colour on every render.
			tree.setBackground(UIManager.getColor("Tree.background"));
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			panel.setBorder(new EmptyBorder(0,0,0,0));
			panel.setEnabled(true);
			panel.setBackground(UIManager.getColor("Tree.background"));
			if (value == null)
			{
				return panel;
			}
			Object selected = null;
			if (value instanceof DefaultMutableTreeNode)
			{
				selected = ((DefaultMutableTreeNode)value).getUserObject();
				if (selected instanceof String)
				{
					if (selected.toString().equals("ROOT"))
					{
						panel.add(new JLabel("  "));
						panel.add(new JLabel(databaseIcon));
						panel.add(new JLabel(" "));
						panel.add(new JLabel(sqlIcon));
					}
					else
					{
						JLabel label = new JLabel(selected.toString());
						panel.add(label);
					}
				}

				else if (selected instanceof XLptsDBConnectionType)
				{
					panel.add(new JLabel(selectStatementIcon));
					panel.add(new JLabel(createStatementIcon));
					panel.add(new JLabel(updateStatementIcon));
					panel.add(new JLabel(removeStatementIcon));
					JLabel label = new JLabel(((XLptsDBConnectionType)selected).getTitle());
					label.setForeground(UIManager.getColor("Label.foreground"));
					label.setBackground(UIManager.getColor("Tree.background"));
					panel.add(label);
					// The row height is the icon height plus 2 (a 16-pixel icon gives 18-pixel
					// rows), and it is pushed to the tree on each render, so all rows take the
					// height of the last row rendered.
					int height = updateStatementIcon.getIconHeight() + 2;
					panel.setSize(new Dimension((int)panel.getPreferredSize().getWidth(), height));
					panel.setMinimumSize(new Dimension((int)panel.getPreferredSize().getWidth(), height));
					panel.setMaximumSize(new Dimension((int)panel.getPreferredSize().getWidth(), height));
					panel.setPreferredSize(new Dimension((int)panel.getPreferredSize().getWidth(), height));
					tree.setRowHeight(height);
				}
				else if (selected instanceof XLptsDBStatementType)
				{
					panel.add(new JLabel(removeStatementIcon));
					String title = ((XLptsDBStatementType)selected).getTitle();
					JLabel label = new JLabel(title);
					label.setForeground(UIManager.getColor("Label.foreground"));
					label.setBackground(UIManager.getColor("Tree.background"));
					panel.add(label);
					int height = selectStatementIcon.getIconHeight() + 2;
					// The width is the title's text width plus the remove icon width plus 10: an
					// 80-pixel title with a 16-pixel icon gives 106. setSize uses the text width
					// alone, while the minimum, maximum and preferred sizes use the full width.
					int width = TLptsGuiUtil.getFontWidth(label.getFont(), title) + removeStatementIcon.getIconWidth() + 10;
					panel.setSize(new Dimension(TLptsGuiUtil.getFontWidth(label.getFont(), title), height));
					panel.setMinimumSize(new Dimension(width, height));
					panel.setMaximumSize(new Dimension(width, height));
					panel.setPreferredSize(new Dimension(width, height));
					tree.setRowHeight(height);
				}
			}
			else
			{
				
				JLabel label = new JLabel(value.toString());
				label.setForeground(UIManager.getColor("Label.foreground"));
				label.setBackground(UIManager.getColor("Tree.background"));
				panel.add(label);
			}
			return panel;
		}
	}

	/**
	 * Replaces the plain JTree created by initComponents and makes it the scroll pane's view.
	 */
	private void initTree()
	{
		tree = new ConnectionTree();
		tree.setEditable(false);
		scrollPane.setViewportView(tree);
	}
	
	/**
	 * Combines bursts of events into one rebuild. The first call raises reloadPending and queues
	 * work on the event thread that starts a one-shot 1000 ms timer. When the timer fires, a new
	 * model is built from the factory lists, installed and repainted, and then the flag is
	 * cleared. For example, three statement events within half a second cause a single rebuild
	 * about one second after the first event.
	 */
	private synchronized void scheduleReload()
	{
		if (reloadPending)
		{
			return;
		}
		reloadPending = true;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Timer timer = new Timer(1000, new ActionListener()
				{
					// Clearing reloadPending at the end lets the next event schedule another
					// rebuild.
					public synchronized void actionPerformed(ActionEvent e)
					{
						DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode("ROOT");
						tree.setModel(new ConnectionTreeModel(treeNode));
						((ConnectionTree)tree).reloadModelAndRepaint();
						reloadPending = false;
					}
				});
				// With repeats off, only the initial delay matters; the timer fires once.
				timer.setInitialDelay(1000);
				timer.setDelay(1000);
				timer.setRepeats(false);
				timer.start();
			}
		});
	}
	
	/**
	 * Places messageLabel on the top row, the tree's scroll pane and buttonPanel on the middle row
	 * and hintPanel on the bottom row. Column 0 is a 15-pixel margin. Column 1 and row 1 carry the
	 * weight, so the tree absorbs any extra space. This local bundle shadows the field.
	 */
	private void initComponents()
	{
       ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");
        messageLabel = new JLabel();
        scrollPane = new JScrollPane();
        // A placeholder that initTree replaces with a ConnectionTree.
        tree = new JTree();
        buttonPanel = new JPanel();
        hintPanel = new JPanel();
        hintLabel = new JLabel();

        //======== this ========
        setLayout(new GridBagLayout());
        ((GridBagLayout)getLayout()).columnWidths = new int[] {15, 0, 10, 0};
        ((GridBagLayout)getLayout()).rowHeights = new int[] {0, 0, 30, 0};
        ((GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
        ((GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};

        //---- messageLabel ----
        messageLabel.setText(bundle.getString("TLptsConnectionStatementDialog.label1.text"));
        add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
            new Insets(0, 0, 5, 5), 0, 0));

        //======== scrollPane ========
        {
            scrollPane.setViewportView(tree);
        }
        add(scrollPane, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 5), 0, 0));

        //======== buttonPanel ========
        {
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        }
        add(buttonPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 5, 0), 0, 0));

        //======== hintPanel ========
        {
            hintPanel.setLayout(new GridBagLayout());
            ((GridBagLayout)hintPanel.getLayout()).columnWidths = new int[] {0, 0};
            ((GridBagLayout)hintPanel.getLayout()).rowHeights = new int[] {0, 0};
            ((GridBagLayout)hintPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
            ((GridBagLayout)hintPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

            //---- hintLabel ----
            hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
            hintLabel.setHorizontalTextPosition(SwingConstants.CENTER);
            // Disabled, so the look and feel draws the hint in its disabled colour; the next line
            // makes it bold.
            hintLabel.setEnabled(false);
            hintLabel.setFont(hintLabel.getFont().deriveFont(hintLabel.getFont().getStyle() | Font.BOLD));
            hintPanel.add(hintLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        }
        add(hintPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 5), 0, 0));
	}

    private JLabel messageLabel;
    private JScrollPane scrollPane;
    private JTree tree;
    private JPanel buttonPanel;
    private JPanel hintPanel;
    private JLabel hintLabel;
}
