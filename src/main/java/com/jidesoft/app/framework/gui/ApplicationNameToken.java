/*
 * Supplies a format token whose substitution is the name of the application held in a context map.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ObjectFormatToken;

import java.util.Map;

/**
 * <i>${APPLICATION_NAME}</i> is replaced by the return value of {@link DesktopApplication#getName()}.
 * 
 */
public class ApplicationNameToken extends ObjectFormatToken {
	private static final long serialVersionUID = 8006029053771179245L;

	public static final String SUBSTITUTION = "${APPLICATION_NAME}";

	public ApplicationNameToken() {
		super(SUBSTITUTION);
	}

	public ApplicationNameToken(String name) {
		super(name);
	}

	public String getSubstitution(Object context) {
		// The context must be a Map; otherwise the cast throws ClassCastException. A missing
		// "application" entry makes getName throw NullPointerException.
		Map<?, ?> props = (Map<?, ?>) context;
		DesktopApplication a = (DesktopApplication) props.get("application"); //$NON-NLS-1$
		return a.getName();
	}
}
