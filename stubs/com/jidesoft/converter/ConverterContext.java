/* Stand-in for the outside library class ConverterContext: only the members this project calls, written from its callers. */
package com.jidesoft.converter;

/**
 * Names a variant of conversion (converters can be registered per context name) and carries an
 * optional user object for the converter.
 */
public class ConverterContext {
    private final String name;
    private final Object userObject;

    public ConverterContext(String name) {
        this(name, null);
    }

    public ConverterContext(String name, Object userObject) {
        this.name = name;
        this.userObject = userObject;
    }

    public String getName() {
        return name;
    }

    public Object getUserObject() {
        return userObject;
    }

    @Override
    public String toString() {
        return "ConverterContext[" + name + "]";
    }
}
