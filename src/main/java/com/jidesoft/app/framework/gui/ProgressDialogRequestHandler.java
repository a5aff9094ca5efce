package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;

/**
 * This is a handler for dialog requests that display request content as a standard dialog.  This handler unique for
 * the main fact that it will handle the progress monitor dialogs used by the application framework.
 */
public class ProgressDialogRequestHandler extends StandardDialogRequestHandler {
    /**
     * Creates a handler and pass on the creation process to the superclass
     *
     * @param registry the dialog request registry.
     */
    public ProgressDialogRequestHandler(ApplicationDialogsUI registry) {
        super(registry);
    }

    /**
     * Before launching the dialog request onto the screen, a progress request without content gets a
     * {@link ProgressPane} as its content.
     *
     * @param request the dialog request should be instanceof ProgressDialogRequest
     * @return Usually the dialog response from the super.
     */
    @Override
    public DialogResponse showDialog(DialogRequest request) {
        // If this isn't a progress dialog, we do nothing
        if (!(request instanceof ProgressDialogRequest)) {
            // Requests that are not progress requests go straight to the standard handling.
            return super.showDialog(request);
        }
        // Cast the request
        StandardDialogRequest standardRequest = (StandardDialogRequest) request;

        // If we have the same content, we don't create a new one
        if (standardRequest.getContentComponent() != null) {
            // Content that is already set is kept. A ProgressPane is created only when the request
            // has no content.
            return super.showDialog(request);
        }

        // create the content and assign it
        standardRequest.setContentComponent(new ProgressPane());

        // send on to superclass now
        return super.showDialog(request);
    }

    /**
     * For the progress monitor dialog, a cancelled response gets its code reset to 0 before the standard close
     * handling of the super.
     *
     * @param dialog   the dialog object
     * @param request  the request object that generated the dialog
     * @param response the response that is being handled the close.
     */
    @Override
    public void handleClose(StandardDialog dialog, DialogRequest request, DialogResponse response) {
        // If this isn't a progress dialog, we do nothing
        if (((StandardDialogRequest) request).getContentComponent() instanceof ProgressPane) {
            // The test is on the content being a ProgressPane, not on the request type. A cancel
            // response is given code 0; other responses are left unchanged. The cast above assumes
            // every request here is a StandardDialogRequest.
            if (response.isCancel()) {
                response.setCode(JDAFConstants.RESPONSE_YES);
            }
        }

        // The superclass close handling always runs, after any change to the code.
        super.handleClose(dialog, request, response);
    }
}
