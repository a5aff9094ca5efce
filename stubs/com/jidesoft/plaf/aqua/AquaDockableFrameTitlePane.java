/* Stand-in for the outside library class AquaDockableFrameTitlePane: only the members this project calls, written from its callers. */
package com.jidesoft.plaf.aqua;

import javax.swing.JPanel;

/**
 * The title bar of a dockable frame in the Aqua look; the project's title buttons only take it as
 * an argument.
 */
public class AquaDockableFrameTitlePane extends JPanel {
}
