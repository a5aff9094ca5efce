package com.jidesoft.app.framework.gui;

import javax.swing.JComponent;

/**
 * A dialog request that shows a JComponent supplied by the application developer as the content of a standard
 * dialog.
 */
public class StandardDialogRequest extends DialogRequest {
    /**
     * Constructors that take no listener make this component the dialog listener when it
     * implements DialogListener and the checks on licenseInvalid and mode allow it.
     */
    private JComponent contentComponent;
    private boolean useWindowDecorations;
    /**
     * Requests are modal unless setUseModal(false) is called; the window-closed handler then
     * leaves completing a modal request to the code that showed it.
     */
    private boolean useModal = true;
    
    /**
     * The constructor.
     *
     * @param id the id of this request
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param options the options to use to draw the button panel.
     * @param listener the dialog listener
     */
    public StandardDialogRequest(int id, String title, JComponent contentComponent, DialogOptions options, DialogListener listener) {
        super(id, title, options);
        this.contentComponent = contentComponent;
        useWindowDecorations = true;
        setDialogListener(listener);
        // Every constructor that runs to its end gives the request the ID "custom".
        setID("custom");
    }

    /**
     * The constructor.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param options the options to use to draw the button panel.
     * @param listener the dialog listener
     */
    public StandardDialogRequest(String title, JComponent contentComponent, DialogOptions options, DialogListener listener) {
        super(title, options);
        useWindowDecorations = true;
        this.contentComponent = contentComponent;
        setDialogListener(listener);
        setID("custom");
    }

    /**
     * The constructor.  The DialogOptions will be created from the <code>buttonType</code>
     * parameter.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param buttonType the options to use to create the DialogOptions
     * object used to create the button panel.
     * @param listener the dialog listener
     */
    public StandardDialogRequest(String title, JComponent contentComponent, int buttonType, DialogListener listener) {
        // The button type is turned into DialogOptions inside the super call, because Java allows
        // no statement before super(...).
        super(title, DialogOptions.createStandardDialogButtons(buttonType));
        this.contentComponent = contentComponent;
        useWindowDecorations = true;
        setDialogListener(listener);
        setID("custom");
    }

    /**
     * The constructor.  If the content component is a DialogListener it is used as
     * the dialog listener.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param options the options to use to draw the button panel.
     */
    public StandardDialogRequest(String title, JComponent contentComponent, DialogOptions options) {
        super(title, options);
        useWindowDecorations = true;
        this.contentComponent = contentComponent;
        // When licenseInvalid is false, a non-zero mode returns here with no listener and no
        // "custom" ID. A zero mode uses the component as listener only if it implements
        // DialogListener. When licenseInvalid is true, any non-zero mode casts the component, so
        // it must implement DialogListener or a ClassCastException is thrown.
        int mode = DataViewEvent.mode;
        if (!ApplicationUI.licenseInvalid) {
            if (mode != 0) {
                return;
            }
            mode = (contentComponent instanceof DialogListener) ? 1 : 0;
        }
        if (mode != 0) {
            setDialogListener((DialogListener)contentComponent);
        }
        setID("custom");
    }

    /**
     * The constructor.  The DialogOptions will be created from the <code>buttonType</code>
     * parameter.  If the content component is a DialogListener it is used as
     * the dialog listener.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param buttonType the options to use to create the DialogOptions
     * object used to create the button panel.
     */
    public StandardDialogRequest(String title, JComponent contentComponent, int buttonType) {
        super(title, DialogOptions.createStandardDialogButtons(buttonType));
        this.contentComponent = contentComponent;
        useWindowDecorations = true;
        // Same listener selection as the (String, JComponent, DialogOptions) constructor.
        int mode = DataViewEvent.mode;
        if (!ApplicationUI.licenseInvalid) {
            if (mode != 0) {
                return;
            }
            mode = (contentComponent instanceof DialogListener) ? 1 : 0;
        }
        if (mode != 0) {
            setDialogListener((DialogListener)contentComponent);
        }
        setID("custom");
    }

    /**
     * The constructor.  The DialogOptions will be created with the standard
     * dialog buttons of type 2.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     * @param listener the dialog listener
     */
    public StandardDialogRequest(String title, JComponent contentComponent, DialogListener listener) {
        // Standard button type 2 is used when the caller gives no options;
        // createStandardDialogButtons decides what 2 produces.
        super(title, DialogOptions.createStandardDialogButtons(OK_CANCEL_DIALOG));
        this.contentComponent = contentComponent;
        useWindowDecorations = true;
        setDialogListener(listener);
        setID("custom");
    }

    /**
     * The constructor.  A default DialogOptions object will be created.  If the
     * content component is a DialogListener it is used as the dialog listener.
     *
     * @param title the title of the dialog
     * @param contentComponent the JComponent content of the dialog
     */
    public StandardDialogRequest(String title, JComponent contentComponent) {
        // No options or button type are given, so a default DialogOptions object is built.
        super(title, new DialogOptions());
        useWindowDecorations = true;
        this.contentComponent = contentComponent;
        // Same listener selection as the (String, JComponent, DialogOptions) constructor.
        int mode = DataViewEvent.mode;
        if (!ApplicationUI.licenseInvalid) {
            if (mode != 0) {
                return;
            }
            mode = (contentComponent instanceof DialogListener) ? 1 : 0;
        }
        if (mode != 0) {
            setDialogListener((DialogListener)contentComponent);
        }
        setID("custom");
    }

    /**
     * The constructor.  DialogOptions will be created from the <code>buttonType</code>.
     * If the content component is a DialogListener it is used as the dialog listener.
     *
     * @param contentComponent the JComponent content of the dialog
     * @param buttonType the options to use to create the DialogOptions
     * object used to create the button panel.
     */
    public StandardDialogRequest(JComponent contentComponent, int buttonType) {
        // The dialog has no title; the title argument to super is null.
        super(null, DialogOptions.createStandardDialogButtons(buttonType));
        this.contentComponent = contentComponent;
        useWindowDecorations = true;
        // Same listener selection as the (String, JComponent, DialogOptions) constructor.
        int mode = DataViewEvent.mode;
        if (!ApplicationUI.licenseInvalid) {
            if (mode != 0) {
                return;
            }
            mode = (contentComponent instanceof DialogListener) ? 1 : 0;
        }
        if (mode != 0) {
            setDialogListener((DialogListener)contentComponent);
        }
        setID("custom");
    }

    /**
     * The JComponent used as the dialog's content area.
     *
     * @return the contentComponent
     */
    public JComponent getContentComponent() {
        return contentComponent;
    }

    /**
     * Sets the JComponent used as the dialog's content component.
     *
     * @param contentComponent the contentComponent to set
     */
    public void setContentComponent(JComponent contentComponent) {
        this.contentComponent = contentComponent;
    }

    /**
     * Boolean flag to indicate whether Swing window decorations should be used for this dialog.
     *
     * @return <code>true</code> if Swing window decorations should be used.
     */
    public boolean isUseWindowDecorations() {
        return useWindowDecorations;
    }

    /**
     * Sets the <code>useWindowDecorations</code> property for this dialog.
     *
     * @param useWindowDecorations the useWindowDecorations to set
     */
    public void setUseWindowDecorations(boolean useWindowDecorations) {
        this.useWindowDecorations = useWindowDecorations;
    }

    /**
     * Boolean flag used to determine if the standard dialog should be modal (the default)
     * or not.
     *
     * @return <code>true</code> if this dialog should be modal.
     */
    public boolean isUseModal() {
        return useModal;
    }

    /**
     * Set the useModal property for this dialog.
     *
     * @param useModal the useModal to set
     */
    public void setUseModal(boolean useModal) {
        this.useModal = useModal;
    }

    /**
    * Displays a standard dialog with the specified component as the dialog's
    * "content component."
    *
    * @param application the GUIApplication
    * @param component the JComponent
    * @param buttonType the button type to use
    * @param listener the dialog listener
    *
    * @return the DialogResponse
    */
    public static DialogResponse showStandardDialog(GUIApplication application, JComponent component, int buttonType, DialogListener listener) {
        // The null title resolves to the (String, JComponent, int, DialogListener) constructor,
        // because it is the only one with an int third argument and a listener.
        StandardDialogRequest request = new StandardDialogRequest(null, component, buttonType, listener);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
    * Displays a standard dialog with the specified component as the dialog's
    * "content component."
    *
    * @param application the GUIApplication
    * @param buttonType the type of button(s) to use in the dialog.
    * @param component the JComponent
    *
    * @return the DialogResponse
    */
    public static DialogResponse showStandardDialog(GUIApplication application, JComponent component, int buttonType) {
        StandardDialogRequest request = new StandardDialogRequest(null, component, buttonType);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
    * Displays a standard dialog with the specified component as the dialog's
    * "content component."
    *
    * @param application the GUIApplication
    * @param component the JComponent
    * @param useModal whether the dialog will be modal or not
    *
    * @return the DialogResponse
    */
    public static DialogResponse showStandardDialog(GUIApplication application, JComponent component, boolean useModal) {
        // Button type -1 is passed to createStandardDialogButtons, unlike the title-based
        // overloads, which build a default DialogOptions.
        StandardDialogRequest request = new StandardDialogRequest(null, component, -1);
        // Modality has to be set before showDialog, because the close handler reads it from this
        // request.
        request.setUseModal(useModal);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
    * Displays a standard dialog with the specified component as the dialog's
    * "content component."
    *
    * @param application the GUIApplication
    * @param component the JComponent
    *
    * @return the DialogResponse
    */
    public static DialogResponse showStandardDialog(GUIApplication application, JComponent component) {
        // Button type -1 is passed here too, so this overload and the (String, JComponent)
        // constructor can produce different buttons.
        StandardDialogRequest request = new StandardDialogRequest(null, component, -1);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     * @param buttonType the type of button(s) to use in the dialog.
     * @param listener the dialog listener
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, int buttonType, DialogListener listener) {
        StandardDialogRequest request = new StandardDialogRequest(title, component, buttonType, listener);
        return StandardDialogRequest.showDialog(application, request);
    }
    
    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the optional title of the window
     * @param component the JComponent component
     * @param buttonType the options to use to create the button
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, int buttonType) {
        StandardDialogRequest request = new StandardDialogRequest(title, component, buttonType);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     * @param options the options to use to create the button
     * @param listener the dialog listener
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, DialogOptions options, DialogListener listener) {
        StandardDialogRequest request = new StandardDialogRequest(title, component, options, listener);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     * @param options the options to use to create the button
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, DialogOptions options) {
        StandardDialogRequest request = new StandardDialogRequest(title, component, options);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component) {
        StandardDialogRequest request = new StandardDialogRequest(title, component);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     * @param useModal whether the dialog will be modal or not
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, boolean useModal) {
        StandardDialogRequest request = new StandardDialogRequest(title, component);
        // Modality has to be set before showDialog, because the close handler reads it from this
        // request.
        request.setUseModal(useModal);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Displays the specified component as the content component of a
     * standard dialog.
     *
     * @param application the GUIApplication
     * @param title the title of the window
     * @param component the JComponent component
     * @param listener the dialog listener
     *
     * @return the DialogResponse
     */
    public static DialogResponse showStandardDialog(GUIApplication application, String title, JComponent component, DialogListener listener) {
        StandardDialogRequest request = new StandardDialogRequest(title, component, listener);
        return StandardDialogRequest.showDialog(application, request);
    }

    /**
     * Updates the content component on a queued dialog request.
     *
     * @param application the GUIApplication
     * @param requestID the id of the dialog request being updated
     * @param contentComponent the new content component to use
     *
     * @return <code>true</code> if the request was updated, <code>false</code> if updating it failed.
     */
    public static boolean setQueuedDialogRequestComponent(GUIApplication application, Object requestID, JComponent contentComponent) {
        // Mode is read once, and that value drives every branch below.
        int mode = DataViewEvent.mode;
        try {
            // If no request is queued under the id, the null result fails on first use. If the
            // request is of another type, the cast fails. Both are runtime exceptions and are
            // returned as false.
            StandardDialogRequest request = (StandardDialogRequest)application.getApplicationUIManager().getDialogsUI().getQueuedDialogRequest(requestID);
            // The content component is replaced only in this branch; the steps after it change
            // only the listener.
            if (!ApplicationUI.licenseInvalid && (mode == 0)) {
                // if the old content component is also the listener
                // we must change the listener
                if (request.getContentComponent() == request.getDialogListener()) {
                    request.setDialogListener(null);
                }
                request.setContentComponent(contentComponent);
                // The new component becomes the listener only when no separately set listener
                // remains, so an explicit listener is kept.
                if ((request.getDialogListener() == null) && (contentComponent instanceof DialogListener)) {
                    request.setDialogListener((DialogListener)contentComponent);
                    return true;
                }
            }
            // A non-zero mode always installs the new component as listener, so it must implement
            // DialogListener or the method returns false.
            if (mode != 0) {
                request.setDialogListener((DialogListener)contentComponent);
                return true;
            }
            if (request.getContentComponent() == request.getDialogListener()) {
                request.setDialogListener((DialogListener)contentComponent);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including a missing or mistyped queued request or a failed
            // cast, is reported as false instead of being thrown.
            return false;
        }
        return true;
    }

    /**
     * Updates the content component and new DialogListener on a queued dialog request.
     *
     * @param application      the GUIApplication
     * @param requestID        the id of the dialog request being updated
     * @param contentComponent the new content component to use
     * @param listener         the new dialog listener
     *
     * @return <code>true</code> if the request was updated, <code>false</code> if updating it failed.
     */
    public static boolean setQueuedDialogRequestComponent(GUIApplication application, Object requestID, JComponent contentComponent, DialogListener listener) {
        try {
            // A missing request or one that is not a StandardDialogRequest ends in a runtime
            // exception, which this method returns as false.
            StandardDialogRequest request = (StandardDialogRequest)application.getApplicationUIManager().getDialogsUI().getQueuedDialogRequest(requestID);
            request.setContentComponent(contentComponent);
            // The listener is replaced unconditionally, even with null or with an object other
            // than the content component.
            request.setDialogListener(listener);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }
}
