/*
 * Handles a boolean property change on an internal frame. When the new value is false, it resizes
 * the frame through the windows UI and calls internalFrameNormalized on the registered
 * FrameStateListeners. When it is true, it calls internalFrameMaximized on them. All callbacks
 * share one InternalFrameEvent whose source is the frame and whose id is -1.
 */
package com.jidesoft.app.framework.gui;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;

class InternalFrameStateListener
  implements PropertyChangeListener
{
  final MDIApplicationWindowsUI windowsUI;

  InternalFrameStateListener(MDIApplicationWindowsUI windowsUI)
  {
    this.windowsUI = windowsUI;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    boolean licenseInvalid = ApplicationUI.licenseInvalid;
    int mode = DataViewEvent.mode;
    // The new value is cast to Boolean, so the watched property must carry Boolean values; a null
    // value would throw here.
    if (!((Boolean)event.getNewValue()).booleanValue())
      this.windowsUI.sizeToFitWindow((Container)event.getSource());
    FrameStateListener[] listeners = this.windowsUI.getFrameStateListeners();
    // -1 is not one of InternalFrameEvent's standard ids, so listeners must go by which method is
    // called rather than by the id.
    InternalFrameEvent frameEvent = new InternalFrameEvent((JInternalFrame)event.getSource(), -1);
    int length;
    int position;
    normalize:
    {
      if (!((Boolean)event.getNewValue()).booleanValue())
      {
        length = listeners.length;
        int index = 0;
        scan:
        while (true)
        {
          position = index;
          do
          {
            if (position < length)
            {
              listeners[index].internalFrameNormalized(frameEvent);
              index++;
              int check = mode;
              if (!licenseInvalid)
              {
                if (check != 0)
                  return;
                check = mode;
              }
              if (check == 0)
                continue scan;
            }
            position = mode;
          } while (licenseInvalid);
          if (!licenseInvalid)
          {
            if (position != 0)
              break;
            return;
          }
          break normalize;
        }
      }
      length = listeners.length;
      position = 0;
    }
    // Starts at position, which is 0 when this path is reached for a true value.
    int index = position;
    while (index < length)
    {
      listeners[index].internalFrameMaximized(frameEvent);
      index++;
      if (mode != 0)
        break;
    }
  }
}
