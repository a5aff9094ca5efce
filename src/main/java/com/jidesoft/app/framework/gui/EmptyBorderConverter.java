package com.jidesoft.app.framework.gui;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;

import javax.swing.BorderFactory;

/**
 * Parses "top,left,bottom,right" in createEmptyBorder order; for example, "4,8,4,8" gives 4 above
 * and below and 8 on each side.
 */
final class EmptyBorderConverter implements ObjectConverter {
	/**
	 * Converts a string value returned from the lookup mechanism into the equivalent
	 * EmptyBorder object.
	 *
	 * @param s a string for conversion.
	 * @param context currently not used.
	 *
	 * @return An equivalent EmptyBorder object.
	 */

	public Object fromString(String s, ConverterContext context) {
		// Parts are not trimmed, so "4, 8,4,8" throws NumberFormatException. Fewer than four parts
		// throws ArrayIndexOutOfBoundsException, and any parts after the fourth are ignored.
		String[] components = s.split(",");
		return BorderFactory.createEmptyBorder(Integer.parseInt(components[0]), Integer.parseInt(
			components[1]),
		                                       Integer.parseInt(components[2]), Integer.parseInt(components[3]));
	}

	/**
	 * Queries the converter for information regarding toString support.  This converter does NOT
	 * support toString.
	 *
	 * @param object currently not used.
	 * @param context currently not used.
	 *
	 * @return false, indicating no toString support.
	 */

	public boolean supportToString(Object object, ConverterContext context) {
		return false;
	}

	/**
	 * This method should not be called, since there is no toString support.
	 */

	public String toString(Object o, ConverterContext converterContext) {
		return null;
	}

	/**
	 * Queries the converter for information regarding fromString support.  This class supports
	 * fromString, as long as the string has four comma-separated components.
	 *
	 * @param string The string to be checked.
	 * @param converterContext currently not used.
	 *
	 * @return true, if the string has four comma-separated components.
	 */

	public boolean supportFromString(String string, ConverterContext converterContext) {
		// Only the count is checked, so "a,b,c,d" passes here but fails in fromString. split drops
		// trailing empty parts, so "1,2,3," counts as 3.
		String[] components = string.split(",");
		return components.length == 4;
	}
}
