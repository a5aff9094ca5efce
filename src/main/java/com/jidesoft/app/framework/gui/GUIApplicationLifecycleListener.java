package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleListener;

/**
 * An {@link ApplicationLifecycleListener} that also hears when the user interface of a
 * {@link GUIApplication} opens.
 */
public interface GUIApplicationLifecycleListener extends ApplicationLifecycleListener {

    void guiOpening(GUIApplicationLifecycleEvent event);

    void guiOpened(GUIApplicationLifecycleEvent event);
}
