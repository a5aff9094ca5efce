package com.jidesoft.app.framework;

import com.jidesoft.converter.BooleanConverter;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.IntegerConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An actionResourcesBinding provides a binding implementation between
 * {@link Resources} and {@link Action}.
 */
public class ActionResourcesBinding implements ResourcesBinding {

    private String resourceBundleName;

    private java.util.List<String> properties;
    private java.util.List<Class<?>> propertyTypes;

    private Action action;
    private String actionKey;
    private boolean useSystemRoot = false;

    /**
     * Construct an actionResourcesBinding with the <code>actionKey</code>
     * and destination action.
     *
     * @param actionKey the action key
     * @param action    the action
     */
    public ActionResourcesBinding(String actionKey, Action action) {
        // Types line up with the property names by index. MNEMONIC_KEY is read as a String, and
        // bind turns its first char into an int code.
        this(actionKey, action,
                new String[]{
                        Action.NAME,
                        Action.ACCELERATOR_KEY,
                        Action.ACTION_COMMAND_KEY,
                        Action.MNEMONIC_KEY,
                        Action.LONG_DESCRIPTION,
                        Action.SHORT_DESCRIPTION,
                        Action.SMALL_ICON},
                new Class<?>[]{
                        String.class,
                        KeyStroke.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        ImageIcon.class});
    }

    public ActionResourcesBinding(String aActionKey, Action aAction, String[] aProperties, Class<?>[] aPropertyTypes) {
        actionKey = aActionKey;
        action = aAction;
        // Only the action is checked; a null actionKey gives resource names starting with "null".
        if (action == null) {
            throw new IllegalArgumentException("The targetMap cannot be null in a ActionResourcesBinding.");
        }
        // Copied into ArrayLists so add and remove can change them. With a null aPropertyTypes the
        // types stay null and every key resolves to String.
        properties = new ArrayList<>(Arrays.asList(aProperties));
        if (aPropertyTypes != null) {
            propertyTypes = new ArrayList<>(Arrays.asList(aPropertyTypes));
        }
    }

    public String getActionKey() {
        return actionKey;
    }

    /**
     * Sets the root action key from which to derive a list of actions.
     *
     * @param actionKey the action key to set
     */
    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public boolean isPolymorphic() {
        return false;
    }

    /**
     * Add the property to this {@link ActionResourcesBinding}.
     */
    public void addActionProperty(String property, Class<?> propertyType) {
        if (property == null) {
            throw new IllegalArgumentException("Property may not be null.");
        } else {
            properties.add(property);
        }
        // Types are appended in step with properties so index i of both lists names the same
        // entry; a null type becomes String.
        if (propertyTypes != null) {
            propertyTypes.add(propertyType != null ? propertyType : String.class);
        }
    }

    /**
     * Remove the property to this {@link ActionResourcesBinding}.
     */
    public void removeActionProperty(String property) {
        if (property == null) {
            throw new IllegalArgumentException("Property may not be null.");
        } else {
            // The index is taken before removal so the matching type can be dropped at the same
            // position; only the first match is removed.
            int index = properties.indexOf(property);
            properties.remove(property);
            if (index == -1) {
                return;
            } else if (propertyTypes != null) {
                propertyTypes.remove(index);
            }
        }
    }

    public Object getBindTarget(Object target) {
        return action;
    }

    /**
     * Gets a list of properties supported by this resources binding.
     */
    public String[] getProperties() {
        return properties.toArray(new String[properties.size()]);
    }

    /**
     * Gets a list of <i>property types</i> supported by this resources binding.
     * Each {@link Class} type is directly mapped to a {@link #getProperties()}.
     *
     * @return null if the property types are not applicable/unknown.
     */
    public Class<?>[] getPropertyTypes() {
        if (propertyTypes == null) {
            return null;
        }
        return propertyTypes.toArray(new Class<?>[propertyTypes.size()]);
    }

    public Object[] getResourceKeys(Object target) {
        return properties.toArray();
    }

    public String getResourceKeyName(Object resourceKey) {
        // For example, actionKey "File.Open" and key Name give "File.Open.Action.Name".
        return actionKey + ".Action." + resourceKey.toString();
    }

    public Class<?> getResourceKeyType(Object key) {
        try {
            // An unknown key makes indexOf return -1, so get throws; the catch turns that into
            // String.
            return propertyTypes != null ? propertyTypes.get(properties.indexOf(key)) : String.class;
        } catch (Exception ex) {
        }
        return String.class;
    }

    public ConverterContext getResourceKeyConverterContext(Object resourceKey) {
        return null;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Binds the loaded <code>Resources</code> to the action.
     *
     * @param bindTarget  the bind target
     * @param resource    the loaded resource value
     * @param resourceKey the action property key
     * @param code        the resource code
     * @throws ResourcesBindingException
     */
    public void bind(Object bindTarget, Object resource, Object resourceKey, String code) throws ResourcesBindingException {
        // An empty string or a null resource leaves the action's current value as it is, so a
        // missing resource never clears a property.
        if (resource instanceof String) {
            if (((String) resource).equals("")) {
                return;
            } else if (resourceKey.equals(Action.MNEMONIC_KEY)) {
                // Only the first character is kept; "Open" stores the int 79, the code of 'O'.
                this.action.putValue(resourceKey.toString(), (int) (((String) resource).charAt(0)));
            } else {
                // Set the bindable property on the action to value.
                this.action.putValue(resourceKey.toString(), resource);
            }
        } else if (resource != null) {
            this.action.putValue(resourceKey.toString(), resource);
        }
    }

    public String getResourceBundleName() {
        return resourceBundleName;
    }

    public void setResourceBundleName(String resourceBundleName) {
        this.resourceBundleName = resourceBundleName;
    }

    public boolean isUseSystemRoot() {
        return useSystemRoot;
    }

    public void setUseSystemRoot(boolean useSystemRoot) {
        this.useSystemRoot = useSystemRoot;
    }

    public static void installActionConverters(Resources resources, Class<?> resourcesClass) {
    // Install required object converters.
        if (resources != null
                && resources.getObjectConverter(ImageIcon.class) != null) {
            resources.addObjectConverter(ImageIcon.class, new IconConverter(resourcesClass));
            resources.addObjectConverter(KeyStroke.class, new KeyStrokeConverter());
            resources.addObjectConverter(Boolean.class, new BooleanConverter());
            resources.addObjectConverter(Integer.class, new IntegerConverter());
        }
    }

}
