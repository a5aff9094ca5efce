package com.jidesoft.app.framework.gui.framed;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;

import java.util.Map;

/**
 * Describes the initial configuration of a framed object, which is the
 * GUI container. For example, a frame or dockable frame.
 */
public class FrameConfiguration {

    /**
     * Constant that indicates the mode of origination for the frame's data.
     * Open mode indicates the data should be opened. This is the default.
     */
    public static final int OPEN_DATA_ORIGINATION_MODE = 0;

    /**
     * Constant that indicates the mode of origination for the frame's data.
     * New mode indicates that a new document should be created and the frame should then edit
     * that data.
     */
    public static final int NEW_DATA_ORIGINATION_MODE = 1;

    private String frameName;
    /**
     * The initial side defaults to 8, not 0, and the setter stores any int without a check.
     */
    private int initSide = 8;
    private Class<? extends DataModel> dataModelClass;
    private Class<? extends DataView> dataViewClass;
    /**
     * Defaults to 0, which equals OPEN_DATA_ORIGINATION_MODE, so data is opened unless
     * NEW_DATA_ORIGINATION_MODE is set.
     */
    private int originationMode;
    private Object criteria;
    /**
     * Null until set; the map reference is stored and returned as is, so later changes made by the
     * caller show through here.
     */
    private Map<String, Object> dataModelProperties;
    /**
     * Frames are auto-installed unless this is explicitly set to false.
     */
    private boolean autoInstall = true;

    /**
     * Get the frame's "name".
     *
     * @return The frame name.
     */
    public String getFrameName() {
        return frameName;
    }

    /**
     * Set the frame's "name".
     *
     * @param frameName
     *      The frame name.
     */
    public void setFrameName(String frameName) {
        // Null is accepted and stored.
        this.frameName = frameName;
    }

    /**
     * Gets the initial side of this frame.
     *
     * @return The initial side of the frame.
     */
    public int getInitSide() {
        return initSide;
    }

    /**
     * Set the initial side for this frame.
     *
     * @param initSide
     *      The side for the frame.
     */
    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    /**
     * Get the {@link DataModel}  to use for this framed object's view.
     *
     * @return The data-model class to use.
     */
    public Class<? extends DataModel> getDataModelClass() {
        return dataModelClass;
    }

    /**
     * Check if this frame should be automatically installed into the
     * screen. The default is true.
     *
     * @return True to install the frame as a default frame. False excludes the frame.
     */
    public boolean isAutoInstall() {
        return autoInstall;
    }

    /**
     * Set whether this frame should be installed by default into the frame application.
     *
     * @param autoInstall True to automatically install the frame. False allows the framework to manually
     *                    install it as desired.
     */
    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * Set the data-model for this frameable object.
     *
     * @param dataModelClass
     *      The data-model class to use.
     */
    public void setDataModelClass(Class<? extends DataModel> dataModelClass) {
        // Null is accepted, and nothing here checks that the model class fits the view class.
        this.dataModelClass = dataModelClass;
    }

    /**
     * Get the {@link com.jidesoft.app.framework.DataView} to use for the view.
     *
     * @return The editor's view class.
     */
    public Class<? extends DataView> getDataViewClass() {
        return dataViewClass;
    }

    /**
     * Set the {@link DataView} to use for the view.
     *
     * @param dataViewClass
     *      The view class to use.
     */
    public void setDataViewClass(Class<? extends DataView> dataViewClass) {
        this.dataViewClass = dataViewClass;
    }

    /**
     * Gets the search criteria for the frame. If a search criteria object is set, the framework
     * will use it as a search criteria for the search as part of the origination. The type of
     * search is application specific.
     *
     * @return The search criteria.
     */
    public Object getCriteria() {
        return criteria;
    }

    /**
     * Sets the search criteria for the frame. If a search criteria object is set, the framework
     * will use it as a search criteria for the search as part of the origination. The type of
     * search is application specific.
     *
     * @param criteria The search criteria.
     */
    public void setCriteria(Object criteria) {
        this.criteria = criteria;
    }

    /**
     * Gets the map of properties to set on the data model. Given a map of
     * properties names (keys) and their values, the properties are set
     * on the data model as part of the origination.
     *
     * @return The map of data-model properties to set on origination.
     */
    public Map<String, Object> getDataModelProperties() {
        return dataModelProperties;
    }

    /**
     * Sets the map of properties to set on the data model. Given a map of
     * properties names (keys) and their values, the properties are set
     * on the data model as part of the origination.
     *
     * @param props The map of data-model properties to set on origination.
     */
    public void setDataModelProperties(Map<String, Object> props) {
        dataModelProperties = props;
    }

    /**
     * Gets the origination mode. This is used to form the
     * criteria for how data is created or opened.
     *
     * @return The origination mode.
     */
    public int getOriginationMode() {
        return originationMode;
    }

    /**
     * Sets the origination mode. This is used to form the
     * criteria for how data is created or opened.
     *
     * @param originationMode The origination mode.
     */
    public void setOriginationMode(int originationMode) {
        // Any int is stored; values other than the two mode constants are not rejected here.
        this.originationMode = originationMode;
    }

}
