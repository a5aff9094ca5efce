package com.jidesoft.app.framework;

import java.io.Serializable;

/**
 * Implements an object format token.
 * <p>
 * A token represents the name of the substitution string such as "$1" or "[USERNAME]".
 */
public abstract class ObjectFormatToken implements Serializable {

	private static final long serialVersionUID = 3976469189807825788L;

	private String token;

	/**
	 * Constructor.
	 *
	 * @param token the token string
	 */
	public ObjectFormatToken(String token) {
		// Rejecting null lets token lookups call equals on the string directly. The string is
		// matched literally against the pattern text.
		if (token == null) {
			throw new IllegalArgumentException("Token cannot be null.");
		}
		this.token = token;
	}

	/**
	 * Gets the token string.
	 *
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Implementation method to get the substitution from a target object.
	 *
	 * @param target the object to substitute from
	 * @return the substitution string
	 */
	public abstract String getSubstitution(Object target);

}
