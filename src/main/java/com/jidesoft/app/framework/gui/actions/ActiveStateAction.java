package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.ListeningAction;

/**
 * disabled until a doc is the activated frame
 */
public abstract class ActiveStateAction extends ListeningAction
{

	@Override
    public void install(DesktopApplication context)
	{
		super.install(context);
		// Starts disabled after install until a primary view with a data model is activated.
		setEnabled(false);
	}

	/** This enables the action to accept event **/

	@Override
    public void dataViewActivated(DataViewEvent event)
	{
		// doc or nested doc not a view
		if (!event.isPrimary())
			return;
		// Enabled only when the activated view has a data model.
		setEnabled(event.getApplication().getDataModel(event.getDataView()) != null);
	}

	@Override
    public void dataViewClosed(DataViewEvent event)
	{
		if (!event.isPrimary())
			return;
		// the primary views have reached zero
		int count = event.getApplication().getApplicationUIManager().getWindowsUI().getPrimaryDataViewCount();
		// Closing one of several primary views leaves the state unchanged; only the last one
		// disables.
		if (count == 0)
		{
			setEnabled(false);
		}
	}

	@Override
    public void dataViewMinimized(DataViewEvent event)
	{
		// doc or nested doc not a view
		if (!event.isPrimary())
			return;

		boolean enable = false;
		if (getApplication().getFocusedView() != null)
		{
			enable = getApplication().getApplicationUIManager().getWindowsUI().isMinimized(
					getApplication().getApplicationUIManager().getWindowsUI().getFrontWindow());
			// Inverts the result: enabled when the front window is not minimized. Without a
			// focused view it stays disabled.
			enable = enable == false ? true : false;
		}
		setEnabled(enable);
	}

	@Override
    public void dataViewNormalized(DataViewEvent event)
	{
		// doc or nested doc not a view
		if (!event.isPrimary())
			return;
		setEnabled(true);
	}

	public static int guardFlag;
}
