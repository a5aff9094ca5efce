package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelListener;

import java.awt.Container;

import javax.swing.JMenu;

/**
 * Base class for features, with empty implementations of every listener and customizer, so a
 * subclass overrides only what it needs. Only install is required.
 */
public abstract class ApplicationFeature implements GUIApplicationLifecycleListener, MenuBarCustomizer, WindowCustomizer, ToolBarCustomizer,
		DataModelListener, DataViewListener, DialogListener {

	private GUIApplication application;
	private boolean uninstallOnExit;
	private boolean passiveExceptionHandling;

	/**
	 * Stays null until set. installListeners uses its argument, but removeListeners uses this
	 * field, so the field must be set before removeListeners is called.
	 */
	void setApplication (GUIApplication application) {
		this.application = application;
	}

	public GUIApplication getApplication() {
		return application;
	}

	/**
	 * The window customizer is registered through the windows UI, and the dialog listener through
	 * the dialogs UI.
	 */
	protected void installListeners(GUIApplication application) {
		application.addLifecycleListener(this);
		application.getApplicationUIManager().getWindowsUI().addWindowCustomizer(this);
		application.addMenuBarCustomizer(this);
		application.addToolBarCustomizer(this);
		application.addDataModelListener(this);
		application.addDataViewListener(this);
		application.getApplicationUIManager().getDialogsUI().addDialogListener(this);
	}

	/**
	 * The menu bar and toolbar customizers are removed through their UI objects.
	 */
	protected void removeListeners() {
		application.removeLifecycleListener(this);
		application.getApplicationUIManager().getWindowsUI().removeWindowCustomizer(this);
		application.getApplicationUIManager().getMenuBarsUI().removeMenuBarCustomizer(this);
		application.getApplicationUIManager().getToolBarsUI().removeToolBarCustomizer(this);
		application.removeDataModelListener(this);
		application.removeDataViewListener(this);
		application.getApplicationUIManager().getDialogsUI().removeDialogListener(this);
	}

	public abstract void install(GUIApplication desktopApplication) throws FeatureException;

	/**
	 * By default a feature refuses to be uninstalled. Features that support removal must override
	 * this method.
	 */
	public void uninstall(GUIApplication desktopApplication) throws FeatureException {
		throw new FeatureException(getClass().getName() + " may not be uninstalled.");
	}

	public boolean isPassiveExceptionHandling() {
		return passiveExceptionHandling;
	}

	/**
	 * This class only stores the flag; it never reads it itself.
	 */
	public void setPassiveExceptionHandling(boolean exceptionHandling) {
		passiveExceptionHandling = exceptionHandling;
	}

	public boolean isUninstallOnExit() {
		return uninstallOnExit;
	}

	/**
	 * This class only stores the flag; it never reads it itself.
	 */
	public void setUninstallOnExit(boolean uninstallOnExit) {
		this.uninstallOnExit = uninstallOnExit;
	}

	// --------------------------------------------------------------------------
	// GUIApplicationLifecycleListener methods
	// --------------------------------------------------------------------------

	public void applicationClosed(ApplicationLifecycleEvent e) {
		// meant to be overridden by subclasses
	}

	public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void applicationOpened(ApplicationLifecycleEvent e) {
		// meant to be overridden by subclasses
	}

	public void applicationOpening(ApplicationLifecycleEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void guiOpening(GUIApplicationLifecycleEvent e) {
		// meant to be overridden by subclasses
	}

	public void guiOpened(GUIApplicationLifecycleEvent e) {
		// meant to be overridden by subclasses
	}

	// --------------------------------------------------------------------------
	// MenuBarCustomizer methods
	// --------------------------------------------------------------------------

	public JMenu[] createApplicationMenus(ApplicationMenuBarsUI ui) {
		// By default the feature contributes no menus.
		return null;
	}

	public void customizeStandardMenu(String key, JMenu menu, ApplicationMenuBarsUI ui) {
		// meant to be overridden by subclasses
	}

	// --------------------------------------------------------------------------
	// ToolBarCustomizer methods
	// --------------------------------------------------------------------------

	public void createApplicationToolBar(String key, Container toolBarContainer, ApplicationToolBarsUI ui) {
		// meant to be overridden by subclasses
	}

	public void customizeStandardToolBar(String key, Container toolBarContainer, ApplicationToolBarsUI ui) {
		// meant to be overridden by subclasses
	}

	/**
	 * By default the feature contributes no toolbar names.
	 */
	public String[] getToolbarNames() {
		return null;
	}

	// --------------------------------------------------------------------------
	// DataModel Listener methods
	// --------------------------------------------------------------------------

	public void dataModelClosed(DataModelEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void dataModelInitialized(DataModelEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataModelOpened(DataModelEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataModelOpening(DataModelEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void dataModelReset(DataModelEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataModelResetting(DataModelEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void dataModelSaved(DataModelEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataModelSaving(DataModelEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	// --------------------------------------------------------------------------
	// DataViewListener methods
	// --------------------------------------------------------------------------

	public void dataViewActivated(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewClosed(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewClosing(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewDeactivated(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewMaximized(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewMinimized(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewNormalized(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewOpened(DataViewEvent e) {
		// meant to be overridden by subclasses
	}

	public void dataViewOpening(DataViewEvent e) {
		// meant to be overridden by subclasses
	}
	
	// --------------------------------------------------------------------------
	// DialogListener methods
	// --------------------------------------------------------------------------
	
	public void dialogShowing(DialogEvent e) {
		// meant to be overridden by subclasses
	}

	/**
	 * Throwing ApplicationVetoException here makes the dialog event dispatch report failure.
	 * Listeners registered after this one are then not called.
	 */
	public void dialogValidating(DialogEvent e) throws ApplicationVetoException {
		// meant to be overridden by subclasses
	}

	public void dialogShown(DialogEvent e) {
		// meant to be overridden by subclasses
	}

	// --------------------------------------------------------------------------
	// WindowCustomizer methods
	// --------------------------------------------------------------------------
	
	public void customizeWindow(ApplicationWindowsUI ui, Container window) {
		// meant to be overridden by subclasses 
	}

	public void disposingWindow(ApplicationWindowsUI ui, Container window) {
		// meant to be overridden by subclasses 		
	}
	
}
