package com.jidesoft.app.framework.gui.plaf.crossplaf;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Factory to access the cross (Java) Look and Feel graphics.
 * They are obtained from a directory. A resource is created within
 * the ClassLoader space.
 */
public class CrossPlatformIconsFactory {

    // Public constants

    /**
     * Constant for the <i>general</i> icons category.
     */
    public static final String ICON_CATEGORY_GENERAL = "general"; //NON-NLS

    /**
     * Constant for the <i>text</i> icons category.
     */
    public static final String ICON_CATEGORY_TEXT = "text"; //NON-NLS

    /**
     * Constant for the <i>development</i> icons category.
     */
    public static final String ICON_CATEGORY_DEVELOPMENT = "development"; //NON-NLS

    /**
     * Constant for the <i>navigation</i> icons category.
     */
    public static final String ICON_CATEGORY_NAVIGATION = "navigation"; //NON-NLS

    /**
     * Constant for the <i>table</i> icons category.
     */
    public static final String ICON_CATEGORY_TABLE = "table"; //NON-NLS

    public static final String ICON_CATEGORY_MEDIA_ = "media";

    /**
     * Whether the set of graphics is available. This is based on whether
     * a known graphic can be found.
     */
    protected static boolean graphicsRepositoryAvailable;

    // Static initialization
    static {
        // Open16.gif in the general category is the probe. This is computed once at class load, so
        // graphics added later are not noticed.
        graphicsRepositoryAvailable = CrossPlatformIconsFactory.getImageIcon(ICON_CATEGORY_GENERAL, "Open16.gif") != null;
    }

    // Constructors

    private CrossPlatformIconsFactory() {
    }

    // Public interface

    /**
     * Is true when the graphics are available.
     *
     * @return true when the graphic repository can be used; otherwise, false.
     */
    public static boolean isGraphicsRepositoryAvailable() {
        return graphicsRepositoryAvailable;
    }

    /**
     * Method to return an icon given a category and a name.
     *
     * @param category Category the icon is part of.
     * @param name     Name of icon file within the category.
     * @return The <code>Icon</code> with the given <i>name</i> with the specified
     * <i>category</i>, or null if it cannot be found.
     */
    public static ImageIcon getImageIcon(String category, String name) {
        // Looked up through the system class loader, e.g.
        // toolbarButtonGraphics/general/Open16.gif, so resources visible only to another class
        // loader are not found.
        URL url = ClassLoader.getSystemResource("toolbarButtonGraphics" + "/" + category + "/" + name); //NON-NLS

        if (url != null) {
            // A new ImageIcon is built on every call; nothing is cached.
            return (new ImageIcon(url));
        } else {
            return (null);
        }

    }

}
