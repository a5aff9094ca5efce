/* Stand-in for the outside library class DockableFrameEvent: only the members this project calls, written from its callers. */
package com.jidesoft.docking.event;

import com.jidesoft.docking.DockableFrame;

import java.awt.AWTEvent;

/**
 * A dockable frame was shown (DOCKABLE_FRAME_SHOWN) or hidden (DOCKABLE_FRAME_HIDDEN).
 */
public class DockableFrameEvent extends AWTEvent {
    public static final int DOCKABLE_FRAME_SHOWN = 4009;
    public static final int DOCKABLE_FRAME_HIDDEN = 4010;

    public DockableFrameEvent(DockableFrame source, int id) {
        super(source, id);
    }

    public DockableFrame getDockableFrame() {
        return (DockableFrame) getSource();
    }
}
