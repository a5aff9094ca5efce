/*
 * Makes the data model named by the first console argument the application's focused model, or
 * writes a not-found message. With no arguments it does nothing, and resetCommand always runs.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;

public class SelectCommand extends ConsoleCommand {
    
    private static final long serialVersionUID = 3691034379019695921L;
    public static final String KEY = "selectData";
    
    
    public SelectCommand() {
        
        super(null, Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.useCommand"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        try{
            CommandString name = getArguments(e);
            
            if (name != null) {
                
                // Only the first argument is used for the lookup, but the not-found message prints
                // the whole argument list.
                DataModel model = getApplication().getDataModel(name.get(0));
                
                if (model != null) {
                    getApplication().setFocusedModel(model);
                }
                else {
                    
                    getConsole().writeLine("No Data found with the name \"" + name + "\"");
                }
            }
        }
        finally{
            resetCommand();
        }
    }

}
