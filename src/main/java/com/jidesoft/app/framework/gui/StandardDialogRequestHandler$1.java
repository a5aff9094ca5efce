package com.jidesoft.app.framework.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This handler runs when a shown standard dialog closes. It fires the dialog events and completes
 * the request, unless a modal dialog leaves completion to its caller.
 */
class StandardDialogRequestHandler$1 extends WindowAdapter  {
    final ApplicationDialogsUI dialogsUI;
    final StandardDialogRequestHandler.StandardDialog dialog;
    final StandardDialogRequest standardRequest;
    final DialogRequest request;
    final DialogResponse response;
    final StandardDialogRequestHandler handler;

    StandardDialogRequestHandler$1(StandardDialogRequestHandler handler, ApplicationDialogsUI adui, StandardDialogRequestHandler.StandardDialog sd, StandardDialogRequest sdr, DialogRequest dr, DialogResponse dresp) {
        super();
        this.handler = handler;
        this.dialogsUI = adui;
        this.dialog = sd;
        this.standardRequest = sdr;
        this.request = dr;
        this.response = dresp;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Dialog events are fired with code 2 on close. The boolean result decides modality only
        // when licenseInvalid is true.
        boolean useModal = dialogsUI.fireDialogEvents(dialog, standardRequest.getContentComponent(), request, response,  2);
        if (!ApplicationUI.licenseInvalid) {
            // The request is released before any completion path runs.
            request.setInUse(false);
            // A non-zero mode completes the request at once, whatever its modality.
            if (DataViewEvent.mode != 0) {
                handler.completeRequest(request, dialogsUI);
                return;
            }
            useModal = standardRequest.isUseModal();
        }
        // a modal dialog is finished by the code that showed it
        if (useModal) {
            return;
        }
        handler.completeRequest(request, dialogsUI);
    }
}
