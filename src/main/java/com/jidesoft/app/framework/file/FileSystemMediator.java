package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * This class ensures that certain validation tasks get done before performing
 * file input/output in a desktop-centric application. For example, before
 * opening a file the mediator will check to see if it is already open and
 * perform some action such as reverting the already-open document or ignoring
 * the file. Another example is that before saving a file the mediator may ask
 * for permission to replace an existing file.
 * <p>
 * Since policies may differ between applications, each of these actions is
 * implemented by calling a method on an object that implements the
 * {@link FileSystemResponseHandler} interface.
 */
public class FileSystemMediator implements JDAFConstants {

    /** Open policy used for files that are already open: bring document to front. */
    public static final int OPEN_POLICY_BRING_TO_FRONT = 0;

    /** Open policy used for files that are already open: ignore opening the file. */
    public static final int OPEN_POLICY_IGNORE_IF_OPENED = 1;

    /** Open policy used for files that are already open: ask to re-open and revert. */
    public static final int OPEN_POLICY_ASK_TO_REVERT = 2;

    /**
     * Policy used for replacing files on disk: ask the file system's response
     * handler for a decision.
     */
    public static final int SAVE_POLICY_ASK_TO_REPLACE = 0;

    /**
     * Policy used for replacing files on disk: always replace.
     */
    public static final int SAVE_POLICY_REPLACE = 1;

    /** The response handler. */
    public FileSystemResponseHandler handler;

    private int openPolicy;
    private int savePolicy;

    /**
     * Defaults to false, so validateSave never asks about replacing an existing file until this is
     * switched on.
     */
    private boolean checksFileReplace;

    /** Characters that may not appear in a file name. */
    public static String[] ILLEGAL_CHARACTERS;

    /** Names that may not be used as a file name. */
    public static String[] ILLEGAL_NAMES;

    static {
        // verifies the product license before the class is used
        try {
            // Any other count of declared methods, or any exception while reflecting, ends the JVM
            // with status -1 before the arrays below are set.
            if (Lm.class.getDeclaredMethods().length != 29) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        }
        catch (Exception e) {
            System.exit(-1);
        }
        if (!Q.zz(512)) {
            Lm.showInvalidProductMessage(DesktopApplication.class.getName(), 512);
        }
        // Names are compared ignoring case against the trimmed raw name in
        // isLegalFileNameCheck, so "COM1" matches "com1".
        ILLEGAL_CHARACTERS = new String[]{"/", "?", "<", ">", "\\", ":", "*", "|", "\""};
        ILLEGAL_NAMES = new String[]{".", "com1", "com2", "com3", "com4", "com5", "com6", "com7", "com8", "com9",
                "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8", "lpt9", "con", "nul", "prn"};
    }

    /**
     * Initializes the mediator with a given response handler. The open policy
     * is initialized to {@link #OPEN_POLICY_ASK_TO_REVERT} and the save policy
     * is initialized to {@link #SAVE_POLICY_ASK_TO_REPLACE}.
     * 
     * @param h
     *            the response handler used by this mediator.
     */
    public FileSystemMediator(FileSystemResponseHandler h) {
        handler = h;
        openPolicy = OPEN_POLICY_ASK_TO_REVERT;
        savePolicy = SAVE_POLICY_ASK_TO_REPLACE;
    }

    /**
     * Ensures that the file has an appropriate file extension. If the file
     * already has an extension and extensions are given, the file is returned
     * unchanged. Otherwise the extension of the format file is used, or, if
     * that is empty, the first of the given extensions.
     * 
     * @param formatFile
     *            the file whose extension is used to determine the file
     *            extension.
     * @param file
     *            the file whose extension may need to be checked. This is where
     *            the name of the file comes from.
     * @param formatExtensions
     *            the file extensions used to determine what file type to use.
     * @return the file with the appropriate extension.
     */
    public File assertFileExtension(File formatFile, File file, String[] formatExtensions) {

        String fileExt = FileFormat.getExtension(file);
        String formatExt = FileFormat.getExtension(formatFile);

        // Any existing extension keeps the file as is once formatExtensions is given, whether or
        // not it is in that list; with a null list the format file's extension is applied instead.
        if (!fileExt.equals("")) {
            if (formatExtensions != null) {
                for (String extension : formatExtensions) {
                    if (extension.equalsIgnoreCase(fileExt)) {
                        return file;
                    }
                }
                return file;
            }
        }
        if (!formatExt.equals("")) {
            return FileFormat.ensureFileType(file, formatExt);
        }

        // When reached, formatExtensions must hold at least one entry, or index 0 throws.
        if (formatExtensions != null) {
            return FileFormat.ensureFileType(file, formatExtensions[0]);
        }

        return file;
    }

    /**
     * Filters the files to open according to the open policy. With
     * {@link #OPEN_POLICY_ASK_TO_REVERT}, already-open documents that are dirty
     * or new are reverted and removed from the files to open. With
     * {@link #OPEN_POLICY_IGNORE_IF_OPENED}, already-open files are removed. In
     * all other cases the array of files is returned unchanged.
     * 
     * @param selectedFiles
     *            the file(s) which the user selected.
     * @return the files to open.
     */
    public File[] validateOpen(File[] selectedFiles) {
        // With no handler the input is returned as given, even if it is null.
        if (handler == null) {
            return selectedFiles;
        }

        if (selectedFiles == null || selectedFiles.length == 0) {
            return new File[0];
        }

        ArrayList<File> ret = new ArrayList<File>(Arrays.asList(selectedFiles));
        if (openPolicy == OPEN_POLICY_ASK_TO_REVERT) {
            for (File file : selectedFiles) {
                FileDataModel d = handler.getDataModelForFile(file);
                if (d != null) {
                    // Open documents that are clean and not new stay in the result.
                    if (d.isDirty() || d.isNew()) {
                        try {
                            // A new model takes over the chosen file and drops its new flag before
                            // the revert, so the revert loads from that file.
                            if (d.isNew()) {
                                d.setFile(file);
                                d.setNew(false);
                            }
                            // The file leaves the result before the revert, so it is not opened
                            // again even if the revert fails. Only the first equal entry is
                            // removed, so a duplicate selection still opens once.
                            ret.remove(file);
                            handler.revertDataModel(d);
                        }
                        catch (DataModelException e) {
                            handler.handleError("Read Error", e.toString(), 0);
                        }
                    }
                }
            }
            return ret.toArray(new File[ret.size()]);
        }
        else if (openPolicy == OPEN_POLICY_IGNORE_IF_OPENED) {
            Iterator<File> it = ret.iterator();
            while (it.hasNext()) {
                File file = it.next();
                if (handler.getDataModelForFile(file) != null) {
                    it.remove();
                }
            }
            return ret.toArray(new File[0]);
        }

        // OPEN_POLICY_BRING_TO_FRONT and any unknown value return the caller's array itself, not a
        // copy.
        return selectedFiles;
    }

    /**
     * Determines whether to save to the target file or not. The target must be
     * writable, must not have been modified externally (unless the user agrees),
     * must have a legal name and must not be the file of another open document.
     * If {@link #isChecksFileReplace()} is set and the save policy is
     * {@link #SAVE_POLICY_ASK_TO_REPLACE}, the handler is asked before an
     * existing file is replaced.
     * 
     * @param shouldFileExist
     *            whether the user's selected file should exist or not.
     * @param selectedFile
     *            the originally-selected file from some dialog.
     * @param targetFile
     *            the final target. This is the file to which the user wants to
     *            save.
     * @return 0 if the target should be saved, and a non-zero value if the
     *         current process should be aborted.
     */
    public int validateSave(boolean shouldFileExist, File selectedFile, File targetFile) {

        if (handler == null) {
            // Allow saving if there are no handlers.
            return 0;
        }

        if (targetFile == null) {
            return 1;
        }
        // The read-only check runs first, so a locked file is reported even if it was also changed
        // on disk.
        if (targetFile.exists() && !targetFile.canWrite()) {
            handler.handleFileReadOnly(targetFile);
            return 1;
        }
        if (!shouldFileExist) {
            FileDataModel d = handler.getDataModelForFile(targetFile);
            if (d != null) {
                // the file on disk is newer than what the model last stored
                if (d.getLastStoredTime() != 0) {
                    if (d.getLastStoredTime() < targetFile.lastModified()) {
                        // Under SAVE_POLICY_REPLACE an external change is saved over without
                        // asking.
                        if (savePolicy == SAVE_POLICY_ASK_TO_REPLACE) {
                            int ret = handler.handleFileModifiedExternally(targetFile);
                            if (ret != 0) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        if (!isLegalFileNameCheck(targetFile)) {
            return 1;
        }

        FileDataModel[] ds = handler.getFileDataModels();

        for (FileDataModel model : ds) {
            File file = model.getFile();
            if (file != null) {
                File modelFile;
                if (selectedFile != null) {
                    modelFile = selectedFile;
                }
                else {
                    modelFile = targetFile;
                }

                // The target path takes the extension of the selected file, or of the target
                // itself, and is then compared as a string with each open model's file.
                modelFile = FileFormat.ensureFileType(targetFile, FileFormat.getExtension(modelFile));
                if (model.getFile().toString().equals(modelFile.toString())) {
                    // another open document already uses the target file
                    if (!targetFile.equals(selectedFile)) {
                        handler.handleFileSaveOverOpen(targetFile, model);
                        return 1;
                    }
                }
            }
        }

        // The replace prompt needs both checksFileReplace and SAVE_POLICY_ASK_TO_REPLACE.
        if (!checksFileReplace) {
            return 0;
        }

        if (savePolicy != SAVE_POLICY_ASK_TO_REPLACE) {
            return 0;
        }

        if (targetFile.exists()) {
            if (!shouldFileExist) {
                // Saving to the selected file itself when it was not expected to exist skips the
                // prompt.
                if (targetFile.equals(selectedFile)) {
                    return 0;
                }
            }
            // The handler's answer is returned as is, so any non-zero value aborts.
            return handler.handleFileReplace(targetFile);
        }

        return 0;
    }

    /**
     * Determines whether a file's name is a valid one or not. The list of not
     * allowed characters is specified as {@link #ILLEGAL_CHARACTERS}. The list
     * of not allowed names is specified as {@link #ILLEGAL_NAMES}. If a file
     * name is not valid, the handler is notified and its response decides the
     * result.
     * 
     * @param file
     *            the file to check.
     * @return whether file name is valid or not.
     */
    public boolean isLegalFileNameCheck(File file) {
        // With no handler every name is accepted.
        if (handler == null) {
            return true;
        }

        String fileName = FileFormat.getRawFileName(file).trim();

        // Checks run as reserved names, then illegal characters, then a leading dot, and the first
        // hit decides. A handler answer of 0 accepts the name anyway.
        for (String curr : ILLEGAL_NAMES) {
            if (fileName.equalsIgnoreCase(curr)) {
                int ret = handler.handleFileIllegalName(file);
                return ret == 0;
            }
        }

        // An empty name becomes "." so it fails the leading-dot check below and is reported as an
        // illegal ".".
        if (fileName.equals("")) {
            fileName = ".";
        }

        for (String curr : ILLEGAL_CHARACTERS) {
            if (fileName.indexOf(curr) != -1) {
                int ret = handler.handleIllegalFileCharacters(file, curr);
                return ret == 0;
            }
        }

        if (fileName.startsWith(".")) {
            int ret = handler.handleIllegalFileCharacters(file, ".");
            return ret == 0;
        }

        return true;
    }

    /**
     * Accessor to see if the handler is asked before an existing file is
     * replaced on save.
     * 
     * @return boolean
     */
    public boolean isChecksFileReplace() {
        return checksFileReplace;
    }

    /**
     * Setter to specify if the handler is asked before an existing file is
     * replaced on save.
     * 
     * @param checksFileReplace
     *            whether to ask before replacing an existing file while doing a
     *            save action.
     */
    public void setChecksFileReplace(boolean checksFileReplace) {
        this.checksFileReplace = checksFileReplace;
    }

    /**
     * Accessor for the open policy used by this mediator.
     * 
     * @return the open policy.
     */
    public int getOpenPolicy() {
        return openPolicy;
    }

    /**
     * Setter for the open policy.
     * 
     * @param openPolicy
     *            the policy used for opening files.
     */
    public void setOpenPolicy(int openPolicy) {
        this.openPolicy = openPolicy;
    }

    /**
     * Gets the save policy for overwriting files that are on disk.
     * 
     * @return the save policy.
     */
    public int getSavePolicy() {
        return savePolicy;
    }

    /**
     * Setter for the save policy.
     * 
     * @param savePolicy
     *            the policy used for replacing files on disk.
     */
    public void setSavePolicy(int savePolicy) {
        this.savePolicy = savePolicy;
    }

    /**
     * Accessor for the response handler used by this mediator.
     * 
     * @return the handler.
     */
    public FileSystemResponseHandler getValidationHandler() {
        return handler;
    }

    /**
     * Mutator for the response handler used by this mediator.
     * 
     * @param handler
     *            the new handler.
     */
    public void setValidationHandler(FileSystemResponseHandler handler) {
        this.handler = handler;
    }
}
