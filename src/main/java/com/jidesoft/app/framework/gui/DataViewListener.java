package com.jidesoft.app.framework.gui;

import java.util.EventListener;

/**
 * The EventListener for DataView events fired by a GUIApplication.
 */
public interface DataViewListener extends EventListener {

  /**
   * The DataViewEvent for <CODE>DATAVIEW_OPENING</CODE>.
   * This method is called while a DataView is in the process of opening.
   *
   * @param event The DataViewEvent DATAVIEW_OPENING
   */
  public void dataViewOpening(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_OPENED</CODE>.
   * This method is called after a DataView is opened.
   *
   * @param event The DataViewEvent DATAVIEW_OPENED
   */
  public void dataViewOpened(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_CLOSING</CODE>.
   * This method is called when a data view is being closed.
   *
   * @param event The DataViewEvent DATAVIEW_CLOSING
   */
  public void dataViewClosing(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_CLOSED</CODE>.
   * This method is called after a DataView has closed.
   *
   * @param event The DataViewEvent DATAVIEW_CLOSED
   */
  public void dataViewClosed(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_MINIMIZED</CODE>.
   * This method is called when a view is being minimized.
   *
   * @param event The DataViewEvent DATAVIEW_MINIMIZED
   */
  public void dataViewMinimized(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_MAXIMIZED</CODE>.
   * This method is called when a view is being maximized.
   *
   * @param event The DataViewEvent DATAVIEW_MAXIMIZED
   */
  public void dataViewMaximized(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_NORMALIZED</CODE>.
   * This method is called when a view is being restored to its default
   * state after being minimized or maximized.
   *
   * @param event the DataViewEvent DATAVIEW_NORMALIZED
   */
  public void dataViewNormalized(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_ACTIVATED</CODE>.
   * This method is called when the DataView has been activated.
   *
   * @param event The DataViewEvent DATAVIEW_ACTIVATED
   */
  public void dataViewActivated(DataViewEvent event);

  /**
   * The DataViewEvent for <CODE>DATAVIEW_DEACTIVATED</CODE>.
   * This method is called when the DataView has been deactivated.
   *
   * @param event The DataViewEvent DATAVIEW_DEACTIVATED
   */
  public void dataViewDeactivated(DataViewEvent event);
}
