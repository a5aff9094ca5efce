package com.jidesoft.app.framework;

import java.util.EventListener;

/**
 * A DataModelListener is used by DesktopApplication to handle the various events such as data opened, data closed and etc.
 * before an application actually handling these events. The events are fired to the listeners and all listeners
 * should handle events based on the event ID.
 */
public interface DataModelListener extends EventListener {

    /**
     * Gets the DATAMODEL_INIT event.
     *
     * @param e object that contains information about the event.
     */
    void dataModelInitialized(DataModelEvent e);

    /**
     * Gets the DATAMODEL_OPENING event.
     *
     * @param e object that contains information about the event.
     * @throws com.jidesoft.app.framework.ApplicationVetoException
     *          a veto exception.
     */
    void dataModelOpening(DataModelEvent e) throws ApplicationVetoException;

    /**
     * Gets data model opened event.
     *
     * @param e object that contains information about the event.
     */
    void dataModelOpened(DataModelEvent e);

    /**
     * Gets the DATAMODEL_CLOSING event.
     *
     * @param e object that contains information about the event.
     * @throws com.jidesoft.app.framework.ApplicationVetoException
     *          a veto exception.
     */
    void dataModelClosing(DataModelEvent e) throws ApplicationVetoException;

    /**
     * Gets the DATAMODEL_CLOSED event.
     *
     * @param e object that contains information about the event.
     */
    void dataModelClosed(DataModelEvent e);

    /**
     * Gets the DATAMODEL_RESETTING event.
     *
     * @param e object that contains information about the event.
     * @throws com.jidesoft.app.framework.ApplicationVetoException
     *          a veto exception.
     */
    void dataModelResetting(DataModelEvent e) throws ApplicationVetoException;

    /**
     * Gets the DATAMODEL_RESET event.
     *
     * @param e object that contains information about the event.
     */
    void dataModelReset(DataModelEvent e);


    /**
     * Gets the DATAMODEL_SAVING event.
     *
     * @param e object that contains information about the event.
     * @throws com.jidesoft.app.framework.ApplicationVetoException
     *          a veto exception.
     */
    void dataModelSaving(DataModelEvent e) throws ApplicationVetoException;

    /**
     * Gets the DATAMODEL_SAVED event.
     *
     * @param e object that contains information about the event.
     */
    void dataModelSaved(DataModelEvent e);
}
