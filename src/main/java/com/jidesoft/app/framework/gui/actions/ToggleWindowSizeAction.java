package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Zooms the front window: a maximized window goes back to its normal size, any other one is
 * maximized.
 */
public class ToggleWindowSizeAction extends ActiveStateAction
{
	private static final long serialVersionUID = 6617307496152530217L;

	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
		if (getApplication().getApplicationUIManager() == null)
			return;
		ApplicationWindowsUI windowsUI = getApplication().getApplicationUIManager().getWindowsUI();
		Container window = windowsUI.getFrontWindow();
		if (window == null)
			return;
		if (windowsUI.isMaximized(window))
			windowsUI.normalizeWindow(window);
		else
			windowsUI.maximizeWindow(window);
	}
}
