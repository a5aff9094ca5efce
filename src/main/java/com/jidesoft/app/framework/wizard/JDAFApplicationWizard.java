package com.jidesoft.app.framework.wizard;

import com.jidesoft.wizard.WizardDialogPane;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The new-application wizard: a window that walks through the wizard pages in step order and
 * hands the settings they commit to its code generator. Finish closes the window.
 */
public class JDAFApplicationWizard {
	/** Shared control flag; 0 unless set elsewhere. */
	public static int debugFlag;
	private CodeGenerator codeGenerator = new CodeGenerator();

	/**
	 * @return the code generator holding the committed settings
	 */
	public CodeGenerator getCodeGenerator() {
		return codeGenerator;
	}

	/**
	 * Build the wizard window with the pages in step order, showing the first page
	 * 
	 * @return the wizard window, not yet visible
	 */
	public JFrame createWizard() {
		WizardDialogPane wizard = new WizardDialogPane();
		wizard.addPage(new ApplicationTypePage(this, 0));
		wizard.addPage(new ApplicationGuidelinesPage(this, 1));
		wizard.addPage(new UserInterfaceSettingsPage_CP(this, 2));
		wizard.addPage(new CodeGenerationOptionsPage(this, 3));
		wizard.setCurrentPage(wizard.getPageList().getPage(0));

		JFrame frame = new JFrame("New Application Wizard");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(wizard);
		frame.setSize(1200, 560);
		frame.setLocationRelativeTo(null);
		return frame;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new JDAFApplicationWizard().createWizard().setVisible(true);
			}
		});
	}

	/**
	 * Holds the settings the wizard pages commit, for code generation.
	 */
	public static class CodeGenerator {
		private Properties applicationPresentationSettings;
		private Properties userInterfaceGeneralSettings;
		private Map<String, Properties> platformSettings = new HashMap<String, Properties>();

		public void setApplicationPresentationSettings(Properties settings) {
			applicationPresentationSettings = settings;
		}

		public Properties getApplicationPresentationSettings() {
			return applicationPresentationSettings;
		}

		public void setUserInterfaceGeneralSettings(Properties settings) {
			userInterfaceGeneralSettings = settings;
		}

		public Properties getUserInterfaceGeneralSettings() {
			return userInterfaceGeneralSettings;
		}

		/**
		 * @param platform platform name, e.g. "Java Cross-Platform"
		 * @param settings user interface settings for that platform
		 */
		public void setUserInterfaceGeneralSettings(String platform, Properties settings) {
			platformSettings.put(platform, settings);
		}

		public Properties getUserInterfaceGeneralSettings(String platform) {
			return platformSettings.get(platform);
		}
	}
}
