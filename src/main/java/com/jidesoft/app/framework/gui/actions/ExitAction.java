package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;

/**
 * An Action to exit the application. When the UI manager is set to show the exit dialog, the
 * queued "exitDialog" asks first, and any answer but yes keeps the application running.
 * <p/>
 * The "resources" bundle of this class is the resource root of the known default actions (see
 * GUIApplicationActionMap), so this action is built before any application exists.
 */
public class ExitAction extends GUIApplicationAction {

    private static final long serialVersionUID = -3532254640464209386L;

    public ExitAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        GUIApplication application = getApplication();
        if (application.getApplicationUIManager().isShowExitDialog()
                && !DialogRequest.showQueuedDialog(application, ApplicationDialogsUI.EXIT_DIALOG_REQUEST_KEY).isYes()) {
            return;
        }
        application.exit(0);
    }
}
