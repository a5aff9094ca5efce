package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ToolBarCustomizer;

import java.awt.Container;

/**
 * A ToolBarCustomizer implementation that rebuilds the standard toolbar so 
 * that it conforms with the guidelines established by the Windows XP Look 
 * and Feel.
 * 
 */
public class WindowsXPFileToolBarCustomizer implements ToolBarCustomizer {

	/**
	 * No application toolbars are created.
	 */
	public String[] getToolbarNames() {
		// Null means no application toolbars.
		return null;
	}

	/**
	 * No application toolbars are created.
	 */
	public void createApplicationToolBar(String toolbar, Container container, ApplicationToolBarsUI toolbarsUI) { }

	/**
	 * Rebuild the standard toolbar.
	 */
	public void customizeStandardToolBar(String toolbar, Container container,
			ApplicationToolBarsUI toolbarsUI) {
			
		// remove all elements from the bar
		container.removeAll();
			
		// file actions
		toolbarsUI.addToolBarButton(container, "new");
		// Buttons appear in the order they are added here.
		toolbarsUI.addToolBarButton(container, "open");
		toolbarsUI.addToolBarButton(container, "save");

    	// print only if a printer is available
    	if(toolbarsUI.getApplication().getPrinter() != null) {
    		// Print is decided once, when the toolbar is built; it is not added later if a printer
    		// turns up afterwards.
    		toolbarsUI.addToolBarButton(container, "print");
    	}
    	
    	// The separator divides the file buttons from the edit buttons.
    	toolbarsUI.addToolBarSeparator(container);
    	
    	toolbarsUI.addToolBarButton(container, "undo");
    	toolbarsUI.addToolBarButton(container, "redo");
    	
    	toolbarsUI.addToolBarButton(container, "cut");
    	toolbarsUI.addToolBarButton(container, "copy");
    	toolbarsUI.addToolBarButton(container, "paste");
	}
}
