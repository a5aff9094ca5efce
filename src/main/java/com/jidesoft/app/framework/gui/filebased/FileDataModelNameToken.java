package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataModelNameToken;

import java.util.Map;

/**
 * Name token that substitutes a file data model's name, optionally including the file suffix.
 */
public class FileDataModelNameToken extends DataModelNameToken {
    private static final long serialVersionUID = 38880402505259497L;

    /**
     * True if file suffix should be included, false if not. True by default.
     */
    private boolean showFileSuffix;

    /**
     * Every constructor sets showFileSuffix to true.
     */
    public FileDataModelNameToken() {
        this.showFileSuffix = true;
    }

    public FileDataModelNameToken(String substitution, int nameFlag, String dirtyAsterisk) {
        super(substitution, nameFlag, dirtyAsterisk);
        this.showFileSuffix = true;
    }

    public FileDataModelNameToken(String substitution, int nameFlag) {
        super(substitution, nameFlag);
        this.showFileSuffix = true;
    }

    public FileDataModelNameToken(String substitution, String dirtyAsterisk) {
        super(substitution, dirtyAsterisk);
        this.showFileSuffix = true;
    }

    public boolean getShowFileSuffix() {
        return showFileSuffix;
    }

    public void setShowFileSuffix(boolean showFileSuffix) {
        this.showFileSuffix = showFileSuffix;
    }

    @Override
    public String getSubstitution(Object argument) {
        String name = null;
        // The argument must be a Map whose "dataModel" entry is a FileDataModel; otherwise this
        // throws ClassCastException, or NullPointerException on the next line.
        FileDataModel dataModel = (FileDataModel) ((Map) argument).get("dataModel");
        // New models always use getName(). The file's own name, with its suffix, is used only for
        // saved models when showFileSuffix is true.
        if (dataModel.isNew()) {    // If the model contains a new data file.
            name = dataModel.getName();
        }
        else {    // The model contains a saved data file.
            if (showFileSuffix) {    // If filename suffix should be included.
                name = dataModel.getFile().getName();
            }
            else {    // If filename suffix should be excluded.
                name = dataModel.getName();
            }
        }

        // Format the name.
        return formatName(name, dataModel);
    }
}
