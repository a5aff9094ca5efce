/*
 * Tests three ready-made features on a running application: global selection events, actions
 * installed from the action map into menus and toolbars, and a dialog that reports logged errors.
 * Each test stores its application in app, so that stop can shut down its windows on the event
 * dispatch thread afterwards. The helpers find a showing dialog by its button text, build actions
 * from key/value pairs, find where an item sits in a menu, and search a window's components for
 * the toolbar button bound to an action.
 */
package com.jidesoft.app.framework.gui.feature;

import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.event.EventSubscriber;
import com.jidesoft.app.framework.event.SubscriberEvent;
import com.jidesoft.app.framework.gui.BasicComponentViewFactory;
import com.jidesoft.app.framework.gui.FocusedWindowGUIEventContext;
import com.jidesoft.app.framework.gui.GUIApplication;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The ready-made features of the gui/feature package, added to running applications.
 */
class ApplicationFeaturesTest {

    /**
     * JUnit makes a new empty directory for each test. The error test saves its trace file here
     * and then compares this directory with the application's last directory.
     */
    @TempDir
    File dir;
    /**
     * Every test must assign this before it ends, because stop calls methods on it.
     */
    private GUIApplication app;

    @AfterEach
    void stop() throws Exception {
        // Shutdown runs on the event dispatch thread because it closes Swing windows.
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private GUIApplication started() throws Exception {
        return shownApplication();
    }

    /**
     * Returns the first showing JDialog that holds a JButton with this text, or null if there is
     * none, so a caller that waits for it can simply try again.
     */
    private static JDialog dialogWith(String button) {
        for (Window w : showingWindows())
            if (w instanceof JDialog && find((JDialog) w, JButton.class, button) != null)
                return (JDialog) w;
        return null;
    }

    /**
     * A subscriber component placed in a window.
     */
    static class Subscriber extends JPanel implements EventSubscriber {
        /**
         * Events are kept in arrival order so the tests can check that the deselection comes
         * before the selection.
         */
        final List<SubscriberEvent> events = new ArrayList<SubscriberEvent>();

        public void doEvent(SubscriberEvent e) {
            events.add(e);
        }
    }

    /**
     * The feature is built with true as its first flag. With that flag, only a subscriber placed
     * inside the front window receives events, and a subscriber attached to no window receives
     * nothing.
     */
    @Test
    void globalSelectionPublishesADeselectionThenASelectionInTheFocusedWindow() throws Exception {
        example("gui");
        app = started();
        GlobalSelectionFeature feature = new GlobalSelectionFeature(true, false);
        onEdt(() -> app.addApplicationFeature(feature));
        Subscriber inFront = new Subscriber();
        Subscriber elsewhere = new Subscriber();
        onEdt(() -> {
            ((JFrame) app.getApplicationUIManager().getWindowsUI().getFrontWindow()).getContentPane().add(inFront);
            feature.addGlobalSelectionListener(inFront);
            feature.addGlobalSelectionListener(elsewhere);
            feature.setSelection("picked");
        });
        // getFeature returns the same instance that was added to the application.
        assertSame(feature, GlobalSelectionFeature.getFeature(app));
        assertEquals(2, inFront.events.size());
        assertTrue(inFront.events.get(0).isEvent(GlobalSelectionFeature.GLOBAL_DESELECTION));
        assertTrue(inFront.events.get(1).isEvent(GlobalSelectionFeature.GLOBAL_SELECTION));
        assertTrue(inFront.events.get(1).getContext() instanceof FocusedWindowGUIEventContext);
        assertTrue(elsewhere.events.isEmpty());
        assertEquals("picked", feature.getSelection());
        // The selection is the String "picked", so the check for String.class is true.
        assertTrue(feature.hasSelection(String.class));
    }

    @Test
    void globalSelectionWithoutFocusTrackingReachesItsSubscribers() throws Exception {
        example("gui");
        app = started();
        // With false as the first flag, a subscriber that sits in no window still gets both the
        // deselection and the selection.
        GlobalSelectionFeature feature = new GlobalSelectionFeature(false, false);
        onEdt(() -> app.addApplicationFeature(feature));
        Subscriber subscriber = new Subscriber();
        onEdt(() -> {
            feature.addGlobalSelectionListener(subscriber);
            feature.setSelection("picked");
        });
        assertEquals(2, subscriber.events.size());
        assertTrue(subscriber.events.get(1).isEvent(GlobalSelectionFeature.GLOBAL_SELECTION));
    }

    /**
     * The values come in key, value pairs. For example, action("First", MENU_ID, "Tools",
     * NATURAL_ORDER, 1) puts two entries on the action. An odd count runs past the end of the
     * array, and a key that is not a String fails the cast.
     */
    private static Action action(String name, Object... values) {
        Action action = new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
            }
        };
        for (int i = 0; i < values.length; i += 2)
            action.putValue((String) values[i], values[i + 1]);
        return action;
    }

    /**
     * Counts every menu component, separators included, and returns -1 when no item has this text,
     * so an absent item makes the index checks fail.
     */
    private static int indexOf(JMenu menu, String text) {
        for (int i = 0; i < menu.getMenuComponentCount(); i++) {
            Component c = menu.getMenuComponent(i);
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                return i;
        }
        return -1;
    }

    /**
     * Searches the component tree depth first and compares actions by identity. Menu items and the
     * menu bar are skipped, so only buttons outside the menus, such as toolbar buttons, can match.
     */
    private static AbstractButton buttonFor(Container container, Action action) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && !(c instanceof JMenuItem) && ((AbstractButton) c).getAction() == action)
                return (AbstractButton) c;
            if (c instanceof Container && !(c instanceof JMenuBar)) {
                AbstractButton found = buttonFor((Container) c, action);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Each action says where it goes through its own values: a menu and the item it follows, a
     * menu and a natural order, or a toolbar name. The feature reads these values when the
     * application runs.
     */
    @Test
    void actionsOfTheActionMapAreInstalledInTheirMenusAndToolbars() throws Exception {
        Action afterNew = action("After New", AutoInstallActionsFeature.MENU_ID, "fileMenu", AutoInstallActionsFeature.AFTER_ACTION, "new");
        Action second = action("Second", AutoInstallActionsFeature.MENU_ID, "Tools", AutoInstallActionsFeature.NATURAL_ORDER, 2);
        Action first = action("First", AutoInstallActionsFeature.MENU_ID, "Tools", AutoInstallActionsFeature.NATURAL_ORDER, 1);
        Action standardTool = action("Standard Tool");
        Action ownTool = action("Own Tool", AutoInstallActionsFeature.TOOLBAR_ID, "Mine");
        onEdt(() -> {
            GUIApplication application = new GUIApplication("Auto", GUIApplication.TDI_APPLICATION_STYLE);
            application.addDataModelFactory(new BasicDataModelFactory());
            application.addDataViewFactory(new BasicComponentViewFactory(JTextArea.class));
            // The standard toolbar's name comes from the application's toolbar UI, so it can only
            // be set once the application exists.
            standardTool.putValue(AutoInstallActionsFeature.TOOLBAR_ID, application.getApplicationUIManager().getToolBarsUI().getStandardToolBarName());
            application.getActionMap().put("afterNew", afterNew);
            application.getActionMap().put("second", second);
            application.getActionMap().put("first", first);
            application.getActionMap().put("standardTool", standardTool);
            application.getActionMap().put("ownTool", ownTool);
            // The feature is added before run, so the actions are installed while the first window
            // is being built.
            application.addApplicationFeature(new AutoInstallActionsFeature());
            application.run();
        });
        app = started();
        JFrame frame = (JFrame) showingFrames().get(0);
        JMenuBar bar = frame.getJMenuBar();
        // The new "Tools" menu, named by two of the actions, comes third, at index 2 after the
        // example's own menus.
        assertEquals("Tools", bar.getMenu(2).getText());
        JMenu file = bar.getMenu(0);
        // AFTER_ACTION "new" places the item directly after New in the File menu.
        assertEquals(indexOf(file, "New") + 1, indexOf(file, "After New"));
        // The natural orders 1 and 2 decide the order even though "second" was put into the action
        // map before "first".
        assertEquals(0, indexOf(bar.getMenu(2), "First"));
        assertEquals(1, indexOf(bar.getMenu(2), "Second"));
        assertNotNull(buttonFor(frame.getContentPane(), standardTool));
        assertNotNull(buttonFor(frame.getContentPane(), ownTool));
        // the menus are built again when a feature is added while the program runs
        onEdt(() -> app.addApplicationFeature(new GlobalSelectionFeature(true, false)));
        // The menu bar is read again from the frame because adding a feature rebuilds the menus,
        // and the order of the Tools items must still hold.
        assertEquals(0, indexOf(frame.getJMenuBar().getMenu(2), "First"));
    }

    @Test
    void aLoggedErrorShowsADialogWhoseSaveWritesTheTraceAndNoneOnceRemoved() throws Exception {
        example("gui");
        app = started();
        DialogLoggingFeature feature = new DialogLoggingFeature(true);
        onEdt(() -> app.addApplicationFeature(feature));
        // The error is logged from another thread, so this test thread stays free to find and
        // answer the dialog.
        new Thread(() -> DesktopApplication.logError("Something failed", new IllegalStateException("broken"))).start();
        JDialog dialog = await(() -> dialogWith("Save"));
        // invokeLater is used instead of onEdt because the click opens a modal file chooser, which
        // would block a call that waits for it.
        SwingUtilities.invokeLater(() -> find(dialog, JButton.class, "Save").doClick());
        JFileChooser chooser = shownFileChooser();
        SwingUtilities.invokeLater(() -> {
            // The name is chosen without an extension, yet the file checked below is "trace.txt",
            // so saving adds ".txt".
            chooser.setSelectedFile(new File(dir, "trace"));
            chooser.approveSelection();
        });
        File saved = new File(dir, "trace.txt");
        // Waits until the trace is written and the dialog has closed, which shows that saving also
        // dismisses it.
        await(() -> saved.length() > 0 && !dialog.isShowing());
        assertTrue(Files.readString(saved.toPath()).contains("java.lang.IllegalStateException: broken"));
        // Saving records the chosen folder as the last directory. Canonical files are compared
        // because the temporary path may be reached by more than one route.
        assertEquals(dir.getCanonicalFile(), app.getLastDirectory().getCanonicalFile());

        onEdt(() -> app.removeApplicationFeature(feature));
        new Thread(() -> DesktopApplication.logError("Failed again", new IllegalStateException("twice"))).start();
        // A fixed pause is used because the check is that nothing appears, which cannot be waited
        // for.
        Thread.sleep(1000);
        assertNull(onEdt(() -> showingWindows().stream().filter(w -> w instanceof JDialog).findFirst().orElse(null)));
    }
}
