package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.filechooser.FileFilter;

/**
 * Shows a {@link FileDialogRequest} as a JFileChooser in a dialog. The response is yes with the
 * chosen file (a File for a save dialog, a File[] for open and directory dialogs) or cancel with
 * <code>null</code>. The chosen file is validated before the chooser closes: a listener that vetoes
 * keeps it open (the FileDialogValidator refuses empty or illegal names this way).
 */
public class FileDialogRequestHandler extends DialogRequestHandler {

	/**
	 * @param dialogsUI the dialogs UI this handler shows dialogs for
	 */
	public FileDialogRequestHandler(ApplicationDialogsUI dialogsUI) {
		super(dialogsUI);
	}

	/**
	 * Returns whether file dialogs are shown as AWT FileDialogs: they are JFileChoosers.
	 */
	public boolean isUseAWTFileDialogs() {
		return false;
	}

	/**
	 * Shows the file dialog of the request, which must be a FileDialogRequest, and returns once
	 * it is closed.
	 */
	@Override
	public DialogResponse showDialog(DialogRequest unknownRequestType) {
		unknownRequestType.setInUse(true);
		// Cancel until a file is chosen.
		DialogResponse response = new DialogResponse();
		try {
			showFileChooser((FileDialogRequest)unknownRequestType, response);
		}
		finally {
			unknownRequestType.setInUse(false);
		}
		return response;
	}

	private void showFileChooser(final FileDialogRequest request, final DialogResponse response) {
		final ApplicationDialogsUI dialogsUI = getDialogsUI();
		final JFileChooser chooser = new JFileChooser();
		chooser.setDialogType(request.getDialogType() == FileDialogRequest.SAVE_DIALOG ?
			JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		if (request.getDialogType() == FileDialogRequest.SELECT_DIRECTORY_DIALOG)
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(request.isAllowMultipleSelections());

		// A directory opens the chooser there; a file is also proposed as the chosen name.
		File path = request.getFilePath();
		if (path != null) {
			if (path.isDirectory())
				chooser.setCurrentDirectory(path);
			else
				chooser.setSelectedFile(path);
		}
		FileFilter[] filters = request.getFileFilters();
		if (filters != null && filters.length > 0) {
			for (FileFilter filter : filters)
				chooser.addChoosableFileFilter(filter);
			chooser.setFileFilter(filters[0]);
		}
		if (request.getFileView() != null)
			chooser.setFileView(request.getFileView());
		if (request.getButtons() != null)
			chooser.setApproveButtonText(request.getButtons().getButton(DialogOptions.YES_BUTTON));

		final JDialog dialog = createDialog(request, JRootPane.FILE_CHOOSER_DIALOG);
		dialog.setResizable(true);
		dialog.getContentPane().add(chooser);
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		// The close box cancels through the chooser, as its Cancel button does.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				chooser.cancelSelection();
			}
		});

		chooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
					response.setCode(JDAFConstants.RESPONSE_YES);
					response.setValue(getChosenFiles(request, chooser));
				}
				else {
					response.setCode(JDAFConstants.RESPONSE_CANCEL);
					response.setValue(null);
				}
				// A validating listener can veto, which keeps the chooser open.
				if (dialogsUI.fireDialogEvents(dialog, chooser, request, response, DialogEvent.DIALOG_VALIDATING_EVENT))
					dialog.dispose();
			}
		});

		dialogsUI.fireDialogEvents(dialog, chooser, request, response, DialogEvent.DIALOG_SHOWING_EVENT);
		showOnEventThread(dialog);
		dialogsUI.fireDialogEvents(dialog, chooser, request, response, DialogEvent.DIALOG_SHOWN_EVENT);
	}

	/**
	 * A save dialog gives its file; open and directory dialogs give an array of the chosen files,
	 * or <code>null</code> when none is chosen.
	 */
	private Object getChosenFiles(FileDialogRequest request, JFileChooser chooser) {
		if (request.getDialogType() == FileDialogRequest.SAVE_DIALOG)
			return chooser.getSelectedFile();
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[0];
		// A name typed into the chooser is only its selected file.
		if (files.length == 0 && chooser.getSelectedFile() != null)
			files = new File[] {chooser.getSelectedFile()};
		return files.length == 0 ? null : files;
	}
}
