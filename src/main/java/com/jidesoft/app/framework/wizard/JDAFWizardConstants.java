package com.jidesoft.app.framework.wizard;

/**
 * Marker interface shared by the wizard pages and their components.
 */
public interface JDAFWizardConstants {
}
