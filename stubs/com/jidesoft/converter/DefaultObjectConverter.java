/* Stand-in for the outside library class DefaultObjectConverter: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * The fallback converter: an object becomes String.valueOf(object) (null becomes ""), and text
 * converts back to itself.
 */
public class DefaultObjectConverter implements ObjectConverter {

    public DefaultObjectConverter() {
    }

    public String toString(Object object, ConverterContext context) {
        return object == null ? "" : String.valueOf(object);
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return true;
    }

    public Object fromString(String string, ConverterContext context) {
        return string;
    }

    public boolean supportFromString(String string, ConverterContext context) {
        return true;
    }
}
