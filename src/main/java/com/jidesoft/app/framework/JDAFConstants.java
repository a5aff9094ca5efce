/*
 * Integer codes for the answer a dialog returns and for the set of buttons a dialog shows.
 */
package com.jidesoft.app.framework;

public interface JDAFConstants {
    public static final int RESPONSE_YES = 0;
    public static final int RESPONSE_NO = 1;
    public static final int RESPONSE_CANCEL = 2;
    /** Unknown response. */
    public static final int RESPONSE_UNKNOWN = -1;
    
    /**
     * OK_DIALOG and STANDARD_DIALOG share the value -1, so a value alone can't tell them apart.
     */
    public static final int OK_DIALOG = -1;
    public static final int OK_CANCEL_DIALOG = 2;
    public static final int YES_NO_DIALOG = 0;
    public static final int YES_NO_CANCEL_DIALOG = 1;
    
    public static final int STANDARD_DIALOG = -1;
}
