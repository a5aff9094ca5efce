package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A ResourcesBinding class which binds a map of keys to Resources properties.
 */
@SuppressWarnings({"StringConcatenationMissingWhitespace"})
public class MapResourcesBinding implements ResourcesBinding {

	// Keys, types and converter contexts are parallel lists: the entry at index i of types or
	// converterContexts belongs to the key at index i.
	private String resourceBundleName;
	private String namespace;
	private List<String> keys;
	private List<Class<?>> types;
	private List<? extends Object> converterContexts;
	private Map<String, Object> map;
	private boolean useSystemRoot;

	public MapResourcesBinding(Map<String, Object> map, String[] keys) {
		this(map, keys, (Class<?>[])null, (ConverterContext[])null);
	}

	public MapResourcesBinding(Map<String, Object> map, String[] keys, String namespace) {
		this(map, keys, (Class<?>[])null, (ConverterContext[])null);
		setNamespace(namespace);
	}

	public MapResourcesBinding(Map<String, Object> map, String[] keys, Class<?>[] types) {
		this(map, keys, types, (ConverterContext[])null);
	}

	public MapResourcesBinding(Map<String, Object> map, String[] keys, Class<?>[] types, String namespace) {
		this(map, keys, types, (ConverterContext[])null);
		setNamespace(namespace);
	}

	public MapResourcesBinding(Map<String, Object> map, String[] keys, Class<?>[] types, ConverterContext[] contexts) {
		// The arrays are copied into new lists, so later addKey or removeKey calls never change
		// the caller's arrays. A null keys array fails here, before the map check.
		this.keys = new ArrayList<>(Arrays.asList(keys));
		// Types and contexts stay null when not given; the lookups below then fall back to
		// String.class and null.
		if (types != null) {
			this.types = new ArrayList<>(Arrays.asList(types));
		}
		if (contexts != null) {
			this.converterContexts = new ArrayList<>(Arrays.asList(contexts));
		}
		this.map = map;

		// A null map throws IllegalArgumentException, so every constructed binding has a map for
		// bind to write into.
		if (this.map == null) {
			throw new IllegalArgumentException("The targetMap cannot be null in a MapResourcesBinding.");
		}
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Adds a property definition. If a type is not specified, it defaults to String.
	 *
	 * @param key		 the property key to add
	 * @param typeClass the type of property value
	 */
	@SuppressWarnings({"NestedAssignment"})
	public void addKey(String key, Class<?> typeClass) {
		if (key == null) {
			throw new IllegalArgumentException("Property may not be null.");
		}
		keys.add(key);
		if (types != null) {
			types.add(typeClass != null ? typeClass : String.class);
		}
	}

	public void removeKey(String key) {
		if (key == null) {
			throw new IllegalArgumentException("Property may not be null.");
		}
		// The index is taken before the key is removed so the type and converter context at the
		// same position can be dropped too. Both indexOf and remove(Object) act on the first
		// occurrence of a duplicate key. A key added by addKey has no context entry.
		int i = keys.indexOf(key);
		keys.remove(key);
		if (i == -1) {
			return;
		}
		if (types != null) {
			types.remove(i);
		}
		if (converterContexts != null && i < converterContexts.size()) {
			converterContexts.remove(i);
		}
	}

	public String[] getKeys() {
		return keys.toArray(new String[keys.size()]);
	}

	public Class<?>[] getTypes() {
		if (types == null) {
			return null;
		}
		return types.toArray(new Class<?>[types.size()]);
	}

	public Object[] getResourceKeys(Object target) {
		return keys.toArray();
	}

	// For example, namespace "app" and target "title" give "app.title"; with no namespace the
	// result is just "title".
	public String getResourceKeyName(Object target) {
		if (namespace != null) {
			return namespace + "." + target.toString();
		}
		return target.toString();
	}

	public Class<?> getResourceKeyType(Object target) {
		if (types == null) {
			return String.class;
		}
		// An unknown key gives index -1. A key beyond the end of types gives a too-large index.
		// Either way get throws and the catch returns String.class.
		try {
			final int index = keys.indexOf(target);
			return types.get(index);
		} catch (Exception e) {
			return String.class;
		}
	}

	public ConverterContext getResourceKeyConverterContext(Object target) {
		if (converterContexts == null) {
			return null;
		}
		// As with types, an unknown key or a missing context entry throws inside the try and ends
		// as null.
		try {
			final int index = keys.indexOf(target);
			return (ConverterContext)converterContexts.get(index);
		} catch (Exception e) {
			return null;
		}
	}

	public Object getBindTarget(Object source) {
		return map;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public boolean isPolymorphic() {
		return false;
	}

	public void bind(Object converter, Object bindTarget, Object keyObj, String namespace) throws ResourcesBindingException {
		// The value is stored under the key's string form and replaces any earlier value for that
		// key.
		map.put(keyObj.toString(), bindTarget);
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
}
