package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A file named on the command line opens when the editor starts (a JVM of its own: the command line is set once).
 */
class FileCommandLineTest {

    @TempDir
    File dir;

    @Test
    void aFileNamedOnTheCommandLineOpensAtStart() throws Exception {
        File notes = new File(dir, "notes.txt");
        Files.writeString(notes.toPath(), "hello");
        example("file", notes.getPath());
        GUIApplication app = shownApplication();
        FileDataModel model = (FileDataModel) await(() -> app.getDataModel("notes"));
        assertEquals(notes.getCanonicalFile(), model.getFile());
        assertEquals(1, app.getPrimaryDataModelCount());
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }
}
