package com.jidesoft.app.framework;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * This {@link ActionMap} differs in that it has it's own {@link PropertyChangeListener}s
 * and fires when a {@link Action} is put or removed. It also keeps a reference to the overall application,
 * which it passes to each <tt>Action</tt> it holds.
 */
public class ApplicationActionMap extends ActionMap {

    private static final long serialVersionUID = 5877199946798782068L;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private DesktopApplication application;

    public ApplicationActionMap(DesktopApplication application) {
        super();
        this.application = application;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public PropertyChangeListener[] getPropertyChangeListeners() {
        return changeSupport.getPropertyChangeListeners();
    }

    @Override
    public void put(Object key, Action action) {
        // The previous action is read before super.put so it can be unbound and reported.
        Action oldAction = get(key);
        super.put(key, action);
        // The new action is bound before the old one is unbound; putting the same action again
        // keeps it bound.
        if (action != null) {
            action.putValue(ApplicationAction.APPLICATION_KEY, application);
        }
        if (oldAction != null && oldAction != action) {
            oldAction.putValue(ApplicationAction.APPLICATION_KEY, null);
        }
        // Unlike remove, this fires on every put, even when no action was there before.
        firePropertyChange(key, oldAction, action);
    }

    @Override
    public void remove(Object key) {
        Action oldAction = get(key);
        super.remove(key);
        if (oldAction != null) {
            oldAction.putValue(ApplicationAction.APPLICATION_KEY, null);
        }
        // Removing an absent key fires nothing.
        if (oldAction != null) {
            firePropertyChange(key, oldAction, null);
        }
    }

    public DesktopApplication getApplication() {
        return application;
    }

    public boolean execute(String actionName) {
        Action action = get(actionName);
        if(action == null) {
            return false;
        }
        // The application is the event source and the action name is the command.
        action.actionPerformed(new ActionEvent(getApplication(), ActionEvent.ACTION_PERFORMED, actionName));
        return true;
    }

    protected void firePropertyChange(Object key, Action oldValue, Action newValue) {
        // Listeners are called one by one so a RuntimeException from one is logged and the rest
        // still get the event.
        for (final PropertyChangeListener listener : changeSupport.getPropertyChangeListeners()) {
            try {
                listener.propertyChange(new PropertyChangeEvent(this, key.toString(), oldValue, newValue));
            } catch (RuntimeException ex) {
                DesktopApplication.logError("Error fireing property change.", ex);
            }
        }
    }
}
