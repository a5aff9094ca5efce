/*
 * Keeps an application's data models, the views attached to them and the factories that make both,
 * and drives the new, open, save, reset, print and close steps for a model, firing a
 * DataModelEvent before and after each so that a listener can veto the step by throwing
 * ApplicationVetoException. createData asks the model factories in turn and registers the first
 * model one of them makes, while closeData detaches a model's views before closing the model
 * itself. run and exit wrap the subclass's startupApplication and shutdownApplication in lifecycle
 * events. The models list, the view-to-model map and the focused model are shared state that
 * registerDataModel, attachDataView and closeData keep in step.
 */
package com.jidesoft.app.framework;

import com.jidesoft.app.framework.event.EventManager;
import com.jidesoft.converter.ConverterContext;

import javax.swing.event.EventListenerList;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * The base class of every application built on the framework. A <code>DesktopApplication</code> creates
 * {@link DataModel}s through its {@link DataModelFactory}s and {@link DataView}s through its
 * {@link DataViewFactory}s, and runs the data lifecycle (new, open, save, reset, print, close) firing
 * {@link DataModelEvent}s that an "-ing" listener may veto with an {@link ApplicationVetoException}. The
 * application itself is started with {@link #run()} and ended with {@link #exit(int)}, firing
 * {@link ApplicationLifecycleEvent}s.
 */
public abstract class DesktopApplication {

    // Flow flags that other classes read and flip; all false keeps the ordinary paths.
    public static boolean A, t, toggleState, debugBuild, stateToggle, toggleFlag, toggle, resourceToggle,
            hintToggle, enabled, advanceMode, advanceFlag, toolBarToggleFlag, toolBarStageFlag,
            suppressFlagEnabled, suppressFlagAltEnabled, flipStopFlag, flipReverseFlag;

    /**
     * One logger named after this class, used by every static log helper below.
     */
    private static final Logger LOGGER = Logger.getLogger(DesktopApplication.class.getName());

    /**
     * The views of the application mapped to their models, in the order they were attached: the first
     * view of a model is its primary view.
     */
    protected Map<DataView, DataModel> dataViewMap = new LinkedHashMap<DataView, DataModel>();

    private String name;
    private String version;
    private String vendor;
    /**
     * Models in registration order; getDataModel(String), getDataModelFor and getPrimaryDataModels
     * scan in this order, so the first match wins.
     */
    private final List<DataModel> dataModels = new ArrayList<DataModel>();
    /**
     * createData tries these in the order they were added and takes the first non-null model.
     */
    private final List<DataModelFactory> dataModelFactories = new ArrayList<DataModelFactory>();
    private final List<DataViewFactory> dataViewFactories = new ArrayList<DataViewFactory>();
    private final EventListenerList listenerList = new EventListenerList();
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private ApplicationActionMap actionMap;
    /**
     * Replaced by setPrinter; a null printer makes printData throw.
     */
    private Printer printer = new Printer();
    private EventManager eventManager;
    private ConverterContext converterContext;
    /**
     * Set by setFocusedModel and by openData when it reuses a model; closeData clears it when the
     * focused model closes.
     */
    private DataModel focusedModel;
    private File lastDirectory;
    /**
     * When false, createData closes the open primary models once a new primary model is
     * registered.
     */
    private boolean allowsMultipleOpens = true;
    private boolean newDataOnRun = true;
    /**
     * True only between a successful startupApplication and a successful shutdownApplication.
     */
    private boolean running;
    /**
     * Guards exit against a second call made while it is still closing models.
     */
    private boolean exiting;
    private boolean originating;

    /**
     * Wraps each single factory in an array; the array constructor skips a null factory.
     */
    protected DesktopApplication(String name, DataModelFactory dataModelFactory, DataViewFactory dataViewFactory) {
        this(name, new DataModelFactory[]{dataModelFactory}, new DataViewFactory[]{dataViewFactory});
    }

    protected DesktopApplication(String name, DataModelFactory[] dataModelFactories, DataViewFactory[] dataViewFactories) {
        this.name = name;
        // Null entries are skipped, so a caller may pass an array with gaps.
        for (DataModelFactory factory : dataModelFactories) {
            if (factory != null)
                addDataModelFactory(factory);
        }
        for (DataViewFactory factory : dataViewFactories) {
            if (factory != null)
                addDataViewFactory(factory);
        }
    }

    // =================================================================================================
    // Logging
    // =================================================================================================

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void log(String message) {
        LOGGER.info(message);
    }

    public static void logError(String message) {
        LOGGER.log(Level.SEVERE, message);
    }

    public static void logError(String message, Throwable t) {
        LOGGER.log(Level.SEVERE, message, t);
    }

    // =================================================================================================
    // Lifecycle
    // =================================================================================================

    protected abstract boolean startupApplication();

    protected abstract boolean shutdownApplication();

    /**
     * Runs the application: fires the opening event (which may be vetoed), starts the application up
     * and fires the opened event.
     */
    public void run() {
        // A veto here returns before startup, so running stays false and no opened event is fired.
        if (!fireLifecycleEvent(ApplicationLifecycleEvent.APPLICATION_OPENING)) {
            return;
        }
        // A failed startup likewise fires no opened event and leaves running false.
        if (!startupApplication()) {
            return;
        }
        running = true;
        fireLifecycleEvent(ApplicationLifecycleEvent.APPLICATION_OPENED);
    }

    /**
     * Exits the application: closes every data model, shuts the application down and ends the JVM. A
     * listener vetoing the closing event, a model that stays open or a failed shutdown stops the exit.
     */
    public void exit(int code) {
        // A nested exit, for instance from a closing listener or a window event fired while models
        // close, returns at once.
        if (exiting) {
            return;
        }
        exiting = true;
        try {
            // A vetoed closing event ends the exit; the finally block resets the flag so a later
            // exit can try again.
            if (!fireLifecycleEvent(ApplicationLifecycleEvent.APPLICATION_CLOSING)) {
                return;
            }
            // Primary models close first; if one stays open because its closing was vetoed, the
            // exit stops, and the models closed before it stay closed.
            for (DataModel model : getPrimaryDataModels()) {
                closeData(model);
                if (!model.isClosed()) {
                    return;
                }
            }
            // The remaining models, for example secondary ones, are closed without checking
            // whether they stayed open; the array is a copy, so closeData removing models does not
            // disturb the loop.
            for (DataModel model : getDataModels()) {
                closeData(model);
            }
            if (!shutdownApplication()) {
                return;
            }
            running = false;
            fireLifecycleEvent(ApplicationLifecycleEvent.APPLICATION_CLOSED);
            // Reached only when every step above succeeded; the code is handed to the JVM as its
            // exit status.
            System.exit(code);
        }
        catch (DataModelException e) {
            // A DataModelException from any close is logged and the exit is abandoned, leaving the
            // application running.
            logError("Error closing data on exit.", e);
        }
        finally {
            exiting = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isExiting() {
        return exiting;
    }

    /**
     * Returns true while the application itself closes data or windows, so that the window events this
     * causes do not start another close or exit.
     */
    public boolean isOriginating() {
        return originating;
    }

    // =================================================================================================
    // Data lifecycle
    // =================================================================================================

    public DataModel newData(Object criteria) throws DataModelException {
        // Same path as openData without the reuse check, and the model's newData runs in place of
        // its openData.
        return createData(criteria, false);
    }

    public DataModel openData(Object criteria) throws DataModelException {
        // Null criteria never match an open model, so they always lead to a new model.
        DataModel open = criteria == null ? null : getDataModelFor(criteria);
        // an open document is brought to the front; a secondary model (a side pane of a window) is not shared
        if (open != null && open.isPrimary()) {
            setFocusedModel(open);
            return open;
        }
        // Reached when nothing matches or the match is a secondary model, which gets a model of
        // its own.
        return createData(criteria, true);
    }

    private DataModel createData(Object criteria, boolean open) throws DataModelException {
        DataModel model = null;
        // Factory order decides which model type handles the criteria: the first factory returning
        // non-null wins.
        for (DataModelFactory factory : getDataModelFactories()) {
            model = factory.createDataModel(criteria);
            if (model != null)
                break;
        }
        if (model == null) {
            // With no matching factory the caller gets an exception naming the criteria instead of
            // a null model.
            throw new DataModelException("No DataModelFactory creates a DataModel for " + criteria);
        }
        // The model is bound to the application and reported initialized before its criteria are
        // set.
        model.init(this);
        fireDataModelEvent(new DataModelEvent(this, model, DataModelEvent.DATAMODEL_INIT));
        model.setCriteria(criteria);
        // A vetoed opening returns null: the model was initialized but is never registered and
        // gets no view, so callers must handle null.
        if (!fireDataModelEvent(new DataModelEvent(this, model, DataModelEvent.DATAMODEL_OPENING))) {
            return null;
        }
        // The open flag picks the model's openData for openData and its newData for newData.
        if (open)
            model.openData();
        else
            model.newData();
        // The models to replace are captured before registering, so the new model is not among
        // them; a secondary model never replaces anything.
        DataModel[] replaced = !isAllowsMultipleOpens() && model.isPrimary() ? getPrimaryDataModels() : new DataModel[0];
        // Registering fires the opened event (and GUI subclasses install views here) before the
        // old models close.
        registerDataModel(model);
        // with a single open model allowed, the new one replaces the open primary models
        for (DataModel old : replaced) {
            // E.g. with multiple opens off and A open, opening B registers B and closes A; if A's
            // closing is vetoed, B is closed again and null returned.
            closeData(old);
            if (!old.isClosed()) {
                closeData(model);
                return null;
            }
        }
        return model;
    }

    public void closeData(DataModel dataModel) throws DataModelException {
        // A veto leaves the model, its views and the focus untouched; exit and createData notice
        // this through isClosed.
        if (!fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_CLOSING))) {
            return;
        }
        // Saved and restored rather than reset to false, so a nested closeData keeps the flag set
        // until the outermost close returns.
        boolean wasOriginating = originating;
        originating = true;
        try {
            // A copy of the views, since detachDataView removes map entries while the loop runs.
            DataView[] views = getViews(dataModel);
            // Only the primary view gets closeDataView, the hook subclasses use for its window;
            // then every view is detached.
            if (views.length > 0)
                closeDataView(views[0], dataModel);
            for (DataView view : views) {
                detachDataView(view, dataModel);
            }
            // The model closes only after its views are out of the map, and is then dropped from
            // the models list.
            dataModel.closeData();
            dataModels.remove(dataModel);
            // Keeps getFocusedModel from returning a closed model.
            if (focusedModel == dataModel)
                focusedModel = null;
            // Fired after removal, so a listener counting models already sees this one gone.
            fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_CLOSED));
        }
        finally {
            originating = wasOriginating;
        }
    }

    public void saveData(DataModel dataModel) throws DataModelException {
        if (!fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_SAVING))) {
            return;
        }
        // Every view first writes its edits into the model, so unsaved view content is saved too.
        for (DataView view : getViews(dataModel)) {
            view.updateModel(dataModel);
        }
        dataModel.saveData();
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_SAVED));
    }

    public void resetData(DataModel dataModel) throws DataModelException {
        if (!fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_RESETTING))) {
            return;
        }
        // The reverse direction of saveData: the model resets first, then every view is refreshed
        // from it.
        dataModel.resetData();
        for (DataView view : getViews(dataModel)) {
            view.updateView(dataModel);
        }
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_RESET));
    }

    /**
     * Prints the model through the {@link Printer} when its view is a {@link PrintSource}.
     */
    public void printData(DataModel dataModel) throws DataModelException {
        // Only the primary view is asked for pages.
        DataView view = getDataView(dataModel);
        if (!(view instanceof PrintSource) || getPrinter() == null) {
            throw new DataModelException("The DataModel " + dataModel + " has no printable DataView.");
        }
        // The shared printer takes this view's pages before each print, and the job is named after
        // the model.
        getPrinter().setPageable(((PrintSource) view).getPageable());
        getPrinter().print(dataModel.getName());
    }

    /**
     * Dispatches the event to the DataModelListeners by its id.
     *
     * @return false when an "-ing" event was vetoed.
     */
    protected boolean fireDataModelEvent(DataModelEvent event) {
        // The id picks the listener method; an id outside the cases calls no method.
        for (DataModelListener listener : listenerList.getListeners(DataModelListener.class)) {
            try {
                switch (event.getEventID()) {
                    case DataModelEvent.DATAMODEL_INIT:
                        listener.dataModelInitialized(event);
                        break;
                    case DataModelEvent.DATAMODEL_OPENING:
                        listener.dataModelOpening(event);
                        break;
                    case DataModelEvent.DATAMODEL_OPENED:
                        listener.dataModelOpened(event);
                        break;
                    case DataModelEvent.DATAMODEL_CLOSING:
                        listener.dataModelClosing(event);
                        break;
                    case DataModelEvent.DATAMODEL_CLOSED:
                        listener.dataModelClosed(event);
                        break;
                    case DataModelEvent.DATAMODEL_SAVING:
                        listener.dataModelSaving(event);
                        break;
                    case DataModelEvent.DATAMODEL_SAVED:
                        listener.dataModelSaved(event);
                        break;
                    case DataModelEvent.DATAMODEL_RESETTING:
                        listener.dataModelResetting(event);
                        break;
                    case DataModelEvent.DATAMODEL_RESET:
                        listener.dataModelReset(event);
                        break;
                }
            }
            catch (ApplicationVetoException e) {
                // The first veto stops the dispatch, so later listeners never see this event;
                // callers act on the result only for the "-ing" ids.
                return false;
            }
        }
        return true;
    }

    private boolean fireLifecycleEvent(int id) {
        // One event object is shared by all listeners of this dispatch.
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this, id);
        for (ApplicationLifecycleListener listener : listenerList.getListeners(ApplicationLifecycleListener.class)) {
            try {
                switch (id) {
                    case ApplicationLifecycleEvent.APPLICATION_OPENING:
                        listener.applicationOpening(event);
                        break;
                    case ApplicationLifecycleEvent.APPLICATION_OPENED:
                        listener.applicationOpened(event);
                        break;
                    case ApplicationLifecycleEvent.APPLICATION_CLOSING:
                        listener.applicationClosing(event);
                        break;
                    case ApplicationLifecycleEvent.APPLICATION_CLOSED:
                        listener.applicationClosed(event);
                        break;
                }
            }
            catch (ApplicationVetoException e) {
                // Same veto rule as fireDataModelEvent: the first veto stops the dispatch and
                // reports false.
                return false;
            }
        }
        return true;
    }

    // =================================================================================================
    // Models and views
    // =================================================================================================

    /**
     * Adds the model to the application and reports it opened. GUI applications install its views here.
     */
    protected void registerDataModel(DataModel dataModel) throws DataModelException {
        // The check avoids a duplicate when attachDataView already added the model; the opened
        // event fires on every call.
        if (!dataModels.contains(dataModel))
            dataModels.add(dataModel);
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_OPENED));
    }

    /**
     * Empty hooks: the base application has no windows to open or close.
     */
    protected void openDataView(DataView dataView, DataModel dataModel) throws ApplicationVetoException {
    }

    protected void closeDataView(DataView dataView, DataModel dataModel) {
    }

    /**
     * Attaches the view to the model: the view is initialized and shows the model's data.
     */
    protected void attachDataView(DataView dataView, DataModel dataModel) throws ApplicationVetoException {
        // Insertion order of the map makes the first attached view the primary one; putting an
        // existing view again keeps its place.
        dataViewMap.put(dataView, dataModel);
        // A model attached before registration is added to the list here.
        if (!dataModels.contains(dataModel))
            dataModels.add(dataModel);
        // The view is bound to the application before it is asked to show the data.
        dataView.init(this);
        try {
            dataView.updateView(dataModel);
        }
        catch (DataModelException e) {
            // A failure to show the data becomes a veto, with the original exception kept as the
            // cause.
            throw new ApplicationVetoException("Unable to show the DataModel in its DataView.", e);
        }
    }

    protected void detachDataView(DataView dataView, DataModel dataModel) {
        // Only the map entry goes; the model stays registered.
        dataViewMap.remove(dataView);
    }

    /**
     * Returns the name of the model's window: its name, numbered when another model has that name already,
     * e.g. "Untitled2".
     */
    protected String getWindowName(DataModel dataModel) {
        // E.g. a second model named "Untitled" gets "Untitled2", or "Untitled3" if "Untitled2" is
        // taken as well.
        String name = dataModel.getName();
        // A name counts as taken only by another model, so a model never collides with itself;
        // each try starts again from the model's own name.
        for (int n = 2; getDataModel(name) != null && getDataModel(name) != dataModel; n++)
            name = dataModel.getName() + n;
        return name;
    }

    private DataView[] getViews(DataModel dataModel) {
        List<DataView> views = new ArrayList<DataView>();
        for (Map.Entry<DataView, DataModel> entry : dataViewMap.entrySet()) {
            // Compared by identity, not equals, so two equal models keep separate views.
            if (entry.getValue() == dataModel)
                views.add(entry.getKey());
        }
        return views.toArray(new DataView[views.size()]);
    }

    public DataModel getDataModel(DataView dataView) {
        // A null view gives null rather than a map lookup.
        return dataView == null ? null : dataViewMap.get(dataView);
    }

    public DataModel getDataModel(String name) {
        for (DataModel model : dataModels) {
            // Models with a null name are skipped.
            if (model.getName() != null && model.getName().equals(name))
                return model;
        }
        return null;
    }

    /**
     * Returns the primary (first) view of the model, or null.
     */
    public DataView getDataView(DataModel dataModel) {
        DataView[] views = getViews(dataModel);
        return views.length == 0 ? null : views[0];
    }

    public DataModel[] getDataModels() {
        return dataModels.toArray(new DataModel[dataModels.size()]);
    }

    public DataModel[] getDataModels(Class<? extends DataModel> type) {
        // isInstance also matches subclasses of the type.
        List<DataModel> result = new ArrayList<DataModel>();
        for (DataModel model : dataModels) {
            if (type.isInstance(model))
                result.add(model);
        }
        return result.toArray(new DataModel[result.size()]);
    }

    public DataModel[] getPrimaryDataModels() {
        List<DataModel> result = new ArrayList<DataModel>();
        for (DataModel model : dataModels) {
            if (model.isPrimary())
                result.add(model);
        }
        return result.toArray(new DataModel[result.size()]);
    }

    /**
     * Returns how many primary models have a name that begins with the prefix.
     */
    public int getPrimaryDataModelsBeginningWith(String prefix) {
        // E.g. primary models "Untitled", "Untitled2" and "notes.txt" with prefix "Untitled" give
        // 2; null names are not counted.
        int count = 0;
        for (DataModel model : getPrimaryDataModels()) {
            if (model.getName() != null && model.getName().startsWith(prefix))
                count++;
        }
        return count;
    }

    public int getPrimaryDataModelCount() {
        return getPrimaryDataModels().length;
    }

    public int getDataModelCount() {
        return dataModels.size();
    }

    /**
     * Returns the open model whose criteria equal the key, so that the same data opens once.
     */
    public DataModel getDataModelFor(Object key) {
        // Uses the key's equals, so criteria types decide what counts as the same data; the first
        // match may be secondary, which openData checks.
        for (DataModel model : dataModels) {
            if (key != null && key.equals(model.getCriteria()))
                return model;
        }
        return null;
    }

    public DataModel getFocusedModel() {
        return focusedModel;
    }

    public void setFocusedModel(DataModel dataModel) {
        // Any model, or null, is accepted without checking that it is registered.
        focusedModel = dataModel;
    }

    // =================================================================================================
    // Factories
    // =================================================================================================

    public DataModelFactory[] getDataModelFactories() {
        // Returns a copy, so callers may loop while factories are added.
        return dataModelFactories.toArray(new DataModelFactory[dataModelFactories.size()]);
    }

    public void addDataModelFactory(DataModelFactory factory) {
        dataModelFactories.add(factory);
    }

    public DataViewFactory[] getDataViewFactories() {
        return dataViewFactories.toArray(new DataViewFactory[dataViewFactories.size()]);
    }

    public void addDataViewFactory(DataViewFactory factory) {
        dataViewFactories.add(factory);
    }

    /**
     * First factory that is an instance of the type, subclasses included, in the order added.
     */
    public DataModelFactory getDataModelFactory(Class<? extends DataModelFactory> type) {
        for (DataModelFactory factory : dataModelFactories) {
            if (type.isInstance(factory))
                return factory;
        }
        return null;
    }

    public DataViewFactory getDataViewFactory(Class<? extends DataViewFactory> type) {
        for (DataViewFactory factory : dataViewFactories) {
            if (type.isInstance(factory))
                return factory;
        }
        return null;
    }

    // =================================================================================================
    // Listeners
    // =================================================================================================

    public EventListenerList getListenerList() {
        return listenerList;
    }

    public void addDataModelListener(DataModelListener listener) {
        listenerList.add(DataModelListener.class, listener);
    }

    public void removeDataModelListener(DataModelListener listener) {
        listenerList.remove(DataModelListener.class, listener);
    }

    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        listenerList.add(ApplicationLifecycleListener.class, listener);
    }

    public void removeLifecycleListener(ApplicationLifecycleListener listener) {
        listenerList.remove(ApplicationLifecycleListener.class, listener);
    }

    protected void fireIndexedPropertyChange(String property, int index, Object oldValue, Object newValue) {
        changeSupport.fireIndexedPropertyChange(property, index, oldValue, newValue);
    }

    // =================================================================================================
    // Actions and services
    // =================================================================================================

    public ApplicationActionMap getActionMap() {
        // Created on first use and bound to this application; setActionMap replaces it.
        if (actionMap == null)
            actionMap = new ApplicationActionMap(this);
        return actionMap;
    }

    public void setActionMap(ApplicationActionMap actionMap) {
        this.actionMap = actionMap;
    }

    /**
     * Runs the action registered under the key.
     *
     * @return false when no action is registered under the key.
     */
    public boolean executeAction(String key) {
        // The result comes from the action map, false when the key is unknown.
        return getActionMap().execute(key);
    }

    public Printer getPrinter() {
        return printer;
    }

    public void setPrinter(Printer printer) {
        this.printer = printer;
    }

    public EventManager getEventManager() {
        // Created on first use for this application.
        if (eventManager == null)
            eventManager = new EventManager(this);
        return eventManager;
    }

    /**
     * Returns the help system of the application, or null when it has none.
     */
    public HelpSource getHelp() {
        // The base application has no help; subclasses may override.
        return null;
    }

    // =================================================================================================
    // Settings
    // =================================================================================================

    public boolean isAllowsMultipleOpens() {
        return allowsMultipleOpens;
    }

    public void setAllowsMultipleOpens(boolean allowsMultipleOpens) {
        this.allowsMultipleOpens = allowsMultipleOpens;
    }

    public boolean isNewDataOnRun() {
        return newDataOnRun;
    }

    /**
     * Returns the folder where the application keeps its data, or null.
     */
    public File getDataDirectory() {
        return null;
    }

    public File getLastDirectory() {
        // Defaults to the working directory on first call and stays until setLastDirectory changes
        // it.
        if (lastDirectory == null)
            lastDirectory = new File(System.getProperty("user.dir"));
        return lastDirectory;
    }

    public void setLastDirectory(File lastDirectory) {
        this.lastDirectory = lastDirectory;
    }

    public Preferences getPreferences() {
        // The node is keyed by the package of the runtime class, so subclasses in other packages
        // use other nodes.
        return Preferences.userNodeForPackage(getClass());
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Returns a new map of the application's properties, which ObjectFormat patterns read.
     */
    public Map<String, Object> asMap() {
        // A fresh map on each call, so changing it does not change the application; version and
        // vendor may be null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("application", this);
        map.put("name", getName());
        map.put("version", getVersion());
        map.put("vendor", getVendor());
        return map;
    }

    public ConverterContext getConverterContext() {
        // Created on first use and named after the runtime class.
        if (converterContext == null)
            converterContext = new ConverterContext(getClass().getName(), this);
        return converterContext;
    }
}
