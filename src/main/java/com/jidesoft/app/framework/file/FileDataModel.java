package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModelException;

import java.io.File;

import javax.swing.ImageIcon;

/**
 * A data model implementation associated with a File
 * <p>
 * The FileDataModel is associated with a FileFormat which is responsible for dealing with read, writing, and
 * converting the associated data. This is a convenience superclass for models that represent data associated with a
 * file.
 * </p>
 * 
 */
public class FileDataModel extends BasicDataModel {
    private FileFormat fileFormat;

    private long lastModifiedTime;

    /**
     * The file the data is associated with.
     */
    private File file;

    /**
     * Constructs a default FileDataModel.
     */
    public FileDataModel() {

    }
    
    /**
     * Constructs a FileDataModel with a FileFormat and File.
     * 
     * @param fileFormat
     *            the FileFormat associated with this FileDataModel
     * @param file
     *            the File associated with this FileDataModel
     */
    public FileDataModel(FileFormat fileFormat, File file) {
        this(fileFormat, file, true);
    }
    
    /**
     * Constructs a FileDataModel with a FileFormat and File. A directory is treated as no file.
     *
     * @param fileFormat
     *            the FileFormat associated with this FileDataModel
     * @param file
     *            the File associated with this FileDataModel
     * @param notify
     *            true to configure this data model to send PropertyChangeEvents whenever the data is changed, false
     *            otherwise
     */
    public FileDataModel(FileFormat fileFormat, File file, boolean notify) {
        super(notify);
        if (fileFormat == null) {
            throw new IllegalArgumentException(
                "FileFormat may not be null.");
        }
        // A directory is treated as no file, so the model starts without one and skips the format
        // check.
        if (file != null && file.isDirectory()) {
            file = null;
        }
        if (file != null && !fileFormat.isFormat(file)) {
            throw new IllegalArgumentException(
                "FileFormat and File are incompatible.");
        }
        this.fileFormat = fileFormat;
        this.file = file;
        if (file != null) {
            // The path string becomes the criteria, which setCriteria turns back into a File.
            setName(FileFormat.getRawFileName(file));
            setCriteria(file.toString());
        }
    }

    /**
     * Constructs a FileDataModel with a FileFormat.
     * 
     * @param fileFormat
     *            the FileFormat associated with this FileDataModel
     */
    public FileDataModel(FileFormat fileFormat) {
        this(fileFormat, true);
    }
    
    /**
     * Constructs a FileDataModel with a FileFormat.
     * 
     * @param fileFormat
     *            the FileFormat associated with this FileDataModel
     * @param notify
     *            true to configure this data model to send PropertyChangeEvents whenever the data is changed, false
     *            otherwise
     */
    public FileDataModel(FileFormat fileFormat, boolean notify) {
        super(notify);
        if (fileFormat == null) {
            throw new IllegalArgumentException(
                "FileFormat may not be null.");
        }
        this.fileFormat = fileFormat;
    }
    
    @Override
    public void newData() {
        setData(fileFormat.makeDefaultData());
        // Zero marks data that has never been read from or written to a file.
        lastModifiedTime = 0;
        file = null;
    }
    
    @Override
    public String getSemanticName() {
        String semanticName = fileFormat != null ? fileFormat.getSemanticName() : null;
        if (semanticName == null) {
            semanticName = super.getSemanticName();
        }
        return semanticName;
    }

    @Override
    public void openData() throws DataModelException {
        if (file == null) {
            setData(fileFormat.makeDefaultData());
        } else {
            try {
                Object data = fileFormat.readData(file);
                // The timestamp is updated only after a successful read; a failed read leaves it
                // unchanged.
                lastModifiedTime = file.lastModified();
                setData(data);
            }
            catch (Exception e) {
                throw new DataModelException("Error reading data.", e);
            }
        }
        // The model stops being new even when it only received default data because no file was
        // set.
        setNew(false);
    }
    
    @Override
    public ImageIcon getIcon() {
        return fileFormat.getIcon();
    }

    /**
     * Only takes effect when there is no file or the file is writable.
     */
    @Override
    public void setDirty(boolean dirty) {
        // File.canWrite is false for a read-only file and for a file not yet on disk. In both
        // cases the dirty flag cannot change, cleared or set, including the clear done by saveData
        // and resetData.
        if (file == null || file.canWrite()) {
            super.setDirty(dirty);
        }
    }

    public File getFile() {
        return file;
    }
    
    /**
     * Gets the current FileFormat.
     * 
     * @return the current FileFormat
     */
    public FileFormat getFileFormat() {
        return fileFormat;
    }
    
    /**
     * Changes the underlying FileFormat for this FileDataModel and converts all of the valid data if possible.
     * 
     * @param newFormat
     *            the new FileFormat
     */
    public void setFileFormat(FileFormat newFormat) {
        if (newFormat == null) {
            throw new IllegalArgumentException(
                "FileFormat may not be null.");
        }
        try {
            // Choosing the same format again leaves the model and its data unchanged.
            if (newFormat.equals(fileFormat))
                return;
            else {
                if (fileFormat != null && !fileFormat.isConvertableTo(newFormat))
                    setData(newFormat.makeDefaultData());
                else {
                    if (file != null) {
                        // The new path is the old path adjusted to the first file type of the new
                        // format. Conversion reads the current data as the old format.
                        File file2 = FileFormat.ensureFileType((new File((this.file).toString())), (newFormat.getFileTypes())[0]);
                        Object data = newFormat.convertData(this.getData(), this.fileFormat, file2);
                        this.file = file2;
                        this.setData(data);
                        setCriteria(file2);
                    } else {
                        setData(newFormat.makeDefaultData());
                    } } }
            // The format is swapped only after the new data is set. setData therefore disposes the
            // old data through the old format, and the conversion above still reads from the old
            // format.
            Object o2 = fileFormat;
            fileFormat = newFormat;
            // Any failure is wrapped in a RuntimeException, and the model keeps its old format.
            firePropertyChange("FileFormat", o2, newFormat); } catch (Exception e) {
        throw new
                RuntimeException(e); } }
    
    /**
     * Calls dispose on the current data object to allow cleanup, and then calls the superclass's setData() with the
     * new data.
     * 
     * @param newData
     *            the new data object
     */
    @Override
    public void setData(Object newData) {
        Object oldData = getData();
        if (oldData != null) {
            // Old data is disposed by whichever format is current at this moment, so the format
            // must not change before this call.
            fileFormat.disposeData(oldData);
        }
        super.setData(newData);
    }
    
    public void setFile(File newFile) {
        // With no file before and after, nothing changes and no event fires.
        if (file == null && newFile == null) {
            return;
        }
        if (newFile != null && !fileFormat.isFormat(newFile)) {
            newFile = FileFormat.ensureFileType(newFile, this.fileFormat.getFileTypes());
        }
        File file1 = this.file;
        this.file = newFile;
        // Listeners are notified before the name and criteria are updated to the new file.
        firePropertyChange("File",  file1, newFile);
        setName(FileFormat.getRawFileName(newFile));
        setCriteria(this.file);
    }

    /**
     * A String criteria is converted to a File.
     */
    @Override
    public void setCriteria(Object newCriteria) {
        // String criteria are stored as a File, so getCriteria then returns a File.
        if (newCriteria instanceof String) newCriteria = new File((String) newCriteria);
        super.setCriteria(newCriteria);
    }
    
    /**
     * Revert the data to the last saved version.
     * 
     * @throws DataModelException
     *             if there is no file or an error occurs on reverting the data
     */
    @Override
    public void resetData() throws DataModelException {
        if (file == null) {
            throw new DataModelException("No file to revert to.");
        }
        try {
            Object data = fileFormat.readData(file);
            lastModifiedTime = file.lastModified();
            setData(data);
            setDirty(false);
        }
        catch (Exception e) {
            throw new DataModelException("Error reading data.", e);
        }
    }

    /**
     * Saves the data to the File.
     * 
     * @throws DataModelException
     *             if an error occurs on saving the data
     */
    @Override
    public void saveData() throws DataModelException {
        try {
            if (file != null) {
                Object data = getData();
                // The read-only check applies only when there is a file. The DataModelException it
                // throws is wrapped again by the catch below, so it shows up as the cause.
                if (fileFormat.isReadOnly()) {
                    throw new DataModelException("The FileForamt "
                            + this.getClass().getName() + " is read-only.");
                }
                fileFormat.writeData(file, data);
                // The stored time reflects the write just done; it stays unchanged when there is
                // no file.
                lastModifiedTime = file.lastModified();
            }
            setDirty(false);

            if (isNew()) {
                setNew(false);
            }
        }
        catch (Exception e) {
            throw new DataModelException("Error writing data.", e);
        }
    }
    
    /**
     * Gets the time the file was last stored.
     * 
     * @return the time the file was last stored
     */
    public long getLastStoredTime() {
        // Returns 0 until data has been read from or written to a file, and again after newData.
        return lastModifiedTime;
    }
}
