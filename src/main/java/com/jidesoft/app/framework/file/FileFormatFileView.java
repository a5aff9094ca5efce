/*
 * Supplies a Swing FileView whose type descriptions and icons come from the FileFormat that the
 * FileDataModelFactory finds for each file. Files with no known format get null, which leaves them
 * to the chooser's default handling.
 */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.Resources;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * A file view that describes files and supplies their icons using the file formats known to a
 * FileDataModelFactory.
 */
public class FileFormatFileView extends FileView {
    public String descriptionPattern;
    private FileDataModelFactory dataModelFactory;

    public FileFormatFileView(FileDataModelFactory factory) {
        this.dataModelFactory = factory;
        // The pattern is loaded once here. getDescription formats it with the format's description
        // as argument 0.
        descriptionPattern = Resources.getString(getClass(), "FileFormatFileView.descriptionPattern", "resources",
                null);
    }

    @Override
    public Boolean isTraversable(File f) {
        // Null lets the chooser decide traversability itself.
        return null;
    }

    @Override
    public String getTypeDescription(File aFile) {
        FileFormat format = dataModelFactory.getFileFormat(aFile);
        // The factory returns null for files it does not recognise, and null is then passed on to
        // the chooser.
        if (!UnsupportedFormatException.enabled && format == null) {
            return null;
        }
        return format.getDescription();
    }

    @Override
    public String getName(File f) {
        // Null leaves the file's displayed name to the chooser's default.
        return null;
    }

    @Override
    public Icon getIcon(File aFile) {
        FileFormat format = dataModelFactory.getFileFormat(aFile);
        if (!UnsupportedFormatException.enabled && format == null) {
            return null;
        }
        // The icon is optional for a format and may be null.
        return format.getIcon();
    }

    @Override
    public String getDescription(File f) {
        FileFormat fileFormat = dataModelFactory.getFileFormat(f);
        if (fileFormat != null) {
            return MessageFormat.format(descriptionPattern, fileFormat.getDescription());
        }
        return null;
    }
}
