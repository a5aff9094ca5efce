/* Stand-in for the outside library class BalloonTip: only the members this project calls, written from its callers. */
package com.jidesoft.tooltip;

import java.awt.Dimension;
import javax.swing.JComponent;

/**
 * A balloon-shaped tip component; its balloon size is its current size.
 */
public class BalloonTip extends JComponent {

    public BalloonTip() {
    }

    public Dimension getBalloonSize() {
        return getSize();
    }
}
