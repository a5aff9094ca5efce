package com.jidesoft.app.framework.gui;

import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

/**
 * Interface implemented by classes that use UndoableEdits to keep track of an
 * undo/redo stack depending on the current edit target.
 */
public interface UndoableEditHandler {

    /**
     * Adds an <code>UndoableEditListener</code>.
     * @param undoableEditListener  listener
     */
    public void addUndoableEditListener(UndoableEditListener undoableEditListener);

    /**
     * Removes an <code>UndoableEditListener</code>.
     * @param undoableEditListener  listener
     */
    public void removeUndoableEditListener(UndoableEditListener undoableEditListener);

    /**
     * Posts an undoable edit coming from the given edit source.
     *
     * @param editSource the edit source.
     * @param undoableEdit the undoable edit.
     */
    public void postUndoableEdit(Object editSource, UndoableEdit undoableEdit);
}
