package com.jidesoft.app.framework;

import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class is mostly the same as {@link AbstractAction}, except that
 * this action ties in with the application and supports {@link Resources}.
 * <p>
 * There are a few notable differences:
 * <ul>
 * <li> An action object is told when it is bound to or unbound from
 *      a {@link DesktopApplication}.</li>
 * <li> Actions will be notified of being added to and
 *		 removed from an {@link ApplicationActionMap}.</li>
 * </ul>
 */
public abstract class AbstractApplicationAction extends AbstractAction implements ApplicationAction, Resourceful {

    static {
    // validate the Lm
        try {
            // Runs once at class load. If Lm has any count of declared methods other than 29, or
            // the check throws, the JVM exits with status -1, so no action of this type can be
            // built.
            if (Lm.class.getDeclaredMethods().length != 29) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        } catch (Exception e) {
            System.exit(-1);
        }
        // A failed Q.zz check only shows a message; class loading still goes on.
        if (!Q.zz(512)) {
            Lm.showInvalidProductMessage(DesktopApplication.class.getName(), 512);
        }
    }

    /**
     * True only after the no-argument constructor; actions given a name or icon start unbindable
     * until setResourceBindable changes it.
     */
    private boolean resourceBindable;

    /**
     * Creates an instance of <code>AbstractApplicationAction</code> when
     * the name and icon of the action are unknown.
     */
    public AbstractApplicationAction() {
        super();
        resourceBindable = true;
        addApplicationListener();
    }

    /**
     * Creates an instance of <code>AbstractApplicationAction</code> with the
     * specified name and no icon.
     */
    public AbstractApplicationAction(String name) {
        super(name);
        resourceBindable = false;
        addApplicationListener();
    }

    /**
     * Creates an instance of <code>AbstractApplicationAction</code> with the
     * specified name and small icon.
     *
     * @param name         - the name (<code>Action.NAME</code>) of the action.
     * @param smallIcon    - the small icon (<code>Action.SMALL_ICON</code>) for the action.
     */
    public AbstractApplicationAction(String name, Icon smallIcon) {
        super(name, smallIcon);
        resourceBindable = false;
        addApplicationListener();
    }

    /**
     * A callback method triggered immediately after the action is added to
     * {@link DesktopApplication}.
     */
    protected void install(DesktopApplication application) {
    }

    /**
     * A callback method triggered immediately after the action is removed from
     * {@link DesktopApplication}.
     */
    protected void uninstall(DesktopApplication application) {
    }

    /**
     * Every constructor adds this listener, so install and uninstall follow each change of the
     * APPLICATION_KEY value that ApplicationActionMap puts on the action.
     */
    private void addApplicationListener() {
    // Check for instance of a DesktopApplication.
        addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (!evt.getPropertyName().equals(ApplicationAction.APPLICATION_KEY)) {
                    return;
                }
                // install runs before uninstall, so an action moved between applications is
                // installed in the new one before the old one is released. Values that are not a
                // DesktopApplication, including null, are ignored.
                if (evt.getNewValue() instanceof DesktopApplication) {
                    install((DesktopApplication) evt.getNewValue());
                }
                if (evt.getOldValue() instanceof DesktopApplication) {
                    uninstall((DesktopApplication) evt.getOldValue());
                }
            }
        });
    }

    /**
     * Always null here.
     */
    public ResourcesBinding getResourcesBinding() {
        return null;
    }

    public boolean isResourceBindable() {
        return resourceBindable;
    }

    public void setResourceBindable(boolean bindable) {
        resourceBindable = bindable;
    }
}
