/*
 * Installs the JIDE look and feel for the Linux UI and detects the desktop session from
 * environment variables. Its two static fields are flags read and written by the Linux tool bar
 * and window UIs.
 */
package com.jidesoft.app.framework.gui.plaf.linux;

import com.jidesoft.app.framework.Environment;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.SystemInfo;

public class LinuxApplicationUIManager extends ApplicationUIManager {
   public static boolean toggleState;
   public static int separatorCount;

   public LinuxApplicationUIManager(LinuxApplicationWindowsUI windowsUI, LinuxApplicationDialogsUI dialogsUI, LinuxApplicationMenuBarsUI menuBarsUI, LinuxApplicationToolBarsUI toolBarsUI) {
      super(windowsUI, dialogsUI, menuBarsUI, toolBarsUI);
   }

   public void installLookAndFeel(GUIApplication app) {
      // The default style is set before installing, so the installed look and feel uses it; button
      // icons are refreshed afterwards.
      LookAndFeelFactory.setDefaultStyle(4);
      LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
      this.updateButtonIcons();
   }

   /**
    * True whenever GNOME_DESKTOP_SESSION_ID has any value, without the operating-system check that
    * isKDELinux makes.
    */
   public static boolean isGnomeLinux() {
      return Environment.getInstance().getVariable("GNOME_DESKTOP_SESSION_ID") != null;
   }

   public static boolean isKDELinux() {
      return SystemInfo.isLinux() ? "true".equals(Environment.getInstance().getVariable("KDE_FULL_SESSION")) : false;
   }
}
