package com.jidesoft.docking;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;

/**
 * Handler for a JideSwingUtilities component walk that copies the manager's show-title-bar setting
 * onto DockableFrame components. Condition accepts only DockableFrame, and postAction does
 * nothing.
 */
class DefaultDockingManager$36 implements JideSwingUtilities.Handler {
    final DefaultDockingManager outer;

    DefaultDockingManager$36(DefaultDockingManager manager) {
        outer = manager;
    }    

    public boolean condition(Component comp) {
        return comp instanceof DockableFrame;
    }

    public void action(Component comp) {
        if (comp instanceof DockableFrame) {
            DockableFrame dockableFrame = (DockableFrame) comp;
            // Frames with a custom title bar keep their own setting, so the manager's flag reaches
            // only the other frames.
            if (!dockableFrame.hasCustomTitleBar()) {
                dockableFrame.setTitleBarShown(outer.isShowTitleBar());
            }
        }
    }

    public void postAction(Component comp) {
    }
}
