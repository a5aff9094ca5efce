package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.jidesoft.app.framework.gui.OpenWindows;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Simple action for activating the window associated with a DataView and DataModel pair, passed in
 * the constructor. If the window is minimized, the action performed will normalize it.
 */
public class ActivateWindowAction extends GUIApplicationAction
{
	private static final long serialVersionUID = 3617575998510609721L;

	private Container			window;

	private DataView			dataView;

	private DataModel			dataModel;

	public ActivateWindowAction(GUIApplication application, DataView dataView, DataModel dataModel)
	{
		this.setResourceBindable(false);
		// this property enables the Lock icon
		this.putValue("LockIcon", Boolean.TRUE);
		this.dataView = dataView;
		this.dataModel = dataModel;
		ApplicationUIManager mgr = application.getApplicationUIManager();
		// The window is looked up once here; every later call uses this stored reference.
		window = mgr.getWindowsUI().getDataViewWindow(dataView);
	}

	/**
	 * the action brings the window to front, normalizes it if it is minimized and updates the check
	 * states of the window menu.
	 * 
	 * @param event the event associated with the action
	 */
	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
		ApplicationUIManager mgr = getApplication().getApplicationUIManager();
		// The window is brought to front before it is normalized.
		mgr.getWindowsUI().windowToFront(dataView, window);

		// a minimized window is normalized as well
		if (isMinimized())
			getApplication().getApplicationUIManager().getWindowsUI().normalizeWindow(window);

		// the window menu now has the checkmark for
		// the frontmost window
		OpenWindows openWindows = (OpenWindows) getApplication().getApplicationUIManager().getMenuBarsUI().getMenuGrouping("windowMenu.activate");
		// The grouping may be absent, in which case no check states are updated.
		if (openWindows != null)
			openWindows.updateCheckStates(getFrontDataModel());
	}

	public DataModel getDataModel()
	{
		return dataModel;
	}

	public DataView getDataView()
	{
		return dataView;
	}

	public boolean isMinimized()
	{
		// Throws when no window was found for the view at construction, so actionPerformedDetached
		// fails as well.
		if (window == null)
			throw new IllegalStateException("Window is null");
		return getApplication().getApplicationUIManager().getWindowsUI().isMinimized(window);
	}

    public boolean isDirty()
	{
		// A missing view is an error, while a missing model simply counts as not dirty.
		if (dataView == null)
			throw new IllegalStateException("DataView is null");
		if (dataModel == null)
			return false;
		return dataModel.isDirty();
	}

	public boolean isActivated(DataModel dataModel)
	{
		// Compares by identity, not with equals.
		return dataModel == this.dataModel;
	}
}
