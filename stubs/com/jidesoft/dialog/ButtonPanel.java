/* Stand-in for the outside library class ButtonPanel: only the members this project calls, written from its callers. */
package com.jidesoft.dialog;

import java.awt.Component;
import java.awt.FlowLayout;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A row of dialog buttons, right-aligned by default. setAlignment takes SwingConstants.LEFT,
 * CENTER (0) or RIGHT. addButton and getButtonByName are here for the subclasses that fill the
 * panel.
 */
public class ButtonPanel extends JPanel {
    private final FlowLayout layout = new FlowLayout(FlowLayout.RIGHT, 6, 0);

    public ButtonPanel() {
        setLayout(layout);
    }

    public void setAlignment(int alignment) {
        switch (alignment) {
            case SwingConstants.LEFT:
            case SwingConstants.LEADING:
                layout.setAlignment(FlowLayout.LEADING);
                break;
            case SwingConstants.CENTER:
                layout.setAlignment(FlowLayout.CENTER);
                break;
            case SwingConstants.RIGHT:
            case SwingConstants.TRAILING:
                layout.setAlignment(FlowLayout.TRAILING);
                break;
            default:
                throw new IllegalArgumentException("alignment must be LEFT, CENTER or RIGHT: " + alignment);
        }
        revalidate();
        repaint();
    }

    /** Adds the button at the end of the row. */
    public void addButton(AbstractButton button) {
        add(button);
    }

    /** The button whose name (Component.getName) is the given one, or null. */
    public AbstractButton getButtonByName(String name) {
        for (Component c : getComponents()) {
            if (c instanceof AbstractButton && name != null && name.equals(c.getName())) {
                return (AbstractButton) c;
            }
        }
        return null;
    }
}
