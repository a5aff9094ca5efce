package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.gui.feature.AutoInstallActionsFeature;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * A toggle action that can be used to open or close a framed component from
 * a menu item or toolbar button.
 */
public class ToggleFrameAction extends AutoInstallActionsFeature.AutoInstallAction {

    /**
     * Construct with no name, icon, or short description.
     */
    public ToggleFrameAction() {
        // Set the defaults
        if (DockingApplicationFeature.mappingCounter == 0) {
            // Runs only while mappingCounter is 0. SELECTED_KEY is forced to FALSE if guardFlag is
            // set; otherwise it is filled in only when the superclass left it unset.
            if (DockingApplicationFeature.guardFlag || getValue(AbstractAction.SELECTED_KEY) == null) {
                putValue(AbstractAction.SELECTED_KEY, Boolean.FALSE);
            }
        }
    }

    /**
     * Construct with only a name.
     *
     * @param name The name of this action. This
     *             will be used for a menu or button
     *             if no icon is set.
     */
    public ToggleFrameAction(String name) {
        super(name);
        // Every named constructor sets SELECTED_KEY, so Swing buttons track the action's
        // selection; here it starts deselected.
        putValue(AbstractAction.SELECTED_KEY, Boolean.FALSE);
    }

    /**
     * Construct with a name and two icons.
     *
     * @param name         The name of this action.
     * @param icon         The icon use for this action when the state is initially closed.
     * @param selectedIcon The selected icon of this action.
     */
    public ToggleFrameAction(String name, Icon icon, Icon selectedIcon) {
        super(name, icon, selectedIcon);
        putValue(AbstractAction.SELECTED_KEY, Boolean.FALSE);
    }

    /**
     * Construct with a name and one icon.
     *
     * @param name The name of this action.
     * @param icon The icon used for this action.
     */
    public ToggleFrameAction(String name, Icon icon) {
        super(name, icon);
        putValue(AbstractAction.SELECTED_KEY, Boolean.FALSE);
    }

    /**
     * Construct with a name and an initial selection state.
     *
     * @param name     The name of this action. This
     *                 will be used for a menu or button
     *                 if no icon is set.
     * @param selected The initial selection state.
     */
    public ToggleFrameAction(String name, boolean selected) {
        super(name);
        putValue(AbstractAction.SELECTED_KEY, selected ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Construct with a name, two icons and an initial selection state.
     *
     * @param name         The name of this action.
     * @param icon         The icon use for this action when the state is initially closed.
     * @param selectedIcon The selected icon of this action.
     * @param selected     The initial selection state.
     */
    public ToggleFrameAction(String name, Icon icon, Icon selectedIcon, boolean selected) {
        super(name, icon, selectedIcon);
        putValue(AbstractAction.SELECTED_KEY, selected ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Construct with a name, one icon and an initial selection state.
     *
     * @param name     The name of this action.
     * @param icon     The icon used for this action.
     * @param selected The initial selection state.
     */
    public ToggleFrameAction(String name, Icon icon, boolean selected) {
        super(name, icon);
        putValue(AbstractAction.SELECTED_KEY, selected ? Boolean.TRUE : Boolean.FALSE);
    }

    // Public API

    @Override
    public void actionPerformedDetached(ActionEvent evt) {
        // guardFlag is read once, so both checks in this call see the same value even if the flag
        // changes meanwhile.
        boolean guard = DockingApplicationFeature.guardFlag;
        // The frame is found by the action's NAME, so NAME must match the dockable or frame name
        // exactly.
        if (!guard && getApplication().getApplicationUIManager().isUseJideDockingFramework()) {
            DockingApplicationFeature dockingFeature = DockingApplicationFeature.getFeature(getApplication());
            // With no docking feature installed, the action does nothing.
            if (dockingFeature != null) {
                dockingFeature.toggleDockable((String) getValue(Action.NAME));
            }
        } else {
            FramedApplicationFeature feature = FramedApplicationFeature.getFeature(getApplication());
            // Returns quietly when no framed feature is installed and guardFlag is clear.
            if (!guard && feature == null) {
                return;
            }
            feature.toggleFrame((String) getValue(Action.NAME));
        }
    }
}
