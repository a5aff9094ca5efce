/* Stand-in for the outside library class LookAndFeelFactory: only the members this project calls, written from its callers. */
package com.jidesoft.plaf;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Installs the look and feel at application start and keeps the default style number and the
 * "extension installed" flag.
 */
public class LookAndFeelFactory {
    private static int defaultStyle = 0;
    private static boolean extensionInstalled = false;

    private LookAndFeelFactory() {
    }

    /**
     * Installs the system look and feel, or the cross-platform one when the system one cannot be
     * set, then the extension. Failures are reported on System.err, never thrown.
     */
    public static void installDefaultLookAndFeelAndExtension() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception | LinkageError e) {
            try {
                UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            }
            catch (Exception | LinkageError e2) {
                System.err.println("LookAndFeelFactory: no look and feel could be installed: " + e2);
            }
        }
        installJideExtension();
    }

    public static void installJideExtension() {
        extensionInstalled = true;
    }

    public static boolean isJideExtensionInstalled() {
        return extensionInstalled;
    }

    public static void setDefaultStyle(int style) {
        defaultStyle = style;
    }

    public static int getDefaultStyle() {
        return defaultStyle;
    }

    /** True when the installed look and feel is exactly the named class. */
    public static boolean isLnfInUse(String lnfClassName) {
        LookAndFeel lnf = UIManager.getLookAndFeel();
        return lnf != null && lnfClassName != null && lnf.getClass().getName().equals(lnfClassName);
    }
}
