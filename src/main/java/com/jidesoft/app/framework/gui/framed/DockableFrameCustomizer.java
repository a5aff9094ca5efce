package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

/**
 * Interface for classes that customize each dockable frame a {@link DockingApplicationFeature}
 * creates for a DataView.
 */
public interface DockableFrameCustomizer {

	/**
	 * Called for a new dockable frame holding the view, before it is added to the manager.
	 */
	public void customizeDockable(DockingApplicationFeature feature, DockingManager manager, DockableFrame frame, DataView dataView);
}
