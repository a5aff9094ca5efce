package com.jidesoft.docking;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * In tabbed mode, keeps only a FrameContainer's selected frame visible. It hides the previous
 * frame and fires 4010 on it, shows the selected one and fires 4009, then records it as previous.
 */
class DefaultDockingManager$37 implements ChangeListener {
    final DefaultDockingManager outer;

    DefaultDockingManager$37(DefaultDockingManager manager) {
        outer = manager;
    }

    public void stateChanged(ChangeEvent e) {
        if (!(e.getSource() instanceof FrameContainer))
            return;
        FrameContainer fc = (FrameContainer) e.getSource();
        if (!outer.isTabbedMode())
            return;
        DockableFrame previousFrame = fc.getPreviousFrame();
        DockableFrame selectedFrame = fc.getSelectedFrame();
        // Re-selecting the same frame returns here, so no events fire twice.
        if (previousFrame != null && previousFrame.equals(selectedFrame))
            return;
        if (previousFrame != null) {
            previousFrame.setVisible(false);
            previousFrame.fireFrameEvent(4010);
        }
        // With no selection the previous frame is not replaced, so a later selection hides it and
        // fires 4010 on it again.
        if (selectedFrame == null) {
            return;
        }
        selectedFrame.setVisible(true);
        selectedFrame.fireFrameEvent(4009);
        fc.setPreviousFrame(selectedFrame);
    }
}
