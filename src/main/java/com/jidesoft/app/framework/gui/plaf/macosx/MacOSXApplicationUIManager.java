/*
 * Adapts the application UI manager for Mac OS X: it installs the JIDE look-and-feel extension, a
 * help-button icon and a dock icon, registers three window actions, and ties the help menu to
 * whether the application has help. The startup and installActions methods add to the inherited
 * behaviour, while installLookAndFeel and updateButtonIcons replace it outright.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.ActivateAllWindowsAction;
import com.jidesoft.app.framework.gui.actions.MinimizeWindowAction;
import com.jidesoft.app.framework.gui.actions.ToggleWindowSizeAction;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.SystemInfo;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.UIManager;

/**
 * Application UI manager for Mac OS X.
 */
public class MacOSXApplicationUIManager extends ApplicationUIManager {
    public MacOSXApplicationUIManager(MacOSXApplicationWindowsUI windowsUI, MacOSXApplicationDialogs dialogs, MacOSXApplicationMenuBarsUI menuBarsUI, MacOSXApplicationToolBarsUI toolBarsUI) {
        super(windowsUI, dialogs, menuBarsUI, toolBarsUI);
    }

    @Override
    public void startup(GUIApplication application) {
        // The help menu is used only when the application has a help object; the flag is set
        // before super.startup, so it is already in place while the inherited startup runs.
        getMenuBarsUI().setUseHelpMenu(application.getHelp() != null);
        super.startup(application);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installLookAndFeel(GUIApplication application) {
        LookAndFeelFactory.installJideExtension();
        updateButtonIcons();
        // The dock icon is set only on JDK 6 or later, and only when a large icon is available.
        if (SystemInfo.isJdk6Above() && getLargeIcon() != null) {
            // set the dock icon through the Apple extension, looked up reflectively
            try {
                // The Apple class is looked up by name and invoked through JDAFUtils.callAny, so
                // this class has no compile-time link to it; getApplication is called with no
                // argument types or values.
                Object current = JDAFUtils.callAny(Class.forName("com.apple.eawt.Application"), "getApplication", null, null);
                JDAFUtils.callAny(current, "setDockIconImage", new Class[]{Image.class}, new Object[]{getLargeIcon().getImage()});
            }
            catch (Exception e) {
                // Any failure, such as the class being absent, is printed and swallowed, so
                // look-and-feel installation still completes.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void installActions(GUIApplication application) {
        // These are registered after the inherited actions, so each key replaces any same-named
        // entry that super put into the map.
        super.installActions(application);
        ActionMap am = application.getActionMap();
        am.put("activateAllWindows", new ActivateAllWindowsAction());
        am.put("toggleWindowSize", new ToggleWindowSizeAction());
        am.put("minimizeWindow", new MinimizeWindowAction());

    }

    @Override
    public void updateButtonIcons() {
        // The map holds only the help icon, keyed by the button string DialogOptions gives for
        // HELP; it is stored whole under the UIManager key and replaces any earlier value.
        Map<String, Object> defaults = new HashMap<String, Object>();
        defaults.put(DialogOptions.getButtonString("HELP"), IconsFactory.getImageIcon(getClass(), "images/help.png"));

        UIManager.put("DialogButtonsPanel.buttonIcons", defaults);
    }

    /**
     * Gets the OSXProperties.
     *
     * @return the OSXProperties instance.
     */
    public static OSXProperties getOSXProperties() {
        // The first access to OSXProperties builds its singleton, whose constructor sets the
        // grow-box, small-tabs and file-dialog-package system properties.
        return OSXProperties.getInstance();
    }
}
