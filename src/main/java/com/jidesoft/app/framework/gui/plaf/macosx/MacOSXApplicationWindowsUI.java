package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.JideLoader;
import com.jidesoft.app.framework.gui.SDIApplicationWindowsUI;

import javax.swing.WindowConstants;

/**
 * The windows of the Mac OS X look: a frame per document, as in SDI, plus a root frame that only
 * carries the menu bar. The Mac shows the menu bar of the focused frame at the top of the screen, so
 * the root frame is opened without size or decorations and holds the menus while no document
 * window is open.
 */
public class MacOSXApplicationWindowsUI extends SDIApplicationWindowsUI {

    public MacOSXApplicationWindowsUI(GUIApplication application) {
        super(application);
    }

    @Override
    public boolean supportsRootWindow() {
        return true;
    }

    /**
     * Creates the root frame. It is not one of the data windows, so the window list, arranging and
     * the Window menu leave it out.
     */
    @Override
    public void createRootWindow() {
        rootWindow = JideLoader.createCompatibleFrame(getApplicationUIManager());
        rootWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        rootWindow.setUndecorated(true);
    }

    @Override
    public void openRootWindow() {
        rootWindow.setBounds(0, 0, 0, 0);
        rootWindow.setVisible(true);
    }
}
