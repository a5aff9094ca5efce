package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;

/**
 * An Action that shows the preferences dialog queued in the dialogs UI under
 * "preferencesDialog" by {@link com.jidesoft.app.framework.gui.PreferencesDialogRequest#installPreferences}.
 */
public class PreferencesAction extends GUIApplicationAction {

    private static final long serialVersionUID = -1759281736541106623L;

    public PreferencesAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        DialogRequest.showQueuedDialog(getApplication(), ApplicationDialogsUI.PREFERENCES_DIALOG_REQUEST_KEY);
    }
}
