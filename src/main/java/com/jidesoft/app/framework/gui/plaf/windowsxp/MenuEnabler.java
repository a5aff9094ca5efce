package com.jidesoft.app.framework.gui.plaf.windowsxp;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JMenu;

/**
 * Listens to the items being added to or removed from a menu and keeps the menu enabled only while
 * it holds at least one item, so an empty menu shows greyed out as on Windows.
 */
public class MenuEnabler implements ContainerListener {
    private JMenu menu;

    public MenuEnabler(JMenu menu) {
        this.menu = menu;
    }

    public void componentAdded(ContainerEvent e) {
        updateEnabled();
    }

    public void componentRemoved(ContainerEvent e) {
        updateEnabled();
    }

    private void updateEnabled() {
        menu.setEnabled(menu.getMenuComponentCount() > 0);
    }
}
