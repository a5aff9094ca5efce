/*
 * Computes the display name of a file-backed data model for a name token. getSubstitution takes a
 * map carrying the application and the data model. A new model keeps its model name, and a saved
 * model whose name hasDuplicateName reports as shared gets its file's full path. Otherwise the
 * model gets its file's own name. In most branches the chosen name then goes through the inherited
 * formatName together with the model.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.gui.DataModelNameToken;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class FilePathDataModelNameToken extends DataModelNameToken {

    public FilePathDataModelNameToken() {
    }

    public FilePathDataModelNameToken(String substitution, String dirtyAsterisk) {
        super(substitution, dirtyAsterisk);
    }

    public FilePathDataModelNameToken(String substitution, int nameFlag) {
        super(substitution, nameFlag);
    }

    public FilePathDataModelNameToken(String substitution, int nameFlag, String dirtyAsterisk) {
        super(substitution, nameFlag, dirtyAsterisk);
    }

    public String getSubstitution(Object argument) {
        int flag1 = FileMessages.suppressFlag;
        // The argument must be a Map holding a GUIApplication under "application" and a
        // FileDataModel under "dataModel". If the dataModel key is missing, the isNew call below
        // throws NullPointerException.
        GUIApplication application = (GUIApplication)((Map)argument).get("application");
        FileDataModel dataModel = (FileDataModel)((Map)argument).get("dataModel");
        // For a saved model whose file is notes/a.txt, the result is formatName of "a.txt", or of
        // "notes/a.txt" when its name is shared.
        boolean flag = dataModel.isNew();
        String name;
        if(flag1 == 0) {
            if(flag)
                return formatName(dataModel.getName(), dataModel);
            flag = hasDuplicateName(application, dataModel);
        }
        if(!flag) {
            if(flag1 != 0)
                return dataModel.getName();
            File file = dataModel.getFile();
            if(FileMessages.suppressFlagAlt == 0) {
                // A saved model without a file falls back to its model name, which is returned
                // without going through formatName.
                if(file == null)
                    return dataModel.getName();
                name = dataModel.getFile().getName();
            } else {
                name = file.getName();
            }
        } else {
            // models sharing a name are told apart by their full path
            name = dataModel.getFile().toString();
        }
        return formatName(name, dataModel);
    }

    /**
     * New models are never reported as duplicates. While suppressFlag is zero, a saved model's
     * name is searched for among the names of the FileDataModel instances the application returns,
     * and the method returns true at the first match.
     */
    protected boolean hasDuplicateName(GUIApplication application, DataModel dataModel) {
        int flag1 = FileMessages.suppressFlag;
        boolean flag = dataModel.isNew();
        if(flag1 == 0) {
            if(!flag) {
                String name = dataModel.getName();
                DataModel dataModels[] = application.getDataModels(FileDataModel.class);
                ArrayList<String> names = new ArrayList<String>();
                for(int j = 0; j < dataModels.length; j++) {
                    DataModel other = dataModels[j];
                    // The search comes before each addition and the list grows by one name per
                    // model, so the cost is quadratic in the number of open file models.
                    if(names.contains(name))
                        return true;
                    names.add(other.getName());
                }
            }
            // Reached for new models and whenever the loop finds no match, and in both cases the
            // method reports no duplicate.
            flag = false;
        }
        return flag;
    }

    private static final long serialVersionUID = -6282757277474221582L;
}
