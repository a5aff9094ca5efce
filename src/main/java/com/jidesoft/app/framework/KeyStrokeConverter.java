package com.jidesoft.app.framework;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import javax.swing.KeyStroke;

/**
 * Converts between strings such as "ctrl N" and {@link KeyStroke}s, as {@link KeyStroke#getKeyStroke(String)}
 * reads them.
 */
public class KeyStrokeConverter implements ObjectConverter {

    public Object fromString(String string, ConverterContext context) {
        return string == null || string.equals("") ? null : KeyStroke.getKeyStroke(string);
    }

    public String toString(Object object, ConverterContext context) {
        if (!(object instanceof KeyStroke)) {
            return null;
        }
        // AWTKeyStroke.toString gives "ctrl pressed N", which getKeyStroke reads back.
        return object.toString();
    }

    public boolean supportFromString(String string, ConverterContext context) {
        return true;
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return object instanceof KeyStroke;
    }
}
