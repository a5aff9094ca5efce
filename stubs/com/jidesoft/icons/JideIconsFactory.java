/* Stand-in for the outside library class JideIconsFactory: only the members this project calls, written from its callers. */
package com.jidesoft.icons;

import javax.swing.ImageIcon;

/**
 * The library's own images, looked up relative to this class.
 */
public class JideIconsFactory {

    private JideIconsFactory() {
    }

    /** The image, or an empty 16x16 icon when it is not on the class path. */
    public static ImageIcon getImageIcon(String fileName) {
        return IconsFactory.getImageIcon(JideIconsFactory.class, fileName);
    }
}
