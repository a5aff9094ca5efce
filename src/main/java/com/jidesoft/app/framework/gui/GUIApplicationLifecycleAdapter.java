package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;

/**
 * An empty {@link GUIApplicationLifecycleListener} to subclass.
 */
public abstract class GUIApplicationLifecycleAdapter implements GUIApplicationLifecycleListener {

    public void applicationOpening(ApplicationLifecycleEvent event) throws ApplicationVetoException {
    }

    public void applicationOpened(ApplicationLifecycleEvent event) {
    }

    public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
    }

    public void applicationClosed(ApplicationLifecycleEvent event) {
    }

    public void guiOpening(GUIApplicationLifecycleEvent event) {
    }

    public void guiOpened(GUIApplicationLifecycleEvent event) {
    }
}
