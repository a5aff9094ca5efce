/*
 * Shows the application's non-primary data models as tabs in tabbed panes placed on the sides of
 * each split-style window. Frame configurations are kept in a list in registration order, and each
 * registers a model mapping, keyed by its criteria or else its frame name, and a view mapping
 * keyed by its frame name. Code that starts opening or creating such data first sets
 * pendingFrameName. The resulting model events reach attachDataModel, which turns that name, or a
 * configuration matched by criteria, into the model's semantic name, and it registers this object
 * as the model class's view handler. The UI manager then calls openDataView and closeDataView,
 * which add or remove the tab and record the view-to-tab mapping. Tab selection changes are turned
 * into view activation and deactivation events for the application's listeners.
 */
package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.HashedDataModelFactory;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.SemanticNameDataViewFactory;
import com.jidesoft.app.framework.activity.GUIActivity;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DataViewHandler;
import com.jidesoft.app.framework.gui.DataViewLayeredPane;
import com.jidesoft.app.framework.gui.DataViewListener;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.SplitApplicationUI;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This application feature shows secondary DataModels, mapped by frame name through
 * <code>{@link FrameConfiguration}</code>s, as tabs on the sides of a split application window.
 * Each <code>{@link FrameConfiguration}</code> can be set to automatically install its DataModel
 * and DataView when a window is customized.
 */
public class FramedApplicationFeature extends ApplicationFeature
        implements DataViewHandler {
    /**
     * Passed to the split UI's setSplitMode for every window that customizeWindow sees; it is set
     * only by the constructor.
     */
    private int splitMode;

    /**
     * Maps each open view to the DataViewLayeredPane wrapper that was added as its tab, so
     * closeDataView can find and remove that tab.
     */
    private Map<DataView, Component> viewComponents;

    /**
     * Default constructor which uses split mode 1.
     */
    public FramedApplicationFeature() {
        this(1);
    }

    /**
     * All three collections are synchronized wrappers; the model and view factories are not
     * created here but lazily by their getters.
     */
    public FramedApplicationFeature(int splitMode) {
        this.splitMode = splitMode;
        frameConfigurations = Collections.synchronizedList(new ArrayList<FrameConfiguration>());
        viewComponents = Collections.synchronizedMap(new HashMap<DataView, Component>());
        tabbedPaneCustomizers = Collections.synchronizedList(new ArrayList<TabbedPaneCustomizer>());
    }

    /**
     * Looks up the installed instance by class and casts it, so it returns null when the feature
     * is not installed.
     */
    public static FramedApplicationFeature getFeature(GUIApplication application) {
        return (FramedApplicationFeature) application.getApplicationFeature(FramedApplicationFeature.class);
    }

    /**
     * Refuses applications without the split style, because every tab is placed through the split
     * UI. It then gives the window a preferred size if none was set, and hands any factory built
     * before install over to the application.
     */
    @Override
    public void install(GUIApplication application) throws FeatureException {
        if (!application.isApplicationStyle(GUIApplication.SPLIT_APPLICATION_STYLE)) {
            throw new FeatureException("FramedApplicationFeature requires SPLIT_APPLICATION_STYLE to operate.");
        }

        ApplicationWindowsUI windowsUI = application.getApplicationUIManager().getWindowsUI();
        if (windowsUI.getPreferredWindowSize() == null) {
            windowsUI.setPreferredWindowSize(windowsUI.getPreferredMaximumWindowSize());
        }

        // Register the factories that were created before the feature was installed.
        if (dataModelFactory != null) {
            application.addDataModelFactory(dataModelFactory);
            // Once the field is cleared, getDataModelFactory no longer uses it, because it reads
            // the field only while no application is set; later calls find the registered factory
            // through the application.
            dataModelFactory = null;
        }

        if (dataViewFactory != null) {
            // Same handoff as for the model factory: mappings added before install stay in this
            // factory, which the application now holds.
            application.addDataViewFactory(dataViewFactory);
            dataViewFactory = null;
        }
    }

    @Override
    public void uninstall(GUIApplication application) throws FeatureException {
    }

    /**
     * When the application creates new data on run, this returns at once; otherwise it opens one
     * window if none exists yet, so the auto-install frames in customizeWindow get a window to
     * appear in.
     */
    @Override
    public void applicationOpened(ApplicationLifecycleEvent event) {
        if (event.getApplication().isNewDataOnRun()) {
            return;
        }

        if (getApplication().getApplicationUIManager().getWindowsUI().getWindowCount() == 0) {
            ApplicationWindowsUI windowsUI = ((GUIApplication) event.getApplication()).getApplicationUIManager().getWindowsUI();
            windowsUI.newWindow();
        }
    }

    /**
     * Applies the split mode, then walks the configurations in registration order and starts data
     * for each auto-install entry. The origination mode chooses openData (0) or newData (1); any
     * other mode is skipped. pendingFrameName is set just before the call so that attachDataModel,
     * reached through the model events, can name the model. A DataModelException is logged, and
     * the loop goes on to the next configuration.
     */
    @Override
    public void customizeWindow(ApplicationWindowsUI window, Container frame) {
        window.getSplitApplicationUI().setSplitMode(splitMode);
        for (FrameConfiguration frameConfiguration : frameConfigurations) {
            if (!frameConfiguration.isAutoInstall()) {
                continue;
            }

            try {
                // Uses the same key as addFrameMapping's model mapping. For example, a
                // configuration named "Output" with no criteria calls openData("Output"), which is
                // the key its HashedDataModelFactory mapping was stored under.
                Object criteria = frameConfiguration.getCriteria() != null ? frameConfiguration.getCriteria() : frameConfiguration.getFrameName();
                switch (frameConfiguration.getOriginationMode()) {
                    case 0:
                        pendingFrameName = frameConfiguration.getFrameName();
                        getApplication().openData(criteria);
                        break;
                    case 1:
                        pendingFrameName = frameConfiguration.getFrameName();
                        getApplication().newData(criteria);
                        break;
                    default:
                }
            }
            catch (DataModelException dme) {
                DesktopApplication.logError("Error installing frame: " + frameConfiguration.getFrameName(), dme);
            }
        }
    }

    /**
     * Removes the user component at each of the four side positions of the closing frame. These
     * are where getTabbedPane may have placed tabbed panes through setUserComponent.
     */
    @Override
    public void disposingWindow(ApplicationWindowsUI window, Container frame) {
        // Remove the tabbed panes installed on each side.
        getSplitUI().removeUserComponent(frame, 8);
        getSplitUI().removeUserComponent(frame, 4);
        getSplitUI().removeUserComponent(frame, 1);
        getSplitUI().removeUserComponent(frame, 2);
    }

    /**
     * Carries a frame name from the code that starts openData or newData to attachDataModel. It is
     * cleared in attachDataModel's finally block each time a non-primary model passes through.
     */
    private String pendingFrameName;

    /**
     * Models that already carry the semantic name listener, held weakly.
     */
    private final Set<DataModel> attachedModels = Collections.newSetFromMap(new WeakHashMap<DataModel, Boolean>());

    /**
     * Handles non-primary models only. The frame name comes from pendingFrameName if set. If not,
     * it comes from a configuration whose criteria equal the model's criteria, and after that from
     * a configuration whose frame name equals the criteria's toString(). A model that matches none
     * of these is left alone. A matched model gets that name as its semantic name, this object as
     * view handler for its class if the class has none, and a listener that follows renames.
     */
    protected void attachDataModel(DataModel dataModel) {
        if (!dataModel.isPrimary()) {
            try {
                // dataModelOpening and dataModelInitialized both call this, so the second call for
                // a model returns here; the finally block still clears pendingFrameName.
                if (attachedModels.contains(dataModel)) {
                    return;
                }
                if (pendingFrameName == null) {
                    // Exact criteria match comes first, in registration order; configurations
                    // without criteria are skipped by this lookup.
                    FrameConfiguration frameConfiguration = findFrameConfigurationByCriteria(
                            dataModel.getCriteria());

                    if (frameConfiguration != null) {
                        pendingFrameName = frameConfiguration.getFrameName();
                    } else if (dataModel.getCriteria() != null) {
                        // Fallback for configurations keyed only by frame name: a model whose
                        // criteria is the string "Console" matches a configuration named
                        // "Console".
                        frameConfiguration = findFrameConfiguration(dataModel.getCriteria().toString());
                        if (frameConfiguration == null) {
                            // Not our dataModel!
                            return;
                        }
                        pendingFrameName = frameConfiguration.getFrameName();
                    }
                }

                // Still null when the model has no criteria and no pending name; such a model is
                // not named or registered.
                if (pendingFrameName != null) {
                    // Give unnamed secondary DataModels a readable name.
                    if (dataModel.getName().equals(AbstractDataModel.getDefaultName())) {
                        dataModel.setName("Frame");
                    }
                    dataModel.setSemanticName(pendingFrameName);

                    // Registering this object makes the UI manager send openDataView and
                    // closeDataView for this model class here. It is done only when the class has
                    // no handler, so an existing handler for the class is kept.
                    if (getApplication().getApplicationUIManager().getDataViewHandler(dataModel.getClass()) == null) {
                        getApplication().getApplicationUIManager().addDataViewHandler(
                                dataModel.getClass(), this);
                    }

                    // The model is added to the set before the listener is attached, so a repeated
                    // event returns early instead of adding a second listener.
                    attachedModels.add(dataModel);
                    dataModel.addPropertyChangeListener(new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            // Acts only on SemanticName changes of models that have an open view.
                            // It uses the old name to find the configuration, then finds the
                            // tabbed pane on that configuration's side in the front window only.
                            // It retitles the tab and moves the view factory mapping from the old
                            // name to the new one.
                            if (event.getPropertyName().equals("SemanticName")) {
                                if (getApplication().getDataView(
                                        (DataModel) event.getSource()) != null) {
                                    FrameConfiguration frameConfiguration = findFrameConfiguration((String) event.getOldValue());

                                    Container frame = getSplitUI().getApplicationUIManager().getWindowsUI().getFrontWindow();
                                    if (frameConfiguration != null) {
                                        if (frame == null) {
                                            return;
                                        }
                                        Container container = getTabbedPane(
                                                frame, frameConfiguration.getInitSide());

                                        if (!(container instanceof JideTabbedPane)) {
                                            return;
                                        }

                                        // Rename the tab and move the view mapping to the new name.
                                        JideTabbedPane tabbedPane = (JideTabbedPane) container;
                                        // Tab titles are frame names, so indexOfTab with the old
                                        // name finds the tab that belongs to this model.
                                        tabbedPane.setTitleAt(
                                                tabbedPane.indexOfTab(
                                                        (String) event.getOldValue()),
                                                (String) event.getNewValue());

                                        // The mapping is read before it is removed, because the
                                        // removal discards it. It is then re-added under the new
                                        // name so the same view class stays bound to the renamed
                                        // model.
                                        Class mapping = getDataViewFactory().getDataViewMapping(
                                                (String) event.getOldValue());

                                        getDataViewFactory().removeDataViewMapping(
                                                (String) event.getOldValue());
                                        getDataViewFactory().addDataViewMapping(
                                                (String) event.getNewValue(),
                                                mapping);
                                    }
                                }
                            }
                        }
                    });
                }
            }
            finally {
                pendingFrameName = null;
            }
        }
    }

    /**
     * Both opening and initialized events go through attachDataModel; whichever comes first does
     * the work, and the other returns early.
     */
    @Override
    public void dataModelOpening(DataModelEvent event) throws ApplicationVetoException {
        attachDataModel(event.getDataModel());
    }

    @Override
    public void dataModelInitialized(DataModelEvent event) {
        attachDataModel(event.getDataModel());
    }

    /**
     * Saves a dirty model before it closes when its semantic name is a configured frame. A failed
     * save is logged and does not veto the close.
     */
    @Override
    public void dataModelClosing(DataModelEvent event) throws ApplicationVetoException {
        if (findFrameConfiguration(event.getDataModel().getSemanticName()) != null && event.getDataModel().isDirty()) {
            try {
                getApplication().saveData(event.getDataModel());
            }
            catch (DataModelException e) {
                DesktopApplication.logError("Error saving secondary DataModel. " +
                        event.getDataModel().getSemanticName(), e);
            }
        }
    }

    /**
     * Holds configurations in registration order, which customizeWindow follows.
     * addFrameMapping(FrameConfiguration) keeps frame names unique within it.
     */
    private List<FrameConfiguration> frameConfigurations;

    /**
     * Each overload below builds a FrameConfiguration from its arguments and passes it to
     * addFrameMapping(FrameConfiguration), which does all checking and factory registration.
     */
    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Object criteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setCriteria(criteria);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Class<? extends DataView> dataViewClass) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataViewClass(dataViewClass);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Class<? extends DataView> dataViewClass, Object criteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataViewClass(dataViewClass);
        configuration.setCriteria(criteria);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Map<String, Object> dataModelProperties) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataModelProperties(dataModelProperties);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Map<String, Object> dataModelProperties,
                                Object criteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataModelProperties(dataModelProperties);
        configuration.setCriteria(criteria);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Map<String, Object> dataModelProperties,
                                Class<? extends DataView> dataViewClass) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataModelProperties(dataModelProperties);
        configuration.setDataViewClass(dataViewClass);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int initSide, Class<? extends DataModel> dataModelClass,
                                Map<String, Object> dataModelProperties,
                                Class<? extends DataView> dataViewClass, Object criteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataModelProperties(dataModelProperties);
        configuration.setDataViewClass(dataViewClass);
        configuration.setCriteria(criteria);
        addFrameMapping(configuration);

    }

    /**
     * The only overload that sets an origination mode; the others keep the FrameConfiguration's
     * own default.
     */
    public void addFrameMapping(int originationMode, String frameName, int initSide,
                                Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass, Object criteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setOriginationMode(originationMode);
        configuration.setFrameName(frameName);
        configuration.setInitSide(initSide);
        configuration.setDataModelClass(dataModelClass);
        configuration.setDataViewClass(dataViewClass);
        configuration.setCriteria(criteria);
        addFrameMapping(configuration);
    }

    /**
     * No model class is set, so addFrameMapping only records this configuration and registers no
     * factory mappings.
     */
    public void addFrameMapping(String frameName, int rootHidden, int side, int unselectedIndex) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(side);
        addFrameMapping(configuration);
    }

    public void addFrameMapping(String frameName, int rootHidden, int side, int unselectedIndex,
                                Object unselectedCriteria) {
        FrameConfiguration configuration = new FrameConfiguration();
        configuration.setFrameName(frameName);
        configuration.setInitSide(side);
        configuration.setCriteria(unselectedCriteria);
        addFrameMapping(configuration);
    }

    /**
     * Checks run before anything changes: a null frame name throws IllegalArgumentException and a
     * duplicate name throws IllegalStateException. For example, ("Log", side, LogModel.class,
     * LogView.class, "log-key") maps "log-key" to LogModel in the model factory and "Log" to
     * LogView in the view factory. The view key is always the frame name, because attachDataModel
     * gives the model that name as its semantic name.
     */
    public void addFrameMapping(FrameConfiguration configuration) {
        if (configuration.getFrameName() == null) {
            throw new IllegalArgumentException("frameName must not be null.");
        }

        if (findFrameConfiguration(configuration.getFrameName()) != null) {
            throw new IllegalStateException(
                    "A Split mapping with the frameName \""
                            + configuration.getFrameName() + "\" already exists.");
        }

        // A configuration with no model class is only listed; it can still name models that arrive
        // with a pendingFrameName, or whose criteria match it.
        if (configuration.getDataModelClass() == null) {
            frameConfigurations.add(configuration);
            return;
        }

        // Without criteria the frame name is used as the mapping key.
        Object criteria =
                configuration.getCriteria() == null ? configuration.getFrameName() : configuration.getCriteria();

        if (configuration.getDataModelProperties() == null) {
            getDataModelFactory().addDataModelMapping(criteria,
                    configuration.getDataModelClass());
        } else {
            getDataModelFactory().addDataModelMapping(criteria, configuration.getDataModelClass(), configuration.getDataModelProperties());
        }

        if (configuration.getDataViewClass() != null) {
            getDataViewFactory().addDataViewMapping(configuration.getFrameName(),
                    configuration.getDataViewClass());
        }

        frameConfigurations.add(configuration);
    }

    /**
     * Looks up and removes the model mapping under the frame name. The view mapping is removed
     * only when a model mapping was found under that key. The configuration is then removed from
     * the list; when none matches, remove(null) finds nothing and changes nothing.
     */
    public void removeFrameMapping(String frameName) {
        Class dataModelClass = getDataModelFactory().getDataModelMapping(frameName);

        getDataModelFactory().removeDataModelMapping(frameName);

        if (dataModelClass != null) {
            getDataViewFactory().removeDataViewMapping(frameName);
        }

        FrameConfiguration frameConfiguration = findFrameConfiguration(frameName);
        frameConfigurations.remove(frameConfiguration);
    }

    /**
     * Delegates directly to removeFrameMapping.
     */
    public void removeDockableMapping(String frameName) {
        removeFrameMapping(frameName);
    }

    private HashedDataModelFactory dataModelFactory;

    /**
     * Before install, this creates and returns a local factory, which install later registers with
     * the application. After install, it returns the application's HashedDataModelFactory,
     * creating and registering one when the application has none. Mappings added before install
     * therefore end up registered as well.
     */
    public HashedDataModelFactory getDataModelFactory() {
        GUIApplication application = getApplication();

        if (application == null) {
            // Not installed yet; keep a local factory until install() registers it.
            if (dataModelFactory == null) {
                dataModelFactory = new HashedDataModelFactory();
            }
            return dataModelFactory;
        }

        HashedDataModelFactory usingModelFactory = (HashedDataModelFactory) getApplication().getDataModelFactory(
                HashedDataModelFactory.class);
        if (usingModelFactory == null) {
            usingModelFactory = new HashedDataModelFactory();
            getApplication().addDataModelFactory(usingModelFactory);
        }

        return usingModelFactory;
    }

    private SemanticNameDataViewFactory dataViewFactory;

    /**
     * Same lifecycle as getDataModelFactory, for the SemanticNameDataViewFactory that resolves
     * views by frame name.
     */
    public SemanticNameDataViewFactory getDataViewFactory() {
        GUIApplication application = getApplication();

        if (application == null) {
            // Not installed yet; keep a local factory until install() registers it.
            if (dataViewFactory == null) {
                dataViewFactory = new SemanticNameDataViewFactory();
            }
            return dataViewFactory;
        }

        SemanticNameDataViewFactory usingViewFactory = (SemanticNameDataViewFactory) getApplication().getDataViewFactory(
                SemanticNameDataViewFactory.class);
        if (usingViewFactory == null) {
            usingViewFactory = new SemanticNameDataViewFactory();
            getApplication().addDataViewFactory(usingViewFactory);
        }

        return usingViewFactory;
    }

    /**
     * An unmapped name prints a warning to stderr and returns. If no focused non-primary model has
     * this semantic name, the configured origination mode starts the data. Otherwise the model is
     * closed through the application, and a close error is logged.
     */
    public void toggleFrame(String frameName) {
        FrameConfiguration frameConfiguration = findFrameConfiguration(frameName);

        if (frameConfiguration == null) {
            System.err.println(
                    "\"" + frameName + "\" is not mapped in the FramedApplicationFeature.");
            return;
        }

        if (!isFrameInstalled(frameName)) {
            try {
                // Origination mode 1 creates new data, mode 0 opens existing data.
                if (frameConfiguration.getOriginationMode() == 1) {
                    pendingFrameName = frameName;
                    getApplication().newData(frameConfiguration.getCriteria() != null ? frameConfiguration.getCriteria() : frameName);
                    return;
                }

                if (frameConfiguration.getOriginationMode() == 0) {
                    pendingFrameName = frameName;
                    getApplication().openData(frameConfiguration.getCriteria() != null ? frameConfiguration.getCriteria() : frameName);
                    return;
                }

                // Modes other than 0 and 1 do not originate data; they ask the UI manager to open
                // a view for the application's currently focused model.
                pendingFrameName = frameName;

                // Ensure the frame is visible.
                DataModel dataModel = getApplication().getFocusedModel();
                try {
                    getApplication().getApplicationUIManager().openDataView(dataModel);
                }
                catch (ApplicationVetoException ave) {
                    DesktopApplication.logError("Error toggling Framed view.", ave);
                }
            }
            catch (DataModelException dme) {
                DesktopApplication.logError("Error originating Framed DataModel: " + frameName, dme);
            }
        } else {
            try {
                DataModel dataModel = getDataModel(frameName);
                getApplication().closeData(dataModel);
            }
            catch (DataModelException dme) {
                DesktopApplication.logError("Error closing Framed DataModel: " + frameName, dme);
            }
        }
    }

    /**
     * Linear search by exact frame name, returning the first match or null. A null argument never
     * matches, because equals(null) is false.
     */
    protected FrameConfiguration findFrameConfiguration(String frameName) {
        for (FrameConfiguration configuration : frameConfigurations) {
            if (configuration.getFrameName().equals(frameName)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * Returns null for null criteria. Otherwise it returns the first configuration, in
     * registration order, whose own non-null criteria equal the argument.
     */
    protected FrameConfiguration findFrameConfigurationByCriteria(Object criteria) {
        if (criteria != null) {
            for (FrameConfiguration configuration : frameConfigurations) {
                Object configCriteria = configuration.getCriteria();
                if (configCriteria == null) {
                    continue;
                }

                if (criteria.equals(configuration.getCriteria())) {
                    return configuration;
                }
            }
        }

        return null;
    }

    /**
     * Scans the application's action map for a ToggleFrameAction whose NAME equals the given name,
     * and returns null if none matches. The name must not be null, since it is the receiver of
     * equals.
     */
    public ToggleFrameAction getToggleAction(String name) {
        ActionMap actionMap = getApplication().getActionMap();
        Object[] keys = actionMap.allKeys();

        for (Object key : keys) {
            Action action = actionMap.get(key);

            if (action instanceof ToggleFrameAction) {
                if (name.equals(action.getValue(Action.NAME))) {
                    return (ToggleFrameAction) action;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first focused non-primary model whose semantic name equals the mapping name, or
     * null. Tab titles and toggle names resolve to models through this method.
     */
    public DataModel getDataModel(String mappingName) {
        for (DataModel dataModel : getApplication().getFocusedModels()) {
            if (!dataModel.isPrimary()) {
                if (dataModel.getSemanticName().equals(
                        mappingName)) {
                    return dataModel;
                }
            }
        }

        return null;
    }

    /**
     * Resolves the model by semantic name, then asks the application for its view; null when
     * either is missing.
     */
    public DataView getDataView(String mappingName) {
        DataModel dataModel = getDataModel(mappingName);

        if (dataModel != null) {
            return getApplication().getDataView(dataModel);
        }

        return null;
    }

    public boolean isUseNewWindow(ApplicationWindowsUI window) {
        return false;
    }

    /**
     * Customizers are applied only when getTabbedPane first creates a pane, in insertion order, so
     * panes created earlier are not affected. Duplicates are not added.
     */
    private List<TabbedPaneCustomizer> tabbedPaneCustomizers;

    /**
     * Add a tabbedPaneCustomizer on the container of the view
     *
     * @param customizer the customizer
     */
    public void addTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        if (!(tabbedPaneCustomizers.contains(customizer))) {
            tabbedPaneCustomizers.add(customizer);
        }
    }

    /**
     * Removes a tabbedPaneCustomizer.
     *
     * @param customizer the customizer
     */
    public void removeTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        tabbedPaneCustomizers.remove(customizer);
    }


    /**
     * Customizes a tabbed pane when it is created for a side of the split UI.
     */
    public interface TabbedPaneCustomizer {
        /**
         * @param tabbedPane the tabbed pane
         * @param side       the side of the split UI the tabbed pane is placed on
         */
        public void customizeTabbedPane(Container tabbedPane, int side);
    }

    public TabbedPaneCustomizer[] getTabbedPaneCustomizers() {
        // Returns a snapshot array, so getTabbedPane can loop over it while customizers are added
        // or removed.
        return tabbedPaneCustomizers.toArray(new TabbedPaneCustomizer[tabbedPaneCustomizers.size()]);
    }

    /**
     * Returns the splitUI
     *
     * @return splitUI   The SplitApplicationUI object
     */
    public SplitApplicationUI getSplitUI() {
        // Needs an installed application. One split UI serves all windows, so the calls that use
        // it pass the frame that is meant.
        return getApplication().getApplicationUIManager().getWindowsUI().getSplitApplicationUI();
    }

    /**
     * Returns the component already registered at this side of the frame, or creates one. The
     * class comes from the jdaf.framed.tabbedpane system property, defaulting to JideTabbedPane.
     * Because of the casts below, a replacement class must extend JideTabbedPane. The new pane
     * gets close buttons on its tabs, the customizers, a selection listener and a close action. It
     * is then registered, so later calls reuse it.
     */
    final Container getTabbedPane(Container frame, int initSide) {
        Container tabbedPane = (Container) getSplitUI().getUserComponent(frame, initSide);

        if (tabbedPane == null) {
            final Container newTabbedPane = (Container) JDAFUtils.systemPropertyInstance("jdaf.framed.tabbedpane", "com.jidesoft.swing.JideTabbedPane");
            ((JTabbedPane) newTabbedPane).setBorder(null);
            ((JTabbedPane) newTabbedPane).setOpaque(false);
            ((JideTabbedPane) newTabbedPane).setUseDefaultShowCloseButtonOnTab(false);
            ((JideTabbedPane) newTabbedPane).setShowCloseButton(true);
            ((JideTabbedPane) newTabbedPane).setShowCloseButtonOnTab(true);
            for (TabbedPaneCustomizer customizer : getTabbedPaneCustomizers()) {
                if (customizer != null) {
                    customizer.customizeTabbedPane(newTabbedPane, initSide);
                }
            }

            ((JTabbedPane) newTabbedPane).putClientProperty("lastSelection", -1);
            ((JTabbedPane) newTabbedPane).addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent event) {
                    JTabbedPane tabbedPane = (JTabbedPane) event.getSource();
                    int activeIndex = (Integer) tabbedPane.getClientProperty("lastSelection");
                    // Deactivates only when the selection actually changed, an index was stored,
                    // and that index still exists. For example, with two tabs, a stored index of
                    // 1, and tab 1 removed, the count becomes 1 and 1 > 0, so the step is skipped.
                    if (activeIndex != tabbedPane.getSelectedIndex() && activeIndex != -1 && activeIndex <= tabbedPane.getTabCount() - 1) {
                        // Tab titles are frame names, and those are the models' semantic names, so
                        // getDataView finds the view by title.
                        DataView oldDataView = getDataView(tabbedPane.getTitleAt(activeIndex));
                        if (oldDataView != null) {
                            DataViewEvent dataViewEvent = new DataViewEvent(getApplication(),
                                    oldDataView, true, DataViewEvent.DATAVIEW_DEACTIVATED);
                            for (DataViewListener listener : getApplication().getDataViewListeners()) {
                                listener.dataViewDeactivated(dataViewEvent);
                            }
                        }
                    }

                    // An empty pane reports -1 here, and lastSelection is then left as it was. A
                    // tab without a resolvable view resets it to -1, so no deactivation is sent
                    // for that tab later.
                    activeIndex = tabbedPane.getSelectedIndex();

                    if (activeIndex != -1) {
                        DataView view = getDataView(tabbedPane.getTitleAt(activeIndex));
                        if (view != null) {
                            DataViewEvent dataViewEvent = new DataViewEvent(
                                    getApplication(), view, true, DataViewEvent.DATAVIEW_ACTIVATED);
                            for (DataViewListener listener : getApplication().getDataViewListeners()) {
                                listener.dataViewActivated(dataViewEvent);
                            }

                            tabbedPane.putClientProperty("lastSelection", activeIndex);
                        } else {
                            tabbedPane.putClientProperty("lastSelection", -1);
                        }
                    }
                }
            });

            ((JideTabbedPane) newTabbedPane).setCloseAction(new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    // JideTabbedPane passes the content component of the tab being closed as the event source.
                    int tabIndex = ((JideTabbedPane) newTabbedPane).indexOfComponent((Component) event.getSource());
                    String mappingName = ((JideTabbedPane) newTabbedPane).getTitleAt(tabIndex);
                    try {
                        getApplication().closeData(getDataModel(mappingName));
                    }
                    catch (DataModelException dme) {
                        DesktopApplication.logError("Could not close primary DataModel", dme);
                    }
                }
            });

            // Registering the pane makes later calls for the same frame and side return it, and
            // lets disposingWindow remove it.
            getSplitUI().setUserComponent(frame, newTabbedPane, initSide);
            tabbedPane = newTabbedPane;
        }

        return tabbedPane;
    }

    /**
     * Needs a configuration for frameName, because its side is read at once. The view is wrapped
     * in a DataViewLayeredPane and added as a tab titled with the frame name, with the model's
     * icon when it has one. When this is the pane's first tab, a one-step GUIActivity is scheduled
     * to move the divider to the view's preferred size.
     */
    protected Component addViewToTab(final Container frame, final DataView dataView,
                                     String frameName) {
        FrameConfiguration config = findFrameConfiguration(frameName);

        final Container frameContainer = getTabbedPane(frame, config.getInitSide());
        if (!(frameContainer instanceof JTabbedPane)) {
            return null;
        }
        JideTabbedPane container = (JideTabbedPane) frameContainer;

        final Component component = (Component) dataView.getViewComponent();
        Component viewComponent = new DataViewLayeredPane(dataView);

        final FrameConfiguration configuration = config;
        if (component != null) {
            DataModel dataModel = getApplication().getDataModel(dataView);
            if (dataModel.getIcon() == null) {
                container.addTab(config.getFrameName(), viewComponent);
            } else {
                container.addTab(config.getFrameName(), dataModel.getIcon(), viewComponent);
            }

            // Sides 4 and 8 size the divider by width, the other sides by height.
            if (config.getInitSide() != 4 && config.getInitSide() != 8) {
                // Only the pane's first tab sets the divider; later tabs leave its position
                // unchanged.
                if (container.getTabCount() != 1) {
                    return viewComponent;
                }
                // Size the divider only for the first tab.
                if (((Component) dataView.getViewComponent()).getPreferredSize() == null) {
                    return viewComponent;
                }

                // The divider is moved inside progressStart of an activity run by the
                // application's activity manager, not directly in this call.
                GUIActivity guiActivity = new GUIActivity(1, 0) {
                    @Override
                    public void progressStart(ProgressEvent progressEvent) {
                        getSplitUI().setDividerLocation(frame,
                                configuration.getInitSide(),
                                ((Component) dataView.getViewComponent()).getPreferredSize().height);
                    }
                };

                getApplication().getActivityManager().run(100, guiActivity);
            } else {
                // Size the divider only for the first tab.
                if (container.getTabCount() != 1) {
                    return viewComponent;
                }

                if (((Component) dataView.getViewComponent()).getPreferredSize() == null) {
                    return viewComponent;
                }

                // Same deferred divider move, using the preferred width for these sides.
                GUIActivity guiActivity = new GUIActivity(1, 0) {
                    @Override
                    public void progressStart(ProgressEvent progressEvent) {
                        getSplitUI().setDividerLocation(frame,
                                configuration.getInitSide(),
                                ((Component) dataView.getViewComponent()).getPreferredSize().width);
                    }
                };

                getApplication().getActivityManager().run(100, guiActivity);
            }
        }
        return viewComponent;
    }

    /**
     * Adds a tab only when no focused non-primary model already has this semantic name, and
     * records the wrapper for closeDataView. It then marks the matching toggle action as selected,
     * whether or not a tab was added.
     */
    public void openDataView(Container frame, DataView dataView, DataModel dataModel) {
        String semanticName = dataModel.getSemanticName();
        if (!isFrameInstalled(semanticName)) {
            Component component = addViewToTab(frame, dataView, dataModel.getSemanticName());
            if (component != null) {
                viewComponents.put(dataView, component);
            }
        }

        semanticName = dataModel.getSemanticName();
        Action action = getToggleAction(semanticName);

        if (action != null) {
            action.putValue(Action.SELECTED_KEY, Boolean.TRUE);
        }
    }

    /**
     * True exactly when getDataModel finds a focused non-primary model with this semantic name.
     */
    public boolean isFrameInstalled(String name) {
        DataModel dataModel = getDataModel(name);

        return dataModel != null;
    }

    /**
     * Expects the view to have been opened through openDataView, so that its wrapper is recorded
     * and still sits inside a tabbed pane. The title is read before the tab is removed, because
     * the toggle action is found by that name. Then the tab and the map entry are removed, and the
     * action is deselected.
     */
    public void closeDataView(Container container, DataView dataView) {
        Component viewComponent = viewComponents.get(dataView);
        JTabbedPane tabbedPane = (JTabbedPane) viewComponent.getParent();
        int index = tabbedPane.indexOfComponent(viewComponent);
        String name = tabbedPane.getTitleAt(index);

        // Removing a tab can change the selection, which makes the pane's change listener send
        // deactivation and activation events.
        tabbedPane.removeTabAt(index);
        viewComponents.remove(dataView);

        Action action = getToggleAction(name);

        if (action != null) {
            action.putValue(Action.SELECTED_KEY, Boolean.FALSE);
        }
    }
}
