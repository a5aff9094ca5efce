/* Stand-in for the early desktop-application API's ApplicationContext (package application): the running
   application and its action map. */
package application;

import javax.swing.ActionMap;

public class ApplicationContext {

    private static final ApplicationContext instance = new ApplicationContext();

    private final ActionMap actionMap = new ActionMap();
    private Application application;

    public static ApplicationContext getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    void setApplication(Application application) {
        this.application = application;
    }

    public ActionMap getActionMap() {
        return actionMap;
    }
}
