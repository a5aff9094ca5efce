package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;

/**
 * The <code>CloseCommand</code> closes data models through the ConsoleApplication. By default, it closes the currently
 * focused data model, but you can also specify a data model name as argument. If the model was closed, the first
 * primary data model gets the focus, or new data is created when no primary data model is left.
 */
public class CloseCommand extends com.jidesoft.app.framework.console.ConsoleCommand {

	private static final long serialVersionUID = 3257570620022928944L;

    public static final String KEY = "closeData";

	/**
     * Creates new CloseCommand.
     */
    public CloseCommand() {
        super(null,
        		Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.unloadCommand"));

    }

    public void actionPerformed(ActionEvent event) {
        try {
            CommandString commands = getArguments(event);
            DataModel model = null;

            if (commands != null) {
                // Only the first argument is used as the model name, while the message below
                // quotes every argument.
                model = getApplication().getDataModel(commands.get(0));

                if (model == null) {
                    getConsole().writeLine("No Data found with the name \"" + commands + "\"");
                    return;
                }
            } else {
                // With no argument, the focused model is the one closed.
                model = getFocusedModel();
            }

            try {
                getApplication().closeData(model);

                // Focus is moved only when the model really ended up closed after closeData
                // returned.
                if (model.isClosed()) {
                    // The first primary model takes the focus. If none is left, new data is
                    // created so one model remains.
                    if (getApplication().getPrimaryDataModelCount() != 0) {
                        getApplication().setFocusedModel(getApplication().getPrimaryDataModels()[0]);
                    } else {
                        getApplication().newData(null);
                    }
                }
            } catch (DataModelException e) {
                getConsole().writeLine(e.toString());
            }
        } finally {
            // Restores the previous command whether or not closing succeeded.
            resetCommand();
        }
    }
}
