package com.jidesoft.app.framework;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements a DataViewFactory implemented as a map of DataModel class keys to DataView classes. The
 * <code>createDataView</code> method will attempt to instantiate the DataViewclass and return it.
 */
@SuppressWarnings({"StringConcatenationMissingWhitespace"})
public class MappedDataViewFactory implements DataViewFactory {

	private Map<Class<? extends DataModel>, Class<? extends DataView>> dataViewMappings;
	private boolean active = true;

	/**
	 * Constructor.
	 */
	public MappedDataViewFactory() {
		// A LinkedHashMap keeps the mappings in the order they were added.
		dataViewMappings = Collections.synchronizedMap(new LinkedHashMap<Class<? extends DataModel>, Class<? extends DataView>>());
	}

	/**
	 * Adds a mapping between a DataModel subclass and a DataView class.
	 *
	 * @param from the DataModel class to map from
	 * @param to   the DataView class to map to
	 */
	public void addDataViewMapping(Class<? extends DataModel> from, Class<? extends DataView> to) {
		dataViewMappings.put(from, to);
	}

	/**
	 * Removes any mapping between a DataModel subclass and a DataView subclass.
	 *
	 * @param from the DataModel subclass to remove mapping
	 */
	public void removeDataViewMapping(Class<? extends DataModel> from) {
		dataViewMappings.remove(from);
	}

	public Class<? extends DataView> getDataViewMapping(Class<? extends DataModel> fromClass) {
		return dataViewMappings.get(fromClass);
	}

	/**
	 * Creates a DataView instance from a given DataModel.
	 *
	 * @param dataModel the DataModel instance to make a DataView for
	 * @return the DataView instance, or null if none can be created
	 */
	@SuppressWarnings({"ConstantConditions"})
	public DataView createDataView(DataModel dataModel) {
		if (!active) {
			return null;
		}

		try {
			// The lookup uses the model's exact runtime class, so a subclass of a mapped class
			// does not match. A null model, a missing mapping or a failed instantiation all end in
			// the catch and give null.
			Class c = dataViewMappings.get(dataModel.getClass());
			return (DataView)c.newInstance();
		} catch (Exception e) {
			// no DataView can be created for this model
		}

		return null;
	}

	/**
	 * Returns whether this DataViewFactory is active.
	 *
	 * @return true if the Factory is active, false otherwise.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets whether this DataViewFactory is active.
	 *
	 * @param active true to set the factory as Active, false otherwise
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
