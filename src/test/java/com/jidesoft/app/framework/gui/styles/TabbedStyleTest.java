/*
 * Drives the tabbed example through SwingTesting and checks that documents live as tabs of one
 * frame. start() waits until a frame shows and its application holds a document. The tests then
 * act on the event dispatch thread through onEdt and read the tab pane. The first test also runs
 * this class's main through java(...), where closing the frame must end the program. Each test
 * shuts the windows UI down at its end.
 */
package com.jidesoft.app.framework.gui.styles;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelAdapter;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.OpenAction;
import com.jidesoft.swing.JideTabbedPane;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The tabbed style: documents as tabs of one frame.
 */
class TabbedStyleTest {

    /**
     * Starts the tabbed example and closes its frame: the program must end by itself.
     */
    public static void main(String[] args) throws Exception {
        GUIApplication app = start();
        JFrame frame = (JFrame) showingFrames().get(0);
        // The close request is sent as a window event on the event dispatch thread.
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(10000);
        // Reached only if the program is still alive ten seconds after the close; code 3 then
        // fails the exit-value check in the first test.
        System.exit(3);
    }

    static GUIApplication start() throws Exception {
        example("gui", "tdi");
        // The supplier yields null while no frame shows or the first frame's application has no
        // document, and returns the application once both hold.
        return await(() -> showingFrames().isEmpty() || ApplicationWindowsUI.getApplicationFromWindow(showingFrames().get(0)).getDataModelCount() == 0 ? null
                : ApplicationWindowsUI.getApplicationFromWindow(showingFrames().get(0)));
    }

    /**
     * Counts toolbars anywhere below the container but never looks inside a toolbar. For example,
     * a content pane holding one panel with one JToolBar gives 1.
     */
    static int toolBars(Container container) {
        int count = 0;
        for (Component c : container.getComponents())
            count += c instanceof JToolBar ? 1 : c instanceof Container ? toolBars((Container) c) : 0;
        return count;
    }

    @Test
    void newDocumentsAreTabsThatFollowTheirNamesAndCloseTheirDocuments() throws Exception {
        GUIApplication app = start();
        JFrame frame = (JFrame) showingFrames().get(0);
        JideTabbedPane tabs = find(frame.getContentPane(), JideTabbedPane.class);
        assertEquals(1, toolBars(frame.getContentPane()));
        onEdt(() -> app.executeAction("new"));
        // The new document takes index 1, and no second frame appears.
        await(() -> tabs.getTabCount() == 2);
        assertEquals(1, showingFrames().size());
        assertEquals("Document 2", tabs.getTitleAt(1));
        DataModel second = app.getDataModel("Document 2");
        onEdt(() -> second.setName("Renamed"));
        // This is read right after onEdt returns, so the tab title must already follow the rename.
        assertEquals("Renamed", tabs.getTitleAt(1));
        // a vetoed close (File > Close) leaves the document open: its tab still follows its name
        DataModelAdapter veto = new DataModelAdapter() {
            @Override
            public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
                throw new ApplicationVetoException();
            }
        };
        app.addDataModelListener(veto);
        onEdt(() -> {
            app.closeData(second);
            return null;
        });
        onEdt(() -> second.setName("Kept"));
        assertEquals("Kept", tabs.getTitleAt(1));
        // The veto is removed before the tab's close button is pressed, or that close would be
        // vetoed too.
        app.removeDataModelListener(veto);
        onEdt(() -> find((Container) tabs.getTabComponentAt(1), JButton.class).doClick());
        await(second::isClosed);
        assertEquals(1, tabs.getTabCount());

        Process process = java(TabbedStyleTest.class.getName());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The child's output becomes the failure message. A 0 exit means the program ended on its
        // own before main's ten-second fallback.
        assertEquals(0, process.exitValue(), new String(process.getInputStream().readAllBytes()));
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    @Test
    void anOpenInANewWindowLeavesLaterDocumentsInTabs() throws Exception {
        GUIApplication app = start();
        OpenAction open = new OpenAction("Open", "Opened");
        open.setInNewWindow(true);
        open.putValue("Application", app);
        // Opens a document in its own frame, so two frames show afterwards.
        onEdt(() -> open.actionPerformedDetached(null));
        assertEquals(2, showingFrames().size());
        // A later new document must join a tab rather than open a third frame: three documents,
        // still two frames.
        onEdt(() -> app.newData(null));
        assertEquals(3, app.getDataModelCount());
        assertEquals(2, showingFrames().size());
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }
}
