package com.jidesoft.app.framework;

import javax.swing.Action;

/**
 * <code>ApplicationAction</code> is an extension of the {@link Action} interface.
 * It includes support for {@link Resources}.
 * <p>
 * An action performs a specific function, for example, opening a document.
 * <p>
 * By adding a {link Action} to a {@link javax.swing.ActionMap}, a program will
 * be able to coordinate components that invoke the same command, such as a toolbar
 * button and as a menu item.
 */
public interface ApplicationAction extends Action {

    /**
     * Key under which ApplicationActionMap stores the owning DesktopApplication in each action;
     * null means the action is no longer bound.
     */
    public static final String APPLICATION_KEY = "Application";

}
