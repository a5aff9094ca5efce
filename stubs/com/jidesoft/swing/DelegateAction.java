/* Stand-in for the outside library class DelegateAction: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * An action that first offers the event to delegateActionPerformed; the subclass returns true
 * when it handled the event completely.
 */
public abstract class DelegateAction extends AbstractAction {

    public DelegateAction() {
        super();
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled()) {
            delegateActionPerformed(e);
        }
    }

    /** Handles the event; true when nothing else should be done with it. */
    public abstract boolean delegateActionPerformed(ActionEvent e);
}
