package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Wraps a pageable for a print job and reports each page being printed to the J2Printer
 * (unnamed.PageableWrapper reports them to a PrintComponent).
 */
public class PrintJobPageable implements Pageable {

    private J2Printer printer;
    private Pageable pageable;

    PrintJobPageable(J2Printer printer, Pageable pageable) {
        this.printer = printer;
        this.pageable = pageable;
    }

    /**
     * printer stays null here, so a subclass using this constructor must override
     * setPageBeingPrinted(int).
     */
    protected PrintJobPageable(Pageable pageable) {
        this.pageable = pageable;
    }

    public int getNumberOfPages() {
        return pageable.getNumberOfPages();
    }

    public PageFormat getPageFormat(int pageIndex) {
        return pageable.getPageFormat(pageIndex);
    }

    public Printable getPrintable(final int pageIndex) {
        // The wrapped printable is fetched once, when the job asks for the page.
        final Printable printable = pageable.getPrintable(pageIndex);
        return new Printable() {
            public int print(Graphics g, PageFormat pageFormat, int index) throws PrinterException {
                // A PrinterJob may call print() more than once for the same page, so the same
                // number can be reported repeatedly.
                setPageBeingPrinted(pageIndex + 1);
                return printable.print(g, pageFormat, index);
            }
        };
    }

    /**
     * Reports the page being printed, from 1.
     */
    protected void setPageBeingPrinted(int pageNumber) {
        printer.setPageBeingPrinted(pageNumber);
    }
}
