package com.jidesoft.app.framework.gui;

import java.awt.Container;

/**
 * Interface for classes that implement a window customization capability for an
 * application framework variant. An implementor will be called whenever a window
 * for a particular data model is created. The window customizer can then make any
 * change it wants to the window.
 */
public interface WindowCustomizer {

	/**
	 * Called for a newly created window.
	 */
	public void customizeWindow(ApplicationWindowsUI windowsUI, Container window);

	/**
	 * Called when a window is being disposed.
	 */
	public void disposingWindow(ApplicationWindowsUI windowsUI, Container window);
}
