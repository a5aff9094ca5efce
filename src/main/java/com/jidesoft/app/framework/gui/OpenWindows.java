package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelAdapter;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.Action;

/**
 * This is a specialized MenuGrouping that handles the listing of the open windows within an application.  Anytime
 * a data view is opened and closed, the "Open Windows" group automatically keeps the list up-to-date.  Additionally,
 * the open dataview logic listens for name changes to keep the dataview item names up-to-date including dirty state
 * if the name is modified, or the dataview is saved.
 * <p/>
 * OpenWindows can also contain many MenuGroup objects with different types.  Meaning that it doesn't have to be bundled
 * with the defaul menu group.  This can be useful when building specialized menu systems that want to render open
 * windows in a seperate menu for instance.
 */
public class OpenWindows extends MenuGrouping {

    /**
     * This Action key is used to store a key reference in each of the ActivateWindowActions.
     */
    public static final String OPEN_WINDOW_ACTION_KEY = "jdafOpenWindowKey";

    /**
     * Sequence used to keep generated action keys distinct.
     */
    private static final AtomicLong ACTION_KEY_SEQUENCE = new AtomicLong();

    /**
     * This is our local set of mapped model to action entries, kept in insertion order.
     */
    private Map<DataModel, Action> modelActions = Collections.synchronizedMap(new LinkedHashMap<DataModel, Action>());

    /**
     * This is a formatter that you can pass to the open windows object to alter the way action name are displayed in
     * the list.
     */
    private OpenWindowsFormatter formatter;

    /**
     * The constructor only takes an menu bar.  Anytime the menu bar is updated, the "Open Windows" group automatically
     * appends to the item list.
     *
     * @param menuBarsUI the menu bar ui object that contains the MenuGroup Array.
     */
    public OpenWindows(final ApplicationMenuBarsUI menuBarsUI) {
        // The superclass must be set up before the listeners below are registered, because they
        // call back into the group methods.
        super(menuBarsUI);

        // We want to listen for open and closes
        menuBarsUI.getApplication().addDataModelListener(new DataModelAdapter() {
            @Override
            public void dataModelOpened(DataModelEvent e) {

                // Only primary models get a window entry. dataModelClosed applies the same test,
                // so adds and removes stay paired.
                if (!e.getDataModel().isPrimary()) {
                    return;
                }
                // Retrieve the latest dataview
                DataView dataView = e.getApplication().getDataView(e.getDataModel());

                // Create the action entry for the dataview
                final ActivateWindowAction action = new ActivateWindowAction((GUIApplication) e.getApplication(), dataView, e.getDataModel());

                // Initialize the name of the dataview item in the list.
                action.putValue(Action.NAME, e.getDataModel().getName());
                action.putValue("Application", e.getApplication());

                // add the menu item to our group
                addMenuItem(action);
                // Runs right after the add, so the new window's item is marked as the active one.
                updateCheckStates(e.getDataModel());

                // listen for a name change.  And if it changes, we update our dataview action item.
                e.getDataModel().addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent ev) {
                        // Only name and "Dirty" changes are acted on. A "Dirty" change matters
                        // only when a formatter is set; without one, only the new name is copied.
                        if (ev.getPropertyName().equals(Action.NAME) || ev.getPropertyName().equals("Dirty")) {

                            // Tell the formatter to reformat the items
                            if (formatter != null) {
                                // The formatter is given the whole list, not only the item that
                                // changed.
                                formatter.formatActivateWindowItems(getActions());
                            } else if (ev.getPropertyName().equals(Action.NAME)) {
                                // Without a formatter, set the new name on the activate window action.
                                // find the action by the model
                                ActivateWindowAction action = getAction((DataModel) ev.getSource());
                                // getAction returns null once the model's entry has been removed,
                                // so a name change that arrives after that is ignored.
                                if (action != null) {
                                    action.putValue(Action.NAME, ev.getNewValue());
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void dataModelClosed(DataModelEvent e) {
                if (e.getDataModel().isPrimary()) {
                    // remove the action
                    ActivateWindowAction action = getAction(e.getDataModel());
                    if (action != null) {
                        // Closing a model that has no entry does nothing.
                        removeMenuItem(action);
                    }
                }
            }
        });

        // listen for the normal/minimized state change
        menuBarsUI.getApplication().addDataViewListener(new DataViewAdapter() {
            /**
             * initialache the selected state as we restore view from minimized state.
             *
             * @param e the event object.
             */
            @Override
            public void dataViewNormalized(DataViewEvent e) {
                if (e.isPrimary()) {
                    // Passing null makes updateCheckStates use the application's focused model.
                    updateCheckStates(null);
                }
            }

            /**
             * Listen for an activate event so we can update the check mark
             *
             * @param e the event object.
             */
            @Override
            public void dataViewActivated(DataViewEvent e) {
                // Non-primary views do not change the check marks.
                if (!e.isPrimary()) {
                    return;
                }
                // get the new focused model.
                DataModel model = e.getApplication().getDataModel( e.getDataView());

                // Update the check state on the activate window iterator
                updateCheckStates(model);
            }

            /**
             * listen for a minimize so we can invalidate the check mark
             *
             * @param e the event object.
             */
            @Override
            public void dataViewMinimized(DataViewEvent e) {
                if (e.isPrimary()) {
                    // The focused model is looked up again, because the minimized view may no
                    // longer be the active one.
                    updateCheckStates(null);
                }
            }

        });
    }

    /**
     * Every time a grouping is added into the parent, it attaches a listener to the grouping to observe when it is
     * added and removed from the parent.  If a group like "Open Windows" keeps and maintains it's own copy of the menu
     * groups, then is has to maintain those objects whenever the group is added or removed.  Those methods get called
     * to maintain the group state.
     *
     * @param group the menu group to load in.
     */
    public void loadItems(MenuGroup group) {
        // we have to load in all the menu item to the group.
        group.removeAll();
        // getActions returns a snapshot array in insertion order, so the group is filled in the
        // order the windows were opened.
        ActivateWindowAction[] actions = getActions();
        for (ActivateWindowAction action : actions) {
            group.addMenuItem(action);
        }
    }

    /**
     * Make sure that the contents of the open windows list gets copied into the newer menu group.  This method in turn
     * calls one of the loadItems methods.
     *
     * @param group the menu group
     */
    @Override
    public void addMenuGroup(MenuGroup group) {
        // The superclass registers the group first. loadItems then clears it and refills it, so
        // the group shows exactly the current list whatever it held before.
        super.addMenuGroup(group);

        // we have to load in all the menu item to the group.
        loadItems(group);
    }

    /**
     * Adds a menu item for the ActivateWindowAction.
     * <p/>
     * All menu groups for the group will get the item appended.  Anytime the menu item is inserted, the accoicated VM
     * key is stored in the action.  This key is used when removing the action from the item list.
     *
     * @param action the action
     */
    public void addMenuItem(ActivateWindowAction action) {

        // Appened action to local action map
        action.getApplication().getActionMap().put(getActionKey(action), action);
        // Entries are keyed by data model. Adding a second action for the same model replaces the
        // map value but keeps the model's original position in the order.
        modelActions.put(action.getDataModel(), action);

        // Adds the menu item
        super.addMenuItem(action);

        // The formatter sees the full list, including the item just added.
        if (formatter != null) {
            formatter.formatActivateWindowItems(getActions());
        }
    }

    /**
     * Removes the given menu item from the list.
     * <p/>
     * All menu groups will have the item removed.  Additionally, the registered ActionMap for the Action is removed.
     *
     * @param action the activate window action to remove.
     */
    public void removeMenuItem(ActivateWindowAction action) {
        // Remove the menu item from each mapped group.
        super.removeMenuItem(action);
        // The menu item is removed from the groups even when there is no application.
        GUIApplication application = action.getApplication();


        // Only unregister the action when it is attached to an application.
        if (application != null) {
            // With a null application, neither the action map entry nor the model entry is
            // removed, so getActions still returns this action.
            action.getApplication().getActionMap().remove(getActionKey(action));
            modelActions.remove(action.getDataModel());
        }
        if (formatter != null) {
            formatter.formatActivateWindowItems(getActions());
        }
    }

    /**
     * Updates the selected item to match the data model for the item that is active.
     *
     * @param newModel the new data model.
     */
    public void updateCheckStates(DataModel newModel) {

        // First get the focused dataview.
        DataModel model = newModel != null ? newModel : getMenusUI().getApplication().getFocusedModel();

        // Go through the mapped menu groups and select the correct radio button item
        for (MenuGroup group : getMenuGroups()) {
            // Go through the objects and select the correct one
            for (ActivateWindowAction action : getActions()) {
                // Every action in every group is updated, so each group ends up marked for the
                // same model.
                updateGroupState(model, action, group);
            }
        }

    }

    /**
     * update the check state of a group.
     *
     * @param model  the model having the focuse.
     * @param action the action
     * @param group  the actual menu group to update.
     */
    protected void updateGroupState(DataModel model, ActivateWindowAction action, MenuGroup group) {
        // A check box group sets each item on or off. A radio group only selects the active item
        // and leaves the others to the group; with no active item, its selection is left
        // unchanged. Other group types are left untouched.
        if (group instanceof CheckBoxMenuGroup) {
            ((CheckBoxMenuGroup) group).setSelected(action, action.isActivated(model));
        } else if (group instanceof RadioButtonMenuGroup) {
            if (action.isActivated(model)) {
                ((RadioButtonMenuGroup) group).setSelected(action);
            }
        }
    }

    /**
     * Returns an array of all objects in the OpenWindowsList.
     *
     * @return the map contains the ActivateWindowAction
     * @see #modelActions
     */
    public ActivateWindowAction[] getActions() {
        // return the list

        ArrayList<Action> keysList = new ArrayList<Action>(modelActions.values());
        // The cast to ActivateWindowAction[] holds because addMenuItem only stores
        // ActivateWindowAction values.
        return keysList.toArray(new ActivateWindowAction[0]);
    }

    /**
     * Returns the action for the specified key.
     *
     * @param key the model key.
     * @return the ActivateWindowAction associated to the data mode.
     */
    public ActivateWindowAction getAction(DataModel key) {
        // Returns null when the model has no entry.
        return (ActivateWindowAction) modelActions.get(key);
    }

    /**
     * Returns the action key for the given action.  The action key is useful when 'installing' and 'removing' the
     * action map entry.
     *
     * @param action the activate window action
     * @return the action key
     */
    public String getActionKey(ActivateWindowAction action) {
        // retrieve the key
        Object key = action.getValue(OPEN_WINDOW_ACTION_KEY);
        // The key is created once and stored on the action, so the remove call uses the same key
        // as the add. The key takes the form "open_window_" plus the current milliseconds and a
        // sequence number, for example "open_window_1000_1". Keys built within the same
        // millisecond still differ.
        if (key == null) {
            // the key has not been inserted, create a new one based on the time stamp.
            key = "open_window_" + System.currentTimeMillis() + "_" + ACTION_KEY_SEQUENCE.incrementAndGet();
            action.putValue(OPEN_WINDOW_ACTION_KEY, key);
        }
        return key.toString();
    }

    /**
     * Returns the formatter that is used to format the action item names in the list.  This method may return null if
     * there is no formatter attached to this open windows list.
     *
     * @return the Open Windows formatter or null
     */
    public OpenWindowsFormatter getOpenWindowsFormater() {
        return formatter;
    }

    /**
     * Set the formatter that will be used to annotate the names on the menu items.  Setting this field to null implies
     * that the names will be displayed as is and no formatter will be used.  The formatter can also get set to some
     * value, in which case the formatting algorithm will be immediately applied.
     *
     * @param formatter the rules for formatting the names, may be null for now formatting.
     */
    public void setOpenWindowsFormater(OpenWindowsFormatter formatter) {
        this.formatter = formatter;
        // Setting null does not reset names that an earlier formatter already set.
        if (formatter != null) {
            formatter.formatActivateWindowItems(getActions());
        }
    }

}
