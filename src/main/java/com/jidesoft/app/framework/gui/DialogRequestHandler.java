package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.converter.DefaultObjectConverter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * A DialogRequestHandler is responsible for opening and closing JDialogs as directed by
 * calls to the {@linkplain ApplicationDialogsUI#showDialog ApplicationDialogsUI.showDialog}
 * method. It is associated with exactly one {@linkplain ApplicationDialogsUI ApplicationDialogsUI}.
 */
 public abstract class DialogRequestHandler {
	private ApplicationDialogsUI dialogsUI;

	static {
		// Runs once when the class loads, so the EmptyBorder converter is registered before any
		// subclass builds a dialog or reads its resources.
		DialogRequestHandler.registerObjectConverters();
	}

	/**
	 * @param dialogsUI A reference to the dialogsUI associated with the handler.
	 */
	public DialogRequestHandler(ApplicationDialogsUI dialogsUI) {
		super();
		this.dialogsUI = dialogsUI;
	}

	/**
	 * Implemented by subclasses to handle the displaying of dialogs.
	 *
	 * @param request The request to be handled.
	 * @return The DialogResponse, representing the result of the dialog.
	 * @see DialogResponse
	 */
	public abstract DialogResponse showDialog(DialogRequest request);

	/**
	 * Utility function for managing the modality, resizability and look-and-feel
	 * decoration of the newly created dialog.
	 *
	 * @param request         The dialog request containing specific attribute information.
	 * @param windowStyle     The style of window to create.
	 * @return The newly created dialog.
	 * @see JRootPane
	 * @see JDialog
	 */
	protected JDialog createDialog(DialogRequest request, int windowStyle) {
		JDialog dialog;
		// With no parent, the dialog class is read through a system property that defaults to
		// javax.swing.JDialog, so any configured class must be a JDialog subclass. A parent that
		// is not a Frame is cast to Dialog, so other Window types throw ClassCastException.
		Window dlgParent = getDialogsUI().getDialogParent(request);

		String dialogTitle = getRequestString(request, "Title", getDialogsUI().getPreferredTitle(request));

		if (dlgParent == null) {
			dialog = (JDialog)JDAFUtils.systemPropertyInstance("javax.swing.JDialog", "javax.swing.JDialog");
			dialog.setTitle(dialogTitle);
		}
		else if (dlgParent instanceof Frame) {
			dialog = new JDialog((Frame)dlgParent, dialogTitle);
		}
		else {
			dialog = new JDialog((Dialog)dlgParent, dialogTitle);
		}

		// These defaults are set before syncModality, so the dialogs UI can override modality for
		// a particular request.
		dialog.setModal(true);
		dialog.setResizable(false);
		getDialogsUI().syncModality(dialog, request);

		decorate(dialog, windowStyle);

		// Code holding only the root pane can reach the application under the key "JDAF
		// Application". This reads the field directly rather than getDialogsUI().
		dialog.getRootPane().putClientProperty("JDAF Application",
					dialogsUI.getApplication());

		return dialog;
	}

	/**
	 * Lets the look and feel draw the dialog's frame in the given style. Undecorating is done only
	 * when JDialog default decoration is on and the current look and feel can paint window
	 * decorations; otherwise the dialog keeps its native frame. setUndecorated is only legal before
	 * the dialog becomes displayable, so this must stay ahead of any pack or show.
	 */
	protected static void decorate(JDialog dialog, int windowStyle) {
		boolean laf = JDialog.isDefaultLookAndFeelDecorated();
		if (laf) {
			laf = UIManager.getLookAndFeel().getSupportsWindowDecorations();
		}

		if (laf) {
			dialog.setUndecorated(true);
			dialog.getRootPane().setWindowDecorationStyle(windowStyle);
		}
	}

	/**
	 * @return The ApplicationDialogsUI associated with this request handler.
	 */

	public ApplicationDialogsUI getDialogsUI() {
		return dialogsUI;
	}

	/**
	 * @param dialogsUI The ApplicationDialogsUI associated with this request handler.
	 */

	public void setDialogsUI(ApplicationDialogsUI dialogsUI) {
		this.dialogsUI = dialogsUI;
	}

	/**
	 * Attaches a registered DialogListener object to a specified DialogRequest
	 *
	 * @param request The DialogRequest container for the DialogListener object.
	 * @param dialogUI The dialogUI to which the DialogListener will be attached.
	 */

	protected void attachDialogListener(DialogRequest request, ApplicationDialogsUI dialogUI) {
		DialogListener listener = request.getDialogListener();
		if (listener != null)
			dialogUI.addDialogListener(listener);
	}

	/**
	 * Detaches a registered DialogListener object from a specified DialogRequest
	 *
	 * @param request The DialogRequest container with the DialogListener object.
	 * @param dialogUI The dialogUI to which the DialogListener was attached.
	 */

	protected void detachDialogListener(DialogRequest request, ApplicationDialogsUI dialogUI) {
		DialogListener listener = request.getDialogListener();
		if (listener != null)
			dialogUI.removeDialogListener(listener);
	}

	/**
	 * Retrieves a <code>Resources</code> object associated with a given <code>DialogRequest</code>.
	 * The <code>Resources</code> object returned is used for retrieving localized values needed
	 * by the dialog.
	 *
	 * @see Resources
	 */

	protected Resources getResources(DialogRequest request) {
		// With no resource root, the default Resources is used, and a RuntimeException from it
		// becomes null. getRequestString treats that null as "no resources".
		if (request.getResourceRoot() == null) {
			try {
				return Resources.getInstance();
			}
			catch (RuntimeException e) {
				return null;
			}
		}
		else if (request.getResourceRoot() instanceof Class) {
			return Resources.getInstance((Class)request.getResourceRoot());
		}
		else if (request.getResourceRoot() instanceof String) {
			return Resources.getInstance(request.getResourceRoot().toString());
		}
		else {
			return Resources.getInstance(request.getResourceRoot().getClass());
		}
	}

	/**
	 * Retrieves a localized string from a given <code>DialogRequest</code>, falling back to
	 * the default value if the request has no ID, no resources or no non-empty value.
	 */

	protected String getRequestString(DialogRequest request, String key, String defaultValue) {
		// A null or empty ID always yields the default. For ID "open" and key "Title", the lookup
		// key is "DialogRequest.open.Title", and an empty value also falls back.
		if (request.getID() == null || request.getID().equals("")) {
			return defaultValue;
		}
		Resources resources = getResources(request);
		if (resources == null) {
			return defaultValue;
		}
		String value = resources.getString("DialogRequest." + request.getID() + "." + key);
		return (value == null || value.equals("")) ? defaultValue : value;
	}

	/**
	 * Convenience method to register the <code>ObjectConverter</code> used for converting
	 * strings into EmptyBorder objects, unless one is already registered.
	 */

	protected static void registerObjectConverters() {
		// The converter is replaced only while the current one is a DefaultObjectConverter, so a
		// custom EmptyBorder converter registered earlier is kept. It is stored on the MessagePane
		// "resources" instance.
		if (Resources.getInstance(MessagePane.class, "resources").getObjectConverter(
			EmptyBorder.class) instanceof DefaultObjectConverter)
			Resources.getInstance(MessagePane.class, "resources").addObjectConverter(EmptyBorder.class,
			new EmptyBorderConverter());
	}

	/**
	 * Shows the dialog on the event dispatch thread and returns once it is shown; a modal dialog
	 * returns once it is closed.
	 */
	protected static void showOnEventThread(final Window dialog) {
		if (java.awt.EventQueue.isDispatchThread())
			dialog.setVisible(true);
		else
			invokeAndWait(new Runnable() {
				public void run() {
					dialog.setVisible(true);
				}
			});
	}

	/**
	 * Runs the runnable on the event dispatch thread and waits for it.
	 */
	protected static void invokeAndWait(Runnable runnable) {
		try {
			java.awt.EventQueue.invokeAndWait(runnable);
		}
		catch (Exception e) {
			throw new RuntimeException("Dialog Failed to start.", e);
		}
	}
}
