package com.jidesoft.app.framework.gui;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * The default UndoableEditHandler implementation.
 * <p>
 * This can be used for components that provide or require undoable edit support.
 */
public class DefaultUndoableEditHandler implements UndoableEditHandler {

    private UndoableEditSupport editSupport;

    public DefaultUndoableEditHandler() {
        this.editSupport = new UndoableEditSupport();
    }

    public void addUndoableEditListener(UndoableEditListener l) {
        // Removing first keeps a listener registered once, so adding it twice does not deliver
        // each edit twice.
        editSupport.removeUndoableEditListener(l);
        editSupport.addUndoableEditListener(l);
    }

    public void removeUndoableEditListener(UndoableEditListener l) {
        editSupport.removeUndoableEditListener(l);
    }

    /**
     * source is ignored; every edit goes to all registered listeners.
     */
    public void postUndoableEdit(Object source, UndoableEdit edit) {
        editSupport.postEdit(edit);
    }
}
