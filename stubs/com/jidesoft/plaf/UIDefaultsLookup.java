/* Stand-in for the outside library class UIDefaultsLookup: only the members this project calls, written from its callers. */
package com.jidesoft.plaf;

import java.awt.Color;
import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Reads look-and-feel defaults through UIManager.
 */
public class UIDefaultsLookup {

    private UIDefaultsLookup() {
    }

    public static Object get(Object key) {
        return UIManager.get(key);
    }

    public static Icon getIcon(Object key) {
        return UIManager.getIcon(key);
    }

    public static Color getColor(Object key) {
        return UIManager.getColor(key);
    }

    public static boolean getBoolean(Object key) {
        return UIManager.getBoolean(key);
    }
}
