/*
 * Checks that setting the system property usecp gives the cross-platform UI manager with the Metal
 * look, and that the Help menu's items depend on whether the application supplies a help source.
 * Each test stores its application in the shared app field so that the after-each step can shut
 * down that application's windows UI on the event thread. helpItems reads the last menu of the
 * front frame on the event thread and keeps only the texts of its menu items.
 */
package com.jidesoft.app.framework.gui.plaf;

import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.gui.BasicComponentViewFactory;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The cross-platform look, chosen by the property usecp.
 */
class PlatformCrossPlatformTest {

    private GUIApplication app;

    @BeforeAll
    static void crossPlatform() {
        // Set before any test runs, so the property is in place when either test creates its
        // application.
        System.setProperty("usecp", "true");
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private JMenu helpMenu() {
        JFrame frame = (JFrame) app.getApplicationUIManager().getWindowsUI().getFrontWindow();
        // The Help menu is taken to be the last menu of the bar, at index menu count minus one.
        return frame.getJMenuBar().getMenu(frame.getJMenuBar().getMenuCount() - 1);
    }

    private List<String> helpItems() throws Exception {
        List<String> texts = new ArrayList<String>();
        onEdt(() -> {
            for (Component c : helpMenu().getPopupMenu().getComponents())
                if (c instanceof JMenuItem)
                    texts.add(((JMenuItem) c).getText());
        });
        return texts;
    }

    @Test
    void metalLookAndNoHelpItemsWithoutHelp() throws Exception {
        example("gui");
        app = shownApplication();
        assertInstanceOf(CrossPlatformApplicationUIManager.class, app.getApplicationUIManager());
        assertInstanceOf(MetalLookAndFeel.class, UIManager.getLookAndFeel());
        // Without a help source, About is the only item the menu is expected to hold.
        assertEquals(List.of("About"), helpItems());
    }

    @Test
    void anApplicationWithHelpHasTheHelpItems() throws Exception {
        List<Object> opened = new ArrayList<Object>();
        onEdt(() -> {
            // The overridden getHelp returns a help source that records each argument it receives
            // in opened, so the test can see what a help item requested.
            app = new GUIApplication("Example", GUIApplication.DEFAULT_APPLICATION_STYLE, new BasicDataModelFactory(), new BasicComponentViewFactory(JTextArea.class)) {
                @Override
                public HelpSource getHelp() {
                    return opened::add;
                }
            };
            app.run();
        });
        // run was only started on the event thread, so the test waits until a front window exists
        // before reading its menu.
        await(() -> app.getApplicationUIManager().getWindowsUI().getFrontWindow());
        assertEquals(List.of("Help Contents", "Help Index", "Search Help", "Tutorial", "About"), helpItems());
        onEdt(() -> find(helpMenu().getPopupMenu(), JMenuItem.class, "Help Index").doClick());
        // The supplier yields null until the help source has been called, so the wait lasts until
        // Help Index has delivered its argument.
        assertEquals("Index", await(() -> opened.isEmpty() ? null : opened.get(0)));
        // The help and helpTOC keys are expected to map to the very same action object.
        assertSame(app.getActionMap().get("help"), app.getActionMap().get("helpTOC"));
    }
}
