/*
 * Shows KDE-styled file prompts: save before close, overwrite an existing file, revert to the
 * saved copy, and a warning that the file changed outside the application. Each method formats its
 * text from getFileMessages() using the given message map, shows a dialog through
 * MessageDialogRequest and returns the resulting code. The constructor enables the inherited
 * replace check so that the overwrite prompt applies.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;

import java.util.Map;

public class LinuxKDEFileDialogValidator extends LinuxFileDialogValidator {

    public LinuxKDEFileDialogValidator(GUIApplication app) {
        super(app);
        setChecksFileReplace(true);
    }

    /**
     * Offers Save and Discard, and adds Cancel only when showCancelOption is true. The request is
     * built without a title, unlike the GNOME version.
     */
    @Override
    public int showSaveAlertDialog(Map<String, Object> messageData, boolean showCancelOption) {

        String message = getFileMessages().getSaveMessage(messageData);
        String message2 = getFileMessages().getSaveMessage2(messageData);

        MessageDialogRequest request = null;
        if (showCancelOption) {
            DialogOptions options = DialogOptions.createYesNoCancelButtons(DialogOptions.getButtonString("save"), getResourceString("discardButtonText"), null);
            request = new MessageDialogRequest(message, message2, options, MessageDialogRequest.WARNING_STYLE);
        }
        else {
            DialogOptions options = DialogOptions.createYesNoButtons(DialogOptions.getButtonString("save"), getResourceString("discardButtonText"));
            request = new MessageDialogRequest(message, message2, options, MessageDialogRequest.WARNING_STYLE);
        }
        return MessageDialogRequest.showDialog(getApplication(), request).getCode();
    }

    @Override
    public int showFileReplaceDialog(Map<String, Object> messageData) {

        String replaceButton = getResourceString("overwriteButtonText");
        // The title joins the overwrite label, the FileMenu.text resource, a question mark and the
        // application name. For example, with labels Overwrite and File and an application named
        // Editor, it reads "Overwrite File? - Editor".
        String windowTitle = replaceButton + " " + Resources.getString(GUIApplication.class, "FileMenu.text", "resources", null) + "? - " + getApplication().getName();

        // Prepare the message from the data map
        String replaceMessage = getFileMessages().getReplaceMessage(messageData);

        DialogOptions options = DialogOptions.createYesCancelButtons(replaceButton, null);
        return MessageDialogRequest.showConfirmDialog(getApplication(), replaceMessage, windowTitle, 2, null, options, null).getCode();
    }

    @Override
    public int showFileRevertDialog(Map<String, Object> messageData) {
        String revertMessage = getFileMessages().getRevertMessage(messageData);
        // Uses the inherited YES_NO_DIALOG option type with default button labels, and returns the
        // confirm result directly.
        return MessageDialogRequest.showConfirmDialog(getApplication(), revertMessage, YES_NO_DIALOG, MessageDialogRequest.QUESTION_STYLE);
    }

    @Override
    public int showFileModifiedExternallyDialog(Map<String, Object> messageData) {
        // Offers Save and Cancel under a possible-data-loss title, with the text from the
        // file-modified-externally message.
        String title = getResourceString("possibleDatalossText");

        String message = getFileMessages().getFileModifiedExternalMessage(messageData);
        return MessageDialogRequest.showConfirmDialog(getApplication(), message, title, 2, null, DialogOptions.createYesCancelButtons(DialogOptions.getButtonString("save"), null), null).getCode();
    }
}
