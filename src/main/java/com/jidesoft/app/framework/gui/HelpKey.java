package com.jidesoft.app.framework.gui;

import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * The HelpKey opens the Help of a GUIApplication when a help key is pressed.
 * <p>
 * The help topic is taken from the front primary view component or, if it has
 * none, from the root pane of the front window.  When no topic is found, the
 * Action with key "help" is executed if present, otherwise the "TOC" topic is opened.
 * Subclasses decide which key events are help key events.
 */
public abstract class HelpKey {
	/**
	 * The field is static, so only one HelpKey post-processor is held per JVM. Registering any
	 * instance removes the previous one.
	 */
	private static KeyEventPostProcessor postProcessor;
	private GUIApplication application;
	
	public HelpKey(GUIApplication application)
	{
		this.application = application;
	}
	
	/**
	 * Registers the global Help Key for use with a GUIApplication, replacing
	 * a previously registered Help Key.
	 */
	public void register() {
		if (postProcessor != null)
			unregister();
		
		postProcessor = new KeyEventPostProcessor() {
			
			public boolean postProcessKeyEvent(java.awt.event.KeyEvent e) {
				if (isHelpKeyEvent(e)) {
					// When the application has no help, the event is left unconsumed and is
					// processed as usual.
					Object help= getApplication().getHelp();
	                
	                if (help == null) {
	                    // no help available
	                    return false;
	                }

	                // extract the help topic
	                Object helpTopic = extractHelpTopic(getApplication());

	                // Without a topic, a "help" action in the action map takes precedence over
	                // opening "TOC".
	                if (helpTopic == null) {
	                	// get 'help' action out of action map and execute it
	                	if (getApplication().getActionMap().get("help") != null)
	                		getApplication().executeAction("help");
	                	else {
	                		// there's no help action, so just show the default help
	                		getApplication().getHelp().openHelp("TOC");
	                	}
	                    // Returning true marks the key event as consumed.
	                    return true;
	                }

	                // show help it's not null.
	                getApplication().getHelp().openHelp(helpTopic);

					return true;
				}
				return false;
			}
		};

		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(postProcessor);
	}
	
	/**
	 * Unregisters the Help Key from Java so that instance of HelpKey
	 * can again be re-registered.
	 */
	public void unregister() {
        // The field keeps its reference after removal, so a later register call will remove it
        // again, which has no further effect.
        if (postProcessor != null)
        	KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(postProcessor);
	}
	
	/**
	 * Extracts a Help topic based on the front view component or the front window.
	 * <p>
	 * Reserved for internal use. 
	 */
	public static Object extractHelpTopic(GUIApplication application) {
		Object target = application.getApplicationUIManager().getWindowsUI().getFrontPrimaryViewComponent();

		Object helpTopic = null;

		// the front view's topic, else the front window's topic
		
		// If the front primary view is not a JComponent, only the front window is checked.
		if (target instanceof JComponent) {
			helpTopic = ((JComponent) target).getClientProperty("com.jidesoft.app.framework.helptopic");
		}

		if (helpTopic == null) {
			// The front window must be a RootPaneContainer for this cast to succeed.
			RootPaneContainer frontWindow = (RootPaneContainer) application.getApplicationUIManager().getWindowsUI().getFrontWindow();

			if (frontWindow != null)
				helpTopic = frontWindow.getRootPane().getClientProperty("com.jidesoft.app.framework.helptopic");
		}

		return helpTopic;
	}
	
	/**
	 * Returns the application associated with this HelpKey implementation.
	 */
	public GUIApplication getApplication() {
		return application;
	}
	
	/**
	 * Returns true if the event specified is a helpKey event.
	 */
	abstract protected boolean isHelpKeyEvent(KeyEvent e);
	
	// convenience for subclasses: F1 pressed
	protected boolean isF1Key(KeyEvent keyEvent) {		
		// Only the press event matches, so a single F1 stroke opens help once and not again on
		// release.
		return (keyEvent.getKeyCode() == KeyEvent.VK_F1 && keyEvent.getID() == KeyEvent.KEY_PRESSED);
	}
}
