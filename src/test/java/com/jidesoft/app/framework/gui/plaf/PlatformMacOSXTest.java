/*
 * Tests the Mac OS X look, selected by setting systeminfo.os.name, on the file example. Before
 * each test a handler on the application logger collects SEVERE records into errors, so the first
 * test can assert that startup logged none. The root window is kept apart from the document
 * windows: the window count and list leave it out. windowMenuItem finds Window menu items and must
 * run on the event thread. The second test saves under a name with the wrong extension and answers
 * the sheet that appears.
 */
package com.jidesoft.app.framework.gui.plaf;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.ActivateAllWindowsAction;
import com.jidesoft.app.framework.gui.actions.MinimizeWindowAction;
import com.jidesoft.app.framework.gui.actions.ToggleWindowSizeAction;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Mac OS X look, chosen through the SystemInfo stand-in: the file editor starts without errors; its root
 * window and Window menu; its sheet for a name with another extension.
 */
class PlatformMacOSXTest {

    private GUIApplication app;
    private ApplicationWindowsUI windowsUI;

    /**
     * Filled by the logger handler that start adds; JUnit creates a new instance for each test, so
     * each test starts with an empty list.
     */
    private final List<LogRecord> errors = new ArrayList<LogRecord>();

    @BeforeEach
    void start() throws Exception {
        System.setProperty("systeminfo.os.name", "Mac OS X");
        DesktopApplication.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                // Only SEVERE records are kept; all other levels are ignored.
                if (record.getLevel() == Level.SEVERE)
                    errors.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        example("file");
        app = shownApplication();
        windowsUI = app.getApplicationUIManager().getWindowsUI();
        // the root window shows before the document's window
        await(() -> windowsUI.getWindowCount() == 1);
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> windowsUI.shutdown());
    }

    /**
     * Finds the item of the front window's Window menu (on the event thread).
     */
    private JMenuItem windowMenuItem(String text) {
        JFrame frame = (JFrame) windowsUI.getFrontWindow();
        // Each top-level element of the menu bar is cast to JMenu, and get throws if no menu is
        // titled Window.
        JMenu menu = Arrays.stream(frame.getJMenuBar().getSubElements()).map(m -> (JMenu) m).filter(m -> m.getText().equals("Window")).findFirst().get();
        return find(menu.getPopupMenu(), JMenuItem.class, text);
    }

    @Test
    void theRootWindowAndTheWindowMenu() throws Exception {
        assertInstanceOf(MacOSXApplicationUIManager.class, app.getApplicationUIManager());
        // List.of() equals any empty list, so this passes only when no SEVERE record was logged.
        assertEquals(List.of(), errors);
        JFrame root = windowsUI.getRootWindow();
        assertTrue(root.isShowing());
        assertEquals(1, windowsUI.getWindowCount());
        // The root window shows but is not one of the document windows counted above.
        assertFalse(Arrays.asList(windowsUI.getWindows()).contains(root));

        // The Minimize item must use the application's own minimizeWindow action instance.
        assertSame(app.getActionMap().get("minimizeWindow"), onEdt(() -> windowMenuItem("Minimize").getAction()));
        assertInstanceOf(MinimizeWindowAction.class, app.getActionMap().get("minimizeWindow"));
        assertInstanceOf(ToggleWindowSizeAction.class, onEdt(() -> windowMenuItem("Zoom").getAction()));
        Frame document = (Frame) windowsUI.getFrontWindow();
        // a display without a window manager keeps frames in their normal state
        boolean states = Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH);
        onEdt(() -> windowMenuItem("Zoom").doClick());
        if (states)
            await(() -> windowsUI.isMaximized(document));

        onEdt(() -> app.executeAction("new"));
        await(() -> windowsUI.getWindowCount() == 2);
        Container other = Arrays.stream(windowsUI.getWindows()).filter(w -> w != document).findFirst().get();
        // with Alt held, Bring All to Front also arranges the windows side by side
        ActivateAllWindowsAction activateAll = (ActivateAllWindowsAction) onEdt(() -> windowMenuItem("Bring All to Front").getAction());
        activateAll.setArrangeAll(true);
        onEdt(() -> windowMenuItem("Bring All to Front").doClick());
        // Side by side here means different x positions and equal widths.
        await(() -> document.getX() != other.getX() && document.getWidth() == other.getWidth());

        // The front window is captured before Minimize, so the later check looks at the window
        // that was minimized.
        Container target = windowsUI.getFrontWindow();
        onEdt(() -> windowMenuItem("Minimize").doClick());
        if (states)
            await(() -> windowsUI.isMinimized(target));
    }

    @Test
    void theFirstButtonOfTheWrongExtensionSheetSavesWithTheRequiredExtension(@TempDir File dir) throws Exception {
        // Queued without waiting, because the file chooser blocks the event thread task that opens
        // it.
        SwingUtilities.invokeLater(() -> app.executeAction("saveAs"));
        JFileChooser chooser = shownFileChooser();
        SwingUtilities.invokeLater(() -> {
            // A .md name is chosen while the document needs .txt, which brings up the extension
            // sheet.
            chooser.setSelectedFile(new File(dir, "report.md"));
            chooser.approveSelection();
        });
        // Every showing window is searched for a Use .txt button; the wait lasts until one is
        // found.
        JButton first = await(() -> showingWindows().stream().map(w -> find(w, JButton.class, "Use .txt")).filter(b -> b != null).findFirst().orElse(null));
        onEdt(() -> first.doClick());
        await(() -> new File(dir, "report.txt").exists());
        // The extension is replaced, not appended: report.txt exists and report.md.txt does not.
        assertFalse(new File(dir, "report.md.txt").exists());
    }
}
