package unnamed;

import java.awt.print.PageFormat;

import com.pridarel.j2printerworks.DemoPageable;

/**
 * The demonstration page that PrintComponent appends without a valid key: J2Printer's
 * DemoPageable, on PrintLayout's page.
 */
public class BlankPageable extends DemoPageable {

    /**
     * Every page takes PrintLayout's default page format, whatever its index.
     */
    public PageFormat getPageFormat(int pageIndex) {
        return PrintLayout.defaults.createPageFormat();
    }
}
