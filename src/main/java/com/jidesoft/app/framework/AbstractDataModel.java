package com.jidesoft.app.framework;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * This abstract implement of a DataModel serves as a useful base for more
 * complex hierarchical and tabular data.
 */
public abstract class AbstractDataModel implements DataModel {

    public static final String PROPERTY_ICON = "Icon";

    private String name;
    private Object criteria;
    private boolean primary;
    private boolean dirty;
    private boolean closed;
    /**
     * A model counts as new until setNew(false) is called; no constructor changes this.
     */
    private boolean fresh = true;
    private String semanticName;
    private ImageIcon icon;

    protected volatile PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private volatile DesktopApplication application;

    /**
     * Each edit is recorded here and also reposted through undoableEditSupport;
     * setUndoManager(null) stops the recording but not the reposting.
     */
    private UndoManager undoManager = new UndoManager();
    private UndoableEditSupport undoableEditSupport = new UndoableEditSupport();

    public AbstractDataModel() {
        // Models are primary unless built with false.
        this(true);
    }

    public AbstractDataModel(boolean primary) {
        // Every constructor looks up the DataModel.defaultDataName resource to get the starting
        // name.
        name = getDefaultName();
        this.primary = primary;
    }

    public Object getCriteria() {
        return criteria;
    }

    public void setCriteria(Object criteria) {
        Object old = this.criteria;
        // Equal values fire nothing. The old value is read before the check so listeners get both
        // values.
        if (!JideSwingUtilities.equals(this.criteria, criteria)) {
            this.criteria = criteria;
            firePropertyChange("Criteria", old, this.criteria);
        }
    }

    public void init(DesktopApplication application) {
        this.application = application;
    }

    public DesktopApplication getApplication() {
        return application;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setName(String name) {
        String oldName = this.name;
        if (!JideSwingUtilities.equals(this.name, name)) {
            this.name = name;
            changeSupport.firePropertyChange("Name", oldName, name);
        }
    }

    public String getSemanticName() {
        // With no semantic name set, the resource default is looked up on every call;
        // setSemanticName(null) brings that back.
        return semanticName != null ? this.semanticName :
                Resources.getInstance(DesktopApplication.class, "resources").getString("DataModel.defaultSemanticName");
    }

    public void setSemanticName(String semanticName) {
        String old = this.semanticName;
        if (!JideSwingUtilities.equals(this.semanticName, semanticName)) {
            this.semanticName = semanticName;
            changeSupport.firePropertyChange("SemanticName", old, this.semanticName);
        }
    }

    public boolean isNew() {
        return fresh;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Changes the "new" status of this data source.
     */
    public void setNew(boolean freshStatus) {
        // Both booleans are boxed for the comparison; only a real change fires New with the old
        // and new values.
        if (!JideSwingUtilities.equals(this.fresh, freshStatus)) {
            boolean old = this.fresh;
            this.fresh = freshStatus;
            changeSupport.firePropertyChange("New", old, this.fresh);
        }
    }

    /**
     * Returns the name of this data source.
     */
    public String getName() {
        return name;
    }

    public void setDirty(boolean dirty) {
        boolean oldDirty = this.dirty;
        if (this.dirty != dirty) {
            this.dirty = dirty;
            changeSupport.firePropertyChange("Dirty", oldDirty, this.dirty);
        }
    }

    /**
     * Gets whether or the data model is dirty or not.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The null check covers subclasses that clear the protected changeSupport; an empty array is
     * returned then, never null.
     */
    public synchronized PropertyChangeListener[] getPropertyChangeListeners() {
        if (changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return changeSupport.getPropertyChangeListeners();
    }

    public synchronized PropertyChangeListener[] getPropertyChangeListeners(String propertyName) {
        if (changeSupport == null) {
            return new PropertyChangeListener[0];
        }
        return changeSupport.getPropertyChangeListeners(propertyName);
    }

    protected void firePropertyChange(String propName, Object oldValue, Object newValue) {
        // A null on either side always fires, even null to null; equal non-null values are
        // dropped.
        if ((changeSupport != null) && (oldValue == null || newValue == null || !oldValue.equals(newValue))) {
            changeSupport.firePropertyChange(propName, oldValue, newValue);
        }
    }

    protected void firePropertyChange(String propName, boolean oldValue, boolean newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            changeSupport.firePropertyChange(propName, oldValue, newValue);
        }
    }

    protected void firePropertyChange(String propName, int oldValue, int newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            changeSupport.firePropertyChange(propName, oldValue, newValue);
        }
    }

    /**
     * The boxed values go through the Object overload, which tests equality again; the check here
     * avoids boxing equal values.
     */
    public void firePropertyChange(String propName, byte oldValue, byte newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Byte.valueOf(oldValue), Byte.valueOf(newValue));
        }
    }

    public void firePropertyChange(String propName, char oldValue, char newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Character.valueOf(oldValue), Character.valueOf(newValue));
        }
    }

    public void firePropertyChange(String propName, short oldValue, short newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Short.valueOf(oldValue), Short.valueOf(newValue));
        }
    }

    public void firePropertyChange(String propName, long oldValue, long newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Long.valueOf(oldValue), Long.valueOf(newValue));
        }
    }

    public void firePropertyChange(String propName, float oldValue, float newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Float.valueOf(oldValue), Float.valueOf(newValue));
        }
    }

    public void firePropertyChange(String propName, double oldValue, double newValue) {
        if ((changeSupport != null) && oldValue != newValue) {
            firePropertyChange(propName, Double.valueOf(oldValue), Double.valueOf(newValue));
        }
    }

    @Deprecated
    protected PropertyChangeSupport getPropertyChangeSupport() {
        return changeSupport;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * No equality check here. The Object overload still drops an equal non-null icon, but null to
     * null fires.
     */
    public void setIcon(ImageIcon icon) {
        ImageIcon oldIcon = this.icon;
        this.icon = icon;
        firePropertyChange(PROPERTY_ICON, oldIcon, this.icon);
    }

    public abstract void newData();

    public abstract void openData() throws DataModelException;

    /**
     * Nothing in this class sets closed back to false.
     */
    public void closeData() {
        closed = true;
    }

    public abstract void resetData() throws DataModelException;

    public abstract void saveData() throws DataModelException;

    /**
     * Default implementation to support undo invoked from the containing application.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
        // Focus is read when the edit arrives, so a PlainDocument edit is dropped whenever the
        // focused text component has no GUIApplication, whichever component produced the edit.
        final Component c = FocusManager.getCurrentManager().getFocusOwner();
        // Drop edits when a Document has been modified and its
        // text component is NOT part of an application.
        if (e.getSource() instanceof PlainDocument
             && c instanceof JTextComponent
             && GUIApplication.getApplication((JTextComponent) c) == null) {
            return;
        }
        if (undoManager != null) {
            undoManager.addEdit(e.getEdit());
        }
        // Listeners are told even when undoManager is null.
        undoableEditSupport.postEdit(e.getEdit());
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }

    public void setUndoManager(UndoManager manager) {
        this.undoManager = manager;
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        // A listener already registered is not added again, so each edit reaches it once.
        if (!Arrays.asList(undoableEditSupport.getUndoableEditListeners()).contains(listener)) {
            undoableEditSupport.addUndoableEditListener(listener);
        }
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        undoableEditSupport.removeUndoableEditListener(listener);
    }

    /**
     * Goes through undoableEditHappened, so the same PlainDocument filter applies.
     */
    public void postUndoableEdit(Object source, UndoableEdit edit) {
        undoableEditHappened(new UndoableEditEvent(source, edit));
    }

    public static String getDefaultName() {
        return Resources.getInstance(DesktopApplication.class, "resources").getString("DataModel.defaultDataName");
    }
}
