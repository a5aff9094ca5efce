package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;

/**
 * Interface for classes that customize the docking manager of each docking window of a
 * {@link DockingApplicationFeature}, and that load and save its layout. While any such customizer
 * is registered, the feature turns off the framework's own layout persistence (see
 * {@link DockingApplicationFeature#setCustomizerDisableLayoutPersistence(boolean)}).
 */
public interface DockingManagerCustomizer {

	/**
	 * Called for a new docking window, before its dockables are installed.
	 */
	public void customizeDockingManager(DockingApplicationFeature feature, DockingManager manager);

	/**
	 * Called for a new docking window, after its dockables are installed.
	 */
	public void loadLayoutData(DockingApplicationFeature feature, DockableHolder holder, LayoutPersistence layoutPersistence);

	/**
	 * Called when a docking window is being disposed.
	 */
	public void saveLayoutData(DockingApplicationFeature feature, DockableHolder holder, LayoutPersistence layoutPersistence);
}
