/*
 * Exercises PrintComponent and PrintLayout end to end: printing a paged Doc to a PostScript stream
 * in the background, driving the preview dialog through its buttons, rendering page images and
 * locating the red body block in them, header and footer tokens, HTML export, n-up sheets and the
 * appended demo page. The red, same, button and click helpers inspect rendered images or Swing
 * trees. After each test, resetDefaults writes margins, gutter, paper size, slots, header, footer
 * and rule back through a new PrintComponent, so settings one test changes do not carry into the
 * next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.awt.print.*;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PrintComponent with a caller's PageSettings, through the J2Printer classes it joins; runs under Xvfb. */
public class PrintComponentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The caller's content: a red 100x50 block at the top left of each page body. */
    static class Doc extends PageSettings {
        /**
         * Drives getNumberOfPages. print ignores pageIndex, so every page draws the same block and
         * red() can find the body on any page.
         */
        final int pages;
        Doc(int pages) { this.pages = pages; }
        public int getNumberOfPages() { return pages; }
        public int print(Graphics g, PageFormat format, int pageIndex) {
            g.setColor(Color.red);
            g.fillRect(0, 0, 100, 50);
            return PAGE_EXISTS;
        }
    }

    @After
    public void resetDefaults() {
        // A throwaway instance is enough here because these setters are expected to reach the
        // shared defaults, not just this object.
        PrintComponent c = new PrintComponent();
        c.setLeftMargin(0); c.setTopMargin(0); c.setRightMargin(0); c.setBottomMargin(0); c.setGutter(1); c.setPaperSize(1);
        c.clearAllSlots(); c.setHeaderValue(""); c.setFooterValue("|#|"); c.setIntValue(PrintLayout.UNSET);
    }

    /**
     * Bounding box of every pixel exactly equal to Color.red, or null when there is none. Blended
     * edge pixels are not counted. Example: red pixels only from (73,74) to (122,98) give
     * Rectangle(73,74,50,25).
     */
    private static Rectangle red(BufferedImage image) {
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) == Color.red.getRGB()) {
                    if (r == null) r = new Rectangle(x, y, 1, 1); else r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }

    private static boolean same(BufferedImage a, BufferedImage b) {
        // Walks a's dimensions only, so b must be at least as large as a.
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    private static AbstractButton button(Container c, String text) {
        // Depth-first search for the first AbstractButton whose text matches exactly, descending
        // into every nested Container.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    private static void click(Container c, String text) throws Exception {
        final AbstractButton b = button(c, text);
        // invokeAndWait runs the click on the event thread and returns only after the click
        // finishes. A missing button leaves b null, and the failure then surfaces from
        // invokeAndWait.
        SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    @Test(timeout = 60000)
    public void printsInBackgroundReportingEachPage() throws Exception {
        File ps = tmp.newFile("out.ps");
        try (FileOutputStream out = new FileOutputStream(ps)) {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Takes the first factory that streams a Pageable as PostScript into out. If none is
            // installed, the [0] throws ArrayIndexOutOfBoundsException.
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(out));
            PrintComponent component = new PrintComponent(job);
            new PrintComponent();   // another component, with a job of its own
            assertSame(job, component.getPrinterJob());
            component.setPrintDialogEnabled(false);
            final ArrayList<Object> results = new ArrayList<Object>();
            // Records every value the component reports under "result", so the test can check the
            // per-page progress after the job ends.
            component.addPropertyChangeListener(e -> { if (e.getPropertyName().equals("result")) results.add(component.getResult()); });
            component.printPageable(new Doc(2));
            while (component.isBusy()) Thread.sleep(50);
            // Doc(2) yields pages 1 and 2, so a third page comment in the PostScript can only come
            // from the appended page.
            assertTrue(new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1").contains("%%Page: 3 3"));   // and the demo page
            assertTrue(results.contains(1) && results.contains(3));
            assertEquals(0, component.getResult());
        }
    }

    @Test(timeout = 60000)
    public void previewStartsAtTheComponentSettingsAndUsesItsPageSetup() throws Exception {
        final PrintComponent component = new PrintComponent();
        JDialog setup = new JDialog((Frame) null, "Setup", false);
        component.setDialog(setup);
        component.setScale(0.25);
        component.setColumns(2);
        component.setVisibleBorder(true);
        component.exportHtml("Next", "Onward");   // sets a text of the preview
        // printPageableComponent blocks while the preview is open, so it runs on its own thread
        // while this one polls the open windows for the PrintDialog.
        Thread shown = new Thread(() -> component.printPageableComponent(new Doc(4)));
        shown.start();
        PrintDialog preview = null;
        while (preview == null) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) if (w instanceof PrintDialog && w.isShowing()) preview = (PrintDialog) w;
        }
        // Repainting stays off while the preview is showing and must be back on once it closes.
        assertFalse(component.isRepaintEnabled());
        click(preview, "Page Setup");
        assertTrue(setup.isShowing());
        setup.dispose();
        click(preview, "Onward");
        click(preview, "Close");
        shown.join(10000);
        assertTrue(component.isRepaintEnabled());
        // The settings used in the preview must be written back to the component.
        assertEquals(4, component.getMaxHeight());   // from page 2, two pages on
        assertEquals(0.25, component.getMaxWidth(), 1e-9);
        assertTrue(component.isMaximized());
    }

    @Test
    public void pageImagesPlaceTheBodyByPrintLayout() {
        PrintComponent component = new PrintComponent(new Doc(1));
        component.clearAllSlots();
        component.setLeftMargin(1);
        component.setTopMargin(1);
        component.setGutter(0.5);
        // The left margin of 1 inch becomes 72 points of imageable X. Doc's 100x50 block shows up
        // as a 50x25 area at (73,74).
        BufferedImage page = component.renderPage(1);
        assertEquals((int) Math.ceil(component.getPaperWidth()), page.getWidth());
        Rectangle body = red(page);
        assertEquals(new Dimension(50, 25), body.getSize());
        assertTrue(body.x == 73 && body.y == 74);
        PageFormat format = component.getPageable().getPageFormat(0);
        assertEquals(72, format.getImageableX(), 1e-9);
        // With these flags the image covers only the imageable area, so its height is the ceiling
        // of the imageable height.
        assertEquals((int) Math.ceil(format.getImageableHeight()), component.renderPageScaled(1, 1, false, true).getHeight());
        component.setAntialias(true);
        // Antialiasing switches the rendered page to a gray image. It is switched off again before
        // the test ends.
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, component.renderPage(1).getType());
        component.setAntialias(false);
    }

    @Test
    public void headersAndFootersOfTheDefaultsAndOfThePageable() {
        Doc doc = new Doc(2);
        PrintComponent component = new PrintComponent(doc);
        component.setPaperSize(5);   // the starting page number
        // With starting number 5, page 2 prints as 5 + 2 - 1 = 6. The |D|yyyy|D| header must
        // render as the current year, so both token images must match the literal text pixel for
        // pixel.
        component.setLabelValue("Page |#|");
        component.setHeaderValue("|D|yyyy|D|");
        BufferedImage tokens = component.renderPage(2);
        component.setLabelValue("Page 6");
        component.setHeaderValue("" + Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(same(tokens, component.renderPage(2)));
        // Dropping the rule changes the image, which proves a rule was drawn by default.
        component.setIntValue(PrintLayout.RULE_NONE);
        assertFalse(same(tokens, component.renderPage(2)));
        component.clearAllSlots();
        assertTrue(red(component.renderPage(2)).y < red(tokens).y);   // no header: the body moves up
        doc.pageLayout.setCenterTextAt(0, "Own header");              // the pageable's own header comes first
        assertEquals(red(tokens).y, red(component.renderPage(2)).y);
    }

    @Test
    public void aLayoutWithoutHeaderFontUsesTheDefaultOne() {
        PrintLayout layout = new PrintLayout();   // no page source and no setHeaderFont
        layout.setCenterText("Title");
        // Header row position measured before any paint and before a header font is set.
        double top = layout.rowTop(1);
        layout.paintPage(1, new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).getGraphics(), 1);
        layout.setHeaderFont(PrintLayout.defaults.getHeaderFont());
        // Painting with no header font set, then setting the default font, must leave the row
        // where it was. So the layout already measured with the default font.
        assertEquals(layout.rowTop(1), top, 1e-9);
    }

    @Test
    public void exportsHtmlPagesWithJpegImages() throws Exception {
        File dir = tmp.newFolder("html");
        PrintComponent component = new PrintComponent(new Doc(2));
        // At scale 0.5, the export writes a main page that links the contents page, and the
        // contents page links each page file, with the demo page as page 3.
        component.exportPages(dir.getPath(), "report", 0.5);
        assertTrue(new String(Files.readAllBytes(new File(dir, "report.html").toPath())).contains("report_contents.html"));
        assertTrue(new String(Files.readAllBytes(new File(dir, "report_contents.html").toPath())).contains("report_page3.html"));
        String page = new String(Files.readAllBytes(new File(dir, "report_page3.html").toPath()));
        assertTrue(page.contains("<a href=\"report_page1.html\">") && page.contains("<img src=\"report_page3.jpg\""));
        // The JPEG must have the same width as renderPageScaled with these flags at the same
        // scale.
        assertEquals(component.renderPageScaled(1, 0.5, true, true).getWidth(), ImageIO.read(new File(dir, "report_page1.jpg")).getWidth());
        component.exportPages("", "printcomponent-cwd", 0.5);   // no directory: the current one
        File[] written = new File(".").listFiles((d, n) -> n.startsWith("printcomponent-cwd"));
        // The files are deleted before the count is asserted, so a failing count still leaves the
        // working directory clean.
        for (File f : written) f.delete();
        assertEquals(8, written.length);   // main, contents, 3 pages and their images
    }

    @Test
    public void previewPanelIsTheBodyBetweenHeaderAndFooter() {
        PrintComponent component = new PrintComponent();
        component.setLeftMargin(1); component.setRightMargin(0.5); component.setTopMargin(1); component.setBottomMargin(1);
        JPanel panel = component.createPreviewPanel(1);   // no pageable yet: the defaults measure their own headers
        // Allows a one-pixel tolerance for rounding between points and pixels.
        assertEquals(component.getPageDimension(1), panel.getHeight(), 1);
        component.setPageable(new Doc(1) {
            public int print(Graphics g, PageFormat format, int pageIndex) {
                g.setColor(Color.red);
                g.fillRect(0, 0, 2000, 2000);   // filled to the clip: the whole body
                return PAGE_EXISTS;
            }
        });
        // With the clip filled, the red area equals the body, which must match the preview panel
        // built earlier from the margins alone.
        Rectangle body = red(component.renderPage(1));
        assertEquals(body.height, panel.getHeight(), 1);
        assertEquals(body.width, panel.getWidth(), 1);
    }

    @Test
    public void nUpPutsSeveralPagesOnASheet() {
        PrintComponent component = new PrintComponent(new Doc(3));
        component.setPagesPerSheet(2);
        assertEquals(3, component.getPageable().getNumberOfPages());   // 2 sheets and the demo page
        BufferedImage sheet = component.renderPage(1);
        // A red block in each half shows that the first two pages sit side by side on the first
        // sheet.
        int half = sheet.getWidth() / 2;
        assertNotNull(red(sheet.getSubimage(0, 0, half, sheet.getHeight())));
        assertNotNull(red(sheet.getSubimage(half, 0, half, sheet.getHeight())));
    }

    @Test
    public void demoPageIsAppendedOnThePrintLayoutPaper() {
        PrintComponent keyed = new PrintComponent("ABCDEF-123456-789ABC-DEF012", new Doc(1));
        double width = keyed.getPaperWidth(), height = keyed.getPaperHeight();
        // Changes the shared paper size, so the original width and height are saved above and
        // restored at the end.
        keyed.setPreviewSize(400, 500);
        Pageable pageable = keyed.getPageable();   // not valid, and no division by zero
        assertEquals(2, pageable.getNumberOfPages());
        // The appended page takes its width from the preview size.
        assertEquals(400, pageable.getPageFormat(1).getWidth(), 1e-9);
        assertEquals(400, keyed.renderPage(2).getWidth());
        keyed.setPreviewSize(width, height);
        keyed.setDocumentName("");
    }
}
