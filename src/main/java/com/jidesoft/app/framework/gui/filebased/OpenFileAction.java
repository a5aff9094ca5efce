/*
 * Opens data named by the action's criteria string, passing it to the application's file handling
 * feature when one is found and to the application's openData otherwise. Failures from either path
 * are logged, not rethrown.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.actions.OpenAction;

public class OpenFileAction extends OpenAction {
    private static final long serialVersionUID = 3257286937399276338L;

    public OpenFileAction() {
        super();
        // Only the no-argument constructor sets a criteria here; the other constructors leave it
        // to the superclass.
        setCriteria("*.*");
    }

    public OpenFileAction(Object parent) {
        super(parent);
    }

    public OpenFileAction(String criteria, Object parent) {
        super(criteria, parent);
    }

    @Override
    protected void performWithCriteria(Object aParent) {
        FileHandlingFeature f = FileHandlingFeature.getFeature(getApplication());
        if (f != null && getCriteria() != null) {
            try {
                f.openDataFiles(getCriteria());
            }
            catch (DataModelException ex) {
                DesktopApplication.logError("Error in OpenFileAction.", ex);
            }
        }
        else {
            // Also reached when the feature exists but the criteria is null, so openData then
            // receives null.
            try {
                getApplication().openData(getCriteria());
            }
            catch (DataModelException e) {
                DesktopApplication.logError("Error in OpenFileAction.", e);
            }
        }
    }
}
