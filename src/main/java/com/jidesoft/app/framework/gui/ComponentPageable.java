package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * Pageable implementation for a single Component.
 */
public class ComponentPageable implements Pageable, Printable
{
	private Component printComponent;
	private int numberOfPages;

	/**
	 * Constructor for the Component.
	 */
	public ComponentPageable(Component printComponent)
	{
		this.printComponent = printComponent;
		// A null component gives zero pages and any other gives exactly one. print() also enforces
		// the one-page limit by reporting NO_SUCH_PAGE for any index past 0.
		numberOfPages = (printComponent == null) ? 0 : 1;
	}

	/** @return the Component being printed. */
	public Component getPrintComponent()
	{
		return printComponent;
	}

	/** Sets the Component being printed. */
	public void setPrintComponent(Component printComponent)
	{
		this.printComponent = printComponent;
	}

	/** Sets the number of pages in the "Pageable". */
	public void setNumberOfPages(int numberOfPages)
	{
		this.numberOfPages = numberOfPages;
	}

	/** @return the number of pages, or 0 if there is no Component to print. */
	public int getNumberOfPages()
	{
		// This is checked again here because setPrintComponent can clear the component after
		// construction without changing the stored page count.
		if (printComponent == null)
		{
			return 0;
		}
		return numberOfPages;
	}

	/** @return the <code>PageFormat</code> of the page indexed by <code>pageIndex</code>. */
	public PageFormat getPageFormat(int pageIndex)
		throws IndexOutOfBoundsException
	{
		return null;
	}

	/** @return the <code>Printable</code> instance responsible for rendering the page specified by <code>pageIndex</code>. */
	public Printable getPrintable(int pageIndex)
		throws IndexOutOfBoundsException
	{
		// The same instance renders every index. Pages that don't exist are rejected inside
		// print(), not here.
		return this;
	}

	/**
	 * Renders the Component translated to the 'imageable' area of the page.
	 * Only the first page is rendered; any later page is reported as missing.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageNumber)
	{
		if (pageNumber > 0)  // don't reprint anything
		{
			return Printable.NO_SUCH_PAGE;
		}
		int offsetY = ( int )(pageFormat.getImageableY() + (pageNumber * pageFormat.getImageableHeight()));
		Graphics2D g2d = ( Graphics2D ) graphics;
		if (pageNumber == 0)
		{
			// Moves the origin to the imageable corner so that the component's (0,0) falls inside
			// the printable margins instead of on the paper edge.
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}
		else
		{
			g2d.translate(0, offsetY);
		}
		// printAll paints a container together with all of its subcomponents. A plain component
		// only needs print.
		if (printComponent instanceof Container)
		{
			printComponent.printAll(g2d);
		}
		else
		{
			printComponent.print(g2d);
		}
		return Printable.PAGE_EXISTS;  // tell Java to continue printing
	}
}
