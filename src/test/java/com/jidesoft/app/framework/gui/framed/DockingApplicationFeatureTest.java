/*
 * Checks the docking example: the "Notes" model shows in a dockable frame of the main window, its
 * toggle action hides and shows that frame while firing deactivation and activation events, and
 * closing the program saves a layout that remembers the hidden frame. Before each test, start
 * deletes the saved layout so the example starts from its default. The last check starts main in a
 * separate JVM, which hides Notes and closes the window. It must then end by itself with exit code
 * 0 before LAYOUT is read.
 */
package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.docking.DefaultDockableHolder;
import com.jidesoft.docking.DockableFrame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The example's docking kind: the "Notes" model in a dockable frame of the docking window.
 */
class DockingApplicationFeatureTest {

    /** Where the example keeps the layout of its docking window. */
    private static final File LAYOUT = new File("layout", "default.layout");
    private GUIApplication app;

    /**
     * Starts the example's docking kind, hides the "Notes" frame with its toggle and closes the window:
     * the program must end by itself.
     */
    public static void main(String[] args) throws Exception {
        example("docking");
        GUIApplication application = shownApplication();
        // Waits until the feature has built the "Notes" frame.
        DockableFrame frame = await(() -> DockingApplicationFeature.getFeature(application).getDockableFrame("Notes"));
        onEdt(() -> application.executeAction("Notes"));
        await(frame::isHidden);
        JFrame window = (JFrame) showingFrames().get(0);
        // Sends WINDOW_CLOSING to the window, as a click on its close button would, and no
        // explicit exit is called.
        onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(10000);
        // This is reached only if closing the window has not ended the program within ten seconds.
        // Exit code 3 then fails the test's check for 0.
        System.exit(3);
    }

    @BeforeEach
    void start() throws Exception {
        // Deleting a file that does not exist just returns false, so a first run is unaffected.
        LAYOUT.delete();
        example("docking");
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    @Test
    void theNotesModelDocksInTheHolderTheToggleHidesAndShowsItAndClosingSavesTheLayout() throws Exception {
        DockingApplicationFeature feature = DockingApplicationFeature.getFeature(app);
        Action toggle = app.getActionMap().get("Notes");
        DockableFrame frame = await(() -> feature.getDockableFrame("Notes"));
        JFrame window = (JFrame) showingFrames().get(0);
        assertTrue(window instanceof DefaultDockableHolder);
        // The window is itself the dockable holder, and its docking manager knows the same frame
        // by the name "Notes".
        assertSame(frame, ((DefaultDockableHolder) window).getDockingManager().getFrame("Notes"));
        assertTrue(frame.isShowing());
        assertNotNull(find(frame, JTextArea.class));
        // The Notes model is not a primary model, so it is not counted as a document.
        assertFalse(feature.getDataModel("Notes").isPrimary());
        // While the frame shows, the toggle action's selected state is TRUE.
        assertEquals(Boolean.TRUE, toggle.getValue(Action.SELECTED_KEY));

        List<String> events = new ArrayList<String>();
        // Records which view events fire during the next toggles, in order.
        app.addDataViewListener(new DataViewAdapter() {
            @Override
            public void dataViewActivated(DataViewEvent e) {
                events.add("activated");
            }

            @Override
            public void dataViewDeactivated(DataViewEvent e) {
                events.add("deactivated");
            }
        });
        onEdt(() -> app.executeAction("Notes"));
        await(() -> frame.isHidden() && !frame.isShowing() && Boolean.FALSE.equals(toggle.getValue(Action.SELECTED_KEY)));
        assertTrue(events.contains("deactivated"));
        // Cleared so that the next check sees only the events from showing the frame again.
        events.clear();
        onEdt(() -> app.executeAction("Notes"));
        await(() -> !frame.isHidden() && frame.isShowing() && Boolean.TRUE.equals(toggle.getValue(Action.SELECTED_KEY)));
        assertTrue(events.contains("activated"));

        // Runs this class's main in a separate JVM. It must end within 60 seconds with exit code
        // 0, and its output is shown if it does not.
        Process process = java(DockingApplicationFeatureTest.class.getName());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), new String(process.getInputStream().readAllBytes()));
        Properties layout = new Properties();
        try (InputStream in = new FileInputStream(LAYOUT)) {
            layout.load(in);
        }
        // main hid Notes before closing, and the saved layout records that under
        // "frame.Notes.hidden".
        assertEquals("true", layout.getProperty("frame.Notes.hidden"));
    }
}
