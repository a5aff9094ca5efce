/* Stand-in for the outside library class JideSplitPane: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JPanel;

/**
 * A container of any number of panes in a row (HORIZONTAL_SPLIT) or a column (VERTICAL_SPLIT),
 * with a draggable divider between neighbouring visible panes. Divider i sits after pane i; its
 * location is the pixel offset of the divider from the start of the split pane.
 * <p>
 * Panes are added with "flexible" or "vary". The first visible "vary" pane (or the last visible
 * pane when there is none) takes the space the others leave. Panes before it get their size from
 * the divider after them, panes after it from the divider before them; a pane whose divider was
 * never set gets its preferred size. When the split pane is resized, the panes after the "vary"
 * pane keep their size. Invisible panes take no space and have no divider.
 */
public class JideSplitPane extends JPanel {
    public static final int VERTICAL_SPLIT = 0;
    public static final int HORIZONTAL_SPLIT = 1;

    private static final String VARY = "vary";
    private static final int DIVIDER_SIZE = 5;

    private final int orientation;
    private final Map<Component, Object> constraints = new HashMap<Component, Object>();
    /** Requested divider locations by divider index; -1 = not set. */
    private int[] locations = new int[0];
    /** For each divider, the split pane length its location refers to; -1 = not laid out yet. */
    private int[] bases = new int[0];
    /** Divider index to its laid-out start position, for the dividers currently shown. */
    private final Map<Integer, Integer> shownDividers = new HashMap<Integer, Integer>();

    public JideSplitPane(int orientation) {
        if (orientation != HORIZONTAL_SPLIT && orientation != VERTICAL_SPLIT) {
            throw new IllegalArgumentException("orientation must be HORIZONTAL_SPLIT or VERTICAL_SPLIT");
        }
        this.orientation = orientation;
        setLayout(new SplitLayout());
        DividerDragger dragger = new DividerDragger();
        addMouseListener(dragger);
        addMouseMotionListener(dragger);
    }

    /** Moves divider number {@code divider} to {@code location} pixels from the start. */
    public void setDividerLocation(int divider, int location) {
        if (divider < 0) {
            throw new IndexOutOfBoundsException("divider " + divider);
        }
        if (divider >= locations.length) {
            int old = locations.length;
            locations = Arrays.copyOf(locations, divider + 1);
            bases = Arrays.copyOf(bases, divider + 1);
            Arrays.fill(locations, old, locations.length, -1);
        }
        locations[divider] = location;
        Insets in = getInsets();
        int length = horizontal() ? getWidth() - in.left - in.right : getHeight() - in.top - in.bottom;
        bases[divider] = length > 0 ? length : -1;
        revalidate();
        repaint();
    }

    /** Where the divider is now when it is shown, otherwise the location last set (or -1). */
    public int getDividerLocation(int divider) {
        Integer shown = shownDividers.get(divider);
        if (shown != null) {
            return shown;
        }
        return divider >= 0 && divider < locations.length ? locations[divider] : -1;
    }

    private int location(int divider) {
        return divider < locations.length ? locations[divider] : -1;
    }

    private boolean horizontal() {
        return orientation == HORIZONTAL_SPLIT;
    }

    private int along(Dimension d) {
        return horizontal() ? d.width : d.height;
    }

    private int across(Dimension d) {
        return horizontal() ? d.height : d.width;
    }

    private class SplitLayout implements LayoutManager2 {

        public void addLayoutComponent(Component comp, Object constraint) {
            constraints.put(comp, constraint);
        }

        public void addLayoutComponent(String name, Component comp) {
            constraints.put(comp, name);
        }

        public void removeLayoutComponent(Component comp) {
            constraints.remove(comp);
        }

        private Dimension size(Container parent, boolean preferred) {
            int a = 0;
            int c = 0;
            int count = 0;
            for (Component comp : parent.getComponents()) {
                if (comp.isVisible()) {
                    Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                    a += along(d);
                    c = Math.max(c, across(d));
                    count++;
                }
            }
            a += Math.max(0, count - 1) * DIVIDER_SIZE;
            Insets in = parent.getInsets();
            return horizontal()
                    ? new Dimension(a + in.left + in.right, c + in.top + in.bottom)
                    : new Dimension(c + in.left + in.right, a + in.top + in.bottom);
        }

        public Dimension preferredLayoutSize(Container parent) {
            return size(parent, true);
        }

        public Dimension minimumLayoutSize(Container parent) {
            return size(parent, false);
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
            Component[] comps = parent.getComponents();
            Insets in = parent.getInsets();
            int total = horizontal() ? parent.getWidth() - in.left - in.right : parent.getHeight() - in.top - in.bottom;
            int cross = horizontal() ? parent.getHeight() - in.top - in.bottom : parent.getWidth() - in.left - in.right;
            shownDividers.clear();

            List<Integer> vis = new ArrayList<Integer>();
            int varyFull = -1;
            for (int i = 0; i < comps.length; i++) {
                if (comps[i].isVisible()) {
                    vis.add(i);
                    if (varyFull < 0 && VARY.equals(constraints.get(comps[i]))) {
                        varyFull = i;
                    }
                }
            }
            if (varyFull < 0) {
                varyFull = vis.isEmpty() ? comps.length - 1 : vis.get(vis.size() - 1);
            }
            // panes after the vary pane keep their size when the split pane is resized
            for (int d = 0; d < locations.length; d++) {
                if (d >= varyFull && locations[d] >= 0 && bases[d] > 0) {
                    locations[d] += total - bases[d];
                }
                bases[d] = total;
            }
            int m = vis.size();
            if (m == 0) {
                return;
            }
            int varyK = vis.indexOf(varyFull);
            int[] sizes = new int[m];

            int start = 0;
            for (int k = 0; k < varyK; k++) {
                int loc = location(vis.get(k));
                int s = loc >= 0 ? loc - start : along(comps[vis.get(k)].getPreferredSize());
                sizes[k] = Math.max(s, along(comps[vis.get(k)].getMinimumSize()));
                start += sizes[k] + DIVIDER_SIZE;
            }
            int end = total;
            for (int k = m - 1; k > varyK; k--) {
                int loc = location(vis.get(k - 1));
                int s = loc >= 0 ? end - loc - DIVIDER_SIZE : along(comps[vis.get(k)].getPreferredSize());
                sizes[k] = Math.max(s, along(comps[vis.get(k)].getMinimumSize()));
                end -= sizes[k] + DIVIDER_SIZE;
            }
            // not enough room: take it from the outer panes, nearest to the vary pane first
            int deficit = start - end;
            for (int k = varyK + 1; k < m && deficit > 0; k++) {
                int cut = Math.min(deficit, sizes[k]);
                sizes[k] -= cut;
                deficit -= cut;
            }
            for (int k = varyK - 1; k >= 0 && deficit > 0; k--) {
                int cut = Math.min(deficit, sizes[k]);
                sizes[k] -= cut;
                deficit -= cut;
            }
            int used = 0;
            for (int k = 0; k < m; k++) {
                if (k != varyK) {
                    used += sizes[k];
                }
            }
            sizes[varyK] = Math.max(0, total - used - (m - 1) * DIVIDER_SIZE);

            int pos = 0;
            for (int k = 0; k < m; k++) {
                Component c = comps[vis.get(k)];
                if (horizontal()) {
                    c.setBounds(in.left + pos, in.top, sizes[k], cross);
                }
                else {
                    c.setBounds(in.left, in.top + pos, cross, sizes[k]);
                }
                pos += sizes[k];
                if (k < m - 1) {
                    shownDividers.put(vis.get(k), pos);
                    pos += DIVIDER_SIZE;
                }
            }
        }
    }

    /** Drags a divider; the cursor changes over a divider. */
    private class DividerDragger extends MouseAdapter {
        private int dragged = -1;
        private int grabOffset;

        private int positionOf(MouseEvent e) {
            Insets in = getInsets();
            return horizontal() ? e.getX() - in.left : e.getY() - in.top;
        }

        private int dividerAt(int pos) {
            for (Map.Entry<Integer, Integer> d : shownDividers.entrySet()) {
                if (pos >= d.getValue() && pos < d.getValue() + DIVIDER_SIZE) {
                    return d.getKey();
                }
            }
            return -1;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            boolean over = dividerAt(positionOf(e)) >= 0;
            setCursor(!over ? Cursor.getDefaultCursor()
                    : Cursor.getPredefinedCursor(horizontal() ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
        }

        @Override
        public void mousePressed(MouseEvent e) {
            int pos = positionOf(e);
            dragged = dividerAt(pos);
            if (dragged >= 0) {
                grabOffset = pos - shownDividers.get(dragged);
            }
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (dragged >= 0) {
                setDividerLocation(dragged, Math.max(0, positionOf(e) - grabOffset));
                validate();
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            dragged = -1;
        }
    }
}
