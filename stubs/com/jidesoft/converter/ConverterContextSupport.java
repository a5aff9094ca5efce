/* Stand-in for the outside library interface ConverterContextSupport: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * Something that has a converter context.
 */
public interface ConverterContextSupport {

    ConverterContext getConverterContext();

    void setConverterContext(ConverterContext context);
}
