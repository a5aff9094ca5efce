/*
 * Builds an ImageIcon that shows the platform's icon for a file extension. The constructor checks
 * the extension, keeps it and calls loadSystemIcon. That method creates an empty temporary file
 * with the extension, asks the Swing FileSystemView for its system icon and deletes the file
 * again. An icon that is already an ImageIcon gives its image directly; any other kind goes
 * through toImage, which paints it into a new ARGB image. The static flags in FileMessages decide
 * which of these branches run.
 */
package com.jidesoft.app.framework.gui.filebased;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.filechooser.FileSystemView;

public class FileIcon extends ImageIcon {

    /**
     * Takes an extension without its dot, such as "txt". While suppressFlag is zero, ".txt", "*"
     * and null are all rejected. Only a dot and an asterisk are tested, so any other character
     * passes.
     */
    public FileIcon(String fileType) {
        int flag = FileMessages.suppressFlag;
        if(flag == 0 ? fileType != null : true) {
            if(fileType.indexOf(".") == -1) {
                if(flag == 0 ? fileType.indexOf("*") == -1 : true) {
                    this.fileType = fileType;
                    // The field has to be set before this call because loadSystemIcon reads it. A
                    // subclass override of loadSystemIcon runs here, before that subclass's own
                    // fields are initialized.
                    loadSystemIcon();
                } else {
                    throw new IllegalArgumentException("Invalid fileType (" + fileType + "). File type should be alphabetic characters only.");
                }
            } else {
                throw new IllegalArgumentException("Invalid fileType (" + fileType + "). File type should be alphabetic characters only.");
            }
        } else {
            throw new IllegalArgumentException("Invalid fileType (" + fileType + "). File type should be alphabetic characters only.");
        }
    }

    protected void loadSystemIcon() {
        int flag = FileMessages.suppressFlag;
        try {
            // a temporary file with the extension lets the file system view supply its icon
            File file = File.createTempFile("fff", "." + fileType);
            Icon icon = FileSystemView.getFileSystemView().getSystemIcon(file);
            // The file is removed as soon as the icon has been fetched, so no temporary file
            // outlasts the call.
            file.delete();
            int flag1 = FileMessages.suppressFlagAlt;
            if(flag1 == 0) {
                if(flag == 0)
                    if(icon instanceof ImageIcon) {
                        setImage(((ImageIcon)icon).getImage());
                        return;
                    }
            } else if(flag == 0) {
                return;
            }
            setImage(toImage(icon));
        }
        catch(IOException e) {
            // The error is logged, not rethrown, so construction still finishes, but this method
            // sets no image.
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Error loading an icon for the file type (" + fileType + ").", e);
        }
    }

    private Image toImage(Icon icon) {
        int flag = FileMessages.suppressFlagAlt;
        int flag1 = FileMessages.suppressFlag;
        if(flag == 0) {
            if(flag1 == 0)
                if(icon == null)
                    return null;
        }
        if(flag1 == 0)
            if(!(icon instanceof ImageIcon)) {
                // An ARGB image keeps the transparent areas of the icon transparent, and it
                // matches the icon's own width and height.
                BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D graphics = image.createGraphics();
                // A new JLabel fills the component argument that paintIcon requires.
                icon.paintIcon(new JLabel(), graphics, 0, 0);
                return image;
            }
        return ((ImageIcon)icon).getImage();
    }

    private static final long serialVersionUID = 3258134647995971376L;
    /**
     * The extension without its dot, set by the constructor and used to name the temporary file.
     */
    private String fileType;
}
