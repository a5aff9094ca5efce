package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.Resources;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/**
 * A FileDialogRequest is a request to display one of several common JFileChooser file dialogs.
 */
 public class FileDialogRequest extends DialogRequest {
	/**
	 * Property name for the file filter information of the file chooser.
	 */
	static public String FILE_FILTER_PROPERTY = "FileDialogRequest.fileFilter";

	/**
	 * Specifies a dialog of type open.
	 *
	 * @see JFileChooser
	 */
	static public final int OPEN_DIALOG = JFileChooser.OPEN_DIALOG;

	/**
	 * Specifies a dialog of type save.
	 *
	 * @see JFileChooser
	 */
	static public final int SAVE_DIALOG = JFileChooser.SAVE_DIALOG;

	/**
	 * Specifies a dialog of type select directory.  The request ID is automatically set to choose_dir.
	 *
	 * @see DialogRequest
	 */
	static public final int SELECT_DIRECTORY_DIALOG = JFileChooser.SAVE_DIALOG + 4;

	/**
	 * Expected to be OPEN_DIALOG, SAVE_DIALOG or SAVE_DIALOG + 4 (SELECT_DIRECTORY_DIALOG). Only
	 * the seven-argument constructor rejects other values. setDialogType and the four-argument
	 * constructor accept anything.
	 */
	private int dialogType;
	private File filePath;
	private FileFilter[] fileFilters;
	private FileView fileView;

	private boolean allowMultipleSelections;
	/**
	 * Both flags start false.
	 */
	private boolean initial;

	/**
	 * Creates a new DialogRequest, which must be an instance of a FileDialogRequest.  The dialog request
	 * object is subsequently used to initiate the actual displaying of a JFileChooser by calling the
	 * showDialog methods of the ApplicationDialogsUI or GUIApplication objects.
	 *
	 * @param id The request id passed to the DialogRequest constructor.
	 * @param title The intended dialog title
	 * @param dialogType The type of FileChooser to be displayed.  Must be a JFileChooser.OPEN_DIALOG,
	 * JFileChooser.SAVE_DIALOG or FileDialogRequest.SELECT_DIRECTORY_DIALOG
	 * @param filePath The file path to use as the current path
	 * @param fileFilters The set file filters to be associated with the dialog
	 * @param fileView The custom FileView for the dialog
	 * @param buttons A dialog options object that specifies the labels for the dialog buttons.
	 *
	 * @see javax.swing.filechooser.FileFilter
	 * @see javax.swing.filechooser.FileView
	 * @see ApplicationDialogsUI#showDialog(DialogRequest)
	 */
	public FileDialogRequest(int id, String title, int dialogType, File filePath,
	                         FileFilter[] fileFilters, FileView fileView, DialogOptions buttons) {
		super(id, title, buttons);
		this.dialogType = dialogType;
		// Fields other than dialogType are stored only after the type is accepted. An invalid type
		// throws IllegalArgumentException.
		if (dialogType == JFileChooser.OPEN_DIALOG ||
		    dialogType == JFileChooser.SAVE_DIALOG ||
		    dialogType == SELECT_DIRECTORY_DIALOG) {
			this.filePath = filePath;
			this.fileFilters = fileFilters;
			this.fileView = fileView;

			// The ID is always replaced by the string for the type, whatever was passed as id.
			switch (dialogType) {
				case JFileChooser.OPEN_DIALOG:
					setID("open");
					break;

				case JFileChooser.SAVE_DIALOG:
					setID("save");
					break;

				case SELECT_DIRECTORY_DIALOG:
					setID("choose_dir");
					break;
			}
		}
		else {
			throw new IllegalArgumentException(
			"FileDialogRequest: Illegal field dialog type.");

		}
	}

	/**
	 * Creates a new default DialogRequest object, with the default title and DialogOptions and
	 * a <code>null</code> File path, file filter set, and file view.
	 *
	 * @param dialogType The type of FileChooser to be displayed.  Must be a JFileChooser.OPEN_DIALOG,
	 * JFileChooser.SAVE_DIALOG or FileDialogRequest.SELECT_DIRECTORY_DIALOG
	 *
	 * @see #FileDialogRequest(int, File, javax.swing.filechooser.FileFilter[], javax.swing.filechooser.FileView)
	 */
	public FileDialogRequest(int dialogType) {
		// No type check happens on this path. An unknown type gets OK/Cancel buttons, no ID change
		// and a null title.
		this(dialogType, null, (FileFilter[])null, null);
	}

	/**
	 * Creates a new DialogRequest, which must be an instance of a FileDialogRequest.  The dialog request
	 * object is subsequently used to initiate the actual displaying of a JFileChooser by calling the
	 * showDialog methods of the ApplicationDialogsUI or GUIApplication objects.
	 *
	 * @param dialogType The type of FileChooser to be displayed.  Must be a JFileChooser.OPEN_DIALOG,
	 * JFileChooser.SAVE_DIALOG or FileDialogRequest.SELECT_DIRECTORY_DIALOG
	 * @param filePath The file path to use as the current path
	 * @param fileFilters The set file filters to be associated with the dialog
	 * @param fileView The custom FileView for the dialog
	 *
	 * @see javax.swing.filechooser.FileFilter
	 * @see javax.swing.filechooser.FileView
	 * @see ApplicationDialogsUI#showDialog(DialogRequest)
	 */
	public FileDialogRequest(int dialogType, File filePath, FileFilter[] fileFilters, FileView fileView) {
		// The buttons come from the static defaultButtons, so they depend only on dialogType and
		// can be chosen before any field is set.
		super(0, null, defaultButtons(dialogType));
		this.dialogType = dialogType;
		this.filePath = filePath;
		this.fileFilters = fileFilters;
		this.fileView = fileView;

		String title = null;

		if (dialogType == JFileChooser.SAVE_DIALOG) {
			// Only an empty string falls back to the Swing UIManager text. A null lookup result is
			// kept as the title.
			title = Resources.getString(FileDialogRequest.class, "FileDialogRequest.save",
			                            "resources", null);

			if ("".equals(title)) {
				title = UIManager.getDefaults().getString("FileChooser.saveDialogTitleText");
			}

			setID("save");
		}
		else if (dialogType == JFileChooser.OPEN_DIALOG) {
			title = Resources.getString(FileDialogRequest.class, "FileDialogRequest.open",
			                            "resources", null);

			if ("".equals(title)) {
				title = UIManager.getDefaults().getString("FileChooser.openDialogTitleText");
			}

			setID("open");
		}
		else if (dialogType == SELECT_DIRECTORY_DIALOG) {
			title = Resources.getString(FileDialogRequest.class,
			                            "FileDialogRequest.chooseDirectory", "resources", null);

			if ("".equals(title)) {
				title = UIManager.getDefaults().getString("FileChooser.directoryDescriptionText");
			}

			setID("choose_dir");
		}

		// Reached for every type, so an unrecognised type sets a null title.
		setTitle(title);
	}

	/**
	 * Returns the type of dialog.
	 *
	 * @return the type of dialog
	 *
	 * @see #setDialogType
	 */
	public int getDialogType() {
		return dialogType;
	}

	/**
	 * Sets the type of dialog.
	 *
	 * @param dialogType the type of dialog. Must be one of the following:
	 * JFileChooser.OPEN_DIALOG, JFileChooser.SAVE_DIALOG, or
	 * FileDialogRequest.SELECT_DIRECTORY_DIALOG
	 *
	 * @see #getDialogType
	 */
	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	/**
	 * Returns the default file path of the dialog.
	 *
	 * @return The default file path of the dialog
	 *
	 * @see #setFilePath
	 */
	public File getFilePath() {
		return filePath;
	}

	/**
	 * Sets the default file path of the dialog.
	 *
	 * @param filePath The default file path of the dialog
	 *
	 * @see #getFilePath
	 */
	public void setFilePath(File filePath) {
		this.filePath = filePath;
	}

	/**
	 * Returns the array of FileFilter objects used in the dialog at runtime.
	 *
	 * @return the array of FileFilter objects used in the dialog at runtime
	 */

	public FileFilter[] getFileFilters() {
		return fileFilters;
	}

	/**
	 * Sets the array of FileFilter objects used in the dialog at runtime.
	 *
	 * @param fileFilters the array of FileFilter objects to use in the dialog at runtime
	 */

	public void setFileFilters(FileFilter[] fileFilters) {
		this.fileFilters = fileFilters;
	}

	/**
	 * Returns the FileView object to use as the dialog is being constructed.
	 *
	 * @return the FileView object to use as the dialog is being constructed
	 *
	 * @see #setFileView
	 */

	public FileView getFileView() {
		return fileView;
	}

	/**
	 * Sets the FileView for the FileDialog at runtime.
	 *
	 * @param fileView FileView to use in the dialog at runtime
	 *
	 * @see #getFileView
	 */

	public void setFileView(FileView fileView) {
		this.fileView = fileView;
	}

	/**
	 * Indicates whether the multiple dialog flag is set or not.  By default,
	 * this flag is set to <code>false</code>.
	 *
	 * @return true if the multiple dialog flag is set and false if the flag is not set
	 *
	 * @see #setAllowMultipleSelections
	 */

	public boolean isAllowMultipleSelections() {
		return allowMultipleSelections;
	}

	/**
	 * Enables the multiple dialog flag.  By default, this flag is set to <code>false</code>.
	 *
	 * @param allowMultipleSelections If allowMultipleSelections is true, then the open dialog will
	 * allow the user to select multiple files.
	 *
	 * @see #isAllowMultipleSelections
	 */
	public void setAllowMultipleSelections(boolean allowMultipleSelections) {
		this.allowMultipleSelections = allowMultipleSelections;
	}

	/**
	 * Returns true if the file chooser has just been created and not used or customized.
	 *
	 * @return True if the file chooser has just been created and not used or customized.
	 * @see #setInitial
	 */
	public boolean isInitial() {
		return initial;
	}

	/**
	 * Indicates whether the file chooser has just been created and not used or customized.
	 *
	 * @param initial True if the file chooser has just been created and has not been used or customized.
	 * @see #isInitial
	 */
	public void setInitial(boolean initial) {
		this.initial = initial;
	}

	/**
	 * Utility function for use in creating the set of default buttons to be displayed by the dialog
	 * at runtime.
	 *
	 * @param dialogType Identifies the dialog type.
	 *
	 * @return The set of buttons for which the dialog was requested.
	 */

	public static DialogOptions defaultButtons(int dialogType) {
		// Open gets "open", save gets "save", and every other type, including directory selection,
		// gets "ok". Each is paired with "cancel".
		if (dialogType == JFileChooser.OPEN_DIALOG) {
			return DialogOptions.createDialogButtons(DialogOptions.getButtonString("open"), null,
			                                         DialogOptions.getButtonString("cancel"), null);
		}
		else if (dialogType == JFileChooser.SAVE_DIALOG) {
			return DialogOptions.createDialogButtons(DialogOptions.getButtonString("save"), null,
			                                         DialogOptions.getButtonString("cancel"), null);
		}
		else {
			return DialogOptions.createDialogButtons(DialogOptions.getButtonString("ok"), null,
			                                         DialogOptions.getButtonString("cancel"), null);
		}
	}

	/**
	 * Retrieves the default title applied to the dialog based on the dialog type.
	 *
	 * @return The default title applied to the dialog based on the dialog type.
	 */

	@Override
	public String getDefaultTitle() {
		// The save title uses the "saveAs" string. The directory title is read under
		// "FileDialogRequestHandler.chooseDirectory", and any other type returns null.
		if (dialogType == JFileChooser.SAVE_DIALOG) {
			return DialogOptions.getButtonString("saveAs");
		}
		else if (dialogType == JFileChooser.OPEN_DIALOG) {
			return DialogOptions.getButtonString("open");
		}
		else if (dialogType == SELECT_DIRECTORY_DIALOG) {

			return Resources.getString(FileDialogRequest.class, "FileDialogRequestHandler.chooseDirectory",
			                           "resources", null);
		}

		return null;
	}

	/**
	 * Convenience method to display a File Open dialog that allows the selection of
	 * one or more files.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 * @param filters The desired file filter set for the file open dialog.
	 * @param multiple True if multiple file selection is allowed.
	 *
	 * @return An array of files selected by the user.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File[] showOpenDialog(GUIApplication application, File parent, FileFilter[] filters, boolean multiple) {
		// The parent argument is ignored by all these helpers. The response value is cast to
		// File[] without checking the response code, so a canceled dialog returns whatever value
		// the handler left.
		FileDialogRequest request = new FileDialogRequest(JFileChooser.OPEN_DIALOG);
		request.setFileFilters(filters);
		request.setAllowMultipleSelections(multiple);
		return (File[])showDialog(application, request).getValue();
	}

	/**
	 * Convenience method to display a File Open dialog that allows the selection of
	 * a single file.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 * @param filters The desired file filter set for the file open dialog.
	 *
	 * @return The file selected by the user, or null if the dialog was not accepted.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File showOpenDialog(GUIApplication application, File parent, FileFilter[] filters) {
		FileDialogRequest request = new FileDialogRequest(JFileChooser.OPEN_DIALOG);
		request.setFileFilters(filters);
		DialogResponse response = showDialog(application, request);
		// Open and directory responses carry a File[] and only element 0 is returned. An empty
		// array would throw ArrayIndexOutOfBoundsException.
		if (!response.isYes())
			return null;
		else
			return ((File[])response.getValue())[0];
	}

	/**
	 * Convenience method to display a File Open dialog that allows the selection of
	 * a single file.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 *
	 * @return The file selected by the user, or null if the dialog was not accepted.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File showOpenDialog(GUIApplication application, File parent) {
		DialogResponse response = showDialog(application, new FileDialogRequest(
			JFileChooser.OPEN_DIALOG));
		if (!response.isYes())
			return null;
		else
			return ((File[])response.getValue())[0];
	}

	/**
	 * Convenience method to display a File Select Directory dialog.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 *
	 * @return The directory selected by the user, or null if the dialog was not accepted.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File showSelectDirectoryDialog(GUIApplication application, File parent) {
		// SELECT_DIRECTORY_DIALOG sets the ID "choose_dir" and OK/Cancel buttons.
		DialogResponse response = showDialog(application, new FileDialogRequest(
			SELECT_DIRECTORY_DIALOG));
		if (!response.isYes())
			return null;
		else
			return ((File[])response.getValue())[0];
	}

	/**
	 * Convenience method to display a File Save dialog that allows the selection of
	 * a single file.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 *
	 * @return A file selected by the user, or null if the dialog was not accepted.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File showSaveDialog(GUIApplication application, File parent) {
		DialogResponse response = showDialog(application, new FileDialogRequest(
			JFileChooser.SAVE_DIALOG));
		// A save response carries a single File, not an array as open does.
		if (!response.isYes())
			return null;
		else
			return (File)response.getValue();
	}

	/**
	 * Convenience method to display a File Save dialog that allows the selection of
	 * a single file.
	 *
	 * @param application The desired JDAF application.
	 * @param parent Not used.
	 * @param filters The desired file filter set for the file save dialog.
	 *
	 * @return A file selected by the user, or null if the dialog was not accepted.
	 *
	 * @see #showOpenDialog(GUIApplication, File)
	 */

	public static File showSaveDialog(GUIApplication application, File parent, FileFilter[] filters) {
		FileDialogRequest request = new FileDialogRequest(JFileChooser.SAVE_DIALOG);
		request.setFileFilters(filters);
		DialogResponse response = showDialog(application, request);
		if (!response.isYes())
			return null;
		else
			return (File)response.getValue();
	}
}
