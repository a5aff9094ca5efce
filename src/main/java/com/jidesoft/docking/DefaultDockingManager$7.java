package com.jidesoft.docking;

import java.util.Comparator;

/**
 * Orders dockable frames by ascending init index; for indexes 3 and 1, compare returns 1, so the
 * frame with 1 sorts first. Explicit comparisons cannot overflow the way subtraction could.
 */
class DefaultDockingManager$7 implements Comparator<DockableFrame> {
    final DefaultDockingManager outer;

    DefaultDockingManager$7(DefaultDockingManager manager) {
        outer = manager;
    }

    public int compare(DockableFrame df1, DockableFrame df2) {
        if (df1.getInitIndex() > df2.getInitIndex())
            return 1;
        else if (df1.getInitIndex() < df2.getInitIndex())
            return -1;
        else
            return 0;
    }
}
