/*
 * Focus listener that logs the focus gain under the manager's profile key and sets the manager's
 * panelFocused flag. It calls access$300 with false only when the manager holds no dockable
 * frames.
 */
package com.jidesoft.docking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DefaultDockingManager$2 extends FocusAdapter {
    final DefaultDockingManager outer;

    DefaultDockingManager$2(DefaultDockingManager manager) {
        outer = manager;
    }

    @Override
    public void focusGained(FocusEvent e) {
        DefaultDockingManager.logger.fine(outer.getProfileKey() + ":_panelMain focusGained");
        outer.panelFocused = true;
        if (outer.dockableFrames.isEmpty()) {
            DefaultDockingManager.access$300(outer, false);
        }
    }
}
