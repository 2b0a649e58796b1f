/*
 * Drives J2Printer through its public calls, as a caller would. Print tests give it a PrinterJob
 * whose stream service writes PostScript into a temporary file, then look for page markers and the
 * copy count in that file. Rendering tests read back page images and locate the red block that Doc
 * draws. Dialog tests run the blocking show call on a second thread, poll the open windows until
 * the dialog appears, click its buttons on the event thread and then join the caller. Page
 * settings changed in a test are put back by the After method through a fresh J2Printer, so no
 * test starts from values an earlier one left.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.*;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.*;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** J2Printer as a caller uses it, with a caller's J2Pageable; runs under Xvfb. */
public class J2PrinterTest {
    /**
     * Each test gets its own directory, deleted afterwards, for the PostScript and HTML it writes.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Sink of the PostScript service, kept so the After method can close it once the job has
     * written. It is null in tests that never call printer(File), since JUnit makes a new instance
     * per test.
     */
    private FileOutputStream psOut;

    /** The caller's content: a red 100x50 block at the top left of each page body. */
    static class Doc extends J2Pageable {
        /**
         * The page count is reported as given. print draws the same block for every index and
         * never answers NO_SUCH_PAGE, so this count alone decides how many pages there are.
         */
        final int pages;
        Doc(int pages) { this.pages = pages; }
        public int getNumberOfPages() { return pages; }
        /**
         * Drawing at the graphics origin means the red box found in a page image shows where
         * J2Printer translated and scaled the body; at scale 0.5 the 100x50 block becomes 50x25.
         */
        public int print(Graphics g, PageFormat format, int pageIndex) {
            g.setColor(Color.red);
            g.fillRect(0, 0, 100, 50);
            return PAGE_EXISTS;
        }
    }

    /** A J2Printer whose PrinterJob writes PostScript to the file. */
    private J2Printer printer(File ps) throws Exception {
        // Opened here rather than in the test so that resetDefaults can close it; the job may
        // still write to it after this method returns.
        psOut = new FileOutputStream(ps);
        PrinterJob job = PrinterJob.getPrinterJob();
        // Takes the first stream factory that turns a Pageable into PostScript. If the runtime
        // offers none, indexing [0] throws and the test fails at setup.
        job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(psOut));
        J2Printer printer = new J2Printer(job);
        // With the dialog off, print goes straight to the stream service instead of waiting for a
        // user.
        printer.setPrintDialogUsed(false);
        return printer;
    }

    /**
     * Runs after every test, failing ones included. It closes the stream and sets margins, scale,
     * orientation, headers, footers, header style and starting page number back to the values the
     * tests begin from.
     */
    @After
    public void resetDefaults() throws Exception {
        if (psOut != null) psOut.close();
        J2Printer p = new J2Printer();
        p.setLeftMargin(0); p.setRightMargin(0); p.setTopMargin(0); p.setBottomMargin(0); p.setScale(1); p.setOrientation(J2Printer.PORTRAIT);
        // The center footer pattern |#| is the page number token, as the header test shows with
        // |#| in a header.
        p.clearHeaders(); p.setLeftFooter(""); p.setCenterFooter("|#|"); p.setHeaderStyle(J2Printer.BOX);
        p.setStartingPageNumber(1);
    }

    /**
     * Bounding box of the pixels exactly equal to opaque red, or null when there are none. A pixel
     * blended with a neighbouring colour does not match, so sizes are those of the solid block.
     */
    private static Rectangle red(BufferedImage image) {
        Rectangle r = null;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) == Color.red.getRGB()) {
                    // Rectangle.add grows the box to enclose each 1x1 pixel, so the result spans
                    // the outermost red pixels even if the red areas are not joined.
                    if (r == null) r = new Rectangle(x, y, 1, 1); else r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }

    /**
     * Compares over a's size only; b must be at least as large or getRGB throws, and any larger
     * area of b is ignored.
     */
    private static boolean same(BufferedImage a, BufferedImage b) {
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }

    private static <T extends Window> T window(Class<T> type, String title) throws Exception {
        // Up to 100 scans 100 ms apart, about ten seconds, for a showing window of the given type
        // whose title matches. A null title accepts any title.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(
                        w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle()))) return type.cast(w);
        throw new AssertionError("no window " + title);
    }

    /**
     * Depth-first over nested containers. It returns the first button, in component order, whose
     * text equals text exactly, or null.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null) return b;
        }
        return null;
    }

    private static void click(Container c, String text) throws Exception {
        final AbstractButton b = button(c, text);
        assertNotNull(text, b);
        // doClick runs on the event thread and invokeAndWait blocks until it is done, so the
        // button's listeners have finished before the test goes on.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
    }

    /**
     * For calls that block while their dialog is open; the test joins the returned thread after
     * closing the dialog.
     */
    private static Thread start(Runnable r) {
        Thread t = new Thread(r);
        t.start();
        return t;
    }

    @Test(timeout = 30000)
    public void aboutWindowOpensAndCloses() throws Exception {
        // main opens an About frame, found here by its title.
        J2Printer.main(new String[0]);
        JFrame about = window(JFrame.class, "About J2Printer");
        assertTrue(((JLabel) about.getContentPane().getComponent(0)).getText().contains("J2Printer"));
        // dispatchEvent handles the closing event at once, so the frame must already be disposed
        // when isDisplayable is checked.
        about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING));
        assertFalse(about.isDisplayable());
    }

    @Test(timeout = 60000)
    public void printsSynchronouslyWithCopiesAndJobName() throws Exception {
        File ps = tmp.newFile("sync.ps");
        J2Printer printer = printer(ps);
        // With no separate thread, print returns only after the job is done, so the file is
        // complete when it is read.
        printer.setSeparatePrintThread(false);
        printer.setNumberOfCopies(2);
        printer.setPrintJobName("report");
        final ArrayList<String> events = new ArrayList<String>();
        // Records the property name of every change event; print must fire both pageBeingPrinted
        // and printing.
        printer.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
        printer.print(new Doc(3));
        // ISO-8859-1 maps each byte to one char, so the ASCII markers are found whatever binary
        // data lies between them.
        String out = new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1");
        assertTrue(out.contains("%%Page: 4 4"));   // 3 pages and the demo page
        assertTrue(out.contains("/NumCopies 2"));
        assertEquals("report", printer.getPrinterJob().getJobName());
        assertTrue(events.contains("pageBeingPrinted") && events.contains("printing"));
        // After a synchronous print, the printing flag and the page counter are back at their idle
        // values.
        assertFalse(printer.isPrinting());
        assertEquals(0, printer.getPageBeingPrinted());
    }

    @Test(timeout = 60000)
    public void printsInBackgroundWithTheGivenJob() throws Exception {
        File ps = tmp.newFile("background.ps");
        J2Printer printer = printer(ps);
        PrinterJob job = printer.getPrinterJob();
        new J2Printer();   // another printer, with a job of its own
        // Creating another J2Printer must not replace the job given to this one, so the output
        // still goes to background.ps.
        assertSame(job, printer.getPrinterJob());
        printer.setSeparatePrintThread(true);
        // With a separate thread, print returns at once. The loop below polls until that thread
        // clears isPrinting, and the 60 s timeout ends the test if it never does.
        printer.print(new Doc(2));
        while (printer.isPrinting()) Thread.sleep(50);
        assertEquals(0, printer.getPageBeingPrinted());
        assertTrue(new String(Files.readAllBytes(ps.toPath()), "ISO-8859-1").contains("%%Page: 3 3"));
    }

    @Test(timeout = 60000)
    public void previewNavigatesZoomsAndOffersPageSetup() throws Exception {
        final J2Printer printer = new J2Printer();
        final JDialog setup = new JDialog((Frame) null, "My Page Setup", false);
        printer.setPrintPreviewPageSetupDialog(setup);
        // Relabels the preview's Next button; the click on Forward below finds it only if the new
        // text reached the button.
        printer.setPrintPreviewString("Next", "Forward");
        // showPrintPreviewDialog blocks until the preview closes, so it runs on its own thread and
        // is joined after Close.
        Thread shown = start(() -> printer.showPrintPreviewDialog(new Doc(4)));
        PrintPreviewDialog preview = window(PrintPreviewDialog.class, null);
        assertFalse(printer.isPrintPreviewClosed());
        click(preview, "Forward");
        click(preview, "Zoom In");
        click(preview, "Two Pages");
        // Page Setup must show the dialog given to setPrintPreviewPageSetupDialog. That dialog is
        // non-modal, so the click returns and the test can dispose it.
        click(preview, "Page Setup");
        assertTrue(setup.isShowing());
        setup.dispose();
        click(preview, "Close");
        shown.join(10000);
        assertTrue(printer.isPrintPreviewClosed());
        // The state read after Close is what the buttons left: page 2 after one Forward, scale
        // 0.625 after one Zoom In, and two-page display on.
        assertEquals(2, printer.getCurrentPrintPreviewPageNumber());
        assertEquals(0.625, printer.getCurrentPrintPreviewScale(), 1e-9);
        assertTrue(printer.isCurrentPrintPreviewTwoPageDisplay());
    }

    @Test(timeout = 60000)
    public void pageSetupDialogChoiceBecomesTheDefault() throws Exception {
        final J2Printer printer = printer(tmp.newFile("setup.ps"));
        // Starts in landscape so that choosing Portrait in the dialog is a visible change.
        printer.setOrientation(J2Printer.LANDSCAPE);
        final PageFormat[] chosen = new PageFormat[1];
        Thread shown = start(() -> chosen[0] = printer.showPageSetupDialog());
        Dialog dialog = window(Dialog.class, "Page Setup");
        click(dialog, "Portrait");
        click(dialog, "OK");
        shown.join(10000);
        assertEquals(PageFormat.PORTRAIT, chosen[0].getOrientation());
        // The OK choice is written back into the printer's own orientation, not only returned to
        // the caller.
        assertEquals(J2Printer.PORTRAIT, printer.getOrientation());
    }

    @Test
    public void pageImagesShowThePageOrItsImageableArea() {
        J2Printer printer = new J2Printer(new Doc(1));
        PageFormat format = printer.getPageable().getPageFormat(0);
        BufferedImage page = printer.getPageImage(1);
        // getPageImage takes a 1-based page number and covers the whole paper, its width the
        // format width rounded up.
        assertEquals((int) Math.ceil(format.getWidth()), page.getWidth());
        // At scale 0.5 the 100-wide block is 50 pixels wide.
        assertEquals(50, red(printer.getPageImage(1, 0.5, true, false)).width);
        // With the fourth argument true, the image is the imageable area only, so its height is
        // the imageable height rounded up.
        assertEquals((int) Math.ceil(format.getImageableHeight()), printer.getPageImage(1, 1, false, true).getHeight());
        printer.setPageImagesMonochrome(true);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, printer.getPageImage(1).getType());
        // Switched off again because the After method does not reset it.
        printer.setPageImagesMonochrome(false);
    }

    @Test
    public void exportsHtmlPagesWithJpegImages() throws Exception {
        File dir = tmp.newFolder("html");
        J2Printer printer = new J2Printer(new Doc(2));
        // Writes a frameset report.html, a contents page, and one HTML page and one JPEG per page,
        // at half scale. Doc(2) comes out as three pages, so page 3 exists.
        printer.printToHTML(dir.getPath(), "report", 0.5);
        String main = new String(Files.readAllBytes(new File(dir, "report.html").toPath()));
        assertTrue(main.contains("<frame src=\"report_contents.html\""));
        assertTrue(new String(Files.readAllBytes(new File(dir, "report_contents.html").toPath())).contains("report_page3.html"));
        String page = new String(Files.readAllBytes(new File(dir, "report_page3.html").toPath()));
        assertTrue(page.contains("<a href=\"report_page1.html\">") && page.contains("<img src=\"report_page3.jpg\""));
        BufferedImage jpeg = ImageIO.read(new File(dir, "report_page1.jpg"));
        // Each JPEG has the width of the page image at scale 0.5 with both flags set.
        assertEquals(printer.getPageImage(1, 0.5, true, true).getWidth(), jpeg.getWidth());
        File argb = new File(dir, "argb.jpg");
        // A TYPE_INT_ARGB image, which carries an alpha channel, must still come out as a readable
        // JPEG of the same width.
        printer.saveImageToJPEG(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), argb.getPath());
        assertEquals(20, ImageIO.read(argb).getWidth());
        printer.printToHTML(null, "j2printer-cwd", 0.5);   // no directory: the current one
        // The files are found by prefix and deleted before the count is asserted, so they are
        // removed even when that assertion fails.
        File[] written = new File(".").listFiles((d, n) -> n.startsWith("j2printer-cwd"));
        for (File f : written) f.delete();
        assertEquals(8, written.length);   // main, contents, 3 pages and their images
    }

    @Test
    public void headersAndFootersExpandPageNumbersAndDates() {
        J2Printer printer = new J2Printer(new Doc(2));
        printer.setStartingPageNumber(5);
        printer.setCenterHeader("Page |#|");
        printer.setLeftFooter("|D|yyyy|D|");
        // Rendered with tokens. From starting number 5, page 2 is numbered 6, and |D|yyyy|D|
        // formats the current date with the pattern yyyy.
        BufferedImage tokens = printer.getPageImage(2);
        printer.setCenterHeader("Page 6");
        printer.setLeftFooter("" + Calendar.getInstance().get(Calendar.YEAR));
        // Literal text equal to the expansion draws the identical image, which shows that the
        // tokens were expanded and nothing else changed.
        assertTrue(same(tokens, printer.getPageImage(2)));
        printer.setHeaderStyle(J2Printer.NONE);
        // Style NONE changes the image even with the same text, so the BOX style adds pixels of
        // its own.
        assertFalse(same(tokens, printer.getPageImage(2)));
        printer.clearHeaders();
        assertTrue(red(printer.getPageImage(1)).y < red(tokens).y);   // no header: the body moves up
    }

    @Test
    public void marginsScaleAndOrientationPlaceTheBody() {
        J2Printer printer = new J2Printer(new Doc(1));
        // Margins are in inches and the image has one pixel per point, so a one-inch left margin
        // puts the body just past x = 72.
        printer.setLeftMargin(1);
        printer.setRightMargin(1);
        printer.setTopMargin(1);
        printer.setScale(0.5);
        Rectangle body = red(printer.getPageImage(1));
        assertEquals(new Dimension(50, 25), body.getSize());
        assertTrue(body.x > 72 && body.x < 76 && body.y > 72);
        // Paper width less two 72-point margins and one point more: a 612-point wide paper would
        // give 612 - 144 - 1 = 467.
        assertEquals(printer.getPaperWidth() - 2 * 72 - 1, printer.getBodyWidth(), 1e-9);
        printer.setOrientation(J2Printer.LANDSCAPE);
        BufferedImage landscape = printer.getPageImage(1);
        assertTrue(landscape.getWidth() > landscape.getHeight());
    }

    @Test
    public void pagePanelIsTheBodyBetweenHeaderAndFooter() {
        J2Printer printer = new J2Printer();
        printer.setLeftMargin(1); printer.setRightMargin(0.5); printer.setTopMargin(1); printer.setBottomMargin(1);
        JPanel panel = printer.makePagePanel(PageLayout.FIRST);   // no pageable yet: the defaults measure their own headers
        assertEquals(printer.getBodyHeight(PageLayout.FIRST), panel.getHeight(), 1);
        // This pageable fills far beyond the body, so the red box is exactly the clipped body
        // area.
        printer.setPageable(new Doc(1) {
            public int print(Graphics g, PageFormat format, int pageIndex) {
                g.setColor(Color.red);
                g.fillRect(0, 0, 2000, 2000);   // filled to the clip: the whole body
                return PAGE_EXISTS;
            }
        });
        Rectangle body = red(printer.getPageImage(1));
        // The panel from makePagePanel matches the printed body within one pixel in both
        // directions.
        assertEquals(body.height, panel.getHeight(), 1);
        assertEquals(body.width, panel.getWidth(), 1);
    }

    @Test
    public void nUpPutsSeveralPagesOnASheet() {
        J2Printer printer = new J2Printer(new Doc(3));
        // Two logical pages per sheet, so three pages become two sheets.
        printer.setNup(2);
        assertEquals(3, printer.getPageable().getNumberOfPages());   // 2 sheets and the demo page
        BufferedImage sheet = printer.getPageImage(1);
        // Each half of the first sheet must hold a red block, one from each of the two pages
        // placed side by side.
        int half = sheet.getWidth() / 2;
        assertNotNull(red(sheet.getSubimage(0, 0, half, sheet.getHeight())));
        assertNotNull(red(sheet.getSubimage(half, 0, half, sheet.getHeight())));
    }

    @Test
    public void mergesAndJoinsPageables() {
        J2Printer printer = new J2Printer(new Doc(3));
        // Appends to the current pageable: 3 + 2 pages plus the page J2Printer adds gives 6.
        printer.addPageable(new Doc(2));
        assertEquals(6, printer.getPageable().getNumberOfPages());
        Doc one = new Doc(1);
        // An empty vector merges to no pages, and a single element comes back as that very object.
        assertEquals(0, printer.mergePageables(new Vector()).getNumberOfPages());
        assertSame(one, printer.mergePageables(new Vector(java.util.Arrays.asList(one))));
        // Joining with an empty Book returns the other pageable itself. Joining 1 and 2 pages
        // gives 3, with no page added by the join.
        assertSame(one, printer.joinPageables(new Book(), one));
        assertEquals(3, printer.joinPageables(one, new Doc(2)).getNumberOfPages());
        printer.clearPageable();
        // After clearPageable, getPageable still reports the one page J2Printer adds.
        assertEquals(1, printer.getPageable().getNumberOfPages());
    }

    @Test
    public void cloneMakesDeepCopies() {
        ArrayList<String> list = new ArrayList<String>(java.util.Arrays.asList("a", "b"));
        // An equal but distinct list comes back. A plain Object, which is neither Cloneable nor
        // Serializable, must fail with CloneException.
        Object copy = J2Printer.clone(list);
        assertEquals(list, copy);
        assertNotSame(list, copy);
        try {
            J2Printer.clone(new Object());
            fail();
        } catch (CloneException expected) {
        }
    }

    @Test
    public void demoPageIsAppendedWithoutAValidKey() {
        assertEquals(2, new J2Printer(new Doc(1)).getPageable().getNumberOfPages());
        J2Printer keyed = new J2Printer("ABCDEF-123456-789ABC-DEF012", new Doc(1));
        assertEquals(2, keyed.getPageable().getNumberOfPages());   // not valid, and no division by zero
        // An empty parameter string must be taken without throwing.
        keyed.setParam("");
    }
}
