package com.jidesoft.app.framework;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A DataViewFactory implementation that uses a model's semantic name
 * to look up an appropriate data view to be instantiated.
 */
public class SemanticNameDataViewFactory implements DataViewFactory {

    public SemanticNameDataViewFactory() {
        // LinkedHashMap keeps registration order for getMappingKeys; adding an existing name
        // replaces its class.
        dataViewMappings = Collections.synchronizedMap(new LinkedHashMap<String, Class<? extends DataView>>());
    }

    /**
     * Adds a semantic name to data view mapping.
     *
     * @param semanticName The mappings key.
     * @param viewClass    The mappings value.
     */
    public void addDataViewMapping(String semanticName, Class<? extends DataView> viewClass) {
        dataViewMappings.put(semanticName, viewClass);
    }

    /**
     * Removes a semantic name from the data view mapping set.
     *
     * @param semanticName The semantic name to be removed.
     */
    public void removeDataViewMapping(String semanticName) {
        dataViewMappings.remove(semanticName);
    }

    /**
     * Gets a data view class mapping for a semantic name.
     *
     * @param semanticName The key to lookup.
     */
    public Class<? extends DataView> getDataViewMapping(String semanticName) {
        return dataViewMappings.get(semanticName);
    }

    /**
     * Gets the registered semantic names.
     *
     * @return	the semantic names.
     */
    public Set<String> getMappingKeys() {
        // This is a live view, so later add and remove calls show up in it.
        return dataViewMappings.keySet();
    }

    /**
     * {@inheritDoc}
     */
    public DataView createDataView(DataModel model) {
        // An inactive factory creates nothing, whatever mappings are registered.
        if (!active) {
            return null;
        }

        Class viewClass;
        // Returns null instead of throwing when the name has no mapping, the model is null, or the
        // class cannot be built through a public no-argument constructor.
        try {
            viewClass = dataViewMappings.get(model.getSemanticName());
            return (DataView) viewClass.newInstance();
        }
        catch (Exception exc) {
            // silent fail
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActive() {
        return active;
    }

    /**
     * {@inheritDoc}
     */
    public void setActive(boolean newState) {
        active = newState;
    }

    /**
     * Mapping between semantic names and data views.
     */
    private Map<String, Class<? extends DataView>> dataViewMappings;
    private boolean active = true;
}
