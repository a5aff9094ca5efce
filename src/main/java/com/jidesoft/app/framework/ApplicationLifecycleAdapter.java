package com.jidesoft.app.framework;

/**
 * An empty adapter implementation for {@link ApplicationLifecycleListener}.
 */
public class ApplicationLifecycleAdapter implements ApplicationLifecycleListener {

    /**
     * All four methods are empty and none throws, so a subclass overrides only the events it needs
     * and never vetoes by default.
     */
    public void applicationOpening(ApplicationLifecycleEvent e) {

    }

    public void applicationOpened(ApplicationLifecycleEvent e) {

    }

    public void applicationClosing(ApplicationLifecycleEvent e) throws ApplicationVetoException {

    }

    public void applicationClosed(ApplicationLifecycleEvent e) {

    }
}
