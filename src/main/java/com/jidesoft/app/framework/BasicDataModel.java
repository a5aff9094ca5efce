/*
 * Keeps one data object for the model and tells property listeners when it changes. newData and
 * openData fill the data from getCriteria only when it is still null. setData sends a "Data" event
 * only when the value really differs. dataChanged tells listeners that the same object was changed
 * in place.
 */
package com.jidesoft.app.framework;

import com.jidesoft.swing.JideSwingUtilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class BasicDataModel extends AbstractDataModel {
	public static final String PROPERTY_DATA = "Data";
	private Object data;
	
	public BasicDataModel() {
		super();
	}
	
	public BasicDataModel(boolean updateResourcesOnArrival) {
		super(updateResourcesOnArrival);
	}

	public BasicDataModel(String name) {
		this(name, true);
	}

	public BasicDataModel(String name, boolean updateResourcesOnArrival) {
		super(updateResourcesOnArrival);
		setName(name);
	}

	@Override
	public void newData() {
	    if( getData() == null ) {
	        setData(getCriteria());
	    }
	}

	@Override
	public void openData() throws DataModelException {
	    if( getData() == null ) {
	        setData(getCriteria());
	    }
	}

	@Override
	public void resetData() throws DataModelException {
	}

	@Override
	public void saveData() throws DataModelException {
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		Object oldData = this.data;
		// Values that JideSwingUtilities.equals treats as equal return early, so no event is sent.
		if( !JideSwingUtilities.equals(this.data, data) ) {
			this.data = data;
		} else {
			return;
		}
		firePropertyChange(PROPERTY_DATA, oldData, data);
	}

	public void dataChanged() {
		// Old and new values are the same object, so each listener is called directly.
		PropertyChangeEvent evt = new PropertyChangeEvent(this, PROPERTY_DATA, data, data);
		for( PropertyChangeListener listener : getPropertyChangeListeners() ) {
			listener.propertyChange(evt);
		}
	}
}
