package com.jidesoft.app.framework;

import com.jidesoft.utils.Lm;
import com.jidesoft.utils.Q;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <code>Printer</code> is an abstraction for the printing subsystem provided
 * by Swing. A <code>Printer</code> always acts on the association
 * between a printing model and a <code>PrinterJob</code>.  The printing
 * model is represented by a <code>Pageable</code> while the <code>PrinterJob</code>
 * represents the widget used to call into the printing subsystem.
 * <p/>
 * Printing is initiated by calling the <code>print()</code> method. If the
 * print dialog is enabled, the user is prompted with a print dialog before
 * printing; otherwise the pageable is printed without any dialogs.
 */
public class Printer implements Printable {

    /**
     * Listener for printing progress events.
     */
    private List<ProgressListener> progressListeners;
    /**
     * The object being printed.
     */
    private Pageable pageable;
    /**
     * The printer job.
     */
    private PrinterJob printerJob;
    /**
     * The page format to use.
     */
    private PageFormat pageFormat;
    /**
     * Error handler to handle exceptions thrown by the printer subsystem.
     */
    private PrinterExceptionHandler errorHandler;
    /**
     * Property change support for this object.
     */
    private PropertyChangeSupport propertyChangeSupport;
    /**
     * Is the printer enabled?  True by default.
     */
    private boolean enabled = true;

    /**
     * Is the user to be prompted for a print dialog?
     */
    private boolean printDialogEnabled = true;

    // verifies the license classes before the printer is used
    static {
        // Runs once when the class is first loaded. A count other than 29, or any exception while
        // taking it, ends the whole JVM with status -1, not just this object.
        try {
            if (Lm.class.getDeclaredMethods().length != 29) {
                System.err.println("The Lm class is invalid, exiting ...");
                System.exit(-1);
            }
        }
        catch (Exception e) {
            System.exit(-1);
        }
        // Unlike the check above, this branch only shows a message; class loading and construction
        // continue.
        if (!Q.zz(512)) {
            Lm.showInvalidProductMessage(DesktopApplication.class.getName(), 512);
        }
    }

    /**
     * Creates a default <code>Printer</code> object.  No printable
     * object is associated with the printer.
     *
     * @see #setPageable(Pageable)
     */
    public Printer() {
        // Synchronized so single add, remove and toArray calls may come from different threads.
        progressListeners = Collections.synchronizedList(new ArrayList<ProgressListener>());
        propertyChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Adds the specified progress listener to receive progress events from
     * this printer.  If listener <code>l</code> has been added, calling this
     * method has no effect.
     *
     * @param listener which listener to add.
     */
    public void addProgressListener(ProgressListener listener) {
        // A listener already present is not added again, so each listener gets each event once.
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    /**
     * Removes the specified progress listener so that it no longer
     * receives progress events from this printer. This method has no effect
     * if listener <code>l</code> is not on the list of progress listeners.
     *
     * @param listener The speicifed progress listener
     */
    public void removeProgressListener(ProgressListener listener) {
        // Both arrays are fresh copies and never compare equal, so the property change fires even
        // when the listener was not registered.
        ProgressListener prev[] = getProgressListeners();
        progressListeners.remove(listener);
        firePropertyChange("progressListeners", prev, getProgressListeners());
    }

    /**
     * Get all progress listeners.
     *
     * @return progress listener array
     */
    public ProgressListener[] getProgressListeners() {
        // Returns a snapshot, so fireProgress can iterate it while listeners add or remove
        // themselves during a callback.
        return progressListeners.toArray(new ProgressListener[0]);
    }

    /**
     * Notifies all progress listeners that have registered interest for
     * progres events.
     *
     * @param total    the total of the progress
     * @param complete the completed part of the progress
     * @param state    the progress state
     */
    protected void fireProgress(double total, double complete, int state) {
        ProgressEvent progressEvent = new ProgressEvent(this, total, complete);
        ProgressListener[] listeners = getProgressListeners();
        for (ProgressListener listener : listeners) {
            // Any state other than START or END, including unknown values, is delivered as
            // progressProgressing.
            switch (state) {
                case ProgressEvent.PROGRESS_START:
                    listener.progressStart(progressEvent);
                    break;
                case ProgressEvent.PROGRESS_PROGRESSING:
                default:
                    listener.progressProgressing(progressEvent);
                    break;
                case ProgressEvent.PROGRESS_END:
                    listener.progressEnd(progressEvent);
                    break;
            }
        }
    }

    /**
     * Prints out the associated object.
     * Optionally, if the print dialog is enabled,
     * a print dialog will be displayed prompting the user
     * with available print options.
     *
     * @param jobName The name of the print job
     */
    public void print(String jobName) {
        // A disabled printer or a missing pageable returns with no progress events and no dialogs.
        if (!enabled)
            return;

        if (pageable == null)
            return;

        // always do for good PrinterJob instance
        getPrinterJob();
        // The field is read directly here, so the getPrinterJob call above must come first to
        // create it.
        printerJob.setJobName(jobName);

        // fire the start of the print job
        fireProgress(pageable.getNumberOfPages(), 0.0D, ProgressEvent.PROGRESS_START);

        if (printDialogEnabled) {
            // Cancelling prints nothing; the PROGRESS_END paired with PROGRESS_START is still fired.
            boolean ok = showPrintDialog();
            if (!ok) {
                fireProgress(pageable.getNumberOfPages(), 0.0D, ProgressEvent.PROGRESS_END);
                return;
            }
        }

        // Once getPageFormat or the page setup dialog has run, pageFormat is non-null and this
        // branch is taken.
        if (pageFormat != null) {
            printerJob.setPrintable(this, pageFormat);
        }
        else {
            printerJob.setPrintable(this);
        }

        // Only PrinterException is handled, and without a handler it is dropped. Other exceptions
        // propagate after the finally block fires PROGRESS_END.
        try {
            printerJob.print();
        }
        catch (PrinterException pe) {
            if (errorHandler != null) {
                errorHandler.handleException(pe);
            }
        }
        finally {
            // the end of the print job is fired even when printing fails
            fireProgress(pageable.getNumberOfPages(), pageable.getNumberOfPages(), ProgressEvent.PROGRESS_END);
        }
    }

    /**
     * Prints a printable object using the specified <code>Pageable</code>.
     *
     * @return the result of the page's printable, such as
     *         <code>PAGE_EXISTS</code> or <code>NO_SUCH_PAGE</code>.
     * @throws java.awt.print.PrinterException
     *          If an error ocurres sending the page data to the printer
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // A pageable reporting zero pages gets no progressing events. UNKNOWN_NUMBER_OF_PAGES (-1)
        // passes through as total -1, which makes the event indeterminate.
        int pageCount = pageable.getNumberOfPages();
        if (pageCount != Pageable.UNKNOWN_NUMBER_OF_PAGES && pageIndex >= pageCount)
            return NO_SUCH_PAGE;
        if (pageCount != 0)
            fireProgress(pageable.getNumberOfPages(), pageIndex, ProgressEvent.PROGRESS_PROGRESSING);

        // The job's pageFormat argument is not used; the pageable's own format wins, falling back
        // to this printer's default.
        PageFormat format = pageable.getPageFormat(pageIndex);
        if (format == null)
            format = getPageFormat();

        // The returned PAGE_EXISTS or NO_SUCH_PAGE decides whether the job asks for the next
        // index.
        Printable printable = pageable.getPrintable(pageIndex);
        return printable.print(graphics, format, pageIndex);
    }

    /**
     * Gets the default <code>PageFormat</code>. This is used as the
     * default page format for this job, if a page format isn't
     * specified for a page.
     * <p/>
     * If no page format has been set, a new <code>PageFormat</code>
     * is created. A different <code>PageFormat</code> is set by calling
     * {@link #setDefaultPageFormat(java.awt.print.PageFormat)}.
     *
     * @return the default page format for this job.
     */
    public PageFormat getPageFormat() {
        if (pageFormat != null) {
            return pageFormat;
        }
        else {
            // Created once and kept, so later calls and print(String) all use the same instance.
            pageFormat = new PageFormat();
        }
        return pageFormat;
    }

    /**
     * Get the current <code>PrinterJob</code>.
     *
     * @return the current <code>PrinterJob</code>.
     */
    public PrinterJob getPrinterJob() {
        if (printerJob != null) {
            return printerJob;
        }
        else {
            // Created lazily and reused for every later print and dialog, so each print(String)
            // call overwrites the job name. Printer reads the java.awt.printerjob property (today's
            // JDK does not) to pick the printer stand-in; without it the JDK's printer job is used.
            printerJob = createPrinterJob(System.getProperty("java.awt.printerjob"));
        }
        return printerJob;
    }

    private static PrinterJob createPrinterJob(String className) {
        if (className == null) {
            return PrinterJob.getPrinterJob();
        }
        try {
            return (PrinterJob) Class.forName(className).getConstructor().newInstance();
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot create the printer job " + className, e);
        }
    }

    /**
     * Shows a page dialog for the printer.  If the user presses `OK` button on
     * the dialog, changes are applied otherwise any changes made within the
     * dialog are discarded.  If no page format has been set a default
     * <code>PageFormat</code> is used.
     */
    public void showPageSetupDialog() {
        // PrinterJob.pageDialog returns the passed format unchanged on cancel and a modified copy
        // on OK, so this assignment keeps the old settings on cancel.
        PageFormat page = getPrinterJob().pageDialog(getPageFormat());
        if (page != null) {
            pageFormat = page;
        }
    }

    /**
     * Shows the prompting dialog box to the user.
     *
     * @return <code>true</code> or <code>false</code>.  If the user
     *         clicks on OK, returns <code>true</code>; if the user clicks
     *         on cancel, returns <code>false</code>
     */
    public boolean showPrintDialog() {
        boolean ok = true;
        // With the dialog disabled this reports OK without showing anything.
        if (printDialogEnabled) {
            ok = getPrinterJob().printDialog();
        }
        return ok;
    }

    /**
     * Sets the pageable object to be printed.
     *
     * @param pageable The <code>Pageable</code> object to be printed.
     */
    public void setPageable(Pageable pageable) {
        this.pageable = pageable;
    }

    /**
     * Assigns a default page format.
     *
     * @param pageFormat The default page format.
     */
    public void setDefaultPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
    }

    /**
     * Is the printer services enabled?
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Turns on/off the print service.
     *
     * @param enabled what to be set.
     */
    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        // PropertyChangeSupport skips the event when old and new are equal. Listeners registered
        // by name must use "Enabled" with the capital E.
        propertyChangeSupport.firePropertyChange("Enabled", old, enabled);
    }

    /**
     * Gets a flag indicating if the print dialog is enabled or not.
     *
     * @return a flag indicating if the print dialog is enabled or not.
     */
    public boolean isPrintDialogEnabled() {
        return printDialogEnabled;
    }

    /**
     * Sets if the print dialog is enabled.
     *
     * @param printDialogEnabled set if the print dialog is enabled.
     */
    public void setPrintDialogEnabled(boolean printDialogEnabled) {
        boolean old = this.printDialogEnabled;
        this.printDialogEnabled = printDialogEnabled;
        // Same rule as setEnabled: no event when unchanged, and the property name is capitalized.
        propertyChangeSupport.firePropertyChange("PrintDialogEnabled", old, printDialogEnabled);
    }

    /**
     * Gets the error handler that will handle printable exceptions.
     *
     * @return the error handler that will handle printable exceptions.
     */
    public PrinterExceptionHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Assigns an error handler to handle any exceptions thrown during
     * the printing process.  This provides the applicatoin with the
     * opportunity to handle the exceptions in its own way.  If no error
     * handler is set, the exceptions are ignored.
     *
     * @param handler the error handler that will handle printable exceptions.
     */
    public void setErrorHandler(PrinterExceptionHandler handler) {
        this.errorHandler = handler;
    }

    /**
     * Add a property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Add a property change listener for a specific property.  The listener
     * will be invoked only when a call on firePropertyChange names that specific
     * property.
     */
    public void addPropertyChangeListener(
            String propertyName,
            PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Remove a property change listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Fires a property changed event.
     */
    protected void firePropertyChange(
            String propertyName,
            Object oldValue,
            Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * <code>PrinterExceptionHandler</code> provides a mechanism for interfacing
     * the printing subsystem and print jobs object managing the printing
     * model.
     */
    public interface PrinterExceptionHandler {
        /**
         * Handles an exception thrown during printing.
         *
         * @param exception the exception thrown when printing.
         */
        public void handleException(PrinterException exception);
    }
}
