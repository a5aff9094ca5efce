package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Minimizes the front window, or every window while "minimize all" is set (the Mac Window menu sets
 * it while Alt is held).
 */
public class MinimizeWindowAction extends ActiveStateAction
{
	private static final long serialVersionUID = -2453127853416284901L;

	private boolean minimizeAll;

	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
		if (getApplication().getApplicationUIManager() == null)
			return;
		ApplicationWindowsUI windowsUI = getApplication().getApplicationUIManager().getWindowsUI();
		if (minimizeAll)
		{
			for (Container window : windowsUI.getWindows())
				windowsUI.minimizeWindow(window);
			return;
		}
		Container window = windowsUI.getFrontWindow();
		if (window != null)
			windowsUI.minimizeWindow(window);
	}

	public void setMinimizeAll(boolean minimizeAll)
	{
		this.minimizeAll = minimizeAll;
	}
}
