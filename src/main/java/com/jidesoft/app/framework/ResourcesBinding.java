/*
 * Describes how resource values reach a target object: a bundle name, the keys a target offers,
 * each key's name, type and converter context, and a bind step.
 */
package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;

public abstract interface ResourcesBinding {
	public abstract boolean isPolymorphic();
	
	public abstract String getResourceBundleName();
	
	public abstract void setResourceBundleName(String resourceBundleName);
	
	public abstract boolean isUseSystemRoot();
	
	public abstract Object getBindTarget(Object target);
	
	public abstract Object[] getResourceKeys(Object target);
	
	public abstract String getResourceKeyName(Object key);
	
	public abstract Class<?> getResourceKeyType(Object key);
	
	public abstract ConverterContext getResourceKeyConverterContext(Object key);
	
	/**
	 * Failure is reported through the checked ResourcesBindingException, so every caller must
	 * catch it or declare it.
	 */
	public abstract void bind(Object target, Object key, Object value, String resourceName) throws ResourcesBindingException;
}
