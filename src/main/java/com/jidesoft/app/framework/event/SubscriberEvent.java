package com.jidesoft.app.framework.event;

import com.jidesoft.app.framework.DesktopApplication;

import java.util.EventObject;

/**
 * The SubscriberEvent represents an event. It is a subclass of EventObject and
 * adds the name of the event.
 */
public class SubscriberEvent extends EventObject {

    /**
     * The time is taken when the event object is built, not when a subscriber receives it.
     */
    private long when = System.currentTimeMillis();
    private String event;
    private DesktopApplication application;
    private EventContext context;

    /**
     * Creates a SubscriberEvent.
     *
     * @param application
     *          the DesktopApplication with which this event is associated.
     * @param source
     *          the source Object that caused the event.
     * @param event
     *          the name of the event.
     * @param context
     *          the EventContext of the event.
     */
    public SubscriberEvent(DesktopApplication application,
                           Object source, String event, EventContext context) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.application = application;
        this.event = event;
        this.context = context;
    }

    /**
     * Returns the time when this event was created.
     */
    public long getWhen() {
        return when;
    }

    /**
     * Returns the name of the event.
     *
     * @return the event name.
     */
    public String getEvent() {
        return event;
    }

    /**
     * Determines if the specified event name matches the name of this SubscriberEvent.
     *
     * @param name
     *          an event name
     * @return true if name is the event of this SubscriberEvent.
     */
    public boolean isEvent(String name) {
        // A null name gives false; the stored event name must not be null.
        return event.equals(name);
    }
    
    /**
     * Returns the EventContext of this event.
     */
    public EventContext getContext() {
        return context;
    }
    
    /**
     * Returns the DesktopApplication that is associated with this event.
     */
    public DesktopApplication getApplication() {
        return application;
    }
}
