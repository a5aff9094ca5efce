package com.jidesoft.app.framework;

/**
 * This exception may be thrown by an {@link ApplicationLifecycleListener} to halt an application.
 */
public class ApplicationVetoException extends Exception {

    private static final long serialVersionUID = 4050764901108691769L;

    /**
     * ApplicationLifecycleListener declares this only on applicationOpening and
     * applicationClosing; the other two callbacks cannot throw it.
     */
    public ApplicationVetoException() {
        super();
    }

    public ApplicationVetoException(String message) {
        super(message);
    }

    public ApplicationVetoException(Throwable cause) {
        super(cause);
    }

    public ApplicationVetoException(String message, Throwable cause) {
        super(message, cause);
    }

}
