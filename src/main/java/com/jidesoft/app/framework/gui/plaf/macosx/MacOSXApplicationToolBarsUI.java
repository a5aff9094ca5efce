/*
 * Supplies Mac OS X toolbars: toolbars are switched off at construction, and no standard toolbars
 * are created. Setting UNIFIED_TOOLBAR_STYLE through setToolBarsStyle installs one shared window
 * customizer on Leopard with JDK 1.5 or later. That customizer replaces the UIManager panel,
 * toolbar and button backgrounds with gray and paints frame content panes gray. Clearing the flag
 * restores the captured colors and removes the customizer. While the style is on, toolbars are
 * horizontal Boxes with 6-pixel struts between buttons, laid out by MacOSXToolbarContainerLayout,
 * and buttons are textured or JIDE toolbar-style depending on style flag 32. The make* helpers
 * restyle an existing container's child buttons through client properties.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ApplicationWindowsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.WindowCustomizer;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;
import com.jidesoft.utils.SystemInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class MacOSXApplicationToolBarsUI extends ApplicationToolBarsUI {

    /**
     * Bit flag tested with isToolBarsStyle; it selects the gray unified look, Box toolbars, struts
     * between buttons and the special button types.
     */
    public static final int UNIFIED_TOOLBAR_STYLE = 128;
    public static final String COMPONENT_SIZE_REGULAR = "regular";
    public static final String COMPONENT_SIZE_SMALL = "small";
	public static final String COMPONENT_SIZE_MINI = "mini";
    public static final String BUTTON_STYLE_DEFAULT = "default";
    public static final String BUTTON_STYLE_SQUARE = "square";
    public static final String BUTTON_STYLE_GRADIENT = "gradient";
    public static final String BUTTON_STYLE_BEVEL = "bevel";
    public static final String BUTTON_STYLE_TEXTURED = "textured";
    public static final String BUTTON_STYLE_ROUND_RECT = "roundRect";
    public static final String BUTTON_STYLE_RECESSED = "recessed";
	public static final String BUTTON_STYLE_CAPSULE = "capsule";
	public static final String BUTTON_STYLE_HELP = "help";
    public static final String BUTTON_POSITION_ONLY = "only";
    public static final String BUTTON_POSITION_FIRST = "first";
    public static final String BUTTON_POSITION_MIDDLE = "middle";
    public static final String BUTTON_POSITION_LAST = "last";

    /**
     * One customizer is shared by every instance; its installed flag stops setToolBarsStyle from
     * installing it twice and tells it whether there is anything to undo.
     */
    private static ToolBarWindowCustomizer customizer = new ToolBarWindowCustomizer();

    public MacOSXApplicationToolBarsUI(GUIApplication application) {
        super(application);
        setUsesToolBars(false);
    }

    @Override
    public void setToolBarsStyle(int flags) {
		super.setToolBarsStyle(flags);

		if (isToolBarsStyle(UNIFIED_TOOLBAR_STYLE)) {
			// Repeated calls with the flag still set do nothing after the first successful
			// install.
			if (customizer.installed) {
				return;
			}
			// The unified toolbar is only used on Leopard with JDK 1.5 and above
			if (!OSXProperties.isLeopard()) {
				return;
			}
			if (!SystemInfo.isJdk15Above()) {
				return;
			}
			// These UIManager defaults affect components created after this point, which is why
			// the printed advice asks for setup before the application is built.
			UIManager.getDefaults().put("Panel.background", customizer.grayBackground);
			UIManager.getDefaults().put("ToolBar.background", customizer.grayBackground);
			UIManager.getDefaults().put("Button.background", customizer.grayBackground);
			ApplicationWindowsUI windowsUI = getApplicationUIManager().getWindowsUI();
			if (windowsUI != null) {
				windowsUI.addWindowCustomizer(customizer);
			}
			// Marked installed even when there is no windows UI, so a later call with the flag
			// cleared still restores the three colors.
			customizer.installed = true;
			setSmallButtonSize(null);
			setLargeButtonSize(null);
			// Large buttons that show text get a fixed 54 by 48 pixel size in the unified look.
			setLargeButtonSizeAndText(new Dimension(54, 48));

			// Only a warning is printed when the background effect is anything other than 1; the
			// unified style stays applied.
			if (OSXProperties.getBackgroundEffect() != 1) {
				System.err.println("Please set the following line of code immediately before GUIApplication instantiation:");
				System.err.println("OSXProperties.getBackgroundEffect(OSXProperties.UNIFIED_TOOLBAR)");
			}
		} else if (customizer.installed) {
			// Restores the UIManager colors that were read when the shared customizer was created,
			// that is, when this class was first loaded.
			UIManager.getDefaults().put("Panel.background", customizer.defaultPanelBackground);
			UIManager.getDefaults().put("ToolBar.background", customizer.defaultToolBarBackground);
			UIManager.getDefaults().put("Button.background", customizer.defaultButtonBackground);
			ApplicationWindowsUI windowsUI = getApplicationUIManager().getWindowsUI();
			if (windowsUI != null) {
				windowsUI.removeWindowCustomizer(customizer);
			}
			customizer.installed = false;
		}
    }

    /**
     * Customizer that assumes every window it receives is a JFrame. It records the first window's
     * original content pane background and paints each content pane gray, and it does nothing when
     * a window is disposed.
     */
    private static class ToolBarWindowCustomizer implements WindowCustomizer {
        private Color grayBackground = new Color(189, 189, 189);
        private Color defaultPanelBackground = UIManager.getDefaults().getColor("Panel.background");
        private Color defaultToolBarBackground = UIManager.getDefaults().getColor("ToolBar.background");
        private Color defaultButtonBackground = UIManager.getDefaults().getColor("Button.background");
        private Color windowBackground;
        private boolean installed;

        public void customizeWindow(ApplicationWindowsUI windowsUI, Container window) {
            // Reads the static shared instance, which is this same object, so only the first
            // customized window's background is recorded.
            if (customizer.windowBackground == null) {
                customizer.windowBackground = ((JFrame) window).getContentPane().getBackground();
            }
            ((JFrame) window).getContentPane().setBackground(customizer.grayBackground);
        }

        public void disposingWindow(ApplicationWindowsUI windowsUI, Container window) {
        }
    }

    /**
     * Check the passed in Container's child components, if they are instances of AbstractButton then set the
     * buttonType property to be the passed in value. BUTTON_STYLE_DEFAULT clears the property so the default button
     * look is used. The segment position of each button is cleared.
     *
     * @param container
     * @param buttonType One of BUTTON_STYLE_DEFAULT, BUTTON_STYLE_SQUARE, BUTTON_STYLE_GRADIENT, BUTTON_STYLE_BEVEL,
     *                   BUTTON_STYLE_TEXTURED, BUTTON_STYLE_ROUND_RECT, or BUTTON_STYLE_RECESSED.
     */
    public void makeStyledToolbar(Container container, String buttonType) {
		// Only direct children are examined; buttons nested inside panels keep their current
		// properties.
		List buttons = new ArrayList();
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof AbstractButton) {
				buttons.add((AbstractButton)comp);
			}
		}
		Iterator iter = buttons.iterator();
		while (iter.hasNext()) {
			AbstractButton button = (AbstractButton) iter.next();
			// Null removes the property, so BUTTON_STYLE_DEFAULT hands the button back to the look
			// and feel's default rendering.
			button.putClientProperty("JButton.buttonType", buttonType.equals(BUTTON_STYLE_DEFAULT) ? null : buttonType);
			// The segment position is always cleared, undoing any earlier makeSegmentedToolbar
			// call on the same buttons.
			button.putClientProperty("JButton.segmentPosition", null);
		}
		container.validate();
    }

    /**
     * Make the buttons inside of the container look like a segmented toolbar. Box fillers are removed from the
     * container. When more than one button is present and makeGroup is true, the buttons are put in a ButtonGroup
     * which is stored as the container's "toolbar.buttonGroup" client property.
     *
     * @param container
     * @param segmentButtonType A type starting with "segmented" is used as is. BUTTON_STYLE_ROUND_RECT,
     *                          BUTTON_STYLE_CAPSULE, BUTTON_STYLE_TEXTURED and BUTTON_STYLE_GRADIENT are turned into
     *                          the matching segmented type. Any other value, or null, becomes "segmented".
     * @param makeGroup         whether to group the buttons
     */
    public void makeSegmentedToolbar(Container container, String segmentButtonType, boolean makeGroup) {
        ButtonGroup group = makeGroup ? new ButtonGroup() : null;

		if (null == segmentButtonType) {
			segmentButtonType = "segmented";
		} else if (!segmentButtonType.startsWith("segmented")) {
			if (segmentButtonType.equals("roundRect") || segmentButtonType.equals("capsule")
				|| segmentButtonType.equals("textured") || segmentButtonType.equals("gradient")) {
				// Capitalises the first letter and prefixes "segmented": "roundRect" becomes
				// "segmentedRoundRect", and "textured" becomes "segmentedTextured".
				segmentButtonType = "segmented" + segmentButtonType.toUpperCase().substring(0, 1) + segmentButtonType.substring(1);
			} else {
				// Any other style, such as "bevel" or "help", falls back to plain "segmented".
				segmentButtonType = "segmented";
			}
		}

	    final List buttons;
	    final Component[] components = container.getComponents();

        buttons = new ArrayList();

		for (int i = 0; i < components.length; i++) {
			Component comp = components[i];
			if (comp instanceof AbstractButton) {
				buttons.add((AbstractButton)comp);
			} else if (comp instanceof Box.Filler) {
				// Glue and struts, including the 6-pixel struts added by addToolBarButton, are
				// removed so the segments sit next to each other; iterating over the array copy
				// keeps the removal from disturbing the loop.
				container.remove(comp);
			}
		}

        // A lone button gets position "only" and is never put into a group, even when makeGroup is
        // true.
        if (buttons.size() == 1) {
			((AbstractButton)buttons.get(0)).putClientProperty("JButton.buttonType", segmentButtonType);
			((AbstractButton)buttons.get(0)).putClientProperty("JButton.segmentPosition", BUTTON_POSITION_ONLY);
            return;
        }

        if (buttons.size() == 0) {
            return;
        }

		// Positions follow child order: three buttons become first, middle, last, and two become
		// first, last.
		for (int i = 0; i < buttons.size(); i++) {
			Object o = buttons.get(i);
			AbstractButton button;
			String segmentPosition;
			button = (AbstractButton) o;
			if (i == 0) {
				segmentPosition = BUTTON_POSITION_FIRST;
			} else if (i == buttons.size() - 1) {
				segmentPosition = BUTTON_POSITION_LAST;
			} else {
				segmentPosition = BUTTON_POSITION_MIDDLE;
			}
			button.putClientProperty("JButton.buttonType", segmentButtonType);
			button.putClientProperty("JButton.segmentPosition", segmentPosition);
			if (group != null) {
				group.add(button);
			}
		}
		// When grouping, the container must be a JComponent, or this cast throws
		// ClassCastException.
		if (group != null) {
			((JComponent)container).putClientProperty("toolbar.buttonGroup", group);
		}
    }

    /**
     * Check the passed in Container's child components, if they are instances of JComponent then set the
     * JComponent.sizeVariant property to be the passed in value. SIZE_SMALL can be specified to shrink the components
     * and all of the accompanying spacing inside of them.
     *
     * @param container
     * @param sizeVariantType One of COMPONENT_SIZE_REGULAR, COMPONENT_SIZE_SMALL, or COMPONENT_SIZE_MINI.
     */
    public void makeSizedToolbar(Container container, String sizeVariantType) {
		// Applies to every direct JComponent child, not just buttons, and does not revalidate the
		// container.
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof JComponent) {
				((JComponent)comp).putClientProperty("JComponent.sizeVariant", sizeVariantType);
			}
		}
    }

    @Override
    public Container[] createStandardToolBars() {
        return new Container[0];
    }

    public boolean isUseJideActionFramework() {
        return false;
    }

    @Override
    public AbstractButton defaultToolBarButton(Action action) {
		// With the unified style, an action that has a SELECTED_KEY value gets a toggle button,
		// and any other action gets a push button. Flag 32 picks JIDE toolbar-style buttons;
		// otherwise textured Swing buttons are used. Without the unified style, the superclass
		// builds the button.
		if (isToolBarsStyle(UNIFIED_TOOLBAR_STYLE)) {
			if (action.getValue(Action.SELECTED_KEY) != null) {
				if (isToolBarsStyle(32)) {
					AbstractButton button = new JideToggleButton(action);
					configureButton(button);
					((JideToggleButton) button).setButtonStyle(JideButton.TOOLBAR_STYLE);
					return button;
				} else {
					AbstractButton button = new JToggleButton(action);
					configureButton(button);
					button.putClientProperty("JButton.buttonType", BUTTON_STYLE_TEXTURED);
					return button;
				}
			} else if (isToolBarsStyle(32)) {
				AbstractButton button = new JideButton(action);
				configureButton(button);
				((JideButton) button).setButtonStyle(JideButton.TOOLBAR_STYLE);
				button.setFont(new Font("san serif", Font.PLAIN, 11));
				button.setRolloverEnabled(false);
				button.setOpaque(false);
				// While an enabled button is held down, its icon is replaced by a gray copy; on
				// release, the icon is rebuilt from the button's action.
				button.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						if (!((Component)e.getSource()).isEnabled()) {
							return;
						}
						// An icon that is not an ImageIcon makes the cast throw
						// ClassCastException; the exception is swallowed and the icon is left
						// unchanged.
						try {
							// Show a gray icon while the button is pressed
							ImageIcon icon = (ImageIcon) ((AbstractButton)e.getSource()).getIcon();
							if (icon == null) {
								return;
							}
							((AbstractButton)e.getSource()).setIcon(IconsFactory.createGrayImage(icon.getImage()));
						} catch (RuntimeException exc) {
						}
					}

					@Override
					public void mouseReleased(MouseEvent e) {
						if (((Component)e.getSource()).isEnabled()) {
							configureButtonIcon(((AbstractButton)e.getSource()), ((AbstractButton)e.getSource()).getAction());
						}
					}
				});
				return button;
			} else {
				AbstractButton button = new JButton(action);
				configureButton(button);
				button.putClientProperty("JButton.buttonType", BUTTON_STYLE_TEXTURED);
				return button;
			}
		}
		return super.defaultToolBarButton(action);
    }

    @Override
    public Container defaultToolBar(String name) {
        // The unified toolbar is a plain horizontal Box named after the toolbar, not a toolbar
        // component.
        if (isToolBarsStyle(UNIFIED_TOOLBAR_STYLE)) {
            Box box = Box.createHorizontalBox();
            box.setName(name);
            return box;
        }
		return super.defaultToolBar(name);
    }

    @Override
    public AbstractButton addToolBarButton(Container c, Action action) {
        boolean addStrut;

	    // No strut goes before the first button, so struts only ever separate two buttons.
	    if (c.getComponentCount() == 0) {
		    addStrut = false;
		} else {
		    addStrut = isToolBarsStyle(UNIFIED_TOOLBAR_STYLE);
		}
        if (addStrut) {
            // Separate the new button from the previous one
            c.add(Box.createHorizontalStrut(6));
        }

        return super.addToolBarButton(c, action);
    }

    @Override
    protected Container createToolBarContainer() {
        final Container container = super.createToolBarContainer();

        if (isToolBarsStyle(UNIFIED_TOOLBAR_STYLE)) {
            // The custom layout is applied only under the unified style; otherwise the superclass
            // container keeps its own layout.
            container.setLayout(new MacOSXToolbarContainerLayout());
        }

        return container;
    }

}
