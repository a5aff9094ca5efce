/* Stand-in for the outside library interface ObjectConverter: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * Converts objects of one type to and from text.
 */
public interface ObjectConverter {

    String toString(Object object, ConverterContext context);

    boolean supportToString(Object object, ConverterContext context);

    Object fromString(String string, ConverterContext context);

    boolean supportFromString(String string, ConverterContext context);
}
