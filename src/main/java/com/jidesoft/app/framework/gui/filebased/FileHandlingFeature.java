package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.FileFormatFileConverter;
import com.jidesoft.app.framework.file.FileFormatFileFilter;
import com.jidesoft.app.framework.file.FileFormatFileView;
import com.jidesoft.app.framework.gui.ApplicationFeature;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.FeatureException;
import com.jidesoft.app.framework.gui.FileDialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleAdapter;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleEvent;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.WindowCustomizer;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEWindowTitleFormatter;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.jidesoft.converter.ObjectConverterManager;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * The feature that makes a GUIApplication work on files. It owns the FileDataModelFactory and the
 * FileDataViewFactory fed by the file mappings, registers the file actions (new, open, save as,
 * revert), shows the open and save dialogs with the FileDialogValidator it hands out, asks to save
 * a modified document before it closes, opens the files named on the command line and the files
 * dropped on a window, and installs the platform file menu, toolbar and validator through its
 * OS application customizer (PlatformFileCustomizer).
 */
public class FileHandlingFeature extends ApplicationFeature {

    private FileDataModelFactory dataModelFactory;
    private FileDataViewFactory dataViewFactory;
    private FileDialogValidator validator;
    private boolean useRecentDocuments = true;
    private boolean useSemanticNameInMenus;

    /**
     * The factories are made here, because FileBasedApplication adds mappings before it installs
     * the feature.
     */
    public FileHandlingFeature() {
        dataModelFactory = new FileDataModelFactory();
        dataViewFactory = new FileDataViewFactory();
    }

    /**
     * Returns the FileHandlingFeature installed in the application, or null.
     */
    public static FileHandlingFeature getFeature(GUIApplication application) {
        return (FileHandlingFeature) application.getApplicationFeature(FileHandlingFeature.class);
    }

    @Override
    public void install(GUIApplication application) throws FeatureException {
        application.addDataModelFactory(dataModelFactory);
        application.addDataViewFactory(dataViewFactory);
        // files named on the command line are read with the application's converter context
        ObjectConverterManager.registerConverter(File.class, new FileFormatFileConverter(), application.getConverterContext());

        ActionMap map = application.getActionMap();
        map.put("open", new OpenFileAction());
        map.put("saveAs", new SaveAsAction());
        map.put("revert", new RevertAction());
        installNewActions();

        // platform menu, toolbar, accelerators and validator
        new PlatformFileCustomizer(this).customize(application);
        if (validator == null) {
            setValidator(new FileDialogValidator(application));
        }
    }

    /**
     * Registers the "new" action and one NewFileAction per creatable format, once the application
     * and at least one format are there (NewFileAction refuses to install without formats).
     */
    private void installNewActions() {
        GUIApplication application = getApplication();
        FileFormat[] formats = getSupportedFileFormats();
        if (application == null || formats.length == 0) {
            return;
        }
        ActionMap map = application.getActionMap();
        if (!(map.get("new") instanceof NewFileAction)) {
            map.put("new", new NewFileAction());
        }
        for (FileFormat format : formats) {
            String key = NewFileAction.getPreferredActionMapKey(format);
            if (format.isCanCreate() && map.get(key) == null) {
                map.put(key, new NewFileAction(format));
            }
        }
    }

    /**
     * Maps a file format to the DataView class that shows it.
     */
    public void addFileMapping(FileFormat fileFormat, Class<? extends DataView> dataViewClass) {
        dataModelFactory.addFileFormat(fileFormat);
        dataViewFactory.addFileViewMapping(fileFormat, dataViewClass);
        installNewActions();
    }

    public void removeFileMapping(FileFormat fileFormat) {
        dataModelFactory.removeFileFormat(fileFormat);
        dataViewFactory.removeFileViewMapping(fileFormat);
        if (getApplication() != null) {
            getApplication().getActionMap().remove(NewFileAction.getPreferredActionMapKey(fileFormat));
        }
    }

    /**
     * Returns the mapped formats in the order they were added; the first is the one "new" creates.
     */
    public FileFormat[] getSupportedFileFormats() {
        return dataModelFactory.getFileFormats();
    }

    /**
     * Returns the number of per-format new actions, one for each format that can be created.
     */
    public int getNewActionCount() {
        int count = 0;
        for (FileFormat format : getSupportedFileFormats()) {
            if (format.isCanCreate()) {
                count++;
            }
        }
        return count;
    }

    public boolean isUseRecentDocuments() {
        return useRecentDocuments;
    }

    public boolean isUseSemanticNameInMenus() {
        return useSemanticNameInMenus;
    }

    public FileDialogValidator getFileDialogValidator() {
        return validator;
    }

    /**
     * Sets the validator: it checks the file dialogs of the application and the files the model
     * factory opens.
     */
    public void setValidator(FileDialogValidator newValidator) {
        if (validator != null) {
            getApplication().getApplicationUIManager().getDialogsUI().removeDialogListener(validator);
        }
        validator = newValidator;
        dataModelFactory.setFileMediator(newValidator);
        if (newValidator != null) {
            getApplication().addDialogListener(newValidator);
        }
    }

    /**
     * Binds the accelerators of the file actions to every frame of the windows UI, so they work
     * in windows that do not show the menu bar.
     */
    public void installWindowsAccelerators(ApplicationWindowsUI windowsUI) {
        windowsUI.addWindowCustomizer(new WindowCustomizer() {
            public void customizeWindow(ApplicationWindowsUI ui, Container window) {
                if (!(window instanceof JFrame)) {
                    return;
                }
                for (String key : new String[]{"new", "open", "save", "saveAs"}) {
                    Action action = getApplication().getActionMap().get(key);
                    Object keyStroke = action == null ? null : action.getValue(Action.ACCELERATOR_KEY);
                    if (keyStroke instanceof KeyStroke) {
                        getApplication().getApplicationUIManager().installGlobalAccelerator((JFrame) window, key, keyStroke.toString());
                    }
                }
            }

            public void disposingWindow(ApplicationWindowsUI ui, Container window) {
            }
        });
    }

    /**
     * Opens files: a File, a File[] or a path String. "*.*" or null first asks for the files
     * with the open dialog. Files are opened by their canonical path, so a file opened twice
     * brings its document forward.
     *
     * @return the opened (or already open) models.
     */
    public DataModel[] openDataFiles(Object criteria) throws DataModelException {
        File[] files;
        if (criteria instanceof File[]) {
            files = (File[]) criteria;
        }
        else if (criteria instanceof File) {
            files = new File[]{(File) criteria};
        }
        else if (criteria == null || "*.*".equals(criteria)) {
            files = showOpenDialog();
        }
        else {
            files = new File[]{new File(criteria.toString())};
        }

        List<DataModel> models = new ArrayList<DataModel>();
        for (File file : files) {
            DataModel model = getApplication().openData(canonicalFile(file));
            if (model != null) {
                models.add(model);
            }
        }
        return models.toArray(new DataModel[models.size()]);
    }

    private File[] showOpenDialog() {
        GUIApplication application = getApplication();
        FileFormat[] formats = getSupportedFileFormats();
        List<FileFilter> filters = new ArrayList<FileFilter>();
        if (formats.length > 1) {
            filters.add(new FileFormatFileFilter(FileFormat.combinedFileFormat(formats)));
        }
        for (FileFormat format : formats) {
            filters.add(new FileFormatFileFilter(format));
        }
        FileDialogRequest request = new FileDialogRequest(FileDialogRequest.OPEN_DIALOG, application.getLastDirectory(),
                filters.toArray(new FileFilter[filters.size()]), new FileFormatFileView(dataModelFactory));
        request.setAllowMultipleSelections(true);
        // the constructor sets the ID "open"; the validator attaches only to its own ID
        request.setID(FileDialogValidator.REQUEST_ID);
        DialogResponse response = DialogRequest.showDialog(application, request);
        File[] files = response.isYes() ? (File[]) response.getValue() : null;
        if (files == null || files.length == 0) {
            return new File[0];
        }
        application.setLastDirectory(files[0].getParentFile());
        return files;
    }

    /**
     * Asks for a file with the save dialog, then saves the model to it. Nothing is saved when the
     * dialog is cancelled.
     */
    public void saveDataAs(FileDataModel fileDataModel) throws DataModelException {
        GUIApplication application = getApplication();
        FileFormat[] formats = dataModelFactory.getCompatibleFileFormats(fileDataModel.getFileFormat());
        FileFilter[] filters = new FileFilter[formats.length];
        for (int i = 0; i < formats.length; i++) {
            filters[i] = new FileFormatFileFilter(formats[i]);
        }
        File path = fileDataModel.getFile() != null ? fileDataModel.getFile() : application.getLastDirectory();
        FileDialogRequest request = new FileDialogRequest(FileDialogRequest.SAVE_DIALOG, path, filters,
                new FileFormatFileView(dataModelFactory));
        request.setID(FileDialogValidator.REQUEST_ID);
        DialogResponse response = DialogRequest.showDialog(application, request);
        if (!response.isYes() || response.getValue() == null) {
            return;
        }
        File file = canonicalFile((File) response.getValue());
        fileDataModel.setFile(file);
        application.setLastDirectory(file.getParentFile());
        application.saveData(fileDataModel);
    }

    private static File canonicalFile(File file) {
        try {
            return file.getCanonicalFile();
        }
        catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    /**
     * Opens the files named on the command line; the UI manager then opens no new document.
     */
    @Override
    public void applicationOpened(ApplicationLifecycleEvent e) {
        File[] files = FileDataModelFactory.getCommandLineFiles(getApplication(), true);
        if (files.length == 0) {
            return;
        }
        try {
            openDataFiles(files);
        }
        catch (DataModelException ex) {
            DesktopApplication.logError("Error opening the command line files.", ex);
        }
    }

    /**
     * A file model without a file has nowhere to be written: it is saved with the save dialog
     * instead, and the plain save is vetoed.
     */
    @Override
    public void dataModelSaving(DataModelEvent e) throws ApplicationVetoException {
        if (e.getDataModel() instanceof FileDataModel && ((FileDataModel) e.getDataModel()).getFile() == null) {
            try {
                saveDataAs((FileDataModel) e.getDataModel());
            }
            catch (DataModelException ex) {
                DesktopApplication.logError("Error saving " + e.getDataModel().getName(), ex);
            }
            throw new ApplicationVetoException();
        }
    }

    /**
     * Asks to save a modified primary model before it closes: yes saves (a failed or cancelled
     * save keeps it open), no discards the changes, cancel keeps it open.
     */
    @Override
    public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
        DataModel model = e.getDataModel();
        if (!model.isPrimary() || !model.isDirty()) {
            return;
        }
        int code = validator.showSaveAlertDialog(validator.createMessageMap(model, null), true);
        if (code == JDAFConstants.RESPONSE_YES) {
            try {
                getApplication().saveData(model);
            }
            catch (DataModelException ex) {
                throw new ApplicationVetoException("Error saving " + model.getName(), ex);
            }
            if (model.isDirty()) {
                throw new ApplicationVetoException();
            }
        }
        else if (code != JDAFConstants.RESPONSE_NO) {
            throw new ApplicationVetoException();
        }
    }

    /**
     * Files dropped on a window are opened.
     */
    @Override
    public void customizeWindow(ApplicationWindowsUI ui, Container window) {
        if (window instanceof JFrame) {
            ((JFrame) window).setTransferHandler(new FileDropHandler(this));
        }
        else if (window instanceof JComponent) {
            ((JComponent) window).setTransferHandler(new FileDropHandler(this));
        }
    }

    /**
     * Installs the file menu, toolbar, keyboard accelerators and file dialog validator that suit each
     * platform UI manager, with one overload per platform.
     */
    static class PlatformFileCustomizer extends OSApplicationCustomizer {

        PlatformFileCustomizer(FileHandlingFeature feature) {
            this.feature = feature;
        }

        public void customizeApplication(CrossPlatformApplicationUIManager crossPlatformApplicationUIManager) {
            getApplication().addMenuBarCustomizer(new CrossPlatformFileMenuCustomizer(getApplication()));
            getApplication().addToolBarCustomizer(new CrossPlatformFileToolBarCustomizer());
            feature.installWindowsAccelerators(crossPlatformApplicationUIManager.getWindowsUI());
            feature.setValidator(new CrossPlatformFileDialogValidator(getApplication()));
        }

        public void customizeApplication(LinuxGnomeApplicationUIManager linuxGnomeApplicationUIManager) {
            getApplication().addMenuBarCustomizer(new LinuxGnomeFileMenuCustomizer(getApplication()));
            getApplication().addToolBarCustomizer(new LinuxGnomeFileToolBarCustomizer());
            feature.installWindowsAccelerators(linuxGnomeApplicationUIManager.getWindowsUI());
            feature.setValidator(new LinuxGnomeFileDialogValidator(getApplication()));
        }

        public void customizeApplication(LinuxKDEApplicationUIManager linuxKDEApplicationUIManager) {
            getApplication().addMenuBarCustomizer(new LinuxKDEFileMenuCustomizer(getApplication()));
            getApplication().addToolBarCustomizer(new LinuxKDEFileToolBarCustomizer());
            feature.setValidator(new LinuxKDEFileDialogValidator(getApplication()));
            feature.installWindowsAccelerators(linuxKDEApplicationUIManager.getWindowsUI());
            // The cast assumes the KDE UI manager always supplies a KDE title formatter; a null
            // formatter ends the method before any window format is touched.
            LinuxKDEWindowTitleFormatter linuxKDEWindowTitleFormatter = (LinuxKDEWindowTitleFormatter)linuxKDEApplicationUIManager.getWindowsUI().getWindowTitleFormatter();
            if(FileMessages.suppressFlag == 0) {
                if(linuxKDEWindowTitleFormatter == null)
                    return;
                // Both the main window and data window formats for file models are configured, and
                // then take a file path token for the data model name that carries the formatter's
                // dirty mark.
                linuxKDEWindowTitleFormatter.configureWindowFormatter(linuxKDEWindowTitleFormatter.getMainWindowFormat(FileDataModel.class));
                linuxKDEWindowTitleFormatter.configureWindowFormatter(linuxKDEWindowTitleFormatter.getDataWindowFormat(FileDataModel.class));
                linuxKDEWindowTitleFormatter.getMainWindowFormat(FileDataModel.class).replaceToken(new LinuxKDEFilePathDataModelNameToken("${DATA_MODEL_NAME}", linuxKDEWindowTitleFormatter.getDirtyMark()));
            }
            linuxKDEWindowTitleFormatter.getDataWindowFormat(FileDataModel.class).replaceToken(new LinuxKDEFilePathDataModelNameToken("${DATA_MODEL_NAME}", linuxKDEWindowTitleFormatter.getDirtyMark()));
        }

        /**
         * Unlike the other platforms, no toolbar customizer is added here.
         */
        public void customizeApplication(MacOSXApplicationUIManager macOSXApplicationUIManager) {
            getApplication().addMenuBarCustomizer(new MacOSXFileMenuCustomizer(getApplication()));
            feature.installWindowsAccelerators(macOSXApplicationUIManager.getWindowsUI());
            feature.setValidator(new MacOSXFileDialogValidator(getApplication()));
        }

        public void customizeApplication(WindowsXPApplicationUIManager windowsXPApplicationUIManager) {
            int flag = FileMessages.suppressFlagAlt;
            int flag1 = FileMessages.suppressFlag;
            getApplication().addMenuBarCustomizer(new WindowsXPFileMenuCustomizer(getApplication()));
            // When the alternate flag is set, the toolbar, accelerators and validator are skipped, and
            // only the per-view save-as accelerator below is installed.
            if(flag == 0) {
                getApplication().addToolBarCustomizer(new WindowsXPFileToolBarCustomizer());
                feature.installWindowsAccelerators(windowsXPApplicationUIManager.getWindowsUI());
                if(flag1 == 0) {
                    feature.setValidator(new WindowsXPFileDialogValidator(getApplication()));
                    // MDI applications install the accelerator once on the root window, others on each primary data view
                    if(windowsXPApplicationUIManager.isMDI()) {
                        // The accelerator is installed when the GUI opens, on the root window read at
                        // that moment.
                        getApplication().addLifecycleListener(new GUIApplicationLifecycleAdapter() {

                            public void guiOpening(GUIApplicationLifecycleEvent event) {
                                JFrame rootWindow = windowsXPApplicationUIManager.getWindowsUI().getRootWindow();
                                windowsXPApplicationUIManager.installGlobalAccelerator(rootWindow, "saveAs", "ctrl shift F4");
                            }
                        }
    );
                        // Returning here keeps MDI applications from also getting the per-view
                        // listener below.
                        return;
                    }
                }
            }
            getApplication().addDataViewListener(new DataViewAdapter() {

                public void dataViewOpening(DataViewEvent event) {
                    // Only primary data views get the accelerator, and their window is cast to a
                    // frame.
                    if(event.isPrimary())
                        windowsXPApplicationUIManager.installGlobalAccelerator((JFrame)event.getWindow(), "saveAs", "ctrl shift F4");
                }
            }
    );
        }

        final FileHandlingFeature feature;

    }
}
