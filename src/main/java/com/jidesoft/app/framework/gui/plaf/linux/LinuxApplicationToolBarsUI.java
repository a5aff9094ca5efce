/*
 * Builds the Linux tool bar: a single standard tool bar, buttons picked by Java version and action
 * style, and image separators. The overrides copy LinuxApplicationUIManager.toggleState into a
 * local at entry, and two of them also copy separatorCount, so a change made during the call does
 * not affect that call's branches. addToolBarSeparator and createStandardToolBars may write the
 * shared flags back at the end. With both flags at their defaults (false and 0), separators are
 * images and buttons are JIDE buttons except on Java 1.4.2.
 */
package com.jidesoft.app.framework.gui.plaf.linux;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class LinuxApplicationToolBarsUI extends ApplicationToolBarsUI {
   public LinuxApplicationToolBarsUI(GUIApplication application) {
      super(application);

      this.setUsesToolBars(true);
   }

   public void addToolBarSeparator(Container c) {
      int separatorCount = LinuxApplicationUIManager.separatorCount;
      boolean toggleState = LinuxApplicationUIManager.toggleState;
      boolean supported = c instanceof JToolBar;
      boolean state;
      // A JToolBar gets the image in every case. With toggleState false a JPanel gets it too. Any
      // other container falls back to the superclass separator.
      separatorDone: {
         imageSeparator: {
            if (!toggleState) {
               if (supported) {
                  break imageSeparator;
               }

               supported = c instanceof JPanel;
            }

            if (!supported) {
               super.addToolBarSeparator(c);
               state = DesktopApplication.toggleState;
               break separatorDone;
            }
         }

         // tool bars and panels get an image as separator
         c.add(new JLabel(IconsFactory.getImageIcon(this.getClass(), this.isToolBarsStyle(32) ? "images/separator_large.png" : "images/separator.png")));
         state = toggleState;
         // With toggleState true and separatorCount 0, the superclass separator is added after the
         // image, so the container gets both.
         if (separatorCount == 0) {
            if (state) {
               super.addToolBarSeparator(c);
            }

            state = DesktopApplication.toggleState;
         }
      }

      // With separatorCount 0, state here equals DesktopApplication.toggleState. Nothing is
      // written when that is false. When it is true, LinuxApplicationUIManager.toggleState becomes
      // the negation of its value at entry, e.g. false becomes true.
      stateDone: {
         if (separatorCount == 0) {
            if (!state) {
               break stateDone;
            }

            state = toggleState;
         }

         if (separatorCount == 0) {
            state = !state;
         }

         LinuxApplicationUIManager.toggleState = state;
      }

      // The count only grows while DesktopApplication.debugBuild is set, and it is stored back so
      // later calls see it.
      if (DesktopApplication.debugBuild) {
         ++separatorCount;
         LinuxApplicationUIManager.separatorCount = separatorCount;
      }
   }

   /**
    * With toggleState false and the JIDE action framework off, the button is built here. It is a
    * toggle button when the action has a SwingSelectedKey value and a plain button otherwise, with
    * a 4-pixel empty border and a 2-pixel icon gap. Every other case goes to the superclass.
    */
   public AbstractButton defaultToolBarButton(Action action) {
      boolean toggleState = LinuxApplicationUIManager.toggleState;
      LinuxApplicationToolBarsUI ui = this;
      if (!toggleState) {
         if (!ui.getApplication().getApplicationUIManager().isUseJideActionFramework()) {
            Object value = System.getProperty("java.version");
            AbstractButton button;
            if (!toggleState) {
               // plain Swing buttons on Java 1.4.2
               if (((String) value).startsWith("1.4.2")) {
                  if (action.getValue("SwingSelectedKey") != null) {
                     button = new JToggleButton(action);
                  } else {
                     button = new JButton(action);
                  }

                  this.configureButton(button);
                  button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
                  button.setIconTextGap(2);
                  return button;
               }

               // From here value holds the action's selected-state value instead of the Java
               // version.
               value = action.getValue("SwingSelectedKey");
            }

            if (value != null) {
               button = new JideToggleButton(action);
               this.configureButton(button);
            } else {
               button = new JideButton(action);
               this.configureButton(button);
            }

            button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            button.setIconTextGap(2);
            return button;
         }

         ui = this;
      }

      return super.defaultToolBarButton(action);
   }

   /**
    * With default flags the tool bar holds new, open, print (only if the application has a
    * printer), a separator, cut, copy and paste. With toggleState true only new, open and paste
    * are added, and the result is always a one-element array.
    */
   public Container[] createStandardToolBars() {
      int separatorCount = LinuxApplicationUIManager.separatorCount;
      boolean toggleState = LinuxApplicationUIManager.toggleState;
      Resources resources = Resources.getInstance(GUIApplication.class, "resources");
      Container toolBar = this.defaultToolBar(resources.getString("ApplicationToolBarsUI.standard"));
      this.addToolBarButton(toolBar, "new");
      this.addToolBarButton(toolBar, "open");
      if (separatorCount == 0) {
         LinuxApplicationToolBarsUI ui = this;
         if (!toggleState) {
            if (this.getApplication().getPrinter() != null) {
               this.addToolBarButton(toolBar, "print");
            }

            this.addToolBarSeparator(toolBar);
            this.addToolBarButton(toolBar, "cut");
            this.addToolBarButton(toolBar, "copy");
            ui = this;
         }

         ui.addToolBarButton(toolBar, "paste");
      }

      Container[] toolBars = new Container[]{toolBar};
      boolean state = toggleState;
      // With default flags this block writes nothing and debugBuild is not flipped.
      stateDone: {
         if (separatorCount == 0) {
            if (!state) {
               break stateDone;
            }

            state = DesktopApplication.toggleState;
         }

         if (separatorCount == 0) {
            state = !state;
         }

         DesktopApplication.toggleState = state;
      }

      if (separatorCount != 0) {
         DesktopApplication.debugBuild = !DesktopApplication.debugBuild;
      }

      return toolBars;
   }
}
