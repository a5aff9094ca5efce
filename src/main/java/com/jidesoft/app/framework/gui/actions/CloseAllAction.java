package com.jidesoft.app.framework.gui.actions;

import java.awt.event.ActionEvent;

/**
 * An Action to close all primary data views, through the windows UI so that a platform can ask
 * about all of them at once.
 */
public class CloseAllAction extends ActiveStateAction {

    private static final long serialVersionUID = -4100960187449470946L;

    public CloseAllAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        if (getApplication().getApplicationUIManager() == null)
            return;
        getApplication().getApplicationUIManager().getWindowsUI().closeAllDataViews();
    }
}
