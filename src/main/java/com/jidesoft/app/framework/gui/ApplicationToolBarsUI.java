package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * <code>ApplicationToolBarsUI</code> manages the toolbars of the application. Subclasses provide the standard
 * toolbars; further toolbars are supplied by the registered toolbar customizers.
 */
public abstract class ApplicationToolBarsUI extends ApplicationUI
{
	/**
	 * Indicates that the new toolbars should be floatable.
	 */
	public static final int FLOATABLE_TOOLBAR_STYLE = 1 << 3;

	/**
	 * Indicates that the new toolbars should be rollover.
	 */
	public static final int ROLLOVER_TOOLBAR_STYLE = 1 << 4;

	/**
	 * Indicates buttons on the toolbar should be large.
	 */
	public static final int LARGE_TOOLBAR_STYLE = 1 << 5;

	/**
	 * Indicates buttons on the toolbar should show the action text.
	 */
	public static final int TEXT_TOOLBAR_STYLE = 1 << 6;

	/**
	 * The outer key is the root window. The inner map holds that window's toolbars by name.
	 */
	private Map<Container, Map<String, Container>>
	                                     windowToolBars        =
			Collections.synchronizedMap(new HashMap<Container, Map<String, Container>>());
	private List<ToolBarCustomizer> toolBarCustomizers =
			Collections.synchronizedList(new ArrayList<ToolBarCustomizer>());
	private boolean usesToolBars       = true;
	/**
	 * The small size and the large-with-text size may be set to null, which leaves the button's
	 * size untouched.
	 */
	private Dimension smallButtonSize         = new Dimension(24, 24);
	private Dimension largeButtonSize         = new Dimension(40, 40);
	/**
	 * This size is used only when both LARGE_TOOLBAR_STYLE and TEXT_TOOLBAR_STYLE are set.
	 */
	private Dimension largeButtonSizeAndText  = new Dimension(48, 48);
	private int       toolbarStyle            = 0;

	/**
	 * Cache of toolbar containers; used when not using the JIDE Action Framework.
	 */
	private Map<Container, Container> toolBarContainers;

	/**
	 * Creates an instance of ApplicationToolBarsUI
	 * @param application The application.
	 */
	protected ApplicationToolBarsUI(GUIApplication application)
	{
		super(application);
		toolBarContainers = Collections.synchronizedMap(new HashMap<Container, Container>());
	}

	/**
	 * Returns a default toolbar button for the specified action.
	 * @param action The action to create the button for.
	 * @return The component to add to the toolbar.
	 */
	public AbstractButton defaultToolBarButton(Action action)
	{
		AbstractButton button = null;
		// Any non-null SELECTED_KEY value, Boolean.FALSE included, makes the button a toggle
		// button.
		if (action.getValue(Action.SELECTED_KEY) != null)
		{
			button = new JideToggleButton(action);
			configureButton(button);
		}
		else
		{
			button = new JideButton(action);
			((JideButton)button).setButtonStyle(JideButton.TOOLBAR_STYLE);
			configureButton(button);
		}
		return button;
	}

	/**
	 * Applies the defined toolbar style to the specified button: its size, icon and text placement. The
	 * "hideActionText" client property is always set to TRUE; the action text is shown only when both
	 * {@link #LARGE_TOOLBAR_STYLE} and {@link #TEXT_TOOLBAR_STYLE} are selected.
	 * @param button The button to configure.
	 */
	public void configureButton(AbstractButton button)
	{
		Action action = button.getAction();
		Object oldListener = button.getClientProperty(LargeIconListener.class);
		if (oldListener instanceof PropertyChangeListener && action != null)
			action.removePropertyChangeListener((PropertyChangeListener) oldListener);
		button.putClientProperty(LargeIconListener.class, null);
		if (isToolBarsStyle(LARGE_TOOLBAR_STYLE))
		{
			Dimension size = null;
			if (isToolBarsStyle(TEXT_TOOLBAR_STYLE))
				size = largeButtonSizeAndText;
			else
				size = largeButtonSize;
			if (size != null)
			{
				button.setSize(size);
				// Preferred and maximum size are both pinned, so layouts that honour the maximum
				// cannot stretch the button past the chosen size.
				button.setPreferredSize(size);
				button.setMaximumSize(size);
			}
			configureButtonIcon(button, action);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			// One listener is kept per button. The listener refreshes the icon
			// and text only when the "LargeIcon" property changes.
			LargeIconListener listener = new LargeIconListener(button);
			button.putClientProperty(LargeIconListener.class, listener);
			action.addPropertyChangeListener(listener);
		}
		else
		{
			if (smallButtonSize != null)
			{
				button.setPreferredSize(smallButtonSize);
				button.setMaximumSize(smallButtonSize);
				button.setSize(smallButtonSize);
			}
		}
		// The action text is always hidden here; text reaches the button only through the explicit
		// setText calls below, not through later changes to the action's NAME.
		button.putClientProperty("hideActionText", Boolean.TRUE);
		if (isToolBarsStyle(LARGE_TOOLBAR_STYLE) && isToolBarsStyle(TEXT_TOOLBAR_STYLE))
		{
			button.setText((String) action.getValue(Action.NAME));
			button.setVerticalAlignment(SwingConstants.CENTER);
			if (largeButtonSizeAndText != null)
			{
				button.setSize(largeButtonSizeAndText);
			}
		}
		else
		{
			// This clears the name that configureButtonIcon set on line 132, so a large button
			// without TEXT_TOOLBAR_STYLE shows its icon only.
			button.setText("");
		}
		button.setFocusable(false);
	}

	/**
	 * Returns a default toolbar container for the specified name.
	 * @param name The toolbar name.
	 * @return The container to hold the toolbar buttons.
	 */
	public Container defaultToolBar(String name)
	{
		if (getApplication().getApplicationUIManager().isUseJideActionFramework())
		{
			return JideLoader.createToolBar(getApplication().getApplicationUIManager(), name);
		}
		// The toolbar class can be overridden by the "jdaf.toolbar" system property. The class
		// must be a JToolBar, because of the cast.
		JToolBar bar = (JToolBar) JDAFUtils.systemPropertyInstance("jdaf.toolbar", JToolBar.class.getName());
		bar.setName(name);
		bar.setRollover(isToolBarsStyle(ROLLOVER_TOOLBAR_STYLE));
		bar.setFloatable(isToolBarsStyle(FLOATABLE_TOOLBAR_STYLE));
		return bar;
	}

	/**
	 * Returns the Container used to hold the toolbars of the specified window. In MDI mode the application's root
	 * window is used instead of the specified one. When using the JIDE Action Framework that window itself is
	 * returned; otherwise the toolbar container installed into it, or <code>null</code> if none has been installed.
	 * @param root The window to retrieve the toolbar container for.
	 * @return The container that holds the toolbars.
	 */
	public Container getToolBarContainer(Container root)
	{
		Container container = root;
		// In MDI mode all windows share the toolbars of the root window.
		boolean isMDI = getApplication().getApplicationUIManager().isMDI();
		if (isMDI)
			container = getApplication().getApplicationUIManager().getWindowsUI().getRootWindow();
		if (getApplication().getApplicationUIManager().isUseJideActionFramework())
			return container;
		// This is null until addToolBarToFrame has installed a container for this window.
		return toolBarContainers.get(container);
	}

	/**
	 * Sets the text and the icon of the button from the action, preferring the large icon over the small one.
	 */
	protected void configureButtonIcon(AbstractButton button, Action action)
	{
		if (action == null)
			return;
		// The lookup order is "LargeIcon", then SMALL_ICON, then a blank 24x24 icon. The name is
		// copied to the button text in every branch.
		Icon icon = (Icon) action.getValue("LargeIcon");
		if (icon == null)
		{
			icon = (Icon) action.getValue(Action.SMALL_ICON);
			if (icon == null)
			{
				// The blank icon keeps the icon slot filled so that buttons without icons keep the
				// same text placement.
				icon = EmptyIcon.EMPTY_ICON_24X24;
				button.setText((String) action.getValue(Action.NAME));
				button.setIcon(icon);
			}
			else
			{
				button.setText((String) action.getValue(Action.NAME));
				button.setIcon(icon);
			}
		}
		else
		{
			button.setText((String) action.getValue(Action.NAME));
			button.setIcon(icon);
		}
	}

	/**
	 * Adds a toolbar button with the specified name.
	 * @param toolBar The toolbar.
	 * @param actionName The action name.
	 * @return The button added to the toolbar or <code>null</code> if the named action could not be found.
	 */
	public AbstractButton addToolBarButton(Container toolBar, String actionName)
	{
		AbstractButton result = null;
		Action action = getAction(actionName);
		if (action != null)
			result = addToolBarButton(toolBar, action);
		return result;
	}

	/**
	 * Adds a toolbar button for the specified action.
	 * @param toolBar The toolbar.
	 * @param action The action.
	 * @return The button added to the toolbar or <code>null</code> if the action is <code>null</code>.
	 */
	public AbstractButton addToolBarButton(Container toolBar, Action action)
	{
		AbstractButton result = null;
		if (action != null)
		{
			result = defaultToolBarButton(action);
			toolBar.add(result);
		}
		return result;
	}

	/**
	 * Adds a separator to this toolbar.
	 * @param toolBar The toolbar to add the separator on.
	 */
	public void addToolBarSeparator(Container toolBar)
	{
		ApplicationUIManager uiManager = getApplication().getApplicationUIManager();
		if (uiManager.isUseJideActionFramework())
		{
			// Outside the JIDE Action Framework, containers that are not JToolBar get no
			// separator.
			JideLoader.addSeparator(uiManager, toolBar);
		}
		else if (toolBar instanceof JToolBar)
		{
			((JToolBar) toolBar).addSeparator();
		}
	}

	public void addToolBarSpace(Container toolBar, int space)
	{
		// The strut is horizontal whatever the toolbar orientation. The space is in pixels.
		toolBar.add(Box.createHorizontalStrut(space));
	}

	/**
	 * Returns the button within the specified toolbar container for the specified action.
	 * @param toolBar The toolbar container.
	 * @param action The action whose button is to be returned.
	 * @return The associated toolbar button.
	 */
	public Component getToolbarButton(Container toolBar, Action action)
	{
		if (action != null)
		{
			for (Component component : toolBar.getComponents())
			{
				// Any button matches, toggle buttons included, and an action matches only the
				// identical Action object.
				if (component instanceof AbstractButton
						&& ((AbstractButton) component).getAction() == action)
					return component;
			}
		}
		return null;
	}

	/**
	 * Removes the button associated to the specified action from the toolbar container.
	 * @param toolBar The toolbar container.
	 * @param action The action whose button is to be removed.
	 */
	public void removeToolbarButton(Container toolBar, Action action)
	{
		if (action != null)
		{
			Component button = getToolbarButton(toolBar, action);
			if (button != null)
			{
				toolBar.remove(button);
			}
		}
	}

	/**
	 * Removes the button associated to the specified action from the toolbar container.
	 * @param toolBar The toolbar container.
	 * @param actionName The action name to look up the action with whose button
	 * is to be removed.
	 */
	public void removeToolbarButton(Container toolBar, String actionName)
	{
		Action action = getAction(actionName);
		if (action != null)
		{
			removeToolbarButton(toolBar, action);
		}
	}

	/**
	 * Creates and returns the toolbars relative to the specified root window.
	 * @param root The root window.
	 * @return Map of the toolbars accessed by toolbar name.
	 */
	public Map<String, Container> createToolBars(Container root)
	{
		ToolBarCustomizer[] customizers = getToolBarCustomizers();
		// Insertion order is kept, so getWindowToolBars returns toolbars in creation order. A map
		// created later by registerToolBar is a plain HashMap and keeps no order.
		Map<String, Container> toolBars = Collections.synchronizedMap(new LinkedHashMap<String, Container>());
		// The window is registered before the usesToolBars check, so a window always has an entry,
		// and it stays empty when toolbars are off.
		windowToolBars.put(root, toolBars);
		if (!usesToolBars)
		{
			return toolBars;
		}
		Container[] defaultToolBars = createStandardToolBars();
		// Only the first standard toolbar is customized and registered, under the standard name.
		// Any further elements are ignored.
		if (defaultToolBars.length != 0)
		{
			String name = getStandardToolBarName();
			for (ToolBarCustomizer customizer : customizers)
			{
				// Every customizer sees the standard toolbar before it is registered.
				customizer.customizeStandardToolBar(name, defaultToolBars[0], this);
			}
			registerToolBar(name, defaultToolBars[0], root);
		}
		// This runs after the standard toolbar is registered, so a customizer that names the
		// standard toolbar gets no second toolbar for that name.
		createApplicationToolBars(toolBars, root);
		return toolBars;
	}

	public String getStandardToolBarName()
	{
		return Resources.getInstance(GUIApplication.class, "resources").getString("ApplicationToolBarsUI.standard");
	}

	/**
	 * Returns the action registered under the specified name in the application's action map.
	 * @param guiComponentName The name of the action.
	 * @return The associated Action, or <code>null</code> if there is none.
	 */
	public Action getAction(String guiComponentName)
	{
		return getApplication().getActionMap().get(guiComponentName);
	}

	/**
	 * Registers the toolbar under the specified name for the specified root window.
	 * @param name The toolbar name.
	 * @param tb The toolbar container.
	 * @param root The root window to associate the toolbar with.
	 */
	protected void registerToolBar(String name, Container tb, Container root)
	{
		Map<String, Container> toolBars = windowToolBars.get(root);
		if (toolBars == null)
		{
			toolBars = Collections.synchronizedMap(new HashMap<String, Container>());
			windowToolBars.put(root, toolBars);
		}
		toolBars.put(name, tb);
	}

	protected void unregisterToolBar(String name, Container root)
	{
		Map<String, Container> toolBars = windowToolBars.get(root);
		if (toolBars != null)
			toolBars.remove(name);
	}

	/**
	 * Callers should call this when a window goes away, because both maps hold the window as a
	 * key.
	 */
	protected void removeWindowToolBars(Container root)
	{
		windowToolBars.remove(root);
		// Both the name map and the installed container are dropped for the window.
		toolBarContainers.remove(root);
	}

	/**
	 * Installs the specified toolbar into the specified frame.
	 * @param container The toolbar to install.
	 * @param frame The frame to add the toolbar to.
	 */
	public void installToolBar(Container container, JFrame frame)
	{
		boolean usesJideActionFramework = getApplication().getApplicationUIManager().isUseJideActionFramework();
		if (usesJideActionFramework)
		{
			JideLoader.installDockableBar(getApplication().getApplicationUIManager(), frame, container);
		}
		else
		{
			if (container instanceof JComponent)
				addToolBarToFrame((JComponent) container, frame);
		}
	}

	/**
	 * Uninstalls the specified toolbar by name from the specified window.
	 * @param name The name of the toolbar to uninstall.
	 * @param window The window from which to remove the toolbar.
	 */
	public void uninstallToolBar(String name, JFrame window)
	{
		Map<String, Container> windowToolBars = this.windowToolBars.get(window);
		Container tb = windowToolBars == null ? null : windowToolBars.get(name);
		if (tb != null)
		{
			ApplicationUIManager uiManager = getApplicationUIManager();
			if (uiManager.isUseJideActionFramework())
				JideLoader.uninstallDockableBar(getApplication().getApplicationUIManager(), window, name);
			else
				toolBarContainers.get(window).remove(tb);
		}
		// The name is unregistered even when no toolbar was found under it.
		unregisterToolBar(name, window);
	}

	protected void addToolBarToFrame(JComponent toolBar, JFrame frame)
	{
		// The container is created once per frame and placed at the top of the content pane. Later
		// toolbars are appended to it in install order.
		Container tbc = toolBarContainers.get(frame);
		if (tbc == null)
		{
			tbc = createToolBarContainer();
			toolBarContainers.put(frame, tbc);
			// BEFORE_FIRST_LINE places the container above the content only if the content pane
			// uses BorderLayout.
			frame.getContentPane().add(tbc, BorderLayout.BEFORE_FIRST_LINE);
		}
		tbc.add(toolBar);
	}

	/**
	 * Creates and returns the standard application toolbars.  This method is called only if
	 * {@link #isUsesToolBars()} returns {@code true}.
	 * @return The newly created toolbars.
	 * @see #setUsesToolBars(boolean)
	 */
	public abstract Container[] createStandardToolBars();

	/**
	 * Creates the toolbars named by the toolbar customizers. A toolbar is not created if the map already holds one
	 * with that name. Each created toolbar is registered against the specified root window.
	 * @param toolBars The map of the already existing toolbars.
	 * @param rootWindow The root window that the toolbars should be created for.
	 */
	public void createApplicationToolBars(Map<String, Container> toolBars, Container rootWindow)
	{
		for (ToolBarCustomizer customizer : getToolBarCustomizers())
		{
			String[] names = customizer.getToolbarNames();
			if (names != null)
			{
				for (String name : names)
				{
					// A failure for one name is logged and the loop goes on. A toolbar whose
					// customizer throws is not registered.
					try
					{
						// A name that already holds a toolbar is skipped, so among customizers
						// sharing a name only the first gets a toolbar.
						if (toolBars.get(name) == null)
						{
							Container toolBar = defaultToolBar(name);
							if (toolBar != null)
							{
								customizer.createApplicationToolBar(name, toolBar, this);
								registerToolBar(name, toolBar, rootWindow);
							}
						}
					}
					catch (RuntimeException e)
					{
						DesktopApplication.logError("Error creating application toolbars", e);
					}
				}
			}
		}
	}

	public String[] getToolBarNames()
	{
		ToolBarCustomizer[] customizers = getToolBarCustomizers();
		List<String> names = new ArrayList<String>();
		// The standard name always comes first, even when usesToolBars is false. Names repeated
		// across customizers are not merged.
		names.add(getStandardToolBarName());
		for (ToolBarCustomizer customizer : customizers)
		{
			String[] customizerNames = customizer.getToolbarNames();
			if (customizerNames != null)
				names.addAll(Arrays.asList(customizerNames));
		}
		return names.toArray(new String[names.size()]);
	}

	public Container[] getWindowToolBars(Container root)
	{
		Container[] result = new Container[0];
		Map<String, Container> toolBars = windowToolBars.get(root);
		if (toolBars == null)
			return result;
		return toolBars.values().toArray(result);
	}

	public Container[] getToolBars(String name)
	{
		List<Container> containers = new ArrayList<Container>();

		ApplicationUIManager applicationUIManager = getApplication().getApplicationUIManager();
		if (applicationUIManager.isMDI())
		{
			Map<String, Container> windowToolBars =
					this.windowToolBars.get(getApplication().getApplicationUIManager().getWindowsUI().getRootWindow());
			Container
					tb = windowToolBars == null ? null : windowToolBars.get(name);
			if (tb != null)
				containers.add(tb);
			// In MDI mode only the root window's toolbar is returned, so the array holds at most
			// one element.
			return containers.toArray(new Container[0]);
		}

		for (Container window : applicationUIManager.getWindowsUI().getWindows())
		{
			Map<String, Container> windowToolBars = this.windowToolBars.get(window);
			if (windowToolBars == null)
				continue;
			Container tb = windowToolBars.get(name);
			if (tb != null) containers.add(tb);
		}
		Container[] result = new Container[0];
		return containers.toArray(result);
	}

	public Container getToolBar(Container root, String name)
	{
		for (Container tb : getToolBars(name))
		{
			// The toolbar must be a JComponent. It matches only when its top-level ancestor is the
			// given root itself.
			if (((JComponent) tb).getTopLevelAncestor() == root)
				return tb;
		}
		return null;
	}

	public ToolBarCustomizer[] getToolBarCustomizers()
	{
		// The array is a snapshot, so callers can iterate it while customizers are added or
		// removed.
		ToolBarCustomizer[] result = new ToolBarCustomizer[toolBarCustomizers.size()];
		return toolBarCustomizers.toArray(result);
	}

	public void addToolBarCustomizer(ToolBarCustomizer toolBarCustomizer)
	{
		// Duplicates, by equals, are ignored, so each customizer runs at most once per toolbar.
		boolean exists = toolBarCustomizers.contains(toolBarCustomizer);
		if (!exists)
			toolBarCustomizers.add(toolBarCustomizer);
	}

	public void removeToolBarCustomizer(ToolBarCustomizer toolBarCustomizer)
	{
		toolBarCustomizers.remove(toolBarCustomizer);
	}

	public boolean isUsesToolBars()
	{
		return usesToolBars;
	}

	public void setUsesToolBars(boolean usesToolBars)
	{
		this.usesToolBars = usesToolBars;
	}

	public Dimension getLargeButtonSize()
	{
		return largeButtonSize;
	}

	public Dimension getLargeButtonSizeAndText()
	{
		return largeButtonSizeAndText;
	}

	public void setLargeButtonSize(Dimension largeButtonSize)
	{
		this.largeButtonSize = largeButtonSize;
	}

	public void setLargeButtonSizeAndText(Dimension largeButtonSizeAndText)
	{
		this.largeButtonSizeAndText = largeButtonSizeAndText;
	}

	public Dimension getSmallButtonSize()
	{
		return smallButtonSize;
	}

	public void setSmallButtonSize(Dimension smallButtonSize)
	{
		this.smallButtonSize = smallButtonSize;
	}

	public int getToolbarStyle()
	{
		return toolbarStyle;
	}

	public boolean isToolBarsStyle(int style)
	{
		// A zero style matches nothing, even the mask 0. Otherwise every bit of the mask must be
		// set. For example, with style 96 (LARGE 32 | TEXT 64), LARGE alone matches and LARGE|TEXT
		// matches, but LARGE|ROLLOVER (48) does not.
		if (toolbarStyle == 0)
			return false;
		return (toolbarStyle & style) == style;
	}

	public void setToolBarsStyle(int toolbarStyle)
	{
		this.toolbarStyle = toolbarStyle;
	}

	public String getToolBarName(Component component)
	{
		return component.getName();
	}

	protected Container createToolBarContainer()
	{
		return new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	private class LargeIconListener implements PropertyChangeListener
	{
		WeakReference<AbstractButton> button;

		private LargeIconListener(AbstractButton button)
		{
			this.button = new WeakReference<AbstractButton>(button);
		}

		public void propertyChange(PropertyChangeEvent event)
		{
			AbstractButton target = button.get();
			if (target == null)
			{
				((Action) event.getSource()).removePropertyChangeListener(this);
				return;
			}
			// A change to SMALL_ICON alone does not refresh the button.
			if (event.getPropertyName().equals("LargeIcon"))
			{
				configureButtonIcon(target, (Action) event.getSource());
			}
		}
	}

}
