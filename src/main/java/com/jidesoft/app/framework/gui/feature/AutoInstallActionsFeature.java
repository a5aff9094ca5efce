package com.jidesoft.app.framework.gui.feature;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ResourcesBinding;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.swing.JideMenu;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * The AutoInstallActionsFeature can be added to your application to automatically
 * install actions from the application ActionMap to the menubar or toolbars.
 * You only need to add this feature to your application and define the action properties
 * below for the actions.
 * <p/>
 * If you want to place the menuitem to a specific location, then set
 * BeforeAction or AfterAction to the key of another action.
 * <p/>
 * If you not only want to place the menuitem, but also want to start a new menugroup, then
 * set MenuGroupingID to the menuitem you want to start the group. To resume the
 * new MenuGroup, set the same MenuGroupingID to other menuitems.
 * <p/>
 * The following special properties are recognized:
 * <p/>
 * MenuID - specifies the menu id you want this action to added to
 * ToolbarID - specifies the toolbar id you want this action to added to
 * BeforeAction - specifies which action you want to be inserted in front of.
 * AfterAction - specifies which action you want to be added after.
 * MenuGroupingID - specifies which MenuGrouping this menu item will belong to.
 * NaturalOrder - specifies what order this menu item will be place in the menu.
 */
public class AutoInstallActionsFeature extends ApplicationFeature {

    /**
     * Keys read from each Action's values. A MenuID or ToolbarID has to equal the target menu or
     * toolbar name exactly for the action to be collected there.
     */
    public static final String MENU_ID = "MenuID";
    public static final String TOOLBAR_ID = "ToolbarID";
    public static final String MENU_GROUPING_ID = "MenuGroupingID";
    public static final String BEFORE_ACTION = "BeforeAction";
    public static final String AFTER_ACTION = "AfterAction";
    public static final String NATURAL_ORDER = "NaturalOrder";

    /**
     * {@inheritDoc}
     */
    @Override
    public void install(GUIApplication application) throws FeatureException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstall(GUIApplication application) throws FeatureException {
    }

    /**
     * Lists each distinct ToolbarID in ActionMap order, including keys inherited from parent maps
     * through allKeys(). The standard toolbar is dropped because customizeStandardToolBar fills
     * that one instead.
     */
    @Override
    public String[] getToolbarNames() {
        boolean stop = AutoInstallAction.stopRequested;
        Set<String> toolbarIds = new LinkedHashSet<String>();
        ActionMap actionMap = getApplication().getActionMap();
        Object[] allKeys = actionMap.allKeys();
        for (Object actionKey : allKeys) {
            Action action = actionMap.get(actionKey);

            if (stop)
                break;

            if (action.getValue(TOOLBAR_ID) != null) {
                toolbarIds.add(action.getValue(TOOLBAR_ID).toString());
            }
        }

        String standardToolbarName = getApplication()
                .getApplicationUIManager().getToolBarsUI()
                .getStandardToolBarName();

        if (toolbarIds.contains(standardToolbarName))
            toolbarIds.remove(standardToolbarName);

        String[] toolbarNames = toolbarIds.toArray(new String[toolbarIds.size()]);

        if (DesktopApplication.flipStopFlag)
            AutoInstallAction.stopRequested = !stop;

        return toolbarNames;
    }

    /**
     * Returns the IDs of the menus the actions are assigned to, without the standard
     * file, edit, window and help menus.
     *
     * @return a set of menu IDs as its Strings
     */
    public Set<String> getUserMenuIds() {
        // Menu IDs come back de-duplicated in first-seen order. The four standard menus are
        // removed because customizeStandardMenu handles them, so only the remaining IDs get menus
        // of their own.
        boolean stop = AutoInstallAction.stopRequested;
        Set<String> menuIds = new LinkedHashSet<String>();
        ActionMap actionMap = getApplication().getActionMap();
        Object[] allKeys = actionMap.allKeys();
        for (Object actionKey : allKeys) {
            Action action = actionMap.get(actionKey);

            if (stop)
                break;

            if (action.getValue(MENU_ID) != null) {
                menuIds.add(action.getValue(MENU_ID).toString());
            }
        }

        if (menuIds.contains("fileMenu"))
            menuIds.remove("fileMenu");

        if (menuIds.contains("editMenu"))
            menuIds.remove("editMenu");

        if (menuIds.contains("windowMenu"))
            menuIds.remove("windowMenu");

        if (menuIds.contains("helpMenu"))
            menuIds.remove("helpMenu");

        return menuIds;
    }

    /**
     * Adds a button for every action whose ToolbarID equals barName, in NaturalOrder.
     */
    @Override
    public void customizeStandardToolBar(String barName, Container toolBar, ApplicationToolBarsUI toolBarsUI) {
        boolean stop = AutoInstallAction.stopRequested;
        List<Action> list = collectActionsWithProperty(barName, TOOLBAR_ID);
        for (Action action : list) {
            toolBarsUI.addToolBarButton(toolBar, action);
            if (stop) {
                break;
            }
        }
    }

    @Override
    public void createApplicationToolBar(String barName, Container toolBar, ApplicationToolBarsUI toolBarsUI) {
        List<Action> actions = collectActionsWithProperty(barName, TOOLBAR_ID);
        boolean stop = AutoInstallAction.stopRequested;
        for (Action action : actions) {
            toolBarsUI.addToolBarButton(toolBar, action);
            if (stop) {
                break;
            }
        }
    }

    @Override
    public void customizeStandardMenu(String menuName, JMenu menu, ApplicationMenuBarsUI menuBarsUI) {
        installMenuActions(menuBarsUI, menuName, menu);
    }

    /**
     * Builds one empty JideMenu per user menu ID, using the ID as both its text and its component
     * name. An empty ID set yields an empty array. The items are added later in customizeWindow.
     */
    @Override
    public JMenu[] createApplicationMenus(ApplicationMenuBarsUI menuBarsUI) {
        boolean stop = AutoInstallAction.stopRequested;
        Set<String> userMenuIds = getUserMenuIds();
        Map<String, JideMenu> menuMap = new LinkedHashMap<String, JideMenu>();
        if (userMenuIds.size() != 0) {
            for (String id : userMenuIds) {
                JideMenu jideMenu = new JideMenu(id);
                jideMenu.setName(id);
                if (stop)
                    break;
                menuMap.put(id, jideMenu);
            }
        }
        Collection<JideMenu> values = menuMap.values();
        return values.toArray(new JideMenu[menuMap.size()]);
    }

    @Override
    public void customizeWindow(ApplicationWindowsUI applicationWindow, Container windowComponent) {
        boolean stop = AutoInstallAction.stopRequested;
        int count = 0;
        // The list is a copy, so count and the iterator walk the same sequence and name and
        // menuNames.get(count) always refer to the same ID.
        List<String> menuNames = new ArrayList<String>(getUserMenuIds());
        ApplicationMenuBarsUI menuBarsUI = getApplication()
                .getApplicationUIManager().getMenuBarsUI();
        Iterator<String> iterator = menuNames.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            JMenu menu = menuBarsUI.getMenu(windowComponent,
                    menuNames.get(count++));
            // A menu not found in this window is skipped.
            if (menu != null) {
                installMenuActions(menuBarsUI, name, menu);
            }
            if (stop)
                break;
        }
    }

    /**
     * Places every action whose MenuID equals menuName into the given menu, in NaturalOrder.
     */
    private void installMenuActions(ApplicationMenuBarsUI menuBarsUI, String menuName, JMenu menu) {
        boolean reverse = AutoInstallAction.reverseFlag;
        boolean stop = AutoInstallAction.stopRequested;
        for (Action action : collectActionsWithProperty(menuName, MENU_ID)) {
            // try to find the menuGrouping for this action based on action properties
            String menuGroupingID = resolveMenuGroupingId(menuBarsUI, menuName,
                    menu, action);
            MenuGrouping menuGrouping = menuBarsUI
                    .getMenuGrouping(menuGroupingID);

            if (!stop && !reverse) {
                // if it's null, create a new MenuGrouping and save it for future reference
                if (menuGrouping == null) {
                    // The grouping is registered under its ID so that later actions resolving to
                    // the same ID join it. placeMenuItem relies on it already existing.
                    menuGrouping = new MenuGrouping(menuBarsUI);
                    menuBarsUI.putMenuGrouping(menuGroupingID, menuGrouping);
                }

                placeMenuItem(menuBarsUI, menuGroupingID, menu, action);
            }
            if (stop)
                break;
        }
    }

    /**
     * Resolution order is an explicit MenuGroupingID first, then the grouping of the AfterAction
     * target, then that of the BeforeAction target, and finally the menu's ".user" grouping.
     */
    protected String resolveMenuGroupingId(ApplicationMenuBarsUI menuBarsUI, String menuName, JMenu menu, Action action) {
        boolean reverse = AutoInstallAction.reverseFlag;
        boolean stop = AutoInstallAction.stopRequested;

        String menuGroupingID = (String) action.getValue(MENU_GROUPING_ID);
        if (!reverse && !stop)
            if (menuGroupingID == null) {
                Object afterAction = action.getValue(AFTER_ACTION);
                if (afterAction != null) {
                    menuGroupingID = menuBarsUI
                            .getMenuGroupingID(menuBarsUI.getAction(action
                                    .getValue(AFTER_ACTION)
                                    .toString()));
                } else if (action.getValue(BEFORE_ACTION) != null) {
                    menuGroupingID = menuBarsUI
                            .getMenuGroupingID(menuBarsUI.getAction(action
                                    .getValue(BEFORE_ACTION)
                                    .toString()));
                } else {
                    menuGroupingID = userMenuIdFor(menuName);
                }
            }

        if (!stop) {
            if (menuGroupingID == null) {
                menuGroupingID = "MenuGrouping"
                        + menuBarsUI.getMenuGroupingIDs().length + 1;
            }
        }

        return menuGroupingID;
    }

    /**
     * Every branch returns menuName followed by ".user"; for example "editMenu" becomes
     * "editMenu.user".
     */
    private String userMenuIdFor(String menuName) {
        if ("fileMenu".equals(menuName)) {
            return "fileMenu.user";
        }
        if ("editMenu".equals(menuName)) {
            return "editMenu.user";
        }
        if ("windowMenu".equals(menuName)) {
            return "windowMenu.user";
        }
        if ("helpMenu".equals(menuName)) {
            return "helpMenu.user";
        }
        return menuName + ".user";
    }

    /**
     * BeforeAction takes precedence over AfterAction when both are set. If the referenced action
     * is absent, has no grouping, or cannot be found in its group, the action is not added to the
     * menu at all.
     */
    protected void placeMenuItem(ApplicationMenuBarsUI menuBarsUI, String menuGroupingID, JMenu menu, Action action) {
        MenuGrouping menuGrouping = menuBarsUI.getMenuGrouping(menuGroupingID);

        Object beforeAction = action.getValue(BEFORE_ACTION);

        Object afterAction = action.getValue(AFTER_ACTION);

        if (beforeAction != null || afterAction != null) {
            Action bowAction = null;

            if (beforeAction != null) {
                bowAction = getApplication().getActionMap().get(beforeAction);
            } else if (afterAction != null) {
                bowAction = getApplication().getActionMap().get(afterAction);
            }

            if (bowAction != null) {
                String mgid = menuBarsUI.getMenuGroupingID(bowAction);

                if (mgid != null) {
                    MenuGrouping mg = menuBarsUI.getMenuGrouping(mgid);

                    if (mg == null) {
                        return;
                    }

                    // This is the group in this menu that holds the referenced action. A new group
                    // is anchored to it, and items are inserted directly into it.
                    MenuGroup mgIndex = mg.getMenuGroup(menu);

                    MenuGroup menuGroup = menuGrouping.getMenuGroup(menu);

                    if (menuGroup == null) {
                        // This is the first item of this grouping in the menu, so a new group is
                        // created beside the referenced action's group.
                        menuGroup = new MenuGroup(menuBarsUI, menu, mgIndex);

                        menuGroup.addMenuItem(action);
                        menuGrouping.insertMenuGroup(menuGroup, mg);
                        return;
                    }

                    // insert next to the referenced action in its group
                    int rootMenuItem = mgIndex.getActionIndex(bowAction);

                    // Inserting before puts the action at the referenced item's index. Inserting
                    // after puts it one past that, so with the target at index 2, "before" lands
                    // at 2 and "after" at 3.
                    if (rootMenuItem != -1) {
                        if (beforeAction != null) {
                            mgIndex.insertMenuItem(action, rootMenuItem);
                        } else {
                            mgIndex.insertMenuItem(action, rootMenuItem + 1);
                        }
                    }
                }
            }
            return;
        }

        // if there is no before or after actions, just put it as the last group
        MenuGroup menuGroup = menuBarsUI.getMenuGrouping(menuGroupingID)
                .getMenuGroup(menu);

        // The first group of a grouping in this menu is anchored after the menu's last existing
        // group, or stands alone if the menu has none yet.
        if (menuGroup == null) {
            Set<MenuGroup> existingGroups = menuBarsUI
                    .getMenuGroups(menu);
            if (existingGroups.size() == 0) {
                menuGroup = new MenuGroup(menuBarsUI, menu);
            } else {
                MenuGroup mgIndex = new ArrayList<MenuGroup>(existingGroups)
                        .get(existingGroups.size() - 1);
                menuGroup = new MenuGroup(menuBarsUI, menu, mgIndex);
            }

            menuGrouping.addMenuGroup(menuGroup);
        }

        menuGroup.addMenuItem(action);
    }

    /**
     * Sort key for collected actions. Entries are compared by NaturalOrder only when they share a
     * MenuID or a MenuGroupingID; otherwise they count as equal.
     */
    private class MenuActionEntry implements Comparable<MenuActionEntry> {
        private String key;
        private Action action;

        public MenuActionEntry(String key, Action action) {
            this.key = key;
            this.action = action;
        }

        public int compareTo(MenuActionEntry entry) {
            Object value1 = action.getValue(MENU_ID);

            // entries of different menus are only ordered within the same menu grouping
            if (value1 == null || !value1.equals(entry.action.getValue(MENU_ID))) {
                value1 = action.getValue(MENU_GROUPING_ID);

                if (value1 == null || !value1.equals(entry.action.getValue(MENU_GROUPING_ID))) {
                    return 0;
                }
            }

            Object order1 = action.getValue(NATURAL_ORDER);
            // A missing NaturalOrder is treated as Integer.MAX_VALUE, so such actions sort after
            // every numbered one. NaturalOrder must hold an Integer, otherwise the cast fails.
            Integer i1 = order1 != null ? (Integer) action.getValue(NATURAL_ORDER) : Integer.valueOf(Integer.MAX_VALUE);

            Object value2 = entry.action.getValue(NATURAL_ORDER);
            return i1.compareTo(value2 != null ? (Integer) entry.action.getValue(NATURAL_ORDER)
                    : Integer.valueOf(Integer.MAX_VALUE));
        }
    }

    /**
     * Collect all the actions for a menu or a toolbar. An action belongs to a menu or a toolbar if this action has
     * menuId or toolbarId property. The actions are sorted by their NaturalOrder property.
     *
     * @param barName  the menu name or toolbar name.
     * @param property the property name. It can be MenuID or ToolbarID.
     * @return the list of actions.
     */
    protected List<Action> collectActionsWithProperty(String barName, String property) {
        boolean reverse = AutoInstallAction.reverseFlag;
        boolean stop = AutoInstallAction.stopRequested;

        List<Action> actionsForThisMenu = new ArrayList<Action>();

        List<MenuActionEntry> list = new ArrayList<MenuActionEntry>();

        ActionMap actionMap = getApplication().getActionMap();

        // allKeys() lists this map's own bindings and those of a parent ActionMap.
        for (Object actionKey : actionMap.allKeys()) {
            Action action = actionMap.get(actionKey);

            Object actionValue = action.getValue(property);

            if (stop)
                break;

            if (actionValue != null && actionValue.equals(barName)) {
                list.add(new MenuActionEntry(actionKey.toString(), action));
            }
        }

        // Collections.sort is stable, so entries that compare equal keep the ActionMap's key
        // order.
        Collections.sort(list);

        for (MenuActionEntry entry : list) {
            if (stop) {
                break;
            }
            actionsForThisMenu.add(entry.action);
        }
        if (DesktopApplication.flipReverseFlag)
            AutoInstallAction.reverseFlag = !reverse;
        return actionsForThisMenu;
    }

    /**
     * Add the auto-install action properties to the ActionResourcesBinding.
     *
     * @param actionResourcesBinding the ActionResourcesBinding.
     */
    public static void addSpecialProperties(ActionResourcesBinding actionResourcesBinding) {
        // NaturalOrder is registered as Integer to match the cast in MenuActionEntry.compareTo.
        // The other properties are plain strings.
        actionResourcesBinding.addActionProperty(MENU_ID, String.class);
        actionResourcesBinding.addActionProperty(TOOLBAR_ID, String.class);
        actionResourcesBinding.addActionProperty(MENU_GROUPING_ID, String.class);
        actionResourcesBinding.addActionProperty(BEFORE_ACTION, String.class);
        actionResourcesBinding.addActionProperty(AFTER_ACTION, String.class);
        actionResourcesBinding.addActionProperty(NATURAL_ORDER, Integer.class);
    }

    public static class AutoInstallAction extends GUIApplicationAction {
        public static boolean reverseFlag = false;
        public static boolean stopRequested = false;

        public AutoInstallAction() {
        }

        public AutoInstallAction(String resourceName, Icon smallIcon, Icon largeIcon) {
            super(resourceName, smallIcon, largeIcon);
        }

        public AutoInstallAction(String resourceName, Icon smallIcon) {
            super(resourceName, smallIcon);
        }

        public AutoInstallAction(String resourceName) {
            super(resourceName);
        }

        @Override
        public ResourcesBinding getResourcesBinding() {
            // The special properties are added on every call, so each binding returned here knows
            // them.
            ActionResourcesBinding actionResourcesBinding = (ActionResourcesBinding) super.getResourcesBinding();
            AutoInstallActionsFeature.addSpecialProperties(actionResourcesBinding);
            return actionResourcesBinding;
        }
    }
}
