package com.jidesoft.app.framework.console;

import com.jidesoft.app.framework.DataModel;

import java.util.EventObject;

/**
 * A <code>ConsoleEvent</code> contains the information from a console's event. This contains a reference to the
 * console, or the source of the event, as well as it's focused model
 */
public class ConsoleEvent extends EventObject {

	private static final long serialVersionUID = 3258126955793559864L;

	/**
     * the data model that is focused when the event is sent from the ConsoleView.
     */
    private DataModel dataModel;

    /**
     * Creates new ConsoleEvent.
     * 
     * @param console the console of the event.
     * @param dataModel the focused model in the application.
     */
    public ConsoleEvent(ConsoleView console, DataModel dataModel) {
        // The console becomes the event source. EventObject rejects a null source with an
        // IllegalArgumentException.
        super(console);
        this.dataModel = dataModel;
    }

    /**
     * gets the console that is the event source.
     * 
     * @return the console.
     */
    public ConsoleView getConsole() {
        // The source is always the ConsoleView passed to the constructor, so this cast holds.
        return (com.jidesoft.app.framework.console.ConsoleView) getSource();
    }

    /**
     * Returns the data model that was active when the event was fired.
     * 
     * @return the active data model when the action was fired.
     */
    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * As a convenience, This returns the application of the event's console.
     * 
     * @return the console's <code>ConsoleApplication</code>, or null if there is none.
     */
    public ConsoleApplication getConsoleApplication() {
        ConsoleApplication application = getConsole().getApplication();

        // The check also fails for null, so a console without an application gives null rather
        // than an exception.
        if (application instanceof ConsoleApplication) {
            return application;
        }

        return null;
    }
}
