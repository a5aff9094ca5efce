/* Stand-in for the outside library class PageEvent: only the members this project calls, written from its callers. */
package com.jidesoft.dialog;

import java.awt.AWTEvent;

/**
 * An event of a dialog page; the ID tells what happened and the source is what caused it
 * (for a button event, the button).
 */
public class PageEvent extends AWTEvent {

    public PageEvent(Object source, int id) {
        super(source, id);
    }
}
