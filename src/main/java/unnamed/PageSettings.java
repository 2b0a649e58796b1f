package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * A Pageable whose pages get the headers and footers of PrintComponent (J2Printer's J2Pageable
 * for this copy).
 *
 * A caller's content subclasses it: getNumberOfPages() gives the number of pages and
 * print(Graphics, PageFormat, int) paints the body of one page, with its origin at the top left
 * corner of the body (below the header), clipped to the body and scaled by the page scale.
 */
public abstract class PageSettings extends PageFormatHolder {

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
        pageLayout.applyPageFormat(pageFormat);
    }

    /**
     * All pages share one format, so the index is ignored.
     */
    public PageFormat getPageFormat(int pageIndex) {
        return getPageFormat();
    }

    /**
     * Returns a Printable that paints the header and footer of the page and then its body.
     */
    public Printable getPrintable(final int pageIndex) {
        return new Printable() {
            public int print(Graphics g, PageFormat pageFormat, int index) throws PrinterException {
                // Only index 0 counts as the first page; the page number passed on is 1-based.
                int pageType = (pageIndex == 0 ? 1 : 0);   // first page or the others
                pageLayout.paintPage(pageType, g, pageIndex + 1);

                // A copy keeps the translate, clip and scale off the graphics the header used. It
                // is disposed in finally even when print throws.
                Graphics2D body = (Graphics2D) g.create();
                body.translate(pageLayout.getBodyX(), pageLayout.rowTop(pageType));
                body.clip(new Rectangle2D.Double(0, 0, pageLayout.getBodyWidth(), pageLayout.rowHeight(pageType)));
                // Scaling after clipping keeps the clip in page units. At scale 0.5 the body draws
                // at half size and fits twice as much into the same area.
                body.scale(pageLayout.getScaleFactor(), pageLayout.getScaleFactor());
                try {
                    // Passes the pageIndex captured for this Printable, not the index the printing
                    // system supplies.
                    return PageSettings.this.print(body, pageFormat, pageIndex);
                } finally {
                    body.dispose();
                }
            }
        };
    }
}
