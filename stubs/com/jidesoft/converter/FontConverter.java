/* Stand-in for the outside library class FontConverter: converts the Font.decode form ("Dialog-BOLD-13"), as the converter manager hands it out for Font values. */
package com.jidesoft.converter;

import java.awt.Font;

public class FontConverter implements ObjectConverter {

    public Object fromString(String string, ConverterContext context) {
        return string == null || string.trim().length() == 0 ? null : Font.decode(string.trim());
    }

    public String toString(Object object, ConverterContext context) {
        if (!(object instanceof Font)) {
            return null;
        }
        Font font = (Font) object;
        String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
        return font.getName() + "-" + style + "-" + font.getSize();
    }

    public boolean supportFromString(String string, ConverterContext context) {
        return true;
    }

    public boolean supportToString(Object object, ConverterContext context) {
        return object instanceof Font;
    }
}
