/*
 * Builds tool bar containers: if the application UI manager reports the action framework in use,
 * the parent class builds the bar; otherwise a left-aligned panel with a light gray partial line
 * border and padding is returned. The constructor fixes the tool bar style and passes null for
 * large button size and text before any bar is built.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationToolBarsUI;
import com.jidesoft.swing.PartialLineBorder;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Support for tool bars that are Gnome aware.
 *
 */
public class LinuxGnomeApplicationToolBarsUI extends LinuxApplicationToolBarsUI {

	/**
	 * Constructor for LinuxGnomeApplicationToolBarsUI.
	 * 
	 * @param application
	 *            the GUIApplication that this UI provides tool bar facilities for
	 */
	public LinuxGnomeApplicationToolBarsUI(GUIApplication application) {
		super(application);

		setToolBarsStyle(96);
		setLargeButtonSizeAndText(null);
	}

	/** {@inheritDoc} */
	public Container defaultToolBar(String toolBarName) {
		// The flag is read on every call, so a changed UI manager setting affects tool bars built
		// afterwards.
		boolean useCustomTheme = getApplication().getApplicationUIManager().isUseJideActionFramework();

		if (useCustomTheme)
			return super.defaultToolBar(toolBarName);
		else {
			// Horizontal gap 2 and vertical gap 0 keep buttons packed tightly in one row.
			JPanel tool = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			Border flowLayoutBorder = new PartialLineBorder(Color.lightGray, 1, 2);
			Border cushion = BorderFactory.createEmptyBorder(1, 1, 4, 1);

			// The line border is outer and the empty border inner, so the 4-pixel bottom cushion
			// sits inside the line.
			tool.setBorder(BorderFactory.createCompoundBorder(flowLayoutBorder, cushion));
			return tool;
		}
	}
}
