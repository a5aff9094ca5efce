/*
 * Builds a minimal DesktopApplication with no model or view factories just to reach its
 * EventManager, then publishes one event to two subscribers. The plain subscriber's event is
 * checked right after publish returns, with no waiting, while the GUI subscriber counts a latch
 * down only when called on the event dispatch thread.
 */
package com.jidesoft.app.framework.event;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DataViewFactory;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Publish and subscribe through the application's EventManager.
 */
class EventManagerTest {

    static class App extends DesktopApplication {
        App() {
            super("Test", new DataModelFactory[0], new DataViewFactory[0]);
        }

        protected boolean startupApplication() {
            return true;
        }

        protected boolean shutdownApplication() {
            return true;
        }
    }

    @Test
    void subscribersReceivePublishedEventsOnTheirThreads() throws Exception {
        EventManager manager = new App().getEventManager();
        manager.addEvent("selection");
        // A one-element array lets the lambda store the event, because a lambda may capture only
        // effectively final locals.
        final SubscriberEvent[] received = new SubscriberEvent[1];
        EventSubscriber plain = e -> received[0] = e;
        final CountDownLatch onEdt = new CountDownLatch(1);
        GUIEventSubscriber gui = e -> {
            if (SwingUtilities.isEventDispatchThread())
                onEdt.countDown();
        };
        manager.subscribe("selection", plain);
        manager.subscribe("selection", gui);
        manager.publish("selection", "source");
        assertNotNull(received[0]);
        assertEquals("source", received[0].getSource());
        // The latch reaches zero only if the GUI subscriber ran on the event thread, and the wait
        // is five seconds at most.
        assertTrue(onEdt.await(5, TimeUnit.SECONDS));
    }
}
