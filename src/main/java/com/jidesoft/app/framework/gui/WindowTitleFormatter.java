package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;

/**
 * A callback that allows finer control of window formatting. Application writers can create an
 * implementation of this interface and set it on the desktop application window
 * manager to allow for finer-grain control of how windows are titled.
 */
public interface WindowTitleFormatter {
	/*
	 * Creates a title for the main window.
	 */
	public String getMainWindowTitle(GUIApplication application, DataModel dataModel);

	/*
	 * Creates a title for a data window.
	 */
	public String getDataWindowTitle(GUIApplication application, DataModel dataModel);

	/**
	 * Creates a title for TDI tabbed panes.
	 * @param application The application framework instance.
	 * @param dataModel The model for which a tabbed data view title will be created.
	 * @return A tab title string.
	 */
	public String getTabbedDataTitle(GUIApplication application, DataModel dataModel);

	/*
	 * Gets a String used to indicate that a data view is dirty.
	 */
	public String getDirtyMark();
}
