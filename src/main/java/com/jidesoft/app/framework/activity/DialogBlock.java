package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ProgressDialogRequest;
import com.jidesoft.app.framework.gui.ProgressPane;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import java.awt.Window;

/**
 * Shows a modal progress dialog while an activity runs. The dialog drives the activity: it is shown when
 * the activity starts, follows its progress, closes when it ends, and its Cancel button cancels it. As the
 * dialog is modal, an activity notifies this block after its other listeners.
 */
public class DialogBlock implements ProgressListener {

    private final GUIApplication application;
    private final ProgressDialogRequest request;
    private boolean ended;

    public DialogBlock(GUIApplication application) {
        this(application, new ProgressDialogRequest());
    }

    public DialogBlock(GUIApplication application, ProgressDialogRequest request) {
        this.application = application;
        this.request = request;
    }

    public void progressStart(ProgressEvent e) {
        ended = false;
        DialogRequest.showDialog(application, request);
        // The dialog returns when the activity ended or the user cancelled it.
        Activity activity = (Activity) e.getSource();
        if (!ended && activity.isRunning()) {
            activity.cancel();
        }
    }

    public void progressProgressing(ProgressEvent e) {
        if (request.getContentComponent() instanceof ProgressPane) {
            JProgressBar bar = ((ProgressPane) request.getContentComponent()).getProgressBar();
            bar.setIndeterminate(e.isIndeterminate());
            bar.setValue(e.getProgressPercent());
        }
    }

    public void progressEnd(ProgressEvent e) {
        ended = true;
        Window window = request.getContentComponent() == null ? null : SwingUtilities.getWindowAncestor(request.getContentComponent());
        if (window != null) {
            window.dispose();
        }
    }
}
