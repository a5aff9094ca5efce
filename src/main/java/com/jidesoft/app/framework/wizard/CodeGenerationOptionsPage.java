package com.jidesoft.app.framework.wizard;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Wizard page for the code generation options: the destination source directory, typed or
 * chosen with a folder chooser.
 */
public class CodeGenerationOptionsPage extends JDAFWizardPage {
	private static final long serialVersionUID = 1L;
	/** Destination source directory; filled by the folder chooser. */
	JTextField pathField;

	/**
	 * Constructor
	 * 
	 * @param app application context
	 * @param stepIndex step index
	 */
	public CodeGenerationOptionsPage(JDAFApplicationWizard app, int stepIndex) {
		super("Code Generation Options", "Select code generation options", app, stepIndex);
	}

	@Override
	protected void createPageContent() {
		VerticalPanel panel = new VerticalPanel();
		HorizontalPanel destinationPanel = new HorizontalPanel("Destination Source Directory");
		pathField = new JTextField(40);
		pathField.setMaximumSize(pathField.getPreferredSize());
		destinationPanel.add(pathField);
		destinationPanel.addSpace(5);
		JButton browse = new JButton("Browse...");
		browse.addActionListener(new CodeGenerationOptionsPage$0(this));
		destinationPanel.add(browse);
		panel.add(destinationPanel);
		addComponent(panel);
	}

	/**
	 * Code generation is not written yet, so there is nothing to commit.
	 * 
	 * @see com.jidesoft.app.framework.wizard.JDAFWizardPage#commitSettings(com.jidesoft.app.framework.wizard.JDAFApplicationWizard)
	 */
	@Override
	public void commitSettings(JDAFApplicationWizard app) {
	}
}
