/*
 * Saves one object graph to a file as XML with the java.beans XMLEncoder and reads it back with
 * XMLDecoder. An optional map of persistence delegates, reachable through either spelling of the
 * accessor pair, is registered on a fresh encoder for each write; reading uses the decoder's
 * defaults. The default data is null, and saving null leaves the file untouched.
 */
package com.jidesoft.app.framework.file;

import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.swing.ImageIcon;

public class XMLObjectFileFormat extends FileFormat {

    public XMLObjectFileFormat() {
        super("xml", "XML", null, null);
    }

    public XMLObjectFileFormat(String extension, String name, String desc, ImageIcon icon) {
        super(extension, name, desc, icon);
    }

    /**
     * There is no default data object for this format.
     *
     * @return null.
     */
    public Object makeDefaultData() {
        return null;
    }

    /**
     * Writes the data object to the specified file using
     * an XMLEncoder. Nothing is written if the data is null.
     */
    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        // Returning before any stream is opened means a null object neither creates nor truncates
        // the target file.
        if (data == null) {
            return;
        }
        FileOutputStream fout = null;
        BufferedOutputStream bout = null;
        try {
            fout = new FileOutputStream(file);
            bout = new BufferedOutputStream(fout);

            XMLEncoder xmlEncoder = new XMLEncoder(bout);
            // Delegates are installed per write, so a map changed or replaced between saves takes
            // effect on the next save.
            if (persistenceDelegates != null) {
                for (Class c : persistenceDelegates.keySet()) {
                    xmlEncoder.setPersistenceDelegate(c, persistenceDelegates.get(c));
                }
            }
            xmlEncoder.writeObject(data);
            // Closing the encoder writes the closing XML tags and closes the underlying stream;
            // without it the file would hold an unterminated document.
            xmlEncoder.close();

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
     * Reads an object from the specified file using
     * an XMLDecoder.
     */
    public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {
        if (file == null) {
            return null;
        }
        FileInputStream fin = null;
        BufferedInputStream bin = null;
        Object object = null;
        try {
            fin = new FileInputStream(file);
            bin = new BufferedInputStream(fin);
            XMLDecoder decoder = new XMLDecoder(bin);
            // Only the first top-level object in the file is returned; any later objects are
            // ignored.
            object = decoder.readObject();
        }
        finally {
            if (bin != null) {
                bin.close();
            }
            if (fin != null) {
                fin.close();
            }
        }
        return object;
    }

    /**
     * Shared by both accessor pairs; null means the encoder keeps its built-in delegates.
     */
    private Map<Class<?>, PersistenceDelegate> persistenceDelegates;

    /**
     * Misspelled alias that reads and writes the same field as the correctly spelled pair.
     */
    @Deprecated
    public Map<Class<?>, PersistenceDelegate> getPersistanceDelegates() {
        return persistenceDelegates;
    }

    @Deprecated
    public void setPersistanceDelegates(Map<Class<?>, PersistenceDelegate> persistenceDelegates) {
        this.persistenceDelegates = persistenceDelegates;
    }

    public Map<Class<?>, PersistenceDelegate> getPersistenceDelegates() {
        return persistenceDelegates;
    }

    public void setPersistenceDelegates(Map<Class<?>, PersistenceDelegate> persistenceDelegates) {
        this.persistenceDelegates = persistenceDelegates;
    }
}
