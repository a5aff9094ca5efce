package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.DefaultEventContext;
import com.jidesoft.app.framework.event.EventSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This event context restricts the publishing of an event to the "focused" DataModels of the
 * application. Subscribers that are not focused DataModels are removed from the subscriber list
 * before the event is published.
 * <p>
 * If the property <B><FONT COLOR="#000000">publishToSecondary</FONT></B> is set to
 * <FONT COLOR="#CC0000"><b>false</b></FONT>, then only the focused DataModels that are primary
 * receive the event.
 */
 public class FocusedDataModelEventContext extends DefaultEventContext {
    /**
     * The constructors without this argument set it to true.
     */
    private boolean publishToSecondary;

	/**
	 * Create a new FocusedDataModelEventContext with the publishToSecondary flag true. 
	 */
	public FocusedDataModelEventContext() {
		this(true);
	}
	
	/**
	 * Create a new FocusedDataModelEvent context with a custom user object.
	 * 
	 * @param userObject The user object associated with this publishing event.
	 */
	public FocusedDataModelEventContext(Object userObject) {
		this(true, userObject);
	}
	
	/**
	 * Create a new FocusedDataModelEvent context.
	 * 
	 * @param publishToSecondary Flag indicating whether or not to publish to non-primary focused models.
	 */
	public FocusedDataModelEventContext(boolean publishToSecondary) {
		// Calls the superclass no-argument constructor, so no user object is set.
		this.publishToSecondary = publishToSecondary;
	}
	
	/**
	 * Create a new FocusedDataModelEvent context with a custom user object.
	 * 
	 * @param userObject The user object associated with this publishing event.
	 * @param publishToSecondary Flag indicating whether or not to publish to non-primary focused models.
	 */
	public FocusedDataModelEventContext(boolean publishToSecondary,  Object userObject) {
		super(userObject);
		this.publishToSecondary = publishToSecondary;
	}
	
	/* (non-Javadoc)
	 * @see com.jidesoft.app.framework.event.DefaultEventContext#publishEvent(com.jidesoft.app.framework.DesktopApplication, java.lang.Object, java.lang.String, java.util.List)
	 */
	@Override
	public void publishEvent(DesktopApplication application, Object event, String eventName, List<EventSubscriber> subscribers) {
		List<DataModel> focusedDataModels = new ArrayList<DataModel>();

		// A GUIApplication may contribute several focused models, and other applications at most
		// one. With none, every subscriber is removed and nobody receives the event.
		if (application instanceof GUIApplication) {			
			// Collect all the focused models
			focusedDataModels.addAll(Arrays.asList(((GUIApplication)application).getFocusedModels()));
		} else if (application.getFocusedModel() != null) {
			// Add focused model only
			focusedDataModels.add(application.getFocusedModel());
		}

		// Remove subscribers that are not focused models (or not primary, if required)
		for (Iterator iterator = subscribers.iterator(); iterator.hasNext(); ) {
			EventSubscriber subscriber = (EventSubscriber)iterator.next();
			// contains uses equals, so a subscriber that is not one of the focused models never
			// matches. The DataModel cast below is reached only when this is true, because ||
			// short-circuits.
			boolean isDataModel = focusedDataModels.contains(subscriber);
			if (!publishToSecondary) {
				if (!isDataModel || !((DataModel)subscriber).isPrimary()) {
					// Removes from the caller's list in place, so the caller sees the filtered
					// list afterwards. A list that does not support removal throws
					// UnsupportedOperationException.
					iterator.remove();
				}
			} else {
				if (!isDataModel) {
					iterator.remove();
				}
			}
		}

		// Filtering must finish before this call, which publishes to whatever remains in the list.
		super.publishEvent(application, event, eventName, subscribers);
		return;
	}

	/**
	 * If <code>true</code>, then events will be published to all focused DataModels. If
	 * <code>false</code>, events will be published only to focused DataModels that are primary.
	 * 
	 * @return Returns the publishToSecondary flag.
	 */
	public boolean isPublishToSecondary() {
		return publishToSecondary;
	}
	/**
	 * Determines if the event should be published to focused DataModels that are not primary.
	 * 
	 * @param publishToSecondary Whether or not to publish the event to non-primary focused models.
	 */
	public void setPublishToSecondary(boolean publishToSecondary) {
		this.publishToSecondary = publishToSecondary;
	}
}
