package com.jidesoft.app.framework.gui;

import java.awt.Container;

/**
 * Interface that allows customization of a GUIApplication's tool bars. By
 * implementing this interface and setting it on the GUIApplication, the actual
 * creation and maintenance of a set of tool bars defined by the application is
 * delegated to the customizer. This can be useful for customizing the
 * GUIApplication for use in different parts of an enterprise. One example of
 * reasons you might create an implementation of this class is to customize it
 * so that the application has different tool bars that show for administrators
 * than for normal users. The customizer may also be used to provide additional
 * toolbar handling such as dynamic construction of tool bar contents as a user
 * opens different types of data models.
 */
public interface ToolBarCustomizer {
    /**
     * Gets the list of tool bar identifiers that are controlled by this customizer.
     */
    public String[] getToolbarNames();

    /**
     * Creates a toolbar implementation by the given identifier.
     *
     * @param toolbarID the id of the toolbar.
     * @param parent the parent container.
     * @param toolBarsUI the ApplicationToolBarsUI.
     */
    public void createApplicationToolBar(String toolbarID, Container parent,
        ApplicationToolBarsUI toolBarsUI);

    /**
     * Customizes the standard tool bar.
     *
     * @param toolbarID the id of the toolbar.
     * @param stdToolBarContainer the container.
     * @param toolBarsUI the ApplicationToolBarsUI.
     */
    public void customizeStandardToolBar(String toolbarID, Container
        stdToolBarContainer, ApplicationToolBarsUI toolBarsUI);
}
