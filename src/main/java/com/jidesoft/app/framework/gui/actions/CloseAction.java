package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;

import java.awt.event.ActionEvent;

/**
 * An Action to close the focused DataModel of the application. If there is no focused DataModel,
 * nothing is done.
 */
public class CloseAction extends ActiveStateAction {

    private static final long serialVersionUID = 5208626390281364743L;

    public CloseAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        try {
            DataModel dataModel = getApplication().getFocusedModel();
            if (dataModel != null) {
                getApplication().closeData(dataModel);
            }
        } catch (DataModelException e) {
            DesktopApplication.logError("Error in CloseAction.", e);
        }
    }
}
