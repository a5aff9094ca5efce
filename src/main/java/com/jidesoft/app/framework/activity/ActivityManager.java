package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manages the Activities for a single DesktopApplication.
 * <p>
 * The ActivityManager runs {@link Activity}s by assigning them to a Timer. A timer is created for each Activity and the
 * Activity's task is scheduled using the Timer's <code>scheduleAtFixedRate</code> method, with the period returned by
 * the Activity {@link Activity#getSleepTime} method in milliseconds.
 * <p>
 * A second TimerTask checks every 100 milliseconds whether the Activity is finished or canceled. If the activity
 * completed normally, then the {@link Activity#activityFinished} method is called. If the Activity was canceled, then
 * the method {@link Activity#activityCanceled} is called. In both cases the Timer is canceled and the Activity is
 * removed from this ActivityManager.
 */
public class ActivityManager {
    /**
     * Collection of active {@link Activity}s of this ActivityManager.
     */
    private List<Activity> activities;

    /**
     * Collection of active Timers.
     * <p>
     * For every active Activity in the collection <code>activities</code>, there will be one Timer.
     */
    private Map<Activity, Timer> timers;

    /**
     * Timeout used by the method {@link #cancelAllActivites}. This timeout is used to prevent the application from
     * hanging when asked to cancel all active activities and for some reason at least one does not complete within the
     * specified timeout. Default is 5 seconds.
     */
    private long cancelTimeout = 5000;

    /**
     * Listeners that have registered for global progress notification for this DesktopApplication.
     */
    private List<ProgressListener> progressListeners;

    /**
     * Forwards the progress of registered Activities to the listeners of this ActivityManager.
     */
    private ActivityProgressForwarder progressForwarder = new ActivityProgressForwarder();

    /**
     * Creates a new ActivityManager without a DesktopApplication.
     */
    public ActivityManager() {
        this(null);
    }

    /**
     * Creates a new ActivityManager for the given {@link DesktopApplication}.
     */
    public ActivityManager(DesktopApplication app) {
        activities = Collections.synchronizedList(new ArrayList<Activity>());
        timers = Collections.synchronizedMap(new HashMap<Activity, Timer>());
        progressListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
        application = app;
    }

    /**
     * Run this Activity. The Activity will be added to a Timer and be scheduled to run at some fixed rate.
     *
     * @param activity the Activity to run on this ActivityManager's thread.
     */
    public void run(Activity activity) {
        // Throws IllegalStateException before any Timer is created if the name is taken or the
        // instance is already registered.
        registerActivity(activity);

        // Add new Timer to timers
        Timer timer = new Timer();
        // One Timer per activity; ActivityCompletionTask removes and cancels it.
        timers.put(activity, timer);

        long period = activity.getSleepTime();

        // scheduleAtFixedRate rejects a zero period, so a sleep time of 0 becomes 1 ms.
        if (period == 0) {
            // Timer needs a positive period
            period = 1;
        } else {
            period = activity.getSleepTime();
        }

        // Catch an IllegalStateException if a Timer has already been scheduled
        try {
            // Both tasks share the Timer's single thread, so a completion check never overlaps an
            // iteration. Checks start 100 ms in and repeat every 100 ms.
            timer.scheduleAtFixedRate(activity.getTimerTask(), 0, period);
            timer.scheduleAtFixedRate(new ActivityCompletionTask(activity), 100, 100);
        } catch (RuntimeException ise) {
            timer.cancel();
            timers.remove(activity);
            activities.remove(activity);
            DesktopApplication.log("Activity already has run. " + activity.getName());
        }

    }

    /**
     * Run this Activity beginning at the <code>specified</code> time. The Activity will be added to a Timer (if it has
     * not already run) and be scheduled to run the first iteration at the specified time, and then each iteration at
     * some fixed rate.
     *
     * @param date     the first time at which the Activity's iteration will be scheduled for execution.
     * @param activity the Activity to run on this ActivityManager's thread.
     */
    public void run(Date date, Activity activity) {
        registerActivity(activity);

        // Add new Timer to timers
        Timer timer = new Timer();
        timers.put(activity, timer);

        long period = activity.getSleepTime();

        if (period == 0) {
            // Timer needs a positive period
            period = 1;
        } else {
            period = activity.getSleepTime();
        }

        // Catch an IllegalStateException if a Timer has already been scheduled
        try {
            timer.scheduleAtFixedRate(activity.getTimerTask(), date, period);
            // The first completion check comes 100 ms after the first iteration's date.
            timer.scheduleAtFixedRate(new ActivityCompletionTask(activity), new Date(date.getTime() + 100), 100);
        } catch (RuntimeException ise) {
            timer.cancel();
            timers.remove(activity);
            activities.remove(activity);
            DesktopApplication.log("Activity already has run. " + activity.getName());
        }

    }

    /**
     * Run this Activity beginning after delay milliseconds from now. The Activity will be added to a Timer and be
     * scheduled to run at some fixed rate.
     *
     * @param time     the number of milliseconds from now when the Activity's iteration will be scheduled for execution.
     * @param activity the Activity to run on this ActivityManager's thread.
     */
    public void run(long time, Activity activity) {
        registerActivity(activity);

        // Add new Timer to timers
        Timer timer = new Timer();
        timers.put(activity, timer);

        long period = activity.getSleepTime();

        if (period == 0) {
            // Timer needs a positive period
            period = 1;
        } else {
            period = activity.getSleepTime();
        }

        // Catch an IllegalStateException if a Timer has already been scheduled
        try {
            // time is a delay from now. For example, time = 2000 runs the first iteration in 2 s
            // and the first check at 2.1 s.
            timer.scheduleAtFixedRate(activity.getTimerTask(), time, period);
            timer.scheduleAtFixedRate(new ActivityCompletionTask(activity), time + 100, 100);
        } catch (RuntimeException ise) {
            timer.cancel();
            timers.remove(activity);
            activities.remove(activity);
            DesktopApplication.log("Activity already has run. " + activity.getName());
        }

    }

    /**
     * Get the amount of time, in milliseconds, will wait for an {@link Activity} to complete as a result of a call to
     * {@link #cancelAllActivites}.
     *
     * @return the cancelTimeout in milliseconds
     */
    public long getCancelTimeout() {
        return cancelTimeout;
    }

    /**
     * Set the amount of time, in milliseconds, will wait for an {@link Activity} to complete as a result of a call to
     * {@link #cancelAllActivites}.
     */
    public void setCancelTimeout(long cancelTimeout) {
        this.cancelTimeout = cancelTimeout;
    }

    /**
     * Get the running Activity with the given name.
     *
     * @param name name of the Activity
     * @return the running Activity with that name, or <code>null</code> if there is none.
     */
    public Activity getActivity(String name) {
        // Iterates a copy, so activities removed by completion tasks meanwhile do no harm. Only
        // running activities match.
        for (Activity activity : getActivities()) {
            if (activity.getName().equals(name) && activity.isRunning()) {
                return activity;
            }
        }

        return null;
    }

    /**
     * Get the Array of active {@link Activity}s that have been assigned to this ActivityManager.
     *
     * @return copy of the current collection of active Activities
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(this.activities);
    }

    /**
     * Returns <code>true</code> if there are currently Activities running under this ActivityManager.
     *
     * @return <code>true</code> if there are currently Activities running, <code>false</code> otherwise.
     */
    public boolean isActivityRunning() {
        // Counts running activities, not every registered one.
        return getActivityCount() != 0;
    }

    /**
     * Get the number of running {@link Activity}s that have been assigned to this ActivityManager.
     *
     * @return the number of running Activities.
     */
    public int getActivityCount() {
        int count = 0;

        for (Activity activity : getActivities()) {
            if (activity.isRunning()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Cancel all running {@link Activity}s of this ActivityManager. This method will block until all Activities have
     * been removed. Will timeout after {@link #getCancelTimeout} milliseconds and return, but may not necessarily send
     * notification of the completion or cancellation of every Activity.
     */
    public void cancelAllActivites() {
        // Only running activities are canceled. Completion tasks then remove them, which is what
        // the wait below watches for.
        for (Activity activity : getActivities()) {
            if (activity.isRunning()) {
                activity.cancel();
            }
        }

        // Deadline for the wait. With the default 5000 this returns at most about 5 s later, even
        // if activities remain.
        long timeout = (System.currentTimeMillis() + cancelTimeout);

        // Wait until all Activities have been removed or the timeout has passed
        while (activities.size() != 0) {
            if (System.currentTimeMillis() > timeout)
                break;
        }

    }

    /**
     * Add a progress listener that will receive progress notifications for the Activities run by this ActivityManager.
     * You can register a ProgressListener to an individual Activity if you're interested in having notification for
     * only that Activity.
     *
     * @param listener ProgressListener to register.
     */
    public void addProgressListener(ProgressListener listener) {
        addProgressListener(listener, false);
    }

    /**
     * Add a progress listener that will receive progress notifications for the Activities run by this ActivityManager.
     * You can register a ProgressListener to an individual Activity if you're interested in having notification for
     * only that Activity.
     * <p>
     * If the argument includeActivities is true then the listener is added to each Activity in {@link #getActivities()}.
     * Setting includeActivities to false is the same as calling {@link #addProgressListener(ProgressListener)}.
     *
     * @param listener          The ProgressListener to add
     * @param includeActivities whether to add the listener to each current Activity as well
     */
    public void addProgressListener(ProgressListener listener, boolean includeActivities) {
        // Duplicate registration at the manager level is ignored.
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }

        // Adds the listener only to activities registered now; later activities are not given it,
        // and removeProgressListener does not take it off them.
        if (includeActivities) {
            for (Activity activity : getActivities()) {
                activity.addProgressListener(listener);
            }
        }

    }

    /**
     * Remove the ProgressListener from the list of listeners notified by this ActivityManager.
     *
     * @param listener ProgressListener to remove.
     */
    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * Get the ProgressListeners to receive notification on progress made by an Activity.
     *
     * @return array of ProgressListeners to receive notification
     */
    public ProgressListener[] getProgressListeners() {
        // Snapshot, so listeners added during a dispatch miss that event.
        return progressListeners.toArray(new ProgressListener[0]);
    }

    /**
     * Fires a {@link ProgressEvent} to each {@link ProgressListener} added to this ActivityManager
     *
     * @param activity  The Activity for which to fire a ProgressEvent
     * @param total     The total number of steps that the Activity will perform
     * @param completed The number of steps completed by the activity thus far.
     * @param which     0 for start, 1 for progressing, 2 for end
     */
    void fireProgress(Activity activity, double total, double completed, int which) {
        // Event and listener array are captured on the calling thread. Listeners run later on the
        // Swing event thread, in the order events were fired.
        final ProgressEvent event = new ProgressEvent(activity, total, completed);
        final ProgressListener[] listeners = getProgressListeners();

        EventQueue.invokeLater(new ActivityProgressNotifier(activity, listeners, which, event));
    }

    /**
     * Registers an Activity with this ActivityManager. The argument activity is added to the list of Activities
     * assigned to this ActivityManager. An Activity without a name gets a generated one.
     *
     * @param activity the new Activity to assign to this ActivityManager.
     * @throws IllegalStateException if an Activity with the same name is running or this activity is already
     *                               registered.
     */
    void registerActivity(Activity activity) {
        // Set before the name check, so even a rejected activity receives the property.
        activity.setProperty("application", application);

        // Only running activities conflict by name. A registered but not running activity of the
        // same name conflicts only if it is this same instance.
        Activity nameMatch = getActivity(activity.getName());

        if ((nameMatch == null) && activities.contains(activity)) {
            nameMatch = activity;
        }

        if (nameMatch != null) {
            throw new IllegalStateException(
                    "An Activity with the name \"" + activity.getName() + "\" is currently running. Activity names must be unique.");
        } else {
            if ((activity.getName() == null) || (activity.getName().trim().equals(""))) {
                // Generated from the running count, skipping names already in use. For example,
                // with two running the name starts at "Activity3".
                int index = getActivityCount() + 1;
                while (getActivity("Activity" + index) != null) {
                    index++;
                }
                activity.setName("Activity" + index);
            }

            // If all checks have been passed, then add the activity to the list
            activity.reset();
            activities.add(activity);
            // Routes this activity's events to the manager's listeners via fireProgress.
            activity.addProgressListener(progressForwarder);
        }

    }

    /**
     * The {@link DesktopApplication} instance assigned to this ActivityManager.
     */
    DesktopApplication application;

    /**
     * Periodically checks an assigned Activity for completion. If the Activity completes or is canceled, the
     * ActivityManager will remove it from the scheduler and call the appropriate Activity method. Logs any exceptions
     * thrown by the Activity appropriate method (see {@link Activity#activityFinished},
     * {@link Activity#activityCanceled}) to the DesktopApplication.
     */
    private class ActivityCompletionTask extends TimerTask {
        Activity activity;

        /**
         * Constructor
         *
         * @param activity Activity to watch.
         */
        private ActivityCompletionTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Finished but not yet complete: wait for the next 100 ms check.
            if (activity.isFinished()) {
                if (!activity.isComplete()) {
                    return;
                }

                try {
                    // A last progressing event precedes activityFinished. The end event below is
                    // sent in finally, so it is issued even if activityFinished throws.
                    activity.fireProgress(activity.getTotalSteps(), activity.getStepsCompleted(), 1);

                    activity.activityFinished();
                } catch (Exception e) {
                    DesktopApplication.logError("Exception in activityFinished()s of Activity", e);
                } finally {
                    // Cancels the whole Timer, stopping the activity's task. java.util.Timer does
                    // not interrupt the running task, so the rest of this block still executes.
                    timers.remove(activity).cancel();

                    activity.fireProgress(activity.getTotalSteps(), activity.getStepsCompleted(), 2);

                    // Removed last, so cancelAllActivites stops waiting only after the end
                    // notification has been issued.
                    activities.remove(activity);
                }

                cancel();
                return;
            } else if (!activity.isCanceled() || !activity.isComplete()) {
                return;
            }

            try {
                // Unlike the finished path, no final progressing event is sent here, only the end
                // event.
                activity.activityCanceled();
            } catch (Exception e) {
                DesktopApplication.logError("Exception in activityCanceled() of Activity", e);
            } finally {
                timers.remove(activity).cancel();

                activity.fireProgress(activity.getTotalSteps(), activity.getStepsCompleted(), 2);

                activities.remove(activity);
            }

            cancel();

        }
    }

    /**
     * Forwards all status from Activities to this application's listeners
     */
    private class ActivityProgressForwarder implements ProgressListener {
        @Override
        public void progressStart(ProgressEvent e) {
            // Source is cast to Activity, so this forwarder only works when attached to
            // Activities, as registerActivity does.
            fireProgress((Activity) e.getSource(), e.getTotal(), e.getCompleted(), 0);
        }

        @Override
        public void progressProgressing(ProgressEvent e) {
            fireProgress((Activity) e.getSource(), e.getTotal(), e.getCompleted(), 1);
        }

        @Override
        public void progressEnd(ProgressEvent e) {
            fireProgress((Activity) e.getSource(), e.getTotal(), e.getCompleted(), 2);
        }
    }
}
