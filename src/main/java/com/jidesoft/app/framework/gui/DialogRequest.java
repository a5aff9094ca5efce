package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>DialogRequest</code> class defines parameters for
 * a modal message shown to the user, such as an alert or a
 * confirmation dialog.  Use the
 * {@link #showDialog(GUIApplication,DialogRequest) showDialog()}
 * factory method to show the dialog managed by the framework.
 * This method returns a
 * {@link DialogResponse} object containing
 * the user's response to the dialog.
 * <br><br>Other auxiliary
 * methods are used to add dialog requests to a queue and to display
 * those queued dialogs.  The
 * {@link #addQueuedDialog(GUIApplication,Object,DialogRequest) addQueuedDialog()}
 * method adds the specified <code>DialogRequest</code> to the
 * queue.  The {@link #showQueuedDialog(GUIApplication,Object) showQueuedDialog()}
 * method is used to display a queued dialog.
 */
public abstract class DialogRequest implements JDAFConstants {

  //=================================
  // Parenting Mode Constants
  //=================================
  /** Displays windows using the top-level or application parenting
   *  hierarchy: main window -> dialog -> modal dialog. */
  public static final int GLOBAL_PARENTING_MODE = 0;
  /** Displays windows using a parenting: focused
   * window -> window dialog -> modal dialog */
  public static final int FRONT_WINDOW_PARENTING_MODE = 1;

  /* Instance Variables */
  private String id;
  private String title;
  private DialogOptions buttons;
  private Map<Object, Object> properties;
  /**
   * This defaults to GLOBAL_PARENTING_MODE through the public constructor. The setter accepts any
   * int.
   */
  private int parentingMode;
  private DialogListener dialogListener;
  private Object resourceRoot;
  /**
   * This is only a flag. Nothing in this class sets or checks it on its own.
   */
  private boolean inUse;

  /**
   * Instantiates a <code>DialogRequest</code> with the specified
   * title and DialogOptions dialog buttons.
   * @param title the string for the associated dialog.
   * @param buttons the DialogOptions options for the dialog.
   */
  public DialogRequest(String title, DialogOptions buttons) {
    // The public constructor always uses the global parenting mode. Only subclasses can pick
    // another mode at construction.
    this(GLOBAL_PARENTING_MODE, title, buttons);
  }
  /**
   * Instantiates a <code>DialogRequest</code> with the specified
   * parenting mode, title and DialogOptions dialog buttons.
   * @param parentingMode the parenting mode of the dialog.
   * @param title the string for the associated dialog.
   * @param buttons the DialogOptions options for the dialog.
   * @see #showQueuedDialog(GUIApplication,Object)
   */
  protected DialogRequest(int parentingMode, String title,
                        DialogOptions buttons) {
    this.parentingMode = parentingMode;
    this.title = title;
    // The buttons may be null here. DialogEvent.getResponseCode() dereferences them, so a request
    // shown with null buttons cannot produce a response code.
    this.buttons = buttons;
    // The map is synchronized so getValue and putValue can be called from different threads. It is
    // a HashMap, so null keys and values are accepted.
    this.properties = Collections.synchronizedMap(new HashMap<Object, Object>());
  }

  /* ============================
   * | Basic Methods            |
   * ============================ */
  /**
   * Returns the ID value assigned to this
   * <code>DialogRequest</code>, which is provided to promote
   * organization.
   */
  public String getID() { return this.id; }
  /**
   * Sets the ID value for this <code>DialogRequest</code>, which is
   * provided to promote organization.
   */
  public void setID(String id) { this.id = id; }
  /**
   * Indicates whether the dialog request is currently in use.
   */
  public boolean isInUse() { return this.inUse; }
  /** Marks the <code>DialogRequest</code> as being in use.
   * @param inUse true if this dialog is currently active, or false if it is not in use.
   */
  public void setInUse(boolean inUse) { this.inUse = inUse; }
  /** Returns the object that contains the resources for the dialog request, such as
   * button and tooltip help text.
   */
  public Object getResourceRoot() { return this.resourceRoot; }
  /**
   * Sets an optional object that can be used to resolve resources, such as string
   * values used by the dialog elements (e.g., button text).
   * @see #getResourceRoot
   */
  public void setResourceRoot(Object resourceRoot) { this.resourceRoot = resourceRoot; }

  /**
   * Returns the DialogOptions dialog buttons for this request.
   */
  public DialogOptions getButtons() { return this.buttons; }
  /**
   * Sets the DialogOptions dialog buttons for this request.
   */
  public void setButtons(DialogOptions buttons) {
    // Replacing the buttons changes the labels against which response codes are computed for this
    // request.
    this.buttons = buttons;
  }
  /**
   * Returns the parenting mode of the dialog, indicating whether the dialog's
   * parent should be the application frame or the frontmost window. By default,
   * dialogs are <code>GLOBAL_PARENTING_MODE</code>.
   * Valid values are:
   * <ul>
   * <li><code>FRONT_WINDOW_PARENTING_MODE</code> specifies that the parent of
   * the dialog should be the window with focus.
   * <li><code>GLOBAL_PARENTING_MODE</code> specifies that the application
   * frame should be used.
   * </ul>
   */
  public int getParentingMode() { return this.parentingMode; }
  /**
   * Sets the parenting mode of the dialog, indicating whether the dialog's
   * parent should be the application frame or the frontmost window.
   * Valid values are:
   * <ul>
   * <li><code>FRONT_WINDOW_PARENTING_MODE</code>
   * <li><code>GLOBAL_PARENTING_MODE</code>
   * </ul>
   */
  public void setParentingMode(int parentingMode) {
    this.parentingMode = parentingMode;
  }
  /**
   * Returns the title of the dialog request.
   */
  public String getTitle() { return this.title; }
  /**
   * Sets the title of the dialog request.
   */
  public void setTitle(String title) { this.title = title; }
  /**
   * Sets the <code>DialogListener</code> for the dialog.
   * @see DialogListener
   */
  public void setDialogListener(DialogListener listener) {
    this.dialogListener = listener;
  }
  /**
   * Returns the <code>DialogListener</code> for the dialog
   * response.
   */
  public DialogListener getDialogListener() {
    return this.dialogListener;
  }
  /**
   * Returns a extra property value for the request.
   */
  public Object getValue(Object key) {
    return this.properties.get(key);
  }
  /**
   * Sets a extra property value for the request.
   */
  public void putValue(Object key, Object value) {
    this.properties.put(key, value);
  }
  /**
   * Returns a copy of the extra property values for the request.
   */
  public Map<Object,Object> getProperties() {
    // The copy is detached, so changes made to it do not reach the request's own properties.
    Map<Object, Object> copy;
    synchronized (this.properties) {
      copy = new HashMap<Object, Object>(this.properties);
    }
    return copy;
  }

  /**
   * Returns the default title text for the dialog; <code>null</code> here.
   */
  public String getDefaultTitle() {
    // Subclasses override this to supply a title. A null result means no default title is offered.
    return null;
  }

  /* ============================
   * | Usage Methods            |
   * ============================ */
  /**
   * This convenience method shows the <code>DialogRequest</code> through the
   * application's dialogs UI and returns the dialog's
   * response as a <code>DialogResponse</code> object.
   * @see DialogResponse
   */
  static public DialogResponse showDialog(GUIApplication app, DialogRequest request) {
    // The application must be non-null and have a UI manager with a dialogs UI. The request is
    // handed over as is.
    return app.getApplicationUIManager().getDialogsUI().showDialog(request);
  }
  /** Shows the dialog queued under the specified queue key through the
   * application's dialogs UI.
   */
  static public DialogResponse showQueuedDialog(GUIApplication app, Object queueName) {
    // The dialogs UI resolves the queue key. What happens for an unknown key depends on that UI.
    return app.getApplicationUIManager().getDialogsUI().showQueuedDialog(queueName);
  }
  /** Adds the specified request to the queue with the specified queue key. */
  static public void addQueuedDialog(GUIApplication app, Object queueName, DialogRequest newRequest) {
    // The queue key here must match the one later passed to showQueuedDialog() for this request to
    // be shown.
    app.getApplicationUIManager().getDialogsUI().addQueuedDialogRequest(queueName, newRequest);
  }
}
