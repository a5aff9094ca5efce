package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;

/**
 * An Action that shows the about dialog queued in the dialogs UI under "aboutDialog".
 */
public class AboutAction extends GUIApplicationAction {

    private static final long serialVersionUID = 2386154497386430853L;

    public AboutAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        DialogRequest.showQueuedDialog(getApplication(), ApplicationDialogsUI.ABOUT_DIALOG_REQUEST_KEY);
    }
}
