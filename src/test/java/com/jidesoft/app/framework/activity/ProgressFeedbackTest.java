/*
 * Runs background activities through the application's ActivityManager and checks that progress
 * listeners attached to an activity block and then unblock the view, its text area and the saveAs
 * action, and show and hide progress components. Before each test, start launches the example in
 * file/MDI mode and keeps the focused model and its view, and stop shuts the windows UI down
 * afterwards. Each Work activity parks inside activityPerformed on a latch, so a test can check
 * the blocked state while the work runs, then count the latch down to let it finish. Conditions
 * are polled with await, which reads them on the event thread where the listeners change the Swing
 * components.
 */
package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.DataViewLayeredPane;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ProgressPane;
import com.jidesoft.swing.InfiniteProgressPanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Background activities of the example's text editor (MDI style, so each view sits in a
 * DataViewLayeredPane) run through the ActivityManager with progress feedback.
 */
class ProgressFeedbackTest {

    private GUIApplication app;
    private DataModel model;
    private DataView view;

    @BeforeEach
    void start() throws Exception {
        // example calls Example.main with these arguments, and shownApplication then waits up to
        // ten seconds for a showing frame that belongs to an application.
        example("file", "mdi");
        app = shownApplication();
        // The focused model can still be null when the frame first shows, so it is polled until it
        // is non-null.
        model = await(() -> app.getFocusedModel());
        view = app.getDataView(model);
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    /**
     * Three steps; the first waits for the latch, so the test sees the activity running.
     */
    static class Work extends Activity {
        /**
         * Counted down by the test, and only then does activityPerformed return, so until that
         * point the activity stays running.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Counted down as soon as activityPerformed begins, so a test can wait until the work is
         * really executing, not merely queued.
         */
        final CountDownLatch performing = new CountDownLatch(1);

        Work(long steps) {
            super("work", steps, 20);
        }

        @Override
        public void activityPerformed() throws Exception {
            // Signalling comes before blocking: in the reverse order performing would never reach
            // zero, and any test waiting on it would hang.
            performing.countDown();
            release.await();
        }
    }

    @Test
    void aRunningActivityBlocksTheViewShowsProgressAndReenablesAfterwards() throws Exception {
        JTextArea area = (JTextArea) onEdt(() -> find((java.awt.Container) view, JTextArea.class));
        Action saveAs = app.getActionMap().get("saveAs");
        // The state is recorded beforehand because the block must restore it rather than force the
        // action on, which is checked near the end.
        boolean saveAsEnabled = saveAs.isEnabled();
        BlockingPanel panel = new BlockingPanel();
        JProgressBar bar = new JProgressBar();
        InfiniteProgressPanel spinner = new InfiniteProgressPanel();
        Work work = new Work(3);
        // The five listeners all receive the same progress events: the glass pane blocks the view,
        // the two blocks disable the action and the text area, and the two feedbacks drive the bar
        // and the spinner.
        work.addProgressListener(new GlassPaneBlock(view, panel));
        work.addProgressListener(new ActionBlock(saveAs));
        work.addProgressListener(new ComponentBlock(area));
        work.addProgressListener(new ProgressFeedback(bar));
        work.addProgressListener(new ProgressFeedback(spinner));
        // run returns while activityPerformed is still parked on release, so the assertions below
        // see the activity in progress.
        app.getActivityManager().run(work);

        // The start event is handled on the event thread after run returns, so the panel must be
        // polled until it both blocks input and is showing.
        await(() -> panel.isBlockInput() && panel.isShowing());
        // In MDI style the glass pane belongs to the view's own DataViewLayeredPane, not to the
        // frame, so that is the pane checked.
        DataViewLayeredPane pane = (DataViewLayeredPane) SwingUtilities.getAncestorOfClass(DataViewLayeredPane.class, (Component) view);
        assertSame(panel, pane.getGlassPane());
        assertFalse(area.isEnabled());
        assertFalse(saveAs.isEnabled());
        assertTrue(work.isRunning());
        assertTrue(spinner.isVisible());

        work.release.countDown();
        await(() -> !panel.isBlockInput() && !spinner.isVisible());
        assertTrue(work.isFinished());
        assertFalse(work.isCanceled());
        assertTrue(area.isEnabled());
        assertEquals(saveAsEnabled, saveAs.isEnabled());
        // A JProgressBar's default range is 0 to 100, so a value of 100 means the three-step
        // activity ended with the bar full.
        assertEquals(100, bar.getValue());
        // Unblocking also hides the glass pane, not only its input blocking.
        assertFalse(panel.isShowing());
    }

    @Test
    void blocksSharedByTwoOverlappingActivitiesReenableAfterBoth() throws Exception {
        // Both activities share one ActionBlock and one ComponentBlock, so the targets may be
        // re-enabled only when the last of the two activities ends.
        JTextArea area = (JTextArea) onEdt(() -> find((java.awt.Container) view, JTextArea.class));
        Action saveAs = app.getActionMap().get("saveAs");
        assertTrue(saveAs.isEnabled());
        ActionBlock actionBlock = new ActionBlock(saveAs);
        ComponentBlock componentBlock = new ComponentBlock(area);
        Work first = new Work(1);
        Work second = new Work(1);
        second.setName("second work");
        for (Work work : new Work[]{first, second}) {
            work.addProgressListener(actionBlock);
            work.addProgressListener(componentBlock);
            app.getActivityManager().run(work);
        }
        // Each start event is posted before its activity performs, so the flush delivers both.
        first.performing.await();
        second.performing.await();
        // An empty invokeAndWait returns only after every event already queued on the event thread
        // has run, so both start events have reached the blocks.
        onEdt(() -> {
        });
        first.release.countDown();
        // Once first has left the manager's list, another empty flush delivers its end event
        // before the asserts.
        await(() -> !app.getActivityManager().getActivities().contains(first));
        onEdt(() -> {
        });
        // second is still running, so the shared blocks keep both targets disabled.
        assertFalse(saveAs.isEnabled());
        assertFalse(area.isEnabled());

        second.release.countDown();
        await(() -> app.getActivityManager().getActivities().isEmpty());
        onEdt(() -> {
        });
        assertTrue(saveAs.isEnabled());
        assertTrue(area.isEnabled());
    }

    @Test
    void aFeedbackComponentHiddenAtFirstShowsWhileTheActivityRuns() throws Exception {
        JProgressBar bar = new JProgressBar();
        Work work = new Work(3);
        work.addProgressListener(new ProgressFeedback(bar, true, false));
        // A new JProgressBar is visible by default, so invisibility here shows that constructing
        // the listener already hid it.
        assertFalse(bar.isVisible());
        app.getActivityManager().run(work);
        await(bar::isVisible);
        work.release.countDown();
        await(() -> !bar.isVisible());
    }

    @Test
    void closingTheViewCancelsItsActivity() throws Exception {
        // A second document is opened first, so closing the view's model still leaves one document
        // open.
        onEdt(() -> app.executeAction("new"));
        await(() -> app.getPrimaryDataModelCount() == 2);
        BlockingPanel panel = new BlockingPanel();
        // With release already counted down, activityPerformed never blocks, and with an unbounded
        // step count the activity can stop only by being canceled, which isFinished staying false
        // confirms.
        Work work = new Work(Activity.INFINITE_STEPS);
        work.release.countDown();
        work.addProgressListener(new GlassPaneBlock(view, panel));
        app.getActivityManager().run(work);
        await(panel::isBlockInput);
        // The block returns null so that it fits Callable, whose call may throw checked
        // exceptions, whereas Runnable's run may not.
        onEdt(() -> {
            app.closeData(model);
            return null;
        });
        await(() -> work.isCanceled() && !panel.isBlockInput());
        assertFalse(work.isFinished());
        // Cancelling through the close leaves no activity running on the manager.
        assertFalse(app.getActivityManager().isActivityRunning());
    }

    @Test
    void aProgressDialogShowsWhileTheActivityRunsAndClosesWithIt() throws Exception {
        Work work = new Work(3);
        work.addProgressListener(new DialogBlock(app));
        app.getActivityManager().run(work);
        // Polls for the first showing JDialog that holds a ProgressPane, returning null otherwise
        // so that await keeps polling.
        JDialog dialog = (JDialog) await(() -> {
            for (Window w : showingWindows())
                if (w instanceof JDialog && find((JDialog) w, ProgressPane.class) != null)
                    return w;
            return null;
        });
        assertTrue(work.isRunning());
        work.release.countDown();
        // The dialog closes when the activity ends, with no button pressed.
        await(() -> !dialog.isShowing());
        assertTrue(work.isFinished());
        assertFalse(work.isCanceled());
    }
}
