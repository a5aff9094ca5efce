/* Stand-in for the outside library interface DockingManager: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import com.jidesoft.swing.LayoutPersistence;

/**
 * Places the dockable frames of one holder around its workspace, by key, and saves and restores
 * where they are.
 */
public interface DockingManager extends LayoutPersistence {

    void setInitSplitPriority(int priority);

    DockableFrame getFrame(String key);

    /** Adds the frame and, unless its init mode is hidden, shows it on its side. */
    void addFrame(DockableFrame frame);

    void removeFrame(String key);

    /** Shows a hidden frame again; it fires a shown event. */
    void showFrame(String key);

    /** Takes the frame off the screen but keeps it; it fires a hidden event. */
    void hideFrame(String key);

    void dispose();
}
