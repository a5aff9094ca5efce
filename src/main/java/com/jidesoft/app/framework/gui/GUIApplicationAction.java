package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.AbstractApplicationAction;
import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.ResourcesBinding;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * An application action for GUI applications that provides access to
 * a convenience getApplication() method and sets up
 * the default large icon resources for attaching to buttons
 * and for toolbars.
 */
public abstract class GUIApplicationAction extends AbstractApplicationAction {
	
	private static final long serialVersionUID = 1240234473525632540L;

	/** The LargeIcon key.  Can be used to reference the large application Icon from the GUI.  */
	public static final String LARGE_ICON = "LargeIcon";
	
	/** The SwingSelectedKey. */
    public static final String SELECTED_KEY = "SwingSelectedKey";

	/**
	 * Creates a GUIApplicationAction without a name or icons.
	 */
	public GUIApplicationAction() {
		super();
	}

	/**
	 * Creates a GUIApplicationAction with the specified name, small icon, and large icon.
	 */
	public GUIApplicationAction(String name, Icon smallIcon, Icon largeIcon) {
		super(name, smallIcon);
		putValue(LARGE_ICON, largeIcon);
	}

	/**
	 * Creates a GUIApplicationAction with the specified name and small icon.
	 */
	public GUIApplicationAction(String name, Icon smallIcon) {
		this(name, smallIcon, null);
	}

	/**
	 * Creates a GUIApplicationAction with the specified name and no icons.
	 */
	public GUIApplicationAction(String name) {
		this(name, null, null);
	}
	
	/**
	 * Sets the application if it is not set yet, runs actionPerformedDetatched later on the
	 * event dispatch thread and releases the pressed state of the source button or menu item.
	 */
	public void actionPerformed(final ActionEvent evt) {
	// set the Application if it is not set.
		if (getApplication() == null)
			this.putValue("Application", getApplication(evt));
		
		// start a new thread that hands the work back to the event dispatch thread
		
		Thread thread = new Thread() {
			public void run() {
				SwingUtilities.invokeLater(new Runnable() { 
					public void run() {
						actionPerformedDetatched(evt);
					}
				});
			}		
		};
		thread.start();
		
		// release the pressed state of the source
		if (evt.getSource() instanceof JButton) {
			((JButton) evt.getSource()).getModel().setPressed(false);
		}
		else if (evt.getSource() instanceof JMenuItem)
			((JMenuItem) evt.getSource()).getModel().setPressed(false);
	}
	
	/**
	 * @deprecated please use actionPerformedDetached -- this spelling is incorrect.
	 */
	@Deprecated
	public void actionPerformedDetatched(ActionEvent evt) {
		// Subclasses that still override the misspelled method keep working, because the dispatch
		// goes through it.
		actionPerformedDetached(evt);
	}

	/**
	 * Subclasses can do the actual work of the Action in this implementation.
	 * This method is called later on the Swing event dispatch thread, after
	 * actionPerformed has returned.
	 *
	 * @param evt The ActionEvent that triggered the action.
	 */
	public void actionPerformedDetached(ActionEvent evt) {
	}
	
	/**
	 * Returns the application associated with this action.  If the Application
	 * has not been initialized for this GUIApplicationAction, the application will be
	 * determined from the top level window of the ActionEvent's source if the source
	 * is a JComponent.  Otherwise null is returned.
	 */
	public GUIApplication getApplication(ActionEvent evt) {
		// A non-null stored value is returned as is. The event source is consulted only when
		// nothing is stored, and that result is not saved here.
		GUIApplication app = getApplication();

		if (app == null) {
			// attempt to return the window's application
			// from the ActionEvent
			if (evt.getSource() instanceof JComponent)
				return ApplicationWindowsUI.getApplicationFromWindow(((JComponent) evt.getSource()).getTopLevelAncestor());
			else
				return null;
		}
		
		return app;
	}
	
	/**
	 * Returns the application stored under the "Application" key, or null if there is none.
	 */
	public GUIApplication getApplication() {
		// A value of the wrong type makes the cast throw ClassCastException; that is caught here
		// and reported as null.
		try {
			return (GUIApplication) getValue("Application");
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns the focused DataModel of the application, or null if there is no application.
	 */
	public DataModel getFrontDataModel() {
		if (getApplication() == null)
			return null;

		return getApplication().getFocusedModel();
	}

	/**
	 * Returns the DataView of the focused DataModel, or null if there is none.
	 */
	public DataView getFrontDataView() {
		if (getApplication() == null)
			return null;

		DataModel model = getApplication().getFocusedModel();

		if (model != null)
			return getApplication().getDataView(model);

		return null;
	}
	
	/**
	 * Returns the LargeIcon and SwingSelectedKey properties binding.
	 * 
	 * @return the default ResourcesBindings for the GUIApplicationAction class.
	 */
	@Override
	public ResourcesBinding getResourcesBinding() {
		// A null key is passed, so the binding relies on the Action itself to locate its
		// resources.
		ActionResourcesBinding binding = new ActionResourcesBinding(null, this); 
		binding.addActionProperty(GUIApplicationAction.LARGE_ICON, ImageIcon.class);
		// This is the same key as SELECTED_KEY.
		binding.addActionProperty("SwingSelectedKey", Boolean.class);
		return binding;
	}

}
