package com.jidesoft.app.framework.wizard;

import com.jidesoft.utils.SystemInfo;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
		browse.addActionListener(new BrowseListener(this));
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

	/**
	 * The Browse button's listener: runs the folder chooser (FolderChooserTask), which
	 * fills the page's path field.
	 */
	static class BrowseListener
		implements ActionListener
	{
		final CodeGenerationOptionsPage page;

		BrowseListener(CodeGenerationOptionsPage page)
		{
			this.page = page;
		}

		public void actionPerformed(ActionEvent e)
		{
			SwingUtilities.invokeLater(new FolderChooserTask(this));
		}
	}

	/**
	 * Asks for the destination source directory and writes the chosen path into the page's path field.
	 * Both dialogs start in the user's home folder.
	 */
	static class FolderChooserTask
		implements Runnable
	{
		final BrowseListener browseListener;

		FolderChooserTask(BrowseListener browseListener)
		{
			this.browseListener = browseListener;
		}

		public void run() {
			int flag = JDAFApplicationWizard.debugFlag;
			// Mac OS X uses the native AWT FileDialog. Other systems use a JFileChooser.
			if (SystemInfo.isMacOSX())
			{
				FileDialog dialog = new FileDialog(new Frame(), "Select the Destination Source Directory");
				dialog.setDirectory(System.getProperty("user.home"));
				dialog.setVisible(true);
				String directory = dialog.getDirectory();
				String file = dialog.getFile();
				chosen:
				{
					// A null directory means the dialog was cancelled, so the field keeps its old text.
					if (directory != null)
					{
						JTextField field = this.browseListener.page.pathField;
						if (flag == 0)
						{
							if (field == null)
								break chosen;
							field = this.browseListener.page.pathField;
						}
						// The result joins the directory with the selected file name.
						field.setText(new File(directory, file).toString());
					}
				}
				if (flag == 0)
					return;
			}
			JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
			// Only folders can be chosen.
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Select the Destination Source Directory");
			chooser.setMultiSelectionEnabled(false);
			chooser.showOpenDialog(this.browseListener.page.getWindow());
			File selectedFile = chooser.getSelectedFile();
			// A null selection means the chooser was cancelled, so the field is left unchanged.
			if (selectedFile != null)
				this.browseListener.page.pathField.setText(selectedFile.toString());
		}
	}
}
