/*
 * Labels the open-window menu actions for Gnome. Each entry gets its 1-based position, the dirty
 * mark when its model is dirty, the model name and trailing padding, plus an Alt+digit accelerator
 * and a digit mnemonic. Nothing is changed while the Gnome iconsDisabled flag is set.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.OpenWindowsFormatter;
import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class LinuxGnomeOpenWindowsFormatter implements
		OpenWindowsFormatter {

	/**
	 * Read once per instance from GUIApplication's resources and replaceable through the setter.
	 */
	public String dirtyMark = Resources.getInstance(GUIApplication.class,
			"resources").getString("WindowTitleFormatter.dirtyMark");

	public void formatActivateWindowItems(ActivateWindowAction[] actions) {
        boolean inverted = LinuxGnomeApplicationUIManager.inverted;
        boolean iconsDisabled = LinuxGnomeApplicationUIManager.iconsDisabled;
		if (!iconsDisabled && actions.length > 0) {
	        for (int i =0; i < actions.length; i++) {
				DataModel model = actions[i].getDataModel();
				StringBuilder action = new StringBuilder().append(i+1);
		        // When inverted, the number runs straight into the mark or the name.
		        if (!inverted)
				action = action.append(" ");
		        String x = model.isDirty() ? dirtyMark : "";
				// Example: the second item, dirty, with mark M and name Doc, becomes 2 MDoc
				// followed by spaces, with accelerator alt 2 and mnemonic 50.
				String name = action.append(x).append(model.getName()).append("           ").toString();
				actions[i].putValue(Action.NAME, name);
				actions[i].putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt " + (i+1)));
				actions[i].putValue(Action.MNEMONIC_KEY, new Integer(49 + i)); //48 is '0', +1 as we index starting with 0
			}
	    }
	}

	public String getDirtyMark() {
		return dirtyMark;
	}

	public void setDirtyMark(String dirtyMark) {
		this.dirtyMark = dirtyMark;
	}
}
