/* Stand-in for the outside library class PartialLineBorder: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.border.LineBorder;

/**
 * A line border drawn only on some sides. The sides are bit flags: 1 = top, 2 = bottom,
 * 4 = right, 8 = left (so 2 draws only the bottom line, 15 all four).
 */
public class PartialLineBorder extends LineBorder {
    private static final int NORTH = 1;
    private static final int SOUTH = 2;
    private static final int EAST = 4;
    private static final int WEST = 8;

    private final int sides;

    public PartialLineBorder(Color color, int thickness, int sides) {
        super(color, thickness);
        this.sides = sides;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(getLineColor());
        int t = getThickness();
        if ((sides & NORTH) != 0) {
            g.fillRect(x, y, width, t);
        }
        if ((sides & SOUTH) != 0) {
            g.fillRect(x, y + height - t, width, t);
        }
        if ((sides & WEST) != 0) {
            g.fillRect(x, y, t, height);
        }
        if ((sides & EAST) != 0) {
            g.fillRect(x + width - t, y, t, height);
        }
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        int t = getThickness();
        insets.top = (sides & NORTH) != 0 ? t : 0;
        insets.bottom = (sides & SOUTH) != 0 ? t : 0;
        insets.left = (sides & WEST) != 0 ? t : 0;
        insets.right = (sides & EAST) != 0 ? t : 0;
        return insets;
    }
}
