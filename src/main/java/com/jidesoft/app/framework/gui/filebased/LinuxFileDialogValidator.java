package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.gui.GUIApplication;

/**
 * The common base of the Linux (GNOME and KDE) file dialog validators.
 */
public class LinuxFileDialogValidator extends FileDialogValidator {

    public LinuxFileDialogValidator(GUIApplication app) {
        super(app);
    }
}
