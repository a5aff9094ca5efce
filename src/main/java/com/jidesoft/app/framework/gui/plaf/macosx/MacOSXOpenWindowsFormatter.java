/*
 * Renames the actions of an open-windows list so that each one shows the title the application's
 * windows UI gives to its data model.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.OpenWindowsFormatter;
import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

import javax.swing.Action;

public class MacOSXOpenWindowsFormatter implements OpenWindowsFormatter {

    public void formatActivateWindowItems(ActivateWindowAction[] activateWindowActions) {
        if(activateWindowActions.length <= 0) {
            return;
        }
        if(activateWindowActions[0] == null) {
            return;
        }

        // The first action's application is used for the whole array; an empty array, a null first
        // entry or a missing application leaves every name unchanged.
        GUIApplication application = activateWindowActions[0].getApplication();
        if(application == null) {
            return;
        }

        ApplicationWindowsUI ui = application.getApplicationUIManager().getWindowsUI();
        for (ActivateWindowAction action : activateWindowActions) {
            action.putValue(Action.NAME, ui.getDataViewTitle(action.getDataModel()));
        }
    }
}
