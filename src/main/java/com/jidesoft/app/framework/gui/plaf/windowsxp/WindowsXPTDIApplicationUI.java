/*
 * Builds the tab container for tabbed-document mode and gives it the XP tab shape when the JIDE
 * look-and-feel style and XP theming call for it.
 */
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.TDIApplicationUI;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.XPUtils;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;

public class WindowsXPTDIApplicationUI extends TDIApplicationUI
{
  public WindowsXPTDIApplicationUI(GUIApplication application)
  {
    super(application);
  }

  @Override
  protected Component createTabbedComponent()
  {
    boolean bypass = WindowsXPApplicationUIManager.bypassMode;
    boolean alternate = WindowsXPApplicationUIManager.alternateMode;
    // With both manager flags false, tab shape 1 is set only when the default style is 0 or 1 and
    // XPUtils reports XP style on. Any other default style, or XP style off, yields the plain
    // super component.
    int style = LookAndFeelFactory.getDefaultStyle();
    int expected = alternate ? 1 : 0;
    check:
    {
      if (!bypass)
      {
        if (expected != 0)
          break check;
        expected = 1;
      }
      if (!bypass)
      {
        if (style == expected)
        {
          style = XPUtils.isXPStyleOn() ? 1 : 0;
          break check;
        }
        style = LookAndFeelFactory.getDefaultStyle();
        expected = alternate ? 1 : 0;
      }
      if (expected == 0)
      {
        if (style != 0)
          return super.createTabbedComponent();
        style = XPUtils.isXPStyleOn() ? 1 : 0;
      }
    }
    if (style != 0)
    {
      Component component = super.createTabbedComponent();
      // XP style gets its own tab shape
      if (!alternate && component instanceof JideTabbedPane)
        ((JideTabbedPane)component).setTabShape(1);
      return component;
    }
    return super.createTabbedComponent();
  }
}
