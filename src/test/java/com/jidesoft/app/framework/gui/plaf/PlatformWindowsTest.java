/*
 * Tests the Windows XP look, selected by setting systeminfo.os.name once for the class. start runs
 * the example with the given arguments and keeps the shown application, whose windows UI is shut
 * down after each test. The first test checks menu order, the Alt-F4 and Alt-Enter bindings on the
 * root pane, and the path of the exit icon. The second test lowers the arranger's threshold and
 * checks that arranging gives three frames three different bounds.
 */
package com.jidesoft.app.framework.gui.plaf;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.PreferencesDialogRequest;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPSDIApplicationWindowsUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Windows look, chosen through the SystemInfo stand-in.
 */
class PlatformWindowsTest {

    private GUIApplication app;

    @BeforeAll
    static void windows() {
        System.setProperty("systeminfo.os.name", "Windows XP");
    }

    private void start(String... args) throws Exception {
        example(args);
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    @Test
    void menusAcceleratorsAndModernIconsInAnSDIWindow() throws Exception {
        start("gui");
        // Installed before a new window opens, so the second window below can be checked for the
        // Alt-Enter binding.
        onEdt(() -> PreferencesDialogRequest.installPreferences(app, new JPanel(), null));
        assertInstanceOf(WindowsXPApplicationUIManager.class, app.getApplicationUIManager());
        JFrame frame = (JFrame) showingFrames().get(0);
        assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
        assertEquals("Help", frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1).getText());
        InputMap keys = frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The input map maps Alt-F4 to the action name exit, and the root pane's action map must
        // hold the same exit action object that the application holds.
        assertEquals("exit", keys.get(KeyStroke.getKeyStroke("alt F4")));
        assertSame(app.getActionMap().get("exit"), frame.getRootPane().getActionMap().get("exit"));
        // Alt-Enter is bound in the primary windows opened once the application has preferences
        onEdt(() -> app.executeAction("new"));
        // The second window is whichever showing frame is not the first one.
        JFrame second = (JFrame) await(() -> showingFrames().stream().filter(f -> f != frame).findFirst().orElse(null));
        assertEquals("preferences", second.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("alt ENTER")));
        assertSame(app.getActionMap().get("preferences"), second.getRootPane().getActionMap().get("preferences"));
        ImageIcon icon = (ImageIcon) app.getActionMap().get("exit").getValue(Action.SMALL_ICON);
        // The icon's description is also the failure message, so a wrong path shows in the report.
        assertTrue(icon.getDescription().endsWith("plaf/windowsxp/images/xp/exit.png"), icon.getDescription());
    }

    @Test
    void arrangingThreeWindowsWithAThresholdOfTwoGivesEachWindowItsOwnTile() throws Exception {
        start("gui");
        WindowsXPSDIApplicationWindowsUI windowsUI = (WindowsXPSDIApplicationWindowsUI) app.getApplicationUIManager().getWindowsUI();
        // The threshold is set to 2 directly on the arranger, and three frames are then opened,
        // one more than the threshold.
        windowsUI.getWindowArranger().arrangeThreshold = 2;
        onEdt(() -> app.executeAction("new"));
        onEdt(() -> app.executeAction("new"));
        await(() -> showingFrames().size() == 3);
        // Arranging and reading the bounds run in one task on the event thread, so the bounds are
        // read after the arrangement.
        Set<Object> tiles = onEdt(() -> {
            windowsUI.arrangeWindows();
            Set<Object> bounds = new HashSet<Object>();
            for (Frame frame : showingFrames())
                bounds.add(frame.getBounds());
            return bounds;
        });
        // Rectangles compare by value, so three distinct bounds mean that no two frames share a
        // tile.
        assertEquals(3, tiles.size());
    }
}
