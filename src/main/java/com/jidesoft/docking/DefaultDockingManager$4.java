package com.jidesoft.docking;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * While trackWindowActivation is on, keeps the manager's windowOrder list in
 * most-recently-activated-first order, for the main window and floating containers.
 */
class DefaultDockingManager$4 extends WindowAdapter {
    final DefaultDockingManager outer;

    DefaultDockingManager$4(DefaultDockingManager manager) {
        outer = manager;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        if (!outer.trackWindowActivation) {
            return;
        }
        Window window = e.getWindow();

        if (window instanceof FloatingContainer || window == outer.getMainWindow()) {
            if(outer.windowOrder == null) return;
            int index = outer.windowOrder.indexOf(window);
            // With order [A, B, C], activating C gives [C, A, B]. A window not yet listed, with
            // index -1, is simply added at the front.
            if (index == 0) {
                return;
            }
            else {
                outer.windowOrder.remove(window);
            }
            outer.windowOrder.add(0, window);
        }
    }
}
