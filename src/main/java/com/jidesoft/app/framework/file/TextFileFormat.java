package com.jidesoft.app.framework.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * FileFormat for plain text format files.  When opening a file,
 * all of the text is read into a single String.  When saving,
 * the entire text of the data String is written to the file.
 */
public class TextFileFormat extends FileFormat {

    public TextFileFormat() {
        super("txt", "Text", null, null);
    }

    public TextFileFormat(String extension) {
        super(extension, extension.toUpperCase(), null, null);
    }

    public TextFileFormat(String extension, String name) {
        super(extension, name, null, null);
    }

    public TextFileFormat(String extension, String name, String desc, ImageIcon icon) {
        super(extension, name, desc, icon);
    }

    /**
     * Creates a new, empty String for use as a data object.
     *
     * @return A new String object.
     */
    public Object makeDefaultData() {
        return "";
    }

    /**
     * Writes the current contents of the data String to
     * the specified file.
     */
    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        String text = data.toString();
        FileWriter fout = null;
        BufferedWriter bout = null;
        try {
            fout = new FileWriter(file);
            bout = new BufferedWriter(fout);
            bout.write(text);
        }
        finally {
            if (bout != null) {
                bout.flush();
                bout.close();
            }
            if (fout != null) {
                fout.close();
            }
        }
    }

    /**
     * Reads the entire contents of the specified file
     * into a new String.
     */
    public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {
        if (file == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int lineCount = 0;
        FileReader fin = null;
        BufferedReader bin = null;
        try {
            fin = new FileReader(file);
            bin = new BufferedReader(fin);
            String line = bin.readLine();
            while (line != null) {
                lineCount++;
                if (lineCount != 1) {
                    buffer.append('\n');
                }
                buffer.append(line);
                line = bin.readLine();
            }
        }
        finally {
            if (bin != null) {
                bin.close();
            }
            if (fin != null) {
                fin.close();
            }
        }
        return buffer.toString();
    }
}
