package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleAdapter;
import com.jidesoft.app.framework.gui.GUIApplicationLifecycleEvent;
import com.jidesoft.app.framework.gui.OSApplicationCustomizer;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.kde.LinuxKDEWindowTitleFormatter;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;

import javax.swing.JFrame;

/**
 * Installs the file menu, toolbar, keyboard accelerators and file dialog validator that suit each
 * platform UI manager, with one overload per platform.
 */
class FileHandlingFeature$3 extends OSApplicationCustomizer {

    FileHandlingFeature$3(FileHandlingFeature feature) {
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
        LinuxKDEWindowTitleFormatter linuxkdewindowtitleformatter = (LinuxKDEWindowTitleFormatter)linuxKDEApplicationUIManager.getWindowsUI().getWindowTitleFormatter();
        if(FileMessages.suppressFlag == 0) {
            if(linuxkdewindowtitleformatter == null)
                return;
            // Both the main window and data window formats for file models are configured, and
            // then take a file path token for the data model name that carries the formatter's
            // dirty mark.
            linuxkdewindowtitleformatter.configureWindowFormatter(linuxkdewindowtitleformatter.getMainWindowFormat(FileDataModel.class));
            linuxkdewindowtitleformatter.configureWindowFormatter(linuxkdewindowtitleformatter.getDataWindowFormat(FileDataModel.class));
            linuxkdewindowtitleformatter.getMainWindowFormat(FileDataModel.class).replaceToken(new LinuxKDEFilePathDataModelNameToken("${DATA_MODEL_NAME}", linuxkdewindowtitleformatter.getDirtyMark()));
        }
        linuxkdewindowtitleformatter.getDataWindowFormat(FileDataModel.class).replaceToken(new LinuxKDEFilePathDataModelNameToken("${DATA_MODEL_NAME}", linuxkdewindowtitleformatter.getDirtyMark()));
    }

    /**
     * Unlike the other platforms, no toolbar customizer is added here.
     */
    public void customizeApplication(MacOSXApplicationUIManager macosxapplicationuimanager) {
        getApplication().addMenuBarCustomizer(new MacOSXFileMenuCustomizer(getApplication()));
        feature.installWindowsAccelerators(macosxapplicationuimanager.getWindowsUI());
        feature.setValidator(new MacOSXFileDialogValidator(getApplication()));
    }

    public void customizeApplication(WindowsXPApplicationUIManager windowsxpapplicationuimanager) {
        int flag = FileMessages.suppressFlagAlt;
        int flag1 = FileMessages.suppressFlag;
        getApplication().addMenuBarCustomizer(new WindowsXPFileMenuCustomizer(getApplication()));
        // When the alternate flag is set, the toolbar, accelerators and validator are skipped, and
        // only the per-view save-as accelerator below is installed.
        if(flag == 0) {
            getApplication().addToolBarCustomizer(new WindowsXPFileToolBarCustomizer());
            feature.installWindowsAccelerators(windowsxpapplicationuimanager.getWindowsUI());
            if(flag1 == 0) {
                feature.setValidator(new WindowsXPFileDialogValidator(getApplication()));
                boolean flag2 = windowsxpapplicationuimanager.isMDI();
                // MDI applications install the accelerator once on the root window, others on each primary data view
                if(flag2) {
                    // The accelerator is installed when the GUI opens, on the root window read at
                    // that moment.
                    getApplication().addLifecycleListener(new GUIApplicationLifecycleAdapter() {

                        public void guiOpening(GUIApplicationLifecycleEvent guiapplicationlifecycleevent) {
                            JFrame jframe = windowsxpapplicationuimanager.getWindowsUI().getRootWindow();
                            windowsxpapplicationuimanager.installGlobalAccelerator(jframe, "saveAs", "ctrl shift F4");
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

            public void dataViewOpening(DataViewEvent dataviewevent) {
                // Only primary data views get the accelerator, and their window is cast to a
                // frame.
                if(dataviewevent.isPrimary())
                    windowsxpapplicationuimanager.installGlobalAccelerator((JFrame)dataviewevent.getWindow(), "saveAs", "ctrl shift F4");
            }
        }
);
    }

    final FileHandlingFeature feature;

}
