package com.jidesoft.app.framework.event;

/**
 * An {@link EventSubscriber} that receives its events on the event dispatch thread.
 */
public interface GUIEventSubscriber extends EventSubscriber {
}
