package com.jidesoft.app.framework.event;

import com.jidesoft.app.framework.DesktopApplication;

import java.util.List;

/**
 * Sets the policy of how an event of the {@link EventManager} is published to its subscribers.
 */
public interface EventContext {

    /**
     * Fires the event to the subscribers.
     *
     * @param application the application publishing the event.
     * @param source      the source of the event.
     * @param event       the name of the event.
     * @param subscribers the subscribers of the event.
     */
    void publishEvent(DesktopApplication application, Object source, String event, List<EventSubscriber> subscribers);

    Object getUserObject();

    void setUserObject(Object userObject);
}
