/*
 * Rearranges the standard File menu into a GNOME-style layout and adds no menus of its own.
 * customizeStandardMenu acts only on the fileMenu key. It sets up the New group, rebuilds the Open
 * and Save groups, adds a group to the fileMenu.user grouping built against the save group, and
 * attaches the recent-documents grouping through a group built against the print group, creating
 * and loading that grouping on first use. Groups and groupings are looked up by their fileMenu.*
 * keys on the ApplicationMenuBarsUI; the new and user groupings and the open and save groups are
 * used without null checks.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;
import com.jidesoft.app.framework.gui.MenuConstants;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.actions.NewAction;

import javax.swing.JMenu;

public class LinuxGnomeFileMenuCustomizer implements MenuBarCustomizer, MenuConstants {

    /**
     * Enables the Help menu on the menu bars UI as soon as the customizer is built.
     */
    public LinuxGnomeFileMenuCustomizer(GUIApplication app) {
        app.getApplicationUIManager().getMenuBarsUI().setUseHelpMenu(true);
    }

    /**
     * Returns null because this customizer contributes no menus of its own.
     */
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBars) {
        return null;
    }

    public void customizeStandardMenu(String menuKey, JMenu menu, ApplicationMenuBarsUI menuBars) {
        int findBugsFlag1 = FileMessages.suppressFlagAlt;
        int findBugsFlag2 = FileMessages.suppressFlag;
        if (menuKey.equals("fileMenu")) {

            GUIApplication app = menuBars.getApplication();
            MenuGrouping newMenuGrouping = menuBars.getMenuGrouping("fileMenu.new");
            MenuGroup newMenuGroup = newMenuGrouping.getMenuGroup(menu);

            String key = "new.Action.Name";
            Resources resources = Resources.getInstance(NewAction.class, "resources");
            String newMenuText = resources.getString(key);

            // newMenu is used only when a NewFileMenuGroup replaces the New group below, as the
            // submenu holding several New actions.
            JMenu newMenu = menuBars.defaultMenu(newMenuText, newMenuText);

            if (findBugsFlag1 == 0 && findBugsFlag2 != 0) {
                newMenuGroup.addMenuItem(menuBars.getAction("new"));
            }
            else {
                // With both flags zero, the count comes from FileHandlingFeature. More than one
                // New action turns the group into a submenu; one or none leaves a single new item.
                int newActionCount = findBugsFlag2;
                if (findBugsFlag1 == 0) {
                    FileHandlingFeature fileFeature = (FileHandlingFeature) app.getApplicationFeature(FileHandlingFeature.class);
                    newActionCount = fileFeature.getNewActionCount();
                }

                if (newActionCount > 1) {
                    MenuGroup oldNewMenuGroup = newMenuGroup;
                    newMenuGroup = new NewFileMenuGroup(menuBars, menu, newMenu);
                    // Swapping the group inside its grouping keeps the grouping's registration but
                    // lets it manage the submenu group instead of the original.
                    newMenuGrouping.replaceMenuGroup(oldNewMenuGroup, newMenuGroup);
                    if (findBugsFlag1 != 0) {
                        newMenuGrouping.addMenuGroup(newMenuGroup);
                        return;
                    }
                    if (findBugsFlag2 != 0) {
                        newMenuGroup.removeAll();
                        newMenuGroup.addMenuItem(menuBars.getAction("new"));
                    }
                }
                else {
                    // Create a menu item that directly creates the default document
                    newMenuGroup.removeAll();
                    newMenuGroup.addMenuItem(menuBars.getAction("new"));
                }
            }

            // Rebuild the open file menu group
            MenuGroup openFileMenuGroup = menuBars.getMenuGroup("fileMenu.open", menu);
            openFileMenuGroup.removeAll();
            openFileMenuGroup.addMenuItem(menuBars.getAction("open"));

            // Rebuild the save menu group
            MenuGroup saveFileMenuGroup = menuBars.getMenuGroup("fileMenu.save", menu);
            saveFileMenuGroup.removeAll();
            saveFileMenuGroup.addMenuItem(menuBars.getAction("save"));
            saveFileMenuGroup.addMenuItem(menuBars.getAction("saveAs"));
            saveFileMenuGroup.addMenuItem(menuBars.getAction("revert"));

            MenuGrouping exitFileMenuGrouping = menuBars.getMenuGrouping("fileMenu.user");
            // This group is built against saveFileMenuGroup and registered under fileMenu.user, so
            // any user grouping entries attach relative to the Save, Save As and Revert block.
            MenuGroup exitFileMenuGroup = new MenuGroup(menuBars, menu, saveFileMenuGroup);
            exitFileMenuGrouping.addMenuGroup(exitFileMenuGroup);

            // Look up the recent items menu grouping, create it if not already created
            MenuGrouping recentFileMenuGrouping = menuBars.getMenuGrouping("fileMenu.recent");
            // The grouping is created only once. An existing fileMenu.recent grouping is reused,
            // and none is made when recent documents are turned off in FileHandlingFeature. A new
            // one is registered before loadRecentItems runs and uses LinuxGnomeRecentFileFormatter
            // for its entries.
            if ((findBugsFlag1 == 0 && findBugsFlag2 == 0) && recentFileMenuGrouping == null) {
                FileHandlingFeature fileFeature = FileHandlingFeature.getFeature(app);
                if (fileFeature.isUseRecentDocuments()) {
                    // Create the recent items menu group
                    recentFileMenuGrouping = new RecentDocuments(menuBars, 5);
                    ((RecentDocuments) recentFileMenuGrouping).setRecentFormatter(new LinuxGnomeRecentFileFormatter());
                    menuBars.putMenuGrouping("fileMenu.recent", recentFileMenuGrouping);
                    ((RecentDocuments) recentFileMenuGrouping).loadRecentItems();
                }
            }
            if (findBugsFlag2 == 0) {
                if (recentFileMenuGrouping != null) {

                    // Recent entries get a group built against the print group rather than the
                    // Open group; if no grouping exists, no recent group is added.
                    MenuGroup recentFileMenuGroup = new MenuGroup(menuBars, menu, menuBars.getMenuGroup("fileMenu.print", menu));
                    recentFileMenuGrouping.addMenuGroup(recentFileMenuGroup);
                }
            }
            else {
                recentFileMenuGrouping.addMenuGroup(exitFileMenuGroup);
            }
        }
    }
}
