package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.gui.ComponentVisitor;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.FocusManager;

/**
 * Disables a set of {@link Component}s while a progress operation runs and restores their enabled states
 * afterwards.
 *
 * @see Activity
 */
public class ComponentBlock implements ProgressListener, PropertyChangeListener {

    /**
     * Set of components in this {@code ComponentBlock}.
     */
    private List<Component> components; // Initalized in constructor
    Map<Object, Boolean> savedEnabledStates; // Initalized in constructor
    /**
     * True between progressStart and progressEnd. Adding or removing components consults it.
     */
    private boolean blocking;
    private int activeCount;	// Started operations not yet ended
    Component focusOwner;
    /**
     * Set when the focused component was disabled. Once set, it stays true.
     */
    boolean focusRestorable;

    /**
     * Creates a new {@link ComponentBlock} containing only the specified {@link Component}. After construction
     * the block is open; components can be added and removed from it.
     *
     * @param component Any component, typically one with interactive state.
     */
    public ComponentBlock(Component component) {
        // Synchronized wrappers. block() and unblock() still iterate over a copy.
        this.components = Collections.synchronizedList(new ArrayList<Component>());
        this.savedEnabledStates = Collections.synchronizedMap(new HashMap<Object, Boolean>());
        addComponent(component);
    }

    /**
     * Creates a new {@link ComponentBlock} containing the specified {@link Component}s. After construction
     * the block is open; components can be added and removed.
     *
     * @param components Any components with interactive states.
     */
    public ComponentBlock(Collection<Component> components) {
        // The given collection is copied. A null collection throws.
        this.components = Collections.synchronizedList(new ArrayList<Component>(components));
        this.savedEnabledStates = Collections.synchronizedMap(new HashMap<Object, Boolean>());
    }
    public ComponentBlock(Component[] components) {
        this.components = Collections.synchronizedList(new ArrayList<Component>());
        for (Component c : components) {
	        this.components.add(c);
        }
        this.savedEnabledStates = Collections.synchronizedMap(new HashMap<Object, Boolean>());
    }

    @Override
    public void progressStart(ProgressEvent e) {
        if (activeCount++ != 0) return;	// Already blocked by an overlapping operation
        // The focus owner is recorded before anything is disabled, because disabling the focused
        // component moves focus away.
        focusOwner = FocusManager.getCurrentManager().getFocusOwner();
        // While blocking, this tracks focus moves so the restore target can be dropped.
        FocusManager.getCurrentManager().addPropertyChangeListener("permanentFocusOwner", this);
        block();
        blocking = true;
    }

    @Override
    public void progressProgressing(ProgressEvent e) {
    }

    @Override
    public void progressEnd(ProgressEvent e) {
        if (activeCount > 0 && --activeCount != 0) return;	// Another operation still runs
        // Cleared first so that later removals no longer restore enabled states.
        blocking = false;
        FocusManager.getCurrentManager().removePropertyChangeListener("permanentFocusOwner", this);
        unblock();
    }

    /**
     * Adds a {@link Component} to this {@code ComponentBlock}. The component is disabled right away.
     *
     * @param component The component to add.
     */
    public void addComponent(Component component) {
        components.add(component);
        // Outside a block, adding only records membership.
        if (!blocking) return;	// Quickly bail out if not needed
        if (component instanceof Container) {
            blockChildren((Container) component);
            return;
        }
        savedEnabledStates.put(component, component.isEnabled());
        setComponentEnabled(component, false);
    }

    /**
     * Removes {@link Component} from this {@code ComponentBlock}.
     *
     * @param component The component to remove.
     */
    public void removeComponent(Component component) {
        if (!components.remove(component)) return;	// Quickly bail out if not needed
        if (!blocking) return;
        if (component instanceof Container) {
            unblockChildren((Container) component);
            return;
        }
        // Only components whose state was recorded are restored.
        if (!savedEnabledStates.containsKey(component)) return;
        setComponentEnabled(component, Boolean.TRUE.equals(savedEnabledStates.get(component)));
    }

    /**
     * Disables all members of the block, remembering their enabled states. Containers have their children
     * blocked instead.
     */
    public void block() {
        // Iterating over a copy means adds and removes during the loop cannot fail it.
        for (Component component : new ArrayList<Component>(components)) {
            // A container's own enabled state is left alone. Only the children passed by
            // ComponentVisitor are disabled.
            if (component instanceof Container) {
				blockChildren((Container) component);
			} else {
	            savedEnabledStates.put(component, component.isEnabled());
	            setComponentEnabled(component, false);
	            if (component == focusOwner) {
		            focusRestorable = true;
	            }
			}
        }
    }

    /**
     * Removes the blocked state from all members of the block.
     */
    public void unblock() {
        for (Component component : new ArrayList<Component>(components)) {
            if (component instanceof Container) {
				unblockChildren((Container) component);
			} else {
	            // Components with no recorded state keep their current state.
	            if (!savedEnabledStates.containsKey(component)) continue;
	            setComponentEnabled(component, Boolean.TRUE.equals(savedEnabledStates.get(component)));
			}
        }
        // Focus is restored only if a disabled component held it and focus did not move elsewhere
        // meanwhile.
        if (!focusRestorable) return;
        if (focusOwner == null) return;
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                focusOwner.requestFocusInWindow();
            }
        });
    }

    private void blockChildren(Container c) {
        new ComponentVisitor() {
            @Override
            protected boolean acceptComponent(Container parent, Component child) {
                savedEnabledStates.put(child, child.isEnabled());
                setComponentEnabled(child, false);
                if (child == focusOwner) {
	                focusRestorable = true;
                }
                return true;
            }
        }.visitComponents(c);
    }

    private void unblockChildren(Container c) {
        new ComponentVisitor() {
            @Override
            protected boolean acceptComponent(Container parent, Component child) {
                // Here a child with no recorded state keeps its current state.
                if (savedEnabledStates.containsKey(child)) {
                    setComponentEnabled(child, Boolean.TRUE.equals(savedEnabledStates.get(child)));
                }
                return true;
            }
        }.visitComponents(c);
    }

    /**
     * Sets the enabled state of a {@link Component}. Overridable so that subclasses can gain greater
     * control over state changes.
     *
     * @param c the component to change
     * @param b the new enabled state
     */
    protected void setComponentEnabled(Component c, boolean b) {
        c.setEnabled(b);
    }

    public void propertyChange(PropertyChangeEvent e) {
        // The restore target is dropped only when focus moves between two components that are not
        // blocked.
        if (savedEnabledStates.containsKey(e.getOldValue())) return;	// Focus left a blocked component
        if (savedEnabledStates.containsKey(e.getNewValue())) return;	// Focus moved to a blocked component
        focusOwner = null;
    }
}
