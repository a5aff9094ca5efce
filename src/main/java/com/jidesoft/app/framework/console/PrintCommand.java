/*
 * Prints a data model through the application's printer from the console. Without arguments the
 * focused model is printed. An argument list containing -dialog turns on the print dialog and,
 * when other arguments follow, names the model to print instead. A temporary progress listener
 * echoes start and completion to the console for this one print call only. DataModelException is
 * logged rather than shown, and resetCommand runs on every exit.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.ProgressEvent;
import com.jidesoft.app.framework.ProgressListener;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;

public class PrintCommand extends ConsoleCommand {
    
    private static final long serialVersionUID = 3258410612596748595L;
    public static final String KEY = "printData";
    
    
    public PrintCommand() {
        
        super(null, Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.printCommand"));
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            
            // With no printer the command does nothing except the reset in the finally block.
            if (getApplication().getPrinter() == null) {
                
                return;
            }
            try {
                
                CommandString arguments = getArguments(e);
                DataModel dataToPrint = getApplication().getFocusedModel();
                
                boolean showPrintDialog = false;
                
                if (arguments != null) {
                    
                    int paramIndex = arguments.indexOf("-dialog");
                    
                    if (paramIndex != -1) {

                        showPrintDialog = true;

                        // A length above one means something besides -dialog was given, and the
                        // remaining arguments become the model name. For example, "-dialog Sales"
                        // prints the model named Sales. A name given without -dialog is ignored
                        // and the focused model is printed.
                        if (arguments.length() > 1) {

                            dataToPrint = getApplication().getDataModel(arguments.toStringExcluding(new int[]{paramIndex}));
                        }
                    }
                }
                
                getApplication().getPrinter().setPrintDialogEnabled(showPrintDialog);
                
                final String name = dataToPrint != null ? dataToPrint.getName() : null;
                
                ProgressListener listener = new ProgressListener() {

                    public void progressStart(ProgressEvent evt) {

                        getConsole().write("Printing \"" + name + "\"...");
                    }

                    public void progressProgressing(ProgressEvent evt) {
                        
                    }

                    public void progressEnd(ProgressEvent evt) {

                        getConsole().writeLine("Done.");
                    }
                };
                
                if (dataToPrint != null) {

                    getApplication().getPrinter().addProgressListener(listener);
                    try {
                        getApplication().printData(dataToPrint);
                    }
                    finally {
                        // Removing the listener in finally keeps it from echoing later print jobs,
                        // even if printData throws.
                        getApplication().getPrinter().removeProgressListener(listener);
                    }
                }
                else {

                    getConsole().writeLine("No Data found to print.");
                }
            }
            catch (DataModelException ex) {
                
                DesktopApplication.logError("Error in PrintCommand.", ex);
            }
        }
            finally{
                resetCommand();
            }
    }

}
