/*
 * Loads, saves and snapshots database projects through one shared instance, whose monitor the
 * static entry points lock so only one load, save or build runs at a time. A load reads the
 * project XML, closes every open connection and asks the connection factory to open each project
 * connection. Two listener trackers then create the project's statements on each connection as it
 * appears, and detach themselves once the counts reach the project's totals. Registered project
 * listeners hear about the start and end of every load and save.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.ObjectFactory;
import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano._2009.xml.types.XLptsDBStatementType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsDBConnectionGroupType;
import com.melrano.api.db.xml.types.TLptsDBProjectType;
import com.melrano.api.db.xml.types.TLptsDBStatementGroupType;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

/**
 * Class <code>TLptsFactoryProject</code> enables applications to load, save and build projects
 * via the static <code>loadProject</code>, <code>saveProject</code> and
 * <code>getCurrentSettingsAsProject</code> methods. <code>getCurrentSettingsAsProject</code>
 * builds a new project containing the connections and statements currently held by the factories.
 */
public final class TLptsFactoryProject {
	/**
	 * Already a synchronized list, but iteration still locks it by hand, because a synchronized
	 * list's iterator is not itself guarded.
	 */
	private final List<ILptsFactoryProjectListener> listeners;
	private static final TLptsFactoryProject instance = new TLptsFactoryProject();
	/**
	 * Appended to any path lacking it, so "C:\data\proj" is resolved as "C:/data/proj.db.prj.xml"
	 * for both load and save.
	 */
	private String projectFileExtension = ".db.prj.xml";

	public static void addProjectListener(ILptsFactoryProjectListener listener) {
		synchronized (instance.listeners) {
			// A listener already present (by equals) is not added twice, so it is notified once
			// per event.
			if (instance.listeners.indexOf(listener) == -1)
				instance.listeners.add(listener);
		}
	}

	public static void removeProjectListener(ILptsFactoryProjectListener listener) {
		synchronized (instance.listeners) {
			instance.listeners.remove(listener);
		}
	}

	/**
	 * Yields null when the path is null, the file does not unmarshal, or the load fails before the
	 * project object is built.
	 */
	public static TLptsDBProjectType loadProject(String path) {
		synchronized (instance) {
			return instance.loadProjectFile(path);
		}
	}

	public static void saveProject(String path, XLptsDBProjectType dbProject) {
		synchronized (instance) {
			instance.saveProjectFile(path, dbProject);
		}
	}

	public static TLptsDBProjectType getCurrentSettingsAsProject() {
		synchronized (instance) {
			return instance.buildCurrentProject();
		}
	}
	
	/**
	 * Needs no lock: it only writes a dot to standard output.
	 */
	public static void signalProgress() {
		if (instance != null)
			instance.printProgress(true);
	}

	private TLptsFactoryProject() {
		this.listeners = java.util.Collections.synchronizedList(new java.util.LinkedList<ILptsFactoryProjectListener>());
	}
	
	private void printProgress(boolean show) {
		if (show) System.out.print(".");
	}

	private void notifyLoadStarting() {
		synchronized (listeners) {
			for (ILptsFactoryProjectListener nextListener : listeners)
				nextListener.projectLoadStarting();
		}
	}

	private void notifyLoadComplete(XLptsDBProjectType dbProject) {
		synchronized (listeners) {
			for (ILptsFactoryProjectListener nextListener : listeners)
				nextListener.projectLoadComplete(dbProject);
		}
	}

	private void notifySaveStart(String path, XLptsDBProjectType dbProject) {
		synchronized (listeners) {
			for (ILptsFactoryProjectListener nextListener : listeners)
				nextListener.projectSaveStart(path, dbProject);
		}
	}

	private void notifySaveComplete(String path, XLptsDBProjectType dbProject, boolean success) {
		synchronized (listeners) {
			for (ILptsFactoryProjectListener nextListener : listeners)
				nextListener.projectSaveComplete(path, dbProject, success);
		}
	}

	/**
	 * Runs the loader on the calling thread, still holding the instance lock taken by loadProject.
	 */
	private TLptsDBProjectType loadProjectFile(String path) {
		try {
			return (new ProjectLoader(path)).call();
		} catch (Exception ex) {
		}
		return null;
	}

	private void saveProjectFile(String path, XLptsDBProjectType dbProject) {
		try {
			notifySaveStart(path, dbProject);

			ObjectFactory factory = new ObjectFactory();
			// Backslashes become forward slashes before the extension check. When marshalling
			// fails, the failure notice carries the normalized path; when the failure comes
			// earlier, it carries the caller's path.
			path = path.replaceAll("\\\\", "/");
			if (!path.endsWith(projectFileExtension))
				path = path + projectFileExtension;
			TLptsXmlUtil.marshal(path, XLptsDBProjectType.class, factory.createXLptsDBProjectType(dbProject));
			
			notifySaveComplete(path, dbProject, true);
		} catch (Exception ex) {
			notifySaveComplete(path, dbProject, false);
		}
	}

	private class ProjectLoader implements Callable<TLptsDBProjectType> {
		private String path;
		private TLptsDBProjectType loadedProject;

		public ProjectLoader(String path) {
			this.path = path;
		}

		public TLptsDBProjectType call() throws Exception {
			try {
				notifyLoadStarting();
				
				loadedProject = null;
				// A null path still closes every current connection, then reports a null project.
				if (path != null) {
					path = path.replaceAll("\\\\", "/");
					if (!path.endsWith(projectFileExtension))
						path = path + projectFileExtension;
				
					XLptsDBProjectType externalProject = (XLptsDBProjectType) TLptsXmlUtil.unmarshal(path, XLptsDBProjectType.class);
					if (externalProject != null) {
						// Close existing connections
						for (TLptsConnection nextOne : TLptsFactoryConnection.getConnectionList())
							TLptsFactoryConnection.removeConnection(nextOne, true);
						// Trackers are only registered after this one-second pause, so close
						// events from the removals above are not counted, provided they arrive
						// within it.
						Thread.sleep(1000);
						
						loadedProject = new TLptsDBProjectType(externalProject);
						ConnectionTracker connectionTracker;
						StatementTracker statementTracker;
						// Both trackers are registered before any connection is started, so events
						// fired during initiateConnection are not missed.
						TLptsFactoryConnection.addListener(connectionTracker = new ConnectionTracker(loadedProject));
						TLptsFactoryStatement.addListener(statementTracker = new StatementTracker(connectionTracker, loadedProject));
						for (XLptsDBConnectionType nextOne : externalProject.getConnectionGroup().getConnectionListItem())
							TLptsFactoryConnection.initiateConnection(nextOne);
						// Covers the case where every event arrived before the back-link existed,
						// or the project has no connections; with zero connections and zero
						// statements, both trackers detach here.
						statementTracker.checkDone();
						notifyLoadComplete(loadedProject);
					} else
						notifyLoadComplete((XLptsDBProjectType) null);
				} else {
					// Close existing connections
					for (TLptsConnection nextOne : TLptsFactoryConnection.getConnectionList())
						TLptsFactoryConnection.removeConnection(nextOne, true);
					notifyLoadComplete((XLptsDBProjectType) null);
				}
			} catch (Exception ex) {
				notifyLoadComplete((XLptsDBProjectType) null);
				TLptsLogger.logError("project.load.error", path, ex);
			}
			return loadedProject;
		}
	}

	/**
	 * Counts every connection outcome, whether created, failed or closed, towards the project
	 * total, and queues the project statements whose connection id matches a new connection.
	 */
	private class ConnectionTracker implements ILptsFactoryConnectionListener {
		private TLptsDBProjectType project;
		private int connectionCount = 0;
		private int queuedStatementCount = 0;
		private StatementTracker statementTracker;
		
		private ConnectionTracker(TLptsDBProjectType project) {
			this.project = project;
		}
		
		public int getConnectionCount() {
			return connectionCount;
		}

		public void newConnectionProcessStarted() {
		}

		public void newConnectionCreated(TLptsConnection newConnection) {
			++connectionCount;

			ResourceBundle resources = ResourceBundle.getBundle("bundles.database.resources", Locale.getDefault());
			TLptsLogger.logMessage(resources.getString("tlptsconnectiontypetree.connection.new") + " " + newConnection.getTitle(), null);

			if (project != null) {
				// Compare statements associated with project connection and create new statements as applicable
				for (XLptsDBStatementType nextStatement : project.getStatementGroup().getStatementListItem()) {
					// The queued count is raised before createNewStatement, so a statement event
					// fired during that call already sees it in the total.
					if (nextStatement.getConnectionId().equals(newConnection.getId())) {
						++queuedStatementCount;
						TLptsFactoryStatement.createNewStatement(newConnection, nextStatement);
					}
				}
			}
			// Stays null until the StatementTracker constructor sets the back-link; earlier events
			// are only counted.
			if (statementTracker != null)
				statementTracker.checkDone();
		}

		public void newConnectionFailed(TLptsLog log) {
			++connectionCount;
			if (statementTracker != null)
				statementTracker.checkDone();
		}

		public void removedAndClosedConnection(TLptsConnection closedConnection) {
			// A closed connection also counts as one processed project connection.
			++connectionCount;
			if (statementTracker != null)
				statementTracker.checkDone();
		}		
	}
	
	// Removes both trackers once all project statements and connections have been processed
	private class StatementTracker implements ILptsFactoryStatementListener {
		private int statementCount = 0;
		private ConnectionTracker connectionTracker;
		private TLptsDBProjectType project;
		
		private StatementTracker(ConnectionTracker connectionTracker, TLptsDBProjectType project) {
			this.connectionTracker = connectionTracker;
			this.project = project;
			// The back-link lets connection events trigger the completion check.
			connectionTracker.statementTracker = this;
		}
		
		public void newStatementProcessStarted(TLptsConnection connection) {
		}
		
		public void newStatementCreated(TLptsConnection connection, TLptsStatement statement) {
			// Trackers are removed once every project connection has been counted and as many
			// statements as were queued on them, checked after every connection and statement event.
			++statementCount;
			checkDone();
		}

		public void newStatementFailed(TLptsConnection connection) {
			++statementCount;
			checkDone();
		}

		public void removedAndClosedStatement(TLptsConnection connection, TLptsStatement statement) {
			++statementCount;
			checkDone();
		}

		private void checkDone() {
			// With two project connections, three of whose statements belong to the first,
			// detaching needs connectionCount 2 and statementCount 3. Because the test is ">=",
			// surplus events cannot keep the trackers attached.
			if ((statementCount >= connectionTracker.queuedStatementCount) && (connectionTracker.getConnectionCount() >= ((TLptsDBConnectionGroupType) project.getConnectionGroup()).getConnectionListItemSize())) {
				TLptsFactoryConnection.removeListener(connectionTracker);
				TLptsFactoryStatement.removeListener(this);
			}
		}
	}

	/**
	 * Wraps the factories' current connection and statement groups and driver settings in a new
	 * project. It is flagged as needing a save, since nothing has been written yet.
	 */
	private TLptsDBProjectType buildCurrentProject() {
		TLptsDBProjectType project = new TLptsDBProjectType();
		project.setConnectionGroup(new TLptsDBConnectionGroupType(TLptsFactoryConnection.getConnectionGroup()));
		project.setStatementGroup(new TLptsDBStatementGroupType(TLptsFactoryStatement.getStatementGroup()));
		project.setDriverLoader(TLptsFactoryConnection.getDriverLoader());
		project.setOsDriver(TLptsFactoryConnection.getOdbcDriver());
		project.setRequiresSave(true);
		return project;
	}
}
