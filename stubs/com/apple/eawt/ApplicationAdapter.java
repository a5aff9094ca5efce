/* Stand-in for the macOS-only JDK extension class com.apple.eawt.ApplicationAdapter: only the members this project calls or overrides. */
package com.apple.eawt;

/**
 * Receives the application menu events. Every method does nothing; subclasses override the ones
 * they handle.
 */
public class ApplicationAdapter {

    public void handleAbout(ApplicationEvent event) {
    }

    public void handlePreferences(ApplicationEvent event) {
    }

    public void handleQuit(ApplicationEvent event) {
    }
}
