/* Stand-in for the outside library class DockableFrameAdapter: only the members this project calls, written from its callers. */
package com.jidesoft.docking.event;

/**
 * A DockableFrameListener whose methods do nothing; subclasses override the ones they need.
 */
public class DockableFrameAdapter implements DockableFrameListener {

    public void dockableFrameShown(DockableFrameEvent e) {
    }

    public void dockableFrameHidden(DockableFrameEvent e) {
    }
}
