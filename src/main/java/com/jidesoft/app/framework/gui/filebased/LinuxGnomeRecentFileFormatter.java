package com.jidesoft.app.framework.gui.filebased;

import java.io.File;

import javax.swing.Action;

/**
 * Arranges <code>OpenFileAction</code>s in gnome style.
 * 
 */
public class LinuxGnomeRecentFileFormatter implements RecentDocumentsFormatter {

    /**
     * Format a set of RecentItems.
     * 
     * @param recentItems The recent items to be formatted.
     */
    public void formatRecentItems(final OpenFileAction[] recentItems) {
        if (recentItems.length > 0) {

            // Rename the actions. Use the file name of the referenced file as the new button text.
            for (int i = 0; i < recentItems.length; i++) {
                File file = new File(recentItems[i].getCriteria().toString());
                // Items are numbered from 1 in array order. For example, index 0 for
                // /home/ann/notes.txt becomes "1. notes.txt" with mnemonic '1'.
                String actionName = (i + 1) + ". " + file.getName();
                recentItems[i].putValue(Action.NAME, actionName);
                recentItems[i].putValue(Action.MNEMONIC_KEY, new Integer('1' + i));
                // The tooltip keeps the full path, because the label shows only the file name.
                recentItems[i].putValue(Action.SHORT_DESCRIPTION, file.toString());
            }
        }
    }

}
