package com.jidesoft.app.framework.gui;

/**
 * Dialog request for showing modal progress while a modal-like background process executes
 * 
 */
public class ProgressDialogRequest extends StandardDialogRequest {
    /**
     * Constructs a progress dialog request for a specified type and message
     * @param type the type of dialog
     * @param message the message
     */
    public ProgressDialogRequest(int type,String message) {
        // The only button is a Yes button labelled with the "cancel" string. The handler turns a
        // cancel response into code 0.
        super(type,message,null,DialogOptions.createYesButtons(DialogOptions.getButtonString("cancel")),null);
        setID("progress");
    }
    
    /**
     * Constructs a progress dialog request for a specified type and no message
     * @param type the type of dialog
     */
    public ProgressDialogRequest(int type) {
        super(type,null,null,DialogOptions.createYesButtons(DialogOptions.getButtonString("cancel")),null);
        setID("progress");
    }
    
    /**
     * Constructs a progress dialog request with specified message
     * @param message the message
     */
    public ProgressDialogRequest(String message) {
        // Without a type argument, type 0 is passed.
        super(0,message,null,DialogOptions.createYesButtons(DialogOptions.getButtonString("cancel")),null);
        setID("progress");
    }
    
    /**
     * Constructs a progress dialog request with no message
     */
    public ProgressDialogRequest() {
        super(0,null,null,DialogOptions.createYesButtons(DialogOptions.getButtonString("cancel")),null);
        setID("progress");
    }
}
