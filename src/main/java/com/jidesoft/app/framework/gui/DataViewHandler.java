package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;

import java.awt.Container;

/**
 * Strategy for hosting a DataView. isUseNewWindow decides whether the view gets a new window,
 * openDataView places the view in the given Container, and closeDataView releases whatever
 * openDataView set up there.
 */
public interface DataViewHandler {
  /**
   * Returns whether the handler determines that the view should open in a
   * new window or not.
   * @param windowsUI the windowsUI being tested.
   * @return true if app should open in a new window, false otherwise.
   */
  public boolean isUseNewWindow(ApplicationWindowsUI windowsUI);

  /**
   * This method allows the Handler instance to place the DataView component
   * in whatever custom application window the Handler should expect to
   * utilize to present the view.
   * @param window   the Container associated with the DataView.
   * @param dataView the DataView that will be opened.
   * @param dataModel the DataModel associated with the DataView's data.
   */
  public void openDataView(Container window, DataView dataView, DataModel dataModel);

  /**
   * This method allows the Handler instance to cleanup any custom application
   * window elements or objects when the DataView is closing.
   * @param window the <CODE>java.awt.Container</CODE> where the DataView is being closed.
   * @param dataView the DataView about to close.
   */
  public void closeDataView(Container window, DataView dataView);
}
