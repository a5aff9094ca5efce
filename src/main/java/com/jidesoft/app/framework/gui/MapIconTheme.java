/*
 * Holds icons in maps from string keys, with separate small and large maps for each variation
 * number. Theme lookups are answered from the maps of the current variation. Action lookups use
 * the action key directly and ignore the requested size, and application icons live under the
 * APPLICATION key. In mode 0 a variation's map is created on first access.
 */
package com.jidesoft.app.framework.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

public class MapIconTheme extends IconTheme
{
  /**
   * Public, static and not final, so reassigning it changes the application-icon key for every
   * instance at once.
   */
  public static String APPLICATION = "application";
  private Map<Integer, Map<String, ImageIcon>> smallIcons = new HashMap();
  private Map<Integer, Map<String, ImageIcon>> largeIcons = new HashMap();

  public MapIconTheme()
  {
  }

  public MapIconTheme(boolean passive)
  {
    super(0, passive);
  }

  /**
   * Entries are copied into variation 0's maps, so later edits to the argument maps do not affect
   * the theme; a null argument makes putAll throw.
   */
  public MapIconTheme(Map<String, ImageIcon> initialSmallIcons, Map<String, ImageIcon> initialLargeIcons)
  {
    super(0);
    smallIconMap(0).putAll(initialSmallIcons);
    largeIconMap(0).putAll(initialLargeIcons);
  }

  /**
   * Stores under the current variation: after setVariation(2) the icon is visible only while the
   * variation is 2.
   */
  public void putSmallIcon(String key, ImageIcon icon)
  {
    smallIconMap(getVariation()).put(key, icon);
  }

  public void putLargeIcon(String key, ImageIcon icon)
  {
    largeIconMap(getVariation()).put(key, icon);
  }

  public ImageIcon getSmallIcon(Object key)
  {
    return smallIconMap(getVariation()).get(key);
  }

  public ImageIcon getLargeIcon(Object key)
  {
    return largeIconMap(getVariation()).get(key);
  }

  public Set<String> getLargeIconKeys()
  {
    return largeIconMap(getVariation()).keySet();
  }

  public Set<String> getSmallIconKeys()
  {
    return smallIconMap(getVariation()).keySet();
  }

  public ImageIcon getLargeActionIcon(Object actionKey, int size)
  {
    return getLargeIcon(actionKey);
  }

  /**
   * The variation argument is ignored; the theme's own current variation decides which map is
   * read.
   */
  public ImageIcon getLargeApplicationIcon(int variation)
  {
    return getLargeIcon(APPLICATION);
  }

  public ImageIcon getSmallActionIcon(Object actionKey, int size)
  {
    return getSmallIcon(actionKey);
  }

  public ImageIcon getSmallApplicationIcon(int variation)
  {
    return getSmallIcon(APPLICATION);
  }

  /**
   * In mode 0 an unseen variation gets a new empty map stored under it, so even a read such as
   * getSmallIconKeys() adds an entry.
   */
  private Map<String, ImageIcon> smallIconMap(int variation)
  {
    Map iconMap = (Map)this.smallIcons.get(Integer.valueOf(variation));
    if (DataViewEvent.mode == 0)
    {
      if (iconMap == null)
      {
        iconMap = new HashMap();
        this.smallIcons.put(Integer.valueOf(variation), iconMap);
      }
      return iconMap;
    }
    return iconMap;
  }

  private Map<String, ImageIcon> largeIconMap(int variation)
  {
    Map iconMap = (Map)this.largeIcons.get(Integer.valueOf(variation));
    if (DataViewEvent.mode == 0)
    {
      if (iconMap == null)
      {
        iconMap = new HashMap();
        this.largeIcons.put(Integer.valueOf(variation), iconMap);
      }
      return iconMap;
    }
    return iconMap;
  }
}
