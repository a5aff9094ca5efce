package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileFormat;

import javax.swing.Action;
import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * This is an implementation of the formatters for the RecentDocumentsMenu.
 * Each item is named with its number and the raw file name, gets the digit
 * of its number as mnemonic and the full path as short description; the
 * first item gets the "meta 0" accelerator.
 *
 */
public class NumberedRecentFileFormatter
	implements RecentDocumentsFormatter
{
	public void formatRecentItems(OpenFileAction[] openActions) {
		for (int i = 0; i < openActions.length; i++) {
			String fileName = openActions[i].getCriteria().toString();
			// Numbering starts at 1; index 0 named /tmp/report.txt becomes "1 " followed by its
			// raw file name.
			String menuName = (i+1) + " " + toRawFileName(fileName);
			openActions[i].putValue(Action.NAME, menuName);			
			// Index 0 gets VK_1 and index 8 gets VK_9.
			openActions[i].putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_0 + i + 1));
			openActions[i].putValue(Action.SHORT_DESCRIPTION, fileName.toString());
			// Only the first item gets the accelerator. The others are cleared, so
			// an item that moves down the list does not keep it.
			if (i == 0)
				openActions[i].putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("meta 0"));
			else
				openActions[i].putValue(Action.ACCELERATOR_KEY, null);			
		}
	}
	
	protected String toRawFileName(String name) {
		File file = new File(name);
		return FileFormat.getRawFileName(file);
	}
}
