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

        MenuGrouping grouping = getMenuGrouping("windowMenu.arrange");
        MenuGroup arrangeGroup = new MenuGroup(this, windowMenu);
        arrangeGroup.addMenuItem(getAction("arrangeWindows"));
        arrangeGroup.addMenuItem(getAction("cascadeWindows"));
        grouping.addMenuGroup(arrangeGroup);

        grouping = getMenuGrouping("windowMenu.user");
        MenuGroup userGroup = new MenuGroup(this, windowMenu, arrangeGroup);
        grouping.addMenuGroup(userGroup);

        OpenWindows openWindows = (OpenWindows) getMenuGrouping("windowMenu.activate");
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
        MenuGrouping grouping = getMenuGrouping("helpMenu.help");
        MenuGroup helpGroup = new MenuGroup(this, helpMenu);
        if (getApplication().getHelp() != null) {
            helpGroup.addMenuItem(getAction("helpTOC"));
            helpGroup.addMenuItem(getAction("helpIndex"));
            helpGroup.addMenuItem(getAction("helpSearch"));
            helpGroup.addMenuItem(getAction("helpTutorial"));
        }
        grouping.addMenuGroup(helpGroup);

        grouping = getMenuGrouping("helpMenu.user");
        MenuGroup userGroup = new MenuGroup(this, helpMenu, helpGroup);
        grouping.addMenuGroup(userGroup);

        grouping = getMenuGrouping("helpMenu.about");
        MenuGroup aboutGroup = new MenuGroup(this, helpMenu, userGroup);
        aboutGroup.addMenuItem(getAction("about"));
        grouping.addMenuGroup(aboutGroup);
        return helpMenu;
    }
}
