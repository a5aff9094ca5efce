package com.jidesoft.app.framework;

import com.jidesoft.app.framework.gui.UndoableEditHandler;

import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * DataModel is used for maintaining the data state. It is not necessary DesktopApplication's data but it must extend this
 * class if such class is to be registered with a <code>DesktopApplication</code>. A DataModel
 * handles the actual data being opened, closed, saved, etc. At any time,
 * there should be only one instance of DataModel in memory for the same data (same data must be
 * represented by the same DataModel instance).
 * It can be implemented any way how you choose. DataModel requires an Object instance as a criteria to identify
 * a particular data instance you want to open. The criteria can be a file name or a data model instance itself
 * or any other object.
 * <p/>
 * DataModel can be cast
 * to javax.swing.undo.UndoableEdit if an undo manager is required by the application.
 * DataModel is the signature between DesktopApplication and DataView. DesktopApplication gets notification
 * from a DataView and forward it to DataModel which will do some action and in turn tells DesktopApplication what to do next.
 * Such architecture is very popular in programming known as Model-View-Controller (MVC). Here the DataModel
 * act as a model and/or controller and DataView acts as a view.
 * <p/>
 * There should be a DataView for each document window if
 * your DesktopApplication is an MDI application. For each document part, there should be a DataView. When you
 * switch the selected document part, the application should also switch to proper data view. If your data is a simple
 * one, you can have only one document part.
 * <p/>
 * <em>Note: Apart from the above purpose, DataModel can also be used as a wrapper for a persistent object such as
 * a JDBC result, a file or a persistent Java object.</em>
 */
public interface DataModel extends UndoableEditListener, UndoableEditHandler {

    /**
     * Property name for the name of the data model
     */
    public static final String PROPERTY_NAME = "Name";

    /**
     * Property name for the semantic name of the data model
     */
    public static final String PROPERTY_SEMANTIC_NAME = "SemanticName";

    /**
     * Property name for the dirty state of the data model
     */
    public static final String PROPERTY_DIRTY = "Dirty";

    /**
     * Property name for the new state of the data model
     */
    public static final String PROPERTY_NEW = "New";

    /**
     * Property name for the criteria
     */
    public static final String PROPERTY_CRITERIA = "Criteria";

    /**
     * This method is used to initialize the DataModel. It is guaranteed to be called once and only once
     * by DesktopApplication when DataModel is created.
     *
     * @param application the application associated with this DataModel.
     */
    void init(DesktopApplication application);

    /**
     * Creates a new data. After creating the data, this object would have set the dirty flag to true
     * (indicates new data has been created) and set new flag to true. This
     * method is called when DesktopApplication.newData() is called by the user.
     */
    void newData();

    /**
     * Opens the data and reads it onto the data view. You can do this step only if this data
     * representing DataModel is not already opened. If the data is already opened, an exception should
     * be thrown.
     *
     * @throws DataModelException if the data has already been opened or it cannot be opened
     *                            properly or the data does not exist.
     */
    void openData() throws DataModelException;

    /**
     * Closes the data. If the data has modification, it will save it first. This
     * method is called when DesktopApplication.closeData() is called by the user.
     */
    void closeData();

    /**
     * Resets the data so that it is the same as the data has just been created.
     * This method is called when DesktopApplication.resetData() is called by the user.
     *
     * @throws DataModelException if the data cannot be reset properly.
     */
    void resetData() throws DataModelException;

    /**
     * Saves the data. This method is called when DesktopApplication.saveData() is called by the user. The dirty flag
     * must be false if it is saved. TODO: how about if the user click Cancel in the save dialog?
     * What if there is already a data with the same filename when
     * doing Save-as? At a minimum the DataModel must fire the right DataModel events and if DataModel is
     * saving the data and the UI together, DataModel should use
     * try {
     * dataModel.saveData();
     * catch(UserAbortException) {
     * return;
     * }
     * When a data is successfully saved, DataModel should clear the dirty state so that it
     * can track whether data have been changed since the last save point.
     *
     * @throws DataModelException if the data cannot be saved properly.
     */
    void saveData() throws DataModelException;

    /**
     * Gets the new flag. A "new" DataModel is one which is newly created and never been saved.
     *
     * @return flag indicates if the DataModel is new.
     */
    boolean isNew();

    /**
     * Sets new flag.
     *
     * @param b flag new or not.
     */
    void setNew(boolean b);

    /**
     * Checks if the data has already been closed. If it is closed, it can either be a data that has been closed for
     * sometime or a data that has not been opened at all.
     *
     * @return true if the underlying data has already been closed.
     */
    boolean isClosed();

    /**
     * Sets the display name of this DataModel.
     *
     * @param name the display name.
     */
    void setName(String name);

    /**
     * Gets the display name of this DataModel.
     *
     * @return the display name.
     */
    String getName();

    /**
     * Gets the semantic name of this DataModel.
     *
     * @return the semantic name.
     */
    String getSemanticName();

    /**
     * Sets the semantic name of this DataModel.
     *
     * @param semanticName the semantic name.
     */
    void setSemanticName(String semanticName);

    /**
     * Retrieves the icon for the data session.
     *
     * @return the icon for the data session.
     */
    ImageIcon getIcon();

    /**
     * Sets the dirty state. Typically, if content is changed, you should set this flag to true. After save,
     * you should use setDirty(false) to clear the dirty state.
     *
     * @param dirty the dirty state.
     */
    void setDirty(boolean dirty);

    /**
     * Tests if the dirty state is set or not. Application should call this method to test if the document
     * is dirty (has changes)  or not.
     * <p/>
     * If DataModel also implements {@link javax.swing.undo.UndoableEdit} then this method should return
     * {@link javax.swing.undo.UndoableEdit#isSignificant()} method if it is significant, in other words,
     * it returns {@link javax.swing.undo.UndoableEdit#canUndo()} method. If not, ignore what isSignificant()
     * said and just return the dirty state.
     *
     * @return the dirty state.
     */
    boolean isDirty();

    /**
     * Gets a criteria used to identify the data this DataModel is currently representing. If DataModel has not been
     * initialized (including through openData()), getCriteria() returns null. The criteria is used to
     * identify the DataModel instance in DesktopApplication so that if the same criteria is used to look for DataModel, the
     * same instance will be returned. If this criteria has been changed (after the close of the original criteria) by setCriteria(),
     * putting that DataModel in DesktopApplication may no longer be looked up properly.
     *
     * @return the criteria.
     */
    Object getCriteria();

    /**
     * Sets the criteria. You should know what you are doing. Normally you only set the criteria before you
     * call openData(). Calling setCriteria() after openData() has been called leads to a dangerous situation.
     *
     * @param criteria the criteria.
     */
    void setCriteria(Object criteria);

    /**
     * Gets a <code>UndoManager</code>. At present, there can be only one default undo manager for a single document.
     * All the edits that are undoable and redoable belong to the undo manager. If your application has multiple
     * undo managers, you can add the undo capability to DataModel as well by letting DataModel add any
     * <code>UndoableEdit</code> to its own undo manager rather than the default one so that later on,
     * if you would undo them, you just go to your own undo manager to trigger "undo()".
     *
     * @return the UndoManager.
     * @see javax.swing.undo.UndoManager
     */

    UndoManager getUndoManager();

    boolean isPrimary();

    /**
     * Listeners added here are the ones that should receive changes of the PROPERTY_ names
     * declared above.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a listener added through addPropertyChangeListener.
     */
    void removePropertyChangeListener(PropertyChangeListener listener);

}
