/* Stand-in for the outside library class SidePaneEvent: only the members this project calls, written from its callers. */
package com.jidesoft.swing.event;

import com.jidesoft.swing.SidePaneItem;

import java.awt.AWTEvent;

/**
 * A side pane tab was selected (SIDE_PANE_TAB_SELECTED) or deselected (SIDE_PANE_TAB_DESELECTED).
 */
public class SidePaneEvent extends AWTEvent {
    public static final int SIDE_PANE_TAB_SELECTED = 4099;
    public static final int SIDE_PANE_TAB_DESELECTED = 4100;

    private final SidePaneItem sidePaneItem;

    public SidePaneEvent(Object source, int id, SidePaneItem sidePaneItem) {
        super(source, id);
        this.sidePaneItem = sidePaneItem;
    }

    public SidePaneItem getSidePaneItem() {
        return sidePaneItem;
    }
}
