/*
 * Gives the tests shared helpers: an H2 connection type built from a URL, a depth-first search of
 * a component tree, and two recorders. FactoryEvents is registered with both factories through
 * listen() and turns their notices into blocking queues. A test starts a job and then polls the
 * matching queue for up to WAIT seconds. LogRecorder is a JUnit rule that joins the logger before
 * each test and leaves it after, collecting every log in arrival order. Nothing here clears the
 * queues or the list, so each test decides when earlier entries are dropped.
 */
package com.melrano;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

import com.melrano._2009.xml.types.XLptsDBConnectionType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.common.logger.ILptsLogListener;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.control.ILptsFactoryConnectionListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsStatement;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;

/**
 * What the tests share: H2 connections and statements opened through the factories, the logger's
 * logs, and the components of a screen.
 */
public final class TLptsTestSupport {

    /** Seconds to wait for a factory notice. */
    public static final long WAIT = 10;

    /**
     * Only static members and nested classes are used, so no instance is ever made.
     */
    private TLptsTestSupport() {
    }

    /** An H2 connection type for the URL, which carries its own user. */
    public static TLptsDBConnectionType h2(String url) {
        // Only the URL and the driver class are set; every other field keeps what the type's
        // constructor gives it.
        TLptsDBConnectionType type = new TLptsDBConnectionType();
        type.setConnectionString(url);
        // The chained getters must return existing objects on a new type; a null driver type or
        // driver class would end the call with a NullPointerException.
        type.getDriverType().getDriverClass().setFullClassName("org.h2.Driver");
        return type;
    }

    /** The components of the type in and under root, depth first. */
    public static <T extends Component> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The root is checked before its children, so it comes first in the list; a root that is
        // not a Container adds at most itself.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            // Children are visited in getComponents() order, and each subtree is fully appended
            // before the next sibling, which gives a pre-order list.
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        // Gives an empty list, never null, when nothing matches.
        return found;
    }

    /**
     * Records what the connection and statement factories tell their listeners. The test decides
     * when it listens and whether it stops.
     */
    public static class FactoryEvents implements ILptsFactoryConnectionListener, ILptsFactoryStatementListener {
        /**
         * The queues are unbounded, so add() from a notice never blocks. They fill until the test
         * clears or polls them.
         */
        public final BlockingQueue<TLptsConnection> connections = new LinkedBlockingQueue<TLptsConnection>();
        public final BlockingQueue<TLptsLog> failures = new LinkedBlockingQueue<TLptsLog>();
        public final BlockingQueue<TLptsStatement> statements = new LinkedBlockingQueue<TLptsStatement>();

        /**
         * Returning this lets a listener be created and registered in one expression.
         */
        public FactoryEvents listen() {
            TLptsFactoryConnection.addListener(this);
            TLptsFactoryStatement.addListener(this);
            return this;
        }

        /**
         * Must be paired with listen(); until it is called, notices keep filling the queues.
         */
        public void stopListening() {
            TLptsFactoryConnection.removeListener(this);
            TLptsFactoryStatement.removeListener(this);
        }

        public TLptsConnection nextConnection() throws InterruptedException {
            // poll gives null after WAIT seconds with nothing queued, and the assertion then fails
            // the test with this message instead of returning null.
            TLptsConnection connection = connections.poll(WAIT, TimeUnit.SECONDS);
            assertNotNull("no newConnectionCreated", connection);
            return connection;
        }

        public TLptsStatement nextStatement() throws InterruptedException {
            TLptsStatement statement = statements.poll(WAIT, TimeUnit.SECONDS);
            assertNotNull("no newStatementCreated", statement);
            return statement;
        }

        /**
         * Takes whichever created notice arrives first. A notice left over from an earlier job
         * would therefore be returned instead, so tests clear the queue beforehand. A failed
         * attempt only fills failures, and this call then fails after the wait.
         */
        public TLptsConnection connect(XLptsDBConnectionType type) throws InterruptedException {
            TLptsFactoryConnection.initiateConnection(type);
            return nextConnection();
        }

        /**
         * Works like connect(): it takes the first statement notice, and a failed creation shows
         * up only as the wait running out.
         */
        public TLptsStatement createStatement(TLptsConnection connection, XLptsDBTypeOfStatementType type) throws InterruptedException {
            TLptsFactoryStatement.createNewStatement(connection, type);
            return nextStatement();
        }

        /**
         * Notices the tests do not check are ignored.
         */
        public void newConnectionProcessStarted() {
        }

        /**
         * May run on a factory thread. The thread-safe queue hands the connection over to the test
         * thread waiting in poll.
         */
        public void newConnectionCreated(TLptsConnection newConnection) {
            connections.add(newConnection);
        }

        /**
         * No helper here waits on failures; tests poll this queue directly.
         */
        public void newConnectionFailed(TLptsLog errorLog) {
            failures.add(errorLog);
        }

        public void removedAndClosedConnection(TLptsConnection openConnection) {
        }

        public void newStatementProcessStarted(TLptsConnection openConnection) {
        }

        public void newStatementCreated(TLptsConnection openConnection, TLptsStatement newStatement) {
            statements.add(newStatement);
        }

        /**
         * A failed statement leaves no trace, so a test sees it only as nextStatement timing out.
         */
        public void newStatementFailed(TLptsConnection openConnection) {
        }

        public void removedAndClosedStatement(TLptsConnection openConnection, TLptsStatement openStatement) {
        }
    }

    /** Records the logger's logs while a test runs. */
    public static class LogRecorder extends ExternalResource implements ILptsLogListener {
        /**
         * Holds every log in arrival order, so the last entry is the latest log. JUnit makes a new
         * test instance, and with it a new recorder, for each test.
         */
        public final List<TLptsLog> logs = new ArrayList<TLptsLog>();

        public void newLogGenerated(TLptsLog log) {
            logs.add(log);
        }

        @Override
        protected void before() {
            // Rules run around @Before methods, so logs written during a test's @Before setup are
            // recorded too.
            TLptsLogger.addListener(this);
        }

        @Override
        protected void after() {
            // Runs even when the test fails, so a finished test's recorder receives no later logs.
            TLptsLogger.removeListener(this);
        }
    }
}
