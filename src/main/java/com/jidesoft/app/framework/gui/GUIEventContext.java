package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.DefaultEventContext;
import com.jidesoft.app.framework.event.EventSubscriber;
import com.jidesoft.app.framework.event.SubscriberEvent;

import java.awt.EventQueue;
import java.util.Iterator;
import java.util.List;

/**
 * An EventContext for use with GUIApplications.
 */
public class GUIEventContext extends DefaultEventContext {
		
		/**
		 * Creates a GUIEventContext without a source.
		 */
		public GUIEventContext() {
		}
		
		/**
		 * Creates a GUIEventContext for the specified source.
		 */
		public GUIEventContext(Object source) {
			super(source);
		}

		/**
		 * Guarantees dispatches to EventSubscribers will occur in the EventDispatchThread.
		 */
		@Override
		public void publishEvent(DesktopApplication application, Object source, String eventType, List<EventSubscriber> subscribers) {
			// On the event dispatch thread, subscribers are called synchronously, in list order.
			if (EventQueue.isDispatchThread()) {
				SubscriberEvent e = new SubscriberEvent(application, source, eventType, this);
				for (Iterator i = subscribers.iterator(); i.hasNext();) {
					EventSubscriber subscriber = (EventSubscriber) i.next();
					try {
						// Each subscriber's Exception is logged so that later subscribers still
						// receive the event. An Error is not caught and stops the loop.
						subscriber.doEvent(e);
					}
					catch (Exception exp) {
						// catch an error in the Events itself, let it go.
						DesktopApplication.logError("Exception in EventSubscriber.", exp);
					}
				}
				return;
			}
			
			// not on the event dispatch thread: dispatch there later
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					SubscriberEvent e = new SubscriberEvent(application, source, eventType, GUIEventContext.this);
					for (Iterator i = subscribers.iterator(); i.hasNext();) {
						EventSubscriber subscriber = (EventSubscriber) i.next();
						try {
							subscriber.doEvent(e);
						}
						catch (Exception exp) {
							// catch an error in the Events itself, let it go.
							DesktopApplication.logError("Exception in EventSubscriber.", exp);
						}
					}

				}
			});
		}    	

}
