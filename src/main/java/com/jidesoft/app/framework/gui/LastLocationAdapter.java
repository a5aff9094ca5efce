/*
 * Forwards each move of a listened component to the owner, storing the component's current
 * location through setLastLocation.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class LastLocationAdapter extends ComponentAdapter {
    final SDIApplicationWindowsUI owner;

    LastLocationAdapter(SDIApplicationWindowsUI owner) {
        this.owner = owner;
    }

    @Override
    public void componentMoved(ComponentEvent e) {
        // The location comes from the event's source, so any component this adapter is registered
        // on works.
        Point location = e.getComponent().getLocation();
        owner.setLastLocation(location);
    }
}
