package com.jidesoft.app.framework.event;

import java.util.EventListener;

/**
 * Receives the events it subscribed to through the {@link EventManager}.
 */
public interface EventSubscriber extends EventListener {

    /**
     * Called when an event the subscriber subscribed to is published.
     *
     * @param e the published event.
     */
    void doEvent(SubscriberEvent e);
}
