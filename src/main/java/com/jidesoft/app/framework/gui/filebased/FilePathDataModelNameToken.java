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

    /**
     * The argument must be a map holding the application under "application" and a file data model
     * under "dataModel".
     */
    public String getSubstitution(Object obj) {
        int flag1 = FileMessages.suppressFlag;
        GUIApplication guiapplication = (GUIApplication)((Map)obj).get("application");
        FileDataModel filedatamodel = (FileDataModel)((Map)obj).get("dataModel");
        boolean flag = filedatamodel.isNew();
        String s;
        if(flag1 == 0) {
            // A new model is shown by its name as it stands.
            if(flag)
                return formatName(filedatamodel.getName(), filedatamodel);
            flag = hasDuplicateName(guiapplication, filedatamodel);
        }
        if(!flag) {
            if(flag1 != 0)
                return filedatamodel.getName();
            File file = filedatamodel.getFile();
            // A model without a file falls back to its name, otherwise the name of its file is
            // used, so the directory is dropped.
            if(FileMessages.suppressFlagAlt == 0) {
                if(file == null)
                    return filedatamodel.getName();
                s = filedatamodel.getFile().getName();
            } else {
                s = file.getName();
            }
        } else {
            // models sharing a name are told apart by their full path
            s = filedatamodel.getFile().toString();
        }
        return formatName(s, filedatamodel);
    }

    /**
     * New models always report false, while a saved model reports true when its name is among the
     * names gathered before the current entry.
     */
    protected boolean hasDuplicateName(GUIApplication guiapplication, DataModel datamodel) {
        int flag1 = FileMessages.suppressFlag;
        boolean flag = datamodel.isNew();
        if(flag1 == 0) {
            if(!flag) {
                String s = datamodel.getName();
                DataModel adatamodel[] = guiapplication.getDataModels(FileDataModel.class);
                ArrayList<String> collection = new ArrayList<String>();
                for(int j = 0; j < adatamodel.length; j++) {
                    DataModel datamodel1 = adatamodel[j];
                    if(collection.contains(s))
                        return true;
                    collection.add(datamodel1.getName());
                }
            }
            flag = false;
        }
        return flag;
    }

    private static final long serialVersionUID = -6282757277474221582L;
}
