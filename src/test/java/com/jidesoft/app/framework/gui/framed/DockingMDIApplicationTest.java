/*
 * Runs the docking example in the "mdi" style with the OS name property set to Windows XP, then
 * opens a second document. The test checks that each of the two windows is an internal-frame
 * dockable holder with its own docking manager and a text area in that manager's workspace.
 */
package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DefaultInternalFrameDockableHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JTextArea;
import java.awt.Container;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The example's docking kind in the MDI style (a Windows look): each document in an internal frame with
 * a docking manager of its own.
 */
class DockingMDIApplicationTest {

    private GUIApplication app;

    @BeforeEach
    void start() throws Exception {
        // The property is set before the example starts so that startup reads it. It stays set for
        // the rest of this JVM.
        System.setProperty("systeminfo.os.name", "Windows XP");
        example("docking", "mdi");
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    @Test
    void eachDocumentOpensInAnInternalFrameDockableHolderWithItsOwnManager() throws Exception {
        // Waits for the one document the example opens at start before adding a second.
        await(() -> app.getPrimaryDataModelCount() == 1);
        onEdt(() -> app.executeAction("new"));
        Container[] windows = await(() -> {
            Container[] all = app.getApplicationUIManager().getWindowsUI().getWindows();
            // Returns null until exactly two windows exist and both are showing.
            return all.length == 2 && all[0].isShowing() && all[1].isShowing() ? all : null;
        });
        for (Container window : windows) {
            assertTrue(window instanceof DefaultInternalFrameDockableHolder);
            DefaultDockingManager manager = (DefaultDockingManager) ((DefaultInternalFrameDockableHolder) window).getDockingManager();
            assertNotNull(find(manager.getWorkspace(), JTextArea.class));
        }
        // The two holders must not share one docking manager.
        assertNotSame(((DefaultInternalFrameDockableHolder) windows[0]).getDockingManager(), ((DefaultInternalFrameDockableHolder) windows[1]).getDockingManager());
    }
}
