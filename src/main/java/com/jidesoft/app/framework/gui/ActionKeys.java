/*
 * Holds the string keys that tie buttons to actions, one per common desktop command such as file,
 * edit, window and help operations. Each value is a distinct camel-case string.
 */
package com.jidesoft.app.framework.gui;

/**
 * Constants used to map {@link javax.swing.AbstractButton} components to
 * {@link javax.swing.Action}s.
 * 
 */
public interface ActionKeys {

	/**
	 * Interface fields are implicitly public, static and final, so any class can read these keys,
	 * and implementers can use them unqualified.
	 */
	static final String ABOUT = "about";
	static final String ACTIVATE_ALL_WINDOWS = "activateAllWindows";
	static final String ARRANGE_WINDOWS = "arrangeWindows";
	static final String CASCADE_WINDOWS = "cascadeWindows";
	static final String CLOSE = "close";
	static final String CLOSE_ALL = "closeAll";
	static final String COPY = "copy";
	static final String CUT = "cut";
	static final String DELETE = "delete";
	static final String EXIT = "exit";
	static final String HELP = "help";
	static final String MINIMIZE_WINDOW = "minimizeWindow";
	static final String NEW = "new";
	static final String NEXT = "next";
	static final String OPEN = "open";
	static final String PAGE_SETUP = "pageSetup";
	static final String PASTE = "paste";
	static final String PREFERENCES = "preferences";
	static final String PREVIOUS = "previous";
	static final String PRINT = "print";
	static final String REDO = "redo";
	static final String RESET = "reset";
	static final String SAVE = "save";
	static final String SAVE_AS = "saveAs";
	static final String SAVE_ALL = "saveAll";
	static final String SELECT_ALL = "selectAll";
	static final String TOGGLE_WINDOW_SIZE = "toggleWindowSize";
	static final String UNDO = "undo";
	/**
	 * REVERT sits outside the alphabetical order of the others; order has no effect on the values.
	 */
	static final String REVERT = "revert";
}
