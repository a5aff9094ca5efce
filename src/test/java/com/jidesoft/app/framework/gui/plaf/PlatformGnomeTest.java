/*
 * Runs each Gnome check in a separate JVM, started by run with GNOME_DESKTOP_SESSION_ID added to
 * its environment. The child enters main, which starts the file example for closeAll and the gui
 * example otherwise, confirms that the Gnome UI manager was chosen, and then invokes by reflection
 * the static check method named by its argument. The child exits with 0 when the check returns and
 * with 1 after printing any throwable. The parent reads the child's combined output and uses it as
 * the failure message.
 */
package com.jidesoft.app.framework.gui.plaf;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import org.junit.jupiter.api.Test;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Gnome look, chosen by GNOME_DESKTOP_SESSION_ID in the environment: each check runs in a JVM of
 * its own started with the variable set.
 */
class PlatformGnomeTest {

    /**
     * Starts the example under the Gnome look and runs the check named by the first argument; exits 0
     * when it passes.
     */
    public static void main(String[] args) throws Exception {
        try {
            // Only the closeAll check needs the file example; the icons and windows checks use the
            // gui example.
            example(args[0].equals("closeAll") ? "file" : "gui");
            GUIApplication app = shownApplication();
            assertInstanceOf(LinuxGnomeApplicationUIManager.class, app.getApplicationUIManager());
            // The check must be a static method taking a GUIApplication; the call passes null as
            // its receiver, and a failing assertion inside it arrives wrapped in an
            // InvocationTargetException, which the catch below also handles.
            PlatformGnomeTest.class.getDeclaredMethod(args[0], GUIApplication.class).invoke(null, app);
            System.exit(0);
        }
        catch (Throwable t) {
            // Printed to standard output, which the parent merges with standard error and shows
            // when the exit value is not 0.
            t.printStackTrace(System.out);
            System.exit(1);
        }
    }

    private static void run(String check) throws Exception {
        // The child uses the same java executable and class path as this JVM and receives the
        // check's name as its only argument.
        List<String> command = new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), PlatformGnomeTest.class.getName(), check));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("GNOME_DESKTOP_SESSION_ID", "x");
        Process process = builder.start();
        // All output is read before waiting, so the child cannot stall on a full pipe; the read
        // ends when the child closes its output.
        String output = new String(process.getInputStream().readAllBytes());
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), output);
    }

    private static JMenu menu(GUIApplication app, String text) {
        JFrame frame = (JFrame) app.getApplicationUIManager().getWindowsUI().getFrontWindow();
        // Looks up a menu by its text and returns null when no menu of the front frame has that
        // text.
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
            if (frame.getJMenuBar().getMenu(i).getText().equals(text))
                return frame.getJMenuBar().getMenu(i);
        return null;
    }

    private static String path(Object icon) {
        // Returns the ImageIcon's description; the checks compare its ending with a resource path.
        return ((ImageIcon) icon).getDescription();
    }

    static void icons(GUIApplication app) throws Exception {
        assertNotNull(onEdt(() -> find(menu(app, "File").getPopupMenu(), JMenuItem.class, "New").getIcon()));
        Map<?, ?> buttonIcons = (Map<?, ?>) UIManager.get("DialogButtonsPanel.buttonIcons");
        // The icons for the dialog buttons are looked up by the localized OK text as their key.
        assertTrue(path(buttonIcons.get(UIManager.getString("OptionPane.okButtonText"))).endsWith("gnome/images/g_ok.png"));
        assertTrue(path(UIManager.get("OptionPane.questionIcon")).endsWith("gnome/images/g_question.png"));
        // the about dialog's button carries the close icon
        new Thread(() -> app.executeAction("about")).start();
        JDialog about = (JDialog) await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        JButton button = await(() -> find(about, JButton.class));
        assertTrue(path(button.getIcon()).endsWith("actions/images/close.png"), path(button.getIcon()));
    }

    static void windows(GUIApplication app) throws Exception {
        onEdt(() -> app.executeAction("new"));
        // Window list entries carry a number prefix and trailing spaces; the second document's
        // entry is expected to have the Alt-2 accelerator.
        JMenuItem second = await(() -> find(menu(app, "Window").getPopupMenu(), JMenuItem.class, "2 Untitled Document 2           "));
        assertEquals(KeyStroke.getKeyStroke("alt 2"), second.getAccelerator());
        assertNotNull(onEdt(() -> find(menu(app, "Window").getPopupMenu(), JMenuItem.class, "1 Untitled Document 1           ")));
    }

    static void closeAll(GUIApplication app) throws Exception {
        onEdt(() -> app.executeAction("new"));
        await(() -> app.getPrimaryDataModelCount() == 2);
        for (DataModel model : app.getPrimaryDataModels()) {
            Window window = (Window) app.getApplicationUIManager().getWindowsUI().getDataViewWindow(app.getDataView(model));
            // Both documents are edited so that both are dirty when Close All runs.
            onEdt(() -> find((JFrame) window, JTextArea.class).setText("edited"));
        }
        // Queued on the event thread without waiting, so that the dialog it opens does not block
        // the test thread.
        SwingUtilities.invokeLater(() -> app.executeAction("closeAll"));
        JDialog dialog = (JDialog) await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        // One dialog with Discard Changes covers both unsaved documents.
        assertNotNull(find(dialog, JButton.class, "Discard Changes"));
        onEdt(() -> find(dialog, JButton.class, "Cancel").doClick());
        await(() -> !dialog.isShowing());
        // The pause gives any further dialog time to appear before the test checks, below, that no
        // dialog is showing.
        Thread.sleep(300);
        assertEquals(2, app.getPrimaryDataModelCount());
        // After Cancel, each document keeps its unsaved changes.
        for (DataModel model : app.getPrimaryDataModels())
            assertTrue(model.isDirty());
        assertEquals(0, showingWindows().stream().filter(w -> w instanceof JDialog).count());
    }

    @Test
    void gnomeIconsInMenusAndDialogs() throws Exception {
        run("icons");
    }

    @Test
    void theWindowListIsNumbered() throws Exception {
        run("windows");
    }

    @Test
    void closeAllWithUnsavedDocumentsAsksOnceAndCancelKeepsThem() throws Exception {
        run("closeAll");
    }
}
