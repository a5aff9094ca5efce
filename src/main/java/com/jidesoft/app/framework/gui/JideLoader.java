/*
 * Connects the desktop framework to the optional JIDE action, docking and document libraries. It
 * checks for their classes with Class.forName and reaches them only through reflection, so the
 * framework still runs when they are absent. Factories for windows, menu bars, toolbars and tabbed
 * panes pick a JIDE holder type when the ApplicationUIManager enables the matching framework, and
 * fall back to plain Swing types otherwise. Other helpers find a window's main container, install
 * dockable frames and bars, and drive layout persistence with a profile key taken from
 * jdaf.defaultLayout.name. Two InvocationHandler classes implement JIDE listener and customizer
 * interfaces at run time and forward document events to the TDIApplicationUI through its shared
 * uninstalling flag.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;
import com.jidesoft.utils.SystemInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

/**
 * Static-only helper. Every method takes the ApplicationUIManager whose flags choose between the
 * JIDE and plain Swing paths, and many catch exceptions so that a missing or mismatched library
 * ends in a Swing fallback or a logged error.
 */
@SuppressWarnings({"unchecked"})
public class JideLoader {
    private JideLoader() {
    }

    // Availability caches: -1 means not yet checked, 1 means the class loaded and 0 means loading
    // failed. Each cache is filled on its first check and reused after that.
    private static int actionFrameworkAvailable = -1;
    private static int dockingFrameworkAvailable = -1;
    private static int documentPaneAvailable = -1;

    static {
        // Runs when the class is initialized, so the docking and document caches are filled before
        // any caller asks for them.
        isJideDockingFrameworkAvailable();
        isJideDockingFrameworkAvailable();
        isJideDocumentPaneAvailable();
    }

    // Loads CommandBar by name. Catching Error as well as Exception also covers LinkageError
    // raised while loading, which is not an Exception and would otherwise escape.
    public static boolean isJideActionFrameworkAvailable() {
        if (actionFrameworkAvailable == -1) {
            try {
                Class.forName("com.jidesoft.action.CommandBar");
                actionFrameworkAvailable = 1;
            }
            catch (Exception e) {
                actionFrameworkAvailable = 0;
            }
            catch (Error e) {
                actionFrameworkAvailable = 0;
            }
        }
        return actionFrameworkAvailable == 1;
    }

    // Same cached check as for the action framework, applied to DockableFrame.
    public static boolean isJideDockingFrameworkAvailable() {
        if (dockingFrameworkAvailable == -1) {
            try {
                Class.forName("com.jidesoft.docking.DockableFrame");
                dockingFrameworkAvailable = 1;
            }
            catch (Exception e) {
                dockingFrameworkAvailable = 0;
            }
            catch (Throwable e) {
                dockingFrameworkAvailable = 0;
            }
        }
        return dockingFrameworkAvailable == 1;
    }

    // Same cached check, applied to DocumentPane.
    public static boolean isJideDocumentPaneAvailable() {
        if (documentPaneAvailable == -1) {
            try {
                Class.forName("com.jidesoft.document.DocumentPane");
                documentPaneAvailable = 1;
            }
            catch (Exception e) {
                documentPaneAvailable = 0;
            }
            catch (Error e) {
                documentPaneAvailable = 0;
            }
        }
        return documentPaneAvailable == 1;
    }

    // True only when the action framework is enabled and the window is a DefaultDockableBarHolder.
    // A class that cannot be found counts as false.
    public static boolean isJAFOnlyWindow(ApplicationUIManager manager, Object window) {
        try {
            if (manager.isUseJideActionFramework()) {
                Class<?> clasz = Class.forName("com.jidesoft.action.DefaultDockableBarHolder");
                return clasz.isInstance(window);
            }
            else
                return false;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Needs docking enabled. A DefaultDockableHolder counts as docking-only when the action
    // framework is off, or when it is on but the window is not the combined
    // DefaultDockableBarDockableHolder.
    public static boolean isJDFOnlyWindow(ApplicationUIManager manager, Object window) {
        try {
            Class<?> clasz;
            if (manager.isUseJideDockingFramework()) {
                clasz = Class.forName("com.jidesoft.docking.DefaultDockableHolder");
                if (clasz.isInstance(window)) {
                    if (!manager.isUseJideActionFramework())
                        return true;
                    else if (manager.isUseJideActionFramework()) {
                        clasz = Class.forName("com.jidesoft.action.DefaultDockableBarDockableHolder");
                        if (!clasz.isInstance(window))
                            return true;
                    }
                }
                // Reached when the window is not a qualifying docking holder. MDI internal-frame
                // holders also count as docking-only.
                clasz = Class.forName("com.jidesoft.docking.DefaultInternalFrameDockableHolder");
                return clasz.isInstance(window);
            }
            else
                return false;
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    // True only when both frameworks are enabled and the window is the combined bar-and-docking
    // holder.
    public static boolean isJAFAndJDFWindow(ApplicationUIManager manager, Object window) {
        try {
            if (!manager.isUseJideActionFramework())
                return false;
            else {
                if (!manager.isUseJideDockingFramework()) {
                    return false;
                }

                Class<?> clasz = Class.forName("com.jidesoft.action.DefaultDockableBarDockableHolder");
                return clasz.isInstance(window);
            }
        }
        catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Picks the frame class from the manager's flags in this order: non-MDI with both frameworks,
    // then the action framework in any other case (including MDI), then non-MDI docking alone.
    // When the GraphicsConfiguration is known, the constructor that takes it is used.
    public static JFrame createCompatibleFrame(ApplicationUIManager manager) {
        JFrame window = null;
        GraphicsConfiguration gc = manager.getWindowsUI().getGraphicsConfiguration();

        try {
            if (!manager.isMDI() && manager.isUseJideActionFramework() && manager.isUseJideDockingFramework()) {
                String clsKey = System.getProperty("jdaf.dockablebar");
                // What switches here is the name of the property key, not its value. If
                // jdaf.dockablebar is set, that key is passed; otherwise jdaf.dockable is passed.
                String clsVal = (clsKey != null ? "jdaf.dockablebar" : "jdaf.dockable");
                if (gc != null) {
                    Class[] paramTypes = {GraphicsConfiguration.class};
                    Object[] paramValues = {gc};
                    window = (JFrame) JDAFUtils.systemPropertyInstance(clsVal, "com.jidesoft.action.DefaultDockableBarDockableHolder", paramTypes, paramValues);
                }
                else {
                    window = (JFrame) JDAFUtils.systemPropertyInstance(clsVal, "com.jidesoft.action.DefaultDockableBarDockableHolder");
                }
                // Both managers of the combined holder get the same settings: layouts go under the
                // application's data directory when there is one, frame bounds are used and frame
                // state is not.
                Object manag = JDAFUtils.callGet(window, "getDockableBarManager");
                if (manager.getApplication().getDataDirectory() != null)
                    JDAFUtils.callSet(manag, "setLayoutDirectory", manager.getApplication().getDataDirectory().toString());
                JDAFUtils.callSetBoolean(manag, "setUseFrameState", false);
                JDAFUtils.callSetBoolean(manag, "setUseFrameBounds", true);
                manag = JDAFUtils.callGet(window, "getDockingManager");
                if (manager.getApplication().getDataDirectory() != null)
                    JDAFUtils.callSet(manag, "setLayoutDirectory", manager.getApplication().getDataDirectory().toString());
                JDAFUtils.callSetBoolean(manag, "setUseFrameState", false);
                JDAFUtils.callSetBoolean(manag, "setUseFrameBounds", true);
            }
            else if (manager.isUseJideActionFramework()) {
                // the property value itself is used as the lookup key here
                String clsKey = System.getProperty("jdaf.dockablebar");
                if (clsKey == null)
                    clsKey = System.getProperty("jdaf.dockable");
                if (gc != null) {
                    Class[] paramTypes = {GraphicsConfiguration.class};
                    Object[] paramValues = {gc};
                    window = (JFrame) JDAFUtils.systemPropertyInstance(clsKey, "com.jidesoft.action.DefaultDockableBarHolder", paramTypes, paramValues);
                }
                else {
                    window = (JFrame) JDAFUtils.systemPropertyInstance(clsKey, "com.jidesoft.action.DefaultDockableBarHolder");
                }
                Object manag = JDAFUtils.callGet(window, "getDockableBarManager");
                if (manager.getApplication().getDataDirectory() != null)
                    JDAFUtils.callSet(manag, "setLayoutDirectory", manager.getApplication().getDataDirectory().toString());
                JDAFUtils.callSetBoolean(manag, "setUseFrameState", false);
                JDAFUtils.callSetBoolean(manag, "setUseFrameBounds", true);
            }
            else if (!manager.isMDI() && manager.isUseJideDockingFramework()) {
                if (gc != null) {
                    Class[] paramTypes = {GraphicsConfiguration.class};
                    Object[] paramValues = {gc};
                    window = (JFrame) JDAFUtils.systemPropertyInstance("jdaf.dockable", "com.jidesoft.docking.DefaultDockableHolder", paramTypes, paramValues);
                }
                else {
                    window = (JFrame) JDAFUtils.systemPropertyInstance("jdaf.dockable", "com.jidesoft.docking.DefaultDockableHolder");
                }
                Object manag = JDAFUtils.callGet(window, "getDockingManager");
                if (manager.getApplication().getDataDirectory() != null)
                    JDAFUtils.callSet(manag, "setLayoutDirectory", manager.getApplication().getDataDirectory().toString());
                JDAFUtils.callSetBoolean(manag, "setUseFrameState", false);
                JDAFUtils.callSetBoolean(manag, "setUseFrameBounds", true);
            }

            // Also sets the directory on the object getLayoutPersistence returns for this window.
            // deleteLayoutData and hasLayoutData later read getLayoutDirectory from that same
            // object.
            if (window != null) {
                if (manager.getApplication().getDataDirectory() != null) {
                    Object manag = manager.getLayoutPersistence(window);
                    JDAFUtils.callSet(manag, "setLayoutDirectory", manager.getApplication().getDataDirectory().toString());
                }
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error creating compatible frame", e);
        }

        // Only a null window reaches this fallback: no framework branch matched, or creation
        // itself failed. An exception thrown after a holder was built keeps that holder.
        if (window == null) {
            if (gc != null)
                window = (JFrame) JDAFUtils.systemPropertyInstance("jdaf.window", "javax.swing.JFrame", new Class[]{GraphicsConfiguration.class}, new Object[]{gc});
            else
                window = (JFrame) JDAFUtils.systemPropertyInstance("jdaf.window", "javax.swing.JFrame");
        }
        // The client property and the split-UI install apply to holder frames and plain frames
        // alike.
        window.getRootPane().putClientProperty("JDAF Application", manager.getApplication());
        if (manager.isSplitUI())
            manager.getSplitUI().installWindow(window);

        return window;
    }

    // Deletes <layoutDirectory>/<profile>.layout, which is default.layout when
    // jdaf.defaultLayout.name is unset. Returns false when there is no persistence object, no
    // file, or the delete fails. A persistence object that is not a LayoutPersistence throws
    // ClassCastException, which is logged and also gives false.
    public static boolean deleteLayoutData(ApplicationUIManager manager, Container window) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence(window);
            String profileKey = System.getProperty("jdaf.defaultLayout.name");
            if (profileKey == null)
                profileKey = "default";
            if (layoutPersistence == null) {
                return false;
            }
            String location = ((LayoutPersistence) layoutPersistence).getLayoutDirectory();
            File file = new File(location, profileKey + ".layout");
            if (!file.exists()) {
                return false;
            }
            return file.delete();
        }
        catch (Exception e) {
            DesktopApplication.logError("Error deleting for layout data file", e);
        }
        return false;
    }

    // Uses the same path rule as deleteLayoutData. True only when the file exists, for example
    // default.layout in the persistence object's layout directory.
    public static boolean hasLayoutData(ApplicationUIManager manager, Container window) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence(window);
            String profileKey = System.getProperty("jdaf.defaultLayout.name");
            if (profileKey == null)
                profileKey = "default";
            if (layoutPersistence == null) {
                return false;
            }
            String location = ((LayoutPersistence) layoutPersistence).getLayoutDirectory();
            File file = new File(location, profileKey + ".layout");
            if (!file.exists()) {
                return false;
            }
            return true;
        }
        catch (Exception e) {
            DesktopApplication.logError("Error checking for layout data", e);
        }
        return false;
    }

    public static JInternalFrame createCompatibleInternalFrame(ApplicationUIManager manager) {
        JInternalFrame window = null;

        try {
            // Uses a docking internal-frame holder only under MDI with docking on. Unlike the
            // top-level frame, no layout directory is set here.
            if (manager.isUseJideDockingFramework() && manager.isMDI()) {
                window = (JInternalFrame)
                        JDAFUtils.systemPropertyInstance("jdaf.mdi.dockable", "com.jidesoft.docking.DefaultInternalFrameDockableHolder");

                Object manag = JDAFUtils.callGet(window, "getDockingManager");
                JDAFUtils.callSetBoolean(manag, "setUseFrameState", false);
                JDAFUtils.callSetBoolean(manag, "setUseFrameBounds", true);
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error creating DockingManager for MDI architecture.", e);
        }

        // Covers docking being off, non-MDI use, or a failure before the holder existed.
        if (window == null)
            window = (JInternalFrame) JDAFUtils.systemPropertyInstance("jdaf.mdi.window", "javax.swing.JInternalFrame");
        window.getRootPane().putClientProperty("JDAF Application", manager.getApplication());
        if (manager.isSplitUI())
            manager.getSplitUI().installWindow(window);

        return window;
    }

    public static Container getMainContainer(ApplicationUIManager manager, RootPaneContainer window) {
        try {
            // The JAF-only test runs first, so a window that passes both tests gets the action
            // framework's main container, not the docking workspace. A null manager returns null,
            // while an exception falls back to the content pane.
            if (isJAFOnlyWindow(manager, window)) {
                Object manag = JDAFUtils.callGet(window, "getDockableBarManager");
                if (manag == null)
                    return null;
                manag = JDAFUtils.callGet(manag, "getMainContainer");
                return (Container) manag;
            }
            else if (isJDFOnlyWindow(manager, window) || isJAFAndJDFWindow(manager, window)) {
                Object manag = JDAFUtils.callGet(window, "getDockingManager");
                if (manag == null)
                    return null;
                manag = JDAFUtils.callGet(manag, "getWorkspace");
                return (Container) manag;
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error accessing MainContainer.", e);
        }
        return window.getContentPane();
    }

    // On platforms other than macOS with the action framework on, builds a floatable, stretching
    // CommandMenuBar keyed by the localized MenuBar.text. Rearranging is allowed only under the
    // Windows XP UI manager. Any failure prints a stack trace and falls back to the jdaf.menubar
    // class or javax.swing.JMenuBar.
    public static JMenuBar createMenuBar(ApplicationUIManager manager) {
        try {
            if (manager.isUseJideActionFramework() && !SystemInfo.isMacOSX()) {
                Object menuBar = JDAFUtils.systemPropertyInstance("jdaf.dockble.menubar", "com.jidesoft.action.CommandMenuBar");
                JDAFUtils.callSet(menuBar, "setKey", Resources.getInstance(GUIApplication.class, "resources").getString("MenuBar.text"));
                JDAFUtils.callSetBoolean(menuBar, "setStretch", true);
                // Uses the same init mode value as createToolBar.
                JDAFUtils.callSetInt(menuBar, "setInitMode", 2);
                JDAFUtils.callSetBoolean(menuBar, "setFloatable", true);
                JDAFUtils.callSetBoolean(menuBar, "setRearrangable", manager instanceof WindowsXPApplicationUIManager);
                return (JMenuBar) menuBar;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return (JMenuBar) JDAFUtils.systemPropertyInstance("jdaf.menubar", "javax.swing.JMenuBar");
    }

    // Returns null when the action framework is off or creation fails, so callers must handle a
    // missing toolbar. Floating is allowed only when the toolbars UI reports style 8.
    public static Container createToolBar(ApplicationUIManager manager, String toolbarKey) {
        try {
            if (manager.isUseJideActionFramework()) {
                Object childComp = JDAFUtils.systemPropertyInstance("jdaf.dockable.toolbar", "com.jidesoft.action.CommandBar");
                JDAFUtils.callSet(childComp, "setKey", toolbarKey);
                JDAFUtils.callSetInt(childComp, "setInitMode", 2);
                JDAFUtils.callSetInt(childComp, "setInitIndex", 1);
                JDAFUtils.callSetBoolean(childComp, "setFloatable", manager.getToolBarsUI().isToolBarsStyle(8));
                return (Container) childComp;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Looks up getDockingManager and addFrame by reflection. addFrame is resolved with a
    // DockableFrame parameter, so the container must be a DockableFrame or invoke throws; that
    // error is logged.
    public static void installDockableFrame(ApplicationUIManager manager, Object window, Container container) {
        try {
            if (manager.isUseJideDockingFramework()) {
                Object manag = window.getClass().getMethod("getDockingManager", (Class[]) null).invoke(window, (Object[]) null);
                Class[] paramTypes = {Class.forName("com.jidesoft.docking.DockableFrame")};
                Object[] paramValues = {container};
                manag.getClass().getMethod("addFrame", paramTypes).invoke(manag, paramValues);
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error installing DockableFrame.", e);
        }
    }

    // Accepts a window whose class extends DefaultDockableBarHolder or DefaultDockableHolder, and
    // returns quietly otherwise. getDockableBarManager is looked up on the window's runtime class,
    // and every exception, including a missing method, is dropped without logging.
    public static void installDockableBar(ApplicationUIManager manager, JFrame window, Container toolbar) {
        try {
            Class<?> clasz;
            if (manager.isUseJideActionFramework()) {
                clasz = Class.forName("com.jidesoft.action.DefaultDockableBarHolder");
                if (!clasz.isAssignableFrom(window.getClass())) {
                    clasz = Class.forName("com.jidesoft.docking.DefaultDockableHolder");
                    if (!clasz.isAssignableFrom(window.getClass())) {
                        return;
                    }
                    clasz = window.getClass();
                }
                else
                    clasz = window.getClass();
            }
            else {
                return;
            }

            Object manag = clasz.getMethod("getDockableBarManager", (Class[]) null).invoke(window, (Object[]) null);
            // addDockableBar is resolved with a DockableBar parameter, so the toolbar must be an
            // instance of DockableBar.
            Class[] paramTypes = {Class.forName("com.jidesoft.action.DockableBar")};
            Object[] paramValues = {toolbar};
            manag.getClass().getMethod("addDockableBar", paramTypes).invoke(manag, paramValues);
        }
        catch (Exception e) {
        }
    }

    // Mirrors installDockableBar, but removes the bar registered under key by calling
    // removeDockableBar(String).
    public static void uninstallDockableBar(ApplicationUIManager manager, JFrame window, String key) {
        try {
            Class<?> clasz;
            if (manager.isUseJideActionFramework()) {
                clasz = Class.forName("com.jidesoft.action.DefaultDockableBarHolder");
                if (!clasz.isAssignableFrom(window.getClass())) {
                    clasz = Class.forName("com.jidesoft.docking.DefaultDockableHolder");
                    if (!clasz.isAssignableFrom(window.getClass())) {
                        return;
                    }
                    clasz = window.getClass();
                }
                else
                    clasz = window.getClass();
            }
            else {
                return;
            }

            Object manag = clasz.getMethod("getDockableBarManager", (Class[]) null).invoke(window, (Object[]) null);
            Class[] paramTypes = {String.class};
            Object[] paramValues = {key};
            manag.getClass().getMethod("removeDockableBar", paramTypes).invoke(manag, paramValues);

        }
        catch (Exception e) {
        }
    }

    // Acts only under the action framework, calling the container's public no-argument
    // addSeparator. Failures, such as a container with no such method, leave the menu unchanged.
    public static void addSeparator(ApplicationUIManager manager, Container menu) {
        try {
            if (manager.isUseJideActionFramework()) {
                menu.getClass().getMethod("addSeparator", (Class[]) null).invoke(menu, (Object[]) null);
            }
        }
        catch (Exception e) {
            // ignore exceptions.
        }
    }

    // False when DocumentPane cannot be loaded or the component is not one.
    public static boolean isDocumentPane(Component component) {
        try {
            Class<?> cls = Class.forName("com.jidesoft.document.DocumentPane");
            return cls.isInstance(component);
        }
        catch (Exception e) {
            return false;
        }
    }

    // With document panes enabled, uses the tabbed UI's factory when it has one, otherwise the
    // jdaf.tdi.documenttabbedpane class or DocumentPane.
    public static Component createCompatibleTDIComponent(ApplicationUIManager manager) {
        if (manager.isUseJideDocumentPane()) {
            try {
                Component comp;
                if (manager.getTabbedUI().getDocumentPaneFactory() != null) {
                    comp = manager.getTabbedUI().getDocumentPaneFactory().createDocumentPane();
                }
                else {
                    comp = (Component) JDAFUtils.systemPropertyInstance("jdaf.tdi.documenttabbedpane", "com.jidesoft.document.DocumentPane");
                }
                // The customizer type is an interface nested in DocumentPane and found at run
                // time, so a dynamic proxy stands in for an implementation.
                // TabbedPaneCustomizerProxy then applies the close-button and tab-shape settings.
                Class[] customizerTypes = new Class[]{getTabbedPaneCustomizerClass()};
                Object proxyInstance = Proxy.newProxyInstance(comp.getClass().getClassLoader(),
                        customizerTypes, new TabbedPaneCustomizerProxy());
                JDAFUtils.callAny(comp, "setTabbedPaneCustomizer", customizerTypes, new Object[]{proxyInstance});

                return comp;
            }
            catch (Exception e) {
                DesktopApplication.logError("Error creating compatible TDI Component.", e);
            }
        }
        // Fallback when document panes are off or anything above fails, including a null
        // customizer type, which makes proxy creation throw. It gets the same close-button
        // settings the customizer applies.
        JideTabbedPane tabbedPane = (JideTabbedPane) JDAFUtils.systemPropertyInstance("jdaf.tdi.tabbedpane", "com.jidesoft.swing.JideTabbedPane");
        tabbedPane.setOpaque(false);
        tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
        tabbedPane.setShowCloseButton(true);
        tabbedPane.setShowCloseButtonOnTab(true);
        return tabbedPane;
    }

    // Returns null when the document-pane library is absent. A factory result is used first; a
    // null factory or a null result falls back to the four-argument DocumentComponent constructor.
    // In both cases a proxy DocumentComponentListener is attached so tab events reach the
    // TDIApplicationUI.
    public static Object createDocumentComponent(TDIApplicationUI tdiApplicationUI, JComponent component, String title, String tooltips, Icon icon)
            throws Exception {
        Object documentComponent = null;
        if (JideLoader.isJideDocumentPaneAvailable()) {
            Object mDocumentPaneFactoryClass = tdiApplicationUI.getDocumentPaneFactory();
            if (mDocumentPaneFactoryClass != null) {
                documentComponent = tdiApplicationUI.getDocumentPaneFactory().createDocumentComponent(component, title, tooltips, icon);
            }
            if (documentComponent == null) {
                documentComponent = JDAFUtils.systemPropertyInstance("jdaf.tdi.documentcomponent", "com.jidesoft.document.DocumentComponent",
                        new Class[]{JComponent.class, String.class, String.class, Icon.class},
                        new Object[]{component, title, tooltips, icon});
            }

            // The Class is held as Object and cast back to Class for the proxy's interface list.
            Object listener = Class.forName("com.jidesoft.document.DocumentComponentListener");
            Object listenerProxy = Proxy.newProxyInstance(documentComponent.getClass().getClassLoader(),
                    new Class[]{(Class) listener}, new DocumentComponentListenerProxy(tdiApplicationUI));

            JDAFUtils.callAny(documentComponent, "addDocumentComponentListener",
                    new Class[]{Class.forName("com.jidesoft.document.DocumentComponentListener")}, new Object[]{listenerProxy});
        }
        return documentComponent;
    }

    // Scans DocumentPane's public member classes for the nested TabbedPaneCustomizer by its binary
    // name ($ separator). Returns null when none matches.
    public static Class<?> getTabbedPaneCustomizerClass() throws Exception {
        Class<?> cls = Class.forName("com.jidesoft.document.DocumentPane");
        Class<?> classes[] = cls.getClasses();
        for (Class<?> c : classes) {
            if (c.getName().equals("com.jidesoft.document.DocumentPane$TabbedPaneCustomizer")) {
                return c;
            }
        }
        return null;
    }

    // Handles every call made on the listener proxy and routes activated, deactivated and closing
    // events for a tab's data view to the application.
    public static class DocumentComponentListenerProxy implements InvocationHandler {
        private TDIApplicationUI tdiApplicationUI;

        public DocumentComponentListenerProxy(TDIApplicationUI tdiApplicationUI) {
            this.tdiApplicationUI = tdiApplicationUI;
        }


        public Object invoke(Object proxy, Method method, Object[] args1) throws Throwable {
            try {
                JComponent component;
                // Only methods named documentComponent* are handled; all other methods return
                // null. The first argument is the event, and its document component wraps a
                // DataViewLayeredPane that holds the view's component.
                if (method.getName().startsWith("documentComponent")) {
                    Object documentComponent = JDAFUtils.callGet(args1[0], "getDocumentComponent");
                    if (documentComponent == null)
                        return null;
                    Object layeredPane = JDAFUtils.callGet(documentComponent, "getComponent");
                    component = ((DataViewLayeredPane) layeredPane).getDataViewComponent();
                    if (method.getName().equals("documentComponentActivated")) {
                        documentComponentActivated(component);
                        return null;
                    }
                    else if (method.getName().equals("documentComponentDeactivated")) {
                        documentComponentDeactivated(component);
                        return null;
                    }
                    else if (method.getName().equals("documentComponentClosing")) {
                        documentComponentClosing(component, documentComponent);
                        return null;
                    }
                }
            }
            catch (Exception e) {
                for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                    System.err.println(stackTraceElement);
                }
                // The stack is printed one element at a time, and only the message is carried into
                // the RuntimeException, which has no cause attached.
                throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
            }
            finally {
                // Runs after every listener call, so uninstalling stays set only while a closing
                // dispatch is in progress.
                tdiApplicationUI.uninstalling = false;
            }
            return null;
        }

        /**
         * Fires DATAVIEW_ACTIVATED only when the tab maps to a data view. The deactivated handler
         * below follows the same rule.
         */
        public void documentComponentActivated(Component component) {
            DataView dataView = tdiApplicationUI.getDataViewFromTabbedComponent(component);
            if (dataView != null) {
                DataViewEvent event = new DataViewEvent(tdiApplicationUI.getApplication(), dataView, true, DataViewEvent.DATAVIEW_ACTIVATED);
                tdiApplicationUI.getApplication().fireDataViewEvent(event);
            }
        }

        public void documentComponentDeactivated(Component component) {
            DataView dataView = tdiApplicationUI.getDataViewFromTabbedComponent(component);
            if (dataView != null) {
                DataViewEvent event = new DataViewEvent(tdiApplicationUI.getApplication(), dataView, true, DataViewEvent.DATAVIEW_DEACTIVATED);
                tdiApplicationUI.getApplication().fireDataViewEvent(event);
            }
        }

        /**
         * The final allowClosing depends only on whether the model is closed after the
         * DATAVIEW_CLOSING event: closed ends with true, anything else with false. The earlier
         * !isDirty value is what listeners see during the event. For example, a clean model shows
         * true there but still ends with false unless a listener closed it.
         */
        public void documentComponentClosing(Component component, Object documentComponent) throws Exception {
            if (tdiApplicationUI.uninstalling)
                return;

            // Setting the shared flag before firing means a closing call re-entered from a
            // listener returns at once.
            tdiApplicationUI.uninstalling = true;
            DataView dataView = tdiApplicationUI.getDataViewFromTabbedComponent(component);
            DataModel dataModel = tdiApplicationUI.getApplication().getDataModel(dataView);
            // With no model, the tab's allowClosing setting is left as it was.
            if (dataModel == null)
                return;
            JDAFUtils.callSetBoolean(documentComponent, "setAllowClosing", !dataModel.isDirty());
            DataViewEvent event = new DataViewEvent(tdiApplicationUI.getApplication(), dataView, true, DataViewEvent.DATAVIEW_CLOSING);
            tdiApplicationUI.getApplication().fireDataViewEvent(event);
            if (dataModel.isClosed()) {
                JDAFUtils.callSetBoolean(documentComponent, "setAllowClosing", true);
                return;
            }
            JDAFUtils.callSetBoolean(documentComponent, "setAllowClosing", false);
        }
    }

    /**
     * Proxy to customize the TabbedPane.
     */
    public static class TabbedPaneCustomizerProxy implements InvocationHandler {
        /**
         * Acts only on customize, whose first argument is the JideTabbedPane. Shape 1 needs both
         * the WIN variant and the Windows look and feel, and the two Linux variants get shape 10.
         * Any other variant keeps the default shape but still gets the close-button settings.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (!method.getName().equals("customize"))
                    return null;
                JideTabbedPane tabbedPane = (JideTabbedPane) args[0];
                tabbedPane.setOpaque(false);
                tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
                tabbedPane.setShowCloseButton(true);
                tabbedPane.setShowCloseButtonOnTab(true);
                if (JideSwingUtilities.equals(ApplicationUIManager.getVariant(), "WIN")
                        && LookAndFeelFactory.isLnfInUse("com.sun.java.swing.plaf.windows.WindowsLookAndFeel"))
                    tabbedPane.setTabShape(1);
                else if (JideSwingUtilities.equals(ApplicationUIManager.getVariant(), "LINUX_gnome"))
                    tabbedPane.setTabShape(10);
                else if (JideSwingUtilities.equals(ApplicationUIManager.getVariant(), "LINUX_kde"))
                    tabbedPane.setTabShape(10);
                else
                    return null;

            }
            catch (Exception e) {
                throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
            }
            return null;
        }
    }

    // Switches the XML layout format on the window's persistence object. A window that is not a
    // Container throws ClassCastException, which is logged.
    public static void setXmlFormat(ApplicationUIManager manager, Object window, boolean flag) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence((Container) window);
            if (layoutPersistence == null) {
                return;
            }
            JDAFUtils.callSetBoolean(layoutPersistence, "setXmlFormat", flag);
        }
        catch (Exception e) {
            DesktopApplication.logError("Error reset to default", e);
        }
    }

    // Takes the profile from jdaf.defaultLayout.name (or default), turns setUsePref off, sets the
    // profile key, then calls the no-argument resetToDefault. loadLayoutData uses the same
    // sequence.
    public static void resetToDefault(ApplicationUIManager manager, Object window) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence((Container) window);
            if (layoutPersistence != null) {
                String profileKey = System.getProperty("jdaf.defaultLayout.name");
                if (profileKey == null)
                    profileKey = "default";
                JDAFUtils.callSetBoolean(layoutPersistence, "setUsePref", false);
                JDAFUtils.callSet(layoutPersistence, "setProfileKey", profileKey);
                JDAFUtils.callAny(layoutPersistence, "resetToDefault", null);
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error reset to default", e);
        }
    }

    // Uses the same profile setup as resetToDefault, then calls loadLayoutData. A window with no
    // persistence object is skipped.
    public static void loadLayoutData(ApplicationUIManager manager, Object window) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence((Container) window);
            if (layoutPersistence != null) {
                String profileKey = System.getProperty("jdaf.defaultLayout.name");
                if (profileKey == null)
                    profileKey = "default";
                JDAFUtils.callSetBoolean(layoutPersistence, "setUsePref", false);
                JDAFUtils.callSet(layoutPersistence, "setProfileKey", profileKey);
                JDAFUtils.callAny(layoutPersistence, "loadLayoutData", null);
            }
        }
        catch (Exception e) {
            DesktopApplication.logError("Error loading layoutData", e);
        }
    }

    // The profile key is not set here, so the save uses whatever key the persistence object holds,
    // such as one set by an earlier loadLayoutData or resetToDefault call.
    public static void saveLayoutData(ApplicationUIManager manager, Object window) {
        try {
            Object layoutPersistence = manager.getLayoutPersistence((Container) window);
            if (layoutPersistence != null)
                JDAFUtils.callAny(layoutPersistence, "saveLayoutData", null);
        }
        catch (Exception e) {
            DesktopApplication.logError("Error saving layoutData", e);
        }
    }

}
