package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.text.MessageFormat;

/**
 * Implements application dialogs UI for use with the cross (Java) Look and Feel. By
 * default, it changes the title of dialogs to include the name of the application.
 */
public class CrossPlatformApplicationDialogsUI extends ApplicationDialogsUI {

    /**
     * Argument {0} is the application name and {1} the dialog title, e.g. "Editor: Save As".
     */
    private String titleFormat = "{0}: {1}";

    /**
     * Construct dialogs UI bound to <i>theApp</i>.
     *
     * @param theApp
     *      The application to bind to.
     */
    public CrossPlatformApplicationDialogsUI(GUIApplication theApp) {
        super(theApp);
    }

    /**
     * Gets the title format of dialogs. It
     * is a MessageFormat string. Note that
     * this is the format used to create the final titles of dialogs.
     * <p/>
     * The dialog title format will be passed 2 arguments:
     * the name of the application and the dialog title.
     *
     * @return The current title format.
     */
    public String getTitleFormat() {
        return titleFormat;
    }

    /**
     * Set the title format of dialogs. It
     * is a MessageFormat string.
     *
     * @param titleFormat
     *      The title format string.
     */
    public void setTitleFormat(String titleFormat) {
        this.titleFormat = titleFormat;
    }

    /**
     * Get the preferred title for a dialog request. Overridden to
     * return the {@link #getTitleFormat} applied to the application name and preferred
     * title. If the only title is the name
     * of the application then the format is not applied.
     *
     * @param request
     *      The request to get title from.
     * @return The title for the dialog created for <i>request</i>.
     */
    @Override
    public String getPreferredTitle(DialogRequest request) {
        String appName = getApplication().getName();
        String dialogTitle = super.getPreferredTitle(request);

        // Any nonzero tool bar stage skips formatting and returns the plain title.
        if (CrossPlatformApplicationUIManager.toolBarStage != 0) {
            return dialogTitle;
        }

        // A title equal to the application name is left alone, so it never becomes "Editor:
        // Editor".
        if (!dialogTitle.equals(appName)) {
            Object[] args = {appName, dialogTitle};
            // MessageFormat treats single quotes as escapes, so a literal quote in the format must
            // be doubled.
            dialogTitle = MessageFormat.format(titleFormat, args);
        }

        return dialogTitle;
    }

}
