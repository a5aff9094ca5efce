/*
 * Adapts the single-document window manager to Windows XP conventions. At construction it picks
 * tabbed (TDI) mode from the application styles, and it hands tabbed data to
 * WindowsXPTDIApplicationUI. It numbers window names so that no two data models share one, caps
 * the preferred window size, and tiles windows through a replaceable WindowArranger. Several
 * methods read the static bypassMode and alternateMode flags of WindowsXPApplicationUIManager,
 * which send them down other branches; the comments below trace the path taken when both flags are
 * false.
 */
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.SDIApplicationWindowsUI;
import com.jidesoft.app.framework.gui.TDIApplicationUI;
import com.jidesoft.utils.SystemInfo;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class WindowsXPSDIApplicationWindowsUI extends SDIApplicationWindowsUI
{
  /**
   * Layout strategy used by arrangeWindows; it starts as a vertical arrangement, and one swapped
   * in through the setter takes effect on the next arrange.
   */
  private WindowArranger windowArranger;

  public WindowsXPSDIApplicationWindowsUI(GUIApplication application)
  {
    super(application);
    this.windowArranger = new WindowArranger(WindowArranger.ARRANGE_VERTICALLY);

    boolean alternate = WindowsXPApplicationUIManager.alternateMode;
    // Tabbed mode is on when the application asks for TDI; with alternateMode off,
    // FORCE_WINDOWS_XP_TDI_APPLICATION_STYLE turns it on as well.
    boolean useTDI = getApplication().isApplicationStyle(GUIApplication.TDI_APPLICATION_STYLE);
    if (!alternate && !useTDI)
      useTDI = getApplication().isApplicationStyle(GUIApplication.FORCE_WINDOWS_XP_TDI_APPLICATION_STYLE);
    setUseTDI(useTDI);
  }

  @Override
  protected TDIApplicationUI defaultTabbedDataUI()
  {
    return new WindowsXPTDIApplicationUI(getApplication());
  }

  @Override
  public String uniqueWindowName(DataModel model, String name)
  {
    boolean bypass = WindowsXPApplicationUIManager.bypassMode;
    boolean alternate = WindowsXPApplicationUIManager.alternateMode;
    String defaultName = AbstractDataModel.getDefaultName();
    int offset;
    // A name that no model uses is returned unchanged unless it equals the default name, which
    // goes on to numbering; offset then makes retry numbers start one past count.
    if (getApplication().getDataModel(name) == null)
    {
      offset = name.equals(defaultName) ? 1 : 0;
      if (!alternate)
      {
        if (offset == 0)
          return name;
        offset = 1;
      }
    }
    else
    {
      offset = 1;
    }
    // Example: name Untitled, two primary models already start with it, and the model is new, so
    // count is 3 and the first candidate is Untitled3; if that is taken, the loop tries Untitled4,
    // Untitled5 and so on. A model that is not new starts from the bare name instead.
    int count = getApplication().getPrimaryDataModelsBeginningWith(name) + 1;
    StringBuilder builder = new StringBuilder();
    String suffix = name;
    if (!bypass)
    {
      builder = builder.append(suffix);
      if (alternate)
        suffix = Integer.toString(model.isNew() ? 1 : 0);
      else
        suffix = model.isNew() ? Integer.toString(count) : "";
    }
    String candidate = builder.append(suffix).toString();
    // Keep numbering the name until no data model uses it
    while (true)
    {
      if (getApplication().getDataModel(candidate) != null)
      {
        String next = name + (count + offset++);
        if (alternate)
          return next;
        candidate = next;
        continue;
      }
      if (!bypass)
        return candidate;
    }
  }

  @Override
  public Dimension getPreferredMaximumWindowSize()
  {
    boolean alternate = WindowsXPApplicationUIManager.alternateMode;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int compared = SystemInfo.supportsTray() ? 1 : 0;
    int limit = alternate ? 1 : 0;
    // On a 1280x1024 screen with tray support the result is 1024x995: 29 pixels come off the
    // height when a tray is supported, and widths over 1024 are cut to 1024.
    if (!WindowsXPApplicationUIManager.bypassMode)
    {
      if (!alternate)
      {
        if (compared != 0)
          screenSize.height -= 29;
        compared = screenSize.width;
      }
      limit = 1024;
    }
    if (compared > limit)
      screenSize.width = 1024;
    return screenSize;
  }

  @Override
  public void arrangeWindows()
  {
    boolean bypass = WindowsXPApplicationUIManager.bypassMode;
    boolean alternate = WindowsXPApplicationUIManager.alternateMode;
    Container frontWindow = getFrontWindow();
    // A front window is required; without one nothing is arranged. Each window is prepared and
    // restored before tiling, and the first window whose JFrame is not resizable ends the call
    // before any arranging.
    if (!alternate)
    {
      if (frontWindow == null)
        return;
      normalizeWindow(frontWindow);
    }
    Container[] windows = getWindows();
    int length = windows.length;
    int index = 0;
    while (index < length)
    {
      Container window = windows[index];
      prepareWindow(window);
      if (!bypass && !alternate)
      {
        if (!((JFrame)window).isResizable())
          return;
        restoreWindow(window);
        index++;
      }
      if (alternate)
        break;
    }
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Tiles inside the full screen minus a 29-pixel strip at the bottom, for example 1280x995 on a
    // 1280x1024 screen.
    this.windowArranger.arrangeWindows(this, new Rectangle(0, 0, screenSize.width, screenSize.height - 29));
  }

  public WindowArranger getWindowArranger()
  {
    return this.windowArranger;
  }

  public void setWindowArranger(WindowArranger arranger)
  {
    this.windowArranger = arranger;
  }
}
