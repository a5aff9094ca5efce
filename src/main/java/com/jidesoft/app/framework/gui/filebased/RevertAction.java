package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.DirtyStateAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * An action to revert the currently selected data model.
 * 
 */
public class RevertAction extends DirtyStateAction implements
	PropertyChangeListener {
    // auto-generated serial ID
	private static final long serialVersionUID = 3258413949769889074L;

	/**
	 * Revert the active data model.
	 */
	@Override
	public void actionPerformedDetached(ActionEvent event) {
	    try {
		GUIApplication app = getApplication();
		DataModel dataModel = app.getFocusedModel();
		
		// revert the model if there is one
		if(dataModel != null) app.resetData(dataModel);
		
	    } catch(DataModelException dme) {
		// Failures are logged only; the action does not rethrow them.
		DesktopApplication.logError("Error in RevertAction.", dme);
	    }
	}
	
    /**
     * Ask the user before reverting a dirty primary file data model.
     */
    @Override
    public void dataModelResetting(DataModelEvent event) throws ApplicationVetoException {
        // Only dirty, file-backed primary models prompt the user; any other model is reset without
        // asking.
        if(!event.getDataModel().isPrimary()) return;
        if(!(event.getDataModel() instanceof FileDataModel)) return;
        if(!event.getDataModel().isDirty()) return;
    
        // check to see if we're fine with revert yet
        GUIApplication gapp = (GUIApplication) event.getApplication();
        FileHandlingFeature feature = (FileHandlingFeature) gapp.getApplicationFeature(FileHandlingFeature.class);
        Map revertMap = feature.getFileDialogValidator().createMessageMap(event.getDataModel(), 
                                                                            ((FileDataModel) event.getDataModel()).getFile());
        // Any dialog result other than 0 vetoes the reset by throwing, so the model keeps its
        // unsaved changes.
        if(feature.getFileDialogValidator().showFileRevertDialog(revertMap) != 0) throw new ApplicationVetoException();
    }
    
    /**
	 * Update the enabled state when a primary data view is activated.
	 */
	@Override
	public void dataViewActivated(DataViewEvent event) {
	    if(!event.isPrimary()) return;
	    
	    // get the DataModel
	    GUIApplication app = event.getApplication();
	    DataModel dataModel = app.getDataModel(event.getDataView());
	    
	    // update our state
	    if(dataModel instanceof FileDataModel) {
		// Revert needs something on disk to go back to: the model must have been saved before (not
		// new, has a file) and must be dirty.
		setEnabled(!dataModel.isNew() && dataModel.isDirty() && ((FileDataModel) dataModel).getFile() != null);
	    } else {		
		super.dataViewActivated(event);
	    }	    
	}
	
    /**
     * Set the enabled state of this action.
     */
    @Override
    public void setEnabled(boolean enabled) {
	// For a file model the passed value also needs the front model to be not new and to have a
	// file.
	DataModel frontDataModel = getFrontDataModel();
	if(frontDataModel instanceof FileDataModel) {
	    FileDataModel fdm = (FileDataModel) frontDataModel;
	    super.setEnabled(enabled && !fdm.isNew() && fdm.getFile() != null);
	} else {
	    super.setEnabled(enabled);
	}
    }
}
