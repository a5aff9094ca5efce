package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;

import java.awt.event.ActionEvent;

/**
 * An Action to save the focused DataModel of the application. It is enabled while the focused
 * DataModel is dirty.
 */
public class SaveAction extends DirtyStateAction {

    private static final long serialVersionUID = 7452817934210593167L;

    public SaveAction() {
    }

    @Override
    public void actionPerformedDetached(ActionEvent event) {
        try {
            DataModel dataModel = getApplication().getFocusedModel();
            if (dataModel != null) {
                getApplication().saveData(dataModel);
            }
        } catch (DataModelException e) {
            DesktopApplication.logError("Error in SaveAction.", e);
        }
    }
}
