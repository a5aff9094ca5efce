/*
 * Extends the AWT window and Swing internal-frame listener contracts with three more callback
 * pairs (opening, maximized and normalized), each declared once for a WindowEvent and once for an
 * InternalFrameEvent.
 */
package com.jidesoft.app.framework.gui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

// Combined state listener for both windows and internal frames
interface FrameStateListener extends WindowListener, InternalFrameListener
{
    public void windowOpening(WindowEvent e);
    public void internalFrameOpening(InternalFrameEvent e);

    public void windowMaximized(WindowEvent e);
    public void internalFrameMaximized(InternalFrameEvent e);

    public void windowNormalized(WindowEvent e);
    public void internalFrameNormalized(InternalFrameEvent e);
}
