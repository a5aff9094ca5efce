/*
 * Provides a transparent, text-less, non-focusable title-bar button that draws itself through a
 * TitleButtonIcon built from the frame, title pane, this button and a type code. setType hands the
 * new code to that icon and repaints; the disabled icon comes from shared static icons.
 */
package com.jidesoft.plaf.aqua;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

class AquaDockableFrameTitleButton extends JButton {

    public AquaDockableFrameTitleButton(DockableFrame dockableFrame, AquaDockableFrameTitlePane titlePane, int type) {
        setFocusPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        setRolloverEnabled(true);
        _icon = new TitleButtonIcon(dockableFrame, titlePane, this, type);
    }

    public void setType(int type) {
        // The icon object itself is kept, so a repaint is needed for the new type to show.
        _icon.setType(type);
        repaint();
    }

    public boolean isFocusTraversable() {
        return false;
    }


    /**
     * Left empty so clicks never take focus from the frame.
     */
    public void requestFocus() {
    }

    public boolean isOpaque() {
        return false;
    }

    public boolean isBorderPainted() {
        return false;
    }

    public String getText() {
        return null;
    }

    private TitleButtonIcon _icon;

    @Override
    public Icon getIcon() {
        return _icon;
    }

    @Override
    public Icon getDisabledIcon() {
        // With this flag set, every type shares one disabled icon.
        if (UIDefaultsLookup.getBoolean("DockableFrame.usingMacStandardIcons")) {
            return TitleButtonIcon.disabledIcon;
        }
        else {
            // type 0 has its own disabled icon
            return _icon.getType() == 0 ? TitleButtonIcon.firstTypeDisabledIcon : TitleButtonIcon.disabledIcon;
        }
    }
}
