/*
 * Property listener on dockable frames. A "key" change passes the old and new keys to access$400.
 * A "transient" change either hands the frame's key and context to access$500 or removes that
 * key's context from the manager.
 */
package com.jidesoft.docking;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DefaultDockingManager$24 implements PropertyChangeListener {
    final DefaultDockingManager outer;

    DefaultDockingManager$24(DefaultDockingManager manager) {
        outer = manager;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("key".equals(evt.getPropertyName())) {
            DefaultDockingManager.access$400(outer, (String)evt.getOldValue(), (String)evt.getNewValue());
        }
        else if ("transient".equals(evt.getPropertyName())) {
            DockableFrame df = (DockableFrame)evt.getSource();
            // Any new value other than Boolean.TRUE, including null, is treated as non-transient.
            if (!Boolean.TRUE.equals(evt.getNewValue()))
                DefaultDockingManager.access$500(outer, df.getKey(), df.getContext());
            else
                outer.removeContext(df.getKey());
        }
    }
}
