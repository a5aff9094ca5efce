package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;

/**
 * An {@link Activity} that listens to its own progress: subclasses override the progress methods, which
 * are called on the event dispatch thread, to update the user interface.
 */
public class GUIActivity extends Activity implements ProgressListener {

    public GUIActivity(long totalSteps, long sleepTime) {
        super(totalSteps, sleepTime);
        addProgressListener(this);
    }

    @Override
    public void activityPerformed() throws Exception {
    }

    public void progressStart(ProgressEvent e) {
    }

    public void progressProgressing(ProgressEvent e) {
    }

    public void progressEnd(ProgressEvent e) {
    }
}
