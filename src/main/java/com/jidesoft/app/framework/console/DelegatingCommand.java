package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

/**
 * The <code>DelegatingCommand</code> executes actions on a method of a 
 * target object that takes a single action event as an argument. If the 
 * object instance is not explicitly set in the DelegatingCommand, it 
 * delegates to the method found in it's application.
 */
public class DelegatingCommand extends ConsoleCommand {
	private static final long serialVersionUID = 1L;

	/** Object instance of the delegate method. This defaults to the application. */
	private Object target;

	/** Name of the delegated action event method. */
	private String targetMethodName;

	/**
	 * Creates an unnamed DelegatingCommand.
	 * @param target the object delegate 
	 * @param delegateMethodName name of the delegate method
	 */
	public DelegatingCommand(Object target, String delegateMethodName) {
		// No name is passed to the superclass, so this command has no prompt or help text until
		// they are set.
		this.target = target;
		this.targetMethodName = delegateMethodName;
	}

	/**
	 * Creates a DelegatingCommand. The target defaults to the command's application.
	 * @param delegateMethodName name of the delegate method     
	 */
	public DelegatingCommand(String delegateMethodName) {
		this.targetMethodName = delegateMethodName;
	}

	/**
	 * Creates a DelegatingCommand with a name. The target defaults to the command's application.
	 * @param delegateMethodName name of the delegate method
	 * @param name the command name     
	 */
	public DelegatingCommand(String delegateMethodName, String name) {
		super(name);
		this.targetMethodName = delegateMethodName;
	}

	/**
	 * Creates a DelegatingCommand with a name and short description. The target defaults to 
	 * the command's application.
	 * @param delegateMethodName name of the delegate method
	 * @param name the command name     
	 * @param shortDescription console short description for the command
	 */
	public DelegatingCommand(String delegateMethodName, String name, String shortDescription) {
		super(name, shortDescription);
		this.targetMethodName = delegateMethodName;
	}

	/**
	 * Creates a DelegatingCommand with a target, name and short description. 
	 * @param delegateTarget object delegate
	 * @param delegateMethodName name of the delegate method
	 * @param name the command name     
	 * @param shortDescription console short description for the command
	 */
	public DelegatingCommand(Object delegateTarget, String delegateMethodName, String name, String shortDescription) {
		super(name, shortDescription);
		this.target = delegateTarget;
		this.targetMethodName = delegateMethodName;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			// A null target is resolved to the application at call time, so setTarget(null) makes
			// the command delegate to the application again.
			if (target != null)
				JDAFUtils.callAny(target, targetMethodName, new Class[] { ActionEvent.class }, new Object[] { e });
			else
				JDAFUtils.callAny(getApplication(), targetMethodName, new Class[] { ActionEvent.class }, new Object[] { e });
		}
		catch (Exception ex) {
			// Failures are logged and not rethrown, so a failing delegate never propagates out of
			// the action.
			String msg = "Error calling delegate method. " + targetMethodName;
			// An InvocationTargetException is unwrapped, so the log shows the exception thrown
			// inside the delegate rather than the reflection wrapper.
			if (ex instanceof InvocationTargetException)
				DesktopApplication.logError(msg, ((InvocationTargetException)ex).getTargetException());
			else
				DesktopApplication.logError(msg, ex);
		}
	}

	/**
	 * Gets the object which contains the delegate method.
	 * @return the target delegate
	 */
	public Object getTarget() {
		return target;
	}

	/**
	 * Sets the object which contains the delegate method.
	 * @param target the target delegate. Defaults to the application.
	 */
	public void setTarget(Object target) {
		this.target = target;
	}

	/**
	 * Gets the name of the delegated action event method.
	 * @return target method name
	 */
	public String getTargetMethodName() {
		return targetMethodName;
	}

	/**
	 * Sets the name of the action event method
	 * @param name method name
	 */
	public void setTargetMethodName(String name) {
		this.targetMethodName = name;
	}
}
