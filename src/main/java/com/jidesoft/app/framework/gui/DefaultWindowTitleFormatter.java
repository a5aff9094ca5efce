/*
 * Builds titles for the main window, data windows and data tabs from formats kept per data model
 * class. The constructor seeds each of three ClassMaps with a format for AbstractDataModel, built
 * from a resource pattern with data model name and application name tokens. To make a title, the
 * code looks up the format for the model, adds the model under the key "dataModel" to the
 * application's map and formats that map. The UI manager's MDI or TDI mode decides which title
 * applies. The pattern getters read the AbstractDataModel entries, while the setters rewrite every
 * registered format.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.ClassMap;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.ObjectFormatToken;
import com.jidesoft.app.framework.Resources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Simple WindowTitleFormatter.
 * <p>
 *
 * @see GUIApplication
 * @see ApplicationUIManager
 */
public class DefaultWindowTitleFormatter implements WindowTitleFormatter {

    /**
     * Formats per data model class, one map for each kind of title. The AbstractDataModel entry is
     * the default that the pattern getters read and that the remove methods refuse to drop.
     */
    private HashMap<Class<?>, Object> mainWindowFormats;
    private HashMap<Class<?>, Object> dataWindowFormats;
    private HashMap<Class<?>, Object> dataTabFormats;

    /**
     * Marker text read from resources in the constructor and exposed through getDirtyMark and
     * setDirtyMark.
     */
    private String dirtyMark;

    public DefaultWindowTitleFormatter() {

        dirtyMark = Resources.getInstance(GUIApplication.class, "resources").getString("WindowTitleFormatter.dirtyMark");

        // All three defaults use the same two tokens and differ only in the resource pattern they
        // are built from.
        mainWindowFormats = new ClassMap();
        dataWindowFormats = new ClassMap();
        dataTabFormats = new ClassMap();

        /*
         * Default main window format.
         *
         */
        addMainWindowFormat(AbstractDataModel.class,
                            new ObjectFormat(getDefaultMainWindowTitlePattern(),
                                             new ObjectFormatToken[] { new DataModelNameToken(), new ApplicationNameToken() }));

        /*
         * Default data window format.
         *
         */
        addDataWindowFormat(AbstractDataModel.class,
                            new ObjectFormat(getDefaultDataWindowTitlePattern(),
                                             new ObjectFormatToken[] { new DataModelNameToken(), new ApplicationNameToken() }));

        /*
         * Default tabbed data format.
         *
         */
        addDataTabFormat(AbstractDataModel.class,
                         new ObjectFormat(getDefaultDataTabTitlePattern(), new ObjectFormatToken[] { new DataModelNameToken(), new ApplicationNameToken() }));
    }

    /**
     * Each default pattern is read from the resource bundle on every call, not cached.
     */
    public String getDefaultMainWindowTitlePattern() {

        return Resources.getInstance(GUIApplication.class, "resources").getString("WindowTitleFormatter.mainWindowTitlePattern");
    }

    public String getDefaultDataWindowTitlePattern() {

        return Resources.getInstance(GUIApplication.class, "resources").getString("WindowTitleFormatter.dataWindowTitlePattern");
    }

    public String getDefaultDataTabTitlePattern() {

        return Resources.getInstance(GUIApplication.class, "resources").getString("WindowTitleFormatter.dataTabTitlePattern");
    }

    /**
     * A null model gives the plain application name. In TDI mode the data window title equals the
     * main window title; otherwise the data window format for the model is applied.
     */
    public String getDataWindowTitle(GUIApplication application, DataModel dataModel) {

        if (dataModel == null) {
            return application.getName();
        }

        ApplicationUIManager mgr = application.getApplicationUIManager();

        ObjectFormat format;

        if (mgr.isTDI()) {

            return getMainWindowTitle(application, dataModel);

        }

        // The map is queried with the model instance rather than with its class, as the title
        // methods here all do.
        format = (ObjectFormat) dataWindowFormats.get(dataModel);

        // The format works on the application's map with the model added under the key
        // "dataModel".
        Map map = application.asMap();

        map.put("dataModel", dataModel);

        return format.format(map);
    }

    public String getMainWindowTitle(GUIApplication application, DataModel dataModel) {

        ApplicationUIManager mgr = application.getApplicationUIManager();

        // Only MDI and TDI layouts with a non-null model get a formatted title. Every other case
        // returns the application name.
        if (mgr.isMDI() || mgr.isTDI()) {

            if (dataModel != null) {

                ObjectFormat format = (ObjectFormat) mainWindowFormats.get(dataModel);

                Map map = application.asMap();

                map.put("dataModel", dataModel);

                return format.format(map);
            }
        }

        return application.getName();
    }

    /**
     * A null model gives an empty tab title rather than the application name.
     */
    public String getTabbedDataTitle(GUIApplication application, DataModel dataModel) {
        ObjectFormat format;

        if (dataModel != null) {
            format = (ObjectFormat) dataTabFormats.get(dataModel);
        } else {
            return "";
        }

        Map map = application.asMap();

        map.put("dataModel", dataModel);

        return format.format(map);
    }

    /**
     * Reads only the pattern of the AbstractDataModel entry, even when other classes have their
     * own formats.
     */
    public String getDataTabPattern() {

        ObjectFormat of = getDataTabFormat(AbstractDataModel.class);
        return of.getPattern();
    }

    /**
     * The new pattern is set on every registered tab format, not only the default, so
     * class-specific patterns are overwritten as well.
     */
    public void setDataTabPattern(String pattern) {

        Iterator iter = dataTabFormats.keySet().iterator();

        while (iter.hasNext()) {
            ObjectFormat of = getDataTabFormat((Class<? extends DataModel>) iter.next());
            of.setPattern(pattern);
        }
    }

    public String getDataWindowPattern() {

        ObjectFormat of = getDataWindowFormat(AbstractDataModel.class);
        return of.getPattern();
    }

    /**
     * Like setDataTabPattern, this overwrites the pattern of every registered data window format.
     */
    public void setDataWindowPattern(String pattern) {

        Iterator iter = dataWindowFormats.keySet().iterator();

        while (iter.hasNext()) {
            ObjectFormat of = getDataWindowFormat((Class<? extends DataModel>) iter.next());
            of.setPattern(pattern);
        }
    }

    public String getMainWindowPattern() {

        ObjectFormat of = getMainWindowFormat(AbstractDataModel.class);
        return of.getPattern();
    }

    /**
     * Overwrites the pattern of every registered main window format.
     */
    public void setMainWindowPattern(String pattern) {

        Iterator iter = mainWindowFormats.keySet().iterator();

        while (iter.hasNext()) {
            ObjectFormat of = getMainWindowFormat((Class<? extends DataModel>) iter.next());
            of.setPattern(pattern);
        }
    }

    /**
     * Registering a class that already has a format replaces its entry.
     */
    public void addMainWindowFormat(Class<? extends DataModel> cls, ObjectFormat format) {

        mainWindowFormats.put(cls, format);
    }

    public void removeMainWindowFormat(Class<? extends DataModel> cls, ObjectFormatToken token) {

        // The AbstractDataModel default cannot be removed, since the pattern getters depend on it;
        // trying to do so throws a RuntimeException.
        if (cls == AbstractDataModel.class) {
            throw new RuntimeException("AbstractDataModel ObjectFormat cannot be removed.");
        }

        mainWindowFormats.remove(cls);
    }

    public void addDataWindowFormat(Class<? extends DataModel> cls, ObjectFormat format) {

        dataWindowFormats.put(cls, format);
    }

    public void removeDataWindowFormatToken(Class<? extends DataModel> cls) {

        if (cls == AbstractDataModel.class) {
            throw new RuntimeException("AbstractDataModel ObjectFormat cannot be removed.");
        }

        dataWindowFormats.remove(cls);
    }

    public void addDataTabFormat(Class<? extends DataModel> cls, ObjectFormat format) {

        dataTabFormats.put(cls, format);
    }

    public void removeDataTabFormat(Class<? extends DataModel> cls, ObjectFormat format) {

        if (cls == AbstractDataModel.class) {
            throw new RuntimeException("AbstractDataModel ObjectFormat cannot be removed.");
        }

        dataTabFormats.remove(cls);
    }

    /**
     * These lookups pass the class itself, while the title methods pass the model instance.
     */
    public ObjectFormat getMainWindowFormat(Class<? extends DataModel> cls) {
        return (ObjectFormat) mainWindowFormats.get(cls);
    }

    public ObjectFormat getDataWindowFormat(Class<? extends DataModel> cls) {
        return (ObjectFormat) dataWindowFormats.get(cls);
    }

    public ObjectFormat getDataTabFormat(Class<? extends DataModel> cls) {
        return (ObjectFormat) dataTabFormats.get(cls);
    }

    public String getDirtyMark() {

        return dirtyMark;
    }

    public void setDirtyMark(String dirtyMark) {

        this.dirtyMark = dirtyMark;
    }
}
