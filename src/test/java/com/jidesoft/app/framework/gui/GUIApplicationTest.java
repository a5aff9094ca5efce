/*
 * Starts the example in gui mode before each test and checks its window, menus, toolbar, standard
 * actions, dialogs, features, toolbar buttons and list drag and drop, with stop shutting the
 * windows UI down afterwards. A call that opens a modal dialog is started on another thread or
 * through invokeLater, because it does not return until answered; the test then finds the dialog
 * and clicks a button on the event thread. main lets a separate JVM run a single action so that
 * the program's ending can be checked by its exit code.
 */
package com.jidesoft.app.framework.gui;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A GUI application started the way the example program starts it.
 */
class GUIApplicationTest {

    private GUIApplication app;

    /**
     * Starts the example's GUI application, then runs the action named by the first argument: the program
     * must end by itself.
     */
    public static void main(String[] args) throws Exception {
        // If the action does not end the program within ten seconds, exit code 3 is returned
        // instead, so a child exit code of 0 shows the program ended by itself.
        example("gui");
        GUIApplication application = shownApplication();
        onEdt(() -> application.executeAction(args[0]));
        Thread.sleep(10000);
        System.exit(3);
    }

    @BeforeEach
    void start() throws Exception {
        example("gui");
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private static String[] menuTexts(JMenuBar bar) {
        // Returns the menu titles in menu-bar order, for example File, Edit, Window, Help.
        String[] texts = new String[bar.getMenuCount()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = bar.getMenu(i).getText();
        return texts;
    }

    @Test
    void startsWithAWindowMenusToolbarAndANewDocument() throws Exception {
        // The only showing frame at startup is the first document's window.
        JFrame frame = (JFrame) showingFrames().get(0);
        assertEquals("Document - Example", frame.getTitle());
        assertArrayEquals(new String[]{"File", "Edit", "Window", "Help"}, menuTexts(frame.getJMenuBar()));
        assertNotNull(find(frame.getContentPane(), JToolBar.class));
        assertNotNull(find(frame.getContentPane(), JTextArea.class));
        assertEquals(1, app.getPrimaryDataModelCount());
        // the window keeps its full size once the window system has answered
        Thread.sleep(500);
        // The half-second wait lets any late resize from the window system arrive before the 480
        // by 360 size is compared.
        assertEquals(new Dimension(480, 360), frame.getSize());
    }

    @Test
    void newOpensASecondWindowAndCloseClosesTheFocusedOne() throws Exception {
        onEdt(() -> app.executeAction("new"));
        // In this style each document gets a frame of its own, so the frame count follows the
        // model count.
        await(() -> showingFrames().size() == 2);
        assertEquals(2, app.getPrimaryDataModelCount());
        onEdt(() -> app.executeAction("close"));
        await(() -> showingFrames().size() == 1);
        assertEquals(1, app.getPrimaryDataModelCount());
    }

    @Test
    void closingTheLastWindowAndExitEndTheProgram() throws Exception {
        for (String action : new String[]{"close", "exit"}) {
            // Each action runs in a fresh JVM through main; redirectErrorStream merges stderr into
            // the output shown when the exit value is not 0.
            Process process = java(GUIApplicationTest.class.getName(), action);
            // waitFor returns false if the child is still alive after 60 seconds.
            assertTrue(process.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, process.exitValue(), new String(process.getInputStream().readAllBytes()));
        }
    }

    @Test
    void exitAsksFirstWhenSetAndCancelKeepsTheProgramRunning() throws Exception {
        app.getApplicationUIManager().setShowExitDialog(true);
        // executeAction is called off the test thread because the exit question blocks it until
        // answered.
        new Thread(() -> app.executeAction("exit")).start();
        JDialog dialog = (JDialog) await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        // Answering No must leave the application running with its document.
        onEdt(() -> find(dialog.getContentPane(), JButton.class, "No").doClick());
        await(() -> !dialog.isShowing());
        assertTrue(app.isRunning());
        assertEquals(1, app.getPrimaryDataModelCount());
    }

    @Test
    void aboutMessageAndFileDialogsShowAndAnswer() throws Exception {
        new Thread(() -> app.executeAction("about")).start();
        Window about = await(() -> window("Example: About Example"));
        onEdt(() -> find((JDialog) about, JButton.class, "OK").doClick());
        await(() -> !about.isShowing());

        AtomicReference<Integer> answer = new AtomicReference<Integer>();
        // invokeLater lets the test continue while the modal confirm dialog holds the event thread
        // in its own event loop.
        SwingUtilities.invokeLater(() -> answer.set(MessageDialogRequest.showConfirmDialog(app, "Continue?")));
        JDialog message = (JDialog) await(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null));
        onEdt(() -> find(message.getContentPane(), JButton.class, "No").doClick());
        // The No button makes the dialog return 1, and await waits until the answer is set.
        assertEquals(1, (int) await(answer::get));

        File file = File.createTempFile("chosen", ".txt");
        AtomicReference<File> chosen = new AtomicReference<File>();
        SwingUtilities.invokeLater(() -> chosen.set(FileDialogRequest.showOpenDialog(app, file.getParentFile())));
        JFileChooser chooser = shownFileChooser();
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Canonical forms are compared because the chooser may return the same file through a
        // different path, for example one with symbolic links resolved.
        assertEquals(file.getCanonicalFile(), await(chosen::get).getCanonicalFile());

        // a request type's handler can be taken away
        ApplicationDialogsUI dialogs = app.getApplicationUIManager().getDialogsUI();
        // Once the handler is removed, looking the request type up gives null.
        dialogs.removeDialogHandler(FileDialogRequest.class);
        assertNull(dialogs.getDialogHandler(FileDialogRequest.class));
    }

    @Test
    void aFeatureAddsItsMenuItemAndTakesItAwayWhenRemoved() throws Exception {
        ApplicationFeature feature = new ApplicationFeature() {
            public void install(GUIApplication application) {
            }

            @Override
            public void uninstall(GUIApplication application) {
            }

            @Override
            public void customizeStandardMenu(String menuID, JMenu menu, ApplicationMenuBarsUI menuBarsUI) {
                // Only the File menu gets the Hello item, so it is searched for in menu 0.
                if (menu.getText().equals("File"))
                    menu.add(new JMenuItem("Hello"));
            }
        };
        onEdt(() -> app.addApplicationFeature(feature));
        JFrame frame = (JFrame) showingFrames().get(0);
        // A JMenu keeps its items in its popup menu, so the search starts there rather than at the
        // menu.
        assertNotNull(onEdt(() -> find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Hello")));
        onEdt(() -> app.removeApplicationFeature(feature));
        assertNull(onEdt(() -> find(((JFrame) showingFrames().get(0)).getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Hello")));
    }

    @Test
    void aToggleButtonOfTheToolbarIsFoundAndRemoved() throws Exception {
        JFrame frame = (JFrame) showingFrames().get(0);
        ApplicationToolBarsUI toolBarsUI = app.getApplicationUIManager().getToolBarsUI();
        Action action = new AbstractAction("Wrap") {
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Setting SELECTED_KEY gives the action a selected state, which the button made for it
        // reflects.
        action.putValue(Action.SELECTED_KEY, Boolean.FALSE);
        boolean gone = onEdt(() -> {
            JToolBar bar = find(frame.getContentPane(), JToolBar.class);
            bar.add(toolBarsUI.defaultToolBarButton(action));
            toolBarsUI.removeToolbarButton(bar, action);
            // True only if no button on the bar still holds the action.
            return Arrays.stream(bar.getComponents()).noneMatch(c -> c instanceof AbstractButton && ((AbstractButton) c).getAction() == action);
        });
        assertTrue(gone);
    }

    @Test
    void movingAListItemWithinItsListKeepsTheMovedItem() throws Exception {
        List<String> items = onEdt(() -> {
            DefaultListModel<String> model = new DefaultListModel<String>();
            for (String item : new String[]{"a", "b", "c"})
                model.addElement(item);
            JList<String> list = new JList<String>(model);
            list.getActionMap().put("delete", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    int[] selected = list.getSelectedIndices();
                    // Removing from the highest index down keeps the remaining indices valid: with
                    // 0 and 2 selected, 2 is removed first, then 0.
                    for (int i = selected.length - 1; i >= 0; i--)
                        model.remove(selected[i]);
                }
            });
            DefaultListTransferHandler handler = new DefaultListTransferHandler();
            // "a" is dragged and dropped on "c"
            list.setSelectedIndex(0);
            Transferable data = handler.createTransferable(list);
            list.setSelectedIndex(2);
            handler.importData(list, data);
            handler.exportDone(list, data, TransferHandler.MOVE);
            return Collections.list(model.elements());
        });
        assertEquals(Arrays.asList("b", "a", "c"), items);
    }
}
