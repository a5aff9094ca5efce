package com.jidesoft.app.framework;

import java.awt.print.Pageable;

/**
 * Supplies what a Printer prints. isPrintable lets callers block edits while a document prints.
 */
public interface PrintSource
{

    /**
     * Gets the source pageable.  Used to create the print job when printing.
     */
    Pageable getPageable();

    /**
     *   Indicates whether the PrintSource is currently printable.  Used to
     * enable/disable activities that might change the underlying printed document.
     */
    boolean isPrintable();
}
