/* Stand-in for the outside library interface DockableFrameListener: only the members this project calls, written from its callers. */
package com.jidesoft.docking.event;

import java.util.EventListener;

/**
 * Told when a dockable frame is shown or hidden.
 */
public interface DockableFrameListener extends EventListener {

    void dockableFrameShown(DockableFrameEvent e);

    void dockableFrameHidden(DockableFrameEvent e);
}
