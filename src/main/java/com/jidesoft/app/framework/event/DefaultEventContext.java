package com.jidesoft.app.framework.event;

import com.jidesoft.app.framework.DesktopApplication;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A default implementation of the {@link EventContext} interface.
 * @see EventContext
 * @see EventSubscriber
 *
 */
public class DefaultEventContext implements EventContext{
    
    
    /**
     * A nullable field used by the publisher to carry additional state information.
     *
     */
    private Object userObject = null;
    
    /** Constructs a default context with no user object. */
    public DefaultEventContext() {
        
    }
    
    /**
     * Constructs a default context with the specified user object.
     * @param userObject object containing additional state information.
     */
    public DefaultEventContext(Object userObject) {
        
        this.userObject = userObject;
    }

    
    /**
     * Instructs the context to physically fire the event to the list of EventSubscribers provided.<p>
     * The algorithm employed in this implementation is as follows:
     * <ol>
     *  <li>If the event is published on the GUI thread, subscribers that are not of the type
     *      <i>ThreadedEventSubscriber</i> receive the event on the GUI thread, and the remaining
     *      subscribers receive it asynchronously on a separate thread.
     *  <li>Otherwise, subscribers that are neither <i>ThreadedEventSubscriber</i> nor <i>GUIEventSubscriber</i>
     *      receive the event on the posting thread, then <i>ThreadedEventSubscriber</i>s receive it
     *      asynchronously and the remaining subscribers receive it on the GUI thread.
     * </ol>
     * Subscribers handed to another delivery are removed from the given list.
     * 
     */
    public void publishEvent(DesktopApplication source, Object element, String eventName, final List<EventSubscriber> eventSubscribers) {
        
        // A single event instance is shared by every subscriber on every thread it is delivered
        // on.
        final SubscriberEvent systemEvent = new SubscriberEvent (source, element, eventName, this);
        
        List<EventSubscriber> deferredEvents = new ArrayList();
        
        if (EventQueue.isDispatchThread())
        {
          // On the GUI thread, every subscriber that is not threaded is delivered inline. This
          // includes GUIEventSubscribers and plain ones. The caller's list is left holding only
          // ThreadedEventSubscribers.
          for (Iterator<EventSubscriber> iterator=eventSubscribers.iterator(); iterator.hasNext(); )
            {
            EventSubscriber subscriber = iterator.next();
                                if (!(subscriber instanceof ThreadedEventSubscriber)){
                                    deferredEvents.add(subscriber);
                                    // Removal changes the caller's list, so the list passed in
                                    // must be modifiable.
                                    iterator.remove();
                                }
             }
          publishOnGUIThread(deferredEvents, systemEvent);
          // The caller's list is handed to another thread that reads it later. The caller must not
          // change it after publishing.
          publishAsync(eventSubscribers, systemEvent);
            }
        else {
    
                Iterator<EventSubscriber> iterator=eventSubscribers.iterator();
                while (iterator.hasNext())
            {
                EventSubscriber subscriber = iterator.next();

                        // Off the GUI thread, plain subscribers run first on the posting thread.
                        // publishEvent does not return until they have all finished.
                        if (!(subscriber instanceof ThreadedEventSubscriber) && !(subscriber instanceof GUIEventSubscriber))
                            {
                            deferredEvents.add(subscriber);
                            iterator.remove();
                            }
                } 
                        deliverOnCurrentThread(deferredEvents, systemEvent);
                
                        // A fresh list is needed because publishAsync keeps a reference to
                        // whatever list it is given.
                        deferredEvents = new ArrayList();
                        iterator = eventSubscribers.iterator();

                        while(iterator.hasNext()){
                            EventSubscriber subscriber = iterator.next();

                                // A subscriber that is both threaded and GUI goes to the async
                                // thread, because the threaded test wins in both branches.
                                if (subscriber instanceof ThreadedEventSubscriber) {
                                    deferredEvents.add(subscriber);
                                    iterator.remove();
                                }
                            }
                        
                        publishAsync(deferredEvents, systemEvent);
                        // What remains here are GUIEventSubscribers. They are queued with
                        // invokeLater, so they may run after the async subscribers.
                        publishOnGUIThread(eventSubscribers, systemEvent);
                    }
        }
    
    
    /**
     * Publishes the specified system event to the list of event subscribers by
     * making synchronous calls from the current thread.  This call may block on
     * the time required to execute each of the subscribers.
     * @param eventSubscribers the subscribers to receive the event
     * @param systemEvent the event
     */
    protected void deliverOnCurrentThread(List<EventSubscriber> eventSubscribers, SubscriberEvent systemEvent) {
        
        // Each subscriber's exception is logged and delivery continues with the next subscriber.
        // Errors that are not Exceptions still propagate.
        for (EventSubscriber subscriber : eventSubscribers) {

            try {
                
                subscriber.doEvent(systemEvent);
            }
            catch (Exception e) {
                
                DesktopApplication.logError("Exception in EventSubscriber.", e);
            }
        }
    }
    
    /**
     * Publishes the specified system event to the list of event subscribers 
     * on the GUI event thread.  
     * @param eventSubscribers the subscribers to receive the event.
     * @param systemEvent the event
     * @see java.awt.EventQueue
     */
    protected void publishOnGUIThread(final List<EventSubscriber> eventSubscribers, final SubscriberEvent systemEvent) {
        
        // call the subscriber on the current thread since we are already on the GUI Thread.
        if (SwingUtilities.isEventDispatchThread()) {
            
            // Already on the GUI thread, so subscribers run inline and the call blocks until they
            // finish.
            for (EventSubscriber subscriber : eventSubscribers) {

                try {
                    
                    subscriber.doEvent(systemEvent);
                }
                catch (Exception e) {
                    DesktopApplication.logError("Exception in EventSubscriber.", e);
                }
            }
        }
        else {
            
            Runnable onGUIThread = new Runnable() {

                public void run() {
                    
                    for (EventSubscriber subscriber : eventSubscribers) {

                        try {
                            
                            subscriber.doEvent(systemEvent);
                        }
                        catch (Exception e) {
                            DesktopApplication.logError("Exception in EventSubscriber.", e);
                        }
                    }
                }
            };
            
            // Returns immediately. The subscribers run later on the GUI thread in list order.
            EventQueue.invokeLater(onGUIThread);
        }
    }
    
    /**
     * Publishes the specified system event to the list of event subscribers 
     * asynchronously on a separate thread.  This call returns immediately.
     * @param eventSubscribers the subscribers to receive the event.
     * @param systemEvent the event
     */
    protected void publishAsync(final List<EventSubscriber> eventSubscribers, final SubscriberEvent systemEvent) {
        
        // A new thread is created for every call. Subscribers on it run one after another, not in
        // parallel. It inherits daemon status from the creating thread.
        Thread asyncThread = new Thread() {
            
            @Override
            public void run() {
                
                for (EventSubscriber subscriber : eventSubscribers) {

                    try {
                        
                        subscriber.doEvent(systemEvent);
                    }
                    catch (Exception e) {
                        DesktopApplication.logError("Exception in EventSubscriber.", e);
                    }
                }
            }
        };
        
        // start up the thread
        asyncThread.start();
    }
    
    
    /**
     * Returns the user object.
     * @see EventContext#getUserObject() 
     */
    public Object getUserObject() {
        
        return userObject;
    }

    /**
     * Sets the user object to the specified object.
     * @see EventContext#setUserObject(Object)
     */
    public void setUserObject(Object userObject) {
        
        this.userObject = userObject;
    }


}
