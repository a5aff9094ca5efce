/*
 * Keeps a run of related menu items together inside a Swing menu. The items go either into a
 * submenu that serves as the anchor, or directly after an anchor item or anchor group in a root
 * menu. The group holds its own synchronized list of items beside the menu's components, and the
 * insert, remove and replace methods update both so group positions can be turned into menu
 * positions. Actions carrying a selected state become check box items, which on some platforms are
 * kept in sync by a listener stored on the item. Groups sort by where their anchor sits in the
 * root menu.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.utils.SystemInfo;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * This class represents a menu group that can be anchored to a menu item. The menu group keeps track of the menu
 * items added into its anchored menu.
 * <ul>
 * <li>Always use the configuration options available in the menu group instead of directly modifying the menu's
 * appearance.</li>
 * <li>Always use the add, remove and replace functions contained in the menu group instead of manipulating the
 * contents of the menus directly.</li>
 * </ul>
 */
public class MenuGroup implements Comparable<MenuGroup>, MenuConstants {

    /**
     * The menu bars UI that this menu group belongs to.
     */
    private ApplicationMenuBarsUI menuBarsUI;
    /**
     * Menu that holds the group's items when the anchor is not a submenu; it is also the menu
     * re-indented after each change.
     */
    private JMenu rootMenu;
    /**
     * Item the group follows; when it is a JMenu the group fills that submenu instead of the root
     * menu.
     */
    private JMenuItem anchorItem;
    /**
     * When set, the effective anchor is resolved through this other group, so groups can be
     * chained one after another.
     */
    private MenuGroup anchorGroup;
    /**
     * Group items in group order; index i is the i-th item of this group, which sits at a shifted
     * index in the root menu.
     */
    private List<JMenuItem> menuItems;
    private boolean useSeparators;
    /**
     * Separator inserted between the anchor and the first group item; null while the group has
     * none recorded.
     */
    private JSeparator separator;
    /**
     * Client property key under which a check box item stores its listener, so it can later be
     * detached and re-attached.
     */
    private static final String SELECTED_LISTENER_KEY = "MenuGroup.selectedListener";

    /**
     * Subclasses using this constructor must set an anchor themselves; separators are on by
     * default.
     */
    protected MenuGroup(ApplicationMenuBarsUI menuBars) {
        this.menuBarsUI = menuBars;
        this.menuItems = Collections.synchronizedList(new ArrayList<JMenuItem>());
        this.useSeparators = true;
    }

    /**
     * With a null anchor item the group starts at the top of the menu (anchor index -1). Only this
     * constructor calls the loadMenus hook, and it does so while the object is still being
     * constructed.
     */
    public MenuGroup(ApplicationMenuBarsUI menuBars, JMenu menu) {
        this(menuBars);
        setAnchorItem(menu, (JMenuItem) null);
        loadMenus();
    }

    /**
     * If item is a JMenu it is disabled until the first item is inserted.
     */
    public MenuGroup(ApplicationMenuBarsUI menuBars, JMenu menu, JMenuItem item) {
        this(menuBars);
        setAnchorItem(menu, item);
    }

    public MenuGroup(ApplicationMenuBarsUI menuBars, JMenu menu, MenuGroup group) {
        this(menuBars);
        setAnchorItem(menu, group);
    }

    /**
     * Returns the anchor group if one is set, otherwise the anchor item.
     *
     * @return the anchor group or the anchor item
     */
    public Object getAnchorObject() {
        if (anchorGroup != null) {
            return anchorGroup;
        }
        return anchorItem;
    }

    /**
     * Used to load the menu items.
     */
    public void loadMenus() {
    }

    public ApplicationMenuBarsUI getMenuBarsUI() {
        return menuBarsUI;
    }

    public boolean isUseSeparators() {
        return useSeparators;
    }

    /**
     * Turning separators off removes any current separator at once; turning them on inserts one
     * only when an item is next added to an empty group.
     */
    public void setUseSeparators(boolean useSeparators) {
        this.useSeparators = useSeparators;
        if (useSeparators) return;
        if (this.separator == null) return;
        rootMenu.remove(separator);
        this.separator = null;
    }

    /**
     * A submenu anchor is disabled here, and insertMenuItem enables it again.
     */
    public void setAnchorItem(JMenu rootMenu, JMenuItem anchor) {
        this.anchorItem = anchor;
        this.rootMenu = rootMenu;
        if (!isManagedAsSubmenu()) return;
        this.anchorItem.setEnabled(false);
    }

    public void setAnchorItem(JMenu rootMenu, MenuGroup anchor) {
        if (anchor == this) {
            throw new IllegalArgumentException("A MenuGroup cannot have iteself as an AnchorItem.");
        }
        this.anchorGroup = anchor;
        this.rootMenu = rootMenu;
    }

    public JMenu getRootMenu() {
        return rootMenu;
    }

    /**
     * Resolves the real menu item to insert after. Example: group A, anchored at item X, holds a1
     * and a2; group B anchored at A gets a2, or X while A is empty. Through a chain of groups this
     * recurses.
     */
    public JMenuItem getAnchorItem() {
        if (anchorGroup == null) {
            return anchorItem;
        }
        if (anchorGroup.isManagedAsSubmenu()) {
            return anchorGroup.getAnchorItem();
        }
        // an empty anchor group is anchored where its own anchor is, otherwise at its last item
        if (anchorGroup.getMenuItemCount() == 0) {
            return anchorGroup.getAnchorItem();
        }
        return anchorGroup.getMenuItem(anchorGroup.getMenuItemCount() - 1);
    }

    public JMenuItem[] getMenuItems() {
        return menuItems.toArray(new JMenuItem[0]);
    }

    /**
     * Items without an action are skipped, so indexes in the result need not match group indexes.
     */
    public Action[] getActions() {
        List<Action> temp = new ArrayList<Action>();
        for (JMenuItem menuItem : menuItems) {
            if (menuItem.getAction() != null) {
                temp.add(menuItem.getAction());
            }
        }
        return temp.toArray(new Action[temp.size()]);
    }

    public JMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    /**
     * Actions are matched by identity, not equals; the first matching item wins.
     */
    public JMenuItem getMenuItem(Action action) {
        for (JMenuItem item : menuItems) {
            if (item.getAction() == action) {
                return item;
            }
        }
        return null;
    }

    public int getMenuItemCount() {
        return menuItems.size();
    }

    public int getMenuItemIndex(JMenuItem item) {
        return menuItems.indexOf(item);
    }

    public int getActionIndex(Action action) {
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).getAction() == action) {
                return i;
            }
        }
        return -1;
    }

    public boolean isManagedAsSubmenu() {
        return anchorItem instanceof JMenu;
    }

    /**
     * Gives -1 both when there is no anchor and when the resolved anchor is not a direct component
     * of the root menu, e.g. an item inside another group's submenu.
     */
    public int getAnchorIndex() {
        if (anchorItem == null && anchorGroup == null) {
            return -1;
        }
        int result = -1;
        for (int i = 0; i < rootMenu.getMenuComponentCount(); i++) {
            if (rootMenu.getMenuComponent(i) == getAnchorItem()) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Searches the actual menu components, including separators and foreign items, so the result
     * is a menu index rather than a group index (compare getActionIndex).
     */
    public int getMenuItemPosition(Action action) {
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            for (int i = 0; i < menu.getMenuComponentCount(); i++) {
                Component component = menu.getMenuComponent(i);
                if (component instanceof JMenuItem && ((JMenuItem) component).getAction() == action) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < rootMenu.getMenuComponentCount(); i++) {
            Component component = rootMenu.getMenuComponent(i);
            if (component instanceof JMenuItem && ((JMenuItem) component).getAction() == action) {
                return i;
            }
        }
        return -1;
    }

    public int getMenuItemPosition(JMenuItem item) {
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            for (int i = 0; i < menu.getMenuComponentCount(); i++) {
                if (menu.getMenuComponent(i) == item) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < rootMenu.getMenuComponentCount(); i++) {
            if (rootMenu.getMenuComponent(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any non-null SELECTED_KEY value yields a check box item, but it starts selected only when
     * that value is the Boolean.TRUE instance.
     */
    public JMenuItem defaultMenuItem(final Action action) {
        if (action == null) {
            return null;
        }
        Object object = action.getValue(Action.SELECTED_KEY);
        if (object != null) {
            final JCheckBoxMenuItem item = menuBarsUI.defaultCheckBoxMenuItem(action);
            item.setSelected(action.getValue(Action.SELECTED_KEY) == Boolean.TRUE);

            // keep the check box in sync with the action's selected state
            if (SystemInfo.isMacOSX() || !SystemInfo.isJdk6Above()) {
                // The listener is kept on the item so syncSelectedListener can find it again after
                // removal and re-insertion.
                PropertyChangeListener listener = new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if (evt.getPropertyName().equals(Action.SELECTED_KEY)) {
                            item.setSelected(((Action) evt.getSource()).getValue(Action.SELECTED_KEY) == Boolean.TRUE);
                        }
                    }
                };
                action.addPropertyChangeListener(listener);
                item.putClientProperty(SELECTED_LISTENER_KEY, listener);
            }
            return item;
        }
        return menuBarsUI.defaultMenuItem(action);
    }

    /**
     * Removing before adding means repeated calls never register the listener twice; items without
     * a stored listener or without an action are left alone.
     */
    private void syncSelectedListener(JMenuItem item, boolean listen) {
        Object listener = item.getClientProperty(SELECTED_LISTENER_KEY);
        Action action = item.getAction();
        if (!(listener instanceof PropertyChangeListener) || action == null) {
            return;
        }
        action.removePropertyChangeListener((PropertyChangeListener) listener);
        if (listen) {
            action.addPropertyChangeListener((PropertyChangeListener) listener);
        }
    }

    /**
     * If the action already has an item in this group, that item is returned where it is and not
     * moved to pos.
     */
    public JMenuItem insertMenuItem(Action action, int pos) {
        JMenuItem item = getMenuItem(action);
        if (item == null) {
            item = defaultMenuItem(action);
            if (item != null) {
                insertMenuItem(item, pos);
            }
        }
        return item;
    }

    /**
     * pos may range from 0 to the current count, where the count means append.
     */
    public void insertMenuItem(JMenuItem item, int pos) {
        if (getMenuItemCount() < pos) {
            throw new IndexOutOfBoundsException("Insert index out of bounds." + getMenuItemCount() + " < pos=" + pos);
        }
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            // The group list position is used directly as the submenu position.
            menuItems.add(pos, item);
            if (getMenuItemCount() != 0) {
                menu.insert(item, pos);
            } else {
                menu.add(item);
            }
        } else {
            // Group position pos is turned into a root menu index after the anchor and the
            // optional separator.
            int anchorIndex = getAnchorIndex();
            if (anchorIndex != -1) {
                if (menuItems.size() == 0 && useSeparators) {
                    // first item of the group: put a separator between the anchor and the group
                    if (rootMenu.getMenuComponentCount() != anchorIndex + 2) {
                        rootMenu.insertSeparator(anchorIndex + 1);
                        separator = (JSeparator) rootMenu.getMenuComponent(anchorIndex + 1);
                    }
                    rootMenu.insert(item, anchorIndex + 2);
                } else {
                    // Example: anchor at 3 with separators on and pos 1 gives 3 + 1 + 1 + 1 = 6,
                    // after the separator at 4 and the first item at 5.
                    rootMenu.insert(item, anchorIndex + pos + (useSeparators ? 1 : 0) + 1);
                }
            } else {
                // Without an anchor the group sits at the top; the separator at 0 ends up below
                // the group because the item is then inserted at index pos, ahead of it.
                if (useSeparators && menuItems.size() == 0 && rootMenu.getMenuComponentCount() > 0) {
                    rootMenu.insertSeparator(0);
                    separator = (JSeparator) rootMenu.getMenuComponent(0);
                }
                rootMenu.insert(item, anchorIndex + pos + 1);
            }
            // The list is updated after the menu so the size checks above still see the group as
            // it was before this insert.
            menuItems.add(pos, item);
        }
        syncSelectedListener(item, true);
        if (isManagedAsSubmenu()) {
            anchorItem.setEnabled(true);
        }
        // Indentation is reapplied to the whole root menu after every insert.
        if (getMenuBarsUI().isIndentMenus()) {
            getMenuBarsUI().indentMenu(getRootMenu());
        }
    }

    /**
     * Separators are placed in the menu but not added to menuItems, so group positions and
     * getMenuItemCount do not count them.
     */
    public void insertSeparator(int pos) {
        if (getMenuItemCount() < pos) {
            throw new IndexOutOfBoundsException("Insert index out of bounds." + getMenuItemCount() + " < pos=" + pos);
        }
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            if (getMenuItemCount() != 0) {
                menu.insertSeparator(pos);
            } else {
                menu.addSeparator();
            }
        } else {
            int anchorIndex = getAnchorIndex();
            if (anchorIndex != -1) {
                if (menuItems.size() == 0 && useSeparators) {
                    if (rootMenu.getMenuComponentCount() != anchorIndex + 2) {
                        rootMenu.insertSeparator(anchorIndex + 1);
                        separator = (JSeparator) rootMenu.getMenuComponent(anchorIndex + 1);
                    } else {
                        // This separator is not recorded in the separator field, so the
                        // empty-group cleanup in removeMenuItem does not remove it.
                        rootMenu.insertSeparator(anchorIndex + 2);
                    }
                } else {
                    rootMenu.insertSeparator(anchorIndex + pos + (useSeparators ? 1 : 0) + 1);
                }
            } else {
                if (useSeparators && menuItems.size() == 0 && rootMenu.getMenuComponentCount() > 0) {
                    rootMenu.insertSeparator(0);
                    separator = (JSeparator) rootMenu.getMenuComponent(0);
                } else {
                    rootMenu.insertSeparator(anchorIndex + pos + 1);
                }
            }
        }
        if (isManagedAsSubmenu()) {
            anchorItem.setEnabled(true);
        }
    }

    /**
     * The action is looked up by key in the menu bars UI; an unknown key returns null and changes
     * nothing.
     */
    public JMenuItem addMenuItem(String key) {
        Action action = menuBarsUI.getAction(key);
        if (action != null) {
            return addMenuItem(action);
        }
        return null;
    }

    public JMenuItem addMenuItem(Action action) {
        if (action == null) {
            return null;
        }
        JMenuItem item = getMenuItem(action);
        if (item == null) {
            item = defaultMenuItem(action);
            if (item != null) {
                addMenuItem(item);
            }
        }
        return item;
    }

    /**
     * Appends at the end of the group.
     */
    public void addMenuItem(JMenuItem item) {
        insertMenuItem(item, getMenuItemCount());
    }

    public JMenuItem removeMenuItem(Action action) {
        JMenuItem item = getMenuItem(action);
        if (item != null) {
            removeMenuItem(item);
        }
        return item;
    }

    /**
     * In the root menu, an item of an anchored group is removed only while the group is not empty;
     * the group's separator is dropped when the last item goes.
     */
    public void removeMenuItem(JMenuItem item) {
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            if (menuItems.size() != 0) {
                menuItems.remove(item);
                if (menu.getMenuComponentCount() != 0) {
                    menu.remove(item);
                }
                if (menuItems.size() == 0) {
                    getAnchorItem().setEnabled(false);
                }
            }
        } else {
            int anchorIndex = getAnchorIndex();
            if (anchorIndex == -1 || menuItems.size() != 0) {
                menuItems.remove(item);
                rootMenu.remove(item);
                // drop the group's separator once the group is empty
                if (useSeparators && menuItems.size() == 0 && separator != null) {
                    rootMenu.remove(separator);
                    separator = null;
                }
            }
        }
        // The listener is detached only when no copy of the item remains in the list.
        if (!menuItems.contains(item)) {
            syncSelectedListener(item, false);
        }
        if (isManagedAsSubmenu()) {
            anchorItem.setEnabled(menuItems.size() != 0);
        }
        if (getMenuBarsUI().isIndentMenus()) {
            getMenuBarsUI().indentMenu(getRootMenu());
        }
    }

    /**
     * If the action already has an item, that item is returned and nothing is replaced.
     */
    public JMenuItem replaceMenuItem(Action action, int pos) {
        if (action == null) {
            return null;
        }
        JMenuItem item = getMenuItem(action);
        if (item == null) {
            item = defaultMenuItem(action);
            if (item != null) {
                replaceMenuItem(item, pos);
            }
        }
        return item;
    }

    /**
     * In a submenu pos is a group index; otherwise pos is a root menu index, and that component
     * must be one of this group's items. Example: anchor at 3, separator at 4, items at 5 and 6;
     * pos 6 replaces the second item.
     */
    public void replaceMenuItem(JMenuItem item, int pos) {
        if (isManagedAsSubmenu()) {
            JMenu menu = (JMenu) anchorItem;
            if (menuItems.size() != 0) {
                this.menuItems.set(pos, item);
                menu.remove(pos);
                menu.insert(item, pos);
            }
            return;
        }
        int index = getAnchorIndex();
        if (index == -1) {
            return;
        }
        if (menuItems.size() == 0) {
            return;
        }
        JMenuItem replaced = (JMenuItem) this.rootMenu.getMenuComponent(pos);
        menuItems.set(menuItems.indexOf(replaced), item);
        rootMenu.remove(pos);
        rootMenu.insert(item, pos);
    }

    /**
     * Iterates over a copy of the items, so removing from the list during the loop does not
     * disturb it; returns the removed items.
     */
    public JMenuItem[] removeAll() {
        JMenuItem[] items = getMenuItems();
        for (int i = 0; i < items.length; i++) {
            removeMenuItem(items[i]);
        }
        return items;
    }

    /**
     * Groups with no anchor, or whose anchor is not in the root menu, get -1 and sort first;
     * groups in different root menus are compared by index only.
     */
    public int compareTo(MenuGroup group) {
        return new Integer(getAnchorIndex()).compareTo(new Integer(group.getAnchorIndex()));
    }
}
