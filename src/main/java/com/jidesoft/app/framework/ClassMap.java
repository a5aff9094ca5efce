package com.jidesoft.app.framework;

import java.util.HashMap;

/**
 * A map keyed by classes; a lookup falls back to the super-classes of the key.
 */
public class ClassMap extends HashMap<Class<?>, Object> {
	private static final long serialVersionUID = 1L;
	private boolean keyHighestAncestor;


	@Override
	public Object put(Class<?> key, Object value) {
		Object result = null;
		Class<?> kClass = null;
		if( key instanceof Class ) {
			kClass = key;
		} else if( key != null ) {
			kClass = key.getClass();
		} else {
			return super.put(key, value);
		}
		if( keyHighestAncestor ) {
			while( kClass.getSuperclass() != Object.class ) {
				result = kClass.getSuperclass();
				if( result == null ) break;
				kClass = kClass.getSuperclass();
			}
		}
		return super.put(kClass, value);
	}

	@Override
	public Object get(Object key) {
		Object result = key;
		if( key instanceof Class ) {
			result = get((Class<?>) key);
		} else if( key != null ) {
			result = get(key.getClass());
		} else {
			result = super.get(null);
		}
		return result;
	}

	/**
	 * Walks the super-class chain only, never interfaces; a stored null value counts as missing
	 * and the search continues upward. Returns null once Object, an interface or a primitive class
	 * gives no hit.
	 */
	public Object get(Class<?> key) {
		Object result = super.get(key);
		if( result == null ) {
			if( key.getSuperclass() == null ) {
				return null;
			}
			result = get(key.getSuperclass());
		}
		return result;
	}

	/** 
	 * @return the keyHighestAncestor
	 */
	public boolean isKeyHighestAncestor() {
		return keyHighestAncestor;
	}

	/** 
	 * @param keyHighestAncestor the keyHighestAncestor to set
	 */
	public void setKeyHighestAncestor(boolean keyHighestAncestor) {
		this.keyHighestAncestor = keyHighestAncestor;
	}
	
	/**
	 * @deprecated This method name is misspelled; use {@link #isKeyHighestAncestor()}.
	 */
    @Deprecated
	public boolean isKeyHighestAnscestor() {
		return isKeyHighestAncestor();
	}

    /**
     * @deprecated This method name is misspelled; use {@link #setKeyHighestAncestor(boolean)}.
     */
    @Deprecated
	public void setKeyHighestAnscestor(boolean keyHighestAnscestor) {
		setKeyHighestAncestor(keyHighestAnscestor);
	}
}
