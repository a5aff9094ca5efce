package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleAdapter;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleEvent;
import com.jidesoft.app.framework.gui.StandardIconTheme;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.XPUtils;
import com.jidesoft.utils.SystemInfo;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class WindowsXPApplicationUIManager extends ApplicationUIManager {
    public static final String WINLAF_PROJECT_CLASSNAME = "net.java.plaf.windows.WindowsLookAndFeel";

    /**
     * Shared flags read by the MDI windows UI (bypass, disabled) and by the SDI windows UI and the
     * tabbed UI (bypassMode, alternateMode). All false selects the normal behaviour of each.
     */
    public static boolean bypass;
    public static boolean disabled;
    public static boolean bypassMode;
    public static boolean alternateMode;
    
    public WindowsXPApplicationUIManager(WindowsXPMDIApplicationWindowsUI windowsUI,
                                         WindowsXPApplicationDialogsUI dialogsUI,
                                         WindowsXPApplicationMenuBarsUI menuBarsUI,
                                         WindowsXPApplicationToolBarsUI toolBarsUI)
    {
        super(windowsUI, dialogsUI, menuBarsUI, toolBarsUI);
        // Only the MDI form asks before exiting; the SDI constructor keeps the superclass default.
        setShowExitDialog(true);
    }
    
    public WindowsXPApplicationUIManager(WindowsXPSDIApplicationWindowsUI windowsUI,
                                         WindowsXPApplicationDialogsUI dialogsUI,
                                         WindowsXPApplicationMenuBarsUI menuBarsUI,
                                         WindowsXPApplicationToolBarsUI toolBarsUI)
    {
        super(windowsUI, dialogsUI, menuBarsUI, toolBarsUI);
    }
    
    /* Methods overriding ApplicationUIManager implementation */
    
    @Override
    public void startup(GUIApplication application) {
        boolean dontallowmultipleopens = !application.isAllowsMultipleOpens();
        
        // if (the app is restricted from having multiple documents open) and (it is an MDI app)
        if (dontallowmultipleopens && isMDI()) {
            // Set before super.startup so the setting already holds while startup runs.
            this.getWindowsUI().setMaximizeWindows(true);
        }
        super.startup(application);
    }
    
    @Override
    public void installLookAndFeel(GUIApplication application) {
        // the WinLAF project is only tried below JDK 6, without the JIDE action framework and outside of Vista
        if (! SystemInfo.isJdk6Above() && ! this.isUseJideActionFramework() && ! isWindowsVista()) {
            // Any failure, including the WinLAF classes being absent, is ignored; the current look
            // and feel stays and the system look and feel is tried below.
            try {
                UIManager.setLookAndFeel(WINLAF_PROJECT_CLASSNAME);
                // initialize the patch manager of the WinLAF project
                Class.forName("net.java.plaf.LookAndFeelPatchManager").getMethod("initialize").invoke(null);
            }
            catch (Exception e) {
            }
        }
        
        boolean usejidelookandfeel = false;
        // isUsingWinLAFProject reads the installed look and feel, so a successful WinLAF install
        // above skips both the JIDE style and the system look and feel.
        if (! this.isUseClassicWindowsUI() && ! isUsingWinLAFProject()) {
            if (this.isUseJideActionFramework()) {
                if (SystemInfo.isWindowsVistaAbove()) {
                    LookAndFeelFactory.setDefaultStyle(7);
                }
                else if (SystemInfo.isWindowsXP() && XPUtils.isXPStyleOn()) {
                    LookAndFeelFactory.setDefaultStyle(3);
                }
                // On pre-Vista Windows without XP styles no default style is set, yet the JIDE
                // look and feel is still installed.
                usejidelookandfeel = true;
            }
            else {
                LookAndFeelFactory.setDefaultStyle(0);
            }
        }
        
        // Returning here keeps the system look and feel from replacing the JIDE one; menu icons
        // are turned on only in this path.
        if (usejidelookandfeel) {
            LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
            getMenuBarsUI().setShowIcons(true);
            return;
        }
        if (! isUsingWinLAFProject()) {
            try {
                // A failure here leaves the current look and feel in place.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception e) {}
        }
    }
    
    @Override
    public void installActions(GUIApplication application) {
        if (isWindowsVista() || ! this.isUseClassicWindowsUI()) {
            // On Vista the modern icon theme is installed even when the classic UI is in use.
            new StandardIconTheme(StandardIconTheme.WINDOWS_MODERN_VARIATION).install(application);
        }
        if (this.isMDI()) {
            /*
             * Install lifecycle will be triggered before the opening of
             * the main window. This allows us to install the global 
             * accelerators once
             * (only once).
             */
            getApplication().addLifecycleListener(new GUIApplicationLifecycleAdapter() { 
                
                @Override
                public void guiOpening(GUIApplicationLifecycleEvent event) {
                    JFrame mainwindow = getWindowsUI().getRootWindow();
                    installGlobalAccelerator(mainwindow, "exit", "alt F4");
                    installGlobalAccelerator(mainwindow, "next", "ctrl F6");
                    installGlobalAccelerator(mainwindow, "preferences", "alt ENTER");
                    installGlobalAccelerator(mainwindow, "copy", "ctrl INSERT");
                    installGlobalAccelerator(mainwindow, "paste", "shift INSERT");
                    installGlobalAccelerator(mainwindow, "cut", "shift DELETE");
                }
                
            });
        }
        else { 
            /*
             * Register data view listener which will give us an opportunity to
             * add the global accelerators. The accelerators are added to the
             * primary window only.
             */
            getApplication().addDataViewListener(new DataViewAdapter() {
                
                @Override
                public void dataViewOpening(DataViewEvent event) {
                    if (! event.isPrimary()) {
                        return;
                    }
                    // The cast requires the primary data view's window to be a JFrame.
                    JFrame mainwindow = (JFrame) event.getWindow();
                    installGlobalAccelerator(mainwindow, "exit", "alt F4");
                    installGlobalAccelerator(mainwindow, "next", "ctrl F6");
                    installGlobalAccelerator(mainwindow, "preferences", "alt ENTER");
                    installGlobalAccelerator(mainwindow, "copy", "ctrl INSERT");
                    installGlobalAccelerator(mainwindow, "paste", "shift INSERT");
                    installGlobalAccelerator(mainwindow, "cut", "shift DELETE");
                }
                
            });
        }
    }
    
    /* User interface manager specific methods */
    
    public boolean isUseClassicWindowsUI() {
        // Classic Windows always counts as classic; otherwise only an active XP style makes this
        // false.
        if (SystemInfo.isClassicWindows()) {
            return true;
        }
        if (SystemInfo.isClassicWindows()) {
            return false;
        }
        if (XPUtils.isXPStyleOn()) {
            return false;
        }
        return true;
    }
    
    public static boolean isUsingWinLAFProject() {
        // The exact class name is compared, so a subclass of the WinLAF look and feel does not
        // count.
        return UIManager.getLookAndFeel().getClass().getName().equals(WINLAF_PROJECT_CLASSNAME);
    }
    
    /* Private methods */
    
    // true when the operating system name contains "VISTA"
    private static boolean isWindowsVista() {
        // Matches Vista only, unlike SystemInfo.isWindowsVistaAbove used in installLookAndFeel.
        return System.getProperty("os.name").toUpperCase().indexOf("VISTA") != -1;
    }
    
}
