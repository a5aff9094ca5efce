package com.jidesoft.app.framework;

/**
 * A simple class used to encapsulate a command line. Instances of this class
 * hold the arguments received by the <code>main</code> method of the
 * application launcher. Only the first command line set is kept. This object
 * can be obtained at any time by calling the static method
 * <code>CommandLine.get()</code>.
 * 
 */
public class CommandLine extends CommandString {
	private static CommandLine instance;

	public static CommandLine set(String[] args) {
		// Only the first call stores its arguments; later calls ignore theirs and return the first
		// instance. get() returns null until this runs.
		if (instance == null) {
			instance = new CommandLine(args);
		}
		return instance;
	}

	public static CommandLine get() {
		return instance;
	}

	private CommandLine(String[] args) {
		super(args);
	}
}
