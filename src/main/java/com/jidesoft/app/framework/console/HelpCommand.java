package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.Resources;

import java.awt.event.ActionEvent;

/**
 * Opens the application's help at its index, if the application has a help source, and then returns to the
 * previous command.
 */
public class HelpCommand extends ConsoleCommand {

    private static final long serialVersionUID = 3546362833681068595L;

    public static final String KEY = "help";

    @Override
    public void install(DesktopApplication application) {
        setHelp(Resources.getString(ConsoleApplication.class, "Console.help.helpCommand", "resources",
                getApplication().asMap()));
    }

    //*************************************** Command Methods ***********************************

    @Override
    public void actionPerformed(ActionEvent ae) {
        HelpSource source = getApplication().getHelp();
        if (source != null) {
            source = getApplication().getHelp();
            source.openHelp("Index");
        }
        setNextCommand(getPreviousCommand());
    }
}
