package com.pridarel.j2printerworks;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * <p>J2Printer is a printing component that prints, previews and exports
 * Pageables, adding headers and footers to the pages.</p>
 */
public class J2Printer extends JComponent {

    public static final int FIRST = 1;
    public static final int REST = 0;

    public static final int NONE = 0;
    public static final int LINE = 1;
    public static final int BOX = 2;

    public static final int LANDSCAPE = PageFormat.LANDSCAPE;
    public static final int PORTRAIT = PageFormat.PORTRAIT;
    public static final int REVERSE_LANDSCAPE = PageFormat.REVERSE_LANDSCAPE;
    public static final int CENTER = 0;
    public static final int LEFT = -1;
    public static final int RIGHT = 1;
    public static final int TOP = -1;
    public static final int BOTTOM = 1;
    public static final int PPI72 = 72;
    public static final int GLOBAL = -1;

    private transient Image designImage;


    private Vector pageables = new Vector();
    private Vector cachedPageables = new Vector();
    private String printJobName;
    private int numberOfCopies;
    private boolean printDialogUsed;
    private boolean separatePrintThread;
    private boolean printing = false;
    private boolean printDialogResponse = true;
    private boolean printPreviewClosed = true;
    private int pageBeingPrinted = 0;
    private int nup = 0;
    private double printPreviewScale;
    private Dialog printPreviewPageSetupDialog;
    private int printPreviewPageNumber;
    private boolean printPreviewTwoPageDisplay;
    private boolean printPreviewPageSetupButton;
    private PrinterJob printerJob = null;
    private Component parentFrame = null;

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private static String version = xorString(unscrambleString(scrambleChars("")));
    private static String author = xorString(unscrambleString(scrambleChars("")));
    private static String copyright = xorString(unscrambleString(scrambleChars("")));

    // Cached Frame class used to look up the ancestor frame of a component.
    static Class frameClass;

    public static int branchFlag = 0;

    private static String lookupStrings[] = {
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars(""))
    };

    /**
     * Create a J2Printer object with the default PrinterJob.
     */
    public J2Printer() {
        this("", (PrinterJob) null);
    }

    /**
     * Create a J2Printer object with the default PrinterJob with a pageable.
     *
     * @param pageable the pageable object that will provide the pages.
     */
    public J2Printer(Pageable pageable) {
        this("", (PrinterJob) null);
        setPageable(pageable);
    }

    /**
     * Create a J2Printer object with a PrinterJob.
     *
     * @param printerJob the PrinterJob instance to be associated with the new J2Printer object.
     */
    public J2Printer(PrinterJob printerJob) {
        this("", printerJob);
    }

    /**
     * Create a J2Printer object with a PrinterJob and a pageable.
     *
     * @param printerJob the PrinterJob instance to be associated with the new J2Printer object.
     * @param pageable the pageable object that will provide the pages.
     */
    public J2Printer(PrinterJob printerJob, Pageable pageable) {
        this("", printerJob);
        setPageable(pageable);
    }

    /**
     * Create a J2Printer object with the default PrinterJob and a parameter string.
     *
     * @param debug the parameter string passed to setParam().
     */
    public J2Printer(String debug) {
        this(debug, (PrinterJob) null);
    }

    /**
     * Create a J2Printer object with a parameter string and a pageable object,
     * using the default PrinterJob.
     *
     * @param debug the parameter string passed to setParam().
     * @param pageable the pageable object that will provide the pages.
     */
    public J2Printer(String debug, Pageable pageable) {
        this(debug, (PrinterJob) null);
        setPageable(pageable);
    }

    /**
     * Creates a new J2Printer instance using a PrinterJob.
     *
     * The paper size is taken from the PrinterJob's default page.
     *
     * @param debug the parameter string passed to setParam().
     * @param newPrinterJob the PrinterJob instance to be associated with the new J2Printer object, or null for the default one.
     *
     * @see java.awt.print.PrinterJob
     */
    public J2Printer(String debug, PrinterJob newPrinterJob) {

        setPrinterJob(newPrinterJob);
        PrinterJob job = getPrinterJob();
        // take the paper size from the printer job's default page
        PageFormat source = job.defaultPage();
        PageLayout.setPaperSize(source.getWidth(), source.getHeight());

        PageLayout.initFromJob(job);

        initialize(debug, new Book());
    }

    /**
     * Creates a new J2Printer instance.
     *
     * @param debug not used.
     * @param printerJob the PrinterJob instance to be associated with the new J2Printer object.
     * @param pageable the pageable that contains the pages to print.
     */
    public J2Printer(String debug, PrinterJob printerJob, Pageable pageable) {
        this("", printerJob);
        setPageable(pageable);
    }

    J2Printer(String debug, boolean fordesigner) {

        initialize(debug, new Book());
        setPageable(new Book());
    }

    private void initialize(String debug, Pageable pageable) {

        setParam(debug);
        setPageable(pageable);
        setSize(32, 32);
        // Clear bean designer image (to be lazy loaded when used)
        designImage = null;
        // Set defaults
        setNup(1);
        setStartingPageNumber(1);
        setPrintPreviewScale(0.5);
        setPrintPreviewPageSetupDialog(null);

        setPrintPreviewPageNumber(1);
        setPrintPreviewTwoPageDisplay(false);
        showPrintPreviewPageSetupButton(true);
        setPrintDialogUsed(true);
        setSeparatePrintThread(true);
        setLocale(null);

    }

    /**
     * Passes a parameter string to the page layout settings.
     *
     * @param param the parameter string.
     */
    public void setParam(String param) {
        PageLayout.initDigitTable(param);
    }

    /**
     * Sets the PrinterJob used for preview and printing.
     *
     * A null argument selects a new default PrinterJob with one copy.
     *
     * @param printerJob the PrinterJob object to use, or null.
     */
    public void setPrinterJob(PrinterJob printerJob) {

        if (printerJob == null) {

            this.printerJob = PrinterJob.getPrinterJob();

            setNumberOfCopies(1);
            setPrintJobName(xorString(lookupStrings[21]));

            if (branchFlag != 0) {

                this.printerJob = printerJob;

                setNumberOfCopies(printerJob.getCopies());
                setPrintJobName(printerJob.getJobName());

            }

        } else {

            this.printerJob = printerJob;

            setNumberOfCopies(printerJob.getCopies());
            setPrintJobName(printerJob.getJobName());

        }

        fire("printerJob");

    }

    /**
     * Retrieves the current PrinterJob object.
     *
     * @return the current PrinterJob object.
     */
    public synchronized PrinterJob getPrinterJob() {
        return printerJob;
    }

    /**
     * Deletes all the pageables that are associated with the J2Printer.
     *
     * @see #setPageable
     */
    public void clearPageable() {
        pageables = new Vector();
    }

    /**
     * Adds a pageable to the existing collection of pageables associated with this J2Printer object.
     *
     * The pages from all of the pageable objects will be put together in
     * the order in which the pageables were added.
     *
     * @param aPageable the pageable to add to the J2Printer
     *
     * @see #setPageable
     */
    public void addPageable(Pageable aPageable) {
        pageables.addElement(aPageable);
    }

    /**
     * Creates a single pageable from a list of other pageables.
     *
     * An empty list gives an empty Book and a list of one gives that pageable itself.
     *
     * @param pageablesVector the pageables to join together.
     *
     * @return the resulting pageable.
     */
    public Pageable mergePageables(Vector pageablesVector) {

        int pc = pageablesVector.size();

        // special cases to get rid of right off the bat
        if (pc == 0) {
            return new Book();
        } else if (pc == 1) {
            return (Pageable) pageablesVector.elementAt(0);
        }

        Pageable pageable = null;
        Book resultPageable = new Book();
        int i = 0;
        int j;

        while (i < pageablesVector.size()) {

            pageable = (Pageable) pageablesVector.elementAt(i);

            int endPageNumber = pageable.getNumberOfPages();

            for (j = 0; j < endPageNumber; j++) {

                resultPageable.append(pageable.getPrintable(j), pageable.getPageFormat(j));

            }

            i++;

        }

        return resultPageable;
    }

    private Pageable combinePageables(Pageable pageable, Pageable preparedPageable) {
        return joinPageables(pageable, preparedPageable);
    }

    /**
     * Joins two pageables.
     *
     * The resulting pageable contains all the pages of its first argument, followed by all
     * the pages of its second argument.  If either pageable has no pages, the other one
     * is returned as it is.
     */
    public Pageable joinPageables(Pageable pageable_1, Pageable pageable_2){

      int pageCount_1 = pageable_1.getNumberOfPages();

      if(0 == pageCount_1){
        return pageable_2;
      }

      int pageCount_2 = pageable_2.getNumberOfPages();

      if(0 == pageCount_2){
        return pageable_1;
      }



      Book book = new Book();

      int i;

      for(i = 0; i < pageCount_1; i++){
        book.append(pageable_1.getPrintable(i), pageable_1.getPageFormat(i));

      }

      int j;

      for(j = 0; j < pageCount_2; j++){
        book.append(pageable_2.getPrintable(j), pageable_2.getPageFormat(j));

      }



      return book;

    }


    /** Shows the page setup dialog for the default page format
     *  and applies the result.
     *
     *  @return the page format chosen in the dialog.
     */
    public PageFormat showPageSetupDialog(){
        return showPageSetupDialog(null);
    }

    /** Shows the page setup dialog and applies the result.
     *
     *  With a null J2Pageable the default page format is edited,
     *  otherwise the page format of the given J2Pageable.
     *
     *  @param pageable a pageable that can be null
     *  @return the page format chosen in the dialog.
     */

    public PageFormat showPageSetupDialog(J2Pageable pageable){

        setBusyCursor(getParentFrame(), true);
        PageFormat result = runPageSetup(pageable);
        setBusyCursor(getParentFrame(), false);

        return result;

    }

    PageFormat runPageSetup(J2Pageable pageable){

        PageLayout.initFromJob(getPrinterJob());

        PageFormat pf;

        if(null == pageable){
          // use existing settings if no specific pageable is given
          pf = PageLayout.defaults.createPageFormat();
        } else {
          // start with the pageable's own settings
          pf = pageable.getPageFormat();

        }

        pf = getPrinterJob().pageDialog(pf);

        if(null == pageable){
            // set the default to the user choice
            PageLayout.defaults.setPageFormat(pf);
            if(branchFlag != 0){
              pageable.setPageFormat(pf);
            }
        } else {
            pageable.setPageFormat(pf);
        }

        PageLayout.initFromJob(getPrinterJob());

        return pf;
    }

    /**
     * Prints the given pageable, showing a print dialog first if isPrintDialogUsed() is set.
     *
     * @param pageable the pageable to print.
     */
    public void print(Pageable pageable) {
        setPageable(pageable);
        print();
    }

    /**
     * Prints the current pageable, showing a print dialog first if isPrintDialogUsed() is set.
     */
    public void print() {

        setBusyCursor(getParentFrame(), true);
        setPrinting(true);

        PageLayout.resetDate();

        if (isSeparatePrintThread()) {
            printInBackground();
            if (branchFlag != 0) {
                printSynchronously();
            }
        } else {
            printSynchronously();
        }

        setBusyCursor(getParentFrame(), false);
    }

    /**
     * Cancels the printing of the current PrinterJob.
     */
    public void cancelPrinting() {
        printerJob.cancel();
    }

    void printSynchronously() {

        Point oldLocation = getLocation();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(screenSize.width - 1, screenSize.height - 1);

        PrinterJob printerJob = getPrinterJob();

        // Prepare the pageable just for printing.
        Pageable pageable = getPageable();
        Pageable printPageable = new PrintJobPageable(this, pageable);

        printerJob.setPageable(printPageable);
        printerJob.setJobName(getPrintJobName());
        printerJob.setCopies(getNumberOfCopies());

        boolean accepted = true;

        // If we have pages to print...
        if (getNumberOfCopies() > 0 && printPageable.getNumberOfPages() > 0) {

            try {

                if (isPrintDialogUsed()) {

                    synchronized(PageLayout.lock){
                      PageLayout.initFromJob(printerJob);
                      accepted = printerJob.printDialog();

                    }


                    setPrintDialogResponse(accepted);

                    Thread.yield();

                }

                if (accepted) {

                    synchronized(PageLayout.lock){
                      // retrieve here since user may have set options on the dialog
                      PageLayout.initFromJob(printerJob);
                      printerJob.print();

                    }

                }
            } catch (PrinterException e) {
                // restore the state from before printing, as after a print
                setLocation(oldLocation);
                setPrinting(false);
                setPageBeingPrinted(0);
                setBusyCursor(getParentFrame(), false);
                throw new RuntimeException(xorString(J2Printer.lookupStrings[75]) + e.getMessage() + xorString(J2Printer.lookupStrings[74]));
            }
        }

        setLocation(oldLocation);
        repaint();
        setPrinting(false);
        setPageBeingPrinted(0);

    }

    void printInBackground() {

        Point oldLocation = getLocation();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(screenSize.width - 1, screenSize.height - 1);

        // Print with the PrinterJob given to setPrinterJob, as printSynchronously() does.
        PrinterJob printerJob = getPrinterJob();

        // Prepare the pageable just for printing.
        Pageable pageable = getPageable();
        PrintJobPageable printPageable = new PrintJobPageable(this, pageable);

        printerJob.setPageable(printPageable);
        printerJob.setJobName(getPrintJobName());
        printerJob.setCopies(getNumberOfCopies());

        try {
            PrintThread printThread = new PrintThread(this, printerJob, printPageable);
            printThread.start();
        } catch (Exception e) {

            System.err.println(xorString(lookupStrings[3]) + e);

        }

        setLocation(oldLocation);
        repaint();

    }

    /**
     * Shows a print preview dialog for the supplied pageable.
     *
     * @param parent determines the frame for the dialog.
     * @param pageable the pageable to preview.
     */
    public void showPrintPreviewDialog(Container parent, Pageable pageable) {
        setPageable(pageable);
        showPrintPreviewDialog(parent);
    }

    /**
     * Shows a print preview dialog for the already supplied pageable.
     *
     * @param parent determines the frame for the dialog.
     */
    public void showPrintPreviewDialog(Component parent) {

        setBusyCursor(parent, true);
        showPreviewDialog(parent, getPageable());
        setBusyCursor(parent, false);

    }

    /**
     * Shows a print preview dialog for the already supplied pageable.
     */
    public void showPrintPreviewDialog() {
        showPrintPreviewDialog(getParentFrame());
    }

    /**
     * Shows a print preview dialog for the supplied pageable.
     *
     * @param pageable the pageable to preview.
     */
    public void showPrintPreviewDialog(Pageable pageable) {
        setPageable(pageable);
        showPrintPreviewDialog();
    }

    private void showPreviewDialog(Component parent, Pageable pageable) {
        setPrintPreviewClosed(false);

        if (!(parent instanceof Frame)) {
            // look for the frame that contains the component
            parent = (Frame) SwingUtilities.getAncestorOfClass((frameClass == null ? (frameClass = J2Printer.loadClass("java.awt.Frame")) : frameClass), parent);
        }

        // Still no parent?  Use a new frame, disposed with the dialog.
        JFrame newFrame = null;
        if (parent == null) {
            parent = newFrame = new JFrame();
        }


        PrintPreviewDialog ppd = new PrintPreviewDialog((Frame) parent, true, this, pageable);

        ppd.setVisible(true);

        ppd.waitForClose();
        ppd.dispose();
        if (newFrame != null) {
            newFrame.dispose();
        }

        ppd = null;

        setPrintPreviewClosed(true);

    }

    /**
     * Lets you include or exclude the page setup button from the print preview dialog.
     *
     * @param includeIt set true to include the button.
     */
    public void showPrintPreviewPageSetupButton(boolean includeIt) {
        printPreviewPageSetupButton = includeIt;
    }

    boolean printPreviewPageSetupButton() {
        return printPreviewPageSetupButton;
    }

    /**
     * Sets a string shown in the print preview dialog.
     *
     * @param which the string to set.
     * @param tag the new text.
     */
    public void setPrintPreviewString(String which, String tag) {
        PrintPreviewDialog.setStrings(this, which, tag);
    }

    /**
     * Shows or clears a busy (wait) cursor on a root pane container.
     *
     * Components that are not RootPaneContainers are left unchanged.
     *
     * @param parent the component to set the cursor on.
     * @param busy set to true for busy, false to clear the cursor.
     *
     * @see java.awt.Cursor
     */
    public static void setBusyCursor(Component parent, boolean busy) {
        if (parent == null || !(parent instanceof RootPaneContainer)) {
            return;
        }
        Component glassPane = ((RootPaneContainer) parent).getGlassPane();
        Cursor newCursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

        parent.setCursor(newCursor);
        glassPane.setCursor(newCursor);
        glassPane.setVisible(busy);

    }

    /**
     * Sets the parent component used for the dialogs and busy cursor.
     *
     * @param parentFrame the parent component.
     */
    public void setParentFrame(Component parentFrame) {
        this.parentFrame = parentFrame;
    }

    /**
     * Retrieves the parent component used for the dialogs and busy cursor.
     *
     * @return the parent component.
     */
    public Component getParentFrame() {
        return parentFrame;
    }

    /**
     * Returns an image for pageNumber from the current pageable.
     *
     * @param pageNumber the page number to retrieve.
     *
     * @return the rendered image.
     */
    public BufferedImage getPageImage(int pageNumber) {
        return getPageImage(pageNumber, 1.0, true, false);
    }

    /**
     * Returns an image for pageNumber from the current pageable.
     *
     * @param pageNumber the page number to retrieve.
     * @param scale how much to scale the image by.
     * @param fit passed on to the page renderer.
     * @param printableArea passed on to the page renderer.
     *
     * @return the rendered image.
     */
    public BufferedImage getPageImage(int pageNumber, double scale, boolean fit, boolean printableArea) {
        return getPageImage(getPageable(), pageNumber, scale, fit, printableArea);
    }

    /**
     * Returns an image for pageNumber from the specified pageable object.
     *
     * @param pageable the pageable to render.
     * @param pageNumber the page number to retrieve.
     * @param scale how much to scale the image by.
     * @param fit passed on to the page renderer.
     * @param printableArea passed on to the page renderer.
     *
     * @return the rendered image.
     */
    public BufferedImage getPageImage(Pageable pageable, int pageNumber, double scale, boolean fit, boolean printableArea) {
        return PrintPreviewDialog.renderPage(this, pageable, pageNumber, scale, fit, printableArea);
    }

    /**
     * Sets the number of page images to keep in memory.
     *
     * @param numberOfBuffers the number of buffers.
     */
    public void setNumberOfPageImageBuffers(int numberOfBuffers) {
        PrintPreviewDialog.setBufferCount(numberOfBuffers);
    }

    /**
     * Sets whether page images are rendered in monochrome.
     *
     * @param monochrome set true for monochrome.
     */
    public void setPageImagesMonochrome(boolean monochrome) {
        PrintPreviewDialog.setMonochrome(monochrome);
    }

    /**
     * Saves an image as a JPEG file.
     *
     * @param image the image to save.
     * @param filename the path of the file to save into, including the extension.
     */
    public void saveImageToJPEG(BufferedImage image, String filename) {

        try (FileOutputStream imagefos = new FileOutputStream(filename)) {
            // the JPEG writer takes no alpha channel: write an RGB copy
            BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgbImage.createGraphics().drawImage(image, 0, 0, null);
            ImageIO.write(rgbImage, "jpg", imagefos);
            imagefos.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        }

    }

    /**
     * Writes the current pageable as a set of HTML files with one JPEG image per page.
     *
     * Overwrites any existing files of the same name.
     *
     * @param directory the directory for the generated files.
     * @param mainHTMLFilename the name of the main HTML file; a default is used if empty.
     * @param scale how much to scale the page images by.
     */
    public void printToHTML(String directory, String mainHTMLFilename, double scale) {

        setBusyCursor(parentFrame, true);

        try {

            if ((directory == null) || (directory.equals(""))) {
                directory = "";
            }

            if (mainHTMLFilename == null || mainHTMLFilename.equals("")) {
                mainHTMLFilename = "index.html";

            } else {

                mainHTMLFilename = mainHTMLFilename.toLowerCase().endsWith(".html") ?
                        mainHTMLFilename :
                        mainHTMLFilename + ".html";

            }

            Pageable printOutPageable = getPageable();

            int endPageNumber = printOutPageable.getNumberOfPages();

            if (endPageNumber == 0) {
                setBusyCursor(parentFrame, false);
                return;
            }

            // base name of the generated files
            String name = mainHTMLFilename.substring(0, mainHTMLFilename.length() - 5);

            if (!directory.equals("") && !directory.endsWith(File.separator)) {
                directory += File.separator;
            }

            // main file
            try (BufferedWriter topLevelHTML = new BufferedWriter(new FileWriter(directory + mainHTMLFilename, false))) {

                writeLine(topLevelHTML, "<html>");
                writeLine(topLevelHTML, "<frameset cols=\"20%,80%\">");

                writeLine(topLevelHTML, "<frame src=\"" + name + "_contents.html\" name=\"contents\">");
                writeLine(topLevelHTML, "<frame src=\"" + name + "_page1.html\" name=\"page\">");

                writeLine(topLevelHTML, "</frameset></html>");

                topLevelHTML.flush();
                topLevelHTML.close();
            }

            // contents file with one entry per page
            try (BufferedWriter topContentHTML = new BufferedWriter(new FileWriter(directory + name + "_contents.html", false))) {
                writeLine(topContentHTML, "<html><body>");

                writeLine(topContentHTML, "<ul>");

                int i = 1;

                for (; i <= endPageNumber; i++) {

                    writeLine(topContentHTML, "<li>");
                    writeLine(topContentHTML, "<a href=\"" + name + "_page" +

                            i + ".html\" target=\"page\">");
                    writeLine(topContentHTML, "Page " + i + "</a>");

                    writeLine(topContentHTML, "</li>");

                }

                writeLine(topContentHTML, "</ul></body></html>");

                topContentHTML.flush();
                topContentHTML.close();
            }


            int i = 1;

            for (; i <= endPageNumber; i++) {

                // one HTML file per page
                try (BufferedWriter bottomLevelHTML = new BufferedWriter(new FileWriter(directory + name + "_page" + i + ".html", false))) {
                    writeLine(bottomLevelHTML, "<html><head><title>Page " + i);
                    writeLine(bottomLevelHTML, "</title></head><body>");

                    // the page after the last one is the first one
                    int nextPage = i + 1 > endPageNumber ? 1 : i + 1;

                    writeLine(bottomLevelHTML, "<a href=\"" + name + "_page" +

                            nextPage + ".html\">");

                    writeLine(bottomLevelHTML, "<img src=\"" + name + "_page" +

                            i + ".jpg\" border=\"0\"></a>");
                    writeLine(bottomLevelHTML, "</body></html>");

                    bottomLevelHTML.flush();
                    bottomLevelHTML.close();
                }

                // one JPEG image per page
                BufferedImage image = getPageImage(printOutPageable, i, scale, true, true);
                saveImageToJPEG(image, directory + name + "_page" + i + ".jpg");

            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new UncheckedIOException(e);
        } finally {
            setBusyCursor(parentFrame, false);
        }

    }

    private void writeLine(BufferedWriter bw, String string) throws IOException {
        bw.write(string);
        bw.newLine();
    }

    private Image loadImage(String srcName) {
        try {
            return createImage((ImageProducer) getClass().getResource(srcName).getContent());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Paints the bean image at design time.
     *
     * @param g A Graphics object.
     */
    public synchronized void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (designImage == null) {
            designImage = loadImage(xorString(lookupStrings[61]));
        }
        if ((designImage != null) && (Beans.isDesignTime())) {
            g2.drawImage(designImage, 0, 0, this);
        }
    }

    /**
     * Custom getPreferredSize method used for builder integration.
     *
     * @return the preferred size of the component.
     */
    public Dimension getPreferredSize() {
        return new Dimension(32, 32);
    }

    /**
     * Custom getMinimumSize method used for builder integration.
     *
     * @return the preferred size of the component.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Custom getMaximumSize method used for builder integration.
     *
     * @return the preferred size of the component.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    private static void waitForKey() {
        System.out.println(xorString(lookupStrings[85]));
        try {
            System.in.read();
        } catch (Exception e) {
        }
    }

    /**
     * Makes a deep copy of a serializable object.
     */
    public static Object clone(Object anObject) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(anObject);
            oos.flush();

            byte[] objectBuffer = baos.toByteArray();
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(objectBuffer);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object clonedObject = ois.readObject();
            ois.close();

            return clonedObject;

        } catch (Exception e) {
            throw new CloneException(e.toString() + xorString(lookupStrings[10]) + anObject.toString() + xorString(lookupStrings[8]) + xorString(lookupStrings[9]));

        }
    }

    /**
     * Sets the global (default) page format.
     *
     * @param pageFormat the new page format.
     */
    public void setPageFormat(PageFormat pageFormat) {
        PageLayout.defaults.setPageFormat(pageFormat);
    }

    /**
     * Retrieves the global (default) page format.
     */
    public PageFormat getPageFormat() {
        return PageLayout.defaults.createPageFormat();
    }

    /**
     * Makes a JPanel sized to the body of the current page layout.
     *
     * @return a JPanel with the body width and height as size and preferred size.
     */
    public JPanel makePagePanel(int pageType) {

        JPanel pagePanel = new JPanel();


        int width = (int) PageLayout.defaults.getBodyWidth();
        int height = (int) PageLayout.defaults.getBodyHeight(pageType);

        Dimension sizeDimension = new Dimension(width, height);

        pagePanel.setSize(sizeDimension);
        pagePanel.setPreferredSize(sizeDimension);

        return pagePanel;
    }

    /**
     * Gets the width of the body from the page defaults.
     */
    public double getBodyWidth() {
        return PageLayout.defaults.getBodyWidth();
    }

    /**
     * Gets the height of the body from the page defaults.
     */
    public double getBodyHeight(int pageType) {
        return PageLayout.defaults.getBodyHeight(pageType);
    }

    /**
     * Sets the pageable of the J2Printer object, replacing any pageables added before.
     *
     * @param pageable the pageable to set.
     */
    public void setPageable(Pageable pageable) {
        pageables = new Vector();
        pageables.addElement(pageable);
        fire("pageable");
    }

    /**
     * Gets the pageable of the J2Printer object.
     *
     * All added pageables are merged into one.  Without a valid key,
     * a demonstration page is appended.
     */
    public synchronized Pageable getPageable() {
        Pageable pageable = getPrintablePageable();
        if (!PageLayout.isKeyValid()){
            pageable = combinePageables(pageable, new DemoPageable());
        }
        return pageable;
    }

    synchronized Pageable getPrintablePageable() {

        Pageable pageable = mergePageables(pageables);

        if (nup > 1) {
            pageable = new NupPageable(pageable, nup);
        }

        return pageable;
    }

    /**
     * Sets the job name of the J2Printer object.
     *
     * @param printJobName the name to give the print job.
     */
    public void setPrintJobName(String printJobName) {
        this.printJobName = printJobName;
        fire("printJobName");
    }

    /**
     * Gets the job name of the J2Printer object.
     *
     * @return the name of the print job.
     */
    public synchronized String getPrintJobName() {
        return printJobName;
    }

    /**
     * Sets the number of copies of the job to print.
     *
     * @param numberOfCopies the number of copies of the print job.
     */
    public void setNumberOfCopies(int numberOfCopies) {
        this.numberOfCopies = numberOfCopies;
        fire("numberOfCopies");
    }

    /**
     * Gets the number of copies of the job to print.
     *
     * @return the number of copies of the print job.
     */
    public synchronized int getNumberOfCopies() {
        return numberOfCopies;
    }

    /**
     * Sets whether to show the print dialog before printing.
     *
     * @param usePrintDialog true to show the print dialog.
     */
    public void setPrintDialogUsed(boolean usePrintDialog) {
        this.printDialogUsed = usePrintDialog;
        fire("printDialogUsed");
    }

    /**
     * Gets whether to show the print dialog before printing.
     *
     * @return true if the print dialog should be shown before printing the pageable.
     */
    public synchronized boolean isPrintDialogUsed() {
        return printDialogUsed;
    }

    /**
     * Sets whether printing runs in a separate thread.
     *
     * @param separatePrintThread true to print in a separate thread.
     */
    public void setSeparatePrintThread(boolean separatePrintThread) {
        this.separatePrintThread = separatePrintThread;
        fire("separatePrintThread");
    }

    /**
     * Gets whether printing runs in a separate thread.
     *
     * @return true if printing runs in a separate thread.
     */
    public synchronized boolean isSeparatePrintThread() {
        return separatePrintThread;
    }

    // printing

    void setPrinting(boolean printing) {
        this.printing = printing;
        fire("printing");
        Thread.yield();
    }

    /**
     * Gets whether this J2Printer is printing.
     *
     * @return true if printing is being done from this instance.
     */
    public synchronized boolean isPrinting() {
        return printing;
    }

    // pageBeingPrinted

    void setPageBeingPrinted(int pageBeingPrinted) {
        this.pageBeingPrinted = pageBeingPrinted;
        fire("pageBeingPrinted");
        Thread.yield();
    }

    /**
     * Gets the page number that is currently being printed.
     *
     * @return the page number that is currently being printed from this J2Printer.
     */
    public synchronized int getPageBeingPrinted() {
        return pageBeingPrinted;
    }

    // printDialogResponse

    void setPrintDialogResponse(boolean printDialogResponse) {
        this.printDialogResponse = printDialogResponse;
        fire("printDialogResponse");
        Thread.yield();
    }

    /**
     * Gets the response from the print dialog.
     *
     * @return true if the print dialog was confirmed.
     */
    public synchronized boolean isPrintDialogResponse() {
        return printDialogResponse;
    }

    // printPreviewClosed

    void setPrintPreviewClosed(boolean printPreviewClosed) {
        this.printPreviewClosed = printPreviewClosed;
        fire("printPreviewClosed");
        Thread.yield();
    }

    /**
     * Gets whether the print preview has been closed.
     *
     * @return true if the print preview is currently closed.
     */
    public synchronized boolean isPrintPreviewClosed() {
        return printPreviewClosed;
    }

    /**
     * Sets the scale for the print preview dialog.
     *
     * @param printPreviewScale the scale to display the pages at.
     */
    public void setPrintPreviewScale(double printPreviewScale) {
        this.printPreviewScale = printPreviewScale;
        fire("printPreviewScale");
    }

    /**
     * Gets the requested scale of the print preview dialog.
     *
     * @return the scale to display the pages at.
     */
    public synchronized double getPrintPreviewScale() {
        return printPreviewScale;
    }

    /**
     * Gets the current scale of the print preview dialog.
     *
     * @return the current displayed scale of the pages.
     */
    public synchronized double getCurrentPrintPreviewScale() {
        return PrintPreviewDialog.getCurrentScale();
    }

    /**
     * Sets the starting page number for the print preview dialog.
     *
     * @param printPreviewPageNumber page number to display first.
     */
    public void setPrintPreviewPageNumber(int printPreviewPageNumber) {
        this.printPreviewPageNumber = printPreviewPageNumber;
        fire("printPreviewPageNumber");
    }

    /**
     * Gets the requested starting page number for the print preview dialog.
     *
     * @return the page number to display first.
     */
    public synchronized int getPrintPreviewPageNumber() {
        return printPreviewPageNumber;
    }

    /**
     * Gets the current page number for the print preview dialog.
     *
     * @return the page number of the page currently displayed.
     */
    public synchronized int getCurrentPrintPreviewPageNumber() {
        return PrintPreviewDialog.getCurrentPageNumber();
    }

    /**
     * Sets the two page display flag for the print preview dialog.
     *
     * @param printPreviewTwoPageDisplay true to display two pages side by side.
     */
    public void setPrintPreviewTwoPageDisplay(boolean printPreviewTwoPageDisplay) {
        this.printPreviewTwoPageDisplay = printPreviewTwoPageDisplay;
        fire("printPreviewTwoPageDisplay");
    }

    /**
     * Gets the requested two page display flag for the print preview dialog.
     *
     * @return true if two pages are to be displayed together in the print preview dialog.
     */
    public synchronized boolean isPrintPreviewTwoPageDisplay() {
        return printPreviewTwoPageDisplay;
    }

    /**
     * Gets the current two page display flag of the print preview dialog.
     *
     * @return true if two pages are currently displayed together in the print preview dialog.
     */
    public synchronized boolean isCurrentPrintPreviewTwoPageDisplay() {
        return PrintPreviewDialog.isTwoPageDisplay();
    }

    /**
     * Sets the page setup dialog for the print preview dialog.
     */
    public void setPrintPreviewPageSetupDialog(Dialog printPreviewPageSetupDialog) {
        this.printPreviewPageSetupDialog = printPreviewPageSetupDialog;
        fire("printPreviewPageSetupDialog");
    }

    /**
     * Gets the page setup dialog for the print preview dialog.
     *
     * @return the page setup dialog.
     */
    public synchronized Dialog getPrintPreviewPageSetupDialog() {
        return printPreviewPageSetupDialog;
    }

    /**
     * Sets the starting page number for the pageable.
     *
     * @param pageNumber the starting page number.
     */
    public void setStartingPageNumber(int pageNumber) {
      PageLayout.setStartPage(pageNumber);
      fire("startingPageNumber");
    }

    /**
     * Gets the starting page number for the pageable.
     *
     * @return the starting page number.
     */
    public synchronized int getStartingPageNumber() {
      return PageLayout.getStartPage();
    }

    /**
     * Sets the N-up value; values above 1 print several pages on one sheet.
     *
     * @param nup the N-up value.
     */
    public void setNup(int nup) {
        this.nup = nup;
        fire("nup");
    }

    /**
     * Gets the N-up value.
     *
     * @return the N-up value.
     */
    public synchronized int getNup() {
        return nup;
    }

    /**
     * Sets the font of all headers and footers, for the first and the remaining pages.
     *
     * @param font the Font to use for the headers and footers.
     */
    public void setHeaderFooterFont(Font font) {
        setHeaderFont(FIRST, font);
        setHeaderFont(REST, font);
        setFooterFont(FIRST, font);
        setFooterFont(REST, font);
        fire("headerFooterFont");
    }

    /**
     * Retrieves the header font of the first page.
     *
     * @return the header font of the first page.
     */
    public synchronized Font getHeaderFooterFont() {
        return getHeaderFont(FIRST);
    }

    /**
     * Sets the header font for the first and the remaining pages.
     *
     * @param font the new font
     */
    public void setHeaderFont(Font font) {
        setHeaderFont(FIRST, font);
        setHeaderFont(REST, font);
    }

    /**
     * Retrieves the header font of the first page.
     *
     * @return the header font of the first page
     */
    public synchronized Font getHeaderFont() {
        return getHeaderFont(FIRST);
    }

    /**
     * Sets the header font
     *
     * @param pageType FIRST or REST.
     * @param font the font
     */
    public void setHeaderFont(int pageType, Font font) {
      PageLayout.defaults.setHeaderFont(pageType, font);
      fire("headerFont");
    }

    /**
     * Gets the header font
     *
     * @param pageType FIRST or REST.
     *
     * @return the header font
     */
    public synchronized Font getHeaderFont(int pageType) {
      return PageLayout.defaults.getRawHeaderFont(pageType);
    }

    /**
     * Sets the footer font for the first and the remaining pages.
     *
     * @param font the font
     */
    public void setFooterFont(Font font) {
        setFooterFont(FIRST, font);
        setFooterFont(REST, font);
    }

    /**
     * Gets the footer font of the first page.
     *
     * @return the font
     */
    public synchronized Font getFooterFont() {
        return getFooterFont(FIRST);
    }

    /**
     * Sets the footer font
     *
     * @param pageType FIRST or REST.
     * @param font the font
     */
    public void setFooterFont(int pageType, Font font) {
      PageLayout.defaults.setFooterFont(pageType, font);
      fire("footerFont");
    }

    /**
     * Retrieves the footer font
     *
     * @param pageType FIRST or REST.
     */
    public synchronized Font getFooterFont(int pageType) {
      return PageLayout.defaults.getRawFooterFont(pageType);
    }

    /**
     * Sets the left footer for the first and the remaining pages.
     *
     * @param footer the footer to set
     */
    public void setLeftFooter(Object footer) {
        setLeftFooter(FIRST, footer);
        setLeftFooter(REST, footer);
    }

    /**
     * Gets the left footer of the first page.
     *
     * @return the left footer
     */
    public synchronized Object getLeftFooter() {
        return getLeftFooter(FIRST);
    }

    /**
     * Sets the left footer; null selects a default value.
     *
     * @param pageType FIRST or REST.
     * @param footer the footer to set
     */
    public void setLeftFooter(int pageType, Object footer) {
      PageLayout.defaults.setFooterLeft(pageType, footer == null ? xorString(lookupStrings[66]) : footer);
      fire("leftFooter");
    }

    /**
     * Gets the left footer
     *
     * @param pageType FIRST or REST.
     * @return left footer
     */
    public synchronized Object getLeftFooter(int pageType) {
      return PageLayout.defaults.getRawFooterLeft(pageType);
    }

    /**
     * Sets the center footer for the first and the remaining pages.
     *
     * @param footer the value to set
     */
    public void setCenterFooter(Object footer) {
        setCenterFooter(FIRST, footer);
        setCenterFooter(REST, footer);
    }

    /**
     * Gets the center footer of the first page.
     *
     * @return the value
     */
    public synchronized Object getCenterFooter() {
        return getCenterFooter(FIRST);
    }

    /**
     * Sets the center footer; null selects a default value.
     *
     * @param pageType FIRST or REST.
     * @param footer the value to set
     */
    public void setCenterFooter(int pageType, Object footer) {
      PageLayout.defaults.setFooterCenter(pageType, footer == null ? xorString(lookupStrings[77]) : footer);
      fire("centerFooter");
    }

    /** Gets the center footer
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: value of the center footer
     */
    public synchronized Object getCenterFooter(int pageType) {
      return PageLayout.defaults.getRawFooterCenter(pageType);
    }

    /** Sets the right footer for the first and the remaining pages
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setRightFooter(Object footer) {
        setRightFooter(FIRST, footer);
        setRightFooter(REST, footer);
    }

    /** Gets the right footer of the first page
     *
     *  Input arguments: none
     *  Output arguments: value
     */
    public synchronized Object getRightFooter() {
        return getRightFooter(FIRST);
    }

    /** Sets the right footer for either first page or remaining pages;
     *  null selects a default value.
     *
     *  Input arguments: pageType - the first or rest page indicator
     *          footer - value to be set
     *  Output arguments: none
     */
    public void setRightFooter(int pageType, Object footer) {
      PageLayout.defaults.setFooterRight(pageType, footer == null ? xorString(lookupStrings[71]) : footer);
      fire("rightFooter");
    }

    /** Gets the right footer for either first page or remaining pages
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: value of the right footer
     */
    public synchronized Object getRightFooter(int pageType) {
      return PageLayout.defaults.getRawFooterRight(pageType);
    }

    /** Sets the left header for the first and the remaining pages
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setLeftHeader(Object header) {
        setLeftHeader(FIRST, header);
        setLeftHeader(REST, header);
    }

    /** Gets the left header of the first page
     *  Input arguments: none
     *  Output arguments: value of the left header
     */
    public synchronized Object getLeftHeader() {
        return getLeftHeader(FIRST);
    }

    /** Sets the left header for a specific (either first or remaining) page;
     *  null selects a default value.
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setLeftHeader(int pageType, Object header) {
      PageLayout.defaults.setHeaderLeft(pageType, header == null ? xorString(lookupStrings[11]) : header);
      fire("leftHeader");
    }

    /** Gets the left header of a specific (either first or remaining) page
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: value of the left header
     */
    public synchronized Object getLeftHeader(int pageType) {
      return PageLayout.defaults.getRawHeaderLeft(pageType);
    }

    /** Sets the center header of first and remaining pages
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setCenterHeader(Object header) {
        setCenterHeader(FIRST, header);
        setCenterHeader(REST, header);
    }

    /** Gets the center header of the first page
     *
     *  Input arguments: none
     *  Output arguments: value of the center header
     */
    public synchronized Object getCenterHeader() {
        return getCenterHeader(FIRST);
    }

    /** Sets the center header for a specific (first or remaining) page.
     *  if (header == null) header = "";
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setCenterHeader(int pageType, Object header) {
      PageLayout.defaults.setHeaderCenter(pageType, header == null ? "" : header);
      fire("centerHeader");
    }

    /** Gets the center header of a specific (first or remaining) page
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: value
     */
    public synchronized Object getCenterHeader(int pageType) {
      return PageLayout.defaults.getRawHeaderCenter(pageType);
    }

    /** Sets the right header of first and remaining pages
     *
     *  Input arguments: value to be set
     *  Output arguments: none
     */
    public void setRightHeader(Object header) {
        setRightHeader(FIRST, header);
        setRightHeader(REST, header);
    }

    /**
     * @return the right header of the first page.
     */
    public synchronized Object getRightHeader() {
        return getRightHeader(FIRST);
    }

    /**
     * Sets the right header; null selects a default value.
     *
     * @param pageType FIRST or REST.
     * @param header the header to set.
     */
    public void setRightHeader(int pageType, Object header) {
      PageLayout.defaults.setHeaderRight(pageType, header == null ? xorString(lookupStrings[16]) : header);
      fire("rightHeader");
    }

    /**
     * @param pageType FIRST or REST.
     * @return the value of the right header
     */
    public synchronized Object getRightHeader(int pageType) {
      return PageLayout.defaults.getRawHeaderRight(pageType);
    }

    /** Sets the header style for the first and the remaining pages
     *
     *  Input arguments: style - NONE, LINE or BOX
     *  Output arguments: none
     */
    public void setHeaderStyle(int style) {
        setHeaderStyle(FIRST, style);
        setHeaderStyle(REST, style);
    }

    /** Gets the header style of the first page
     *
     *  Input arguments: none
     *  Output arguments: the header style
     */
    public synchronized int getHeaderStyle() {
        return getHeaderStyle(FIRST);
    }

    /** Sets the header style for either first page or remaining pages;
     *  GLOBAL selects BOX.
     *
     *  Input arguments: pageType - the first or rest page indicator
     *          style - NONE, LINE or BOX
     *  Output arguments: none
     */
    public void setHeaderStyle(int pageType, int style) {
      PageLayout.defaults.setHeaderBorder(pageType, style == GLOBAL ? BOX : style);
      fire("headerStyle");
    }

    /** Gets the header style of either first page or remaining pages
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: the header style
     */
    public synchronized int getHeaderStyle(int pageType) {
      return PageLayout.defaults.getRawHeaderBorder(pageType);
    }

    /** Sets the footer style for the first and the remaining pages
     *
     *  Input arguments: style - NONE, LINE or BOX
     *  Output arguments: none
     */
    public void setFooterStyle(int style) {
        setFooterStyle(FIRST, style);
        setFooterStyle(REST, style);
    }

    /** Gets the footer style of the first page
     *
     *  Input arguments: none
     *  Output arguments: value
     */
    public synchronized int getFooterStyle() {
        return getFooterStyle(FIRST);
    }

    /** Sets the footer style for either first page or remaining pages;
     *  GLOBAL selects BOX.
     *
     *  Input arguments: pageType - the first or rest page indicator
     *          style - NONE, LINE or BOX
     *  Output arguments: none
     */
    public void setFooterStyle(int pageType, int style) {
      PageLayout.defaults.setFooterBorder(pageType, style == GLOBAL ? BOX : style);
      fire("footerStyle");
    }

    /** Gets the footer style of either first page or remaining pages
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: value
     */
    public synchronized int getFooterStyle(int pageType) {
      return PageLayout.defaults.getRawFooterBorder(pageType);
    }

    /** Convenience function to clear all headers of the first and the remaining pages
     *
     *  Input arguments: none
     *  Output arguments: none
     */
    public void clearHeaders() {
        clearHeaders(FIRST);
        clearHeaders(REST);
    }

    /** Convenience function to clear all headers of either first page or remaining pages
     *
     *  Input arguments: pageType - the first or rest page indicator
     *  Output arguments: none
     */
    public void clearHeaders(int pageType) {
        setLeftHeader(pageType, "");
        setCenterHeader(pageType, "");
        setRightHeader(pageType, "");
    }

    /**
     * A convenience method to clear all footers of the first and the remaining pages.
     */
    public void clearFooters() {
        clearFooters(FIRST);
        clearFooters(REST);
    }

    /**
     * A convenience method to clear all footers.
     */
    public void clearFooters(int pageType) {
        setLeftFooter(pageType, "");
        setCenterFooter(pageType, "");
        setRightFooter(pageType, "");
    }

    /**
     * Set the left margin for the page.
     */
    public void setLeftMargin(double inches) {
      PageLayout.defaults.setLeftMargin(inches);
      fire("leftMargin");
    }

    /**
     * @return the left margin.
     */
    public synchronized double getLeftMargin() {
      return PageLayout.defaults.getLeftMarginInches();
    }

    /**
     * Set the right margin for the page
     */
    public void setRightMargin(double inches) {
        PageLayout.defaults.setRightMargin(inches);
        fire("rightMargin");
    }

    /**
     * @return the right margin.
     */
    public synchronized double getRightMargin() {
        return PageLayout.defaults.getRightMarginInches();
    }

    /**
     * Set the top margin for the page
     * @param inches is the desired top margin.
     */
    public void setTopMargin(double inches) {
        PageLayout.defaults.setTopMargin(inches);
        fire("topMargin");
    }

    /**
     * @return the top margin.
     */
    public synchronized double getTopMargin() {
        return PageLayout.defaults.getTopMarginInches();
    }

    /**
     * Set the bottom margin for the page
     */
    public void setBottomMargin(double inches) {
        PageLayout.defaults.setBottomMargin(inches);
        fire("bottomMargin");
    }

    /**
     * @return the bottom margin.
     */
    public synchronized double getBottomMargin() {
        return PageLayout.defaults.getBottomMarginInches();
    }

    /**
     * Set the gap below the header for the page
     */
    public void setGapBelowHeader(double inches) {
        PageLayout.defaults.setHeaderSpacing(inches);
        fire("gapBelowHeader");
    }

    /**
     * @return the gap below the header.
     */
    public synchronized double getGapBelowHeader() {
        return PageLayout.defaults.getHeaderSpacingInches();
    }

    /**
     * Set the gap above the footer for the page
     */
    public void setGapAboveFooter(double inches) {
        PageLayout.defaults.setFooterSpacing(inches);
        fire("gapAboveFooter");
    }

    /**
     * @return the gap above the footer.
     */
    public synchronized double getGapAboveFooter() {
        return PageLayout.defaults.getFooterSpacingInches();
    }

    /**
     * Sets the scale of the page contents.
     */
    public void setScale(double scale) {
        PageLayout.defaults.setScale(scale);
        fire("scale");
    }

    public synchronized double getScale() {
        return PageLayout.defaults.getRawScale();
    }

    /**
     * Orientation for all pages.
     */
    public void setOrientation(int orientation) {
        PageLayout.defaults.setOrientation(orientation);
        fire("orientation");
    }

    /**
     * @return the orientation.
     */
    public synchronized int getOrientation() {
        return PageLayout.defaults.getRawOrientation();
    }

    /**
     * Sets the paper size for printing.
     *
     * @param width the paper width in points (72 to an inch);
     * @param height the paper height in points (72 to an inch);
     *
     */
    public synchronized void setPaperSize(double width, double height) {
      PageLayout.setPaperSize(width, height);
      fire("paperSize");
    }

    /**
     * Gets the paper width.
     *
     * @return the paper width in points (72 to an inch).
     */
    public double getPaperWidth() {
        return PageLayout.getPaperWidth();
    }

    /**
     * Gets the paper height.
     *
     * @return the paper height in points (72 to an inch).
     */
    public double getPaperHeight() {
        return PageLayout.getPaperHeight();
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
    }

    protected void fire(String propertyName) {
        propertyChangeSupport.firePropertyChange(propertyName, null, null);
    }

    public static String getVersion() {
        return version;
    }

    /**
     * Shows a small window with the version information.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame("About J2Printer");
        JLabel aboutLabel = new JLabel();
        aboutLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
        aboutLabel.setForeground(Color.black);
        aboutLabel.setText("<html><center><b>J2Printer " + version + "</b><br>" +
                xorString(lookupStrings[54]) + author + "<br><a href=\"" + copyright +
                "\">" + copyright + "</a>" + "</center></html>");
        aboutLabel.setBorder(new EmptyBorder(10, 10, 10, 10));

        frame.getContentPane().add(aboutLabel);
        frame.pack();

        frame.setSize(225, 210);
        Dimension frameSize = frame.getSize();
        Dimension screenSize = frame.getToolkit().getScreenSize();
        int x = (screenSize.width - frameSize.width) / 2;
        int y = (screenSize.height - frameSize.height) / 2;
        frame.setLocation(x, y);

        frame.getContentPane().setBackground(Color.white);
        frame.setResizable(false);
        frame.setVisible(true);
        frame.addWindowListener(new WindowCloser());

    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** XORs the characters with a repeating five-value key and returns them as a string */
    static private String xorString(String s) {
        char[] chars = s.toCharArray();
        int c = chars.length;
        for (int i = 0; i < c; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? '6' : i % 5 == 1 ? 'Z' : i % 5 == 2 ? 29 : i % 5 == 3 ? '$' : 6)), i++) ;
        return new String(chars);
    }

    /** Turns the string into a char array; a single character is XORed with 0x78 */
    private static char[] scrambleChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 0) return chars;

        // strings of two or more characters are returned unchanged
        char[] result;
        char[] stringArray = chars;

        int arrayLength;

        do {
            arrayLength = stringArray.length;
            result = chars;
            if (arrayLength >= 2) {
                return result;
            }

            chars = result;

            stringArray = result;

            if (arrayLength != 0) {
                result = chars;

                stringArray[0] = (char) (stringArray[0] ^ 0x78);
                return result;
            }

        } while (true);

    }

    /** XORs the characters with a repeating five-value key and returns the interned string */
    private static String unscrambleString(char[] chars) {
        int len = chars.length;
        int i = 0;
        if (len == 0) return "";

        // the first character is always processed
        do {

            chars[i] = (char) (chars[i] ^
                    (i % 5 == 0 ? '~' :
                            i % 5 == 1 ? '*' :
                                    i % 5 == 2 ? '\\' :
                                            i % 5 == 3 ? 22 :
                                                    0x78));
            i++;

        } while (i < len);

        // convert back to string
        return new String(chars).intern();
    }
}
