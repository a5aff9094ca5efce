/*
 * Drives the example text editor through a document's life: new and save as, open and reopen,
 * revert, save all, the prompt on close, recent files, a dropped file, file formats and undo.
 * Before each test, start writes a fresh notes.txt holding "hello", removes the package's stored
 * preferences and starts the "file" example; stop shuts down its windows. The helpers reach the
 * FileHandlingFeature, find the text area of a model's window, open files directly, and press a
 * dialog button by its text. File choosers are approved from a queued event on the event dispatch
 * thread, so a modal dialog that follows never blocks the test thread.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.PropertiesFileFormat;
import com.jidesoft.app.framework.file.XMLObjectFileFormat;
import com.jidesoft.app.framework.gui.GUIApplication;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The example's text editor, a file-based application.
 */
class FileBasedApplicationTest {

    @TempDir
    File dir;
    private GUIApplication app;
    /**
     * This file is written again in every start, so a test that saves into it does not change what
     * the next test reads.
     */
    private File notes;

    @BeforeEach
    void start() throws Exception {
        notes = new File(dir, "notes.txt");
        Files.writeString(notes.toPath(), "hello");
        // Removing the node clears anything that earlier runs stored under FileBasedApplication's
        // package, so each test starts from the same state.
        Preferences.userNodeForPackage(FileBasedApplication.class).removeNode();
        example("file");
        app = shownApplication();
    }

    @AfterEach
    void stop() throws Exception {
        onEdt(() -> app.getApplicationUIManager().getWindowsUI().shutdown());
    }

    private FileHandlingFeature feature() {
        return FileHandlingFeature.getFeature(app);
    }

    private JTextArea text(DataModel model) throws Exception {
        // Looks up the window that shows the model's data view and takes the first JTextArea in
        // it. The cast expects each document to have a frame of its own.
        return onEdt(() -> find((JFrame) app.getApplicationUIManager().getWindowsUI().getDataViewWindow(app.getDataView(model)), JTextArea.class));
    }

    private FileDataModel open(File file) throws Exception {
        // openDataFiles returns one model for each file, so index 0 is the model for the single
        // file passed in.
        return (FileDataModel) onEdt(() -> feature().openDataFiles(file)[0]);
    }

    /**
     * Waits for a dialog holding a button with the text and presses it.
     */
    private void answer(String button) throws Exception {
        // The condition returns null while no showing dialog has the button, and the button itself
        // once one does.
        JButton found = await(() -> {
            for (Window w : showingWindows())
                if (w instanceof JDialog && find((JDialog) w, JButton.class, button) != null)
                    return find((JDialog) w, JButton.class, button);
            return null;
        });
        // The click runs on the event dispatch thread, where the dialog's code expects to run.
        onEdt(() -> found.doClick());
    }

    private JFileChooser chooser() throws Exception {
        return shownFileChooser();
    }

    /**
     * Approval is queued without waiting, so the open or save it starts can show further dialogs
     * while the test thread goes on.
     */
    private void choose(File file) throws Exception {
        JFileChooser chooser = chooser();
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    @Test
    void aNewDocumentIsSavedAsAFileAndTitledWithItsName() throws Exception {
        // the editor starts with a new document
        DataModel model = await(() -> app.getFocusedModel() instanceof FileDataModel && ((FileDataModel) app.getFocusedModel()).isNew() ? app.getFocusedModel() : null);
        assertEquals(1, app.getPrimaryDataModelCount());
        JTextArea area = text(model);
        onEdt(() -> area.setText("typed"));
        Frame frame = (Frame) app.getApplicationUIManager().getWindowsUI().getDataViewWindow(app.getDataView(model));
        // Typing marks the document dirty, and the window title shows this with a leading "*".
        assertTrue(frame.getTitle().startsWith("*"));
        // Queued rather than run with onEdt because Save As shows a modal file chooser.
        SwingUtilities.invokeLater(() -> app.executeAction("saveAs"));
        File saved = new File(dir, "saved.txt");
        choose(saved);
        await(() -> saved.exists() && !model.isDirty());
        assertEquals("typed", Files.readString(saved.toPath()));
        // After saving, the title is the file name without its extension, followed by " -
        // Example", and the "*" is gone.
        assertEquals("saved - Example", frame.getTitle());
    }

    @Test
    void openingAFileShowsItsTextAndOpeningItAgainBringsTheSameDocument() throws Exception {
        SwingUtilities.invokeLater(() -> app.executeAction("open"));
        choose(notes);
        // The model is looked up by the file's name without its extension.
        DataModel model = await(() -> app.getDataModel("notes"));
        assertEquals("hello", text(model).getText());
        // choosing the format it already has keeps the document's data
        FileDataModel document = (FileDataModel) model;
        Object data = document.getData();
        // Setting the format the document already has does not reload or replace its data object.
        onEdt(() -> document.setFileFormat(document.getFileFormat()));
        assertSame(data, document.getData());
        int count = app.getPrimaryDataModelCount();
        // Opening a file that is already open returns the existing model and adds no new document.
        assertSame(model, open(notes));
        assertEquals(count, app.getPrimaryDataModelCount());
    }

    @Test
    void revertRestoresTheFileAndSaveAllSavesEveryModifiedDocument() throws Exception {
        FileDataModel first = open(notes);
        JTextArea firstArea = text(first);
        onEdt(() -> firstArea.setText("changed"));
        SwingUtilities.invokeLater(() -> app.executeAction("revert"));
        // Revert asks for confirmation first, and "Yes" lets it reread the file.
        answer("Yes");
        await(() -> !first.isDirty());
        assertEquals("hello", firstArea.getText());

        File other = new File(dir, "other.txt");
        Files.writeString(other.toPath(), "two");
        FileDataModel second = open(other);
        JTextArea secondArea = text(second);
        // Both documents are made dirty so that saveAll has two files to write.
        onEdt(() -> firstArea.setText("one!"));
        onEdt(() -> secondArea.setText("two!"));
        // No dialog is expected here, since both files already have names, so the action can run
        // with onEdt and be waited on.
        onEdt(() -> app.executeAction("saveAll"));
        await(() -> !first.isDirty() && !second.isDirty());
        assertEquals("one!", Files.readString(notes.toPath()));
        assertEquals("two!", Files.readString(other.toPath()));
    }

    @Test
    void closingAModifiedDocumentAsksToSave() throws Exception {
        FileDataModel model = open(notes);
        JTextArea area = text(model);
        onEdt(() -> area.setText("edited"));
        SwingUtilities.invokeLater(() -> {
            try {
                // closeData throws a checked DataModelException, which a Runnable cannot throw, so
                // it is wrapped.
                app.closeData(model);
            }
            catch (DataModelException e) {
                throw new RuntimeException(e);
            }
        });
        answer("Cancel");
        // A short pause gives a wrong close time to happen, since the check is that nothing
        // changed.
        Thread.sleep(300);
        assertFalse(model.isClosed());
        SwingUtilities.invokeLater(() -> {
            try {
                app.closeData(model);
            }
            catch (DataModelException e) {
                throw new RuntimeException(e);
            }
        });
        // "Save" writes the edited text to the file and then lets the document close.
        answer("Save");
        await(model::isClosed);
        assertEquals("edited", Files.readString(notes.toPath()));
    }

    @Test
    void recentDocumentsAreListedAndReopened() throws Exception {
        FileDataModel model = open(notes);
        onEdt(() -> {
            // Returning null makes this lambda a value-returning call, which may throw closeData's
            // checked exception.
            app.closeData(model);
            return null;
        });
        JFrame frame = (JFrame) showingFrames().get(0);
        JMenuItem item = await(() -> {
            // Returns null until the File menu holds an "Open Recent" submenu with an item for
            // notes.txt. That item appears only once the file has been opened and closed.
            JMenu recent = find(frame.getJMenuBar().getMenu(0).getPopupMenu(), JMenu.class, "Open Recent");
            return recent == null ? null : find(recent.getPopupMenu(), JMenuItem.class, "notes.txt");
        });
        onEdt(() -> item.doClick());
        assertNotNull(await(() -> app.getDataModel("notes")));
    }

    @Test
    void aDroppedFileOpens() throws Exception {
        JFrame frame = (JFrame) showingFrames().get(0);
        // Offers notes.txt as a Java file list, the only flavor it supports, in the way a dragged
        // file would arrive.
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return Collections.singletonList(notes);
            }
        };
        DropTarget target = frame.getDropTarget();
        // The event's getters are overridden to hand out the transferable above and not the drop
        // target context's, and accepting or rejecting the drag is made to do nothing.
        onEdt(() -> target.dragEnter(new DropTargetDragEvent(target.getDropTargetContext(), new Point(10, 10), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return files;
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return files.isDataFlavorSupported(flavor);
            }

            @Override
            public DataFlavor[] getCurrentDataFlavors() {
                return files.getTransferDataFlavors();
            }

            @Override
            public void acceptDrag(int dragOperation) {
            }

            @Override
            public void rejectDrag() {
            }
        }));
        // The drop is built in the same way, and acceptDrop and dropComplete are made to do
        // nothing.
        onEdt(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(10, 10), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return files;
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return files.isDataFlavorSupported(flavor);
            }

            @Override
            public DataFlavor[] getCurrentDataFlavors() {
                return files.getTransferDataFlavors();
            }

            @Override
            public void acceptDrop(int dropAction) {
            }

            @Override
            public void dropComplete(boolean success) {
            }
        }));
        assertNotNull(await(() -> app.getDataModel("notes")));
    }

    @Test
    void propertiesAndObjectFilesAreReadAndWrittenAndBadNamesRefused() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("key", "value");
        File props = new File(dir, "a.properties");
        new PropertiesFileFormat().writeData(props, properties);
        // A properties file written by the format is read back with its one entry.
        assertEquals("value", ((Properties) new PropertiesFileFormat().readData(props)).getProperty("key"));
        File xml = new File(dir, "a.xml");
        // A mutable copy of the list is written. The list read back equals the original because
        // List equality compares elements in order.
        new XMLObjectFileFormat().writeData(xml, new ArrayList<String>(List.of("x", "y")));
        assertEquals(List.of("x", "y"), new XMLObjectFileFormat().readData(xml));

        // A file whose extension no format handles is refused with a DataModelException instead of
        // being opened.
        assertThrows(DataModelException.class, () -> feature().openDataFiles(new File(dir, "picture.zzz")));

        SwingUtilities.invokeLater(() -> app.executeAction("saveAs"));
        choose(new File(dir, "bad:name.txt"));
        // A name with a colon makes the application ask a question before saving; answering "No"
        // brings the file chooser back.
        answer("No");
        assertNotNull(chooser());
        JFileChooser open = chooser();
        // Cancelling the second chooser ends Save As, so no file with that name is ever created.
        onEdt(() -> open.cancelSelection());
        assertFalse(new File(dir, "bad:name.txt").exists());
    }

    @Test
    void typingIsUndoneAndRedone() throws Exception {
        FileDataModel model = open(notes);
        JTextArea area = text(model);
        onEdt(() -> area.requestFocus());
        // Undo and redo are run only once the text area holds the permanent focus.
        await(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == area);
        // The appended text is one edit, so a single undo brings back "hello" and a single redo
        // restores " world".
        onEdt(() -> area.append(" world"));
        onEdt(() -> app.executeAction("undo"));
        await(() -> area.getText().equals("hello"));
        onEdt(() -> app.executeAction("redo"));
        await(() -> area.getText().equals("hello world"));
    }
}
