/* Stand-in for the early desktop-application API's Application (package application): the hooks a subclass
   overrides and the host start that creates the subclass, then calls initialize and startup. */
package application;

import java.util.EventObject;

public abstract class Application {

    /**
     * Starts an application as the host does: creates it, makes it the context's application, then calls
     * initialize with the arguments and startup, on the event dispatch thread.
     */
    public static <T extends Application> void launch(final Class<T> applicationClass, final String[] args) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    Application application = applicationClass.getDeclaredConstructor().newInstance();
                    ApplicationContext.getInstance().setApplication(application);
                    application.initialize(args);
                    application.startup();
                }
                catch (Exception e) {
                    throw new RuntimeException("Unable to start " + applicationClass.getName(), e);
                }
            }
        });
    }

    protected void initialize(String[] args) {
    }

    protected abstract void startup();

    /**
     * Ends the application.
     */
    public void exit(EventObject event) {
        System.exit(0);
    }
}
