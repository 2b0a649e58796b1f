/*
 * Lays the pages of another pageable onto sheets in a grid, scaling each page to fit its cell.
 * getNumberOfPages() counts sheets, not pages, and every sheet takes the first page's format. Each
 * sheet's printable hands the wrapped page printables their own translated, scaled and clipped
 * copy of the sheet's graphics, one per cell.
 */
package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Puts nup pages of a pageable on each sheet, in rows and columns, scaled down to fit.
 * The sheets have the page format of the first page.
 */
public class NupPageable implements Pageable {

    private Pageable pageable;
    private int nup;

    public NupPageable(Pageable pageable, int nup) {
        this.pageable = pageable;
        this.nup = nup;
    }

    public int getNumberOfPages() {
        // Rounds up, so 10 pages at nup 4 give (10+3)/4 = 3 sheets, the last one holding 2 pages.
        return (pageable.getNumberOfPages() + nup - 1) / nup;
    }

    public PageFormat getPageFormat(int sheetIndex) {
        return pageable.getPageFormat(0);
    }

    // The printable keeps its sheet index: a Book or PrinterJob passes its own index to print()
    public Printable getPrintable(final int sheetIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat sheetFormat, int index) throws PrinterException {
                printSheet(g, sheetFormat, sheetIndex);
                return PAGE_EXISTS;
            }
        };
    }

    private void printSheet(Graphics g, PageFormat sheetFormat, int sheetIndex) throws PrinterException {
        // For nup 6 this gives 3 columns and (6+2)/3 = 2 rows; the cells split the whole sheet,
        // not its imageable area.
        int columns = (int) Math.ceil(Math.sqrt(nup));
        int rows = (nup + columns - 1) / columns;
        double cellWidth = sheetFormat.getWidth() / columns, cellHeight = sheetFormat.getHeight() / rows;

        for (int cell = 0; cell < nup; cell++) {
            int pageIndex = sheetIndex * nup + cell;
            if (pageIndex >= pageable.getNumberOfPages()) break;
            PageFormat pageFormat = pageable.getPageFormat(pageIndex);
            // The smaller ratio keeps the page's shape, so a 612 by 792 page in a 204 by 396 cell
            // is scaled by 1/3.
            double scale = Math.min(cellWidth / pageFormat.getWidth(), cellHeight / pageFormat.getHeight());

            Graphics2D g2 = (Graphics2D) g.create();
            // Moves to the cell's corner, then centres the scaled page in the leftover space;
            // above, the page becomes 204 by 264, so it sits (396-264)/2 = 66 down.
            g2.translate(cell % columns * cellWidth + (cellWidth - pageFormat.getWidth() * scale) / 2,
                    cell / columns * cellHeight + (cellHeight - pageFormat.getHeight() * scale) / 2);
            g2.scale(scale, scale);
            // Clipping after scaling puts the clip in page units and keeps each page out of its
            // neighbours' cells.
            g2.clip(new Rectangle2D.Double(0, 0, pageFormat.getWidth(), pageFormat.getHeight()));
            try {
                pageable.getPrintable(pageIndex).print(g2, pageFormat, pageIndex);
            } finally {
                g2.dispose();
            }
        }
    }
}
