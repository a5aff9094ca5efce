/*
 * Runs the appfw example and checks the application it starts: its name, version and vendor, the
 * frame title and the command-line argument. It then checks that a separate run of main ends with
 * exit code 0 once the action map's exit action is fired.
 */
package com.jidesoft.app.framework.jsr296;

import application.ApplicationContext;
import com.jidesoft.app.framework.CommandLine;
import com.jidesoft.app.framework.DesktopApplication;
import org.junit.jupiter.api.Test;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.concurrent.TimeUnit;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The example's program for the early desktop-application API, started by the host stand-in.
 */
class AppFrameworkApplicationTest {

    /**
     * Starts the bridge example and runs the host's exit action: the program must end by itself.
     */
    public static void main(String[] args) throws Exception {
        example("appfw");
        // Waits only until some frame shows; the value is ignored.
        await(() -> showingFrames().isEmpty() ? null : Boolean.TRUE);
        onEdt(() -> ApplicationContext.getInstance().getActionMap().get("exit").actionPerformed(new ActionEvent(args, 0, "exit")));
        Thread.sleep(10000);
        // Reached only if exit did not end the process within ten seconds; the test reads code 3
        // as a failure.
        System.exit(3);
    }

    @Test
    void theHostStartsTheApplicationWithItsResourcesAndEndsItThroughExit() throws Exception {
        example("appfw", "notes.txt");
        Frame frame = await(() -> showingFrames().isEmpty() ? null : showingFrames().get(0));
        DesktopApplication app = AppFrameworkApplication.getApplication();
        assertEquals("Example Bridge", app.getName());
        assertEquals("1.0", app.getVersion());
        assertEquals("Example Vendor", app.getVendor());
        assertTrue(frame.getTitle().endsWith("Example Bridge"), frame.getTitle());
        // The argument given to example after its name arrives as the first command-line entry.
        assertEquals("notes.txt", CommandLine.get().get(0));

        Process process = java(AppFrameworkApplicationTest.class.getName());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), new String(process.getInputStream().readAllBytes()));
    }
}
