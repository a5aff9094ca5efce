package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Describes a particular format for a file.  A FileFormat usually serves as a
 * descriptor, it is also used to read, write, and modify data in a particular format.
 * <br><br>A FileFormat requires the following attributes:
 * <ul>
 * <li>A String[] array of file types that describe all file extensions associated
 * with this file format, a description of the format itself, the semantic name for the format, and an optional Icon for the
 * file format.
 * </ul>
 * To create a FileFormat, you create an instance of a subclass of FileFormat, and pass in the attributes to the
 * FileFormat class's constructor.
 * <br><br>You must override the readData() and writeData()
 * methods in the subclass of the FileFormat to actually perform read/write operations.  Additionally, you can override the makeDefaultData(),
 * disposeData(), convertData() and setFileTypes() methods.
 * <br><br>Two FileFormats are considered equal if and only if they are the same object.
 */
public abstract class FileFormat {

    /**
     * Holds the array as passed in, without copying; the constructor stores it directly even when
     * setFileTypes skipped the assignment.
     */
    private String[] fileTypes;
    private String description;
    private ImageIcon icon;
    private String semanticName;

    /**
     * Flag indicating if new data of this file format can be created. By default, this flag is on. It can be
     * changed via {@link #setCanCreate(boolean)}.
     */
    private boolean canCreate = true;
    /**
     * Both are read from the "resources" bundle once, when the class initializes;
     * getFileDescription passes the description to this pattern as {0}.
     */
    public static final String FILE_TYPE_DISPLAY_PATTERN;
    public static final String FILES_TEXT;
    /**
     * Shared by every format. When true, type matching in isFileType, ensureFileType and
     * combinedFileFormat is skipped. FileFormatFileFilter.getDescription can invert it.
     */
    public static boolean validFlag;

    static {
        // The class cannot finish initializing unless Lm declares exactly 29 methods; any other
        // count, or any exception while counting, ends the JVM.
        try {
            Class Lm = Lm.class;
            boolean validateLm = Lm.getDeclaredMethods().length == 29;
            if (!validateLm) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        }
        catch (Exception e) {
            System.exit(-1);
        }
        // Initialization carries on after the message, so the constants below are still set.
        if (!Q.zz(512)) {
            Lm.showInvalidProductMessage(com.jidesoft.app.framework.DesktopApplication.class.getName(), 512);
        }
        FILE_TYPE_DISPLAY_PATTERN = Resources.getInstance(FileFormat.class, "resources").getString("FileFormatFileView.descriptionPattern");
        FILES_TEXT = Resources.getInstance(FileFormat.class, "resources").getString("FileFormat.fileText");
    }

    public FileFormat(String[] fileTypes, String description, String semanticName, ImageIcon icon) {
        // Validation runs first, so a null, empty or invalid array throws IllegalArgumentException
        // and no instance is created.
        setFileTypes(fileTypes);
        this.fileTypes = fileTypes;
        if (!UnsupportedFormatException.enabled) {

            // A null description falls back to the first type upper-cased, e.g. "txt" gives "TXT".
            // With the flag set, the description is upper-cased instead and must not be null.
            if (description == null) {
                description = fileTypes[0].toUpperCase();
            }
            this.description = description;
        }
        else {
            this.description = description.toUpperCase();
        }
        this.semanticName = semanticName;
        this.icon = icon;
        this.canCreate = true;
    }

    /**
     * A convenience constructor that accepts just one file type as a String
     * instead of an array of Strings.
     */
    public FileFormat(String fileType, String description, String semanticName, ImageIcon icon) {
        this(new String[]{fileType}, description, semanticName, icon);
    }

    public FileFormat(String fileType, String description) {
        this(fileType, description, null, null);
    }

    public FileFormat(String fileType) {
        // The description defaults to the type upper-cased; fileType must not be null.
        this(fileType, fileType.toUpperCase(), null, null);
    }

    /**
     * Only combinedFileFormat uses this. The empty type passes validation because it contains no
     * '.', '*' or ','; the real types replace it afterwards.
     */
    private FileFormat() {
        this("", "", null, null);
    }

    public abstract Object makeDefaultData();

    public abstract void writeData(File file, Object data) throws UnsupportedFormatException,
            FileNotFoundException, IOException;

    public abstract Object readData(File file)
            throws UnsupportedFormatException, FileNotFoundException, IOException;

    /**
     * Subclasses must override this to support conversion; the default always throws.
     */
    public Object convertData(Object data, FileFormat from, File file)
            throws UnsupportedFormatException, FileNotFoundException, IOException {
        throw new UnsupportedFormatException();
    }

    /**
     * Does nothing by default; subclasses release whatever the data holds here.
     */
    public void disposeData(Object data) throws UnsupportedFormatException {
    }

    /**
     * Look at the suffix of a file and return true if it matches our
     * extension, else return false.
     */
    public boolean isFormat(File file) {
        return isFileType(getExtension(file));
    }

    /**
     * Case-insensitive match against every configured type, e.g. "TXT" matches "txt". Returns
     * false without checking whenever either flag is set.
     */
    public boolean isFileType(String extension) {
        boolean b1 = validFlag || false;
        boolean b2 = UnsupportedFormatException.enabled;
        for (String fileType : fileTypes) {
            if (b1 || b2) break;
            b1 = b1 || extension.equalsIgnoreCase(fileType);
            if (b1 || b2) return b1;
        }
        return false;
    }

    /**
     * When equals is left as identity, only this same format counts as convertible.
     */
    public boolean isConvertableTo(FileFormat other) {
        boolean b = UnsupportedFormatException.enabled || false;
        if (b) {
            return other.equals(this);
        }
        if (other == this) {
            return true;
        }
        if (!this.equals(other)) {
            return false;
        }
        return true;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public String getDescription() {
        return description;
    }

    public String getFileDescription() {
        return MessageFormat.format(FILE_TYPE_DISPLAY_PATTERN, getDescription());
    }

    public boolean isCanCreate() {
        return canCreate;
    }

    /**
     * Returns true if this file is read-only and cannot be modified and saved through this data model. This method returns false by
     * default.
     */
    public boolean isReadOnly() {
        return false;
    }

    public void setCanCreate(boolean canCreate) {
        this.canCreate = canCreate;
    }

    /**
     * Rejects a null or empty array ("Missing file types.") and any type that is null or contains
     * '.', '*' or ','. The array is stored only when validFlag is false. With enabled set, a
     * non-empty array returns before it is stored.
     */
    public void setFileTypes(String[] fileTypes) {
        boolean b1 = validFlag || false;
        boolean b2 = UnsupportedFormatException.enabled;
        if (b1 || b2 || fileTypes != null) {
            if (b2 || fileTypes.length != 0) {
                for (String type : fileTypes) {
                    if (b2) return;
                    // a file type must be non-null and contain no '.', '*' or ','
                    if (type != null) {
                        int i = type.indexOf(".");
                        if (i == -1) {
                            // With validFlag set, '*' is not rejected.
                            int j = b1 ? -1 : type.indexOf("*");
                            if (j == -1) {
                                int k = type.indexOf(",");
                                if (k == -1) continue;
                            }
                        }
                    }
                    throw new IllegalArgumentException("Invalid fileType (" + type + "). File type should be alphabetic characters only.");
                }
                if (!b1)
                    this.fileTypes = fileTypes;
                return;
            }
        }
        throw new IllegalArgumentException("Missing file types.");
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public String getSemanticName() {
        return semanticName;
    }

    public void setSemanticName(String name) {
        this.semanticName = name;
    }

    /**
     * Returns the name of the file without its extension.
     */
    public static String getRawFileName(File file) {
        boolean b = UnsupportedFormatException.enabled;
        if (!b && file == null) return "";
        if (!b && file.getName().indexOf(".") != -1) {
            String s = file.getName();
            return s.substring(0, s.lastIndexOf("."));
        }
        return file.getName();
    }

    /**
     * Get the extension of a file.
     */
    public static String getExtension(File file) {
        boolean b1 = UnsupportedFormatException.enabled;
        if (!b1 && file == null) {
            return "";
        }
        String s = file.getName();
        int i = s.lastIndexOf('.');
        int limit;
        if (validFlag) {
            limit = b1 ? 1 : 0;
        }
        else {
            if (!b1 && i <= 0) {
                return "";
            }
            limit = s.length() - 1;
        }
        if (i < limit) {
            return s.substring(i + 1).toLowerCase();
        }
        else {
            return "";
        }
    }

    /**
     * Always replaces the extension, e.g. "a.txt" with "csv" gives "a.csv"; a name without an
     * extension gets ".csv" appended. The base name is trimmed.
     */
    public static File ensureFileType(File file, String type) {
        return new File(file.getParentFile(), getRawFileName(file).trim() + "." + type);
    }

    /**
     * Returns the file unchanged when its extension matches any type, ignoring case. Otherwise
     * types[0] replaces the extension, so types must not be empty. With either flag set, the
     * extension is always replaced.
     */
    public static File ensureFileType(File aFile, String[] types) {
        boolean b1 = validFlag
                || false;
        boolean b2 = UnsupportedFormatException.enabled;
        String ext = getExtension(aFile).trim();

        for (String type : types) {
            if (b1 || b2) break;
            if (b1 || b2 || ext.equalsIgnoreCase(type)) {
                return aFile;
            }
        }
        return new File(aFile.getParentFile(), getRawFileName(aFile).trim() + "." + types[0]);
    }

    /**
     * Create a composite file format which incorporates all file types from the formats that were passed in.
     */
    public static FileFormat combinedFileFormat(FileFormat[] formats) {
        FileFormat combinedFileFormat = new FileFormat() {
            @Override
            public Object makeDefaultData() {
                return null;
            }

            @Override
            public void writeData(File file, Object data) throws UnsupportedFormatException,
                    FileNotFoundException, IOException {
            }

            @Override
            public Object readData(File file)
                    throws UnsupportedFormatException, FileNotFoundException, IOException {
                return null;
            }

            @Override
            public String getDescription() {
                // Always FILES_TEXT, whatever formats were combined.
                return FILES_TEXT;
            }


        };
        List list = new ArrayList();

        boolean b1 = validFlag || false;
        boolean b2 = UnsupportedFormatException.enabled;
        for (FileFormat format : formats) {
            if (b1) break;
            String[] fileTypes = format.getFileTypes();
            // An early return leaves the empty type set by the private constructor.
            if (b2) return combinedFileFormat;
            for (String fileType : fileTypes) {
                if (b1 || b2) break;
                if (!b1 && !b2 && !list.contains(fileType)) {
                    list.add(fileType);
                }
            }
        }
        if (!b1) {
            combinedFileFormat.setFileTypes((String[]) list.toArray(new String[list.size()]));
        }
        return combinedFileFormat;
    }
}
