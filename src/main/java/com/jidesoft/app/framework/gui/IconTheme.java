/*
 * Base for icon themes that apply application and action icons to a GUIApplication. install first
 * applies application icons to the UI manager, the root frame and open data windows. It then walks
 * the application's ActionMap and sets "SmallIcon" and "LargeIcon" on each action that is not
 * locked. A passive theme only adds icons it supplies; a non-passive one also writes null for keys
 * it lacks, which clears existing icons. Subclasses supply the four lookup methods, and the
 * variation selects which application icons are requested.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;

import java.awt.Container;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public abstract class IconTheme
{
  public static final int NORMAL_ICON_STYLE = 0;
  public static final int NO_VARIATION = 0;
  /**
   * Action property key; an action whose value for it is Boolean.TRUE keeps its icons during
   * install.
   */
  public static final String LOCK_ACTION_ICON_PROPERTY = "LockIcon";
  private int variation;
  private boolean passive;
  private GUIApplication application;

  /**
   * Leaves passive false and variation 0, so such a theme clears the icons it does not supply.
   */
  public IconTheme()
  {
  }

  public IconTheme(boolean passive)
  {
    this.passive = passive;
    this.variation = 0;
  }

  public IconTheme(int variation)
  {
    this.variation = variation;
  }

  public IconTheme(int variation, boolean passive)
  {
    this.variation = variation;
    this.passive = passive;
  }

  public abstract ImageIcon getSmallApplicationIcon(int variation);

  public abstract ImageIcon getLargeApplicationIcon(int variation);

  public abstract ImageIcon getSmallActionIcon(Object actionKey, int size);

  public abstract ImageIcon getLargeActionIcon(Object actionKey, int size);

  public GUIApplication getApplication()
  {
    return this.application;
  }

  public int getVariation()
  {
    return this.variation;
  }

  public void setVariation(int variation)
  {
    this.variation = variation;
  }

  public boolean isPassive()
  {
    return this.passive;
  }

  public void setPassive(boolean passive)
  {
    this.passive = passive;
  }

  /**
   * Tells whether an action opted out of theming. In mode 0 a null action yields false; otherwise
   * the action's "LockIcon" value must be Boolean.TRUE.
   */
  public static boolean checkIconLock(Action action)
  {
    boolean licenseInvalid = ApplicationUI.licenseInvalid;
    int mode = DataViewEvent.mode;
    Object lock = action;
    if ((!licenseInvalid) && (mode == 0))
    {
      if (lock == null)
        return false;
      lock = action.getValue("LockIcon");
    }
    if (mode == 0)
    {
      if (lock == null)
        return false;
      lock = action.getValue("LockIcon");
    }
    return lock == Boolean.TRUE;
  }

  public void install(GUIApplication application)
  {
    installApplicationIcons(application);
    installActionIcons(application);
  }

  /**
   * allKeys() includes keys inherited from parent maps, so those actions are themed too. Size 0 is
   * passed so each subclass picks its own preferred size, small first and then large.
   */
  protected void installActionIcons(GUIApplication application)
  {
    boolean licenseInvalid = ApplicationUI.licenseInvalid;
    int mode = DataViewEvent.mode;
    ActionMap actionMap = application.getActionMap();
    Object[] keys = actionMap.allKeys();
    int index = 0;
    while (index < keys.length)
    {
      Object key = keys[index];
      Action action = actionMap.get(key);
      if ((!licenseInvalid) && (mode == 0))
      {
        if (!checkIconLock(action))
        {
          // a non-passive theme also clears icons it does not provide
          ImageIcon icon = getSmallActionIcon(key, 0);
          if (icon != null)
            action.putValue("SmallIcon", icon);
          else if (!this.passive)
            action.putValue("SmallIcon", icon);
          icon = getLargeActionIcon(key, 0);
          if (icon != null)
            action.putValue("LargeIcon", icon);
          else if (!this.passive)
            action.putValue("LargeIcon", icon);
        }
        index++;
      }
      if (mode != 0) break;
    }
  }

  /**
   * Uses this theme's own variation. A non-null small icon is set on the UI manager and the root
   * frame, and each primary data model's open window has its icon refreshed. The large icon then
   * goes to setLargeIcon.
   */
  protected void installApplicationIcons(GUIApplication application)
  {
    boolean licenseInvalid = ApplicationUI.licenseInvalid;
    int mode = DataViewEvent.mode;
    ApplicationUIManager uiManager = application.getApplicationUIManager();
    ImageIcon icon = getSmallApplicationIcon(this.variation);
    if (mode == 0)
    {
      if (icon != null)
      {
        uiManager.setSmallIcon(icon);
        JFrame rootWindow = uiManager.getWindowsUI().getRootWindow();
        if (!licenseInvalid)
        {
          // The root window may be null before the main frame exists, in which case only the
          // manager keeps the icon.
          if (rootWindow != null)
          {
            rootWindow = uiManager.getWindowsUI().getRootWindow();
            rootWindow.setIconImage(icon.getImage());
          }
        }
        else {
          rootWindow.setIconImage(icon.getImage());
        }
        ApplicationWindowsUI windowsUI = uiManager.getWindowsUI();
        DataModel[] models = application.getPrimaryDataModels();
        int index = 0;
        while (index < models.length)
        {
          DataModel model = models[index];
          // getDataViewWindow may return null for a model with no window; such models are skipped.
          Container window = windowsUI.getDataViewWindow(application.getDataView(model));
          if (!licenseInvalid)
          {
            if (window != null)
              windowsUI.updateDataWindowIcon(window, model);
            index++;
          }
        }
      }
      // Fetched only after the small icon has been applied; on the normal path it replaces icon
      // and reaches setLargeIcon below.
      ImageIcon largeIcon = getLargeApplicationIcon(this.variation);
      if (licenseInvalid)
      {
        if (largeIcon != null)
          uiManager.setLargeIcon(icon);
        return;
      }
      icon = largeIcon;
    }
    if (icon != null)
      uiManager.setLargeIcon(icon);
  }
}
