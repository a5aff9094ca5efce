package com.jidesoft.app.framework;

import java.util.EventObject;

/**
 * An event for tracking important changes in the
 * application lifecycle.
 */
public class ApplicationLifecycleEvent extends EventObject {

    private static final long serialVersionUID = 3258131371002966320L;

    /**
     * Called just before a controlled application is opened.  During this
     * event, the application prepares itself for opening of some
     * primary frame or view.
     */
    public static final int APPLICATION_OPENING = 453423;

    /**
     * Called immediately after the application-opening
     * initialization is complete.
     */
    public static final int APPLICATION_OPENED = 453424;

    /**
     * Called just before a controlled application is closed.  During this
     * event, the application will attempt to finalize and close gracefully.
     */
    public static final int APPLICATION_CLOSING = 453425;

    /**
     * Called immediately after the all application
     * data has been unloaded and it is safe to exit the application ( or
     * transition to another application ).
     */
    public static final int APPLICATION_CLOSED = 453426;

    /**
     * Meant to be one of the APPLICATION_* constants; the constructor does not check it.
     */
    private int eventId;

    /**
     * Create an <code>ApplicationLifecycleEvent</code> object.
     *
     * @param source  - the managed {@link DesktopApplication} instance.
     * @param eventId - the ID of the event.
     */
    public ApplicationLifecycleEvent(DesktopApplication source, int eventId) {
        super(source);
        this.eventId = eventId;
    }

    public int getEventID() {
        return eventId;
    }

    public DesktopApplication getApplication() {
        // The cast holds because the only constructor takes a DesktopApplication as the source.
        return (DesktopApplication) getSource();
    }

}
