/*
 * Activity models a unit of work that runs one step each time its TimerTask fires. reset() builds
 * that task, whose run calls performActivity, which calls the subclass's activityPerformed, counts
 * the step, and then either fires a progress event or stops the task through finish or cancel.
 * Progress events are built on the calling thread and handed with a snapshot of the listeners to
 * ActivityProgressNotifier on the AWT event queue, tagged with a kind code. timerTask exists only
 * after reset, so reset must come before the task is scheduled and before finish or cancel.
 */
package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TimerTask;

public abstract class Activity {
	/**
	 * A total of -1 means the step count is unknown; since any completed count of 1 or more is at
	 * least -1, the activity finishes after its first successful step.
	 */
	public static int INDETERMINATE_STEPS = -1;
	/**
	 * The constructor sets infinite only for this exact total, and then steps alone never end the
	 * activity; only cancel or finish stops it.
	 */
	public static int INFINITE_STEPS = Integer.MAX_VALUE;
	public static final String APPLICATION_KEY = "application";
	private String name;
	private String statusMessage;
	private String secondaryStatusMessage;
	private String initialStatusMessage;
	private String initialSecondaryStatusMessage;
	private long totalSteps;
	private long stepsCompleted;
	private long sleepTime;
	private boolean infinite;
	private boolean canCancel;
	private Exception exception;
	
	private Properties properties;
	private List<ProgressListener> progressListeners;
	
	/**
	 * notStarted is cleared by the first performActivity; complete is false only while a step
	 * runs; canceled and finished are set by cancel and finish and cleared by reset.
	 */
	private boolean notStarted;
	private boolean complete;
	private boolean canceled;
	private boolean finished;
	
	private TimerTask timerTask;
	
	public Activity() {
		this(null, INDETERMINATE_STEPS, 0);
	}
	
	public Activity(String name) {
		this(name, INDETERMINATE_STEPS, 0);
	}
	
	public Activity(String name, long totalSteps) {
		this(name, totalSteps, 0, null, null);
	}
	
	public Activity(String name, long totalSteps, long sleepTime) {
		this(name, totalSteps, sleepTime, null, null);
	}
	
	public Activity(String name, long totalSteps, String statusMessage) {
		this(name, totalSteps, 0, statusMessage, null);
	}

	public Activity(long totalSteps, long sleepTime) {
		this(null, totalSteps, sleepTime);
	}
	
	public Activity(long totalSteps, long sleepTime, String statusMessage) {
		this(null, totalSteps, sleepTime, statusMessage, "");
	}
	
	public Activity(String name, String statusMessage) {
		this(name, INDETERMINATE_STEPS, 0, statusMessage, "");
	}
	
	public Activity(String name, String statusMessage, long sleepTime) {
		this(name, INDETERMINATE_STEPS, sleepTime, statusMessage, "");
	}
	
	/**
	 * A negative sleepTime is clamped to 0, and null messages become "" and are kept as both the
	 * current and the initial text. infinite is computed only here, so a later setTotalSteps does
	 * not change it.
	 */
	public Activity(String name, long totalSteps, long sleepTime, String statusMessage, String secondaryStatusMessage) {
		this.name = name;
		this.canCancel = true;
		this.sleepTime = sleepTime < 0 ? 0 : sleepTime;
		this.stepsCompleted = 0;
		this.totalSteps = totalSteps;
		this.infinite = totalSteps == INFINITE_STEPS;
		this.complete = false;
		this.notStarted = true;
		this.initialStatusMessage = statusMessage == null ? "" : statusMessage;
		this.statusMessage = statusMessage == null ? "" : statusMessage;
		this.initialSecondaryStatusMessage = secondaryStatusMessage == null ? "" : secondaryStatusMessage;
		this.secondaryStatusMessage = secondaryStatusMessage == null ? "" : secondaryStatusMessage;
		this.properties = new Properties();
		// The list is synchronized because listeners can be added from any thread while
		// fireProgress copies it.
		this.progressListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
	}
	
	public TimerTask getTimerTask() {
		return timerTask;
	}
	
	public DesktopApplication getApplication() {
		return (DesktopApplication) getProperty(APPLICATION_KEY);
	}

	public abstract void activityPerformed() throws Exception;

	public void activityFinished() throws Exception {	}
	public void activityCanceled() throws Exception { }
	
	// progress kinds: 0 = start, 1 = progressing, 2 = end
	public void performActivity() {
		// Worked example with totalSteps 3: the first call fires a start event, raises the count
		// to 1 and fires a progressing event; the third call raises it to 3, and 3 >= 3 calls
		// finish instead.
		try {
			notStarted = false;
			if (stepsCompleted == 0) {
				fireProgress(totalSteps, stepsCompleted, 0);
			}
			complete = false;
			activityPerformed();
			this.stepsCompleted++;
			if (infinite) {
				fireProgress(totalSteps, stepsCompleted, 1);
			}
			else if (stepsCompleted >= totalSteps) {
				if (! canceled) {
					finish();
				}
			}
			else if (totalSteps == INDETERMINATE_STEPS) {
				finish();
			}
			else {
				fireProgress(totalSteps, stepsCompleted, 1);
			}
		}
		catch (final Exception e) {
			exception = e;
			// The exception is kept for getException, and cancel stops the timer so no further
			// steps run.
			cancel();
		}
		finally {
			// complete is set even after a failure, because reset refuses to run while a step is
			// marked incomplete.
			complete = true;
		}
	}
	
	/**
	 * Cancelling the TimerTask stops any later runs, but no progress event is sent from here.
	 */
	public void finish() {
		finished = true;
		timerTask.cancel();
	}
	
	public void cancel() {
		canceled = true;
		timerTask.cancel();
	}
	
	public boolean isComplete() {
		return complete;
	}
	
	public boolean isCanceled() {
		return canceled;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * An activity that has not started yet also counts as running.
	 */
	public boolean isRunning() {
		if (canceled) {
			return false;
		}
		if (! finished) {
			return true;
		}
		return false;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSleepTime() {
		return sleepTime;
	}

	public long getTotalSteps() {
		return totalSteps;
	}

	public void setTotalSteps(long totalSteps) {
		this.totalSteps = totalSteps;
	}

	public long getStepsCompleted() {
		return stepsCompleted;
	}

	public void setStepsCompleted(final long stepsCompleted) {
		this.stepsCompleted = stepsCompleted;

		// Infinite activities fire no event here, matching performActivity, which reports them
		// only as progressing.
		if (! infinite) {
			fireProgress(getTotalSteps(), stepsCompleted, 1);
		}
	}

	public boolean isCanCancel() {
		return canCancel;
	}

	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}

	public Exception getException() {
		return exception;
	}

	public void addProgressListener(ProgressListener progressListener) {
		if (progressListeners.contains(progressListener) == false) {
			progressListeners.add(progressListener);
		}
		
		// Adding an ActionBlock moves the first DialogBlock found in the list to its end, after
		// the new ActionBlock; only that first DialogBlock is moved.
		int deferProgress = progressListener instanceof ActionBlock ? -1 : 0;
		
		if (deferProgress == -1) {
			int index = -1;
			boolean hasDriverBlock = false;
			for (Iterator iter = progressListeners.iterator(); iter.hasNext(); ) {
				ProgressListener pl = (ProgressListener) iter.next();
				index++;
				hasDriverBlock = hasDriverBlock || pl instanceof DialogBlock;
				if (hasDriverBlock) {
					break;
				}
			}

			if (hasDriverBlock) {
				ProgressListener block = progressListeners.remove(index);
				progressListeners.add(block);
			}
		}
	}
	
	public void removeProgressListener(ProgressListener progressListener) {
		progressListeners.remove(progressListener);
	}
	
	public ProgressListener[] getProgressListeners() {
		return progressListeners.toArray(new ProgressListener[0]);
	}
	
	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		// The initial text is captured only while it is empty, so reset restores the first
		// non-empty message ever set.
		if (initialStatusMessage == null || initialStatusMessage.equals("")) {
			initialStatusMessage = statusMessage;
		}
	}

	public String getSecondaryStatusMessage() {
		return secondaryStatusMessage;
	}

	public void setSecondaryStatusMessage(String secondaryStatusMessage) {
		this.secondaryStatusMessage = secondaryStatusMessage;
		if (initialSecondaryStatusMessage == null || initialSecondaryStatusMessage.equals("")) {
			initialSecondaryStatusMessage = secondaryStatusMessage;
		}
	}

	void fireProgress(final double totalSteps, final double stepsCompleted, final int which) {
		
		final ProgressEvent event = new ProgressEvent(this, totalSteps, stepsCompleted);
		// Listeners are copied now, so changes to the list before the queued notifier runs do not
		// affect this event.
		final ProgressListener[] listeners = getProgressListeners();
		EventQueue.invokeLater(new ActivityProgressNotifier(this, listeners, which, event));
	}

	public boolean isIndeterminate() {
		return totalSteps == INDETERMINATE_STEPS;
	}

	public boolean isInfinite() {
		return infinite;
	}

	public synchronized Object getProperty(Object key) {
		return properties.get(key);
	}
	
	public synchronized void setProperty(Object key, Object value) {
		properties.put(key, value);
	}
	
	/**
	 * The returned set is a live view of the Properties keys, not a copy.
	 */
	public synchronized Set<Object> getPropertyKeys() {
		return properties.keySet();
	}
	
	public void reset() {
		// Once started, reset is allowed only when the activity was canceled or finished and no
		// step is executing. For example, after finish, canceled || finished is true and complete
		// is true, so reset proceeds.
		if ((notStarted == false) && (((canceled || finished) == false) || (complete == false))) {
			throw new IllegalStateException("Activity is currently running. " + getName());
		}
		// A new task is built each time because a java.util.TimerTask can be scheduled only once.
		timerTask = new TimerTask() {
			public void run() {
				performActivity();
			}
		};
		this.stepsCompleted = 0;
		this.canceled = false;
		// complete is set to true so that a later reset does not throw.
		this.complete = true;
		this.finished = false;
		this.exception = null;
		this.statusMessage = initialStatusMessage;
		this.secondaryStatusMessage = initialSecondaryStatusMessage;
	}

}
