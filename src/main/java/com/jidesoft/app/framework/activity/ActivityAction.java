package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Implementation of {@link GUIApplicationAction} to provide for running {@link Activity}s from the user interface.
 * ActivityAction is a very simple implementation and the developer is expected to set an Activity property for the
 * Action.
 */
public class ActivityAction extends GUIApplicationAction {
    /**
     * Default constructor
     */
    public ActivityAction() {
        // No Activity is set; until setActivity is called, executing this action only logs a
        // message.
        super("", null, null);
    }

    /**
     * Constructor.
     *
     * @param activity Activity to run when the Action is executed.
     */
    public ActivityAction(Activity activity) {
        // activity must be non-null; its name becomes the action name.
        super(activity.getName());
        this.activity = activity;
    }

    /**
     * Constructor
     *
     * @param label         label text; used as the Action name.
     * @param icon          Action Icon
     * @param secondaryIcon Secondary Icon to be used by the Action
     */
    public ActivityAction(String label, Icon icon, Icon secondaryIcon) {
        super(label, icon, secondaryIcon);
    }

    /**
     * Constructor
     *
     * @param label label text; used as the Action name.
     * @param icon  Action Icon
     */
    public ActivityAction(String label, Icon icon) {
        super(label, icon, null);
    }

    /**
     * Constructor
     *
     * @param label label text; used as the Action name.
     */
    public ActivityAction(String label) {
        super(label, null, null);
    }

    /**
     * Constructor
     *
     * @param activity      Activity to run when the Action is executed.
     * @param icon          Action Icon
     * @param secondaryIcon Secondary Icon to be used by the Action
     */
    public ActivityAction(Activity activity, Icon icon, Icon secondaryIcon) {
        super(activity.getName(), icon, secondaryIcon);
        this.activity = activity;
    }

    /**
     * Constructor
     *
     * @param activity Activity to run when the Action is executed.
     * @param icon     Action Icon
     */
    public ActivityAction(Activity activity, Icon icon) {
        super(activity.getName(), icon);
        this.activity = activity;
    }

    /**
     * The Activity run by this Action when the Action is executed.
     */
    private Activity activity;

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Get the Activity assigned to this Action.
     *
     * @return The Activity assigned to this Action.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Set the Activity to run when this Action is executed.
     *
     * @param activity New Activity to assign to this Action
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

        // activity must be non-null. Names are synced one way only: the activity's name fills an
        // empty or null action name; otherwise an unnamed activity takes the action's name.
        if (activity.getName() != null) {
            if ((getValue(Action.NAME) == null) || (getValue(Action.NAME).equals("")))
                putValue(Action.NAME, activity.getName());
        } else if (getValue(Action.NAME) != null) {
            // Assumes the NAME value is a String.
            activity.setName((String) getValue(Action.NAME));
        }
    }

    /**
     * Called when the Detached version of this Action is executed. If this has an assigned Activity, that Activity is
     * executed through the ActivityManager. If the Activity does not attach any progress listeners that block this or
     * the Activity that this Action represents, then a default ActionBlock listener will be attached to prevent this
     * and the Activity from being executed again while the Activity is running.
     */
    @Override
    public void actionPerformedDetached(ActionEvent ae) {
        if (activity != null) {
            // Make sure this ActivityAction can't execute multiple times
            ProgressListener[] listeners = activity.getProgressListeners();
            // Any ActionBlock counts, even one guarding other actions. Since the block stays
            // attached after the run, later executions find it and do not add another.
            boolean blocked = false;

            for (ProgressListener listener : listeners) {
                if (listener instanceof ActionBlock) {
                    blocked = true;
                    break;
                }
            }

            if (!blocked) {
                ActionBlock actionBlock = new ActionBlock(this);
                activity.addProgressListener(actionBlock);
            }

            // Without an application nothing runs, although the block has already been attached.
            if (getApplication() != null) {
                getApplication().getActivityManager().run(activity);
            }
        } else {
            DesktopApplication.log(getValue(Action.NAME) + " has no Activity defined.");
        }
    }

}
