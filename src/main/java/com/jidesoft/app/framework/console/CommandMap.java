package com.jidesoft.app.framework.console;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * This class manages mappings between a given command, an event name, and ActionListener, or a Swing Action. You also
 * set the CommandMap's parent CommandSource, which is reset to idle when its next ConsoleCommand is removed.
 */
public class CommandMap {

    /**
     * command (or, more correctly, a command key) to event name mappings.
     */
    private Map<String, String> commandMappings = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * The action map contains the actions associated with the event names.
     */
    private ActionMap actionMap;

    /**
     * The source for the commands.
     */
    private CommandSource commandSource;

    /**
     * Creates a new command map.
     * 
     * @param commandSource the source for the commands.
     * @param actionMap the ActionMap to associate the actions with the events.
     */
    public CommandMap(CommandSource commandSource, ActionMap actionMap) {
        // Both collaborators are kept as given. The action map holds the actions, and this class
        // only keeps the command to event name mappings.
        this.actionMap = actionMap;
        this.commandSource = commandSource;
    }

    /**
     * Given a command name, returns the corresponding <code>ConsoleCommand</code>.
     * 
     * @param eventName The command name.
     * @return The <code>ConsoleCommand</code> associated with the command, or null if there is none.
     */
    public ConsoleCommand getConsoleCommand(String eventName) {
        if (eventName == null) {
            return null;
        }

        // getting the event name mapped to the command
        eventName = commandMappings.get(eventName);

        if (eventName == null) {
            return null;
        }

        Action action = getActionMap().get(eventName);

        // Actions that are not ConsoleCommands, such as plain Swing actions in the shared map,
        // give null here.
        if (action instanceof ConsoleCommand) {
            return (ConsoleCommand) action;
        } else {
            return null;
        }
    }

    /**
     * Returns the action map that holds the actions for the event names.
     * 
     * @return The action map.
     */
    public ActionMap getActionMap() {
        return actionMap;
    }

    /**
     * Returns a copy of the map between commands and event names.
     * 
     * @return the command mappings.
     */
    public Map<String, String> getCommandMappings() {
        // A snapshot in insertion order, so callers can iterate without locking, and their changes
        // never reach this map.
        return new LinkedHashMap<String, String>(commandMappings);
    }

    /**
     * Associates a given command to an event name.
     * 
     * @param command the command name
     * @param eventName the event name
     */
    public void addCommandMapping(String command, String eventName) {
        if (command == null) {
            throw new IllegalArgumentException("the commandName cannot be null.");
        }

        if (eventName == null) {
            throw new IllegalArgumentException("The actionName name cannot be null.");
        }

        // An existing mapping for the same command is replaced. Several commands may map to the
        // same event name.
        commandMappings.put(command, eventName);
    }

    /**
     * removes the mapping with the given keyword.
     * 
     * @param keyword removes the mappings with the given keyword.
     */
    public void removemapping(String keyword) {
        // if this is us, return us to idle
        String command = commandSource.getNextCommand();
        // The command the source will run next is resolved before the mapping is removed, because
        // afterwards it could no longer be looked up.
        ConsoleCommand consoleCommand = getConsoleCommand(command);

        Action action = getActionMap().get(commandMappings.remove(keyword));

        // The source goes back to idle only when the removed keyword pointed at the command it was
        // about to run.
        if (consoleCommand != null && action == consoleCommand) {
            commandSource.resetToIdle();
        }
    }

    /**
     * Associates a given command name with a ConsoleCommand.
     * 
     * @param command The command name.
     * @param consoleCommand The consoleCommand.
     */
    public void putCommand(String command, ConsoleCommand consoleCommand) {
        if (command == null) {
            throw new IllegalArgumentException("commandName name cannot be null.");
        }

        if (consoleCommand == null) {
            throw new IllegalArgumentException("ConsoleCommand name cannot be null.");
        }

        // The command name doubles as the event name, so it is the key in both maps.
        getActionMap().put(command, consoleCommand);
        commandMappings.put(command, command);
    }

    /**
     * Installs a ConsoleCommand, making the given command map to the given event name.
     * 
     * @param command The command name.
     * @param actionName The event name.
     * @param consoleCommand The ConsoleCommand to install.
     */
    public void addCommand(String command, String actionName, ConsoleCommand consoleCommand) {
        if (command == null) {
            throw new IllegalArgumentException("commandName name cannot be null.");
        }

        if (actionName == null) {
            throw new IllegalArgumentException("actionName name cannot be null.");
        }

        if (consoleCommand == null) {
            throw new IllegalArgumentException("command cannot be null.");
        }

        // Any earlier action under this event name is replaced, which affects every command mapped
        // to it.
        getActionMap().put(actionName, consoleCommand);

        commandMappings.put(command, actionName);
    }

    /**
     * Removes an installed ConsoleCommand.
     * 
     * @param command the command name
     */
    public void removeCommand(String command) {
        String commandName = commandSource.getNextCommand();

        ConsoleCommand consoleCommand = getConsoleCommand(commandName);

        // Only the command mapping is removed; the action itself stays in the action map.
        String actionName = commandMappings.remove(command);

        // Idle is forced only if the removed command resolves to the command that is pending next.
        if (actionName != null && getActionMap().get(actionName) == consoleCommand) {
            commandSource.resetToIdle();
        }
    }
}
