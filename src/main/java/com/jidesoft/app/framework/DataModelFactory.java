package com.jidesoft.app.framework;

/**
 * DataModelFactory can create any DataModel based on an Object passed in. The Object can be a file name
 * or anything that can represent the data such as a session ID from server. The Object is
 * basically the same criteria that was used to identify a DataModel (done through DataModel.getCriteria()).
 */
public interface DataModelFactory {
    /**
     * Creates a DataModel based on that object passed in.
     *
     * @param object the object based on which DataModel is to be created.
     * @return the DataModel based on that object passed in.
     * @throws DataModelException if DataModel cannot be created based on the given object.
     */
    DataModel createDataModel(Object object) throws DataModelException;
}
