/* Stand-in for the outside library interface BalloonShape: only the members this project calls, written from its callers. */
package com.jidesoft.tooltip;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Shape;

/**
 * The outline of a balloon tip.
 */
public interface BalloonShape {

    /** The outline for a balloon of the given size with an arrow of the given size. */
    Shape createOutline(Dimension size, Dimension arrowSize);

    /** The point the balloon points at, in balloon coordinates. */
    Point getHotSpot(Dimension size);

    /** Space to keep free inside the outline. */
    Insets getInsets(Dimension size);

    /** Distance of a point from the balloon edge: negative inside, positive outside. */
    double getEdgeDistance(Point point, BalloonTip balloon);
}
