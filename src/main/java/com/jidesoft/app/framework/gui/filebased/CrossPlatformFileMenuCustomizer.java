package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;
import com.jidesoft.app.framework.gui.MenuConstants;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.actions.NewAction;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationMenuBarsUI;

import javax.swing.JMenu;

/**
 * Rebuilds the standard file menu as groups: New, then Open with Recent and an optional Close,
 * then Save and Save As. The save group is also linked into the "fileMenu.user" grouping.
 */
public class CrossPlatformFileMenuCustomizer implements MenuBarCustomizer, MenuConstants {


    public CrossPlatformFileMenuCustomizer(GUIApplication app) {

    }

    /**
     * Customize the menu of the application.
     * identifier - identifier of the menu to customize
     * menu - menu to customize
     * menuBarsUI - the menu bars UI that called this method
     */
    public void customizeStandardMenu(String identifier, JMenu menu, ApplicationMenuBarsUI menuBarsUI) {

        // Only the menu with identifier "fileMenu" is changed; all other menus are left as they
        // are.
        if (identifier.equals("fileMenu")) {
            // The application must have a FileHandlingFeature installed, since its new-action
            // count is read below.
            GUIApplication app = menuBarsUI.getApplication();

            // Build the new menu.
            MenuGrouping g = menuBarsUI.getMenuGrouping("fileMenu.new");
            MenuGroup group = g.getMenuGroup(menu);

            // Create the new menu item or menu.
            String name = Resources.getInstance(NewAction.class, "resources").getString("new.Action.Name");
            JMenu defaultMenu = menuBarsUI.defaultMenu(name, name);

            // Get the number of new actions currently installed.
            FileHandlingFeature feature = (FileHandlingFeature) app.getApplicationFeature(
                    FileHandlingFeature.class);
            // With more than one new action, the group is swapped for a NewFileMenuGroup holding a
            // "New" submenu. With one action, or none, the group holds just the single "new"
            // action.
            int offset = feature.getNewActionCount();

            // If there is more than one new action, create a submenu; otherwise,
            // if there is only one new action, just use create a menu item for the
            // new action.
            if (offset > 1) {
                // Create a default named 'New' menu that will appear in the first level
                // of the file menu. This requires a file menu grouping object and a
                // JMenu object.
                MenuGroup actionMenuGroup = group;
                group = new NewFileMenuGroup(menuBarsUI, menu, defaultMenu);
                g.replaceMenuGroup(actionMenuGroup, group);
            }
            else { // If there is only one new action, just use it as the 'New' menu item.
                group.removeAll();
                group.addMenuItem(menuBarsUI.getAction("new"));
            }

            // Build the open menu and recent menu.
            group = menuBarsUI.getMenuGroup("fileMenu.open", menu);
            group.removeAll();
            group.addMenuItem(menuBarsUI.getAction("open"));

            // Add a cascading 'Recent ...' item.
            MenuGrouping recentGroup = menuBarsUI.getMenuGrouping("fileMenu.recent");
            // The recent-documents grouping is created once and stored under "fileMenu.recent";
            // later calls reuse it. None is created when the feature turns recent documents off.
            if (recentGroup == null) {
                if (FileHandlingFeature.getFeature(app).
                        isUseRecentDocuments()) {
                    // Create a new RecentDocuments MenuGrouping object.
                    recentGroup = new RecentDocuments(menuBarsUI, 5);
                    ((RecentDocuments) recentGroup).
                            setRecentFormatter(new DefaultRecentFileFormatter());
                    menuBarsUI.putMenuGrouping("fileMenu.recent", recentGroup);

                    // Load the recently opened items.
                    ((RecentDocuments) recentGroup).loadRecentItems();
                }
            }

            // The Recent submenu is added to the open group, so it sits directly after Open.
            if (recentGroup != null) {
                // Create a default named 'Recent ...' menu that will appear in the first level
                // of the file menu. This requires a file menu grouping object and a
                // JMenu object.
                defaultMenu = menuBarsUI.defaultMenu("fileMenu.recent",
                        Resources.getString(RecentDocuments.class, "RecentDocuments.text",
                                "resources", null));
                // Add the recent documents menu.
                group.addMenuItem(defaultMenu);

                // Add the MenuGrouping to the overall structure.
                MenuGroup recentMenuGroup = new MenuGroup(menuBarsUI, menu, defaultMenu);
                recentGroup.addMenuGroup(recentMenuGroup);
            }

            // Build the close menu.
            boolean multipleOpensAllowed = app.isAllowsMultipleOpens();
            // Close goes into the same open group, after Recent, and only when multiple opens are
            // allowed.
            if (multipleOpensAllowed) {
                group.addMenuItem(menuBarsUI.getAction("close"));
            }

            // Build the save/save as menu.
            group = menuBarsUI.getMenuGroup("fileMenu.save", menu);
            group.removeAll();
            group.addMenuItem(menuBarsUI.getAction("save"));
            group.addMenuItem(menuBarsUI.getAction("saveAs"));

            // Add the MenuGrouping to the overall structure.
            MenuGrouping userGroup = menuBarsUI.getMenuGrouping("fileMenu.user");
            // "fileMenu.user" must already be registered, or the next line throws
            // NullPointerException.
            MenuGroup saveAsMenuGroup = new MenuGroup(menuBarsUI, menu, group);
            userGroup.addMenuGroup(saveAsMenuGroup);

            // Indent the file menu under the Metal look and feel.
            if (((CrossPlatformApplicationMenuBarsUI) menuBarsUI).isMetalLAF()) {
                // menuBarsUI must be a CrossPlatformApplicationMenuBarsUI; any other type throws
                // ClassCastException at this check.
                menuBarsUI.indentMenu(menu);
            }
        }
    }

    /**
     * Create application menus.
     */
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBarsUI) {
        // Returns null: no extra application menus are supplied.
        return null;
    }
}
