package com.jidesoft.docking;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;

/**
 * Handler for a JideSwingUtilities component walk: condition accepts only FrameContainer
 * instances, action hands each one to the manager's containerCustomizer, and postAction does
 * nothing.
 */
class DefaultDockingManager$34 implements JideSwingUtilities.Handler {
    final DefaultDockingManager outer;

    DefaultDockingManager$34(DefaultDockingManager manager) {
        outer = manager;
    }    

    public boolean condition(Component comp) {
        return comp instanceof FrameContainer;
    }

    public void action(Component comp) {
        outer.containerCustomizer.customize((FrameContainer) comp);
    }

    public void postAction(Component comp) {
    }
}
