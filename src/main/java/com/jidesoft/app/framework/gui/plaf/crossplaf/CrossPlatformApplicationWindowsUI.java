package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.SDIApplicationWindowsUI;

/**
 * The windows of the cross-platform look: a frame per document, or tabs in one frame for the tabbed styles.
 */
public class CrossPlatformApplicationWindowsUI extends SDIApplicationWindowsUI {

    public CrossPlatformApplicationWindowsUI(GUIApplication application) {
        super(application);
        setUseTDI(application.isApplicationStyle(GUIApplication.TDI_APPLICATION_STYLE)
                || application.isApplicationStyle(GUIApplication.FORCE_WINDOWS_XP_TDI_APPLICATION_STYLE));
    }
}
