package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelListener;
import com.jidesoft.app.framework.DesktopApplication;

import javax.swing.Icon;

/**
 * An Action that listens to data view and data model events of an application.	This action uses the
 * "install" approach to listen, so it receives events as long as it is installed in an Application.
 * <p/>
 * The listener methods do nothing by default and can be overridden by ListeningAction subclasses
 * to provide custom behavior.
 */
public class ListeningAction extends GUIApplicationAction implements DataViewListener, DataModelListener {
	/**
	 * Fixed because Swing actions are Serializable.
	 */
	private static final long serialVersionUID = -6034427174323120554L;

	/**
	 * Creates a ListeningAction. Normally called indirectly by subclasses.
	 */
	public ListeningAction() {
	}

	/**
	 * Creates a ListeningAction with the specified name.
	 *
	 * @param name The action name.
	 */
	public ListeningAction(String name) {
		super(name);
	}

	/**
	 * Creates a ListeningAction with the specified name and icon.
	 *
	 * @param name      The action name.
	 * @param icon      The small icon for the action.
	 * @param largeIcon The large icon for the action.
	 */
	public ListeningAction(String name, Icon icon, Icon largeIcon) {
		// The large icon goes under the same "LargeIcon" key that IconTheme writes. An unlocked
		// action can have it replaced when a theme is installed.
		super(name, icon);
		putValue("LargeIcon", largeIcon);
	}


	/**
	 * Creates a ListeningAction with the specified name and icon.
	 *
	 * @param name The action name.
	 * @param icon The small icon for the action.
	 */
	public ListeningAction(String name, Icon icon) {
		// Creates the action with no large icon.
		this(name, icon, null);
	}

	/**
	 * The cast requires a GUIApplication; any other DesktopApplication throws ClassCastException.
	 * The action listens to view events and model events for as long as it is installed.
	 */
	protected void install(DesktopApplication application) {
		((GUIApplication) application).addDataViewListener(this);
		application.addDataModelListener(this);
	}

	/**
	 * Removes both listeners added by install, so an uninstalled action gets no further events.
	 */
	protected void uninstall(DesktopApplication application) {
		((GUIApplication) application).removeDataViewListener(this);
		application.removeDataModelListener(this);
	}

	public void dataViewOpening(DataViewEvent e) {
	}

	public void dataViewOpened(DataViewEvent e) {
	}

	public void dataViewActivated(DataViewEvent e) {
	}

	public void dataViewClosed(DataViewEvent e) {
	}

	public void dataViewClosing(DataViewEvent e) {
	}

	public void dataViewDeactivated(DataViewEvent e) {
	}

	public void dataViewNormalized(DataViewEvent e) {
	}

	public void dataViewMinimized(DataViewEvent e) {
	}

	public void dataViewMaximized(DataViewEvent e) {
	}

	/**
	 * The "-ing" model callbacks may throw ApplicationVetoException in subclasses. These empty
	 * defaults never throw.
	 */
	public void dataModelOpening(DataModelEvent e) throws ApplicationVetoException {
	}

	public void dataModelOpened(DataModelEvent e) {
	}

	public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
	}

	public void dataModelClosed(DataModelEvent e) {
	}

	public void dataModelSaving(DataModelEvent e) throws ApplicationVetoException {
	}

	public void dataModelSaved(DataModelEvent e) {
	}

	public void dataModelResetting(DataModelEvent e) throws ApplicationVetoException {
	}

	public void dataModelReset(DataModelEvent e) {
	}

	public void dataModelInitialized(DataModelEvent e) {
	}
}
