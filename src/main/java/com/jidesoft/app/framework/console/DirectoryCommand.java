/*
 * Lists the entries of the application's last directory as a grid of names and prints it to the
 * console with directory and file counts. actionPerformed picks the filters, resets the counters
 * and calls buildTableModel. That method filters the entries, updates the counters and packs the
 * names into rows of the given column count. printListing then writes the directory, the counts
 * and the table. Because the counters are fields, printListing must run after buildTableModel in
 * the same call to report matching numbers.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormatFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Lists the folders and files in the application's last directory. When the focused model is a
 * FileDataModel, only entries accepted by its file format are listed.
 */
public class DirectoryCommand extends ConsoleCommand {

    private static final long serialVersionUID = 3616445696312621362L;

    public static final String KEY = "directory";

    /**
     * Names placed per printed row; the header row built in buildTableModel has this many columns.
     */
    private int columns;
    /**
     * Written only by actionPerformed and buildTableModel, and read by printListing and the
     * getters, so they describe the most recent listing.
     */
    private int lastFileCount, lastDirCount;

    //*************************************** Constructors *********************************************

    public DirectoryCommand() {
        // Three columns by default.
        this(3);
    }

    public DirectoryCommand(int columns) {
        super(null, Resources.getString(ConsoleApplication.class, "Console.help.directoryCommand", "resources", null));
        this.columns = columns;
    }

    //********************************* ConsoleCommand Methods *********************************

    public void actionPerformed(ActionEvent ae) {
        ConsoleApplication app = getApplication();
        DataModel selected = app.getFocusedModel();

        // If the application has no last directory, isDirectory in buildTableModel throws
        // NullPointerException, which the catch below prints.
        File dir = app.getLastDirectory();
        // With an empty array the filter loop in buildTableModel never runs, so every entry is
        // kept.
        FileFilter[] filters = new FileFilter[0];
        if (selected instanceof FileDataModel) {
            FileDataModel fileModel = (FileDataModel) selected;
            // The filter comes from the focused model's file format, so the listing follows
            // whichever model has focus.
            FileFormatFileFilter fileFilter = new FileFormatFileFilter(fileModel.getFileFormat());
            filters = new FileFilter[]{fileFilter};
        }
        // buildTableModel only increments and decrements the counters, so without this reset they
        // would add up across calls.
        lastFileCount = 0;
        lastDirCount = 0;

        try {
            TableModel tm = buildTableModel(dir, filters);
            // Null means the path is not a directory or could not be listed; nothing is printed
            // then, not even blank lines.
            if (tm != null) {
                ConsoleView console = getConsole();
                console.writeLine("");
                printListing(console, tm);
                console.writeLine("");
            }
        } catch (RuntimeException e) {
            getConsole().writeLine(e.toString());
        } finally {
            // Runs on success, on a caught exception and on an early null result.
            resetCommand();
        }
    }

    //*************************************** Protected Methods *********************************

    protected TableModel buildTableModel(File directory, FileFilter[] filters) {
        if (!directory.isDirectory()) {
            return null;
        }

        // File.listFiles returns null on an I/O error.
        File[] files = directory.listFiles();
        if (files == null) {
            return null;
        }
        // Copied into an ArrayList because the list from Arrays.asList does not support iterator
        // removal.
        List<File> fileList = new ArrayList<File>(Arrays.asList(files));

        for (Iterator iter = fileList.iterator(); iter.hasNext(); ) {
            File file = (File) iter.next();
            boolean remove = false;
            // Every entry is counted first and uncounted below if a filter rejects it, so the
            // final counts cover only listed entries.
            if (file.isDirectory()) {
                lastDirCount++;
            } else {
                lastFileCount++;
            }
            // an entry is kept only if every filter accepts it
            for (int i = 0, n = filters.length; i < n; i++) {
                FileFilter filter = filters[i];
                if (!filter.accept(file)) {
                    remove = true;
                    break;
                }
            }
            if (remove) {
                if (file.isDirectory()) {
                    lastDirCount--;
                } else {
                    lastFileCount--;
                }
                iter.remove();
            }
        }
        // Fills rows left to right; with 3 columns and 7 entries it builds rows of 3, 3 and 1
        // names.
        int counter = 0;
        Vector dataVector = new Vector();
        Vector row = new Vector();
        for (Iterator iter = fileList.iterator(); iter.hasNext(); ) {
            File file = (File) iter.next();
            row.add(file.getName());
            counter++;
            // The full row is stored and a fresh one started, so a stored row is never changed
            // again.
            if (counter == columns) {
                counter = 0;
                dataVector.add(row);
                row = new Vector();
            }
        }
        if (fileList.contains(row)) {
            // do nothing
        } else if (row.size() > 0) {
            // A partly filled last row is kept; when the count divides evenly the trailing row is
            // empty and is skipped.
            dataVector.add(row);
        }

        // In the 7-entry example the last row has 1 name and gets 2 nulls, so it is 3 wide like
        // the others.
        if (dataVector.size() > 0 && ((Vector) dataVector.get(dataVector.size() - 1)).size() != columns) {
            // pad the last row so every row has the same number of columns
            Vector lastRow = (Vector) dataVector.get(dataVector.size() - 1);
            int addingNum = columns - lastRow.size();
            for (int i = 0; i < addingNum; i++) {
                lastRow.add(null);
            }
        }
        // The column identifiers are all null; they only set the table width, and printListing
        // hides the header.
        row = new Vector(columns);
        for (int i = 0; i < columns; i++) {
            row.add(null);
        }

        return new DefaultTableModel(dataVector, row);
    }

    /**
     * Relies on the counters left by buildTableModel, so call it only after that method in the
     * same listing.
     */
    protected void printListing(ConsoleView console, TableModel tableModel) {
        File lastDir = getApplication().getLastDirectory();
        console.writeLine(lastDir);
        // Fills {0} with the directory count and {1} with the file count.
        console.writeLine("[{0} Dir(s), {1} File(s)]", new Object[]{Integer.valueOf(lastDirCount), Integer.valueOf(lastFileCount)});
        HashMap config = new HashMap();
        config.put("showheader", Boolean.FALSE);
        console.writeTable(tableModel, config);
    }

    //****************************** Accessibility Methods ***********************************

    /** Returns the number of columns in the printed directory list. */
    public int getColumns() {
        return columns;
    }

    /** Sets the number of columns in the printed directory list. */
    public void setColumns(int columns) {
        // Takes effect at the next listing; tables already built keep their width.
        this.columns = columns;
    }

    /** Get the number of directories displayed in the last call to actionPerformed(). */
    public int getLastDirCount() {
        return lastDirCount;
    }

    /** Get the number of files displayed in the last call to actionPerformed(). */
    public int getLastFileCount() {
        return lastFileCount;
    }
}
