/*
 * Exposes an object's ResourcesBinding and whether binding applies to it.
 */
package com.jidesoft.app.framework;

public abstract interface Resourceful {
	public abstract ResourcesBinding getResourcesBinding();


	public abstract boolean isResourceBindable();
}
