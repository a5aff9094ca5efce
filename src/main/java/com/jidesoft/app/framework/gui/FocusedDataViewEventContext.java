package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.EventSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * An EventContext for use with GUIApplications.  Events are only published to the subscribers
 * that are focused DataViews of the application.
 */
public class FocusedDataViewEventContext extends GUIEventContext {

		/**
		 * If true, then the FocusedDataViewEventContext publishes to all focused DataViews.  If false,
		 * then focused DataViews whose DataModel is not primary are not notified of events.
		 */
		private boolean publishToSecondary;

		/**
		 * Creates a FocusedDataViewEventContext that also publishes to secondary views.
		 */
		public FocusedDataViewEventContext() {
			// The no-argument form publishes to secondary views as well.
			this(true);
		}

		/**
		 * Creates a FocusedDataViewEventContext with the specified source.
		 * 
		 * @param source a message source object for the published events.
		 */
		public FocusedDataViewEventContext(Object source) {
			this(true, source);
		}
		
		/**
		 * Creates a FocusedDataViewEventContext with the specified secondary preference.
		 * 
		 * @param publishToSecondary If true, then the FocusedDataViewEventContext publishes to all focused DataViews.
		 * If false, then focused DataViews whose DataModel is not primary are not notified of events.
		 */
		public FocusedDataViewEventContext(boolean publishToSecondary) {
			this.publishToSecondary = publishToSecondary;
		}
		
		/**
		 * Creates a FocusedDataViewEventContext for the specified source.
		 * 
		 * @param publishToSecondary If true, then the FocusedDataViewEventContext publishes to all focused DataViews.
		 * If false, then focused DataViews whose DataModel is not primary are not notified of events.
		 * @param source a message source object for the published events.
		 */
		public FocusedDataViewEventContext(boolean publishToSecondary, Object source) {
			super(source);
			this.publishToSecondary = publishToSecondary;
		}
		
		/**
		 * Returns true if this FocusedDataViewEventContext will also publish to the secondary Views for the
		 * Focused DataModel.
		 * 
		 * @return If true, then the FocusedDataViewEventContext publishes to all focused DataViews.
		 * If false, then focused DataViews whose DataModel is not primary are not notified of events.
		 */
		public boolean isPublishToSecondary() {
			return publishToSecondary;
		}

		/**
		 * @see #isPublishToSecondary
		 */
		public void setPublishToSecondary(boolean publishToSecondary) {
			this.publishToSecondary = publishToSecondary;
		}

		/**
		 * Removes all subscribers that are not focused DataViews and, unless publishing to secondary views,
		 * those whose DataModel is not primary, then publishes the event to the remaining subscribers.
		 * 
		 * @param application The DesktopApplication that this Context is publishing for.
		 * @param source The source of the publication.
		 * @param eventType the type of event being published.
		 * @param subscribers The list of subscribers; subscribers that should not receive the event are removed from it.
		 */
		@Override
		public void publishEvent(DesktopApplication application, Object source, String eventType, List<EventSubscriber> subscribers) {
			// Focused views are collected first; a subscriber is kept only if it equals one of
			// them. For other application types this is just the single view of the focused model,
			// and nothing when no model is focused.
			List views = new ArrayList();
			if (application instanceof GUIApplication) {
				// add all focused views...
				views.addAll(Arrays.asList(((GUIApplication)application).getFocusedViews()));
			}
			else {
				if (application.getFocusedModel() != null)
					views.add(application.getDataView(application.getFocusedModel()));
			}
								
			// This edits the caller's list in place, so the list passed to the superclass, and the
			// caller's list afterwards, hold only the kept subscribers.
			for (Iterator i = subscribers.iterator(); i.hasNext();) {
				EventSubscriber subscriber = (EventSubscriber) i.next();

				// The match uses List.contains, so it depends on the subscribers' equals.
				boolean isFocused = views.contains(subscriber);
				
				if (!isFocused) {
					// if this DataView is not a focused view,
					// remove it...
					
					i.remove();
					continue;
				}
				
				// Casting to DataView is valid here because only subscribers found among the
				// focused views reach this point.
				if (!publishToSecondary) {
					// only publish to views whose DataModel is primary
					
					if (application.getDataModel((DataView)subscriber) == null)
						continue;
					
					DataModel dataModel = application.getDataModel(((DataView)subscriber));
					
					// Only views whose DataModel reports isPrimary() survive when
					// publishToSecondary is false.
					if (!dataModel.isPrimary()) {
						// this DataViews' DataModel isn't primary...
						// remove it from the list.
						
						i.remove();
					}
				}
			}

			// publish event to the remaining subscribers
			super.publishEvent(application, source, eventType, subscribers);
		}

}
