package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationToolBarsUI;

/**
 * KDE Linux orchestrates what is in a toolbar bar, how they are organized, and the toolbars that may be displayed.
 *
 */
public class LinuxKDEApplicationToolBarsUI extends LinuxApplicationToolBarsUI {

    /**
     * Constructor for LinuxKDEApplicationToolBarsUI. Uses tool bar style 40 and no
     * large button size.
     */
    public LinuxKDEApplicationToolBarsUI(GUIApplication application) {
        super(application);
        // Set after super, so these values replace whatever the Linux base constructor set.
        setToolBarsStyle(40);
        setLargeButtonSize(null);
    }
}
