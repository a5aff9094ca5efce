/*
 * Gives every DialogListener callback an empty body, so a subclass overrides only the dialog
 * stages it handles.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;

/**
 * An empty {@link DialogListener} to subclass.
 */
public abstract class DialogAdapter implements DialogListener {

    public void dialogShowing(DialogEvent event) {
    }

    /**
     * Returning without throwing never vetoes, so validation passes.
     */
    public void dialogValidating(DialogEvent event) throws ApplicationVetoException {
    }

    public void dialogShown(DialogEvent event) {
    }
}
