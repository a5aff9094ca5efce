/*
 * Routes an action event by reflection to a named method on a target object, passing the
 * ActionEvent as the only argument. When install runs with no target set, the target becomes the
 * application. When detached, actionPerformed hands the event to the superclass, which calls
 * actionPerformedDetached later. Otherwise actionDetatchedPerformed runs at once on the calling
 * thread. Both paths end in the same reflective call, and its failures are logged rather than
 * thrown.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.ResourcesBinding;
import com.jidesoft.app.framework.gui.GUIApplicationAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

public class DelegatingAction extends GUIApplicationAction {
    private static final long serialVersionUID = 1L;

    private Object target;
    private String targetMethodName;
    private boolean detached;

    /**
     * Leaves the target null until install fills it with the application, so the named method must
     * exist on the application.
     */
    public DelegatingAction(String targetMethodName) {
        this.targetMethodName = targetMethodName;
    }

    public DelegatingAction(Object target, String targetMethodName) {
        this.target = target;
        this.targetMethodName = targetMethodName;
    }

    public DelegatingAction(Object target, String targetMethodName, String name, Icon icon) {
        super(name, icon);
        this.target = target;
        this.targetMethodName = targetMethodName;
    }

    public DelegatingAction(Object target, String targetMethodName, String name) {
        super(name);
        this.target = target;
        this.targetMethodName = targetMethodName;
    }

    @Override
    protected void install(DesktopApplication app) {
        // Only an unset target is replaced, so a target given in a constructor or through
        // setTarget before install is kept.
        if (this.target == null) {
            this.target = getApplication();
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Detached defaults to false, so events are handled synchronously unless setDetached(true)
        // was called.
        if(detached) {
            super.actionPerformed(event);
            return;
        }
        actionDetatchedPerformed(event);
    }

    /**
     * In detached mode the superclass runs this later on the event dispatch thread.
     */
    @Override
    public void actionPerformedDetached(ActionEvent event) {
        actionDetatchedPerformed(event);
    }

    public void actionDetatchedPerformed(ActionEvent event) {
        try {
            // Looks up a method with the given name that takes one ActionEvent parameter, then
            // invokes it with this event.
            JDAFUtils.callAny(target, targetMethodName, new Class[]{ActionEvent.class}, new Object[]{event});
        } catch (Exception e) {
            String msg = "Error Calling Delegate Method.";
            // A failure inside the delegate arrives wrapped in InvocationTargetException.
            // Unwrapping it logs the delegate's own exception instead of the reflection wrapper.
            if (e instanceof InvocationTargetException)
                DesktopApplication.logError(msg, ((InvocationTargetException) e).getTargetException());
            else
                DesktopApplication.logError(msg, e);
        }
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public String getTargetMethodName() {
        return targetMethodName;
    }

    public void setTargetMethodName(String targetMethodName) {
        this.targetMethodName = targetMethodName;
    }

    public boolean isDetached() {
        return detached;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    @Override
    public ResourcesBinding getResourcesBinding() {
        ActionResourcesBinding actionResourceBinding = (ActionResourcesBinding) super.getResourcesBinding();
        // Sets the system-root flag on the superclass's binding each time the binding is
        // requested, then returns it.
        actionResourceBinding.setUseSystemRoot(true);
        return actionResourceBinding;
    }
}
