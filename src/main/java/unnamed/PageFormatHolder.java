package unnamed;

import java.awt.Font;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * The part of a PageSettings pageable that its PrintLayout paints the headers from: the header
 * texts and font of a first (1) or other (0) page, the pageable's own or else PrintLayout's defaults.
 */
public abstract class PageFormatHolder implements Pageable, Printable {

    // Toggled only in PrintLayout's branch for a PrintComponent.debugMode other than 0.
    public static boolean mirrored;

    // The page layout of this pageable; what it leaves unset comes from PrintLayout.defaults.
    PrintLayout pageLayout = new PrintLayout(this, PrintLayout.getCheckSeed());

    /**
     * pageType is 1 for the first page and 0 for the others. A null entry here falls back to the
     * default layout's entry.
     */
    public Object getHeaderLeftCell(int pageType) {
        Object header = pageLayout.getLeftTextAt(pageType);
        return (header != null ? header : PrintLayout.defaults.getLeftTextAt(pageType));
    }

    public Object getHeaderCenterCell(int pageType) {
        Object header = pageLayout.getCenterTextAt(pageType);
        return (header != null ? header : PrintLayout.defaults.getCenterTextAt(pageType));
    }

    public Object getHeaderRightCell(int pageType) {
        Object header = pageLayout.getRightTextAt(pageType);
        return (header != null ? header : PrintLayout.defaults.getRightTextAt(pageType));
    }

    /**
     * Fonts fall back to the defaults in the same way as the header texts.
     */
    public Font getHeaderFont(int pageType) {
        Font font = pageLayout.getHeaderFontAt(pageType);
        return (font != null ? font : PrintLayout.defaults.getHeaderFontAt(pageType));
    }
}
