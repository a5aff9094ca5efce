/*
 * Lays out a toolbar row. Children with nothing visible in them are dropped, and a single
 * remaining child is centered. Otherwise the first child is pinned left, the last right, and the
 * rest are centered on evenly spaced points between them. Sizing sums the children's preferred
 * widths and takes the tallest preferred height, plus padding on both sides. addLayoutComponent
 * and removeLayoutComponent keep no state, because every pass reads the container's children
 * directly.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

public class MacOSXToolbarContainerLayout implements LayoutManager {

    /**
     * Horizontal gap in pixels kept inside the left and right insets; it is used both for
     * placement and for sizing.
     */
    private int padding = 4;

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
    }

    public void layoutContainer(Container parent) {
        Dimension size = parent.getSize();

        Insets insets = parent.getInsets();

        int startX = insets.left + padding;
        int endX = size.width - insets.right - padding;

        Component[] components = parent.getComponents();
        List<Component> vComponents = new ArrayList<Component>();
        for(Component component : components) {
            // A container with children counts only its visible direct children, so a group whose
            // children are all hidden takes no slot.
            int visible = countVisible(component);
            if(visible != 0) {
                vComponents.add(component);
            }
        }

        components = vComponents.toArray(new Component[vComponents.size()]);

        // The centered child keeps its preferred height, whereas in the multi-child case below
        // each child is stretched to the parent's full height.
        if(components.length == 1) {
            // a single component is centered
            Component component = components[0];
            component.setBounds(size.width / 2 - (component.getPreferredSize().width / 2), insets.top, component.getPreferredSize().width, component.getPreferredSize().height);
            return;
        }

        // Spacing between anchor points. For example, startX 4 and endX 204 with three children
        // gives 100, so the middle child is centered on x 104. With no visible children the
        // divisor is -1, but the loop never runs.
        int distribution = (endX - startX) / (components.length - 1);

        // first component aligned left, last aligned right, the others centered on evenly spaced points
        for(int tracer = 0; tracer < components.length; tracer++) {
            Component component = components[tracer];
            if(tracer == 0) {
                component.setBounds(startX, insets.top, component.getPreferredSize().width, size.height);
            } else if(tracer == (components.length - 1)) {
                component.setBounds(endX - component.getPreferredSize().width, insets.top, component.getPreferredSize().width, size.height);
            } else {
                // By this point startX has advanced by distribution once per earlier child, so
                // subtracting half the width centers the child on its anchor point.
                component.setBounds(startX - (component.getPreferredSize().width / 2), insets.top, component.getPreferredSize().width, size.height);
            }
            startX += distribution;
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return calculateLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension size = calculateLayoutSize(parent);
        size.width += parent.getInsets().left + parent.getInsets().right;
        // Unlike minimumLayoutSize, the preferred size adds the insets plus 4 extra pixels of
        // height.
        size.height += parent.getInsets().top + parent.getInsets().bottom + 4;
        return size;
    }

    private Dimension calculateLayoutSize(Container parent) {
        int height = 0;
        int width = 0;

        // Every child is counted here, hidden ones included, unlike the visibility filter in
        // layoutContainer.
        Component[] components = parent.getComponents();
        for(Component component : components) {
            height = Math.max(height, component.getPreferredSize().height);
            width += component.getPreferredSize().width;
        }

        return new Dimension(width + (padding * 2), height);
    }

    /**
     * A visible container with children counts its visible direct children. A hidden container counts 0. Any
     * other component counts 1 if visible.
     */
    private int countVisible(Component component) {
        if(component instanceof Container && component.isVisible() && ((Container) component).getComponentCount() > 0) {
            int count = 0;
            Component[] children = ((Container) component).getComponents();
            for(Component child : children) {
                count += child.isVisible() ? 1 : 0;
            }
            return count;
        }

        return component.isVisible() ? 1 : 0;
    }
}
