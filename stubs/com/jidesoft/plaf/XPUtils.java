/* Stand-in for the outside library class XPUtils: only the members this project calls, written from its callers. */
package com.jidesoft.plaf;

import com.jidesoft.utils.SystemInfo;

import java.awt.Toolkit;

/**
 * Tells whether Windows draws with XP visual styles.
 */
public class XPUtils {

    private XPUtils() {
    }

    /**
     * False off Windows; on Windows the desktop property "win.xpstyle.themeActive". A toolkit that
     * has no such property (not a Windows toolkit) counts as the default theme, which is on from XP.
     */
    public static boolean isXPStyleOn() {
        if (!SystemInfo.isWindows()) {
            return false;
        }
        try {
            Object active = Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
            if (active == null) {
                return SystemInfo.isWindowsXP() || SystemInfo.isWindowsVistaAbove();
            }
            return Boolean.TRUE.equals(active);
        }
        catch (RuntimeException e) {
            return false;
        }
    }
}
