package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.gui.DialogRequest;
import com.jidesoft.app.framework.gui.DialogResponse;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;

/**
 * this action performs with a criteria object. If a dialog request key is set, this action prompts
 * for the criteria using a queued dialog. Unless the dialog is answered with yes, the perform will
 * not be called.
 */
public abstract class DataAction extends GUIApplicationAction
{

	private Object	dialogRequestKey;

	private Object	criteria;

	public DataAction()
	{
		super("DataAction");
	}

	public DataAction(String name)
	{
		super(name);
	}

	@Override
    public void actionPerformedDetached(ActionEvent event)
	{
			// Without an application no dialog is shown and nothing is performed.
			if (getApplication() == null)
			{
				System.err.println("The DataAction subclasses must be added to the GUIApplication ActionMap.");
				return;
			}
		// A declined dialog skips the perform; without a request key it always proceeds.
		if (confirmWithDialog() == false)
			return;
		// Uses the criteria set last; a confirmed dialog has just replaced it with its value.
		performWithCriteria(getCriteria());
	}

	abstract protected void performWithCriteria(Object criteria);

	/**
	 * @return Returns the criteria or null.
	 */
	public Object getCriteria()
	{
		return criteria;
	}

	/**
	 * @param criteria The criteria to set.
	 */
	public void setCriteria(Object criteria)
	{
		this.criteria = criteria;
	}

	/**
	 * @return Returns the dialogRequestKey.
	 */
	public Object getDialogRequestKey()
	{
		return dialogRequestKey;
	}

	/**
	 * @param dialogRequestKey The dialogRequestKey to set.
	 */
	public void setDialogRequestKey(Object dialogRequestKey)
	{
		this.dialogRequestKey = dialogRequestKey;
	}

	protected boolean confirmWithDialog()
	{
		if (dialogRequestKey == null)
			return true;
		DialogResponse response = DialogRequest.showQueuedDialog(getApplication(), dialogRequestKey);
		// Any response other than yes leaves the criteria unchanged.
		if (response.isYes())
		{
			// The dialog's value replaces any earlier criteria, even when it is null.
			setCriteria(response.getValue());
			return true;
		}
		return false;
	}

}
