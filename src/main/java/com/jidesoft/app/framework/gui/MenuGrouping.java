package com.jidesoft.app.framework.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu groups organized in hierarchical tree of groups defined by menu items as
 * their anchor objects. A menu grouping provides convenient management of batch
 * operations against all of its current menu groups.
 * 
 * 
 * @see ApplicationMenuBarsUI
 */
public class MenuGrouping implements MenuConstants {
    /**
     * The menu manager containing all menus used by the application.
     */
    private ApplicationMenuBarsUI menusUI;

    /**
     * The menu groups supported by this menu grouping.
     * 
     * @see MenuGroup
     */
    private List<MenuGroup> menuGroups;

    /**
     * Creates a menu grouping for the menu bar UI object.
     * 
     * @param menusUI
     *            the menu bar UI containing menus used by the application.
     */
    public MenuGrouping(ApplicationMenuBarsUI menusUI) {
        // save the menu ui
        this.menusUI = menusUI;
        // create the menu group list
        menuGroups = Collections.synchronizedList(new ArrayList<MenuGroup>());
    }

    /**
     * Gets the menu groups in this menu grouping.
     * 
     * @return A list of all menu groups in this menu grouping.
     * 
     * @see #getMenuGroup(JMenu)
     */
    public List<MenuGroup> getMenuGroups() {
        // Returns a snapshot copy, so callers can iterate or change the result without touching
        // the synchronized list.
        return new ArrayList<MenuGroup>(menuGroups);
    }

    /**
     * Gets the menu UI containing all menus in the application.
     * 
     * @return menusUI the menu manager containing all menus used by the
     *         application.
     */
    public ApplicationMenuBarsUI getMenusUI() {
        return menusUI;
    }

    /**
     * Gets the menu group for the specified root menu.
     * 
     * @param rootMenu
     *            a menu to match against menu groups as the root menu
     * @return A menu group which the specified menu is root, or null if none.
     */

    public MenuGroup getMenuGroup(JMenu rootMenu) {
        // For each menu group
        for (MenuGroup menuGroup : menuGroups) {
            // if menu group root menu is the root menu
            if (menuGroup.getRootMenu() == rootMenu) {
                // return this menu group
                return menuGroup;
            }
        }
        // return null since a menu group wasn't found
        return null;
    }

    /**
     * Adds the menu group and refresh the display. If a menu group with the
     * same root menu already exists in the menu grouping, then it will be
     * replaced with the new menu group and refreshed; otherwise, the menu group
     * will be added to the end of the groups list and loaded.
     * 
     * @param menuGroup
     *            a new menu group, or replacement for an one already loaded
     *            within the menu grouping
     * @see #getMenuGroup(JMenu)
     */

    public void addMenuGroup(MenuGroup menuGroup) {
        // Get a possible menu group for the group's root menu.
        MenuGroup oldMenuGroup = getMenuGroup(menuGroup.getRootMenu());
        // If a menu group for the root menu is found (replacement)
        if (oldMenuGroup != null) {
            // remove the old menu group from the menu bar
            oldMenuGroup.removeAll();
            // replace the menu group at its index with the new menu group
            menuGroups.set(menuGroups.indexOf(oldMenuGroup), menuGroup);
            // update the UI for the replacement menu group
            menuGroup.loadMenus();
            // Returning here keeps the replacement at the old group's index and stops it from also
            // being appended, which would give two groups for one root menu.
            return;
        }
        // New groups go to the end, so the first group added stays at index 0, which is the
        // reference group for item counts and positions.
        menuGroups.add(menuGroup);

        // update the UI for the new menu group
        menuGroup.loadMenus();
    }

    /**
     * Insert a menu group within a context where menu groups reference this
     * replacement menu group as an anchor
     * 
     * @param menuGroup
     *            the menu group to insert
     * @param oldMenuGrouping
     *            the menu grouping containing the anchor for the item to be
     *            added (replaced)
     */
    public void insertMenuGroup(MenuGroup menuGroup, MenuGrouping oldMenuGrouping) {
        // find the existing menu group for the new group's root menu
        MenuGroup anchorMenuGroup = oldMenuGrouping.getMenuGroup(menuGroup.getRootMenu());
        // A group is only inserted where oldMenuGrouping already holds a group with the same root
        // menu; otherwise nothing is added.
        if (anchorMenuGroup == null) {
            // Returns silently, so the caller cannot tell that the group was not added.
            return;
        }
        // find the child group anchored to the existing group
        MenuGroup childMenuGroup = oldMenuGrouping.getChildMenuGroup(anchorMenuGroup);
        // The child is looked up before addMenuGroup, because when oldMenuGrouping is this
        // grouping the add calls removeAll on the anchor group, and the child search relies on
        // that group's menu items.
        addMenuGroup(menuGroup);
        // Re-anchors the former child to the new group, keyed by the new group's root menu.
        if (childMenuGroup != null) {
            // set the anchor of the child group to the new group
            childMenuGroup.setAnchorItem(menuGroup.getRootMenu(), menuGroup);
        }
    }

    /**
     * For any menu group which is the anchor object for this menu group, return
     * the child menu group.
     * 
     * @param menuGroup
     *            the menu group to find the child group for
     * @return the child menu group, or null if none
     * 
     * @see #getChildMenuGroup(JMenuItem)
     */

    public MenuGroup getChildMenuGroup(MenuGroup menuGroup) {
        // For each menu group
        for (MenuGroup oneMenuGroup : getMenusUI().getMenuGroups(menuGroup.getRootMenu())) {
            // skip the menu group itself
            if (oneMenuGroup == menuGroup) {

            }
            // if menu group is anchored to the menu group
            else if (oneMenuGroup.getAnchorObject() == menuGroup) {
                // Matching is by reference, and only the first matching group is returned even if
                // several qualify.
                return oneMenuGroup;
            }
            // for any anchor item in the given group
            else {
                // Fallback: a group anchored to any of menuGroup's items counts as its child.
                JMenuItem[] anchorItems = menuGroup.getMenuItems();
                for (JMenuItem anchorItem : anchorItems) {
                    // if the menu group is anchored to the menu item
                    if (oneMenuGroup.getAnchorObject() == anchorItem) {
                        // return the group containing the item
                        return oneMenuGroup;
                    }
                }
            }
        }
        // Null when no other group is anchored to menuGroup or holds one of its items; the group
        // itself is never returned.
        return null;
    }

    /**
     * For any menu group which is the anchor object for this menu item, return
     * the child menu group.
     * 
     * @param menuItem
     *            an menu item within some menu group as the anchor object.
     * @return the child menu group, or null if none
     * 
     * @see #getChildMenuGroup(MenuGroup)
     */

    public MenuGroup getChildMenuGroup(JMenuItem menuItem) {
        // For each menu group
        for (MenuGroup menuGroup : getMenuGroups()) {
            // If the group is not anchored to this item
            if (menuGroup.getAnchorObject() != menuItem) {

            }
            // return the child menu group
            else {
                // The anchor is compared by reference, and the scan runs over a snapshot from
                // getMenuGroups, so the first anchored group in list order is returned.
                return menuGroup;
            }
        }
        // Null when no group in this grouping is anchored to the item.
        return null;
    }

    /**
     * Replace the old menu group with the new menu group in the anchor of the
     * menu group.
     * 
     * @param oldMenuGroup
     *            the old menu group that was replaced
     * @param newMenuGroup
     *            the new menu group to replace the old menu group
     */
    public void replaceMenuGroup(MenuGroup oldMenuGroup, MenuGroup newMenuGroup) {
        // find the child of the old menu group within the first menu grouping
        String[] ids = getMenusUI().getMenuGroupingIDs();
        MenuGroup childMenuGroup = null;
        // With no grouping IDs the child is not re-anchored. Otherwise only the grouping for the
        // first ID is searched.
        if (ids.length > 0) {
            // The child lookup runs before oldMenuGroup is cleared and removed from this
            // grouping's list.
            MenuGrouping menuGrouping = getMenusUI().getMenuGrouping(ids[0]);
            // get the child menu group for the menu group
            childMenuGroup = menuGrouping.getChildMenuGroup(oldMenuGroup);
        }
        // set the old group to removed
        oldMenuGroup.removeAll();
        // remove old menu group from existing list
        menuGroups.remove(oldMenuGroup);
        // add the new menu group
        menuGroups.add(newMenuGroup);
        // update the replaced menu group UI
        newMenuGroup.loadMenus();
        // if there is a child for that item
        if (childMenuGroup != null) {
            // set the anchor object for child menu group to new menu group
            childMenuGroup.setAnchorItem(newMenuGroup.getRootMenu(), newMenuGroup);
        }
    }

    /**
     * Removes the menu group and refreshes the menu UI to remove the menu
     * items.
     * 
     * @param menuGroup
     *            a menu group to be removed from menu grouping
     */
    public void removeMenuGroup(MenuGroup menuGroup) {
        // remove from menu groups
        menuGroups.remove(menuGroup);
        // refresh UI
        menuGroup.removeAll();
    }

    /**
     * Gets the current count of menu items for the first menu group.
     * 
     * @return the count of menu items in the first menu group.
     */
    public int getMenuItemCount() {
        // Only the first group is consulted. An empty grouping reports 0.
        int count = menuGroups.size();
        if (count > 0) {
            return menuGroups.get(0).getMenuItemCount();
        }
        return 0;

    }

    /**
     * Get the menu item position within the current menu groups.
     * 
     * @param action
     *            the action at a menu item position
     * @return the menu item position of the action if within the menu bar;
     *         otherwise, return -1.
     */
    public int getMenuItemPosition(Action action) {
        // The position comes from the first group alone, and the same index is then applied to
        // every group by the insert methods.
        int size = menuGroups.size();
        if (size > 0) {
            return menuGroups.get(0).getMenuItemPosition(action);
        }
        // -1 both when there are no groups and when the first group lacks the action, so callers
        // cannot tell the two cases apart.
        return -1;
    }

    /**
     * Appends the menu item mapped to the action defined into each menu group.
     * 
     * @param action
     *            the action at this menu item position
     * @return the menu items created for the specified action.
     * 
     * @see MenuGroup#addMenuItem(Action)
     */
    public JMenuItem[] addMenuItem(Action action) {
        // for each menu group of this grouping
        JMenuItem[] items = new JMenuItem[menuGroups.size()];
        // Item i belongs to the group at index i, so the returned array follows group order, and
        // it is empty when there are no groups.
        int i = 0;
        for (MenuGroup menuGroup : menuGroups) {
            // Each entry is whatever the group's addMenuItem returns for the action.
            items[i++] = menuGroup.addMenuItem(action);
        }
        return items;
    }

    /**
     * Inserts the menu item mapped to an action defined into each menu group.
     * 
     * @param action
     *            the action at this menu item position
     * @param position
     *            the position for this action
     * @return the menu items created for the specified action
     * 
     * @see MenuGroup#insertMenuItem(Action, int)
     */
    public JMenuItem[] insertMenuItem(Action action, int position) {
        // for each menu group of this grouping
        JMenuItem[] items = new JMenuItem[menuGroups.size()];
        // Item i belongs to the group at index i, so the array follows group order.
        int i = 0;
        for (MenuGroup menuGroup : menuGroups) {
            // The same position is passed to every group, so it is only meaningful if all groups
            // share the layout of the first.
            items[i++] = menuGroup.insertMenuItem(action, position);
        }
        return items;
    }

    /**
     * Inserts the action at the position after the specified action menu item.
     * If the specified action has no menu item position, the items are
     * unchanged.
     * 
     * @param insertAction
     *            the action to added after the menu position
     * @param afterAction
     *            the action at a menu item position
     * 
     * @return an array of inserted menu items, or an empty array.
     */
    public JMenuItem[] insertMenuItemAfter(Action insertAction, Action afterAction) {
        // get the position for the return action in the menu item
        int position = getMenuItemPosition(afterAction);
        // if the root menu item not found
        if (position == -1) {
            // return the empty set
            return new JMenuItem[0];
        }
        // Otherwise, create a return list of menu items
        List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
        // for each menu group of this grouping
        for (MenuGroup menuGroup : menuGroups) {
            // insert a new menu item (using the position after the found
            // position
            menuItems.add(menuGroup.insertMenuItem(insertAction, position + 1));
        }
        // create a modified return value size
        JMenuItem[] newItems = new JMenuItem[menuItems.size()];
        // return the menu items array
        return menuItems.toArray(newItems);
    }

    /**
     * Inserts the action at the position of the specified action menu item.
     * If the specified action has no menu item position, the items are
     * unchanged.
     * 
     * @param insertAction
     *            the action to be added before the menu position
     * @param beforeAction
     *            the action at a menu item position
     * @return an array of inserted menu items, or an empty array.
     */
    public JMenuItem[] insertMenuItemBefore(Action insertAction, Action beforeAction) {
        // get the position for the return action in the menu item
        int position = getMenuItemPosition(beforeAction);
        // if the root menu item not found
        if (position == -1) {
            // return the empty set
            return new JMenuItem[0];
        }
        // otherwise, use a list of return items
        List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
        // For each menu group
        for (MenuGroup menuGroup : menuGroups) {
            // insert a new menu item (using the same position)
            menuItems.add(menuGroup.insertMenuItem(insertAction, position));
        }
        // convert the menu items into a new array
        JMenuItem[] newItems = new JMenuItem[menuItems.size()];
        // return the menu items as an array
        return menuItems.toArray(newItems);
    }

    /**
     * Replaces the menu item at the position with the action in each menu
     * group.
     * 
     * @param action
     *            the action at the position specified
     * @param position
     *            the position of this menu item for the action
     * @return the menu items created for the specified action.
     * 
     * @see MenuGroup#replaceMenuItem(Action, int)
     */
    public JMenuItem[] replaceMenuItem(Action action, int position) {
        // for each menu group of this grouping
        JMenuItem[] items = new JMenuItem[menuGroups.size()];
        // Item i is the result for the group at index i, in group order.
        int i = 0;
        for (MenuGroup menuGroup : menuGroups) {
            // Every group is replaced at the same index, regardless of where the action sits in
            // that group.
            items[i++] = menuGroup.replaceMenuItem(action, position);
        }
        return items;
    }

    /**
     * Removes the menu item mapped to an action from each menu group.
     * 
     * @param action
     *            the action was mapped to a menu item
     * @return the menu items removed for the specified action.
     * 
     * @see MenuGroup#removeMenuItem(Action)
     */
    public JMenuItem[] removeMenuItem(Action action) {
        // for each menu group of this grouping
        JMenuItem[] items = new JMenuItem[menuGroups.size()];
        // Item i is the item removed from the group at index i, in group order.
        int i = 0;
        for (MenuGroup menuGroup : menuGroups) {
            // Each entry is whatever the group's removeMenuItem returns for the action.
            items[i++] = menuGroup.removeMenuItem(action);
        }
        return items;
    }

    /**
     * Removes all menu items from every menu group.
     */
    public void removeAllMenuItems() {
        // for each menu group in this grouping
        for (MenuGroup menuGroup : menuGroups) {
            // remove the menu items
            menuGroup.removeAll();
        }
    }
}
