package com.jidesoft.app.framework;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HashedDataModelFactory implements DataModelFactory {

    private Map<Object, Class<? extends DataModel>> dataModelMappings;

    private Map<Object, Map<String, Object>> dataModelProperties;

    private boolean associatePropertiesByCriteria = false;

    private boolean active = true;

    public HashedDataModelFactory() {

    	this(false);
    }

    public HashedDataModelFactory(boolean associatePropertiesByClass) {

		// LinkedHashMap keeps registration order for getMappingKeys; the synchronized wrapper
		// makes single calls atomic, but iterating the key set still needs a lock on the map.
		dataModelMappings = Collections.synchronizedMap((Map<Object, Class<? extends DataModel>>)
        	new LinkedHashMap<Object, Class<? extends DataModel>>());

		dataModelProperties = Collections.synchronizedMap((Map<Object, Map<String,Object>>)
			new HashMap<Object,Map<String,Object>>());

    	this.associatePropertiesByCriteria = associatePropertiesByClass;
    }

    /**
     * The mapping must uniquely identify a DataModel.
     * This DataModel will be used in the setup of the Resources system.
     * @param mapping the object uniquely identifying this DataModel
     * @param dataModelClass the class of the DataModel being created by this factory
     * if the criteria is matched.
     */
    public void addDataModelMapping(Object mapping, Class<? extends DataModel> dataModelClass) {

        dataModelMappings.put(mapping, dataModelClass);
    }

    /**
     * This method allows a custom Map to be passed in containing properties
     * that will be bound to the newly created DataModel.
     * The mapping must uniquely identify a DataModel.
     * @param mapping the object uniquely identifying this DataModel
     * @param dataModelClass the class of the DataModel being created by this factory
     * if the criteria is matched.
     * @param customResourceProperties the Map containing custom Resources properties.
     * @see Resources
     */
    public void addDataModelMapping(Object mapping, Class<? extends DataModel> dataModelClass,
            Map<String, Object> customResourceProperties) {

        dataModelMappings.put(mapping, dataModelClass);

        // Properties are keyed by the mapping in criteria mode and by the DataModel class
        // otherwise, so in class mode every mapping to the same class shares one properties map
        // and the last registration wins.
        if (associatePropertiesByCriteria) {

        	dataModelProperties.put(mapping, customResourceProperties);
        }
        else {

        	dataModelProperties.put(dataModelClass, customResourceProperties);
        }
    }

    public void removeDataModelMapping(Object mapping) {

    	Class<? extends DataModel> dataModelClass = dataModelMappings.remove(mapping);

    	if (associatePropertiesByCriteria) {

    		dataModelProperties.remove(mapping);
    	}
    	else {

    		// In class mode this drops the properties shared by every other mapping to the same
    		// class.
    		dataModelProperties.remove(dataModelClass);
    	}
    }

    /**
     * @return the class of the DataModel being created by this factory
     * based on the input criteria or null, if there is no matching DataModel.
     */
    public Class<? extends DataModel> getDataModelMapping(Object mapping) {

        return dataModelMappings.get(mapping);
    }

    public Set<Object> getMappingKeys() {

        return dataModelMappings.keySet();
    }

    public Class<? extends DataModel> getDataModelMapping(Class<? extends DataModel> dataModelClass) {

        return dataModelMappings.get(dataModelClass);
    }

    public boolean isAssociatePropertiesByCriteria() {
    	
    	return associatePropertiesByCriteria;
    }
    
    /**
     * Changing this after mappings were added makes later lookups and removals use the other kind
     * of key, so properties stored earlier are no longer found.
     */
    public void setAssociatePropertiesByCriteria(boolean associate) {
    	
    	this.associatePropertiesByCriteria = associate;
    }
    
    /**
     * @return an instance of the DataModel matching the given criteria or null, if such a mapping is not present.
     */
    public DataModel createDataModel(Object mapping) {

    	// An inactive factory returns null for every mapping without looking it up.
    	if (!active) {
    		
    		return null;
    	}
    	
        try {

            Class<? extends DataModel> dataModelClass = dataModelMappings.get(mapping);

            if (dataModelClass == null) {

                // this may be a normal case in other applications
                return null;
            }

            // Needs an accessible no-argument constructor; any failure here is logged below and
            // null is returned.
            DataModel dataModel = (DataModel) dataModelClass.newInstance();

            /**
             * We need to bind the custom resource properties.
             *
             */
            Map<String, Object> dataModelResourceProperties = null;

            if (associatePropertiesByCriteria) {

            	dataModelResourceProperties = dataModelProperties.get(mapping);
            }
            else {

            	dataModelResourceProperties = dataModelProperties.get(dataModelClass);
            }

            // Custom properties take the place of Resources binding; the early return means
            // Resources.bind is never called for this model.
            if (dataModelResourceProperties != null) {

                JDAFUtils.bindProperties(dataModel, dataModelResourceProperties);

                return dataModel;
            }

            /**
             * Without custom resource properties, the DataModel is bound
             * through the Resources system.
             */
            try {
            	Resources.bind(dataModel);
            }
            catch (ResourcesBindingException e) {
            	// ignored
            }

            return dataModel;
        } catch (Exception e) {

            DesktopApplication.logError("Error instantiating DataModel", e);

            return null;
        }
    }

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
