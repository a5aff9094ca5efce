/*
 * Turns a resource name into a Swing ImageIcon, one way only. fromString joins the root path, a
 * slash and the name, asks loadIcon to resolve that against the root class when one is set, then
 * retries through the system class loader; a name found in neither place yields null.
 */
package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconConverter implements ObjectConverter {

    private Class<?> iconRoot = null;

    private String iconRootPath = "";

    public IconConverter() {
    }

    public IconConverter(Class<?> iconRootClass, String iconRootPath) {

        this.iconRoot = iconRootClass;
        // A null path is stored as "", so fromString can compare it with equals without a null
        // check.
        this.iconRootPath = (iconRootPath != null) ? iconRootPath : "";
    }

    public IconConverter(String iconRootPath) {

        this.iconRootPath = (iconRootPath != null) ? iconRootPath : "";
    }

    public IconConverter(Class<?> iconRootClass) {

        this.iconRoot = iconRootClass;
        this.iconRootPath = "";
    }

    public Object fromString(String string, ConverterContext context) {

        if (string == null) {

            return null;
        }

        if (string.equals("")) {

            return null;
        }

        /**
         * The iconRootPath for the locating the icons
         * must end with a "/" or be equal to the empty string.
         */
        String iconRootPathWithSlash = (!iconRootPath.equals("")) ? iconRootPath + "/" : iconRootPath;

        ImageIcon iconImage = null;

        /**
         * If a root class is specified, the image will be obtained from
         * that class's package.
         */
        if (iconRoot != null) {

        	// Example: root path "icons" and name "open.png" give "icons/open.png", which
        	// Class.getResource resolves relative to the root class's package because it has no
        	// leading slash.
        	iconImage = loadIcon(iconRoot, (iconRootPathWithSlash + string));
        }

        /**
         * Fall back to the system class loader.
         */
        if (iconImage == null) {

            // Also reached when the root-class lookup found nothing; the class loader treats the
            // same string as a path from the classpath root.
            iconImage = loadIcon(null, (iconRootPathWithSlash + string));
        }

        return iconImage;
    }

	public ImageIcon loadIcon(Class<?> iconRoot, String iconRootPathWithSlash) {
		
        // The second parameter holds the full resource path, not only the root; a null class
        // selects the system class loader.
        URL url = (iconRoot == null) ? ClassLoader.getSystemClassLoader().getResource(iconRootPathWithSlash) : iconRoot.getResource(iconRootPathWithSlash);

        if (url != null) {

            return new ImageIcon(url);
        }
        
        return null;
	}

    public boolean supportFromString(String string, ConverterContext context) {
        // Every string is claimed as convertible, including ones that later resolve to null.
        return true;
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return false;
    }

    public String toString(Object object, ConverterContext context) {
        return null;
    }

    public Class<?> getIconRoot() {
        return iconRoot;
    }

    public void setIconRoot(Class<?> iconRoot) {
        this.iconRoot = iconRoot;
    }

    public String getIconRootPath() {
        return iconRootPath;
    }

    public void setIconRootPath(String iconRootPath) {
        this.iconRootPath = iconRootPath;
    }
}
