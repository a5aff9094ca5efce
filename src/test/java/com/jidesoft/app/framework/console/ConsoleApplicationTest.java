package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.TextFileFormat;
import com.jidesoft.app.framework.gui.ComponentPageable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.JTextArea;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The console program, fed typed command lines.
 */
class ConsoleApplicationTest {

    @TempDir
    File dir;

    @BeforeEach
    void files() throws Exception {
        Files.writeString(new File(dir, "notes.txt").toPath(), "hello\nworld\n");
        new File(dir, "sub").mkdir();
    }

    private String run(String... lines) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ConsoleApplication app = new ConsoleApplication("Demo",
                new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true));
        app.addDataModelFactory(new FileDataModelFactory(new TextFileFormat()));
        app.run();
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void helpListsTheCommandsWithTheirTexts() {
        String out = run("help");
        assertTrue(out.contains("Demo commands:"), out);
        assertTrue(out.contains("load"), out);
        assertTrue(out.contains("Lists the commands of Demo."), out);
    }

    @Test
    void cdThenDirListsThatDirectory() {
        String out = run("cd " + dir, "dir", "cd " + new File(dir, "nothere"));
        assertTrue(out.contains("Directory: " + dir), out);
        assertTrue(out.contains("notes.txt"), out);
        assertTrue(out.contains("sub"), out);
        assertTrue(out.contains("Invalid Directory"), out);
    }

    @Test
    void documentsAreCreatedLoadedShownSelectedAndUnloaded() {
        String out = run("cd " + dir, "new", "load notes.txt", "show", "show notes", "use Untitled", "show",
                "unload notes", "show", "use zzz", "unload zzz");
        assertTrue(out.contains("Untitled        Untitled2        [notes]"), out);
        assertTrue(out.contains("hello\nworld"), out);
        assertTrue(out.contains("[Untitled]        Untitled2        notes"), out);
        assertTrue(java.util.regex.Pattern.compile("^Demo> Demo> \\[Untitled\\]\\s+Untitled2\\s*$", java.util.regex.Pattern.MULTILINE).matcher(out).find(), out);
        assertEquals(2, out.split("No Data found with the name \"zzz\"", -1).length - 1, out);
    }

    @Test
    void anExternalCommandRunsAndItsOutputAppears() {
        assertTrue(run("exec echo hi there").contains("hi there"));
    }

    @Test
    void aYesNoQuestionReasksOnAWrongAnswer() {
        String out = run("exit", "maybe", "n", "help");
        assertEquals(2, out.split("Exit the application\\? \\(Y/N\\): ", -1).length - 1, out);
        assertTrue(out.contains("Demo commands:"), out);
    }

    @Test
    void anUnknownWordIsRefusedAndTheLoopGoesOn() {
        String out = run("frobnicate", "help");
        assertTrue(out.contains("Demo commands:"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void printPrintsTheFocusedDocumentThroughThePrinterStandIn() throws Exception {
        File printed = new File(dir, "printed");
        System.setProperty("printer.stub.dir", printed.getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ConsoleApplication app = new ConsoleApplication("Demo",
                new ByteArrayInputStream(("cd " + dir + "\nload notes.txt\nprint\n").getBytes(StandardCharsets.UTF_8)),
                new PrintStream(out, true));
        app.addDataModelFactory(new FileDataModelFactory(new TextFileFormat()));
        // the program gives the console what it prints
        JTextArea page = new JTextArea("hello\nworld");
        page.setSize(200, 100);
        app.getConsole().setPageable(new ComponentPageable(page));
        app.run();
        String text = out.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("Printing \"notes\"...Done."), text);
        assertTrue(new File(printed, "notes-1.png").isFile(), text);
    }
}
