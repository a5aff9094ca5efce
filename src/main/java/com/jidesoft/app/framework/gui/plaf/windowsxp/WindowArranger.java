package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.ApplicationWindowsUI;

import java.awt.Container;
import java.awt.Rectangle;

/**
 * Lays out every window of an ApplicationWindowsUI as non-overlapping tiles inside a render area.
 * The orientation decides whether the windows in one group sit side by side or stacked.
 */
public class WindowArranger {
    /**
     * Arrange left-to-right
     */
    public static final int ARRANGE_HORIZONTALLY = 0;
    /**
     * Arrange top-to-bottom
     */
    public static final int ARRANGE_VERTICALLY = 1;

    /** horizontal or vertical orientation */
    public int arrangeOrientation = ARRANGE_HORIZONTALLY;

    // Up to arrangeThreshold windows are arranged in a single row or column along the
    // orientation.
    public int arrangeThreshold = 3;

    /**
     * Returns the current orientation
     *
     * @return one of {@link #ARRANGE_HORIZONTALLY} or {@link #ARRANGE_VERTICALLY}
     */
    public int getArrangeOrientation() {
        return arrangeOrientation;
    }

    /**
     * Sets the current orientation
     *
     * @param arrangeOrientation one of {@link #ARRANGE_HORIZONTALLY} or {@link #ARRANGE_VERTICALLY}
     */
    public void setArrangeOrientation(int arrangeOrientation) {
        this.arrangeOrientation = arrangeOrientation;
    }

    /**
     * Constructs an arranger object using the default orientation of {@link #ARRANGE_HORIZONTALLY}
     */
    public WindowArranger() {
    }

    /**
     * Constructs an arranger object using the specified orientation
     *
     * @param orientation one of {@link #ARRANGE_HORIZONTALLY} or {@link #ARRANGE_VERTICALLY}
     */
    public WindowArranger(int orientation) {
        arrangeOrientation = orientation;
    }

    /**
     * Arranges the set of windows specified in the renderArea
     *
     * @param ui         Indicates which set of windows to use from the specified ApplicationWindowsUI
     * @param renderArea The overal area in which the windows are rendered.
     */
    public void arrangeWindows(ApplicationWindowsUI ui, Rectangle renderArea) {
        // This arranges windows into a "tiled" pattern based upon the desired orientation.  A single
        // window fills the render area.  Up to arrangeThreshold windows are placed in one row or
        // column along the orientation.  Otherwise the render area is split across the other
        // orientation into n/2 parts, each holding two windows along the orientation; with an odd
        // number of windows the last part holds three.
        Container[] windows = ui.getOriginalWindows();
        // Holds the window count only for the empty check. It is reused below as the orientation
        // of the groups.
        int arrangeType = windows.length;

        int first, last;

        if (arrangeType == 0) {
            return;
        }

        // Reverse the window order.
        first = 0;
        // Reverses the array returned by getOriginalWindows in place, so its last window gets the
        // first tile.
        last = windows.length - 1;
        while (first < last) {
            Container windowTemp = windows[first];
            windows[first] = windows[last];
            windows[last] = windowTemp;
            first++;
            last--;
        }

        // The sets of windows are laid out across the opposite orientation.
        arrangeType = (arrangeOrientation == ARRANGE_VERTICALLY) ?
                ARRANGE_HORIZONTALLY : ARRANGE_VERTICALLY;
        if (windows.length == 1) {
            ui.normalizeWindow(windows[0]);
            windows[0].setBounds(renderArea.x, renderArea.y, renderArea.width, renderArea.height);
            return;
        }
        if (windows.length <= arrangeThreshold) {
            placeWindows(ui, windows, 0,
                    splitByOrientation(renderArea,
                            Math.min(arrangeThreshold, windows.length), arrangeOrientation));
            return;
        }

        int setSize = 2;
        if ((windows.length % setSize) == 0) {
            // Even count: n/2 groups of exactly two. For example, 6 windows arranged horizontally
            // give 3 stacked bands with 2 windows side by side in each.
            Rectangle[] sets = splitByOrientation(renderArea, windows.length / 2, arrangeType);
            int tilesPerSet = windows.length / sets.length;

            int windowIdx = 0;
            for (Rectangle rectangle : sets) {
                placeWindows(ui, windows, windowIdx,
                        splitByOrientation(rectangle, tilesPerSet, arrangeOrientation));
                windowIdx += tilesPerSet;
            }
        } else {
            // Odd count: n/2 groups of 2 tiles, the last with 3. For example, 7 windows give 3
            // groups, with 2, 2 and 3 tiles.
            Rectangle[] sets = splitByOrientation(renderArea, windows.length / 2, arrangeType);
            int tilesPerSet = setSize;

            int windowIdx = 0;
            for (int idx = 0; idx < sets.length; idx++) {
                Rectangle rectangle = sets[idx];
                // The last set takes the remaining window.
                boolean oddone = idx + 1 == sets.length;
                placeWindows(ui, windows, windowIdx,
                        splitByOrientation(rectangle, tilesPerSet +
                                (oddone ? 1 : 0), arrangeOrientation));
                // Advances by tilesPerSet even after the last group. Nothing reads windowIdx after
                // the loop, so the extra window in the last group needs no adjustment.
                windowIdx += tilesPerSet;
            }
        }
    }

    // Splits a rectangle into toCount number of rectangles.
    protected Rectangle[] splitByOrientation(Rectangle rect, int toCount, int orientation) {
        // toCount must be positive, or the division in the split methods throws
        // ArithmeticException.
        return (orientation == ARRANGE_VERTICALLY) ?
                splitVertically(rect, toCount) : splitHorizontally(rect, toCount);
    }

    protected Rectangle[] splitHorizontally(Rectangle rect, int toCount) {
        Rectangle[] ret = new Rectangle[toCount];
        int dx, dw;

        dx = rect.x;
        // Integer division leaves the remainder uncovered at the right edge. A width of 100 split
        // 3 ways gives three tiles 33 wide, covering 99.
        dw = rect.width / toCount;

        for (int idx = 0; idx < ret.length; idx++) {
            ret[idx] = new Rectangle();
            ret[idx].x = dx;
            ret[idx].y = rect.y;
            ret[idx].width = dw;
            ret[idx].height = rect.height;
            dx += dw;
        }

        return ret;
    }

    protected Rectangle[] splitVertically(Rectangle rect, int toCount) {
        Rectangle[] ret = new Rectangle[toCount];
        int dy, dh;

        dy = rect.y;
        // Same truncation downward. A height of 100 split 3 ways leaves the last row of pixels
        // uncovered.
        dh = rect.height / toCount;

        for (int idx = 0; idx < ret.length; idx++) {
            ret[idx] = new Rectangle();
            ret[idx].x = rect.x;
            ret[idx].y = dy;
            ret[idx].width = rect.width;
            ret[idx].height = dh;
            dy += dh;
        }

        return ret;
    }

    // Arrange the windows within rectangles
    private void placeWindows(ApplicationWindowsUI ui, Container[] windows, int index,
                              Rectangle[] rects) {
        // windows must hold at least index + rects.length entries. setBounds runs after
        // normalizeWindow, so the tile bounds are the last applied here.
        for (int idx = 0; idx < rects.length; idx++) {
            Container win = windows[idx + index];
            ui.normalizeWindow(win);
            win.setBounds(rects[idx]);
        }
    }
}
