package com.jidesoft.app.framework.gui.feature;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.DefaultEventContext;
import com.jidesoft.app.framework.event.EventSubscriber;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.FocusedDataViewEventContext;
import com.jidesoft.app.framework.gui.FocusedWindowGUIEventContext;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIEventContext;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A global selection feature which installs global selection scoped events. The GlobalSelectionFeature is used to
 * publish and retrieve global user selections which may be of any Object type. Depending on its configuration, the
 * events are also dispatched through a focus based GUIEventContext, and subscribers that are Components can be
 * skipped.
 * 
 * @see com.jidesoft.app.framework.gui.ApplicationFeature
 */
public class GlobalSelectionFeature extends ApplicationFeature
{

	public static final String GLOBAL_SELECTION = "com.jidesoft.app.framework.gui.GlobalSelectionFeature.selection";

	public static final String GLOBAL_DESELECTION =
			"com.jidesoft.app.framework.gui.GlobalSelectionFeature.deselection";

	private Object selection = null;

	private boolean focusTracking = true;

	private boolean dataViewFocus = true;

	private boolean skipComponentSubscribers = false;

	public GlobalSelectionFeature()
	{
		// Unlike the two-argument constructor, the default one skips Component subscribers.
		this(true, true, true);
	}

	public GlobalSelectionFeature(boolean focusTracking, boolean dataViewFocus)
	{
		this(focusTracking, dataViewFocus, false);
	}

	public GlobalSelectionFeature(boolean focusTracking, boolean dataViewFocus, boolean skipComponentSubscribers)
	{
		this.dataViewFocus = dataViewFocus;
		this.focusTracking = focusTracking;
		this.skipComponentSubscribers = skipComponentSubscribers;
	}

	public static GlobalSelectionFeature getFeature(GUIApplication app)
	{
		return (GlobalSelectionFeature) app.getApplicationFeature(GlobalSelectionFeature.class);
	}

	/** Installs the global selection events GLOBAL_SELECTION and GLOBAL_DESELECTION. */

	public void install(GUIApplication app) throws FeatureException
	{
		// Both flags on selects data-view focus. Only focusTracking on selects focused-window
		// delivery. Otherwise there is no focus context at all.
		if (!focusTracking || !dataViewFocus)
		{
			if (focusTracking)
			{
				app.getEventManager().addEvent(GLOBAL_SELECTION,
						new GlobalSelectionEventContext(new FocusedWindowGUIEventContext()));

				app.getEventManager().addEvent(GLOBAL_DESELECTION,
						new GlobalSelectionEventContext(new FocusedWindowGUIEventContext()));
			}
			else
			{
				app.getEventManager().addEvent(GLOBAL_SELECTION,
						new GlobalSelectionEventContext(null));

				app.getEventManager().addEvent(GLOBAL_DESELECTION,
						new GlobalSelectionEventContext(null));
			}
			return;
		}
		app.getEventManager().addEvent(GLOBAL_SELECTION,
				new GlobalSelectionEventContext(new FocusedDataViewEventContext()));

		app.getEventManager().addEvent(GLOBAL_DESELECTION,
				new GlobalSelectionEventContext(new FocusedDataViewEventContext()));
	}

	/** Uninstalls the global selection events GLOBAL_SELECTION and GLOBAL_DESELECTION. */
	public void uninstall(GUIApplication app) throws FeatureException
	{
		app.getEventManager().removeEvent(GLOBAL_SELECTION);

		app.getEventManager().removeEvent(GLOBAL_DESELECTION);
	}

	/**
	 * Returns the object selected by the user.
	 * 
	 * @return the user selected object.
	 */
	public synchronized Object getSelection()
	{
		return this.selection;
	}

	public void addGlobalSelectionListener(EventSubscriber listener)
	{
		this.getApplication().getEventManager().subscribe(GLOBAL_SELECTION, listener);

		this.getApplication().getEventManager().subscribe(GLOBAL_DESELECTION, listener);
	}

	public void removeGlobalSelectionListener(EventSubscriber listener)
	{
		this.getApplication().getEventManager().unsubscribe(GLOBAL_SELECTION, listener);

		this.getApplication().getEventManager().unsubscribe(GLOBAL_DESELECTION, listener);
	}

	/**
	 * Sets the object selected by the user.
	 * 
	 * @param _selection
	 *            the user selected object.
	 */
	public synchronized void setSelection(Object _selection)
	{
		// An unchanged selection publishes nothing. Both events are published while this feature's
		// lock is held.
		if (JideSwingUtilities.equals(this.selection, _selection))
			return;
		// Deselection is published before the field changes, so subscribers can still read the old
		// selection. The publisher is this feature, and subscribers read the value through
		// getSelection.
		this.getApplication().getEventManager().publish(GLOBAL_DESELECTION, this);

		this.selection = _selection;

		this.getApplication().getEventManager().publish(GLOBAL_SELECTION, this);
	}

	public boolean hasSelection()
	{
		return selection != null;
	}

	public boolean hasSelection(Class<?> specificClass)
	{
		if (selection == null)
		{
			return false;
		}
		// This is true when the selection is an instance of specificClass. For example, a String
		// selection gives true for String.class and for Object.class.
		return specificClass.isAssignableFrom(selection.getClass());
	}

	public class GlobalSelectionEventContext extends DefaultEventContext
	{
		GUIEventContext focusContext;

		public GlobalSelectionEventContext(GUIEventContext guiContext)
		{
			super();
			this.focusContext = guiContext;
		}

		public void publishEvent(DesktopApplication app, Object publisher, String eventName,
								 List<EventSubscriber> subList)
		{ 
			// Component subscribers are removed from a copy, and only that copy gets the default
			// delivery. With skipping off, the default delivery goes to the full list only when there
			// is no focus context; otherwise only the focus context delivers.
			if (GlobalSelectionFeature.this.skipComponentSubscribers)
			{
				List<EventSubscriber> subscribers = new ArrayList<>(subList);
				Object obj;
				for (Iterator<EventSubscriber> it = subscribers.iterator(); it.hasNext();)
				{
					obj = it.next();
					if (obj instanceof Component)
					{
						it.remove();
					}
				}
				super.publishEvent(app, publisher, eventName, subscribers);
			}
			else if (focusContext == null)
			{
				super.publishEvent(app, publisher, eventName, subList);
			}
			if (focusContext == null)
			{	 
				return;
			}
			// The focus context receives the full list, including Component subscribers.
			this.focusContext.publishEvent(app, publisher, eventName, subList);
		}
	}

}
