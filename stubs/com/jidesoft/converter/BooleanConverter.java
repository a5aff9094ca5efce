/* Stand-in for the outside library class BooleanConverter: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * Boolean to and from "true"/"false" (any case, surrounding blanks ignored).
 */
public class BooleanConverter implements ObjectConverter {

    public BooleanConverter() {
    }

    public String toString(Object object, ConverterContext context) {
        return object instanceof Boolean ? object.toString() : null;
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return object instanceof Boolean;
    }

    /** Boolean.TRUE or Boolean.FALSE, or null for other text. */
    public Object fromString(String string, ConverterContext context) {
        if (string == null) {
            return null;
        }
        String s = string.trim();
        if (s.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (s.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        return null;
    }

    public boolean supportFromString(String string, ConverterContext context) {
        return fromString(string, context) != null;
    }
}
