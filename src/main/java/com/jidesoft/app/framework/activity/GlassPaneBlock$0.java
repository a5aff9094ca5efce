package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.gui.DataViewAdapter;
import com.jidesoft.app.framework.gui.DataViewEvent;

class GlassPaneBlock$0 extends DataViewAdapter {
    final GlassPaneBlock block;

    GlassPaneBlock$0(GlassPaneBlock block) {
        this.block = block;
    }

    /**
     * Cancels the running activity when its data view is closed.
     */
    @Override
    public void dataViewClosed(DataViewEvent e) {
        // Only closing this block's own view matters. Only a running Activity task is cancelled.
        if (e.getDataView() != block.dataView) return;
        if (!(block.task instanceof Activity)) return;
        Activity activity = (Activity) block.task;
        if (!activity.isRunning()) return;
        activity.cancel();
    }
}
