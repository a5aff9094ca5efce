package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.CheckBoxMenuGroup;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.OpenWindows;
import com.jidesoft.swing.JideMenu;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.UIManager;

/**
 * Windows XP style menus. They add standard groupings for the edit, window and help menus and use
 * a custom formatter for the open windows list.
 */
public class WindowsXPApplicationMenuBarsUI extends ApplicationMenuBarsUI {
    /**
     * Creates an instance of the <code>WindowsXPApplicationMenuBarsUI</code> class.
     */
    public WindowsXPApplicationMenuBarsUI(GUIApplication application) {
        super(application);

        // Configure standard menus.
        setUseHelpMenu(true);

        // Configure the default look of a menu bar.
        setShowIcons(true);
    }

    //
    // ApplicationMenuBarsUI Implementation.
    //

    /**
     * Sets default menu actions and options for this look.
     */
    @Override
    public void init(ApplicationUIManager manager) {
        // Create a menu grouping for the open windows list and associate it with the window menu.
        OpenWindows openWindows = new OpenWindows(this);
        openWindows.setOpenWindowsFormater(new WindowsXPOpenWindowsFormatter());
        // createStandardWindowMenu reads this key back and casts it to OpenWindows. Another
        // grouping type stored here would make that cast fail.
        putMenuGrouping("windowMenu.activate", openWindows);
    }

    /**
     * Returns true if menus indentations are to be displayed for this look.
     */
    @Override
    public boolean isIndentMenus() {
        boolean b = WindowsXPApplicationUIManager.isUsingWinLAFProject();
        // Indents only when not using the WinLAF project, the current look and feel is native, and
        // icons are shown.
        return !b && UIManager.getLookAndFeel().isNativeLookAndFeel() && isShowIcons();
    }

    //
    // GUIApplicationUIManager implementation.
    //

    /**
     * Returns a new standard menu for the look.
     *
     * @param name Name of the menu.
     * @param text Menu text.
     */
    @Override
    public JMenu defaultMenu(String name, String text) {
        // The cast requires the application UI manager to be a WindowsXPApplicationUIManager, or a
        // ClassCastException is thrown.
        boolean b = ((WindowsXPApplicationUIManager) getApplicationUIManager()).isUseClassicWindowsUI();
        JMenu ret;

        // Plain JMenu only when the JIDE action framework is off and either the classic UI or the
        // system look and feel is in use. Otherwise a JideMenu is used.
        if (!getApplicationUIManager().isUseJideActionFramework()
                && (b || ApplicationUIManager.isSystemLookAndFeelInstalled())) {
            ret = new JMenu(text);
        } else {
            ret = new JideMenu(text);
        }

        // The listener is notified whenever items are added to or removed from the menu.
        ret.addContainerListener(new MenuEnabler(ret));
        ret.setName(name);

        return ret;
    }

    /**
     * Creates a standard edit menu with standard grouping and look.
     *
     * @return A new standard edit menu with standard grouping and look.
     */
    @Override
    public JMenu createStandardEditMenu() {
        JMenu fileMenu = defaultMenu("editMenu",
                Resources.getInstance(GUIApplication.class, "resources").getString("EditMenu.text"));

        // Uses only the first character of the resource text. The resource must not be empty.
        fileMenu.setMnemonic(
                Resources.getInstance(GUIApplication.class, "resources").getString(
                        "EditMenu.mnemonic").charAt(0));

        MenuGrouping undoGroup = getMenuGrouping("editMenu.undo");
        MenuGroup undoMenuGroup = new MenuGroup(this, fileMenu);
        undoMenuGroup.addMenuItem(getAction("undo"));
        undoMenuGroup.addMenuItem(getAction("redo"));
        undoGroup.addMenuGroup(undoMenuGroup);

        // Set up the edit menu grouping.
        MenuGrouping editGroup = getMenuGrouping("editMenu.edit");
        // Each MenuGroup is built with the group before it, forming the chain undo, edit, edit
        // special, user, preferences. Reordering these blocks changes what each group is chained
        // to.
        MenuGroup editMenuGroup = new MenuGroup(this, fileMenu, undoMenuGroup);
        editMenuGroup.addMenuItem(getAction("cut"));
        editMenuGroup.addMenuItem(getAction("copy"));
        editMenuGroup.addMenuItem(getAction("paste"));
        editMenuGroup.addMenuItem(getAction("delete"));
        editMenuGroup.addMenuItem(getAction("selectAll"));
        editGroup.addMenuGroup(editMenuGroup);

        // Set up the special edit menu grouping.
        MenuGrouping editSpecialGroup = getMenuGrouping("editMenu.editspecial");
        MenuGroup editSpecialMenuGroup = new MenuGroup(this, fileMenu, editMenuGroup);
        editSpecialGroup.addMenuGroup(editSpecialMenuGroup);

        // Set up the user edit menu grouping.
        MenuGrouping userEditGroup = getMenuGrouping("editMenu.user");
        MenuGroup userEditMenuGroup = new MenuGroup(this, fileMenu, editSpecialMenuGroup);
        userEditGroup.addMenuGroup(userEditMenuGroup);

        // Set up the preferences grouping, only if the preferences action is defined.
        Action preferencesAction = getApplication().getActionMap().get("preferences");

        if (preferencesAction != null) {
            // The variables are reused only after the user group is registered. That registration
            // is unaffected, and the preferences group chains after it.
            userEditGroup = getMenuGrouping("menu.preferences");
            userEditMenuGroup = new MenuGroup(this, fileMenu, userEditMenuGroup);
            userEditMenuGroup.addMenuItem(getAction("preferences"));
            userEditGroup.addMenuGroup(userEditMenuGroup);
        }

        return fileMenu;
    }

    /**
     * Creates a standard window menu with standard grouping and look.
     *
     * @return A new standard window menu with standard grouping and look.
     */
    @Override
    public JMenu createStandardWindowMenu() {
        JMenu windowMenu = super.createStandardWindowMenu();
        if (windowMenu == null) {
            // No window menu exists when the superclass returns null, so no groupings are added.
            return null;
        }
        windowMenu.setMnemonic(
                Resources.getInstance(GUIApplication.class, "resources").getString(
                        "WindowMenu.mnemonic").charAt(0));

        // Set up the arrange windows menu grouping.
        MenuGrouping arrangeWindowsGroup = getMenuGrouping("windowMenu.arrange");
        MenuGroup windowsMenuActivateGroup = new MenuGroup(this, windowMenu);
        windowsMenuActivateGroup.addMenuItem(getAction("arrangeWindows"));
        windowsMenuActivateGroup.addMenuItem(getAction("cascadeWindows"));
        arrangeWindowsGroup.addMenuGroup(windowsMenuActivateGroup);

        // Set up the user window menu grouping.
        MenuGrouping windowSpecialGroup = getMenuGrouping("windowMenu.user");
        MenuGroup windowsUserMenuActivateGroup =
                new MenuGroup(this, windowMenu, windowsMenuActivateGroup);
        windowSpecialGroup.addMenuGroup(windowsUserMenuActivateGroup);

        // Set up the open windows grouping.
        OpenWindows openWindowsGrouping = (OpenWindows) getMenuGrouping("windowMenu.activate");

        // Null when init has not registered the open windows grouping.
        if (openWindowsGrouping != null) {
            openWindowsGrouping.addMenuGroup(
                    new CheckBoxMenuGroup(this, windowMenu,
                            windowsUserMenuActivateGroup));
        }

        return windowMenu;
    }

    /**
     * Creates a standard help menu with standard grouping and look.
     *
     * @return A new standard help menu with standard grouping and look.
     */
    @Override
    public JMenu createStandardHelpMenu() {
        JMenu helpMenu = super.createStandardHelpMenu();
        if (helpMenu != null) {
            helpMenu.setMnemonic(
                    Resources.getInstance(GUIApplication.class, "resources").getString("HelpMenu.mnemonic").charAt(
                            0));

            // If the help menu item is defined, add the help menu item.
            MenuGrouping helpGroup = getMenuGrouping("helpMenu.help");
            MenuGroup helpMenuGroup = new MenuGroup(this, helpMenu);
            // The help group is registered even when empty, so the user and about groups still
            // chain after it.
            if (getApplication().getHelp() != null) {
                helpMenuGroup.addMenuItem(getAction("help"));
            }

            helpGroup.addMenuGroup(helpMenuGroup);

            // Set up the user help menu grouping.
            MenuGrouping userHelpGroup = getMenuGrouping("helpMenu.user");
            MenuGroup userHelpMenuGroup = new MenuGroup(this, helpMenu, helpMenuGroup);
            userHelpGroup.addMenuGroup(userHelpMenuGroup);

            // Set up the about item.
            helpGroup = getMenuGrouping("helpMenu.about");
            helpMenuGroup = new MenuGroup(this, helpMenu, userHelpMenuGroup);
            helpMenuGroup.addMenuItem(getAction("about"));

            helpGroup.addMenuGroup(helpMenuGroup);
        }

        return helpMenu;
    }
}
