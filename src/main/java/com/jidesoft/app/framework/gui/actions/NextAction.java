/*
 * Brings the next data view to the front, and is enabled only while more than one primary data
 * model is open.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.DataViewEvent;

import java.awt.event.ActionEvent;

public class NextAction extends ActiveStateAction {

    private static final long serialVersionUID = -8911443773103005544L;

    public NextAction() {
        this.setEnabled(false);
    }

    @Override
    public void actionPerformedDetached(ActionEvent e) {
        this.getApplication().getApplicationUIManager().getWindowsUI().nextDataViewToFront();
    }

    /**
     * Enabled when more then one primary dataModel is open.
     */
    @Override
    public void dataViewActivated(DataViewEvent e) {
        // A non-primary view yields 1, so it never enables the action, and this method never
        // disables it.
        if ((e.isPrimary() ? e.getApplication().getPrimaryDataModelCount() : 1) > 1)
            this.setEnabled(true);
    }

    /**
     * Disabled when at most one primary DataModel is open.
     */
    @Override
    public void dataViewClosed(DataViewEvent e) {
        // For example, with two primary models open, closing one so the count reaches 1 disables
        // the action.
        if (e.isPrimary() && e.getApplication().getPrimaryDataModelCount() <= 1)
            this.setEnabled(false);
    }
}
