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
 * The MacOSXFileMenuCustomizer changes the contents of the File Menu.  It
 * performs the following transformations:
 * 
 * <ul>
 * <li>If there is more than one new action, the "New" group is replaced by a
 * submenu listing the new actions; otherwise it holds only the "New" action.</li>
 * <li>The "Open" group holds only the "Open" action, followed by the recent
 * documents submenu if recent documents are used.</li>
 * <li>The "Close" action is added to the "Open" group if the application
 * allows multiple open documents.</li>
 * <li>The "Save" group holds Save, Save As and Revert and is added to the
 * user group.</li>
 * </ul>
 * 
 */
public class MacOSXFileMenuCustomizer
	implements MenuBarCustomizer, MenuConstants
{
	/**
	 * Constructor for MacOSXFileMenuCustomizer.
	 * @param application The application to be customized.
	 */
	public MacOSXFileMenuCustomizer(GUIApplication application) {
	}
	
	/**
	 * Implementation of the customization routines mentioned above.
	 * @see MenuBarCustomizer#customizeStandardMenu(String, JMenu, ApplicationMenuBarsUI)
	 */	
	public void customizeStandardMenu(String menuName, JMenu menu, ApplicationMenuBarsUI menubars) {
		// Only the file menu is changed; every other menu is passed through as it is.
		if (menuName.equals("fileMenu")) {
			GUIApplication application = menubars.getApplication();
			MenuGrouping grouping;
			MenuGroup newGroup;
			MenuGroup fileGroup;
			JMenu anchor;
			
			// The new action needs to be replaced by the list of new actions one way or the other.
			grouping = menubars.getMenuGrouping("fileMenu.new");
			fileGroup = grouping.getMenuGroup(menu);

			Resources resources = Resources.getInstance(NewAction.class, "resources");
			String newActionName = resources.getString("new.Action.Name");

			// The "New" submenu anchor is created before the count is known, but it is used only
			// when there is more than one new action.
			anchor = menubars.defaultMenu(newActionName, newActionName);

			// The file handling feature must be installed, because getNewActionCount is called on
			// it without a null check.
			FileHandlingFeature fileFeature = (FileHandlingFeature) application.getApplicationFeature(FileHandlingFeature.class);

			int count = fileFeature.getNewActionCount();
			
			// With zero or one new action, the group is cut down to the single "new" action.
			if (count <= 1) {
				fileGroup.removeAll();
				fileGroup.addMenuItem(menubars.getAction("new"));
			}
			else {
				// If there are multiple new actions, replace the NewFileMenu group's submenu.		
				newGroup = new NewFileMenuGroup(menubars, menu, anchor);
				grouping.replaceMenuGroup(fileGroup, newGroup);
			}

			fileGroup = menubars.getMenuGroup("fileMenu.open", menu);
			fileGroup.removeAll();
			fileGroup.addMenuItem(menubars.getAction("open"));
			
			// Once registered, the recent grouping is reused on later calls, so loadRecentItems
			// runs only when the grouping is first created.
			grouping = menubars.getMenuGrouping("fileMenu.recent");
			
			// Handle recent file actions
			if (grouping == null && FileHandlingFeature.getFeature(application).isUseRecentDocuments()) {
				RecentDocuments documents = new RecentDocuments(menubars, 4);
				documents.setRecentFormatter(new DefaultRecentFileFormatter());
				menubars.putMenuGrouping("fileMenu.recent", documents);
				documents.loadRecentItems();
				grouping = documents;
			}

			// The recent submenu goes right after Open. The resulting order is Open, recent
			// documents, then Close.
			if (grouping != null) {
				JMenu recentDocuments = menubars.defaultMenu("fileMenu.recent", Resources.getString(RecentDocuments.class, "RecentDocuments.text", "resources", null));
				fileGroup.addMenuItem(recentDocuments);
				grouping.addMenuGroup(new MenuGroup(menubars, menu, recentDocuments));
			}
				
			if (application.isAllowsMultipleOpens()) {
				fileGroup.addMenuItem(menubars.getAction("close"));
			}

			fileGroup = menubars.getMenuGroup("fileMenu.save", menu);
			fileGroup.removeAll();
			fileGroup.addMenuItem(menubars.getAction("save"));
			fileGroup.addMenuItem(menubars.getAction("saveAs"));
			fileGroup.addMenuItem(menubars.getAction("revert"));
			// A "fileMenu.user" grouping must exist, or this call fails.
			menubars.getMenuGrouping("fileMenu.user").addMenuGroup(new MenuGroup(menubars, menu, fileGroup));		
		}
	}

	/**
	 * This customizer does not add menus.
	 * @see MenuBarCustomizer#createApplicationMenus(ApplicationMenuBarsUI)
	 */	
	public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menubars) {
		return null;
	}
}
