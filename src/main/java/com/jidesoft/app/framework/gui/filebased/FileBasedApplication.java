package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * An application that always carries a FileHandlingFeature: every constructor installs one, and
 * removeApplicationFeature refuses to drop it.
 */
public class FileBasedApplication extends GUIApplication {


    /**
     * Create a new FileBasedApplication without name.
     */
    public FileBasedApplication() {
        this(null);
    }

    /**
     * Create a new FileBasedApplication with the specified mode, but without name.
     */
    public FileBasedApplication(int mode) {
        this(null, mode);
    }

    /**
     * Create a new FileBasedApplication with the specified name.
     */
    public FileBasedApplication(String name) {
        super(name);
        // createFileHandlingFeature runs inside the constructor, so an override runs before the
        // subclass's own fields are initialized.
        addApplicationFeature(createFileHandlingFeature());
    }

    /**
     * Create a new FileBasedApplication with the specified name and mode.
     */
    public FileBasedApplication(String name, int mode) {
        super(name, mode);
        addApplicationFeature(createFileHandlingFeature());
    }

    /**
     * Construct a new FileHandlingFeature() with the given mapping and install it as an
     * ApplicationFeature object associated with this application.
     */
    public FileBasedApplication(String name, int mode, FileFormat fileFormat,
                                Class<? extends DataView> dataViewClass) {
        super(name, mode);
        // Both arguments are required. This constructor installs a plain FileHandlingFeature
        // directly and does not call createFileHandlingFeature.
        if (fileFormat != null && dataViewClass != null) {
            // Create a FileHandlingFeature object...
            FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();

            // ...add a file format to DataModel/DataView mapping... 
            fileHandlingFeature.addFileMapping(fileFormat, dataViewClass);

            // ...and add the FileHandlingFeature object.
            addApplicationFeature(fileHandlingFeature);
        }
        else {
            throw new IllegalArgumentException("Arguments cannot be null.");
        }
    }

    /**
     * Convenience constructor automatically initializes application for file DataModels and DataViews
     * handling. The fileFormats and dataViewClasses arrays represent individual
     * file formats and the matching user-defined DataView classes. The two arrays
     * must be of equal length; otherwise, application cannot be built.
     */
    public FileBasedApplication(String name, int mode, FileFormat[] fileFormats,
                                Class<? extends DataView>[] dataViewClasses) {
        super(name, mode);
        // Both arrays must be non-null and of equal length. Empty arrays pass and give a feature
        // with no mappings. Entry i of fileFormats is paired with entry i of dataViewClasses.
        if (fileFormats != null && dataViewClasses != null &&
                fileFormats.length == dataViewClasses.length) {
            // Create a FileHandlingFeature object...
            FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();

            // Add each of the supplied file formats.
            for (int i = 0; i < fileFormats.length; i++) {
                fileHandlingFeature.addFileMapping(fileFormats[i],
                        dataViewClasses[i]);
            }

            // Add the FileHandlingFeature object.
            addApplicationFeature(fileHandlingFeature);
        }
        else {
            throw new IllegalArgumentException("The fileFormats and dataViewClasses arguments " +
                    "must be of equal length.");
        }
    }

    /**
     * Get the FileHandlingFeature for this application.
     */
    public FileHandlingFeature getFileHandlingFeature() {
        // Returns null only if no FileHandlingFeature is installed; every constructor installs
        // one.
        return (FileHandlingFeature) getApplicationFeature(FileHandlingFeature.class);
    }

    /**
     * Convenience method for calling openDataFiles() method of the FileHandlingFeature.
     */
    public DataModel[] openDataFiles(Object openToken)
            throws DataModelException {
        return getFileHandlingFeature().openDataFiles(openToken);
    }

    /**
     * Convenience method for calling saveDataAs() method of the FileHandlingFeature.
     */
    public void saveDataAs(FileDataModel fileDataModel)
            throws DataModelException {
        getFileHandlingFeature().saveDataAs(fileDataModel);
    }

    /**
     * Override the removal of ApplicationFeature objects by checking to see if the feature is
     * a FileHandlingFeature instance. If it is, we need to throw a RuntimeException.
     */
    @Override
    public void removeApplicationFeature(ApplicationFeature feature) {
        // The convenience methods below use the feature without a null check, so removing it is
        // refused.
        if (feature instanceof FileHandlingFeature) {
            throw new RuntimeException("The FileHandlingFeature cannot be removed.");
        }
        super.removeApplicationFeature(feature);
    }

    /**
     * Convenience method for adding a mapping between a DataView class and a FileFormat.
     */
    public void addFileMapping(FileFormat fileFormat, Class<? extends DataView> dataViewClass) {
        // Both arguments are required; the check is repeated here because the feature is called
        // directly.
        if (fileFormat != null && dataViewClass != null) {
            // Add a file format to DataModel/DataView mapping.
            getFileHandlingFeature().addFileMapping(fileFormat, dataViewClass);
        }
        else {
            throw new IllegalArgumentException("Arguments cannot be null.");
        }
    }

    /**
     * Does nothing.
     */
    public void addFileMapping(FileFormat fileFormat) {
    }

    /**
     * Convenience method for removing a mapping between a FileFormat and a DataView class.
     */
    public void removeFileMapping(FileFormat fileDataFormat) {
        getFileHandlingFeature().removeFileMapping(fileDataFormat);
    }

    /**
     * Override this method to provide your own FileHandlingFeature implementation.
     */
    protected FileHandlingFeature createFileHandlingFeature() {
        return new FileHandlingFeature();
    }
}
