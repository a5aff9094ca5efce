package com.jidesoft.app.framework.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * This file format is used for storing a properties file.
 */
public class PropertiesFileFormat extends FileFormat {

    public String comment;

    /**
     * Creates a properties file format with the extension "properties" and the
     * description "Properties".
     */
    public PropertiesFileFormat() {
        super("properties", "Properties", null, null);
    }

    /**
     * Constructor which takes four parameters.
     * 
     * @param extension
     *            the extension identifying the type of file.
     * @param extensionDescription
     *            the file format user description.
     * @param semanticDescription
     *            the semantic description of the format.
     * @param submenuIcon
     *            the icon to use for a submenu.
     */
    public PropertiesFileFormat(String extension, String extensionDescription, String semanticDescription,
            ImageIcon submenuIcon) {
        super(extension, extensionDescription, semanticDescription, submenuIcon);
    }

    /**
     * @inheritDoc
     * 
     * @see com.jidesoft.app.framework.file.FileFormat#makeDefaultData()
     */
    @Override
    public Object makeDefaultData() {
        return new Properties();
    }

    /**
     * @inheritDoc
     * 
     * @see com.jidesoft.app.framework.file.FileFormat#readData(File)
     */
    @Override
    public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {

        // A null file yields an empty string, not a Properties object.
        if (file == null) {
            return "";
        }
        else {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                Properties prop = (Properties) makeDefaultData();
                prop.load(fin);
                return prop;
            }
            finally {
                if (fin != null) {
                    fin.close();
                }
            }
        }
    }

    /**
     * @inheritDoc
     * 
     * @see com.jidesoft.app.framework.file.FileFormat#writeData(File, Object)
     */
    @Override
    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {

        // The type is checked before the stream is opened, so wrong data never truncates the
        // target file.
        if (!(data instanceof Properties)) {
            throw new UnsupportedFormatException("The data must be a Properties object.");
        }

        Properties prop = (Properties) data;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            String comments;
            // A comment without a leading "#" gets "# " added. With no comment, the semantic name
            // is written instead.
            if (comment != null) {
                if (comment.startsWith("#")) {
                    comments = comment;
                }
                else {
                    comments = "# " + comment;
                }
            }
            else {
                comments = getSemanticName();
            }
            prop.store(fout, comments);
        }
        finally {
            // Flush and close also run when store throws, so the file handle is released on every
            // path.
            if (fout != null) {
                fout.flush();
                fout.close();
            }
        }
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
