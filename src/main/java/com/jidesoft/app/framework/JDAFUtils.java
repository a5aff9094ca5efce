package com.jidesoft.app.framework;

import com.jidesoft.app.framework.gui.ComponentVisitor;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every instance-method lookup here goes through getMethod, so only public methods, inherited ones
 * included, can be called.
 */
public class JDAFUtils {

	private JDAFUtils() {
		// prevents instantiation
	}
	
	/**
	 * Useful for various custom Desktop Application component classes that
	 * need to call methods like "setVisible" on objects like a JDialog.
	 */
	public static void callSetBoolean(Object object, String methodName, boolean booleanParam)
			throws Exception {

		Class<?>[] argTypes = { boolean.class };
		Object[] args = { (booleanParam == true) ? Boolean.TRUE : Boolean.FALSE };

		// boolean.class matches a primitive boolean parameter, not Boolean.
		object.getClass().getMethod(methodName, argTypes).invoke(object, args);
	}

	/**
	 * Useful for various custom Desktop Application component classes that
	 * need to call methods like "setDefaultCloseOperation" on objects like a
	 * JDialog.
	 */
	public static void callSetInt(Object object, String methodName, int intParam)
			throws Exception {

		Class<?>[] argTypes = { int.class };
		Object[] args = { intParam };

		object.getClass().getMethod(methodName, argTypes).invoke(object, args);
	}

	/**
	 * Useful for various custom Desktop Application component classes that
	 * need to call methods like "setTransferHandler" on objects like a
	 * JComponent.
	 */
	public static void callSet(Object object, String methodName,
			Object objectParam) throws Exception {

		// The runtime class of objectParam is the lookup type, so the public method must be
		// declared with exactly that class; one declared with a supertype or interface is not
		// found. A null objectParam throws NullPointerException.
		Class<?>[] argTypes = { objectParam.getClass() };
		Object[] args = { objectParam };

		object.getClass().getMethod(methodName, argTypes).invoke(object, args);
	}

	/**
	 * Useful for various custom Desktop Application component classes that
	 * need to call methods like "getTitle" on objects like a JFrame or JDialog.
	 */
	public static Object callGet(Object object, String methodName)
			throws Exception {

		// Null parameter types and arguments select and call a no-argument method.
		return object.getClass().getMethod(methodName, (Class<?>[]) null).invoke(
				object, (Object[]) null);
	}

	/**
	 * Useful for various custom Desktop Application component classes that
	 * need to call methods like "validate" on objects like a JFrame or JDialog.
	 */
	public static void call(Object object, String methodName) throws Exception {

		object.getClass().getMethod(methodName, (Class<?>[]) null).invoke(
				object, (Object[]) null);
	}

	/**
	 * This method is basically a pass-through method to
	 * callAny(Object object, String methodName, Class<?>[] parameterTypes,
	 * Object[] objectParams) with parameterTypes taken from the classes of
	 * objectParams, or null if objectParams is null.
	 */
	public static Object callAny(Object object, String methodName,
			Object[] objectParams) throws Exception {

		Class<?>[] parameterTypes = null;

		if (objectParams != null) {

			parameterTypes = new Class[objectParams.length];

			for (int i = 0; i < objectParams.length; i++) {

				// Types come from runtime classes, so primitives arrive boxed and a method
				// declared with int will not match Integer; a null element throws
				// NullPointerException.
				parameterTypes[i] = objectParams[i].getClass();
			}
		}

		return callAny(object, methodName, parameterTypes, objectParams);
	}

	/**
	 * The most generic of all the callXXX methods but the rigid structure of
	 * the compiler requires that this generic method be passed an array of
	 * Class objects representing the types of parameters being passed. Just use
	 * callAny(Object object, String methodName, Object[] objectParams) unless
	 * you have an absolute need to be this generic.
	 */
	public static Object callAny(Object object, String methodName,
			Class<?>[] parameterTypes, Object[] objectParams) throws Exception {

		// Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
		return object.getClass().getMethod(methodName, parameterTypes).invoke(
				object, objectParams);
	}

	/**
	 * @param clazz
	 *            The Class which has the target static method
	 * @param methodName
	 *            The static method's name
	 * @param parameterTypes
	 *            The array of classes of the parameter being passed to the
	 *            method.
	 * @param objectParams
	 *            The objects to be passed to the method
	 */
	public static Object callAny(Class<?> clazz, String methodName,
			Class<?>[] parameterTypes, Object[] objectParams) throws Exception {

		/**
		 * With static methods, there is no instance of an object upon which
		 * to invoke.
		 */
		return clazz.getMethod(methodName, parameterTypes)
				.invoke(null, objectParams);
	}

	/**
	 * Binds the values of the map to the matching writable bean properties of the object.
	 */
	public static void bindProperties(Object object, Map<String, Object> propertiesToBind) {

		try {

			PropertyDescriptor[] propertyDescriptors = 
				Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();

			/**
			 * We need to iterate over the properties in the map in order to
			 * lower-case the first character of the property name so that we can
			 * look for a bean property of that name.
			 */
			for (String property : propertiesToBind.keySet()) {

				// Each key has its own handler, so one bad key does not stop binding of the rest.
				try {

					// Introspector names start lower-case, so key "Title" matches property
					// "title". Names whose first two letters are upper case stay as they are, so
					// key "URL" becomes "uRL" and matches nothing. An empty key throws here and is
					// logged below without stopping the other keys.
					String propertyStartingWithUppercase = Character.toLowerCase(property.charAt(0)) + property.substring(1);

					for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {

						Method setter = propertyDescriptor.getWriteMethod();
						
						// Read-only properties can never be bound, so a key naming one is silently
						// left out.
						if (setter == null) {
							continue;
						}
						
						String propertyName = propertyDescriptor.getName();
						
						if (!propertyName.equals(propertyStartingWithUppercase)) {
							continue;
						}

						try {

							Object value = propertiesToBind.get(property);

							// Create object if it is a Class
							if (value instanceof Class) {

								try {

									value = ((Class<?>) value).newInstance();
								} catch (InstantiationException e) {

									DesktopApplication.logError("JDAFUtils: Problem binding property.", e);
								}
							}

							propertyDescriptor.getWriteMethod().invoke(object, value);

							// After a successful write the scan for this key ends; a failed write
							// is logged and the key stays unset.
							break;
						} catch (Exception e) {

							DesktopApplication.logError("JDAFUtils: Problem binding property.", e);
						}
					}

				} catch (RuntimeException e) {

					DesktopApplication.logError("JDAFUtils: Problem binding property.", e);
				}
			}
		} catch (IntrospectionException e) {

			// If introspection fails, nothing is bound.
			DesktopApplication.logError("JDAFUtils: Problem binding property.", e);
		}
	}

	/**
	 * This method determines if there is a "Component" of the input
	 * classOfComponent type matching the object whose geometry is manager by the
	 * input "components" Container. This method will also search descendants.
	 * Finding the Component this way can be useful, but it can be expensive for
	 * "heavy" Components like java.awt.Canvas (i.e. GUIs with very few "light"
	 * Components will be penalized).
	 * 
	 * @param components
	 * @param classOfComponent
	 * @return the Component or null
	 */
	public static Component findComponentByClass(Container components, final Class<?> classOfComponent) {

		return JideSwingUtilities.getDescendantOfClass(classOfComponent,
				components);
	}

	/**
	 * This method determines if there is a "Component" of the input
	 * classOfComponent type matching the object whose geometry is manager by the
	 * input "components" Container. This method will also search descendants.
	 * Finding the Component this way can be useful, but it can be expensive for
	 * "heavy" Components like java.awt.Canvas (i.e. GUIs with very few "light"
	 * Components will be penalized).
	 * 
	 * @param components
	 * @param classOfComponent
	 * @return the array of Components, empty if no matching Components can be found.
	 */
	public static Component[] findComponentsByClass(Container components, final Class<?> classOfComponent) {

		class ComponentCollector extends ComponentVisitor {

			List<Component> components = new ArrayList<Component>();

			@Override
			protected boolean acceptComponent(Container box, Component comp) {
				if (classOfComponent.isInstance(comp)) {

					components.add(comp);
				}
				// Returning true keeps the visit going so every matching component is collected,
				// in visit order.
				return true;
			}

			protected Component[] getComponents() {
				return components.toArray(new Component[0]);
			}
		}
		ComponentCollector collector = new ComponentCollector();
		collector.visitComponents(components, 2);

		return collector.getComponents();
	}

	/**
	 * Finds the first component with the given name within the Container.  Note
	 * that the "name" of the component may not be the same thing as the "textual"
	 * name in a tabbed pane or other component where a component may be represented
	 * by more than one name, depending on its use.
	 */
	public static Component findComponentByName(Container components, final String componentName) {

		class ComponentFinderByName extends ComponentVisitor {

			Component foundComponent = null;

			@Override
			protected boolean acceptComponent(Container box, Component comp) {
				if (componentName.equals(comp.getName())) {

					foundComponent = comp;
					// Returning false stops the visit at the first match; components without a
					// name never match, and a null componentName throws.
					return false;
				}
				return true;
			}

			protected Component getFoundComponent() {
				return foundComponent;
			}
		}
		ComponentFinderByName finder = new ComponentFinderByName();
		finder.visitComponents(components, 2);

		return finder.getFoundComponent();
	}

	/**
	 * See systemPropertInstance(String property, String defaultClassName,
	 * Class<?>[] constructorTypes, Object[] arguments) below. Use the no
	 * argument constructor if constructorTypes is null when passing to
	 * systemPropertyInstance below. Use this utility, which doesn't have
	 * constructorTypes or arguments, if you can use the no argument
	 * constructor.
	 */
	public static Object systemPropertyInstance(String property, String defaultClassName) {
		
		// Null constructor types select the no-argument constructor.
		return systemPropertyInstance(property, defaultClassName, null, null);
	}
	
	/**
	 * Many times when you're Building Applications using the Desktop
	 * Application Framework, you want a reference to an class, but you also want
	 * the ability to overridde this class at runtime because you need to employ
	 * a more specialized subclass.
	 * 
	 * @param property
	 *            The name of the system property to search for under a
	 *            particular System. If this is null, then we won't try to find
	 *            a System property class. If the System propertly is not null,
	 *            it will be favored as the class to instaniate over the input
	 *            defaultClassName class.
	 * 
	 * @param defaultClassName
	 *            The default class of the class we're trying to instantiate. If
	 *            the System property class being passed is not assignable to
	 *            this class, e.g. Class.forName.isInstance(systemPropertyInstance)
	 *            then the user defined subclass will be ignored, and the default
	 *            class will be used instead. If the default class fails to be
	 *            found, this method will log the error and return null.
	 * 
	 * @param constructorTypes
	 *            the array of Class objects representing the constructor
	 *            parameter types.
	 * 
	 * @return the instance found or null depending on whether a System property
	 *         class is found and whether it is assignable to the defaultClass
	 */
	public static Object systemPropertyInstance(String property, String defaultClassName,
			Class<?>[] constructorTypes, Object[] constructorArgs) {

		Object systemPropertyInstance = null;
		String sysPropertyClassName = null;

		// First try to find the user-specified Class specified in the System properties.
		try {

			/**
			 * We'd like to find property first
			 */
			if (property != null) {

				// A null property skips the lookup; an unset property also leaves the name null
				// and goes straight to the default.
				sysPropertyClassName = System.getProperty(property);
			}

			/**
			 * Only search for the class if it is not null
			 */
			if (sysPropertyClassName != null) {

				Class<?> sysPropertyClass = Class.forName(sysPropertyClassName);

				if (constructorTypes != null) {

					// constructorArgs must match constructorTypes in number and type; the same
					// pair is reused for the default class.
					systemPropertyInstance = sysPropertyClass.getConstructor(constructorTypes).newInstance(constructorArgs);
				} else {

					systemPropertyInstance = sysPropertyClass.newInstance();
				}

				// Make sure that the class chosen
				// has the correct lineage.
				Class<?> defaultClass = Class.forName(defaultClassName);
				// The user class has already been constructed before this check, so its
				// constructor runs even when the instance is discarded.
				if (!defaultClass.isInstance(systemPropertyInstance)) {

					String msg = "The user defined subclass is not assignable to " + defaultClassName
							+ ". The default class is being used.";
					DesktopApplication.log(msg);

					systemPropertyInstance = null;
				}
			}
		} catch (Exception e) {

			// Any failure with the configured class, such as not found, no matching constructor or
			// a throwing constructor, is logged and the default class is tried next.
			DesktopApplication.logError("Error instantiating the class " + sysPropertyClassName, e);
		}

		// If, for some reason, the instatiate fails,
		// we will use the default class.
		try {

			// The default is used when no property is given or set, when the configured class
			// failed, or when it failed the type check.
			if (systemPropertyInstance == null) {

				Class<?> defaultClass = Class.forName(defaultClassName);

				if (constructorTypes != null) {

					systemPropertyInstance = defaultClass.getConstructor(constructorTypes).newInstance(constructorArgs);
				} else {

					systemPropertyInstance = defaultClass.newInstance();
				}
			}
		} catch (Exception e) {

			// If the default class also fails, null is returned.
			DesktopApplication.logError("Error instantiating " + defaultClassName, e);
		}

		return systemPropertyInstance;
	}
}
