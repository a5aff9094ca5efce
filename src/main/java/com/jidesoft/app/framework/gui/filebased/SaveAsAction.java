package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.actions.ActiveStateAction;

import java.awt.event.ActionEvent;

/**
 * An ActiveStateAction that allows the user to save the currently focused data 
 * model to a new location and file name.
 * 
 */
public class SaveAsAction extends ActiveStateAction {
    // auto-generated serial ID
	private static final long serialVersionUID = 4049353110999085113L;

	/**
	 * Starts disabled until a state change enables it.
	 */
	public SaveAsAction() {
		setEnabled(false);
	}
	
	/**
	 * Save the focused file data model under a new name, using the installed
	 * FileHandlingFeature.
	 */
    @Override
    public void actionPerformedDetached(ActionEvent event) {
	try {
	    DesktopApplication app = getApplication();
	    DataModel dataModel = getApplication().getFocusedModel();
	    
	    // A null model also fails instanceof, so with no focused model this returns quietly.
	    if(!(dataModel instanceof FileDataModel)) return;
	    
	    FileDataModel fdm = (FileDataModel) app.getFocusedModel();
	    FileHandlingFeature feature = (FileHandlingFeature) getApplication().getApplicationFeature(FileHandlingFeature.class);
	    // Without a FileHandlingFeature nothing is saved; the problem is only logged.
	    if(feature != null) {
	        feature.saveDataAs(fdm);
	    } else {
			DesktopApplication.logError("FileHandlingFeature must be installed for SaveAsAction.");
	    }
	} catch(DataModelException dme) {
	    DesktopApplication.logError("Error in SaveAsAction.", dme);
	}
    }
}
