/*
 * Rebuilds the File menu's groups when it is handed the "fileMenu" bar and leaves other menu bars
 * alone. The constructor turns on the help menu, and no menus of its own are added.
 * customizeStandardMenu empties and refills the new, open and save groups, then adds a user group
 * built on the save group. It also attaches recent files after the print group, creating that
 * grouping only when none is registered and the file handling feature uses recent documents.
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

/**
 * This MenuBarCustomizer modifies the File menu for use with the 
 * Windows XP Look and Feel.
 * 
 */
public class WindowsXPFileMenuCustomizer implements MenuBarCustomizer, MenuConstants {

	public WindowsXPFileMenuCustomizer(GUIApplication app) {
		app.getApplicationUIManager().getMenuBarsUI().setUseHelpMenu(true);
	}
	
	public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBarsUI) {
		// Returns no extra menus, so the File menu is changed only through customizeStandardMenu.
		return null;
	}

	/**
	 * Modify the existing File menu.
	 */
	public void customizeStandardMenu(String menuBar, JMenu fileMenu, ApplicationMenuBarsUI menuBarsUI) {
		if(menuBar.equals("fileMenu") == false) return;
		
		GUIApplication app = menuBarsUI.getApplication();
		
		MenuGrouping menuGrouping = menuBarsUI.getMenuGrouping("fileMenu.new");
		MenuGroup menuGroup = menuGrouping.getMenuGroup(fileMenu);
		
		String newName = Resources.getInstance(NewAction.class, "resources").getString("new.Action.Name");
		JMenu newMenu = menuBarsUI.defaultMenu(newName, newName);
		
		// check for multiple new actions
		boolean allowsMultipleNews = ((FileHandlingFeature) app.getApplicationFeature(FileHandlingFeature.class)).getNewActionCount() > 1;
		
		// With more than one new action, the whole new group is replaced by a NewFileMenuGroup
		// that holds the "new" submenu; otherwise the group keeps only the single "new" action,
		// and newMenu goes unused.
		if(allowsMultipleNews) {			
			MenuGroup oldGroup = menuGroup;
			menuGroup = new NewFileMenuGroup(menuBarsUI, fileMenu, newMenu);
			menuGrouping.replaceMenuGroup(oldGroup, menuGroup);
		} else {
			menuGroup.removeAll();
			menuGroup.addMenuItem(menuBarsUI.getAction("new"));
		}

		menuGroup = menuBarsUI.getMenuGroup("fileMenu.open", fileMenu); 
		menuGroup.removeAll();
		menuGroup.addMenuItem(menuBarsUI.getAction("open"));

		// Close is offered only when the application allows several files open at once.
		if(app.isAllowsMultipleOpens()) {
			menuGroup.addMenuItem(menuBarsUI.getAction("close"));
		}

		// the save/saveAs group
		menuGroup = menuBarsUI.getMenuGroup("fileMenu.save", fileMenu); 
		menuGroup.removeAll();
		menuGroup.addMenuItem(menuBarsUI.getAction("save"));
		menuGroup.addMenuItem(menuBarsUI.getAction("saveAs"));
		menuGrouping = menuBarsUI.getMenuGrouping("fileMenu.user");
		// Builds the user group with the save group as its reference and registers it in the
		// "fileMenu.user" grouping.
		menuGroup = new MenuGroup(menuBarsUI, fileMenu, menuGroup);
		menuGrouping.addMenuGroup(menuGroup);


		// Add Recent Files if available
		menuGrouping = menuBarsUI.getMenuGrouping("fileMenu.recent");
		if(menuGrouping == null) {
		    // check to see if we're using it
		    if(FileHandlingFeature.getFeature(app).isUseRecentDocuments()) {
				// The grouping is registered under "fileMenu.recent" before its items load, so
				// later calls find it and skip this creation.
				RecentDocuments recentDocuments = new RecentDocuments(menuBarsUI, 4);
				recentDocuments.setRecentFormatter(new WindowsXPRecentFileFormatter());
				
				// add it to the menu
				menuBarsUI.putMenuGrouping("fileMenu.recent", recentDocuments);
				
				// initialize it
				recentDocuments.loadRecentItems();
			
				// update the grouping
				menuGrouping = recentDocuments;
		    }
		}
		// Runs for an existing grouping as well as a new one, adding a group built with the print
		// group as its reference.
		if(menuGrouping != null) {
			menuGroup = new MenuGroup(menuBarsUI, fileMenu, menuBarsUI.getMenuGroup("fileMenu.print", fileMenu));
			menuGrouping.addMenuGroup(menuGroup);
		}
	}
}
