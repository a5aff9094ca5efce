package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.ObjectFormat;
import com.jidesoft.app.framework.PrintSource;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.FileSystemResponseHandler;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ConverterContextSupport;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.utils.SystemInfo;

import java.awt.event.ActionEvent;
import java.awt.print.Pageable;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.table.TableModel;

/**
 * A textual, console-based view.
 * Input is drawn from an InputStream, while output is sent to a PrintStream. By default, an
 * instance uses System.in and System.out as the input and output streams, respectively;
 * however, any alternative InputStream and PrintStream may be used for input and output.
 * Input is read line by line. The <code>handleOutput</code> method shows the prompt of the
 * current command, and the <code>handleInput</code> method executes a command.
 *
 * The console takes its commands from a CommandSource, which defaults to the containing
 * ConsoleApplication; the CommandSource is responsible for determining the next command
 * the console should execute.
 *
 * Console filters may be used to filter user input before processing, and to filter
 * output before it is written by the write methods.
 *
 * @see ConsoleFilter
 * @see CommandSource
 */
public class ConsoleView implements DataView, PrintSource, FileSystemResponseHandler, JDAFConstants, ConverterContextSupport {
	/**
	 * Messages that correspond to "yes".
	 */
	public static String[] YES_CODES =
		Resources.getString(ConsoleView.class, "ConsoleView.Yes", "resources", null).split(",");

	/**
	 * Messages that correspond to "no".
	 */
	public static String[] NO_CODES =
		Resources.getString(ConsoleView.class, "ConsoleView.No", "resources", null).split(",");

	/**
	 * Messages that correspond to "cancel".
	 */
	public static String[] CANCEL_CODES =
		Resources.getString(ConsoleView.class, "ConsoleView.Cancel", "resources", null).split(",");

	/**
	 * Message text prompting the user, using Ok or Cancel.
	 */
	public static String OK_CANCEL_HINT =
		Resources.getString(ConsoleView.class, "ConsoleView.OKCancelHint", "resources", null);

	/**
	 * Message text prompting the user, using Yes or No.
	 */
	public static String YES_NO_HINT =
		Resources.getString(ConsoleView.class, "ConsoleView.YesNoHint", "resources", null);

	/**
	 * Message text prompting the user, using Yes, No, or Cancel.
	 */
	public static String YES_NO_CANCEL_HINT =
		Resources.getString(ConsoleView.class, "ConsoleView.YesNoCancelHint", "resources", null);

	/**
	 * A reference to the application containing this view.
	 */
	private ConsoleApplication application;

	/**
	 * The parent command source; determines which command will be
	 * executed next.
	 *
	 * @see #handleInput(String)
	 */
	private CommandSource commandSource;

	/**
	 * Local reference to the appropriate converter context for the
	 * application and view.
	 *
	 * @see ConverterContext
	 */
	private ConverterContext converterContext;

	/**
	 * A holder of parsed command results. The output from an input filter is
	 * parsed and stored here for processing to occur.
	 *
	 * @see #readInput()
	 */
	private CommandString commands;

	/**
	 * A Pageable containing a series of print jobs to be directed to an output
	 * facility, such as a printer.
	 *
	 * @see java.awt.print.Pageable
	 * @see PrintSource
	 */
	private Pageable pageable;

	/**
	 * A BufferedReader used for input. The reader is wrapped around a generic
	 * input stream, which can take on any value; however, by default, the reader
	 * is a wrapper around System.in.
	 *
	 * @see #readString()
	 */
	private BufferedReader reader;

	/**
	 * Special target of output for the console. By default, the stream
	 * is System.out.
	 *
	 * @see #writeLine(Object)
	 */
	private PrintStream output;

	/**
	 * Flag marking when the output stream is midline (not immediately after a
	 * newline or flush).
	 *
	 * @see #writeLine(Object)
	 * @see #writeLine(String, Object)
	 */
	private boolean midLine;

	/**
	 * Flag to utilize a default converter for all objects output to the text
	 * view. The default state is <code>true</code>, although the setting is
	 * not honored for String objects.
	 *
	 * @see #setUseConvertersOnOutput(boolean)
	 * @see ObjectConverter
	 * @see ObjectConverterManager
	 *
	 */
	private boolean useConvertersOnOutput;

	/**
	 * Specification of the number of characters per line, used for calculating
	 * the maximum number of characters in a column when using ASCII table output.
	 *
	 * @see #writeTable(javax.swing.table.TableModel, java.util.Map)
	 */
	private int charactersPerLine;

	/**
	 * Specification of the number of characters between columns when printing
	 * a table. Default value is 8 characters.
	 *
	 * @see #writeTable(javax.swing.table.TableModel, java.util.Map)
	 */
	private int columnSpacing;

	/**
	 * Composite set of filters, each to be applied to the input read and the
	 * output written by this view.
	 *
	 * @see #applyInputFilters(String)
	 * @see #applyOutputFilters(String)
	 */
	private List<ConsoleFilter> consoleFilters;

	/**
	 * A checking flag, to prevent multiple reentries into the <code>updateModel()</code>
	 * and <code>updateView()</code> methods.
	 */
	private boolean updating;

	/**
	 * Default constructor. Creates the console that wraps around the standard input
	 * and output streams.
	 *
	 * @see CommandString
	 */
	public ConsoleView() {
		this(System.in, System.out);
		charactersPerLine = 79;
		columnSpacing = 8;
	}

	/**
	 * Alternative constructor. Creates the console that wraps around an alternate
	 * input and output stream pair.
	 *
	 * @param inputStream the inputstream source of all input
	 * @param outputStream the output stream which receives the console output
	 *
	 * @see CommandString
	 */
	public ConsoleView(InputStream inputStream, PrintStream outputStream) {
		setInputStream(inputStream);
		setOutputStream(outputStream);
		commands = new CommandString("");
		useConvertersOnOutput = true;
		// Synchronized so the chain can change from other threads. Readers work on array copies
		// from getConsoleFilters.
		consoleFilters = Collections.synchronizedList(new ArrayList<ConsoleFilter>());
		charactersPerLine = 79;
		columnSpacing = 8;
	}

	/**
	 * Reinitializes the console's input stream to a given input stream.
	 *
	 * @param stream the new input stream from which to read input
	 */
	public void setInputStream(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
	}

	/**
	 * Reinitializes the console's output stream to a given output stream.
	 *
	 * @param stream the new output stream to which to send output.
	 */
	public void setOutputStream(PrintStream stream) {
		output = stream;
	}

	/**
	 * Returns the console's command source responsible for determining
	 * what commands will be executed.
	 *
	 * @return the console's parent command source
	 *
	 * @see #setCommandSource(CommandSource)
	 */
	public CommandSource getCommandSource() {
		return commandSource;
	}

	/**
	 * Sets the console's parent command source, which determines what the
	 * next command to be read should be.
	 *
	 * @param source the new command source responsible for determining
	 * the next command to be read and processed
	 *
	 * @see #getCommandSource()
	 */
	public void setCommandSource(CommandSource source) {
		commandSource = source;
	}

	/**
	 * Returns the parent application owning the console.
	 *
	 * @return the console's parent application
	 *
	 * @see #init(com.jidesoft.app.framework.DesktopApplication)
	 */
	public ConsoleApplication getApplication() {
		return application;
	}

    /**
     * Returns a view component. In the case of a ConsoleView, there is no true
     * graphical component, but the Object returned identifies the
     * view being manipulated.
     *
     * @return a view component, or rather, the view itself.
     */
    public Object getViewComponent() {
	    return this;
    }

	/**
	 * Reinitializes the console with a new target application. The console's
	 * command source is set to be the application itself if it is a command
	 * source; however, this may easily be changed by setting the new parent
	 * command source.
	 *
	 * @param application the new application to set up
	 *
	 * @see #setCommandSource(CommandSource)
	 */
	public void init(DesktopApplication application) {
		// The cast throws ClassCastException for any application that is not a ConsoleApplication.
		this.application = (ConsoleApplication)application;
		// Otherwise the current command source is kept.
		if (application instanceof CommandSource) {
			commandSource = (CommandSource)application;
		}
	}

	/**
	 * Adds a new filter to the end of the filter chain. Input and output filters
	 * are applied at the end of the input phase and the beginning of the output
	 * phase, before the view writes to its console.
	 *
	 * @param filter the filter to add to the end of the list
	 */
	public void addConsoleFilter(ConsoleFilter filter) {
		addConsoleFilter(consoleFilters.size(), filter);
	}

	/**
	 * Adds a new filter to the list of filters at a given index, unless it is
	 * already contained. Input and output filters are applied at the end of the
	 * input phase and the beginning of the output phase, before the view writes
	 * to its console.
	 *
	 * @param index the position to change the filter
	 * @param filter the filter to add to the list
	 */
	public void addConsoleFilter(int index, ConsoleFilter filter) {
		// A filter already in the chain is ignored rather than moved. An index outside 0..size
		// throws IndexOutOfBoundsException from the list.
		synchronized (consoleFilters) {
			if (!consoleFilters.contains(filter)) {
				consoleFilters.add(index, filter);
			}
		}
	}

	/**
	 * Removes a console filter from the current chain. Input and
	 * output filters are applied at the end of the input phase and the
	 * beginning of the output phase, before the view writes to its console.
	 *
	 * @param filter the filter to remove from the list
	 */
	public void removeConsoleFilter(ConsoleFilter filter) {
		consoleFilters.remove(filter);
	}

	/**
	 * Returns the current filter chain. Input and output filters
	 * are applied at the end of the input phase and the
	 * beginning of the output phase, before the view writes to its console.
	 *
     * @return an array containing all current console filters.
	 */
	public ConsoleFilter[] getConsoleFilters() {
		return consoleFilters.toArray(new ConsoleFilter[0]);
	}

	/**
	 * Invokes <code>handleInput</code> with the next command of the
	 * command source.
	 *
	 * @see #handleInput(String)
	 */
	public void updateModel(DataModel dataModel) throws DataModelException {
		if (commandSource == null) {
			throw new IllegalStateException("ConsoleView requires a CommandSource.");
		}
		// The flag is shared with updateView. A command that triggers either method while it runs
		// gets an immediate return instead of recursion.
		if (updating) {
			return;
		}
		try {
			updating = true;
			handleInput(commandSource.getNextCommand());
		} finally {
			// Cleared in finally so a thrown exception does not leave both update methods blocked.
			updating = false;
		}
	}

	/**
	 * Invokes <code>handleOutput</code> with the next command of the
	 * command source.
	 *
	 * @see #handleOutput(String)
	 */
	public void updateView(DataModel dataModel) throws DataModelException {
		if (commandSource == null) {
			throw new IllegalStateException("ConsoleView requires a CommandSource.");
		}
		if (updating) {
			return;
		}
		try {
			updating = true;
			handleOutput(commandSource.getNextCommand());
		} finally {
			updating = false;
		}
	}

	/**
	 * Writes the prompt of the command named by the given command line,
	 * if the application is running.
	 *
	 * @param commandLine the command line whose first token names the
	 * command to prompt for.
	 */
	public void handleOutput(String commandLine) throws DataModelException {
		if (commandSource == null) {
			throw new IllegalStateException("ConsoleView requires a CommandSource.");
		}
		if (commandLine != null) {
			if (!application.isRunning()) {
				return;
			}
			commands.parseCommands(commandLine);
            ConsoleCommand command = commandSource.getCommandMap().getConsoleCommand(commands.get(0));
		    if (command == null) {
		        // A first token with no command falls back to the idle command's prompt. If that
		        // is missing too, nothing is written.
		        command = commandSource.getCommandMap().getConsoleCommand("idle");
		    }
            if (command == null) {
		        return;
		    }
		    String prompt = command.getPrompt();
		    if (prompt != null) {
		        // Commands with isUseNewLine end the prompt with a line break. Others leave the
		        // cursor right after the prompt.
		        if (command.isUseNewLine()) {
		            writeLine(prompt);
		        } else {
		        	write(prompt);
		        }
		    }
			return;
		}
	}

	/**
	 * Executes the console command named by the first token of the given
	 * input and determines the next command of the command source.
	 *
	 * @param  userInput the command line to execute
	 * @return <code>true</code> if a command has been executed
	 */
	public boolean handleInput(String userInput) {
		if (commandSource == null) {
			throw new IllegalStateException("ConsoleView requires a CommandSource.");
		}
		String line;
		if (userInput != null) {
			// Only the first token names the command; the remaining parsed tokens stay in
			// commands.
			commands.parseCommands(userInput);
			line = commands.get(0);
		} else {
			return false;
		}
		ConsoleCommand command =
			commandSource.getCommandMap().getConsoleCommand(line);
		if (command != null) {
			try {
				// The event carries the application as its source and the full input line,
				// arguments included, as its command string.
				command.actionPerformed(
					new ActionEvent(application, ActionEvent.ACTION_PERFORMED, userInput));
				String nextCommand = command.getNextCommand();
				// a non-repeatable command does not queue itself again
				if (nextCommand == null ? command.isRepeatable() :
					(!nextCommand.equals(line) || command.isRepeatable())) {
					// The next command is queued when it differs from this one, or when this
					// command may repeat. A null next command is queued only for a repeatable
					// command.
					commandSource.setNextCommand(nextCommand);
					return true;
				}
				// Reaching here means the command named itself, or null, and cannot repeat. If the
				// command source still lists it as next, switch to idle so it does not run again.
				String queued = commandSource.getNextCommand();
				if (queued != null && queued.equals(line)) {
					commandSource.setNextCommand("idle");
				}
				return true;
			} catch (Exception exception) {
				// A failing command never stops the console: the source falls back to idle and
				// false is returned.
				commandSource.setNextCommand("idle");
				return false;
			}
		}
		// Unknown command names also fall back to idle.
		commandSource.setNextCommand("idle");
		return false;
	}

	/**
	 * Applies any input-phase filters to a string representing user input
	 * from a console text view.
	 *
	 * @param input  the original input
	 * @return a modified input level string, transformed in
	 *         the order that the filters are contained in the
	 *         console view's filter list
	 *
	 * @see #addConsoleFilter(ConsoleFilter)
	 * @see #addConsoleFilter(int, ConsoleFilter)
	 * @see #removeConsoleFilter(ConsoleFilter)
	 */
	protected String applyInputFilters(String input) {
		String state = commandSource.getNextCommand();
		// Works on a snapshot array, so filters added or removed meanwhile do not affect this
		// pass. Filters run in list order, each seeing the previous result, with the next command
		// as their state.
		ConsoleFilter[] filters = getConsoleFilters();
		for (ConsoleFilter filter : filters) {
			input = filter.filterInput(input, state);
			// A null from a filter becomes an empty string, so neither the next filter nor the
			// caller ever gets null.
			if (input == null) {
				input = "";
			}
		}
		return input;
	}

	/**
	 * Applies any output-phase filters to a string representing command
	 * output from a console text view.
	 *
	 * @param text  the original output
	 * @return a modified output level string, transformed in
	 *         the order that the filters are contained in the
	 *         console view's filter list
	 *
	 * @see #addConsoleFilter(ConsoleFilter)
	 * @see #addConsoleFilter(int, ConsoleFilter)
	 * @see #removeConsoleFilter(ConsoleFilter)
	 */
	protected String applyOutputFilters(String text) {
		String state = commandSource.getNextCommand();
		ConsoleFilter[] filters = getConsoleFilters();
		for (ConsoleFilter filter : filters) {
			// The third argument is true when the text starts a new line.
			text = filter.filterOutput(text, state, !midLine);
			if (text == null) {
				text = "";
			}
		}
		return text;
	}

	/**
	 * Accessor method, returning the context required during conversion
	 * operations.
	 *
	 * @return the context which the converter should use
	 */
	public ConverterContext getConverterContext() {
		return converterContext;
	}

	/**
	 * Modifies the context required during conversion operations. The
	 * context is also passed to the command parser.
	 *
	 * @param converterContext  the context which the converter should use
	 */
	public void setConverterContext(ConverterContext converterContext) {
		this.converterContext = converterContext;
		// The parser gets the same context, so input is parsed with the converters used for
		// output.
		commands.setConverterContext(converterContext);
	}

	/**
	 * Flag to determine if outbound data should be converted using a
	 * converter registered in the current converter context.
	 *
	 * @return <code>true</code> if a converter will be used, <code>false</code>
	 * if the object's <code>toString</code> method is to be used.
	 */
	public boolean isUseConvertersOnOutput() {
		return useConvertersOnOutput;
	}

	/**
	 * Sets a flag to determine if outbound data should be converted using
	 * a converter registered in the current converter context.
	 *
	 * @param useConvertersOnOutput <code>true</code> if a converter
	 * will be used, <code>false</code> if the object's
	 * <code>toString</code> method is to be used.
	 */
	public void setUseConvertersOnOutput(boolean useConvertersOnOutput) {
		this.useConvertersOnOutput = useConvertersOnOutput;
	}

	/**
	 * Converts an object to a display string using a specific or default
	 * object converter. The string is converted according to the following
	 * criteria:
	 *
	 * <ol>
	 * <li>
	 * If the object is <code>null</code>, return an empty string
	 * </li>
	 * <li>
	 * If the flag <code>useConvertersOnOutput</code> is <code>false</code>,
	 * return the object's <code>toString()</code> representation
	 * </li>
	 * <li>
	 * If the object is a String, return the string
	 * </li>
	 * <li>
	 * If the object has no converter, return the object's <code>toString()</code>
	 * representation
	 * </li>
	 * <li>
	 * If the converter does not support conversion to <code>String</code>, return
	 * the object's <code>toString()</code> representation
	 * </li>
	 * <li>
	 * If the converter supports conversion to <code>String</code>, return the result
	 * of the converter's <code>toString(Object)</code> method
	 * </li>
	 * </ol>
	 *
	 * @param o the object to convert to a string
	 * @return the object's converted string representation, if the object can be
	 * converted.
	 */
	protected String toDisplayString(Object o) {
		if (o == null) {
			return "";
		}
		if (isUseConvertersOnOutput()) {
			String s;
			if (o instanceof String) {
				s = (String)o;
			} else {
				// The converter is looked up by runtime class. A converter that cannot produce
				// text falls back to toString.
				ObjectConverter converter =
					ObjectConverterManager.getConverter(o.getClass(), converterContext);
				if (converter == null || !converter.supportToString(o, converterContext)) {
					s = o.toString();
				} else {
					s = converter.toString(o, converterContext);
				}
			}
			return s;
		}
		return o.toString();
	}

	/**
	 * Internal method to write the output filters' text for an empty line and
	 * update the line state accordingly.
	 *
	 * @see #midLine
	 */
	private void updateNewLineState() {
		// midLine must be cleared before the filters run, since applyOutputFilters tells them
		// through !midLine whether the text starts a line.
		midLine = false;
		String str = applyOutputFilters("");
		output.print(str);
		// Text the filters add to an empty line leaves the cursor after it, so the next write is
		// no longer at a line start.
		midLine = str.length() > 0;
	}

	/**
	 * <p>
	 * Writes a character sequence to the output. The data may be in any
	 * object, with the conversion to a character sequence mediated by a
	 * registered <code>ObjectConverter</code> for the object's class, if
	 * one is available. If no such converter is found, or if the console
	 * is not set to use converters, then the conversion to character
	 * sequence occurs using the object's <code>toString()</code> method.
	 * </p>
	 * <p>
	 * If a <tt>\n</tt> character occurs in any output, then all characters
	 * following the newline write to the output on a new line.
	 * </p>
	 *
	 * @param o  the data set to write to the output
	 *
	 * @see #toDisplayString(Object)
	 */
	public void write(Object o) {
		if (o == null) {
			return;
		}
		String[] split =
				(useConvertersOnOutput ? toDisplayString(o).split("\n") :
				o.toString().split("\n"));
		// String.split drops trailing empty strings. So "a\n" gives one piece and is written with
		// no line break, while "" gives one empty piece.
		if (split.length == 1) {
			output.print(applyOutputFilters(split[0]));
			midLine = true;
			return;
		}
		// With several pieces, every piece ends with a line break, the last included. The filters'
		// text for the new line is printed after each one.
		for (String str : split) {
			output.println(applyOutputFilters(str));
			updateNewLineState();
		}
	}

	/**
	 * Writes a formatted character sequence to the output. Array arguments
	 * are formatted with <code>MessageFormat</code>, other arguments with
	 * <code>ObjectFormat</code>. Without arguments, the format itself is written.
	 *
	 * @param format the format to use for the output
	 * @param args the data arguments to use for entries in the format
	 *
	 * @see #toDisplayString(Object)
	 */
	public void write(String format, Object args) {
		if (format == null) {
			return;
		}
		String data = format;
		if (args != null) {
			// An array supplies positional arguments {0}, {1}, ... to MessageFormat. Any other
			// single object goes to ObjectFormat.
			if (args.getClass().isArray()) {

				Object[] in = (Object[])args;
				if (useConvertersOnOutput) {
					String[] out = new String[in.length];
					for (int count = 0; count < in.length; count++) {
						out[count] = toDisplayString(in[count]);
					}
					args = out;
				}
				data = MessageFormat.format(format, (Object[])args);
			} else {
				data = ObjectFormat.format(format, args);
			}
		}
		write(data);
	}

	/**
	 * <p>
	 * Writes a character sequence to the output, following by a linefeed.
	 * The data may be in any object, with the conversion to a character
	 * sequence mediated by a registered <code>ObjectConverter</code> for the
	 * object's class, if one is available. If no such converter is found, or if the
	 * console is not set to use converters, then the conversion to character
	 * sequence occurs using the object's <code>toString()</code> method.
	 * </p>
	 * <p>
	 * If a <tt>\n</tt> character occurs in any output, then all characters
	 * following the newline write to the output on a new line.
	 * </p>
	 *
	 * @param o  the data set to write to the output
	 *
	 * @see #toDisplayString(Object)
	 */
	public void writeLine(Object o) {
		if (o == null) {
			return;
		}
		String[] split =
				(useConvertersOnOutput ? toDisplayString(o).split("\n") :
				o.toString().split("\n"));
		// Every piece ends with a line break. updateNewLineState then prints any text the filters
		// produce for the fresh line.
		for (String str : split) {
			output.println(applyOutputFilters(str));
			updateNewLineState();
		}
	}

	/**
	 * Writes a formatted character sequence to the output, following by a
	 * linefeed. Array arguments are formatted with <code>MessageFormat</code>,
	 * other arguments with <code>ObjectFormat</code>. Without arguments, the
	 * format itself is written.
	 *
	 * @param format the format to use for the output
	 * @param args the data arguments to use for entries in the format
	 *
	 * @see #toDisplayString(Object)
	 */
	public void writeLine(String format, Object args) {
		if (format == null) {
			return;
		}
		String data = format;
		if (args != null) {
			if (args.getClass().isArray()) {

				Object[] in = (Object[])args;
				if (useConvertersOnOutput) {
					String[] out = new String[in.length];
					for (int count = 0; count < in.length; count++) {
						out[count] = toDisplayString(in[count]);
					}
					args = out;
				}
				data = MessageFormat.format(format, (Object[])args);
			} else {
				data = ObjectFormat.format(format, args);
			}
		}
		writeLine(data);
	}

	/**
	 * Writes a formatted ASCII grid to the output. The table model
	 * is written out given the entry's column headers, values, and necessary
	 * spacing in an attempt to properly position all columns.
	 *
	 * @param model the model from which to retrieve all displayed values
	 * @param properties optional map containing the "colspacing" and
	 * "showheader" values to use
	 *
	 */
	public void writeTable(TableModel model, Map<String, Object> properties) {
		int spacing = columnSpacing;
		boolean headerVisible = true;
		if (properties != null) {
			try {
				// A missing key unboxes null and a value of another type fails the cast. Both are
				// caught and the default is kept.
				spacing = (Integer)properties.get("colspacing");
			} catch (Exception exception) {
			}
			try {
				headerVisible = (Boolean)properties.get("showheader");
			} catch (Exception exception) {
			}
		}
		// Target width for columns that must shrink: an equal share of the line less the gap. With
		// 79 characters, 3 columns and spacing 8 this is 79 / 3 - 8 = 18, so only columns wider
		// than 18 are narrowed.
		int width = charactersPerLine / model.getColumnCount() - spacing;
		int[] calculatedWidths = new int[model.getColumnCount()];
		for (int count = 0; count < calculatedWidths.length; count++) {
			calculatedWidths[count] = columnWidth(model, count);
		}
		int maxRowWidth = computeRowWidth(model, calculatedWidths, spacing);
		// narrow the wide columns one character at a time until a row fits
		while (maxRowWidth > charactersPerLine) {
			// Each pass trims every column above width by one. Example with spacing 8 and widths
			// 40, 10, 30: the row is 96; after nine passes the widths are 31, 10, 21 and the row
			// is 16 + 62 = 78, which fits. With spacing of at least 0 the loop ends, because
			// columns no wider than width give a row of at most charactersPerLine minus spacing.
			for (int count2 = 0; count2 < calculatedWidths.length; count2++) {
				if (calculatedWidths[count2] > width) {
					calculatedWidths[count2] = calculatedWidths[count2] - 1;
				}
			}
			maxRowWidth = computeRowWidth(model, calculatedWidths, spacing);
		}
		// row index -1 stands for the header
		for (int count3 = (headerVisible ? -1 : 0);
				count3 < model.getRowCount(); count3++) {
			// A cell wider than its column wraps, so one model row can produce several output
			// lines.
			String[] rows = formatRow(model, count3, calculatedWidths, spacing);
			for (String row : rows) {
				writeLine(row);
			}
		}
	}

	private int computeRowWidth(TableModel model, int[] calculatedWidths, int spacing) {
		// Gaps sit only between columns, so n columns add n - 1 gaps. Widths 31, 10 and 21 with
		// spacing 8 give 2 * 8 + 62 = 78.
		int maxRowWidth = (spacing) * (model.getColumnCount() - 1);
		for (int width : calculatedWidths) {
			maxRowWidth = maxRowWidth + width;
		}
		return maxRowWidth;
	}

	/**
	 * Formats one table row, or the header for a row index of -1, into as many
	 * output lines as the widest cell needs. The header is followed by a
	 * line of dashes.
	 */
	private String[] formatRow(TableModel model, int rowIndex, int[] widths, int spacing) {
		// One buffer per column; the model's column count must equal widths.length.
		StringBuffer[] buffer = new StringBuffer[widths.length];
		if (rowIndex == -1) {
			for (int count = 0; count < model.getColumnCount(); count++) {
				buffer[count] = new StringBuffer(model.getColumnName(count));
			}
		} else {
			for (int count2 = 0; count2 < model.getColumnCount(); count2++) {
				buffer[count2] = new StringBuffer(
					toDisplayString(model.getValueAt(rowIndex, count2)));
			}
		}
		List<String> rows = new ArrayList<String>();
		boolean stillGoing = true;
		// Each pass emits one output line, taking up to widths[i] characters from every cell,
		// until all cells are used up. A data row whose cells all display as empty produces no
		// line at all.
		while (stillGoing) {
			stillGoing = false;
			for (StringBuffer buf : buffer) {
				if (buf.length() > 0) {
					stillGoing = true;
					break;
				}
			}
			if (stillGoing) {
				StringBuffer row = new StringBuffer();
				for (int count = 0; count < buffer.length; count++) {
					if (buffer[count].length() > 0) {
						// One leading space is dropped so a wrapped cell does not start its next
						// line with the space at the break. "hello world" in width 5 gives
						// "hello", then "world". A single leading space on the first line of a
						// cell is dropped the same way.
						if (buffer[count].charAt(0) == ' ') {
							buffer[count].deleteCharAt(0);
						}
					}
					if (buffer[count].length() == 0) {
						// An exhausted cell is filled with blanks so the following columns stay
						// aligned. The last column never gets trailing padding.
						int padding = widths[count] + spacing;
						if (count != buffer.length - 1) {
							for (int count2 = 0; count2 < padding; count2++) {
								row.append(" ");
							}
						}
					} else if (buffer[count].length() > widths[count]) {
						// Too long: take exactly widths[i] characters and leave the rest for the
						// next line. The cell fills its column, so only the gap follows.
						String paste = buffer[count].substring(0, widths[count]);
						row.append(paste);
						buffer[count].delete(0, widths[count]);
						if (count != buffer.length - 1) {
							for (int count2 = 0; count2 < spacing; count2++) {
								row.append(" ");
							}
						}
					} else {
						row.append(buffer[count].toString());
						int oldLength = buffer[count].length();
						buffer[count].delete(0, buffer[count].length());
						// Remaining room in the column plus the gap. A 3-character cell in a
						// 5-wide column with spacing 8 is followed by 2 + 8 = 10 blanks.
						int left = widths[count] - oldLength;
						int columnPadding = left + spacing;
						if (count != buffer.length - 1) {
							for (int count3 = 0; count3 < columnPadding; count3++) {
								row.append(" ");
							}
						}
					}
				}
				rows.add(row.toString());
			}
		}
		if (rowIndex == -1) {
			// Underline for the header: widths[i] dashes per column, each followed by the gap,
			// including after the last column.
			StringBuffer line = new StringBuffer();
			for (int width : widths) {
				for (int count = 0; count < width; count++) {
					line.append("-");
				}
				for (int count = 0; count < spacing; count++) {
					line.append(" ");
				}
			}
			rows.add(line.toString());
		}
		return rows.toArray(new String[rows.size()]);
	}

	/**
	 * Returns the column width in characters.
	 *
	 * @param model  table model
	 * @param column column index
	 * @return the column width in number of characters
	 */
	private int columnWidth(TableModel model, int column) {
		// Starts from the header name, so before shrinking a column is never narrower than its
		// title. Null cells count as 0 because toDisplayString returns an empty string for them.
		int length = model.getColumnName(column).length();
		for (int count = 0; count < model.getRowCount(); count++) {
			Object value = model.getValueAt(count, column);
			int newWidth = Math.max(length, toDisplayString(value).length());
			length = newWidth;
		}
		return length;
	}

	/**
	 * Returns <code>true</code> if the cursor is currently at the beginning
	 * of a line. This is modified when any <code>write</code> methods are
	 * invoked.
	 *
	 * @return <code>true</code> if the output is not currently midline
	 */
	public boolean isNewLine() {
		return !midLine;
	}

	/**
	 * Reads the next command from the input. A non-empty line is read,
	 * passed through the input filters and parsed.
	 *
	 * @return the next command input from the user
	 */
	public CommandString readInput() {
		String input = readString();
		commands.parseCommands(input);
		return commands;
	}

	/**
	 * Reads the next command from the input that is accepted by the given
	 * validator. Lines are read until the validator accepts one; after each
	 * rejected line, the prompt of the next command is shown again.
	 *
	 * @param validator an input validator that will process the result, and
	 * perform the appropriate actions.
	 *
	 * @return the next command input from the user
	 */
	public CommandString readInput(ConsoleInputValidator validator) {
		while (true) {
			try {
				String input = readString();
				commands.parseCommands(input);
				try {
					// Both a rejection and a RuntimeException from the validator repeat the prompt
					// of the next command. Other exceptions just restart the read.
					if (!validator.validateInput(commands)) {
						handleOutput(commandSource.getNextCommand());
					} else {
						return commands;
					}
				} catch (RuntimeException exception) {
					handleOutput(commandSource.getNextCommand());
				}
			} catch (NoSuchElementException end) {
				throw end;
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Reads a simple string of text from the console. Empty lines are
	 * skipped; the line read is trimmed and applied through the console's
	 * list of input filters.
	 *
	 * @return the first non-empty line of text input by the user
	 */
	public String readString() {
		while (true) {
			try {
				// Input is trimmed, so a line of only spaces counts as empty. Any exception during
				// a pass, including one from the prompt, is discarded and another line is read. At
				// the end of the input NoSuchElementException is thrown to the caller.
				String line = reader.readLine();
				if (line == null) {
					throw new NoSuchElementException("End of input.");
				}
				String input = line.trim();
				// The entered line ended with Enter, so output restarts at a line start and any
				// text the filters add for a new line is printed.
				updateNewLineState();
				if (input.equals("")) {
					// A blank line repeats the prompt of the current next command and reads again.
					handleOutput(commandSource.getNextCommand());
				} else {
					return applyInputFilters(input);
				}
			} catch (NoSuchElementException end) {
				throw end;
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Reads a simple string of text from the console. Lines are read until
	 * one matches the pattern; the matching line is applied through the
	 * console's list of input filters once more.
	 *
	 * @param pattern the pattern to apply to any matched input.
	 *
	 * @return the first matching line of text input by the user
	 *
	 * @see java.util.regex.Pattern
	 */
	public String readString(String pattern) {
		while (true) {
			try {
				String input = readString();
				commands.parseCommands(input);
				// String.matches needs the whole input to match. The input has already passed the
				// input filters inside readString(), so a match is filtered a second time before
				// it is returned.
				if (!input.matches(pattern)) {
					handleOutput(commandSource.getNextCommand());
				} else {
					return applyInputFilters(input);
				}
			} catch (NoSuchElementException end) {
				throw end;
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Reads a character from the console. Lines are read until one consists
	 * of a single valid character.
	 *
	 * @return the character entered by the user
	 *
	 * @see #readLetter()
	 * @see #readLetterUpper()
	 * @see #readLetterLower()
	 */
	public char readChar() {
		while (true) {
			String input = readString();
			try {
				commands.parseCommands(input);
				// Length is checked on the filtered, trimmed line, so "ab" never qualifies. An
				// exception skips the prompt and simply reads again.
				if (input.length() == 1 &&
					commands.validate(char.class, 0)) {
					return commands.getChar(0);
				}
				handleOutput(commandSource.getNextCommand());
			} catch (Exception numberException) {
				// Invalid user input!
			}
		}
	}

	/**
	 * Reads a letter character from the console. Lines are read until one
	 * consists of a single letter.
	 *
	 * @return the letter entered by the user
	 *
	 * @see #readChar()
	 * @see #readLetterUpper()
	 * @see #readLetterLower()
	 */
	public char readLetter() {
		while (true) {
			String input = readString();
			try {
				commands.parseCommands(input);
				if (input.length() == 1 &&
					commands.validate(char.class, 0) &&
					Character.isLetter(commands.getChar(0))) {
					return commands.getChar(0);
				}
				handleOutput(commandSource.getNextCommand());
			} catch (Exception numberException) {
				// Invalid user input!
			}
		}
	}

	/**
	 * Reads a letter character from the console, forcing the output letter
	 * to be its uppercase version.
	 *
	 * @return the letter entered by the user, in upper case
	 *
	 * @see #readChar()
	 * @see #readLetter()
	 * @see #readLetterLower()
	 */
	public char readLetterUpper() {
		return Character.toUpperCase(readLetter());
	}

	/**
	 * Reads a letter character from the console, forcing the output letter
	 * to be its lowercase version.
	 *
	 * @return the letter entered by the user, in lower case
	 *
	 * @see #readChar()
	 * @see #readLetter()
	 * @see #readLetterUpper()
	 */
	public char readLetterLower() {
		return Character.toLowerCase(readLetter());
	}

	/**
	 * Reads an integer from the console. Lines are read until one can be
	 * parsed as an integer.
	 *
	 * @return the integer entered by the user
	 *
	 * @see #readLong()
	 * @see #readDouble()
	 */
	public int readInt() {
		while (true) {
			String input = readString();
			try {
				commands.parseCommands(input);
				// Failed validation repeats the prompt. An exception during parsing reads again
				// without one; readLong and readDouble behave the same.
				if (!commands.validate(int.class, 0)) {
					handleOutput(commandSource.getNextCommand());
				} else {
					return commands.getInt(0);
				}
			} catch (Exception numberException) {
				// Invalid user input!
			}
		}
	}

	/**
	 * Reads a long from the console. Lines are read until one can be
	 * parsed as a long.
	 *
	 * @return the long entered by the user
	 *
	 * @see #readInt()
	 * @see #readDouble()
	 */
	public long readLong() {
		while (true) {
			String input = readString();
			try {
				commands.parseCommands(input);
				if (!commands.validate(long.class, 0)) {
					handleOutput(commandSource.getNextCommand());
				} else {
					return commands.getLong(0);
				}
			} catch (Exception numberException) {
				// Invalid user input!
			}
		}
	}

	/**
	 * Reads a double from the console. Lines are read until one can be
	 * parsed as a double.
	 *
	 * @return the double entered by the user
	 *
	 * @see #readInt()
	 * @see #readLong()
	 */
	public double readDouble() {
		while (true) {
			String input = readString();
			try {
				commands.parseCommands(input);
				if (!commands.validate(double.class, 0)) {
					handleOutput(commandSource.getNextCommand());
				} else {
					return commands.getDouble(0);
				}
			} catch (Exception numberException) {
				// Invalid user input!
			}
		}
	}

	/**
	 * Reads an integer user response
	 * in reply to a given formatted message.
	 *
	 * @param message the prompt to give to the user
	 * @param args the formatting arguments to use for the prompt
	 * @param responseClasses the type of the prompt
	 *
	 * @return the integer response the user provided
	 */
	public int readResponse(String message, Object args, int responseClasses) {
		if (args == null) {
			return readResponse(message, responseClasses);
		}
		// An array supplies MessageFormat's positional arguments. Any other object goes to
		// ObjectFormat.
		if (args.getClass().isArray()) {
			message = MessageFormat.format(message, (Object[])args);
		} else {
			message = ObjectFormat.format(message, args);
		}
		return readResponse(message, responseClasses);
	}

	/**
	 * Reads an integer user response
	 * in reply to a given String message. The prompt is repeated until a
	 * valid response is given.
	 *
	 * @param message the prompt to give to the user
	 * @param responseClasses the type of the prompt
	 *
	 * @return the integer response the user provided
	 */
	public int readResponse(String message, int responseClasses) {
		// Hint and colon are appended once, before the loop. "Replace?" with type 1 becomes
		// "Replace? " + YES_NO_CANCEL_HINT + ": ", and an unknown type gives "Replace? : ".
		message += " " + messageTypeToPrompt(responseClasses) + ": ";
		int response = RESPONSE_UNKNOWN;
		do {
			// write keeps the answer on the prompt's line. A result of -1 means the answer was not
			// recognized, so the prompt is shown again.
			write(message);
			response = translatePromptResponse(readString(), responseClasses);
		} while (response == RESPONSE_UNKNOWN);
		return response;
	}

	/**
	 * Reads an object of the given class from the console. Lines are read
	 * until one can be parsed as such an object.
	 *
	 * @param objectClass the class of the object to be returned
	 *
	 * @return the object represented by the user's input
	 */
	public Object readObject(Class<?> objectClass) {
		while (true) {
			try {
				String input = readString();
				midLine = false;
				commands.parseCommands(input);
				if (!commands.validate(objectClass, 0)) {
					handleOutput(commandSource.getNextCommand());
				} else {
					return commands.getObject(0, objectClass);
				}
			} catch (NoSuchElementException end) {
				throw end;
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * Accessor method to return the associated file data model for a given
	 * disk file.
	 *
	 * @param file  the file to search for in the application's data models
	 * @return the associated file data model
	 */
	public FileDataModel getDataModelForFile(File file) {
		FileDataModelFactory factory = (FileDataModelFactory)
			application.getDataModelFactory(FileDataModelFactory.class);
		// Without a file model factory no model can be found, so null is returned.
		if (factory == null) {
			return null;
		}
		return factory.getDataModelForFile(file, application);
	}

	/**
	 * Accessor method to return a list of all file data models currently
	 * managed by the application.
	 *
	 * @return a list of all file models open in the application
	 */
	public FileDataModel[] getFileDataModels() {
		// The models are copied into a new FileDataModel[].
		return Arrays.asList(
			getApplication().getDataModels(FileDataModel.class)).toArray(new FileDataModel[0]);
	}

	/**
	 * Writes an error message, consisting of the introduction and the name.
	 *
	 * @param intro  the introduction of the message
	 * @param name  the text following the introduction
	 * @param ob  the type of the message
	 */
	public void handleError(String intro, String name, int ob) {
		writeLine(intro + ": " + name);
	}

	/**
	 * Handles an error result arising from a user attempt to use an invalid
	 * file name. On Windows, a message is written; elsewhere the user is asked.
	 *
	 * @param file  the file using an illegal name
	 * @return the user's response to the situation
	 *
	 */
	public int handleFileIllegalName(File file) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file"},
			new Object[]{file});
		boolean windows = SystemInfo.isWindows();
		// On Windows the message is only written and 1 returned without asking. Elsewhere a yes/no
		// question decides.
		if (windows) {
			writeLine(getApplication().getMessages().
				getIllegalFileNameMessage2(map));
			return 1;
		}
		return readResponse(getApplication().getMessages().
			getIllegalFileNameMessage(map), YES_NO_DIALOG);
	}

	/**
	 * Handles an error occurring from an attempt to save a file that is
	 * read-only.
	 *
	 * @param file  the file that is read-only
	 */
	public void handleFileReadOnly(File file) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file"},
			new Object[]{file});
		// The file name fills {0} of the message through MessageFormat.
		writeLine(getApplication().getMessages().
			getFileReadOnlyMessage(map), new Object[]{file.getName()});
	}

	/**
	 * Prompts the user for permission to overwrite a file already existing
	 * on disk.
	 *
	 * @param file  the file that is to be overwritten
	 *
	 * @return the user's response to the prompt
	 */
	public int handleFileReplace(File file) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file"},
			new Object[]{file});
		// Type 1 prompt: 0 yes, 1 no, 2 cancel.
		return readResponse(getApplication().getMessages().
			getFileReplaceMessage(map), YES_NO_CANCEL_DIALOG);
	}

    /**
	 * Handles a disk file that has been modified, typically by another
	 * application, on disk.
     *
     * @param file  the file that is modified.
	 *
	 * @return an integer indicating the desired response
     */
    public int handleFileModifiedExternally(File file) {
	    Map<String, Object> map = defaultMessageMap(
		    new String[]{"file"},
		    new Object[]{file});
	    return readResponse(getApplication().getMessages().
		    getFileModifiedExternallyMessage(map), YES_NO_CANCEL_DIALOG);
    }

	/**
	 * Only called when a user attempts to save a non-open file under an
	 * open file's name. A message about the conflict is written.
	 *
	 * @param fileA  the file selected by the user to save toward
	 * @param fileB  the open file which backs a current data model which
	 * the user's request would overwrite
	 */
	public void handleFileSaveOverOpen(File fileA, FileDataModel fileB) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file", "dataModel"},
			new Object[]{fileA, fileB});
		writeLine(getApplication().getMessages().
			getSaveOverOpenMessage(map));
	}

	/**
	 * Handles an error arising from a user attempt to use invalid characters
	 * in a file name. On Windows, a message is written and 1 is returned,
	 * unless the character is a dot; otherwise the user is asked.
	 *
	 * @param file  the file using an illegal name
	 * @param character  the invalid character occurring in the name
	 *
	 * @return the user's response to the situation
	 *
	 */
	public int handleIllegalFileCharacters(File file, String character) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file", "character"},
			new Object[]{file, character});
		boolean windows = SystemInfo.isWindows();
		if (windows) {
			// On Windows a dot is still asked about, as a hidden-file name.
			if (character.equals(".")) {
				return handleIllegalFileCharacter(file, character);
			}
			writeLine(getApplication().getMessages().
				getIllegalFileCharactersMessage2(map));
			return 1;
		}
		return handleIllegalFileCharacter(file, character);
	}

	/**
	 * Reacts to a file that does not exist on disk by writing a message.
	 *
	 * @param file  the nonexistent file
	 */
	public void handleFileNotFound(File file) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file"},
			new Object[]{file});
		writeLine(getApplication().getMessages().
			getFileDoesNotExistMessage(map));
	}

	/**
	 * Asks the user how to handle an invalid character in a file name. A dot
	 * is treated as the start of a hidden file name.
	 *
	 * @param file  the file using an illegal name
	 * @param character  the invalid character occurring in the name
	 * @return the user's response to the prompt
	 */
	protected int handleIllegalFileCharacter(File file, String character) {
		Map<String, Object> map = defaultMessageMap(
			new String[]{"file"},
			new Object[]{file});
		boolean isHiddenFile = character.equals(".");
		if (isHiddenFile) {
			return readResponse(getApplication().getMessages().
				getHiddenFileNameMessage(map), YES_NO_DIALOG);
		} else {
			return readResponse(getApplication().getMessages().
				getIllegalFileCharactersMessage(map), YES_NO_DIALOG);
		}
	}

	/**
	 * Resets the data of a model, such as one whose file was modified
	 * externally.
	 *
	 * @param fileDataModel the file model which shall be reloaded
	 *
	 * @throws DataModelException
	 */
	public void revertDataModel(FileDataModel fileDataModel) throws DataModelException {
		getApplication().resetData(fileDataModel);
	}

	/**
	 * Converts a message type into a string appended to a prompt that hints
	 * at the responses a user might give.
	 *
	 * @param  messageType  0 for yes/no, 1 for yes/no/cancel, 2 for ok/cancel
	 *
	 * @return the expected input syntax for user input
	 */
	public String messageTypeToPrompt(int messageType) {
		switch (messageType) {
			case YES_NO_DIALOG:
				return YES_NO_HINT;
			case YES_NO_CANCEL_DIALOG:
				return YES_NO_CANCEL_HINT;
			case OK_CANCEL_DIALOG:
				return OK_CANCEL_HINT;
		}
		return "";
	}

	/**
	 * Converts a response from the user at a prompt into 0 for yes, 1 for
	 * no, 2 for cancel (only for prompts of type 1), or -1 if the response
	 * is not recognized.
	 *
	 * @param prompt    the input from the user
	 * @param responseClass       the nature of the original prompt
	 * @return a value matching the available responses
	 */
	public int translatePromptResponse(String prompt, int responseClass) {
		// Input is upper-cased and trimmed, but codes are compared exactly. So resource codes must
		// be upper case with no spaces around the commas. Yes is tested before no, so a code in
		// both lists means yes.
		prompt = prompt.toUpperCase().trim();
		for (String str : YES_CODES) {
			if (str.equals(prompt)) {
				return RESPONSE_YES;
			}
		}
		for (String nostr : NO_CODES) {
			if (nostr.equals(prompt)) {
				return RESPONSE_NO;
			}
		}
		// Cancel codes count only for type 1 prompts.
		if (responseClass == YES_NO_CANCEL_DIALOG) {
			for (String cancel : CANCEL_CODES) {
				if (cancel.equals(prompt)) {
					return RESPONSE_CANCEL;
				}
			}
		}
		return RESPONSE_UNKNOWN;
	}

	/**
	 * Accessor method for obtaining the number of characters in each
	 * line being output.
	 *
	 * @return the maximum number of characters any line can contain,
	 * from the perspective of this data view.
	 */
	public int getCharactersPerLine() {
		return charactersPerLine;
	}

	/**
	 * Sets the number of characters that must fit on a line of text.
	 *
	 * @param charactersPerLine  the maximum number of characters of a line
	 */
	public void setCharactersPerLine(int charactersPerLine) {
		this.charactersPerLine = charactersPerLine;
	}

	/**
	 * Returns the pageable to be printed.
	 *
	 * @see java.awt.print.PrinterJob
	 * @see java.awt.print.PageFormat
	 * @see java.awt.print.Book
	 */
	public Pageable getPageable() {
		return pageable;
	}

	/**
	 * Sets the pageable to be printed.
	 *
	 * @param pageable a set of pages to be printed
	 *
	 * @see java.awt.print.PrinterJob
	 */
	public void setPageable(Pageable pageable) {
		this.pageable = pageable;
	}

	/**
	 * Accessor method to determine if the console's data can be printed.
	 *
	 * @return <code>true</code> if a pageable has been set.
	 */
	public boolean isPrintable() {
		return (pageable != null);
	}

	/**
	 * This method has no effect.
	 */
	public void setType(Class<?> controlClass) {
	}

	/**
	 * Returns the runtime class of this view.
	 */
	public Class<?> getType() {
		return getClass();
	}

	/**
	 * Utility method for creating a default message replacement map, from arrays
	 * of input arguments. The entries are added to the application's map.
	 *
	 * @param keys the keys for the map
	 * @param values the values to use for each map
	 * @return a map mapping the respective keys to their values
	 */
	public Map<String, Object> defaultMessageMap(String[] keys, Object[] values) {
		// Keys and values pair by index. values must be at least as long as keys, or
		// ArrayIndexOutOfBoundsException is thrown.
		Map<String, Object> map = getApplication().asMap();
		for (int count = 0; count < keys.length; count++) {
			map.put(keys[count], values[count]);
		}
		return map;
	}
}
