package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;

/**
 * Installs a data model into the application; run on the event dispatch thread.
 */
class AddDataModelThread extends Thread {
    DataModelException failure;
    DataModel dataModel;
    final GUIApplication application;

    AddDataModelThread(GUIApplication application) {
        this.application = application;
    }

    /**
     * invokeAndWait runs this on the event thread. The Thread is never started and is used only as a
     * Runnable.
     */
    @Override
    public void run() {
        try {
            application.installDataModel(dataModel);
        }
        catch (DataModelException ex) {
            // Only DataModelException is captured. Other exceptions propagate on the event thread.
            failure = ex;
        }
    }
}
