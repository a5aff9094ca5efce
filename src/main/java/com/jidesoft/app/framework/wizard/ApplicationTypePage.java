package com.jidesoft.app.framework.wizard;

/**
 * The first wizard page, for the "Application Type" step. It has no options yet, so it commits
 * nothing.
 */
public class ApplicationTypePage extends JDAFWizardPage {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param app application context
	 * @param stepIndex step index
	 */
	public ApplicationTypePage(JDAFApplicationWizard app, int stepIndex) {
		super("Application Type", "A new desktop application", app, stepIndex);
	}

	@Override
	public void commitSettings(JDAFApplicationWizard app) {
	}
}
