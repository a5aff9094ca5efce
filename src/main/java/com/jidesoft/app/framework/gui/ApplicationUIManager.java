package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.IconConverter;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.gui.actions.AboutAction;
import com.jidesoft.app.framework.gui.filebased.FileHandlingFeature;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationUIManager;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.SystemInfo;

import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * This class provides access to UI specific objects, including
 * the main application root window.  In particular, the application UI manager
 * provides access to the main application window and its menu bars and
 * toolbars and also contains an instance of the application dialogs
 * framework.
 * <p>There are multiple implementations of this UI manager class.
 * An instance of this UI manager should be created
 * using the <code>ApplicationUIManagerFactory</code>.</p>
 *
 * @see DataViewHandler
 * @see ApplicationUIManagerFactory
 */
public abstract class ApplicationUIManager {

  public static final String MAC_OS_X = "MAC";

  public static final String LINUX_KDE = "LINUX_kde";

  public static final String LINUX_GNOME = "LINUX_gnome";

  public static final String WINDOWS_XP = "WIN";

  public static final String JAVA_CROSS_PLATFORM = "CP";

  private ApplicationWindowsUI windowsUI = null;
  private ApplicationDialogsUI dialogsUI = null;
  private ApplicationMenuBarsUI menuBarsUI = null;
  private ApplicationToolBarsUI toolBarsUI = null;

  private boolean useJideActionFramework = false;
  private boolean useJideDockingFramework = false;
  private boolean useJideDocumentPane = false;
  private boolean manageLayoutPersistence = true;
  private boolean loadLayout = true;

  private boolean showExitDialog = false;
  /**
   * The look and feel is set only when no swing.defaultlaf system property was given, so a look
   * and feel chosen on the command line is kept.
   */
  private boolean setsLookAndFeel = (System.getProperty("swing.defaultlaf") == null);

  private Map<Class<?>, DataViewHandler> dataViewHandlers = null;

  private ImageIcon largeIcon = null;
  private ImageIcon smallIcon = null;

  public ApplicationUIManager(ApplicationWindowsUI windowsUI,
                              ApplicationDialogsUI dialogsUI,
                              ApplicationMenuBarsUI menuBarsUI,
                              ApplicationToolBarsUI toolBarsUI) {
    this.windowsUI = windowsUI;
    this.dialogsUI = dialogsUI;
    this.menuBarsUI = menuBarsUI;
    this.toolBarsUI = toolBarsUI;
    // Synchronized because handlers may be added, removed and looked up from different threads.
    dataViewHandlers = Collections.synchronizedMap(new HashMap<Class<?>, DataViewHandler>());
    // The converter gets the concrete subclass's class, not this base class.
    Resources.getInstance(AboutAction.class, "resources").addObjectConverter(ImageIcon.class, new IconConverter(getClass()));
    Resources.getInstance(GUIApplication.class, "resources").addObjectConverter(ImageIcon.class, new IconConverter(getClass()));

    // Icons are read once, at construction. Either may be null. A null small icon is skipped when
    // the root window is set up.
    smallIcon = (ImageIcon)Resources.getObject(GUIApplication.class, "Application.SmallIcon", "resources", ImageIcon.class);
    largeIcon = (ImageIcon)Resources.getObject(GUIApplication.class, "Application.LargeIcon", "resources", ImageIcon.class);
  }

  public GUIApplication getApplication() {
    return windowsUI.getApplication();
  }

  /**
   * Queries the UI manager for the variant of UI in use.
   *
   * @return One of several constant string values.
   */
  public static String getVariant() {
    // The order of checks matters. The cross-platform override wins on every OS. On Linux, GNOME
    // is checked before KDE. Solaris reports GNOME only when that UI was requested. Everything
    // else falls back to cross-platform.
    if (ApplicationUIManagerFactory.isUseCrossPlatformApplicationUI()) {
      return JAVA_CROSS_PLATFORM;
    }
    else if (SystemInfo.isMacOSX()) {
      return MAC_OS_X;
    }
    else if (SystemInfo.isWindows()) {
      return WINDOWS_XP;
    }
    else if (SystemInfo.isLinux()) {
      if (LinuxApplicationUIManager.isGnomeLinux())
        return LINUX_GNOME;
      else if (ApplicationUIManagerFactory.isUseKDEApplicationUI())
        return LINUX_KDE;
      else
        return JAVA_CROSS_PLATFORM;
    }
    else if (SystemInfo.isSolaris() && ApplicationUIManagerFactory.isUseGnomeApplicationUI()) {
      return LINUX_GNOME;
    }
    return JAVA_CROSS_PLATFORM;
  }

  /**
   * Queries if the application is an MDI application.
   *
   * @return If the application has an <code>MDIApplicationWindowsUI</code>.
   */
  public boolean isMDI() {
    return getWindowsUI() instanceof MDIApplicationWindowsUI;
  }

  /**
   * Queries if the application is an SDI application.
   *
   * @return If the application has an <code>SDIApplicationWindowsUI</code>.
   */
  public boolean isSDI() {
    return getWindowsUI() instanceof SDIApplicationWindowsUI;
  }

  /**
   * Queries if the application is a TDI application.
   *
   * @return If the application has an <code>SDIApplicationWindowsUI</code>
   *         displaying data via tabs.
   */
  public boolean isTDI() {
    // The SDI check comes first so the cast cannot fail.
    return (isSDI() ? ((SDIApplicationWindowsUI)getWindowsUI()).isUseTDI() : false);
  }

  /**
   * Queries if the application is using split pane SDI UI.
   *
   * @return If the application is using split pane SDI UI.
   */
  public boolean isSplitUI() {
    return getWindowsUI().isUseSplitUI();
  }

  /**
   * Queries if a particular application UI is in use.
   *
   * @param variant The value describing a particular UI variant.
   *
   * @return If a particular application UI is in use.
   *
   * @see #MAC_OS_X
   * @see #LINUX_KDE
   * @see #LINUX_GNOME
   * @see #WINDOWS_XP
   * @see #JAVA_CROSS_PLATFORM
   */
  public static boolean isApplicationUI(String variant) {
    return getVariant().equals(variant);
  }

  /**
   *
   * @return The number of open <code>DataView</code> objects.
   */
  public int getDataViewCount() {
    return windowsUI.getDataViewCount();
  }

  /**
   *
   * @param application The <code>GUIApplication</code> for which the main window is constructed.
   */
  public void startup(GUIApplication application) {
    getWindowsUI().init(this);
    getDialogsUI().init(this);
    getMenuBarsUI().init(this);
    getToolBarsUI().init(this);
    // startUI must run on the event dispatch thread. Off that thread, invokeAndWait blocks until
    // the root window is built, so the steps below always see it. The four init calls above still
    // run on the calling thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            startUI();
          }
        });
      }
      catch (InterruptedException ie) {
        throw new RuntimeException("UI Failed to start.", ie);
      }
      catch (InvocationTargetException ie) {
        // The cause is unwrapped so the caller sees the exception startUI threw, not the
        // reflection wrapper.
        throw new RuntimeException("UI Failed to start.", ie.getTargetException());
      }
    }
    else
      startUI();

    // The layout-saving customizer is registered only when the docking or action framework is in
    // use.
    if (isUseJideDockingFramework() || isUseJideActionFramework())
      getWindowsUI().addWindowCustomizer(new WindowCustomizer() {
        public void customizeWindow(ApplicationWindowsUI windowsUI, Container window) {
        }

        public void disposingWindow(ApplicationWindowsUI windowsUI, Container window) {
          // skip saving the layout when layout persistence isn't managed
          if (!isManageLayoutPersistence()) return;
          JideLoader.saveLayoutData(ApplicationUIManager.this, window);
        }
    });

    // add a lifecycle listener to handle opening new file...
    application.addLifecycleListener(new GUIApplicationLifecycleAdapter() {
        public void applicationOpened(ApplicationLifecycleEvent event) {
          File[] commandLineFiles = FileDataModelFactory.getCommandLineFiles(getApplication(), true);
          ApplicationFeature fileHandlingFeature = getApplication().getApplicationFeature(FileHandlingFeature.class);

          // When command-line files are given and file handling is installed, no new data or
          // window is created here.
          if (commandLineFiles.length != 0 && fileHandlingFeature != null) {
            return;
          }
          if (getApplication().isNewDataOnRun()) {
            // An action registered as "new" takes precedence. Only if it does not run is
            // newData(null) called directly.
            if (getApplication().executeAction("new")) {
              return;
            }
            try {
              getApplication().newData(null);
            }
            catch (DataModelException dme) {
              // A failure to create new data is logged and not rethrown, so opening the
              // application continues.
              DesktopApplication.logError("Error opening new data.", dme);
            }
            return;
          }
          // MDI applications get no extra window on open.
          if (isMDI()) {
            return;
          }
          if (!isTDI() && !isUseJideDockingFramework() && getApplication().isNewDataOnRun()) {
            return;
          }
          ApplicationWindowsUI windowsUI = getWindowsUI();
          // Opens an extra empty window only when the windows UI asks for one.
          if (windowsUI.isUseNewWindow(getWindowsUI())) {
            windowsUI = getWindowsUI();
            windowsUI.newWindow();
          }
        }

      });

    application.addLifecycleListener(new ApplicationLifecycleAdapter() {
      public void applicationOpened(ApplicationLifecycleEvent event) {
        // Each window created after the application opens gets a closing listener. The close
        // request is routed through checkToClose, covering both frames and internal frames.
        getWindowsUI().addWindowCustomizer(new WindowCustomizer() {
          public void customizeWindow(ApplicationWindowsUI windowsUI, Container window) {
            if (window instanceof JFrame) {
              ((JFrame)window).addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent windowEvent) {
                  getWindowsUI().checkToClose(windowEvent.getWindow());
                }
              });
            }
            else if (window instanceof JInternalFrame) {
              ((JInternalFrame)window).addInternalFrameListener(new InternalFrameAdapter() {
                public void internalFrameClosing(InternalFrameEvent internalFrameEvent) {
                  getWindowsUI().checkToClose(internalFrameEvent.getInternalFrame());
                }
              });
            }
          }

          public void disposingWindow(ApplicationWindowsUI windowsUI, Container window) {

          }
        });
      }
    });
  }

  protected void startUI() {
    if (!windowsUI.supportsRootWindow())
      return;
    JFrame menuFrame = windowsUI.getRootWindow();
    // A root window that already exists means the UI was started before, so startUI does nothing
    // the second time.
    if (menuFrame != null)
      return;
    // Menu bars and toolbars are installed after the root window is created and before it is
    // opened.
    windowsUI.createRootWindow();
    windowsUI.installMenuBars(windowsUI.getRootWindow(), menuBarsUI);
    windowsUI.installToolBars(windowsUI.getRootWindow(), toolBarsUI);
    // Stores the large icon under a UIManager key so other components can look it up. The value
    // may be null if no icon resource was found.
    UIManager.put("GUIApplication.applicationIcon", getLargeIcon());
    windowsUI.getRootWindow().setTitle(windowsUI.getApplication().getName());
    if (smallIcon != null) {
      windowsUI.getRootWindow().setIconImage(smallIcon.getImage());
    }

    if (getVariant().equals(WINDOWS_XP) && isMDI()) {
      // On Windows with MDI, this extra lifecycle event is fired before the root window opens. The
      // later event at the end of startUI is fired in every case.
      windowsUI.fireGUILifecycleEvent(GUIApplicationLifecycleEvent.GUI_OPENING);
    }
    windowsUI.openRootWindow();

    // With layout persistence managed, the saved layout is loaded, or the default is applied when
    // loading is turned off. Without it, the default is applied only if opening left the root
    // window hidden.
    if (isManageLayoutPersistence()) {
      if (isLoadLayout()) {
        JideLoader.loadLayoutData(this, windowsUI.getRootWindow());
      }
      else {
        JideLoader.resetToDefault(this, windowsUI.getRootWindow());
      }
    }
    else if (!windowsUI.getRootWindow().isVisible()) {
      JideLoader.resetToDefault(this, windowsUI.getRootWindow());
    }
    windowsUI.fireGUILifecycleEvent(GUIApplicationLifecycleEvent.GUI_OPENED);
  }

  /**
   * Shuts down the application UI and returns an indication
   * of whether or not it was appropriate to shutdown.
   *
   * @param application The application to be shutdown.
   *
   * @return An indication of whether or not it was appropriate
   *         to shutdown.
   */
  public boolean shutdown(GUIApplication application) {
    return windowsUI.shutdown();
  }

  /**
   * Sets up the default look and feel for the application.  It should also set up
   * any additional look and feel controls, such as the themepack support.
   *
   * @param application The <code>GUIApplication</code> to potentially set the look
   *                    and feel for.
   */
  public void installLookAndFeel(GUIApplication application) {
    LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
  }

  /**
   * Adds a handler for a particular data-view managed by the application UI.  If the
   * handler is also a <code>DataViewListener</code>, it is registered with the application.
   *
   * @param dataViewType    The class of data view to add a handler for.
   * @param dataViewHandler The handler for the data view.
   */
  public void addDataViewHandler(Class<?> dataViewType, DataViewHandler dataViewHandler) {
    // The map is keyed by exact class, and putting the same type again replaces the earlier
    // handler.
    dataViewHandlers.put(dataViewType, dataViewHandler);
    if (dataViewHandler instanceof DataViewListener) {
      getApplication().addDataViewListener((DataViewListener)dataViewHandler);
    }
  }

  /**
   * Removes the <code>DataViewHandler</code> that handles a particular type of data view.
   *
   * @param dataViewType The type of data view for which a handler is to be removed.
   */
  public void removeDataViewHandler(Class<?> dataViewType) {
    // Removing a type with no handler is a no-op. A handler that is also a listener is
    // unregistered from the application.
    DataViewHandler dataViewHandler = dataViewHandlers.remove(dataViewType);
    if (dataViewHandler instanceof DataViewListener) {
      getApplication().removeDataViewListener((DataViewListener)dataViewHandler);
    }
  }

  /**
   * Retrieves the <code>DataViewHandler</code> for a particular type of data view.
   *
   * @param dataViewType the class of data view to retrieve the handler of.
   *
   * @return The data view handler responsible for the data view class.
   */
  public DataViewHandler getDataViewHandler(Class<?> dataViewType) {
    return dataViewHandlers.get(dataViewType);
  }

  // DataView Control...

  public void closeDataView(DataView dataView) {
    // A view with no data model in the application is ignored.
    DataModel dataModel = getApplication().getDataModel(dataView);
    if (dataModel != null) {
      closeDataViewWindow(dataView, dataModel);
    }
  }

  public void openDataView(DataModel dataModel) throws ApplicationVetoException, DataModelException {
    GUIApplication application = getApplication();
    // The model must already be installed in the application.
    if (!Arrays.asList(application.getDataModels()).contains(dataModel)) {
      throw new DataModelException("DataView may not opened because the DataModel is not installed.");
    }
    application = getApplication();
    DataViewFactory[] factories = application.getDataViewFactories();
    DataView dataView = null;
    // Factories are asked in order, and the first one returning a non-null view wins, so the
    // factory order decides which view is used.
    for (DataViewFactory factory : factories) {
      dataView = factory.createDataView(dataModel);
      if (dataView != null) {
        break;
      }
    }
    if (dataView == null) {
      throw new DataModelException("Unable to find DataView for DataModel. " + dataModel);
    }
    // The view is appended before it is updated with the model.
    getApplication().appendDataView(dataView, dataModel);
    dataView.updateView(dataModel);
  }

  protected void openDataViewWindow(DataView dataView, DataModel dataModel) throws ApplicationVetoException {
    boolean primaryDataModel = dataModel.isPrimary();
    DataViewHandler dataViewHandler = null;
    // The windows UI handles a primary model's view only while that model has exactly one view.
    // Other views go to a handler looked up by the exact model class, then by the exact view
    // class. Superclasses are not searched.
    if (primaryDataModel && getApplication().getDataViews(dataModel).length == 1) {
      dataViewHandler = getWindowsUI();
    }
    if (dataViewHandler == null) {
      dataViewHandler = getDataViewHandler(dataModel.getClass());
      if (dataViewHandler == null) {
        dataViewHandler = getDataViewHandler(dataView.getClass());
      }
    }
    // With no handler found, nothing opens and no veto is raised. A veto is raised only when a
    // handler ran but produced no window.
    if (dataViewHandler != null) {
      getWindowsUI().openDataView(dataViewHandler, dataView, dataModel);
      if (getWindowsUI().getDataViewWindow(dataView) == null)
        throw new ApplicationVetoException();
    }
  }

  protected void closeDataViewWindow(DataView dataView, DataModel dataModel) {
    DataViewHandler dataViewHandler = null;
    // Mirrors openDataViewWindow: the primary view goes to the windows UI, and all other views go
    // to the class-keyed handlers.
    if (getApplication().isPrimaryView(dataView)) {
      dataViewHandler = getWindowsUI();
    }
    if (dataViewHandler == null) {
      dataViewHandler = getDataViewHandler(dataModel.getClass());
      if (dataViewHandler == null) {
        dataViewHandler = getDataViewHandler(dataView.getClass());
      }
    }
    if (dataViewHandler != null) {
      getWindowsUI().closeDataView(dataViewHandler, dataView);
    }
  }

  public void installGlobalAccelerator(JFrame frame, Object actionKey, String accelerator) {
    JRootPane rootPane = frame.getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);
    // An existing binding for the keystroke is never replaced. A binding is added only when the
    // application's action map holds the key.
    Object bound = inputMap.get(keyStroke);
    if (bound == null) {
      Action action = getApplication().getActionMap().get(actionKey);
      if (action != null) {
        rootPane.getActionMap().put(actionKey, action);
        inputMap.put(keyStroke, actionKey);
      }
    }
  }

  public void uninstallGlobalAccelerator(JFrame frame, String accelerator) {
    JRootPane rootPane = frame.getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);
    // Removes whatever is bound to the keystroke, regardless of which action key was installed.
    inputMap.remove(keyStroke);
  }

  /**
   * Hook for installing actions into the application.  Does nothing by default.
   *
   * @param application The application into which to install the actions.
   */
  public void installActions(GUIApplication application) {
  }

  // Access to UI resources...

  public ApplicationWindowsUI getWindowsUI() {
    return windowsUI;
  }

  public SDIApplicationWindowsUI getSDIWindowsUI() {
    // A windows UI of another type makes the cast fail, and null is returned instead of the
    // exception.
    try {
      return (SDIApplicationWindowsUI)windowsUI;
    }
    catch (RuntimeException re) {
      return null;
    }
  }

  public MDIApplicationWindowsUI getMDIWindowsUI() {
    try {
      return (MDIApplicationWindowsUI)windowsUI;
    }
    catch (RuntimeException re) {
      return null;
    }
  }

  public TDIApplicationUI getTabbedUI() {
    if (!isTDI())
      return null;
    return ((SDIApplicationWindowsUI)windowsUI).getTDIApplicationUI();
  }

  public SplitApplicationUI getSplitUI() {
    return windowsUI.getSplitApplicationUI();
  }

  public ApplicationDialogsUI getDialogsUI() {
    return dialogsUI;
  }

  public ApplicationMenuBarsUI getMenuBarsUI() {
    return menuBarsUI;
  }

  public ApplicationToolBarsUI getToolBarsUI() {
    return toolBarsUI;
  }

  public static boolean isSystemLookAndFeelInstalled() {
    // Compares class names, so it holds only when the installed look and feel is exactly the
    // platform's system one.
    return UIManager.getLookAndFeel().getClass().getName().equals(UIManager.getSystemLookAndFeelClassName());
  }

  public boolean isUseJideActionFramework() {
    return useJideActionFramework;
  }

  public void setUseJideActionFramework(boolean useJideActionFramework) {
    // The flag can only become true when the framework is on the classpath. The warning is printed
    // only when it was requested but is unavailable.
    this.useJideActionFramework = JideLoader.isJideActionFrameworkAvailable() && useJideActionFramework;
    if (!useJideActionFramework || JideLoader.isJideActionFrameworkAvailable())
      return ;
    System.err.println("Please include the jide-action.jar in your classpath.");
  }

  public boolean isUseJideDockingFramework() {
    return useJideDockingFramework;
  }

  public void setUseJideDockingFramework(boolean useJideDockingFramework) {
    this.useJideDockingFramework = JideLoader.isJideDockingFrameworkAvailable() && useJideDockingFramework;
    if (!useJideDockingFramework || JideLoader.isJideDockingFrameworkAvailable())
      return ;
    System.err.println("Please include the jide-dock.jar in your classpath.");
  }

  public boolean isUseJideDocumentPane() {
    return useJideDocumentPane;
  }

  public void setUseJideDocumentPane(boolean useJideDocumentPane) {
    this.useJideDocumentPane = JideLoader.isJideDocumentPaneAvailable() && useJideDocumentPane;
    if (!useJideDocumentPane || JideLoader.isJideDocumentPaneAvailable())
      return ;
    System.err.println("Please include the jide-components.jar in your classpath.");
  }

  /**
   * @deprecated Replaced by <code>getLayoutPersistence(Container applicationWindow)</code>
   * Gets the associated DockingLayoutPersistence or LayoutPersistence object to the specified
   * application window.
   * <p><b>Notes:</b>The <code>container</code> must be a container that supports
   * JideAppFrameWork. Otherwise a null is returned.</p>
   *
   * @param container The application window
   *
   * @return An object of <code>DockingLayoutPersistence</code> or
   *         <code>LayoutPersistence</code>. Null is returned in the event.
   *         the <code>container</code> not supported by Jide App Framework.
   *
   * @see #getLayoutPersistence
   */
  @Deprecated
  public Object getLayoutPersistance(Container container) {
    return getLayoutPersistence(container);
  }

  /**
   * Gets the associated DockingLayoutPersistence or LayoutPersistence object to the specified
   * application window.
   * <p><b>Notes:</b>The <code>container</code> must be a container that supports
   * JideAppFrameWork. Otherwise a null is returned.</p>
   *
   * @param container The application window
   *
   * @return An object of <code>DockingLayoutPersistence</code> or
   *         <code>LayoutPersistence</code>. Null is returned in the event.
   *         the <code>container</code> not supported by Jide App Framework.
   */
  public Object getLayoutPersistence(Container container) {
    try {
      if (container == null)
        return null;
      else {
        // The manager is fetched by reflection, trying action-only, then docking-only, then
        // combined windows. Any reflection failure yields null.
        Class<?> clazz = container.getClass();
        Object object = null;

        boolean windowMatches = JideLoader.isJAFOnlyWindow(this, container);

        if (windowMatches) {
          Method getDockableBarManagerMethod = clazz.getMethod("getDockableBarManager", (Class[])null);
          object = getDockableBarManagerMethod.invoke(container, (Object[])null);
          return object;
        }

        windowMatches = JideLoader.isJDFOnlyWindow(this, container);

        if (windowMatches) {
          Method getDockingManagerMethod = clazz.getMethod("getDockingManager",
              (Class[])null);
          object = getDockingManagerMethod.invoke(container, (Object[])null);
          return object;
        }

        windowMatches = JideLoader.isJAFAndJDFWindow(this, container);

        if (windowMatches) {
          Method getLayoutPersistenceMethod = clazz.getMethod("getLayoutPersistence", (Class[])null);
          object = getLayoutPersistenceMethod.invoke(container, (Object[])null);
          return object;
        }

        return null;
      }
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * @deprecated  Replaced by: isManageLayoutPersistence
   *
   * @return True: Yes and No otherwise.
   */
  @Deprecated
  public boolean isManageLayoutPersistance() {
    return manageLayoutPersistence;
  }

  /**
   * Indicates whether Jide App Framework manages layout persistence.
   *
   * @return True: Yes and No otherwise.
   */
  public boolean isManageLayoutPersistence() {
    return manageLayoutPersistence;
  }

  public boolean isLoadLayout() {
    return loadLayout;
  }

  public void setLoadLayout(boolean loadLayout) {
    this.loadLayout = loadLayout;
  }

  /**
   * @deprecated Replaced by: setManageLayoutPersistence
   *
   * Sets whether Jide App Framework manages layout persistence.
   * <p>
   *
   * @param manageLayoutPersistence
   *
   */
  @Deprecated
  public void setManageLayoutPersistance(boolean manageLayoutPersistence) {
    this.manageLayoutPersistence = manageLayoutPersistence;
  }

  /**
   * Sets whether Jide App Framework manages layout persistence.
   * <p>
   *   @param manageLayoutPersistence True: Yes and No otherwise.
   */
  public void setManageLayoutPersistence(boolean manageLayoutPersistence) {
    this.manageLayoutPersistence = manageLayoutPersistence;
  }

  public ImageIcon getLargeIcon() {
    return largeIcon;
  }

  public void setLargeIcon(ImageIcon largeIcon) {
    this.largeIcon = largeIcon;
  }

  public ImageIcon getSmallIcon() {
    return smallIcon;
  }

  public void setSmallIcon(ImageIcon smallIcon) {
    this.smallIcon = smallIcon;
  }

  public boolean isShowExitDialog() {
    return showExitDialog;
  }

  public void setShowExitDialog(boolean showExitDialog) {
    this.showExitDialog = showExitDialog;
  }

  public boolean isSetsLookAndFeel() {
    return setsLookAndFeel;
  }

  public void setSetsLookAndFeel(boolean setsLookAndFeel) {
    this.setsLookAndFeel = setsLookAndFeel;
  }

  public void updateButtonIcons() {

  }
}
