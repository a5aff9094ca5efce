/*
 * Starts the gui example in the split style and checks that the document's text area lies inside
 * the frame's primary container, which sits within a JideSplitPane. It then opens a second
 * document and walks the documents with next, previous and a Window menu item. After each step it
 * waits on focused, which requires the application's focused model to be the expected one and its
 * front window to hold focus.
 */
package com.jidesoft.app.framework.gui.styles;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.JideSplitPane;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Container;
import java.awt.Window;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The split style, and the Window menu's next, previous and window list.
 */
class SplitAndWindowMenuTest {

    @Test
    void theSplitStylePutsThePrimaryViewInTheCentreAndTheWindowMenuWalksTheDocuments() throws Exception {
        example("gui", "split");
        GUIApplication app = shownApplication();
        JFrame first = (JFrame) showingFrames().get(0);
        JTextArea area = find(first.getContentPane(), JTextArea.class);
        Container primary = app.getApplicationUIManager().getSplitUI().getPrimaryContainer(first);
        assertTrue(SwingUtilities.isDescendingFrom(area, primary));
        assertNotNull(SwingUtilities.getAncestorOfClass(JideSplitPane.class, primary));

        onEdt(() -> app.executeAction("new"));
        await(() -> showingFrames().size() == 2);
        // the focus events of the windows arrive later: each step waits for them
        DataModel front = app.getDataModel("Document 2");
        DataModel other = app.getDataModel("Document");
        await(() -> focused(app, front));
        onEdt(() -> app.executeAction("next"));
        await(() -> focused(app, other));
        onEdt(() -> app.executeAction("previous"));
        await(() -> focused(app, front));

        // The menu at index 2 of the first frame's bar is used as the Window menu.
        JMenu window = onEdt(() -> first.getJMenuBar().getMenu(2));
        // Window list items are found by the document's name.
        JMenuItem item = onEdt(() -> find(window.getPopupMenu(), JMenuItem.class, other.getName()));
        onEdt(() -> item.doClick());
        await(() -> focused(app, other));
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private static boolean focused(GUIApplication app, DataModel model) {
        Container window = app.getApplicationUIManager().getWindowsUI().getFrontWindow();
        // Both checks are needed: the focused model and the front window's real focus are updated
        // by separate events.
        return app.getFocusedModel() == model && ((Window) window).isFocused();
    }
}
