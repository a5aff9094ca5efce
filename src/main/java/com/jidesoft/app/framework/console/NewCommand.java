/*
 * Handles the console command that creates new data. The argument text is treated as a file path
 * when a FileDataModelFactory is registered and resolves a format for it. Otherwise the text is
 * passed to newData as a name. Errors from newData are written to the console, and resetCommand
 * runs in the finally block on every path, including the early return.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModelFactory;

import java.awt.event.ActionEvent;
import java.io.File;

public class NewCommand extends ConsoleCommand {

    private static final long serialVersionUID = 3617296718278767417L;
    public static final String KEY = "newData";
    
    
    public NewCommand() {
        
        super(null, Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.newCommand"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        try{
            CommandString arg=getArguments(e);
            // A missing argument becomes the empty string, which is later turned into a null name
            // for newData.
            String filePath = (arg == null ? "" : arg.toString());
            
            FileDataModelFactory factory = (FileDataModelFactory)getApplication().getDataModelFactory(FileDataModelFactory.class);
            
            // The file route needs all three conditions: a factory, a dot somewhere in the text,
            // and a non-null resolved format. For example, "report" never qualifies and falls
            // through to the name-based call.
            if (factory != null && filePath.indexOf(".") != -1 && factory.resolveFileFormat(filePath) != null) {
                
                // the location of the file is parsed out
                File r = parseFilePath(filePath);
                
                // If parseFilePath yields null, nothing is created and nothing is printed.
                if (r != null) {
                    
                    try {
                        getApplication().newData(r);
                    }
                    catch (DataModelException ex) {
                        
                        getConsole().writeLine(ex.toString());
                    }
                }
                
                // Returning here keeps the file-path case from also reaching the name-based
                // newData below.
                return;
            }
            
            try{
                getApplication().newData(filePath.equals("")?null:filePath);
            }catch (DataModelException ex){
                getConsole().writeLine(ex.toString());
            }
            
        }
        finally{
            resetCommand();
        }
        
        
    }

}
