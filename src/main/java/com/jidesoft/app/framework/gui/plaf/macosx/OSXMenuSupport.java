/*
 * Connects the macOS application menu's About, Preferences and Quit items to named actions of a
 * GUIApplication. The constructor registers the MenuHook listener and sets each item's enabled
 * state. It then listens to the application's action map, so the Preferences item follows whether
 * a "preferences" action is present.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class OSXMenuSupport extends Application implements PropertyChangeListener {
    private GUIApplication application;

    public OSXMenuSupport(GUIApplication application) {
        this.application = application;
        addApplicationListener(new MenuHook());
        setEnabledPreferencesMenu(application.getActionMap().get("preferences") != null);
        setEnabledAboutMenu(true);
        application.getActionMap().addPropertyChangeListener(this);
    }

    public class MenuHook extends ApplicationAdapter {
        public void handleAbout(ApplicationEvent event) {
            if (application.executeAction("about")) {
                event.setHandled(true);
            }
        }

        public void handlePreferences(ApplicationEvent event) {
            if (application.executeAction("preferences")) {
                event.setHandled(true);
            }
            else {
                // When executeAction returns false, the Preferences item is disabled. Only
                // propertyChange turns it back on.
                OSXMenuSupport.this.setEnabledPreferencesMenu(false);
            }
        }

        public void handleQuit(ApplicationEvent event) {
            // Left unhandled so the system does not quit on its own. Shutdown runs through the
            // "exit" action, or through exit(0) when that action returns false.
            event.setHandled(false);

            if (!application.executeAction("exit")) {
                application.exit(0);
            }
        }
    }

    /**
     * Changes under any other property name are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("preferences")) {
            setEnabledPreferencesMenu(application.getActionMap().get("preferences") != null);
        }
    }
}
