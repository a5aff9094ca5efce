/*
 * Sets systeminfo.os.name to Mac OS X, starts the gui example and then drives the application menu
 * through static deliver calls on com.apple.eawt.Application. About opens a dialog that is closed
 * with OK. Preferences, installed first, opens a dialog that is closed with Cancel. Quit reaches a
 * lifecycle listener that vetoes closing, so the application must still be running afterwards.
 */
package com.jidesoft.app.framework.gui.plaf;

import com.apple.eawt.Application;
import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.PreferencesDialogRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The Mac OS X application menu (About, Preferences, Quit), delivered through the com.apple.eawt stand-in.
 * The menu support is installed once a process, for the first application: one test in this JVM.
 */
class PlatformMacOSXMenuTest {

    private GUIApplication app;
    private ApplicationWindowsUI windowsUI;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("systeminfo.os.name", "Mac OS X");
        example("gui");
        app = shownApplication();
        windowsUI = app.getApplicationUIManager().getWindowsUI();
        // Each test starts only after the windows UI reports exactly one window.
        await(() -> windowsUI.getWindowCount() == 1);
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> windowsUI.shutdown());
    }

    @Test
    void aboutPreferencesAndQuitFromTheApplicationMenu() throws Exception {
        Application.deliverAbout();
        Window about = await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        onEdt(() -> find((JDialog) about, JButton.class, "OK").doClick());
        await(() -> !about.isShowing());

        // Preferences are installed on the event thread before the request is delivered.
        onEdt(() -> PreferencesDialogRequest.installPreferences(app, new JPanel(), null));
        // Delivered from a new thread, so the test thread can wait for the Preferences dialog and
        // close it.
        new Thread(Application::deliverPreferences).start();
        Window preferences = await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        onEdt(() -> find((JDialog) preferences, JButton.class, "Cancel").doClick());
        await(() -> !preferences.isShowing());

        AtomicBoolean closing = new AtomicBoolean();
        app.addLifecycleListener(new ApplicationLifecycleAdapter() {
            @Override
            public void applicationClosing(ApplicationLifecycleEvent event) throws ApplicationVetoException {
                closing.set(true);
                // The veto is thrown while the listener runs, and the test expects it to keep the
                // application running; closing is set first so the test knows the listener ran.
                throw new ApplicationVetoException();
            }
        });
        Application.deliverQuit();
        await(closing::get);
        assertTrue(app.isRunning());
    }
}
