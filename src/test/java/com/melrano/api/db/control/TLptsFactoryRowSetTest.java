/*
 * Checks that a paged select delivers only the requested window of rows, numbered from 1 within
 * that window, and that interrupting the statement from the row listener ends the select early.
 * The select helper registers a listener on the static TLptsFactoryRowSet, starts the select, then
 * drains the events that listener queues until the first event that is not a move to the next
 * record. The listener is removed in a finally block so a later select never feeds a stale queue.
 * The test first seeds an in-memory H2 table with ten rows and then reaches it through the API.
 */
package com.melrano.api.db.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.melrano.TLptsTestSupport;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.db.xml.types.TLptsDBConnectionType;

/**
 * The paging and interruption a data preview relies on, with the select run on its own thread.
 */
public class TLptsFactoryRowSetTest {

    /** Rows as "type rowNo values", up to and including the event that ends the select. */
    private static List<String> select(TLptsStatement statement, int startRow, int pageSize, final int interruptAtRow) throws InterruptedException {
        // Events come from the thread that runs the select, so a blocking queue hands them over to
        // the test thread in arrival order.
        final BlockingQueue<TLptsRowEvent> events = new LinkedBlockingQueue<TLptsRowEvent>();
        ILptsFactoryRowSetListener listener = new ILptsFactoryRowSetListener() {
            public boolean processNewRowSetRows(TLptsRowSetEvent event) {
                return true;
            }

            public void rowEvent(TLptsRowEvent event) {
                events.add(event);
                // Row numbers start at 1, so passing -1 never triggers the interrupt and the
                // select runs to completion.
                if (event.getCurrentRowNo() == interruptAtRow)
                    event.getStatement().interruptExecution();
            }
        };
        TLptsFactoryRowSet.addListener(listener);
        try {
            // The rows are not taken from this call; they are read back from the queue the
            // listener fills.
            TLptsFactoryRowSet.executeSelectStatement(statement, startRow, pageSize, true);
            List<String> rows = new ArrayList<String>();
            while (true) {
                // A null after ten seconds means no further event came, which fails the test
                // instead of leaving it hanging.
                TLptsRowEvent event = events.poll(10, TimeUnit.SECONDS);
                assertNotNull("the select did not end", event);
                // Any other event type, such as PROCESSING_COMPLETE or EXECUTION_INTERRUPTED, ends
                // the select; its name closes the returned list.
                if (event.getEventType() != TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_PRIMARY_RECORD) {
                    rows.add(event.getEventType().name());
                    return rows;
                }
                // Entries read like "1 [5, N5]": the row number within the page, then the column
                // values.
                rows.add(event.getCurrentRowNo() + " " + event.getRowObjectList());
            }
        } finally {
            TLptsFactoryRowSet.removeListener(listener);
        }
    }

    @Test(timeout = 60000)
    public void pagedSelectReportsItsPageAndStopsWhenInterrupted() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes,
        // so the API's own connection still sees the table.
        String url = "jdbc:h2:mem:rowsets;USER=sa;PASSWORD=;DB_CLOSE_DELAY=-1";
        try (Connection raw = DriverManager.getConnection(url); Statement st = raw.createStatement()) {
            st.execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            // SYSTEM_RANGE(1, 10) gives IDs 1 to 10 with names N1 to N10.
            st.execute("INSERT INTO PERSON SELECT X, 'N' || X FROM SYSTEM_RANGE(1, 10)");
        }
        TLptsMainDatabase.init();
        TLptsTestSupport.FactoryEvents events = new TLptsTestSupport.FactoryEvents().listen();
        TLptsDBConnectionType type = TLptsTestSupport.h2(url);
        type.setCharset("UTF-8");
        TLptsStatement statement = events.createStatement(events.connect(type), XLptsDBTypeOfStatementType.SELECT);
        statement.getTableItemByName("PERSON").setSelected(true);
        statement.setSelectOnAllColumns("PERSON", true);

        // Start row 5 with page size 3 yields IDs 5, 6 and 7, renumbered 1 to 3, followed by
        // PROCESSING_COMPLETE.
        assertEquals(List.of("1 [5, N5]", "2 [6, N6]", "3 [7, N7]", "PROCESSING_COMPLETE"), select(statement, 5, 3, -1));
        // The listener interrupts at row 2, so only IDs 1 and 2 arrive and the select ends with
        // EXECUTION_INTERRUPTED rather than completing.
        assertEquals(List.of("1 [1, N1]", "2 [2, N2]", "EXECUTION_INTERRUPTED"), select(statement, 1, 0, 2));
    }
}
