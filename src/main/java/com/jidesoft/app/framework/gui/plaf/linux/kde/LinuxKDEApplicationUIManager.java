/*
 * Installs KDE message-dialog icons into Swing's UIManager and owns the static styleIndex and
 * inverted values that the KDE dialogs, windows and formatters read. updateButtonIcons gets the
 * icon map first and publishes its four entries as the JOptionPane icons. It then advances the
 * style values from DesktopApplication's advanceFlag and toggleFlag.
 */
package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationUIManager;
import com.jidesoft.icons.IconsFactory;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * UI manager for the KDE look and feel.
 */
public class LinuxKDEApplicationUIManager extends LinuxApplicationUIManager {
    private Map<String, Icon> icons;
    public LinuxKDEApplicationUIManager(LinuxKDEApplicationWindowsUI windowsUI, LinuxKDEApplicationDialogsUI dialogsUI,
                                        LinuxKDEApplicationMenuBarsUI menuBarsUI, LinuxKDEApplicationToolBarsUI toolBarsUI) {
        super(windowsUI, dialogsUI, menuBarsUI, toolBarsUI);
    }

    @Override
    public void updateButtonIcons() {
        // Both values are captured before the icon lookup, which itself depends on styleIndex.
        boolean wasInverted = inverted;
        int index = styleIndex;
        // Look up the map containing the icons for each button
        Map<String, Icon> localIcons = getKDELinuxIcons();
        // Update the icons used for JOptionPane dialogs
        UIManager.put("OptionPane.informationIcon",localIcons.get("information"));
        UIManager.put("OptionPane.warningIcon",localIcons.get("warning"));
        UIManager.put("OptionPane.errorIcon",localIcons.get("error"));
        UIManager.put("OptionPane.questionIcon",localIcons.get("question"));
        // Update the shared style flags
        boolean advance = DesktopApplication.advanceFlag;
    	// When not inverted, advance increments styleIndex, e.g. 0 becomes 1. When inverted,
    	// styleIndex is reset to 1 with advance or to 0 without it.
    	if (!wasInverted) {
    		if (advance) {
    			styleIndex = index + 1;
            }
    	}
       	else {
       		styleIndex = advance ? 1 : 0;
       	}
       	if (DesktopApplication.toggleFlag) {
       		inverted = !wasInverted;
       	}
   }

    /**
     * Create a map of kde styled icons for buttons
     * @return Icon map
     */
    public Map<String, Icon> getKDELinuxIcons() {
        // The map is built only while styleIndex is 0, and only once. After that the cached map is
        // returned whatever styleIndex is; it stays null if styleIndex was non-zero before the
        // first build.
        if (styleIndex == 0 && icons == null) {
           icons = new HashMap<String, Icon>();
           icons.put("information", IconsFactory.getImageIcon(getClass(),
        		    "images/k_info.png"));
           icons.put("warning", IconsFactory.getImageIcon(getClass(),
             	    "images/k_warning.png"));
           icons.put("question", IconsFactory.getImageIcon(getClass(),
               	    "images/k_question.png"));
           icons.put("error", IconsFactory.getImageIcon(getClass(),
                    "images/k_error.png"));
        }
    	return icons;
    }
    /**
     * Zero selects the default path in the other KDE classes; any other value switches them to
     * their alternate paths.
     */
    public static int styleIndex = 0;
    public static boolean inverted = false;
}
