/*
 * Exits the application with status 0 through the windows UI's application when the user asks to
 * close a watched window.
 */
package com.jidesoft.app.framework.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{
  final MDIApplicationWindowsUI windowsUI;

  WindowCloseListener(MDIApplicationWindowsUI windowsUI)
  {
    this.windowsUI = windowsUI;
  }

  public void windowClosing(WindowEvent event)
  {
    this.windowsUI.getApplication().exit(0);
  }
}
