/*
 * Delivers one ProgressEvent to a fixed array of listeners, calling the callback chosen by which
 * (0 start, 1 progressing, 2 end). ActivityManager.fireProgress builds it and passes it to
 * EventQueue.invokeLater, so run executes on the event dispatch thread.
 */
package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;

class ActivityProgressNotifier implements Runnable {
    /**
     * Snapshot taken by getProgressListeners when the event was fired; listeners added or removed
     * afterwards do not affect this delivery.
     */
    final ProgressListener[] listeners;

    /**
     * Any value other than 0, 1 or 2 matches no branch in run, so no listener is called.
     */
    final int which;

    final Activity activity;

    final ProgressEvent event;

    ActivityProgressNotifier(Activity activity, ProgressListener[] listeners, int which, ProgressEvent event) {
        this.activity = activity;
        this.listeners = listeners;
        this.which = which;
        this.event = event;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        for (ProgressListener listener : listeners) {
            if (which == 0) {
                // Each call is caught and logged separately, so one failing listener does not stop
                // delivery to the listeners after it.
                try {
                    listener.progressStart(event);
                } catch (Exception e) {
                    DesktopApplication.logError("Exception in progressStart()", e);
                }
            }
            if (which == 1) {
                try {
                    listener.progressProgressing(event);
                } catch (Exception e) {
                    DesktopApplication.logError("Exception in progressProgressing()", e);
                }
            }
            if (which == 2) {
                try {
                    listener.progressEnd(event);
                } catch (Exception e) {
                    DesktopApplication.logError("Exception in progressEnd()", e);
                }
            }
        }
    }
}
