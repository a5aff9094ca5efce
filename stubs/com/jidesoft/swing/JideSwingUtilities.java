/* Stand-in for the outside library class JideSwingUtilities: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.Component;
import java.awt.Container;
import javax.swing.JComponent;

/**
 * Small Swing helpers.
 */
public class JideSwingUtilities {

    private JideSwingUtilities() {
    }

    /**
     * Work on components met while walking a component tree: action runs on those that meet
     * the condition, postAction after their children were visited.
     */
    public interface Handler {
        boolean condition(Component c);

        void action(Component c);

        void postAction(Component c);
    }

    /** Null-safe equality: two nulls are equal, one null is not. */
    public static boolean equals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        return o1.equals(o2);
    }

    /**
     * The first descendant of the container (depth first, the container itself excluded) that is
     * an instance of the class, or null.
     */
    public static Component getDescendantOfClass(Class<?> clazz, Container c) {
        if (c == null || clazz == null) {
            return null;
        }
        for (Component child : c.getComponents()) {
            if (clazz.isInstance(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = getDescendantOfClass(clazz, (Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets the opaque flag of the component and of every JComponent below it. */
    public static void setOpaqueRecursively(Component c, boolean opaque) {
        if (c instanceof JComponent) {
            ((JComponent) c).setOpaque(opaque);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                setOpaqueRecursively(child, opaque);
            }
        }
    }
}
