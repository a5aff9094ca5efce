/*
 * Records each new position of a moved component in the MDI windows UI, so the UI holds the latest
 * window location it saw.
 */
package com.jidesoft.app.framework.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentMoveListener extends ComponentAdapter
{
  final MDIApplicationWindowsUI windowsUI;

  ComponentMoveListener(MDIApplicationWindowsUI windowsUI)
  {
    this.windowsUI = windowsUI;
  }

  public void componentMoved(ComponentEvent event)
  {
    this.windowsUI.setLastLocation(event.getComponent().getLocation());
  }
}
