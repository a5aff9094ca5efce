package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.utils.SystemInfo;

import java.awt.Container;

import javax.swing.RootPaneContainer;

/**
 * Java look and feel properties for Mac OSX.
 */
public class OSXProperties {
    /**
     * The instance is created when the class initializes, so the first use of any static member
     * runs the constructor. That resets the grow box, small tabs and package properties to their
     * defaults and overwrites values set on them earlier.
     */
    private final static OSXProperties instance = new OSXProperties();

    public static final int BACKGROUND_EFFECT_NORMAL = 0;
    public static final int BACKGROUND_EFFECT_BRUSHED_METAL = 1;
    public static final int BACKGROUND_EFFECT_BRUSHED_METAL_ROUNDED = 2;

    public static final int UNIFIED_TOOLBAR = 1;

    /**
     * @deprecated use static methods
     */
    @Deprecated
    public static OSXProperties getInstance() {
        return instance;
    }

    private OSXProperties() {
        setShowGrowBox(true);
        setUseSmallTabs(false);
        setUseApplicationPackagesAsDirectories(false);
    }

    /**
     * Get the application name.
     * <p/>
     * This reads the system property called "com.apple.mrj.application.apple.menu.about.name".
     *
     * @return the application system property
     */
    public static String getApplicationName() {
        return System.getProperty("com.apple.mrj.application.apple.menu.about.name");
    }

    /**
     * Set the background effect. The available values are defined as constants:<br> BACKGROUND_EFFECT_NORMAL,<br>
     * BACKGROUND_EFFECT_BRUSHED_METAL <br> BACKGROUND_EFFECT_BRUSHED_METAL_ROUNDED
     *
     * @param backgroundEffect specifies the background effect.
     */
    public static void setBackgroundEffect(int backgroundEffect) {
        // Normal, and any unknown value, leave the system properties unchanged.
        switch (backgroundEffect) {
            case BACKGROUND_EFFECT_BRUSHED_METAL:
                System.setProperty("apple.awt.brushMetalLook", "true");
                break;
            case BACKGROUND_EFFECT_BRUSHED_METAL_ROUNDED:
                System.setProperty("apple.awt.brushMetalRounded", "true");
                break;
            default:
                break;
        }
    }

    /**
     * Gets the background effect. The available values are defined as constants:<br> BACKGROUND_EFFECT_NORMAL,<br>
     * BACKGROUND_EFFECT_BRUSHED_METAL <br> BACKGROUND_EFFECT_BRUSHED_METAL_ROUNDED
     *
     * @return the background effect
     */
    public static int getBackgroundEffect() {
        // If both brushed-metal properties are true, the plain brushed-metal look is reported.
        if (isSystemPropertyTrue("apple.awt.brushMetalLook")) {
            return BACKGROUND_EFFECT_BRUSHED_METAL;
        }
        if (isSystemPropertyTrue("apple.awt.brushMetalRounded")) {
            return BACKGROUND_EFFECT_BRUSHED_METAL_ROUNDED;
        }
        return BACKGROUND_EFFECT_NORMAL;
    }

    /**
     * default is enabled. set to false to hide the resize grow box.
     *
     * @param showGrowBox
     */
    public static void setShowGrowBox(boolean showGrowBox) {
        System.setProperty("apple.awt.showGrowBox", showGrowBox ? "true" : "false");
    }

    /**
     * Check if grow box visible.
     *
     * @return true if the grow box is visible.
     */
    public static boolean isShowGrowBox() {
        return isSystemPropertyTrue("apple.awt.showGrowBox");
    }

    /**
     * default is disabled. set to true to use small tabs.
     *
     * @param useSmallTabs
     */
    public static void setUseSmallTabs(boolean useSmallTabs) {
        System.setProperty("com.apple.macos.smallTabs", useSmallTabs ? "true" : "false");
    }

    public static boolean isUseSmallTabs() {
        return isSystemPropertyTrue("com.apple.macos.smallTabs");
    }

    /**
     * "com.apple.macos.use-file-dialog-packages" and "apple.awt.use-file-dialog-packages" default is disabled. set to
     * true to see application packages as directories in the FileDialog.
     *
     * @param enable set true to use file dialog packages.
     */
    public static void setUseApplicationPackagesAsDirectories(boolean enable) {
        // The property name depends on the JDK version. The getter below reads the same name, so
        // the two stay paired.
        if (SystemInfo.isJdk15Above()) {
            System.setProperty("apple.awt.use-file-dialog-packages", enable ? "true" : "false");
        }
        else {
            System.setProperty("com.apple.macos.use-file-dialog-packages", enable ? "true" : "false");
        }
    }

    public static boolean isUseApplicationPackagesAsDirectories() {
        if (SystemInfo.isJdk15Above()) {
            return isSystemPropertyTrue("apple.awt.use-file-dialog-packages");
        }
        return isSystemPropertyTrue("com.apple.macos.use-file-dialog-packages");
    }

    /**
     * Sets the "apple.awt.draggableWindowBackground" client property on the root pane of the container.
     *
     * @param container
     * @param draggable true to allow draggable.
     */
    public static void setWindowBackgroundDraggable(Container container, boolean draggable) {
        if (container instanceof RootPaneContainer)
            ((RootPaneContainer) container).getRootPane().putClientProperty("apple.awt.draggableWindowBackground", draggable ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Checks if the window background is draggable.
     *
     * @param container
     * @return true if the container is draggable
     */
    public static boolean isWindowBackgroundDraggable(Container container) {
        if (container instanceof RootPaneContainer) {
            Boolean draggable = (Boolean) ((RootPaneContainer) container).getRootPane().getClientProperty("apple.awt.draggableWindowBackground");
            // An unset client property counts as not draggable.
            return draggable == null ? false : draggable;
        }
        return false;
    }

    /**
     * Sets the "apple.awt.draggableWindowBackground" system property. You may prefer the
     * setWindowBackgroundDraggable method.
     *
     * @param draggable set to true to allow the application background to be draggable.
     */
    public static void setWindowsBackgroundDraggable(boolean draggable) {
        System.setProperty("apple.awt.draggableWindowBackground", draggable ? "true" : "false");
    }

    /**
     * @return true if the application background is draggable.
     */
    public static boolean isWindowsBackgroundDraggable(Container container) {
        return isSystemPropertyTrue("apple.awt.draggableWindowBackground");
    }

    protected static boolean isSystemPropertyTrue(String name) {
        String value = System.getProperty(name);
        // Only the exact lowercase "true" counts. An unset property is false.
        return "true".equals(value);
    }

    public static boolean isPanther() {
        // This is a substring match on os.version, so "10.3.9" matches.
        return System.getProperty("os.version").indexOf("10.3") != -1;
    }

    public static boolean isTiger() {
        return System.getProperty("os.version").indexOf("10.4") != -1;
    }

    public static boolean isLeopard() {
        // This returns true for both 10.5 and 10.6.
        if (System.getProperty("os.version").indexOf("10.5") != -1) return true;
        if (System.getProperty("os.version").indexOf("10.6") == -1) return false;
        return true;
    }

    /**
     * A null name leaves the about-menu name unchanged. The screen menu bar and positioning
     * properties are always set.
     */
    public static void init(String applicationName) {
        if (applicationName != null) {
            System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationName);
        }

        System.setProperty("apple.laf.useScreenMenuBar", "true");
        System.setProperty("apple.awt.window.position.forceSafeProgrammaticPositioning", "false");
    }
}
