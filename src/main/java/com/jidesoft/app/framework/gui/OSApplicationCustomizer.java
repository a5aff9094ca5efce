package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

/**
 * This class customizes an application to meet OS/LnF specific requirements.
 * The {@link #customize(GUIApplication)} method dispatches to the matching customizeApplication method and allows
 * application developers to customize the developed application for various platforms.
 */
public class OSApplicationCustomizer {

    /**
     * This is the application that will be customized for platform-specific requirements.
     */
    private GUIApplication application;

    /**
     * Returns null until customize has been called, because only customize sets this field.
     */
    protected GUIApplication getApplication() {
        return this.application;
    }

    /**
     * This method implements the main customizations for an application.
     * <br/>
     * This customize method is just a utility that binds the application to the correct "customize" methods based on
     * the actual OS (and LnF) that is being run on.  
     *
     * @param application the application to be customized.
     */
    public void customize(GUIApplication application) {

        // Keep a local reference to our application.  
        this.application = application;

        // Based on application type, we can fix the mac/windows/linux specific objects to the correct customization
        // method
        if (ApplicationUIManager.isApplicationUI("CP")) {
            // Only the first UI name that matches is dispatched, in the order CP, MAC,
            // LINUX_gnome, LINUX_kde, WIN. If none matches, no customizeApplication overload runs.
            // Each cast assumes the application's UI manager has the class that belongs to the
            // matched name; any other class throws ClassCastException.
            this.customizeApplication((CrossPlatformApplicationUIManager) this.application.getApplicationUIManager());
        } else if (ApplicationUIManager.isApplicationUI("MAC")) {
            this.customizeApplication((MacOSXApplicationUIManager) this.application.getApplicationUIManager());
        } else if (ApplicationUIManager.isApplicationUI("LINUX_gnome")) {
            this.customizeApplication((LinuxGnomeApplicationUIManager) this.application.getApplicationUIManager());
        } else if (ApplicationUIManager.isApplicationUI("LINUX_kde")) {
            this.customizeApplication((LinuxKDEApplicationUIManager) this.application.getApplicationUIManager());
        } else if (ApplicationUIManager.isApplicationUI("WIN")) {
            // The overloads are picked by the static type of the cast, so a subclass must override
            // the overload for the exact manager class to take effect.
            this.customizeApplication((WindowsXPApplicationUIManager) this.application.getApplicationUIManager());
        }


    }

    /**
     * This method is called to customize a cross platform specific {@link GUIApplication}.
     *
     * @param applicationUI the CrossPlatformApplicationUIManager to customize for.
     */
    public void customizeApplication(CrossPlatformApplicationUIManager applicationUI) {

    }

    /**
     * This method is called to customize a Mac OSX specific {@link GUIApplication}.
     *
     * @param applicationUI the MacOSXApplicationUIManager to customize for.
     */
    public void customizeApplication(MacOSXApplicationUIManager applicationUI) {

    }


    /**
     * This method is called to customize a Windows XP specific {@link GUIApplication}.
     *
     * @param applicationUI the Windows version of the application ui Manager to customize for.
     */
    public void customizeApplication(WindowsXPApplicationUIManager applicationUI) {

    }


    /**
     * This method is called to customize a Linux Gnome specific {@link GUIApplication}.
     *
     * @param applicationUI the LinuxGnomeApplicationUIManager to customize for.
     */
    public void customizeApplication(LinuxGnomeApplicationUIManager applicationUI) {

    }

    /**
     * This method is called to customize a Linux KDE specific {@link GUIApplication}.
     *
     * @param applicationUI the LinuxKDEApplicationUIManager to customize for.
     */
    public void customizeApplication(LinuxKDEApplicationUIManager applicationUI) {

    }
}
