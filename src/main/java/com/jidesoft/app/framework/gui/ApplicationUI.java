package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelListener;
import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * UI objects are the entities at all UI levels that handle placing
 * components, managing tasks, and manipulating data elements so as
 * to display and interact with users.
 * <P>
 * Each UI object registers itself with its application as a data model,
 * data view and lifecycle listener when it is constructed, and can be
 * removed again with {@link #unregister()}.
 *
 * @see GUIApplication
 */

public abstract class ApplicationUI implements DataModelListener, DataViewListener,
                                               ApplicationLifecycleListener {


    private GUIApplication application; // Reference to the application.
    // Property change support.
    private PropertyChangeSupport propertyChangeSupport;



   // Construction
    /**
     * Constructs a new application UI and registers it with the application.
     */
    protected ApplicationUI(GUIApplication application) {
        // A null application fails on the first registration call below. Once registered, the
        // application's three listener lists keep a reference to this object until unregister() is
        // called, so a UI dropped without unregistering still receives every event.
        this.application = application; // Save the application reference.
                        // Register myself as de-facto listener.
    application.addDataModelListener(this);
    application.addDataViewListener(this);
    application.addLifecycleListener(this);
        // Listeners added through this object receive events whose source is this UI.
        propertyChangeSupport = new PropertyChangeSupport(this);
    } // End of constructor.

    
   // Initialization
    /**
     * Initializes the UI with the given manager.
     * <P>
     * Does nothing by default.
     */
    public void init(ApplicationUIManager manager) {
    }

    public GUIApplication getApplication() {
        return application;
    }

    /**
     * Looked up on every call, so the result follows whatever manager the application holds at
     * that moment.
     */
    public ApplicationUIManager getApplicationUIManager() {
        return application.getApplicationUIManager();
    }

   // Property Change Support
    public void addPropertyChangeListener(
                       PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName,
                       PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName,
                                                        listener);
    }

    public void removePropertyChangeListener(
                       PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * This unregisters the application UI
     */
    public void unregister() {
    // Undoes the three registrations made in the constructor; afterwards this UI gets no data
    // model, data view or lifecycle callbacks.
    application.removeDataModelListener(this);
        application.removeDataViewListener(this);
        application.removeLifecycleListener(this);
    }

    /**
     * Invoked when the data view is activated.
     */
    public void dataViewActivated(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is closed.
     */
    public void dataViewClosed(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is closing.
     */
    public void dataViewClosing(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is deactivated.
     */
    public void dataViewDeactivated(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is minimized.
     */
    public void dataViewMinimized(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is maximized.
     */
    public void dataViewMaximized(DataViewEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data view is normalized
     * (anything BUT a minimized state).
     */
    public void dataViewNormalized(DataViewEvent event) {
        // Placeholder.
    } // End of dataViewNormalized().

    /**
     * Invoked before a data view opens. Like every callback here the default does nothing, so
     * subclasses override only the events they need; the methods that declare
     * ApplicationVetoException never veto by default.
     */
    public void dataViewOpening(DataViewEvent event) {
        // Placeholder.
    }

    public void dataViewOpened(DataViewEvent event) {
    }


    /**
     * Invoked when the data model is initialized.
     */
    public void dataModelInitialized(DataModelEvent evt) {
    }

    /**
     * Invoked when the data model was closed.
     */
    public void dataModelClosed(DataModelEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data model is closing.
     */
    public void dataModelClosing(DataModelEvent evt)
    throws ApplicationVetoException {
        // Placeholder.
    }

    /**
     * Invoked when the data model is opening.
     *
     * @throws ApplicationVetoException if opening the data model
     *         should be canceled.
     */
    public void dataModelOpening(DataModelEvent event)
    throws ApplicationVetoException {
        // Placeholder.
    } // End of dataModelOpening().

    /**
     * Invoked when the data model was opened.
     */
    public void dataModelOpened(DataModelEvent event) {
        // Placeholder.
    } // End of dataModelOpened().

    /**
     * Invoked when the data model is saved.
     */
    public void dataModelSaved(DataModelEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data model is saving.
     */
    public void dataModelSaving(DataModelEvent evt)
    throws ApplicationVetoException {
        // Placeholder.
    }

    /**
     * Invoked when the data model is reset.
     */
    public void dataModelReset(DataModelEvent evt) {
        // Placeholder.
    }

    /**
     * Invoked when the data model is being reset.
     */
    public void dataModelResetting(DataModelEvent evt)
    throws ApplicationVetoException {
        // Placeholder.
    }


    /**
     * Invoked when the application is began opening up for use.
     */
    public void applicationOpening(ApplicationLifecycleEvent evt)
    throws ApplicationVetoException {
        // Placeholder.
    }

    /**
     * Invoked when the application was opened.
     */
    public void applicationOpened(ApplicationLifecycleEvent evt) {
    }

    /**
     * Invoked when the application is closing.
     */
    public void applicationClosing(ApplicationLifecycleEvent evt)
    throws ApplicationVetoException {
    }

    /**
     * Invoked when the application is closed.
     */
    public void applicationClosed(ApplicationLifecycleEvent evt) {
    }

    // Flag consulted by the control flow of classes in this package.
    public static boolean licenseInvalid;

    static {
        // Runs once, when this class is first loaded. If Lm does not declare exactly 29 methods,
        // or the reflective call throws, the whole JVM exits with status -1, not just this class.
        // Any change to Lm's method list therefore stops every application that loads this class.
        try {
            int realClassMethods = Lm.class.getDeclaredMethods().length;
            if(realClassMethods != 29) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        } catch(Exception e) {
            System.exit(-1);
        }

        if(!Q.zz(512)) {
            Lm.showInvalidProductMessage(ApplicationUI.class.getName(),
                                        512);
        }
    }
} // End of ApplicationUI class.
