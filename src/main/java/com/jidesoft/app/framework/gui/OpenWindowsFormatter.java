package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

/**
 * Formatter on the format of open windows menu items
 *
 */
public interface OpenWindowsFormatter {
    /**
     * Formats labels of activate window actions
     * @param actions the actions to format
     */
    public void formatActivateWindowItems(ActivateWindowAction[] actions);
}
