/*
 * A tabbed pane that keeps one floating tab per open statement and picks the panel type from the
 * kind of statement. It listens to the statement factory to open tabs for new statements and close
 * tabs for removed ones. It listens to the project factory to clear all tabs but the first when a
 * project starts loading, and to locale changes to retitle the first tab. The tabs list tracks the
 * floating tabs added here and is changed under tabLock, then tabs, in that order. A nested editor
 * lets the user rename the selected tab and writes the new name back to its statement.
 */
package com.melrano.internal;

import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.common.ILptsCharSetLocaleListener;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.db.control.ILptsFactoryProjectListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StatementController extends JTabbedPane implements ILptsCharSetLocaleListener, ILptsFactoryProjectListener, ILptsFactoryStatementListener, DetachListener {
	/**
	 * Floating tabs created by addStatementTab, searched by the statement id of each panel. A
	 * detached tab is dropped from this list.
	 */
	private final List<FloatingTabPanel> tabs = Collections.synchronizedList(new LinkedList<FloatingTabPanel>());

	private ResourceBundle bundle = ResourceBundle.getBundle("bundles.database.dialog");

	public StatementController()  {
		super();
		// One editor serves as mouse listener, for double-click renaming, and as change listener,
		// so switching tabs commits any edit in progress.
		TabTitleEditor titled = new TabTitleEditor(this);
		addMouseListener(titled);
		addChangeListener(titled);
		// Callbacks from these sources may arrive off the event thread, which the handlers below
		// check before touching the tabs.
		TLptsCharSetLocaleUtil.addLocaleListener(this);
		TLptsFactoryStatement.addListener(this);
		TLptsFactoryProject.addProjectListener(this);
	}

	@Override
	public void localeHasChanged(String charSet, String locale) {
		// Reloads the bundle so the first tab's title follows the new locale. JTabbedPane throws
		// if there is no tab at index 0.
		bundle = ResourceBundle.getBundle("bundles.database.dialog");
		setTitleAt(0, bundle.getString("TLptsConnectionDialog.this.tab.connect"));
	}

	@Override
	public void newStatementProcessStarted(TLptsConnection connection) {
	}


	@Override
	public synchronized void removedAndClosedStatement(TLptsConnection connection, final TLptsStatement statement) {
		if (TLptsFactoryStatement.getStatement(statement.getId()) ==
				null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized (tabLock) {
						synchronized (tabs) {
							for (FloatingTabPanel panel : tabs) {
								JPanel contentPanel = panel.getContentPanel();
								TLptsStatement panelStatement = null;
								// Each of the three panel kinds exposes its statement; any other
								// content leaves panelStatement null and the tab is skipped.
								if (contentPanel instanceof StatementPanel) {
									panelStatement = ((StatementPanel) contentPanel).getStatement();
								}
								if (contentPanel instanceof CreateStatementPanel) {
									panelStatement = ((CreateStatementPanel) contentPanel).getStatement();
								}
								if (contentPanel instanceof ProcedureStatementPanel) {
									panelStatement = ((ProcedureStatementPanel) contentPanel).getStatement();
								}
								if ((panelStatement != null) &&
										(panelStatement.getId().equals(statement.getId()))) {
									panel.close();
									tabs.remove(panel);
									return;
								}
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void newStatementCreated(final TLptsConnection connection, final TLptsStatement statement) {
		if (statement == null) {
			return;
		}
		if (connection == null) {
			return;
		}
		if (hasStatementId(statement.getId())) {
			return;
		}

		if (SwingUtilities.isEventDispatchThread()) {
			addStatementTab(connection, statement);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						addStatementTab(connection, statement);
					}
				});
			} catch (Exception e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						addStatementTab(connection, statement);
					}
				});
			}
		}
	}

	@Override
	public void newStatementFailed(TLptsConnection connection) {
	}

	/**
	 * Scans the loaded project's statement list for the id. A miss clears project, so every later
	 * call returns false at once until projectLoadComplete runs again. Example: with statements A
	 * and B loaded, checking A returns true; checking C returns false, and after that checking A
	 * also returns false.
	 */
	private boolean hasStatementId(String statementId) {
		if (project == null) {
			return false;
		}
		XLptsDBStatementType statement;
		Iterator<XLptsDBStatementType> itr = project.getStatementGroup().getStatementListItem().iterator();
		while (itr.hasNext()) {
			statement = itr.next();
			if (statement.getId().equals(statementId)) {
				return true;
			}
		}
		project = null;
		return false;
	}

	/**
	 * If a tab already shows a statement with the same id, that tab is docked and nothing else
	 * happens. Otherwise a new tab opens when the statement's connection id resolves to a
	 * connection; if it does not, nothing is shown. Unlike newStatementCreated, this adds the tab
	 * on the calling thread.
	 */
	public void showStatement(TLptsStatement statement) {
		if (statement == null) {
			return;
		}

		synchronized (tabLock) {
			synchronized (tabs) {
				for (FloatingTabPanel panel : tabs) {
					JPanel contentPanel = panel.getContentPanel();
					TLptsStatement panelStatement = null;
					if (contentPanel instanceof StatementPanel) {
						panelStatement = ((StatementPanel) contentPanel).getStatement();
					}
					if (contentPanel instanceof CreateStatementPanel) {
						panelStatement = ((CreateStatementPanel) contentPanel).getStatement();
					}
					if (contentPanel instanceof ProcedureStatementPanel) {
						panelStatement = ((ProcedureStatementPanel) contentPanel).getStatement();
					}
					if ((panelStatement != null) &&
							(panelStatement.getId().equals(statement.getId()))) {
						panel.dock();
						return;
					}
				}
			}
		}

		// Runs after both locks are released; addStatementTab takes tabLock again itself.
		TLptsConnection connection = TLptsFactoryConnection.getConnection(statement.getConnectionId());

		if (connection != null) {
			addStatementTab(connection, statement);
		}
	}

	/**
	 * SELECT gets StatementPanel, CREATE gets CreateStatementPanel, and UPDATE, INSERT and DELETE
	 * get ProcedureStatementPanel; any other type adds no tab. Each new tab is appended, selected,
	 * and registered so that both its panel and this controller are told when it detaches.
	 */
	private void addStatementTab(TLptsConnection connection, TLptsStatement statement) {
		String title = statement.getTitle();
		synchronized (tabLock) {
			if (statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.SELECT) {
				StatementPanel contentPanel = new StatementPanel(connection, statement);
				FloatingTabPanel newFloater = new FloatingTabPanel(this, contentPanel, title);
				newFloater.addDetachListener(contentPanel);
				newFloater.addDetachListener(this);
				add(newFloater);
				// The tab just added is last, so getTabCount() - 1 selects it. With the first tab
				// and two statement tabs already open, the new one sits at index 3.
				setSelectedIndex(getTabCount() - 1);
				synchronized (tabs) {
					tabs.add(newFloater);
				}
			} else if (statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.CREATE) {
				CreateStatementPanel contentPanel = new CreateStatementPanel(statement);
				FloatingTabPanel newFloater = new FloatingTabPanel(this, contentPanel, title);
				newFloater.addDetachListener(contentPanel);
				newFloater.addDetachListener(this);
				add(newFloater);
				setSelectedIndex(getTabCount() - 1);
				synchronized (tabs) {
					tabs.add(newFloater);
				}
			} else if ((statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.UPDATE) ||
					(statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.INSERT) ||
					(statement.getTypeOfStatement() == XLptsDBTypeOfStatementType.DELETE)) {
				ProcedureStatementPanel contentPanel = new ProcedureStatementPanel(connection, statement);
				FloatingTabPanel newFloater = new FloatingTabPanel(this, contentPanel, title);
				newFloater.addDetachListener(contentPanel);
				newFloater.addDetachListener(this);
				add(newFloater);
				setSelectedIndex(getTabCount() - 1);
				synchronized (tabs) {
					tabs.add(newFloater);
				}
			}
		}
	}

	@Override
	public void projectSaveStart(String projectName, XLptsDBProjectType projectType) {
	}

	@Override
	public void projectSaveComplete(String projectName, XLptsDBProjectType projectType, boolean success) {
	}

	@Override
	public void projectLoadStarting() {
		initialTabCount = this.getTabCount();
		if (SwingUtilities.isEventDispatchThread()) {
			synchronized (tabLock) {
				for (int i = 1; i < initialTabCount; i++) {
					// The tab is removed from tabs first, while getComponentAt(1) still returns
					// it.
					if (getComponentAt(1) instanceof FloatingTabPanel) {
						tabs.remove(getComponentAt(1)); remove(1);
					} else {
						remove(1);
					}
				}
			}
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						synchronized (tabLock) {
							for (int i = 1; i < initialTabCount; i++) {
								if (getComponentAt(1) instanceof FloatingTabPanel) {
									tabs.remove(getComponentAt(1)); remove(1);
								} else {
									remove(1);
								}
							}
						}
					}
				});
			} catch (Exception e) {
				synchronized (tabLock) {
					for (int i = 1; i < initialTabCount; i++) {
						if (getComponentAt(1) instanceof FloatingTabPanel) {
							tabs.remove(getComponentAt(1)); remove(1);
						} else {
							remove(1);
						}
					}
				}
			}
		}
	}

	@Override
	public void projectLoadComplete(XLptsDBProjectType projectType) {
		// Caches the loaded project so that newStatementCreated, through hasStatementId, skips
		// statements it already lists.
		project = projectType;
	}

	private XLptsDBProjectType project = null;
	private int initialTabCount;
	/**
	 * Guards tab creation and removal. Code here that holds both locks takes tabLock before tabs.
	 */
	private final Object tabLock = new Object();

	@Override
	public void onDetach(FloatingTabPanel panel) {
		synchronized (tabLock) {
			synchronized (tabs) {
				tabs.remove(panel);
			}
		}
	}


	/**
	 * Renames the selected tab in place: a text field temporarily replaces the tab's rendering.
	 * Enter or loss of focus commits, Escape cancels, and clicking elsewhere or switching tabs
	 * also commits. A committed non-blank name becomes both the tab title and the title of the
	 * statement shown in that tab.
	 */
	private class TabTitleEditor extends MouseAdapter implements ChangeListener {
		private final JTextField titleField = new JTextField();
		private final JTabbedPane tabbedPane;

		public TabTitleEditor(final JTabbedPane pane) {
			tabbedPane = pane;
			titleField.setBorder(BorderFactory.createEmptyBorder());
			titleField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent event) {
					commitTitle();
				}
			});
			titleField.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_ENTER) {
						commitTitle();
					} else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
						cancelEditing();
					} else {
						// Keeps the field at its starting size while the text is no longer than
						// the original title, then clears the preferred size so the field can
						// grow. When editing a 5-character title, the field widens once the text
						// passes 5 characters.
						titleField.setPreferredSize(
								titleField.getText().length() > editingLength ? null : editingSize);
						pane.revalidate();
					}
				}
			});
			// Enter on the focused tabbed pane also starts editing the selected tab.
			pane.getInputMap(JComponent.WHEN_FOCUSED)
					.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "start-editing");
			pane.getActionMap().put("start-editing", new AbstractAction() {
				public void actionPerformed(ActionEvent event) {
					startEditing();
				}
			});
		}

		public void stateChanged(ChangeEvent ce) {
			commitTitle();
		}

		/**
		 * Only a double click inside the selected tab's bounds starts editing. Any other click
		 * commits a pending edit, which does nothing when no edit is active.
		 */
		public void mouseClicked(MouseEvent event) {
			Rectangle rect = tabbedPane.getUI().getTabBounds(
					tabbedPane, tabbedPane.getSelectedIndex());
			if ((rect != null) && (rect.contains(event.getPoint())) && (event.getClickCount() == 2)) {
				startEditing();
			} else {
				commitTitle();
			}
		}

		/**
		 * Index of the tab being edited, or -1 when no edit is active; commit and cancel check it.
		 */
		private int editingIndex = -1;
		private int editingLength = -1;
		private Dimension editingSize;

		/**
		 * With no tab selected the index is -1, so setTabComponentAt throws. The exception is
		 * swallowed and editingIndex stays -1, so a later commit or cancel does nothing. The
		 * starting length and size feed the resizing rule in the key listener.
		 */
		private void startEditing() {
			try {
				editingIndex = tabbedPane.getSelectedIndex();
				tabbedPane.setTabComponentAt(editingIndex, titleField);
				titleField.setVisible(true);
				titleField.setText(tabbedPane.getTitleAt(editingIndex));
				titleField.selectAll();
				titleField.requestFocusInWindow();
				editingLength = titleField.getText().length();
				editingSize = titleField.getPreferredSize();
				titleField.setMinimumSize(editingSize);
			} catch (Exception ex) {
			}
		}


		/**
		 * Restores the tab's normal rendering, resets the editing state and returns focus to the
		 * pane. It has no effect when no edit is active.
		 */
		private void cancelEditing() {
			try {
				if (editingIndex >= 0) {
					tabbedPane.setTabComponentAt(editingIndex, null);
					titleField.setVisible(false);
					editingIndex = -1;
					editingLength = -1;
					titleField.setPreferredSize(null);
					tabbedPane.requestFocusInWindow();
				}
			} catch (Exception ex) {
			}
		}

		/**
		 * Trims the text. An empty result, or no active edit, leaves the title unchanged.
		 * Otherwise the statement behind a floating tab's panel gets the same new title. Editing
		 * always ends afterwards, even when an exception was swallowed.
		 */
		private void commitTitle() {
			try {
				String newName = titleField.getText().trim();
				if ((editingIndex >= 0) && (!newName.isEmpty())) {
					tabbedPane.setTitleAt(editingIndex, newName);
					Component doc = tabbedPane.getComponentAt(editingIndex);
					if (doc instanceof FloatingTabPanel) {
						JPanel contentPanel = ((FloatingTabPanel) doc).getContentPanel();
						TLptsStatement panelStatement = null;
						if (contentPanel instanceof StatementPanel) {
							panelStatement = ((StatementPanel) contentPanel).getStatement();
						}
						if (contentPanel instanceof CreateStatementPanel) {
							panelStatement = ((CreateStatementPanel) contentPanel).getStatement();
						}
						if (contentPanel instanceof ProcedureStatementPanel) {
							panelStatement = ((ProcedureStatementPanel) contentPanel).getStatement();
						}
						if (panelStatement != null) {
							panelStatement.setTitle(newName);
						}
					}
				}
			} catch (Exception ex) {
			}
			cancelEditing();
		}
	}
}
