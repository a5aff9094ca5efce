/*
 * Receives the calling class, the bundle name and the Resources object once the resources are
 * initialized.
 */
package com.jidesoft.app.framework;

import java.util.EventListener;

public abstract interface ResourcesListener
  extends EventListener
{
  public abstract void resourcesInitialized(Class<?> caller, String resourceBundleName, Resources resources);
}
