package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;

import java.io.File;
import java.text.MessageFormat;
import java.util.Map;

/**
 * The MacOSXFileDialogValidator changes the UI in some of the message dialogs
 * displayed for file operations to be consistent with the Apple Human
 * Interface Guidelines.
 * 
 */
public class MacOSXFileDialogValidator extends FileDialogValidator {
	/**
	 * Constructor for MacOSXFileDialogValidator.
	 * 
	 * @param application
	 *            The application to be customized.
	 */
	public MacOSXFileDialogValidator(GUIApplication application) {
		super(application);
	}

	/*
	 * The required extension is the first of the given extensions, or the
	 * extension of the file if none are given. The superclass method handles
	 * the case where there is no required extension, the entered extension
	 * matches it, or no extension was entered.
	 * 
	 * Otherwise the file replace check is turned on and the user chooses
	 * between the required extension and both extensions; any other choice
	 * returns null.
	 */
	@Override
	public File assertFileExtension(File file, File dataFile, String[] extensions) {
		// The required extension is the first entry of extensions; a null or empty array falls
		// back to the extension of file itself.
		String defaultExtension = ((extensions == null) || (extensions.length == 0)) 
				? FileFormat.getExtension(file) : extensions[0];
		String actualExtension = FileFormat.getExtension(dataFile);

		// True in the cases left to the superclass: no required extension, matching extensions, or
		// no entered extension. Each check runs only if the one before it failed.
		boolean extensionError = defaultExtension.equals("");
		if (!extensionError) {
			extensionError = defaultExtension.equals(actualExtension);
			if (!extensionError)
				extensionError = actualExtension.equals("");
		}
		
		if (extensionError)
			return super.assertFileExtension(file, dataFile, extensions);
		// Set before the dialog is shown, so it stays on even when the user cancels and null is
		// returned.
		this.setChecksFileReplace(true);
		int decision = showFileWrongTypeDialog(defaultExtension, actualExtension);
		
		// Decision 2, the second button, keeps both extensions and 0, the first, uses only the
		// required one. Any other code returns null. For example, with entered "txt" and required
		// "xml", and "report" as the raw name of report.txt, 2 gives report.txt.xml and 0 gives
		// report.xml.
		switch (decision) {
			case 2 :
				String fileWithoutExtension = FileFormat.getRawFileName(dataFile);
				// The result stays in the folder of dataFile. If dataFile has no parent, the null
				// parent makes File use the child name alone.
				return new File(dataFile.getParentFile(), fileWithoutExtension + '.' + actualExtension + '.' + defaultExtension);
			case 0 :
				break;
			default :
				return null;
		}
		
		//	Append the default extension to the file.
		String fileWithoutExtension = FileFormat.getRawFileName(dataFile);
		return new File(dataFile.getParentFile(), fileWithoutExtension + '.' + defaultExtension);
	}	

	/**
	 * This method creates the message dialog used to handle the
	 * "arbitrary extension detected" condition. The text of the message 
	 * dialog is different on Mac OS X.
	 * 
	 * @param defaultExtension
	 *            The default file extension.
	 * @param actualExtension
	 *            The actual file extension.
	 * @return A flag indicating whether or not to use both the arbitrary and
	 *         default extension.
	 */
	public int showFileWrongTypeDialog(String defaultExtension, String actualExtension) {
        // No data model is passed. The two extension entries are the only context-specific values
        // added for the messages.
        Map<String, Object> messageMap = createMessageMap(null, null);
        
        messageMap.put("requiredExtension",   defaultExtension);
        messageMap.put("enteredExtension", actualExtension);
        
        FileMessages messageBundle = getFileMessages();
		String message1 = messageBundle.getWrongFileExtensionMessage(messageMap);
		String message2 = messageBundle.getWrongFileExtensionMessage2(messageMap);
			
		// Both labels fill the same "useText" pattern: the first with the dotted required
		// extension, the second with the "both" text.
		DialogOptions dialogOptions = DialogOptions.createYesCancelButtons(
			MessageFormat.format(getResourceString("useText"), '.' + defaultExtension),
	    	MessageFormat.format(getResourceString("useText"), 
	    						 getResourceString("bothButtonText"))); 
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), message1, message2, dialogOptions, MessageDialogRequest.WARNING_STYLE);
		dialogRequest.setParentingMode(DialogRequest.FRONT_WINDOW_PARENTING_MODE);
		
		int selectedOption = MessageDialogRequest.showDialog(getApplication(), dialogRequest).getCode();
		// The counters go up once for each dialog shown, whatever the user chose, and only while
		// the matching flag is on.
		if (DesktopApplication.suppressFlagEnabled)
			FileMessages.suppressFlag++;
		if (DesktopApplication.suppressFlagAltEnabled)
			FileMessages.suppressFlagAlt++;
		return selectedOption;
	}
	
	/**
	 * This method creates the message dialog used to handle the "file already
	 * exists" condition. The text of the message dialog is different on Mac
	 * OS X.
	 * 
	 * @param messageMap
	 *            A collection of values that provide context-specific replacement values
	 *            for the message text.
	 * @return A flag indicating whether or not to replace the existing file.
	 */
	@Override
	public int showFileReplaceDialog(Map<String, Object> messageMap) {
		FileMessages messageBundle = getFileMessages();
		String message1 = messageBundle.getReplaceMessage(messageMap);
		String message2 = messageBundle.getReplaceMessage2(messageMap);
			
		DialogOptions dialogOptions = DialogOptions.createYesCancelButtons(
			getResourceString("replaceButtonText"),
			null); 
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), message1, message2, dialogOptions, MessageDialogRequest.PLAIN_STYLE);
		dialogRequest.setParentingMode(DialogRequest.FRONT_WINDOW_PARENTING_MODE);
		
		return MessageDialogRequest.showDialog(getApplication(), dialogRequest).getCode();
	}

	/**
	 * This method creates the message dialog used to handle the "unsaved
	 * changes" condition. The text of the message dialog is different on Mac OS X.
	 * No dialog is shown, and 0 is returned, unless there are at least two
	 * data models of which more than one has unsaved changes.
	 * 
	 * @param dataModels
	 *            The data models with unsaved changes.
	 * @param showReview
	 *            Whether a cancel button is added.
	 * @return A flag indicating whether or not to save the changes.
	 */
	public int showSaveAlertGlobalDialog(DataModel[] dataModels, boolean showReview) {
		// dataModels must not be null, and neither may any of its elements, because the loop below
		// calls isDirty on each one.
		if (dataModels.length < 2) {
			return 0;
		}

		int dirtyCount = 0;
		for (DataModel dataModel : dataModels) {
			if (!dataModel.isDirty())
				continue;
			dirtyCount++;
		}

		// With exactly one dirty model the result is 0, the same as with none.
		if (dirtyCount <= 1) {
			return 0;
		}

		DialogOptions dialogOptions;
		// Only showReview adds the third button. Its label is left null.
		if (showReview) {
			dialogOptions = DialogOptions.createYesNoCancelButtons(
					getResourceString("reviewChangesButtonText") + "...",
					getResourceString("discardChangesButtonText"), null);
		} else {
			dialogOptions = DialogOptions.createYesNoButtons(getResourceString("reviewChangesButtonText") + "...",
					getResourceString("discardChangesButtonText"));
		}
		
		// The messages are built from the first model, even when that one is not dirty, plus the
		// number of dirty models.
		Map<String, Object> messageMap = createMessageMap(dataModels[0], null);
		messageMap.put("dirtyCount", dirtyCount);
		
		FileMessages messageBundle = getFileMessages();
		String message1 = messageBundle.getSaveChangesMessage(messageMap);
		String message2 = messageBundle.getSaveChangesMessage2(messageMap);
			
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), message1, message2, dialogOptions, MessageDialogRequest.PLAIN_STYLE);
		dialogRequest.setPreferredMessageWidth(400);

		// Unlike the other dialogs here, this one goes through the application dialogs UI, and no
		// parenting mode is set.
		return getApplicationDialogsUI().showDialog(dialogRequest).getCode();
	}

	/**
	 * This method creates the message dialog used to handle the "unsaved
	 * changes" condition. The text of the message dialog is different on Mac
	 * OS X.
	 * 
	 * @param messageMap
	 *            A collection of values that provide context-specific replacement values
	 *            for the message text.
	 * @param cancelButton 
	 *            Whether a cancel button is added.
	 * @return A flag indicating whether or not to save the changes.
	 */
	@Override
	public int showSaveAlertDialog(Map<String,Object> messageMap, boolean cancelButton) {
		// The map must hold a DataModel under "dataModel"; a missing entry fails at isNew below.
		DataModel dataModel = (DataModel) messageMap.get("dataModel");
		
		DialogOptions dialogOptions;
		
		if (cancelButton)
			dialogOptions = DialogOptions.createYesNoCancelButtons(
					DialogOptions.getButtonString("save") + (dataModel.isNew() ? "..." : ""),
					getResourceString("dontSaveButtonText"), null); 
		else
			dialogOptions = DialogOptions.createYesNoButtons(
					DialogOptions.getButtonString("save") + (dataModel.isNew() ? "..." : ""),
					getResourceString("dontSaveButtonText")); 
		
		// The caller's map is replaced by a fresh one built from the data model, so its other
		// entries never reach the messages.
		messageMap = createMessageMap(dataModel, null);
		
		FileMessages messageBundle = getFileMessages();
		String message1 = messageBundle.getSaveMessage(messageMap);
		String message2 = messageBundle.getSaveMessage2(messageMap);
			
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), message1, message2, dialogOptions, MessageDialogRequest.PLAIN_STYLE);
		dialogRequest.setParentingMode(DialogRequest.FRONT_WINDOW_PARENTING_MODE);
		
		return MessageDialogRequest.showDialog(getApplication(), dialogRequest).getCode();
	}

	/**
	 * This method creates the message dialog used to handle the "Revert"
	 * condition. The text of the message dialog is different on Mac OS X.
	 * 
	 * @param messageMap
	 * 			  A collection of values that provide context-specific replacement values
	 *            for the message text. 
	 * @return A flag indicating whether or not to revert the file.
	 */
	@Override
	public int showFileRevertDialog(Map<String,Object> messageMap) {
		FileMessages messageBundle = getFileMessages();
		String message1 = messageBundle.getRevertMessage(messageMap);
		String message2 = messageBundle.getRevertMessage2(messageMap);
			
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), message1, message2, DialogOptions.createStandardDialogButtons(OK_CANCEL_DIALOG), MessageDialogRequest.PLAIN_STYLE);
		dialogRequest.setParentingMode(DialogRequest.FRONT_WINDOW_PARENTING_MODE);
		
		return MessageDialogRequest.showDialog(getApplication(), dialogRequest).getCode();
	}

	/**
	 * This method creates the message dialog used to handle the
	 * "illegal characters detected" condition. The text of the message dialog is
	 * different on Mac OS X.
	 * 
	 * @param messageMap
	 *            A collection of values that provide context-specific replacement values
	 *            for the message text.  In particular, the illegal character specified by the user
	 *            is provided with the entry associated with the <i>character</i> key.
	 * @return A flag indicating whether or not to proceed with open/saveas operation.
	 */
	@Override
	public int showFileIllegalCharactersDialog(Map<String,Object> messageMap) {
		int selectedOption;

		// The map must hold a "character" entry. A "." is checked first, then ":", and every other
		// character falls through to the last branch.
		if (messageMap.get("character").equals(".")) {
			DialogOptions dialogOptions = DialogOptions.createYesCancelButtons(
				MessageFormat.format(getResourceString("useText"), "\".\""),
				null); 
			
			FileMessages messageBundle = getFileMessages();
			selectedOption = MessageDialogRequest.showConfirmDialog(getApplication(), messageBundle.getHiddenFileNameMessage(messageMap),
				-1, dialogOptions, null).getCode();
		}
		else if (messageMap.get("character").equals(":")) {
			FileMessages messageBundle = getFileMessages();
            MessageDialogRequest.showMessageDialog(getApplication(), messageBundle.getIllegalCharacterMessage(messageMap), MessageDialogRequest.PLAIN_STYLE);
			// For ":" the user only gets a message and no choice, and the result is always 2.
			selectedOption = 2;
		}
		else {
			FileMessages messageBundle = getFileMessages();
			
			selectedOption = MessageDialogRequest.showConfirmDialog(getApplication(), 
					messageBundle.getIllegalFileCharactersMessage(messageMap),
					-1, DialogOptions.createYesCancelButtons(null, null), null).getCode();
		}
		
		return selectedOption;
	}

	/**
	 * This method creates the message dialog used to handle the "file on disk
	 * modified externally" condition. The text of the message dialog is
	 * different on Mac OS X.
	 * 
	 * @param messageMap
	 *            A collection of values that provide context-specific replacement values
	 *            for the message text.
	 * @return A flag indicating whether or not to save the file.
	 */
	@Override
	public int showFileModifiedExternallyDialog(Map<String,Object> messageMap) {
		DialogOptions dialogOptions = DialogOptions.createYesCancelButtons(
				DialogOptions.getButtonString("save"),
				getResourceString("dontSaveButtonText"));
		
		FileMessages messageBundle = getFileMessages();
		// There is no second message line here, unlike the other dialogs.
		MessageDialogRequest dialogRequest = new MessageDialogRequest(getApplication().getName(), 
				messageBundle.getFileModifiedExternalMessage(messageMap), null, dialogOptions, MessageDialogRequest.PLAIN_STYLE);
		
		dialogRequest.setPreferredMessageWidth(310);
		
		return MessageDialogRequest.showDialog(getApplication(), dialogRequest).getCode();
	}	
}
