package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * Dialogs for the Windows XP look. They behave as the standard application dialogs do; this class
 * only binds them to the application.
 */
public class WindowsXPApplicationDialogsUI extends ApplicationDialogsUI {

    /**
     * Creates the dialogs UI bound to <i>application</i>.
     *
     * @param application the application to which the dialogs are bound
     */
    public WindowsXPApplicationDialogsUI(GUIApplication application) {
        super(application);
    }
}
