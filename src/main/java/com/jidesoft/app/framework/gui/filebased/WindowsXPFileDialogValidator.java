package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;

import java.util.Map;

import javax.swing.JOptionPane;

/**
 * The FileDialogValidator to provide the MessageDialogs with the correct buttons
 * for Windows XP.
 */
public class WindowsXPFileDialogValidator extends FileDialogValidator {

    public WindowsXPFileDialogValidator(GUIApplication application) {
        super(application);
    }

    /**
     * Shows a file save over open dialog informing the user that the file that
     * is about to be saved exists as an open document.
     */
    public void showFileSaveOverOpenDialog(Map<String, Object> messageMap) {
        // Nothing is shown when the map has no "dataModel" entry.
        if (messageMap.get("dataModel") == null)
            return;

        String filespec = getFileMessages().getSaveOverOpenMessage(messageMap);
        MessageDialogRequest.showMessageDialog(getApplication(), filespec, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows file illegal name/name-too-long dialog.
     */
    public int showFileIllegalNameDialog(Map<String, Object> messageMap) {
        // This always returns 1 after the warning, which the caller takes as a request for a new
        // file name.
        String filespec = getFileMessages().getIllegalFileNameMessage(messageMap);
        MessageDialogRequest.showMessageDialog(getApplication(), filespec, JOptionPane.WARNING_MESSAGE);

        //Prompt for a new file name.

        return 1;
    }

    /**
     * Shows file illegal characters dialog.
     */
    public int showFileIllegalCharactersDialog(Map<String, Object> messageMap) {
        Object character = messageMap.get("character");
        // The map must hold a non-null "character" entry. A "." falls back to the base class
        // dialog and its return value.
        if (character.equals(".")) {
            return super.showFileIllegalCharactersDialog(messageMap);
        }

        //Default to the Windows XP style messaging

        String filespec = getFileMessages().getIllegalFileCharactersMessage(messageMap);
        MessageDialogRequest.showMessageDialog(getApplication(), filespec, JOptionPane.WARNING_MESSAGE);

        //Prompt for a new file name.

        return 1;
    }
}
