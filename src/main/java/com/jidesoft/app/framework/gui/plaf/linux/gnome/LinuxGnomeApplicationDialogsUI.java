/*
 * Adapts dialogs for GNOME: the about dialog's button gets the close icon, the exit dialog is
 * shown without a subtitle, and dialog button icons can be switched through UIManager. It also
 * tracks, per data model, when it was last initialized, opened or saved. The data model callbacks
 * fill a synchronized map, and getSaveStampString turns the elapsed time into text such as "5
 * minutes". Branches depend on LinuxGnomeApplicationUIManager's static flags inverted and
 * iconsDisabled, read at call time.
 */
package com.jidesoft.app.framework.gui.plaf.linux.gnome;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.DialogRequestHandler;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MessageDialogRequest;
import com.jidesoft.app.framework.gui.MessageDialogRequestHandler;
import com.jidesoft.app.framework.gui.actions.CloseAction;
import com.jidesoft.app.framework.gui.plaf.linux.LinuxApplicationDialogsUI;
import com.jidesoft.swing.JideSwingUtilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class LinuxGnomeApplicationDialogsUI extends LinuxApplicationDialogsUI {
   /**
    * A model has an entry from initialization or opening until it is closed, and each save
    * overwrites it.
    */
   private Map<DataModel, Long> saveStamps = Collections.synchronizedMap(new HashMap<>());
   private boolean suppressButtonIcons;

   public LinuxGnomeApplicationDialogsUI(GUIApplication application) {
      super(application);
      this.addDialogListener(new DialogAdapter() {
         public void dialogShowing(DialogEvent dialogEvent) {
            // Matches by identity against the queued about request, so other dialogs are left
            // alone. The JButton found by getDescendantOfClass gets the icon.
            if (dialogEvent.getRequest() == dialogEvent.getDialogsUI().getQueuedDialogRequest("aboutDialog")) {
               JButton button = (JButton)JideSwingUtilities.getDescendantOfClass(JButton.class, dialogEvent.getDialog());
               button.setIcon((ImageIcon)Resources.getObject(CloseAction.class, "close.Action.SmallIcon", "resources", ImageIcon.class));
            }
         }
      });
      this.addDialogListener(new DialogAdapter() {
         // Carries the subtitle setting across one exit dialog: dialogShowing saves it and turns
         // subtitles off, and dialogShown restores it. The two events must arrive in that order
         // for each showing.
         boolean subtitledBefore;

         public void dialogShowing(DialogEvent dialogEvent) {
            if (dialogEvent.getRequest() == dialogEvent.getDialogsUI().getQueuedDialogRequest("exitDialog")) {
               this.subtitledBefore = LinuxGnomeApplicationDialogsUI.this.isSubtitledDialogs();
               LinuxGnomeApplicationDialogsUI.this.setSubtitledDialogs(false);
            }

         }

         public void dialogShown(DialogEvent dialogEvent) {
            if (dialogEvent.getRequest() == dialogEvent.getDialogsUI().getQueuedDialogRequest("exitDialog")) {
               LinuxGnomeApplicationDialogsUI.this.setSubtitledDialogs(this.subtitledBefore);
            }

         }
      });
   }

   /**
    * The model must have a stamp. For a model never initialized, opened or saved, or one already
    * closed, get returns null and unboxing it throws NullPointerException.
    */
   public long getSaveStampDelta(DataModel model) {
      long saveStamp = this.saveStamps.get(model);
      return System.currentTimeMillis() - saveStamp;
   }

   /**
    * With both flags false: under 60 s gives "45 seconds", under 120 s gives "minute", and under
    * an hour gives minutes, e.g. 300 s gives "5 minutes". Beyond that it gives hours and leftover
    * minutes: 7500 s is 125 minutes, so "2 hours and 5 minutes"; 3700 s gives "1 hour and 1
    * minutes".
    */
   public String getSaveStampString(DataModel model) {
      boolean internationalizedBuild = LinuxGnomeApplicationUIManager.inverted;
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      int seconds = (int)(this.getSaveStampDelta(model) / 1000L);
      int value = seconds;
      int limit = 60;
      boolean state = iconState;
      if (!internationalizedBuild) {
         if (!state) {
            if (value < limit) {
               return seconds + " seconds";
            }

            value = seconds;
            limit = 120;
         }

         state = iconState;
      }

      if (!state) {
         if (value < limit) {
            return "minute";
         }

         value = seconds;
         limit = 60;
      }

      int minutes = value / limit;
      int hours = minutes;
      if (!internationalizedBuild) {
         int minutesPerHour = 60;
         if (!iconState) {
            if (hours < minutesPerHour) {
               return minutes + " minutes";
            }

            hours = minutes;
            minutesPerHour = 60;
         }

         hours /= minutesPerHour;
      }

      // Leftover minutes after whole hours, e.g. 125 - 2 * 60 = 5.
      int remainingMinutes = minutes - hours * 60;
      StringBuilder builder = (new StringBuilder()).append(hours);
      String suffix;
      if (!internationalizedBuild) {
         suffix = " hour";
         if (!iconState) {
            builder = builder.append(suffix);
            suffix = hours > 1 ? "s" : "";
         }
      } else {
         suffix = hours > 1 ? "s" : "";
      }

      return builder.append(suffix).append(" and ").append(remainingMinutes).append(" minutes").toString();
   }

   /**
    * Initialization, opening and saving all reset the stamp, so the delta counts from the latest
    * of them.
    */
   public void dataModelInitialized(DataModelEvent evt) {
      super.dataModelInitialized(evt);
      this.saveStamps.put(evt.getDataModel(), System.currentTimeMillis());
   }

   public void dataModelOpened(DataModelEvent evt) {
      super.dataModelInitialized(evt);
      this.saveStamps.put(evt.getDataModel(), System.currentTimeMillis());
   }

   public void dataModelSaved(DataModelEvent evt) {
      this.saveStamps.put(evt.getDataModel(), System.currentTimeMillis());
   }

   /**
    * After this, getSaveStampDelta and getSaveStampString must not be called for the model.
    */
   public void dataModelClosed(DataModelEvent evt) {
      this.saveStamps.remove(evt.getDataModel());
   }

   public boolean isSuppressButtonIcons() {
      return this.suppressButtonIcons;
   }

   /**
    * With iconState false, true installs the GNOME icons under "DialogButtonsPanel.buttonIcons"
    * unless that key already holds a value, and false clears the key if it holds one.
    */
   public void setSuppressButtonIcons(boolean suppressButtonIcons) {
      boolean iconState = LinuxGnomeApplicationUIManager.iconsDisabled;
      this.suppressButtonIcons = suppressButtonIcons;
      boolean state = suppressButtonIcons;
      if (!iconState) {
         iconsInstalled: {
            if (state) {
               Object icons = UIManager.get("DialogButtonsPanel.buttonIcons");
               if (!iconState) {
                  if (icons != null) {
                     break iconsInstalled;
                  }

                  // The icons come from the application's UI manager, which must be a
                  // LinuxGnomeApplicationUIManager for this cast to succeed.
                  UIManager.put("DialogButtonsPanel.buttonIcons", ((LinuxGnomeApplicationUIManager)this.getApplication().getApplicationUIManager()).getGnomeLinuxIcons());
               }

               if (!iconState) {
                  return;
               }
            }
         }

         state = suppressButtonIcons;
      }

      if (!state) {
         Object icons = UIManager.get("DialogButtonsPanel.buttonIcons");
         if (!iconState && icons != null) {
            UIManager.put("DialogButtonsPanel.buttonIcons", null);
         }
      }

   }

   /**
    * Reads the subtitle flag from the handler registered for MessageDialogRequest, the exit dialog's type. A handler of any
    * other type reports true.
    */
   private boolean isSubtitledDialogs() {
      DialogRequestHandler handler = this.getApplication().getApplicationUIManager().getDialogsUI().getDialogHandler(MessageDialogRequest.class);
      boolean isMessageHandler = handler instanceof MessageDialogRequestHandler;
      if (!LinuxGnomeApplicationUIManager.iconsDisabled) {
         if (isMessageHandler) {
            return ((MessageDialogRequestHandler)handler).isUseSubtitledDialogs();
         }

         isMessageHandler = true;
      }

      return isMessageHandler;
   }

   /**
    * With iconsDisabled false, this does nothing when the MessageDialogRequest handler is not a
    * MessageDialogRequestHandler. The exit dialog's restore relies on it seeing the same handler
    * that isSubtitledDialogs read.
    */
   private void setSubtitledDialogs(boolean subtitledDialogs) {
      DialogRequestHandler dialogHandler = this.getApplication().getApplicationUIManager().getDialogsUI().getDialogHandler(MessageDialogRequest.class);
      DialogRequestHandler handler = dialogHandler;
      if (!LinuxGnomeApplicationUIManager.iconsDisabled) {
         if (!(dialogHandler instanceof MessageDialogRequestHandler)) {
            return;
         }

         handler = dialogHandler;
      }

      ((MessageDialogRequestHandler)handler).setUseSubtitledDialogs(subtitledDialogs);
   }
}
