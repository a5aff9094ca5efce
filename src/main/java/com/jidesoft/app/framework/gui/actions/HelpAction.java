/*
 * Opens application help and prefers the topic tied to the current UI state over the fixed topic
 * held by the action. The constructors that take a topic turn on resource binding and bind at
 * once, logging any failure. The binding comes from getResourcesBinding, whose keys embed the help
 * topic. At install time the action's name is formatted with the application's properties.
 */
package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.Resourceful;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.ResourcesBinding;
import com.jidesoft.app.framework.ResourcesBindingException;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.jidesoft.app.framework.gui.HelpKey;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class HelpAction
    extends GUIApplicationAction
    implements Resourceful {

    private static final long serialVersionUID = 2938619692521895486L;

    /**
     * Help topic opened when no active help topic can be found.
     */
    private String helpTopic;

    /**
     * Uses the TOC topic and, unlike the other constructors, neither enables nor performs resource
     * binding.
     */
    public HelpAction() {
        super("");
        this.helpTopic = "TOC";
    }

    public HelpAction(String helpTopic) {
        super("");
        this.setResourceBindable(true);
        // The topic is set before binding because the binding builds its resource keys from it.
        this.helpTopic = helpTopic;
        try {
            Resources.bind(this, this.getResourcesBinding());
        } catch (ResourcesBindingException e) {
            DesktopApplication.logError(
                    "Error binding HelpAction resoures for topic: " + helpTopic, e);
        }
    }


    public HelpAction(String name, String helpTopic) {
        super(name);
        this.setResourceBindable(true);
        this.helpTopic = helpTopic;
        try {
            Resources.bind(this, this.getResourcesBinding());
        } catch (ResourcesBindingException e) {
            DesktopApplication.logError("Error binding HelpAction resoures for topic: " + helpTopic, e);
        }
    }

    @Override
    public void actionPerformedDetached(ActionEvent e) {
        HelpSource help = getApplication().getHelp();
        // Without a help source the action does nothing.
        if (null == help) {
            return;
        }
        Object activeHelpKey = HelpKey.extractHelpTopic(getApplication());
        // The fixed topic is used only when no active help key is found.
        if (null == activeHelpKey) {
            help.openHelp(this.helpTopic);
        } else {
            help.openHelp(activeHelpKey);
        }
    }

    public String getHelpTopic() {
        return this.helpTopic;
    }

    public void setHelpTopic(String helpTopic) {
        this.helpTopic = helpTopic;
    }

    @Override
    protected void install(DesktopApplication application) {
        super.install(application);
        // Format the action's Name with the application's properties.
        putValue(Action.NAME,
                ObjectFormat.format((String) getValue(Action.NAME),
                        getApplication().asMap()));
    }

    @Override
    public ResourcesBinding getResourcesBinding() {
        // Builds a plain binding under the action key help and wraps it so that lookups use
        // topic-specific keys.
        ActionResourcesBinding actionResourcesBinding = new ActionResourcesBinding("help", this);
        return new HelpResourcesBinding(actionResourcesBinding);
    }

    private class HelpResourcesBinding extends ActionResourcesBinding {

        public HelpResourcesBinding(ActionResourcesBinding actionResourcesBinding) {
            super(actionResourcesBinding.getActionKey(), HelpAction.this, actionResourcesBinding.getProperties(), actionResourcesBinding.getPropertyTypes());
            // Resources are read from the bundle named resources.
            this.setResourceBundleName("resources");
        }

        /**
         * Create resource keys by prepending a Help Topic specific prefix to the
         * property name.
         *
         * @param property the Key or Property name of the Action that we are looking up a resource for
         */
        @Override
        public String getResourceKeyName(Object property) {
            String key;
            // The topic is read at lookup time, so a later setHelpTopic changes later lookups. For
            // example, an action key of help, topic TOC and property Name give
            // help.TOC.Action.Name. With a null topic the key is just Name.
            if (null != helpTopic) {
                key = getActionKey() + '.' + helpTopic + ".Action." + property;
            } else {
                key = property.toString();
            }
            return key;
        }

    }
}
