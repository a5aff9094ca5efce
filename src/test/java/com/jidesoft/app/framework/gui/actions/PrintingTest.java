/*
 * Starts a FileBasedApplication whose view prints itself as one page, and drives File > Page Setup
 * and File > Print. In start, printer.stub.dir sends page images to the test's temporary
 * directory, and a listener on the application's printer records start, progressing and end in the
 * order they arrive. A test that sets printer.stub.cancel makes the print dialog cancel, and stop
 * clears that property before shutting down. Results are checked through the recorded events and
 * the PNG files written.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.Printer;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.file.TextFileFormat;
import com.jidesoft.app.framework.gui.ComponentPageable;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.filebased.FileBasedApplication;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * File &gt; Page Setup and File &gt; Print on a printable view, through the printer stand-in named by the
 * java.awt.printerjob system property (set by the build).
 */
class PrintingTest {

    @TempDir
    File dir;
    private GUIApplication app;
    /**
     * Kept in a CopyOnWriteArrayList because the printer's listener may append while the test
     * thread reads.
     */
    private final List<String> progress = new CopyOnWriteArrayList<String>();

    /**
     * A text view that prints itself as one page.
     */
    public static class PrintableView extends DataViewPane {
        @Override
        protected void initializeComponents() {
            add(new JScrollPane(new JTextArea("printed text", 10, 40)));
        }

        @Override
        public Pageable getPageable() {
            return new ComponentPageable(this);
        }
    }

    @BeforeEach
    void start() throws Exception {
        // Set before the application starts, so printing writes into this test's directory.
        System.setProperty("printer.stub.dir", dir.getPath());
        new FileBasedApplication("Printing", GUIApplication.DEFAULT_APPLICATION_STYLE, new TextFileFormat(), PrintableView.class).run();
        app = shownApplication();
        await(() -> app.getFocusedModel());
        app.getPrinter().addProgressListener(new ProgressListener() {
            public void progressStart(ProgressEvent e) {
                progress.add("start");
            }

            public void progressProgressing(ProgressEvent e) {
                progress.add("progressing");
            }

            public void progressEnd(ProgressEvent e) {
                progress.add("end");
            }
        });
    }

    @AfterEach
    void stop() throws Exception {
        // Cleared so a cancel set by one test does not carry over to the next.
        System.clearProperty("printer.stub.cancel");
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private JMenuItem fileItem(String text) throws Exception {
        JFrame frame = (JFrame) showingFrames().get(0);
        return await(() -> {
            JMenuItem item = find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, text);
            // The item is returned only once it exists and is enabled, and null keeps await
            // polling.
            return item != null && item.isEnabled() ? item : null;
        });
    }

    private File[] printed() {
        // Only page images count, so any other file in the directory is ignored.
        return dir.listFiles((d, name) -> name.endsWith(".png"));
    }

    @Test
    void pageSetupAsksThePrinterForTheFormat() throws Exception {
        Printer printer = app.getPrinter();
        PageFormat before = new PageFormat();
        // A fresh format is installed so the test can detect Page Setup by a change of identity
        // and then compare orientations.
        printer.setDefaultPageFormat(before);
        JMenuItem item = fileItem("Page Setup...");
        onEdt(() -> item.doClick());
        await(() -> printer.getPageFormat() != before);
        assertEquals(before.getOrientation(), printer.getPageFormat().getOrientation());
    }

    @Test
    void printWritesAPageAndReportsItsProgress() throws Exception {
        JMenuItem item = fileItem("Print...");
        onEdt(() -> item.doClick());
        await(() -> progress.contains("end"));
        // For a one-page print the order must be start, then at least one progressing, and end
        // last.
        assertEquals("start", progress.get(0));
        assertEquals("progressing", progress.get(1));
        assertEquals("end", progress.get(progress.size() - 1));
        File[] pages = printed();
        assertEquals(1, pages.length);
        // The page file is named after the focused model followed by -1.png for page one.
        assertEquals(app.getFocusedModel().getName() + "-1.png", pages[0].getName());
        // ImageIO must decode the file as an image of non-zero width.
        assertTrue(ImageIO.read(pages[0]).getWidth() > 0);
    }

    @Test
    void aCancelledPrintDialogPrintsNothing() throws Exception {
        System.setProperty("printer.stub.cancel", "true");
        JMenuItem item = fileItem("Print...");
        onEdt(() -> item.doClick());
        await(() -> progress.contains("end"));
        // A cancelled dialog still sends start and end, but no progressing in between and no page
        // file.
        assertEquals(List.of("start", "end"), progress);
        assertEquals(0, printed().length);
    }
}
