package com.jidesoft.docking;

import com.jidesoft.swing.DelegateAction;

import java.awt.event.ActionEvent;

/**
 * Delegate action that reports itself as always enabled. It passes each action event to the
 * manager's internalHandleEscapeKey and then returns false.
 */
class DefaultDockingManager$51 extends DelegateAction {
    final DefaultDockingManager outer;

    DefaultDockingManager$51(DefaultDockingManager manager) {
        outer = manager;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean delegateActionPerformed(ActionEvent e) {
        outer.internalHandleEscapeKey(e);
        return false;
    }
}
