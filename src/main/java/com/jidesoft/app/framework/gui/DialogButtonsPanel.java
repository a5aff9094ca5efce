package com.jidesoft.app.framework.gui;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * The row of buttons of a framework dialog, built from a {@link DialogOptions}. Pressing a button
 * makes its label the bound property "Selected", which the dialog handlers listen to in order to
 * fill in the {@link DialogResponse}; closing the dialog without a button selects <code>null</code>.
 * Each button is named by its descriptor (e.g. <code>CANCEL</code>) and shows the icon that the
 * UIManager map "DialogButtonsPanel.buttonIcons" holds for its label, unless canonical icons are
 * suppressed.
 */
public class DialogButtonsPanel extends ButtonPanel {

	private static final long serialVersionUID = 2390538232317395716L;

	/**
	 * The button actions keyed by button descriptor.
	 */
	private Map<String, Action> buttonActions = new HashMap<String, Action>();
	private JButton initialFocusButton;
	private String selected;

	/**
	 * Creates the buttons of the options in their canonical order (yes, no, cancel, help, then
	 * the others). The button of the default label gets the initial focus.
	 *
	 * @param options                  the buttons to show
	 * @param suppressCanonicalButtons true to leave the buttons without the platform icons
	 */
	public DialogButtonsPanel(DialogOptions options, boolean suppressCanonicalButtons) {
		super();
		Object icons = UIManager.get("DialogButtonsPanel.buttonIcons");
		for (String label : options.getCanonicalButtons()) {
			// Missing yes, no or cancel buttons hold null places in the canonical list.
			if (label == null) continue;
			String name = null;
			for (Map.Entry<Object, Object> entry : options.entrySet()) {
				if (label.equals(entry.getValue())) {
					name = entry.getKey().toString();
					break;
				}
			}
			Action action = new SelectAction(label);
			JButton button = new JButton(action);
			button.setName(name);
			if (!suppressCanonicalButtons && icons instanceof Map && ((Map<?, ?>)icons).get(label) instanceof Icon) {
				button.setIcon((Icon)((Map<?, ?>)icons).get(label));
			}
			buttonActions.put(name, action);
			addButton(button);
			if (label.equals(options.getDefaultButton()) && initialFocusButton == null) {
				initialFocusButton = button;
			}
		}
	}

	/**
	 * Returns the button panel of the dialog of the event, or <code>null</code> if it has none.
	 */
	public static DialogButtonsPanel getDialogButtons(DialogEvent event) {
		return (DialogButtonsPanel)JideSwingUtilities.getDescendantOfClass(DialogButtonsPanel.class, event.getDialog());
	}

	/**
	 * Returns the label of the selected button, or <code>null</code> if none was selected.
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * Selects the button with the given label; <code>null</code> means the dialog was closed
	 * without a button. The property "Selected" is fired on every call, so a button pressed again
	 * after a veto (e.g. Apply) is reported again.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
		firePropertyChange("Selected", null, selected);
	}

	/**
	 * Returns the button of the default label, or <code>null</code>.
	 */
	public JButton getInitalFocusButton() {
		return initialFocusButton;
	}

	/**
	 * Returns the action of the button with the given descriptor (e.g. "CANCEL"), or
	 * <code>null</code> if there is no such button.
	 */
	public Action getButtonAction(String button) {
		return buttonActions.get(button);
	}

	/**
	 * Returns an action that closes the dialog without a button, as the close box does.
	 */
	public Action defaultCloseAction() {
		return new SelectAction(null);
	}

	/**
	 * Selects its label when performed.
	 */
	private class SelectAction extends AbstractAction {
		private static final long serialVersionUID = -2474385106153925427L;
		private final String label;

		SelectAction(String label) {
			super(label);
			this.label = label;
		}

		public void actionPerformed(ActionEvent e) {
			setSelected(label);
		}
	}
}
