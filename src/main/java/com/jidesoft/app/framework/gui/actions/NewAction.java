/*
 * Creates new data from the action's criteria through the application, and in a tabbed UI can open
 * it in a new window.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;

public class NewAction extends DataAction {

    private static final long serialVersionUID = 3904677193350198582L;

    /**
     * Read only when the UI manager reports TDI; defaults to false.
     */
    public boolean inNewWindow = false;

    public NewAction() {
    }

    public NewAction(String name) {
        super(name);
    }

    public NewAction(String name, Object criteria) {
        super(name);
        setCriteria(criteria);
    }

    @Override
    protected void performWithCriteria(Object criteria) {
        try {
            try {
                // The flag on the tabbed UI is shared, so it is set only for this call. The
                // finally block resets it to false even when newData throws.
                if (getApplication().getApplicationUIManager().isTDI()) {
                    getApplication().getApplicationUIManager().getTabbedUI().setOpenTabInNewWindow(inNewWindow);
                }
                getApplication().newData(criteria);
            } finally
            {
                if (getApplication().getApplicationUIManager().isTDI()) {
                    getApplication().getApplicationUIManager().getTabbedUI().setOpenTabInNewWindow(false);
                }
            }
        } catch (DataModelException e) {
            // Creation failures are logged, not rethrown.
            DesktopApplication.logError("Error in NewAction.", e);
        }
    }

    public boolean isInNewWindow() {
        return inNewWindow;
    }

    public void setInNewWindow(boolean inNewWindow) {
        this.inNewWindow = inNewWindow;
    }
}
