package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelAdapter;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelListener;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Groups the recent data models actions into a single definable group.
 * <P>
 * Recent items are saved between application instantiations in the preference
 * named by PREFERENCE, and loaded in order to populate the recent items in the
 * next instantiation.
 */
public class RecentDocuments extends MenuGrouping {
    /**
     * Preference key under which the recent items are stored.
     */
    public static final String PREFERENCE = "com.jidesoft.app.framework.gui.filebased.recentData";

    /**
     * The number of items loaded from the preference; -1 once a menu group has been added.
     */
    private int recentItemCount;

    /**
     * The maximum number of recent items.
     */
    private int recentItemLimit;
    /**
     * Formats the recent file entries.
     * <p/>
     * This defaults to DefaultRecentFileFormatter.  null is permitted to mean you
     * prefer to not have any formatting.
     */
    private RecentDocumentsFormatter formatter = new DefaultRecentFileFormatter();

    /**
     * Listens to data models being opened, saved and reset.
     */
    private DataModelListener dataModelListener;

    /**
     * Creates the recent items grouping and starts listening to the application's data models.
     *
     * @param gui   menu bars UI this grouping belongs to
     * @param limit maximum number of recent items
     */

    public RecentDocuments(ApplicationMenuBarsUI gui,
                           int limit) {
        // This call must come first, because setRecentItemLimit reads the application's action map
        // through getMenusUI.
        super(gui);
        // Creates the actions recent_0 to recent_(limit-1). The old limit is still 0 here, so
        // nothing is stored yet.
        setRecentItemLimit(limit);

        dataModelListener = new DataModelAdapter() {
            @Override
            public void dataModelOpened(DataModelEvent dme) {
                // New models are skipped on open. They enter the list once they are saved or once
                // their File property changes.
                if (dme.getDataModel().isPrimary() && !dme.getDataModel().isNew()) {
                    pushRecentData(dme.getDataModel());

                    // push the model again whenever its file changes
                    dme.getDataModel().addPropertyChangeListener(new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent evt) {
                            String p = evt.getPropertyName();
                            if (p.equals("File")) {
                                DataModel mdl = (DataModel) evt.getSource();
                                pushRecentData(mdl);
                            }
                        }
                    });
                }
            }

            // Saving or resetting a model moves it to the top of the list again.
            @Override
            public void dataModelSaved(DataModelEvent dme) {
                DataModel model = (DataModel) dme.getSource();
                pushRecentData(model);
            }

            @Override
            public void dataModelReset(DataModelEvent dme) {
                DataModel model = (DataModel) dme.getSource();
                pushRecentData(model);
            }
        };
        gui.getApplication().addDataModelListener(dataModelListener);

    }

    /**
     * Adds the recent data actions to the given group and marks the loaded
     * item count as unset.
     *
     * @param mg menu group
     */
    @Override
    public void addMenuGroup(MenuGroup mg) {
        OpenFileAction[] actions = getRecentDataActions();
        for (int i = 0; i < actions.length; i++) {
            mg.addMenuItem(actions[i]);
        }
        // Once a group exists, getSize reads the group's item count and loadRecentItems does
        // nothing, so loading has to happen before this call.
        recentItemCount = -1;
        super.addMenuGroup(mg);
    }

    /**
     * Returns the name under which a data model is listed.
     * <p/>
     * For a file data model with a file this is the file path, otherwise
     * the model's name.
     *
     * @param model data model
     * @return the recent item name of the model
     */
    protected String getDataModelPath(DataModel model) {
        String path;
        if (!(model instanceof FileDataModel)) {
            // non-file models are identified by their name
            path = model.getName();
        }
        else {
            if (((FileDataModel) model).getFile() == null) {
                path = model.getName();
            }
            else {
                path = ((FileDataModel) model).getFile().toString();
            }
        }
        return path;
    }

    /**
     * Returns the recent data actions, up to the current size.
     */
    public OpenFileAction[] getRecentDataActions() {
        ArrayList<Action> al = new ArrayList<Action>();
        ActionMap ap = getMenusUI().getApplication().getActionMap();
        // Stops at the first missing key, so only a contiguous run from recent_0 is returned, at
        // most getSize() long.
        for (int i = 0; i < getSize(); i++) {
            Action act = ap.get("recent_" + i);
            if (act == null) {
                break;
            }
            al.add(act);
        }
        OpenFileAction[] ret = al.toArray(new OpenFileAction[0]);
        return (ret);
    }

    /**
     * returns all known OpenFileActions from the map; this may exceed recent limit
     */
    public OpenFileAction[] getAllRecentDataActions() {
        ArrayList<Action> al = new ArrayList<Action>();
        ActionMap ap = getMenusUI().getApplication().getActionMap();
        // The map's total size is only an upper bound. The real end is the first missing recent_
        // key, which is why setRecentItemLimit keeps the keys contiguous.
        for (int i = 0; i < ap.size(); i++) {
            Action act = ap.get("recent_" + i);
            if (act == null) {
                break;
            }
            al.add(act);
        }
        OpenFileAction[] ret = al.toArray(new OpenFileAction[0]);
        return (ret);
    }

    /**
     * Returns the index of the recent item whose criteria equals the given name, or -1.
     *
     * @param match name to look for
     * @return index of the item, or -1 if it is not in the list
     */
    public int getRecentItemIndex(String match) {
        int ret = -1;
        OpenFileAction[] act = getRecentDataActions();
        for (int i = 0; i < act.length; i++) {
            // This is an exact, case-sensitive match against the name getDataModelPath produced.
            if (act[i].getCriteria().equals(match)) {
                ret = i;
                break;
            }
        }
        return (ret);
    }

    public int getSize() {
        // without a menu group the loaded count is used, or the actions' count once a group was
        // removed again (the count is then unset, -1)
        int ret;
        // recentItemCount starts at 0, so the size is 0 before loading when there is no group.
        if (getMenuGroups().size() == 0) {
            ret = recentItemCount != -1 ? recentItemCount : getAllRecentDataActions().length;
        }
        else {
            // Only the first menu group's item count is used.
            ret = getMenuGroups().iterator().next().getMenuItemCount();
        }
        return (ret);
    }

    /**
     * Sets the limit of the number of recent items, creating or removing
     * recent actions to match it.
     *
     * @param value new limit
     */
    public void setRecentItemLimit(int value) {
        int iniValue = recentItemLimit;
        recentItemLimit = value;
        OpenFileAction[] act = getAllRecentDataActions();

        ActionMap am = getMenusUI().getApplication().getActionMap();
        // New actions start at the current count, so the keys stay recent_0 to recent_(limit-1)
        // with no gap.
        if (act.length < recentItemLimit) {
            //build the actions up to the appropriate max
            for (int i = act.length; i < recentItemLimit; i++) {
                OpenFileAction ac = new OpenFileAction(getMenusUI().getApplication());
                //set all the defaults as nothing
                ac.putValue(Action.ACCELERATOR_KEY, null);
                ac.putValue(Action.SMALL_ICON, null);
                ac.putValue(Action.MNEMONIC_KEY, null);
                String c = "recent_" + i;
                ac.putValue(Action.NAME, c);
                am.put(c, ac);
            }
        }
        if (act.length > recentItemLimit) {
            // remove the actions beyond the limit
            ArrayList<Action> remove = new ArrayList<Action>();
            // Actions are removed from the highest index down, and their menu items are removed
            // after the map entries.
            for (int i = act.length - 1; i >= recentItemLimit; i--) {
                String c = "recent_" + i;
                remove.add(am.get(c));
                am.remove(c);
            }
            //remove the appropriate menu items
            for (Action ac : remove) {
                removeMenuItem(ac);
            }
        }
        // Stores only when an earlier nonzero limit changes, since removing menu items may have
        // shortened the list.
        if (iniValue != 0 && iniValue != recentItemLimit) {
            storeRecentItems();
        }
    }

    /**
     * Stores the recent document items in the preferences.
     */
    public void storeRecentItems() {
        // Entries are joined with ';' and loadRecentItems splits on it, so a name containing ';'
        // is read back as several entries.
        StringBuffer sb = new StringBuffer();
        ActionMap am = getMenusUI().getApplication().getActionMap();
        // Writes getSize() entries. For example, three actions with criteria a, b and c give
        // "a;b;c".
        for (int i = 0; i < getSize(); i++) {
            if (i != 0) {
                sb.append(";");
            }
            OpenFileAction faType = (OpenFileAction) am.get("recent_" + i);
            if (faType == null) {
                break;
            }
            sb.append(faType.getCriteria());
        }
        getMenusUI().getApplication().getPreferences().put(PREFERENCE, sb.toString());
    }

    /**
     * Loads the recent items from the preferences into the recent actions,
     * unless a menu group has already been added.
     */
    public void loadRecentItems() {

        // -1 means a menu group was already added, and its actions already hold the live list.
        if (recentItemCount != -1) {
            String newValue = getMenusUI().getApplication().getPreferences().get(PREFERENCE, "");
            // An empty preference means no items, because splitting "" would give one empty entry.
            String[] itemList = (newValue.length() == 0
                    ? null
                    : newValue.split(";"));
            recentItemCount = (itemList == null)
                    ? 0
                    : itemList.length;
            ActionMap am = getMenusUI().getApplication().getActionMap();
            if (itemList != null) {
                // Entries beyond the existing actions are counted but not applied, since their
                // recent_ action is absent.
                for (int i = 0; i < recentItemCount; i++) {
                    OpenFileAction act = (OpenFileAction) am.get("recent_" + i);
                    if (act != null) {
                        act.setCriteria(itemList[i]);
                    }
                }
            }
            if (formatter != null) {
                formatter.formatRecentItems(getRecentDataActions());
            }
        }
    }

    /**
     * Removes all recent menu items and clears the stored preference.
     */
    public void clearRecentItems() {
        removeAllMenuItems();
        // An empty value makes the next loadRecentItems find zero items.
        getMenusUI().getApplication().getPreferences().put(PREFERENCE, "");
    }

    public RecentDocumentsFormatter getRecentFormatter() {
        return formatter;
    }

    public void setRecentFormatter(RecentDocumentsFormatter recentFormatter) {
        formatter = recentFormatter;
    }

    /**
     * Pushes a data model onto the top of the recent list, then formats and
     * stores the list.
     *
     * @param dataModel the model to push
     */
    public void pushRecentData(DataModel dataModel) {
        String newName = getDataModelPath(dataModel);
        //if newName is not qualified, we cannot push it
        if (newName != null) {
            int newPos;
            if ((newPos = getRecentItemIndex(newName)) != -1) {
                // move the existing entry to the top
                OpenFileAction[] acts = getRecentDataActions();
                ArrayList<String> o2 = new ArrayList<String>();
                for (int i = 0; i < acts.length; i++) {
                    if (i != newPos) {
                        o2.add(acts[i].getCriteria().toString());
                    }
                }
                // For example, with the list a, b, c, pushing b gives b, a, c, and the size is
                // unchanged.
                o2.add(0, newName);
                int pos = 0;
                for (String s : o2) {
                    acts[pos++].setCriteria(s);
                }
            }
            else {
                //push items 1..n to 2..n+1, set 1 to newName
                if (getSize() != recentItemLimit) {
                    // add the next unused action as a menu item
                    addMenuItem(getAllRecentDataActions()[getSize()]);
                    // The action just added has no previous entry. With old entries a, b and three
                    // actions, the result is new, a, b.
                    OpenFileAction[] actions = getRecentDataActions();
                    String[] list = new String[actions.length];
                    for (int i = 0; i < actions.length - 1; i++) {
                        list[i + 1] = actions[i].getCriteria().toString();
                    }

                    // Keeps list[0] assignable when no actions are returned.
                    if (list.length == 0) {
                        list = new String[1];
                    }
                    list[0] = newName;
                    for (int i = 0; i < actions.length; i++) {
                        actions[i].setCriteria(list[i]);
                    }
                }
                else {
                    // the list is full; the last entry drops off
                    OpenFileAction[] actions = getRecentDataActions();
                    // For example, with a full list a, b, c and a limit of 3, pushing d gives d,
                    // a, b, and c is dropped.
                    String[] list = new String[actions.length];
                    list[0] = newName;
                    for (int i = 0; i < actions.length - 1; i++) {
                        list[i + 1] = actions[i].getCriteria().toString();
                    }
                    for (int i = 0; i < actions.length; i++) {
                        actions[i].setCriteria(list[i]);
                    }
                }
            }
            // Formatting runs after the reorder so the display matches the new criteria order. A
            // null formatter skips it.
            if (formatter != null) {
                formatter.formatRecentItems(getRecentDataActions());
            }
            storeRecentItems();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the listener added in the constructor.
        getMenusUI().getApplication().removeDataModelListener(dataModelListener);
    }
}
