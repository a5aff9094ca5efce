package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;

/**
 * Tells that the user interface of a {@link GUIApplication} is opening or has opened.
 */
public class GUIApplicationLifecycleEvent extends ApplicationLifecycleEvent {

    private static final long serialVersionUID = 1L;

    public static final int GUI_OPENING = 453427;

    public static final int GUI_OPENED = 453428;

    public GUIApplicationLifecycleEvent(GUIApplication source, int eventId) {
        super(source, eventId);
    }
}
