package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DesktopApplication;

import java.awt.event.ActionEvent;

import javax.swing.undo.UndoManager;

/**
    An Action to re-apply the changes that were recently undone.

    This class works on the "focused" DataModel of the Application.  If
    there is a "focused" DataModel, then the most recently undone edit of
    that model will be reapplied.  If there is no "focused" DataModel,
    then nothing is done.

    @see UndoAction
**/

public class RedoAction extends AbstractUndoableEditAction {
    private static final long serialVersionUID = 3258410638249441080L;

    /**
        Redo the most recently undone edit for the focused DataModel in
        the Application.

        If there is no focused DataModel or it has no UndoManager, then
        calling this method has no effect.  Errors while redoing are logged.
    **/

    @Override
    public void actionPerformedDetached(ActionEvent e) {
        DataModel dm = getApplication().getFocusedModel();
        if (dm == null) {
            return;
        }

        UndoManager um = dm.getUndoManager();
        if (um == null) {
            return;
        }

        // UndoManager.redo throws CannotRedoException when nothing can be redone. That and any
        // other exception is logged here instead of reaching the caller.
        try {
            um.redo();

            // This is reached only when redo succeeds, so a failed redo leaves the undo/redo state
            // untouched.
            updateUndoRedoState();
        }
        catch (Exception ex) {
            DesktopApplication.logError("Error in RedoAction", ex);
        }
    }

    /**
        Set whether this Action is enabled or not.

        If the focused DataModel is not null and it's UndoManager is not null
        and it can redo, then this action may be enabled.  The value of the
        parameter passed to this method will be logically ANDed with the above
        state to determine if this Action will be enabled or not.

        @param enable true if this Action is to be enabled
    **/

    @Override
    public void setEnabled(boolean enable) {
        boolean enableState = false;
        DataModel dm = getApplication().getFocusedModel();
        if (dm == null) {
            enableState = false;
        }
        else {
            UndoManager um = dm.getUndoManager();
            // The short-circuit keeps canRedo from being called on a null manager.
            enableState = (um != null) && um.canRedo();
        }

        // Passing true cannot enable the action when there is nothing to redo, and passing false
        // always disables it.
        enableState = enable && enableState;

        super.setEnabled(enableState);
    }
}
