package com.jidesoft.app.framework.wizard;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * The check boxes and radio buttons of a wizard page, kept by their label. getProperties gives
 * each label with "true" or "false" for its selection.
 */
public class BooleanComponentList {
	private Map<String, AbstractButton> buttons = new LinkedHashMap<String, AbstractButton>();

	/**
	 * Add a radio button to the container and the group
	 * 
	 * @param label button label and key
	 * @param container container
	 * @param group button group
	 * @return the radio button
	 */
	public AbstractButton addRadioButton(String label, Container container, ButtonGroup group) {
		AbstractButton button = add(new JRadioButton(label), label, container);
		group.add(button);
		return button;
	}

	/**
	 * Add a check box to the container
	 * 
	 * @param label check box label and key
	 * @param container container
	 * @return the check box
	 */
	public AbstractButton addCheckBox(String label, Container container) {
		return add(new JCheckBox(label), label, container);
	}

	/**
	 * Add radio buttons of one new group to the container
	 * 
	 * @param labels button labels and keys
	 * @param container container
	 * @return the radio buttons, in label order
	 */
	public AbstractButton[] addRadioButtons(String[] labels, Container container) {
		ButtonGroup group = new ButtonGroup();
		AbstractButton[] result = new AbstractButton[labels.length];
		for (int i = 0; i < labels.length; i++) {
			result[i] = addRadioButton(labels[i], container, group);
		}
		return result;
	}

	private AbstractButton add(AbstractButton button, String label, Container container) {
		buttons.put(label, button);
		container.add(button);
		return button;
	}

	/**
	 * @param label button label
	 * @return the button added with this label, or null
	 */
	public AbstractButton getButton(String label) {
		return buttons.get(label);
	}

	/**
	 * Keep the labelled buttons enabled only while the enabler is selected
	 * 
	 * @param enabler label of the enabling button
	 * @param labels labels of the synced buttons
	 */
	public void addEnablerSynced(String enabler, String[] labels) {
		sync(enabler, labels, false);
	}

	/**
	 * Keep the labelled buttons enabled only while the enabler is not selected
	 * 
	 * @param enabler label of the disabling button
	 * @param labels labels of the synced buttons
	 */
	public void addInvertedEnablerSynced(String enabler, String[] labels) {
		sync(enabler, labels, true);
	}

	private void sync(String enabler, final String[] labels, final boolean inverted) {
		final AbstractButton enablerButton = getButton(enabler);
		ItemListener listener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				for (String label : labels) {
					getButton(label).setEnabled(enablerButton.isSelected() != inverted);
				}
			}
		};
		enablerButton.addItemListener(listener);
		listener.itemStateChanged(null);
	}

	/**
	 * @return each label with "true" or "false" for its selection
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		for (Map.Entry<String, AbstractButton> entry : buttons.entrySet()) {
			properties.setProperty(entry.getKey(), String.valueOf(entry.getValue().isSelected()));
		}
		return properties;
	}
}
