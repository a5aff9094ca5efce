package com.jidesoft.app.framework;

import java.util.EventListener;

/**
 * Listens for <em>predefined</em> events occurring in the controlled
 * application.
 */
public interface ApplicationLifecycleListener extends EventListener {
    /**
     * Called immediately prior to a controlled application being opened.
     */
    public void applicationOpening(ApplicationLifecycleEvent evt) throws ApplicationVetoException;

    /**
     * Called immediately after successful application initialization and
     * open.
     */
    public void applicationOpened(ApplicationLifecycleEvent evt);

    /**
     * Called immediately before an application begins to shutdown.
     */
    public void applicationClosing(ApplicationLifecycleEvent evt) throws ApplicationVetoException;

    /**
     * Called as the last step in the shutdown sequence.
     */
    public void applicationClosed(ApplicationLifecycleEvent evt);
}
