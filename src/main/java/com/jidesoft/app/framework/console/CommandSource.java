package com.jidesoft.app.framework.console;

/**
 * The source of the commands a {@link ConsoleView} executes. It holds the command line
 * that runs next and the one that ran before, and the {@link CommandMap} that resolves
 * command words. By default the console's command source is its {@link ConsoleApplication}.
 */
public interface CommandSource {

    /**
     * Returns the command line the console executes next.
     *
     * @return the next command line
     */
    public String getNextCommand();

    /**
     * Sets the command line the console executes next. The current next command becomes
     * the previous command.
     *
     * @param nextCommand the next command line
     */
    public void setNextCommand(String nextCommand);

    /**
     * Returns the command line that was next before the current one was set.
     *
     * @return the previous command line
     */
    public String getPreviousCommand();

    /**
     * Returns the map that resolves command words to console commands.
     *
     * @return the command map
     */
    public CommandMap getCommandMap();

    /**
     * Sets the next command to the resting "idle" command.
     */
    public void resetToIdle();
}
