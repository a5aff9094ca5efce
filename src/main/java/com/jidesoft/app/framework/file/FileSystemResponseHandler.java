package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.DataModelException;

import java.io.File;

/**
 * The party a {@link FileSystemMediator} asks when a file operation needs an answer or a
 * message: it finds the open {@link FileDataModel}s and reports or asks about missing,
 * read-only, replaced, externally changed or badly named files. An <code>int</code> answer of
 * 0 means accept or continue; any other value stops the operation. Implemented by the file
 * dialog validator of the GUI and by the console view.
 */
public interface FileSystemResponseHandler {

    /**
     * Returns the open file data model for the given file, or null.
     */
    public FileDataModel getDataModelForFile(File file);

    /**
     * Returns all file data models open in the application.
     */
    public FileDataModel[] getFileDataModels();

    /**
     * Reports an error.
     *
     * @param title the title or introduction of the message
     * @param message the message
     * @param code the type of the message
     */
    public void handleError(String title, String message, int code);

    /**
     * Reports or asks about a file whose name is reserved by the system.
     *
     * @return 0 to use the name anyway
     */
    public int handleFileIllegalName(File file);

    /**
     * Reports an attempt to save over the file of another open data model.
     */
    public void handleFileSaveOverOpen(File file, FileDataModel existingModel);

    /**
     * Reports a file that cannot be written.
     */
    public void handleFileReadOnly(File file);

    /**
     * Asks whether an existing file may be replaced.
     *
     * @return 0 to replace the file
     */
    public int handleFileReplace(File file);

    /**
     * Asks whether to save over a file that was changed on disk by another program.
     *
     * @return 0 to save anyway
     */
    public int handleFileModifiedExternally(File file);

    /**
     * Reports or asks about a file name containing a character that is not allowed; "."
     * stands for a hidden file name.
     *
     * @return 0 to use the name anyway
     */
    public int handleIllegalFileCharacters(File file, String character);

    /**
     * Reports a file that does not exist.
     */
    public void handleFileNotFound(File file);

    /**
     * Reloads the data model from its file.
     */
    public void revertDataModel(FileDataModel fileDataModel) throws DataModelException;
}
