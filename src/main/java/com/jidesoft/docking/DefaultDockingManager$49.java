/*
 * Privileged action that registers the shared static eventListener on the default toolkit for
 * focus, mouse, mouse-motion and window-focus events across the application.
 */
package com.jidesoft.docking;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.security.PrivilegedAction;

/**
* EDT Rule: no AWT/Swing components are created.
*/
final class DefaultDockingManager$49 implements PrivilegedAction<Object> {

    public Object run() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.addAWTEventListener(DefaultDockingManager.eventListener,
                                    AWTEvent.FOCUS_EVENT_MASK |
                                    AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                                    AWTEvent.WINDOW_FOCUS_EVENT_MASK);
        // Returns null because the action has no result.
        return null;
    }
}
