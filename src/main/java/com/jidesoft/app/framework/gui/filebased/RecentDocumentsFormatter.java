package com.jidesoft.app.framework.gui.filebased;

/**
 * Formatter for formatting recent documents actions.
 */
public interface RecentDocumentsFormatter
{

    /**
     * This method formats the recent items
     * @param actions list of OpenFileActions.
     */
    public void formatRecentItems(OpenFileAction[] actions);
}
