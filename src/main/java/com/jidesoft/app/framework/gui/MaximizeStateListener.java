/*
 * Turns window state changes into callbacks: a switch to fully maximized or to normal notifies
 * each of the owner's frame state listeners, then updates the owner's maximize flag.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

class MaximizeStateListener implements WindowStateListener {
    final SDIApplicationWindowsUI owner;

    MaximizeStateListener(SDIApplicationWindowsUI owner) {
        this.owner = owner;
    }

    public void windowStateChanged(WindowEvent e) {
        FrameStateListener[] stateListeners = owner.frameStateListeners();
        // Exact comparison, so combined states such as iconified plus maximized match neither
        // branch and are ignored.
        if (e.getNewState() == Frame.MAXIMIZED_BOTH) {
            for (FrameStateListener stateListener : stateListeners) {
                stateListener.windowMaximized(e);
            }
            
            owner.setMaximizeWindows(true);
        } else if (e.getNewState() == Frame.NORMAL) {
            for (FrameStateListener stateListener : stateListeners) {
                stateListener.windowNormalized(e);
            }
            
            owner.setMaximizeWindows(false);
        }
    }
}
