/* Stand-in for the outside library class StyledLabel: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import javax.swing.JLabel;

/**
 * A JLabel that can be told to ignore its own colour settings (a tree renderer does so while a
 * row is selected, so the selection colours win) and whose style ranges can be cleared. This
 * stand-in keeps no style ranges, so clearing only repaints the plain label.
 */
public class StyledLabel extends JLabel {
    private boolean ignoreColorSettings;

    public StyledLabel() {
        super();
    }

    public void clearStyleRanges() {
        firePropertyChange("styleRange", null, null);
        repaint();
    }

    public void setIgnoreColorSettings(boolean ignore) {
        boolean old = ignoreColorSettings;
        ignoreColorSettings = ignore;
        firePropertyChange("ignoreColorSettings", old, ignore);
    }
}
