package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binds resources to the writable JavaBean properties of a target by calling their setters; each
 * resource key is a PropertyDescriptor.
 */
public class BeanResourcesBinding implements ResourcesBinding {
    public static int IGNORE_SUPER_CLASS_PROPERTIES = 4;
    
	/** the BeanInfo for the object being bound to */
    private BeanInfo beanInfo;
    
    /** if set, only these properties are included in the binding */
    private List<String> selectedProperties;
    
    /** this flag directs whether or not to include properties defined in the super-classes */
    private boolean ignoreSuperClasses;
    
    /** the namespace to use for this binding */
    private String namespace;
    
    /**
     * Target is an override for the bind target.
     */
    private Object bindTarget;
    
    /**
     * The name of a ResourceBundle to look-up messages.
     */
    private String resourceBundleName;
    
    /**
     * Whether or not to use the system root for the property lookup.  The default is false.
     */
    private boolean useSystemRoot;
    
    /**
     * Constructs a BeanResourcesBinding without a bind target.  The object being bound is used as the
     * bind target.
     */
    public BeanResourcesBinding() {
        // Passes a null BeanInfo, so the BeanInfo is introspected on the first getResourceKeys
        // call.
        this(null, null, false);
    }

    public boolean isPolymorphic() {
        return true;
    }

    /**
     * Constructs a BeanResourcesBinding without a bind target.  The object being bound is used as the
     * bind target.
     * 
     * @param selectedProperties the list of properties to use for this binding
     */
    public BeanResourcesBinding(String[] selectedProperties) {
        this(null, selectedProperties, false);
    }

    /**
     * Constructs a BeanResourcesBinding without a bind target.  The object being bound is used as the
     * bind target.
     * 
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     */
    public BeanResourcesBinding(boolean ignoreSuperClasses) {
        this(null, null, ignoreSuperClasses);
    }
    
    /**
     * Constructs a BeanResourcesBinding from the given BeanInfo.
     * 
     * @param beanInfo the BeanInfo for the object being bound
     * @param selectedProperties the names of the properties to include in the binding
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     */
    public BeanResourcesBinding(BeanInfo beanInfo, String[] selectedProperties, boolean ignoreSuperClasses) {
        this.beanInfo = beanInfo;
        this.ignoreSuperClasses = ignoreSuperClasses;
        if( selectedProperties != null ) {
            // Arrays.asList keeps the caller's array as backing store, so later changes to that
            // array alter the selection.
            this.selectedProperties = Arrays.asList(selectedProperties);
        }
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     */
    public BeanResourcesBinding(Object bindTarget, boolean ignoreSuperClasses) {
        this(bindTarget, null, ignoreSuperClasses);
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     * @param namespace the namespace that is prefixed to the property names
     */
    public BeanResourcesBinding(Object bindTarget, boolean ignoreSuperClasses, String namespace) {
        this(bindTarget, null, ignoreSuperClasses);
        setNamespace(namespace);
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param selectedProperties the names of the properties to include in the binding
     */
    public BeanResourcesBinding(Object bindTarget, String[] selectedProperties) {
        this(bindTarget, selectedProperties, false);
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param selectedProperties the names of the properties to include in the binding
     * @param namespace the namespace that is prefixed to the property names
     */
    public BeanResourcesBinding(Object bindTarget, String[] selectedProperties, String namespace) {
        this(bindTarget, selectedProperties, false);
        setNamespace(namespace);
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param selectedProperties the names of the properties to include in the binding
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     * @param namespace the namespace that is prefixed to the property names
     */
    public BeanResourcesBinding(Object bindTarget, String[] selectedProperties, boolean ignoreSuperClasses, String namespace) {
        this(bindTarget, selectedProperties, ignoreSuperClasses);
        setNamespace(namespace);
    }
    
    /**
     * Constructs a BeanResourcesBinding for the given bind target.
     * 
     * @param bindTarget the object being bound
     * @param selectedProperties the names of the properties to include in the binding
     * @param ignoreSuperClasses true to ignore any properties defined in the super-classes, false to include properties of the super-classes
     */
    public BeanResourcesBinding(Object bindTarget, String[] selectedProperties, boolean ignoreSuperClasses) {
        try {
            // A null bindTarget throws here and is caught: the error is logged, beanInfo stays
            // null and the binding acts as one without a target.
            this.beanInfo = Introspector.getBeanInfo(bindTarget.getClass());
        } catch (Exception e) {
            DesktopApplication.logError("Error extracting BeanInfo from bindObject", e);
        }
        this.bindTarget = bindTarget;
        this.ignoreSuperClasses = ignoreSuperClasses;
        if( selectedProperties != null ) {
            this.selectedProperties = Arrays.asList(selectedProperties);
        }
    }

    /**
     * This method will return all of the writable properties of the beanInfo PropertyDescriptor array, less any properties
     * excluded by this binding.
     */
    public Object[] getResourceKeys(Object bindObject) {
        // BeanInfo is looked up once and then cached, so later calls with a bind object of another
        // class still use the first class's properties.
        if( beanInfo == null ) {
            try {
                beanInfo = Introspector.getBeanInfo(bindTarget!=null ? bindTarget.getClass() : bindObject.getClass());
            } catch (IntrospectionException e1) {
                throw new RuntimeException("Unable to extract BeanInfo from object " + (bindTarget != null ? bindTarget : bindObject), e1);
            }
        }
        PropertyDescriptor[] beanInfoPropertyDescriptors = beanInfo.getPropertyDescriptors();
        List<PropertyDescriptor> selected = new ArrayList<PropertyDescriptor>();
        // A property is kept when it has a setter, is named in selectedProperties if that is set,
        // and, when ignoreSuperClasses is true, its setter is declared by the target's own class.
        // Example: B extends A, setX is declared in A and setY in B; ignoring super-classes keeps
        // only y.
        for( PropertyDescriptor pd : beanInfoPropertyDescriptors ) {
            // only select properties that can be written
            if( pd.getWriteMethod() != null ) {
                if( selectedProperties != null ) {
                    if( selectedProperties.contains(pd.getName()) ) {
                        if( ignoreSuperClasses ) {
                            Class<?> declaringClass = pd.getWriteMethod().getDeclaringClass();
                            // An exact class match: a setter inherited from a super-class fails
                            // it, one overridden in the target's class passes.
                            if( declaringClass == (bindTarget != null ? bindTarget.getClass() : bindObject.getClass()) ) {
                                selected.add(pd);
                            }
                        } else {
                            selected.add(pd);
                        }
                    }
                } else if( ignoreSuperClasses ) {
                    Class<?> declaringClass = pd.getWriteMethod().getDeclaringClass();
                    if( declaringClass == (bindTarget != null ? bindTarget.getClass() : bindObject.getClass()) ) {
                        selected.add(pd);
                    }
                } else {
                    selected.add(pd);
                }
            }
        }
        // The array holds PropertyDescriptors in BeanInfo order; an empty array means nothing is
        // bound.
        return selected.toArray();
    }

    /**
     * If a bindTarget has been set this function will return the set bindTarget, otherwise it will return the bindObject automatically.
     */
    public Object getBindTarget(Object bindObject) {
        return bindTarget != null ? bindTarget : bindObject;
    }

    public String getResourceKeyName(Object resourceKey) {
        // With namespace "main" the property "title" yields "main.title"; without a namespace just
        // "title".
        String name = (namespace != null ? (namespace + ".") : "");
        try {
            if( resourceKey instanceof PropertyDescriptor ) {
                return name + ((PropertyDescriptor) resourceKey).getName();
            }
            return name + resourceKey.toString();
        } catch (RuntimeException e) {
            return name + resourceKey.toString();
        }
    }

    public Class<?> getResourceKeyType(Object resourceKey) {
        // Keys that are not PropertyDescriptors are typed as String.
        if( !(resourceKey instanceof PropertyDescriptor) ) {
            return String.class;
        }
        return ((PropertyDescriptor)resourceKey).getPropertyType();
    }

    /** 
     * @return the ignoreSuperClasses
     */
    public boolean isIgnoreSuperClasses() {
        return ignoreSuperClasses;
    }

    /** 
     * @param ignoreSuperClasses the ignoreSuperClasses to set
     */
    public void setIgnoreSuperClasses(boolean ignoreSuperClasses) {
        this.ignoreSuperClasses = ignoreSuperClasses;
    }

    /** 
     * @return the selectedProperties
     */
    public String[] getSelectedProperties() {
        if( selectedProperties == null ) {
            return null;
        }
        // Returns a new array on each call; null means every writable property is selected.
        return selectedProperties.toArray(new String[selectedProperties.size()]);
    }

    /** 
     * @param selectedProperties the selectedProperties to set
     */
    public void setSelectedProperties(String[] selectedProperties) {
        // A null argument is not accepted here, as Arrays.asList throws NullPointerException. The
        // list stays backed by the given array.
        this.selectedProperties = Arrays.asList(selectedProperties);
    }

    /** 
     * @return the namespace
     */
    public String getNamespace() {
        return namespace;
    }
    
    /** 
     * @param namespace the namespace to set
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public ConverterContext getResourceKeyConverterContext(Object resourceKey) {
        return null;
    }

    public Object getBindTarget() {
        return bindTarget;
    }

    public void setBindTarget(Object bindTarget) {
        this.bindTarget = bindTarget;
    }

    public void bind(Object bindObject, Object resource, Object resourceKey, String resourceName) throws ResourcesBindingException {
        // Keys that are not PropertyDescriptors are skipped without binding.
        if( !(resourceKey instanceof PropertyDescriptor) ) return;
        try {
            Method writeMethod = ((PropertyDescriptor)resourceKey).getWriteMethod();
            // The resource is passed to the setter as is, so its type must fit the property or an
            // IllegalArgumentException is wrapped below.
            writeMethod.invoke(bindTarget == null ? bindObject : bindTarget, resource);
        } catch (IllegalArgumentException iae) {
            throw new ResourcesBindingException("Unable to bind the resource " + resourceName + ".", iae);
        } catch (IllegalAccessException iae) {
            throw new ResourcesBindingException("Unable to bind the resource " + resourceName + ".", iae);
        } catch (InvocationTargetException ite) {
            // The setter's own exception is unwrapped so it becomes the cause.
            throw new ResourcesBindingException("Unable to bind the resource " + resourceName + ".", ite.getTargetException());
        }
    }

    /** 
     * @return the resourceBundleName
     */
    public String getResourceBundleName() {
        return resourceBundleName;
    }

    /** 
     * @param resourceBundleName the resourceBundleName to set
     */
    public void setResourceBundleName(String resourceBundleName) {
        this.resourceBundleName = resourceBundleName;
    }

    /** 
     * @return the useSystemRoot
     */
    public boolean isUseSystemRoot() {
        return useSystemRoot;
    }

    /** 
     * @param useSystemRoot the useSystemRoot to set
     */
    public void setUseSystemRoot(boolean useSystemRoot) {
        this.useSystemRoot = useSystemRoot;
    }

    public boolean isUseDefaultResources() {
        return false;
    }
}
