/*
 * Hosts an application's data views in JIDE docking frames. It keeps an ordered list of
 * DockableConfiguration entries, each tying a frame name to a model class, an optional view class,
 * criteria and an initial placement, and feeds matching mappings into the model and view
 * factories. Opening or creating data sets pendingFrameName first; the model events then reach
 * bindDataModel, which stamps that name on the model as its semantic name. As the DataViewHandler,
 * openDataView and closeDataView then add or remove the DockableFrame keyed by that semantic name,
 * keeping viewFrames and the toggle actions in step.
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
import com.jidesoft.app.framework.MappedDataViewFactory;
import com.jidesoft.app.framework.SemanticNameDataViewFactory;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DataViewHandler;
import com.jidesoft.app.framework.gui.DataViewLayeredPane;
import com.jidesoft.app.framework.gui.DataViewListener;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

/**
 * Acts both as an application feature, receiving lifecycle, window and data model events, and as
 * the DataViewHandler that places views of bound model classes into dockable frames instead of
 * ordinary windows.
 */
public class DockingApplicationFeature
  extends ApplicationFeature
  implements DataViewHandler
{
  /**
   * Run in registration order in customizeWindow and disposingWindow; when at least one is present
   * and customizerDisableLayoutPersistence is true, they take over layout loading and saving from
   * the UI manager.
   */
  private List<DockingManagerCustomizer> dockingManagerCustomizers;
  /**
   * Applied to each new frame in createDockableFrame, after its content and hide/show listener are
   * set up and before it is added to the docking manager.
   */
  private List<DockableFrameCustomizer> dockableFrameCustomizers;
  /**
   * Filled in openDataView when a frame is created for a view and emptied in closeDataView, so
   * getDockableFrame(DataView) only finds frames made by this feature.
   */
  private Map<DataView, DockableFrame> viewFrames;
  /**
   * Handed to DockingManager.setInitSplitPriority in customizeWindow; the no-argument constructor
   * passes 0.
   */
  private int initSplitPriority;
  /**
   * Only holds a factory created before install; install hands it to the application and clears
   * the field, after which getDataModelFactory looks the factory up in the application.
   */
  private HashedDataModelFactory dataModelFactory;
  private MappedDataViewFactory mappedDataViewFactory;
  private SemanticNameDataViewFactory semanticNameDataViewFactory;
  /**
   * Kept in registration order, so lookups by name or criteria return the first match and
   * auto-install opens dockables in that order.
   */
  private List<DockableConfiguration> dockableConfigurations;
  // frame name given to the next data model that is opened or created
  private String pendingFrameName;
  private boolean customized;
  /**
   * Defaults to true, so adding any DockingManagerCustomizer switches off the UI manager's own
   * layout persistence unless this is turned off.
   */
  private boolean customizerDisableLayoutPersistence = true;
  public static boolean guardFlag;
  public static int mappingCounter;
  
  public DockingApplicationFeature()
  {
    this(0);
  }
  
  /**
   * All collections are wrapped as synchronized, but the for-each loops over them elsewhere do not
   * lock them, so changes while a loop runs are not guarded against.
   */
  public DockingApplicationFeature(int initSplitPriority)
  {
    this.initSplitPriority = initSplitPriority;
    this.dockableConfigurations = Collections.synchronizedList(new ArrayList());
    this.viewFrames = Collections.synchronizedMap(new HashMap());
    this.dockingManagerCustomizers = Collections.synchronizedList(new ArrayList());
    this.dockableFrameCustomizers = Collections.synchronizedList(new ArrayList());
  }
  
  /**
   * Returns whatever the application has registered under this class; null results and cast
   * failures come from GUIApplication, not from this method.
   */
  public static DockingApplicationFeature getFeature(GUIApplication app)
  {
    return (DockingApplicationFeature)app.getApplicationFeature(DockingApplicationFeature.class);
  }
  
  @Override
  public void install(GUIApplication application)
    throws FeatureException
  {
    // MDI style is rejected outright because the frames created here need the window to be a
    // DockableHolder.
    if (application.isApplicationStyle(GUIApplication.MDI_APPLICATION_STYLE)) {
      throw new FeatureException("DockingApplicationFeature does not support MDI_APPLICATION_STYLE.");
    }
    // Switching the UI manager to the docking framework is what makes isUseJideDockingFramework
    // true, which customizeWindow and bindDataModel check before doing any work.
    application.getApplicationUIManager().setUseJideDockingFramework(true);
    
    ApplicationWindowsUI window = application.getApplicationUIManager().getWindowsUI();
    // With no preferred size set, the window opens at its preferred maximum size, leaving room for
    // the docked frames around the views.
    if (window.getPreferredWindowSize() == null) {
      window.setPreferredWindowSize(window.getPreferredMaximumWindowSize());
    }
    // Factories requested before install, while getApplication() was still null, were cached in
    // fields; each is registered here once and then dropped, so the getters go to the application
    // from now on.
    if (this.dataModelFactory != null)
    {
      application.addDataModelFactory(this.dataModelFactory);
      this.dataModelFactory = null;
    }
    if (this.semanticNameDataViewFactory != null)
    {
      application.addDataViewFactory(this.semanticNameDataViewFactory);
      this.semanticNameDataViewFactory = null;
    }
    if (this.mappedDataViewFactory != null)
    {
      application.addDataViewFactory(this.mappedDataViewFactory);
      this.mappedDataViewFactory = null;
    }
  }
  
  @Override
  public void uninstall(GUIApplication application)
    throws FeatureException
  {}
  
  @Override
  public void applicationOpening(ApplicationLifecycleEvent e)
    throws ApplicationVetoException
  {
    // Layout persistence is only handed over when the flag is set and at least one
    // DockingManagerCustomizer exists, since those customizers are what load and save layout in
    // customizeWindow and disposingWindow.
    if (!isCustomizerDisableLayoutPersistence()) {
      return;
    }
    if (this.dockingManagerCustomizers.size() <= 0) {
      return;
    }
    getApplication().getApplicationUIManager().setManageLayoutPersistence(false);
  }
  
  @Override
  public void applicationOpened(ApplicationLifecycleEvent e)
  {
    // If the application opens new data on run, a window will appear anyway; otherwise, with no
    // window yet open, an empty one is created so auto-install dockables have a DockingManager to
    // go into.
    if (e.getApplication().isNewDataOnRun()) {
      return;
    }
    if (getApplication().getApplicationUIManager().getWindowsUI().getWindowCount() != 0) {
      return;
    }
    ApplicationWindowsUI window = ((GUIApplication)e.getApplication()).getApplicationUIManager().getWindowsUI();
    window.newWindow();
  }
  
  @Override
  public void customizeWindow(ApplicationWindowsUI window, Container container)
  {
    // Guards against re-entrant calls made while this method runs, such as those arising from the
    // openData or newData calls below; the finally block resets it, so each later window is
    // customized again.
    if (this.customized) {
      return;
    }
    try
    {
      if (!getApplication().getApplicationUIManager().isUseJideDockingFramework()) {
        return;
      }
      this.customized = true;
      
      // The container is cast to DockableHolder without a check, which holds once install has
      // switched the UI manager to the docking framework.
      DockingManager manager = ((DockableHolder)container).getDockingManager();
      manager.setInitSplitPriority(this.initSplitPriority);
      // Manager customizers run before any dockable is opened, so settings they make on the
      // manager are in place when the frames are added.
      for (DockingManagerCustomizer dockingManagerCustomizer : this.dockingManagerCustomizers) {
        dockingManagerCustomizer.customizeDockingManager(this, manager);
      }
      // Only auto-install entries are opened here. The criteria default to the frame name, so a
      // mapping added without criteria is opened with its frame name, the same key
      // addDockableMapping used in the model factory.
      for (DockableConfiguration dockableConfiguration : this.dockableConfigurations) {
        if (dockableConfiguration.isAutoInstall()) {
          try
          {
            Object criteria;
            if (dockableConfiguration.getCriteria() != null) {
              criteria = dockableConfiguration.getCriteria();
            } else {
              criteria = dockableConfiguration.getFrameName();
            }
            // Mode 0 opens existing data and mode 1 creates new data; any other mode is skipped
            // here and only used by toggleDockable. pendingFrameName is set just before the call
            // so that bindDataModel can stamp it on the model the call produces.
            switch (dockableConfiguration.getOriginationMode())
            {
            case 0: 
              this.pendingFrameName = dockableConfiguration.getFrameName();
              getApplication().openData(criteria);
              break;
            case 1: 
              this.pendingFrameName = dockableConfiguration.getFrameName();
              getApplication().newData(criteria);
              break;
            }
          }
          catch (DataModelException ex)
          {
            // A failure to open one dockable is logged and the loop goes on with the next
            // configuration.
            DesktopApplication.logError("Error installing dockable: " + dockableConfiguration.getFrameName(), ex);
          }
        }
      }
      // Layout data is loaded only after the auto-install dockables have been opened, so their
      // frames are already in the manager when the customizers apply it.
      for (DockingManagerCustomizer dockingManagerCustomizer : this.dockingManagerCustomizers) {
        dockingManagerCustomizer.loadLayoutData(this, (DockableHolder)container, (LayoutPersistence)getApplication().getApplicationUIManager().getLayoutPersistence(container));
      }
    }
    catch (RuntimeException ex)
    {
      throw new RuntimeException(ex);
    }
    finally
    {
      this.customized = false;
    }
  }
  
  @Override
  public void disposingWindow(ApplicationWindowsUI window, Container container)
  {
    // The docking manager is checked per customizer; if the window no longer has one, no layout
    // data is saved for it.
    for (DockingManagerCustomizer dockingManagerCustomizer : this.dockingManagerCustomizers)
    {
      if (((DockableHolder)container).getDockingManager() != null) {
        dockingManagerCustomizer.saveLayoutData(this, (DockableHolder)container, (LayoutPersistence)getApplication().getApplicationUIManager().getLayoutPersistence(container));
      }
    }
  }
  
  /**
   * Called from both dataModelOpening and dataModelInitialized. Primary models are left alone;
   * only non-primary models are given a frame name and a semantic name.
   */
  protected void bindDataModel(DataModel dataModel)
  {
    if (!getApplication().getApplicationUIManager().isUseJideDockingFramework()) {
      return;
    }
    if (!dataModel.isPrimary()) {
      try
      {
        // With no name set by a caller, the configuration is found by matching criteria first and
        // then by treating the criteria's string form as a frame name. For example, a mapping
        // added as "Properties" without criteria is opened with the criteria "Properties", found
        // by name, and its model gets the semantic name "Properties".
        if (this.pendingFrameName == null)
        {
          DockableConfiguration dockableConfiguration = getDockableConfigurationByCriteria(dataModel.getCriteria());
          if (dockableConfiguration != null)
          {
            this.pendingFrameName = dockableConfiguration.getFrameName();
          }
          else if (dataModel.getCriteria() != null)
          {
            dockableConfiguration = getDockableConfigurationByName(dataModel.getCriteria().toString());
            if (dockableConfiguration != null) {
              this.pendingFrameName = dockableConfiguration.getFrameName();
            }
          }
        }
        if (this.pendingFrameName != null)
        {
          // A model still carrying the default name is renamed "Dockable"; a name already given to
          // it is kept.
          if (dataModel.getName().equals(AbstractDataModel.getDefaultName())) {
            dataModel.setName("Dockable");
          }
          // The semantic name is what openDataView matches against configuration frame names and
          // what the docking manager, the toggle action lookups and closeDataView use as the frame
          // key.
          dataModel.setSemanticName(this.pendingFrameName);
          // This feature is registered as the view handler for the model's class only when no
          // handler exists, so a handler set up elsewhere for that class takes precedence.
          if (getApplication().getApplicationUIManager().getDataViewHandler(dataModel.getClass()) == null) {
            getApplication().getApplicationUIManager().addDataViewHandler(dataModel.getClass(), this);
          }
          // A later change of the semantic name is pushed to the frame's title and key, so lookups
          // by semantic name keep finding the frame.
          dataModel.addPropertyChangeListener(new PropertyChangeListener()
          {
            public void propertyChange(PropertyChangeEvent evt)
            {
              if (evt.getPropertyName().equals("SemanticName"))
              {
                DockableFrame frame = DockingApplicationFeature.this.getDockableFrame((DataModel)evt.getSource());
                if (frame != null)
                {
                  frame.setTitle((String)evt.getNewValue());
                  frame.setKey((String)evt.getNewValue());
                }
              }
            }
          });
        }
      }
      finally
      {
        // Always cleared for non-primary models, even when no configuration matched, so a stale
        // name cannot reach the next model opened.
        this.pendingFrameName = null;
      }
    }
  }
  
  @Override
  public void dataModelOpening(DataModelEvent e)
    throws ApplicationVetoException
  {
    bindDataModel(e.getDataModel());
  }
  
  @Override
  public void dataModelInitialized(DataModelEvent e)
  {
    bindDataModel(e.getDataModel());
  }
  
  /**
   * This and the following overloads each build one DockableConfiguration from their arguments and
   * pass it to addDockableMapping(DockableConfiguration); the arguments left out keep the
   * configuration's own defaults.
   */
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataViewClass(dataViewClass);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataViewClass(dataViewClass);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataModelProperties(dataModelProperties);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataModelProperties(dataModelProperties);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties, Class<? extends DataView> dataViewClass)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataModelProperties(dataModelProperties);
    dockableConfiguration.setDataViewClass(dataViewClass);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties, Class<? extends DataView> dataViewClass, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataModelProperties(dataModelProperties);
    dockableConfiguration.setDataViewClass(dataViewClass);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
  }
  
  /**
   * The only overload that sets the origination mode and whether closing the frame closes the
   * data, which toggleDockable and createDockableFrame act on.
   */
  public void addDockableMapping(int originationMode, boolean closeDataOnCloseFrame, String frameName, int stateMask, int initSide, int initIndex, Class<? extends DataModel> dataModelClass, Class<? extends DataView> dataViewClass, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setOriginationMode(originationMode);
    dockableConfiguration.setCloseDataOnCloseFrame(closeDataOnCloseFrame);
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setDataModelClass(dataModelClass);
    dockableConfiguration.setDataViewClass(dataViewClass);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
    if (mappingCounter != 0) {
      DesktopApplication.t = guardFlag;
    } else if (guardFlag) {
      DesktopApplication.t = !DesktopApplication.t;
    }
    if (DesktopApplication.A) {
      mappingCounter += 1;
    }
  }
  
  /**
   * Without a model class, this mapping is only stored as a configuration; no factory mapping is
   * made, so the data for the frame must come from a factory set up elsewhere.
   */
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    
    addDockableMapping(dockableConfiguration);
  }
  
  public void addDockableMapping(String frameName, int stateMask, int initSide, int initIndex, Object criteria)
  {
    DockableConfiguration dockableConfiguration = new DockableConfiguration();
    dockableConfiguration.setFrameName(frameName);
    dockableConfiguration.setInitState(stateMask);
    dockableConfiguration.setInitSide(initSide);
    dockableConfiguration.setInitIndex(initIndex);
    dockableConfiguration.setCriteria(criteria);
    
    addDockableMapping(dockableConfiguration);
  }
  
  /**
   * Frame names must be non-null and unique. Any DataModel created for the frame is keyed in the
   * model factory by the criteria, or by the frame name when there are none, and the view mapping
   * is keyed by the model class.
   */
  public void addDockableMapping(DockableConfiguration configuration)
  {
    if (configuration.getFrameName() == null) {
      throw new IllegalArgumentException("frameName must not be null.");
    }
    if (getDockableConfigurationByName(configuration.getFrameName()) != null) {
      throw new IllegalStateException("A Dockable mapping with the frameName \"" + configuration.getFrameName() + "\" already exists.");
    }
    if (configuration.getDataModelClass() == null)
    {
      // A configuration without a model class registers nothing in the factories.
      this.dockableConfigurations.add(configuration);
      
      return;
    }
    Object criteria = configuration.getCriteria() == null ? configuration.getFrameName() : configuration.getCriteria();
    if (configuration.getDataModelProperties() != null)
    {
      getDataModelFactory().addDataModelMapping(criteria, configuration.getDataModelClass(), configuration.getDataModelProperties());
    }
    else
    {
      getDataModelFactory().addDataModelMapping(criteria, configuration.getDataModelClass());
      // The return value is not used; the call makes sure the mapped view factory exists, creating
      // it and, once installed, registering it with the application.
      getMappedDataViewFactory();
    }
    if (configuration.getDataViewClass() != null) {
      // View mappings are keyed by model class, so two frames sharing a model class also share the
      // last view class mapped for it.
      getMappedDataViewFactory().addDataViewMapping(configuration.getDataModelClass(), configuration.getDataViewClass());
    }
    this.dockableConfigurations.add(configuration);
  }
  
  /**
   * The model mapping is removed with the frame name as key, which matches only mappings made
   * without criteria; the configuration is removed either way, and a name that is not mapped
   * changes nothing.
   */
  public void removeDockableMapping(String frameName)
  {
    Class dataModelClass = getHashedDataModelFactory().getDataModelMapping(frameName);
    getHashedDataModelFactory().removeDataModelMapping(frameName);
    if (dataModelClass != null) {
      getMappedDataViewFactory().removeDataViewMapping(dataModelClass);
    }
    DockableConfiguration configuration = getDockableConfigurationByName(frameName);
    this.dockableConfigurations.remove(configuration);
  }
  
  /**
   * Before install, getApplication() is null and the factory is kept in a field for install to
   * register; afterwards the application's factory of this class is reused, or a new one is
   * created and added.
   */
  public HashedDataModelFactory getDataModelFactory()
  {
    if (getApplication() == null)
    {
      if (this.dataModelFactory == null) {
        this.dataModelFactory = new HashedDataModelFactory();
      }
      return this.dataModelFactory;
    }
    HashedDataModelFactory factory = (HashedDataModelFactory)getApplication().getDataModelFactory(HashedDataModelFactory.class);
    if (factory == null)
    {
      factory = new HashedDataModelFactory();
      getApplication().addDataModelFactory(factory);
    }
    return factory;
  }
  
  @Deprecated
  public HashedDataModelFactory getHashedDataModelFactory()
  {
    return getDataModelFactory();
  }
  
  /**
   * Same create-or-find logic as getDataModelFactory, for the view factory that works from
   * semantic names.
   */
  public SemanticNameDataViewFactory getDataViewFactory()
  {
    if (getApplication() == null)
    {
      if (this.semanticNameDataViewFactory == null) {
        this.semanticNameDataViewFactory = new SemanticNameDataViewFactory();
      }
      return this.semanticNameDataViewFactory;
    }
    SemanticNameDataViewFactory factory = (SemanticNameDataViewFactory)getApplication().getDataViewFactory(SemanticNameDataViewFactory.class);
    if (factory == null)
    {
      factory = new SemanticNameDataViewFactory();
      getApplication().addDataViewFactory(factory);
    }
    return factory;
  }
  
  /**
   * Same create-or-find logic as getDataModelFactory, for the view factory mapped by model class.
   */
  public MappedDataViewFactory getMappedDataViewFactory()
  {
    if (getApplication() == null)
    {
      if (this.mappedDataViewFactory == null) {
        this.mappedDataViewFactory = new MappedDataViewFactory();
      }
      return this.mappedDataViewFactory;
    }
    MappedDataViewFactory factory = (MappedDataViewFactory)getApplication().getDataViewFactory(MappedDataViewFactory.class);
    if (factory == null)
    {
      factory = new MappedDataViewFactory();
      getApplication().addDataViewFactory(factory);
    }
    return factory;
  }
  
  /**
   * With no frame open, the data is opened, created or, for other modes, the focused model's view
   * is opened, with pendingFrameName set first. With a frame open, a hidden frame is shown; a
   * visible one is closed when closing the frame closes the data, otherwise it is hidden.
   */
  public void toggleDockable(String frameName)
  {
    DockableConfiguration configuration = getDockableConfigurationByName(frameName);
    if (configuration != null)
    {
      DockableFrame frame = getDockableFrame(frameName);
      if (frame == null)
      {
        try
        {
          if (configuration.getOriginationMode() == 1)
          {
            this.pendingFrameName = frameName;
            getApplication().newData(configuration.getCriteria() != null ? configuration.getCriteria() : frameName);
          }
          else if (configuration.getOriginationMode() == 0)
          {
            this.pendingFrameName = frameName;
            getApplication().openData(configuration.getCriteria() != null ? configuration.getCriteria() : frameName);
          }
          else
          {
            // For modes other than 0 and 1, the view is opened for the currently focused model.
            this.pendingFrameName = frameName;
            DataModel focusedDataModel = getApplication().getFocusedModel();
            try
            {
              getApplication().getApplicationUIManager().openDataView(focusedDataModel);
            }
            catch (ApplicationVetoException ex)
            {
              DesktopApplication.logError("Error toggling Dockable.", ex);
            }
          }
        }
        catch (DataModelException ex)
        {
          DesktopApplication.logError("Error originating Dockable DataModel: " + frameName, ex);
        }
      }
      else
      {
        try
        {
          if (frame.isHidden())
          {
            getDockingManager().showFrame(frameName);
          }
          else if (configuration.isCloseDataOnCloseFrame())
          {
            DataView view = getDataView(frame);
            // An auxiliary view is closed on its own, leaving its model open; otherwise the whole
            // model is closed, which also closes its views.
            if (getApplication().getApplicationUIManager().getWindowsUI().isAuxiliary(view))
            {
              getApplication().getApplicationUIManager().closeDataView(view);
            }
            else
            {
              DataModel dataModel = getDataModel(frame);
              getApplication().closeData(dataModel);
            }
          }
          else
          {
            getDockingManager().hideFrame(frameName);
          }
        }
        catch (DataModelException ex)
        {
          DesktopApplication.logError("Error closing Dockable DataModel: " + frameName, ex);
        }
      }
    }
    else
    {
      // An unmapped name is only reported on standard error; nothing is thrown.
      System.err.println("\"" + frameName + "\" is not mapped in the DockingApplicationFeature.");
    }
  }
  
  /**
   * Returns the first configuration whose frame name equals the argument; a null argument matches
   * nothing and returns null.
   */
  public DockableConfiguration getDockableConfigurationByName(String frameName)
  {
    for (DockableConfiguration cfg : this.dockableConfigurations) {
      if (cfg.getFrameName().equals(frameName)) {
        return cfg;
      }
    }
    return null;
  }
  
  /**
   * Configurations without criteria are skipped, so a mapping added by frame name alone is found
   * only through getDockableConfigurationByName.
   */
  public DockableConfiguration getDockableConfigurationByCriteria(Object criteria)
  {
    if (criteria == null) {
      return null;
    }
    for (DockableConfiguration cfg : this.dockableConfigurations) {
      if (cfg.getCriteria() != null)
      {
        if (criteria.equals(cfg.getCriteria())) {
          return cfg;
        }
      }
    }
    return null;
  }
  
  /**
   * Looks only in the front window's docking manager, so a frame in another window is not found.
   */
  public DockableFrame getDockableFrame(String frameName)
  {
    Container obj = getApplication().getApplicationUIManager().getWindowsUI().getFrontWindow();
    if (obj == null) {
      return null;
    }
    return ((DockableHolder)obj).getDockingManager().getFrame(frameName);
  }
  
  /**
   * Returns null when the front window has no frame of that name or the frame holds no DataView.
   */
  public DataModel getDataModel(String frameName)
  {
    DockableFrame frame = getDockableFrame(frameName);
    if (frame != null) {
      return getDataModel(frame);
    }
    return null;
  }
  
  /**
   * Goes from model to view through the application and then to the frame through viewFrames, so
   * it returns null for views not placed by openDataView.
   */
  public DockableFrame getDockableFrame(DataModel dataModel)
  {
    DataView view = getApplication().getDataView(dataModel);
    if (view != null) {
      return getDockableFrame(view);
    }
    return null;
  }
  
  /**
   * Scans every key of the application's ActionMap and returns the first ToggleFrameAction whose
   * Name value equals the frame name, or null when none matches.
   */
  public ToggleFrameAction getToggleAction(String frameName)
  {
    ActionMap am = getApplication().getActionMap();
    Object[] keys = am.allKeys();
    for (int i = 0; i < keys.length; i++)
    {
      Action action = am.get(keys[i]);
      if ((action instanceof ToggleFrameAction) && frameName.equals(action.getValue("Name"))) {
        return (ToggleFrameAction)action;
      }
    }
    return null;
  }
  
  /**
   * Finds a DataView component inside the frame and asks the application for its model; null when
   * the frame holds no DataView.
   */
  public DataModel getDataModel(DockableFrame frame)
  {
    DataView view = (DataView)JDAFUtils.findComponentByClass(frame, DataView.class);
    if (view != null) {
      return getApplication().getDataModel(view);
    }
    return null;
  }
  
  public DataView getDataView(DockableFrame frame)
  {
    return (DataView)JDAFUtils.findComponentByClass(frame, DataView.class);
  }
  
  /**
   * Looks up only viewFrames, filled by openDataView.
   */
  public DockableFrame getDockableFrame(DataView dataView)
  {
    return this.viewFrames.get(dataView);
  }
  
  /**
   * Goes from the view's component to its top-level window, which is cast to DockableHolder;
   * returns null when the view has no component.
   */
  public DockingManager getDockingManager(DataView dataView)
  {
    Object source = dataView.getViewComponent();
    if (source == null) {
      return null;
    }
    return ((DockableHolder)((JComponent)dataView.getViewComponent()).getTopLevelAncestor()).getDockingManager();
  }
  
  /**
   * Uses the front window only; null when no window is open.
   */
  public DockingManager getDockingManager()
  {
    Container obj = getApplication().getApplicationUIManager().getWindowsUI().getFrontWindow();
    if (obj == null) {
      return null;
    }
    return ((DockableHolder)obj).getDockingManager();
  }
  
  /**
   * Returns the UI manager's layout persistence for the front window, or null when no window is
   * open.
   */
  public LayoutPersistence getLayoutPersistence()
  {
    Container obj = getApplication().getApplicationUIManager().getWindowsUI().getFrontWindow();
    if (obj == null) {
      return null;
    }
    return (LayoutPersistence)getApplication().getApplicationUIManager().getLayoutPersistence(obj);
  }
  
  /**
   * Adding the same customizer twice has no effect; removal below is a plain list removal.
   */
  public void addDockableCustomizer(DockableFrameCustomizer customizer)
  {
    boolean contains = this.dockableFrameCustomizers.contains(customizer);
    if (!contains) {
      this.dockableFrameCustomizers.add(customizer);
    }
  }
  
  public void removeDockableCustomizer(DockableFrameCustomizer customizer)
  {
    this.dockableFrameCustomizers.remove(customizer);
  }
  
  /**
   * Returns a copy, so callers may add or remove customizers while looping over the result.
   */
  public DockableFrameCustomizer[] getDockableFrameCustomizers()
  {
    return this.dockableFrameCustomizers.toArray(new DockableFrameCustomizer[this.dockableFrameCustomizers.size()]);
  }
  
  public DockingManagerCustomizer[] getDockingManagerCustomizers()
  {
    return this.dockingManagerCustomizers.toArray(new DockingManagerCustomizer[this.dockingManagerCustomizers.size()]);
  }
  
  /**
   * Duplicates are ignored, so a customizer runs once per window even if added twice.
   */
  public void addDockingManagerCustomizer(DockingManagerCustomizer customizer)
  {
    boolean contains = this.dockingManagerCustomizers.contains(customizer);
    if (!contains) {
      this.dockingManagerCustomizers.add(customizer);
    }
  }
  
  public void removeDockingManagerCustomizer(DockingManagerCustomizer customizer)
  {
    this.dockingManagerCustomizers.remove(customizer);
  }
  
  /**
   * Returns null when the manager already has a frame with this key. The configuration named
   * frameName must exist, since its initial state, side and index are read without a check;
   * openDataView only calls this after finding one.
   */
  protected DockableFrame createDockableFrame(DockableHolder dockableHolder, final DataView dataView, String frameName)
  {
    if (dockableHolder.getDockingManager().getFrame(frameName) != null) {
      return null;
    }
    // The frame class can be replaced through the system property jdaf.dockableframe; the value
    // must name a DockableFrame subclass for the cast to hold.
    DockableFrame dockableFrame = (DockableFrame)JDAFUtils.systemPropertyInstance("jdaf.dockableframe", "com.jidesoft.docking.DockableFrame");
    
    dockableFrame.setKey(frameName);
    DockableConfiguration config = getDockableConfigurationByName(frameName);
    dockableFrame.setInitMode(config.getInitState());
    dockableFrame.setInitSide(config.getInitSide());
    dockableFrame.setInitIndex(config.getInitIndex());
    Component c = (Component)dataView.getViewComponent();
    // A view without a component gets an empty frame; otherwise the view is wrapped in a
    // DataViewLayeredPane that fills the content pane.
    if (c != null)
    {
      dockableFrame.getContentPane().setLayout(new BorderLayout());
      dockableFrame.getContentPane().add(new DataViewLayeredPane(dataView));
    }
    // Keeps the matching toggle action's selected state in step with the frame's visibility and
    // reports hiding and showing to the application's DataViewListeners as deactivation and
    // activation of the view.
    dockableFrame.addDockableFrameListener(new DockableFrameAdapter()
    {
      @Override
      public void dockableFrameHidden(DockableFrameEvent evt)
      {
        DataModel dataModel = DockingApplicationFeature.this.getDataModel(evt.getDockableFrame());
        if (dataModel != null)
        {
          Action toggleAction = DockingApplicationFeature.this.getToggleAction(dataModel.getSemanticName());
          if (toggleAction != null) {
            toggleAction.putValue("SwingSelectedKey", Boolean.FALSE);
          }
        }
        for (DataViewListener dataViewListener : DockingApplicationFeature.this.getApplication().getDataViewListeners())
        {
          dataViewListener.dataViewDeactivated(new DataViewEvent(DockingApplicationFeature.this.getApplication(), dataView, false, DataViewEvent.DATAVIEW_DEACTIVATED));
        }
      }
      
      @Override
      public void dockableFrameShown(DockableFrameEvent evt)
      {
        DataModel dataModel = DockingApplicationFeature.this.getDataModel(evt.getDockableFrame());
        if (dataModel != null)
        {
          Action toggleAction = DockingApplicationFeature.this.getToggleAction(dataModel.getSemanticName());
          if (toggleAction != null) {
            toggleAction.putValue("SwingSelectedKey", Boolean.TRUE);
          }
        }
        for (DataViewListener dataViewListener : DockingApplicationFeature.this.getApplication().getDataViewListeners())
        {
          dataViewListener.dataViewActivated(new DataViewEvent(DockingApplicationFeature.this.getApplication(), dataView, false, DataViewEvent.DATAVIEW_ACTIVATED));
        }
      }
    });
    // Customizers see the frame before it is added to the manager; when closeDataOnCloseFrame is
    // set, the close action set below replaces any close action a customizer installed.
    for (DockableFrameCustomizer customizer : getDockableFrameCustomizers())
    {
      if (customizer != null) {
        customizer.customizeDockable(this, dockableHolder.getDockingManager(), dockableFrame, dataView);
      }
    }
    if (config.isCloseDataOnCloseFrame()) {
      // Closing the frame then closes the whole DataModel behind the view instead of just hiding
      // the frame; errors are logged, not thrown.
      dockableFrame.setCloseAction(new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          DesktopApplication app = (DesktopApplication)DockingApplicationFeature.this.getApplication();
          DataModel dataModel = app.getDataModel(dataView);
          try
          {
            app.closeData(dataModel);
          }
          catch (DataModelException ex)
          {
            DesktopApplication.logError("Error closing DataModel", ex);
          }
        }
      });
    }
    dockableHolder.getDockingManager().addFrame(dockableFrame);
    if (c == null) {
      return dockableFrame;
    }
    // The frame takes the component's preferred size once it has been added to the manager.
    if (c.getPreferredSize() != null) {
      dockableFrame.setSize(c.getPreferredSize());
    }
    return dockableFrame;
  }
  
  /**
   * A frame is created only when the window can hold dockables, no frame with the model's semantic
   * name exists yet, and a configuration matches both that name and the exact view class; a
   * configuration with no view class never matches.
   */
  public void openDataView(Container window, DataView view, DataModel dataModel)
  {
    if (window instanceof DockableHolder)
    {
      DockableHolder holder = (DockableHolder)window;
      if (holder.getDockingManager().getFrame(dataModel.getSemanticName()) == null) {
        for (DockableConfiguration configuration : this.dockableConfigurations)
        {
          if (JideSwingUtilities.equals(dataModel.getSemanticName(), configuration.getFrameName()) && view.getClass() == configuration.getDataViewClass())
          {
            DockableFrame frame = createDockableFrame(holder, view, dataModel.getSemanticName());
            // createDockableFrame returns null when a frame with this key already exists, in which
            // case nothing is recorded in viewFrames.
            if (frame != null) {
              this.viewFrames.put(view, frame);
            }
            break;
          }
        }
      }
    }
    // The toggle action for the semantic name is marked selected whether or not a frame was
    // created here.
    Action action = getToggleAction(dataModel.getSemanticName());
    if (action != null) {
      action.putValue("SwingSelectedKey", Boolean.TRUE);
    }
  }
  
  /**
   * Does nothing for windows that cannot hold dockables or for views with no model in that
   * window's application.
   */
  public void closeDataView(Container window, DataView view)
  {
    if (!(window instanceof DockableHolder)) {
      return;
    }
    DockableHolder holder = (DockableHolder)window;
    DataModel dataModel = ApplicationWindowsUI.getApplicationFromWindow(window).getDataModel(view);
    if (dataModel != null)
    {
      if (holder.getDockingManager() == null) {
        return;
      }
      DockableFrame frame = holder.getDockingManager().getFrame(dataModel.getSemanticName());
      if (frame != null) {
        // The mapping is dropped. While all views are closing, the frame stays in the manager.
        // Otherwise the frame is removed by semantic name and also by its key, in case the two
        // differ.
        this.viewFrames.remove(view);
        if (!getApplication().getApplicationUIManager().getWindowsUI().isClosingAllViews())
        {
          holder.getDockingManager().removeFrame(dataModel.getSemanticName());
          holder.getDockingManager().removeFrame(frame.getKey());
        }
      }
      // The toggle action is cleared only once the model itself is closed, so closing one view of
      // a model that stays open leaves it selected.
      if (dataModel.isClosed())
      {
        Action action = getToggleAction(dataModel.getSemanticName());
        if (action != null) {
          action.putValue("SwingSelectedKey", Boolean.FALSE);
        }
      }
    }
  }
  
  /**
   * Views handled here never get a window of their own; they go into frames in the existing
   * window.
   */
  public boolean isUseNewWindow(ApplicationWindowsUI uiWindows)
  {
    return false;
  }
  
  public boolean isCustomizerDisableLayoutPersistence()
  {
    return this.customizerDisableLayoutPersistence;
  }
  
  /**
   * Read in applicationOpening, so it must be set before the application opens to have any effect.
   */
  public void setCustomizerDisableLayoutPersistence(boolean customizerDisableLayoutPersistence)
  {
    this.customizerDisableLayoutPersistence = customizerDisableLayoutPersistence;
  }
}
