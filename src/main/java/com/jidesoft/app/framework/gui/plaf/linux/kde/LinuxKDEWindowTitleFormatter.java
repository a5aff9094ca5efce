/*
 * Window title formatter for KDE that, before each data window title is produced, sets or clears
 * the optional format pattern on the name token of that model's data window format.
 */
package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.gui.DataModelNameToken;
import com.jidesoft.app.framework.gui.DefaultWindowTitleFormatter;
import com.jidesoft.app.framework.gui.GUIApplication;

public class LinuxKDEWindowTitleFormatter extends DefaultWindowTitleFormatter {

    @Override
    public String getDataWindowTitle(GUIApplication app, DataModel dataModel) {
        // Put parentheses around the name of a new data model
        configureNameToken(dataModel);
        
        return super.getDataWindowTitle(app, dataModel);
    }

    public void configureWindowFormatter(ObjectFormat formatter) {
    }

    protected void configureNameToken(DataModel model) {
        String newModelPattern = null;
        // A new model gets newModelPattern; any other model gets null, which replaces a pattern
        // left by an earlier call.
        if ((LinuxKDEApplicationUIManager.styleIndex != 0 || model != null) && model.isNew()) {
            newModelPattern = this.newModelPattern;
        }
        if (model != null) {
        	// The token is looked up under the DATA_MODEL_NAME key in the format for the model's
        	// class; a null model leaves it untouched.
        	DataModelNameToken nameToken = (DataModelNameToken)getDataWindowFormat(model.getClass()).getToken("${DATA_MODEL_NAME}");
            nameToken.setOptionalFormatPattern(newModelPattern);
        }
    }

    private String newModelPattern = "({0})";
}
