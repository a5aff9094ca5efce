/* Stand-in for the outside library class SidePaneItem: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.Component;

/**
 * One entry of a side pane: a title and the component it stands for.
 */
public class SidePaneItem {
    private final String title;
    private final Component component;

    public SidePaneItem(String title, Component component) {
        this.title = title;
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}
