package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.util.EventObject;

/**
 * The <code>DialogEvent</code> class represents several types of events
 * regarding progress towards showing a dialog.  These events are:
 * <ul>
 * <li>Showing: the dialog is being loaded.
 * <li>Validating: the user's response is being checked.
 * <li>Shown: the associated dialog has completed.  The response
 * contains the user's response to the dialog.
 * </ul>
 * The type of the event (showing, validating, or shown), is
 * determined by the {@link #getEventID()} method.  To determine the
 * associated dialog, use the {@link #getDialog()} or
 * {@link #getRequest()} method.  The {@link #getResponse()}
 * method provides the user's response to the dialog.
 * @see DialogRequest
 * @see DialogResponse
 */
public class DialogEvent extends EventObject {
  /**
   * Keep this value unchanged while serialized events must stay readable.
   */
  private static final long serialVersionUID = -446014663936090813L;

  /* CONSTANT FIELD DECLARATIONS */
  /** The <code>DIALOG_SHOWING_EVENT</code> event is fired while the
   * dialog is being prepared for display.
   */
  public static final int DIALOG_SHOWING_EVENT = 0;
  /** The <code>DIALOG_VALIDATING_EVENT</code> is fired while the
   * user's response is validated.
   */
  public static final int DIALOG_VALIDATING_EVENT = 1;
  /** The <code>DIALOG_SHOWN_EVENT</code> event is fired after the
   * dialog has completed.
   */
  public static final int DIALOG_SHOWN_EVENT = 2;

  /* COMPONENT AND DATA FIELD FIELD DECLARATIONS */
  private ApplicationDialogsUI dialogsUI;
  /**
   * The fields are set once in the constructor and have no setters. Null checks are left to the
   * callers.
   */
  private Component component;
  private DialogRequest request;
  private DialogResponse response;
  /**
   * The value should be one of the three DIALOG_*_EVENT constants. The constructor does not check
   * it.
   */
  private int eventID;

  /* CONSTRUCTORS */
  /**
   * Defines an <code>DialogEvent</code> object with the specified
   * source dialog, UI parent component, request, response and event ID.
   * @param dialogsUI the {@link ApplicationDialogsUI} instance that
   * fired the event.
   * @param dialog the {@link Dialog} that is the source of the event.
   * @param component the <code>Component</code> from which the
   * dialog's window was created.
   * @param request the {@link DialogRequest} object defining the
   * dialog.
   * @param response the {@link DialogResponse} object
   * containing the user's response to the dialog.
   * @param eventID an <code>int</code> value that defines the event
   * type.
   * @see DialogEvent#DIALOG_SHOWING_EVENT
   * @see DialogEvent#DIALOG_SHOWN_EVENT
   * @see DialogEvent#DIALOG_VALIDATING_EVENT
   */
  public DialogEvent(ApplicationDialogsUI dialogsUI, Dialog dialog,
                     Component component, DialogRequest request,
                     DialogResponse response, int eventID) {
    // EventObject rejects a null source with IllegalArgumentException, so every event needs a
    // non-null dialog. getDialog() relies on this source being a Dialog when it casts it back.
    super(dialog);
    this.dialogsUI = dialogsUI;
    this.component = component;
    this.request = request;
    this.response = response;
    this.eventID = eventID;
  }

  /* BASIC PUBLIC GETTER METHODS */
  /**
   * Returns the component from which the dialog was displayed.
   * @return a <code>Component</code> instance.
   */
  public Component getComponent() { return this.component; }
  /**
   * Returns the dialog for which events are triggered.  This is the
   * same as casting the result of <code>getSource()</code> to a
   * <code>Dialog</code>.
   * @return a <code>Dialog</code> instance.
   * @see #getSource()
   * @see #getComponent()
   * @see #getRequest()
   */
  public Dialog getDialog() { return (Dialog) super.getSource(); }
  /**
   * Returns the <code>int</code> value that defines the subtype of
   * this <code>DialogEvent</code>.  Valid values are:
   * <ul>
   * <li>{@link DialogEvent#DIALOG_SHOWING_EVENT}
   * <li>{@link DialogEvent#DIALOG_VALIDATING_EVENT}
   * <li>{@link DialogEvent#DIALOG_SHOWN_EVENT}
   * </ul>
   * @return the <code>int</code> value for this <code>DialogEvent</code>.
   */
  public int getEventID() { return this.eventID; }
  /**
   * Returns the <code>DialogRequest</code> object that initiated this
   * <code>DialogEvent</code>.
   * @return a <code>DialogRequest</code> object.
   * @see DialogRequest
   */
  public DialogRequest getRequest() { return this.request; }
  /**
   * Returns the <code>DialogResponse</code> object that contains the
   * user's response to the dialog.
   */
  public DialogResponse getResponse() { return this.response; }
  public ApplicationDialogsUI getDialogsUI() {
    return this.dialogsUI;
  }
  /**
   * Requires a non-null dialogsUI. The value is not stored here but looked up through the dialogs
   * UI on every call.
   */
  public GUIApplication getApplication() {
    return this.dialogsUI.getApplication();
  }

  /* CONVENIENCE METHODS */
  /**
   * Returns the response code for the value of the response, as computed by
   * {@link DialogOptions#getResponseCode(String)} of the request's buttons:
   * <ul>
   * <li>0 if the value matches the affirmative button
   * <li>1 if the value matches the negative button
   * <li>2 if the value matches the cancel button or is <code>null</code>
   * <li>-1 otherwise
   * </ul>
   */
  public int getResponseCode() {
    // Both the request and the response must be non-null, and the request must carry buttons.
    // Otherwise this method throws NullPointerException.
    DialogOptions buttons = this.request.getButtons();
    Object respObject = this.response.getValue();
    // A null value maps to code 2 (cancel) further down. Any other value is compared by its
    // toString(), so it must produce exactly the button label to match.
    String response = (respObject == null) ? null : this.response.getValue().toString();
		return buttons.getResponseCode(response);
	}
  /**
   * Determine whether this <code>DialogEvent</code> originated on the
   * specified dialog.
   */
  public boolean isListening(Dialog dialog) {
    // This compares by identity, not equals(), so only the exact Dialog instance that fired the
    // event matches.
    return (getDialog() == dialog);
  }
}
