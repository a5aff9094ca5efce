package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

/**
 * Replaces the standard tool bar contents with a fixed set of file and edit buttons.
 */
public class CrossPlatformFileToolBarCustomizer implements ToolBarCustomizer {

    /**
     * Get the identifiers of each standard tool bar.
     */
    public String[] getToolbarNames() {
        // Returns null, so no named tool bars are declared.
        return null;
    }

    /**
     * Create the application's tool bar.
     * container - Container object to customize
     * toolBarsUI - the tool bars UI that called this method
     */
    public void createApplicationToolBar(String name, Container container, ApplicationToolBarsUI toolBarsUI) {

    }

    /**
     * Customize the tool bar of the application.
     * identifier - identifier of the tool bar container to customize
     * container - Container object to customize
     * toolBarsUI - the tool bars UI that called this method
     */
    public void customizeStandardToolBar(String identifier, Container container, ApplicationToolBarsUI toolBarsUI) {

        // Clear all content from the container.
        container.removeAll();
        // The container is cleared first, so repeated calls do not duplicate buttons. Order: new,
        // open, save, print if a printer exists, a separator, then cut, copy, paste.
        toolBarsUI.addToolBarButton(container, "new");
        toolBarsUI.addToolBarButton(container, "open");
        toolBarsUI.addToolBarButton(container, "save");
        // Add the print button if a Printer was provided.
        if (toolBarsUI.getApplication().getPrinter() != null) {
            toolBarsUI.addToolBarButton(container, "print");
        }
        toolBarsUI.addToolBarSeparator(container);
        toolBarsUI.addToolBarButton(container, "cut");
        toolBarsUI.addToolBarButton(container, "copy");
        toolBarsUI.addToolBarButton(container, "paste");
    }
}
