package com.jidesoft.app.framework;

import com.jidesoft.converter.DefaultObjectConverter;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Access to the localized resources of the framework and of the programs built on it. A
 * <code>Resources</code> instance wraps one resource bundle, by default the bundle "resources" in the
 * package of a class, and converts its strings into objects through {@link ObjectConverter}s registered
 * by type. {@link #bind(Object, ResourcesBinding)} fills actions, beans and maps from a bundle.
 */
public class Resources {

    /**
     * The system property naming the bundle of {@link #getInstance()}; the top-level bundle "resources"
     * when it is not set.
     */
    public static final String SYSTEM_BUNDLE_PROPERTY = "jdaf.bundle.name";

    private static final Map<String, Resources> instances = Collections.synchronizedMap(new HashMap<String, Resources>());

    private final ResourceBundle resourceBundle;
    private final Map<Class<?>, ObjectConverter> converters = new HashMap<Class<?>, ObjectConverter>();

    private Resources(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Returns the resources of the system root bundle.
     */
    public static Resources getInstance() {
        return getInstance(System.getProperty(SYSTEM_BUNDLE_PROPERTY, "resources"));
    }

    /**
     * Returns the resources of the bundle "resources" in the package of the class.
     */
    public static Resources getInstance(Class<?> c) {
        return getInstance(c, "resources");
    }

    /**
     * Returns the resources of the bundle <code>bundle</code> in the package of the class. A dotted bundle
     * name is taken as a full base name.
     */
    public static Resources getInstance(Class<?> c, String bundle) {
        if (bundle.indexOf('.') >= 0 || getPackageName(c).length() == 0)
            return getInstance(bundle, c);
        return getInstance(getPackageName(c) + "." + bundle, c);
    }

    /**
     * Returns the resources of the bundle with the full base name. A bundle that does not exist gives
     * resources without keys.
     */
    public static Resources getInstance(String baseName) {
        return getInstance(baseName, Resources.class);
    }

    // The icons of a bundle are first looked up next to the class that first asked for it.
    private static Resources getInstance(String baseName, Class<?> iconRoot) {
        synchronized (instances) {
            Resources resources = instances.get(baseName);
            if (resources == null) {
                ResourceBundle bundle;
                try {
                    bundle = ResourceBundle.getBundle(baseName);
                }
                catch (MissingResourceException e) {
                    bundle = new ListResourceBundle() {
                        @Override
                        protected Object[][] getContents() {
                            return new Object[0][];
                        }
                    };
                }
                resources = new Resources(bundle);
                ActionResourcesBinding.installActionConverters(resources, iconRoot);
                instances.put(baseName, resources);
            }
            return resources;
        }
    }

    public static String getString(Class<?> c, String key) {
        return getString(c, key, "resources", null);
    }

    /**
     * Returns the string of the key, formatted with ObjectFormat against <code>args</code> when they are
     * given. The class's superclasses are searched when its own package's bundle lacks the key.
     */
    public static String getString(Class<?> c, String key, String bundle, Map<String, Object> args) {
        String value = (String) getObject(c, key, bundle, String.class);
        return value != null && args != null ? ObjectFormat.format(value, args) : value;
    }

    public static boolean getBoolean(Class<?> c, String key, String bundle) {
        return Boolean.TRUE.equals(getObject(c, key, bundle, Boolean.class));
    }

    public static Object getObject(Class<?> c, String key, String bundle, Class<?> type) {
        for (Class<?> owner = c; owner != null; owner = owner.getSuperclass()) {
            Resources resources = getInstance(owner, bundle);
            if (resources.getString(key) != null)
                return resources.getObject(key, type);
        }
        return null;
    }

    public static String getPackageName(Class<?> c) {
        String name = c.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(0, dot);
    }

    public static String getSimpleName(Class<?> c) {
        String name = c.getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Binds the target with its own binding when it is {@link Resourceful}, else as a bean.
     */
    public static void bind(Object target) throws ResourcesBindingException {
        ResourcesBinding binding = target instanceof Resourceful ? ((Resourceful) target).getResourcesBinding() : null;
        bind(target, binding != null ? binding : new BeanResourcesBinding());
    }

    /**
     * Reads each resource key of the binding from the target's bundle (the system root when the binding
     * asks for it) and hands the converted value to the binding. Missing keys are skipped. A polymorphic
     * binding also reads the bundles of the target's superclasses.
     */
    public static void bind(Object target, ResourcesBinding binding) throws ResourcesBindingException {
        if (target instanceof Resourceful && !((Resourceful) target).isResourceBindable()) {
            return;
        }
        String bundle = binding.getResourceBundleName() != null ? binding.getResourceBundleName() : "resources";
        Object bindTarget = binding.getBindTarget(target);
        for (Object key : binding.getResourceKeys(target)) {
            String name = binding.getResourceKeyName(key);
            Class<?> type = binding.getResourceKeyType(key);
            Object value;
            if (binding.isUseSystemRoot())
                value = getInstance().getObject(name, type);
            else if (binding.isPolymorphic())
                value = getObject(target.getClass(), name, bundle, type);
            else
                value = getInstance(target.getClass(), bundle).getObject(name, type);
            if (value != null) {
                binding.bind(bindTarget, value, key, name);
            }
        }
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Returns the string of the key, or null when the bundle does not hold it.
     */
    public String getString(String key) {
        try {
            return resourceBundle.getString(key);
        }
        catch (MissingResourceException e) {
            return null;
        }
    }

    public int getInt(String key) {
        Object value = getObject(key, Integer.class);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * Returns the value of the key converted to the type by the converter registered for it, or null when
     * the key is missing.
     */
    public Object getObject(String key, Class<?> type) {
        String value = getString(key);
        if (value == null || type == null || type == String.class) {
            return value;
        }
        return getObjectConverter(type).fromString(value, null);
    }

    public void addObjectConverter(Class<?> type, ObjectConverter converter) {
        converters.put(type, converter);
    }

    /**
     * Returns the converter for the type (a primitive type's wrapper class): the one added to these
     * resources, else the one the converter manager knows, else a {@link DefaultObjectConverter}.
     */
    public ObjectConverter getObjectConverter(Class<?> type) {
        ObjectConverter converter = converters.get(MethodType.methodType(type).wrap().returnType());
        if (converter == null)
            converter = ObjectConverterManager.getConverter(type, null);
        return converter != null ? converter : new DefaultObjectConverter();
    }
}
