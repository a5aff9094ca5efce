package com.jidesoft.app.framework;

import java.math.BigDecimal;
import java.util.EventObject;

/**
 * ProgressEvent is a wrapper object delivered to listener, such as
 * ProgressListner.
 * It holds information that can be of any kind, depending on the actual
 * implementation.
 */
public class ProgressEvent extends EventObject {
    /**
     * The serial version UID
     */
    private static final long serialVersionUID = -8798482989821574883L;

    /**
     * Progress start
     */
    public static final int PROGRESS_START = 0;

    /**
     * Progress progressing
     */
    public static final int PROGRESS_PROGRESSING = 1;

    /**
     * Progress end
     */
    public static final int PROGRESS_END = 2;

    /**
     * Constructor for a specific source object.
     *
     * @param source
     * @param total
     * @param completed
     */
    public ProgressEvent(Object source, double total, double completed) {
        super(source);
        this.total = total;
        this.completed = completed;
        // Reads as total == -1.0: a total of exactly -1 marks the event indeterminate, as with a
        // Pageable reporting UNKNOWN_NUMBER_OF_PAGES.
        indeterminate = total != -1.0 != true;
    }

    /**
     * Constructor for a specific source object with an indeterminate flag.
     *
     * @param source
     * @param indeterminate
     */
    public ProgressEvent(Object source, boolean indeterminate) {
        super(source);
        total = -1.0D;
        completed = -1.0D;
        this.indeterminate = indeterminate;
    }

    /**
     * Get the progress.
     *
     * @return the progress.
     */
    public double getProgress() {
        if (indeterminate)
            return 0.0D;
        // A zero total counts as finished instead of dividing by zero. Otherwise total 4 and
        // completed 1 give 0.25.
        if (total == 0.0D)
            return 1.0D;
        return completed / total;
    }

    /**
     * Get progress with specified scale.
     *
     * @param scale
     * @return the progress rounded to the scale
     */
    public double getProgress(int scale) {
        Double argDouble = getProgress();
        // Built from the decimal string so rounding works on the printed digits: 0.125 at scale 2
        // gives 0.13 with HALF_UP.
        BigDecimal bd = new BigDecimal(argDouble.toString());
        bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Get the progress in percentage.
     *
     * @return the progress in percentage.
     */
    public int getProgressPercent() {
        double progress = getProgress();
        // Example: 0.25 gives 25. An indeterminate event gives 0 and a zero total gives 100.
        return (int) Math.round(progress * 100D);
    }

    /**
     * Get if the progress is indeterminate.
     *
     * @return true or false.
     */
    public boolean isIndeterminate() {
        return indeterminate;
    }

    /**
     * Get the completed progress.
     *
     * @return the completed progress.
     */
    public double getCompleted() {
        return completed;
    }

    /**
     * Get the total progress.
     *
     * @return the total progress.
     */
    public double getTotal() {
        return total;
    }

    /**
     * The total completed.
     */
    private double total;
    /**
     * The completed.
     */
    private double completed;
    /**
     * Is indeterminate?
     */
    private boolean indeterminate;
    public static int state = 0;

}
