/*
 * Replaces the contents of each standard toolbar with a fixed GNOME-style button set and defines
 * no extra toolbars. With both FileMessages flags zero, the order is New, Open and Save, then
 * Print in its own section only when the application has a printer, then Undo and Redo, and then
 * Cut, Copy and Paste.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

public class LinuxGnomeFileToolBarCustomizer implements ToolBarCustomizer {

    /**
     * Returns null because no application-specific toolbars are defined, which leaves
     * createApplicationToolBar empty.
     */
    public String[] getToolbarNames() {
        return null;
    }

    public void createApplicationToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {
    }

    public void customizeStandardToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {

        // Clearing first stops repeated customization from adding duplicates. toolBarName is not
        // consulted, so every standard toolbar gets the same buttons.
        toolBar.removeAll();

        toolBars.addToolBarButton(toolBar, "new");
        toolBars.addToolBarButton(toolBar, "open");
        toolBars.addToolBarButton(toolBar, "save");

        if (FileMessages.suppressFlagAlt == 0) {
            if (FileMessages.suppressFlag == 0) {
                GUIApplication app = toolBars.getApplication();
                if (app.getPrinter() != null) {
                    toolBars.addToolBarSeparator(toolBar);
                    toolBars.addToolBarButton(toolBar, "print");
                }

                toolBars.addToolBarSeparator(toolBar);
                toolBars.addToolBarButton(toolBar, "undo");
                toolBars.addToolBarButton(toolBar, "redo");
                toolBars.addToolBarSeparator(toolBar);
                toolBars.addToolBarButton(toolBar, "cut");
                toolBars.addToolBarButton(toolBar, "copy");
            }
            toolBars.addToolBarButton(toolBar, "paste");
        }
    }
}
