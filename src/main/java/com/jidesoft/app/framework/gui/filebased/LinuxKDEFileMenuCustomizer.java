/*
 * Rearranges the standard File menu into a KDE-style layout and adds no menus of its own. For the
 * fileMenu key it sets up the New group as a single item or a submenu of several New actions, then
 * rebuilds the Open group. It adds an Open Recent submenu to that group, backed by a
 * recent-documents grouping that is created and loaded on first use. With suppressFlag zero, it
 * also rebuilds the Save group with Save, Save As and Revert and adds a user group built against
 * it. Recent files thus sit in a submenu inside the Open group, where the GNOME customizer
 * attaches them relative to the print group.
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
import com.jidesoft.app.framework.gui.actions.OpenAction;

import javax.swing.ImageIcon;
import javax.swing.JMenu;

public class LinuxKDEFileMenuCustomizer implements MenuBarCustomizer, MenuConstants {

    /**
     * Enables the Help menu on the menu bars UI at construction.
     */
    public LinuxKDEFileMenuCustomizer(GUIApplication app) {
        app.getApplicationUIManager().getMenuBarsUI().setUseHelpMenu(true);
    }

    /**
     * Any menu key other than fileMenu is left unchanged.
     */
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

            JMenu newMenu = menuBars.defaultMenu(newMenuText, newMenuText);

            if (findBugsFlag1 == 0 && findBugsFlag2 != 0) {
                newMenuGroup.addMenuItem(menuBars.getAction("new"));
            }
            else {
                // With both flags zero, the count is read from FileHandlingFeature; a value above
                // 1 selects the NewFileMenuGroup submenu and anything else a single new item.
                int newActionCount = findBugsFlag2;
                if (findBugsFlag1 == 0) {
                    FileHandlingFeature fileFeature = (FileHandlingFeature) app.getApplicationFeature(FileHandlingFeature.class);
                    newActionCount = fileFeature.getNewActionCount();
                }

                if (newActionCount > 1) {
                    MenuGroup oldNewMenuGroup = newMenuGroup;
                    newMenuGroup = new NewFileMenuGroup(menuBars, menu, newMenu);
                    // The replacement takes the old group's place in its grouping, so the grouping
                    // now manages the submenu group.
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

            /*
             * Look up the recent items menu grouping, create it if not already created,
             * and add the recent items submenu to the open file menu group.
             */
            MenuGrouping recentFileMenuGrouping = menuBars.getMenuGrouping("fileMenu.recent");

            // The grouping is created only when none is registered under fileMenu.recent and the
            // feature has recent documents enabled. It is registered before loadRecentItems runs,
            // and its entries use LinuxKDERecentFileFormatter.
            if ((findBugsFlag1 == 0 && findBugsFlag2 == 0) && recentFileMenuGrouping == null) {
                FileHandlingFeature fileFeature = FileHandlingFeature.getFeature(app);
                if (fileFeature.isUseRecentDocuments()) {
                    // Create the recent items menu group
                    recentFileMenuGrouping = new RecentDocuments(menuBars, 5);
                    ((RecentDocuments) recentFileMenuGrouping).setRecentFormatter(new LinuxKDERecentFileFormatter());
                    menuBars.putMenuGrouping("fileMenu.recent", recentFileMenuGrouping);
                    ((RecentDocuments) recentFileMenuGrouping).loadRecentItems();
                }
            }
            if (findBugsFlag2 == 0) {
                if (recentFileMenuGrouping != null) {
                    // The submenu takes its label from the RecentDocuments resources and reuses
                    // the Open action's small icon, so Open Recent looks like Open.
                    JMenu recentFileMenu = menuBars.defaultMenu("fileMenu.recent", Resources.getString(RecentDocuments.class, "RecentDocuments.text", "resources", null));
                    recentFileMenu.setIcon((ImageIcon) Resources.getObject(OpenAction.class, "open.Action.SmallIcon", "resources", ImageIcon.class));
                    openFileMenuGroup.addMenuItem(recentFileMenu);

                    // The recent grouping fills a group built on recentFileMenu, which places the
                    // entries inside the submenu rather than directly in the File menu.
                    MenuGroup recentFileMenuGroup = new MenuGroup(menuBars, menu, recentFileMenu);
                    recentFileMenuGrouping.addMenuGroup(recentFileMenuGroup);
                }
                // Replace the save menu group
                MenuGroup saveFileMenuGroup = menuBars.getMenuGroup("fileMenu.save", menu);
                saveFileMenuGroup.removeAll();
                saveFileMenuGroup.addMenuItem(menuBars.getAction("save"));
                saveFileMenuGroup.addMenuItem(menuBars.getAction("saveAs"));
                saveFileMenuGroup.addMenuItem(menuBars.getAction("revert"));

                MenuGrouping exitFileMenuGrouping = menuBars.getMenuGrouping("fileMenu.user");
                MenuGroup exitFileMenuGroup = new MenuGroup(menuBars, menu, saveFileMenuGroup);
                exitFileMenuGrouping.addMenuGroup(exitFileMenuGroup);
            }
            else {
                recentFileMenuGrouping.addMenuGroup(openFileMenuGroup);
            }
        }
    }

    /**
     * Returns null because this customizer contributes no menus of its own.
     */
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBars) {
        return null;
    }
}
