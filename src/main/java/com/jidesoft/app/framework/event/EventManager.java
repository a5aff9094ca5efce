package com.jidesoft.app.framework.event;

import com.jidesoft.app.framework.DesktopApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An EventManager provides a simple and lightweight event publish and
 * subscribe service. Other objects can subscribe to and publish events
 * through it. The EventManager maintains a LinkedHashMap to store lists of
 * event-subscriber pairs and a LinkedHashMap to store the EventContexts for
 * all the events.
 * <p>
 * An event represents something that happens in a DesktopApplication and to
 * which an EventSubscriber may need to respond (by implementing an appropriate
 * handler method) or ignore (by not implementing a handler method). Each event
 * can have an optional EventContext that allows for a variety of ways to
 * publish the event. It is possible to provide more sophisticated publishing
 * of the event by providing a custom EventContext that adds filtering to the
 * publishing behavior. If no EventContext is specified then the
 * DefaultEventContext is used.
 * </p>
 */
public class EventManager {

    /**
     * Subscribers are held only through weak references, so subscribing never keeps a subscriber
     * alive. Cleared entries are dropped lazily by getSubscribers. Events keep their insertion
     * order.
     */
    private Map<String, List<WeakReference<EventSubscriber>>> subscriberLists =
        Collections.synchronizedMap(
            new LinkedHashMap<String, List<WeakReference<EventSubscriber>>>());
    /**
     * A key in this map is what makes an event exist; hasEvent and getSubscribers check here.
     * addEvent, removeEvent and purge always change both maps together.
     */
    private Map<String, EventContext> contexts =
        Collections.synchronizedMap(new LinkedHashMap<String, EventContext>());
    private DesktopApplication application;

    /**
     * Creates the EventManager.
     *
     * @param application
     *          the DesktopApplication to which this EventManager is associated.
     */
    public EventManager(DesktopApplication application) {
        // This application is passed to the context on every publish.
        this.application = application;
    }

    /**
     * Adds an event of the given type to the EventManager using the default
     * EventContext. The event can be published and subscribers can subscribe to
     * it.
     *
     * @param event
     *         the name of the event type to be added.
     */
    public void addEvent(String event) {
        addEvent(event, null);
    }

    /**
     * Adds an event of the given type and the designated EventContext to the
     * EventManager. The event will be published to its subscriptions using that
     * EventContext.
     *
     * @param event
     *          the name of the event type to be added.
     * @param context
     *          the EventContext that sets the policy of how this event will be
     *          published. If null then the default EventContext is used.
     * @throws IllegalArgumentException
     *          if event is null.
     * @throws IllegalStateException
     *          if event already exists within this EventManager.
     */
    public void addEvent(String event, EventContext context) {
        if (event == null) {
            throw new IllegalArgumentException("event cannot be null.");
        }

        // Re-adding an event is refused because it would replace the subscriber list and lose
        // existing subscriptions.
        if (contexts.containsKey(event)) {
            throw new IllegalStateException("The event type \"" +
                event + "\" already exists.");
        }
        if (context == null) {
            contexts.put(event, createDefaultContext());
        } else {
            contexts.put(event, context);
        }
        // Each event gets its own list; the list is reached both from subscribe calls and from
        // publish.
        subscriberLists.put(event, Collections.synchronizedList(
            new ArrayList<WeakReference<EventSubscriber>>()));
    }

    /**
     * Removes the given event type from the the EventManager.
     *
     * @param event
     *          the name of the event type to be removed.
     */
    public void removeEvent(String event) {
        contexts.remove(event);
        subscriberLists.remove(event);
    }

    /**
     * Publishes an event such that all the subscribers get notified in the
     * appropriate fashion as determined by the EventContext for that event.
     *
     * @param event
     *          the name of the event type to publish.
     * @param source
     *          the source object of the event.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public synchronized void publish(String event, Object source) {
        EventContext context = contexts.get(event);
        if (context == null) {
            throw new IllegalStateException("The event type \"" +
                    event + "\" does not exist.");
        }
        // Subscribers are handed over as a fresh list of strong references, so none can be garbage
        // collected during delivery. Subscriptions changed while a delivery runs do not alter the
        // list used for that delivery.
        context.publishEvent(application, source, event, getSubscribers(event));
    }

    /**
     * Adds the given subscriber to the specified event type.
     *
     * @param event
     *          the name of the event type.
     * @param subscriber
     *          the EventSubscriber to be added.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public void subscribe(String event, EventSubscriber subscriber) {
        if (!subscriberLists.containsKey(event)) {
            throw new IllegalStateException("The event type \"" +
                    event + "\" does not exist.");
        }
        // Duplicates are detected with equals on the live subscribers, so a second subscribe of
        // the same object has no effect.
        if (!getSubscribers(event).contains(subscriber)) {
            WeakReference ref =
                new WeakReference<EventSubscriber>(subscriber);
            // The caller must keep its own strong reference to the subscriber. Otherwise it is
            // silently dropped after a collection and receives nothing more.
            subscriberLists.get(event).add(ref);
        }
    }

    /**
     * Adds the given subscriber to all the event types. The subscriber will
     * receive notification of all the events in this EventManager.
     *
     * @param subscriber
     *          the EventSubscriber to be added.
     */
    public void subscribeAll(EventSubscriber subscriber) {
        for (String event : this.subscriberLists.keySet()) {
            if (!getSubscribers(event).contains(subscriber)) {
                WeakReference wR =
                    new WeakReference<EventSubscriber>(subscriber);
                this.subscriberLists.get(event).add(wR);
            }
        }
    }

    /**
     * Adds the given subscriber to all the event types using the specified
     * EventContext. The subscriber will receive notification of all the events
     * in this EventManager that are using the specified EventContext.
     *
     * @param subscriber
     *          the EventSubscriber to be added.
     * @param contextType
     *          the EventContext that sets the policy.
     */
    public void subscribeAll(EventSubscriber subscriber,
                             Class<? extends EventContext> contextType) {
        for (String event : this.subscriberLists.keySet()) {
            // Only an exact class match counts; events whose context is a subclass of contextType
            // are skipped.
            if (contexts.get(event).getClass().equals(contextType)) {
                if (!getSubscribers(event).contains(subscriber)) {
                    WeakReference wR = new WeakReference<EventSubscriber>(subscriber);
                    this.subscriberLists.get(event).add(wR);
                }
            }
        }
    }

    /**
     * Removes the subscriber from the specified event type.
     *
     * @param event
     *          the name of the event type.
     * @param subscriber
     *          the EventSubscriber to be removed.
     * @return true if subscriber was registered with this event and is removed,
     *          false if this subscriber was not subscribed to this event.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public boolean unsubscribe(String event, EventSubscriber subscriber) {
        if (!subscriberLists.containsKey(event)) {
            throw new IllegalStateException("The event type \"" +
                    event + "\" does not exist.");
        }
        // getSubscribers has just dropped cleared entries, so position idx in the returned list is
        // meant to match position idx in the stored weak list.
        List<WeakReference<EventSubscriber>> list = subscriberLists.get(event);
        synchronized (list) {
            int idx = getSubscribers(event).indexOf(subscriber);
            if (idx != -1) {
                list.remove(idx);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the subscriber from all event types. If subscriber was not
     * subscribed to an event it will have no effect for that event.
     *
     * @param subscriber
     *          the EventSubscriber to be removed.
     */
    public void unsubscribeAll(EventSubscriber subscriber) {
        for (String event : this.subscriberLists.keySet()) {
            unsubscribe(event, subscriber);
        }
    }

    /**
     * Removes the given subscriber from all the event types using the specified
     * EventContext.
     *
     * @param subscriber
     *          the EventSubscriber to be removed.
     * @param contextType
     *          the EventContext that sets the policy.
     */
    public void unsubscribeAll(EventSubscriber subscriber,
                               Class<? extends EventContext> contextType) {
        for (String event : this.subscriberLists.keySet()) {
            if (contexts.get(event).getClass().equals(contextType)) {
                unsubscribe(event, subscriber);
            }
        }
    }

    /**
     * Removes all events from the EventManager.
     */
    public void purge() {
        // This drops all subscriptions along with the events; subscribers must subscribe again
        // after the events are re-added.
        subscriberLists.clear();
        contexts.clear();
    }
    
    /**
     * Returns the EventContext associated with the event type.
     *
     * @param event
     *          the name of the event type.
     * @return the EventContext for that event.
     */
    public EventContext getEventContext(String event) {
        return contexts.get(event);
    }

    /**
     * Sets the EventContext for the specified event type.
     *
     * @param event
     *          the name of the event type.
     * @param context
     *          the new EventContext for that event.
     * @return the previous EventContext associated with the event.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public EventContext setEventContext(String event, EventContext context) {
        if (!contexts.containsKey(event)) {
            throw new IllegalStateException("The event type \"" +
                    event + "\" does not exist.");
        }
        // Returns null only if the previous context was null; the event's subscribers are kept.
        return contexts.put(event, context);
    }

    /**
     * Returns the list of subscribers for the event type. Subscribers that
     * have been garbage collected are removed along the way.
     *
     * @param event
     *          the name of the event type.
     * @return the List of EventSubscribers for that event.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public List<EventSubscriber> getSubscribers(String event) {
        // Existence is decided by the context map, not by the subscriber map.
        if (!contexts.containsKey(event)) {
            throw new IllegalStateException("The event type \"" +
                    event + "\" does not exist.");
        }
        List<EventSubscriber> subscribers =
            new ArrayList<EventSubscriber>();
        List<WeakReference<EventSubscriber>> list = this.subscriberLists.get(event);
        synchronized (list) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                EventSubscriber subscriber = (EventSubscriber) ((WeakReference)
                        iter.next()).get();
                if (subscriber == null) {
                    // A cleared reference is removed from the stored list during the read. Reading the
                    // subscribers or their count therefore also shrinks the list.
                    iter.remove();
                } else {
                    subscribers.add(subscriber);
                }
            }
        }
        return subscribers;
    }

    /**
     * Determines if event exists within this EventManager.
     *
     * @param event
     *          the name of the event type.
     * @return true if event exists, false if not.
     */
    public boolean hasEvent(String event) {
        return contexts.containsKey(event);
    }

    /**
     * Returns the number of subscribers for the specified event.
     *
     * @param event
     *          the name of the event type.
     * @return the number of subscribers of that event.
     * @throws IllegalStateException
     *          if event does not exist within this EventManager.
     */
    public int getSubscriberCount(String event) {
        // Only subscribers not yet garbage collected are counted.
        return getSubscribers(event).size();
    }
    
    /**
     * Returns a Set of events in this EventManager.
     * @return the Set of all events.
     */
    public Set<String> getEvents() {
        // This is the live key view of the map, so later additions and removals show through it.
        return contexts.keySet();
    }

    /**
     * Returns an instance of the default EventContext. This method can be
     *      overridden by implementations to create non-default behavior.
     */
    protected EventContext createDefaultContext() {
        // addEvent calls this for every event added without a context, so each such event gets its
        // own instance.
        return new DefaultEventContext();
    }
}
