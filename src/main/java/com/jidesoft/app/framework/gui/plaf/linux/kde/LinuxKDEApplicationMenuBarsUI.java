package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.CheckBoxMenuGroup;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.OpenWindows;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationMenuBarsUI;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * KDE Linux orchestrates what is in a menu bar, how they are organized, and the logic behind the items.
 *
 */
public class LinuxKDEApplicationMenuBarsUI extends LinuxApplicationMenuBarsUI {

    /**
     * Constructor for LinuxKDEApplicationMenuBarsUI. Show the help menu and icons by default.
     */
    public LinuxKDEApplicationMenuBarsUI(GUIApplication application) {
        super(application);
        setUseHelpMenu(true);
        setShowIcons(true);
    }

    /**
     * Use a LinuxKDEOpenWindowsFormatter for displaying the names of open windows.
     */
    public void init(ApplicationUIManager uiManager) {
        // createStandardWindowMenu looks this grouping up by the same key and casts it to
        // OpenWindows.
        OpenWindows openWindows = new OpenWindows(this);
        openWindows.setOpenWindowsFormater(new LinuxKDEOpenWindowsFormatter());
        putMenuGrouping("windowMenu.activate", openWindows);
    }

    /**
     * This implementation of the File menu removes the Close menu item from the
     * Open menu group.
     *
     * If the application allows multiple opens, the close action is inserted at the
     * top of the Exit menu group, followed by a separator.
     *
     * @return JMenu containing the File menu.
     */
    public JMenu createStandardFileMenu() {
        JMenu fileMenu = super.createStandardFileMenu();
        MenuGroup group = getMenuGroup("fileMenu.open", fileMenu);
        // Close leaves the open group. It comes back in the exit group only under the condition
        // below, so otherwise the File menu has no Close.
        group.removeMenuItem(getAction("close"));
        if(LinuxKDEApplicationUIManager.styleIndex != 0 || getApplication().isAllowsMultipleOpens() ) {
            group = getMenuGroup("fileMenu.exit", fileMenu);
            // Index 0 plus a separator at 1 puts Close above the existing exit items.
            group.insertMenuItem(getAction("close"), 0);
            group.insertSeparator(1);
        }
        return fileMenu;
    }

    /**
     * Implement the Edit menu.
     * The Undo/Redo actions are in the first menu group, the Cut/Copy/Paste/Delete
     * actions are in the second group. Then the Select All action is in a group by itself.
     * Finally the Preferences action (if allowed) is in its own Preferences menu
     * group. To allow the Preferences action, add a preferences action into the
     * application ActionMap.
     *
     *
     * @return JMenu containing the Edit menu item.
     */
    public JMenu createStandardEditMenu() {
	JMenu editMenu = defaultMenu("editMenu", Resources.getInstance(GUIApplication.class, "resources").getString("EditMenu.text"));
	// Only the first character of the mnemonic resource is used.
	editMenu.setMnemonic(Resources.getInstance(GUIApplication.class, "resources").getString("EditMenu.mnemonic").charAt(0));

	MenuGrouping undoGrouping = getMenuGrouping("editMenu.undo");
	// Each later group is built with the one before it, so the order is undo, edit, select all,
	// user, then preferences.
	MenuGroup undoGroup = new MenuGroup(this, editMenu);
	undoGroup.addMenuItem(getAction("undo"));
	undoGroup.addMenuItem(getAction("redo"));
	undoGrouping.addMenuGroup(undoGroup);
	MenuGrouping groupEdit = getMenuGrouping("editMenu.edit");
	MenuGroup group = new MenuGroup(this, editMenu, undoGroup);
	group.addMenuItem(getAction("cut"));
	group.addMenuItem(getAction("copy"));
	group.addMenuItem(getAction("paste"));
	group.addMenuItem(getAction("delete"));
	groupEdit.addMenuGroup(group);
	MenuGrouping groupSpecial = getMenuGrouping("editMenu.editspecial");
	MenuGroup selectGroup = new MenuGroup(this, editMenu, group);
	selectGroup.addMenuItem(getAction("selectAll"));
	groupSpecial.addMenuGroup(selectGroup);
	MenuGrouping groupUser = getMenuGrouping("editMenu.user");
	MenuGroup userGroup = new MenuGroup(this, editMenu, selectGroup);
	groupUser.addMenuGroup(userGroup);
	Action prefs = getApplication().getActionMap().get("preferences");
	// While styleIndex is not zero, preferences are never added. Each call also flips
	// DesktopApplication.t, which the UI managers check in updateButtonIcons.
	if (LinuxKDEApplicationUIManager.styleIndex != 0) {
	    groupUser.addMenuGroup(userGroup);
	    DesktopApplication.t = !DesktopApplication.t;
	} else if (prefs != null) {
	    // Preferences get their own grouping, placed after the user group.
	    groupUser = getMenuGrouping("menu.preferences");
	    userGroup = new MenuGroup(this, editMenu, userGroup);
	    userGroup.addMenuItem(getAction("preferences"));
	    groupUser.addMenuGroup(userGroup);
	}
	return editMenu;
    }

    /**
     * Create the Window menu, while implementing logic to display the arrange, user, and active window menu groups.
     *
     * The Arrange menu group displays Previous and Next.
     * The Activate menu group displays the list of open windows in the application.
     *
     * @return JMenu containing the Window menu.
     */
    public JMenu createStandardWindowMenu() {
        JMenu windowMenu = super.createStandardWindowMenu();
        // A null menu from super means there is no window menu.
        if(windowMenu == null && LinuxKDEApplicationUIManager.styleIndex == 0)
            return null;
        windowMenu.setMnemonic(Resources.getInstance(GUIApplication.class, "resources").getString("WindowMenu.mnemonic").charAt(0));
        MenuGrouping previousNextGrouping = getMenuGrouping("windowMenu.arrange");
        MenuGroup previousNextGroup = new MenuGroup(this, windowMenu);
        previousNextGroup.addMenuItem(getAction("previous"));
        previousNextGroup.addMenuItem(getAction("next"));
        previousNextGrouping.addMenuGroup(previousNextGroup);
        MenuGrouping userGrouping = getMenuGrouping("windowMenu.user");
        MenuGroup user = new MenuGroup(this, windowMenu, previousNextGroup);
        userGrouping.addMenuGroup(user);
        // The cast requires the grouping under this key to be an OpenWindows, as registered in
        // init.
        OpenWindows open = (OpenWindows)getMenuGrouping("windowMenu.activate");
        if(LinuxKDEApplicationUIManager.styleIndex == 0 && open == null)
            return windowMenu;
        // The open-window check boxes come after the user group.
        open.addMenuGroup(new CheckBoxMenuGroup(this, windowMenu, user));
        return windowMenu;
    }

   /**
    * Implement logic to display the help menu groups and provide an about action.
    * 
    * @return JMenu containing the Help menu.
    */
    public JMenu createStandardHelpMenu() {
        JMenu helpMenu = super.createStandardHelpMenu();
        // While styleIndex is not zero, the menu from super is returned without KDE changes.
        if(helpMenu == null || LinuxKDEApplicationUIManager.styleIndex != 0)
            return helpMenu;
        helpMenu.setMnemonic(Resources.getInstance(GUIApplication.class, "resources").getString("HelpMenu.mnemonic").charAt(0));
        MenuGrouping groupHelp = getMenuGrouping("helpMenu.help");
        MenuGroup group = new MenuGroup(this, helpMenu);
        if(getApplication().getHelp() != null) {
            Action helpAction = getAction("help");
            // MessageFormat puts the application name in as argument 0 of the resource text, and
            // trailing spaces are appended.
            helpAction.putValue("Name", MessageFormat.format(Resources.getInstance(GUIApplication.class, "resources").getString("HelpTOC.text") + "             ", getApplication().getName()));
            group.addMenuItem(helpAction);
        }
        
        groupHelp.addMenuGroup(group);
        MenuGrouping groupUser = getMenuGrouping("helpMenu.user");
        MenuGroup userMenuGroup = new MenuGroup(this, helpMenu, group);
        groupUser.addMenuGroup(userMenuGroup);
        MenuGrouping groupAbout = getMenuGrouping("helpMenu.about");
        group = new MenuGroup(this, helpMenu, userMenuGroup);
        group.addMenuItem(getAction("about"));
        groupAbout.addMenuGroup(group);
        return helpMenu;
    }
}
