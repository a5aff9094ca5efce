package com.jidesoft.app.framework;

import java.util.Map;

/**
 * BasicDataModelFactory is a DataModelFactory implementation that instantiates
 * a basic model. This model serves only as a very lightweight data model, ideal
 * for new, empty data models. This factory may be parameterized with any class
 * implementing the DataModel interface. If none is specified, the default
 * BasicDataModel is used.
 * 
 */

public class BasicDataModelFactory implements DataModelFactory {
	/**
	 * Never null after any constructor, since each falls back to BasicDataModel; only
	 * setDataModelClass can store null here.
	 */
	private Class<? extends DataModel> dataModelClass;
	private Map<String, Object> dataModelProperties;
	private Object criteria;
	private boolean active = true;

	public BasicDataModelFactory() {
		this(BasicDataModel.class);
	}

	public BasicDataModelFactory(Class<? extends DataModel> dataModelClass) {
		this.dataModelClass = dataModelClass != null ? dataModelClass : BasicDataModel.class;
	}

	/**
	 * Creates a BasicDataModelFactory that uses the specified model class to
	 * instantiate an empty model.
	 * 
	 * @param criteria
	 *            name used to match the model name in <code>createDataModel(Object)</code>,
	 *            generally the name of the DataModel to create or a wildcarded value
	 *            that matches the DataModel's name
	 * @param dataModelClass
	 *            a class with a no argument constructor implementing the
	 *            DataModel interface. If null, the basic default data model
	 *            class is used.
	 */
	public BasicDataModelFactory(Object criteria, Class<? extends DataModel> dataModelClass) {
		this.dataModelClass = dataModelClass != null ? dataModelClass : BasicDataModel.class;
		this.criteria = criteria;
	}

	/**
	 * Creates a BasicDataModelFactory that instantiates a data model of the
	 * specified class with the specified data model properties specified.
	 * 
	 * @param dataModelClass
	 *            a class with a no argument constructor implementing the
	 *            DataModel interface. If null, the basic default data model
	 *            class is used.
	 * @param dataModelProperties
	 *            a Map of properties and their values that are used to configure
	 *            the data model. If null, only default property values are used.
	 */
	public BasicDataModelFactory(Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties) {
		this.dataModelClass = dataModelClass != null ? dataModelClass : BasicDataModel.class;
		this.dataModelProperties = dataModelProperties;
	}

	/**
	 * Creates a BasicDataModelFactory that instantiates a data model of the
	 * specified class, and matches the model name in
	 * <code>createDataModel(Object)</code> with the specified criteria,
	 * configuring the model with the specified data model properties.
	 * 
	 * @param criteria
	 *            name used to match the model name in <code>createDataModel(Object)</code>,
	 *            generally the name of the DataModel to create or a wildcarded value
	 *            that matches the DataModel's name
	 * @param dataModelClass
	 *            a class with a no argument constructor implementing the
	 *            DataModel interface. If null, the basic default data model
	 *            class is used.
	 * @param dataModelProperties
	 *            a Map of properties and their values that are used to configure
	 *            the data model. If null, only default property values are used.
	 */
	public BasicDataModelFactory(String criteria, Class<? extends DataModel> dataModelClass, Map<String, Object> dataModelProperties) {
		this.dataModelClass = dataModelClass != null ? dataModelClass : BasicDataModel.class;
		this.criteria = criteria;
		this.dataModelProperties = dataModelProperties;
	}

	/**
	 * Gets a object used to match the name of the DataModel to create. It may
	 * be of any type as long as it supports equals(Object).
	 * 
	 */
	public Object getCriteria() {
		return criteria;
	}

	/**
	 * Sets the criteria used to match the name of the DataModel to create. It
	 * may be of any type as long as it supports equals(Object).
	 * 
	 */
	public void setCriteria(Object criteria) {
		this.criteria = criteria;
	}

	/**
	 * Sets the class of the DataModel to instantiate.
	 * 
	 */
	public void setDataModelClass(Class<? extends DataModel> dataModelClass) {
		// Unlike the constructors, this stores null as given, and createDataModel then returns
		// null because the failed instantiation is caught.
		this.dataModelClass = dataModelClass;
	}

	/**
	 * Sets the properties and their values used to configure the data model. If
	 * no values are specified, only default data model property values are used
	 * to configure the data model.
	 * 
	 */
	public void setDataModelProperties(Map<String, Object> dataModelProperties) {
		this.dataModelProperties = dataModelProperties;
	}

	/**
	 * Gets the properties used to configure the data model.
	 * 
	 */
	public Map<String, Object> getDataModelProperties() {
		return dataModelProperties;
	}

	/**
	 * Gets the class of the DataModel to instantiate.
	 * 
	 */
	public Class<? extends DataModel> getDataModelClass() {
		return dataModelClass;
	}

	/* Interface DataModelFactory */

	/**
	 * Creates an empty DataModel that matches the the specified
	 * <code>name</code>. The name matches the criteria specified when the
	 * factory instance was created. If the factory doesn't have an active
	 * criteria, any name matches. If no name is specified, the default data
	 * model name is selected.
	 * 
	 */
	public DataModel createDataModel(Object name) throws DataModelException {
		// Activity is checked before the criteria, so an inactive factory returns null even for a
		// matching name.
		if (!active) {
			return null;
		}
		// A null criteria accepts every name, null included; otherwise the criteria's own equals
		// decides, and a mismatch falls through to the null at the end.
		if (criteria == null || criteria.equals(name)) {
			try {
				// Needs an accessible no-argument constructor; any failure here or in the binding
				// below ends in the catch and returns null.
				DataModel model = dataModelClass.newInstance();
				// only a model still carrying the default name is renamed
				if (model.getName().equals(AbstractDataModel.getDefaultName())) {
					// A null name keeps the default name rather than becoming the text "null".
					model.setName(name == null ? AbstractDataModel.getDefaultName() : name.toString());
				}
				// Explicit properties replace resource binding: when a map is set, Resources.bind
				// is never called for this model.
				if (dataModelProperties != null) {
					JDAFUtils.bindProperties(model, dataModelProperties);
					return model;
				}
				try {
					// A binding failure is ignored, and the model is still returned with the
					// values it already had.
					Resources.bind(model);
				} catch (ResourcesBindingException rbe) {
				}
				return model;
			}
			catch (Exception e) {
				// Every failure becomes a null return, which callers cannot tell apart from an
				// inactive factory or an unmatched name.
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns whether the data model factory is active.
	 * <p>
	 * It is permissible for a data model factory to be inactive. However, when
	 * not active a factory does not create a data model from its
	 * <code>createDataModel</code> method.
	 * 
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets whether the data model factory is active. The default value is
	 * <code>true</code>. When a data model factory is not active it does not
	 * create a data model from its <code>createDataModel</code> method.
	 * 
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
