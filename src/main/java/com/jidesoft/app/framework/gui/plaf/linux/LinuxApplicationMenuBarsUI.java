package com.jidesoft.app.framework.gui.plaf.linux;

import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * Base class for all application menu bar managers for Linux.
 * <p>
 *
 */
abstract public class LinuxApplicationMenuBarsUI extends ApplicationMenuBarsUI {

	/**
	 * Constructor for LinuxApplicationMenuBarsUI.
	 * 
	 * @param application
	 *            GUIApplication that this UI supports
	 */
	public LinuxApplicationMenuBarsUI(GUIApplication application) {
		// This class is abstract, so a desktop-specific subclass such as the Gnome menu bars UI is
		// what gets instantiated.
		super(application);
	}
}
