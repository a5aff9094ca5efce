package com.jidesoft.app.framework.gui;

/**
 * Thrown when an {@link ApplicationFeature} cannot be installed or uninstalled.
 */
public class FeatureException extends Exception {

    private static final long serialVersionUID = 1L;

    public FeatureException(String message) {
        super(message);
    }

    public FeatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
