/* Stand-in for the outside library class JideMenu: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import javax.swing.JMenu;

/**
 * A JMenu; the project only creates it with a text.
 */
public class JideMenu extends JMenu {

    public JideMenu(String text) {
        super(text);
    }
}
