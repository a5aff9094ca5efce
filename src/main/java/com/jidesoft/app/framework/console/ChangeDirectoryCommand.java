/*
 * Sets the application's last directory from a console command: the arguments are resolved against
 * the current last directory by parseFilePath, then stored and echoed if they name an existing
 * directory, else an error line is written.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * The <code>ChangeDirectoryCommand</code> sets the application's last directory.
 */
public class ChangeDirectoryCommand extends com.jidesoft.app.framework.console.ConsoleCommand {

	private static final long serialVersionUID = 3978143253293971253L;

    public static final String KEY = "changeDirectory";

    private static String directoryPrefix = "Directory: ";
    
    private static String invalidDirectoryMessage = "Invalid Directory";
    
	/**
     * Creates new ChangeDirectoryCommand.
     */
    public ChangeDirectoryCommand() {
    	super(null, 
    		 Resources.getString(ConsoleApplication.class, "Console.help.changeDirectoryCommand", "resources", null));
    }
    
    public void actionPerformed(ActionEvent event) {
        ConsoleView console = getConsole();

        // get the directory here
        String dir = "";
        // With no arguments getArguments returns null, dir stays empty, and parseFilePath yields
        // the current last directory, which is echoed unchanged.
        CommandString commands = getArguments(event);
        if (commands != null) {
            dir = commands.toString();
        }

        // make sure the directory exists; an unparsable path is ignored
        try {
            File directory = parseFilePath(dir);
            
            // A null result means the path could not be parsed, and nothing is written.
            if (directory != null) {
                if (!directory.isDirectory()) {
                    console.writeLine(invalidDirectoryMessage);
                } else {
                    getApplication().setLastDirectory(directory);
                    console.writeLine(directoryPrefix + directory);
                }
            }
        } finally {
            // In finally so the console's next command is restored even when writing or storing
            // throws.
            resetCommand();
        }
    }
}
