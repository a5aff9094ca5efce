package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.ApplicationAction;
import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A ConsoleCommand is a Swing Action which represents a command in the ConsoleApplication. Since it is a Swing Action,
 * you can attach it to a JMenuItem or put it into the CommandMap. The action's name is used as the prompt and its
 * short description as the help text.
 */
public abstract class ConsoleCommand extends AbstractAction implements ApplicationAction, JDAFConstants {

	private static final long serialVersionUID = 3761688970484200243L;

	/**
     * Whether the console places a new line when the command is finished.
     */
    private boolean useNewLine;

    /**
     * The nextCommand set when the command exits.
     */
    private String nextCommand;

    /**
     * Indicates that the command can be executed more than once.
     */
    private boolean repeatable;

    /**
     * Creates a new ConsoleCommand.
     */
    public ConsoleCommand() {
        super();
    }

    /**
     * Creates a new ConsoleCommand.
     * 
     * @param name the name of the command.
     */
    public ConsoleCommand(String name) {
        super(name);
    }

    /**
     * Creates a new ConsoleCommand.
     * 
     * @param name the name of the command.
     * @param shortDescription the description of the command that appears when using the help
     */
    public ConsoleCommand(String name, String shortDescription) {
        super(name);
        // The help text is stored as the Swing short description, so a menu item and the console
        // help show the same text.
        putValue(Action.SHORT_DESCRIPTION, shortDescription);
    }

    /**
     * No-op hooks; subclasses override them to react to being installed on or removed from an
     * application.
     */
    public void install(DesktopApplication application) {}

    public void uninstall(DesktopApplication application) {}

    /**
     * Gets the application this ConsoleCommand is installed upon.
     * 
     * @return the <code>ConsoleApplication</code>.
     */
    public ConsoleApplication getApplication() {
        // The application is read from the "Application" action value, so every helper below
        // depends on that value being set.
        return (com.jidesoft.app.framework.console.ConsoleApplication) getValue("Application");
    }

    /**
     * gets the console that this ConsoleCommand was called from.
     * 
     * @return The console.
     */
    public ConsoleView getConsole() {
        return getApplication().getConsole();
    }

    /**
     * Returns the application's active or focused data model.
     * 
     * @return the active or focused data model, if any.
     */
    public DataModel getFocusedModel() {
        return getApplication().getFocusedModel();
    }

    /**
     * Parses the arguments from the action command of the event the user fired by typing a command to the console.
     * 
     * @param event the event
     * @return the parsed arguments, or null if the action command has no arguments.
     */
    public CommandString getArguments(ActionEvent event) {
        CommandString commands = new CommandString(event.getActionCommand());
        // One character or less means no arguments, and null is returned. Otherwise everything
        // after the first character is parsed.
        if (commands.length() > 1) {
            commands.parseCommands(commands.substring(1, commands.length()));
        } else {
            commands = null;
        }

        return commands;
    }

    /**
     * get the prompt text of the command in the console.
     * 
     * @return the name of this command.
     */
    public String getPrompt() {
        return (String) getValue(Action.NAME);
    }

    /**
     * set the prompt text of the command in the console.
     * 
     * @param prompt the text showing in the console.
     */
    public void setPrompt(String prompt) {
        putValue(Action.NAME, prompt);
    }

    /**
     * get the short description of the command that appears a both the swing representation and in the console's help.
     * 
     * @return the short description of the command.
     */
    public String getHelp() {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    /**
     * sets the short description of the command that appears a both the swing representation and in the console's help.
     * 
     * @param helpDescription the short description of the command.
     */
    public void setHelp(String helpDescription) {
        putValue(Action.SHORT_DESCRIPTION, helpDescription);
    }

    /**
     * gets whether the command can be executed more than once.
     * 
     * @return true if the command can be invoked more than once.
     */
    public boolean isRepeatable() {
        return repeatable;
    }

    /**
     * sets whether the command can be executed more than once
     * 
     * @param repeatable the state of repeatability.
     * @see #isRepeatable
     */
    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    /**
     * gets whether the console should place a new line when the ConsoleCommand is finished executing.
     * 
     * @return true if place a new line when the ConsoleCommand is finished executing.
     */
    public boolean isUseNewLine() {
        return this.useNewLine;
    }

    /**
     * sets whether the console should place a new line when the ConsoleCommand is finished executing.
     * 
     * @param useNewLine true if place a new line when the ConsoleCommand is finished executing.
     */
    public void setUseNewLine(boolean useNewLine) {
        this.useNewLine = useNewLine;
    }

    /**
     * gets the command to send to the command map when the command finishes.
     * 
     * @return the state of the console after the command has completed execution.
     * @see #getPreviousCommand
     */
    public String getNextCommand() {
        return this.nextCommand;
    }

    /**
     * gets the previous command in the console's CommandSource.
     * 
     * @return state of the console before the command was issued.
     * @see #getNextCommand
     */
    public String getPreviousCommand() {
        // Reads the console's command source, whereas resetCommand takes the previous command from
        // the application.
        return getConsole().getCommandSource().getPreviousCommand();
    }

    /**
     * sets the command to send to the command map when the command finishes.
     * 
     * @param nextCommand the next command.
     */
    public void setNextCommand(String nextCommand) {
        this.nextCommand = nextCommand;
    }

    /**
     * sets the state of the console to what it was before this command was executed.
     */
    public void resetCommand() {
        this.nextCommand = getApplication().getPreviousCommand();
    }

    /**
     * sets the console back to an idle state, rather than to what it was previously.
     */
    public void resetToIdle() {
        // "idle" is the key of the console's resting command, the one that ConsoleHelp leaves out
        // of the help listing.
        this.nextCommand = "idle";
    }

    /**
     * given a file path, parses out '..', '.' and other aliases relative to the last directory. Checks for quotes and
     * strips them out.
     * 
     * @param filePath a file path that may contain aliases.
     * @return the file for the given path, or null if the path cannot be parsed.
     */
    public File parseFilePath(String filePath) {

        // Any RuntimeException is turned into a null result. This covers a null path, or walking
        // above the root, where getParentFile returns null and the next step fails.
        try {
            // strip out quotes
            if (filePath.startsWith("\"")) {
                // Quotes are removed only when they are present at both ends, e.g. "\"my dir\""
                // becomes "my dir". A lone "\"" fails on the second substring and yields null.
                if (filePath.endsWith("\"")) {
                    filePath = filePath.substring(1);
                    filePath = filePath.substring(0, filePath.length() - 1);
                }
            }

            // Return the most recently accessed directory if they want the directory
            boolean usePeriods = false;

            // An empty path means the last directory itself.
            if (filePath.equals("")) {
                return getApplication().getLastDirectory();
            }

            usePeriods = filePath.startsWith(".");

            // check for aliases
            if (usePeriods) {
                File activeDirectory = getApplication().getLastDirectory();

                // Each "../" or "..\" prefix, or a bare "..", moves one level up. A "./" or ".\"
                // prefix, or a bare ".", stays in place; any other dot starts a name. Example: last
                // directory /home/a with "../b" gives /home/b.
                while (filePath.startsWith(".")) {

                    if (filePath.startsWith("..\\") || filePath.startsWith("../")) {
                        filePath = filePath.substring(3, filePath.length());
                        activeDirectory = activeDirectory.getParentFile();
                    } else if (filePath.startsWith("..")) {
                        filePath = filePath.substring(2, filePath.length());
                        activeDirectory = activeDirectory.getParentFile();
                    } else if (filePath.startsWith("./") || filePath.startsWith(".\\")) {
                        filePath = filePath.substring(2, filePath.length());
                    } else if (filePath.equals(".")) {
                        filePath = "";
                    } else {
                        break;
                    }
                }

                return new File(activeDirectory, filePath);

            }

            // A path without a leading separator is resolved against the last directory.
            if (!filePath.startsWith(File.separator)) {

                // relative to the last directory
                return new File(getApplication().getLastDirectory(), filePath);
            } else {

                File current = getApplication().getLastDirectory();

                // When the last directory contains a drive colon, its first three characters are
                // kept as the root, e.g. "C:\work" gives "C:\" for "\data".
                if (current.toString().indexOf(":") != -1) {
                    // keep the drive of the last directory
                    return new File(current.toString().substring(0, 3), filePath);
                } else {
                    return new File(filePath);
                }
            }
        } catch (RuntimeException r) {
            return null;
        }
    }

}
