package com.jidesoft.app.framework;

/**
 * Exception class for errors on data model.
 *
 * See Java API: java.lang.Exception
 */
public class DataModelException extends Exception {
    /**
     * Keep this value fixed so serialized exceptions stay compatible.
     */
    private static final long serialVersionUID = 4120854364987668024L;

    /**
     * Constructor.
     *
     * @param msg
     *            a string containing detail message.
     */
    public DataModelException(String msg) {
        super(msg);
    }

    /**
     * Constructor that accepts the root cause exception.
     *
     * @param msg
     *            a string containing detail message.
     * @param cause
     *            root cause exception.
     */
    public DataModelException(String msg, Throwable cause) {
        // The cause is kept and returned by getCause().
        super(msg, cause);
    }
}
