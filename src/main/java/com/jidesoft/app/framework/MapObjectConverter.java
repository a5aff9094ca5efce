/*
 * fromString builds a fresh map of the configured class, optionally wrapped by
 * Collections.synchronizedMap, and fills it by splitting the text on ';' and then on '='. toString
 * writes the entries back in the map's iteration order with the same separators. Keys and values
 * are written without escaping, so text containing ';' or '=' reads back differently.
 */
package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*
 * Converts between Map objects and strings of key=value pairs separated by ';'.
 */
@SuppressWarnings("unchecked")
public class MapObjectConverter implements ObjectConverter {

    private Class<?> mapClass;

    private boolean synchronizedMaps;

    public MapObjectConverter(Class<? extends Map<String, String>> mapClass, boolean synchronizedMaps) {

        this.mapClass = mapClass;
        this.synchronizedMaps = synchronizedMaps;
    }

    public MapObjectConverter(Class<? extends Map<String, String>> mapClass) {

        this.mapClass = mapClass;
        this.synchronizedMaps = false;
    }

    public MapObjectConverter(boolean synchronizedMaps) {

        this.mapClass = HashMap.class;
        this.synchronizedMaps = synchronizedMaps;
    }

    public MapObjectConverter() {

        this.mapClass = HashMap.class;
        this.synchronizedMaps = false;
    }

    public Object fromString(String string, ConverterContext context) {

        Map map = null;

        try {
            // mapClass needs a no-argument constructor; if creating it fails, the catch logs the
            // error and null is returned instead of a map.
            map = (synchronizedMaps) ? Collections.synchronizedMap((Map<String, String>) mapClass.newInstance()) : (Map<String, String>) mapClass.newInstance();

            if (string == null) {

                return map;
            }

            String[] keyVals = string.split(";");

            // "" splits into one empty element, so an empty string yields an empty map rather than
            // a blank entry.
            if ((keyVals.length == 1) && (keyVals[0].equals(""))) {

                return map;
            }
            for (String keyVal : keyVals) {

                String[] pair = keyVal.split("=");

                // Skips empty segments such as the middle of "a=1;;b=2"; "a" or "a=" store a
                // mapped to "", and "a=b=c" stores a mapped to b, dropping c.
                if ((pair.length != 1) || (!pair[0].equals(""))) {

                    map.put(pair[0], ((pair.length > 1) ? pair[1] : ""));
                }
            }
        } catch (Exception e) {

            DesktopApplication.logError("Unable to create Map", e);
        }

        return map;
    }

    public boolean supportFromString(String string, ConverterContext context) {

        return true;
    }

    public boolean supportToString(Object object, ConverterContext context) {

        return object instanceof Map;
    }

    public String toString(Object object, ConverterContext context) {

        Map<?, ?> map = (Map<?, ?>) object;

        StringBuilder builder = new StringBuilder();

        boolean first = true;

        for (Object key : map.keySet()) {

            if (!first) {

                builder.append(';');
            } else {

                first = false;
            }

            builder.append(key);
            builder.append('=');
            // A null value is written as the text "null".
            builder.append(map.get(key));
        }

        return builder.toString();
    }
}
