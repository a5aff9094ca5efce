/*
 * Labels KDE open-window menu actions with the model name, its dirty mark, padding, the model's
 * icon and an Alt+digit accelerator. Nothing happens when the static KDE styleIndex is non-zero or
 * there are no actions.
 */
package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.OpenWindowsFormatter;
import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class LinuxKDEOpenWindowsFormatter implements
		OpenWindowsFormatter {

	public String dirtyMark = Resources.getInstance(GUIApplication.class,
			"resources").getString("WindowTitleFormatter.dirtyMark");

	public void formatActivateWindowItems(ActivateWindowAction[] actions) {
        boolean inverted = LinuxKDEApplicationUIManager.inverted;
        int styleIndex = LinuxKDEApplicationUIManager.styleIndex;
        if (styleIndex != 0 || actions.length <= 0) {
        	return;
        }
        int x = 0;
        // x advances only after an action has been fully labelled.
        while (x < actions.length) {
			DataModel model = actions[x].getDataModel();
		    String modelName = model.getName();
		    String name;
	    // A mark containing a brace is used as a MessageFormat pattern with the model name as
	    // argument 0: mark {0} * on a dirty Doc gives Doc *. Any other mark is a plain prefix, and
	    // clean models show just the name.
	    if (dirtyMark.indexOf("{") != -1) {
			name = (model.isDirty() ? MessageFormat.format(dirtyMark, modelName) : modelName) + "           ";
			// The same item is formatted again while the inverted flag is set
			if (inverted) continue;
		}
	    else {
			String mark = model.isDirty() ? dirtyMark : ""; 
			name = mark + model.getName() + "           ";
		}
		actions[x].putValue(Action.NAME, name);
	    actions[x].putValue(Action.SMALL_ICON, model.getIcon());
		// Accelerators follow list position, so the first action gets alt 1.
		actions[x].putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt " + (x+1)));
		x++;
	}
	}

	public String getDirtyMark() {
		return dirtyMark;
	}

	public void setDirtyMark(String dirtyMark) {
		this.dirtyMark = dirtyMark;
	}
}
