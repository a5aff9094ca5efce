/*
 * Opens data from a file named by the console arguments. The path is parsed into a File and
 * checked for existence, then passed through the application's file system mediator, and each File
 * that comes back is opened. Failures are reported on the console, and resetCommand always runs
 * last.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;
import java.io.File;

public class OpenCommand extends ConsoleCommand {
    
    private static final long serialVersionUID = 3258409512968009009L;
    public static final String KEY = "openData";
    
    
    public OpenCommand() {
        
        super(null, Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.loadCommand"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try{
            
            CommandString arguments = getArguments(e);
            String filePath = (arguments == null ? "" : arguments.toString());
            File file = parseFilePath(filePath);
            // A null result from parseFilePath also lands in the else branch, so the message is
            // written with null as its argument.
            if (file != null && file.exists()) {
                
                try {
                    // Only the files returned by validateOpen are opened. An exception from it or
                    // from any openData call ends the loop and is written to the console.
                    File[] files = getApplication().getFileSystemMediator().validateOpen(new File[]{file});
                    for (File validFile : files) {
                        getApplication().openData(validFile);
                    }
                }
                catch (Exception e1) {
                    
                    getConsole().writeLine(e1.toString());
                }
            }
            else {
                
                getConsole().writeLine("File does not exist. {0}\n", new Object[]{file});
            }
        }
        finally{
        resetCommand();
        }
    }

}
