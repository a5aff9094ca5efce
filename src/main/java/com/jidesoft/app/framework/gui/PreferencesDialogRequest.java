package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.actions.PreferencesAction;

import javax.swing.JComponent;

/**
 * This is a specialized dialog that is used to defined a preferences dialog for a Java application.
 * A yes-cancel button set gets installed by default.  You can add an apply button via the
 * {@link #setAllowApply(boolean)} method.
 * <p/>
 * The PreferencesDialogRequest also defines an id of "preferences_dialog" if the id is needed elsewhere in the
 * application.
 */
public class PreferencesDialogRequest extends StandardDialogRequest {

    /**
     * Whether the apply button is installed.
     */
    private boolean allowApply;

    /**
     * Creates a standard preferences dialog request.  The apply button is allowed on the Windows UI.  The id of
     * "preferences_dialog" gets automatically associated to the preferences dialog.
     *
     * @param content  the JComponent that houses the actual preferences
     * @param listener the listener that gets the dialog response.
     */
    public PreferencesDialogRequest(JComponent content, DialogListener listener) {
        // Create the dialog and title
        super(Resources.getString(PreferencesDialogRequest.class, "PreferencesDialogRequest.title", "resources", null), content, 2, listener);
        // install the buttons
        setAllowApply(ApplicationUIManager.isApplicationUI("WIN"));
        // Only this constructor sets the id; the three-argument constructor does not. The apply
        // button is on by default only under the "WIN" UI.
        setID("preferences_dialog");

    }

    /**
     * Creates a preferences dialog.  
     *
     * @param content    the content of the dialog.
     * @param listener   the listener that is used.
     * @param allowApply indicate whether the apply button is allowed on the screen or not.
     */
    public PreferencesDialogRequest(JComponent content, DialogListener listener, boolean allowApply) {
        // Create the dialog and title
        super(Resources.getString(PreferencesDialogRequest.class, "PreferencesDialogRequest.title", "resources", null), content, 2, listener);

        // install the buttons
        setAllowApply(allowApply);
    }

    /**
     * Allows the apply button to be shown or not.
     *
     * @param allowApply the value to allow the apply button or not.
     */
    public void setAllowApply(boolean allowApply) {
        // Both branches build a new yes-cancel set, so every call replaces any buttons installed
        // earlier, including custom ones.
        if (!allowApply) {
            // install the yes cancel buttons.
            setButtons(DialogOptions.createYesCancelButtons(null, null));
        } else {
            // we have to replace the buttons also.
            DialogOptions options = DialogOptions.createYesCancelButtons(null, null);
            // The apply button is added on top of the yes-cancel set, giving yes, apply and
            // cancel.
            options.putButton("APPLY", null);

            // install the buttons
            setButtons(options);
        }
        // set the allowed apply value
        this.allowApply = allowApply;
    }

    /**
     * Returns true if the specified dialog allows apply.
     *
     * @return true or false if the specified dialog allows apply.
     */
    public boolean isAllowApply() {
        // Reflects only the last setAllowApply call, not later changes made through setButtons.
        return allowApply;
    }

    /**
     * Installs the given preferences pane into the application.  This includes the registration of the preference
     * dialog with the dialogs ui.  It also includes the installation of the preferences action.
     * <p>
     * The pane serves as both the dialog content and the dialog listener.
     *
     * @param application the application to install the dialog into.
     * @param pane        the preferences pane
     */
    public static void installPreferences(GUIApplication application, PreferencesPane pane) {
        // first create the dialog.
        // create the dialogs
        PreferencesDialogRequest request = new PreferencesDialogRequest(pane, pane);

        // register the dialog with the ui.
        application.getApplicationUIManager().getDialogsUI().addQueuedDialogRequest("preferencesDialog", request);

        // Now install the preferences dialog action.  Will install a default settings
        // action.
        application.getActionMap().put("preferences", new PreferencesAction());
    }

    /**
     * A utility method for constructing a preferences dialog request.
     *
     * @param application the application to install the dialog into.
     * @param pane        the preferences pane
     * @param allowApply  if true, a "Yes", "Apply", and "Cancel" will get installed.  Otherwise, only a "Yes" and
     *                    "Cancel".
     * @param listener    an listener that wants to get dialog responses.
     */
    public static void installPreferences(GUIApplication application, JComponent pane, boolean allowApply, DialogListener listener) {
        // The constructor has already installed buttons for the "WIN" default. This call rebuilds
        // them from allowApply, so the argument takes effect on every platform.
        PreferencesDialogRequest request = new PreferencesDialogRequest(pane, listener);
        request.setAllowApply(allowApply);

        // register the dialog with the ui.
        application.getApplicationUIManager().getDialogsUI().addQueuedDialogRequest("preferencesDialog", request);

        // Now install the preferences dialog action.  Will install a default settings
        // action.
        application.getActionMap().put("preferences", new PreferencesAction());

    }

    /**
     * A utility method for constructing a preferences dialog request.  The apply button depends on the default of
     * the request's constructor.
     *
     * @param application the application to install the dialog into.
     * @param pane        the pane that contains the 'actual' content.
     * @param listener    an listener that wants to get dialog responses.
     */
    public static void installPreferences(GUIApplication application, JComponent pane, DialogListener listener) {
        // The registry key "preferencesDialog" is separate from the id "preferences_dialog" set by
        // the constructor. Each install replaces any earlier "preferences" action.
        PreferencesDialogRequest request = new PreferencesDialogRequest(pane, listener);

        // register the dialog with the ui.
        application.getApplicationUIManager().getDialogsUI().addQueuedDialogRequest("preferencesDialog", request);

        // Now install the preferences dialog action.  Will install a default settings
        // action.
        application.getActionMap().put("preferences", new PreferencesAction());
    }
}
