/* Stand-in for the outside library class FrameContainer: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane that holds the dockable frames docked on one side of the workspace.
 */
public class FrameContainer extends JTabbedPane {
    private DockableFrame previousFrame;

    public FrameContainer() {
        super(BOTTOM);
    }

    public DockableFrame getSelectedFrame() {
        return (DockableFrame) getSelectedComponent();
    }

    public DockableFrame getPreviousFrame() {
        return previousFrame;
    }

    public void setPreviousFrame(DockableFrame frame) {
        previousFrame = frame;
    }
}
