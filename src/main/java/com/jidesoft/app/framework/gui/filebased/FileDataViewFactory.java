/*
 * Maps file formats to view classes and creates a new view for a file data model by looking up the
 * model's format and instantiating the registered class through its no-argument constructor.
 * Registration and lookup share one synchronized map, so a later mapping for an equal format
 * replaces the earlier one.
 */
package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileDataViewFactory implements DataViewFactory {
    // Map for file formats to DataView class types.
    private Map<FileFormat, Class<? extends DataView>> fileViewMappings;

    public FileDataViewFactory() {
        fileViewMappings = Collections.synchronizedMap(new HashMap<FileFormat,
                Class<? extends DataView>>());
    }

    public DataView createDataView(DataModel dataModel) {
        DataView dataView = null;
        // Yields null for a model that is not a file model, for an unmapped format, or when
        // instantiation throws; in that case the stack trace is printed and the exception is not
        // rethrown.
        if (dataModel instanceof FileDataModel) {
            try {
                Class<? extends DataView> viewClass = fileViewMappings.
                        get(((FileDataModel) dataModel).getFileFormat());
                if (viewClass != null) {
                    dataView = viewClass.newInstance();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataView;
    }

    public void addFileViewMapping(FileFormat fileFormat, Class<? extends DataView> viewClass) {
        fileViewMappings.put(fileFormat, viewClass);
    }

    public void removeFileViewMapping(FileFormat fileDataFormat) {
        fileViewMappings.remove(fileDataFormat);
    }
}
