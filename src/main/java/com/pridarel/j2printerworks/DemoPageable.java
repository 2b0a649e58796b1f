package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * The demonstration page that J2Printer appends to its output without a valid key.
 */
public class DemoPageable implements Pageable, Printable {

    public int getNumberOfPages() {
        return 1;
    }

    public PageFormat getPageFormat(int pageIndex) {
        // Every index gets the default layout's format.
        return PageLayout.defaults.createPageFormat();
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    // Prints the page whatever index a Book or PrinterJob passes
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        g.setColor(Color.black);
        g.setFont(new Font("SansSerif", Font.BOLD, 18));
        // Page units are 1/72 inch, so the text starts half an inch right of and one inch below
        // the imageable corner.
        int x = (int) pageFormat.getImageableX() + 36, y = (int) pageFormat.getImageableY() + 72;
        g.drawString("J2Printer demonstration version", x, y);
        g.setFont(new Font("SansSerif", Font.PLAIN, 12));
        g.drawString("This page is added to the output of J2Printer when no valid key was given.", x, y + 30);
        // Every index answers PAGE_EXISTS, so only getNumberOfPages() limits the pages.
        return PAGE_EXISTS;
    }
}
