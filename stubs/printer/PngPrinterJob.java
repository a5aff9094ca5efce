/* Stand-in for a printer: this machine has none. Selected with -Djava.awt.printerjob=printer.PngPrinterJob. */
package printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A printer job that prints to PNG files: each page of its Pageable or Printable is rendered at 72 dpi
 * into "&lt;job name&gt;-&lt;page number&gt;.png" in the folder named by the system property
 * <code>printer.stub.dir</code> (default: the temp folder). The print and page dialogs show nothing
 * and answer OK; with the system property <code>printer.stub.cancel=true</code> the print dialog
 * answers Cancel.
 */
public class PngPrinterJob extends PrinterJob {
    public static final String DIRECTORY_PROPERTY = "printer.stub.dir";
    public static final String CANCEL_PROPERTY = "printer.stub.cancel";

    private Pageable pageable;
    private Printable printable;
    private PageFormat pageFormat;
    private String jobName = "Java Printing";
    private int copies = 1;
    private boolean cancelled;

    public PngPrinterJob() {
    }

    @Override
    public void setPrintable(Printable painter) {
        setPrintable(painter, defaultPage());
    }

    @Override
    public void setPrintable(Printable painter, PageFormat format) {
        printable = painter;
        pageFormat = format;
        pageable = null;
    }

    @Override
    public void setPageable(Pageable document) throws NullPointerException {
        if (document == null) {
            throw new NullPointerException("Pageable cannot be null.");
        }
        pageable = document;
        printable = null;
    }

    @Override
    public boolean printDialog() {
        return !Boolean.getBoolean(CANCEL_PROPERTY);
    }

    @Override
    public PageFormat pageDialog(PageFormat page) {
        return (PageFormat) page.clone();
    }

    @Override
    public PageFormat defaultPage(PageFormat page) {
        // Returns an unchanged copy, unlike a real printer job, which changes the copy to describe
        // the printer's default page.
        return (PageFormat) page.clone();
    }

    @Override
    public PageFormat validatePage(PageFormat page) {
        // Returns the format unchanged as a copy, unlike a real printer job, which adjusts it to
        // fit the printer's paper and printable area.
        return (PageFormat) page.clone();
    }

    /**
     * Renders the pages into PNG files. A Printable is asked for pages until it answers NO_SUCH_PAGE.
     */
    @Override
    public void print() throws PrinterException {
        cancelled = false;
        if (pageable == null && printable == null) {
            throw new PrinterException("Nothing to print.");
        }
        File folder = new File(System.getProperty(DIRECTORY_PROPERTY, System.getProperty("java.io.tmpdir")));
        folder.mkdirs();
        int pages = pageable == null ? Pageable.UNKNOWN_NUMBER_OF_PAGES : pageable.getNumberOfPages();
        for (int i = 0; pages == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < pages; i++) {
            if (cancelled) {
                throw new PrinterAbortException();
            }
            Printable painter = pageable == null ? printable : pageable.getPrintable(i);
            PageFormat format = pageable == null ? pageFormat : pageable.getPageFormat(i);
            if (!printPage(painter, format == null ? defaultPage() : format, i, folder)) {
                break;
            }
        }
    }

    private boolean printPage(Printable painter, PageFormat format, int index, File folder) throws PrinterException {
        BufferedImage image = new BufferedImage((int) Math.ceil(format.getWidth()), (int) Math.ceil(format.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        int result;
        try {
            result = painter.print(g, format, index);
        }
        finally {
            g.dispose();
        }
        if (result != Printable.PAGE_EXISTS) {
            return false;
        }
        File file = new File(folder, jobName.replaceAll("[^A-Za-z0-9._-]", "_") + "-" + (index + 1) + ".png");
        try {
            ImageIO.write(image, "png", file);
        }
        catch (IOException e) {
            throw new PrinterException("Cannot write " + file + ": " + e.getMessage());
        }
        return true;
    }

    @Override
    public void setCopies(int copies) {
        // Only stored for getCopies; print() writes each page once whatever the count, unlike a
        // real printer job, which prints that many copies.
        this.copies = copies;
    }

    @Override
    public int getCopies() {
        return copies;
    }

    @Override
    public String getUserName() {
        return System.getProperty("user.name");
    }

    @Override
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    @Override
    public String getJobName() {
        return jobName;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
