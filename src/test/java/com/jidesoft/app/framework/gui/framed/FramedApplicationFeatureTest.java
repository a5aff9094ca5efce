/*
 * Tests the framed example: a split window whose west side is a JideTabbedPane holding a "Notes"
 * tab for a model that is not primary. The tab is closed and reopened through the Window menu item
 * and the "Notes" action, then closed with its own close button. The checks cover the tab count,
 * whether the feature has the frame installed, and the toggle's selected state. The test ends by
 * opening a second window with New, which gets a Notes pane of its own.
 */
package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.SplitApplicationUI;
import com.jidesoft.swing.JideTabbedPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import java.awt.Container;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The example's framed kind: a split window with the "Notes" model in a side tab.
 */
class FramedApplicationFeatureTest {

    private GUIApplication app;
    private FramedApplicationFeature feature;

    @BeforeEach
    void start() throws Exception {
        example("framed");
        app = shownApplication();
        feature = FramedApplicationFeature.getFeature(app);
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    /** The tabbed pane on the west side of the window. */
    private JideTabbedPane tabs() {
        // Reads the tabbed pane from the front window, so after New it is the new window's pane.
        // It is null until the split UI has placed a component on the west side.
        return (JideTabbedPane) feature.getSplitUI().getUserComponent(app.getApplicationUIManager().getWindowsUI().getFrontWindow(), SplitApplicationUI.WEST);
    }

    @Test
    void theNotesModelOpensInASideTabThatTheToggleAndTheTabCloseButtonClose() throws Exception {
        Action toggle = app.getActionMap().get("Notes");
        // tabs() is checked for null first because the pane may not exist yet.
        await(() -> tabs() != null && tabs().getTabCount() == 1);
        assertEquals("Notes", tabs().getTitleAt(0));
        assertNotNull(find((Container) tabs().getComponentAt(0), JTextArea.class));
        assertFalse(feature.getDataModel("Notes").isPrimary());
        assertEquals(Boolean.TRUE, toggle.getValue(Action.SELECTED_KEY));

        JFrame window = (JFrame) showingFrames().get(0);
        // The Window menu's "Notes" item shows the same selected state as the toggle action.
        JMenuItem item = find(find(window.getJMenuBar(), JMenu.class, "Window").getPopupMenu(), JMenuItem.class, "Notes");
        assertTrue(item.isSelected());
        onEdt(() -> item.doClick());
        await(() -> tabs().getTabCount() == 0 && !feature.isFrameInstalled("Notes"));
        assertFalse(item.isSelected());
        assertEquals(Boolean.FALSE, toggle.getValue(Action.SELECTED_KEY));
        onEdt(() -> app.executeAction("Notes"));
        await(() -> tabs().getTabCount() == 1 && feature.isFrameInstalled("Notes"));
        assertEquals(Boolean.TRUE, toggle.getValue(Action.SELECTED_KEY));

        DataModel notes = feature.getDataModel("Notes");
        // The tab's close button closes the Notes model itself, not just its tab.
        onEdt(() -> find((Container) tabs().getTabComponentAt(0), JButton.class).doClick());
        await(() -> notes.isClosed() && tabs().getTabCount() == 0);
        assertEquals(Boolean.FALSE, toggle.getValue(Action.SELECTED_KEY));
        // The closed Notes model was not primary, so the one starting document is still the only
        // primary model.
        assertEquals(1, app.getPrimaryDataModelCount());

        // with Notes shown, New opens a window with a Notes pane of its own, which the toggle still hides
        onEdt(() -> app.executeAction("Notes"));
        await(() -> tabs().getTabCount() == 1);
        onEdt(() -> app.executeAction("new"));
        // Waits until there are two windows and the front one, the new window, shows its own Notes
        // tab.
        await(() -> app.getApplicationUIManager().getWindowsUI().getWindowCount() == 2 && tabs() != null && tabs().getTabCount() == 1);
        onEdt(() -> app.executeAction("Notes"));
        // The toggle hides the Notes tab of the front window.
        await(() -> tabs().getTabCount() == 0);
    }
}
