/* Stand-in for the outside library interface PageListener: only the members this project calls, written from its callers. */
package com.jidesoft.dialog;

import java.util.EventListener;

/**
 * Told about events of a dialog page (e.g. a wizard button was pressed).
 */
public interface PageListener extends EventListener {

    void pageEventFired(PageEvent e);
}
