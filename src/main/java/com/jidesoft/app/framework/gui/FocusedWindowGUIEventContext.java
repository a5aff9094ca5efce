package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.EventSubscriber;

import java.awt.Container;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * A GUIEventContext that only publishes events to subscribers that are components
 * in the front window of the GUIApplication.
 */
public class FocusedWindowGUIEventContext extends GUIEventContext {

	public FocusedWindowGUIEventContext() {
	}

	public FocusedWindowGUIEventContext(Object source) {
		super(source);
	}
	
	/**
	 * Removes all subscribers that are not contained in the front GUIApplication window.
	 */
	@Override
	public void publishEvent(DesktopApplication application, Object source, String eventType, List<EventSubscriber> subscribers) {
		// The application must be a GUIApplication, otherwise this cast throws. If there is no
		// front window, only subscribers that are not in any window match the null value and are
		// kept.
		Container front = ((GUIApplication)application).getApplicationUIManager().getWindowsUI().getFrontWindow();
		
		for (Iterator i = subscribers.iterator(); i.hasNext();) {
			EventSubscriber subscriber = (EventSubscriber) i.next();

			// Subscribers that are not components cannot be placed in a window, so they are always
			// dropped.
			if (!(subscriber instanceof JComponent)) {
				i.remove();
				continue;
			}
			
			// The test is by identity against the front window instance.
			if (((JComponent)subscriber).getTopLevelAncestor() != front) {
				// this DataView is not in the topmost frame,
				// remove it...
				
				i.remove();
			}
		}

		// publish event to the remaining subscribers
		super.publishEvent(application, source, eventType, subscribers);
	}
	
}
