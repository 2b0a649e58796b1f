package unnamed;

import java.awt.print.Pageable;

import com.pridarel.j2printerworks.PrintJobPageable;

/**
 * Wraps a pageable for a print job and reports each page being printed to the PrintComponent
 * as its result: J2Printer's PrintJobPageable.
 */
public class PageableWrapper extends PrintJobPageable {

    private PrintComponent component;

    public PageableWrapper(PrintComponent component, Pageable pageable) {
        super(pageable);
        this.component = component;
    }

    /**
     * Called for each page as it prints; the component takes the page number as its result.
     */
    protected void setPageBeingPrinted(int pageNumber) {
        component.setResult(pageNumber);
    }
}
