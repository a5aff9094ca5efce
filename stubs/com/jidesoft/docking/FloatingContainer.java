/* Stand-in for the outside library interface FloatingContainer: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

/**
 * Marks a window that holds floating dockable frames. The stand-in manager never floats frames,
 * so nothing implements it; the manager's listeners still test for it.
 */
public interface FloatingContainer {
}
