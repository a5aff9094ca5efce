package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ActionResourcesBinding;
import com.jidesoft.app.framework.ApplicationActionMap;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resourceful;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.ResourcesBinding;
import com.jidesoft.app.framework.ResourcesBindingException;
import com.jidesoft.app.framework.gui.actions.ExitAction;

import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An ApplicationActionMap for GUI applications that provides support for
 * Resourcing and keeping both large and small Action icons, as they are
 * put into the ApplicationActionMap.
 * <p>
 * The GUIApplicationActionMap binds Actions with names that correspond to
 * those in the "resources" bundle of the ExitAction to the resource root
 * for the purpose of handling resources.
 */
public class GUIApplicationActionMap extends ApplicationActionMap {
	/**
	 * The logger is shared under the DesktopApplication name, not this class's name.
	 */
	static Logger logger = Logger.getLogger(DesktopApplication.class.getName());
	
	private static final long serialVersionUID = 5877199946798782068L;

	
	/**
	 * The Action whose resources will be used to obtain resources for 
	 * the known default Actions.  By default, an ExitAction.
	 */
	private Action resourceRoot;
	
	/**
	 * the action names available from the ExitAction.
	 */
	private static Set<String> actionNames = new TreeSet<String>();
	
	static {
		// Keys without ".Action" make indexOf return -1, and substring(0, -1) throws
		// StringIndexOutOfBoundsException, which is caught below. For example "Exit.Action.Name"
		// yields "Exit". The set is built once per class load and shared by all maps.
		Enumeration keys = Resources.getInstance(ExitAction.class, "resources").getResourceBundle().getKeys();

		while (keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			try {
				name = name.substring(0, name.indexOf(".Action"));
				actionNames.add(name);
			} catch (IndexOutOfBoundsException e) {
				// do nothing here.  The key
				// is not an action key.
			}
		}
	}

	/**
	 * Creates an empty GUIApplicationActionMap for the given application.
	 * 
	 * @param application the application this map belongs to
     */
	public GUIApplicationActionMap(GUIApplication application) {
		super(application);
		// By default, known actions draw their resources through an ExitAction, whose "resources"
		// bundle supplied the names above.
		resourceRoot = (Action) new ExitAction();
	}

	/**
	 * Binds the resources of the Action and adds it to the ApplicationActionMap,
	 * keeping icons that were set before binding.
	 */
	@Override
	public void put(Object key, Action action) {
		// The icons are read before binding so that any icons set in code survive a binding that
		// overwrites them with null.
		Icon smallIcon = action == null ? null : (Icon) action.getValue(Action.SMALL_ICON);
		Icon largeIcon = action == null ? null : (Icon) action.getValue(GUIApplicationAction.LARGE_ICON);

		// always rebind the Action resources.
		
		if (action != null) {
			bindActionResources(key.toString(), action);
		}
		
		// restore the small icon if binding cleared it
		if (smallIcon != null) {
			if (action.getValue(Action.SMALL_ICON) == null) { 
				action.putValue(Action.SMALL_ICON, smallIcon);
			}
		}


		// With no prior large icon there is nothing to restore, so whatever the binding set is
		// kept.
		if (largeIcon == null) {
			super.put(key, action);
			return;
		}

		// restore the large icon if binding cleared it
		if (action.getValue(GUIApplicationAction.LARGE_ICON) == null) { 
			action.putValue(GUIApplicationAction.LARGE_ICON, largeIcon);
		}
		super.put(key, action);
	}
	
	/**
	 * Associates resources for the specified Action.
	 * <p>
	 * The key specified will be used to extract resources
	 * from the named resources bundle.  Resourceful Actions supply their
	 * own binding.  Known default Actions are bound to the resource root
	 * with the "resources" bundle.
	 * 
	 * @param key the action key
	 * @param action the Action to bind
	 */
	protected void bindActionResources(String key, Action action) {
		try {
			if (!(action instanceof Resourceful)) {
				// A non-Resourceful Action that matches a known name is bound against
				// resourceRoot, not against itself, using the "resources" bundle.
				ResourcesBinding binding = createBinding(key.toString(), action);
				
				// known default actions take their resources from the resource root

				if (actionNames.contains(key.toString())) {
				    binding.setResourceBundleName("resources");
					Resources.bind(resourceRoot, (ActionResourcesBinding) binding);
				}
				else {
					// Binding failures for other plain Actions are silently dropped, leaving the
					// Action with the values it already had.
					try {
						Resources.bind(action, (ActionResourcesBinding) binding);
					} catch (ResourcesBindingException e) {
						// ignored
					}
				}

				return;
			}

			ResourcesBinding binding = ((Resourceful) action).getResourcesBinding();
			
			// A Resourceful action that returns a null binding falls back to the same default
			// binding as a plain Action.
			if (binding == null) {
				binding = createBinding(key.toString(), action);
			}

			if (binding instanceof ActionResourcesBinding) {
				ActionResourcesBinding actionBinding = (ActionResourcesBinding) binding;
				// An action key already set by the Action is kept. The map key only fills a
				// missing one.
				if (actionBinding.getActionKey() == null) {
					actionBinding.setActionKey(key.toString());
				}
			}
			
			// If a known action has already named a bundle, it is bound against itself below
			// rather than against resourceRoot.
			if (actionNames.contains(key.toString())) {
				// bind to default resources unless a bundle is already set
				if (binding.getResourceBundleName() == null) {
					// set it to the default resourceBundleName 
					binding.setResourceBundleName("resources");
					Resources.bind(resourceRoot, binding);
					return;
				}
			}

			try {
				Resources.bind(action, binding);
			} catch (ResourcesBindingException e) {
				// ignored
			}
		} catch (ResourcesBindingException e) {
			// This only catches failures from createBinding or from binding to resourceRoot; the
			// other bind calls handle their own failures.
			logger.log(Level.SEVERE, "Failure to bind Action resources.", e);
		}
	}
	
	/**
	 * Returns the resourceRoot Action that is used to obtain
	 * resources for the known default Actions.
	 * 
	 * @return The Action from which resources are bound for the known default Actions.
	 */
	public Action getResourceRoot() {
		return resourceRoot;
	}

	/**
	 * Sets the Action whose resources are bound for the known default Actions. 
	 */
	public void setResourceRoot(Action applicationAction) {
		this.resourceRoot = applicationAction;
	}
	
	/**
	 * Override this method if you want to furnish your own createBinding
	 * implementation, for example, one that sets different defaults.
	 */
	protected ActionResourcesBinding createBinding(String key, Action action) {
		return new ActionResourcesBinding(key, action);
	}
	
}
