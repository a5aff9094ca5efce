/*
 * Tests the MDI style on the Windows XP look. start sets systeminfo.os.name, runs the gui example
 * with mdi and returns the shown application. The test checks that the desktop pane lies in the
 * root window, that each document is an internal frame of that desktop, that the root title
 * follows the focused document's name, and that arrange and cascade move the frames. It then runs
 * main in another JVM through java, and that JVM must end on its own with exit value 0.
 */
package com.jidesoft.app.framework.gui.styles;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MDIApplicationWindowsUI;
import org.junit.jupiter.api.Test;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The MDI style on the Windows look: documents in internal frames of one desktop.
 */
class MDIStyleTest {

    /**
     * Starts the MDI example and closes its root frame: the program must end by itself.
     */
    public static void main(String[] args) throws Exception {
        GUIApplication app = start();
        JFrame root = app.getApplicationUIManager().getWindowsUI().getRootWindow();
        // Sends a window-closing event to the root frame, as when the user closes it.
        onEdt(() -> root.dispatchEvent(new WindowEvent(root, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(10000);
        // Reached only if the application has not ended the process within ten seconds; exit value
        // 3 then fails the parent's check for 0.
        System.exit(3);
    }

    static GUIApplication start() throws Exception {
        System.setProperty("systeminfo.os.name", "Windows XP");
        example("gui", "mdi");
        return shownApplication();
    }

    @Test
    void documentsOpenInInternalFramesThatCascadeAndArrange() throws Exception {
        GUIApplication app = start();
        MDIApplicationWindowsUI ui = (MDIApplicationWindowsUI) app.getApplicationUIManager().getWindowsUI();
        JDesktopPane desktop = ui.getDesktopPane();
        // The desktop pane's window ancestor must be the root window itself.
        assertSame(ui.getRootWindow(), javax.swing.SwingUtilities.getWindowAncestor(desktop));
        onEdt(() -> app.executeAction("new"));
        await(() -> ui.getWindowCount() == 2);
        for (Container window : ui.getWindows())
            assertSame(desktop, ((JInternalFrame) window).getDesktopPane());
        // the root window follows the front document's name, as after a Save As
        await(() -> app.getFocusedModel() == app.getDataModel("Document2"));
        onEdt(() -> app.getFocusedModel().setName("Renamed"));
        assertEquals("Renamed - Example", ui.getRootWindow().getTitle());
        // the actions run later, on the event thread: wait for their results
        onEdt(() -> app.executeAction("arrangeWindows"));
        // After arranging, the first two frames share a top edge but have different x positions.
        await(() -> ui.getWindows()[0].getY() == ui.getWindows()[1].getY() && ui.getWindows()[0].getX() != ui.getWindows()[1].getX());
        onEdt(() -> app.executeAction("cascadeWindows"));
        // Cascading offsets the second frame by exactly 22 pixels right and down from the first.
        await(() -> ui.getWindows()[1].getX() - ui.getWindows()[0].getX() == 22 && ui.getWindows()[1].getY() - ui.getWindows()[0].getY() == 22);
        assertTrue(ui.getWindows()[0].getWidth() <= desktop.getWidth());

        // Starts main of this class in a child JVM and uses its output as the failure message when
        // the exit value is not 0.
        Process process = java(MDIStyleTest.class.getName());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), new String(process.getInputStream().readAllBytes()));
        onEdt(() -> ui.shutdown());
    }
}
