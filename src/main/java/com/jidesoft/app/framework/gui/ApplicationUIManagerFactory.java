/*
 * Picks and builds the platform-specific ApplicationUIManager for a GUIApplication.
 * createApplicationUIManager reads the usecp and usekde properties and asks SystemInfo and
 * LinuxApplicationUIManager about the running platform. The first case that matches goes to that
 * platform's manager constructor with four newly made parts: the windows, dialogs, menu bars and
 * tool bars UI objects. Each part comes from its own protected create method, which wraps the
 * application stored by the constructor, so a subclass can replace one part by overriding one
 * method. The constructor must have stored a non-null application before any create method runs.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationDialogsUI;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationWindowsUI;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationDialogsUI;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationWindowsUI;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationDialogsUI;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationWindowsUI;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationDialogs;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationWindowsUI;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationDialogsUI;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPMDIApplicationWindowsUI;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPSDIApplicationWindowsUI;
import com.jidesoft.utils.SecurityUtils;
import com.jidesoft.utils.SystemInfo;

public class ApplicationUIManagerFactory {
    /**
     * Names of the properties read by the isUse methods; a value of "true" (for example
     * -Dusecp=true) requests that UI. createApplicationUIManager consults usecp and usekde, and
     * usegnome is read by isUseGnomeApplicationUI.
     */
    public static final String CROSS_PLATFORM_SYSTEM_PROPERTY = "usecp";
    public static final String KDE_SYSTEM_PROPERTY = "usekde";
    public static final String GNOME_SYSTEM_PROPERTY = "usegnome";

    private GUIApplication application;

    public ApplicationUIManagerFactory(GUIApplication application) {
        // The application is checked and stored only when DataViewEvent.mode is 0. Otherwise the
        // field stays null, and every create method passes that null on.
        if(DataViewEvent.mode == 0) {
            if(application == null) {
                throw new RuntimeException("Application may not be null.");
            }
            this.application = application;
        }
    }

    /**
     * Determines if the application should use the CrossPlatform UI.
     *
     * @return <code>true</code> if the application should
     * use the CrossPlatform UI, <code>false</code> otherwise.
     */
    public static boolean isUseCrossPlatformApplicationUI() {
        String prop = SecurityUtils.getProperty(
                             CROSS_PLATFORM_SYSTEM_PROPERTY, "false");
        // Boolean.valueOf gives true only for the text "true" in any letter case, so a value such
        // as "yes" or "1" leaves the cross-platform UI off.
        return Boolean.valueOf(prop).booleanValue();
    }

    /**
     * Determines if the application should use the KDE UI.
     *
     * @return <code>true</code> if the application should
     * use the KDE UI, <code>false</code> otherwise.
     */
    public static boolean isUseKDEApplicationUI() {
        String prop = SecurityUtils.getProperty(
                             KDE_SYSTEM_PROPERTY, "false");
        // Either the usekde property or LinuxApplicationUIManager.isKDELinux() turns KDE on, so a
        // detected KDE desktop selects it without the property.
        return Boolean.valueOf(prop).booleanValue()
               || LinuxApplicationUIManager.isKDELinux();
    }

    /**
     * Determines if the application should use the Gnome UI.
     *
     * @return <code>true</code> if the application should
     * use the Gnome UI, <code>false</code> otherwise.
     */
    public static boolean isUseGnomeApplicationUI() {
        String prop = SecurityUtils.getProperty(
                             GNOME_SYSTEM_PROPERTY, "false");
        return Boolean.valueOf(prop).booleanValue();
    }

    public final ApplicationUIManager createApplicationUIManager() {
        // Both flags are read once into locals, so every branch below sees the same values.
        boolean licenseInvalid = ApplicationUI.licenseInvalid;
        int mode = DataViewEvent.mode;

        // useCrossPlatform is reused below as a scratch flag. It later holds the isLinux,
        // isGnomeLinux and KDE results in turn, and each block tests the value the block before it
        // left.
        boolean useCrossPlatform = isUseCrossPlatformApplicationUI();

        // Windows XP, unless the cross-platform UI was requested
        if(!licenseInvalid && mode == 0 && !useCrossPlatform) {
            if(SystemInfo.isWindows()) {
                // On Windows the windows part depends on the style. An MDI application without the
                // forced TDI style gets the MDI windows UI, and every other case, MDI with forced
                // TDI included, reaches the SDI return below.
                boolean hasStyle = application.isApplicationStyle(GUIApplication.MDI_APPLICATION_STYLE);

                sdiStyle: {
                    if(mode == 0) {
                        if(!hasStyle) {
                            // Not MDI: leave the labeled block and fall through to the SDI
                            // manager.
                            break sdiStyle;
                        }
                        hasStyle = application.isApplicationStyle(GUIApplication.FORCE_WINDOWS_XP_TDI_APPLICATION_STYLE);
                    }

                    if(!hasStyle) {
                        return new WindowsXPApplicationUIManager(
                         createWindowsXPMDIWindowsUI(),
                         createWindowsXPDialogsUI(),
                         createWindowsXPMenuBarsUI(),
                         createWindowsXPToolBarsUI());
                    }
                }

                // Reached by non-MDI applications and by MDI applications that also force TDI.
                return new WindowsXPApplicationUIManager(
                 createWindowsXPSDIWindowsUI(),
                 createWindowsXPDialogsUI(),
                 createWindowsXPMenuBarsUI(),
                 createWindowsXPToolBarsUI());
            }
        }

        // Mac OS X, unless the cross-platform UI was requested
        if(!licenseInvalid && mode == 0 && !useCrossPlatform) {
            if(SystemInfo.isMacOSX()) {
                return new MacOSXApplicationUIManager(
                 createMacOSXWindowsUI(),
                 createMacOSXDialogsUI(), createMacOSXMenuBarsUI(),
                 createMacOSXToolBarsUI());
            }
        }

        // Linux: Gnome or KDE
        if(!licenseInvalid && mode == 0) {
            // An explicit usecp request takes effect here, after it made the Windows and Mac
            // blocks skip.
            if(useCrossPlatform) {
                return new CrossPlatformApplicationUIManager(
                 createCrossPlatformWindowsUI(),
                 createCrossPlatformDialogsUI(),
                 createCrossPlatformMenuBarsUI(),
                 createCrossPlatformToolBarsUI());
            }

            useCrossPlatform = SystemInfo.isLinux();
        }

        if(!licenseInvalid && mode == 0) {
            // Not Linux (and, having come this far, not Windows or Mac OS X either): use the
            // cross-platform manager.
            if(!useCrossPlatform) {
                return new CrossPlatformApplicationUIManager(
                 createCrossPlatformWindowsUI(),
                 createCrossPlatformDialogsUI(),
                 createCrossPlatformMenuBarsUI(),
                 createCrossPlatformToolBarsUI());
            }

            // On Linux the flag now holds the Gnome test. Gnome is checked before KDE, so Gnome
            // wins when both detectors report true.
            useCrossPlatform =
             LinuxApplicationUIManager.isGnomeLinux();
        }

        // Example: on Linux under Gnome with usecp unset, the flag goes false, then true from
        // isLinux, then true from isGnomeLinux, and the Gnome manager is returned.
        if(mode == 0) {
            if(useCrossPlatform) {
                return new LinuxGnomeApplicationUIManager(
                 createLinuxGnomeWindowsUI(),
                 createLinuxGnomeDialogsUI(),
                 createLinuxGnomeMenuBarsUI(),
                 createLinuxGnomeToolBarsUI());
            }

            // Not Gnome: use KDE when usekde is set or KDE is detected; otherwise the final return
            // gives the cross-platform manager.
            useCrossPlatform = isUseKDEApplicationUI();
        }

        if(useCrossPlatform) {
            return new LinuxKDEApplicationUIManager(
             createLinuxKDEWindowsUI(),
             createLinuxKDEDialogsUI(),
             createLinuxKDEMenuBarsUI(),
             createLinuxKDEToolBarsUI());
        }

        // Nothing else matched, so use the cross-platform UI
        return new CrossPlatformApplicationUIManager(
         createCrossPlatformWindowsUI(),
         createCrossPlatformDialogsUI(),
         createCrossPlatformMenuBarsUI(),
         createCrossPlatformToolBarsUI());
    }

    // LinuxGnome window UI objects
    protected LinuxGnomeApplicationWindowsUI createLinuxGnomeWindowsUI() {
        // Each create method builds a new part bound to the stored application on every call.
        // createApplicationUIManager calls four of them per manager, so overriding one swaps that
        // part for its platform.
        return new LinuxGnomeApplicationWindowsUI(application);
    }

    // LinuxKDE window UI objects
    protected LinuxKDEApplicationWindowsUI createLinuxKDEWindowsUI() {
        return new LinuxKDEApplicationWindowsUI(application);
    }

    // MacOSX window UI objects
    protected MacOSXApplicationWindowsUI createMacOSXWindowsUI() {
        return new MacOSXApplicationWindowsUI(application);
    }

    // CrossPlatform window UI objects
    protected CrossPlatformApplicationWindowsUI createCrossPlatformWindowsUI() {
        return new CrossPlatformApplicationWindowsUI(application);
    }

    // Win XP MDI window UI objects
    protected WindowsXPMDIApplicationWindowsUI
    createWindowsXPMDIWindowsUI() {
        // Chosen by createApplicationUIManager only for an MDI application that does not force the
        // TDI style.
        return new WindowsXPMDIApplicationWindowsUI(application);
    }

    // Win XP SDI window UI objects
    protected WindowsXPSDIApplicationWindowsUI
    createWindowsXPSDIWindowsUI() {
        // Chosen for non-MDI Windows applications and for MDI ones that force TDI.
        return new WindowsXPSDIApplicationWindowsUI(application);
    }

    // LinuxGnome dialog UI objects
    protected LinuxGnomeApplicationDialogsUI createLinuxGnomeDialogsUI() {
        return new LinuxGnomeApplicationDialogsUI(application);
    }

    // LinuxKDE dialog UI objects
    protected LinuxKDEApplicationDialogsUI createLinuxKDEDialogsUI() {
        return new LinuxKDEApplicationDialogsUI(application);
    }

    // MacOSX dialog UI objects
    protected MacOSXApplicationDialogs createMacOSXDialogsUI() {
        return new MacOSXApplicationDialogs(application);
    }

    // CrossPlatform dialog UI objects
    protected CrossPlatformApplicationDialogsUI createCrossPlatformDialogsUI() {
        // Built for explicit usecp requests, for platforms other than Windows, Mac OS X and Linux,
        // and for the final fallback.
        return new CrossPlatformApplicationDialogsUI(application);
    }

    // Win XP dialog UI objects
    protected WindowsXPApplicationDialogsUI createWindowsXPDialogsUI() {
        return new WindowsXPApplicationDialogsUI(application);
    }

    // LinuxGnome menu bar UI objects
    protected LinuxGnomeApplicationMenuBarsUI createLinuxGnomeMenuBarsUI() {
        return new LinuxGnomeApplicationMenuBarsUI(application);
    }

    // LinuxKDE menu bar UI objects
    protected LinuxKDEApplicationMenuBarsUI createLinuxKDEMenuBarsUI() {
        return new LinuxKDEApplicationMenuBarsUI(application);
    }

    // MacOSX menu bar UI objects
    protected MacOSXApplicationMenuBarsUI createMacOSXMenuBarsUI() {
        return new MacOSXApplicationMenuBarsUI(application);
    }

    // Win XP menu bar UI objects
    protected WindowsXPApplicationMenuBarsUI createWindowsXPMenuBarsUI() {
        return new WindowsXPApplicationMenuBarsUI(application);
    }

    // CrossPlatform menu bar UI objects
    protected CrossPlatformApplicationMenuBarsUI
    createCrossPlatformMenuBarsUI() {
        return new CrossPlatformApplicationMenuBarsUI(application);
    }

    // LinuxGnome tool bar UI objects
    protected LinuxGnomeApplicationToolBarsUI createLinuxGnomeToolBarsUI() {
        return new LinuxGnomeApplicationToolBarsUI(application);
    }

    // LinuxKDE tool bar UI objects
    protected LinuxKDEApplicationToolBarsUI createLinuxKDEToolBarsUI() {
        return new LinuxKDEApplicationToolBarsUI(application);
    }

    // MacOSX tool bar UI objects
    protected MacOSXApplicationToolBarsUI createMacOSXToolBarsUI() {
        return new MacOSXApplicationToolBarsUI(application);
    }

    // Win XP tool bar UI objects
    protected WindowsXPApplicationToolBarsUI createWindowsXPToolBarsUI() {
        return new WindowsXPApplicationToolBarsUI(application);
    }

    // CrossPlatform tool bar UI objects
    protected CrossPlatformApplicationToolBarsUI
                             createCrossPlatformToolBarsUI() {
        return new CrossPlatformApplicationToolBarsUI(application);
    }
} // End of ApplicationUIManagerFactory class.
