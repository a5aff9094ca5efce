/*
 * Runs an operating-system process built from a configured command and the console arguments, and
 * copies its output to the console. actionPerformed starts the process, closes its input and
 * starts one OutputReader thread each for standard output and standard error. It then waits for
 * the exit code and polls until both readers set their finished flags. Failures are written to the
 * console, and the command returns to idle only when no next command is set.
 */
package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ExternalCommand extends ConsoleCommand {

    private static final long serialVersionUID = 3257854272497267255L;

    /**
     * Prefix of the command line; when null or empty, the arguments alone form the command.
     */
    private String externalCommand;
    /**
     * Controls only whether read lines are written; the readers drain the streams either way.
     */
    private boolean echo;
    /**
     * Reset to 0 at the start of each run, so it stays 0 when the process cannot be started.
     */
    private int exitCode;

    public ExternalCommand(String externalCommand, String nextCommand, boolean echo) {
        this.externalCommand = externalCommand;
        this.echo = echo;
        setNextCommand(nextCommand);
        setHelp(Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.externalCommand"));
    }

    public ExternalCommand(String externalCommand, String nextCommand) {
        this(externalCommand, nextCommand, true);
        setHelp(Resources.getInstance(ConsoleApplication.class, "resources").getString("Console.help.externalCommand"));
    }

    public ExternalCommand(String externalCommand) {
        // "idle" is the default next command.
        this(externalCommand, "idle", true);
    }

    public ExternalCommand() {
        // With no configured command, each run executes exactly what the user typed as arguments.
        this(null, "idle", true);
    }

    public void actionPerformed(ActionEvent ae) {
        exitCode = 0;
        ConsoleView console = getConsole();
        Process process = null;
        try {
            String cmd = externalCommand;
            CommandString args = getArguments(ae);
            // For example, a command of "ls" with arguments "-l /tmp" gives "ls -l /tmp". With no
            // command and no arguments, exec receives null or an empty string, throws, and the
            // catch reports it.
            if (cmd == null || cmd.equals("")) {
                cmd = (args == null) ? cmd : args.toString();
            } else {
                if (args != null) {
                    cmd = cmd + " " + args.toString();
                }
            }
            // Runtime.exec(String) splits the line on whitespace and does not use a shell, so
            // quoting and pipes are not interpreted.
            process = Runtime.getRuntime().exec(cmd);
            // Closing standard input at once means the process sees end of input instead of
            // waiting for data.
            process.getOutputStream().close();

            // Both streams are drained on their own threads so that a full pipe buffer cannot
            // block the process; both write to the same console, so their lines may interleave.
            OutputReader readerOut = new OutputReader(process.getInputStream(), console);
            OutputReader readerErr = new OutputReader(process.getErrorStream(), console);
            readerOut.start();
            readerErr.start();
            // Blocks the calling thread until the process exits.
            exitCode = process.waitFor();

            // wait until both output readers have finished
            while (!(readerOut.finished && readerErr.finished)) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            console.writeLine("ExternalCommand Failed: " + externalCommand + ". " + e.toString());
            if (process != null) {
                // Kills the process if the failure happened after it started, for example an
                // interrupt during waitFor.
                process.destroy();
            }
        } finally {
            if (getNextCommand() == null) {
                resetToIdle();
            }
        }
    }

    public boolean isEcho() {
        return echo;
    }

    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public void setExternalCommand(String externalCommand) {
        if (externalCommand == null) {
            throw new IllegalArgumentException("externalCommand cannot be empty.");
        }
        this.externalCommand = externalCommand;
    }

    public String setExternalCommand() {
        return externalCommand;
    }

    //------------------------------------------------------ Private Inner Class

    private class OutputReader extends Thread {

        InputStream input;
        ConsoleView console;
        /**
         * Set by the reader thread and polled by actionPerformed, so it is volatile to make the
         * update visible across threads.
         */
        volatile boolean finished;

        OutputReader(InputStream in, ConsoleView view) {
            this.input = in;
            this.console = view;
        }

        @Override
        public void run() {
            try {
                InputStreamReader reader = new InputStreamReader(input);
                BufferedReader bufReader = new BufferedReader(reader);
                String line = null;
                while ((line = bufReader.readLine()) != null) {
                    // When echo is off the loop still reads every line, which keeps the pipe from
                    // filling.
                    if (echo) {
                        console.writeLine(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set only after the stream is closed, so the waiting loop ends once reading has
            // stopped.
            finished = true;
        }
    }
}
