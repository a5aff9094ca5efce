/* Stand-in for the outside library class JideBoxLayout: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out in one row or column, each filling the cross axis. Along the axis a FIX
 * component gets its preferred size, a FLEXIBLE one starts at its preferred size and shares the
 * space left over (or missing) with the other FLEXIBLE ones, and a VARY one takes all the space
 * left after the others (shared equally when there are several VARY components; then FLEXIBLE
 * ones keep their preferred size). Components added without a constraint (or with an unknown one) are FIX.
 */
public class JideBoxLayout implements LayoutManager2 {
    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;
    public static final int LINE_AXIS = 2;
    public static final int PAGE_AXIS = 3;

    public static final String FIX = "fix";
    public static final String FLEXIBLE = "flexible";
    public static final String VARY = "vary";

    private final Container target;
    private final int axis;
    private final Map<Component, String> constraints = new HashMap<Component, String>();

    public JideBoxLayout(Container target, int axis) {
        if (axis < X_AXIS || axis > PAGE_AXIS) {
            throw new IllegalArgumentException("Invalid axis " + axis);
        }
        this.target = target;
        this.axis = axis;
    }

    /** True when components run left to right (or right to left) rather than top to bottom. */
    private boolean horizontal(Container parent) {
        if (axis == X_AXIS) {
            return true;
        }
        if (axis == Y_AXIS) {
            return false;
        }
        ComponentOrientation o = parent.getComponentOrientation();
        return (axis == LINE_AXIS) == o.isHorizontal();
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        // anything other than FLEXIBLE or VARY counts as FIX
        constraints.put(comp, FLEXIBLE.equals(constraint) ? FLEXIBLE : VARY.equals(constraint) ? VARY : FIX);
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private String constraintOf(Component c) {
        String s = constraints.get(c);
        return s == null ? FIX : s;
    }

    private Dimension size(Container parent, int which) {
        checkTarget(parent);
        boolean h = horizontal(parent);
        int along = 0;
        int across = 0;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            Dimension d = which == 0 ? c.getMinimumSize() : which == 1 ? c.getPreferredSize() : c.getMaximumSize();
            if (which == 0 && !FIX.equals(constraintOf(c))) {
                d = new Dimension(h ? 0 : d.width, h ? d.height : 0);
            }
            along = sat(along + (h ? d.width : d.height));
            across = Math.max(across, h ? d.height : d.width);
        }
        Insets in = parent.getInsets();
        int w = sat((h ? along : across) + in.left + in.right);
        int ht = sat((h ? across : along) + in.top + in.bottom);
        return new Dimension(w, ht);
    }

    private static int sat(long v) {
        return (int) Math.min(Integer.MAX_VALUE, v);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, 1);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, 0);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    public void layoutContainer(Container parent) {
        checkTarget(parent);
        boolean h = horizontal(parent);
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        int available = h ? width : height;
        int across = h ? height : width;

        Component[] comps = parent.getComponents();
        int[] sizes = new int[comps.length];
        int used = 0;
        int varyCount = 0;
        int flexibleCount = 0;
        int flexibleTotal = 0;
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible()) {
                continue;
            }
            String c = constraintOf(comps[i]);
            if (VARY.equals(c)) {
                varyCount++;
                continue;
            }
            Dimension p = comps[i].getPreferredSize();
            sizes[i] = h ? p.width : p.height;
            used += sizes[i];
            if (FLEXIBLE.equals(c)) {
                flexibleCount++;
                flexibleTotal += sizes[i];
            }
        }
        int spare = available - used;
        if (varyCount > 0) {
            int share = Math.max(0, spare) / varyCount;
            int rest = Math.max(0, spare) - share * varyCount;
            for (int i = 0; i < comps.length; i++) {
                if (comps[i].isVisible() && VARY.equals(constraintOf(comps[i]))) {
                    sizes[i] = share + (rest-- > 0 ? 1 : 0);
                }
            }
        }
        else if (flexibleCount > 0 && spare != 0) {
            // spare space is shared by preferred size (equally when all preferred sizes are 0)
            int given = 0;
            int lastFlexible = -1;
            for (int i = 0; i < comps.length; i++) {
                if (comps[i].isVisible() && FLEXIBLE.equals(constraintOf(comps[i]))) {
                    int part = flexibleTotal > 0 ? (int) ((long) spare * sizes[i] / flexibleTotal) : spare / flexibleCount;
                    sizes[i] = Math.max(0, sizes[i] + part);
                    given += part;
                    lastFlexible = i;
                }
            }
            sizes[lastFlexible] = Math.max(0, sizes[lastFlexible] + spare - given);
        }

        boolean reverse = h && !parent.getComponentOrientation().isLeftToRight();
        int pos = 0;
        for (int i = 0; i < comps.length; i++) {
            if (!comps[i].isVisible()) {
                continue;
            }
            if (h) {
                int x = reverse ? in.left + width - pos - sizes[i] : in.left + pos;
                comps[i].setBounds(x, in.top, sizes[i], across);
            }
            else {
                comps[i].setBounds(in.left, in.top + pos, across, sizes[i]);
            }
            pos += sizes[i];
        }
    }

    private void checkTarget(Container parent) {
        if (parent != target) {
            throw new IllegalStateException("JideBoxLayout can't be shared");
        }
    }
}
