package com.jidesoft.app.framework.wizard;

import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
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
	 * Has the code generator write the new application's source into the destination folder. A
	 * path that is not an existing folder (an empty one included), or a failed write, is refused
	 * with a message and the wizard stays on this page.
	 * 
	 * @see com.jidesoft.app.framework.wizard.JDAFWizardPage#commitSettings(com.jidesoft.app.framework.wizard.JDAFApplicationWizard)
	 */
	@Override
	public void commitSettings(JDAFApplicationWizard app) {
		File folder = new File(pathField.getText());
		String message = "Choose an existing folder as the destination source directory.";
		try {
			if (folder.isDirectory()) {
				app.getCodeGenerator().generate(folder);
				return;
			}
		}
		catch (IOException e) {
			message = "The source could not be written: " + e.getMessage();
		}
		JOptionPane.showMessageDialog(getWindow(), message, "Destination Source Directory", JOptionPane.ERROR_MESSAGE);
		setAllowClosing(false);
	}
}
