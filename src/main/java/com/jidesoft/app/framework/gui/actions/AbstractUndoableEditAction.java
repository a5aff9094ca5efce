package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.EditUtils;
import com.jidesoft.app.framework.gui.UndoableEditHandler;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;

/**
 * Base class for actions that track the undoable edits of the focused data model and keep the
 * undo/redo actions of the application up to date.
 */
public abstract class AbstractUndoableEditAction extends FocusTrackingAction implements UndoableEditListener
{

	/**
	 * this method removes the UndoableEditListener from the previous focus owner and adds it to the
	 * current focus owner, unless the current focus owner skips its edits, see
	 * {@link #isSkipComponentEdits}.
	 */
	@Override
    public void setFocusOwner(JComponent component)
	{
		// Listeners are rewired only when the focused model has an undo manager; the focus owner
		// still changes and the undo/redo state is refreshed either way.
		DataModel model = getApplication().getFocusedModel();
		if (model != null && model.getUndoManager() != null)
		{
			// Read before super.setFocusOwner replaces it, so this still holds the old owner whose
			// handler must lose the model.
			JComponent previousFocusOwner = getFocusOwner();
			UndoableEditHandler undoableEditHandler = null;
			// don't remove the listeners when the new focus owner skips its edits
			if (!isSkipComponentEdits(component))
			{
				undoableEditHandler = EditUtils.getUndoableEditHandler(previousFocusOwner);
				if (undoableEditHandler != null)
				{
					undoableEditHandler.removeUndoableEditListener(model);
				}
			}
			// don't add to the component if its an edit subcomponent
			if (!isSkipComponentEdits(component))
			{
				// The model itself is the listener, so edits of the new focus owner go to the
				// model.
				undoableEditHandler = EditUtils.getUndoableEditHandler(component);
				if (undoableEditHandler != null)
				{
					undoableEditHandler.addUndoableEditListener(model);
				}
				if (component instanceof JTextComponent && undoableEditHandler != null)
				{}
			}
		}
		// set the focus owner
		super.setFocusOwner(component);
		// Runs after the focus owner has changed, so names and enabled states reflect the newly
		// focused model.
		updateUndoRedoState();
	}

	protected void updateUndoRedoState()
	{
		Action undo = getApplication().getActionMap().get("undo");
		Action redo = getApplication().getActionMap().get("redo");
		DataModel model = getApplication().getFocusedModel();
        String undoName = UIManager.getString("AbstractUndoableEdit.undoText");
        String redoName = UIManager.getString("AbstractUndoableEdit.redoText");
		// Without a model or undo manager only the default texts from UIManager are set; the
		// enabled states are left as they were.
		if (model == null || model.getUndoManager() == null)
		{
			if (undo != null)
				undo.putValue(Action.NAME, undoName);
			if (redo != null)
				redo.putValue(Action.NAME, redoName);
			return;
		}
		undoName = model.getUndoManager().getUndoPresentationName();
		redoName = model.getUndoManager().getRedoPresentationName();
		if (undo != null)
			undo.setEnabled(model.getUndoManager().canUndo());
		if (redo != null)
			redo.setEnabled(model.getUndoManager().canRedo());
		if (undo != null)
			undo.putValue(Action.NAME, undoName);
		if (redo != null)
			redo.putValue(Action.NAME, redoName);
	}

	/**
	 * this updates the undo/redo actions after an edit has happened.
	 * 
	 * @see javax.swing.event.UndoableEditListener#undoableEditHappened(javax.swing.event.UndoableEditEvent)
	 */
	public void undoableEditHappened(UndoableEditEvent e)
	{
		updateUndoRedoState();
	}

	/**
	 * this method is called when a data view is activated. If the view is primary and the focused
	 * model has an undo manager, this action starts listening to the edits of the model.
	 */
	@Override
    public void dataViewActivated(DataViewEvent event)
	{
		// we are going to start listening for edits - avoid the clutter
		// of a project that doesn't have an undo manager
		if (event.isPrimary())
		{
			if (getApplication() == null)
				return;
			DataModel model = getApplication().getFocusedModel();
			if (model != null && model.getUndoManager() != null)
			{
				// From now on every edit of the model calls undoableEditHappened, which keeps the
				// undo/redo actions current.
				model.addUndoableEditListener(this);
				updateUndoRedoState();
			}
			super.dataViewActivated(event);
		}
	}

	/**
	 * this method is called when a data view is deactivated. If the view is primary and the focused
	 * model has an undo manager, this action stops listening to the edits of the model.
	 */
	@Override
    public void dataViewDeactivated(DataViewEvent event)
	{
		if (event.isPrimary())
		{
			DataModel model = getApplication().getFocusedModel();
			if (model != null && model.getUndoManager() != null)
			{
				// Stops the updates from undoableEditHappened for the model that is focused at
				// deactivation.
				model.removeUndoableEditListener(this);
				updateUndoRedoState();
			}
			super.dataViewDeactivated(event);
		}
	}

	/**
	 * this is a test to see if the edits of the component should be skipped, which is the case
	 * when its client property "jdaf.skipUndoRedo" is <code>Boolean.TRUE</code>.
	 * 
	 * @param component the component to test
	 */
	public boolean isSkipComponentEdits(JComponent component)
	{
		if (component != null)
		{
			// Only Boolean.TRUE skips; a missing or any other value keeps the edits tracked, and a
			// null component is never skipped.
			return Boolean.TRUE.equals(component.getClientProperty("jdaf.skipUndoRedo"));
		}
		return false;
	}

}
