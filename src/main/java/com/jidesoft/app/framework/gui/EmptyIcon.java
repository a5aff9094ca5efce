package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An Icon implementation that is an empty icon of a specified size.
 */

 public class EmptyIcon implements Icon {
	/**
	 * A 16x16 EmptyIcon
	 */
	public static final Icon EMPTY_ICON_16X16 = new EmptyIcon(new Dimension(16, 16));

	/**
	 * A 24x24 EmptyIcon
	 */
	public static final Icon EMPTY_ICON_24X24 = new EmptyIcon(new Dimension(24, 24));

	/**
	 * A 32x32 EmptyIcon
	 */
	public static final Icon EMPTY_ICON_32X32 = new EmptyIcon(new Dimension(32, 32));


	/**
	 * Width and height are read from this Dimension on every call, so changing it after
	 * construction changes the reported size. A null size throws on the first size query.
	 */
	Dimension size;

	/**
	 * Create an empty icon
	 *
	 * @param size icon size.
	 */
	public EmptyIcon(Dimension size) {
		this.size = size;
	}

	/**
	 * Get the icon width
	 *
	 * @return icon width.
	 */
	public int getIconWidth() {
		// The reported size is the only effect of this icon, since paintIcon draws nothing.
		return size.width;
	}

	/**
	 * Get the icon height
	 *
	 * @return icon height.
	 */
	public int getIconHeight() {
		return size.height;
	}

	/**
	 * Paints the icon. This method does nothing for an empty icon.
	 *
	 * @param c the component to which the icon is painted.
	 * @param g the graphics object on which the icon is painted.
	 * @param x the x location at which to paint the icon.
	 * @param y the y location at which to paint the icon.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
	}
}
