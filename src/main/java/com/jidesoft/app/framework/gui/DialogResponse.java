package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;

/**
 * An object of this class contains the result of a given DialogRequest, which was generated
 * by a call to showDialog.  The contained information includes a code value and, optionally,
 * an object property value.
 *
 * @see ApplicationDialogsUI
 * @see DialogRequest
 */
 public class DialogResponse implements JDAFConstants {
	/**
	 * Codes follow the checks below: 0 is yes, 1 is no and 2 is cancel. Any other value matches
	 * none of them.
	 */
	private int code;
	private Object value;

	/**
	 * Constructs a DialogResponse with a cancel return code, and an object
	 * value of <code>null</code>.
	 *
	 * @see JDAFConstants
	 */
	public DialogResponse() {
		// Code 2 is the cancel code, so a default response reads as canceled with no value.
		this(RESPONSE_CANCEL, null);
	}

	/**
	 * Constructs a DialogResponse with a given return code and an object value of <code>null</code>.
	 *
	 * @param code The return code.
	 *
	 * @see JDAFConstants
	 */
	public DialogResponse(int code) {
		this(code, null);
	}

	/**
	 * Constructs a DialogResponse with a given return code and an object value.
	 *
	 * @param code The return code.
	 * @param value The object property value.
	 *
	 * @see JDAFConstants
	 */
	public DialogResponse(int code, Object value) {
		super();
		this.code = code;
		this.value = value;
	}

	/**
	 * Returns the return code value for this dialog response.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Sets the return code value for this dialog response.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns the object property value for this dialog response.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Sets the object property value for this dialog response.
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Convenience method for use in evaluating the return code to determine if the dialog
	 * was acknowledged in the affirmative.
	 *
	 * @return True if the yes value is matched by the return code.
	 *
	 * @see DialogOptions
	 */

	public boolean isYes() {
		return code == RESPONSE_YES;
	}

	/**
	 * Convenience method for use in evaluating the return code to determine if the dialog
	 * was acknowledged in the negative.
	 *
	 * @return True if the no value is matched by the return code.
	 *
	 * @see DialogOptions
	 */

	public boolean isNo() {
		return code == RESPONSE_NO;
	}

	/**
	 * Convenience method for use in evaluating the return code to determine if the dialog
	 * was canceled instead of accepted.
	 *
	 * @return True if the cancel value is matched by the return code.
	 *
	 * @see DialogOptions
	 */

	public boolean isCancel() {
		return code == RESPONSE_CANCEL;
	}

	/**
	 * Convenience method used in evaluating the object value contents to determine if it
	 * matches the value associated with a given key identifying an optional button.
	 *
	 * @param key The button identifier.
	 *
	 * @return True, if, for the given key, the object value matches the defined value.
	 *
	 * @see DialogOptions
	 */

	public boolean isOption(String key) {
		// A null value never matches. The value is compared with the button's display string from
		// DialogOptions, not with the key itself.
		return (getValue() == null) ? false : getValue().equals(DialogOptions.getButtonString(key));
	}

	/**
	 * Generates a text representation of the DialogResponse object.
	 */

	@Override
	public String toString() {
		// Example output: "Code=0 Value=null".
		return "Code=" + code + " Value=" + value;
	}
}
