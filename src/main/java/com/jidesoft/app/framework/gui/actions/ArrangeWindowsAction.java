/*
 * Asks the windows UI to arrange the open windows, and narrows the inherited enabling so the
 * action stays off while fewer than two windows exist.
 */
package com.jidesoft.app.framework.gui.actions;

import java.awt.event.ActionEvent;

public class ArrangeWindowsAction extends ActiveStateAction
{
	private static final long serialVersionUID = 4121418410174263860L;

	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
		if (getApplication().getApplicationUIManager() == null)
			return;
		getApplication().getApplicationUIManager().getWindowsUI().arrangeWindows();
	}

	@Override
    public void setEnabled(boolean newValue)
	{
		// With no application yet, any enable or disable request is ignored and the state stays as
		// it was.
		if (getApplication() == null)
			return;
		if (!newValue)
		{
			super.setEnabled(false);
			return;
		}
		int count = getApplication().getApplicationUIManager().getWindowsUI().getWindows().length;
		// arranging needs more than one window
		super.setEnabled(count > 1);
	}

}
