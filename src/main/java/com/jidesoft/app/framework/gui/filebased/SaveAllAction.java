package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.DirtyStateAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * An ActiveStateAction that saves all currently open primary data models 
 * which are dirty.
 * 
 */
public class SaveAllAction extends DirtyStateAction implements PropertyChangeListener {
	// auto-generated serial ID
	private static final long serialVersionUID = 3258407314045220405L;

	/**
	 * Save all open models.
	 */
	@Override
	public void actionPerformedDetached(ActionEvent event) {
		try {
			DataModel[] dm = getApplication().getPrimaryDataModels();
			// Models are saved in array order; the catch is outside the loop, so a failed save
			// skips every model after it.
			for(int i = 0; i < dm.length; i++) {
				if(dm[i].isDirty()) {
					getApplication().saveData(dm[i]);
				}
			}
		} catch(DataModelException dme) {
			DesktopApplication.logError("Error in SaveAllAction.", dme);
		}
	}

	/**
	 * Update the enabled state when a primary data view is activated.
	 */
	@Override
	public void dataViewActivated(DataViewEvent event) {
		// Activating a non-primary view leaves the enabled state unchanged.
		if(event.isPrimary()) setEnabled(anyOpen());
	}

    /**
     * Update the enabled state when a primary data model is saved.
     */
    @Override
    public void dataModelSaved(DataModelEvent event) {
        if(event.getDataModel().isPrimary()) setEnabled(anyOpen());
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		setEnabled(anyOpen());
	}

	/**
	 * Find out if any primary model is dirty.
	 */
	public boolean anyOpen() {
		// check for a null application
		GUIApplication app = getApplication();
		// Before an application is attached, the action stays disabled.
		if(app == null) return false;

		// loop through and find out
		DataModel[] dm = app.getPrimaryDataModels();
		for(int i = 0; i < dm.length; i++) {
			// Returns true on the first dirty primary model, and false when there are no primary
			// models at all.
			if(dm[i].isDirty()) return true;
		}

		return false;
	}
}
