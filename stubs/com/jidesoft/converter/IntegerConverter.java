/* Stand-in for the outside library class IntegerConverter: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * Integer to and from decimal text (surrounding blanks ignored).
 */
public class IntegerConverter implements ObjectConverter {

    public IntegerConverter() {
    }

    public String toString(Object object, ConverterContext context) {
        return object instanceof Integer ? object.toString() : null;
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return object instanceof Integer;
    }

    /** The Integer, or null when the text is not a decimal int. */
    public Object fromString(String string, ConverterContext context) {
        if (string == null) {
            return null;
        }
        try {
            return Integer.valueOf(string.trim());
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean supportFromString(String string, ConverterContext context) {
        return fromString(string, context) != null;
    }
}
