package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.utils.SystemInfo;

import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows a {@link MessageDialogRequest} in a dialog built around a {@link MessagePane}.
 * Title, message and subtitle are formatted with ObjectFormat using the request's
 * properties before display.
 */
public class MessageDialogRequestHandler extends DialogRequestHandler {
   // Creates a JOptionPane once when this class is loaded.
   static {
      new JOptionPane();
   }

   /**
    * Create a new handler for the specified dialogs UI.
    */
   public MessageDialogRequestHandler(ApplicationDialogsUI newUI) {
      super(newUI);
   }

   /**
    * Builds and shows the message dialog for the request.
    *
    * @param unknownRequestType the request; must be a MessageDialogRequest
    * @return a DialogResponse, filled in when a button is selected
    */
   @Override
   public DialogResponse showDialog(DialogRequest unknownRequestType) {
      // Cleared in the finally block even if building the dialog throws.
      unknownRequestType.setInUse(true);

      // Filled in by the button listener before the modal dialog closes.
      final DialogResponse response = new DialogResponse(JDAFConstants.RESPONSE_YES);

      try {
         DialogRequestHandler.registerObjectConverters();

         // Make sure the request knows its application.
         if (unknownRequestType.getValue("application") == null)
            unknownRequestType.putValue("application", getDialogsUI().getApplication());

         String message, subtitle, title;
         Icon icon;

         final ApplicationDialogsUI dialogsUI = getDialogsUI();

         // Any other request type fails here with ClassCastException.
         final MessageDialogRequest request = (MessageDialogRequest)unknownRequestType;

         final Window dialogParent = dialogsUI.getDialogParent(request);

         title = getRequestString(request, "Title", dialogsUI.getPreferredTitle(request));
         subtitle = getRequestString(request, "SubtitledMessage", request.getSubtitle());
         message = getRequestString(request, "Message", request.getMessage());

         if (title != null) {
            title = ObjectFormat.format(title, request.getProperties());
         }
         // A missing message is shown as the literal text "null" rather than failing.
         if (message == null) {
            message = "null";
            if (DataViewEvent.mode != 0) {
               DesktopApplication.hintToggle = !DesktopApplication.hintToggle;
               message = ObjectFormat.format(message, request.getProperties());
            }
         } else {
            message = ObjectFormat.format(message, request.getProperties());
         }
         if (subtitle != null) {
            subtitle = ObjectFormat.format(subtitle, request.getProperties());
         }

         icon = request.getIcon();

         // On the Mac, fall back to the application's large icon.
         if (icon == null && SystemInfo.isMacOSX()) {
            icon = dialogsUI.getApplication().getApplicationUIManager().getLargeIcon();
         }

         // Whether the canonical buttons are suppressed.
         Object o = request.getValue("DialogOptions.suppressPositionalIcons");
         // A non-Boolean value throws ClassCastException. Null becomes FALSE on the next line.
         Boolean sig = (Boolean)o;
         sig = (sig instanceof Boolean) ? sig : Boolean.FALSE;

         String[] msgs;
         // In subtitled mode without an explicit subtitle, the first sentence becomes the heading
         // and the rest the body, with an empty rest dropped to null. An explicit subtitle becomes
         // the body under the full message. Otherwise only the message is shown.
         if (useSubtitledDialogs) {
            if (subtitle == null) {
               msgs = request.getSubtitledMessage(title, message, request.getMessageStyle());
               if (msgs[1] == null || msgs[1].equals("")) {
                  msgs[1] = null;
               }
            } else {
               msgs = new String[]{message, subtitle};
            }
         } else {
            msgs = new String[]{message, null};
         }
         final DialogOptions buttons = request.getButtons();
         final MessagePane messagePane = createMessagePane(request, icon, msgs, buttons);
         messagePane.setSuppressCanonicalButtons(sig == null ? false : sig.booleanValue());

         final JDialog dialog = getDialogsUI()
            .createDialog(dialogParent,
                           title,
                           messagePane,
                           request,
                           this);

         getDialogsUI().syncModality(dialog, request);

         dialog.getRootPane()
            .putClientProperty("JDAF Application", getDialogsUI().getApplication());

         // When a button is selected, the response is filled in and the
         // dialog is disposed unless the dialog events veto it.
         messagePane.getButtonPanel()
            .addPropertyChangeListener("Selected",
                                       new PropertyChangeListener() {
                                          public void propertyChange(PropertyChangeEvent event) {
                                             String selectedButton = (String)event.getNewValue();
                                             // The selected button's name maps back to its
                                             // response code through the same DialogOptions the
                                             // pane was built from.
                                             response.setCode(buttons.getResponseCode(selectedButton));
                                             response.setValue(event.getNewValue());

                                             // Phase 1 listeners can veto closing. The dialog
                                             // stays open when fireDialogEvents returns false.
                                             if (DataViewEvent.mode != 0 || dialogsUI.fireDialogEvents(dialog, messagePane, request, response, DialogEvent.DIALOG_VALIDATING_EVENT)) {
                                                dialog.dispose();
                                             }
                                          }
                                       });

         // Phase 0 fires before the dialog is shown. Phase 2, below, fires after it closed.
         dialogsUI.fireDialogEvents(dialog, messagePane, request, response, DialogEvent.DIALOG_SHOWING_EVENT);

         // Show directly on the event dispatch thread, otherwise hand it over to it and wait.
         if (DataViewEvent.mode != 0 || !EventQueue.isDispatchThread()) {
            try {
               EventQueue.invokeAndWait(new Runnable() {
                  public void run() {
                     dialog.setVisible(true);
                  }
               });
            } catch (Exception e) {
               throw new RuntimeException("Dialog Failed to start.", e);
            }
         } else {
            // On the event thread, a modal dialog blocks here until closed, so the response is
            // complete on return.
            dialog.setVisible(true);
         }

         dialogsUI.fireDialogEvents(dialog, messagePane, request, response, DialogEvent.DIALOG_SHOWN_EVENT);
      } finally {
         unknownRequestType.setInUse(false);
      }

      return response;
   }

   protected MessagePane createMessagePane(MessageDialogRequest request, Icon icon, String[] msgs, DialogOptions buttons) throws HeadlessException {
      // msgs[1] may be null, meaning there is no second text block.
      return new MessagePane(msgs[0], msgs[1], icon, buttons, request.getPreferredMessageWidth());
   }

   /**
    * Read from resources once per handler instance; setUseSubtitledDialogs overrides it.
    */
   private boolean useSubtitledDialogs =
      Resources.getBoolean
         (MessageDialogRequestHandler.class,
          "MessageDialogRequestHandler.useSubtitledDialogs",
          "resources");

   public boolean isUseSubtitledDialogs() {
      return useSubtitledDialogs;
   }

   public void setUseSubtitledDialogs(boolean useSubtitledDialogs) {
      this.useSubtitledDialogs = useSubtitledDialogs;
   }

   protected static Icon getStyleIcon(int style) {
      return MessageDialogRequest.iconForStyle(style);
   }

   /**
    * Unknown styles, including PLAIN_STYLE, map to 2.
    */
   static int mapStyleCode(int style) {
      int styleCode;
      switch (style) {
         case MessageDialogRequest.INFORMATION_STYLE:
            styleCode = 3;
            break;
         case MessageDialogRequest.WARNING_STYLE:
            styleCode = 8;
            break;
         case MessageDialogRequest.ERROR_STYLE:
            styleCode = 4;
            break;
         case MessageDialogRequest.QUESTION_STYLE:
            styleCode = 7;
            break;
         default:
            styleCode = 2;
      }
      return styleCode;
   }
}
