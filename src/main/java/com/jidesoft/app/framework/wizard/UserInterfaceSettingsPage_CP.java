/*
 * Builds the user interface settings page for the Java Cross-Platform target: a Settings section
 * with window and tool bar options, and an Extras section with Preferences and Splash Screen check
 * boxes. The choices are recorded in two separate BooleanComponentLists. The inherited list holds
 * the extras, and this page's interfaceComponents holds the cross-platform options. On commit,
 * both lists are turned into Properties and passed to the application's code generator: the
 * general ones first, then the platform ones under the name "Java Cross-Platform".
 */
package com.jidesoft.app.framework.wizard;

import java.awt.Dimension;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

/**
 * A specialized JDAFWizardPage allowing model properties specific to user interface settings
 */
public class UserInterfaceSettingsPage_CP extends JDAFWizardPage implements JDAFWizardConstants {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept apart from the inherited list so the platform options can be committed under their own
	 * platform name.
	 */
	private BooleanComponentList interfaceComponents = new BooleanComponentList();
	
	/**
	 * Constructor
	 * 
	 * @param app application context
	 * @param stepIndex step index
	 */
	public UserInterfaceSettingsPage_CP(JDAFApplicationWizard app, int stepIndex) {
		super("Customize User Interface ", "Customize settings for the user interface", app, stepIndex);
	}
	
	/**
	 * Create common UI and specific platform component container
	 */
	@Override
	protected void createPageContent(){
		// Only the extras check boxes go into this inherited list.
		BooleanComponentList bc = this.getBooleanComponents();
		VerticalPanel uiPageContainer = new VerticalPanel();
		HorizontalPanel customCP = new HorizontalPanel("Settings");
		
		/* JCP settings */
		customCP.add(newJavaCPPanel());
		uiPageContainer.add(customCP);
		uiPageContainer.addSpace(8);
		
		// Common extras panel
		final HorizontalPanel extras = new HorizontalPanel("Extras");
		// The check box is keyed by this name, and its label is then set to the same text.
		AbstractButton settings = bc.addCheckBox("Preferences", extras);
		settings.setText("Preferences");
		settings = bc.addCheckBox("Splash Screen", extras);
		settings.setText("Splash Screen");
		
		uiPageContainer.add(extras);

		// The whole stacked container becomes the page's single content component.
		addComponent(uiPageContainer);		
	}
	
	/**
	 * Create JCP panel
	 * 
	 * @return jcpPagePanel java cross platform panel
	 */
	public JPanel newJavaCPPanel(){
		BooleanComponentList ic = this.interfaceComponents;
		
		/* Main windowing and UI choices for Java Cross-Platform */
		VerticalPanel jcpPagePanel = new VerticalPanel();
		jcpPagePanel.setBorder(new EmptyBorder(4, 10, 10, 10));
		// The fixed preferred size of 100 by 120 pixels bounds the settings area within the page.
		jcpPagePanel.setPreferredSize(new Dimension(100, 120));
		
		/* Common window settings */
		HorizontalPanel commonSettings = new HorizontalPanel();
		ic.addCheckBox("Maximize Windows", commonSettings);
		commonSettings.addSpace(5);
		ic.addCheckBox("Use Icons In Menus", commonSettings);
		jcpPagePanel.add(commonSettings);
		jcpPagePanel.addSpace(6);		
		jcpPagePanel.add(new JSeparator(JSeparator.HORIZONTAL));
		
		/* Tool bar settings */
		HorizontalPanel jcpSettingsPagePanel = new HorizontalPanel();	
		VerticalPanel uiFramework = new VerticalPanel();		
		// Use Tool Bars starts selected.
		ic.addCheckBox("Use Tool Bars", uiFramework).setSelected(true);
		ic.addCheckBox("Dockable", uiFramework);
		ic.addCheckBox("Use JIDE Action Framework", uiFramework);
		jcpSettingsPagePanel.add(uiFramework);

		VerticalPanel commandBarFormat = new VerticalPanel();
		AbstractButton[] buttons = ic.addRadioButtons(new String[] { "Small Tool Bars", "Large Tool Bars", "Large Tool Bars with Text" }, commandBarFormat);
		// The first option, Small Tool Bars, is the default.
		buttons[0].setSelected(true);
		jcpSettingsPagePanel.add(commandBarFormat);
		jcpPagePanel.add(jcpSettingsPagePanel);
		
		// Ties the two check boxes and three radio buttons to Use Tool Bars. It comes last because
		// it refers by name to controls that must already be in the list.
		ic.addEnablerSynced("Use Tool Bars", new String[] { "Dockable", "Use JIDE Action Framework", "Small Tool Bars", "Large Tool Bars", "Large Tool Bars with Text" });		

		return jcpPagePanel;
	}

	/**
	 * @see com.jidesoft.wizard.DefaultWizardPage#setupWizardButtons()
	 */
	@Override
	public void setupWizardButtons() {
		// Button events are fired with ID 3301 for NEXT and BACK and with ID 3302 for FINISH.
		this.fireButtonEvent(3301, "NEXT");
		this.fireButtonEvent(3301, "BACK");
		this.fireButtonEvent(3302, "FINISH");
	}

	/**
	 * Commit settings to model
	 * 
	 * @see com.jidesoft.app.framework.wizard.JDAFWizardPage#commitSettings(com.jidesoft.app.framework.wizard.JDAFApplicationWizard)
	 */
	@Override
	public void commitSettings(final JDAFApplicationWizard app) {
		/* Common settings */
		final Properties settings = this.getBooleanComponents().getProperties();
		// General settings are handed over first, followed by the platform-specific settings.
		app.getCodeGenerator().setUserInterfaceGeneralSettings(settings);
		/* User Interface specific settings */
		app.getCodeGenerator().setUserInterfaceGeneralSettings("Java Cross-Platform", this.interfaceComponents.getProperties());		
	}

}
