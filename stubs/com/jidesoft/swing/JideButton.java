/* Stand-in for the outside library class JideButton: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.ButtonModel;

/**
 * A JButton with a button style. TOOLBAR_STYLE is a flat toolbar button whose border and
 * background show only while the mouse is over it or it is pressed; any other style keeps the
 * border (as set by the caller) but draws no background.
 */
public class JideButton extends JButton {
    public static final int TOOLBAR_STYLE = 0;

    private int buttonStyle = -1;

    public JideButton(Action action) {
        super(action);
        setButtonStyle(TOOLBAR_STYLE);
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
        if (buttonStyle == TOOLBAR_STYLE) {
            boolean active = m.isRollover() || m.isPressed() || m.isArmed();
            setContentAreaFilled(active);
            setBorderPainted(active);
        }
        else {
            setContentAreaFilled(m.isPressed());
            setBorderPainted(true);
        }
    }
}
