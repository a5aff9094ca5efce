/*
 * Shows GNOME-styled confirmation dialogs for file handling. It covers one prompt listing every
 * unsaved document when several are dirty, per-document save and revert prompts that carry the
 * model's save time stamp, a replace-file question and a read-only error. Each prompt either
 * builds a message map or receives one, asks getFileMessages() for the text and wraps it in a
 * MessageDialogRequest with its DialogOptions buttons. It then returns the code from
 * MessageDialogRequest.showDialog. Several branches read the static FileMessages.suppressFlag and
 * suppressFlagAlt values; the method comments trace the path taken when both are zero.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;
import com.jidesoft.app.framework.gui.MessagePane;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationDialogsUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LinuxGnomeFileDialogValidator extends LinuxFileDialogValidator {

    /**
     * Turns on the inherited replace check, for which showFileReplaceDialog below supplies the
     * prompt.
     */
    public LinuxGnomeFileDialogValidator(GUIApplication app) {
        super(app);
        setChecksFileReplace(true);
    }

    /**
     * Asks once about all unsaved models instead of showing one dialog per model. It returns 0
     * when no dialog is shown, and otherwise the dialog code, with 0 reported as 1 when
     * suppressFlag is zero. When only suppressFlag is nonzero, it returns the model count at once.
     */
    public int showSaveAlertGlobalDialog(DataModel[] models, boolean minimized) {
        int findBugsFlag1 = FileMessages.suppressFlagAlt;
        int findBugsFlag2 = FileMessages.suppressFlag;

        int modelCount = models.length;

        // With both flags zero, minSize becomes 2, so a single open model returns 0 without
        // scanning for dirty ones.
        int minSize = findBugsFlag2;
        if (findBugsFlag1 == 0) {
            if (findBugsFlag2 != 0) {
                return modelCount;
            }
            minSize = 2;
        }

        if (modelCount >= minSize) {
            // Find the dirty models
            List<DataModel> dirtyModels = new ArrayList<DataModel>();
            if (findBugsFlag1 == 0) {
                for (DataModel model : models) {
                    if (model.isDirty()) {
                        dirtyModels.add(model);
                    }
                }
            }
            // With both flags zero, the dialog needs at least two dirty models. For example, three
            // models with two dirty show a list of those two names, while three models with one
            // dirty fall through to return 0.
            if (findBugsFlag1 != 0 || dirtyModels.size() > 1) {

                // Set value for the message format
                Map<String, Object> dataMap = createMessageMap(models[0], null);
                dataMap.put("dirtyCount", dirtyModels.size());

                // Create the message
                String message = getFileMessages().getSaveChangesMessage(dataMap);

                // Create the dialog options
                String customYesLabel = getResourceString("discardChangesButtonText");
                // The Yes button carries the discard-changes label, and Cancel keeps its default
                // text.
                DialogOptions options = DialogOptions.createYesCancelButtons(customYesLabel, null);

                // The title joins the standard exit button text and the application name with a
                // space.
                String title = DialogOptions.getButtonString("exit") + " " + getApplication().getName();
                MessageDialogRequest request = new MessageDialogRequest(title, message, null, options, MessageDialogRequest.INFORMATION_STYLE);
                request.setPreferredMessageWidth(400);

                // Create the custom panel, a simple scrollable list of file names
                final JPanel panel = new JPanel(new BorderLayout());
                JList list = new JList();
                DefaultListModel listModel = new DefaultListModel();
                for (Object dirtyModel : dirtyModels) {
                    listModel.addElement(((DataModel) dirtyModel).getName());
                }
                list.setModel(listModel);
                panel.add(new JScrollPane(list));

                // The list can only be placed into the dialog's MessagePane once that pane exists,
                // so it is installed from the dialogShowing callback.
                request.setDialogListener(new DialogAdapter() {
                    @Override
                    public void dialogShowing(DialogEvent e) {
                        Component c = e.getComponent();
                        if (c instanceof MessagePane || FileMessages.suppressFlag != 0) {
                            ((MessagePane) c).setCustomPanel(panel);
                        }
                    }
                });

                int code = MessageDialogRequest.showDialog(getApplication(), request).getCode();
                // A zero result is reported as 1
                if (findBugsFlag2 == 0 && code == 0) {
                    return 1;
                }
                return code;

            }
        }
        return 0;
    }

    /**
     * Asks whether to save one document before it closes. The model comes from the dataModel entry
     * of the map. With both flags zero, a missing model returns 1 without a dialog; otherwise a
     * timeStamp entry from the GNOME dialogs UI is added before the texts are formatted, so the
     * messages can show it.
     */
    @Override
    public int showSaveAlertDialog(Map<String, Object> messageData, boolean showCancelOption) {

        DataModel model = (DataModel) messageData.get("dataModel");
        if (FileMessages.suppressFlagAlt == 0 && FileMessages.suppressFlag == 0) {
            if (model == null) {
                return 1;
            }
            // The cast requires the installed dialogs UI to be a LinuxGnomeApplicationDialogsUI;
            // any other UI fails with ClassCastException.
            LinuxGnomeApplicationDialogsUI appDialogs = (LinuxGnomeApplicationDialogsUI) getApplicationDialogsUI();
            final String timeStamp = appDialogs.getSaveStampString(model);
            messageData.put("timeStamp", timeStamp);
        }

        String yesButtonText = DialogOptions.getButtonString("save");
        String noButtonText1 = getResourceString("dontSaveButtonText");

        // The title is the standard close text plus the model's semantic name.
        String title = DialogOptions.getButtonString("close") + " " + model.getSemanticName();
        String message = getFileMessages().getSaveMessage(messageData);
        String message2 = getFileMessages().getSaveMessage2(messageData);

        MessageDialogRequest request = null;
        // Save and Don't Save are always offered, and Cancel is added only when the caller allows
        // cancelling.
        if (showCancelOption) {
            DialogOptions options = DialogOptions.createYesNoCancelButtons(yesButtonText, noButtonText1, null);
            request = new MessageDialogRequest(title, message, message2, options, MessageDialogRequest.WARNING_STYLE);
        }
        else {
            DialogOptions options = DialogOptions.createYesNoButtons(yesButtonText, noButtonText1);
            request = new MessageDialogRequest(title, message, message2, options, MessageDialogRequest.WARNING_STYLE);
        }
        request.putValue("DialogOptions.suppressPositionalIcons", Boolean.TRUE);

        return MessageDialogRequest.showDialog(getApplication(), request).getCode();
    }

    /**
     * Asks whether to overwrite an existing file. The replace label serves as both the window
     * title and the Yes button, with Cancel as No, and the dialog code is returned unchanged.
     */
    @Override
    public int showFileReplaceDialog(Map<String, Object> messageData) {

        // Create the dialog options
        String yesButtonText = getResourceString("replaceButtonText");
        String noButtonText = DialogOptions.getButtonString("cancel");

        String message = getFileMessages().getReplaceMessage(messageData);
        String message2 = getFileMessages().getReplaceMessage2(messageData);

        MessageDialogRequest request = new MessageDialogRequest(yesButtonText, message, message2,
                DialogOptions.createYesNoButtons(yesButtonText, noButtonText),
                MessageDialogRequest.QUESTION_STYLE);

        return MessageDialogRequest.showDialog(getApplication(), request).getCode();
    }

    /**
     * Confirms reverting a document to its saved file. The Yes label comes from the RevertAction
     * resources and also starts the title, and a timeStamp entry is added for the message texts.
     * Without a dataModel entry no dialog appears and 1 is returned.
     */
    @Override
    public int showFileRevertDialog(Map<String, Object> messageData) {
        DataModel model = (DataModel) messageData.get("dataModel");
        if (model != null) {
            String yesButtonText = Resources.getString(RevertAction.class, "RevertAction.Name", "resources", null);
            String title = yesButtonText + " " + model.getSemanticName();

            final String timeStamp = ((LinuxGnomeApplicationDialogsUI) getApplicationDialogsUI()).getSaveStampString(model);
            messageData.put("timeStamp", timeStamp);

            String message = getFileMessages().getRevertMessage(messageData);
            String message2 = getFileMessages().getRevertMessage2(messageData);

            MessageDialogRequest request = new MessageDialogRequest(title, message, message2,
                    DialogOptions.createYesNoButtons(yesButtonText, null),
                    MessageDialogRequest.QUESTION_STYLE);

            return MessageDialogRequest.showDialog(getApplication(), request).getCode();
        }

        return 1;
    }

    /**
     * Reports a read-only file as an error message; there is no choice, so nothing is returned.
     */
    @Override
    public void showFileReadOnlyDialog(Map<String, Object> messageData) {
        String message = getFileMessages().getFileReadOnlyMessage(messageData);
        MessageDialogRequest.showMessageDialog(getApplication(), message, MessageDialogRequest.ERROR_STYLE);
    }
}
