package unnamed;

import java.awt.print.Pageable;

import com.pridarel.j2printerworks.NupPageable;

/**
 * Puts several pages of a pageable on each sheet for PrintComponent: J2Printer's NupPageable.
 */
public class MultiPageable extends NupPageable {

    /**
     * Each sheet holds pagesPerSheet pages of the wrapped pageable.
     */
    public MultiPageable(Pageable pageable, int pagesPerSheet) {
        super(pageable, pagesPerSheet);
    }
}
