/*
 * Drives a minimal DesktopApplication through creating, opening, saving, resetting and closing
 * data, runs a repeating background activity, binds an action from the actions bundle, and checks
 * the version printout of a separate JVM. The nested App answers true from both its startup and
 * shutdown hooks.
 */
package com.jidesoft.app.framework;

import com.jidesoft.app.framework.activity.Activity;
import com.jidesoft.app.framework.activity.ActivityManager;
import com.jidesoft.app.framework.gui.actions.ExitAction;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The data lifecycle, background activities, action resources and version information of a plain
 * application.
 */
class DesktopApplicationTest {

    static class App extends DesktopApplication {
        App() {
            super("Test", new BasicDataModelFactory(), null);
        }

        protected boolean startupApplication() {
            return true;
        }

        protected boolean shutdownApplication() {
            return true;
        }
    }

    @Test
    void dataLifecycleFiresItsEventsInOrderAndAVetoStopsAClose() throws Exception {
        App app = new App();
        List<Integer> events = new ArrayList<Integer>();
        // A one-element array lets the anonymous listener read a flag the test flips later; while
        // it is true, dataModelClosing throws and the close is vetoed.
        boolean[] veto = {true};
        // Each callback only appends the event's ID, so the expected list at the end fixes both
        // which events fire and their order.
        app.addDataModelListener(new DataModelAdapter() {
            @Override
            public void dataModelInitialized(DataModelEvent e) {
                events.add(e.getEventID());
            }

            @Override
            public void dataModelOpening(DataModelEvent e) {
                events.add(e.getEventID());
            }

            @Override
            public void dataModelOpened(DataModelEvent e) {
                events.add(e.getEventID());
            }

            @Override
            public void dataModelSaved(DataModelEvent e) {
                events.add(e.getEventID());
            }

            @Override
            public void dataModelReset(DataModelEvent e) {
                events.add(e.getEventID());
            }

            @Override
            public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
                events.add(e.getEventID());
                if (veto[0])
                    throw new ApplicationVetoException();
            }

            @Override
            public void dataModelClosed(DataModelEvent e) {
                events.add(e.getEventID());
            }
        });
        DataModel created = app.newData("notes");
        assertEquals("notes", created.getName());
        DataModel opened = app.openData("report");
        // Opening the same name again returns the model that is already open.
        assertSame(opened, app.openData("report"));
        app.saveData(opened);
        app.resetData(opened);
        // This first close is vetoed, so the model stays open; the second, with the veto off,
        // closes it and leaves only "notes" counted.
        app.closeData(opened);
        assertFalse(opened.isClosed());
        veto[0] = false;
        app.closeData(opened);
        assertTrue(opened.isClosed());
        assertEquals(1, app.getDataModelCount());
        // The expected list holds eleven IDs in the order the listener recorded them across all
        // the calls above, so any added, dropped or reordered event fails the test.
        assertEquals(List.of(345676, 345677, 345678, 345676, 345677, 345678, 345682, 345684, 345679, 345679, 345680), events);
    }

    @Test
    void anActivityRepeatsAndReportsItsProgress() throws Exception {
        // Progress goes into a synchronized list and the end is signalled through a latch, so the
        // assertions run only after progressEnd, or fail after ten seconds.
        List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());
        CountDownLatch ended = new CountDownLatch(1);
        int[] runs = {0};
        // The constructor's 3 is matched by the later check that activityPerformed ran three
        // times.
        Activity activity = new Activity("count", 3) {
            @Override
            public void activityPerformed() {
                runs[0]++;
            }
        };
        ActivityManager manager = new ActivityManager(new App());
        manager.addProgressListener(new ProgressListener() {
            public void progressStart(ProgressEvent event) {
                progress.add(0);
            }

            public void progressProgressing(ProgressEvent event) {
                progress.add(1);
            }

            public void progressEnd(ProgressEvent event) {
                progress.add(2);
                ended.countDown();
            }
        });
        manager.run(activity);
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        assertEquals(3, runs[0]);
        assertTrue(activity.isFinished());
        // Only the first and last entries are fixed, start and end; progressing must appear at
        // least once, any number of times.
        assertEquals(0, (int) progress.get(0));
        assertTrue(progress.contains(1));
        assertEquals(2, (int) progress.get(progress.size() - 1));
    }

    @Test
    void anActionIsBoundFromTheActionsBundle() throws Exception {
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        // Binding with the key "new" fills the anonymous action's name, accelerator and mnemonic
        // from the bundle, as the three asserts expect.
        Resources.bind(new ExitAction(), new ActionResourcesBinding("new", action));
        assertEquals("New", action.getValue(Action.NAME));
        assertEquals(KeyStroke.getKeyStroke("ctrl N"), action.getValue(Action.ACCELERATOR_KEY));
        assertEquals((int) 'N', action.getValue(Action.MNEMONIC_KEY));
        // the action map hands its application to the actions it holds, also when one is put again
        App app = new App();
        // Putting the same action twice must still leave the application set on it.
        app.getActionMap().put("new", action);
        app.getActionMap().put("new", action);
        assertSame(app, action.getValue(ApplicationAction.APPLICATION_KEY));
    }

    @Test
    void versionInformationIsPrinted() throws Exception {
        // Launches Vsn's main in a child JVM with this test's class path, merging stderr into
        // stdout so all output is read from one stream.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Vsn.class.getName()).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        List<String> lines = new ArrayList<String>();
        // At most eight lines are read before the process is destroyed; the JDK line is expected
        // third, so output shorter than three lines makes get(2) throw.
        for (String line; lines.size() < 8 && (line = reader.readLine()) != null; )
            lines.add(line);
        process.destroy();
        assertEquals("JDAF Version: " + Vsn.getProductVersion(), lines.get(0));
        assertEquals("JDK Version: " + System.getProperty("java.version"), lines.get(2));
    }
}
