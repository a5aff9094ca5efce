package com.jidesoft.app.framework.gui.framed;

/**
 * Describes the initial configuration of a dockable frame.
 * Similar to a {@link com.jidesoft.docking.DockableFrame} but without any components.
 */
public class DockableConfiguration extends FrameConfiguration {

    private int initState;
    private int initIndex;
    private boolean closeDataOnCloseFrame;

    /**
     * Get the initial state of this dockable frame.
     *
     * @return The initial state.
     */
    public int getInitState() {
        return initState;
    }

    /**
     * Set the initial state of this dockable frame.
     *
     * @param initState The initial state.
     */
    public void setInitState(int initState) {
        this.initState = initState;
    }

    public int getInitIndex() {
        return initIndex;
    }

    /**
     * Stored as given with no range check; the index stays 0 until set.
     */
    public void setInitIndex(int index) {
        this.initIndex = index;
    }

    /**
     * Indicates whether the dockable's data-model should be closed automatically when the dockable is closed.
     *
     * @return True if data-model should be closed; else false.
     */
    public boolean isCloseDataOnCloseFrame() {
        return closeDataOnCloseFrame;
    }

    /**
     * Plain flag with no side effect here; it defaults to false until set.
     */
    public void setCloseDataOnCloseFrame(boolean closeDataOnCloseFrame) {
        this.closeDataOnCloseFrame = closeDataOnCloseFrame;
    }
}
