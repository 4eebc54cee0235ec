/*
 * Checks that, once the utility layer is started, a keyed error reaches both the log listeners and
 * the console, and that an unknown key falls back to a generic text. It also checks that the
 * licence-bound helpers refuse work and log each refusal. Every test gets a fresh LogRecorder,
 * whose list is also reachable through logs, and init() runs before each test.
 */
package com.melrano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.melrano.TLptsTestSupport;
import com.melrano.api.common.TLptsBytesUtil;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

/**
 * Start-up of the utility layer, the logger with the texts of bundles.xml.errors, and the licence
 * limits, which stay in force because nothing loads a licence.
 */
public class TLptsMainJutTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public TLptsTestSupport.LogRecorder recorder = new TLptsTestSupport.LogRecorder();
    /**
     * Refers to the same list object as the rule, so entries the recorder adds show up here. Field
     * initialisers run in order, so recorder is already set at this point.
     */
    private final List<TLptsLog> logs = recorder.logs;

    @Before
    public void init() {
        // Runs before every test, so the logger has its texts even when a test runs first in the
        // class.
        TLptsMainJut.init();
    }

    /** After init() a keyed error reaches the listeners and the console with the bundle's text. */
    @Test
    public void keyedLogReachesListenersAndConsoleWithBundleText() {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the console line can be checked. Autoflush pushes
        // each println into the buffer.
        System.setOut(new PrintStream(console, true));
        try {
            assertNull(TLptsCharSetLocaleUtil.getCharSet("no-such-charset"));
        } finally {
            // Restored in finally, so a failure inside the try cannot leave later tests writing
            // into the buffer.
            System.setOut(out);
        }

        // The last entry is taken because it comes after any logs written by init().
        TLptsLog log = logs.get(logs.size() - 1);
        assertEquals(TLptsLogger.LOG_TYPE.ERROR, log.getType());
        assertEquals("Character set not supported", log.getMessage());
        assertEquals("no-such-charset", log.getSupportingText());
        assertTrue(console.toString().contains("Character set not supported : no-such-charset"));
    }

    /** A key the bundle lacks is logged with the bundle's fallback text followed by the key. */
    @Test
    public void unknownKeyIsLoggedWithTheFallbackText() {
        // The null third argument is accepted. The returned log is the very object the listeners
        // received, which the last assertion checks.
        TLptsLog log = TLptsLogger.logWarning("no.such.key", "detail", null);

        assertEquals("Unknown message key: no.such.key", log.getMessage());
        assertEquals("detail", log.getSupportingText());
        assertEquals(log, logs.get(logs.size() - 1));
    }

    /** Unlicensed before and after loading a configuration folder: the limits answer and log it. */
    @Test
    public void licenceLimitsAnswerUnlicensed() throws Exception {
        // The temporary folder is empty, so this configuration load finds no licence.
        TLptsMainJut.init(tmp.getRoot().getPath() + "/");
        // Logs from the folder load are dropped, so the count of 3 below covers only the three
        // refused calls.
        logs.clear();
        assertFalse(ConfigLoader.isLicensed());
        assertFalse(ConfigLoader.isLicenceValid());

        assertNull(TLptsXmlUtil.getDelimitedKeyList("user=sa;password=x", ';'));
        TLptsLog log = logs.get(logs.size() - 1);
        assertEquals(TLptsLogger.LOG_TYPE.ERROR, log.getType());
        assertEquals("Not available without a licence", log.getMessage());

        assertNull(TLptsXmlUtil.getDelimitedValueList("user=sa;password=x", ';'));
        assertNull(TLptsBytesUtil.getHexString(new byte[] {1, 2}));
        // Expects one error per refused call: the key list, the value list and the hex string each
        // log once.
        assertEquals(3, logs.size());
        for (TLptsLog l : logs)
            assertEquals("Not available without a licence", l.getMessage());
    }
}
