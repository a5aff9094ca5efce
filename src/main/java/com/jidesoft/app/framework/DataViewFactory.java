package com.jidesoft.app.framework;

/**
 * DataViewFactory is responsible for creating DataView based on a DataModel.
 */
public interface DataViewFactory {
    /**
     * Creates a DataView based on the DataModel.
     *
     * @param dataModel the DataModel that is used to construct a DataView.
     * @return the created DataView.
     */
    public DataView createDataView(DataModel dataModel);
}
