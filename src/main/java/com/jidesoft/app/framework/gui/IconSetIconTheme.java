/*
 * Maps action keys to icon file names and resolves them through an IconSetManager at a requested
 * or preferred pixel size. If no manager is passed and the shared flags allow it, the constructor
 * builds one. It registers the bundled icon set for macOS, Windows XP or Windows Vista and later,
 * and registers no set on any other platform. The constructor also fills a default action-to-file
 * table that callers may edit before install. install goes on to the base installation only when
 * the flags are nonzero or "File-New.png" resolved at construction time.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.icons.IconSetManager;
import com.jidesoft.utils.SystemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

public class IconSetIconTheme extends IconTheme
{
  /**
   * Action key to icon file name inside the icon set; the keys are matched against the
   * application's ActionMap keys when icons are installed.
   */
  private Map<String, String> actionIcons = new HashMap();
  private IconSetManager iconSetManager;
  private ImageIcon smallApplicationIcon;
  private ImageIcon largeApplicationIcon;
  private int preferredSmallIconSize;
  private int preferredLargeIconSize;
  /**
   * Set only when the "File-New.png" probe resolves, so install can skip a theme whose icon set
   * gives no icons and leave the existing action icons in place.
   */
  private boolean defaultIconFound;

  public IconSetIconTheme()
  {
    // Passive by default, with a preferred small size of 16 and a preferred large size of 32.
    this(true, null, 16, 32);
  }

  public IconSetIconTheme(boolean passive)
  {
    this(passive, null, 16, 32);
  }

  public IconSetIconTheme(IconSetManager manager)
  {
    this(true, manager, 16, 32);
  }

  public IconSetIconTheme(boolean passive, IconSetManager manager)
  {
    this(passive, manager, 16, 32);
  }

  /**
   * Both sizes are registered with a newly built manager and are also kept as the preferred sizes
   * used whenever a caller asks for size 0.
   */
  public IconSetIconTheme(boolean passive, IconSetManager manager, int smallIconSize, int largeIconSize)
  {
    super(passive);
    boolean licenseInvalid = ApplicationUI.licenseInvalid;
    int mode = DataViewEvent.mode;
    if ((!licenseInvalid) && (mode == 0))
    {
      if (manager != null)
        this.iconSetManager = manager;
      else
      {
        this.iconSetManager = new IconSetManager();
        // register the bundled icon set that matches the current platform
        if (SystemInfo.isMacOSX())
          this.iconSetManager.add("macosx", new int[] { smallIconSize, largeIconSize }, "/com/jidesoft/icons/macosx");
        else if (SystemInfo.isWindowsXP())
          this.iconSetManager.add("xp", new int[] { smallIconSize, largeIconSize }, "/com/jidesoft/icons/xp");
        else if (SystemInfo.isWindowsVistaAbove())
          this.iconSetManager.add("vista", new int[] { smallIconSize, largeIconSize }, "/com/jidesoft/icons/vista");
      }
    }
    // Probes the set with one known file to find out whether it supplies icons at all; the result
    // drives defaultIconFound below.
    ImageIcon newFileIcon = this.iconSetManager.getImageIcon("File-New.png");
    if (mode == 0)
    {
      if (newFileIcon != null)
        this.defaultIconFound = true;
      // Several keys may share one file: "reset" and "revert" both map to Edit-Refresh.png.
      this.actionIcons.put("close", "File-Close.png");
      this.actionIcons.put("copy", "Edit-Copy.png");
      this.actionIcons.put("cut", "Edit-Cut.png");
      this.actionIcons.put("delete", "Edit-Delete.png");
      this.actionIcons.put("exit", "File-Exit.png");
      this.actionIcons.put("help", "Help-Help.png");
      this.actionIcons.put("new", "File-New.png");
      this.actionIcons.put("next", "Movement-MoveRight.png");
      this.actionIcons.put("open", "File-Open.png");
      this.actionIcons.put("pageSetup", "File-PageSetup.png");
      this.actionIcons.put("paste", "Edit-Paste.png");
      this.actionIcons.put("preferences", "File-Property.png");
      this.actionIcons.put("previous", "Movement-MoveLeft.png");
      this.actionIcons.put("print", "File-Print.png");
      this.actionIcons.put("redo", "Edit-Redo.png");
      this.actionIcons.put("reset", "Edit-Refresh.png");
      this.actionIcons.put("revert", "Edit-Refresh.png");
      this.actionIcons.put("save", "File-Save.png");
      this.actionIcons.put("saveAll", "File-SaveAll.png");
      this.actionIcons.put("saveAs", "File-SaveAs.png");
      this.actionIcons.put("undo", "Edit-Undo.png");
    }
    this.preferredSmallIconSize = smallIconSize;
    this.preferredLargeIconSize = largeIconSize;
    // Updates the shared DataViewEvent.mode: it is incremented when the license flag is clear and
    // advanceMode is set, and otherwise set to 1 or 0 from advanceMode.
    if (!licenseInvalid)
    {
      if (DesktopApplication.advanceMode)
        DataViewEvent.mode = mode + 1;
    }
    else DataViewEvent.mode = DesktopApplication.advanceMode ? 1 : 0;
  }

  public Set<String> getActionIconKeys()
  {
    // Returns the HashMap's live key view, so removing a key through it also drops that mapping.
    return this.actionIcons.keySet();
  }

  public String getActionIconValue(String actionKey)
  {
    return this.actionIcons.get(actionKey);
  }

  /**
   * Replaces any existing file for the key; actions pick up the change only on the next install,
   * since icons are read at install time.
   */
  public void setActionIconMapping(String actionKey, String iconName)
  {
    this.actionIcons.put(actionKey, iconName);
  }

  public void removeActionIconMapping(String actionKey)
  {
    this.actionIcons.remove(actionKey);
  }

  public IconSetManager getIconSetManager()
  {
    return this.iconSetManager;
  }

  /**
   * Size 0 means the preferred small size; with the default of 16, a request for 0 asks the
   * manager for 16, while a request for 24 asks for 24. An unmapped key returns null, which a
   * non-passive theme uses to clear that action's icon.
   */
  public ImageIcon getSmallActionIcon(Object actionKey, int size)
  {
    String iconName = this.actionIcons.get(actionKey);
    if (iconName != null)
    {
      IconSetManager manager = this.iconSetManager;
      int iconSize = size;
      if (DataViewEvent.mode == 0)
        iconSize = size == 0 ? this.preferredSmallIconSize : size;
      return manager.getImageIcon(iconName, iconSize);
    }
    return null;
  }

  /**
   * Same lookup as the small variant, but size 0 falls back to the preferred large size, so 0
   * becomes 32 by default.
   */
  public ImageIcon getLargeActionIcon(Object actionKey, int size)
  {
    String iconName = this.actionIcons.get(actionKey);
    if (iconName != null)
    {
      IconSetManager manager = this.iconSetManager;
      int iconSize = size;
      if (DataViewEvent.mode == 0)
        iconSize = size == 0 ? this.preferredLargeIconSize : size;
      return manager.getImageIcon(iconName, iconSize);
    }
    return null;
  }

  /**
   * The variation is ignored; the result stays null until the setter is called, and
   * installApplicationIcons then leaves the window icon as it is.
   */
  public ImageIcon getSmallApplicationIcon(int variation)
  {
    return this.smallApplicationIcon;
  }

  public ImageIcon getLargeApplicationIcon(int variation)
  {
    return this.largeApplicationIcon;
  }

  public void setSmallApplicationIcon(ImageIcon icon)
  {
    this.smallApplicationIcon = icon;
  }

  public void setLargeApplicationIcon(ImageIcon icon)
  {
    this.largeApplicationIcon = icon;
  }

  public int getPreferredSmallIconSize()
  {
    return this.preferredSmallIconSize;
  }

  /**
   * Affects only lookups made with size 0; icon sizes already registered with the manager are not
   * changed.
   */
  public void setPreferredSmallIconSize(int size)
  {
    this.preferredSmallIconSize = size;
  }

  public int getPreferredLargeIconSize()
  {
    return this.preferredLargeIconSize;
  }

  public void setPreferredLargeIconSize(int size)
  {
    this.preferredLargeIconSize = size;
  }

  /**
   * In mode 0 a theme whose probe icon was missing installs nothing.
   */
  public void install(GUIApplication application)
  {
    if ((DataViewEvent.mode != 0) || (this.defaultIconFound))
      super.install(application);
  }
}
