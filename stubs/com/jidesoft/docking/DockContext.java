/* Stand-in for the outside library class DockContext: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

/**
 * Where a dockable frame is: the side of the workspace it is docked on and whether it is hidden.
 * The docking manager keeps one per frame key, also for frames removed or not added yet, and
 * saves them as the layout.
 */
public class DockContext {
    /** The sides, as in the framework's split UI. */
    public static final int DOCK_SIDE_NORTH = 1;
    public static final int DOCK_SIDE_SOUTH = 2;
    public static final int DOCK_SIDE_EAST = 4;
    public static final int DOCK_SIDE_WEST = 8;

    /** The init mode of a frame that starts hidden; every other mode starts docked. */
    public static final int STATE_HIDDEN = 1;

    int side = DOCK_SIDE_WEST;
    boolean hidden = true;
}
