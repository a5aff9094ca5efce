package com.jidesoft.app.framework.event;

/**
 * An {@link EventSubscriber} that receives its events on a thread of their own.
 */
public interface ThreadedEventSubscriber extends EventSubscriber {
}
