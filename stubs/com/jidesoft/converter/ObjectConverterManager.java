/* Stand-in for the outside library class ObjectConverterManager: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of converters by type and context name. Fonts have a converter by default.
 * Lookup for a type and context tries, for the type and then for each supertype (superclasses
 * first, then interfaces): the converter registered under the context's name, then the one
 * registered without a context. Primitive types are looked up as their wrapper classes.
 */
public class ObjectConverterManager {
    /** Type to (context name, or "" for none) to converter. */
    private static final Map<Class<?>, Map<String, ObjectConverter>> CONVERTERS =
            new HashMap<Class<?>, Map<String, ObjectConverter>>();

    static {
        registerConverter(java.awt.Font.class, new FontConverter());
    }

    private ObjectConverterManager() {
    }

    private static String key(ConverterContext context) {
        return context == null || context.getName() == null ? "" : context.getName();
    }

    public static synchronized void registerConverter(Class<?> type, ObjectConverter converter, ConverterContext context) {
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        Map<String, ObjectConverter> byContext = CONVERTERS.get(wrap(type));
        if (byContext == null) {
            byContext = new HashMap<String, ObjectConverter>();
            CONVERTERS.put(wrap(type), byContext);
        }
        if (converter == null) {
            byContext.remove(key(context));
        }
        else {
            byContext.put(key(context), converter);
        }
    }

    public static void registerConverter(Class<?> type, ObjectConverter converter) {
        registerConverter(type, converter, null);
    }

    /** The converter for the type in the context, or null when none applies. */
    public static synchronized ObjectConverter getConverter(Class<?> type, ConverterContext context) {
        if (type == null) {
            return null;
        }
        return find(wrap(type), key(context));
    }

    private static ObjectConverter find(Class<?> type, String contextKey) {
        Map<String, ObjectConverter> byContext = CONVERTERS.get(type);
        if (byContext != null) {
            ObjectConverter c = byContext.get(contextKey);
            if (c == null) {
                c = byContext.get("");
            }
            if (c != null) {
                return c;
            }
        }
        if (type.getSuperclass() != null) {
            ObjectConverter c = find(type.getSuperclass(), contextKey);
            if (c != null) {
                return c;
            }
        }
        for (Class<?> i : type.getInterfaces()) {
            ObjectConverter c = find(i, contextKey);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
