/*
 * Writes DataModel information to the console in one of two modes. When arguments are given, the
 * whole argument string is looked up as a model name and that model's data, or its toString, is
 * printed. With no arguments, the names of the primary models are packed into rows by
 * buildDataTable and printed without a header by showDataTable. resetCommand runs in either mode.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Prints the data of the DataModel named in the arguments. Without arguments, prints the names of all
 * primary DataModels, with the focused one in brackets.
 */
public class DisplayCommand extends ConsoleCommand {

    private static final long serialVersionUID = 3904681591547836216L;

    public static final String KEY = "displayData";

    /**
     * Model names per printed row.
     */
    private int columns;

    //***************************************** Constructors ****************************************

    public DisplayCommand() {
        // Four names per row by default.
        this(4);
    }

    public DisplayCommand(int columns) {
        super(null, Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.showCommand"));
        this.columns = columns;
    }

    //********************************* ConsoleCommand Methods *********************************

    public void actionPerformed(ActionEvent ae) {
        try {
            // display name specified.
            CommandString args = getArguments(ae);
            // Non-null arguments mean a name was given, and the complete argument text is used as
            // that name.
            if (args != null) {
                DataModel model = getApplication().getDataModel(args.toString());
                if (model != null) {
                    // Only a BasicDataModel exposes its data; a null payload prints the text
                    // "null", and other model types print their own toString.
                    if (model instanceof BasicDataModel) {
                        ConsoleView console = getConsole();
                        Object data = ((BasicDataModel) model).getData();
                        String value;
                        if (data == null) {
                            value = "null";
                        } else {
                            data = ((BasicDataModel) model).getData();
                            value = data.toString();
                        }
                        console.writeLine(value);
                    } else {
                        getConsole().writeLine(model.toString());
                    }
                } else {
                    // The name is echoed in quotes so that stray spaces in the argument show up.
                    getConsole().writeLine("No Data found with the name \"" + args + "\"");
                }

                // Returns so the list of all models is not printed as well; resetCommand still
                // runs in the finally block.
                return;
            }

            // print all models.
            DataModel[] models = getApplication().getPrimaryDataModels();
            DataModel focused = getApplication().getFocusedModel();
            // Passes the focused model so buildDataTable can mark it in the list.
            TableModel dataTable = buildDataTable(focused, models);
            if (dataTable != null) {
                ConsoleView console = getConsole();
                showDataTable(console, models, dataTable);
            }
        } finally {
            resetCommand();
        }
    }

    //************************************** Protected Methods *********************************

    /** Builds the TableModel for displaying the data model names. Assumes non-null parameters */
    protected TableModel buildDataTable(DataModel current, DataModel[] models) {
        Vector<Vector> dataVector = new Vector();
        Vector row = new Vector();
        int counter = 0;
        for (int i = 0, n = models.length; i < n; i++) {
            DataModel model = models[i];
            // Compares by identity, so only the exact focused instance gets brackets; with no
            // focused model no name is bracketed.
            String name = ((current == model) ? "[" : "") + model.getName() + ((current == model) ? "]" : "");
            row.add(name);
            counter++;
            // With 4 columns and 5 models this stores one full row of 4 names and leaves 1 name in
            // the open row.
            if (counter == columns) {
                counter = 0;
                dataVector.add(row);
                row = new Vector();
            }
        }
        // The open row is kept only if it holds names, so 8 models with 4 columns give exactly two
        // rows.
        if (row.size() == 0) {
            // do nothing
        } else if (row.size() > 0) {
            dataVector.add(row);
        }

        // Unlike DirectoryCommand the short last row is not padded here; DefaultTableModel resizes
        // each row to the column count itself.
        row = new Vector(columns);
        for (int i = 0; i < columns; i++) {
            row.add(null);
        }
        return new DefaultTableModel(dataVector, row);
    }

    protected void showDataTable(ConsoleView console, DataModel[] models, TableModel tableModel) {
        HashMap options = new HashMap();
        // Hides the header because the column identifiers are all null.
        options.put("showheader", Boolean.FALSE);
        console.writeTable(tableModel, options);
    }
}
