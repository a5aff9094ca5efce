/*
 * Chooses dialog titles for KDE and appends the application name. When the static KDE styleIndex
 * is non-zero, the request's title is returned unchanged.
 */
package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationDialogsUI;

/**
 * Dialogs UI for the KDE look and feel.
 */
public class LinuxKDEApplicationDialogsUI extends LinuxApplicationDialogsUI {
	public LinuxKDEApplicationDialogsUI(GUIApplication application) {
        super(application);
    }

    @Override
    public String getPreferredTitle(DialogRequest req) {
        boolean inverted = LinuxKDEApplicationUIManager.inverted;
        int styleIndex = LinuxKDEApplicationUIManager.styleIndex;
        if (styleIndex != 0) {
        	return req.getTitle();
        }
        // Example: title Save in an application named Editor gives Save - Editor; a title that
        // already contains Editor falls through to the branches below.
        if (!inverted) {
        	String reqTitle = req.getTitle();
        	if (reqTitle != null) {
        		if (req.getTitle().indexOf(getApplication().getName()) == -1) {
                    return req.getTitle() + " - " + getApplication().getName();
                }
        	}
       	}
       	if (!(req instanceof MessageDialogRequest)) {
           	return super.getPreferredTitle(req);
        }
       	// An untitled message dialog is named after its message style string, followed by the
       	// application name.
       	if (req.getTitle() == null) {
       		return MessageDialogRequest.messageTypeToString(((MessageDialogRequest)req).getMessageStyle()) + " - " + getApplication().getName();
       	}
       	return super.getPreferredTitle(req);
    }
}
