/* Stand-in for the outside library class SystemInfo: only the members this project calls, written from its callers. */
package com.jidesoft.utils;

import java.awt.SystemTray;

/**
 * Answers questions about the running platform and JDK. Every method reads the system properties
 * at call time, so a changed "os.name" is seen at once. The property "systeminfo.os.name", when set,
 * stands for "os.name": the JDK itself reads "os.name" when it starts, so it cannot be changed there.
 */
public class SystemInfo {

    private SystemInfo() {
    }

    private static String property(String key) {
        String value = SecurityUtils.getProperty(key, "");
        return value == null ? "" : value;
    }

    public static String getJavaVersion() {
        return property("java.version");
    }

    public static String getJavaVendor() {
        return property("java.vendor");
    }

    public static String getJavaClassVersion() {
        return property("java.class.version");
    }

    public static String getOS() {
        String os = property("systeminfo.os.name");
        return os.length() != 0 ? os : property("os.name");
    }

    public static String getOSVersion() {
        return property("os.version");
    }

    public static String getOSArchitecture() {
        return property("os.arch");
    }

    public static boolean isWindows() {
        return getOS().startsWith("Windows");
    }

    public static boolean isMacOSX() {
        String os = getOS();
        return os.startsWith("Mac OS X") || os.toLowerCase().contains("mac");
    }

    public static boolean isLinux() {
        return getOS().toLowerCase().startsWith("linux");
    }

    public static boolean isSolaris() {
        String os = getOS().toLowerCase();
        return os.startsWith("sunos") || os.startsWith("solaris");
    }

    /** Windows XP is "Windows XP", or Windows with os.version 5.1 or 5.2. */
    public static boolean isWindowsXP() {
        if (!isWindows()) {
            return false;
        }
        double version = windowsVersion();
        return getOS().equals("Windows XP") || (version >= 5.1 && version < 6.0);
    }

    /** Vista and later report os.version 6.0 or higher; a system named "Windows XP" is never one of them. */
    public static boolean isWindowsVistaAbove() {
        return isWindows() && !isWindowsXP() && windowsVersion() >= 6.0;
    }

    /** Windows before XP (95, 98, ME, NT, 2000): os.version below 5.1. */
    public static boolean isClassicWindows() {
        return isWindows() && !isWindowsXP() && !isWindowsVistaAbove();
    }

    public static boolean isJdk15Above() {
        return javaMajorVersion() >= 5;
    }

    public static boolean isJdk6Above() {
        return javaMajorVersion() >= 6;
    }

    public static boolean supportsTray() {
        try {
            return SystemTray.isSupported();
        }
        catch (Throwable t) {
            return false;
        }
    }

    /** "1.6.0_45" gives 6, "17.0.2" gives 17, "21" gives 21; 0 when unreadable. */
    private static int javaMajorVersion() {
        String[] parts = getJavaVersion().split("[^0-9]+");
        try {
            int first = Integer.parseInt(parts[0]);
            if (first == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            }
            return first;
        }
        catch (RuntimeException e) {
            return 0;
        }
    }

    /** The major.minor of os.version as a number, e.g. "5.1" gives 5.1; 0 when unreadable. */
    private static double windowsVersion() {
        String[] parts = getOSVersion().split("[^0-9]+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major + minor / 10.0;
        }
        catch (RuntimeException e) {
            return 0;
        }
    }
}
