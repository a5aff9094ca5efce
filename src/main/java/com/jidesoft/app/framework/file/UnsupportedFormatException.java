package com.jidesoft.app.framework.file;

/**
 * Thrown when a {@link FileFormat} cannot read, write, convert or dispose data of the
 * given kind. It is unchecked, so callers such as <code>FileDataModel.setData</code> need
 * not catch it.
 */
public class UnsupportedFormatException extends RuntimeException {
    /**
     * Keep this value fixed so serialized exceptions stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Shared flag read by the file formats, filters and views. It is false by default, which
     * keeps their ordinary paths.
     */
    public static boolean enabled;

    /**
     * Constructor.
     */
    public UnsupportedFormatException() {
        super();
    }

    /**
     * Constructor.
     *
     * @param msg
     *            a string containing detail message.
     */
    public UnsupportedFormatException(String msg) {
        super(msg);
    }
}
