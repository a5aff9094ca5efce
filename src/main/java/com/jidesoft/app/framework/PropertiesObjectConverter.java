/*
 * Converts between java.util.Properties and a one-line text of name=value pairs joined by ';'.
 * fromString parses that text into a new Properties, and toString writes the pairs back in the
 * same shape.
 */
package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import java.util.Properties;

/**
 * A converter to enable properties editable in JIDE's property pane.
 */
public class PropertiesObjectConverter implements ObjectConverter {
    /**
     * {@inheritDoc}
     */
    public Object fromString(String string, ConverterContext context) {
        Properties properties = new Properties();
        if (string == null) return properties;
        String[] strings = string.split(";");
        // A null or empty input gives an empty Properties, because "".split(";") returns one empty
        // string.
        if (strings.length == 1 && strings[0].equals("")) return properties;
        for (String string1 : strings) {
            String[] strings1 = string1.split("=");
            // Empty segments, such as the middle of "a=1;;b=2", are skipped.
            if (strings1.length == 1 && strings1[0].equals("")) continue;
            String name = strings1[0];
            // A segment with no '=' gets an empty value, and text after a second '=' is dropped:
            // "b" gives b="" and "c=1=2" gives c="1".
            String value = (strings1.length <= 1) ? "" : strings1[1];
            properties.put(name, value);
        }
        return properties;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportFromString(String string, ConverterContext context) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportToString(Object object, ConverterContext context) {
        return object instanceof Properties;
    }

    /**
     * {@inheritDoc}
     */
    public String toString(Object object, ConverterContext context) {
        Properties properties = (Properties) object;
        StringBuilder builder = new StringBuilder();
        boolean f = false;
        // Pairs follow the key set's iteration order, which Properties does not fix.
        for (Object key1 : properties.keySet()) {
            Object key = key1;
            // The flag puts ';' only between pairs, so there is no trailing separator.
            if (f)
                builder.append(';');
            builder.append(key);
            builder.append('=');
            builder.append(properties.get(key));
            f = true;
        }
        return builder.toString();
    }
}
