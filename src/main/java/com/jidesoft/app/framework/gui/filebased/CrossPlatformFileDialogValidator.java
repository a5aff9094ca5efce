package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;
import com.jidesoft.utils.SystemInfo;

import javax.swing.JOptionPane;
import java.util.Map;

/**
 * Shows save, replace and file-name alerts as warning dialogs through MessageDialogRequest. On
 * Windows, illegal-name and illegal-character cases get their own messages instead of the
 * superclass ones.
 */
public class CrossPlatformFileDialogValidator extends FileDialogValidator {


    public CrossPlatformFileDialogValidator(GUIApplication app) {
        super(app);
    }

    @Override
    public int showSaveAlertDialog(Map<String, Object> messageArgs, boolean allowsNo) {

        String saveAlertMessage = getFileMessages().
                getSaveMessage(messageArgs);

        // Return the dialog request.
        if (allowsNo) {
            // With allowsNo, the dialog gets save, "don't save" and cancel buttons; the request's
            // result code is returned to the caller unchanged.
            DialogOptions dialogOptions = DialogOptions.
                    createYesNoCancelButtons(DialogOptions.
                    getButtonString("save"),
                            getResourceString("dontSaveButtonText"), null);
            DialogResponse dialogRequest = MessageDialogRequest.showConfirmDialog(
                    getApplication(), saveAlertMessage, JOptionPane.WARNING_MESSAGE, dialogOptions, null);

            return dialogRequest.getCode();
        }
        else {
            // Without allowsNo, only two buttons are offered; the caller still receives whatever
            // code the dialog request reports.
            DialogOptions dialogOptions = DialogOptions.
                    createYesCancelButtons(DialogOptions.
                    getButtonString("save"), null);

            DialogResponse dialogRequest = MessageDialogRequest.showConfirmDialog(
                    getApplication(), saveAlertMessage, JOptionPane.WARNING_MESSAGE, dialogOptions, null);

            return dialogRequest.getCode();
        }
    }

    @Override
    public int showFileReplaceDialog(Map<String, Object> messageArgs) {
        // Get the replace message.
        String replaceMessage = getFileMessages().getReplaceMessage(messageArgs);

        // Return the dialog request.
        DialogOptions options = DialogOptions.createYesNoButtons(
                getResourceString("replaceButtonText"), null);
        DialogResponse dialogRequest = MessageDialogRequest.showConfirmDialog(
                getApplication(), replaceMessage, JOptionPane.WARNING_MESSAGE, options, null);

        return dialogRequest.getCode();
    }

    @Override
    public void showFileSaveOverOpenDialog(Map<String, Object> messageArgs) {
        // Get error message.
        String overOpenMessage = getFileMessages().getSaveOverOpenMessage(messageArgs);

        // Show the error message.
        MessageDialogRequest.showMessageDialog(getApplication(), overOpenMessage,
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Show the "Illegal File Name" message.
     */
    @Override
    public int showFileIllegalNameDialog(Map<String, Object> messageArgs) {
        // Windows systems get a specific message.
        if (SystemInfo.isWindows()) {
            // Get error message.
            String errorMessage = getFileMessages().getIllegalFileCharactersMessage(messageArgs);

            // Show the error message.
            MessageDialogRequest.showMessageDialog(getApplication(), errorMessage,
                    JOptionPane.WARNING_MESSAGE);

            // Returns 1 once the Windows message has been shown; other platforms return whatever
            // the superclass decides.
            return 1;
        }
        else { // Call superclass implementation.
            return super.showFileIllegalNameDialog(messageArgs);
        }
    }

    /**
     * Show the "Illegal File Character" message.
     */
    @Override
    public int showFileIllegalCharactersDialog(Map<String, Object> messageArgs) {
        // Windows systems get a specific message.
        if (SystemInfo.isWindows()) {
            // messageArgs must hold a "character" entry, or this throws NullPointerException. A
            // dot goes to the superclass message; the Windows-specific text is used only for other
            // characters.
            boolean isDot = messageArgs.get("character").equals(".");

            // If the character is '.', call the superclass method.
            if (isDot) {
                // Call the superclass method.
                return super.showFileIllegalCharactersDialog(messageArgs);
            }
            else { // For windows operating system, we can generate a specific message.
                // Get error message.
                String errorMessage = getFileMessages().getIllegalFileCharactersMessage2(messageArgs);

                // Show the error message.
                MessageDialogRequest.showMessageDialog(getApplication(), errorMessage,
                        JOptionPane.WARNING_MESSAGE);

                // Same result as the illegal-name case: 1 after the Windows message is shown.
                return 1;
            }
        }
        else { // Call superclass implementation.
            return super.showFileIllegalCharactersDialog(messageArgs);
        }
    }
}
