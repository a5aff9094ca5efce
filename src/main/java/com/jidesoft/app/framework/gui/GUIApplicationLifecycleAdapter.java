/*
 * Adds empty GUI-opening and GUI-opened callbacks to the inherited lifecycle adapter, so a
 * subclass overrides only the stages it handles.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;

/**
 * An empty {@link GUIApplicationLifecycleListener} to subclass.
 */
public abstract class GUIApplicationLifecycleAdapter extends ApplicationLifecycleAdapter implements GUIApplicationLifecycleListener {

    public void guiOpening(GUIApplicationLifecycleEvent event) {
    }

    public void guiOpened(GUIApplicationLifecycleEvent event) {
    }
}
