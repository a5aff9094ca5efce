/*
 * Gives every DataModelListener callback an empty body, so a subclass overrides only the events it
 * needs.
 */
package com.jidesoft.app.framework;

/**
 * DataModelAdapter can be subclassed to process only a subset of DataModel events.
 */
public class DataModelAdapter implements DataModelListener {
    public void dataModelInitialized(DataModelEvent e) {

    }

    /**
     * None of the veto-capable callbacks here throw ApplicationVetoException, so saving,
     * resetting, opening and closing are never vetoed unless a subclass overrides them.
     */
    public void dataModelSaving(DataModelEvent e) throws ApplicationVetoException {

    }

    public void dataModelSaved(DataModelEvent e) {

    }

    public void dataModelResetting(DataModelEvent e) throws ApplicationVetoException {

    }

    public void dataModelReset(DataModelEvent e) {

    }

    public void dataModelOpening(DataModelEvent e) throws ApplicationVetoException {

    }

    public void dataModelOpened(DataModelEvent e) {

    }

    public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {

    }

    public void dataModelClosed(DataModelEvent e) {

    }
}
