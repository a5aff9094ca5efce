/*
 * Blocks input to a data view while a task runs: progressStart records the event source as the
 * task, puts the blocking panel on the glass pane of the view's enclosing DataViewLayeredPane,
 * turns blocking on and registers a close listener with the task's GUIApplication. progressEnd
 * turns blocking off and removes that listener. The task field is shared with the listener, so the
 * application lookup and the cancel both depend on progressStart having run first.
 */
package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DataViewLayeredPane;
import com.jidesoft.app.framework.gui.GUIApplication;

import javax.swing.SwingUtilities;
import java.awt.Component;

/**
 * Blocks the input to a {@link DataView} while an activity runs, by showing a {@link BlockingPanel} on the
 * glass pane of the view's {@link DataViewLayeredPane}. Closing the view cancels the activity.
 */
public class GlassPaneBlock implements ProgressListener {

    /**
     * Package-private so ViewClosedListener can compare the closed view against it.
     */
    DataView dataView;
    /**
     * Source of the latest start event. Only an Activity here yields an application or can be
     * cancelled.
     */
    Object task;
    private final BlockingPanel blockingPanel;
    /**
     * One listener per block, so the add in progressStart and the remove in progressEnd act on the
     * same object.
     */
    private final ViewClosedListener viewListener = new ViewClosedListener(this);

    public GlassPaneBlock(DataView dataView) {
        this(dataView, new BlockingPanel());
    }

    public GlassPaneBlock(DataView dataView, BlockingPanel blockingPanel) {
        this.dataView = dataView;
        this.blockingPanel = blockingPanel;
    }

    public void progressStart(ProgressEvent e) {
        task = e.getSource();
        Object view = dataView.getViewComponent();
        // A view component that is not a Component, or has no DataViewLayeredPane ancestor, gives
        // null; the panel is then not installed, though it is still told to block input.
        DataViewLayeredPane pane = view instanceof Component ? (DataViewLayeredPane) SwingUtilities.getAncestorOfClass(DataViewLayeredPane.class, (Component) view) : null;
        // Skips reinstalling when an earlier start already put this panel on the pane.
        if (pane != null && pane.getGlassPane() != blockingPanel) {
            pane.setGlassPane(blockingPanel);
        }
        blockingPanel.setBlockInput(true);
        GUIApplication application = getApplication();
        if (application != null) {
            application.addDataViewListener(viewListener);
        }
    }

    public void progressProgressing(ProgressEvent e) {
    }

    public void progressEnd(ProgressEvent e) {
        blockingPanel.setBlockInput(false);
        GUIApplication application = getApplication();
        if (application != null) {
            application.removeDataViewListener(viewListener);
        }
    }

    /**
     * Null unless the task is an Activity whose application is a GUIApplication; the listener is
     * then neither added nor removed.
     */
    private GUIApplication getApplication() {
        Object application = task instanceof Activity ? ((Activity) task).getApplication() : null;
        return application instanceof GUIApplication ? (GUIApplication) application : null;
    }

    static class ViewClosedListener extends DataViewAdapter {
        final GlassPaneBlock block;

        ViewClosedListener(GlassPaneBlock block) {
            this.block = block;
        }

        /**
         * Cancels the running activity when its data view is closed.
         */
        @Override
        public void dataViewClosed(DataViewEvent e) {
            // Only closing this block's own view matters. Only a running Activity task is cancelled.
            if (e.getDataView() != block.dataView) return;
            if (!(block.task instanceof Activity)) return;
            Activity activity = (Activity) block.task;
            if (!activity.isRunning()) return;
            activity.cancel();
        }
    }
}
