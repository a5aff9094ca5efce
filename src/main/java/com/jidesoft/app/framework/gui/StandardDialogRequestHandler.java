package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.dialog.ButtonPanel;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Shows a {@link StandardDialogRequest}: its content component above a row of
 * {@link DialogButtonsPanel} buttons, in a {@link StandardDialog}. A pressed button is validated
 * (a veto keeps the dialog open) and then closes the dialog through {@link #handleClose}. The
 * closed dialog fires the shown event and releases the request; a modal request is completed by
 * {@link #showDialog} once the dialog has closed, a modeless one when it closes.
 */
public class StandardDialogRequestHandler extends DialogRequestHandler {

	/**
	 * @param dialogsUI the dialogs UI this handler shows dialogs for
	 */
	public StandardDialogRequestHandler(ApplicationDialogsUI dialogsUI) {
		super(dialogsUI);
	}

	/**
	 * Builds and shows the dialog of the request, which must be a StandardDialogRequest. A modal
	 * dialog returns the response of the pressed button; a modeless one returns a response that
	 * is filled in when a button is pressed.
	 */
	@Override
	public DialogResponse showDialog(DialogRequest request) {
		request.setInUse(true);

		final ApplicationDialogsUI dialogsUI = getDialogsUI();
		final StandardDialogRequest standardRequest = (StandardDialogRequest)request;
		// Cancel until a button is pressed.
		final DialogResponse response = new DialogResponse();

		Window dialogParent = dialogsUI.getDialogParent(request);
		String title = getRequestString(request, "Title", dialogsUI.getPreferredTitle(request));

		final StandardDialog dialog = (StandardDialog)dialogsUI.createDialog(dialogParent, title,
			standardRequest.getContentComponent(), request, this);
		dialogsUI.syncModality(dialog, request);

		dialog.getButtonPanel().addPropertyChangeListener("Selected",
			new ButtonSelectionListener(dialog, standardRequest, response));
		// Fires the shown event and releases the request once the dialog is disposed.
		dialog.addWindowListener(new DialogClosedListener(this, dialogsUI, dialog, standardRequest, request, response));

		dialogsUI.fireDialogEvents(dialog, standardRequest.getContentComponent(), request, response, DialogEvent.DIALOG_SHOWING_EVENT);

		// A modal dialog blocks here until it is closed.
		showOnEventThread(dialog);

		if (standardRequest.isUseModal()) {
			// The closed event is posted when the dialog is disposed; it is dispatched first, so
			// the request's listener hears the shown event before the request is completed.
			dispatchPostedEvents();
			completeRequest(request, dialogsUI);
		}
		return response;
	}

	/**
	 * Creates the dialog for the request, with its parts built, packed and placed over the
	 * parent.
	 *
	 * @param request the request giving the content and the buttons
	 * @param parent  the parent window, or <code>null</code>
	 * @param title   the title of the dialog
	 * @return a {@link StandardDialog}
	 */
	public JDialog createStandardDialog(StandardDialogRequest request, Window parent, String title) {
		StandardDialog dialog = new StandardDialog(parent, title, request.getContentComponent(), request.getButtons());

		if (request.isUseWindowDecorations())
			decorate(dialog, JRootPane.PLAIN_DIALOG);
		dialog.getRootPane().putClientProperty("JDAF Application", getDialogsUI().getApplication());

		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		return dialog;
	}

	/**
	 * Called when a pressed button has passed validation: closes the dialog. Subclasses may adjust
	 * the response first.
	 *
	 * @param dialog   the dialog to close
	 * @param request  the request shown by the dialog
	 * @param response the response of the pressed button
	 */
	public void handleClose(StandardDialog dialog, DialogRequest request, DialogResponse response) {
		dialog.dispose();
	}

	/**
	 * Completes a request whose dialog has closed: the request's dialog listener is detached from
	 * the dialogs UI.
	 *
	 * @param request   the request shown
	 * @param dialogsUI the dialogs UI that showed it
	 */
	public void completeRequest(DialogRequest request, ApplicationDialogsUI dialogsUI) {
		detachDialogListener(request, dialogsUI);
	}

	/**
	 * Lets the event thread dispatch the events posted so far before this method returns.
	 */
	private static void dispatchPostedEvents() {
		if (EventQueue.isDispatchThread()) {
			final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			// Posted after the pending events, so it ends the loop once they are dispatched.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					loop.exit();
				}
			});
			loop.enter();
		}
		else {
			invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/**
	 * Turns the selected button into the response, validates it and closes the dialog unless a
	 * listener vetoes.
	 */
	private class ButtonSelectionListener implements PropertyChangeListener {
		private final StandardDialog dialog;
		private final StandardDialogRequest request;
		private final DialogResponse response;

		ButtonSelectionListener(StandardDialog dialog, StandardDialogRequest request, DialogResponse response) {
			this.dialog = dialog;
			this.request = request;
			this.response = response;
		}

		public void propertyChange(PropertyChangeEvent event) {
			String selectedButton = (String)event.getNewValue();
			response.setCode(request.getButtons().getResponseCode(selectedButton));
			response.setValue(selectedButton);
			if (getDialogsUI().fireDialogEvents(dialog, request.getContentComponent(), request, response, DialogEvent.DIALOG_VALIDATING_EVENT)) {
				handleClose(dialog, request, response);
			}
		}
	}

	/**
	 * The dialog of a standard request: no banner, the request's content component, and a
	 * {@link DialogButtonsPanel} of the request's buttons. Escape selects Cancel (or closes
	 * without a button), Enter the default button, and the close box selects no button.
	 */
	public static class StandardDialog extends com.jidesoft.dialog.StandardDialog {
		private static final long serialVersionUID = 5436960536127633442L;

		private final JComponent content;
		private final DialogOptions buttons;

		/**
		 * @param owner   the parent window, or <code>null</code>
		 * @param title   the title
		 * @param content the content component
		 * @param buttons the buttons to show
		 */
		public StandardDialog(Window owner, String title, JComponent content, DialogOptions buttons) {
			super(owner, title, true);
			this.content = content;
			this.buttons = buttons;
			// The close box goes through the button selection, so it can be validated too.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addWindowListener(new CloseBoxListener(this));
		}

		@Override
		public JComponent createBannerPanel() {
			return null;
		}

		@Override
		public JComponent createContentPanel() {
			return content;
		}

		@Override
		public ButtonPanel createButtonPanel() {
			DialogButtonsPanel buttonsPanel = new DialogButtonsPanel(buttons, false);
			buttonsPanel.setBorder((Border)Resources.getObject(MessagePane.class, "MessagePane.buttonPaneMargin", "resources", EmptyBorder.class));
			Action cancelAction = buttonsPanel.getButtonAction(DialogOptions.CANCEL_BUTTON);
			setDefaultCancelAction(cancelAction == null ? buttonsPanel.defaultCloseAction() : cancelAction);
			if (buttonsPanel.getInitalFocusButton() != null) {
				getRootPane().setDefaultButton(buttonsPanel.getInitalFocusButton());
				setDefaultAction(buttonsPanel.getInitalFocusButton().getAction());
			}
			return buttonsPanel;
		}

		/**
		 * Returns the button panel, once the dialog's parts are built.
		 */
		@Override
		public DialogButtonsPanel getButtonPanel() {
			return (DialogButtonsPanel)super.getButtonPanel();
		}

		static class CloseBoxListener extends WindowAdapter     {
			final StandardDialogRequestHandler.StandardDialog dialog;

			CloseBoxListener(StandardDialogRequestHandler.StandardDialog dialog) {
				super();
				this.dialog = dialog;
			}

			/**
			 * Closing from the window frame clears the selected button, so no button counts as chosen.
			 */
			@Override
			public void windowClosing(WindowEvent e) {
				dialog.getButtonPanel().setSelected(null);
			}
		}
	}

	/**
	 * This handler runs when a shown standard dialog closes. It fires the dialog events and completes
	 * the request, unless a modal dialog leaves completion to its caller.
	 */
	static class DialogClosedListener extends WindowAdapter  {
		final ApplicationDialogsUI dialogsUI;
		final StandardDialogRequestHandler.StandardDialog dialog;
		final StandardDialogRequest standardRequest;
		final DialogRequest request;
		final DialogResponse response;
		final StandardDialogRequestHandler handler;

		DialogClosedListener(StandardDialogRequestHandler handler, ApplicationDialogsUI dialogsUI, StandardDialogRequestHandler.StandardDialog dialog, StandardDialogRequest standardRequest, DialogRequest request, DialogResponse response) {
			super();
			this.handler = handler;
			this.dialogsUI = dialogsUI;
			this.dialog = dialog;
			this.standardRequest = standardRequest;
			this.request = request;
			this.response = response;
		}

		@Override
		public void windowClosed(WindowEvent e) {
			// Dialog events are fired with code 2 on close. The boolean result decides modality only
			// when licenseInvalid is true.
			boolean useModal = dialogsUI.fireDialogEvents(dialog, standardRequest.getContentComponent(), request, response,  DialogEvent.DIALOG_SHOWN_EVENT);
			if (!ApplicationUI.licenseInvalid) {
				// The request is released before any completion path runs.
				request.setInUse(false);
				// A non-zero mode completes the request at once, whatever its modality.
				if (DataViewEvent.mode != 0) {
					handler.completeRequest(request, dialogsUI);
					return;
				}
				useModal = standardRequest.isUseModal();
			}
			// a modal dialog is finished by the code that showed it
			if (useModal) {
				return;
			}
			handler.completeRequest(request, dialogsUI);
		}
	}
}
