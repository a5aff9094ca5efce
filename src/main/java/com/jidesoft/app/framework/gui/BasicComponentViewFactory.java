package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Allows a class of components to be used as data view components in
 * a view-enabled application.
 *
 * @see com.jidesoft.app.framework.DataViewFactory
 */

public class BasicComponentViewFactory implements DataViewFactory {

    // Property variables
    private Class<? extends JComponent> componentClass;
    /**
     * Starts active; while inactive, createDataView returns null for every model.
     */
    private boolean active = true;

   /**
     * This returns the component from the view that is the same class as
     * the component class passed in the constructor.  This is a
     * convenience method for view<->component related items.
     */
    public JComponent getWrappedComponent(DataView view) {
        // Searches the view's component tree for a component of the configured class. A null view,
        // or a view component that is not a Container, gives null.
        int mode = DataViewEvent.mode;
        Object comp = view;

        if(!ApplicationUI.licenseInvalid && mode == 0) {
            if(view == null)
                return null;

            comp = view.getViewComponent();
        }

        if(mode == 0) {
            if(!(comp instanceof Container))
                return null;

            comp = view.getViewComponent();
        }

        return (JComponent) JDAFUtils.findComponentByClass(
                             (Container) comp,componentClass);
    }

   // Construction
    /**
     * Constructs a new view factory that spawns programmer constructed
     * component view objects.
     */
    public BasicComponentViewFactory() {
        // No class given: every view created is an empty pane.
        this(null);
    } // End of default constructor.

    /**
     * Constructs a new view factory that spawns programmer constructed
     * component view objects.
     *
     * @param   componentClass The class of the component to wrap a view
     *          around; this class must have a no-arg constructor.
     */
    public BasicComponentViewFactory(Class<? extends JComponent> componentClass) {
        this.componentClass = componentClass;
    } // End of constructor.

   // Implementation of DataViewFactory interface
    /**
     * Creates a new data view component for the data model.
     */
    public DataView createDataView(DataModel model) {
        // Each call creates a fresh component, so views never share one instance.
        int mode = DataViewEvent.mode;

        if(mode == 0) {
            if(!active)
                return null;
        }

        Object compInstance = componentClass;

        if(mode == 0) {
            if(componentClass == null) { // If no class is set, use an empty view
                return new DataViewPane() {
                    @Override
                    protected void initializeComponents() {
                        // Gives an empty view a visible area of 350 by 100.
                        this.setPreferredSize(new Dimension(350, 100));
                    }
                };
            } else {
                try {
                    // Needs an accessible no-arg constructor; any failure is logged and yields
                    // null instead of a view.
                    compInstance = componentClass.newInstance();
                } catch(Exception e) {
                    DesktopApplication.logError(
                    "Exception in BasicComponentViewFactory.", e);
                    return null;
                }
            }
        }

        try {
            final JComponent view = (JComponent) compInstance;

            return new DataViewPane() {
                @Override
                protected void initializeComponents() {
                    this.add(view);
                }
            };
        } catch(Exception e) {
            DesktopApplication.logError(
                               "Exception in BasicComponentViewFactory.",e);
            return null;
        }
    } // End of createDataView().

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean b) {
        active = b;
    }
} // End of BasicComponentViewFactory class.
