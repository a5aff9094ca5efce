package com.jidesoft.app.framework.gui.plaf;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationWindowsUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The KDE look, chosen by the property usekde (on Linux without a Gnome session), with the file editor.
 */
class PlatformKDETest {

    private GUIApplication app;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("usekde", "true");
        example("file");
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    @Test
    void newDocumentsAreTitledInParentheses() throws Exception {
        assertInstanceOf(LinuxKDEApplicationUIManager.class, app.getApplicationUIManager());
        assertEquals("(Document) - Example", showingFrames().get(0).getTitle());
        onEdt(() -> app.executeAction("new"));
        assertNotNull(await(() -> window("(Document 2) - Example")));
        // the file title's name token carries the dirty mark, once
        onEdt(() -> app.getDataModel("Document 2").setDirty(true));
        assertNotNull(await(() -> window("*(Document 2) - Example")));
    }

    /**
     * The windows UI places its windows in the corners in turn. (It is asked directly, on windows not
     * yet on the display: a display without a window manager may report a window's earlier bounds
     * back after the last move.)
     */
    @Test
    void windowsGoToTheCornersInTurn() throws Exception {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Point[] corners = {new Point(0, 0), new Point(screen.width - 480, screen.height - 360),
                new Point(screen.width - 480, 0), new Point(0, screen.height - 360), new Point(0, 0)};
        onEdt(() -> {
            var windowsUI = new LinuxKDEApplicationWindowsUI(app) {
                @Override
                public void positionWindow(Container container) {
                    super.positionWindow(container);
                }
            };
            for (Point corner : corners) {
                Frame frame = new JFrame();
                frame.setSize(480, 360);
                windowsUI.positionWindow(frame);
                assertEquals(corner, frame.getLocation());
            }
        });
    }
}
