package com.jidesoft.app.framework.gui;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The <code>RadioButtonMenuGroup</code> class is used a representative of
 * a single group of <code>JRadioButtonMenuItem</code> instances that
 * maintain radio button behavior.
 *
 */
public class RadioButtonMenuGroup extends MenuGroup {
    /**
     * The button group use to coordinate behavior.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Whether a radio button menu item should always be selected.
     */
    private boolean keepSelected = true;

    /**
     * Constructs a radio button menu group with no anchoring JMenu
     * or MenuItem.
     */
    protected RadioButtonMenuGroup(ApplicationMenuBarsUI ui) {
        super(ui);
    }


    /**
     * Constructs a new instance of <code>RadioButtonMenuGroup</code>
     * with no anchoring menu item.
     * @param menu the menu to which this group will be added
     */
    public RadioButtonMenuGroup(ApplicationMenuBarsUI ui, JMenu menu) {
        this(ui);
        // The cast picks the JMenuItem overload of setAnchorItem rather than the MenuGroup one.
        this.setAnchorItem(menu, (JMenuItem)null);
    }

    /**
     * Constructs a new instance of <code>RadioButtonMenuGroup</code>.
     * @param menu the menu to which this group will be added
     * @param anchorItem the anchoring item representing this group
     */
    public RadioButtonMenuGroup(ApplicationMenuBarsUI ui, JMenu menu, JMenuItem anchorItem) {
        this(ui);
        this.setAnchorItem(menu, anchorItem);
    }

    /**
     * Constructs a new instance of <code>RadioButtonMenuGroup</code>.
     * @param menu the menu to which this group will be added
     * @param anchorGroup the anchoring item representing this group
     */
    public RadioButtonMenuGroup(ApplicationMenuBarsUI ui, JMenu menu, MenuGroup anchorGroup) {
        this(ui);
        this.setAnchorItem(menu, anchorGroup);
    }

    /**
     * Creates and returns a radio button menu item that represents
     * the action passed in.
     *
     * @param action the action that will back the menu item.
     * @return the new menu item representing the passed in action.
     */
    @Override
    public JMenuItem defaultMenuItem(Action action) {
        // Every item this group creates for an action is a radio button item supplied by the UI.
        return this.getMenuBarsUI().defaultRadioButtonMenuItem(action);
    }

    /**
     * This is read only when the group is resynced, so turning it on selects nothing until the
     * next insert, remove or replace.
     */
    public boolean isKeepSelected() {
        return keepSelected;
    }

    /**
     * Sets whether this group will keep a menu item selected.
     *
     * @param keep true to keep one menu item selected; false otherwise.
     */
    public void setKeepSelected(boolean keep) {
        keepSelected = keep;
    }

    /**
     * Inserts a menu item to the group representing the passed in
     * action at the index passed in.  This overrides the base class
     * to make sure the button group gets synced with the menu items.
     *
     * @param menuItem the item being added to the group
     * @param position the position at which this item is to be added
     */
    @Override
    public void insertMenuItem(JMenuItem menuItem, int position) {
        super.insertMenuItem(menuItem, position);
        // Resync after every change to the item list so that the button group follows the current
        // items.
        syncButtonGroup();
    }

    /**
     * Removes the menu item from the group.
     * This overrides the base class to make sure the button group
     * gets synced with the menu items.
     * @param menuItem the item to be removed from this group
     */
    @Override
    public void removeMenuItem(JMenuItem menuItem) {
        super.removeMenuItem(menuItem);
        syncButtonGroup();
    }

    /**
     * Replaces the menu item at the given position.
     *
     * @param menuItem the new menu item
     * @param position the position of the item being replaced
     */
    @Override
    public void replaceMenuItem(JMenuItem menuItem, int position) {
        super.replaceMenuItem(menuItem, position);
        syncButtonGroup();
    }

    /**
     * Returns the action representing the currently selected item.
     *
     * @return the action selected
     */
    public Action getSelected() {
        // Items are matched by model identity. Returns null when nothing is selected or when the
        // selected model belongs to no current item.
        JMenuItem[] items = getMenuItems();
        ButtonModel selectedModel = buttonGroup.getSelection();

        for (JMenuItem item : items) {
            if (item.getModel() == selectedModel)
                return item.getAction();
        }

        return null;
    }

    /**
     * Sets the action that should be selected from the group.
     *
     * @param action the action to select in this group
     */
    public void setSelected(Action action) {
        // A null or unknown action leaves the current selection unchanged.
        if (action == null)
            return;

        JMenuItem item = getMenuItem(action);
        if (item != null)
            buttonGroup.setSelected(item.getModel(), true);
    }

    /**
     * Ensures that the button group represents what should be in
     * this group.
     */
    private void syncButtonGroup() {
        // The selection is taken before any change so the selected item can stay in the group.
        // ButtonGroup.remove on the selected button would clear the selection.
        ButtonModel selectedButton = buttonGroup.getSelection();
        JMenuItem buttonItem = null;
        ButtonModel buttonModel = null;

        // Every other button, and any button no longer in this group, is removed first so the adds
        // below cannot enter an item twice, since ButtonGroup does not check for duplicates.
        if (buttonGroup.getButtonCount() > 0) {
            List<JMenuItem> currentItems = Arrays.asList(getMenuItems());

            for (AbstractButton button : Collections.list(buttonGroup.getElements())) {
                if (selectedButton != button.getModel() || !currentItems.contains(button))
                    buttonGroup.remove(button);
            }
            selectedButton = buttonGroup.getSelection();
        }

        JMenuItem[] existingItems = getMenuItems();

        // The selected item is skipped because it is already in the group.
        for (JMenuItem item : existingItems) {
            buttonItem = item;
            buttonModel = buttonItem.getModel();
            if (selectedButton != buttonModel)
                buttonGroup.add(buttonItem);
        }

        // fall back to the first item when nothing is selected
        if (getSelected() == null && keepSelected && getMenuItemCount() > 0)
            this.setSelected(this.getMenuItem(0).getAction());
    }
}
