package com.jidesoft.app.framework.gui;

/**
 * An empty listener for the DataViewEvent.
 */
public class DataViewAdapter implements DataViewListener {

  /**
   * Every callback is a no-op, so a subclass overrides only the events it needs. DataViewPane does
   * this for dataViewOpened and dataViewClosed.
   */
  public void dataViewActivated(DataViewEvent event) {
  }

  public void dataViewClosed(DataViewEvent event) {
  }

  public void dataViewClosing(DataViewEvent event) {
  }

  public void dataViewDeactivated(DataViewEvent event) {
  }

  public void dataViewMinimized(DataViewEvent event) {
  }

  public void dataViewMaximized(DataViewEvent event) {
  }

  public void dataViewNormalized(DataViewEvent event) {
  }

  public void dataViewOpening(DataViewEvent event) {
  }

  public void dataViewOpened(DataViewEvent event) {
  }
}
