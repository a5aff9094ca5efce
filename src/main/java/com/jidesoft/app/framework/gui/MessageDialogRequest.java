/*
 * Describes a message or confirmation dialog: message text, optional subtitle, icon, message style
 * and preferred message width. The constructors take the icon from the style through UIManager and
 * set the request ID. The ID is "message" for a single button, "confirm" otherwise, or a resource
 * key when one is given, which is why those constructors call setID after setButtons.
 * getDefaultTitle, getFullMessage and getSubtitledMessage derive the display text from resources.
 * MessageDialogRequestHandler formats that text, splits it into a subtitle and the rest, and
 * builds the MessagePane. The static show helpers build a request, pass it to showDialog, and the
 * confirm variants return the response code or the whole response.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.utils.SystemInfo;

import java.text.BreakIterator;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Implementing JDAFConstants lets the helpers below use OK_DIALOG and YES_NO_CANCEL_DIALOG
 * unqualified.
 */
public class MessageDialogRequest extends DialogRequest implements JDAFConstants {
   //  Some special enum styles, describing the rough type
   //  of the message.  Used to lookup reasonable defaults
   //  for other properties
   public final static int PLAIN_STYLE = -1; // JOptionPane.PLAIN_MESSAGE
   public final static int WARNING_STYLE = 2; // JOptionPane.WARNING_MESSAGE
   public final static int ERROR_STYLE = 0; // JOptionPane.ERROR_MESSAGE
   public final static int INFORMATION_STYLE = 1; // JOptionPane.INFORMATION_MESSAGE
   public final static int QUESTION_STYLE = 3; // JOptionPane.QUESTION_MESSAGE
   /**
    * Constructors that take an Icon never touch this field, so it keeps INFORMATION_STYLE.
    * getDefaultTitle then yields the plain message title for them.
    */
   private int messageStyle = INFORMATION_STYLE;
   private String subtitle;
   private String message;
   private Icon icon;
   /**
    * -1 is set by every constructor. The handler passes this value unchanged to MessagePane.
    */
   private int preferredMessageWidth;

   /**
    * Constructor.
    *
    * @param id            int, passed to DialogRequest
    * @param title         String, may be null
    * @param message       String, formatted with ObjectFormat when shown
    * @param subtitle      String, may be null
    * @param buttons       DialogOptions, may be null
    * @param icon          Icon
    */
   public MessageDialogRequest(int id, String title, String message, String subtitle, DialogOptions buttons, Icon icon) {
      // The ID chosen from the buttons below can later be replaced by a caller's setID, as the
      // resource-key constructors do.
      super(id, title, buttons);
      setTitle(title);
      this.message = message;
      this.subtitle = subtitle;
      this.icon = icon;
      this.preferredMessageWidth = -1;

      if (buttons != null) {
         // One button, for example OK_DIALOG, gives ID "message". Two or more give "confirm". A
         // null buttons leaves the ID to the calling constructor.
         setIdForStyle(buttons.size() == 1 ? -1 : 1);
      }
   }

   public MessageDialogRequest(int id,
                               String title,
                               String message,
                               String subtitle,
                               DialogOptions buttons,
                               int style) {
      this(id, title, message, subtitle, buttons, MessageDialogRequest.iconForStyle(style));
      // When DataViewEvent.mode is nonzero, the title is always replaced by the style's title and
      // messageStyle keeps its default. Otherwise the style is stored and only a null title is
      // filled from it.
      if (DataViewEvent.mode != 0) {
         setTitle(messageTypeToString(style));
      } else {
         this.messageStyle = style;
         if (title == null) {
            setTitle(messageTypeToString(style));
         }
      }
   }

   public MessageDialogRequest(String title,
                               String message,
                               String subtitle,
                               DialogOptions buttons,
                               int style) {
      // A non-null title is kept as given; the style supplies the icon and, through messageStyle,
      // the default title.
      this(0, title, message, subtitle, buttons, MessageDialogRequest.iconForStyle(style));
      this.messageStyle = style;
   }

   public MessageDialogRequest(String title,
                               String message,
                               String subtitle,
                               DialogOptions buttons,
                               Icon icon) {
      this(0, title, message, subtitle, buttons, icon);
   }

   public MessageDialogRequest(String message,
                               String subtitle,
                               DialogOptions buttons,
                               int style) {
      this(0, null, message, subtitle, buttons, MessageDialogRequest.iconForStyle(style));
      this.messageStyle = style;
   }

   public MessageDialogRequest(String message,
                               DialogOptions buttons,
                               int style) {
      this(0, null, message, null, buttons, MessageDialogRequest.iconForStyle(style));
      this.messageStyle = style;
   }

   /**
    * Passes null buttons so the primary constructor sets no ID. messageStyle keeps
    * INFORMATION_STYLE, so only the icon follows style.
    */
   public MessageDialogRequest(String message,
                               String subtitle,
                               int buttons,
                               int style) {
      this(0, null, message, subtitle, null, MessageDialogRequest.iconForStyle(style));
      // setButtons first sets an ID from the button count. The next line then overrides it from
      // the raw constant: -1 gives "message", any other value gives "confirm".
      this.setButtons(DialogOptions.createStandardDialogButtons(buttons));
      setIdForStyle(buttons);
   }

   public MessageDialogRequest(String message,
                               String subtitle,
                               int buttons) {
      // Always uses the information icon; there is no style argument here.
      this(0, null, message, subtitle, null, MessageDialogRequest.iconForStyle(INFORMATION_STYLE));
      this.setButtons(DialogOptions.createStandardDialogButtons(buttons));
      setIdForStyle(buttons);
   }

   public MessageDialogRequest(Class clazz, String resourceKey, int buttons) {
      this(0, null, (String)null, (String)null, null, MessageDialogRequest.iconForStyle(INFORMATION_STYLE));
      setButtons(DialogOptions.createStandardDialogButtons(buttons));
      // Runs after setButtons so the resource key, not "message" or "confirm", ends up as the ID.
      setID(resourceKey);
      setResourceRoot(clazz);
   }

   public MessageDialogRequest(int id, Class clazz, String resourceKey, int buttons) {
      this(id, null, (String)null, (String)null, null, MessageDialogRequest.iconForStyle(INFORMATION_STYLE));
      setButtons(DialogOptions.createStandardDialogButtons(buttons));
      setID(resourceKey);
      setResourceRoot(clazz);
   }

   public MessageDialogRequest(String message,
                               int buttons,
                               int style) {
      this(0, null, message, null, null, MessageDialogRequest.iconForStyle(style));
      this.setButtons(DialogOptions.createStandardDialogButtons(buttons));
      setIdForStyle(buttons);
   }

   public MessageDialogRequest(int id,
                               String message,
                               int buttons,
                               int style) {
      this(id, null, message, null, null, MessageDialogRequest.iconForStyle(style));
      this.setButtons(DialogOptions.createStandardDialogButtons(buttons));
      setIdForStyle(buttons);
   }

   public MessageDialogRequest(Class clazz, String resourceKey, int buttons, int style) {
      // Here the buttons reach the primary constructor, which sets "message" or "confirm". setID
      // on the next line then replaces that with the resource key.
      this(0, null, (String)null, (String)null, DialogOptions.createStandardDialogButtons(buttons), MessageDialogRequest.iconForStyle(style));
      setID(resourceKey);
      setResourceRoot(clazz);
   }

   public MessageDialogRequest(int id, Class clazz, String resourceKey, int buttons, int style) {
      this(id, null, (String)null, (String)null, DialogOptions.createStandardDialogButtons(buttons), MessageDialogRequest.iconForStyle(style));
      setID(resourceKey);
      setResourceRoot(clazz);
   }

   // -1 (a single button) makes this a "message" request, anything else a "confirm" request.
   private void setIdForStyle(int buttonStyle) {
      // Only -1 is singled out; every other button constant, including unknown ones, maps to
      // "confirm".
      switch (buttonStyle) {
         case -1:
            setID("message");
            break;
         default:
            setID("confirm");
            break;
      }
   }

   @Override
   public void setButtons(DialogOptions buttons) {
      super.setButtons(buttons);
      setIdForStyle(buttons.size() == 1 ? -1 : 1);
   }

   public int getMessageStyle() {
      return messageStyle;
   }

   public void setMessageStyle(int messageStyle) {
      this.messageStyle = messageStyle;
   }

   public Icon getIcon() {
      return icon;
   }

   public void setIcon(Icon icon) {
      this.icon = icon;
   }

   public String getMessage() {
      return message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public String getSubtitle() {
      return subtitle;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   /**
    * Provide the default value for the dialog's title, looked up from the
    * MessageDialogRequest.*Title resources in the "resources" table.
    *
    * @return a ready-to-use title for display
    */
   @Override
   public String getDefaultTitle() {
      // ERROR_STYLE gives the error title and WARNING_STYLE the warning title. Every other value,
      // including PLAIN_STYLE, QUESTION_STYLE and unknown codes, gives the generic message title.
      return messageTypeToString(getMessageStyle());
   }

   public boolean getRetainsPeriodHint() {
      // The lookup passes the runtime class, not MessageDialogRequest.class, as the resource
      // anchor.
      return Resources.getBoolean(this.getClass(), "MessageDialogRequest.retainsPeriod", "resources");
   }

   /**
    * Joins message and subtitle into one string for display without a separate subtitle line;
    * message must be non-null whenever a subtitle is set.
    */
   public String getFullMessage() {
      if (subtitle == null) {
         return message;
      }
      String terminator = Resources.getString(DesktopApplication.class, "MessageDialogRequest.sentenceTerminator", "resources", null);
      // With terminator "." the message "Done." plus subtitle "Saved" becomes "Done. Saved",
      // because trim() ignores trailing spaces before the check. An empty terminator always joins
      // with just a space.
      if (terminator.equals("") || message.trim().endsWith(terminator)) {
         StringBuffer sb = new StringBuffer(message);
         sb.append(" ");
         sb.append(subtitle);
         return sb.toString();
      }

      // Here the message lacks the terminator: "Save changes" plus "Edits will be lost" with "."
      // gives "Save changes. Edits will be lost".
      StringBuffer sb = new StringBuffer(message);
      sb.append(terminator);
      sb.append(" ");
      sb.append(subtitle);
      return sb.toString();
   }

   /**
    * Splits a message into its first sentence, to be shown as the
    * subtitle, and the rest of the message.
    *
    * @param title   the existing title, returned when the message has no sentence break
    * @param message the existing message
    * @param style   the dialog message type.
    * @return a String[] where String[0] is the new title,
    *         and String[1] is the "rest" of the message.
    */
   public String[] getSubtitledMessage(String title, String message, int style) {
      // The first sentence becomes the title and everything after it becomes the body; the style
      // argument is not used.
      BreakIterator iter = BreakIterator.getSentenceInstance();
      iter.setText(message);
      int start = iter.next();
      // After setText, next() returns DONE only for an empty message. In that case the passed
      // title, or "" when it is null, comes back with the empty message.
      if (start == BreakIterator.DONE) {
         return title != null ? new String[]{title, message} : new String[]{"", message};
      } else {
         // The slice includes any trailing space after the sentence, so "Save changes? Edits will
         // be lost." gives "Save changes? ".
         title = message.substring(0, start);
         String punctuation = "?";
         // A "?" takes precedence over "." anywhere in the first sentence. In the example the
         // index is 12, so the title is cut to "Save changes".
         int index = title.lastIndexOf("?");
         if (index == -1) {
            index = title.lastIndexOf(".");
            if (index != -1) {
               punctuation = ".";
            }
         }
         // With neither mark found, the title stays the whole first sentence, trailing space
         // included, and punctuation is not used.
         if (index != -1) {
            title = title.substring(0, index);
            // The mark is re-added only when the retainsPeriod resource is true, giving "Save
            // changes?" in the example.
            if (getRetainsPeriodHint()) {
               title = title + punctuation;
            }
         }
         // Concatenates each remaining sentence span, so rest equals everything after the first
         // boundary. In the example that is "Edits will be lost."; a one-sentence message yields
         // "", which the handler turns into null.
         StringBuffer rest = new StringBuffer();
         int next = iter.next();
         while (next != BreakIterator.DONE) {
            rest.append(message.substring(start, next));
            start = next;
            next = iter.next();
         }
         return new String[]{title, rest.toString()};
      }
   }

   public static String messageTypeToString(int style) {
      switch (style) {
         case ERROR_STYLE:
            // Titles are always looked up relative to MessageDialogRequest.class, unlike
            // getRetainsPeriodHint.
            return Resources.getString(MessageDialogRequest.class, "MessageDialogRequest.errorTitle", "resources", null);
         case WARNING_STYLE:
            return Resources.getString(MessageDialogRequest.class, "MessageDialogRequest.warningTitle", "resources", null);
         case PLAIN_STYLE:
         case INFORMATION_STYLE:
         case QUESTION_STYLE:
         default:
            return Resources.getString(MessageDialogRequest.class, "MessageDialogRequest.messageTitle", "resources", null);
      }
   }

   /**
    * Support method for searching the UIManager for standard
    * JOptionPane icons representing various styles of messages
    *
    * @param style an integer defined in this class
    * @return an Icon, possibly null.
    */
   protected static Icon iconForStyle(int style) {
      // Reads the current look and feel's option-pane icons. PLAIN_STYLE and any unknown code
      // return null, which the handler replaces with the application's large icon on Mac OS X.
      switch (style) {
         case ERROR_STYLE:
            return UIManager.getIcon("OptionPane.errorIcon");
         case INFORMATION_STYLE:
            return UIManager.getIcon("OptionPane.informationIcon");
         case WARNING_STYLE:
            return UIManager.getIcon("OptionPane.warningIcon");
         case QUESTION_STYLE:
            return UIManager.getIcon("OptionPane.questionIcon");
         default:
            return null;
      }
   }

   public int getPreferredMessageWidth() {
      return preferredMessageWidth;
   }

   public void setPreferredMessageWidth(int preferredMessageWidth) {
      this.preferredMessageWidth = preferredMessageWidth;
   }

   /**
    * Longer convenience methods for the frequently-used cases, saving the need to
    * use a lot of boolean arguments for simpler uses.  It also puts the most
    * commonly-used combinations in one place.
    */

   /**
    * Show a message dialog with the given message.
    *
    * @param message String, formatted with ObjectFormat when shown
    */
   public static void showMessageDialog(GUIApplication app,
                                        String message) {
      // OK_DIALOG requests the single-button set, so the ID becomes "message". On Mac OS X, PLAIN_STYLE
      // leaves the icon null, and the handler then substitutes the application's large icon.
      MessageDialogRequest request = new MessageDialogRequest
         (null,
          message,
          null,
          DialogOptions.createStandardDialogButtons(OK_DIALOG),
          SystemInfo.isMacOSX() ? MessageDialogRequest.PLAIN_STYLE : MessageDialogRequest.INFORMATION_STYLE);
      showDialog(app, request);
   }

   public static void showMessageDialog(GUIApplication app,
                                        String message,
                                        int messageStyle) {
      // The style chooses both the icon and, because the title is null, the default title.
      MessageDialogRequest request = new MessageDialogRequest
         (null,
          message,
          null,
          DialogOptions.createStandardDialogButtons(OK_DIALOG),
          messageStyle);
      showDialog(app, request);
   }

   public static void showMessageDialog(GUIApplication app,
                                        Class clazz, String key,
                                        int messageStyle) {
      // The resource key becomes the request ID, so the message text comes from resources rather
      // than an argument.
      showDialog(app, new MessageDialogRequest(clazz, key, OK_DIALOG, messageStyle));
   }

   /**
    * Show a dialog with the given message and a specific style.  The message style
    * selects the icon and the default title.
    *
    * @param message String, formatted with ObjectFormat when shown
    * @param title   String, may be null
    * @param style   integer
    */
   public static void showMessageDialog(GUIApplication app, String message, String title, int style) {
      // A null title is left null here; messageStyle is still set from style for getDefaultTitle.
      MessageDialogRequest request =
         new MessageDialogRequest
            (title,
             message,
             null,
             DialogOptions.createStandardDialogButtons(OK_DIALOG),
             style);

      showDialog(app, request);
   }

   public static void showMessageDialog(GUIApplication app,
                                        String message,
                                        String title,
                                        int style,
                                        Icon icon) {
      MessageDialogRequest request =
         new MessageDialogRequest
            (title,
             message,
             null,
             DialogOptions.createStandardDialogButtons(OK_DIALOG),
             style);

      // Replaces the style's icon, while the style still decides the title.
      request.setIcon(icon);

      showDialog(app, request);
   }

   public static int showConfirmDialog(GUIApplication app, String message) {
      // Three buttons make this a "confirm" request. On Mac OS X the null plain icon lets the
      // handler use the application icon.
      MessageDialogRequest request = new MessageDialogRequest
         (null,
          message,
          null,
          DialogOptions.createStandardDialogButtons(YES_NO_CANCEL_DIALOG),
          SystemInfo.isMacOSX() ? MessageDialogRequest.PLAIN_STYLE : MessageDialogRequest.INFORMATION_STYLE);
      // Returns only the numeric code of the chosen button.
      return showDialog(app, request).getCode();
   }

   public static void showConfirmDialog(GUIApplication app,
                                        Class clazz, String key,
                                        int messageStyle) {
      // YES_NO_CANCEL_DIALOG makes this a "confirm" request, but the response is discarded.
      showDialog(app, new MessageDialogRequest(clazz, key, YES_NO_CANCEL_DIALOG, messageStyle));
   }

   public static int showConfirmDialog(GUIApplication app, String message, int buttons) {
      // The buttons constant decides the ID: OK_DIALOG gives "message", larger sets give
      // "confirm".
      MessageDialogRequest request = new MessageDialogRequest
         (null,
          message,
          null,
          DialogOptions.createStandardDialogButtons(buttons),
          SystemInfo.isMacOSX() ? MessageDialogRequest.PLAIN_STYLE : MessageDialogRequest.INFORMATION_STYLE);
      return showDialog(app, request).getCode();
   }

   public static int showConfirmDialog(GUIApplication app, String message, String title, int buttons) {
      MessageDialogRequest request = new MessageDialogRequest
         (title,
          message,
          null,
          DialogOptions.createStandardDialogButtons(buttons),
          SystemInfo.isMacOSX() ? MessageDialogRequest.PLAIN_STYLE : MessageDialogRequest.INFORMATION_STYLE);
      return showDialog(app, request).getCode();
   }

   public static int showConfirmDialog(GUIApplication app,
                                       String message,
                                       int buttons,
                                       int messageStyle) {
      MessageDialogRequest request = new MessageDialogRequest
         (null,
          message,
          null,
          DialogOptions.createStandardDialogButtons(buttons),
          messageStyle);
      return showDialog(app, request).getCode();
   }

   public static int showConfirmDialog(GUIApplication app,
                                       String message,
                                       String title,
                                       int buttons,
                                       int messageStyle) {
      MessageDialogRequest request = new MessageDialogRequest
         (title,
          message,
          null,
          DialogOptions.createStandardDialogButtons(buttons),
          messageStyle);
      return showDialog(app, request).getCode();
   }

   public static int showConfirmDialog(GUIApplication app,
                                       String message,
                                       String title,
                                       int buttons,
                                       int messageStyle,
                                       Icon icon) {
      MessageDialogRequest request = new MessageDialogRequest
         (title,
          message,
          null,
          DialogOptions.createStandardDialogButtons(buttons),
          messageStyle);
      request.setIcon(icon);
      return showDialog(app, request).getCode();
   }

   /**
    * Confirmation dialog with full control over the options and the
    * default button.
    *
    * @param app          the GUI application with which this is associated
    * @param message      String, formatted with ObjectFormat when shown
    * @param style        integer (message style)
    * @param options      DialogOptions, may be null
    * @param defaultValue String, the default button
    * @return DialogResponse
    */
   public static DialogResponse showConfirmDialog(GUIApplication app,
                                                  String message,
                                                  int style,
                                                  DialogOptions options,
                                                  String defaultValue) {
      // The default button is set on the options before the request is built. This step is skipped
      // only when options is null and DataViewEvent.mode is zero.
      if (DataViewEvent.mode != 0 || options != null) {
         options.setDefaultButton(defaultValue);
      }

      // Uses the id-and-style constructor, so with DataViewEvent.mode zero the null title is
      // filled from style.
      MessageDialogRequest request =
         new MessageDialogRequest
            (0,
             null,
             message,
             null,
             options,
             style);

      // Returns the whole DialogResponse so callers can read both the code and the selected button
      // value.
      return showDialog(app, request);
   }

   public static DialogResponse showConfirmDialog(GUIApplication app,
                                                  String message,
                                                  String title,
                                                  int style,
                                                  Icon icon,
                                                  DialogOptions options,
                                                  String defaultValue) {
      if (DataViewEvent.mode != 0 || options != null) {
         options.setDefaultButton(defaultValue);
      }

      MessageDialogRequest request =
         new MessageDialogRequest
            (0,
             title,
             message,
             null,
             options,
             style);
      // Overrides the style icon after construction. The title passed in is kept only while
      // DataViewEvent.mode is zero.
      request.setIcon(icon);

      return showDialog(app, request);
   }
}
