package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.FileFormatFileFilter;
import com.jidesoft.app.framework.file.FileFormatFilenameFilter;
import com.jidesoft.app.framework.file.FileSystemMediator;
import com.jidesoft.app.framework.file.FileSystemResponseHandler;
import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.DialogListener;
import com.jidesoft.app.framework.gui.DialogOptions;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.DialogRequestHandler;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.FileDialogRequestHandler;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;

import java.awt.FileDialog;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * The FileDialogValidator validates the results of file chooser dialogs and
 * shows the related messages. The message texts come from the
 * {@link FileMessages} class; this class invokes the FileMessages methods
 * during the validation phase.
 */
public class FileDialogValidator extends FileSystemMediator implements DialogListener, FileSystemResponseHandler, JDAFConstants {
    /**
     * A FileDialogRequest must carry exactly this ID for shouldAttach to accept it; dialogs with
     * any other ID are never validated here.
     */
    public static final String REQUEST_ID = "Validating Chooser";
    GUIApplication application;
    private FileMessages messages;

    /**
     * Constructs a FileDialogValidator for the given Application.
     * 
     * @param app the Application that is using this FileDialogValidator
     */
    public FileDialogValidator(GUIApplication app) {
        // The validator registers itself as validation handler, so validation callbacks from
        // FileSystemMediator come back to the handle methods of this class.
        super(null);
        setValidationHandler(this);
        this.application = app;
        messages = new FileMessages();
    }

    /**
     * Return the Application using this FileDialogValidator
     */
    public GUIApplication getApplication() {
        return application;
    }
    
    public ApplicationDialogsUI getApplicationDialogsUI() {
        return application.getApplicationUIManager().getDialogsUI();
    }

    /**
     * Return the FileMessages being used for messaging by the FileDialogValidator
     */
    public FileMessages getFileMessages() {
        return messages;
    }

    /**
     * Returns whether the file dialogs used for this Application are AWT
     * dialogs.
     */
    public boolean isUsingAWT() {
        // Only a FileDialogRequestHandler reports AWT use; any other handler for FileDialogRequest
        // counts as Swing, and false is returned.
        DialogRequestHandler dialogHandler = application.getApplicationUIManager().getDialogsUI().getDialogHandler(FileDialogRequest.class);
        if (dialogHandler instanceof FileDialogRequestHandler) {
            return ((FileDialogRequestHandler)dialogHandler).isUseAWTFileDialogs();
        } 
        return false;
    }

    /**
     * Return whether or not this FileDialogValidator should be added to the given
     * DialogRequest as a dialog listener. The default implementation
     * returns true only if the request is a FileDialogRequest whose ID
     * is {@link #REQUEST_ID}.
     *
     * @param request the {@link DialogRequest} to which this FileDialogValidator
     * 				  may or may not be added as a listener.
     */
    public boolean shouldAttach(DialogRequest request) {
		// The instanceof test runs first, so getID is only called on FileDialogRequests, whose ID
		// must then be non-null.
		return (request instanceof FileDialogRequest) && request.getID().equals(REQUEST_ID);
    }

    /*!
     * Applies to save dialogs that are shown as a JFileChooser.
     * This sets up a property change listener on the JFileChooser. The property
     * change listener is responsible for noticing when a file type change
     * occurs on the chooser and changing the extension of the
     * file in the file name field to match the new file format.
     */
    public void dialogShowing(DialogEvent evt) {
        // Only save dialogs (type 1) shown as a JFileChooser get the listener; open dialogs and
        // AWT dialogs return here unchanged.
        if (!shouldAttach(evt.getRequest()) || !(evt.getRequest() instanceof FileDialogRequest) ||
            ((FileDialogRequest)evt.getRequest()).getDialogType() != 1 ||
            !(evt.getComponent() instanceof JFileChooser))
            return;

        JFileChooser chooser = (JFileChooser) evt.getComponent();
        // A new listener is added on every showing; it keeps the chooser so a filter change can
        // rewrite the extension of the chosen name.
        chooser.addPropertyChangeListener(new ChooserPropertyListener(this, chooser));
    }
    
    public void dialogShown(DialogEvent evt) {
    
    }

    /**
     * Either the cancel or the save/load button was seen on the save/load
     * dialog. If cancel, nothing happens. Otherwise, the returned file
     * is validated against the FileSystem.
     *
     * @param evt the dialog event for the load/save dialog actually
     *		      triggering validating.
     */
    public void dialogValidating(DialogEvent evt) throws ApplicationVetoException {
    
        // Is this FileDialogValidator attached to the dialog in question?
        // It should normally be attached, if we're here.
        if (!shouldAttach(evt.getRequest()))
            return;

        // in AWT, don't need to explicitly care
        // about checking for replacing which can be done by the platform
        boolean originalFlag = isChecksFileReplace();
        boolean savedFlag = !isChecksFileReplace() ?
                            !isUsingAWT() : true;
        DialogRequest req = evt.getRequest();
        if (! (req instanceof FileDialogRequest))
            return;
        FileDialogRequest fileReq = (FileDialogRequest) req;
        // Any response other than yes ends here before the file is read, so value and code stay as
        // the dialog set them.
        if (!(evt.getResponse().isYes())) {
            // bail-out and change nothing on cancel
            return;
        }

        // save dialog
        if (fileReq.getDialogType() == 1) {
            // Save dialogs deliver a single File; open dialogs deliver a File[] (see below).
            File theFile = (File)evt.getResponse().getValue();
            // note we have a null return from cancel.
            if (theFile == null) {
                // A yes response with no file is vetoed instead of being passed on.
                throw new ApplicationVetoException();
            }

            // this deals with adding an appropriate filetype to the incoming
            // chosen file
            File validatedFile;
            // The two paths report a veto differently: AWT sets response code RESPONSE_CANCEL and returns, while
            // Swing throws ApplicationVetoException.
            if (isUsingAWT()) {
                FilenameFilter filter = ((FileDialog) evt.getDialog()).
                                         getFilenameFilter();
                // Only a FileFormatFilenameFilter carries file types; for any other filter, null
                // is passed as the types.
                if (filter instanceof FileFormatFilenameFilter) {
                    FileFormatFilenameFilter formatFilter = (FileFormatFilenameFilter) ((FileDialog) evt.getDialog()).getFilenameFilter();
                    validatedFile = assertFileExtension(fileReq.getFilePath(), theFile, formatFilter.getFileFormat().getFileTypes());
                } else {
                    validatedFile = assertFileExtension(fileReq.getFilePath(), theFile, null);
                }
                
                if (validatedFile == null) {
                    // error message has been displayed, vetoing to prevent closing
                    // of the dialog.
                    evt.getResponse().setCode(RESPONSE_CANCEL);
                    evt.getResponse().setValue(null);
                    return;
                }
                
                int code;
                try {
                    // The replace check is on during validateSave if it was already on or the
                    // dialog is a JFileChooser. For example, with the check off, AWT keeps it off
                    // and Swing turns it on. The finally block restores the original value after
                    // the call.
                    setChecksFileReplace(savedFlag);
                    code =  validateSave(fileReq.isInitial(), fileReq.getFilePath(), validatedFile);
                } finally {
                    setChecksFileReplace(originalFlag);
                }

                // Code 0 accepts the possibly extension-adjusted file; any other code vetoes, as
                // on the Swing path below.
                if (code == 0) {
                    evt.getResponse().setCode(RESPONSE_YES);
                    evt.getResponse().setValue(validatedFile);
                } else {
                    // error message has been displayed, vetoing to prevent closing
                    // of the dialog.
                    evt.getResponse().setCode(RESPONSE_CANCEL);
                    evt.getResponse().setValue(null);
                }
                return;
            } else {
                // The Swing path reads the filter from evt.getComponent(), where the AWT path used
                // evt.getDialog().
                FileFilter filter = ((JFileChooser) evt.getComponent()).
                                         getFileFilter();
                if (filter instanceof FileFormatFileFilter) {
                    FileFormatFileFilter formatFilter = (FileFormatFileFilter) ((JFileChooser) evt.getComponent()).
                        getFileFilter();
                    validatedFile = assertFileExtension(fileReq.getFilePath(), theFile, formatFilter.getFileFormat().getFileTypes());
                } else {
                    validatedFile = assertFileExtension(fileReq.getFilePath(), theFile, null);
                }
                if (validatedFile == null) {
                    // error message has been displayed, vetoing to prevent closing
                    // of the dialog.
                    throw new ApplicationVetoException();
                }

                int validateCode;
                try {
                    setChecksFileReplace(savedFlag);
                    validateCode = validateSave(fileReq.isInitial(), fileReq.getFilePath(), validatedFile);
                } finally {
                    setChecksFileReplace(originalFlag);
                }

                // Code 0 stores the adjusted file and code 1 vetoes; any other code keeps the file
                // the chooser returned.
                if (validateCode == 0) {
                    evt.getResponse().setValue(validatedFile);
                } else if (validateCode == 1) {
                    // error message has been displayed, vetoing to prevent closing
                    // of the dialog.
                    evt.getResponse().setValue(null);
                    throw new ApplicationVetoException();
                }
                return;
            }
        }

        // open dialog: validate the chosen files
        if (fileReq.getDialogType() == 0) {
            // The whole chosen File[] is replaced by what validateOpen returns. Dialog types other
            // than 0 and 1 pass through unchanged.
            evt.getResponse().setValue(validateOpen((File[]) evt.getResponse().getValue()));
        }
    }

    /**
     * {@inheritDoc} 
     */
    public FileDataModel getDataModelForFile(File f) {
        FileDataModelFactory factory = (FileDataModelFactory)getApplication().getDataModelFactory(FileDataModelFactory.class);
        // Returns null when the Application has no FileDataModelFactory.
        return (factory != null ? factory.getDataModelForFile(f, getApplication()) : null);
    }

    /**
     * Returns a snapshot array of the FileDataModels of the Application.
     */
    public FileDataModel[] getFileDataModels() {
        List fdmList = Arrays.asList(getApplication().getDataModels(FileDataModel.class));
        // toArray fills a new array, so callers can change it without touching the Application's
        // own array; every element must be a FileDataModel.
        FileDataModel[] snapshot = (FileDataModel[]) fdmList.toArray(new FileDataModel[0]);
        return snapshot;
    }

//-----------calls for Messaging---------------------------------------------------------------------
    /**
     * Displays an error message in a message dialog.
     *
     * @param title - a title String for use in the dialog box which
     * 				  displays the error message.
     * @param message - a message String to be displayed in the dialog
     *                  box describing the nature of the error.
     * @param code - an int error code, not used by this implementation.
     */
    public void handleError(String title,
                            String message,
                            int code) {
        // The code argument is ignored; every error is shown with ERROR_STYLE.
        MessageDialogRequest.showMessageDialog(getApplication(), message, title, MessageDialogRequest.ERROR_STYLE);
    }

    /**
     * Handler for reporting an illegal file name to the user.
     *
     * @param file the illegal File.
     * @return an int indicating the user's response.
     */
    public int handleFileIllegalName(File file) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        return showFileIllegalNameDialog(keyInfo);
    }

    /**
     * Notifies the user that a save was attempted over a file that is
     * currently open in the Application.
     *
     * @param file the File that this is relative to.
     * @param existingModel the existing DataModel with the same file
     */
    public void handleFileSaveOverOpen(File file, FileDataModel existingModel) {
        Map<String, Object> keyInfo = createMessageMap(existingModel, file);
        showFileSaveOverOpenDialog(keyInfo);
    }

    /**
     * Handler for notifying the user that a file is read-only.
     *
     * @param file the File whose recorded status is read-only.
     */
    public void handleFileReadOnly(File file) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        showFileReadOnlyDialog(keyInfo);
    }

    /**
     * Handler for reporting a replace situation to the
     * user.
     *
     * @param file the File that would be replaced.
     * @return an int indicating the user's response.
     */
    public int handleFileReplace(File file) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        return showFileReplaceDialog(keyInfo);
    }

    /**
     * Handler for telling the user that the file has been changed outside
     * of the Application.
     *
     * @param file the File in question.
     * @return the code of the user's response.
     */
    public int handleFileModifiedExternally(File file) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        return showFileModifiedExternallyDialog(keyInfo);
    }

    /**
     * Handler for telling the user about an illegal character in the name
     * they have supplied for a file. The illegal character is put into the
     * message map under the key "character".
     *
     * @param file the File that had illegal characters used in the
     * 			   creation of the file name.
     * @param illegalCharacter the illegal character in question.
     * @return an int indicating the user's response.
     */
    public int handleIllegalFileCharacters(File file, String illegalCharacter) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        // The map returned by createMessageMap must accept put.
        keyInfo.put("character", illegalCharacter);
        return showFileIllegalCharactersDialog(keyInfo);
    }

    /**
     * Handler for telling the user that the file specified by a "load"
     * operation does not exist.
     *
     * @param file the newly chosen file that cannnot be found.
     */
    public void handleFileNotFound(File file) {
        Map<String, Object> keyInfo = createMessageMap(null, file);
        // Only the title is looked up here; the text comes from FileMessages, using the file
        // placed in the map.
        handleError(Resources.getString(this.getClass(), "FileDialogValidator.doesNotExistTitle"), messages.getDoesNotExistMessage(keyInfo), 0);
    }

    /**
     * Undoes all changes to the data model by resetting its data in the
     * Application.
     */
    public void revertDataModel(FileDataModel fdm) throws DataModelException {
        getApplication().resetData(fdm);
    }

    /**
     * Displays a dialog box asking whether to save some changes in
     * a particular DataModel before moving on. The content of this
     * dialog box is determined from info in the Map passed in.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message.  May contain
     *                the file name or the DataModel name.
     * @param warnInfo selects the option type of the dialog box.
     * @return the int position for the button clicked on the dialog.
     */
    public int showSaveAlertDialog(Map<String, Object> keyInfo, boolean warnInfo) {
        String message = messages.getSaveMessage(keyInfo);
        // warnInfo only switches the option argument from 0 to 1; the message is the same.
        if (warnInfo)
            return MessageDialogRequest.showConfirmDialog(getApplication(), message, YES_NO_CANCEL_DIALOG, MessageDialogRequest.WARNING_STYLE);
        else
            return MessageDialogRequest.showConfirmDialog(getApplication(), message, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box asking whether to replace a given file before
     * moving on. The content of the dialog box is determined from info in
     * the Map passed in.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message
     * @return the user's choice, where a choice of 2 is reported as 1.
     */
    public int showFileReplaceDialog(Map<String, Object> keyInfo) {
        String message = messages.getReplaceMessage(keyInfo);
        int userChoice = MessageDialogRequest.showConfirmDialog(getApplication(), message, null, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
        // Choice 2 is folded into 1, so callers never receive 2 from this method.
        return (userChoice == RESPONSE_CANCEL) ? RESPONSE_NO : userChoice;
    }

    /**
     * Displays a dialog box asking whether to revert a given file before
     * moving on. The content of the dialog box is determined from info in
     * the Map passed in.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message
     * @return an int indicating the user's choice.
     */
    public int showFileRevertDialog(Map<String, Object> keyInfo) {
        String message = messages.getRevertMessage(keyInfo);
        return MessageDialogRequest.showConfirmDialog(getApplication(), message, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box telling the user that the file name they
     * specified is not allowed. The content of the dialog box is determined
     * from info in the Map passed in.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message
     * @return an int indicating the user's choice.
     */
    public int showFileIllegalNameDialog(Map<String, Object> keyInfo) {
        String message = messages.getIllegalFileNameMessage(keyInfo);
        return MessageDialogRequest.showConfirmDialog(getApplication(), message, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box when a save happens to a File with illegal
     * characters in it. The illegal character is passed in the Map under
     * the key "character". If it is ".", a hidden file name message is
     * shown instead of the illegal characters message.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message.
     * @return an int indicating the user's choice.
     */
    public int showFileIllegalCharactersDialog(Map<String, Object> keyInfo) {
        String message;
        // The map must hold "character", or this throws NullPointerException. A "." selects the
        // hidden file name text instead.
        if (keyInfo.get("character").equals("."))
            message = messages.getHiddenFileNameMessage(keyInfo);
        else
            message = messages.getIllegalFileCharactersMessage(keyInfo);

        return MessageDialogRequest.showConfirmDialog(getApplication(), message, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box when a save happens to a File with a read-
     * only write access status in the file system.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message.
     */
    public void showFileReadOnlyDialog(Map<String, Object> keyInfo) {
        String fileROMessage = messages.getFileReadOnlyMessage(keyInfo);
        MessageDialogRequest.showMessageDialog(getApplication(), fileROMessage, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box when a user tries to save a data file to a file
     * location on disk that is currently open in this Application.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message.
     */
    public void showFileSaveOverOpenDialog(Map<String, Object> keyInfo) {
        String message = messages.getSaveOverOpenMessage(keyInfo);
        MessageDialogRequest.showMessageDialog(getApplication(), message, MessageDialogRequest.WARNING_STYLE);
    }

    /**
     * Displays a dialog box offering the user a chance to save a changed
     * FileDataModel after the backing file has been changed on disk.
     *
     * @param keyInfo the keyed information relating to the file save
     * 				  operation triggering the message.
     * @return the code of the user's response.
     */
    public int showFileModifiedExternallyDialog(Map<String, Object> keyInfo) {
        String message = messages.getFileModifiedExternalMessage(keyInfo);
        // Shows Save and Don't Save buttons with the Application name as title, and returns the
        // code of the response.
        return MessageDialogRequest.showConfirmDialog(
            getApplication(),
            message, getApplication().getName(),
            2,
            null,
            DialogOptions.createYesCancelButtons(DialogOptions.getButtonString("save"),
                                                 getResourceString("dontSaveButtonText")),
            null).getCode();
    }
    
    /**
     * Returns a localized String. If the key contains no period, it is
     * looked up with the prefix "FileDialogValidator." in the resources of
     * this class; otherwise it is looked up in the resources of
     * ApplicationDialogsUI.
     *
     * @param key the String containing the key in the properties file to
     * 			  get a String from.
     * @return a String that is the localized value of the key.
     */
    protected String getResourceString(String key) {
        // Example: "dontSaveButtonText" becomes "FileDialogValidator.dontSaveButtonText" in this
        // class's resources, while "a.b" is looked up as is in ApplicationDialogsUI's resources.
        if (key.indexOf(".") == -1) {
            Resources resources = Resources.getInstance(FileDialogValidator.class, "resources");
            return resources.getString("FileDialogValidator." + key);
        }
        Resources resources = Resources.getInstance(ApplicationDialogsUI.class, "resources");
        return resources.getString(key);
    }


    /**
     * Creates a Map for KeyInfo for use in the showXYZ error and
     * warning handlers. The supplied file is used unless it is null,
     * in which case the file is taken from the dataModel if that is
     * a FileDataModel.
     * <p>
     * The dataModel in the map will be the focused DataModel of the
     * Application when the supplied dataModel is null.
     *
     * @param dataModel the DataModel in the collision. May be
     * 					null.
     * @param file the File in anticipated collision
     *
     * @return a Map with the needed key-value environment for the
     * above calls.
     */
    public Map<String, Object> createMessageMap(DataModel dataModel, File file) {
        // Application entries go in first, so the "dataModel" and "file" put below override any
        // entries with the same name.
        Map<String, Object> map = this.application.asMap();
        DataModel model = null;
        if (dataModel != null) {
          model = dataModel;
          map.put("dataModel", dataModel);
        } else {
           model = this.application.getFocusedModel();
           // "dataModel" is always put, even when the focused model is null.
           map.put("dataModel", model);
        }
        // An explicit file wins. With no file and a model that is not a FileDataModel, "file" is
        // left as asMap gave it.
        if (file != null) {
            map.put("file", file);
        } else if (model instanceof FileDataModel) {
            map.put("file", ((FileDataModel)model).getFile());
        }
        return map;
    }
}
