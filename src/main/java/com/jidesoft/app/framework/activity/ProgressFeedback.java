package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ProgressPane;
import com.jidesoft.swing.InfiniteProgressPanel;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.text.JTextComponent;

/**
 * An implementation of <code>ProgressListener</code> that provides visual feedback while
 * an Activity is running.
 */
public class ProgressFeedback implements ProgressListener {
  /**
   * Defines the property set on a component (using {@link javax.swing.JComponent#putClientProperty(Object, Object)}) to indicate
   * whether a <code>Boolean.TRUE</code> value for this property means that the <code>ProgressFeedback</code> instance
   * should use the <code>secondaryStatusMessage</code> of an <code>Activity</code> instead of the
   * primary <code>statusMessage</code>. If set to <code>Boolean.FALSE</code> then the
   * primary status message will be used (default).
   */
  public final static String USE_SECONDARY_STATUS_MESSAGE = "com.jidesoft.app.framework.activity.ProgressFeedback.useSecondaryStatusMessage";

  /**
   * This is used only to find the frontmost window when a bind name is set. It stays null for the
   * component constructors.
   */
  private GUIApplication application;

  private String bindName;
  /**
   * This holds the component currently receiving feedback. It is replaced on each start when bound
   * by name, and kept across activities otherwise.
   */
  private Component target;
  private boolean showProgressPercent;
  /**
   * This is shown in status items and labels when an activity ends without percent display.
   */
  private String completionText = "Ready";
  private boolean hideShow = false;
  /**
   * When true, progressStart replaces target by looking up bindName.
   */
  private boolean bindNameSet = false;
  private boolean reset = false;

  /**
   * Creates a new ProgressFeedback instance and binds it to an Application to use feedback
   * components specified in the active window. The specified bind name is looked up in the
   * active window at start time. A matching component will receive progess events.
   * Reset upon completion is always enabled by this constructor.
   *
   * @param application The Application this indicator is associated with.
   * @param bindName    The name to lookup in the frontmost window at start time.
   * @param showText    Whether to alter the visibility of the feedback component.
   * @param reset       Not used; reset is always enabled by this constructor.
   */
  public ProgressFeedback(final GUIApplication application, final String bindName, final boolean showText, final boolean reset) {
    this.application = application;
    this.bindName = bindName;
    hideShow = showText;
    bindNameSet = true;
    // The reset argument is ignored. See the constructor documentation.
    this.reset = true;
  }

  /**
   * Creates a new ProgressFeedback instance and binds it to an Application to use feedback
   * components specified in the active window. The specified bind name is looked up in the
   * active window at start time. A matching component will receive progess events.
   *
   * @param application The Application this indicator is associated with.
   * @param bindName    The name to lookup in the frontmost window at start time.
   * @param showText    Whether to alter the visibility of the feedback component.
   */
  public ProgressFeedback(final GUIApplication application, final String bindName, final boolean showText) {
    this.application = application;
    this.bindName = bindName;
    hideShow = showText;
    bindNameSet = true;
  }

  /**
   * Creates a new ProgressFeedback instance and binds it to an Application to use feedback
   * from activities with the specified name in the active window.
   *
   * @param application The Application this indicator is being used with
   * @param bindName    The name to lookup in the frontmost window at start time
   */
  public ProgressFeedback(final GUIApplication application, final String bindName) {
    this(application, bindName, false);
  }

  /**
   * Creates a new ProgressFeedback instance bound to the specified target component.
   * The ProgressFeedback will attempt to determine the proper feedback mechanism from the type
   * of the specified target Component.
   *
   * @param target   The target component to receive progress events.
   * @param showText Whether to hide the target component initially.
   * @param reset    Whether to reset the component after the indicator is completed.
   */
  public ProgressFeedback(final Component target, final boolean showText, final boolean reset) {
    this.target = target;
    // This hides the component initially. hideShow lets later events show and hide it.
    hideShow = showText;
    if (showText)
      target.setVisible(false);
    this.reset = reset;
  }

  /**
   * Creates a new ProgressFeedback instance bound to the specified target component.
   * Will not reset the component after the indicator is completed.
   * The ProgressFeedback will attempt to determine the proper feedback mechanism from the type
   * of the specified target Component.
   *
   * @param target The target component to receive progress events.
   */
  public ProgressFeedback(final Component target) {
    this(target, false, false);
  }

  /**
   * Prepares the target component for a starting activity. If the instance is bound by name, the
   * target is first looked up in the frontmost window.
   * <li><code>JProgressBar</code> - Sets the indeterminate mode, for determinate activities the minimum
   * value to 0 and the maximum value to 100, the current value to the percentage of the work complete,
   * and the text if progress percent is shown.</li>
   * <li><code>ProgressPane</code> - Configures its progress bar the same way.</li>
   * <li>Status bar items - Sets the progress and status text, and a cancel callback for cancellable activities.</li>
   * <li><code>InfiniteProgressPanel</code> - Starts the animation.</li>
   * <li><code>JTextComponent</code> - Sets the text to the status text or clears it, and makes it read only.</li>
   */
  public void progressStart(final ProgressEvent evt) {
    //Locate a component to provide feedback, if needed
    if (bindNameSet && bindName != null)
      findTargetComponent(application.getApplicationUIManager().getWindowsUI().getFrontWindow(), bindName);
    // The name lookup may find no component, or no bind name was given to a component-less
    // instance. Every event handler then does nothing, because instanceof and hasClassName are
    // false for null.
    if (target == null)
      return;
    else if (target instanceof JProgressBar) {
      final JProgressBar progressBar = (JProgressBar) target;
      // Indeterminate mode is set first, so an indeterminate bar keeps its existing range and only
      // receives the value.
      progressBar.setIndeterminate(evt.isIndeterminate());
      if (!evt.isIndeterminate()) {
        progressBar.setMinimum(0);
        // The range is fixed at 0..100 because values come from getProgressPercent.
        progressBar.setMaximum(100);
      }
      // The value is set in both modes. An indeterminate bar keeps it for when it leaves
      // indeterminate mode.
      progressBar.setValue(evt.getProgressPercent());
      progressBar.setStringPainted(showProgressPercent);
      if (showProgressPercent)
        progressBar.setString(buildStatusText(evt));
    }
    else if (target instanceof ProgressPane) {
      final JProgressBar progressBar = ((ProgressPane) target).getProgressBar();
      progressBar.setStringPainted(showProgressPercent);
      if (showProgressPercent)
        progressBar.setString(buildStatusText(evt));
      progressBar.setIndeterminate(evt.isIndeterminate());
      if (!evt.isIndeterminate()) {
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
      }
      progressBar.setValue(evt.getProgressPercent());
    }
    else if (hasClassName(target, "com.jidesoft.status.ProgressStatusBarItem")) {
      // Status bar items are matched and driven by class name through reflection, so this class
      // needs no compile-time reference to them. Subclasses of these items do not match and fall
      // through to the later branches.
      try {
        // All three calls share one try block. If one of them fails, the later calls and the
        // cancel callback are skipped.
        JDAFUtils.callSetInt(target, "setProgress", evt.getProgressPercent());
        JDAFUtils.callSet(target, "setDefaultStatus", completionText);
        // The default status is the completion text, so the item falls back to it when progress
        // status is cleared.
        JDAFUtils.callSet(target, "setProgressStatus", buildStatusText(evt));

        // Add cancel listener, if activity supports cancelling
        if (evt.getSource() instanceof Activity) {
          final Activity activity = (Activity) evt.getSource();
          if (activity.isCanCancel()) {
            // This is null when the item has no public nested type whose name contains
            // "CancelCallback". newInstance then returns null as well.
            final Class cancelClass = CancelCallbackHandler.getCancelCallbackClass(target);
            final Object callbackInstance = CancelCallbackHandler.newInstance(target, activity);
            // The parameter type is passed explicitly because the callback interface is only known
            // at runtime.
            JDAFUtils.callAny(target, "setCancelCallback", new Class[]{cancelClass}, new Object[]{callbackInstance});
          }
        }

      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (hasClassName(target, "com.jidesoft.status.LabelStatusBarItem")) {
      try {
        JDAFUtils.callSet(target, "setText", completionText);
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (target instanceof InfiniteProgressPanel) {
      ((InfiniteProgressPanel) target).start();
    }
    else if (target instanceof JTextComponent) {
      final JTextComponent txt = (JTextComponent) target;
      if (showProgressPercent)
        ((JTextComponent) target).setText(buildStatusText(evt));
      else
        txt.setText("");
      // Read-only, so the user cannot type into text used as status output.
      txt.setEditable(false);
    }
    if (target != null)
      setTargetVisible(target, true);

  }

  /**
   * When the activity is ongoing set the appropriate progress value, as percent complete, to the
   * target component based on how it is configured and its type. See <code>progressStart</code>
   * for more details about how each component is configured.
   *
   * @see #progressStart(ProgressEvent)
   */
  public void progressProgressing(final ProgressEvent evt) {
    // Branch order matters only among overlapping types. With a null target every test fails and
    // the event is ignored.
    if (target instanceof JProgressBar)
      ((JProgressBar) target).setValue(evt.getProgressPercent());
    else if (target instanceof ProgressPane) {
      ((ProgressPane) target).getProgressBar().setValue(evt.getProgressPercent());
      ((ProgressPane) target).getLabel().setText(buildStatusText(evt));
    }
    else if (hasClassName(target, "com.jidesoft.status.ProgressStatusBarItem")) {
      try {
        JDAFUtils.callSetInt(target, "setProgress", evt.getProgressPercent());
        JDAFUtils.callSet(target, "setProgressStatus", buildStatusText(evt));
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (target instanceof JLabel)
      ((JLabel) target).setText(buildStatusText(evt));
    else if (hasClassName(target, "com.jidesoft.status.LabelStatusBarItem")) {
      try {
        JDAFUtils.callSet(target, "setText", buildStatusText(evt));
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (target instanceof JTextComponent) {
      // In percent mode the text is replaced. Otherwise each status is logged as a line below the
      // earlier ones.
      if (showProgressPercent)
        ((JTextComponent) target).setText(buildStatusText(evt));
      else
        appendStatusLine((JTextComponent) target, buildStatusText(evt));
    }

  }

  /**
   * When the activity ends set the "completed" value, as percent complete, and appropriate
   * settings or messages to the target component based on how it is configured and its type.
   * See <code>progressStart</code> for more details about how each component is configured.
   *
   * @see #progressStart(ProgressEvent)
   */
  public void progressEnd(final ProgressEvent evt) {
    // The animation is stopped first. Its only other handling is the visibility change below.
    if (target instanceof InfiniteProgressPanel)
      ((InfiniteProgressPanel) target).stop();
    else if (target instanceof JProgressBar) {
      ((JProgressBar) target).setValue(100);
      if (showProgressPercent)
        ((JProgressBar) target).setString(buildStatusText(evt));
    }
    else if (target instanceof ProgressPane) {
      ((ProgressPane) target).getProgressBar().setValue(100);
      if (showProgressPercent)
        ((ProgressPane) target).getProgressBar().setString(buildStatusText(evt));
      ((ProgressPane) target).getLabel().setText("");
    }
    else if (hasClassName(target, "com.jidesoft.status.ProgressStatusBarItem")) {
      try {
        JDAFUtils.callSetInt(target, "setProgress", evt.getProgressPercent());
      }
      catch (Exception callException) {
        // ignore
      }
      if (showProgressPercent)
        try {
          JDAFUtils.callSet(target, "setDefaultStatus", buildStatusText(evt));
          JDAFUtils.callSet(target, "setProgressStatus", buildStatusText(evt));
        }
        catch (Exception callException) {
          // Reflective call failures are ignored.
        }
      else
        try {
          JDAFUtils.callSet(target, "setDefaultStatus", completionText);
          JDAFUtils.callSet(target, "setProgressStatus", completionText);
        }
        catch (Exception callException) {
          // Reflective call failures are ignored.
        }
    }
    else if (target instanceof JLabel) {
      if (showProgressPercent)
        ((JLabel) target).setText(buildStatusText(evt));
      else
        ((JLabel) target).setText(completionText);
    }
    else if (hasClassName(target, "com.jidesoft.status.LabelStatusBarItem")) {
      if (showProgressPercent)
        try {
          JDAFUtils.callSet(target, "setText", buildStatusText(evt));
        }
        catch (Exception callException) {
          // Reflective call failures are ignored.
        }
      else
        try {
          JDAFUtils.callSet(target, "setText", completionText);
        }
        catch (Exception callException) {
          // Reflective call failures are ignored.
        }
    }
    else if (target instanceof JTextComponent) {
      if (showProgressPercent)
        ((JTextComponent) target).setText(buildStatusText(evt));
      else
        appendStatusLine((JTextComponent) target, completionText);
    }
    // The target is hidden at the end only when hideShow is set. See setTargetVisible.
    if (target != null)
      setTargetVisible(target, false);

    // The calling thread pauses 200 ms so the completed state stays on screen before progressReset
    // clears it. An interrupt ends the pause early, the interrupt status is cleared, and the reset
    // still runs.
    if (reset) {
      try {
        Thread.sleep(200);
      }
      catch (InterruptedException ex) {
      }
      progressReset();
    }
    // A bind-name instance forgets its target so the next progressStart looks the component up
    // again in whichever window is then frontmost.
    if (bindNameSet)
      target = null;
  }

  /**
   * Clears the progress and messages of the target component, hides it if so configured and
   * releases it if the instance is bound by name.
   */
  public void progressReset() {
    if (target instanceof InfiniteProgressPanel)
      ((InfiniteProgressPanel) target).stop();
    else if (target instanceof JProgressBar) {
      ((JProgressBar) target).setValue(0);
      ((JProgressBar) target).setString("");
    }
    else if (target instanceof ProgressPane) {
      ((ProgressPane) target).getProgressBar().setValue(0);
      ((ProgressPane) target).getProgressBar().setString("");
      ((ProgressPane) target).getLabel().setText("");
    }
    else if (hasClassName(target, "com.jidesoft.status.ProgressStatusBarItem")) {
      try {
        JDAFUtils.callSetInt(target, "setProgress", 0);
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
      try {
        JDAFUtils.callSet(target, "setDefaultStatus", completionText);
        JDAFUtils.callSet(target, "setProgressStatus", completionText);
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (target instanceof JLabel)
      ((JLabel) target).setText("");
    else if (hasClassName(target, "com.jidesoft.status.LabelStatusBarItem")) {
      try {
        JDAFUtils.callSet(target, "setText", "");
      }
      catch (Exception callException) {
        // Reflective call failures are ignored.
      }
    }
    else if (target instanceof JTextComponent)
      ((JTextComponent) target).setText("");
    if (target != null)
      setTargetVisible(target, false);
    // Same release as in progressEnd. This keeps a bind-name instance from holding a component
    // after a reset.
    if (bindNameSet)
      target = null;

  }

  /**
   * Returns the "bind name" of this feedback indicator instance. If the instance is
   * bound to an application, this is the name that will be used to lookup matching
   * components in the active window in order to determine where to display progress
   * feedback.
   *
   * @return The bindName or null if none is set.
   */
  public String getBindName() {
    return bindName;
  }

  /**
   * Sets the bind name of this feedback indicator. If the instance is
   * bound to an application, this is the name that will be used to lookup matching
   * components in the active window in order to determine where to display progress
   * feedback.
   */
  public void setBindName(final String bindName) {
    this.bindName = bindName;
    // Setting null turns the frontmost-window lookup off, and a non-null name turns it on when an
    // application is set. The lookup goes through the application, which only the GUIApplication
    // constructors set.
    bindNameSet = null != bindName && application != null;
  }

  /**
   * Returns the "completion text" used to show that the activity is complete in the
   * component(s) that are providing progress feedback.
   *
   * @return The completion text.
   *
   * @see #setCompletionText(String) for more detals.
   */
  public String getCompletionText() {
    return completionText;
  }

  /**
   * Sets the "completion text" used to show that the activity is complete in the
   * component(s) that are providing progress feedback.
   * 
   * @param completionText The new completionText.
   */
  public void setCompletionText(final String completionText) {
    this.completionText = completionText;
  }

  /**
   * Returns whether the ProgressFeedback instance is designed to show percent complete or
   * other Activity-provided status text if supported.
   *
   * @return <code>true</code> if the instance is set to show percent complete;
   *         <code>false</code> if it will show other Activity-provided status messages.
   */
  public boolean isShowProgressPercent() {
    return showProgressPercent;
  }

  /**
   * Set whether the ProgressFeedback instance should show percent complete or other
   * Activity-provided status text if supported.
   *
   * @param showProgressPercent <code>true</code> to show percent complete;
   *                            <code>false</code> to show other Activity-provided messages.
   */
  public void setShowProgressPercent(final boolean showProgressPercent) {
    this.showProgressPercent = showProgressPercent;
  }

  /**
   * Returns whether this ProgressFeedback instance will alter the visibility of the component
   * providing progress feedback.
   * 
   * @return <code>true</code> if the visibility of the component will be altered (shown
   *         while activity in progress, hidden upon completion), <code>false</code> if visibility
   *         is unaltered.
   */
  public boolean isHideShow() {
    return hideShow;
  }

  /**
   * Sets whether this ProgressFeedback instance will alter the visibility of the component
   * providing progress feedback.
   *
   * @param hideShow <code>true</code> if the visibility of the component will be altered, otherwise
   *                 <code>false</code>.
   */
  public void setHideShow(final boolean hideShow) {
    this.hideShow = hideShow;
  }

  /**
   * Returns whether the user interface/feedback is automatically reset upon completion.
   * If true, the target component will be reset to zero progress after a short delay.
   *
   * @return <code>true</code> if the UI will be reset upon completion of an activity;
   *         <code>false</code> if it will not be reset.
   */
  public boolean isReset() {
    return reset;
  }

  /**
   * Sets whether the user interface/feedback is automatically reset upon completion.
   * If true, the target component will be reset to zero progress after a short delay.
   *
   * @param reset <code>true</code> if the UI will be reset upon completion of an activity;
   *         <code>false</code> if it will not be reset.
   */
  public void setReset(final boolean reset) {
    this.reset = reset;
  }

  /**
   * Appends a single line to the specified text component if its last line differs from the
   * specified string. An empty text component gets the string as its only text.
   */
  protected void appendStatusLine(final JTextComponent txt, final String statusText) {
    final JTextComponent target = txt;
    // String.split drops trailing empty strings, and an empty text yields the single element "".
    // For example, "a\nb\n" gives {"a","b"}.
    final String[] txts = target.getText().split("\n");
    final String[] lines = txts;
    if (lines != null && lines.length == 1 && lines[0].equals("")) {
      target.setText(statusText);
      return;
    }
    // Only the last line is compared, so the same status repeated in a row is written once.
    // Alternating statuses are still each appended. For example, "a\nb" plus "c" becomes
    // "a\nb\nc", while plus "b" it stays unchanged.
    if (!lines[lines.length - 1].equals(statusText))
      target.setText(target.getText() + "\n" + statusText);
  }

  protected void findTargetComponent(final Container container, final String name) {
    // This overwrites any previous target. It becomes null when no component in the container has
    // the name.
    target = JDAFUtils.findComponentByName(container, name);
  }

  /**
   * Returns the status message to be displayed by the progress indicator, which may be null.
   * This interface determines how to build messages from the specified event, including percent
   * complete and/or an Activity-provided status message. Subclasses can override this method
   * to provide a more custom format based on the event.
   *
   * @param evt The progress event being processed, containing the Activity and its most recent states.
   * @return A status message.
   */
  protected String buildStatusText(final ProgressEvent evt) {
    final String statusText;
    // Enable rendering if showing percent complete and/or activity status message
    if (showProgressPercent)
      statusText = NumberFormat.getPercentInstance().format(evt.getProgress());
    else if (evt.getSource() instanceof Activity) {
      // Prefer the activity status message or default to the activity name if not supported/null/empty
      final Activity activity = (Activity) evt.getSource();
      String message = null;
      if (target != null) {
        // This cast requires the target to be a JComponent. A plain AWT Component reaches this
        // line in the Activity branch and throws ClassCastException.
        final Boolean useSecondary = (Boolean) ((JComponent) target).getClientProperty(USE_SECONDARY_STATUS_MESSAGE);
        // Only Boolean.TRUE selects the secondary message. A missing property or FALSE keeps the
        // primary message.
        if (useSecondary != null && useSecondary)
          message = activity.getSecondaryStatusMessage();
      }
      String defMessage = (message != null) ? message : activity.getStatusMessage();
      // The fallback order is secondary (if selected and non-null), then primary, then the
      // activity name. An empty or null message falls back to the name.
      statusText = ("".equals(defMessage) || defMessage == null) ? activity.getName() : defMessage;
    }
    else {

      // Empty string for a status message for non-activities
      statusText = "";
    }
    return statusText;
  }

  // Hide or show this support component, based on the configured behavior and state of the associated activity.
  private void setTargetVisible(final Component target, final boolean visible) {
    // Visibility is touched only when hideShow is true. Otherwise the component stays as the
    // caller left it.
    if (hideShow)
      target.setVisible(visible);
  }

  // Is the given component's class exactly the class with the specified name?
  private boolean hasClassName(final Component target, final String targetClassName) {
    if (target == null) return false;
    // The class name must match exactly. A subclass of the named class does not match.
    final String cachedName = target.getClass().getName();
    if (cachedName.equals(targetClassName)) return true;
    else return false;
  }

  // Proxy invocation handler that simply forwards information to the Activity instance when a cancel is performed.
  // This is to work around the fact that we can't know the name of and cast to the cancel callback class.
  private static class CancelCallbackHandler implements InvocationHandler {
    private Activity activity;

    public CancelCallbackHandler(final Activity activity) {
      this.activity = activity;
    }

    // Factory method to safely create an instance, hiding reflection exception types.
    public static Object newInstance(final Object target, final Activity activity) {
      try {
        final Class cancelCallbackType = getCancelCallbackClass(target);
        // The target's class loader is used so the nested callback interface, found at runtime, is
        // visible to the proxy.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), new Class[]{cancelCallbackType},
            new CancelCallbackHandler(activity));
      }
      catch (Exception e) {
        // No proxy could be created
        return null;
      }
    }

    // Returns the proper inner class for cancel callbacks, or null if one is not found.
    public static Class<?> getCancelCallbackClass(final Object component) {
      // getClasses lists public member classes, including inherited ones. The first name
      // containing "CancelCallback" in array order wins.
      for (Class c : component.getClass().getClasses())
        if (c.getName().indexOf("CancelCallback") != -1)
          return c;
      return null;
    }

    // Simple invocation handler implementation for progress bar cancel callback that dispaches to the Activity.
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
      // Only cancelPerformed does anything. Every other method called through the proxy returns
      // null.
      if (method.getName().equals("cancelPerformed"))
        activity.cancel();
      return null;
    }
  }

}
