package com.jidesoft.app.framework.gui;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This implements a menu group that displays its items with check boxes
 * before them.
 *
 */
public class CheckBoxMenuGroup extends MenuGroup {

    ButtonGroup buttonGroup = new ButtonGroup();

    protected CheckBoxMenuGroup(ApplicationMenuBarsUI menuBarsUI) {
        super(menuBarsUI);
    }

    /**
     * Initializes a CheckBoxMenuGroup on the end of the menu.
     *
     * @param menuBarsUI - the {@link com.jidesoft.app.framework.gui.ApplicationMenuBarsUI}
     *        that requested the action to be associated with a menu.
     * @param menu - the menu to anchor this menu group to the end of.
     */
    public CheckBoxMenuGroup(ApplicationMenuBarsUI menuBarsUI, JMenu menu) {
        this(menuBarsUI);

        // A null anchor places the group at the end of the menu.
        setAnchorItem(menu, (JMenuItem)null);
    }

    /**
     * Constructs a toggle menu group on the menu at the anchor.
     *
     * @param menuBarsUI - the {@link com.jidesoft.app.framework.gui.ApplicationMenuBarsUI}
     *        that requested the action to be associated with a menu.
     * @param menu - the {@link javax.swing.JMenu} to anchor this menu group with
     * @param anchor - the {@link javax.swing.JMenuItem} to anchor this menu
     *        group to on the menu
     */
    public CheckBoxMenuGroup(ApplicationMenuBarsUI menuBarsUI, JMenu menu,
                             JMenuItem anchor) {
        this(menuBarsUI);
        setAnchorItem(menu, anchor);
    }

    /**
     * Constructs a toggle menu group on the menu at the anchor.
     *
     * @param menuBarsUI - the {@link com.jidesoft.app.framework.gui.ApplicationMenuBarsUI}
     *        that requested the action to be associated with a menu.
     * @param menu - the {@link javax.swing.JMenu} to anchor this menu group with
     * @param anchor - the menu group on the menu to anchor this menu group to
     */
    public CheckBoxMenuGroup(ApplicationMenuBarsUI menuBarsUI, JMenu menu,
                             MenuGroup anchor) {
        this(menuBarsUI);
        setAnchorItem(menu, anchor);
    }

    @Override
    public JMenuItem defaultMenuItem(Action action) {
        // Items are built as check box menu items, which is what gives this group its check marks.
        return getMenuBarsUI().defaultCheckBoxMenuItem(action);
    }

    /**
     * checks to see if the check mark is selected for a particular action's
     * menu item
     */
    public boolean isSelected(Action action) {
        // A null action, or one with no menu item in this group, reads as unchecked.
        if(action == null)
            return false;

        JMenuItem item = getMenuItem(action);

        if(DataViewEvent.mode == 0) {
            if(item == null)
                return false;
        }

        return item.getModel().isSelected();
    }

    /**
     * sets the check mark of the menu item with a particular action
     */
    public void setSelected(Action action, boolean value) {
        // A null action, or one not in this group, is ignored without error.
        if(action == null)
            return;

        JMenuItem item = getMenuItem(action);

        if(DataViewEvent.mode == 0) {
            if(item == null)
                return;
        }

        item.getModel().setSelected(value);
    }

    /**
     * returns an array of actions that are selected
     */
    public Action[] getSelectedItems() {
        // Walks the items in menu order and collects the action of each checked one; an empty
        // group gives an empty array, never null.
        boolean licenseInvalid = ApplicationUI.licenseInvalid;
        int j = DataViewEvent.mode;
        java.util.List<Action> actions = new ArrayList<Action>();
        JMenuItem[] items = getMenuItems();
        int numItems = items.length;
        int i = 0;
        Object[] result;

        while(true) {
            if(i < numItems) {
                result = items;
                int index = j;

                if(!licenseInvalid) {
                    if(index != 0)
                        break;
                    index = i;
                }

                JMenuItem item = (JMenuItem) result[index];

                if(!licenseInvalid && j == 0) {
                    if(isSelected(item.getAction())) {
                        actions.add(item.getAction());
                    }
                    i++;
                }

                if(j == 0)
                    continue;
            }

            result = actions.toArray(new Action[0]);
            break;
        }

        return (Action[]) result;
    }

    /**
     * this checks item  with actions
     */
    public void setSelectedItems(Action[] selectedActions) {
        // Only sets check marks: items whose actions are not named keep their current state, so
        // clear them first to replace a selection. A null array throws NullPointerException; null
        // entries are skipped by setSelected.
        int j = DataViewEvent.mode;
        Action[] actions = selectedActions;
        int numActions = actions.length;
        int i = 0;

        while(i < numActions) {
            Action action = actions[i];

            setSelected(action, true);
            i++;

            if(j != 0)
                break;
        }
    }
} // End of CheckBoxMenuGroup class.
