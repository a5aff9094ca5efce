package com.jidesoft.app.framework.gui.filebased;

import java.io.File;

import javax.swing.Action;

/**
 * Arranges <code>OpenFileAction</code>s in KDE style.
 * 
 */
public class LinuxKDERecentFileFormatter implements RecentDocumentsFormatter
{

    /**
     * Format a set of RecentItems.
     * 
     * @param recentItems The recent items to be formatted.
     */
    public void formatRecentItems(final OpenFileAction[] recentItems)
    {
        if (recentItems.length > 0)
        {
            // Arrange the action names. Use the file name followed by the full
            // path of the referenced file as the new action text.
            for (int i = 0; i < recentItems.length; i++)
            {
                File file = new File(recentItems[i].getCriteria().toString());
                // The label is the name plus the full path: /home/ann/a.txt gives "a.txt
                // [/home/ann/a.txt]". No number or mnemonic is set, unlike the Gnome formatter.
                String actionName = file.getName() + " [" + file.toString() + "]";
                recentItems[i].putValue(Action.NAME, actionName);
                recentItems[i].putValue(Action.SHORT_DESCRIPTION, file.toString());
            }
        }
    }

}
