package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.utils.SystemInfo;

/**
 * Pane for editing application preferences. Handles committing the preferences when a dialog response indicates action.
 * This subclass adds the ability to commit preferences in updatePreferences, in the rare case that onResponse is inappropriate.
 *
 */
public abstract class PreferencesPane extends DialogPane {
    /**
     * Constructs a preferences pane
     */
    public PreferencesPane() {
        super();
        
        // A non-opaque pane does not paint its own background, so the dialog's background shows
        // through.
        setOpaque(false);
	}
    
    /**
	 * Updates the application with values entered.
     * If a subclass overrides this method, it should commit all changes made to preferences components.
	 * @param application the application whose state is updated
	 */
	protected void updatePreferences(GUIApplication application) {} 
    
	/**
     * Commits components on a dialog if the response is not a cancel, or always on Mac.
     * @param response the dialog's response
	 */
	@Override
    protected void onResponse(DialogResponse response) {
        // On Mac the buttons are hidden, so closing the dialog by any means commits the
        // preferences.
        if (!response.isCancel() || SystemInfo.isMacOSX())  // commit on any non-cancel response, or always on Mac
            updatePreferences(getApplication());
	}
	
	/**
     * Hides buttons on Mac (only)
     */
    @Override
    public void dialogShowing(DialogEvent ev) {
        super.dialogShowing(ev);
        // hide buttons on the Mac
        if (ApplicationUIManager.isApplicationUI("MAC")) {
            DialogButtonsPanel buttons = DialogButtonsPanel.getDialogButtons(ev);
            if (buttons != null) buttons.setVisible(false);	
        }
    }
    
    @Override
    public void dialogValidating(DialogEvent ev) throws ApplicationVetoException {
        // Events for other dialogs are ignored.
        if (ev.isListening(getDialog())) {
            // Cancel skips validation everywhere except Mac.
            if (ev.getResponse().isCancel() && !SystemInfo.isMacOSX()) return; // abort changes
            onValidating(ev.getRequest(),ev.getResponse());	    // validate components
            // Apply commits here, and the veto below keeps the dialog open. Yes returns without
            // committing here.
            if (ev.getResponse().isOption("APPLY"))
                onResponse(ev.getResponse());              // commit changes
            if (ev.getResponse().isYes()) return;
            
            // veto any other response besides cancel (such as apply) so the dialog stays open
            if (!ev.getResponse().isCancel())
                throw new ApplicationVetoException();
        }
    }
}
