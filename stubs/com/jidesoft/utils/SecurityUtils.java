/* Stand-in for the outside library class SecurityUtils: only the members this project calls, written from its callers. */
package com.jidesoft.utils;

/**
 * Reads system properties without failing under a security manager.
 */
public class SecurityUtils {

    private SecurityUtils() {
    }

    /** The system property, or the default when it is unset or may not be read. */
    public static String getProperty(String key, String defaultValue) {
        try {
            return System.getProperty(key, defaultValue);
        }
        catch (SecurityException e) {
            return defaultValue;
        }
    }
}
