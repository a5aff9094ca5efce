package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.BeanResourcesBinding;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.Resources;

import java.util.Map;

/**
 * This class contains messages used by the console in various places. The messages are bound from the resources.
 */
public class ConsoleMessages {

    /**
     * The prompt alerting the user to save changes.
     */
    private String saveAlertMessage;

    /**
     * Message asking users if they want to replace a file that currently exists.
     */
    private String fileReplaceMessage;

    /**
     * Message asking the user if they want to revert to the last saved version of the document.
     */
    private String fileRevertMessage;

    /**
     * The warning when the user tries to write over a read-only file.
     */
    private String fileReadOnlyMessage;

    /**
     * The prompt when the user tries to open a new file, but the currently loaded data model was modified.
     */
    private String saveOverOpenMessage;

    /**
     * The message displayed when the user typed an invalid file name.
     */
    private String illegalFileNameMessage;

    /**
     * The second part of the message displayed when the user typed an invalid file name.
     */
    private String illegalFileNameMessage2;

    // the message about illegal characters in a file name
    private String illegalFileCharactersMessage;

    /**
     * The second part of the message about illegal characters in a file name.
     */
    private String illegalFileCharactersMessage2;

    /**
     * The message displayed when a hidden file is opened.
     */
    private String hiddenFileNameMessage;

    /**
     * the dialog prompt when exiting the application.
     */
    private String exitApplicationMessage;

    /**
     * Prompt shown when a file has been modified externally.
     */
    private String fileModifiedExternallyMessage;

    /**
     * The message when a file does not exist.
     */
    private String fileDoesNotExistMessage;

    /**
     * Creates new ConsoleMessages.
     */
    public ConsoleMessages() {
        try {
            // The fields are filled from resources through the bean setters. A failed binding is
            // swallowed, so the affected messages stay null.
            Resources.bind(this, new BeanResourcesBinding());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returned as bound. Unlike most getters here, it takes no placeholders.
     */
    public String getExitApplicationMessage() {
        return exitApplicationMessage;
    }

    /**
     * sets the message that prompts the user when they try to exit.
     * 
     * @param exitApplicationMessage the message displayed in the console.
     */
    public void setExitApplicationMessage(String exitApplicationMessage) {
        this.exitApplicationMessage = exitApplicationMessage;
    }

    /**
     * The placeholders are substituted into the bound text by ObjectFormat, as in the other
     * formatting getters.
     */
    public String getFileModifiedExternallyMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(fileModifiedExternallyMessage, placeHolders);
    }

    /**
     * sets the message provided when a file is modified externally.
     * 
     * @param fileModifiedExternallyMessage the message that is shown in the console.
     */
    public void setFileModifiedExternallyMessage(String fileModifiedExternallyMessage) {
        this.fileModifiedExternallyMessage = fileModifiedExternallyMessage;
    }

    /**
     * The message for a read-only file, formatted with the given placeholders.
     */
    public String getFileReadOnlyMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(fileReadOnlyMessage, placeHolders);
    }

    // The message displayed for a read-only file in the console.
    public void setFileReadOnlyMessage(String fileReadOnlyMessage) {
        this.fileReadOnlyMessage = fileReadOnlyMessage;
    }

    /**
     * The message asking whether to replace an existing file, formatted with the given
     * placeholders.
     */
    public String getFileReplaceMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(fileReplaceMessage, placeHolders);
    }

    // sets the message displayed when asking whether you want to replace an existing file.
    public void setFileReplaceMessage(String fileReplaceMessage) {
        this.fileReplaceMessage = fileReplaceMessage;
    }

    /**
     * The message asking whether to revert to the last saved copy, formatted with the given
     * placeholders.
     */
    public String getFileRevertMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(fileRevertMessage, placeHolders);
    }

    // sets the message displayed when asking you if you want to revert to the last saved copy of the document.
    public void setFileRevertMessage(String fileRevertMessage) {
        this.fileRevertMessage = fileRevertMessage;
    }

    // gets the message that the user sees when they attempt to open a hidden file. The placeholders are not used.
    public String getHiddenFileNameMessage(Map<String, Object> placeHolders) {
        return hiddenFileNameMessage;
    }

    // sets the message that the user sees when they attempt to open a hidden file.
    public void setHiddenFileNameMessage(String hiddenFileNameMessage) {
        this.hiddenFileNameMessage = hiddenFileNameMessage;
    }

    // gets the first part of the message sent when the user has typed a file name with invalid characters. The
    // placeholders are not used.
    public String getIllegalFileCharactersMessage(Map<String, Object> placeHolders) {
        return illegalFileCharactersMessage;
    }

    // sets the first part of the message sent when the user has typed a file name with invalid characters.
    public void setIllegalFileCharactersMessage(String illegalFileCharactersMessage) {
        this.illegalFileCharactersMessage = illegalFileCharactersMessage;
    }

    /**
     * The placeholders are not used; the second part is returned as bound.
     */
    public String getIllegalFileCharactersMessage2(Map<String, Object> placeHolders) {
        return illegalFileCharactersMessage2;
    }

    /**
     * Sets the second part of the message about illegal characters in a file name.
     */
    public void setIllegalFileCharactersMessage2(String illegalFileCharactersMessage2) {
        this.illegalFileCharactersMessage2 = illegalFileCharactersMessage2;
    }

    // gets the message that is sent when the user has typed an illegal file name, formatted with the placeholders.
    public String getIllegalFileNameMessage(Map<String, Object> placeHolders) {

        return ObjectFormat.format(illegalFileNameMessage, placeHolders);
    }

    // sets the message that is sent when the user has typed an illegal file name.
    public void setIllegalFileNameMessage(String illegalFileNameMessage) {
        this.illegalFileNameMessage = illegalFileNameMessage;
    }

    /**
     * Unlike the illegal-characters messages, both parts of the illegal file name message are
     * formatted with the placeholders.
     */
    public String getIllegalFileNameMessage2(Map<String, Object> placeHolders) {

        return ObjectFormat.format(illegalFileNameMessage2, placeHolders);
    }

    /**
     * Sets the second part of the message shown for an illegal file name.
     */
    public void setIllegalFileNameMessage2(String illegalFileNameMessage2) {
        this.illegalFileNameMessage2 = illegalFileNameMessage2;
    }

    // gets the prompt alerting the user to save changes. The placeholders are not used.
    public String getSaveAlertMessage(Map<String, Object> placeHolders) {
        return saveAlertMessage;
    }

    // sets the prompt alerting the user to save changes.
    public void setSaveAlertMessage(String saveAlertMessage) {
        this.saveAlertMessage = saveAlertMessage;
    }

    /**
     * The message for opening a file while the current model is modified, formatted with the given
     * placeholders.
     */
    public String getSaveOverOpenMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(saveOverOpenMessage, placeHolders);
    }

    // sets the message for opening a new file while the current one has been modified. @see ObjectFormat
    public void setSaveOverOpenMessage(String saveOverOpenMessage) {
        this.saveOverOpenMessage = saveOverOpenMessage;
    }

    // gets the message for a file that does not exist, formatted with the placeholders.
    public String getFileDoesNotExistMessage(Map<String, Object> placeHolders) {
        return ObjectFormat.format(fileDoesNotExistMessage, placeHolders);
    }

    // sets the message for a file that does not exist.
    public void setFileDoesNotExistMessage(String fileDoesNotExistMessage) {
        this.fileDoesNotExistMessage = fileDoesNotExistMessage;
    }
}
