package com.jidesoft.docking;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

/**
 * Key event dispatcher that passes each key event it receives to the manager through access$1000.
 * It returns false, so the event's normal dispatch continues.
 */
class DefaultDockingManager$47 implements KeyEventDispatcher {
    final DefaultDockingManager outer;

    DefaultDockingManager$47(DefaultDockingManager manager) {
        outer = manager;
    }

    public boolean dispatchKeyEvent(KeyEvent e) {
        DefaultDockingManager.access$1000(outer, e);
        return false;
    }
}
