/*
 * Builds GNOME-style menus. File gets Close placed first in its exit group, Edit can end with
 * Preferences, Window lists save-all, close-all and the open windows as radio items, and Help
 * holds help, user items and About. Each menu is assembled from MenuGroups, each created with the
 * group before it, and every group is registered with a named MenuGrouping. init stores the
 * OpenWindows grouping that createStandardWindowMenu reads back. Branches depend on
 * LinuxGnomeApplicationUIManager's static flags inverted and iconsDisabled, and the notes below
 * trace their default of false.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.OpenWindows;
import com.jidesoft.app.framework.gui.RadioButtonMenuGroup;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationMenuBarsUI;

import javax.swing.Action;
import javax.swing.JMenu;

public class LinuxGnomeApplicationMenuBarsUI extends LinuxApplicationMenuBarsUI {
   public LinuxGnomeApplicationMenuBarsUI(GUIApplication application) {
      super(application);

      this.setUseHelpMenu(true);
      this.setShowIcons(true);
   }

   /**
    * Registers an OpenWindows grouping under "windowMenu.activate" with the GNOME formatter;
    * createStandardWindowMenu reads it back under that key and casts it to OpenWindows. The
    * superclass init is not called.
    */
   public void init(ApplicationUIManager applicationUIManager) {
      OpenWindows windows = new OpenWindows(this);
      windows.setOpenWindowsFormater(new LinuxGnomeOpenWindowsFormatter());
      this.putMenuGrouping("windowMenu.activate", windows);
   }

   public JMenu createStandardFileMenu() {
      JMenu menu = super.createStandardFileMenu();
      // Close is taken out of the open group. With default flags it is put back first in the exit
      // group, and only when the application allows multiple opens. With inverted true it returns
      // to the front of the open group.
      MenuGroup group = this.getMenuGroup("fileMenu.open", menu);
      group.removeMenuItem(this.getAction("close"));
      LinuxGnomeApplicationMenuBarsUI ui = this;
      boolean internationalizedBuild = LinuxGnomeApplicationUIManager.inverted;
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      if (!internationalizedBuild) {
         if (!iconState) {
            ui = this;
            if (!this.getApplication().isAllowsMultipleOpens()) {
               return menu;
            }

            ui = this;
         }

         group = ui.getMenuGroup("fileMenu.exit", menu);
      }

      group.insertMenuItem(this.getAction("close"), 0);
      return menu;
   }

   /**
    * Builds the groups in order: undo and redo, then cut, copy and paste, then select all and
    * delete, then an empty user group, each chained to the previous one and registered under its
    * editMenu grouping. With default flags a Preferences group follows only when the application's
    * action map holds a "preferences" action.
    */
   public JMenu createStandardEditMenu() {
      boolean internationalizedBuild = LinuxGnomeApplicationUIManager.inverted;
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      JMenu menu = this.defaultMenu("editMenu", Resources.getInstance(GUIApplication.class).getString("EditMenu.text"));
      Resources resources = Resources.getInstance(GUIApplication.class, "resources");
      // The mnemonic is the first character of the resource string, so that string must not be
      // empty.
      menu.setMnemonic(resources.getString("EditMenu.mnemonic").charAt(0));
      MenuGrouping grouping = this.getMenuGrouping("editMenu.undo");
      MenuGroup undoGroup = new MenuGroup(this, menu);
      undoGroup.addMenuItem(this.getAction("undo"));
      undoGroup.addMenuItem(this.getAction("redo"));
      grouping.addMenuGroup(undoGroup);
      grouping = this.getMenuGrouping("editMenu.edit");
      MenuGroup editGroup = new MenuGroup(this, menu, undoGroup);
      editGroup.addMenuItem(this.getAction("cut"));
      editGroup.addMenuItem(this.getAction("copy"));
      editGroup.addMenuItem(this.getAction("paste"));
      grouping.addMenuGroup(editGroup);
      grouping = this.getMenuGrouping("editMenu.editspecial");
      MenuGroup specialGroup = new MenuGroup(this, menu, editGroup);
      specialGroup.addMenuItem(this.getAction("selectAll"));
      specialGroup.addMenuItem(this.getAction("delete"));
      grouping.addMenuGroup(specialGroup);
      grouping = this.getMenuGrouping("editMenu.user");
      MenuGroup userGroup = new MenuGroup(this, menu, specialGroup);
      grouping.addMenuGroup(userGroup);
      Action preferences = this.getApplication().getActionMap().get("preferences");
      if (!iconState) {
         if (preferences != null) {
            grouping = this.getMenuGrouping("menu.preferences");
            userGroup = new MenuGroup(this, menu, userGroup);
            userGroup.addMenuItem(this.getAction("preferences"));
            grouping.addMenuGroup(userGroup);
         }
      } else {
         grouping.addMenuGroup(userGroup);
      }

      boolean state = iconState;
      // With default flags this block exits at once, and neither DesktopApplication flag changes.
      stateDone: {
         if (!internationalizedBuild) {
            if (!state) {
               break stateDone;
            }

            state = DesktopApplication.toggleState;
         }

         if (!internationalizedBuild) {
            state = !state;
         }

         DesktopApplication.toggleState = state;
      }

      if (internationalizedBuild) {
         DesktopApplication.debugBuild = !DesktopApplication.debugBuild;
      }

      return menu;
   }

   /**
    * With default flags a null superclass menu gives null. Otherwise the mnemonic comes from the
    * WindowMenu.mnemonic resource, save-all and close-all form the arrange group, and an empty
    * user group follows. The open windows are then added as a radio-button group after it, but
    * only if an OpenWindows grouping was registered by init.
    */
   public JMenu createStandardWindowMenu() {
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      JMenu menu = super.createStandardWindowMenu();
      // Used only when inverted is true; otherwise the resource character replaces it.
      int mnemonic = iconState ? 1 : 0;
      if (!LinuxGnomeApplicationUIManager.inverted) {
         if (!iconState) {
            if (menu == null) {
               return null;
            }
         }

         mnemonic = Resources.getInstance(GUIApplication.class, "resources").getString("WindowMenu.mnemonic").charAt(0);
      }

      menu.setMnemonic((char)mnemonic);
      MenuGrouping grouping = this.getMenuGrouping("windowMenu.arrange");
      MenuGroup arrangeGroup = new MenuGroup(this, menu);
      arrangeGroup.addMenuItem(this.getAction("saveAll"));
      arrangeGroup.addMenuItem(this.getAction("closeAll"));
      grouping.addMenuGroup(arrangeGroup);
      grouping = this.getMenuGrouping("windowMenu.user");
      MenuGroup userGroup = new MenuGroup(this, menu, arrangeGroup);
      grouping.addMenuGroup(userGroup);
      OpenWindows openWindows = (OpenWindows)this.getMenuGrouping("windowMenu.activate");
      OpenWindows windows = openWindows;
      if (!iconState) {
         if (windows == null) {
            return menu;
         }

         windows = openWindows;
      }

      RadioButtonMenuGroup windowsGroup = new RadioButtonMenuGroup(this, menu, userGroup);
      windows.addMenuGroup(windowsGroup);
      return menu;
   }

   /**
    * With default flags and a non-null superclass menu, the help group holds Help only when the
    * application has help. The user group follows, and About ends the menu in a group without
    * separators. A null superclass menu is returned as it is.
    */
   public JMenu createStandardHelpMenu() {
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      JMenu menu = super.createStandardHelpMenu();
      JMenu result = menu;
      if (!iconState) {
         if (menu != null) {
            menu.setMnemonic(Resources.getInstance(GUIApplication.class, "resources").getString("HelpMenu.mnemonic").charAt(0));
            MenuGrouping grouping = this.getMenuGrouping("helpMenu.help");
            MenuGroup group = new MenuGroup(this, menu);
            LinuxGnomeApplicationMenuBarsUI ui = this;
            boolean internationalizedBuild = LinuxGnomeApplicationUIManager.inverted;
            if (!internationalizedBuild) {
               if (!iconState) {
                  ui = this;
                  if (this.getApplication().getHelp() != null) {
                     group.addMenuItem(this.getAction("help"));
                  }

                  grouping.addMenuGroup(group);
                  MenuGrouping userGrouping = this.getMenuGrouping("helpMenu.user");
                  group = new MenuGroup(this, menu, group);
                  userGrouping.addMenuGroup(group);
                  ui = this;
               }

               grouping = ui.getMenuGrouping("helpMenu.about");
               group = new MenuGroup(this, menu, group);
               group.setUseSeparators(false);
               group.addMenuItem(this.getAction("about"));
            }

            grouping.addMenuGroup(group);
         }

         result = menu;
      }

      return result;
   }
}
