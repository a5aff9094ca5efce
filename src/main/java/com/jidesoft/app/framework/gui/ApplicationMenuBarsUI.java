package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * <code>ApplicationMenuBarsUI</code> builds the menu bars of the application windows: the standard
 * File, Edit, Window and Help menus filled from the application's action map, then handed to
 * every {@link MenuBarCustomizer}, plus the menus the customizers create. The items of the standard
 * menus are kept in {@link MenuGroup}s, one per menu bar, collected in {@link MenuGrouping}s under
 * the ids of {@link MenuConstants}. Subclasses give the menus the look of a platform.
 * <p/>
 * The windows UI installs a menu bar on a window with {@link #createMenubar()}. Adding or removing a
 * customizer rebuilds the menus of the menu bars in use.
 */
public abstract class ApplicationMenuBarsUI extends ApplicationUI implements MenuConstants {

    private Map<String, MenuGrouping> menuGroupings =
            Collections.synchronizedMap(new LinkedHashMap<String, MenuGrouping>());
    private List<MenuBarCustomizer> menuBarCustomizers =
            Collections.synchronizedList(new ArrayList<MenuBarCustomizer>());
    /**
     * The menu bars created by createMenubar that are still in use.
     */
    private List<JMenuBar> menuBars = Collections.synchronizedList(new ArrayList<JMenuBar>());
    private boolean useWindowMenu = true;
    private boolean useHelpMenu = false;
    private boolean showIcons = false;

    protected ApplicationMenuBarsUI(GUIApplication application) {
        super(application);
        // The standard groupings. "fileMenu.recent" and "windowMenu.activate" are left to the
        // customizers and subclasses that put their own groupings there.
        String[] ids = {FILE_NEW_GROUP_ID, FILE_OPEN_GROUP_ID, FILE_SAVE_GROUP_ID, FILE_PRINT_GROUP_ID,
                FILE_USER_GROUP_ID, FILE_EXIT_GROUP_ID, EDIT_UNDO_GROUP_ID, EDIT_EDIT_GROUP_ID,
                EDIT_EDIT_SPECIAL_GROUP_ID, EDIT_USER_GROUP_ID, PREFERENCES_GROUP_ID, WINDOW_ARRANGE_GROUP_ID,
                WINDOW_ARRANGE_SPECIAL_GROUP_ID, WINDOW_USER_GROUP_ID, HELP_HELP_GROUP_ID, HELP_USER_GROUP_ID,
                HELP_ABOUT_GROUP_ID};
        for (String id : ids) {
            putMenuGrouping(id, new MenuGrouping(this));
        }
    }

    //
    // Menu bars
    //

    /**
     * Creates a menu bar holding the standard menus and the menus of the customizers.
     *
     * @return the new menu bar
     */
    public JMenuBar createMenubar() {
        final JMenuBar menuBar = JideLoader.createMenuBar(getApplicationUIManager());
        fillMenuBar(menuBar);
        menuBars.add(menuBar);
        // A menu bar whose window is disposed is no longer updated and its groups are dropped.
        menuBar.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == 0)
                    return;
                if (!menuBar.isDisplayable()) {
                    menuBars.remove(menuBar);
                    removeMenuGroups(menuBar);
                } else if (!menuBars.contains(menuBar)) {
                    menuBars.add(menuBar);
                    rebuildMenuBar(menuBar);
                }
            }
        });
        return menuBar;
    }

    /**
     * Returns the menu bars created by this UI that are in use.
     */
    public JMenuBar[] getMenuBars() {
        return menuBars.toArray(new JMenuBar[0]);
    }

    /**
     * Adds the standard menus, each customized by every customizer, and the application menus of
     * the customizers, between the Edit and the Window menu.
     *
     * @return the customizers that created application menus
     */
    private List<MenuBarCustomizer> fillMenuBar(JMenuBar menuBar) {
        MenuBarCustomizer[] customizers = getMenuBarCustomizers();
        List<MenuBarCustomizer> menuCreators = new ArrayList<MenuBarCustomizer>();
        addStandardMenu(menuBar, FILE_MENU_ID, createStandardFileMenu(), customizers);
        addStandardMenu(menuBar, EDIT_MENU_ID, createStandardEditMenu(), customizers);
        for (MenuBarCustomizer customizer : customizers) {
            JMenu[] menus = customizer.createApplicationMenus(this);
            if (menus == null)
                continue;
            for (JMenu menu : menus) {
                if (menu != null)
                    menuBar.add(menu);
            }
            menuCreators.add(customizer);
        }
        addStandardMenu(menuBar, WINDOW_MENU_ID, createStandardWindowMenu(), customizers);
        addStandardMenu(menuBar, HELP_MENU_ID, createStandardHelpMenu(), customizers);
        return menuCreators;
    }

    private void addStandardMenu(JMenuBar menuBar, String menuId, JMenu menu, MenuBarCustomizer[] customizers) {
        if (menu == null)
            return;
        for (MenuBarCustomizer customizer : customizers) {
            customizer.customizeStandardMenu(menuId, menu, this);
        }
        menuBar.add(menu);
    }

    /**
     * Builds the menus of every menu bar in use again, so that they follow the current customizers.
     */
    protected void updateMenuBars() {
        // before the first menu bar is built (a customizer added before the program runs) there is nothing to update
        if (menuBars.isEmpty())
            return;
        Runnable update = new Runnable() {
            public void run() {
                for (JMenuBar menuBar : getMenuBars()) {
                    rebuildMenuBar(menuBar);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(update);
        } catch (Exception e) {
            DesktopApplication.logError("Error updating the menu bars.", e);
        }
    }

    private void rebuildMenuBar(JMenuBar menuBar) {
        removeMenuGroups(menuBar);
        menuBar.removeAll();
        // a customizer fills the menus it creates when their window is customized: the new ones are filled again
        Container window = SwingUtilities.getAncestorOfClass(RootPaneContainer.class, menuBar);
        for (MenuBarCustomizer customizer : fillMenuBar(menuBar)) {
            if (customizer instanceof WindowCustomizer && window != null)
                ((WindowCustomizer) customizer).customizeWindow(getApplicationUIManager().getWindowsUI(), window);
        }
        // the new window list marks the focused window again
        MenuGrouping openWindows = getMenuGrouping(WINDOW_ACTIVATE_GROUP_ID);
        if (openWindows instanceof OpenWindows)
            ((OpenWindows) openWindows).updateCheckStates(null);
        menuBar.revalidate();
        menuBar.repaint();
    }

    /**
     * Takes the groups of the menus of the menu bar out of every grouping.
     */
    private void removeMenuGroups(JMenuBar menuBar) {
        for (MenuGrouping grouping : getMenuGroupings()) {
            for (MenuGroup group : grouping.getMenuGroups()) {
                if (isInMenuBar(group.getRootMenu(), menuBar))
                    grouping.removeMenuGroup(group);
            }
        }
    }

    private static boolean isInMenuBar(Component component, JMenuBar menuBar) {
        while (component != null) {
            if (component == menuBar)
                return true;
            component = component instanceof JPopupMenu ? ((JPopupMenu) component).getInvoker() : component.getParent();
        }
        return false;
    }

    /**
     * Returns the top-level menu with the given name in the menu bar of the window, or null.
     *
     * @param window the window, a RootPaneContainer
     * @param name   the menu name, for example "fileMenu"
     */
    public JMenu getMenu(Container window, String name) {
        if (!(window instanceof RootPaneContainer))
            return null;
        JMenuBar menuBar = ((RootPaneContainer) window).getRootPane().getJMenuBar();
        if (menuBar == null)
            return null;
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu menu = menuBar.getMenu(i);
            if (menu != null && name.equals(menu.getName()))
                return menu;
        }
        return null;
    }

    //
    // Customizers
    //

    public MenuBarCustomizer[] getMenuBarCustomizers() {
        return menuBarCustomizers.toArray(new MenuBarCustomizer[0]);
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        if (menuBarCustomizers.contains(customizer))
            return;
        menuBarCustomizers.add(customizer);
        updateMenuBars();
    }

    public void removeMenuBarCustomizer(MenuBarCustomizer customizer) {
        if (menuBarCustomizers.remove(customizer))
            updateMenuBars();
    }

    //
    // Options
    //

    public boolean isUseWindowMenu() {
        return useWindowMenu;
    }

    public void setUseWindowMenu(boolean useWindowMenu) {
        this.useWindowMenu = useWindowMenu;
    }

    public boolean isUseHelpMenu() {
        return useHelpMenu;
    }

    public void setUseHelpMenu(boolean useHelpMenu) {
        this.useHelpMenu = useHelpMenu;
    }

    /**
     * Returns true if the menu items show the icons of their actions.
     */
    public boolean isShowIcons() {
        return showIcons;
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    /**
     * Returns true if the items without an icon are indented to line up with those that have one.
     * False by default.
     */
    public boolean isIndentMenus() {
        return false;
    }

    /**
     * Gives the items of the menu that have no icon an empty icon, so that all item texts line up.
     */
    public void indentMenu(JMenu menu) {
        for (Component component : menu.getMenuComponents()) {
            if (component instanceof JMenuItem && ((JMenuItem) component).getIcon() == null) {
                ((JMenuItem) component).setIcon(EmptyIcon.EMPTY_ICON_16X16);
            }
        }
    }

    //
    // Menus and items
    //

    /**
     * Returns the action of the application's action map with the given key, or null.
     */
    public Action getAction(String key) {
        return getApplication().getActionMap().get(key);
    }

    /**
     * Returns a new menu with the given component name and text.
     */
    public JMenu defaultMenu(String name, String text) {
        JMenu menu = new JMenu(text);
        menu.setName(name);
        return menu;
    }

    public JMenuItem defaultMenuItem(Action action) {
        return configureMenuItem(new JMenuItem(action));
    }

    public JCheckBoxMenuItem defaultCheckBoxMenuItem(Action action) {
        return (JCheckBoxMenuItem) configureMenuItem(new JCheckBoxMenuItem(action));
    }

    public JRadioButtonMenuItem defaultRadioButtonMenuItem(Action action) {
        return (JRadioButtonMenuItem) configureMenuItem(new JRadioButtonMenuItem(action));
    }

    private JMenuItem configureMenuItem(JMenuItem item) {
        if (!isShowIcons())
            item.setIcon(null);
        return item;
    }

    //
    // Menu groupings
    //

    /**
     * Returns the menu grouping with the given id, or null if there is none.
     */
    public MenuGrouping getMenuGrouping(String id) {
        return menuGroupings.get(id);
    }

    public void putMenuGrouping(String id, MenuGrouping menuGrouping) {
        menuGroupings.put(id, menuGrouping);
    }

    public String[] getMenuGroupingIDs() {
        synchronized (menuGroupings) {
            return menuGroupings.keySet().toArray(new String[0]);
        }
    }

    private MenuGrouping[] getMenuGroupings() {
        synchronized (menuGroupings) {
            return menuGroupings.values().toArray(new MenuGrouping[0]);
        }
    }

    /**
     * Returns the id of the first grouping that has a group holding the action, or null.
     */
    public String getMenuGroupingID(Action action) {
        if (action == null)
            return null;
        for (String id : getMenuGroupingIDs()) {
            MenuGrouping grouping = getMenuGrouping(id);
            for (MenuGroup group : grouping.getMenuGroups()) {
                if (group.getActionIndex(action) != -1)
                    return id;
            }
        }
        return null;
    }

    /**
     * Returns the group of the grouping with the given id that lives in the menu, or null.
     */
    public MenuGroup getMenuGroup(String id, JMenu menu) {
        MenuGrouping grouping = getMenuGrouping(id);
        if (grouping == null)
            return null;
        return grouping.getMenuGroup(menu);
    }

    /**
     * Returns the groups of all groupings that live in the menu, in the order of their anchors.
     */
    public Set<MenuGroup> getMenuGroups(JMenu menu) {
        List<MenuGroup> groups = new ArrayList<MenuGroup>();
        for (MenuGrouping grouping : getMenuGroupings()) {
            MenuGroup group = grouping.getMenuGroup(menu);
            if (group != null)
                groups.add(group);
        }
        Collections.sort(groups);
        return new LinkedHashSet<MenuGroup>(groups);
    }

    /**
     * Fills the group with the actions of the keys and adds it to the menu grouping of the id.
     */
    protected MenuGroup addMenuGroup(String id, MenuGroup group, String... actionKeys) {
        for (String key : actionKeys) {
            group.addMenuItem(getAction(key));
        }
        getMenuGrouping(id).addMenuGroup(group);
        return group;
    }

    //
    // Standard menus
    //

    /**
     * Creates the File menu: new, open (and close when several models may be open), save,
     * page setup and print, a user group and exit.
     */
    public JMenu createStandardFileMenu() {
        Resources resources = Resources.getInstance(GUIApplication.class, "resources");
        JMenu fileMenu = defaultMenu(FILE_MENU_ID, resources.getString("FileMenu.text"));
        fileMenu.setMnemonic(resources.getString("FileMenu.mnemonic").charAt(0));

        MenuGroup group = addMenuGroup(FILE_NEW_GROUP_ID, new MenuGroup(this, fileMenu), "new");
        group = addMenuGroup(FILE_OPEN_GROUP_ID, new MenuGroup(this, fileMenu, group), "open");
        if (getApplication().isAllowsMultipleOpens())
            group.addMenuItem(getAction("close"));
        group = addMenuGroup(FILE_SAVE_GROUP_ID, new MenuGroup(this, fileMenu, group), "save");
        group = addMenuGroup(FILE_PRINT_GROUP_ID, new MenuGroup(this, fileMenu, group), "pageSetup", "print");
        group = addMenuGroup(FILE_USER_GROUP_ID, new MenuGroup(this, fileMenu, group));
        addMenuGroup(FILE_EXIT_GROUP_ID, new MenuGroup(this, fileMenu, group), "exit");
        return fileMenu;
    }

    /**
     * Creates the Edit menu: undo and redo, the clipboard actions, an edit special and a user
     * group, and preferences when the action map holds a "preferences" action.
     */
    public JMenu createStandardEditMenu() {
        Resources resources = Resources.getInstance(GUIApplication.class, "resources");
        JMenu editMenu = defaultMenu(EDIT_MENU_ID, resources.getString("EditMenu.text"));
        editMenu.setMnemonic(resources.getString("EditMenu.mnemonic").charAt(0));

        MenuGroup group = addMenuGroup(EDIT_UNDO_GROUP_ID, new MenuGroup(this, editMenu), "undo", "redo");
        group = addMenuGroup(EDIT_EDIT_GROUP_ID, new MenuGroup(this, editMenu, group),
                "cut", "copy", "paste", "delete", "selectAll");
        group = addMenuGroup(EDIT_EDIT_SPECIAL_GROUP_ID, new MenuGroup(this, editMenu, group));
        group = addMenuGroup(EDIT_USER_GROUP_ID, new MenuGroup(this, editMenu, group));
        if (getAction("preferences") != null)
            addMenuGroup(PREFERENCES_GROUP_ID, new MenuGroup(this, editMenu, group), "preferences");
        return editMenu;
    }

    /**
     * Creates the empty Window menu that subclasses fill, or returns null when the window menu is
     * not used.
     */
    public JMenu createStandardWindowMenu() {
        if (!isUseWindowMenu())
            return null;
        return defaultMenu(WINDOW_MENU_ID,
                Resources.getInstance(GUIApplication.class, "resources").getString("WindowMenu.text"));
    }

    /**
     * Creates the empty Help menu that subclasses fill, or returns null when the help menu is not
     * used.
     */
    protected JMenu createStandardHelpMenu() {
        if (!isUseHelpMenu())
            return null;
        return defaultMenu(HELP_MENU_ID,
                Resources.getInstance(GUIApplication.class, "resources").getString("HelpMenu.text"));
    }
}
