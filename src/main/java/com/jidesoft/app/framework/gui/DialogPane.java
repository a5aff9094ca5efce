package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.dialog.StandardDialog;

import java.awt.Container;
import java.awt.Dialog;

import javax.swing.JPanel;

/** A standard "template" used for quick development of dialogs classes.
 *  The <code>DialogPane</code> class provides a JPanel with built-in
 *  support for the JDAF Dialogs framework.
 *  Subclasses of <code>DialogPane</code> can handle the
 *  {@link DialogListener} events by overriding the protected hook methods.
 *  The methods defined by the underlying {@link DialogListener} interface
 *  represent events fired at points in a dialog's life.
 *  @see DialogListener
 */
public class DialogPane extends JPanel implements DialogListener {

  /**
   * This is tracked per pane instance, so reopening the same pane's dialog does not repeat the
   * first-showing hook.
   */
  private boolean firstShowing = true;

  /**
   * Returns the <code>GUIApplication</code> from this window.
   */
  public GUIApplication getApplication() {
    return ApplicationWindowsUI.getApplicationFromWindow(this.getTopLevelAncestor());
  }
  /**
   * Convenience method for calling <code>(Dialog)
   * getTopLevelAncestor()</code>.
   */
  public Dialog getDialog() {
    // This returns null when the pane is not in a window. It throws ClassCastException when the
    // top-level ancestor is not a Dialog.
    return (Dialog) getTopLevelAncestor();
  }

  /** Called the first time this pane's dialog is showing. */
  protected void onFirstShowing(DialogRequest request) {}

  /** Called each time this pane's dialog is showing. */
  protected void onShowing(DialogRequest request) {}

  /** Called while the response of this pane's dialog is validated; throw to veto. */
  protected void onValidating(DialogRequest request, DialogResponse response)
      throws ApplicationVetoException {}

  /** Called after this pane's dialog has been shown, with the user's response. */
  protected void onResponse(DialogResponse response) {}

  /** Called by the dialogs framework before the dialog is made visible.
   * @param event The <code>DialogEvent</code> containing the source dialog.
   */
  public void dialogShowing(DialogEvent event) {
    // Events that belong to other dialogs are ignored. This lets one listener be shared while each
    // pane reacts only to its own dialog.
    if (event.isListening(getDialog()) == false) {
      return;
    }
    if (this.firstShowing) {
      // The flag is cleared only after the hook returns. If onFirstShowing throws, it runs again
      // on the next showing.
      onFirstShowing(event.getRequest());
      this.firstShowing = false;
    }
    onShowing(event.getRequest());
  }

  /** Called by the dialogs framework while the user's response is validated.
   *  Forwards to <code>onValidating</code> if the event belongs to this
   *  pane's dialog.
   */
  public void dialogValidating(DialogEvent event) throws ApplicationVetoException {
    if (event.isListening(getDialog()) == false) {
      return;
    }
    // An ApplicationVetoException thrown by the hook propagates to whoever fired the event.
    onValidating(event.getRequest(), event.getResponse());
  }

  /** Called by the dialogs framework after the dialog has been shown.
   *  Forwards to <code>onResponse</code> if the event belongs to this
   *  pane's dialog.
   */
  public void dialogShown(DialogEvent event) {
    if (event.isListening(getDialog()) == false) {
      return;
    }
    onResponse(event.getResponse());
  }

  /**
   * Convenience method for getting the dialog buttons.
   * @return The button panel of the top-level <code>StandardDialog</code>
   * as a <code>DialogButtonsPanel</code>, or <code>null</code> if the
   * top-level ancestor is not a <code>StandardDialog</code>.
   */
  public DialogButtonsPanel getDialogButtons() {
    Container cont = getTopLevelAncestor();
    if (cont instanceof StandardDialog == false) {
      return null;
    }
    // The cast assumes the dialog's button panel is a DialogButtonsPanel. Any other panel type
    // throws ClassCastException.
    return (DialogButtonsPanel)((StandardDialog) cont).getButtonPanel();
  }
}
