package com.jidesoft.app.framework.console;

/**
 * A filter a {@link ConsoleView} applies to every line it reads and every text it writes.
 * Filters run in the order of the console's filter chain, each receiving the result of the
 * previous one; a null result counts as an empty string.
 *
 * @see ConsoleView#addConsoleFilter(ConsoleFilter)
 */
public interface ConsoleFilter {

    /**
     * Filters a line of user input.
     *
     * @param input the trimmed input line
     * @param state the console's next command
     * @return the filtered input
     */
    public String filterInput(String input, String state);

    /**
     * Filters text before it is written.
     *
     * @param text the text to write
     * @param state the console's next command
     * @param lineStart true if the text starts a new line
     * @return the filtered text
     */
    public String filterOutput(String text, String state, boolean lineStart);
}
