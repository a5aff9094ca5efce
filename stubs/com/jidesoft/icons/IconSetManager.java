/* Stand-in for the outside library class IconSetManager: only the members this project calls, written from its callers. */
package com.jidesoft.icons;

import java.net.URL;
import javax.swing.ImageIcon;

/**
 * Knows icon sets on the class path. A set has a name, the sizes it offers and a root path; an
 * icon of size N lives at root + "/" + N + "x" + N + "/" + icon name. The first set added is
 * the active one; sets added later are not used.
 */
public class IconSetManager {
    private IconSet active;

    public IconSetManager() {
    }

    public void add(String name, int[] sizes, String rootPath) {
        if (active == null) {
            active = new IconSet(sizes == null ? new int[0] : sizes.clone(), rootPath);
        }
    }

    /** The icon in the first size of the active set, or null when absent. */
    public ImageIcon getImageIcon(String iconName) {
        if (active == null || active.sizes.length == 0) {
            return null;
        }
        return getImageIcon(iconName, active.sizes[0]);
    }

    /** The icon of that size from the active set, or null when absent. */
    public ImageIcon getImageIcon(String iconName, int size) {
        if (active == null || iconName == null) {
            return null;
        }
        String root = active.rootPath.endsWith("/") ? active.rootPath : active.rootPath + "/";
        URL url = IconSetManager.class.getResource(root + size + "x" + size + "/" + iconName);
        return url == null ? null : new ImageIcon(url);
    }

    private static class IconSet {
        final int[] sizes;
        final String rootPath;

        IconSet(int[] sizes, String rootPath) {
            this.sizes = sizes;
            this.rootPath = rootPath;
        }
    }
}
