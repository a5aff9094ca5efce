/*
 * Opens data matching the action's criteria through the application. In tabbed mode the
 * open-in-new-window flag is set from this action before the superclass handles the event. The
 * flag is reset to false afterwards, whether or not that handling throws.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenAction extends DataAction {

    private static final long serialVersionUID = 3544949969812666166L;

    /**
     * Defaults to false and takes effect only when the UI manager reports TDI.
     */
    private boolean inNewWindow = false;

    public OpenAction() {
    }

    public OpenAction(String name) {
        super(name);
        // The constructors taking a name or criteria clear the accelerator and small icon; the
        // no-argument constructor leaves them unchanged.
        putValue(Action.ACCELERATOR_KEY, null);
        putValue(Action.SMALL_ICON, null);
    }

    public OpenAction(Object criteria) {
        setCriteria(criteria);
        putValue(Action.ACCELERATOR_KEY, null);
        putValue(Action.SMALL_ICON, null);
    }
    public OpenAction(String name, Object criteria) {
        super(name);
        setCriteria(criteria);
        putValue(Action.ACCELERATOR_KEY, null);
        putValue(Action.SMALL_ICON, null);
    }

    @Override
    public void actionPerformedDetached(ActionEvent e) {

        if (getApplication().getApplicationUIManager().isTDI()) {
            getApplication().getApplicationUIManager().getTabbedUI().setOpenTabInNewWindow(inNewWindow);
        }
        try {
            // The finally block resets the tabbed setting even when opening fails.
            super.actionPerformedDetached(e);
        } finally
        {
            if (getApplication().getApplicationUIManager().isTDI()) {
                getApplication().getApplicationUIManager().getTabbedUI().setOpenTabInNewWindow(false);
            }
        }
    }

    @Override
    protected void performWithCriteria(Object criteria) {
        try {
            // A DataModelException from the open is logged, not rethrown.
            getApplication().openData(criteria);
        } catch (DataModelException e) {
            DesktopApplication.logError("Error in OpenAction", e);
        }
    }

    public boolean isInNewWindow() {
        return inNewWindow;
    }

    public void setInNewWindow(boolean inNewWindow) {
        this.inNewWindow = inNewWindow;
    }
}
