package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.CheckBoxMenuGroup;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.OpenWindows;

import javax.swing.JMenu;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Menus for the Java (Metal) look and feel: icons shown and indented under Metal, a Window menu
 * with the arrange actions and the open windows list, and a Help menu with the help topics
 * (helpTOC, helpIndex, helpSearch, helpTutorial) and about.
 */
public class CrossPlatformApplicationMenuBarsUI extends ApplicationMenuBarsUI {

    public CrossPlatformApplicationMenuBarsUI(GUIApplication application) {
        super(application);

        setUseHelpMenu(true);
        setShowIcons(true);
    }

    /**
     * Registers the open windows list that createStandardWindowMenu adds to the Window menu.
     */
    @Override
    public void init(ApplicationUIManager manager) {
        putMenuGrouping("windowMenu.activate", new OpenWindows(this));
    }

    /**
     * Returns true if the installed look and feel is Metal.
     */
    public boolean isMetalLAF() {
        return UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
    }

    /**
     * Menus are indented under Metal when icons are shown.
     */
    @Override
    public boolean isIndentMenus() {
        return isMetalLAF() && isShowIcons();
    }

    @Override
    public JMenu createStandardWindowMenu() {
        JMenu windowMenu = super.createStandardWindowMenu();
        if (windowMenu == null)
            return null;
        windowMenu.setMnemonic(
                Resources.getInstance(GUIApplication.class, "resources").getString("WindowMenu.mnemonic").charAt(0));

        MenuGroup arrangeGroup = addMenuGroup(WINDOW_ARRANGE_GROUP_ID, new MenuGroup(this, windowMenu), "arrangeWindows", "cascadeWindows");
        MenuGroup userGroup = addMenuGroup(WINDOW_USER_GROUP_ID, new MenuGroup(this, windowMenu, arrangeGroup));

        OpenWindows openWindows = (OpenWindows) getMenuGrouping(WINDOW_ACTIVATE_GROUP_ID);
        if (openWindows != null) {
            openWindows.addMenuGroup(new CheckBoxMenuGroup(this, windowMenu, userGroup));
        }
        return windowMenu;
    }

    @Override
    public JMenu createStandardHelpMenu() {
        JMenu helpMenu = super.createStandardHelpMenu();
        if (helpMenu == null)
            return null;
        helpMenu.setMnemonic(
                Resources.getInstance(GUIApplication.class, "resources").getString("HelpMenu.mnemonic").charAt(0));

        // The help topics are shown only when the application has help.
        String[] topics = getApplication().getHelp() != null
                ? new String[] {"helpTOC", "helpIndex", "helpSearch", "helpTutorial"} : new String[0];
        MenuGroup helpGroup = addMenuGroup(HELP_HELP_GROUP_ID, new MenuGroup(this, helpMenu), topics);
        MenuGroup userGroup = addMenuGroup(HELP_USER_GROUP_ID, new MenuGroup(this, helpMenu, helpGroup));
        addMenuGroup(HELP_ABOUT_GROUP_ID, new MenuGroup(this, helpMenu, userGroup), "about");
        return helpMenu;
    }
}
