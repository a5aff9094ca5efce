/* Stand-in for the outside library class DockingUtils: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import java.awt.Component;

/**
 * Helpers of the docking manager.
 */
public class DockingUtils {

    private DockingUtils() {
    }

    /**
     * The nearest ancestor of the component (the component included) that is an instance of the
     * class and belongs to the manager, or null. A main panel belongs to the manager that made it.
     */
    public static Component findAncestor(DefaultDockingManager manager, Class<?> clazz, Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (clazz.isInstance(c)) {
                if (!(c instanceof DefaultDockingManager.MainPanel) || ((DefaultDockingManager.MainPanel) c).getDockingManager() == manager) {
                    return c;
                }
            }
        }
        return null;
    }
}
