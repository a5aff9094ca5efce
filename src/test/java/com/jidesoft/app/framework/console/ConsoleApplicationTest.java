/*
 * Runs the example's console program in this JVM with System.in replaced by the typed lines and
 * System.out captured, and then checks the printed text. Before each test, files fills a fresh
 * temporary directory with notes.txt and a sub directory. run feeds every line at once and returns
 * only when example("console") returns, after putting the real streams back. The assertions look
 * for substrings, or count how often a message occurs by splitting on it.
 */
package com.jidesoft.app.framework.console;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.jidesoft.app.framework.gui.SwingTesting.example;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The console program, fed typed command lines.
 */
class ConsoleApplicationTest {

    /**
     * JUnit supplies a new directory for each test, so files written by one test do not reach
     * another.
     */
    @TempDir
    File dir;

    @BeforeEach
    void files() throws Exception {
        // The two lines are what the show command is expected to print as hello and world in the
        // document test.
        Files.writeString(new File(dir, "notes.txt").toPath(), "hello\nworld\n");
        new File(dir, "sub").mkdir();
    }

    /**
     * Starts the example's console program on the typed lines and returns what it printed.
     */
    private String run(String... lines) throws Exception {
        // Both streams are saved so the finally block can restore them even when the program
        // throws.
        InputStream in = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The lines are joined by newlines and end with one more, so run("help") feeds "help\n"
        // and the last command is a complete line.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
        // Autoflush pushes each println into the buffer, and out is read only after the program
        // returns.
        System.setOut(new PrintStream(out, true));
        try {
            example("console");
        }
        finally {
            System.setIn(in);
            System.setOut(stdout);
        }
        // Decoded with the same charset that encoded the input.
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void helpListsTheCommandsWithTheirTexts() throws Exception {
        String out = run("help");
        assertTrue(out.contains("Example commands:"), out);
        assertTrue(out.contains("load"), out);
        assertTrue(out.contains("Lists the commands of Example."), out);
    }

    @Test
    void cdThenDirListsThatDirectory() throws Exception {
        // The third cd names a path that does not exist, which should print Invalid Directory.
        String out = run("cd " + dir, "dir", "cd " + new File(dir, "nothere"));
        assertTrue(out.contains("Directory: " + dir), out);
        assertTrue(out.contains("notes.txt"), out);
        assertTrue(out.contains("sub"), out);
        assertTrue(out.contains("Invalid Directory"), out);
    }

    @Test
    void cdToAFileIsRefused() throws Exception {
        String out = run("cd " + dir, "cd notes.txt", "dir");
        assertTrue(out.contains("Invalid Directory"), out);
        // A refused cd leaves the current directory unchanged, so dir still lists sub.
        assertFalse(out.contains("Directory: " + new File(dir, "notes.txt")), out);
        assertTrue(out.contains("sub"), out);
    }

    @Test
    void aDotPathMeansTheDirectoryAndADotNameIsKept() throws Exception {
        Files.writeString(new File(dir, ".hidden.txt").toPath(), "secret\n");
        String out = run("cd " + dir, "cd .", "load .hidden.txt", "show");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of occurrences, and Pattern.quote keeps path characters out of the regex: the
        // expected 2 comes from "cd dir" and "cd .".
        assertEquals(2, out.split("Directory: " + java.util.regex.Pattern.quote(dir.toString()), -1).length - 1, out);
        // The brackets mark the document in use, and the name keeps its leading dot while dropping
        // the extension.
        assertTrue(out.contains("[.hidden]"), out);
    }

    @Test
    void documentsAreCreatedLoadedShownSelectedAndUnloaded() throws Exception {
        // Starting from Untitled, new adds Untitled2 and load adds notes, which becomes current;
        // use switches back to Untitled, unload removes notes, and both zzz commands fail.
        String out = run("cd " + dir, "new", "load notes.txt", "show", "show notes", "use Untitled", "show",
                "unload notes", "show", "use zzz", "unload zzz");
        assertTrue(out.contains("Untitled        Untitled2        [notes]"), out);
        assertTrue(out.contains("hello\nworld"), out);
        assertTrue(out.contains("[Untitled]        Untitled2        notes"), out);
        // The prompt is printed without a newline, so the silent unload leaves two prompts on the
        // line where show then prints the two remaining names.
        assertTrue(java.util.regex.Pattern.compile("^Example> Example> \\[Untitled\\]\\s+Untitled2\\s*$", java.util.regex.Pattern.MULTILINE).matcher(out).find(), out);
        assertEquals(2, out.split("No Data found with the name \"zzz\"", -1).length - 1, out);
    }

    @Test
    void anExternalCommandRunsAndItsOutputAppears() throws Exception {
        // exec runs an external program, so an echo command must be available on the system.
        assertTrue(run("exec echo hi there").contains("hi there"));
    }

    @Test
    void aYesNoQuestionReasksOnAWrongAnswer() throws Exception {
        // "maybe" is neither Y nor N, so the question is asked a second time, and "n" declines, so
        // help still runs.
        String out = run("exit", "maybe", "n", "help");
        assertEquals(2, out.split("Exit the application\\? \\(Y/N\\): ", -1).length - 1, out);
        assertTrue(out.contains("Example commands:"), out);
    }

    @Test
    void anUnknownWordIsRefusedAndTheLoopGoesOn() throws Exception {
        String out = run("frobnicate", "help");
        assertTrue(out.contains("Example commands:"), out);
        // The unknown word is reported without any exception text, and the next command is still
        // read.
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void printPrintsTheFocusedDocumentThroughThePrinterStandIn() throws Exception {
        File printed = new File(dir, "printed");
        // The property names the directory where the printer writes page images, one file per page
        // named after the document and page number.
        System.setProperty("printer.stub.dir", printed.getPath());
        String text = run("cd " + dir, "load notes.txt", "print");
        assertTrue(text.contains("Printing \"notes\"...Done."), text);
        assertTrue(new File(printed, "notes-1.png").isFile(), text);
    }
}
