/* Stand-in for the outside library class TitleButtonIcon: only the members this project calls, written from its callers. */
package com.jidesoft.plaf.aqua;

import com.jidesoft.docking.DockableFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The round icon of a title bar button in the Aqua look; its type picks the button (0 is the
 * first). Disabled buttons share the grey icons.
 */
class TitleButtonIcon implements Icon {
    static Icon disabledIcon = new TitleButtonIcon(null, null, null, 1);
    static Icon firstTypeDisabledIcon = new TitleButtonIcon(null, null, null, 0);

    private final JButton button;
    private int type;

    TitleButtonIcon(DockableFrame frame, AquaDockableFrameTitlePane titlePane, JButton button, int type) {
        this.button = button;
        this.type = type;
    }

    int getType() {
        return type;
    }

    void setType(int type) {
        this.type = type;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        boolean enabled = button != null && button.isEnabled();
        g.setColor(!enabled ? Color.LIGHT_GRAY : type == 0 ? new Color(0xE0443E) : new Color(0x8A8A8A));
        g.fillOval(x, y, getIconWidth() - 1, getIconHeight() - 1);
    }

    public int getIconWidth() {
        return 12;
    }

    public int getIconHeight() {
        return 12;
    }
}
