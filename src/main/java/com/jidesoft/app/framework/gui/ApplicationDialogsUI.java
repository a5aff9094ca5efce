/*
 * Runs the application's dialogs: it maps dialog request types to the handlers that display them
 * and notifies registered DialogListeners as dialogs are shown, validated and closed. It also
 * keeps a stack of open dialogs, which it uses to pick a parent window for the next dialog and to
 * raise dialogs when a primary data view is activated. Named requests, including a prebuilt exit
 * prompt and about box, are queued for reuse, and modality is set through reflection. The
 * constructor registers handlers and requests, init fills in the about box content, and showDialog
 * attaches this UI to the handler only while a dialog is displayed.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.ClassMap;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.utils.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

public class ApplicationDialogsUI extends ApplicationUI implements JDAFConstants {

	public static final String ABOUT_DIALOG_REQUEST_KEY = "aboutDialog";
	public static final String EXIT_DIALOG_REQUEST_KEY = "exitDialog";

	public static final String PREFERENCES_DIALOG_REQUEST_KEY = "preferencesDialog";

	/**
	 * Holds the DialogListeners; fireDialogEvents calls them in the order they were added.
	 */
	private EventListenerList listeners = new EventListenerList();
	/**
	 * Request class to handler; synchronized, so handlers can be added or removed from any thread.
	 */
	private Map<Class<?>, Object> handlers;
	/**
	 * The top is the dialog most recently announced by a showing event and not yet ended by a
	 * shown event, so nested dialogs unwind last in, first out.
	 */
	private Stack<Dialog> openDialogs = new Stack<>();

	/**
	 * A LinkedHashMap, so queuedDialogRequestKeys iterates keys in insertion order.
	 */
	private Map<Object, DialogRequest> queuedRequests;

	public ApplicationDialogsUI(GUIApplication application) {
		super(application);

		// Must be assigned before registerDefaultHandlers runs, or its put calls would hit a null
		// map.
		handlers = Collections.synchronizedMap(new ClassMap());
		registerDefaultHandlers();

		queuedRequests = Collections.synchronizedMap(new LinkedHashMap<>());

		// we need this listener to keep track of the order which
		// dialogs are opened and closed.
		addDialogListener(new DialogAdapter() {
			public void dialogShowing(DialogEvent e) {
				openDialogs.push(e.getDialog());
			}

			public void dialogShown(DialogEvent e) {
				// A shown event with no matching showing event would throw EmptyStackException
				// here; fireDialogEvents silently ignores runtime exceptions from shown listeners.
				openDialogs.pop();
			}
		});

		String exitMessage = Resources.getString(ApplicationDialogsUI.class, "ApplicationDialogsUI.exitMessage",
		        "resources", application.asMap());
		MessageDialogRequest exitRequest = new MessageDialogRequest(exitMessage, YES_NO_DIALOG, MessageDialogRequest.WARNING_STYLE);
		exitRequest.setID("exit_dialog");
		// A yes/no warning prompt, kept under EXIT_DIALOG_REQUEST_KEY so it can be shown again
		// through showQueuedDialog.
		addQueuedDialogRequest(EXIT_DIALOG_REQUEST_KEY, exitRequest);

		String aboutTitle = Resources.getString(ApplicationDialogsUI.class, "ApplicationDialogsUI.aboutTitle",
		        "resources", application.asMap());
		// Content is left null here and filled in by init, once the application UI manager can
		// provide the icon and name.
		StandardDialogRequest aboutRequest = new StandardDialogRequest(aboutTitle, null, -1, null);
		aboutRequest.setID("about_dialog");
		addQueuedDialogRequest(ABOUT_DIALOG_REQUEST_KEY, aboutRequest);
	}

	public void init(ApplicationUIManager manager) {

		// Default about content is built only when the queued request is still a
		// StandardDialogRequest with no content, so an about request that has been replaced or
		// already filled in is kept as it is.
		DialogRequest request = getQueuedDialogRequest(ABOUT_DIALOG_REQUEST_KEY);
		if (request instanceof StandardDialogRequest) {
			JComponent content = ((StandardDialogRequest)request).getContentComponent();
			if (content != null)
				return;
			content = createDefaultContent();
			((StandardDialogRequest)request).setContentComponent(content);
		}
	}

	/**
	 * Called from the constructor, so a subclass override runs before that subclass's own field
	 * initializers.
	 */
	protected void registerDefaultHandlers() {
		handlers.put(MessageDialogRequest.class, new MessageDialogRequestHandler(this));
		handlers.put(StandardDialogRequest.class, new StandardDialogRequestHandler(this));
		handlers.put(FileDialogRequest.class, new FileDialogRequestHandler(this));
		handlers.put(CompatibleDialogRequest.class, new CompatibleDialogRequestHandler(this));
		handlers.put(ProgressDialogRequest.class, new ProgressDialogRequestHandler(this));
	}

	public void dataViewActivated(DataViewEvent e) {
		if (e.isPrimary())
			bringDialogsToFront();
	}

	public DialogRequestHandler getDialogHandler(Class<? extends DialogRequest> dialogRequestType) {
		// Looks up the exact class key and returns null when no entry exists.
		if (!handlers.containsKey(dialogRequestType))
			return null;
		else
			return (DialogRequestHandler)handlers.get(dialogRequestType);
	}

	public DialogRequestHandler getAcceptableDialogHandler(DialogRequest request) {
		// Passes the request object itself, not its class, as the map key; a null result makes
		// showDialog throw.
		return (DialogRequestHandler)handlers.get(request);
	}

	public void addDialogHandler(Class<? extends DialogRequest> dialogRequestType, DialogRequestHandler handler) {
		// A handler instance already registered under any type is ignored, while a new handler for
		// an existing type replaces the old one.
		if (handlers.containsValue(handler))
			return;
		handlers.put(dialogRequestType, handler);
	}

	public void removeDialogHandler(Class<? extends DialogRequest> dialogRequestType) {
		handlers.remove(dialogRequestType);
	}

	/**
	 * Retrieves a previously created DialogRequest and displays it.
	 */
	public DialogResponse showQueuedDialog(Object key) {
		// Queued requests are reused, so a request still marked in use is rejected rather than
		// displayed twice.
		DialogRequest request = queuedRequests.get(key);
		if (request == null)
			throw new IllegalArgumentException("Unable to display dialog. No queued DialogRequest found for " + key);
		else if (request.isInUse())
			throw new IllegalStateException("DialogRequest is already in use. Request=" + request.getID());

		return showDialog(request);
	}

	/**
	 * Displays a DialogRequest.
	 */
	public DialogResponse showDialog(DialogRequest request) {

		DialogRequestHandler handler = getAcceptableDialogHandler(request);
		if (handler == null)
			throw new IllegalArgumentException("The DialogRequest does not have a DialogRequestHandler: " + request);

		// This UI stays attached to the request only while the handler displays it, so events from
		// later displays of the same request are not routed here unless it is shown again.
		handler.attachDialogListener(request, this);

		DialogResponse response = handler.showDialog(request);

		handler.detachDialogListener(request, this);

		return response;
	}

	/**
	 * Set the dialog modality.
	 * 
	 * @param dialog
	 * @param request
	 */
	public void syncModality(JDialog dialog, DialogRequest request) {

		// Reflection errors are swallowed, which leaves the dialog's existing modality unchanged.
		try {
			// 1.6 feature
			if (JDAFUtils.callGet(dialog, "getModalityType") != null) {

				// a standard request that does not ask for modality stays modeless
				boolean isStandardRequest = (request instanceof StandardDialogRequest);
				if (isStandardRequest && !((StandardDialogRequest)request).isUseModal()) {
					setModality(dialog, "MODELESS");
					return;
				}

				// The parenting mode becomes the desired modality type
				if (request.getParentingMode() == 1) {
					setModality(dialog, "DOCUMENT_MODAL");
					return;
				}
				// Any parenting mode other than 0 or 1 leaves the modality as it was.
				if (request.getParentingMode() == 0)
					setModality(dialog, "APPLICATION_MODAL");
			}
		} catch (Exception e) {
		}
	}

	public void setModality(JDialog dialog, String modality) {
		if (SystemInfo.isJdk6Above()) {

			try {
				// Picks the first Dialog.ModalityType constant whose name ends with the given
				// text; for example, "MODAL" would match DOCUMENT_MODAL before APPLICATION_MODAL.
				Object[] modalities = Class.forName("java.awt.Dialog$ModalityType").getEnumConstants();

				Object mode = null;
				for (Object modality2 : modalities) {
					Object candidateMode = modality2;
					if (candidateMode.toString().endsWith(modality)) {
						mode = candidateMode;
						break;
					}
				}

				JDAFUtils.callSet(dialog, "setModalityType", mode);
			} catch (Exception e) {
			}
		}
	}

	public void addDialogListener(DialogListener l) {
		listeners.add(DialogListener.class, l);
	}

	public void removeDialogListener(DialogListener l) {
		listeners.remove(DialogListener.class, l);
	}

	public void addQueuedDialogRequest(Object key, DialogRequest request) {
		queuedRequests.put(key, request);
	}

	public void removeQueuedDialogRequest(Object key) {
		queuedRequests.remove(key);
	}

	public DialogRequest getQueuedDialogRequest(Object key) {
		return queuedRequests.get(key);
	}

	public Set<Object> queuedDialogRequestKeys() {
		return queuedRequests.keySet();
	}

	public DialogListener[] getDialogListeners() {
		return listeners.getListeners(DialogListener.class);
	}

	public Dialog[] getOpenDialogs() {
		return openDialogs.toArray(new Dialog[openDialogs.size()]);
	}

	public String getPreferredTitle(DialogRequest request) {

		String title = request.getTitle();
		// An empty title falls back to the default title, and a null default falls back to the
		// application name; an empty default title is returned as "".
		if (title == null || title.equals(""))
			title = request.getDefaultTitle();
		if (title == null)
			title = getApplication().getName();

		return title;
	}

	boolean fireDialogEvents(Dialog dialog, Component parent, DialogRequest request, DialogResponse response, int eventID) {

		boolean proceed = true;

		DialogEvent ev = new DialogEvent(this, dialog, parent, request, response, eventID);
		// getListeners returns a copy, so listeners added or removed while the event is dispatched
		// do not change this round.
		DialogListener[] listeners = this.listeners.getListeners(DialogListener.class);
		switch (eventID) {
		case DialogEvent.DIALOG_SHOWING_EVENT:
			for (DialogListener listener : listeners) {
				try {
					listener.dialogShowing(ev);
				} catch (RuntimeException e) {
					DesktopApplication.logError("Error fireing DIALOG_SHOWING_EVENT", e);
				}
			}
			break;
		case DialogEvent.DIALOG_VALIDATING_EVENT:
			for (DialogListener listener : listeners) {
				try {
					listener.dialogValidating(ev);
				} catch (ApplicationVetoException e) {
					// The first veto ends the loop, so later listeners never see this validating
					// event, and the method returns false.
					proceed = false;
					break;
				} catch (RuntimeException e) {
					DesktopApplication.logError("Error fireing DIALOG_VALIDATING_EVENT", e);
				}
			}
			break;
		case DialogEvent.DIALOG_SHOWN_EVENT:
			for (DialogListener listener : listeners) {
				try {
					listener.dialogShown(ev);
				} catch (RuntimeException e) {
				}
			}
			break;
		}

		// Event IDs that match no case notify nobody and return true.
		return proceed;
	}

	public Window getDialogParent(DialogRequest request) {

		Window parent = null;
		// With no open dialog, a null request or parenting mode 0 outside MDI gets a fallback
		// frame, and any other case uses the windows UI's dialog parent.
		if (openDialogs.size() == 0) {

			if (request == null)
				return createFallbackFrame();
			int parentingMode = request.getParentingMode();

			// If no dialogs are showing then use the windows UI's dialog parent
			// unless the parenting mode is 0 outside of MDI.
			if (parentingMode != 0 || getApplication().getApplicationUIManager().isMDI()) {
				ApplicationWindowsUI windowsUI = getApplication().getApplicationUIManager().getWindowsUI();
				parent = (Window)windowsUI.getDialogParent();
			} else
				parent = createFallbackFrame();

		} else {

			// Otherwise, return the previously opened dialog unless it is a file dialog
			parent = openDialogs.peek();
			// A FileDialog on top of the stack is not used as a parent; a fallback frame is
			// created instead.
			if (parent == null || parent instanceof FileDialog)
				parent = createFallbackFrame();
		}

		return parent;
	}

	protected Frame createFallbackFrame() {
		Frame fallbackParent = null;
		// A new Frame is built on each call and is not shown. When the front window is a Window,
		// the frame uses that window's graphics configuration, so the dialog opens on the same
		// screen.
		Component component = getApplicationUIManager().getWindowsUI().getFrontWindow();

		if (component == null) {
			fallbackParent = new Frame();
		} else {
			component = getApplicationUIManager().getWindowsUI().getFrontWindow();
			if (component instanceof Window)
				fallbackParent = new Frame(((Window)component).getGraphicsConfiguration());
			else
				fallbackParent = new Frame();
		}

		if (getApplicationUIManager().getSmallIcon() != null)
			fallbackParent.setIconImage(getApplicationUIManager().getSmallIcon().getImage());

		return fallbackParent;
	}

	public void bringDialogsToFront() {

		// Stack elements run from bottom to top, so the most recently opened visible dialog is
		// raised last and ends up in front.
		Enumeration enu = openDialogs.elements();
		while (enu.hasMoreElements()) {
			Dialog dialog = (Dialog)enu.nextElement();

			if (dialog.isVisible() && !(dialog instanceof FileDialog))
				((Window)dialog).toFront();
		}
	}

	protected JDialog createDialog(Window parent, String title, Component contentCompnent, DialogRequest request,
	        DialogRequestHandler handler) {

		// MessagePane content builds its own dialog. A StandardDialogRequestHandler requires the
		// request to be a StandardDialogRequest because of the cast. Any other handler gets
		// neither the parent nor the title, only the plain dialog decoration style.
		if (contentCompnent instanceof MessagePane)
			return ((MessagePane)contentCompnent).createDialog(parent, title);

		else if (handler instanceof StandardDialogRequestHandler)
			return ((StandardDialogRequestHandler)handler).createStandardDialog((StandardDialogRequest)request, parent,
			        title);
		else
			return handler.createDialog(request, JRootPane.PLAIN_DIALOG);
	}

	protected JComponent createDefaultContent() {

		JPanel main = new JPanel(new BorderLayout(10, 10));
		JPanel top = new JPanel();
		// Padding of 30 pixels above and below and 60 pixels on each side around the stacked
		// labels.
		top.setBorder(new EmptyBorder(30, 60, 30, 60));
		top.setLayout(new JideBoxLayout(top, 3));
		main.add(top);

		JPanel firstPartPanel = new JPanel();
		{
			// The name is wrapped in HTML to render it bold, with the text placed below and
			// centered under the large icon.
			JLabel appNameLabel = new JLabel("<HTML><BODY><B>" + getApplication().getName() + "</B></BODY></HTML>",
			        getApplication().getApplicationUIManager().getLargeIcon(), JLabel.CENTER);
			appNameLabel.setVerticalTextPosition(JLabel.BOTTOM);
			appNameLabel.setHorizontalTextPosition(JLabel.CENTER);
			firstPartPanel.add(appNameLabel, JideBoxLayout.FIX);
		}

		top.add(firstPartPanel, JideBoxLayout.FIX);

		// The vendor line is added only when a vendor is set; the version label is always added,
		// even when the version is null.
		if (getApplication().getVendor() != null) {
			JPanel companyPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			companyPanel.add(new JLabel(getApplication().getVendor()));
			top.add(companyPanel, JideBoxLayout.FIX);
		}

		JPanel secondPartPanel = new JPanel();
		{
			secondPartPanel.add(new JLabel(getApplication().getVersion()));
		}
		top.add(secondPartPanel, JideBoxLayout.FIX);
		// Making the panels non-opaque lets the dialog's own background show through behind the
		// labels.
		JideSwingUtilities.setOpaqueRecursively(top, false);
		return top;
	}
}
