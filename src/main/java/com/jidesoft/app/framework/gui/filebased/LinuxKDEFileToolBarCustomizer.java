/*
 * Replaces each standard toolbar's contents with a KDE-style button set and defines no extra
 * toolbars. With both FileMessages flags zero, the order is New, Open and Save, then Print in its
 * own section when a printer exists, and a separator. Close and another separator follow only when
 * the UI manager reports TDI. Undo, Redo, Cut, Copy and Paste come last.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

public class LinuxKDEFileToolBarCustomizer implements ToolBarCustomizer {
    public String[] getToolbarNames() {
        return null;
    }

    public void createApplicationToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {
    }

    public void customizeStandardToolBar(String toolBarName, Container toolBar, ApplicationToolBarsUI toolBars) {

        int findBugsFlag = FileMessages.suppressFlag;

        // Clearing first prevents duplicate buttons on repeated calls; toolBarName is ignored, so
        // every standard toolbar is rebuilt the same way.
        toolBar.removeAll();

        toolBars.addToolBarButton(toolBar, "new");
        toolBars.addToolBarButton(toolBar, "open");
        toolBars.addToolBarButton(toolBar, "save");

        GUIApplication app = toolBars.getApplication();
        if (findBugsFlag == 0) {
            if (app.getPrinter() != null) {
                toolBars.addToolBarSeparator(toolBar);
                toolBars.addToolBarButton(toolBar, "print");
            }
            toolBars.addToolBarSeparator(toolBar);
            // A nonzero suppressFlagAlt stops here, leaving only the file buttons, Print and the
            // trailing separator.
            if (FileMessages.suppressFlagAlt != 0) {
                return;
            }
            if (findBugsFlag != 0) {
                toolBars.addToolBarButton(toolBar, "paste");
                return;
            }
            app = toolBars.getApplication();
        }
        // Close is offered only when the UI manager reports TDI, followed by a separator that sets
        // it apart from the editing buttons.
        if (app.getApplicationUIManager().isTDI()) {
            toolBars.addToolBarButton(toolBar, "close");
            toolBars.addToolBarSeparator(toolBar);
        }
        toolBars.addToolBarButton(toolBar, "undo");
        toolBars.addToolBarButton(toolBar, "redo");
        toolBars.addToolBarButton(toolBar, "cut");
        toolBars.addToolBarButton(toolBar, "copy");
        toolBars.addToolBarButton(toolBar, "paste");
    }
}
