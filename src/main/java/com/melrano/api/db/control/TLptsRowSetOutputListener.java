/*
 * Receives row events and turns them either into an XML row-set tree (OUTPUT_TO_XML) or into text
 * lines (DATA_OUTPUT, DEBUG_OUTPUT). In XML mode, rows from a statement with no primary statement
 * go into the primary table. Rows from a dependent statement go into a sub-table hung under the
 * latest row recorded for its primary statement id. The tree is marshalled to outputPath when
 * closeOutputFile runs or an EXECUTION_INTERRUPTED event arrives. In the text modes each row is
 * written to the file opened in the constructor, or printed to standard output when there is no
 * writer; the closed flag stops further file output after the first close.
 */
package com.melrano.api.db.control;

import com.melrano._2009.xml.types.ObjectFactory;
import com.melrano._2009.xml.types.XLptsXmlRowSetType;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.xml.types.TLptsXmlRowSetSingleRowType;
import com.melrano.api.db.xml.types.TLptsXmlRowSetTableType;
import com.melrano.api.db.xml.types.TLptsXmlRowSetType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TLptsRowSetOutputListener implements ILptsFactoryRowSetListener {

    /**
     * OUTPUT_TO_XML only collects rows in memory. DATA_OUTPUT writes the bare row text, and
     * DEBUG_OUTPUT puts a header line with row and statement ids before each row.
     */
    public enum OUTPUT_TYPE {OUTPUT_TO_XML, DEBUG_OUTPUT, DATA_OUTPUT};

    /**
     * Maps a statement id to the last row recorded for it. Dependent rows look up their parent
     * here by primary statement id, so each new row replaces its predecessor as the parent for
     * later child rows.
     */
    private final Map<String, TLptsXmlRowSetSingleRowType> singleRows;
    private final Map<String, TLptsXmlRowSetTableType> tables;
    /**
     * Root of the XML tree. writeXmlFile marshals it, and getXmlRowSet hands out this same
     * instance.
     */
    private final TLptsXmlRowSetType xmlRowSet;
    /**
     * Used only around the interrupt-time write and close, so two interruptions run that pair one
     * after the other.
     */
    private final Object rowEventLock = new Object();
    /**
     * Guards writer use and the closed flag in writeLine and closeWriter, so a line is never
     * written while the writer is being closed.
     */
    private final Object fileLock = new Object();
    private final Object formatLock = new Object();

    private final OUTPUT_TYPE outputType;
    /**
     * Set by a failed file open or by closeWriter. Once true, writeLine stops writing to the file
     * and writeXmlFile does nothing.
     */
    private boolean closed = false;

    private final String outputPath;
    private OutputStreamWriter writer = null;

    /**
     * A file is opened only for the two text modes with a non-null path, using charSetName for
     * encoding. If the open fails (bad path or unknown charset), the error is logged, writer stays
     * null and closed is true, so rows then go only to standard output. XML mode opens nothing
     * here.
     */
    public TLptsRowSetOutputListener(String outputFilePath, final OUTPUT_TYPE outputType, final String charSetName) {
        this.outputPath = outputFilePath;
        this.outputType = outputType;

        this.xmlRowSet = new TLptsXmlRowSetType();

        this.singleRows = Collections.synchronizedMap(new LinkedHashMap<String, TLptsXmlRowSetSingleRowType>());
        this.tables = Collections.synchronizedMap(new LinkedHashMap<String, TLptsXmlRowSetTableType>());

        if ((outputType == OUTPUT_TYPE.DATA_OUTPUT || outputType == OUTPUT_TYPE.DEBUG_OUTPUT) && outputFilePath != null) {    //Debug or UserFile Output
            try {
                final FileOutputStream output = new FileOutputStream(outputFilePath);
                writer = new OutputStreamWriter(output, charSetName);
            } catch (final Exception e) {
                writer = null;
                TLptsLogger.logError("file.write.error", "", e);
                closed = true;
            }
        }
    }

    /**
     * Returns the live tree, which keeps growing while events arrive.
     */
    public TLptsXmlRowSetType getXmlRowSet() { return xmlRowSet; }

    /**
     * The order matters: closeWriter sets closed, and writeXmlFile returns early once closed is
     * true, so writing the XML must come first.
     */
    public void closeOutputFile() {
        writeXmlFile();
        closeWriter();
    }

    @Override
    public boolean processNewRowSetRows(final TLptsRowSetEvent event) {
        return true;
    }

    @Override
    public void rowEvent(final TLptsRowEvent event) {
        // Events without a statement are dropped, including an interruption event.
        if (event.getStatement() == null)
            return;
        // Each event overwrites the charset, so the tree carries the charset of the last statement
        // seen.
        xmlRowSet.setCharset(event.getStatement().getCharset());
        TLptsXmlRowSetSingleRowType currListItem;
        if (event.getEventType() == TLptsRowEvent.EVENT_TYPE.EXECUTION_INTERRUPTED) {
            // On interruption, the rows collected so far are written out and output is closed;
            // later calls to closeOutputFile then do nothing.
            synchronized (rowEventLock) {
                writeXmlFile();
                closeWriter();
            }
            return;
        }
        else if (event.getEventType() == TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_PRIMARY_RECORD) {
            // A null row list makes the event a no-op.
            if (event.getRowObjectList() != null) {

                if (outputType == OUTPUT_TYPE.OUTPUT_TO_XML) {
                    currListItem = new TLptsXmlRowSetSingleRowType(
                             event.getCurrentRowNo(),
                             event.getRowObjectList(),
                             event.getColumnTypeList(),
                             event.getByteValueList()
                    );

                    if (event.getStatement().hasPrimaryStatement()) {
                        // Collections.synchronizedMap locks on the map itself, so holding these
                        // monitors makes the get, create and put steps atomic against other calls
                        // on the maps.
                        synchronized (singleRows) {
                            final TLptsXmlRowSetSingleRowType parentXmlRow = singleRows.get(event.getPrimaryStatementId());
                            if (parentXmlRow != null) {
                                synchronized (tables) {
                                    TLptsXmlRowSetTableType xmlTable = tables.get(event.getRowSetId());
                                    // tables is keyed by row set id. The sub-table is created and
                                    // attached to a parent row only the first time that id is
                                    // seen; later rows with that id are appended to the same
                                    // table.
                                    if (xmlTable == null) {
                                        xmlTable = new TLptsXmlRowSetTableType(event.getStatement().getTitle(), event.getColumnNameList());
                                        tables.put(event.getRowSetId(), xmlTable);
                                        parentXmlRow.addSubTableListItem(xmlTable);
                                    }
                                    xmlTable.addRowListItem(currListItem);
                                }
                            } else {
                                // With no recorded parent row, the row is dropped from the tree
                                // and only a debug message is logged.
                                TLptsLogger.logDebug("Critical Error in xml processing", "Could not find the parent XML single record for " + event.getRowSetId(), null);
                            }
                        }
                    } else {
                        // The first row from a statement with no primary statement creates the
                        // primary table, using that statement's title and column names; all later
                        // such rows are appended to it.
                        if (xmlRowSet.getPrimaryTable() == null)
                            xmlRowSet.setPrimaryTable(new TLptsXmlRowSetTableType(event.getStatement().getTitle(), event.getColumnNameList()));
                        ((TLptsXmlRowSetTableType)xmlRowSet.getPrimaryTable()).addRowListItem(currListItem);
                    }

                    // Dependent rows are recorded too, so a dependent row can in turn be the
                    // parent for a deeper statement.
                    synchronized (singleRows) {
                        singleRows.put(event.getStatement().getId(), currListItem);
                    }
                }
                // In the text modes, each primary-level row is preceded by an empty separator
                // line, which groups it with the dependent rows that follow.
                if (!event.getStatement().hasPrimaryStatement() && outputType != OUTPUT_TYPE.OUTPUT_TO_XML)
                    writeLine("\r\n", event);

                if (outputType != OUTPUT_TYPE.OUTPUT_TO_XML)
                    writeLine(formatRowObjects(event.getRowObjectList()), event);
            }
        } else if (event.getEventType() == TLptsRowEvent.EVENT_TYPE.MOVED_TO_NEXT_RECORD) {
            // Empty row lists are skipped. Rows from these events are added to the tree but never
            // recorded in singleRows, so they never become parents.
            if (!event.getRowObjectList().isEmpty()) {
                if (outputType == OUTPUT_TYPE.OUTPUT_TO_XML) {
                    currListItem = new TLptsXmlRowSetSingleRowType(
                             event.getCurrentRowNo(),
                             event.getRowObjectList(),
                             event.getColumnTypeList(),
                             event.getByteValueList()
                    );

                    if (event.getStatement().hasPrimaryStatement()) {
                        synchronized (singleRows) {
                            final TLptsXmlRowSetSingleRowType parentXmlRow = singleRows.get(event.getPrimaryStatementId());
                            if (parentXmlRow != null) {
                                synchronized (tables) {
                                    TLptsXmlRowSetTableType xmlTable = tables.get(event.getRowSetId());
                                    if (xmlTable == null) {
                                        xmlTable = new TLptsXmlRowSetTableType(event.getStatement().getTitle(), event.getColumnNameList());
                                        tables.put(event.getRowSetId(), xmlTable);
                                        parentXmlRow.addSubTableListItem(xmlTable);
                                    }
                                    xmlTable.addRowListItem(currListItem);
                                }
                            } else {
                                TLptsLogger.logDebug("Critical Error in xml processing", "Could not find the parent XML single record for " + event.getRowSetId(), null);
                            }
                        }
                    } else {
                        if (xmlRowSet.getPrimaryTable() == null)
                            xmlRowSet.setPrimaryTable(new TLptsXmlRowSetTableType(event.getStatement().getTitle(), event.getColumnNameList()));
                        ((TLptsXmlRowSetTableType)xmlRowSet.getPrimaryTable()).addRowListItem(currListItem);
                    }
                }
                if (outputType != OUTPUT_TYPE.OUTPUT_TO_XML) {
                    writeLine(formatRowObjects(event.getRowObjectList()), event);
                }
            }
        }
    }

    /**
     * Joins each value's toString followed by a space, e.g. [1, "a"] gives "1 a ". A null list
     * gives "", and a null element, such as a SQL NULL, gives "null".
     */
    private String formatRowObjects(final List<Object> rowObjects) {
        synchronized (formatLock) {
            String formattedLine = "";
            if (rowObjects == null)
                return "";
            // If an element's toString throws, the loop stops and the text built so far is
            // returned.
            try {
                for (Object obj : rowObjects) {
                    formattedLine += String.valueOf(obj) + " ";
                }
            } catch (Exception e) { }
            return formattedLine;
        }
    }

    /**
     * Marshals only in XML mode, with a non-empty path, and before the first close. The whole tree
     * is rewritten through the ObjectFactory wrapper element.
     */
    private void writeXmlFile() {
        if (closed)
            return;
        if (!(outputType == OUTPUT_TYPE.OUTPUT_TO_XML && outputPath != null && !outputPath.isEmpty()))
            return;
        ObjectFactory factory = new ObjectFactory();
        TLptsXmlUtil.marshal(outputPath, XLptsXmlRowSetType.class, factory.createXLptsXmlRowSetType(xmlRowSet));
    }

    private void writeLine(final String dataString, final TLptsRowEvent event) {
        synchronized (fileLock) {
            // Without a writer, every line is echoed to standard output, even after closing.
            if (writer == null)
                System.out.println(dataString);

            if (closed)
                return;
            if (writer != null) {
                try {
                    // Example debug output: "RowNo=3, StmtId=…, PrimaryId=…, RowSetId=…,
                    // Type=MOVED_TO_NEXT_RECORD", a line break, then "Data: 1 a ". The separator
                    // string from rowEvent gets no header.
                    if (outputType == OUTPUT_TYPE.DEBUG_OUTPUT) {
                        if (!dataString.equals("\r\n")) {
                            writer.write("RowNo=" + event.getCurrentRowNo()
                                    + ", StmtId=" + event.getStatement().getId()
                                    + ", PrimaryId=" + event.getPrimaryStatementId()
                                    + ", RowSetId=" + event.getRowSetId()
                                    + ", Type=" + event.getEventType());
                            writer.write("\r\n");
                            writer.write("Data: " + dataString);
                        } else {
                            writer.write("\r\n");
                        }
                    } else {
                        writer.write(dataString);
                    }
                    // Every call ends with CRLF, so a DATA_OUTPUT separator becomes two line
                    // breaks.
                    writer.write("\r\n");
                } catch (IOException e) {
                    // A failed write is only logged; the writer stays open for later lines.
                    TLptsLogger.logError("file.write.error", "", e);
                }
            }
        }
    }

    /**
     * Runs at most once: closed is checked and set under fileLock. A close failure is logged, and
     * output still counts as closed.
     */
    private void closeWriter() {
        synchronized (fileLock) {
            if (closed)
                return;
            closed = true;
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    TLptsLogger.logError("file.close.error", "", e);
                }
            }
        }
    }
}
