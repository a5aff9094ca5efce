/*
 * Supplies the ${DATA_MODEL_NAME} name token with a KDE rule for when a model counts as having a
 * duplicate name. It reuses the FilePathDataModelNameToken constructors and overrides only
 * hasDuplicateName.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.io.File;

public class LinuxKDEFilePathDataModelNameToken extends FilePathDataModelNameToken {

    private static final long serialVersionUID = -8904094809135047953L;

    public LinuxKDEFilePathDataModelNameToken() {
        super("${DATA_MODEL_NAME}", DEFAULT_FLAG);
    }

    public LinuxKDEFilePathDataModelNameToken(String substitution, String dirtyAsterisk) {
        super(substitution, dirtyAsterisk);
    }

    public LinuxKDEFilePathDataModelNameToken(String substitution, int nameFlag) {
        super(substitution, nameFlag);
    }

    public LinuxKDEFilePathDataModelNameToken(String substitution, int nameFlag, String dirtyAsterisk) {
        super(substitution, nameFlag, dirtyAsterisk);
    }

    /**
     * With suppressFlag zero, a new model never counts as a duplicate. A saved model counts when
     * the superclass already finds a duplicate, or when its file's parent directory is not
     * user.home. For example, with home /home/user, /home/user/notes.txt is not flagged but
     * /home/user/docs/notes.txt is. Saved models are cast to FileDataModel, so any other model
     * type fails with ClassCastException.
     */
    @Override
    protected boolean hasDuplicateName(GUIApplication app, DataModel forModel) {
        int findBugsFlag = FileMessages.suppressFlag;
        boolean hasDuplicateName = super.hasDuplicateName(app, forModel);
        boolean isNew = forModel.isNew();
        // When suppressFlag is nonzero, the result is simply whether the model is new.
        if (findBugsFlag != 0) {
            return isNew;
        }
        if (!isNew) {
            File file = ((FileDataModel) forModel).getFile();
            File parent = file.getParentFile();
            if (!hasDuplicateName) {
                String home = System.getProperty("user.home");
                // The directory is compared as a string, so a path spelled differently from
                // user.home, such as one with a trailing separator, counts as different.
                hasDuplicateName = !home.equals(parent.toString());
            }
            return hasDuplicateName;
        }
        return false;
    }
}
