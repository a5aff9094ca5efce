package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Brings all windows of the application to the front, the front window last so that it stays in
 * front. While "arrange all" is set (the Mac Window menu sets it while Alt is held) the windows are
 * also arranged.
 */
public class ActivateAllWindowsAction extends ActiveStateAction
{
	private static final long serialVersionUID = 3690758325473946241L;

	private boolean arrangeAll;

	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
		if (getApplication().getApplicationUIManager() == null)
			return;
		ApplicationWindowsUI windowsUI = getApplication().getApplicationUIManager().getWindowsUI();
		Container front = windowsUI.getFrontWindow();
		for (Container window : windowsUI.getWindows())
		{
			if (window != front)
				windowsUI.windowToFront(null, window);
		}
		if (front != null)
			windowsUI.windowToFront(null, front);
		if (arrangeAll)
			windowsUI.arrangeWindows();
	}

	public void setArrangeAll(boolean arrangeAll)
	{
		this.arrangeAll = arrangeAll;
	}
}
