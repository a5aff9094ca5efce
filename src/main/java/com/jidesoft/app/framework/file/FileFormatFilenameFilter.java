/*
 * Offers a java.io filename filter that keeps directories and the files whose extension matches
 * one FileFormat.
 */
package com.jidesoft.app.framework.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filename filter that accepts directories and the files of a given file format.
 */
public class FileFormatFilenameFilter implements FilenameFilter {
    private FileFormat fileFormat;

    public FileFormatFilenameFilter(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public boolean accept(File parent, String filename) {
        boolean b = UnsupportedFormatException.enabled;
        // The name is joined to its parent so that isDirectory and the extension check act on the
        // real path.
        File theFile = new File(parent, filename);
        boolean directory = theFile.isDirectory();
        // With UnsupportedFormatException.enabled set, only directories are accepted.
        if (b) {
            return directory;
        }
        return directory || fileFormat.isFormat(theFile);
    }
}
