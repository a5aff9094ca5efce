/* Stand-in for the outside library class JideToggleButton: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * A JToggleButton with a button style. JideButton.TOOLBAR_STYLE is flat: border and background
 * show while the mouse is over it, it is pressed, or it is selected. Any other style keeps the
 * border and fills the background only when selected or pressed.
 */
public class JideToggleButton extends JToggleButton {
    private int buttonStyle = -1;

    public JideToggleButton(Action action) {
        super(action);
        setButtonStyle(JideButton.TOOLBAR_STYLE);
        getModel().addChangeListener(e -> updateLook());
    }

    public int getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(int style) {
        int old = buttonStyle;
        buttonStyle = style;
        setRolloverEnabled(true);
        updateLook();
        firePropertyChange("buttonStyle", old, style);
    }

    private void updateLook() {
        ButtonModel m = getModel();
        boolean on = m.isSelected() || m.isPressed();
        if (buttonStyle == JideButton.TOOLBAR_STYLE) {
            boolean active = on || m.isRollover() || m.isArmed();
            setContentAreaFilled(active);
            setBorderPainted(active);
        }
        else {
            setContentAreaFilled(on);
            setBorderPainted(true);
        }
    }
}
