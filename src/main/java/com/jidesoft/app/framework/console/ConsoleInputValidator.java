package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;

/**
 * Decides whether a line read by {@link ConsoleView#readInput(ConsoleInputValidator)} is
 * accepted. A rejected line, or a RuntimeException thrown here, makes the console show the
 * prompt again and read another line.
 */
public interface ConsoleInputValidator {

    /**
     * Validates the parsed input line.
     *
     * @param input the parsed input
     * @return true to accept the input
     */
    public boolean validateInput(CommandString input);
}
