package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.CommandString;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelAdapter;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.FileFormatFileConverter;
import com.jidesoft.app.framework.file.FileSystemMediator;
import com.jidesoft.converter.ObjectConverterManager;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.NoSuchElementException;

/**
 * A DesktopApplication driven by typed commands. Its single {@link ConsoleView} reads command
 * lines from standard input and writes to standard output, the streams of the moment it is made;
 * the view shows every data model of the application. The application is the
 * console's {@link CommandSource}: its {@link CommandMap} maps the command words to the
 * {@link ConsoleCommand}s in its action map, and {@link #run()} executes one command after another
 * until the exit command or the end of the input. Between commands the resting "idle" command
 * shows the prompt and reads the next command line.
 */
public class ConsoleApplication extends DesktopApplication implements CommandSource {

    private ConsoleView console;

    private CommandMap commandMap;

    private ConsoleMessages messages;

    private ConsoleHelp help;

    private FileSystemMediator fileSystemMediator;

    private String nextCommand = "idle";

    private String previousCommand;

    /**
     * Set when the input has ended; the read-dispatch loop of {@link #run()} then stops.
     */
    private boolean endOfInput;

    /**
     * Creates a console application on standard input and output.
     *
     * @param name the name of the application
     */
    public ConsoleApplication(String name) {
        this(name, new ConsoleView());
    }

    private ConsoleApplication(String name, ConsoleView console) {
        super(name, new DataModelFactory[0], new DataViewFactory[0]);
        this.console = console;
        messages = new ConsoleMessages();
        commandMap = new CommandMap(this, getActionMap());
        help = new ConsoleHelp(this);
        console.init(this);
        fileSystemMediator = new FileSystemMediator(console);
        // typed file names, such as those on the command line, convert to files
        ObjectConverterManager.registerConverter(File.class, new FileFormatFileConverter(), getConverterContext());
        console.setConverterContext(getConverterContext());

        installCommand("help", HelpCommand.KEY, new HelpCommand());
        installCommand("cd", ChangeDirectoryCommand.KEY, new ChangeDirectoryCommand());
        installCommand("dir", DirectoryCommand.KEY, new DirectoryCommand());
        installCommand("new", NewCommand.KEY, new NewCommand());
        installCommand("load", OpenCommand.KEY, new OpenCommand());
        installCommand("unload", CloseCommand.KEY, new CloseCommand());
        installCommand("use", SelectCommand.KEY, new SelectCommand());
        installCommand("show", DisplayCommand.KEY, new DisplayCommand());
        installCommand("print", PrintCommand.KEY, new PrintCommand());
        installCommand("exec", "external", new ExternalCommand());
        installCommand("exit", "exit", new DelegatingCommand("exit", null,
                Resources.getString(ConsoleApplication.class, "Console.help.exitCommand")));
        installCommand("idle", "idle", new IdleCommand());

        // a modified model is saved, kept or closed as the user answers
        addDataModelListener(new DataModelAdapter() {
            @Override
            public void dataModelClosing(DataModelEvent e) throws ApplicationVetoException {
                DataModel model = e.getDataModel();
                if (!model.isDirty()) {
                    return;
                }
                int answer = getConsole().readResponse(getMessages().getSaveAlertMessage(asMap()), JDAFConstants.YES_NO_CANCEL_DIALOG);
                if (answer == JDAFConstants.RESPONSE_CANCEL) {
                    throw new ApplicationVetoException("Closing cancelled.");
                }
                if (answer == JDAFConstants.RESPONSE_YES) {
                    try {
                        saveData(model);
                    }
                    catch (DataModelException ex) {
                        throw new ApplicationVetoException(ex);
                    }
                }
            }
        });
    }

    private void installCommand(String command, String key, ConsoleCommand consoleCommand) {
        commandMap.addCommand(command, key, consoleCommand);
        consoleCommand.install(this);
    }

    /**
     * Returns the console that reads the commands and shows the data.
     */
    public ConsoleView getConsole() {
        return console;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    /**
     * Returns the messages the console writes and asks.
     */
    public ConsoleMessages getMessages() {
        return messages;
    }

    /**
     * Returns the mediator that checks files before they are opened or saved; the console
     * answers its questions.
     */
    public FileSystemMediator getFileSystemMediator() {
        return fileSystemMediator;
    }

    /**
     * Returns the help, which lists the commands on the console.
     */
    @Override
    public HelpSource getHelp() {
        return help;
    }

    public String getNextCommand() {
        return nextCommand;
    }

    public void setNextCommand(String nextCommand) {
        previousCommand = this.nextCommand;
        this.nextCommand = nextCommand;
    }

    public String getPreviousCommand() {
        return previousCommand;
    }

    public void resetToIdle() {
        setNextCommand("idle");
    }

    @Override
    protected boolean startupApplication() {
        FileDataModelFactory factory = (FileDataModelFactory) getDataModelFactory(FileDataModelFactory.class);
        if (factory != null) {
            factory.setFileMediator(fileSystemMediator);
        }
        return true;
    }

    @Override
    protected boolean shutdownApplication() {
        return true;
    }

    /**
     * Runs the application: opens the files named on the command line, or new data, and then
     * executes the commands until the application exits or the input ends.
     */
    @Override
    public void run() {
        super.run();
        if (!isRunning()) {
            return;
        }
        try {
            File[] files = FileDataModelFactory.getCommandLineFiles(this, true);
            for (File file : files) {
                openData(file);
            }
            if (files.length == 0 && isNewDataOnRun()) {
                newData(null);
            }
        }
        catch (DataModelException e) {
            console.writeLine(e.toString());
        }
        while (isRunning() && !endOfInput) {
            try {
                console.updateView(getFocusedModel());
                console.updateModel(getFocusedModel());
            }
            catch (DataModelException e) {
                console.writeLine(e.toString());
            }
        }
    }

    /**
     * Asks whether to exit, and exits on yes. Called by the "exit" command.
     */
    public void exit(ActionEvent event) {
        if (console.readResponse(messages.getExitApplicationMessage(), JDAFConstants.YES_NO_DIALOG) == JDAFConstants.RESPONSE_YES) {
            exit(0);
        }
    }

    /**
     * Creates new data; without criteria, data of the first file format is created.
     */
    @Override
    public DataModel newData(Object criteria) throws DataModelException {
        FileDataModelFactory factory = (FileDataModelFactory) getDataModelFactory(FileDataModelFactory.class);
        if (criteria == null && factory != null) {
            criteria = factory.getSuggestedFileFormat(null);
        }
        return super.newData(criteria);
    }

    /**
     * Names the model, adds it and gives it the focus.
     */
    @Override
    protected void registerDataModel(DataModel dataModel) throws DataModelException {
        dataModel.setName(getWindowName(dataModel));
        super.registerDataModel(dataModel);
        setFocusedModel(dataModel);
    }

    /**
     * Returns the console, which shows every model.
     */
    @Override
    public DataView getDataView(DataModel dataModel) {
        DataView view = super.getDataView(dataModel);
        return view != null ? view : console;
    }

    /**
     * The resting command: shows the prompt and reads the next command line, again until the
     * line starts with a known command word.
     */
    private class IdleCommand extends ConsoleCommand implements ConsoleInputValidator {

        private static final long serialVersionUID = 1L;

        IdleCommand() {
            super(Resources.getString(ConsoleApplication.class, "Console.prompt", "resources", asMap()));
        }

        public void actionPerformed(ActionEvent event) {
            try {
                setNextCommand(getConsole().readInput(this).toString());
            }
            catch (NoSuchElementException e) {
                endOfInput = true;
                resetToIdle();
            }
        }

        public boolean validateInput(CommandString input) {
            return getCommandMap().getConsoleCommand(input.get(0)) != null;
        }
    }
}
