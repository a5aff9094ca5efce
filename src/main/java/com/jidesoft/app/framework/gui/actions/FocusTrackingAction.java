/*
 * Records the component holding permanent keyboard focus so subclasses can act on it. install
 * registers a listener with the current KeyboardFocusManager, and uninstall removes that same
 * listener. uninstall must therefore follow install on the same instance.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DesktopApplication;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public abstract class FocusTrackingAction extends ActiveStateAction {

    /**
     * Volatile, so a read from another thread sees the latest owner. It is null when focus is on a
     * non-JComponent or on nothing.
     */
    private volatile JComponent focusOwner;
    private PropertyChangeListener focusListener;

    public FocusTrackingAction() {}

    @Override
    public void install(DesktopApplication app) {
        super.install(app);
    
        focusListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if(!"permanentFocusOwner".equals(e.getPropertyName())) {
                    return;
                }
    
                Component newOwner = (Component) e.getNewValue();
                // A new owner that is not a JComponent, or a null new value, is stored as null.
                setFocusOwner((newOwner instanceof JComponent) ? (JComponent) newOwner : null);
            }
        };
    
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", focusListener);
    }

    @Override
    public void uninstall(DesktopApplication app) {
        super.uninstall(app);
    
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", focusListener);
    }

    public JComponent getFocusOwner() {
        return focusOwner;
    }

    public void setFocusOwner(JComponent focusOwner) {
        this.focusOwner = focusOwner;
    }
}
