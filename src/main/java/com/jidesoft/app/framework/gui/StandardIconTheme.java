package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.IconConverter;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.actions.ExitAction;

import javax.swing.ImageIcon;

/**
 * An <code>IconTheme</code> that loads action icons from the image paths stored in the
 * resources under the keys <code>&lt;action&gt;.Action.SmallIcon</code> and
 * <code>&lt;action&gt;.Action.LargeIcon</code>, or, for the Windows Modern variation,
 * from the <code>images/xp</code> directory.
 */
public class StandardIconTheme extends IconTheme {
    /**
     * Variation constant indicating a variation that uses the Windows Modern icons.
     */
    public static int WINDOWS_MODERN_VARIATION = 500;

    /** the GUIApplication for the icon theme */
    private GUIApplication application;

    /** the IconConverter used to generate icons */
    private IconConverter iconConverter;

    /** the Resources object that can be used to load icon file names */
    private Resources resources;

    /**
     * Creates a default instance of a StandardIconTheme object.
     *
     * @see IconTheme
     */
    public StandardIconTheme() {
        // The default is variation 0 with useColors false, and that combination passes validation
        // whenever licenseInvalid is false and mode is zero.
        this(0, false);
    }
    /**
     * Creates a new instance of StandardIconTheme
     *
     * @param variation the theme variation
     *
     * @see IconTheme
     */
    public StandardIconTheme(int variation) {
        this(variation, false);
    }

    /**
     * Creates a new instance of StandardIconTheme
     *
     * @param variation the theme variation
     * @param useColors the flag passed on to IconTheme
     *
     * @see IconTheme
     */
    public StandardIconTheme(int variation, boolean useColors) {
        // Validation must follow super(...) because it reads the variation through getVariation().
        super(variation, useColors);
        validateWindowsModernVariation();
    }

    /**
     * Retrieves the icon at the given path by using an IconConverter object to convert
     * the icon's path to the image it locates.
     *
     * @param icon the icon path
     *
     * @return the ImageIcon object representing the icon.
     */
    protected ImageIcon loadIcon(String icon) {
    	// With mode zero, a theme that setApplication or install has not yet prepared throws
    	// IllegalStateException here instead of failing later.
    	Object val = iconConverter;
        if (DataViewEvent.mode == 0) {
            if (val == null) {
                throw new IllegalStateException("No GUIApplication class defined.");
            }
            val = iconConverter.fromString(icon, null);
        }
        return (ImageIcon)val;
    }

    /**
     * Retrieves the large icon for the action using the Resource key action.Action.LargeIcon,
     * or for the Windows Modern variation the image images/xp/action_large.png.
     *
     * @param action the action identifier
     * @param size the size to be used (not used in this class)
     *
     * @return the ImageIcon representing the action icon.
     */
    @Override
    public ImageIcon getLargeActionIcon(Object action, int size) {
        // For action "Exit" the icon path comes from resource key "Exit.Action.LargeIcon"; for the
        // Windows Modern variation or a non-zero mode it is "images/xp/Exit_large.png". The
        // resources field is set only by setApplication.
        if ((DataViewEvent.mode == 0) && (getVariation() != WINDOWS_MODERN_VARIATION)) {
            return loadIcon(resources.getString(action + ".Action.LargeIcon"));
        }
        return loadIcon("images/xp/" + action + "_large.png");
    }

    @Override
    public ImageIcon getLargeApplicationIcon(int size) {
        // Application icons come from the GUIApplication resource bundle, not from the ExitAction
        // bundle used for actions; size is ignored.
        return loadIcon(
        		Resources.getInstance(
        				GUIApplication.class, "resources")
        			.getString("Application.LargeIcon"));
    }

    /**
     * Retrieves the small icon for the action using the Resource key
     * action.Action.SmallIcon, or for the Windows Modern variation the
     * image images/xp/action.png.
     *
     * @param action the action identifier
     * @param size the size to be used (not used in this class)
     *
     * @return the ImageIcon representing the action icon
     */
    @Override
    public ImageIcon getSmallActionIcon(Object action, int size) {
        // For action "Exit" the icon path comes from resource key "Exit.Action.SmallIcon";
        // otherwise it is "images/xp/Exit.png".
        if ((DataViewEvent.mode == 0) && (getVariation() != WINDOWS_MODERN_VARIATION)) {
            return loadIcon(resources.getString(action + ".Action.SmallIcon"));
        }
        return loadIcon("images/xp/" + action + ".png");
    }

    @Override
    public ImageIcon  getSmallApplicationIcon(int size) {
        return loadIcon(
        		Resources.getInstance(
        				GUIApplication.class, "resources")
        			.getString("Application.SmallIcon"));
    }

    /**
     * Sets the GUIApplication used to create the theme.
     *
     * @param application the GUIApplication the theme is being created for
     */
    public void setApplication(GUIApplication application) {
        this.application = application;
        // The converter is keyed on the UI manager's class, so the application must already return
        // a non-null ApplicationUIManager.
        iconConverter = new IconConverter(application.getApplicationUIManager().getClass());
        // Action icon paths are looked up in the resources that belong with ExitAction.
        resources = Resources.getInstance(ExitAction.class, "resources");
    }

    /**
     * Returns the application for this IconTheme.
     *
     * @return the GUIApplication the theme is being created for
     */
    @Override
    public GUIApplication getApplication() {
        return application;
    }

    @Override
    public void install(GUIApplication application) {
        // The converter and resources are created before IconTheme.install runs, so icon loading
        // during install can use them.
        setApplication(application);
        super.install(application);
    }

    // the Windows Modern variation is only allowed on a Windows OS
    private void validateWindowsModernVariation() {
        // When licenseInvalid is false and mode is non-zero, variation 0 is rejected on any OS.
        // When licenseInvalid is false and mode is zero, variation 0 passes, and variation 500 is
        // checked against the OS: for example, new StandardIconTheme(500) throws unless
        // ApplicationUIManager.getVariant() is "WIN". When licenseInvalid is true, the variation
        // is compared with mode instead of 500.
        boolean licenseInvalid = ApplicationUI.licenseInvalid;
        int mode = DataViewEvent.mode;
        int variation = getVariation();
        boolean invalid;
        if (!licenseInvalid && (mode != 0)) {
            invalid = (variation == 0);
        } else {
            if (!licenseInvalid && (variation == 0)) {
                return;
            }
            int expected = licenseInvalid ? mode : WINDOWS_MODERN_VARIATION;
            if (variation != expected) {
                return;
            }
            invalid = !(ApplicationUIManager.getVariant().equals("WIN"));
        }
        if (invalid) {
            throw new IllegalArgumentException("Windows Modern icons can only be used on a Windows OS.");
        }
    }
}
