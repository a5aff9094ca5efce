/*
 * Combines the AWT window and Swing internal-frame listener contracts into one type, adding
 * opening, maximized and normalized callbacks in matching window and internal-frame pairs.
 */
package com.jidesoft.app.framework.gui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Package-private, so only this package can use it.
 */
interface WindowStateListener extends WindowListener, InternalFrameListener {
	public void windowOpening(WindowEvent e);

	public void internalFrameOpening(InternalFrameEvent e);

	public void windowMaximized(WindowEvent e);

	public void internalFrameMaximized(InternalFrameEvent e);

	public void windowNormalized(WindowEvent e);

	public void internalFrameNormalized(InternalFrameEvent e);
}
