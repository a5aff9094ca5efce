/*
 * Privileged action that removes the shared static eventListener from the default toolkit when one
 * is set, then clears the field.
 */
package com.jidesoft.docking;

import java.awt.Toolkit;
import java.security.PrivilegedAction;

/**
* EDT Rule: no AWT/Swing components are created.
*/
final class DefaultDockingManager$50 implements PrivilegedAction<Object> {

    public Object run() {
        if (DefaultDockingManager.eventListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(DefaultDockingManager.eventListener);
        }
        // The field is cleared even when it was already null.
        DefaultDockingManager.eventListener = null;
        return null;
    }
}
