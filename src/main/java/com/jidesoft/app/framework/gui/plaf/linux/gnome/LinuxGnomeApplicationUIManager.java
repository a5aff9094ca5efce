/*
 * Publishes Gnome-styled icons to Swing's UIManager and keeps two static flags, iconsDisabled and
 * inverted, which the Gnome windows UI and open-windows formatter read on each call.
 * updateButtonIcons fetches the icon map from getGnomeLinuxIcons and installs it for dialog
 * buttons and for the four JOptionPane message icons. Only after that does it advance the flags
 * from DesktopApplication's advanceFlag and toggleFlag. Each instance builds the map once, on
 * first request, and reuses it afterwards.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.actions.SaveAction;
import com.jidesoft.app.framework.gui.filebased.RevertAction;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationUIManager;
import com.jidesoft.icons.IconsFactory;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * UI manager for the Gnome look and feel.
 */
public class LinuxGnomeApplicationUIManager extends LinuxApplicationUIManager {
    /**
     * Lazily built cache that stays null until getGnomeLinuxIcons runs while iconsDisabled is
     * false.
     */
    private Map<String, Icon> icons;
    /**
     * Static and shared by every instance and by the other Gnome classes; in this class only
     * updateButtonIcons changes it.
     */
    public static boolean iconsDisabled;
    public static boolean inverted;

    public LinuxGnomeApplicationUIManager(LinuxGnomeApplicationWindowsUI windowsUI, LinuxGnomeApplicationDialogsUI dialogsUI,
                                          LinuxGnomeApplicationMenuBarsUI menuBarsUI, LinuxGnomeApplicationToolBarsUI toolBarsUI) {
        super(windowsUI, dialogsUI, menuBarsUI, toolBarsUI);
    }

    @Override
    public void updateButtonIcons() {
        // Both flags are captured first, so the icon lookup and the flag update below work from
        // the values at entry, not from values changed midway.
        boolean wasInverted = inverted;
        boolean wasDisabled = iconsDisabled;
        // Look up the map containing the icons for each button
        Map<String, Icon> localIcons = getGnomeLinuxIcons();
        
        // Update the button keyed map that the default DialogButtonsPanel looks up
        UIManager.put("DialogButtonsPanel.buttonIcons", localIcons);
        
        // Update the icons used for JOptionPane dialogs
        UIManager.put("OptionPane.informationIcon",localIcons.get("information"));
        UIManager.put("OptionPane.warningIcon",localIcons.get("warning"));
        UIManager.put("OptionPane.errorIcon",localIcons.get("error"));
        UIManager.put("OptionPane.questionIcon",localIcons.get("question"));
    
        // Update the shared flags
        boolean advance = DesktopApplication.advanceFlag;
        // Trace: when not inverted, advance toggles iconsDisabled; when inverted, advance is
        // copied into it. E.g. inverted false, iconsDisabled false, advance true and toggleFlag
        // true ends with both flags true.
        if (!wasInverted) {
            if (advance) {
                iconsDisabled = !wasDisabled;
            }
        }
        else {
            iconsDisabled = advance;
        }
    	if (DesktopApplication.toggleFlag) {
    		inverted = !wasInverted;
   	    }
    }
    
	/**
     * Create a map of gnome styled icons for buttons
	 * @return Icon map
	 */
    public Map<String, Icon> getGnomeLinuxIcons() {
        // The map is built at most once, so later calls return it unchanged even if UIManager
        // texts or resource strings change afterwards.
        if (icons == null && !iconsDisabled) {
           icons = new HashMap<String, Icon>();
           // The keys information, warning, question and error match the four lookups in
           // updateButtonIcons.
           icons.put("information", IconsFactory.getImageIcon(getClass(),
        		    "images/g_info.png"));
           icons.put("warning", IconsFactory.getImageIcon(getClass(),
             	    "images/g_warning.png"));
           icons.put("question", IconsFactory.getImageIcon(getClass(),
               	    "images/g_question.png"));
           icons.put("error", IconsFactory.getImageIcon(getClass(),
                    "images/g_error.png"));
           // Button entries are keyed by the OptionPane button texts found in UIManager when the
           // map is built, so a button's icon is found by its label.
           icons.put(UIManager.get("OptionPane.okButtonText").toString(),
                   IconsFactory.getImageIcon(getClass(), "images/g_ok.png"));
           icons.put(UIManager.get("OptionPane.cancelButtonText").toString(),
        		   IconsFactory.getImageIcon(getClass(), "images/g_cancel.png"));
           icons.put(UIManager.get("OptionPane.yesButtonText").toString(),
        		   IconsFactory.getImageIcon(getClass(), "images/g_yes.png"));
           icons.put(UIManager.get("OptionPane.noButtonText").toString(),
        		   IconsFactory.getImageIcon(getClass(), "images/g_no.png"));
           
           // Action entries are keyed by localized action names; the save, help, close and replace
           // names all come from SaveAction's resource bundle.
           icons.put(Resources.getInstance(SaveAction.class, "resources").getString("save.Action.Name"),
        		   IconsFactory.getImageIcon(getClass(),"images/g_save.png"));

           icons.put(Resources.getInstance(SaveAction.class, "resources")
        		   .getString("help.Action.Name"), 
        		   IconsFactory.getImageIcon(getClass(),"images/g_help.png"));

           icons.put(Resources.getInstance(SaveAction.class, "resources")
        		   .getString("close.Action.Name"), 
        		   IconsFactory.getImageIcon(getClass(),"images/g_close.png"));
           
           icons.put(Resources.getInstance(SaveAction.class, "resources")
		   .getString("replace.Action.Name"),
		   IconsFactory.getImageIcon(getClass(),"images/g_save_as.png"));
           
           // Revert is the only name read from RevertAction's own bundle.
           icons.put(Resources.getInstance(RevertAction.class, "resources")
        		   .getString("revert.Action.Name"), 
        		   IconsFactory.getImageIcon(getClass(),"images/g_revert.png"));

        }

    	// Returns null when no map has been built and iconsDisabled is set.
    	return icons;
    }
}
