package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

/**
 * Listens to the progress of an {@link Activity} and enables/disables actions as that Activity runs. All enabled/
 * disabled state of the action will be restored to the state it was in before the start of this Activity when the
 * Activity has ended. ActionBlock is threadsafe and can be used in multiple Activites.
 * <p>
 * You can of course attach an instance of this class to any {@link Activity} in any way you feel is appropriate.
 */
public class ActionBlock implements ProgressListener {
    /**
     * Synchronized, but never iterated directly. Loops below walk a copy so concurrent
     * addAction/removeAction calls cannot break them.
     */
    private List<Action> actions;

    /**
     * Enabled state captured for each action when blocking began. Entries are never removed, so a
     * later start simply overwrites them with fresh values.
     */
    private Map<Object, Boolean> enabledStates;

    private boolean blocking;

    private int activeCount;

    /**
     * Constructs an ActionBlock affecting a single Action.
     *
     * @param action The single Action affected by this Instance.
     */
    public ActionBlock(Action action) {
        actions = Collections.synchronizedList(new ArrayList<>());
        enabledStates = Collections.synchronizedMap(new HashMap<>());

        addAction(action);
    }

    /**
     * Constructs an ActionBlock affecting a Collection of Actions.
     *
     * @param actions The Collection of Actions affected by this Instance.
     */
    public ActionBlock(Collection<Action> actions) {
        this.actions = Collections.synchronizedList(new ArrayList<>(actions));
        enabledStates = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Constructs an ActionBlock affecting an array of Actions.
     *
     * @param actions The array of Actions affected by this Instance.
     */
    public ActionBlock(Action[] actions) {
        this.actions = Collections.synchronizedList(new ArrayList<>());
        for (Action action : actions) {
            this.actions.add(action);
        }
        enabledStates = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Called by the {@link Activity} that this ActionBlock is attached to.
     */
    @Override
    public synchronized void progressStart(ProgressEvent e) {
        // States are captured before blocking is set. From then on, addAction captures and
        // disables newly added actions itself.
        if (activeCount++ == 0) {
            disableActions();
            blocking = true;
        }
    }

    /**
     * Called by the {@link Activity} that this ActionBlock is attached to.
     */
    @Override
    public void progressProgressing(ProgressEvent e) {
        // Do nothing
    }

    /**
     * Called by the {@link Activity} that this ActionBlock is attached to.
     */
    @Override
    public synchronized void progressEnd(ProgressEvent e) {
        // Cleared before restoring, so an action added after this point is no longer disabled on
        // add.
        if (activeCount == 0 || --activeCount == 0) {
            blocking = false;
            restoreActions();
        }
    }

    /**
     * Add an Action to the collection of actions that will be blocked.
     *
     * @param action The Action to block.
     */
    public synchronized void addAction(Action action) {
        actions.add(action);

        // Only while an Activity runs: record the current state and disable the action, so
        // progressEnd restores it along with the others.
        if (blocking) {
            this.enabledStates.put(action, action.isEnabled());
            action.setEnabled(false);
        }
    }

    /**
     * Remove an Action from the collection of Actions that will be blocked.
     *
     * @param action The Action to no longer block.
     */
    public void removeAction(Action action) {
        // Restores only an action that was in the list and had a captured state while blocking.
        // Otherwise its enabled state is left as is; a missing value counts as disabled.
        if (actions.remove(action) && (blocking && enabledStates.containsKey(action))) {
            action.setEnabled(Boolean.TRUE.equals(enabledStates.get(action)));
        }
    }

    /**
     * Disable all Actions in the collection of controlled Actions.
     */
    protected void disableActions() {
        for (Action action : new ArrayList<>(actions)) {
            enabledStates.put(action, action.isEnabled());
            // Goes through setActionEnabled, so overrides apply here and in restoreActions.
            setActionEnabled(action, false);
        }
    }

    /**
     * Retore the enabled state of all Actions in the collection of controlled Actions.
     */
    protected void restoreActions() {
        for (Action action : new ArrayList<>(actions)) {
            // Actions added while not blocking have no captured state and are left untouched.
            if (enabledStates.containsKey(action)) {
                setActionEnabled(action, Boolean.TRUE.equals(enabledStates.get(action)));
            }
        }
    }

    /**
     * Set the enabled state of a single action. May be overridden to implement custom behavior.
     *
     * @param action  Action to modify.
     * @param enabled enabled state to apply to the Action.
     */
    protected void setActionEnabled(Action action, boolean enabled) {
        action.setEnabled(enabled);
    }
}
