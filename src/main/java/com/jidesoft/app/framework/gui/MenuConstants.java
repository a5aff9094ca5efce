/*
 * Defines string ids for the standard menus and for named groups of items inside them.
 * MenuBarCustomizer extends this interface, so implementers can use the ids unqualified. Most
 * group ids are the owning menu's id, a dot, then a group name.
 */
package com.jidesoft.app.framework.gui;

/*
* Ids of the standard menus and menu groups.
* */
public interface MenuConstants {
	/**
	 * The four top-level menu ids have no dot; ids for content inside one of these menus extend it
	 * with a dot and a suffix.
	 */
	public static final String FILE_MENU_ID = "fileMenu";
	public static final String EDIT_MENU_ID = "editMenu";
	public static final String WINDOW_MENU_ID = "windowMenu";
	public static final String HELP_MENU_ID = "helpMenu";
	/**
	 * Although named as a menu id, this uses the fileMenu prefix like the file groups.
	 */
	public static final String RECENT_DOCUMENTS_MENU_ID = "fileMenu.recent";
	public static final String HELP_ABOUT_GROUP_ID = "helpMenu.about";
	public static final String HELP_HELP_GROUP_ID = "helpMenu.help";
	public static final String WINDOW_ACTIVATE_GROUP_ID = "windowMenu.activate";
	public static final String WINDOW_ARRANGE_GROUP_ID = "windowMenu.arrange";
	public static final String WINDOW_ARRANGE_SPECIAL_GROUP_ID = "windowMenu.arrangespecial";
	public static final String EDIT_EDIT_GROUP_ID = "editMenu.edit";
	public static final String EDIT_UNDO_GROUP_ID = "editMenu.undo";
	public static final String EDIT_EDIT_SPECIAL_GROUP_ID = "editMenu.editspecial";
	/**
	 * Unlike the other groups, this id is not prefixed by one of the four menu ids.
	 */
	public static final String PREFERENCES_GROUP_ID = "menu.preferences";
	public static final String FILE_EXIT_GROUP_ID = "fileMenu.exit";
	public static final String FILE_PRINT_GROUP_ID = "fileMenu.print";
	public static final String FILE_SAVE_GROUP_ID = "fileMenu.save";
	public static final String FILE_NEW_GROUP_ID = "fileMenu.new";
	public static final String FILE_OPEN_GROUP_ID = "fileMenu.open";
	public static final String FILE_USER_GROUP_ID = "fileMenu.user";
	public static final String EDIT_USER_GROUP_ID = "editMenu.user";
	public static final String WINDOW_USER_GROUP_ID = "windowMenu.user";
	public static final String HELP_USER_GROUP_ID = "helpMenu.user";
	/**
	 * Has no dot, so it sits under none of the four menu ids.
	 */
	public static final String NEW_MENU_ID = "newMenu";
	/**
	 * Holds the same string as WINDOW_ACTIVATE_GROUP_ID, so both constants name the same group.
	 */
	public static final String WINDOW_ACTIVATE_GROUP = "windowMenu.activate";

}
