package com.jidesoft.app.framework.wizard;

import com.jidesoft.wizard.WizardDialogPane;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The new-application wizard: a window that walks through the wizard pages in step order and
 * hands the settings they commit to its code generator. Finish has the code generator write the new
 * application's source into the destination folder and closes the window.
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
	 * Holds the settings the wizard pages commit and writes the new application's source from them.
	 */
	public static class CodeGenerator {
		/** The name of the class generate writes, in the file of that name with ".java". */
		public static final String CLASS_NAME = "NewApplication";
		private Properties applicationPresentationSettings;
		private Properties userInterfaceGeneralSettings;
		private Map<String, Properties> platformSettings = new HashMap<String, Properties>();

		public void setApplicationPresentationSettings(Properties settings) {
			applicationPresentationSettings = settings;
		}

		public void setUserInterfaceGeneralSettings(Properties settings) {
			userInterfaceGeneralSettings = settings;
		}

		/**
		 * @param platform platform name, e.g. "Java Cross-Platform"
		 * @param settings user interface settings for that platform
		 */
		public void setUserInterfaceGeneralSettings(String platform, Properties settings) {
			platformSettings.put(platform, settings);
		}

		/**
		 * Writes CLASS_NAME.java into the folder: a class whose main starts a GUIApplication of the
		 * committed windowing style with text-area documents, and calls the framework's setter for each
		 * committed user interface setting that has one. The guidelines, Preferences and Splash Screen
		 * have no setter and are left out; so are the user interface settings when the Java guidelines
		 * skipped their page.
		 * 
		 * @param folder an existing folder
		 * @throws IOException if the file cannot be written
		 */
		public void generate(File folder) throws IOException {
			StringJoiner style = new StringJoiner(" | ").setEmptyValue("GUIApplication.DEFAULT_APPLICATION_STYLE");
			if (applicationPresentationSettings.getProperty("Tabbed").equals("true"))
				style.add("GUIApplication.TDI_APPLICATION_STYLE");
			if (applicationPresentationSettings.getProperty("Windows MDI").equals("true"))
				style.add("GUIApplication.MDI_APPLICATION_STYLE");
			String setters = "\t\tui.setUseJideDockingFramework(" + applicationPresentationSettings.getProperty("Use JIDE Docking Framework") + ");\n";
			Properties ui = platformSettings.get("Java Cross-Platform");
			if (ui != null) {
				StringJoiner toolBarStyle = new StringJoiner(" | ").setEmptyValue("0");
				if (ui.getProperty("Dockable").equals("true"))
					toolBarStyle.add("ApplicationToolBarsUI.FLOATABLE_TOOLBAR_STYLE");
				if (ui.getProperty("Small Tool Bars").equals("false"))
					toolBarStyle.add("ApplicationToolBarsUI.LARGE_TOOLBAR_STYLE");
				if (ui.getProperty("Large Tool Bars with Text").equals("true"))
					toolBarStyle.add("ApplicationToolBarsUI.TEXT_TOOLBAR_STYLE");
				setters += "\t\tui.setUseJideActionFramework(" + ui.getProperty("Use JIDE Action Framework") + ");\n"
						+ "\t\tui.getWindowsUI().setMaximizeWindows(" + ui.getProperty("Maximize Windows") + ");\n"
						+ "\t\tui.getMenuBarsUI().setShowIcons(" + ui.getProperty("Use Icons In Menus") + ");\n"
						+ "\t\tui.getToolBarsUI().setUsesToolBars(" + ui.getProperty("Use Tool Bars") + ");\n"
						+ "\t\tui.getToolBarsUI().setToolBarsStyle(" + toolBarStyle + ");\n";
			}
			String source = "import com.jidesoft.app.framework.BasicDataModelFactory;\n"
					+ "import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;\n"
					+ "import com.jidesoft.app.framework.gui.ApplicationUIManager;\n"
					+ "import com.jidesoft.app.framework.gui.BasicComponentViewFactory;\n"
					+ "import com.jidesoft.app.framework.gui.GUIApplication;\n\n"
					+ "import javax.swing.JTextArea;\n\n"
					+ "/**\n * The new application, as the new-application wizard set it up.\n */\n"
					+ "public class " + CLASS_NAME + " {\n\n"
					+ "\tpublic static void main(String[] args) {\n"
					+ "\t\tGUIApplication application = new GUIApplication(\"New Application\", " + style + ");\n"
					+ "\t\tApplicationUIManager ui = application.getApplicationUIManager();\n"
					+ setters
					+ "\t\tapplication.addDataModelFactory(new BasicDataModelFactory());\n"
					+ "\t\tapplication.addDataViewFactory(new BasicComponentViewFactory(JTextArea.class));\n"
					+ "\t\tapplication.run();\n"
					+ "\t}\n}\n";
			Files.writeString(new File(folder, CLASS_NAME + ".java").toPath(), source);
		}
	}
}
