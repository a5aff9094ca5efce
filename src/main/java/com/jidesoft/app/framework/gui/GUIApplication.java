package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.BasicDataViewFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelAdapter;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.activity.ActivityManager;
import com.jidesoft.app.framework.gui.actions.AboutAction;
import com.jidesoft.app.framework.gui.actions.ArrangeWindowsAction;
import com.jidesoft.app.framework.gui.actions.CascadeWindowsAction;
import com.jidesoft.app.framework.gui.actions.CloseAction;
import com.jidesoft.app.framework.gui.actions.CloseAllAction;
import com.jidesoft.app.framework.gui.actions.ComponentAction;
import com.jidesoft.app.framework.gui.actions.DataAction;
import com.jidesoft.app.framework.gui.actions.ExitAction;
import com.jidesoft.app.framework.gui.actions.HelpAction;
import com.jidesoft.app.framework.gui.actions.NewAction;
import com.jidesoft.app.framework.gui.actions.NextAction;
import com.jidesoft.app.framework.gui.actions.OpenAction;
import com.jidesoft.app.framework.gui.actions.PageSetupAction;
import com.jidesoft.app.framework.gui.actions.PreviousAction;
import com.jidesoft.app.framework.gui.actions.PrintAction;
import com.jidesoft.app.framework.gui.actions.RedoAction;
import com.jidesoft.app.framework.gui.actions.SaveAction;
import com.jidesoft.app.framework.gui.actions.UndoAction;
import com.jidesoft.app.framework.gui.filebased.SaveAllAction;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.SystemInfo;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;
import javax.swing.event.InternalFrameEvent;

/**
 * A default implementation of a {@link com.jidesoft.app.framework.DesktopApplication} providing an
 * application framework for building desktop GUI applications. <p/> <p> {@link GUIApplication} integrates
 * the {@link ActivityManager} for performing background operations, the {@link ApplicationUIManager} for
 * managing Swing UI including Look and Feels(LAFs), Actions, Menus, Toolbars, Dialogs and Windows.
 * Additionally, {@link GUIApplication} provides default implementations for standard <em>new</em>,
 * <em>open</em>, <em>close</em>, <em>save</em>, <em>reset</em>, etc. application life-cycle operations. </p>
 * <p/> <p> A simple application can be created as follows: <blockquote><pre>
 * GUIApplication.run("Demo Application", JTextArea.class);
 * </pre></blockquote> </p>
 *
 * @see GUIApplication#run(String, Class)
 */
public class GUIApplication extends DesktopApplication {

    /**
     * A flag indicating any {@link com.jidesoft.app.framework.gui.GUIApplication} style.
     */
    public static final int DEFAULT_APPLICATION_STYLE = 0x00000000;

    /**
     * A flag indicating a multiple-document-interface (MDI) application style.  Windows are created as internal
     * frames within a desktop pane.
     */
    public static final int MDI_APPLICATION_STYLE = 0x00000008;

    /**
     * A flag indicating a tabbed-document-interface (TDI) application style. Windows are contained with a tabbed
     * pane. <p/> Note, TDI is used synonymous with SDI.
     */
    public static final int TDI_APPLICATION_STYLE = 0x00000010;

    /**
     * This is a flag indicating a Windows XP style tabbed-document-interface (TDI) application style.
     * Windows are contained with a tabbed pane. <p/> Note, TDI is used synonymous with SDI.  The Windows XP style
     * uses tab colors to indicate the activation state of the underlying document window.
     */
    public static final int FORCE_WINDOWS_XP_TDI_APPLICATION_STYLE = 0x00000020;

    /**
     * A flag indicating there is a split pane application style.
     */
    public static final int SPLIT_APPLICATION_STYLE = 0x0000040;

    private ApplicationUIManager uiManager;
    private ActivityManager activityManager;
    private int applicationStyle;
    private boolean allowMultipleDataViewsPerModel;
    boolean autoSaveSecondaryDataModels;
    private List<ApplicationFeature> applicationFeatures;
    private boolean started;

    /**
     * Creates and runs a {@link GUIApplication}.  Creates a {@link GUIApplication} with the given name and
     * style starting the application.  This method makes use of the {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name  the application name.
     * @param style the style of application.
     */
    public static void run(String name, int style, ApplicationFeature applicationFeature) {
        // Passes a null view class. BasicComponentViewFactory only receives it when no feature has
        // registered a DataViewFactory of its own.
        run(name, style, null, applicationFeature);
    }

    /**
     * Creates and runs a {@link GUIApplication}. Creates a {@link GUIApplication} with the given name starting the
     * application. The {@link GUIApplication#DEFAULT_APPLICATION_STYLE} is used by default. This method makes use of the
     * {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name the application name.
     */
    public static void run(String name, ApplicationFeature applicationFeature) {
        run(name, DEFAULT_APPLICATION_STYLE, applicationFeature);
    }

    /**
     * Creates and runs a {@link GUIApplication}. Creates a {@link GUIApplication} with the given name starting the
     * application. The {@link GUIApplication#DEFAULT_APPLICATION_STYLE} is used by default. This method makes use of the
     * {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name      the application name.
     * @param component the {@link javax.swing.JComponent} type use for view.
     */
    public static void run(String name, Class<? extends JComponent> component, ApplicationFeature applicationFeature) {
        run(name, DEFAULT_APPLICATION_STYLE, component, applicationFeature);
    }

    /**
     * Creates and runs a {@link com.jidesoft.app.framework.gui.GUIApplication}. Creates a {@link com.jidesoft.app.framework.gui.GUIApplication}
     * with the given name starting the application. This method makes use of the {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name      the application name.
     * @param component the {@link javax.swing.JComponent} type use for view.
     */
    public static void run(String name, Class<? extends JComponent> component) {
        // The built-in feature sets up a single-document editor: one view per model, one open
        // model, a reused window, no "open" or "save" action, no printer and no window menu.
        run(name, DEFAULT_APPLICATION_STYLE, component, new ApplicationFeature() {
            @Override
            public void install(GUIApplication application) throws FeatureException {
                // getApplication() works inside install because addApplicationFeature calls
                // setApplication before install.
                getApplication().setAllowMultipleDataViewsPerModel(false);
                getApplication().setAllowsMultipleOpens(false);
                ((SDIApplicationWindowsUI) getApplication().getApplicationUIManager().getWindowsUI()).setReuseWindow(true);
                // Later lookups of "open" and "save" find nothing, so callers such as
                // setOpenCriteria must allow for a null action.
                getApplication().getActionMap().remove("open");
                getApplication().getActionMap().remove("save");
                getApplication().setPrinter(null);
                getApplication().getApplicationUIManager().getMenuBarsUI().setUseWindowMenu(false);
            }

            @Override
            public void uninstall(GUIApplication application) throws FeatureException {
                // noop
            }
        });
    }

    /**
     * Creates and runs a {@link GUIApplication}. Creates a {@link GUIApplication} with the given name starting the
     * application. This method makes use of the {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name  the application name.
     * @param style the style of application, one of {@link #TDI_APPLICATION_STYLE} or {@link #MDI_APPLICATION_STYLE}.
     */
    public static void run(String name, int style, Class<? extends JComponent> component, ApplicationFeature applicationFeature) {
        GUIApplication application = new GUIApplication(name, style);
        // The feature is added before the factory checks below, so install can register factories
        // that stop the defaults being added.
        if (applicationFeature != null) {
            application.addApplicationFeature(applicationFeature);
        }

        // Default factories are added only when none exist. A factory set by a constructor or a
        // feature is never overridden.
        if (application.getDataModelFactories().length == 0)
            application.addDataModelFactory(new BasicDataModelFactory());
        if (application.getDataViewFactories().length == 0)
            application.addDataViewFactory(new BasicComponentViewFactory(component));
        application.run();
    }

    /**
     * A shorthand utility method which retrieves the {@link GUIApplication} using its {@link
     * ApplicationWindowsUI#getApplicationFromWindow(java.awt.Component)} method.
     *
     * @param component the target container.
     * @return the {@link GUIApplication} in which the target container falls.
     * @see ApplicationWindowsUI#getApplicationFromWindow(java.awt.Component)
     */
    public static GUIApplication getApplication(JComponent component) {
        // This resolves through the component's top-level ancestor, which Swing reports as null
        // while the component is outside any window.
        return ApplicationWindowsUI.getApplicationFromWindow(component.getTopLevelAncestor());
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the default style.
     */
    public GUIApplication() {
        this(DEFAULT_APPLICATION_STYLE);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the given application
     * style.
     *
     * @param applicationStyle this style of the application.
     */
    public GUIApplication(int applicationStyle) {
        this(null, applicationStyle);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the default style and using
     * the given application name.
     *
     * @param name the desired application name.
     */
    public GUIApplication(String name) {
        this(name, DEFAULT_APPLICATION_STYLE);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the given application
     * style and given name.
     *
     * @param name             the desired application name.
     * @param applicationStyle the desired application style.
     */
    public GUIApplication(String name, int applicationStyle) {
        // Empty factory arrays let run() add its default model and view factories later.
        this(name, applicationStyle, new DataModelFactory[0], new DataViewFactory[0]);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the default style with the given
     * name, {@link com.jidesoft.app.framework.DataModelFactory} and {@link com.jidesoft.app.framework.DataViewFactory}.
     *
     * @param name             the desired application name.
     * @param dataModelClass   the desired {@link com.jidesoft.app.framework.DataModel} class.
     * @param dataViewClass    the desired {@link com.jidesoft.app.framework.DataView} class.
     */
    public GUIApplication(String name, Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass) {
        this(name, DEFAULT_APPLICATION_STYLE, new DataModelFactory[]{new BasicDataModelFactory(dataModelClass)}, new DataViewFactory[]{new BasicDataViewFactory(dataViewClass)});
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the given style with the given
     * name, {@link com.jidesoft.app.framework.DataModelFactory} and {@link com.jidesoft.app.framework.DataViewFactory}.
     *
     * @param name             the desired application name.
     * @param dataModelClass   the desired {@link com.jidesoft.app.framework.DataModel} class.
     * @param dataViewClass    the desired {@link com.jidesoft.app.framework.DataView} class.
     * @param applicationStyle the desired application style.
     */
    public GUIApplication(String name, int applicationStyle, Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass) {
        this(name, applicationStyle, new DataModelFactory[]{new BasicDataModelFactory(dataModelClass)}, new DataViewFactory[]{new BasicDataViewFactory(dataViewClass)});
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the given style with the given
     * name, a {@link com.jidesoft.app.framework.BasicDataViewFactory} and a
     * {@link com.jidesoft.app.framework.BasicDataModelFactory} for {@link com.jidesoft.app.framework.BasicDataModel}.
     *
     * @param name             the desired application name.
     * @param applicationStyle the desired application style.
     * @param dataViewClass    the desired {@link com.jidesoft.app.framework.DataView} class.
     */
    public GUIApplication(String name, int applicationStyle, Class<? extends DataView> dataViewClass) {
        this(name, applicationStyle, new DataModelFactory[]{new BasicDataModelFactory(BasicDataModel.class)}, new DataViewFactory[]{new BasicDataViewFactory(dataViewClass)});
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the given style, with
     * the given name, {@link com.jidesoft.app.framework.DataModelFactory} and
     * {@link com.jidesoft.app.framework.DataViewFactory}.
     *
     * @param name             the desired application name.
     * @param applicationStyle the desired application style.
     * @param dataModelFactory a {@link com.jidesoft.app.framework.DataModelFactory}.
     * @param dataViewFactory  a {@link com.jidesoft.app.framework.DataViewFactory}.
     */
    public GUIApplication(String name, int applicationStyle, DataModelFactory dataModelFactory, DataViewFactory dataViewFactory) {
        super(name, dataModelFactory, dataViewFactory);
        // This runs after the superclass constructor, so the factories passed in are already
        // registered when the UI manager and actions are built.
        initialize(applicationStyle);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication} using the default style, with the given name, {@link
     * com.jidesoft.app.framework.DataModelFactory} and {@link com.jidesoft.app.framework.DataViewFactory}.
     *
     * @param name             a the desired application name.
     * @param dataModelFactory a {@link com.jidesoft.app.framework.DataModelFactory}.
     * @param dataViewFactory  a {@link com.jidesoft.app.framework.DataViewFactory}.
     */
    public GUIApplication(String name, DataModelFactory dataModelFactory, DataViewFactory dataViewFactory) {
        this(name, DEFAULT_APPLICATION_STYLE, dataModelFactory, dataViewFactory);
    }

    /**
     * Constructs a new {@link com.jidesoft.app.framework.gui.GUIApplication}
     * using the given style, with the given name, {@link com.jidesoft.app.framework.DataModelFactory}s and
     * {@link com.jidesoft.app.framework.DataViewFactory}s.
     *
     * @param dataModelFactories an array of {@link com.jidesoft.app.framework.DataModelFactory}.
     * @param dataViewFactories  an array of {@link com.jidesoft.app.framework.DataViewFactory}.
     */
    public GUIApplication(String name, int applicationStyle, DataModelFactory[] dataModelFactories, DataViewFactory[] dataViewFactories) {
        super(name, dataModelFactories, dataViewFactories);
        initialize(applicationStyle);
    }

    /**
     * Set the new criteria used when creating new data models.
     *
     * @param criteria the criteria.
     */
    public void setNewCriteria(Object criteria) {
        // Whatever is stored under "new" must be a DataAction or this cast throws
        // ClassCastException. A missing action is ignored.
        DataAction action = (DataAction) getActionMap().get("new");
        if (action != null)
            action.setCriteria(criteria);
    }

    /**
     * Set the open criteria used when creating new data models.
     *
     * @param criteria the criteria.
     */
    public void setOpenCriteria(Object criteria) {
        // The "open" action may have been removed, as the run(String, Class) feature does, so a
        // null lookup is ignored.
        DataAction action = (DataAction) getActionMap().get("open");
        if (action != null)
            action.setCriteria(criteria);
    }

    private void initialize(int applicationStyle) {
        if (SystemInfo.isMacOSX()) {
            // Swing's swing.aatext property turns on antialiased text. It is set before the UI
            // manager is created so the UI picks it up.
            System.setProperty("swing.aatext", "true");
        }
        this.applicationStyle = applicationStyle;
        // The synchronized wrapper makes each add, remove and contains call atomic on its own.
        // Compound check-then-add sequences get no lock from it.
        applicationFeatures = Collections.synchronizedList(new ArrayList<ApplicationFeature>());
        activityManager = new ActivityManager(this);
        // This overridable hook runs inside the constructor, before any subclass field
        // initializers, so an override must not depend on subclass fields.
        ApplicationUIManagerFactory factory = defaultApplicationUIManagerFactory();
        if (factory == null) {
            // A missing factory or manager stops construction here, because every later step goes
            // through uiManager.
            throw new IllegalStateException("The ApplicationUIManagerFactory cannot be null.");
        }
        uiManager = factory.createApplicationUIManager();
        if (uiManager == null) {
            throw new IllegalStateException("The ApplicationUIManager cannot be null.");
        }
        // Window and internal-frame events from the windows UI are translated into DataViewEvents
        // by this handler.
        uiManager.getWindowsUI().addConsolidatedWindowEventListener(new DataViewEventHandler());
        // The map is installed first, then filled with the standard actions, and only then handed
        // to the UI manager, so installActions sees every key.
        setActionMap(defaultGUIApplicationActionMap());
        registerActions(getActionMap());
        uiManager.installActions(this);
        // Both flags below start out true before this hook, so onInitialized may change
        // them.
        allowMultipleDataViewsPerModel = true;
        autoSaveSecondaryDataModels = true;
        onInitialized();

        // When a view of a dirty secondary model closes, the model is saved. Primary models are
        // skipped, and a save failure is only logged so the close still goes ahead.
        addDataViewListener(new DataViewAdapter() {
            @Override
            public void dataViewClosing(DataViewEvent event) {
                DataModel dataModel = getDataModel(event.getDataView());
                if (dataModel == null || dataModel.isPrimary())
                    return;
                else if (autoSaveSecondaryDataModels && dataModel.isDirty()) {
                    try {
                        saveData(dataModel);
                    }
                    catch (DataModelException e) {
                        logError("Error saving secondary DataModel. " + dataModel.getSemanticName(), e);
                    }
                }
            }
        });

        // After a secondary model is saved it is marked clean, so closing its view does not save
        // it again. Primary models keep whatever dirty state the save left.
        addDataModelListener(new DataModelAdapter() {
            @Override
            public void dataModelSaved(DataModelEvent event) {
                if (event.getDataModel().isPrimary())
                    return;
                else if (autoSaveSecondaryDataModels)
                    event.getDataModel().setDirty(false);
            }
        });
    }

    /**
     * Checks whether the application uses the given style such as {@link #MDI_APPLICATION_STYLE},
     * {@link #SPLIT_APPLICATION_STYLE} or {@link #TDI_APPLICATION_STYLE}.
     */
    public boolean isApplicationStyle(int style) {
        // A zero style matches only a zero query. Otherwise any shared bit matches. With MDI|SPLIT
        // (0x48), querying 0x08 is true, 0x10 is false and 0 is false.
        return applicationStyle == 0 ? style == 0 : (applicationStyle & style) != 0;
    }

    // =================================================================================================
    // Lifecycle method implementations
    // =================================================================================================

    /**
     * Internal method called to start the application.  Installs the look and feel (or the JIDE extension) and
     * starts the user interface once.
     *
     * @return <code>true</code> if no errors occur.
     */
    @Override
    protected boolean startupApplication() {
        // newData and openData call this lazily, so the guard keeps the look and feel and the UI
        // startup to one run.
        if (!started) {
            // When the UI manager does not set the look and feel itself, only the JIDE extension
            // is added on top of the current one.
            if (uiManager.isSetsLookAndFeel()) {
                uiManager.installLookAndFeel(this);
            }
            else if (!LookAndFeelFactory.isJideExtensionInstalled()) {
                LookAndFeelFactory.installJideExtension();
            }
            uiManager.startup(this);
            // The flag is set only after startup returns. If startup throws, the next call tries
            // again.
            started = true;
        }
        return true;
    }

    /**
     * Internal method used to shutdown the application.  Features flagged to uninstall on exit are uninstalled
     * once the user interface has shut down.
     *
     * @return <code>true</code> if no errors occur.
     */
    @Override
    protected boolean shutdownApplication() {
        boolean ok = uiManager.shutdown(this);
        if (ok) {
            // we only do the uninstall if the shutdown succeeds
            for (ApplicationFeature feature : getApplicationFeatures()) {
                {
                    {
                        // Features are uninstalled directly and not through
                        // removeApplicationFeature, so they stay in the list and no property
                        // change is fired. One feature's exception does not stop the others.
                        if (feature.isUninstallOnExit()) {
                            try {
                                feature.uninstall(this);
                            }
                            catch (Exception e) {
                                logError("Exception uninstalling " + feature.getClass().getName(), e);
                            }
                        }
                    }
                }
            }
        }

        return ok;
    }

    /**
     * Gets the {@link com.jidesoft.app.framework.gui.ApplicationUIManager} associated with this {@link
     * com.jidesoft.app.framework.gui.GUIApplication}.
     *
     * @return the {@link com.jidesoft.app.framework.gui.ApplicationUIManager}.
     */
    public ApplicationUIManager getApplicationUIManager() {
        return uiManager;
    }

    /**
     * Gets whether the auto-save feature for secondary data models is enabled.  If enabled, a dirty secondary
     * {@link com.jidesoft.app.framework.DataModel} is saved when its {@link com.jidesoft.app.framework.DataView}
     * is closing, and a saved secondary model is marked clean.
     *
     * @return <code>true</code> if saving secondary data models is enabled; <code>false</code> otherwise.
     */
    public boolean isAutoSaveSecondaryDataModels() {
        return autoSaveSecondaryDataModels;
    }

    /**
     * Sets whether the auto-save feature for secondary data models is enabled.  If enabled, a dirty secondary
     * {@link com.jidesoft.app.framework.DataModel} is saved when its {@link com.jidesoft.app.framework.DataView}
     * is closing, and a saved secondary model is marked clean.  The default is <code>true</code>.
     *
     * @param autoSave <code>true</code> will enable the auto-save feature; <code>false</code> will disable it.
     */
    public void setAutoSaveSecondaryDataModels(boolean autoSave) {
        this.autoSaveSecondaryDataModels = autoSave;
    }

    /**
     * Gets whether the multiple views per data model feature is enabled. If enabled, the {@link
     * com.jidesoft.app.framework.gui.GUIApplication} will automatically open the same model in one or more
     * {@link com.jidesoft.app.framework.DataView}'s. By default, this behavior is enabled.
     *
     * @return <code>true</code> if multiple views per model are allowed; <code>false</code> otherwise.
     */
    public boolean isAllowMultipleDataViewsPerModel() {
        return allowMultipleDataViewsPerModel;
    }

    /**
     * Sets whether the multiple views per data model feature is enabled. If enabled, the {@link
     * com.jidesoft.app.framework.gui.GUIApplication} will automatically open the same model in one or more
     * {@link com.jidesoft.app.framework.DataView}'s. By default, this behavior is enabled but may be disabled by
     * passing <code>false</code> to this method.
     *
     * @param allowMultipleDataViewsPerModel <code>true</code> if allow multiple views per model; <code>false</code>
     *                                       otherwise.
     */
    public void setAllowMultipleDataViewsPerModel(boolean allowMultipleDataViewsPerModel) {
        this.allowMultipleDataViewsPerModel = allowMultipleDataViewsPerModel;
    }

    /**
     * Returns the {@link com.jidesoft.app.framework.activity.ActivityManager} used with this {@link
     * com.jidesoft.app.framework.gui.GUIApplication} for managing background and asynchronous activities.
     *
     * @return the {@link com.jidesoft.app.framework.activity.ActivityManager}.
     * @see com.jidesoft.app.framework.activity.ActivityManager
     */
    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /**
     * Sets the {@link com.jidesoft.app.framework.activity.ActivityManager} used with this {@link
     * GUIApplication} for managing background and asynchronous activities.  All activities of the previous
     * manager are cancelled.
     *
     * @param newValue the {@link com.jidesoft.app.framework.activity.ActivityManager}.
     * @see com.jidesoft.app.framework.activity.ActivityManager
     */
    public void setActivityManager(ActivityManager newValue) {
        // The outgoing manager has all its activities cancelled before it is replaced. A null
        // newValue is accepted.
        if (activityManager != null) {
            activityManager.cancelAllActivites();
        }
        this.activityManager = newValue;
    }

    /**
     * Method to locate the {@link DataModel} instance associated with the given key.
     *
     * @param key a key associated with the desired view.
     */
    @Override
    public DataModel getDataModelFor(Object key) {
        ApplicationWindowsUI windowsUI = getApplicationUIManager().getWindowsUI();
        // With no windows open there is nothing to search.
        if (windowsUI.getWindowCount() == 0)
            return null;

        // The front window is searched first, so a key known to several windows resolves to the
        // active one.
        DataModel dataModel = windowsUI.getDataModelFor(key, windowsUI.getFrontWindow());
        if (dataModel == null) {
            // Not found in the front window, so search all windows.
            Container[] windows = windowsUI.getWindows();
            for (Container window : windows) {
                {
                    {
                        {
                            dataModel = windowsUI.getDataModelFor(key, window);
                            if (dataModel != null)
                                break;
                        }
                    }
                }
            }
        }
        return dataModel;
    }

    /**
     * Returns the {@link com.jidesoft.app.framework.DataModel} associated with the front-most {@link
     * com.jidesoft.app.framework.DataView} within the active application window (e.g., the window with focus)
     *
     * @return the focused {@link com.jidesoft.app.framework.DataModel} or <code>null</code> if there is no application
     *         activity.
     */
    @Override
    public DataModel getFocusedModel() {
        DataView view = getFocusedView();
        return getDataModel(view);
    }

    /**
     * Returns the {@link com.jidesoft.app.framework.DataModel} which have {@link com.jidesoft.app.framework.DataView} located in the active
     * application window.
     *
     * @return the {@link com.jidesoft.app.framework.DataModel} array corresponding to the active application window.
     */
    public DataModel[] getFocusedModels() {
        // With no front window the result is empty even when data models are open.
        Container frontWindow = uiManager.getWindowsUI().getFrontWindow();
        if (frontWindow == null) {
            return new DataModel[0];
        }
        List<DataModel> models = new ArrayList<DataModel>();
        // The focused model comes first. The loop below adds only non-primary models found in the
        // front window.
        if (getFocusedModel() != null) {
            models.add(getFocusedModel());
        }

        DataView[] views = uiManager.getWindowsUI().getDataViewsFromWindow(frontWindow);
        for (int i = 0, n = views.length; i < n; ++i) {
            DataView view = views[i];
            DataModel dataModel = getDataModel(view);
            if (dataModel != null && !dataModel.isPrimary()) {
                models.add(dataModel);
            }
        }

        return models.toArray(new DataModel[models.size()]);
    }

    /**
     * Returns the {@link com.jidesoft.app.framework.DataModel} of the given type which have {@link com.jidesoft.app.framework.DataView} located in the active
     * application window.
     *
     * @return the {@link com.jidesoft.app.framework.DataModel} array corresponding to the active application window.
     */
    public DataModel[] getFocusedModels(Class<? extends DataModel> type) {
        // Models that have no view are kept. Only models whose view lives in a window other than
        // the front window are dropped.
        List<DataModel> models = new ArrayList<DataModel>(Arrays.asList(getDataModels(type)));
        Container frontWindow = getApplicationUIManager().getWindowsUI().getFrontWindow();
        for (Iterator iterator = models.iterator(); iterator.hasNext(); ) {
            DataModel dataModel = (DataModel) iterator.next();
            DataView view = getDataView(dataModel);
            if (view != null && uiManager.getWindowsUI().getDataViewWindow(view) != frontWindow) {
                iterator.remove();
            }
        }
        return models.toArray(new DataModel[models.size()]);
    }

    /**
     * Sets the specified <code>model</code> as the "focused" model of this application.  The DataView associated with
     * the focused DataModel will come to the front of the user interface.
     *
     * @param model the {@link com.jidesoft.app.framework.DataModel} to focus.
     * @throws IllegalStateException if the supplied {@link com.jidesoft.app.framework.DataModel} is not the
     *                               primary model for the window.
     */
    @Override
    public void setFocusedModel(DataModel model) {
        // Only primary models can be focused. A null model passes this check.
        if (model != null && !model.isPrimary()) {
            throw new IllegalStateException("The DataModel \"" + model.getName() + "\" is non-primary. Only primary DataModels may be made focus.");

        }
        DataView view = getDataView(model);
        if (view != null) {
            uiManager.getWindowsUI().windowToFront(view, uiManager.getWindowsUI().getDataViewWindow(view));
        }
    }

    /**
     * Sets whether the the {@link GUIApplication} should attempt to exit the application when the last {@link
     * com.jidesoft.app.framework.DataView} is closed.  This is only valid for {@link GUIApplication}'s running
     * in {@link GUIApplication#TDI_APPLICATION_STYLE SDI mode}. Note, enabling this property does not imply that the
     * SDI application will actually exit upon closing the last document.
     *
     * @param newValue <code>true</code> or <code>false</code> indicating whether or not exit on last SDI closure is
     *                 applicable.
     */
    public void setExitApplicationOnLastDataView(boolean newValue) {
        // Outside SDI mode the call does nothing.
        if (!uiManager.isSDI())
            return;
        ((SDIApplicationWindowsUI) uiManager.getWindowsUI()).setExitApplicationOnLastDataView(newValue);
    }

    /**
     * Gets whether the the {@link GUIApplication} should attempt to exit the application when the last {@link
     * com.jidesoft.app.framework.DataView} is closed. This is only valid for {@link GUIApplication}'s running in {@link
     * GUIApplication#TDI_APPLICATION_STYLE SDI mode}.  Note, enabling this property does not imply that the SDI
     * application will actually exit upon closing the last document.
     *
     * @return a flag indicting whether or not the {@link GUIApplication} will exit upon closing the last SDI window.
     */
    public boolean isExitApplicationOnLastDataView() {
        // Outside SDI mode this returns false. The short-circuit ensures the cast runs only on an
        // SDI windows UI.
        return uiManager.isSDI() && ((SDIApplicationWindowsUI) uiManager.getWindowsUI()).isExitApplicationOnLastDataView();
    }

    /**
     * These keys are the names other code looks up, such as "new" and "open" in the criteria
     * setters, and "open" and "save" removed by run.
     */
    private void registerActions(ActionMap map) {
        // Register standard actions
        map.put("new", new NewAction());
        map.put("open", new OpenAction());
        map.put("close", new CloseAction());
        map.put("closeAll", new CloseAllAction());
        map.put("save", new SaveAction());
        map.put("saveAll", new SaveAllAction());
        map.put("pageSetup", new PageSetupAction());
        map.put("print", new PrintAction());
        map.put("undo", new UndoAction());
        map.put("redo", new RedoAction());
        // Each string holds two ';'-separated names. The second names in these strings match Swing
        // DefaultEditorKit action names.
        map.put("copy", new ComponentAction("copy;copy-to-clipboard", false));
        map.put("cut", new ComponentAction("cut;cut-to-clipboard", false));
        map.put("paste", new ComponentAction("paste;paste-from-clipboard", false));
        map.put("delete", new ComponentAction("delete;delete-next", false));
        map.put("selectAll", new ComponentAction("selectAll;select-all", false));

        map.put("arrangeWindows", new ArrangeWindowsAction()); // tile
        map.put("cascadeWindows", new CascadeWindowsAction()); // cascade
        map.put("next", new NextAction());
        map.put("previous", new PreviousAction());

        map.put("about", new AboutAction());
        map.put("help", new HelpAction("TOC"));
        map.put("exit", new ExitAction());
    }

    /**
     * Template method called during construction after the UI actions are installed.  By default this will do
     * nothing.
     */
    protected void onInitialized() {
    }

    /**
     * Adds the {@link DataViewListener}.
     *
     * @param l the listener.
     */
    public void addDataViewListener(DataViewListener l) {
        // EventListenerList accepts the same listener twice, so this check keeps a listener from
        // being notified twice per event.
        if (Arrays.asList(getListenerList().getListeners(DataViewListener.class)).contains(l)) {
            return;
        }
        getListenerList().add(DataViewListener.class, l);
    }

    /**
     * Removes the {@link DataViewListener}.
     *
     * @param l the listener.
     */
    public void removeDataViewListener(DataViewListener l) {
        // An unregistered listener is ignored.
        getListenerList().remove(DataViewListener.class, l);
    }

    /**
     * Returns an array of all the {@link DataViewListener}.
     *
     * @return all of the {@link DataViewListener}.
     */
    public DataViewListener[] getDataViewListeners() {
        return getListenerList().getListeners(DataViewListener.class);
    }

    /**
     * Fires DataViewEvents for the non-primary data views held by the given parent. This is a convenient way to
     * allow developers and plugins to fire DataViewEvent manually.
     *
     * @param parent    the parent component which holding the data view.
     * @param event     the event. InternalFrameEvent and WindowEvent are passed on to the DataViewEvent; other
     *                  events produce a DataViewEvent without an AWT event.
     * @param eventType the event type, one of the DataViewEvent event ids.
     */
    protected void fireWindowEvent(Container parent, AWTEvent event, int eventType) {
        // A null parent fires nothing.
        if (parent == null) {
            return;
        }

        for (DataView view : getApplicationUIManager().getWindowsUI().getAllDataViews(parent)) {
            if (view != null) {
                // Primary views are skipped because the window handlers fire their events directly
                // with the primary flag set. Events from here carry false.
                if (getApplicationUIManager().getWindowsUI().isPrimary(view)) {
                    continue;
                }
                // Views not attached to a model get no event.
                if (getDataModel(view) != null) {
                    DataViewEvent dvEvent;
                    if (event instanceof InternalFrameEvent) {
                        dvEvent = new DataViewEvent(this, view, (InternalFrameEvent) event, false, eventType);
                    }
                    else if (event instanceof WindowEvent) {
                        dvEvent = new DataViewEvent(this, view, (WindowEvent) event, false, eventType);
                    }
                    else {
                        dvEvent = new DataViewEvent(this, view, false, eventType);
                    }
                    fireDataViewEvent(dvEvent);
                }
            }
        }

    }

    /**
     * Fires the event to the registered DataViewListeners. This is a convenient way to allow developers and
     * plugins to fire DataViewEvent manually.
     *
     * @param event the event.
     */
    protected void fireDataViewEvent(DataViewEvent event) {
        // getListeners returns a fresh array, so listeners added or removed during dispatch do not
        // change this pass.
        DataViewListener[] listeners = getDataViewListeners();
        for (DataViewListener listener : listeners) {
            {
                // Only the nine ids 445677 to 445685 are dispatched. Any other id reaches no
                // listener.
                switch (event.getEventID()) {
                    case DataViewEvent.DATAVIEW_OPENING:
                        listener.dataViewOpening(event);
                        break;
                    case DataViewEvent.DATAVIEW_OPENED:
                        listener.dataViewOpened(event);
                        break;
                    case DataViewEvent.DATAVIEW_CLOSING:
                        listener.dataViewClosing(event);
                        break;
                    case DataViewEvent.DATAVIEW_CLOSED:
                        listener.dataViewClosed(event);
                        break;
                    case DataViewEvent.DATAVIEW_ACTIVATED:
                        listener.dataViewActivated(event);
                        break;
                    case DataViewEvent.DATAVIEW_DEACTIVATED:
                        listener.dataViewDeactivated(event);
                        break;
                    case DataViewEvent.DATAVIEW_MINIMIZED:
                        listener.dataViewMinimized(event);
                        break;
                    case DataViewEvent.DATAVIEW_MAXIMIZED:
                        listener.dataViewMaximized(event);
                        break;
                    case DataViewEvent.DATAVIEW_NORMALIZED:
                        listener.dataViewNormalized(event);
                        break;
                }
            }
        }
    }

    /**
     * Internal method which obtains the name of the window to use for a proposed DataModel.  The given model name
     * is first used as the basis for translation.  If {@link ApplicationWindowsUI#isUseSemanticNameForNewWindows()}
     * is enabled, and the model is "new" (i.e., {@link DataModel#isNew()} method returns <code>true</code>, then the
     * result of the {@link DataModel#getSemanticName()} method is used.
     *
     * @param model the model to use for naming.
     * @return the window name.
     */
    @Override
    protected String getWindowName(DataModel model) {
        if (model.isPrimary()) {
            // A saved model uses getName(). A new model uses its semantic name only when the
            // windows UI asks for it and the semantic name is non-null. Otherwise it also uses
            // getName().
            String name = !model.isNew() ? model.getName() : (uiManager.getWindowsUI().isUseSemanticNameForNewWindows() ? (model.getSemanticName() != null ? model.getSemanticName() : model.getName()) : model.getName());
            // Primary names are passed through uniqueWindowName. Non-primary models take the
            // superclass name unchanged.
            return uiManager.getWindowsUI().uniqueWindowName(model, name);
        }
        else {
            return super.getWindowName(model);
        }
    }

    /**
     * Adds an {@link ApplicationFeature} to the {@link GUIApplication}.
     * <p/>
     * {@link ApplicationFeature}s are used to encapsulate behaviors that affect or change the state of the {@link
     * GUIApplication}.  Added features in a synchronized manner and only an instance of the given {@link
     * ApplicationFeature} type may exist within the application.
     *
     * @param feature an instance of an application feature.
     * @see com.jidesoft.app.framework.gui.ApplicationFeature
     */
    public void addApplicationFeature(ApplicationFeature feature) {
        // Adding the same instance again is a no-op.
        if (applicationFeatures.contains(feature)) {
            return;
        }

        // Any installed feature that is an instance of the new feature's class blocks it,
        // including a subclass instance.
        if (getApplicationFeature(feature.getClass()) != null) {
            throw new IllegalArgumentException("An ApplicationFeature of the given type already exists. " + feature.getClass());
        }

        // The list is snapshotted before the add so the property change can carry the old and new
        // contents.
        List oldValue = new ArrayList(applicationFeatures);
        try {
            // The feature joins the list before install, so install can find it through
            // getApplicationFeature. setApplication runs before install so the feature's
            // getApplication() works.
            applicationFeatures.add(feature);
            feature.setApplication(this);
            feature.installListeners(this);
            feature.install(this);
            // The index reported is the last position, where add placed the feature.
            fireIndexedPropertyChange("ApplicationFeature", applicationFeatures.size() - 1, oldValue, new ArrayList(applicationFeatures));
        }
        catch (Exception e) {
            // On any failure the feature is taken out of the list again. A passive feature only
            // logs; any other feature rethrows the cause wrapped in a RuntimeException.
            applicationFeatures.remove(feature);
            if (feature.isPassiveExceptionHandling()) {
                logError("Error installing " + feature, e);
            }
            else {
                throw new RuntimeException("Error installing " + feature, e);
            }
        }
    }

    /**
     * Removed the given application feature.  The feature is uninstalled, its listeners are removed and then the
     * feature itself.
     *
     * @param feature the {@link ApplicationFeature}.
     * @see com.jidesoft.app.framework.gui.ApplicationFeature
     */
    public void removeApplicationFeature(ApplicationFeature feature) {
        // A feature that is not installed is ignored.
        if (!applicationFeatures.contains(feature))
            return;

        try {
            List oldValue = new ArrayList(applicationFeatures);
            // The index is read before removal so the indexed property change points at the old
            // slot.
            int ix = applicationFeatures.indexOf(feature);
            // The order is uninstall, then listener removal, then removal from the list. If
            // uninstall throws, the feature stays listed.
            feature.uninstall(this);
            feature.removeListeners();
            applicationFeatures.remove(feature);
            fireIndexedPropertyChange("ApplicationFeature", ix, oldValue, new ArrayList(applicationFeatures));
        }
        catch (Exception e) {
            if (feature.isPassiveExceptionHandling())
                logError("Error uninstalling " + feature, e);
            else
                throw new RuntimeException("Error uninstalling " + feature, e);
        }
    }

    /**
     * Returns the {@link ApplicationFeature} with the requested type.
     *
     * @param type the feature type.
     * @return an installed {@link ApplicationFeature} instance of the given type or <code>null</code> if not available.
     * @see com.jidesoft.app.framework.gui.ApplicationFeature
     */
    public ApplicationFeature getApplicationFeature(Class<? extends ApplicationFeature> type) {
        // The first match wins. A subclass instance matches a query for its superclass.
        for (ApplicationFeature feature : applicationFeatures) {
            if (type.isAssignableFrom(feature.getClass())) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Retrieves the list of application features.
     *
     * @return array of features.
     */
    public ApplicationFeature[] getApplicationFeatures() {
        return applicationFeatures.toArray(new ApplicationFeature[applicationFeatures.size()]);
    }

    /**
     * Method which creates the default {@link ApplicationUIManagerFactory} for this class.  A default instance of the
     * {@link ApplicationUIManagerFactory} is provided.
     *
     * @return the default {@link ApplicationUIManagerFactory}.
     */
    protected ApplicationUIManagerFactory defaultApplicationUIManagerFactory() {
        // Like the action-map hook below, this is called from the constructor, before subclass
        // fields are initialized.
        return new ApplicationUIManagerFactory(this);
    }

    /**
     * Method which is used create the action map used for this class.  A default instance of the {@link
     * GUIApplicationActionMap} is provided.
     *
     * @return the action map.
     */
    protected GUIApplicationActionMap defaultGUIApplicationActionMap() {
        return new GUIApplicationActionMap(this);
    }

    @Override
    public DataModel newData(Object criteria) throws DataModelException {
        // Creating data before run() starts the UI first, so the model has somewhere to open its
        // views.
        if (!started) {
            startupApplication();
        }

        boolean old = false;
        // the exit dialog is disabled while only a single model may be open
        if (!isAllowsMultipleOpens()) {
            // The previous setting is kept so it can be restored once the creation ends.
            old = uiManager.isShowExitDialog();
            uiManager.setShowExitDialog(false);
        }
        try {
            return super.newData(criteria);
        }
        finally {
            if (!isAllowsMultipleOpens())
                uiManager.setShowExitDialog(old);
        }
    }

    @Override
    public DataModel openData(Object criteria) throws DataModelException {
        // This is the same lazy startup as in newData.
        if (!started) {
            startupApplication();
        }

        boolean old = false;
        // the exit dialog is disabled while only a single model may be open
        if (!isAllowsMultipleOpens()) {
            // The previous setting is kept so it can be restored after the open.
            old = uiManager.isShowExitDialog();
            uiManager.setShowExitDialog(false);
        }
        try {
            return super.openData(criteria);
        }
        finally {
            if (!isAllowsMultipleOpens())
                uiManager.setShowExitDialog(old);
        }
    }

    /**
     * To close a data model, we fire an event to listeners and any corresponding data views. If all listeners allow
     * the model to be closed, then the model is closed and the data views removed.
     *
     * @param dataModel the data model.
     * @throws com.jidesoft.app.framework.DataModelException
     *          if a problem occurs during close.
     */
    @Override
    public void closeData(DataModel dataModel) throws DataModelException {
        // Secondary models take the superclass path unchanged.
        if (!dataModel.isPrimary()) {
            super.closeData(dataModel);
            return;
        }

        // In a plain tabbed TDI UI that is not already closing a window, closing goes through each
        // view's window and super.closeData is skipped. Once closingWindow is set, the call falls
        // through to the superclass.
        if (getApplicationUIManager().isTDI() && !getApplicationUIManager().isUseJideDocumentPane() && !getApplicationUIManager().getTabbedUI().closingWindow) {
            DataView[] views = getDataViews(dataModel);
            for (DataView view : views) {
                {
                    getApplicationUIManager().closeDataViewWindow(view, dataModel);
                }
            }
            return;
        }

        super.closeData(dataModel);
    }

    // =================================================================================================
    // DataView related
    // =================================================================================================

    @Override
    public void saveData(DataModel dataModel) throws DataModelException {
        // saving
        if (!fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_SAVING))) {
            // A listener returning false vetoes the save. Nothing is written and no exception is
            // thrown.
            return;
        }

        DataView[] views = getDataViews(dataModel);
        // A model with no attached view cannot be saved and is left untouched.
        if (views.length == 0) {
            throw new DataModelException("Unable to find DataView(s) for DataModel. " + dataModel);
        }

        for (DataView view : views) {
            {
                {
                    // Every view pushes its edits into the model before the model saves, so the
                    // saved data includes unsaved view edits.
                    view.updateModel(dataModel);
                }
            }
        }

        // Save the model
        dataModel.saveData();

        // saved
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_SAVED));
    }

    @Override
    public void resetData(DataModel dataModel) throws DataModelException {
        // resetting
        if (!fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_RESETTING))) {
            // A vetoed reset leaves both the model and its views unchanged.
            return;
        }

        // reset the model
        dataModel.resetData();

        // reset the view(s)
        DataView[] views = getDataViews(dataModel);
        // This runs in the opposite order to a save: the model resets first, then each view
        // reloads from it.
        for (int i = 0, n = views.length; i < n; i++) {
            DataView view = views[i];
            {
                {
                    view.updateView(dataModel);
                }
            }
        }
        // reset
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_RESET));
    }

    /**
     * Opens a window for the DataView of the provided DataModel once the application has started. If the window
     * cannot be created, then a ApplicationVetoException is thrown.
     *
     * @param dataView  the {@link com.jidesoft.app.framework.DataView}.
     * @param dataModel the {@link com.jidesoft.app.framework.DataModel}.
     * @throws com.jidesoft.app.framework.ApplicationVetoException
     *          if opening the window is vetoed.
     */
    @Override
    protected void openDataView(DataView dataView, DataModel dataModel) throws ApplicationVetoException {
        // Before startup no window is created. The view stays attached to the model.
        if (!started)
            return;

        uiManager.openDataViewWindow(dataView, dataModel);
    }

    /**
     * Allows a secondary view to be appended for a given, installed DataModel. Does nothing until the application
     * has started.  If attaching or opening the view is vetoed, the view is detached again.
     *
     * @param dataView  the secondary {@link com.jidesoft.app.framework.DataView} to use.
     * @param dataModel the associated {@link com.jidesoft.app.framework.DataModel}.
     * @throws ApplicationVetoException if the {@link com.jidesoft.app.framework.DataModel} is not installed.
     */
    protected void appendDataView(DataView dataView, DataModel dataModel) throws ApplicationVetoException {
        if (!started)
            return;

        // The model must already be registered with the application.
        if (!Arrays.asList(getDataModels()).contains(dataModel)) {
            throw new ApplicationVetoException("DataView may not appended because DataModel is not installed.");
        }

        try {
            attachDataView(dataView, dataModel);
            uiManager.openDataViewWindow(dataView, dataModel);
        }
        catch (ApplicationVetoException ex) {
            // A veto is absorbed here. The view is detached and the caller gets no exception.
            detachDataView(dataView, null);
        }
    }

    /**
     * Internal method used to close a {@link com.jidesoft.app.framework.DataView}.  A single view is closed in the
     * user interface, an auxiliary view is only detached, otherwise all views of the model are closed.
     *
     * @param dataView  the {@link com.jidesoft.app.framework.DataView} to remove.
     * @param dataModel the {@link com.jidesoft.app.framework.DataModel} of the view; this may be
     *                  <code>null</code>.
     */
    @Override
    protected void closeDataView(DataView dataView, DataModel dataModel) {
        // A null model yields no views. A non-auxiliary view then falls through to a loop that
        // runs zero times, so nothing closes.
        DataView[] views = getDataViews(dataModel);

        if (views.length == 1) {
            uiManager.closeDataViewWindow(dataView, dataModel);
            return;
        }

        // An auxiliary view among several is only detached. Its window and the model's other views
        // stay open.
        if (uiManager.getWindowsUI().isAuxiliary(dataView)) {
            detachDataView(dataView, null);
            return;
        }

        // Views close from last to first, and all but index 0 are detached. For views [A, B, C], C
        // and B are closed and detached, while A is closed and stays attached.
        int i = views.length - 1;
        while (i >= 0) {
            uiManager.closeDataViewWindow(views[i], dataModel);
            if (i != 0) {
                detachDataView(views[i], null);
            }
            --i;
        }
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        uiManager.getMenuBarsUI().addMenuBarCustomizer(customizer);
    }

    public void addToolBarCustomizer(ToolBarCustomizer customizer) {
        uiManager.getToolBarsUI().addToolBarCustomizer(customizer);
    }

    /**
     * Adds a WindowCustomizer to customize the window.
     *
     * @param customizer a WindowCustomizer.
     */
    public void addWindowCustomizer(WindowCustomizer customizer) {
        uiManager.getWindowsUI().addWindowCustomizer(customizer);
    }

    public void addDialogListener(DialogListener listener) {
        uiManager.getDialogsUI().addDialogListener(listener);
    }

    /**
     * Retrieves all the {@link com.jidesoft.app.framework.DataView}'s currently attached to a single {@link
     * com.jidesoft.app.framework.DataModel}.
     *
     * @param model the {@link com.jidesoft.app.framework.DataModel}.
     * @return all the {@link com.jidesoft.app.framework.DataView}'s.
     */
    public DataView[] getDataViews(DataModel model) {
        // A null model gives an empty array. Views are matched by model identity, not equals.
        List list = new ArrayList();
        if (model != null) {
            Iterator i = dataViewMap.keySet().iterator();
            while (i.hasNext()) {
                {
                    DataView key = (DataView) i.next();
                    // The result follows dataViewMap's iteration order. isPrimaryView treats index
                    // 0 as the primary view.
                    if (dataViewMap.get(key) == model)
                        list.add(key);
                }
            }
        }
        return (DataView[]) list.toArray(new DataView[0]);
    }

    // =================================================================================================
    // DataModel related
    // =================================================================================================

    /**
     * In addition to the default setup, views are created by the {@link
     * com.jidesoft.app.framework.DataViewFactory} and installed into the user interface on the event dispatch
     * thread.
     *
     * @param dataModel the {@link com.jidesoft.app.framework.DataModel}.
     * @throws com.jidesoft.app.framework.DataModelException
     *          if an error occurs adding the {@link com.jidesoft.app.framework.DataModel}.
     */
    @Override
    protected void registerDataModel(DataModel dataModel) throws DataModelException {
        // Only install directly if we're on the event thread.
        if (EventQueue.isDispatchThread()) {
            // On the event thread the install runs synchronously, so its DataModelException
            // reaches the caller directly.
            installDataModel(dataModel);
        }
        else {
            // Off the event thread the install runs on the event thread, and the caller waits for it.
            AddDataModelThread thread;
            try {
                thread = new AddDataModelThread(this);
                thread.dataModel = dataModel;
                EventQueue.invokeAndWait(thread);
            }
            catch (Exception e) {
                throw new DataModelException("Problem adding DataModel.", e);
            }

            if (thread.failure != null) {
                throw thread.failure;
            }
        }
    }

    final void installDataModel(DataModel dataModel) throws DataModelException {
        DataModel[] models = getDataModels();
        // Registering the same instance twice is rejected before it is renamed.
        if (Arrays.asList(models).contains(dataModel)) {
            throw new DataModelException("DataModel is already added added.");
        }
        // The name is assigned before the duplicate check, so names are compared in their final
        // form.
        dataModel.setName(getWindowName(dataModel));

        // Now look for duplicates and throw an exception if a dup
        // is found.
        models = getDataModels();
        for (DataModel model1 : models) {
            {
                {
                    if (model1 == dataModel || model1.getName().equals(dataModel.getName())) {
                        throw new DataModelException("A dataModel with the name \"" + dataModel.getName() + "\" already exists.");
                    }
                }
            }
        }

        ArrayList<DataView> views = new ArrayList<DataView>();
        DataViewFactory[] factories;
        // With multiple views allowed, every factory that returns a view contributes one.
        // Otherwise the first non-null view wins. For factories returning [null, A, B], the
        // results are [A, B] or [A].
        if (allowMultipleDataViewsPerModel) {
            factories = getDataViewFactories();
            for (DataViewFactory factory : factories) {
                {
                    {
                        DataView view = factory.createDataView(dataModel);
                        if (view != null)
                            views.add(view);
                    }
                }
            }
        }
        else {
            factories = getDataViewFactories();
            for (DataViewFactory factory : factories) {
                {
                    DataView view = factory.createDataView(dataModel);
                    if (view != null) {
                        views.add(view);
                        break;
                    }
                }
            }
        }

        List touched = new ArrayList();
        // With no view created, the model is rejected before anything is attached or opened.
        if (views.size() == 0) {
            throw new DataModelException("Unable to install DataView(s) for DataModel. " + dataModel);
        }
        // Each view is attached before it is opened, so a veto on open always leaves one view to
        // detach.
        for (DataView view1 : views) {
            try {
                attachDataView(view1, dataModel);
                openDataView(view1, dataModel);
                touched.add(view1);
            }
            catch (ApplicationVetoException ex) {
                // opening was vetoed, so clean up this view and
                // the views opened before it.
                detachDataView(view1, dataModel);
                Iterator j = touched.iterator();
                while (j.hasNext()) {
                    {
                        {
                            DataView view2 = (DataView) j.next();
                            detachDataView(view2, dataModel);
                            closeDataView(view2, dataModel);
                        }
                    }
                }
                // The opened event below fires whether or not this loop was stopped by a veto.
                break;
            }
        }

        // opened
        fireDataModelEvent(new DataModelEvent(this, dataModel, DataModelEvent.DATAMODEL_OPENED));
    }

    /**
     * Convenient method which gets the currently focused {@link com.jidesoft.app.framework.DataView} from the application
     * window.
     *
     * @return the focused component.
     */
    public DataView getFocusedView() {
        final Container parent = uiManager.getWindowsUI().getFrontPrimaryViewComponent();
        if (parent == null) {
            return null;
        }

        // The windows UI may return either the DataView itself or its view component. The loop
        // below maps a component back to its view.
        if (parent instanceof DataView) {
            return (DataView) parent;
        }

        // Only primary models are searched, so a secondary view's component is never matched.
        DataModel[] models = getPrimaryDataModels();
        for (DataModel model : models) {
            {
                DataView view = getDataView(model);
                if (view.getViewComponent() == parent)
                    return view;
            }
        }
        return null;
    }

    /**
     * Returns the {@link com.jidesoft.app.framework.DataView} which located in the active application window.
     *
     * @return the {@link com.jidesoft.app.framework.DataView} array corresponding to the active application window.
     */
    public DataView[] getFocusedViews() {
        Container frontWindow = uiManager.getWindowsUI().getFrontWindow();
        if (frontWindow == null) {
            return new DataView[0];
        }
        List<DataView> dataViews = new ArrayList<DataView>();
        // The focused view comes first, followed by the front window's views whose models are
        // non-primary.
        if (getFocusedView() != null) {
            dataViews.add(getFocusedView());
        }
        DataView[] views = uiManager.getWindowsUI().getDataViewsFromWindow(frontWindow);
        for (int i = 0, n = views.length; i < n; ++i) {
            DataView view = views[i];
            DataModel dataModel = getDataModel(view);
            if (dataModel != null && !dataModel.isPrimary()) {
                dataViews.add(view);
            }
        }
        return dataViews.toArray(new DataView[dataViews.size()]);
    }

    /**
     * Convenient method which tests whether the given {@link com.jidesoft.app.framework.DataView} is the primary of
     * a
     * particular {@link com.jidesoft.app.framework.DataModel}.
     *
     * @param view the {@link com.jidesoft.app.framework.DataView} to test.
     * @return <code>true</code> if the view is primary; <code>false</code> otherwise.
     */
    public boolean isPrimaryView(DataView view) {
        DataModel model = getDataModel(view);
        if (model == null) {
            return false;
        }
        // A view of a secondary model is never primary, even when it is the model's only view.
        if (!model.isPrimary()) {
            return false;
        }

        DataView[] views = getDataViews(model);
        if (views.length == 0) {
            return false;
        }

        // The primary view is the first view getDataViews returns for the model.
        return views[0] == view;
    }

    // =================================================================================================
    // Deprecated methods and members. methods
    // =================================================================================================

    /**
     * Checks to see if the actions needs to be disabled via the icon lock.
     *
     * @deprecated delegates to {@link com.jidesoft.app.framework.gui.IconTheme#checkIconLock(Action)}.
     */
    @Deprecated
    public static boolean checkIconLock(Action action) {
        return IconTheme.checkIconLock(action);
    }

    /**
     * For each window event, listeners get primary-view events with the primary flag true.
     * fireWindowEvent then adds events for the window's other views with the flag false.
     */
    protected class DataViewEventHandler implements FrameStateListener {

        /**
         * This holds the primary view captured while closing, so the closed handlers report it
         * without asking the windows UI again. The closed handlers remove the entry.
         */
        private Map<Container, DataView> dataViewsByWindow = Collections.synchronizedMap(new HashMap<Container, DataView>());

        public void windowActivated(WindowEvent event) {
            // The window order in the windows UI is kept in step with the activated window.
            uiManager.getWindowsUI().bringToFront(event.getWindow());
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                DataModel model = getDataModel(primaryView);
                // Activation is reported to every view of the primary's model, not only to views
                // in this window.
                DataView[] views = getDataViews(model);
                for (DataView view : views) {
                    fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_ACTIVATED));
                }
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_ACTIVATED);
        }

        public void windowDeactivated(WindowEvent event) {
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                DataModel model = getDataModel(primaryView);
                DataView[] views = getDataViews(model);
                for (DataView view : views) {
                    fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_DEACTIVATED));
                }
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_DEACTIVATED);
        }

        public void windowClosed(WindowEvent event) {
            DataView view = dataViewsByWindow.remove(event.getWindow());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_CLOSED));
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_CLOSED);
        }

        public void windowClosing(WindowEvent event) {
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            // The view is recorded before the exit decision, so the entry exists whether or not
            // the window actually closes.
            dataViewsByWindow.put(event.getWindow(), primaryView);
            // closing the last window may exit the application instead
            boolean exited = false;
            // None of the exit rules below apply while isOriginating() is true.
            if (!GUIApplication.this.isOriginating()) {
                // In TDI mode, closing the only window exits the application.
                if (uiManager.isTDI()) {
                    if (uiManager.getWindowsUI().getWindows().length == 1) {
                        GUIApplication.this.exit(0);
                        exited = true;
                    }
                }
                else if (uiManager.isUseJideDockingFramework() && uiManager.getWindowsUI().getWindows().length == 1
                        && getDataModelCount() == 0 && !isExitApplicationOnLastDataView()) {
                    GUIApplication.this.exit(0);
                    exited = true;
                }
                else if (!uiManager.getWindowsUI().isKeepApplicationOpen() && !uiManager.getWindowsUI().supportsRootWindow()
                        && uiManager.getWindowsUI().getWindows().length == 1 && !GUIApplication.this.isExiting()) {
                    GUIApplication.this.exit(0);
                    exited = true;
                }
            }
            // After an exit no closing events are fired for this window.
            if (!exited) {
                DataView view = dataViewsByWindow.get(event.getWindow());
                if (view != null) {
                    fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_CLOSING));
                }
                else if (!uiManager.isUseJideDockingFramework()) {
                    if (uiManager.isUseJideActionFramework()) {
                        {
                            uiManager.getWindowsUI().checkToClose(event.getWindow());
                        }
                    }
                }
                else {
                    uiManager.getWindowsUI().checkToClose(event.getWindow());
                }
                fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_CLOSING);
            }
        }

        public void windowDeiconified(WindowEvent event) {
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow()), event, true, DataViewEvent.DATAVIEW_NORMALIZED));
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_NORMALIZED);
        }

        public void windowIconified(WindowEvent event) {

            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                DataModel model = getDataModel(primaryView);
                DataView[] views = getDataViews(model);
                for (DataView view : views) {
                    {
                        {
                            fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_MINIMIZED));
                        }
                    }
                }
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_MINIMIZED);
        }

        public void windowMaximized(WindowEvent event) {
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                DataModel model = getDataModel(primaryView);
                DataView[] views = getDataViews(model);
                for (DataView view : views) {
                    {
                        {
                            fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_MAXIMIZED));
                        }
                    }
                }
            }
        }

        public void windowNormalized(WindowEvent event) {
            DataView primaryView = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (primaryView != null) {
                DataModel model = getDataModel(primaryView);
                DataView[] views = getDataViews(model);
                for (DataView view : views) {
                    {
                        {
                            if (view != primaryView)
                                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_NORMALIZED));
                        }
                    }
                }
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, primaryView, event, true, DataViewEvent.DATAVIEW_NORMALIZED));
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_NORMALIZED);
        }

        public void windowOpened(WindowEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_OPENED));
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_OPENED);

        }

        public void windowOpening(WindowEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getWindow()), event, true, DataViewEvent.DATAVIEW_OPENING));
            }
            fireWindowEvent(event.getWindow(), event, DataViewEvent.DATAVIEW_OPENING);
        }

        public void windowStateChanged(WindowEvent e) {
        }

        public void windowLostFocus(WindowEvent e) {
        }

        public void windowGainedFocus(WindowEvent e) {
        }

        public void internalFrameActivated(InternalFrameEvent event) {
            // Keep the window order of the windows UI in sync with the desktop so it knows the active window.
            uiManager.getWindowsUI().bringToFront(event.getInternalFrame());

            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_ACTIVATED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_ACTIVATED);

        }

        public void internalFrameDeactivated(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_DEACTIVATED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_DEACTIVATED);
        }

        public void internalFrameClosed(InternalFrameEvent event) {
            DataView view = dataViewsByWindow.remove(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_CLOSED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_CLOSED);
        }

        public void internalFrameClosing(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            // The view is captured here so internalFrameClosed can report it. A null view is
            // stored too.
            dataViewsByWindow.put(event.getInternalFrame(), view);
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_CLOSING));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_CLOSING);

            DataModel dataModel = getDataModel(view);
            if (dataModel == null)
                return;

            // A model that is already closed in the only remaining window gets its frame disposed
            // directly.
            boolean closed = dataModel.isClosed();
            if (closed) {
                ApplicationWindowsUI ui = uiManager.getWindowsUI();
                if (ui.getWindows().length == 1) {
                    ui.disposeWindow(event.getInternalFrame());
                }
            }
        }

        public void internalFrameDeiconified(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_NORMALIZED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_NORMALIZED);
        }

        public void internalFrameIconified(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_MINIMIZED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_MINIMIZED);
        }

        public void internalFrameMaximized(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_MAXIMIZED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_MAXIMIZED);
        }

        public void internalFrameNormalized(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_NORMALIZED));
            }
        }

        public void internalFrameOpened(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_OPENED));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_OPENED);
        }

        public void internalFrameOpening(InternalFrameEvent event) {
            DataView view = uiManager.getWindowsUI().getPrimaryDataViewFromWindow(event.getInternalFrame());
            if (view != null) {
                fireDataViewEvent(new DataViewEvent(GUIApplication.this, view, event, true, DataViewEvent.DATAVIEW_OPENING));
            }
            fireWindowEvent(event.getInternalFrame(), event, DataViewEvent.DATAVIEW_OPENING);
        }
    }
}
