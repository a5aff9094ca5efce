/*
 * Gnome windows UI whose choice of TDI, its close-all prompting and its new-window naming depend
 * on the static iconsDisabled and inverted flags owned by LinuxGnomeApplicationUIManager.
 * closeAllDataViews asks the file handler's Gnome validator for one save decision covering all
 * primary data models. It then clears their dirty state, cancels the close cycle or defers to the
 * superclass. uniqueWindowName builds a numbered default name for new models before passing the
 * result to the superclass.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.filebased.FileHandlingFeature;
import com.jidesoft.app.framework.gui.filebased.LinuxGnomeFileDialogValidator;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationWindowsUI;

import java.awt.Frame;

public class LinuxGnomeApplicationWindowsUI extends LinuxApplicationWindowsUI {

    public LinuxGnomeApplicationWindowsUI(GUIApplication app) {
        super(app);
        // MDI style alone turns TDI on; the TDI style check below counts only while iconsDisabled
        // is false.
        boolean useTDI = app.isApplicationStyle(GUIApplication.MDI_APPLICATION_STYLE);
        // Without the disabled flag, application style 16 enables TDI as well
        if (!LinuxGnomeApplicationUIManager.iconsDisabled && !useTDI) {
        	useTDI = app.isApplicationStyle(GUIApplication.TDI_APPLICATION_STYLE);
        }
        setUseTDI(useTDI);
    }

    @Override
    public boolean closeAllDataViews() {
        boolean inverted = LinuxGnomeApplicationUIManager.inverted;
        boolean iconsDisabled = LinuxGnomeApplicationUIManager.iconsDisabled;
    	// Stays 1, the proceed answer, when no dialog is shown.
    	int option = 1;
        DataModel[] models = getApplication().getPrimaryDataModels();
        FileHandlingFeature fileHandler = (FileHandlingFeature)getApplication().getApplicationFeature(FileHandlingFeature.class);
        if (iconsDisabled || fileHandler != null) {
    		// The validator is cast to the Gnome validator, so the file handler must supply one.
    		option = ((LinuxGnomeFileDialogValidator)fileHandler.getFileDialogValidator()).showSaveAlertGlobalDialog(models, true);
        }
        // Answer 1 with icons enabled means go ahead: every primary model's dirty flag is cleared
        // before the superclass closes the views.
        if (!iconsDisabled && option == 1) {
            int index = 0;
            int bound = 0;
            // The pass over the models repeats while the inverted flag is set
            do {
                // bound is kept equal to index, so the pass stops after the last model.
                while (bound < models.length) {
                    models[index].setDirty(false);
                    index++;
                    bound = index;
                }
                bound = 0;
            } while (inverted);
            return super.closeAllDataViews();
        }
        // The cancel answer is 1 when iconsDisabled is set and 2 otherwise; it stops the close
        // cycle and returns false. Any other answer, e.g. 0 with icons enabled, goes to the
        // superclass.
        if (option == (iconsDisabled ? 1 : 2)) {
            setSkipCloseCycle(true);
            return false;
        }
        return super.closeAllDataViews();
    }

    @Override
    public Frame getDialogParent() {
        // The front window must be a Frame; any other window type fails the cast.
        return (Frame)getFrontWindow();
    }

    @Override
    public String uniqueWindowName(DataModel dataModel, String baseName) {
        boolean inverted = LinuxGnomeApplicationUIManager.inverted;
        boolean iconsDisabled = LinuxGnomeApplicationUIManager.iconsDisabled;
    	String name = baseName;
        int n = 1;
        // Only new models get a generated name; any other model goes straight to the superclass
        // with the given baseName.
        if (dataModel.isNew()) {
        	String unnamed = AbstractDataModel.getDefaultName();
        	if (iconsDisabled) {
        		name = unnamed;
        	}
        	else if (unnamed.equals(baseName)) {
        		// Example: default name D with two primary models open and n at 1 gives D 3.
        		name = unnamed + " " + (getApplication().getPrimaryDataModelCount() + n);
        	}
        	else if (!inverted) {
        		// With baseName B, the same counts give D B 3.
        		name = unnamed + " " + baseName + " " + (getApplication().getPrimaryDataModelCount() + n);
        	}
        	// Each candidate is checked against the application's data models. On a clash, the
        	// model's current name plus the next n is tried: first that name and 2, then that name
        	// and 3.
        	while (true) {
        		if (getApplication().getDataModel(name) == null) {
        			if (inverted) {
        				return name;
        			}
        			baseName = name;
        			break;
        		}
        		String numbered = dataModel.getName() + " " + ++n;
        		if (inverted) {
        			return numbered;
        		}
        		if (iconsDisabled) {
        			break;
        		}
        		name = numbered;
        	}
        }
        return super.uniqueWindowName(dataModel, baseName);
    }
}
