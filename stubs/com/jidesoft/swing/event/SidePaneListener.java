/* Stand-in for the outside library interface SidePaneListener: only the members this project calls, written from its callers. */
package com.jidesoft.swing.event;

import java.util.EventListener;

/**
 * Told when a side pane tab is selected or deselected.
 */
public interface SidePaneListener extends EventListener {

    void sidePaneTabSelected(SidePaneEvent e);

    void sidePaneTabDeselected(SidePaneEvent e);
}
