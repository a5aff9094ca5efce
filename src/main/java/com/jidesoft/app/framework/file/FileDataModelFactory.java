/*
 * Keeps three lookups: file type strings to FileFormat objects, each format to an optional
 * FileDataModel subclass, and each subclass to a property map. It uses them to build data models
 * from a FileFormat, File, URL or String. createDataModel resolves the format first and then the
 * file, asks an optional FileSystemMediator for a model already open on that file, and otherwise
 * creates the mapped class or a plain FileDataModel. bindProperties then applies the factory-wide
 * defaults, the per-class map, or a resource bundle, in that order of preference. A static helper
 * turns leading command-line arguments into canonical files.
 */
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.CommandLine;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.ResourcesBindingException;
import com.jidesoft.converter.ConverterContext;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

 public class FileDataModelFactory
  implements DataModelFactory {

 
  /**
   * Several type strings may point to the same format; insertion order is kept, so
   * getSuggestedFileFormat and getFileFormat(File) return the earliest registered match.
   */
  private Map<String, FileFormat> fileFormatsByType;
  /**
   * A format with no entry here gets a plain FileDataModel in createDataModel.
   */
  private Map<FileFormat, Class<? extends FileDataModel>> dataModelClasses;
  /**
   * Read by bindProperties only while defaultProperties is null.
   */
  private Map<Class<? extends FileDataModel>, Map<String, Object>> propertiesByClass;
  /**
   * When non-null, used for every model this factory builds, ahead of any per-class map.
   */
  private Map<String, Object> defaultProperties;
  /**
   * Optional; while null, createDataModel neither looks for an open model nor reports missing
   * files.
   */
  private FileSystemMediator fileMediator;

 
  public FileDataModelFactory() {
    fileFormatsByType = Collections.synchronizedMap(new LinkedHashMap<String, FileFormat>());
    dataModelClasses = Collections.synchronizedMap(new HashMap<FileFormat, Class<? extends FileDataModel>>());
    propertiesByClass =
        Collections.synchronizedMap(new HashMap<Class<? extends FileDataModel>, Map<String, Object>>());
  }

 
  public FileDataModelFactory(FileFormat fileFormat) {
    this();
    addFileFormat(fileFormat);
  }

 
  /**
   * The given properties become the defaults, which take precedence over any per-class map.
   */
  public FileDataModelFactory(FileFormat fileFormat, Map<String, Object> properties) {
    this();
    addFileFormat(fileFormat);
    this.defaultProperties = properties;
  }

 
  public FileDataModelFactory(FileFormat fileFormat, Class<? extends FileDataModel> dataModelClass) {
    this();
    addFileFormat(fileFormat);
    addClassForFileFormat(fileFormat, dataModelClass);
  }

 
  public FileDataModelFactory(FileFormat fileFormat,
                              Class<? extends FileDataModel> dataModelClass,
                              Map<String, Object> properties) {
    this();
    addFileFormat(fileFormat);
    addClassForFileFormat(fileFormat, dataModelClass);
    addPropertiesForClass(dataModelClass, properties);
  }

 
  public static File[] getCommandLineFiles(DesktopApplication app) {
    return getCommandLineFiles(app, false);
  }

 
  /**
   * Reads arguments from index 0 under the application's converter context, then restores the
   * previous context. With checkExists, files that do not exist are dropped.
   */
  public static File[] getCommandLineFiles(DesktopApplication app, boolean checkExists) {
        List<File> files = new ArrayList<File>();
        CommandLine cmd = CommandLine.get();
        // Without a command line the result is an empty array.
        if (cmd == null)
            return files.toArray(new File[files.size()]);
    ConverterContext cmdContext = CommandLine.get().getConverterContext();

    // switch to the application's converter context
    CommandLine.get().setConverterContext(app.getConverterContext());
    // see if we have any file arguments
    int i = 0;
    // Scanning stops at the first argument that does not validate as a File, so later arguments
    // are never read.
    while (CommandLine.get().validate(File.class, i)) {
      try {
        // check the file and make sure it's good
        File file = (File) CommandLine.get().getObject(i++, File.class);
        if (file != null) {
          // The canonical form resolves relative paths and dot segments.
          file = file.getCanonicalFile();
        }

        if (checkExists) {
          // A null conversion result throws here when checkExists is true, and the catch skips it.
          if (file.exists() == false) {
            continue;
          }
        }
        files.add(file);
      }
      catch (Exception e) {
        // skip arguments that can't be resolved to a file
      }
    }
    // return to the command line context
    CommandLine.get().setConverterContext(cmdContext);
    return files.toArray(new File[files.size()]);
  }

 
  /**
   * Returns null for a null init or when no format resolves. For example, "report.txt" resolves
   * the format registered for "txt" and the file report.txt, while "txt" alone resolves the same
   * format with a null file.
   */
  public DataModel createDataModel(Object init) throws DataModelException {

    // see if we have an "empty" case
    if (init == null)
      return null;

    // see if we can get a file format for this init
    FileFormat fileFormat = resolveFileFormat(init);
    if (fileFormat == null)
      return null;
    File file = resolveAsFile(init);

    Class<? extends FileDataModel> dataModelClass;
    if ((file != null) && (fileMediator != null)) {
      // A model already open on this file is returned instead of building a second one.
      FileDataModel dataModel = fileMediator.getValidationHandler().getDataModelForFile(file);
      if (dataModel != null)
        return dataModel;

      if (file.exists() == false) {
        // A missing file is only reported to the handler; creation still goes ahead.
        fileMediator.getValidationHandler().handleFileNotFound(file);
      }
      dataModelClass = dataModelClasses.get(fileFormat);
    }
    else {
      dataModelClass = dataModelClasses.get(fileFormat);
    }

    if (dataModelClass == null) {
      // default data model for this file format
      FileDataModel dataModel = new FileDataModel(fileFormat, file);
      bindProperties(dataModel);
      return dataModel;
    }
    try {
      // instantiate a data model for this class
      FileDataModel dataModel = dataModelClass.newInstance();
      dataModel.setFileFormat(fileFormat);
      dataModel.setFile(file);
      bindProperties(dataModel);
      return dataModel;
    }
    catch (Exception ex) {
      throw new DataModelException("Error instantiating DataModel.", ex);
    }
  }

 
  public FileSystemMediator getFileMediator() {
    return fileMediator;
  }

 
  public void setFileMediator(FileSystemMediator mediator) {
    fileMediator = mediator;
  }

 
  public Map<String, Object> getDefaultProperties() {
    return defaultProperties;
  }

 
  public void setDefaultProperties(Map<String, Object> defaultProperties) {
    this.defaultProperties = defaultProperties;
  }

 
  /**
   * Delegates to the application's registered FileDataModelFactory and its findDataModel. Only
   * when none is registered does it fall back to a plain file-equality scan.
   */
  public FileDataModel getDataModelForFile(File file, DesktopApplication app) {
    FileDataModelFactory factory =
        (FileDataModelFactory) app.getDataModelFactory(FileDataModelFactory.class);
    if (factory != null) {
      return factory.findDataModel(app.getDataModels(FileDataModel.class), file);
    }

    DataModel[] dataModels = app.getDataModels(FileDataModel.class);
    for (DataModel dataModel : dataModels) {
      FileDataModel fileDataModel = (FileDataModel) dataModel;
      if ((fileDataModel.getFile() != null) && (fileDataModel.getFile().equals(file))) {
        return fileDataModel;
      }
    }
    return null;
  }

 
  public File resolveAsFile(Object init) {
        if (init instanceof File)
            return ((File) init);
        if (init instanceof URL) {
            // toURI fails for URLs that are not valid URIs or not of the file scheme; the fallback
            // then uses the URL's path part as given.
            try {
                return new File(((URL) init).toURI());
            }
            catch (Exception e) {
                return new File(((URL) init).getFile());
            }
        }
        if (init instanceof String) {
            // A string without a dot is taken as a bare type name, not a path.
            if (((String) init).indexOf(".") == -1) {
                return null;
            }
            return new File(init.toString());
        }
        // Any other kind of init gives no file.
        return null;
  }

 
  public void addClassForFileFormat(FileFormat format,
                                    Class<? extends FileDataModel> dataModelClass) {
    dataModelClasses.put(format, dataModelClass);
  }

 
  protected void removeClassForFileFormat(FileFormat format) {
    // The class's properties are removed as well, even if another format still maps to the same
    // class.
    Class<? extends FileDataModel> dataModelClass = dataModelClasses.remove(format);
    if (dataModelClass != null) {
      removePropertiesForClass(dataModelClass);
    }
  }

 
  public void addPropertiesForClass(Class<? extends FileDataModel> dataModelClass,
                                    Map<String, Object> properties) {
    propertiesByClass.put(dataModelClass, properties);
  }

 
  protected void removePropertiesForClass(Class<? extends FileDataModel> dataModelClass) {
    propertiesByClass.remove(dataModelClass);
  }

 
  public void addFileFormat(FileFormat fileFormat) {
    // Each type overwrites whatever format was registered under it before.
    String[] fileTypes = fileFormat.getFileTypes();
    for (String fileType : fileTypes) {
      // add the reverse lookup map
      fileFormatsByType.put(fileType, fileFormat);
    }
  }

 
  public void addFileFormatMapping(FileFormat fileFormat,
                                   Class<? extends FileDataModel> dataModelClass) {
    addFileFormat(fileFormat);
    addClassForFileFormat(fileFormat, dataModelClass);
  }

 
  public void addFileFormatMapping(FileFormat fileFormat,
                                   Class<? extends FileDataModel> dataModelClass,
                                   Map<String, Object> initProperties) {
    addFileFormat(fileFormat);
    addClassForFileFormat(fileFormat, dataModelClass);
    addPropertiesForClass(dataModelClass, initProperties);
  }

 
  public void removeFileFormat(FileFormat fileFormat) {
    // Removes every type key this format declares, whichever format the key currently points to.
    String[] fileTypes = fileFormat.getFileTypes();
    for (String fileType : fileTypes) {
      // remove the reverse lookup map
      fileFormatsByType.remove(fileType);
    }
    removeClassForFileFormat(fileFormat);
  }

 
  /**
   * Only the type key is removed; class and property mappings stay.
   */
  public void removeFileFormat(String fileFormatType) {
    fileFormatsByType.remove(fileFormatType);
  }

 
  public FileFormat getFileFormat(String fileFormatType) {
    return fileFormatsByType.get(fileFormatType);
  }

 
  /**
   * Falls back to the first registered format, so the result is null only when nothing is
   * registered.
   */
  public FileFormat getSuggestedFileFormat(Object init) {
    FileFormat fileFormat = resolveFileFormat(init);
    if (fileFormat == null) {
      if (fileFormatsByType.size() > 0) {
        return fileFormatsByType.values().iterator().next();
      }
    }
    return fileFormat;
  }

 
  public FileFormat resolveFileFormat(Object init) {

    // see if we have an "empty" case
        if (init == null)
            return null;

    // A FileFormat is returned as is, even if it was never registered.
    if (init instanceof FileFormat)
      return (FileFormat) init;
    else if (init instanceof File)
      return getFileFormat((File) init);
    else {
      String fileType = init.toString();

      // see if we got raw type as the arg
      if (fileType.indexOf(".") == -1) {
        // With no dot, the whole string is the type key.
        return getFileFormat(init.toString());
      }

      // we have a filename, split out extension
      fileType = init.toString().substring(init.toString().lastIndexOf(".") + 1, init.toString().length());
      return getFileFormat(fileType);
    }
  }

 
  public FileFormat[] getFileFormats() {
    List<FileFormat> list = new ArrayList<FileFormat>();
    // Formats shared by several types appear once, in first-seen order; contains compares with
    // equals.
    for (FileFormat format : fileFormatsByType.values()) {
      if (!list.contains(format)) {
        list.add(format);
      }
    }
    return list.toArray(new FileFormat[list.size()]);
  }

 
  public FileFormat getFileFormat(File file) {
    for (FileFormat format : fileFormatsByType.values()) {
      if ((file != null) && (format.isFormat(file))) {
        return format;
      }
    }
    return null;
  }

 
  public String[] getFileFormatTypes() {
    Set<String> types = fileFormatsByType.keySet();
    return types.toArray(new String[types.size()]);
  }

 
  public FileFormat[] getCompatibleFileFormats(FileFormat requestedFormat) {
    FileFormat[] formats = getFileFormats();
    List<FileFormat> list = new ArrayList<FileFormat>();
    for (int i = 0; i < formats.length; i++) {
      FileFormat format = formats[i];
      // The requested format itself is kept through the identity check, even if it does not report
      // itself as convertible to itself.
      if (requestedFormat.isConvertableTo(format) || (format == requestedFormat)) {
        list.add(format);
      }
    }
    return list.toArray(new FileFormat[list.size()]);
  }

 
  /**
   * Every element must be a FileDataModel, or the cast throws. An unsaved model may have no file
   * yet, so it matches when its format accepts the file and its name equals the file's raw name.
   * Otherwise the models' files are compared for equality.
   */
  public FileDataModel findDataModel(DataModel[] models, File file) {

    for (DataModel dataModel : models) {
      FileDataModel fileDataModel = (FileDataModel) dataModel;
      if (fileDataModel.isNew()) {
        if ((fileDataModel.getFileFormat().isFormat(file))
            && fileDataModel.getName().equals(FileFormat.getRawFileName(file))) {
          return fileDataModel;
        }
      }
      if (file.equals(fileDataModel.getFile())) {
        return fileDataModel;
      }
    }
    return null;
  }

 
  /**
   * Order of preference: the factory-wide defaults, then a resource bundle for classes with no
   * property map, then the class's own map.
   */
  private void bindProperties(FileDataModel dataModel) {
    if (defaultProperties != null) {
      JDAFUtils.bindProperties(dataModel, defaultProperties);
    }
    else if (propertiesByClass.containsKey(dataModel.getClass()) == false) {
      try {
        // A missing bundle leaves the model's properties unchanged.
        Resources.bind(dataModel);
      }
      catch (ResourcesBindingException ex) {
        // no class-specific bundle file found
        // nothing to do here!
      }
    }
    else {
      JDAFUtils.bindProperties(dataModel, propertiesByClass.get(dataModel.getClass()));
    }
  }
}
