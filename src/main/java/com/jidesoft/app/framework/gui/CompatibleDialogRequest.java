package com.jidesoft.app.framework.gui;

import javax.swing.JDialog;

/**
 * This class was designed to provide a means for displaying dialogs that were
 * created without knowledge of the JDAF <code>DialogRequest</code> in mind.
 *
 */
public class CompatibleDialogRequest extends DialogRequest {

    private JDialog originalDialog;

    /**
     * The title is copied from the dialog now, and a null dialog throws NullPointerException here.
     * setOriginalDialog later swaps the dialog but not this title.
     */
    public CompatibleDialogRequest(JDialog originalDialog) {
        super(originalDialog.getTitle(), null);
        this.originalDialog = originalDialog;
        // Both constructors set the same ID; keep them identical.
        setID("compatible");
    }

    public CompatibleDialogRequest(JDialog originalDialog,
                                   DialogListener dialogListener) {
        // As above, but also attaches the listener that receives this request's dialog events.
        super(originalDialog.getTitle(), null);
        setDialogListener(dialogListener);
        this.originalDialog = originalDialog;
        setID("compatible");
    }

    /**
     * returns the original dialog for the associated request
     *
     * @return the original dialog
     */
    public JDialog getOriginalDialog() {
        return originalDialog;
    }

    /**
     * Sets the original dialog associated with this compatible dialog request.
     *
     * @arg dialog The original dialog to be associated with this request.
     */
    public void setOriginalDialog(JDialog dialog) {
        originalDialog = dialog;
    }

    /*
     * Displays a dialog that was created without knowledge of how dialogs are
     * constructed in a JDAF application.
     *
     * @arg originalDialog - the dialog that is to have it's access
     *      modality set with the functionality within the dialog request
     *      based class.
     * @return A DialogResponse object that is a wrapper for information on
     *         the results of the dialog operation.
     */
    public static DialogResponse showDialog(GUIApplication application,
                                            JDialog originalDialog) {
        // Wraps the dialog in a new request on every call, so request state is never shared
        // between shows.
        return showDialog(application,
                          new CompatibleDialogRequest(originalDialog));
    }

    /*
     * Displays a dialog that was created without knowledge of how dialogs are
     * constructed in a JDAF application.
     *
     * @arg originalDialog - the dialog that is to have it's access
     *      modality set with the functionality within the dialog request
     *      based class.
     * @arg dialogListener - the custom dialog listener that is used
     *      to send events pertaining to a dialog request.
     * @return A DialogResponse object that is a wrapper for information on
     *         the results of the dialog operation.
     */
    public static DialogResponse showDialog(GUIApplication application,
                                            JDialog originalDialog,
                                         DialogListener dialogListener) {
        return showDialog(application,
                          new CompatibleDialogRequest(originalDialog,
                                                      dialogListener));
    }
} // End of CompatibleDialogRequest class.
