package com.jidesoft.app.framework.gui.plaf.linux;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * Generic supervisor for dialogs for Linux desktop.
 *
 */
public class LinuxApplicationDialogsUI extends ApplicationDialogsUI {

	/**
	 * Constructor for LinuxApplicationDialogsUI.
	 * 
	 * @param application
	 *            application to which the dialogs are bound
	 */
	public LinuxApplicationDialogsUI(GUIApplication application) {
		// All dialog behaviour comes from ApplicationDialogsUI; this class only binds it to the
		// application.
		super(application);
	}
}
