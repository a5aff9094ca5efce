package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.OpenWindowsFormatter;
import com.jidesoft.app.framework.gui.actions.ActivateWindowAction;

import javax.swing.Action;

/**
 * Formats the Windows XP window list as Windows does: each item is its 1-based position, a space
 * and the name of the window's model, e.g. "2 Untitled2". The first nine items get their digit
 * as mnemonic.
 */
public class WindowsXPOpenWindowsFormatter implements OpenWindowsFormatter {

    public void formatActivateWindowItems(ActivateWindowAction[] actions) {
        for (int i = 0; i < actions.length; i++) {
            DataModel model = actions[i].getDataModel();
            actions[i].putValue(Action.NAME, (i + 1) + " " + model.getName());
            // only '1' to '9' can be typed as mnemonics
            if (i < 9)
                actions[i].putValue(Action.MNEMONIC_KEY, Integer.valueOf('1' + i));
        }
    }
}
