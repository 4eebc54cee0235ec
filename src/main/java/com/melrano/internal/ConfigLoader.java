/*
 * Static answer point for configuration and licence questions: both loads do nothing and both
 * licence checks return a constant false, so no call order is needed and the answers never change
 * between calls.
 */
package com.melrano.internal;

/**
 * Configuration and licence state asked for by the utility layer (TLptsMainJut, the bytes, crypto,
 * time and XML utilities and the log-file listener).
 * <p>
 * Nothing in the tree loads or verifies a licence, so the program runs unlicensed: isLicensed() and
 * isLicenceValid() answer false before and after any load, and the utilities' licence limits stay in
 * force. The configuration folder itself is read by the driver loader, so the loads have nothing
 * further to read.
 * </p>
 */
public class ConfigLoader
{
    /**
     * Private, so the class is only used through its static methods.
     */
    private ConfigLoader()
    {
    }

    /**
     * Loads the default configuration. There is no configuration beyond what the driver loader reads,
     * so nothing is loaded here.
     */
    public static void loadDefaultConfig()
    {
    }

    /**
     * Loads the configuration of the given base folder, the one the driver loader reads
     * driver.loader.xml from. Nothing else is read from it, so nothing is loaded here.
     *
     * @param strSelectedConfigFile the base folder
     */
    public static void loadConfig(String strSelectedConfigFile)
    {
    }

    /**
     * Tells whether a licence is loaded.
     *
     * @return false: no licence is ever loaded, the program runs unlicensed
     */
    public static boolean isLicensed()
    {
        // Constant false, so every caller that gates a feature on this takes its unlicensed
        // branch, whether or not a load ran first.
        return false;
    }

    /**
     * Tells whether the loaded licence is valid.
     *
     * @return false: no licence is ever loaded, the program runs unlicensed
     */
    public static boolean isLicenceValid()
    {
        return false;
    }
}
