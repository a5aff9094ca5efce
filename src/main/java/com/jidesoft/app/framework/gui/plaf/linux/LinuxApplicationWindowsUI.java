/*
 * Single-window Linux UI that, after the superclass brings a data view's window forward, also
 * raises the frame with toFront.
 */
package com.jidesoft.app.framework.gui.plaf.linux;

import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.SDIApplicationWindowsUI;

import java.awt.Container;

import javax.swing.JFrame;

public class LinuxApplicationWindowsUI extends SDIApplicationWindowsUI {
   public LinuxApplicationWindowsUI(GUIApplication application) {
      super(application);

      this.setIconMode(1);
   }

   /**
    * With default flags, nothing more happens if the superclass already left container as the
    * front window. Otherwise container is raised unless it is null, and it must then be a JFrame.
    * With toggleState true the current front window is raised instead.
    */
   public void windowToFront(DataView dataView, Container container) {
      boolean toggleState = LinuxApplicationUIManager.toggleState;
      super.windowToFront(dataView, container);
      Container frontWindow = this.getFrontWindow();
      boolean state = toggleState;
      // bring the container forward unless it already is the front window
      if (LinuxApplicationUIManager.separatorCount == 0) {
         if (!state) {
            if (frontWindow == container) {
               return;
            }

            frontWindow = container;
         }

         state = toggleState;
      }

      if (!state) {
         if (frontWindow == null) {
            return;
         }

         frontWindow = container;
      }

      ((JFrame)frontWindow).toFront();
   }
}
