/*
 * KDE windows UI that places each new window in a rotating screen corner and installs the KDE
 * title formatter. positionWindow first lets the superclass place the container. It then overrides
 * the location from cornerPosition and the static KDE styleIndex and inverted values, and advances
 * cornerPosition so the next window lands in the next corner.
 */
package com.jidesoft.app.framework.gui.plaf.linux.kde;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.WindowTitleFormatter;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationWindowsUI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

public class LinuxKDEApplicationWindowsUI extends LinuxApplicationWindowsUI {
    public LinuxKDEApplicationWindowsUI(GUIApplication app) {
        super(app);
        // The cast holds because createWindowTitleFormatter returns the KDE formatter.
        LinuxKDEWindowTitleFormatter formatter = (LinuxKDEWindowTitleFormatter)getWindowTitleFormatter();
        formatter.configureWindowFormatter(formatter.getMainWindowFormat(AbstractDataModel.class));
        formatter.configureWindowFormatter(formatter.getDataWindowFormat(AbstractDataModel.class));
    }

    /**
     * When false, positionWindow keeps the superclass placement.
     */
    private boolean useRoundRobinPositioning = true;

    // Next corner: 8 top-left, 4 bottom-right, 2 top-right, 6 bottom-left
    private int cornerPosition = 8;

    public boolean isUseRoundRobinPositioning() {
		return useRoundRobinPositioning;
	}

	public void setUseRoundRobinPositioning(boolean useRoundRobinPositioning) {
		this.useRoundRobinPositioning = useRoundRobinPositioning;
	}

	@Override
    protected void positionWindow(Container container) {
        boolean inverted = LinuxKDEApplicationUIManager.inverted;
        int styleIndex = LinuxKDEApplicationUIManager.styleIndex;
        //The first window gets put in the top-left corner
        super.positionWindow(container);
        if (useRoundRobinPositioning) {
        	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        	Dimension windowSize = container.getSize();
        	// When inverted, the window ends at (styleIndex, styleIndex) and the cycle restarts at
        	// top-left.
        	if (inverted) {
        		container.setLocation(styleIndex, screenSize.height - windowSize.height);
        		container.setLocation(styleIndex, styleIndex);
        		cornerPosition = 8;
        		return;
        	}
        	int x;
        	int y;
        	// A non-zero styleIndex enters at case 4 and falls through to case 6. The window ends
        	// bottom-left and the cycle returns to 8.
        	switch (styleIndex != 0 ? 4 : cornerPosition) {
        	case 8:
        		container.setLocation(0, 0);
        		cornerPosition = 4;
        		return;
        	case 4:
        		// Example: a 1920x1080 screen and an 800x600 window give (1120, 480).
        		x = screenSize.width - windowSize.width;
        		y = screenSize.height - windowSize.height;
        		container.setLocation(x, y);
        		cornerPosition = 2;
        		if (styleIndex == 0) {
        			return;
        		}
        		// fall through
        	case 2:
        		x = screenSize.width - windowSize.width;
        		y = 0;
        		container.setLocation(x, y);
        		cornerPosition = 6;
        		if (styleIndex == 0) {
        			return;
        		}
        		// fall through
        	case 6:
        		x = 0;
        		y = screenSize.height - windowSize.height;
        		container.setLocation(x, y);
        		cornerPosition = 8;
        		return;
        	default:
        		return;
        	}
        }
    }

    @Override
	protected WindowTitleFormatter createWindowTitleFormatter() {
        return new LinuxKDEWindowTitleFormatter();
    }
}
