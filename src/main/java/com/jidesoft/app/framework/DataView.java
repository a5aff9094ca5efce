package com.jidesoft.app.framework;

/**
 * DataView represents a view of data. Each DataModel may be represented by multiple DataViews.
 * For example, if DesktopApplication implements an Excel spreadsheet and one data model is represented
 * by 3 tabs called Sheet 1, Sheet 2 and Sheet 3, you could make each tab a separate DataView so
 * that when DesktopApplication switches views, the corresponding DataView would be attached to DesktopApplication.
 * <p/>
 * DataView could be used as a wrapper if you have already implemented the view in particular UI frameworks such as
 * AWT/Swing or SWT. This is especially useful for projects which already have their views in Swing or AWT but want to
 * use {@link DesktopApplication} to create a Microsoft Office-like application.
 * <p/>
 * DataView can be used as a wrapper for Swing components. But when it is created, you may need to pass
 * in the DesktopApplication or other application specific objects in order to call the proper functions
 * within DesktopApplication to handle the view's events. For example, building a DataView over JTable may require
 * you to pass in a DesktopApplication instance or other application specific objects in order to listen to the various
 * events from JTable. You can pass this information in the constructor of the DataView.
 * <p/>
 * Once the DataView is created by DataViewFactory, it is handed to the DesktopApplication.
 * You can however keep your own local view reference if that is more convenient
 * for you.
 */
public interface DataView {

    /**
     * Gets the viewComponent associated with this DataView.
     *
     * @return the viewComponent associated with this DataView.
     */
    Object getViewComponent();

    /**
     * Initializes the DataView.
     *
     * @param application the application.
     */
    void init(DesktopApplication application);

    /**
     * Updates the DataModel based on the current state of the visual component of this DataView.
     *
     * @param dataModel the dataModel to be updated.
     * @throws DataModelException if failed to update the model properly.
     */
    void updateModel(DataModel dataModel) throws DataModelException;

    /**
     * Updates the visual component based on the current state of the DataModel.
     *
     * @param dataModel the dataModel to be updated.
     * @throws DataModelException if failed to update the view properly.
     */
    void updateView(DataModel dataModel) throws DataModelException;
}
