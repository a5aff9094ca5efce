/* Stand-in for the macOS-only JDK extension class com.apple.eawt.ApplicationEvent: only the members this project calls, plus what its stand-in host needs. */
package com.apple.eawt;

import java.util.EventObject;

/**
 * An application menu event (About, Preferences, Quit) delivered to the application listeners. A
 * listener marks it handled to tell the system that it took care of the request.
 */
public class ApplicationEvent extends EventObject {
    private boolean handled;

    public ApplicationEvent(Object source) {
        super(source);
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
