package com.jidesoft.docking;

import com.jidesoft.swing.SidePaneItem;
import com.jidesoft.swing.event.SidePaneEvent;
import com.jidesoft.swing.event.SidePaneListener;

import java.awt.Component;

/**
 * Side-pane listener that turns tab selection and deselection into frame events on the
 * DockableFrame shown in the tab. Both callbacks share fireDockableFrameSidePaneEvent, which picks
 * the frame event from the side-pane event ID rather than from which callback ran.
 */
class DefaultDockingManager$38 implements SidePaneListener {
    final DefaultDockingManager outer;

    DefaultDockingManager$38(DefaultDockingManager manager) {
        outer = manager;
    }

    public void sidePaneTabSelected(SidePaneEvent e) {
        fireDockableFrameSidePaneEvent(e);
    }

    public void sidePaneTabDeselected(SidePaneEvent e) {
        fireDockableFrameSidePaneEvent(e);
    }

    public void fireDockableFrameSidePaneEvent(SidePaneEvent e) {
        SidePaneItem sidePaneItem = e.getSidePaneItem();
        // Items with no component, or with a component that is not a DockableFrame, are ignored.
        if (sidePaneItem == null) {
            return;
        }
        Component c = sidePaneItem.getComponent();
        if (c == null) {
            return;
        }
        if (!(c instanceof DockableFrame)) {
            return;
        }
        DockableFrame frame = (DockableFrame) c;
        // ID 4099 fires frame event 4009 and ID 4100 fires 4010; any other ID fires nothing.
        switch (e.getID()) {
            case 4099:
                frame.fireFrameEvent(4009);
                break;
            case 4100:
                frame.fireFrameEvent(4010);
                break;
            default:
                break;
        }
    }
}
