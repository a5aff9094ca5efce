package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.IconTheme;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.actions.NewAction;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * In the GUI environment, this menu grouping manages a group of menu items in 
 * a menubar menu.  This menu group holds the New Actions of the file formats
 * of the application's FileDataModelFactory, for applications that support
 * multiple data formats.
 * 
 *
 */
public class NewFileMenuGroup
	extends MenuGroup
{
	/**
	 * Constructor NewFileMenuGroup.
	 * @param menubars The menubars UI.
	 * @param menu The menu holding this group.
	 * @param anchor The anchor item of this group.
	 */
	public NewFileMenuGroup(
		ApplicationMenuBarsUI menubars,
		JMenu menu,
		JMenuItem anchor) {
		super(menubars, menu, anchor);
		updateAnchorItem();
	}

	/**
	 * Constructor NewFileMenuGroup.
	 * @param menubars The menubars UI.
	 * @param menu The menu holding this group.
	 */
	public NewFileMenuGroup(ApplicationMenuBarsUI menubars, JMenu menu) {
		super(menubars, menu);
		updateAnchorItem();
	}


	private void updateAnchorItem() {
		// The anchor keeps its own icon and text unless the group is managed as a submenu and the
		// menus show icons.
		if (!isManagedAsSubmenu())
			return;
		if (!getMenuBarsUI().isShowIcons())
			return;
		
		ImageIcon smallIcon = (ImageIcon)Resources.getObject(NewAction.class, "new.Action.SmallIcon", "resources", ImageIcon.class);
		getAnchorItem().setIcon(smallIcon);
       	String newName = Resources.getString(NewAction.class, "new.Action.Name", "resources", null);
       	getAnchorItem().setText(newName);
	}
		
	@Override
	public void loadMenus() {		
		setUseSeparators(false);
			
		JMenuItem anchorItem = getAnchorItem();
		// The anchor is put at the top of the root menu before the group's items are cleared and
		// rebuilt.
		if (anchorItem != null)
			getRootMenu().insert(getAnchorItem(), 0);
		removeAll();

		FileDataModelFactory dataModelFactory = (FileDataModelFactory) getMenuBarsUI().getApplication().getDataModelFactory(FileDataModelFactory.class);
		// Without a FileDataModelFactory the group stays empty.
		if (dataModelFactory != null) {
			FileFormat[] formats = dataModelFactory.getFileFormats();
	
			for (int i = 0; i < formats.length; i++) {
				Action action = getNewAction(formats[i]);
				// Only the first format's action gets the New accelerator. If that format has no
				// registered action, no item gets one.
				if (action != null && i == 0) {
					action.putValue(
						Action.ACCELERATOR_KEY,
						KeyStroke.getKeyStroke(Resources.getInstance(NewAction.class, "resources").getString("new.Action.AcceleratorKey")));
				}
	
				if (action != null) {
					JMenuItem menuItem = addMenuItem(action);

					// The icon is kept when menus show icons or when IconTheme.checkIconLock
					// accepts the action.
					boolean showIcons = getMenuBarsUI().isShowIcons();
					if (!showIcons)
						showIcons = IconTheme.checkIconLock(action);
		
					if (!showIcons)
						menuItem.setIcon(null);
				}
			}
		}
	}

	public NewAction getNewAction(FileFormat format) {
		// Returns null when no action is registered under the key, and the loop then skips that
		// format. A value that is not a NewAction fails the cast.
		return (NewAction) getMenuBarsUI().getApplication().getActionMap().get(NewFileAction.getPreferredActionMapKey(format));
	}
}
