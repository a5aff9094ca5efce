package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;

import java.util.EventListener;

/**
 * Listens to the dialogs of the {@link ApplicationDialogsUI}: before a dialog shows, while its response is
 * validated (a veto keeps it open) and after it was shown.
 *
 * @see DialogEvent
 */
public interface DialogListener extends EventListener {

    void dialogShowing(DialogEvent event);

    void dialogValidating(DialogEvent event) throws ApplicationVetoException;

    void dialogShown(DialogEvent event);
}
