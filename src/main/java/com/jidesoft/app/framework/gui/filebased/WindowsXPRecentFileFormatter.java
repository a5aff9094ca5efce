package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.EmptyIcon;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

import javax.swing.Action;
import java.awt.event.KeyEvent;
import java.io.File;

/**
 * An implementation of RecentDocumentsFormatter that organizes recent 
 * document names as described by the Windows XP Look and Feel.
 * 
 * @see WindowsXPApplicationUIManager
 */
public class WindowsXPRecentFileFormatter implements RecentDocumentsFormatter {
	
	/**
	 * Items in the same directory as the first item show only their file name;
	 * other items show their path, shortened when it has more than three 
	 * components.
	 */
	public void formatRecentItems(OpenFileAction[] recentItems) {
		// find out if all the parent files are all the same
		if(recentItems.length > 0) {
			// The first item's parent directory is the reference; items in that directory show
			// only their file name.
			File parent = new File(recentItems[0].getCriteria().toString()).getParentFile();
			for(int i = 0; i < recentItems.length; i++) {
				File file = new File(recentItems[i].getCriteria().toString());
				// A file without a parent never shows its path, and item 0 always shows just its
				// name.
				boolean showFullPath = file.getParentFile() == null ? false : !file.getParentFile().equals(parent);
				
				// compose the name
				StringBuffer buf = new StringBuffer();
				// Labels are numbered from 1, e.g. "1 report.txt".
				buf.append(i + 1);
				buf.append(" ");
				buf.append(formatDisplayPath(file, showFullPath));
				String name = buf.toString();
				
				// add everything
				recentItems[i].putValue(Action.NAME, name);
				// VK_1 + i matches digit keys 1 to 9, so only the first nine items get a digit
				// mnemonic.
				recentItems[i].putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + i));
				// The tooltip always shows the full path, even when the label is shortened.
				recentItems[i].putValue(Action.SHORT_DESCRIPTION, file.toString());

				// add an empty icon unless using the winlaf project
				if(WindowsXPApplicationUIManager.isUsingWinLAFProject() == false) {
					recentItems[i].putValue(Action.SMALL_ICON, EmptyIcon.EMPTY_ICON_16X16);
				}
			}
		}
	}
	
	protected String formatDisplayPath(File file, boolean useFullPath) {
		if(!useFullPath) {
		    return FileFormat.getRawFileName(file);
		}

	    String name = file.toString();
	    // The separator is escaped because split takes a regex. On Windows, C:\a\b\c\d.txt splits
	    // into 5 parts and becomes C:\...\c\d.txt.
	    String[] components = name.split("\\" + File.separator);
	    if(components.length > 3) {
			StringBuffer buf = new StringBuffer();
			buf.append(components[0]);
			buf.append(File.separator);
			buf.append("...");
			buf.append(File.separator);
			buf.append(components[components.length - 2]);
			buf.append(File.separator);
			buf.append(FileFormat.getRawFileName(file));
			return buf.toString();
	    } 
	    
		// With three or fewer parts, the whole path is shown.
		return name;
	}
}
