/*
 * Builds a rounded-rectangle balloon outline as a GeneralPath, gives its bottom-left hot spot and
 * corner-sized insets, and measures how far a point lies from the balloon's edge. createOutline,
 * getInsets and getEdgeDistance all read the same cornerSize field on each call, so setCornerSize
 * changes the outline, the content padding and the distance zones together. getEdgeDistance builds
 * a rectangle from the balloon's size and passes it to the static getDistance, which callers can
 * also use directly.
 */
package com.jidesoft.tooltip.shapes;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.tooltip.BalloonShape;
import com.jidesoft.tooltip.BalloonTip;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class RoundedRectangularShape implements BalloonShape {
    private int cornerSize = 18;
    /**
     * When true, getDistance returns 0.0 before doing any measurement.
     */
    public static boolean guardFlag;

    public RoundedRectangularShape() {
    }

    /**
     * @see BalloonShape#createOutline(Dimension,Dimension)
     */
    public Shape createOutline(Dimension size, Dimension arrowSize) {
        boolean guard = guardFlag;
        int width = (int) size.getWidth();
        int height = (int) size.getHeight();

        GeneralPath path = new GeneralPath();
        // Starting at top-left of bubble
        path.moveTo((float) getCornerSize(), 0.0F);
        path.lineTo((float) ((width - getCornerSize()) - 1), 0.0F);
        // Edges stop at width-1 and height-1 so the stroke stays inside a component of the given
        // size; each corner is a cubic curve whose first control point equals its start and whose
        // second is the rectangle's corner.
        path.curveTo((float) ((width - getCornerSize()) - 1), 0.0F, width - 1, 0.0F, width - 1, (float) getCornerSize());
        path.lineTo(width - 1, (float) (height - getCornerSize()));
        path.curveTo(width - 1, (float) (height - getCornerSize()), width - 1, height - 1, (float) ((width - getCornerSize()) - 1), height - 1);
        path.lineTo((float) getCornerSize(), height - 1);
        path.curveTo((float) getCornerSize(), height - 1, 0.0F, height - 1, 0.0F, (float) (height - getCornerSize()));
        path.lineTo(0.0F, (float) getCornerSize());
        path.curveTo(0.0F, (float) getCornerSize(), 0.0F, 0.0F, (float) getCornerSize(), 0.0F);
        path.closePath();
        if (guard)
            DesktopApplication.A = !DesktopApplication.A;
        return path;
    }

    public Point getHotSpot(Dimension size) {
        // The hot spot is the bottom-left corner, for example (0, 60) for a 100x60 balloon.
        return new Point(0, (int) size.getHeight());
    }

    public Insets getInsets(Dimension size) {
        // Using the corner size on every side keeps content clear of the rounded corners.
        return new Insets(getCornerSize(), getCornerSize(), getCornerSize(), getCornerSize());
    }

    public double getEdgeDistance(Point pt, BalloonTip balloon) {
        Dimension sz = balloon.getBalloonSize();
        return getDistance(pt, new Rectangle(0, 0, (int) sz.getWidth(), (int) sz.getHeight()), getCornerSize());
    }

    /**
     * Returns a signed distance that is negative inside, found by splitting the plane into nine
     * zones at cornerSize from each edge. Corner zones measure to a circle of radius cornerSize
     * centred cornerSize in from that corner, side zones give the offset from that edge, and the
     * central zone always returns -cornerSize.
     */
    public static double getDistance(Point point, Rectangle rectangle, int cornerSize) {
        boolean guard = guardFlag;
        Point p1 = point;
        int x = p1.x;
        int y = p1.y;
        int width = rectangle.width;
        int height = rectangle.height;
        int value = y;
        int bound = cornerSize;
        if (guard) return 0.0;
        // Top band. With cornerSize 18, point (5,5) is measured from (18,18): about 18.38 minus 18
        // gives 0.38. Point (50,2) in a 100-wide box returns -2.
        if (value < bound) {
            value = x;
            bound = cornerSize;
            if (!guard) {
                if (value < bound) {
                    bound = cornerSize;
                    value = cornerSize;
                    double distance1 = Point.distance(value, bound, x, y) - cornerSize;
                    if (!guard) return distance1;
                }
                value = x;
                bound = width - cornerSize;
            }
            if (!guard) {
                if (value < bound) {
                    bound = -y;
                    if (!guard) return bound;
                }
                value = width;
                bound = cornerSize;
            }
            double distance1 = Point.distance(value - bound, cornerSize, x, y) - cornerSize;
            if (!guard) return distance1;
        }
        value = y;
        bound = height - cornerSize;

        // Middle band: the left zone returns -x and the right zone returns x - width, so x = 110
        // with width 100 gives 10.
        if (!guard)
            if (value < bound) {
                value = x;
                bound = cornerSize;
                if (!guard) {
                    if (value < bound) {
                        bound = -x;
                        if (!guard) return bound;
                    }
                    value = x;
                    bound = width - cornerSize;
                }
                if (!guard) {
                    if (value < bound) {
                        bound = -cornerSize;
                        if (!guard) return bound;
                    }
                    value = x;
                    bound = width;
                }
                double distance1 = value - bound;
                if (!guard) return distance1;
            }
        // Bottom band: the corners use centres (cornerSize, height - cornerSize) and (width -
        // cornerSize, height - cornerSize), and the middle returns y - height.
        value = x;
        bound = cornerSize;
        if (!guard) {
            if (value < bound) {
                value = cornerSize;
                bound = height - cornerSize;
                double distance1 = Point.distance(value, bound, x, y) - cornerSize;
                if (!guard) return distance1;
            }
            value = x;
            bound = width - cornerSize;
        }
        if (!guard) {
            if (value < bound) {
                bound = y - height;
                if (!guard) return bound;
            }
            value = width;
            bound = cornerSize;
        }
        value -= bound;
        bound = height - cornerSize;
        double distance1 = Point.distance(value, bound, x, y) - cornerSize;
        if (!guard) return distance1;
        return 0.0;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    /**
     * The value is not checked and takes effect at the next createOutline, getInsets or
     * getEdgeDistance call.
     */
    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }
}
