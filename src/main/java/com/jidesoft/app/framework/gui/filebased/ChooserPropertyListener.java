package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.FileFormatFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

/**
 *	Helper class for FileDialogValidator
 */
class ChooserPropertyListener implements PropertyChangeListener {
	File selectedFile;
	final  JFileChooser chooser;
	final FileDialogValidator validator;

	ChooserPropertyListener(FileDialogValidator validator, JFileChooser chooser) {
		this.validator = validator;
		this.chooser = chooser;
		this.selectedFile = null;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only the old value of the first selected-file change is kept; later changes are ignored
		// until the field is cleared after a rename.
		if (evt.getPropertyName().equals("SelectedFileChangedProperty") &&
		    /* Note: SelectedFile changed occurs multiple times,
		     * we only want to save the first time */
		    (selectedFile == null)) {
			selectedFile = (File) evt.getOldValue();
		}

		if (evt.getPropertyName().equals("fileFilterChanged")) {
			FileFilter filter = chooser.getFileFilter();
			// With no saved file, or a file without an extension, the chooser is left as it is.
			if (selectedFile == null || FileFormat.getExtension(selectedFile).equals(""))
				return;
			// The extension is rewritten only when FileHandlingFeature is installed.
			if ((FileHandlingFeature) validator.application.getApplicationFeature(FileHandlingFeature.class) != null) {
				try {
					// A filter of another kind, e.g. "All Files", fails this cast and is left alone.
					FileFormat format = ((FileFormatFileFilter) filter).getFileFormat();
					if (format.isFormat(selectedFile) == false) {
						String s = FileFormat.ensureFileType(selectedFile, format.getFileTypes()).toString();
						File f = new File(s);
						chooser.setSelectedFile(f);

						// Cleared so that the next selection change records a fresh file.
						selectedFile = null;

                        // select the file again shortly after the chooser
                        // has processed the filter change
                        Timer timer = new Timer(10, new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                chooser.setSelectedFile(f);
                            }
                        });
                        // A one-shot 10 ms timer sets the same file again after the chooser has
                        // handled the filter change.
                        timer.setRepeats(false);
                        timer.start();
					}
				}
				catch (Exception e) {
					// couldn't change extension
				}
			}
		}
	}
}
