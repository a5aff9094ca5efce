package com.jidesoft.app.framework.gui;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Component;

/**
 * Creates the document pane of a tabbed application and the documents it holds, in place of the default
 * ones.
 *
 * @see TDIApplicationUI#setDocumentPaneFactory(DocumentPaneFactory)
 */
public interface DocumentPaneFactory {

    Component createDocumentPane();

    Object createDocumentComponent(JComponent component, String title, String tooltip, Icon icon);
}
