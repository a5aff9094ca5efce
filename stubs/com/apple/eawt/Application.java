/* Stand-in for the macOS-only JDK extension class com.apple.eawt.Application: only the members this project calls, plus the static deliver methods with which the host (or a test, in its place) fires the application menu events. */
package com.apple.eawt;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * The native application of the Mac: its About, Preferences and Quit menu items and its dock icon.
 * As on the Mac, the listeners and menu states are shared by every instance, so any instance can
 * register a listener and the host delivers each event to all of them.
 */
public class Application {
    private static final List<ApplicationAdapter> listeners = new ArrayList<ApplicationAdapter>();
    private static Application application;
    private static boolean aboutMenuEnabled;
    private static boolean preferencesMenuEnabled;
    private static Image dockIconImage;

    public Application() {
    }

    public static synchronized Application getApplication() {
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    public void addApplicationListener(ApplicationAdapter listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void setEnabledAboutMenu(boolean enabled) {
        aboutMenuEnabled = enabled;
    }

    public void setEnabledPreferencesMenu(boolean enabled) {
        preferencesMenuEnabled = enabled;
    }

    public void setDockIconImage(Image image) {
        dockIconImage = image;
    }

    // The host side: the system calls these when the user picks the item in the application menu.

    /**
     * Delivers "About" to every listener, as choosing the About item does, and returns the event.
     */
    public static ApplicationEvent deliverAbout() {
        ApplicationEvent event = new ApplicationEvent(getApplication());
        for (ApplicationAdapter listener : getListeners()) {
            listener.handleAbout(event);
        }
        return event;
    }

    /**
     * Delivers "Preferences..." to every listener, as choosing the Preferences item does, and returns the event.
     */
    public static ApplicationEvent deliverPreferences() {
        ApplicationEvent event = new ApplicationEvent(getApplication());
        for (ApplicationAdapter listener : getListeners()) {
            listener.handlePreferences(event);
        }
        return event;
    }

    /**
     * Delivers "Quit" to every listener, as choosing the Quit item or Command-Q does, and returns the event.
     */
    public static ApplicationEvent deliverQuit() {
        ApplicationEvent event = new ApplicationEvent(getApplication());
        for (ApplicationAdapter listener : getListeners()) {
            listener.handleQuit(event);
        }
        return event;
    }

    private static ApplicationAdapter[] getListeners() {
        synchronized (listeners) {
            return listeners.toArray(new ApplicationAdapter[listeners.size()]);
        }
    }
}
