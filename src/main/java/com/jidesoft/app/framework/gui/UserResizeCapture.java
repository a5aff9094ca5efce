package com.jidesoft.app.framework.gui;

import java.awt.Dimension;

/**
 * An interface that can be implemented by objects contained within windows defined
 * by the ApplicationPresentation object. When creating a JInternalFrame, MDI menu,
 * or dockable frame interface for a DataView or DataModel interface, the implementor
 * can make that object implement this interface. This will allow the UI objects to
 * determine the size of the frame by resizing the frames dynamically and detecting
 * when the user has explicitly changed the size of the frame. If an application user
 * resizes the frame, the object will be then asked to capture the size of the
 * frame.
 */
public interface UserResizeCapture {
    /**
     * Client property key used to request capturing of the user's resized window.
     */
    public static final String USER_RESIZE_CLIENT_PROPERTY = "jide.user.resize";

    /* Gets the captured user size. */
    public Dimension getUserSize();
    /* Sets the user size. */
    public void setUserSize(Dimension userSize);
    /* Sets whether the size should be captured. */
    public void setCaptureSize(boolean captureSize);
    /* Whether the size should be captured. */
    public boolean isCaptureSize();
    /* Releases this object when it is no longer needed. */
    public void dispose();
}
