/* Stand-in for the outside library interface DockableHolder: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

/**
 * A window or internal frame that holds dockable frames through its docking manager.
 */
public interface DockableHolder {

    DockingManager getDockingManager();
}
