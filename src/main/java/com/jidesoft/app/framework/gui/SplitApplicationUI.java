/*
 * Lays out each application window as two nested JideSplitPane instances: an outer pane and an
 * inner pane that surround a central primary container with four side containers (west, north,
 * east and south). The split mode decides which pane carries which pair of sides. installWindow
 * builds this structure for a window and records its parts in four maps keyed by the window
 * container, and the per-window methods look the window up in those maps, so a window must be
 * installed before components or dividers are set for it. The primary component goes into the
 * primary container; user components go into a side container, which is shown when filled and
 * hidden when emptied. Side constants are turned into a pane index and a divider index according
 * to the split mode.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

public class SplitApplicationUI extends ApplicationUI {
    /**
     * With HORIZONTAL_SPLIT the outer pane runs west to east and the inner pane runs north to
     * south around the primary container; VERTICAL_SPLIT swaps the two panes.
     */
    public static final int VERTICAL_SPLIT = 0;
    public static final int HORIZONTAL_SPLIT = 1;

    /**
     * Sides are distinct bit values (1, 2, 4, 8), but every method matches them one at a time in a
     * switch, so a combined value such as NORTH | WEST is treated as an unknown side.
     */
    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int EAST = 4;
    public static final int WEST = 8;

    /**
     * createSplitPanes reads this when it builds a window, and setDividerLocation and
     * getDividerLocation read the current value when they map a side to a pane.
     */
    private int splitMode = HORIZONTAL_SPLIT;

    /**
     * Holds the BorderLayout panel placed in the window's main container; createSplitPanes checks
     * for an entry here to skip a window that was already built.
     */
    private Map<Container, Container> splitContainers = Collections.synchronizedMap(new HashMap<Container, Container>());
    /**
     * Each list holds the outer pane at index 0 and the inner pane at index 1; the divider methods
     * depend on that order.
     */
    private Map<Container, List<JideSplitPane>> splitPanes = Collections.synchronizedMap(new HashMap<Container, List<JideSplitPane>>());
    /**
     * Each list holds the side containers in the order WEST, NORTH, EAST, SOUTH (indices 0 to 3),
     * which is not the bit order of the side constants.
     */
    private Map<Container, List<Container>> userComponentLists = Collections.synchronizedMap(new HashMap<Container, List<Container>>());
    /**
     * Maps each window to the panel that sits in the middle of the inner pane and holds the
     * primary component.
     */
    private Map<Container, Container> primaryContainers = Collections.synchronizedMap(new HashMap<Container, Container>());

    public SplitApplicationUI(GUIApplication application) {
        super(application);
    }

    public int getSplitMode() {
        return splitMode;
    }

    /**
     * With licenseInvalid false and DataViewEvent.mode 0, HORIZONTAL_SPLIT is stored at once,
     * VERTICAL_SPLIT is stored by the later check, and any other value throws
     * IllegalArgumentException. Windows that are already built keep their layout.
     */
    public void setSplitMode(int splitMode) {
        if (!licenseInvalid) {
            if (DataViewEvent.mode == 0 && splitMode == HORIZONTAL_SPLIT) {
                this.splitMode = splitMode;
                return;
            }
        }
        else if (splitMode == DataViewEvent.mode) {
            this.splitMode = splitMode;
            return;
        }
        if (splitMode == VERTICAL_SPLIT) {
            this.splitMode = splitMode;
        } else {
            throw new IllegalArgumentException("Split Mode must be either HORIZONTAL_SPLIT or VERTICAL_SPLIT");
        }
    }

    /**
     * Gives a new window its split panes.
     */
    public void installWindow(Container windowContainer) {
        createSplitPanes(windowContainer);
    }

    /**
     * A window that already has a split container is left as it is, so calling installWindow twice
     * does not build a second set of panes.
     */
    protected void createSplitPanes(Container windowContainer) {
        if (splitContainers.containsKey(windowContainer)) {
            return;
        }

        // The non-opaque wrapper fills the main container and lets the window background show
        // through.
        JPanel splitContainer = new JPanel(new BorderLayout(0, 0));
        splitContainer.setOpaque(false);

        JPanel primaryContainer = new JPanel(new BorderLayout(0, 0));
        primaryContainer.setOpaque(false);
        JPanel userContainer1 = new JPanel(new BorderLayout(0, 0));
        JPanel userContainer2 = new JPanel(new BorderLayout(0, 0));
        JPanel userContainer3 = new JPanel(new BorderLayout(0, 0));
        JPanel userContainer4 = new JPanel(new BorderLayout(0, 0));

        userContainer1.setOpaque(false);
        userContainer2.setOpaque(false);
        userContainer3.setOpaque(false);
        userContainer4.setOpaque(false);

        // Side containers start hidden, so the primary container takes the whole area until
        // setUserComponent fills a side.
        userContainer1.setVisible(false);
        userContainer2.setVisible(false);
        userContainer3.setVisible(false);
        userContainer4.setVisible(false);

        JideSplitPane outerPane = null;
        JideSplitPane innerPane = null;
        // The middle slot of each pane is added as "vary" and the sides as "flexible", so the
        // middle part takes up resize changes. In horizontal mode the west and east sides span the
        // full height, while north and south span only the middle column.
        if (splitMode == HORIZONTAL_SPLIT) {
            outerPane = new JideSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
            innerPane = new JideSplitPane(JideSplitPane.VERTICAL_SPLIT);
            outerPane.add(userContainer1, "flexible"); // WEST
            outerPane.add(innerPane, "vary");
            outerPane.add(userContainer3, "flexible"); // EAST

            innerPane.add(userContainer2, "flexible"); // NORTH
            innerPane.add(primaryContainer, "vary");
            innerPane.add(userContainer4, "flexible"); // SOUTH

        } else {
            // In vertical mode the nesting is reversed, so north and south span the full width and
            // west and east span only the middle row.
            outerPane = new JideSplitPane(JideSplitPane.VERTICAL_SPLIT);
            innerPane = new JideSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
            outerPane.add(userContainer2, "flexible"); // NORTH
            outerPane.add(innerPane, "vary");
            outerPane.add(userContainer4, "flexible"); // SOUTH

            innerPane.add(userContainer1, "flexible"); // WEST
            innerPane.add(primaryContainer, "vary");
            innerPane.add(userContainer3, "flexible"); // EAST
        }
        splitContainer.add(outerPane, BorderLayout.CENTER);

        // windowContainer is cast to RootPaneContainer, so passing a container that does not
        // implement it throws ClassCastException here.
        Container mainContainer = JideLoader.getMainContainer(getApplicationUIManager(), (RootPaneContainer) windowContainer);

        if (!licenseInvalid) {
            LayoutManager layoutManager = mainContainer.getLayout();

            if (DataViewEvent.mode == 0) {
                // The main container is switched to BorderLayout so that the add below, which
                // gives no constraint, places the split container in CENTER.
                if (!(layoutManager instanceof BorderLayout)) {
                    mainContainer.setLayout(new BorderLayout(0, 0));
                }

                mainContainer.add(splitContainer);
                // This is the only place a split container is registered, and
                // installPrimaryComponent uses its presence to choose the primary container as
                // parent.
                splitContainers.put(windowContainer, splitContainer);
            }
        }

        // Stored as outer then inner, matching the index 0 and index 1 lookups in
        // setDividerLocation and getDividerLocation.
        List<JideSplitPane> splitPaneList = new ArrayList<JideSplitPane>();
        splitPaneList.add(outerPane);
        splitPaneList.add(innerPane);
        splitPanes.put(windowContainer, splitPaneList);

        List<Container> userComponentList = new ArrayList<Container>();
        userComponentList.add(userContainer1); // WEST
        userComponentList.add(userContainer2); // NORTH
        userComponentList.add(userContainer3); // EAST
        userComponentList.add(userContainer4); // SOUTH
        userComponentLists.put(windowContainer, userComponentList);

        // From here the window's entries are complete, so the setDividerLocation calls below can
        // find both panes and the primary container.
        primaryContainers.put(windowContainer, primaryContainer);

        // The west and north dividers go to 0 and the east and south dividers to the window's
        // width and height, so the side areas start collapsed. For an 800x600 window in horizontal
        // mode, the east divider lands at 800 and the south at 600, and the last call leaves the
        // primary container's preferred size at 100x600. A window not yet sized gives 0 for all
        // four.
        setDividerLocation(windowContainer, WEST, 0);
        setDividerLocation(windowContainer, NORTH, 0);
        setDividerLocation(windowContainer, EAST, windowContainer.getSize().width);
        setDividerLocation(windowContainer, SOUTH, windowContainer.getSize().height);
    }

    /**
     * Only the map entries are removed; the panels stay in the window's component tree, and the
     * next createSplitPanes call for this window builds a fresh set.
     */
    protected void clearSplitPanes(Container windowContainer) {
        splitContainers.remove(windowContainer);
        splitPanes.remove(windowContainer);
        userComponentLists.remove(windowContainer);
        primaryContainers.remove(windowContainer);
    }

    /**
     * When the window has a split container, any parent passed in is replaced by the window's
     * primary container. Otherwise the caller's parent is used, so a window without split panes
     * can still hold the primary component. A null parent with no split container throws
     * IllegalStateException.
     */
    public void installPrimaryComponent(Container windowContainer, Container parent, Component component) {
        Container splitContainer = splitContainers.get(windowContainer);
        if (DataViewEvent.mode == 0) {
            // Without a given parent the window must already have its split panes set up.
            if (parent == null && splitContainer == null) {
                throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                        "for the given window.");
            }
            if (splitContainer != null) {
                parent = primaryContainers.get(windowContainer);
            }
        }
        if (!licenseInvalid) {
            if (DataViewEvent.mode == 0) {
                if (parent == null) {
                    throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                            "for the given window.");
                }
                else {
                    // CENTER fills the BorderLayout primary container, and a later call for the
                    // same window replaces the CENTER slot in the layout.
                    parent.add(component, BorderLayout.CENTER);
                }
            }
            // invalidate only marks the layout as stale; the caller or a later validate pass must
            // lay the parent out again before the change shows.
            parent.invalidate();
        }
        if (DataViewEvent.mode != 0) {
            throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                    "for the given window.");
        }
    }

    /**
     * Mirrors installPrimaryComponent. When split panes exist, the parent is replaced by the
     * window's primary container before the component is removed.
     */
    public void uninstallPrimaryComponent(Container windowContainer, Container parent, Component component) {
        Container splitContainer = splitContainers.get(windowContainer);
        if (DataViewEvent.mode == 0) {
            // Without a given parent the window must already have its split panes set up.
            if (parent == null && splitContainer == null) {
                throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                        "for the given window.");
            }
            if (splitContainer != null) {
                parent = primaryContainers.get(windowContainer);
            }
        }
        if (!licenseInvalid) {
            if (DataViewEvent.mode == 0) {
                if (parent == null) {
                    throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                            "for the given window.");
                }
                else {
                    // Container.remove does nothing if the component is not a child of the parent,
                    // so a second uninstall for the same component is harmless.
                    parent.remove(component);
                }
            }
            parent.invalidate();
        }
        if (DataViewEvent.mode != 0) {
            throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                    "for the given window.");
        }
    }

    /**
     * Returns null for a window that was never installed or has been cleared.
     */
    public Container getPrimaryContainer(Container windowContainer) {
        return primaryContainers.get(windowContainer);
    }

    /**
     * Returns null when createSplitPanes did not register a split container for this window.
     */
    public Container getSplitContainer(Container windowContainer) {
        return splitContainers.get(windowContainer);
    }

    /**
     * Replaces whatever the side holds, places the new component in the centre of that side's
     * container, and shows the container. A window that has not been installed throws
     * IllegalStateException before the null-component check runs.
     */
    public void setUserComponent(Container windowContainer, Component component, int split) {
        List<Container> userComponentList = userComponentLists.get(windowContainer);
        if (userComponentList == null) {
            throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                    "for the given window.");
        }
        if (component == null) {
            throw new IllegalArgumentException("Component cannot be null.");
        }

        boolean resizeSplitpane = false;
        if (DataViewEvent.mode == 0) {
            switch (split) {
                case WEST: {
                    // The divider is only moved when the side was empty before.
                    if (userComponentList.get(0).getComponentCount() != 0) {
                        userComponentList.get(0).removeAll();
                        if (licenseInvalid) {
                            return;
                        }
                    } else {
                        // resizeSplitpane stays false whenever the slot was already occupied,
                        // which is what keeps a replaced component from moving the divider.
                        resizeSplitpane = component.getPreferredSize() != null;
                    }
                    userComponentList.get(0).add(component, BorderLayout.CENTER);
                    if (!licenseInvalid) {
                        if (resizeSplitpane) {
                            setDividerLocation(windowContainer, split, component.getPreferredSize().width);
                        }
                        userComponentList.get(0).setVisible(true);
                    }
                    return;
                }
                // North, east and south swap their content without touching any divider, and they
                // invalidate the container so the new child is laid out on the next validation.
                case NORTH: {
                    if (DataViewEvent.mode == 0) {
                        if (userComponentList.get(1).getComponentCount() != 0) {
                            userComponentList.get(1).removeAll();
                        }
                    }
                    userComponentList.get(1).add(component, BorderLayout.CENTER);
                    userComponentList.get(1).setVisible(true);
                    userComponentList.get(1).invalidate();
                    return;
                }
                case EAST: {
                    if (DataViewEvent.mode == 0) {
                        if (userComponentList.get(2).getComponentCount() != 0) {
                            userComponentList.get(2).removeAll();
                        }
                    }
                    userComponentList.get(2).add(component, BorderLayout.CENTER);
                    userComponentList.get(2).setVisible(true);
                    userComponentList.get(2).invalidate();
                    return;
                }
                case SOUTH: {
                    if (DataViewEvent.mode == 0) {
                        if (userComponentList.get(3).getComponentCount() != 0) {
                            userComponentList.get(3).removeAll();
                        }
                    }
                    userComponentList.get(3).add(component, BorderLayout.CENTER);
                    userComponentList.get(3).setVisible(true);
                    userComponentList.get(3).invalidate();
                    return;
                }
                default: {
                    // Because the side is checked only after the null checks, an unknown side
                    // throws without adding the component anywhere.
                    throw new IllegalArgumentException("Unknown side. " + split);
                }
            }
        }
        if (split != 0) {
            userComponentList.get(0).removeAll();
        }
        if (split == 0 || !licenseInvalid) {
            resizeSplitpane = component.getPreferredSize() != null;
            userComponentList.get(0).add(component, BorderLayout.CENTER);
        }
        userComponentList.get(1).invalidate();
        userComponentList.get(2).invalidate();
        userComponentList.get(3).invalidate();
        throw new IllegalArgumentException("Unknown side. " + split);
    }

    /**
     * Empties and hides the side, then validates the whole window so the freed space is given back
     * to the other parts at once. Divider positions are not reset, so a later setUserComponent on
     * west finds the slot empty and sizes the divider again.
     */
    public void removeUserComponent(Container windowContainer, int side) {
        List<Container> userComponentList = userComponentLists.get(windowContainer);
        if (userComponentList == null) {
            throw new IllegalStateException("SplitApplicationUI is not property initialized to accept a component " +
                    "for the given window.");
        }
        // A side that is already empty is simply hidden again, so removing twice does not throw.
        if (DataViewEvent.mode == 0) {
            switch (side) {
                case WEST: {
                    if (userComponentList.get(0).getComponentCount() != 0) {
                        userComponentList.get(0).removeAll();
                    }
                    userComponentList.get(0).setVisible(false);
                    windowContainer.validate();
                    return;
                }
                case NORTH: {
                    if (userComponentList.get(1).getComponentCount() != 0) {
                        userComponentList.get(1).removeAll();
                    }
                    userComponentList.get(1).setVisible(false);
                    windowContainer.validate();
                    return;
                }
                case EAST: {
                    if (userComponentList.get(2).getComponentCount() != 0) {
                        userComponentList.get(2).removeAll();
                    }
                    userComponentList.get(2).setVisible(false);
                    windowContainer.validate();
                    return;
                }
                case SOUTH: {
                    if (userComponentList.get(3).getComponentCount() != 0) {
                        userComponentList.get(3).removeAll();
                    }
                    userComponentList.get(3).setVisible(false);
                    windowContainer.validate();
                    return;
                }
                default: {
                    throw new IllegalArgumentException("Unknown side. " + side);
                }
            }
        }
        if (side != 0) {
            userComponentList.get(0).removeAll();
        }
        userComponentList.get(0).setVisible(false);
        windowContainer.validate();
        userComponentList.get(1).validate();
        userComponentList.get(2).validate();
        userComponentList.get(3).validate();
        throw new IllegalArgumentException("Unknown side. " + side);
    }

    /**
     * Compares by identity against the components on the north, south, east and west sides, in
     * that order, and returns the first match, or -1 if none matches. Because empty sides report
     * null, passing null returns the first empty side in that order.
     */
    public int getUserComponentSide(Container windowContainer, Component component) {
        Component userComponent = getUserComponent(windowContainer, NORTH);
        if (!licenseInvalid && DataViewEvent.mode == 0) {
            if (userComponent == component) {
                return NORTH;
            }
            userComponent = getUserComponent(windowContainer, SOUTH);
            if (userComponent == component) {
                return SOUTH;
            }
            userComponent = getUserComponent(windowContainer, EAST);
        }
        if (DataViewEvent.mode == 0) {
            if (userComponent == component) {
                return EAST;
            }
            userComponent = getUserComponent(windowContainer, WEST);
        }
        return userComponent == component ? WEST : -1;
    }

    /**
     * Returns the single child of the side's container, or null when the side is empty, the window
     * is not installed, or the side is not recognised.
     */
    public Component getUserComponent(Container windowContainer, int side) {
        List<Container> userContainerList = userComponentLists.get(windowContainer);

        if (userContainerList == null) {
            return null;
        }

        if (DataViewEvent.mode == 0) {
            switch (side) {
                case WEST: {
                    return (DataViewEvent.mode == 0 ? (userContainerList.get(0).getComponentCount() != 0 ? userContainerList.get(0).getComponent(0) : null) : userContainerList.get(0).getComponent(0));
                }
                case NORTH: {
                    return (DataViewEvent.mode == 0 ? (userContainerList.get(1).getComponentCount() != 0 ? userContainerList.get(1).getComponent(0) : null) : userContainerList.get(1).getComponent(0));
                }
                case EAST: {
                    return (DataViewEvent.mode == 0 ? (userContainerList.get(2).getComponentCount() != 0 ? userContainerList.get(2).getComponent(0) : null) : userContainerList.get(2).getComponent(0));
                }
                case SOUTH: {
                    return (DataViewEvent.mode == 0 ? (userContainerList.get(3).getComponentCount() != 0 ? userContainerList.get(3).getComponent(0) : null) : userContainerList.get(3).getComponent(0));
                }
                default: {
                    return null;
                }
            }
        }
        return side != 0 ? userContainerList.get(0).getComponent(0) : null;
    }

    /**
     * Shows or hides a side container without changing its contents and without validating the
     * window, unlike removeUserComponent. The window must be installed, because the looked-up list
     * is used without a null check; an unknown side is ignored.
     */
    public void setSplitVisible(Container windowContainer, int side, boolean visible) {
        List<Container> userComponentList = userComponentLists.get(windowContainer);
        if (!licenseInvalid) {
            if (DataViewEvent.mode == 0) {
                switch (side) {
                    case WEST: {
                        userComponentList.get(0).setVisible(visible);
                        break;
                    }
                    case NORTH: {
                        userComponentList.get(1).setVisible(visible);
                        break;
                    }
                    case EAST: {
                        userComponentList.get(2).setVisible(visible);
                        break;
                    }
                    case SOUTH: {
                        userComponentList.get(3).setVisible(visible);
                        break;
                    }
                }
                return;
            }
            userComponentList.get(1).setVisible(visible);
            userComponentList.get(2).setVisible(visible);
        }
        else if (DataViewEvent.mode == 0) {
            return;
        }
        userComponentList.get(3).setVisible(visible);
    }

    /**
     * Reports the side container's own visibility flag, which can be true while the window itself
     * is not showing; an unknown side gives false.
     */
    public boolean isSplitVisible(Container windowContainer, int side) {
        List<Container> userComponentList = userComponentLists.get(windowContainer);
        if (DataViewEvent.mode == 0) {
            switch (side) {
                case WEST:
                    return userComponentList.get(0).isVisible();
                case NORTH:
                    return userComponentList.get(1).isVisible();
                case EAST:
                    return userComponentList.get(2).isVisible();
                case SOUTH:
                    return userComponentList.get(3).isVisible();
                default:
                    return false;
            }
        }
        return (side & 1) != 0;
    }

    /**
     * Also sets the primary container's preferred size, using the location on the split axis and
     * 100 on the other axis. For example, EAST at 600 in horizontal mode moves the outer pane's
     * second divider to 600 and sets the preferred size to 600x100.
     */
    public void setDividerLocation(Container windowContainer, int side, int location) {
        List<JideSplitPane> splitPaneList = splitPanes.get(windowContainer);
        int target = side;
        if (!licenseInvalid) {
            if (DataViewEvent.mode != 0) {
                target = splitMode;
            }
            else if (splitMode == HORIZONTAL_SPLIT) {
                switch (side) {
                    case WEST: {
                        splitPaneList.get(0).setDividerLocation(0, location);
                        primaryContainers.get(windowContainer).setPreferredSize(new Dimension(location, 100));
                        break;
                    }
                    case NORTH: {
                        splitPaneList.get(1).setDividerLocation(0, location);
                        primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                        break;
                    }
                    case EAST: {
                        splitPaneList.get(0).setDividerLocation(1, location);
                        primaryContainers.get(windowContainer).setPreferredSize(new Dimension(location, 100));
                        break;
                    }
                    case SOUTH: {
                        splitPaneList.get(1).setDividerLocation(1, location);
                        primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                        break;
                    }
                }
                return;
            }
        }
        // In vertical mode target equals side, and the mapping is reversed: WEST and EAST use the
        // inner pane (index 1), and NORTH and SOUTH use the outer pane (index 0). The cases have
        // no break, so the early returns are what stop one side from also moving the dividers of
        // the cases below it.
        switch (target) {
            case WEST: {
                splitPaneList.get(1).setDividerLocation(0, location);
                primaryContainers.get(windowContainer).setPreferredSize(new Dimension(location, 100));
                if (DataViewEvent.mode == 0) {
                    return;
                }
                if (licenseInvalid) {
                    splitPaneList.get(0).setDividerLocation(1, location);
                    primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                    return;
                }
            }
            case NORTH: {
                splitPaneList.get(0).setDividerLocation(0, location);
                primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                if (DataViewEvent.mode == 0) {
                    return;
                }
                if (licenseInvalid) {
                    splitPaneList.get(0).setDividerLocation(1, location);
                    primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                    return;
                }
            }
            case EAST: {
                splitPaneList.get(1).setDividerLocation(1, location);
                primaryContainers.get(windowContainer).setPreferredSize(new Dimension(location, 100));
                if (licenseInvalid) {
                    primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                    return;
                }
                if (DataViewEvent.mode == 0) {
                    return;
                }
            }
            case SOUTH: {
                splitPaneList.get(0).setDividerLocation(1, location);
                primaryContainers.get(windowContainer).setPreferredSize(new Dimension(100, location));
                break;
            }
        }
    }

    /**
     * Mirrors setDividerLocation's side-to-pane mapping but only reads the divider position; an
     * unknown side throws IllegalArgumentException instead of being ignored.
     */
    public int getDividerLocation(Container windowContainer, int side) {
        List<JideSplitPane> splitPaneList = splitPanes.get(windowContainer);
        int target = splitMode;
        if (!licenseInvalid && DataViewEvent.mode == 0) {
            // Horizontal mode reads the outer pane for WEST and EAST and the inner pane for NORTH
            // and SOUTH, using divider 0 for west and north and divider 1 for east and south.
            if (splitMode == HORIZONTAL_SPLIT) {
                switch (side) {
                    case WEST:
                        return splitPaneList.get(0).getDividerLocation(0);
                    case NORTH:
                        return splitPaneList.get(1).getDividerLocation(0);
                    case EAST:
                        return splitPaneList.get(0).getDividerLocation(1);
                    case SOUTH:
                        return splitPaneList.get(1).getDividerLocation(1);
                }
                throw new IllegalArgumentException("Divider side not recognized.");
            }
            // In vertical mode the side itself selects the case in the switch below, where the
            // inner pane answers for WEST and EAST.
            target = side;
        }
        if (DataViewEvent.mode != 0) {
            return target;
        }
        switch (target) {
            case WEST:
                return splitPaneList.get(1).getDividerLocation(0);
            case NORTH:
                return splitPaneList.get(0).getDividerLocation(0);
            case EAST:
                return splitPaneList.get(1).getDividerLocation(1);
            case SOUTH:
                return splitPaneList.get(0).getDividerLocation(1);
        }
        throw new IllegalArgumentException("Divider side not recognized.");
    }
}
