package com.jidesoft.docking;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Watches the keyboard focus manager for permanent focus changes and tracks whether focus is
 * inside this docking manager. Focus landing in the manager's MainPanel or in a FloatingContainer
 * marks it focused. Focus elsewhere in the main container's window marks it unfocused. Only a
 * change that leaves the manager focused activates it and moves it to the front of the static
 * activeManagers list.
 */
class DefaultDockingManager$5 implements PropertyChangeListener {
    final DefaultDockingManager outer;

    DefaultDockingManager$5(DefaultDockingManager manager) {
        outer = manager;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("permanentFocusOwner")
                && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != null) {
            // Focus landing on a root pane is skipped and leaves the current state unchanged.
            if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() instanceof JRootPane) {
                return;
            }
            Object object = evt.getNewValue();
            if (!(object instanceof Component) || object == null) {
                return;
            }

            boolean changed = false;
            Component ancestor = null;
            ancestor = DockingUtils.findAncestor(outer, DefaultDockingManager.MainPanel.class, (Component) object);
            if (ancestor != null) {
                // An already focused manager still counts as changed when its group does not have
                // it selected, so it gets activated again.
                if (!outer.panelFocused || (outer.getGroup() != null && !outer.getGroup().isSelected(outer))) {
                    outer.panelFocused = true;
                    changed = true;
                }
            }
            else {
                ancestor = DockingUtils.findAncestor(outer, FloatingContainer.class, (Component) object);
                if (ancestor != null) {
                    if (!outer.panelFocused || (outer.getGroup() != null && !outer.getGroup().isSelected(outer))) {
                        outer.panelFocused = true;
                        changed = true;
                    }
                }
                else {
                    Component windowAncestor = SwingUtilities.getWindowAncestor((Component) object);
                    // Focus moving to an unrelated window leaves the flag untouched.
                    if (windowAncestor == SwingUtilities.getWindowAncestor(outer.getMainContainer())) {
                        if (outer.panelFocused) {
                            outer.panelFocused = false;
                            changed = true;
                        }
                    }
                }
            }

            if (changed) {
                if (outer.panelFocused) {
                    // The static activating flag is raised only for the duration of setActive and
                    // then restored to its earlier value rather than cleared.
                    boolean oldActivating = DefaultDockingManager.activating;
                    DefaultDockingManager.activating = true;
                    // activate first, then move this manager to the front of the active managers list
                    outer.setActive(true);
                    DefaultDockingManager.activating = oldActivating;
                    DefaultDockingManager.activeManagers.remove(outer);
                    DefaultDockingManager.activeManagers.add(0, outer);
                }
            }
        }
    }
}
