/*
 * Checked exception raised by ResourcesBinding.bind; each of its four constructors passes an
 * optional message and root cause unchanged to Exception.
 */
package com.jidesoft.app.framework;

public class ResourcesBindingException extends Exception {
	private static final long serialVersionUID = -7671004853435411056L;




	public ResourcesBindingException() {}




	public ResourcesBindingException(String message)
	{
		super(message);
	}




	public ResourcesBindingException(Throwable rootCause)
	{
		super(rootCause);
	}




	public ResourcesBindingException(String message, Throwable rootCause)
	{
		super(message, rootCause);
	}
}
