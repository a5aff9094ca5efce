package com.jidesoft.app.framework;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of a <code>DataModelFactory</code> that maps a class to a DataModel instance.
 * <p>
 * If properties were defined for the mapping, then they are bound to the DataModel instance.
 * Otherwise the DataModel instance is bound through Resources.
 * </p>
 */
@SuppressWarnings({"StringConcatenationMissingWhitespace"})
public class MappedDataModelFactory implements DataModelFactory {

	// Both maps are synchronized. Properties are keyed by DataModel class, so every source class
	// mapped to the same DataModel class shares one property map.
	private Map<Class<?>, Class<? extends DataModel>> classMappings;
	private Map<Class<? extends DataModel>, Map<String, Object>> DataModelProperties;
	public boolean active = true;

	/**
	 * Constructor.
	 */
	public MappedDataModelFactory() {
		classMappings = Collections.synchronizedMap(new HashMap<Class<?>, Class<? extends DataModel>>());
		DataModelProperties = Collections.synchronizedMap(new HashMap<Class<? extends DataModel>, Map<String, Object>>());
	}

	/**
	 * Creates a DataModel instance for an object.
	 *
	 * @param obj the object whose class is mapped to a DataModel class
	 * @return the DataModel instance or null if none can be created
	 */
	@SuppressWarnings({"unchecked", "ConstantConditions"})
	public DataModel createDataModel(Object obj) throws DataModelException {
		if (!active) {
			return null;
		}
		try {
			// a Class argument is used directly as the lookup key
			Class clazz = (obj instanceof Class) ? (Class) obj : null;
			if (!(obj instanceof Class)) {
				if (obj == null) {
					return null;
				}
				clazz = obj.getClass();
			}
			DataModel newDataModel = null;
			Class<? extends DataModel> dataModelClass = classMappings.get(clazz);
			if (dataModelClass != null) {
				// This needs an accessible no-argument constructor. Any failure reaches the outer
				// catch, is logged, and the method returns null.
				newDataModel = dataModelClass.newInstance();
				if (newDataModel != null) {
					// Explicit properties take precedence. Resources binding is used only when no
					// property map is registered for the DataModel class.
					Map props = DataModelProperties.get(dataModelClass);
					if (props != null) {
						JDAFUtils.bindProperties(newDataModel, props);
					} else {
						try {
							// A failed Resources binding is ignored, and the unbound model is
							// still returned.
							Resources.bind(newDataModel);
						} catch (ResourcesBindingException ex) {
							// do nothing
						}
					}
				}
			}
			return newDataModel;
		} catch (Exception e) {
			DesktopApplication.logError("Error instantiating DataModel", e);
		}
		return null;
	}

	/**
	 * Adds a mapping between a Class/instance and a DataModel class.
	 *
	 * @param from 	  the class or instance that maps to the DataModel class
	 * @param DataModelClass the DataModel class instance that is mapped to
	 */
	public void addClassMapping(Class<?> from, Class<? extends DataModel> DataModelClass) {
		classMappings.put(from, DataModelClass);
	}

	/**
	 * Adds a mapping between a Class/instance and a DataModel class with optional property settings.
	 *
	 * @param from 	  the class or instance that maps to the DataModel class
	 * @param DataModelClass the DataModel class instance that is mapped to
	 * @param props 	the optional properties to set on the DataModel instance
	 */
	public void addClassMapping(Class<?> from, Class<? extends DataModel> DataModelClass, Map<String, Object> props) {
		classMappings.put(from, DataModelClass);
		// This replaces the properties for every source mapped to this DataModel class. Null props
		// make later instances bind through Resources.
		DataModelProperties.put(DataModelClass, props);
	}

	/**
	 * Removes a class mapping.
	 *
	 * @param from the Class or instance mapping to remove by
	 */
	public void removeClassMapping(Class<?> from) {
		// The property map is dropped along with the mapping, even if another source class still
		// maps to the same DataModel class.
		final Class<? extends DataModel> clazz = classMappings.remove(from);
		if (clazz != null) {
			DataModelProperties.remove(clazz);
		}
	}

	/**
	 * Gets the Set of Class keys.
	 *
	 * @return a Set containing class keys
	 */
	public Set<Class<?>> getClassKeys() {
		// This is a live view of the synchronized map, so later mapping changes show up in it.
		return classMappings.keySet();
	}

	public Class<? extends DataModel> getClassMapping(Class<?> fromClass) {
		return classMappings.get(fromClass);
	}

	public Map<String, Object> getDataModelProperties(Class<? extends DataModel> dataModelClass) {
		return DataModelProperties.get(dataModelClass);
	}

	/**
	 * Returns whether this DataModelFactory is active.
	 *
	 * @return true if the Factory is active, false otherwise.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets whether this DataModelFactory is active.
	 *
	 * @param active true to set the factory as Active, false otherwise
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
