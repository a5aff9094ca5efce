/*
 * Shows a plain JDialog, wrapped in a CompatibleDialogRequest, through the dialogs UI's event
 * flow. showDialog tags the dialog with the application, syncs its modality and fires the showing
 * event. It then shows the dialog on the event dispatch thread and fires the shown event. A
 * finally block clears the request's in-use flag on every exit.
 */
package com.jidesoft.app.framework.gui;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;

/**
 * This is responsible for displaying dialogs that were created without
 * knowledge of the JDAF dialog interface.
 *
 */
public class CompatibleDialogRequestHandler extends DialogRequestHandler {

    public CompatibleDialogRequestHandler(ApplicationDialogsUI dialogsUI) {
        super(dialogsUI);
    }

    /**
     * displays the request
     */
    @Override
    public DialogResponse showDialog(DialogRequest request) {
        boolean licenseInvalid = ApplicationUI.licenseInvalid;
        int j = DataViewEvent.mode;

        request.setInUse(true);

        // The response is made with 0 and comes back unchanged from this method.
        final DialogResponse response = new DialogResponse(0);

        try {
            // A request of any other type throws ClassCastException here, and the finally block
            // still clears in-use.
            final JDialog dialog = ((CompatibleDialogRequest) request).getOriginalDialog();

            dialog.getRootPane().putClientProperty("JDAF Application",
                        getDialogsUI().getApplication());

            getDialogsUI().syncModality(dialog, request);

            getDialogsUI().fireDialogEvents(dialog, null, request, response,
                                         DialogEvent.DIALOG_SHOWING_EVENT);

            // With licenseInvalid set, the dialog is never made visible and no shown event fires.
            if(licenseInvalid)
                return response;

            if(j == 0) {
                // For a modal dialog setVisible blocks until it closes, so the shown event fires
                // after that.
                if(EventQueue.isDispatchThread()) {
                    /*
                     * This thread is already in the AWT event dispatch thread, never
                     * EVER pull this thread out into another thread.
                     */
                    dialog.setVisible(true);
                } else {
                    try {
                        // invokeAndWait blocks the calling thread until setVisible returns on the
                        // dispatch thread.
                        EventQueue.invokeAndWait(new Runnable() {
                            public void run() {
                                dialog.setVisible(true);
                            }
                        });
                    } catch(InvocationTargetException e) {
                        // The Runnable's own exception is unwrapped so callers see the real cause.
                        throw new RuntimeException("Dialog Failed to start.",
                                                   e.getTargetException());
                    } catch(Exception e) {
                        throw new RuntimeException("Dialog Failed to start.", e);
                    }
                }
            }

            getDialogsUI().fireDialogEvents(dialog, null, request, response,
                                         DialogEvent.DIALOG_SHOWN_EVENT);
        } finally {
            request.setInUse(false);
        }

        return response;
    } // End of showDialog().
} // End of CompatibleDialogRequestHandler
