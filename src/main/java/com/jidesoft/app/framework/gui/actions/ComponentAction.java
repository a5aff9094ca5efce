package com.jidesoft.app.framework.gui.actions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Component actions track the focus changes and fire any actions calls to the delegate action
 * associated with the component that has focus. If a component action referenced isn't found, the
 * ComponentAction is disabled.
 */
public class ComponentAction extends FocusTrackingAction
{

	private static final long	serialVersionUID	= 3258690988044990003L;

	private Action				delegate;

	private String				delegateActionKey;

	/**
	 * this listener gets added to the delegate action and is notified when the action enabled state
	 * changes.
	 */
	private PropertyChangeListener	delegateListener;

	/**
	 * @param delegateActionKey the key, or several keys delimited with ';', of the delegate action
	 *        in the ActionMap of the focus owner
	 */
	public ComponentAction(String delegateActionKey)
	{
		this(delegateActionKey, false);
	}

	/**
	 * @param delegateActionKey the key, or several keys delimited with ';', of the delegate action
	 *        in the ActionMap of the focus owner
	 * @param init the initial enabled state
	 */
	public ComponentAction(String delegateActionKey, boolean init)
	{
		this.delegateActionKey = delegateActionKey;
		// One listener instance, so the same object can later be removed from the old delegate.
		delegateListener = new DelegateListener();
		setEnabled(init);
	}

	/**
	 * this method is called when the event is detached. This method must fire the action
	 * corresponding to the focus owner.
	 * 
	 * @param e the action <code>AWTEvent</code>
	 */
	@Override
    public void actionPerformedDetached(ActionEvent e)
	{
		if (delegate == null)
			return;
		fireFocusOwnerAction(delegate, e);
	}

	/**
	 * Enables this action if an <code>Action</code> is found in the <code>ActionMap</code> of the
	 * focus owner. This method stores the delegate <code>Action</code>.
	 * 
	 * @param focusOwner the new focus owner
	 */
	@Override
    public void setFocusOwner(JComponent focusOwner)
	{
		// Must run first: getActionDelegate looks up actions in the new focus owner.
		super.setFocusOwner(focusOwner);
		// The new focus owner yields the same delegate: its listener stays attached and only the
		// enabled state is resynced.
		if ((delegate != null) && (delegate == getActionDelegate(delegateActionKey)))
		{
			setEnabled(delegate.isEnabled());
			return;
		}
		// null out the listener on the old action
		if (delegate != null)
		{
			// Detached so the old delegate's enabled changes no longer drive this action.
			delegate.removePropertyChangeListener(delegateListener);
			delegate = null;
		}
		if (focusOwner != null)
		{
			// try to retrieve the action delegate defined by the
			// delegateActionKey, which may hold several keys
			// delimited with ';'
			delegate = getActionDelegate(delegateActionKey);
			if (delegate == null)
			{
				setEnabled(false);
				return;
			}
			delegate.addPropertyChangeListener(delegateListener);
			setEnabled(delegate.isEnabled());
		}
		else
			setEnabled(false);
	}

	/**
	 * fires the given delegate action on the current focus owner.
	 * 
	 * @param action the delegate action based on the focus owner
	 * @param event the original event that has been detached and the copy is fired
	 */
	protected void fireFocusOwnerAction(Action action, ActionEvent event)
	{
		JComponent focusOwner = getFocusOwner();
		if (focusOwner == null)
			return;
		fireDelagateAction(focusOwner, action, event);
	}

	public static void fireDelagateAction(JComponent focusOwner, Action action, ActionEvent event)
	{
		// The delegate gets a new event whose source is the focus owner and whose command is the
		// delegate's ACTION_COMMAND_KEY; modifiers come from the original event, or 0 when it is
		// null.
		action.actionPerformed(new ActionEvent(focusOwner, ActionEvent.ACTION_PERFORMED, (String) action.getValue(Action.ACTION_COMMAND_KEY),
				event != null ? event.getModifiers() : 0));
	}

	private class DelegateListener implements PropertyChangeListener
	{
		/**
		 * this action takes over the enabled state of the delegate action.
		 */
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (delegate == null)
				return;
			// Any property change of the delegate copies its enabled state here.
			ComponentAction.this.setEnabled(delegate.isEnabled());
		}
	}

	public Action getActionDelegate(String actionKeys)
	{
		JComponent focusedContent = getFocusOwner();
		if (focusedContent == null)
			return null;
		// Keys are tried in order and the first one found wins; for "a;b", "b" is used only when
		// "a" is absent.
		String[] keys = actionKeys.split(";");
		for (String key : keys)
		{
			Action action = focusedContent.getActionMap().get(key);
			if (action != null)
				return action;
		}
		return null;
	}

	/**
	 * @return Returns the delegateActionKey.
	 */
	public String getDelegateActionKey()
	{
		return delegateActionKey;
	}

	/**
	 * @param delegateActionKey The delegateActionKey to set.
	 */
	public void setDelegateActionKey(String delegateActionKey)
	{
		// The new key is used at the next focus change; the current delegate is kept until then.
		this.delegateActionKey = delegateActionKey;
	}
}
