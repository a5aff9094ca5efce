package com.jidesoft.app.framework.gui.filebased;

import java.io.File;

import javax.swing.Action;

/**
 * The default formatter of the recent documents: each item is named with the file name and shows
 * the full path as its short description. No numbers, mnemonics or accelerators are set.
 */
public class DefaultRecentFileFormatter implements RecentDocumentsFormatter {

    public void formatRecentItems(OpenFileAction[] recentItems) {
        for (int i = 0; i < recentItems.length; i++) {
            File file = new File(recentItems[i].getCriteria().toString());
            recentItems[i].putValue(Action.NAME, file.getName());
            recentItems[i].putValue(Action.SHORT_DESCRIPTION, file.toString());
        }
    }
}
