package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.Resources;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The help source for the ConsoleApplication. The help is displayed as a table.
 * 
 * @see com.jidesoft.app.framework.HelpSource
 */
public class ConsoleHelp implements HelpSource {

	/**
     * The application.
     */
    private ConsoleApplication application;

    /**
     * Creates new ConsoleHelp.
     * 
     * @param application the parent ConsoleApplication, so we can get the CommandMap.
     */
    public ConsoleHelp(ConsoleApplication application) {
        this.application = application;
    }

    public void openHelp(Object helpTarget) {
        // get the command map
        Map commandMap = application.getCommandMap().getCommandMappings();

        // Print the help out to the console
        ConsoleView console = application.getConsole();

        console.writeLine("");
        // The help title is formatted with the application's name as its placeholder argument.
        console.writeLine(Resources.getString(getClass(), "HelpCommand.title"), new Object[]{application.getName()});

        // get the set, so we can cycle through the mappings
        String[] keyValues = (String[]) commandMap.keySet().toArray(new String[commandMap.size()]);

        Vector<Vector<String>> tableEntries = new Vector<Vector<String>>();

        for (String keyValue : keyValues) {
            String stateName = keyValue;
            ConsoleCommand command = application.getCommandMap().getConsoleCommand(stateName);

            // The idle state is not a user command and is left out of the help.
            if (!stateName.equals("idle")) {
                String helpText = command.getHelp();

                // Only print if there is help
                if (helpText != null) {
                    // Add the keyword, and then the value
                    Vector<String> line = new Vector<String>();
                    line.add(stateName);
                    line.add(command.getHelp());

                    // add the key value to the array
                    tableEntries.add(line);

                }
            }
        }

        // two columns without names
        Vector<Object> columnNames = new Vector<Object>(2);
        // Two unnamed columns hold the keyword and the help text. The header is hidden below, so
        // the names are never shown.
        for (int i = 0; i < 2; i++) {
            columnNames.add(null);
        }

        // let the console write the table
        DefaultTableModel tableModel = new DefaultTableModel(tableEntries, columnNames);

        // Hide the headers, add an empty line after the table
        Map attributes = new HashMap();
        // The "showheader" attribute is read by the console's table writer to hide the column
        // header row.
        attributes.put("showheader", Boolean.FALSE);
        console.writeTable(tableModel, attributes);
        console.writeLine("");
    }
}
