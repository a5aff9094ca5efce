package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.gui.DataViewEvent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * An ActiveStateAction that is enabled only while the focused DataModel is dirty. It listens to
 * the "Dirty" property of every open primary DataModel.
 */
public abstract class DirtyStateAction extends ActiveStateAction implements PropertyChangeListener {

    private static final long serialVersionUID = -2297473360567123580L;

    public DirtyStateAction() {
    }

    @Override
    public void dataModelOpened(DataModelEvent event) {
        if (event.getDataModel().isPrimary()) {
            event.getDataModel().addPropertyChangeListener(this);
        }
    }

    @Override
    public void dataModelClosed(DataModelEvent event) {
        if (event.getDataModel().isPrimary()) {
            event.getDataModel().removePropertyChangeListener(this);
        }
    }

    @Override
    public void dataViewActivated(DataViewEvent event) {
        if (!event.isPrimary())
            return;
        DataModel dataModel = event.getApplication().getDataModel(event.getDataView());
        setEnabled(dataModel != null && dataModel.isDirty());
    }

    /**
     * Follows the dirty state of the focused DataModel.
     */
    public void propertyChange(PropertyChangeEvent event) {
        if (!DataModel.PROPERTY_DIRTY.equals(event.getPropertyName()))
            return;
        DataModel dataModel = getFrontDataModel();
        setEnabled(dataModel != null && dataModel.isDirty());
    }
}
