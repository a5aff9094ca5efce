/* Stand-in for the outside library class IconsFactory: only the members this project calls, written from its callers. */
package com.jidesoft.icons;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads images from the class path and derives gray images.
 */
public class IconsFactory {
    private static final int EMPTY_SIZE = 16;

    private IconsFactory() {
    }

    /**
     * The image at the path relative to the class (or absolute when it starts with "/"). When
     * there is no such image, an empty transparent 16x16 icon is returned, so callers can still
     * ask for its size.
     */
    public static ImageIcon getImageIcon(Class<?> clazz, String fileName) {
        URL url = clazz == null || fileName == null ? null : clazz.getResource(fileName);
        if (url == null) {
            return new ImageIcon(new BufferedImage(EMPTY_SIZE, EMPTY_SIZE, BufferedImage.TYPE_INT_ARGB));
        }
        return new ImageIcon(url);
    }

    /** A grayed, lighter copy of the image, as used for disabled or pressed buttons. */
    public static Icon createGrayImage(Image image) {
        if (image == null) {
            return null;
        }
        return new ImageIcon(GrayFilter.createDisabledImage(image));
    }
}
