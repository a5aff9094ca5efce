package com.jidesoft.app.framework.gui;

import javax.swing.JMenu;

/**
 * A MenuBarCustomizer is an object that can know how to assemble and customize the menu
 * bar menus for a GUIApplication.
 * <p/>
 * The {@link #customizeStandardMenu} method provides a means for an application writer to provide
 * the content for a standard menu, and {@link #createApplicationMenus} creates additional menus.
 *
 * @see ApplicationMenuBarsUI
 * @see MenuConstants
 */
public interface MenuBarCustomizer extends MenuConstants {

	/**
	 * Build or fill the standard menu identified by <code>menuId</code>.
	 *
	 * @param menuId     the id of the standard menu
	 * @param menu       the menu to customize
	 * @param menuBarsUI the menu bars UI the menu belongs to
	 */
	public void customizeStandardMenu(String menuId, JMenu menu, ApplicationMenuBarsUI menuBarsUI);

	/**
	 * Create a set of menus for a particular ApplicationMenuBar.
	 *
	 * @param menuBarsUI the menu bars UI the menus are created for
	 * @return the created menus
	 */
	public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBarsUI);
}
