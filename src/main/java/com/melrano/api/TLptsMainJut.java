/*
 * Starts the general utility layer: the logger first, then configuration, then the charset, GUI,
 * system, file, time, byte, XML and crypto utilities. At the end it prints a single dot to
 * standard output. The two init overloads differ only in whether the default configuration or a
 * named file is loaded, and TLptsMainDatabase calls the matching one before its own start-up.
 */
package com.melrano.api;

import com.melrano.api.common.TLptsBytesUtil;
import com.melrano.api.common.TLptsCharSetLocaleUtil;
import com.melrano.api.common.TLptsCryptoUtil;
import com.melrano.api.common.TLptsFileUtil;
import com.melrano.api.common.TLptsGuiUtil;
import com.melrano.api.common.TLptsSysInfoUtil;
import com.melrano.api.common.TLptsTimeUtil;
import com.melrano.api.common.TLptsXmlUtil;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.internal.ConfigLoader;

public class TLptsMainJut {

    private static final TLptsMainJut instance = new TLptsMainJut();

    /**
     * Loads the default configuration right after the logger and before the other utilities.
     */
    public static void init() {
        // logger
        TLptsLogger.showProgress();
        // config loader
        ConfigLoader.loadDefaultConfig();
        // char-set(s)
        TLptsCharSetLocaleUtil.printProgress();
        // graphic(s)
        TLptsGuiUtil.printProgress();
        // system utilities
        TLptsSysInfoUtil.showProgress();
        // File(s) utilities
        TLptsFileUtil.printProgress();
        // Time utilities
        TLptsTimeUtil.showProgress();
        // Bytes/Hex utilities
        TLptsBytesUtil.showProgress();
        // XML utilities
        TLptsXmlUtil.showProgress();
        // Crypto
        TLptsCryptoUtil.showProgress();
        if (instance != null) {
            instance.printProgress(true);
        }
    }

    /**
     * The given file name goes straight to ConfigLoader.loadConfig; the rest of the sequence
     * matches init().
     */
    public static void init(String strSelectedConfigFile) {
        // logger
        TLptsLogger.showProgress();
        // config loader
        ConfigLoader.loadConfig(strSelectedConfigFile);
        // char-set(s)
        TLptsCharSetLocaleUtil.printProgress();
        // graphic(s)
        TLptsGuiUtil.printProgress();
        // system utilities
        TLptsSysInfoUtil.showProgress();
        // File(s) utilities
        TLptsFileUtil.printProgress();
        // Time utilities
        TLptsTimeUtil.showProgress();
        // Bytes/Hex utilities
        TLptsBytesUtil.showProgress();
        // XML utilities
        TLptsXmlUtil.showProgress();
        // Crypto
        TLptsCryptoUtil.showProgress();
        if (instance != null) {
            instance.printProgress(true);
        }
    }

    private TLptsMainJut() {
        /* empty */ }

    /**
     * Writes one dot with no newline when the flag is true and nothing otherwise; both init
     * overloads pass true.
     */
    private void printProgress(boolean showProgressLog) {
        if (showProgressLog) {
            System.out.print(".");
        }
    }

}
