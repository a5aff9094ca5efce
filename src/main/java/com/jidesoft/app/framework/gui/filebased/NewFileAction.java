package com.jidesoft.app.framework.gui.filebased;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.actions.NewAction;

import javax.swing.ImageIcon;
import java.awt.event.KeyEvent;

/**
 * NewFileAction is a subclass of NewAction which allows a specific FileFormat
 * to be set as the content for the New Action. Objects of NewFileAction
 * communicate a preference to the associated FileDataModelFactory to create
 * a data model using that FileFormat.
 */
public class NewFileAction extends NewAction {
	private static final long serialVersionUID = 3904955365597656114L;

	/**
	 * The key name for new formatted data actions.
	 */
	public static final String NEW_FORMATTED_ACTION = "newFormattedData";

	/**
	 * Default constructor for NewFileAction.
	 */
	public NewFileAction() {
		super();
	}
	
	/**
	 * Constructor NewFileAction.  This constructor is presumed to be 
	 * called with a specific FileFormat object.  It will cause the data
	 * object created from this action to be created using the specific
	 * FileFormat supplied to the constructor.
	 * 
	 * @param format The object that will be used to interact with the
	 * data model object.
	 */
	public NewFileAction(FileFormat format) {
		super(Resources.getString(NewAction.class, "new.Action.Name"), format);
	}

	/**
	 * This method extends the superclass method by determining the appropriate
	 * format for use with this action.  
	 */
	@Override
	public void install(DesktopApplication application) {
		super.install(application);
		FileFormat fileFormat = null;
		
		// When no criteria is set and the feature is missing, no format is found and the
		// null check further down rejects the action.
		FileHandlingFeature feature = (FileHandlingFeature) getApplication().getApplicationFeature(FileHandlingFeature.class);
		
		Object value = getCriteria();
		// No criteria means the first supported format is used, and it becomes the criteria that
		// newData receives. Criteria of any type other than FileFormat leaves the format null.
		if (value == null && feature != null) {
			FileFormat[] formats = feature.getSupportedFileFormats();
			if (formats.length != 0) {
				fileFormat = feature.getSupportedFileFormats()[0];
				setCriteria(fileFormat);
			}
		}
		else if (value instanceof FileFormat) {
			value = getCriteria();
			fileFormat = (FileFormat) value;
		}
		
		// Both an empty format list and criteria that are not a FileFormat end here.
		if (fileFormat == null) {
			throw new IllegalStateException("NewFileAction cannot be used without existing FileFormats.");
		}

		String menuName;
		// The semantic name is used only when the feature asks for it and the format has one.
		// Otherwise the file description is used.
		if (feature == null)
			menuName = fileFormat.getFileDescription();		
		else if (feature.isUseSemanticNameInMenus()) {
			menuName = fileFormat.getSemanticName();
			if (menuName == null)
				menuName = fileFormat.getFileDescription();
		}
		else
			menuName = fileFormat.getFileDescription();
			
		putValue(NAME, menuName);
		
		// Clear all information about keyboard mnemonics and accelerators.
		putValue(ACCELERATOR_KEY , null);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_UNDEFINED));

		ImageIcon smallIcon = fileFormat.getIcon();
		// The fallback icon comes from the first file type, so getFileTypes must not be empty when
		// the format has no icon.
		if (smallIcon == null) 
			smallIcon = new FileIcon(fileFormat.getFileTypes()[0]);

		putValue(SMALL_ICON, smallIcon);
	}

	/**
	 * Returns the action map key of the new action for the given format.
	 */
	public static String getPreferredActionMapKey(FileFormat format) {
		// NewFileMenuGroup looks actions up by this key, so actions must be registered under
		// exactly this name to appear in the menu.
		return "new" + format.getDescription();		
	}
}
