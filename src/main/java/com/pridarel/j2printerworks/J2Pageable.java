package com.pridarel.j2printerworks;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * A Pageable whose pages get the headers and footers of J2Printer.
 *
 * A caller's content subclasses it: getNumberOfPages() gives the number of pages and
 * print(Graphics, PageFormat, int) paints the body of one page. The body is painted with
 * its origin at the top left corner of the body (below the header), clipped to the body
 * and scaled by the page scale. The headers and footers are painted around it.
 */
public abstract class J2Pageable implements Pageable, Printable {

    // The page layout of this pageable; what it leaves unset comes from PageLayout.defaults.
    private PageLayout pageLayout = new PageLayout(this, PageLayout.getKey());

    /**
     * Returns the page format of this pageable.
     */
    public PageFormat getPageFormat() {
        return pageLayout.createPageFormat();
    }

    /**
     * Sets margins, orientation and paper size of this pageable from a page format.
     */
    public void setPageFormat(PageFormat pageFormat) {
        pageLayout.setPageFormat(pageFormat);
    }

    public PageFormat getPageFormat(int pageIndex) {
        return getPageFormat();
    }

    /**
     * Returns a Printable that paints the header and footer of the page and then its body.
     */
    public Printable getPrintable(final int pageIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat pageFormat, int index) throws PrinterException {
                // Only index 0 gets the FIRST headers; every later page uses REST.
                int pageType = (pageIndex == 0 ? PageLayout.FIRST : PageLayout.REST);
                // Header and footer go on the untransformed graphics, with the page number counted
                // from 1.
                pageLayout.printPage(pageType, g, pageIndex + 1);

                // A copy keeps the translation, clip and scale off g. Disposing it in finally
                // leaves g usable even if the body throws.
                Graphics2D body = (Graphics2D) g.create();
                body.translate(pageLayout.getBodyLeft(), pageLayout.getBodyTop(pageType));
                body.clip(new Rectangle2D.Double(0, 0, pageLayout.getBodyWidth(), pageLayout.getBodyHeight(pageType)));
                // The scale comes after the clip, so the clip is in unscaled body units. At scale
                // 0.5, a body 400 units wide gives the subclass 800 units.
                body.scale(pageLayout.getScaleValue(), pageLayout.getScaleValue());
                try {
                    // Passes this page's own index rather than the index the job gave.
                    return J2Pageable.this.print(body, pageFormat, pageIndex);
                } finally {
                    body.dispose();
                }
            }
        };
    }

    /**
     * Returns the left header of a FIRST or REST page: this pageable's own, else the default one.
     */
    public Object resolveHeaderLeft(int pageType) {
        Object header = pageLayout.getRawHeaderLeft(pageType);
        return (header != null ? header : PageLayout.defaults.getRawHeaderLeft(pageType));
    }

    /**
     * Same fallback as the left header.
     */
    public Object resolveHeaderCenter(int pageType) {
        Object header = pageLayout.getRawHeaderCenter(pageType);
        return (header != null ? header : PageLayout.defaults.getRawHeaderCenter(pageType));
    }

    public Object resolveHeaderRight(int pageType) {
        Object header = pageLayout.getRawHeaderRight(pageType);
        return (header != null ? header : PageLayout.defaults.getRawHeaderRight(pageType));
    }

    /**
     * A null font in this layout means unset, so the default font is used.
     */
    public Font resolveHeaderFont(int pageType) {
        Font font = pageLayout.getRawHeaderFont(pageType);
        return (font != null ? font : PageLayout.defaults.getRawHeaderFont(pageType));
    }
}
