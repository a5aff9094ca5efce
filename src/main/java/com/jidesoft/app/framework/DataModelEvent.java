package com.jidesoft.app.framework;

import java.util.EventObject;

/**
 * DataModelEvent is sent to DataModelListeners.
 *
 * @see DataModelListener
 * @see DataModel
 */
public class DataModelEvent extends EventObject {

    /**
     * A fixed value keeps serialized events compatible across builds.
     */
    private static final long serialVersionUID = 3256444690000656185L;

    /**
     * The DataModel is being created
     */
    public static final int DATAMODEL_INIT = 345676;

    /**
     * The DataModel is being opened
     */
    public static final int DATAMODEL_OPENING = 345677;

    /**
     * The DataModel has been opened
     */
    public static final int DATAMODEL_OPENED = 345678;

    /**
     * The DataModel is being closed.
     */
    public static final int DATAMODEL_CLOSING = 345679;

    /**
     * The DataModel has been closed.
     */
    public static final int DATAMODEL_CLOSED = 345680;

    /**
     * The DataModel is being saved.
     */
    public static final int DATAMODEL_SAVING = 345681;

    /**
     * The DataMode has been saved.
     */
    public static final int DATAMODEL_SAVED = 345682;

    /**
     * The DataModel is being reset.
     */
    public static final int DATAMODEL_RESETTING = 345683;

    /**
     * The DataModel is reset.
     */
    public static final int DATAMODEL_RESET = 345684;


    private DesktopApplication application;
    private int eventID;

    /**
     * The DataModel becomes the event source. eventID is expected to be one of the DATAMODEL_*
     * constants, which run consecutively from 345676 to 345684, but it is not checked.
     */
    public DataModelEvent(DesktopApplication application, DataModel dataModel, int eventID) {
        super(dataModel);
        this.application = application;
        this.eventID = eventID;
    }

    public DataModel getDataModel() {
        // The cast holds because the constructor only accepts a DataModel as the source.
        return (DataModel) getSource();
    }

    public DesktopApplication getApplication() {
        return application;
    }

    public int getEventID() {
        return eventID;
    }
}
