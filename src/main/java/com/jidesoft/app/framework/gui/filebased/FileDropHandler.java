package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModelException;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * A TransferHandler that handles list of file drops onto Applications.
 */
public class FileDropHandler extends TransferHandler {
	FileHandlingFeature fileFeature;

	public FileDropHandler(FileHandlingFeature fileFeature) {
		this.fileFeature = fileFeature;
	}

	@Override
	public boolean canImport(TransferHandler.TransferSupport support) {
		if (support.isDrop() == false) {
			return false;
		}

		if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == false) {
			return false;
		}

        // Only drops whose source allows copy are accepted, and the drop action is then forced to
        // COPY.
        if ((support.getSourceDropActions() & COPY) != COPY) {
            return false;
        }

        // Set the action to what we want
        support.setDropAction(COPY);

		return true;
	}

	@Override
	public boolean importData(TransferHandler.TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}

		//get the file list that is being transferred
		Transferable t = support.getTransferable();

		//un-codify the file list
		try {
			List l =
			        (List)t.getTransferData(DataFlavor.javaFileListFlavor);

			// Copies the list into an array in drop order for validateOpen.
			File[] files = new File[l.size()];
			int i = 0;
			for (Iterator iterator = l.iterator(); iterator.hasNext();) {
				File file = (File) iterator.next();
				files[i++] = file;
			}

			// validate the dropped files
			File[] checkedFiles = fileFeature.getFileDialogValidator().validateOpen(files);
			// Files from the dropped list are opened one at a time; a DataModelException skips
			// only that file, and the rest still open.
			for (File file : checkedFiles) {
				try {
					fileFeature.openDataFiles(file);
				}
				catch (DataModelException e) {
					// skip files that cannot be opened
				}
			}
		}
		catch (UnsupportedFlavorException ufe) {
			return false;
		}
		catch (IOException ieo) {
			// Either transfer failure reports the import as not done.
			return false;
		}
		return true;
	}
}
