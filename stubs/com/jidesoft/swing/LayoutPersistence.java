/* Stand-in for the outside library interface LayoutPersistence: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

/**
 * Saves and restores a window layout, in files below a layout directory or in preferences,
 * under a profile key.
 */
public interface LayoutPersistence {

    String getLayoutDirectory();

    void setLayoutDirectory(String layoutDirectory);

    void setXmlFormat(boolean xmlFormat);

    void setUsePref(boolean usePref);

    void setProfileKey(String profileKey);

    void resetToDefault();

    void loadLayoutData();

    void saveLayoutData();
}
