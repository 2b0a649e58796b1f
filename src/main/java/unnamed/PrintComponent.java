package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.PageFormat;
import java.beans.Beans;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import com.pridarel.j2printerworks.WindowCloser;

/**
 * PrintComponent provides a print preview of a <code>Pageable</code>
 * and page options including setup, multiple pages per sheet, scaling and font
 * selections. This class provides simple APIs for the commonly used features.
 *
 * @see PrintDialog
 * @see PrintLayout
 */
@SuppressWarnings("unchecked")
public class PrintComponent extends javax.swing.JComponent {

	/**
	 * multiple pages per sheet constant
	 */
	public static final int MODE_SINGLE = 1;
	/**
	 * multiple pages per sheet constant
	 */
	public static final int MODE_NONE = 0;
	/**
	 * description note horizontal alignement
	 */
	public static final int MODE_DEFAULT = 0;
	/**
	 * page selection
	 */
	public static final int MODE_ALL = 1;
	/**
	 * page selection
	 */
	public static final int MODE_RANGE = 2;
	/**
	 * descriptionNote horizontal alignment constant
	 */
	public static final int ALIGN_LEFT = 0;
	/**
	 * descriptionNote horizontal alignment constant
	 */
	public static final int ALIGN_CENTER = 1;
	/**
	 * descriptionNote horizontal alignment constant
	 */
	public static final int ALIGN_RIGHT = 2;
	/**
	 * button press state
	 */
	public static final int STATE_IDLE = 0;
	/**
	 * no list selection
	 */
	public static final int NO_SELECTION = -1;
	/**
	 * button press state
	 */
	public static final int STATE_ON = 1;
	/**
	 * specifies that there is no selection
	 */
	public static final int NO_INDEX = -1;
	/**
	 * used when jumping between selected pages
	 */
	public static final int STEP_ONE = 1;
	/**
	 * default dots per inch
	 */
	public static final int DEFAULT_DPI = 72;
	/**
	 * flag value for int attribute slots meaning UNSET
	 */
	public static final int UNSET = -1;
	/**
	 * cached image while in design mode
	 */
	private transient java.awt.Image previewImage;
	/**
	 * <code>Pageable</code> objects of pages to print
	 */
	private Vector pageables = new Vector();
	/**
	 * additional list of <code>Pageable</code> objects
	 */
	private Vector savedPageables = new Vector();
	/**
	 * overall job name
	 */
	private String jobName;
	/**
	 * number of copies to print
	 */
	private int copies;
	/**
	 * <code>true</code> if the print dialog is to be shown
	 */
	private boolean printDialogEnabled;
	/**
	 * <code>true</code> to print in a background thread
	 */
	private boolean backgroundPrint;
	/**
	 * <code>true</code> if printing or creating preivew pages
	 */
	private boolean busy = false;
	/**
	 * <code>true</code> if the document is accepted
	 */
	private boolean accepted = true;
	/**
	 * <code>true</code> while no preview dialog is shown
	 */
	private boolean previewClosed = true;
	/**
	 * page being printed, from 1, or 0 when not printing
	 */
	private int pageBeingPrinted = 0;
	/**
	 * number of pages printed on the same sheet of paper
	 */
	private int pagesPerSheet = 0;
	/**
	 * viewing scale of the preview component
	 */
	private double scale;
	/**
	 * page setup dialog of the preview
	 */
	private java.awt.Dialog pageSetupDialog;
	/**
	 * page number, from 1, that the preview starts at
	 */
	private int previewPageNumber;
	/**
	 * <code>true</code> when the preview starts showing two pages
	 */
	private boolean twoPageDisplay;
	/**
	 * true when the preview has a page setup button
	 */
	private boolean pageSetupButton;
	/**
	 * the printer job of this component
	 */
	private java.awt.print.PrinterJob printerJob = null;
	/**
	 * acts as parent for dialog boxes
	 */
	private java.awt.Component parentComponent = null;
	/**
	 * event type constants and API
	 */
	private java.beans.PropertyChangeSupport changeSupport =
			new java.beans.PropertyChangeSupport(this);

	/**
	 * Creates a new <code>PrintComponent</code>.
	 */
	public PrintComponent() {
		this("", (java.awt.print.PrinterJob) null);

	}

	/**
	 * Creates a new <code>PrintComponent</code>.
	 *
	 * @param pageable a <code>Pageable</code> value
	 */
	public PrintComponent(java.awt.print.Pageable pageable) {
		this("", (java.awt.print.PrinterJob) null);
		setPageable(pageable);

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a printer job.
	 *
	 * @param printJob a <code>PrinterJob</code> object
	 */
	public PrintComponent(java.awt.print.PrinterJob printJob) {
		this("", printJob);

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a printer job specifing pages.
	 *
	 * @param printJob a <code>PrinterJob</code> object
	 * @param pageable a <code>Pageable</code> object
	 */
	public PrintComponent(java.awt.print.PrinterJob printJob, java.awt.print.Pageable pageable) {
		this("", printJob);
		setPageable(pageable);

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a document name.
	 *
	 * @param arg a <code>String</code> containing the document name
	 */
	public PrintComponent(String arg) {
		this(arg, (java.awt.print.PrinterJob) null);

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a document name.
	 *
	 * @param arg a <code>String</code> value
	 * @param pageable a <code>Pageable</code> value
	 */
	public PrintComponent(String arg, java.awt.print.Pageable pageable) {
		this(arg, (java.awt.print.PrinterJob) null);
		setPageable(pageable);

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a document name.
	 *
	 * @param docName a <code>String</code> containing the document name
	 * @param printJob a <code>PrinterJob</code> object
	 */
	public PrintComponent(String docName, java.awt.print.PrinterJob printJob) {
		setPrinterJob(printJob);
		java.awt.print.PrinterJob job = getPrinterJob();
		java.awt.print.PageFormat pf = job.defaultPage();
		PrintLayout.setPaperSize(pf.getWidth(), pf.getHeight());
		PrintLayout.applyPrinterJob(job);
		initialize(docName, new java.awt.print.Book());

	}

	/**
	 * Creates a new <code>PrintComponent</code> with a document name.
	 *
	 * @param docName a <code>String</code> containing the document name
	 * @param printJob a <code>PrinterJob</code> object to use for printing
	 * @param pageable a <code>java.awt.print.Pageable</code> object to add to printing
	 */
	public PrintComponent(String docName, java.awt.print.PrinterJob printJob,
			java.awt.print.Pageable pageable) {
		this("", printJob);
		setPageable(pageable);

	}

	/**
	 * Creates a new <code>PrintComponent</code> only document name.
	 *
	 * @param arg a <code>String</code> containing the document name
	 * @param skip a <code>boolean</code>; the printer job setup is skipped
	 */
	public PrintComponent(String arg, boolean skip) {
		initialize(arg, new java.awt.print.Book());
		setPageable(new java.awt.print.Book());

	}

	/**
	 * Initializes the component after the print job is created.
	 *
	 * @param doc a <code>String</code> containing the document name
	 * @param pageable a <code>Pageable</code> containing the initial pageable objects(s)
	 */
	private void initialize(String doc, java.awt.print.Pageable pageable) {
		setDocumentName(doc);
		setPageable(pageable);
		setSize(IMAGE_SIZE, IMAGE_SIZE);
		previewImage = null;
		setPagesPerSheet(1);
		setPaperSize(1);
		setScale(0.5);
		setDialog(null);
		setColumns(1);
		setVisibleBorder(false);
		setModal(true);
		setPrintDialogEnabled(true);
		setBackgroundPrint(true);
		setLocale(null);

	}

	/**
	 * Passes the document name to the page layout.
	 *
	 * @param doc a <code>String</code> value
	 */
	public void setDocumentName(String doc) {
		PrintLayout.checkLicense(doc);

	}

	/**
	 * Assigns the given printer job. A null PrinterJob causes PrintComponent
	 * to use the default printer.
	 *
	 * @param printJob a <code>java.awt.print.PrinterJob</code> value
	 */
	public void setPrinterJob(java.awt.print.PrinterJob printJob) {
		if (printJob == null) {
			printerJob = java.awt.print.PrinterJob.getPrinterJob();
			setCopies(1);
			setJobName(decodeString(encodedStrings[73]));
			if (licenseLevel != 0) {
				printerJob = printJob;
				setCopies(printJob.getCopies());
				setJobName(printJob.getJobName());
			}
		}
		else {
			printerJob = printJob;
			setCopies(printJob.getCopies());
			setJobName(printJob.getJobName());
		}
		firePropertyChanged("printerJob");

	}

	/**
	 * Retreives the currently defined printerjob.
	 *
	 * @return a <code>java.awt.print.PrinterJob</code> value
	 */
	public synchronized java.awt.print.PrinterJob getPrinterJob() {
		return printerJob;

	}

	/**
	 * Removes all the pageable objects currently added to the component.
	 */
	public void resetPageables() {
		pageables = new Vector();

	}

	/**
	 * Adds a <code>Pageable</code> object to the component.
	 *
	 * @param pageable a <code>java.awt.print.Pageable</code> value
	 */
	public void addPageable(java.awt.print.Pageable pageable) {
		pageables.addElement(pageable);

	}

	/**
	 * Combines the given <code>Pageable</code> objects to make one <code>Pageable</code>.
	 *
	 * @return a <code>java.awt.print.Pageable</code> value
	 */
	public java.awt.print.Pageable combinePageables(Vector pageablePool) {
		java.awt.print.Pageable answer;

		int poolSize = pageablePool.size();
		if (poolSize == 0) {
			answer = new java.awt.print.Book();

		}
		else if (poolSize == 1) {

			// one pageable only
			answer = (java.awt.print.Pageable) pageablePool.elementAt(0);

		}
		else {
			// more than one pageable, so join them
			java.awt.print.Book book = new java.awt.print.Book();
			for (int c = 0; c < pageablePool.size(); c++) {
				java.awt.print.Pageable pageable = (java.awt.print.Pageable) pageablePool.elementAt(c);
				int maxpage = pageable.getNumberOfPages();
				for (int p = 0; p < maxpage; p++) {
					book.append(pageable.getPrintable(p), pageable.getPageFormat(p));

				}

			}
			answer = book;

		}
		return answer;

	}

	/**
	 * Joins a pair of <code>Pageable</code>s.
	 *
	 * @param pageable1 a <code>Pageable</code> value
	 * @param pageable2 a <code>Pageable</code> value
	 * @return a <code>Pageable</code> value
	 */
	private java.awt.print.Pageable joinPageablePair(java.awt.print.Pageable pageable1, java.awt.print.Pageable pageable2) {
		return concatPageables(pageable1, pageable2);

	}

	/**
	 * Concatenates <code>Pageable</code> objects.
	 *
	 * @param pageable1 a <code>Pageable</code> object
	 * @param pageable2 a <code>Pageable</code> object
	 * @return a <code>java.awt.print.Pageable</code> value
	 */
	public java.awt.print.Pageable concatPageables(java.awt.print.Pageable pageable1,
			java.awt.print.Pageable pageable2) {
		java.awt.print.Pageable answer;

		if (pageable1.getNumberOfPages() == 0) {
			answer = pageable2;

		}
		else if (pageable2.getNumberOfPages() == 0) {
			answer = pageable1;

		}
		else {
			java.awt.print.Book book = new java.awt.print.Book();

			int maxpage = pageable1.getNumberOfPages();
			for (int c = 0; c < maxpage; c++) {
				book.append(pageable1.getPrintable(c), pageable1.getPageFormat(c));

			}
			maxpage = pageable2.getNumberOfPages();
			for (int c = 0; c < maxpage; c++) {
				book.append(pageable2.getPrintable(c), pageable2.getPageFormat(c));

			}
			answer = book;

		}
		return answer;

	}

	/**
	 * Show the page setup dialog and save its result for later use.
	 */
	public PageFormat showPageSetup() {
		return showPageSetupWith(null);

	}

	/**
	 * Show the page setup dialog and save its result for later use.
	 *
	 * @param settings a <code>PageSettings</code> value
	 * @return a <code>PageFormat</code> value
	 */
	public PageFormat showPageSetupWith(PageSettings settings) {
		setWaitCursor(getParentComponent(), true);

		PageFormat answer = runPageDialog(settings);

		setWaitCursor(getParentComponent(), false);
		return answer;

	}

	/**
	 * Run the page setup dialog.
	 *
	 * @param settings a <code>PageSettings</code> value
	 * @return a <code>PageFormat</code> value
	 */
	public PageFormat runPageDialog(PageSettings settings) {
		PrintLayout.applyPrinterJob(getPrinterJob());

		PageFormat pageFormat;
		if (settings == null) {
			pageFormat = PrintLayout.defaults.createPageFormat();

		}
		else {
			pageFormat = settings.getPageFormat();

		}

		pageFormat = getPrinterJob().pageDialog(pageFormat);

		if (settings == null) {
			PrintLayout.defaults.applyPageFormat(pageFormat);
			if (licenseLevel != 0) {
				settings.setPageFormat(pageFormat);

			}

		}
		else {
			settings.setPageFormat(pageFormat);

		}

		PrintLayout.applyPrinterJob(getPrinterJob());
		return pageFormat;

	}

	/**
	 * Prints directly to the printer with no preview.
	 *
	 * @param pageable the <code>Pageable</code> to render and print with.
	 */
	public void printPageable(java.awt.print.Pageable pageable) {
		setPageable(pageable);
		printNow();

	}

	/**
	 * Method <code>printNow</code> is convenient for printing after
	 * a <code>Pageable</code> object has been added.
	 */
	public void printNow() {
		setWaitCursor(getParentComponent(), true);
		setBusy(true);
		PrintLayout.resetDateStamp();

		if (isBackgroundPrint()) {
			printInBackground();
			if (licenseLevel != 0) {
				printWithDialog();

			}

		}
		else {
			printWithDialog();

		}
		setWaitCursor(getParentComponent(), false);

	}

	/**
	 * Cancels an active print job in progress.
	 */
	public void cancelPrint() {
		printerJob.cancel();

	}

	/**
	 * Cause printing to occur using all the values set through the API.
	 * The print dialog sets the accepted value to <code>true</code> if the
	 * document is to be printed.
	 */
	public void printWithDialog() {
		java.awt.Point location = getLocation();
		java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(screen.width - 1, screen.height - 1);
		java.awt.print.PrinterJob job = getPrinterJob();
		java.awt.print.Pageable pageable = getPageable();
		java.awt.print.Pageable wrapper = new PageableWrapper(this, pageable);
		job.setPageable(wrapper);
		job.setJobName(getJobName());
		job.setCopies(getCopies());
		if (getCopies() > 0 && wrapper.getNumberOfPages() > 0) {
			try {
				boolean doPrint = true;
				if (isPrintDialogEnabled()) {
					synchronized (PrintLayout.lock) {
						PrintLayout.applyPrinterJob(job);
						doPrint = job.printDialog();

					}
					setAccepted(doPrint);
					Thread.currentThread().yield();

				}
				if (doPrint) {
					synchronized (PrintLayout.lock) {
						PrintLayout.applyPrinterJob(job);
						job.print();

					}

				}

			}
			catch (java.awt.print.PrinterException e) {
				// restore the state from before printing, as after a print
				setLocation(location);
				setBusy(false);
				setResult(0);
				setWaitCursor(getParentComponent(), false);
				throw new RuntimeException(decodeString(encodedStrings[65]) + e.getMessage() + decodeString(encodedStrings[64]));

			}

		} // if pageable has pages

		setLocation(location);
		repaint();
		setBusy(false);
		setResult(0);

	}

	/**
	 * Prints in a background thread with print dialog.
	 */
	public void printInBackground() {
		java.awt.Point location = getLocation();
		java.awt.Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(screen.width - 1, screen.height - 1);
		java.awt.print.PrinterJob job = getPrinterJob();
		java.awt.print.Pageable pageable = getPageable();
		PageableWrapper wrapper = new PageableWrapper(this, pageable);
		job.setPageable(wrapper);
		job.setJobName(getJobName());
		job.setCopies(getCopies());

		PrintThread p = null;
		try {
			p = new PrintThread(this, job, wrapper);
			p.start();

		}
		catch (Exception e) {
			System.err.println(decodeString(encodedStrings[35]) + e);

		}

		// recover location
		setLocation(location);
		repaint();

	}

	/**
	 * Provide a component to view and print inside of a
	 * <code>Container</code>.
	 *
	 * @param cont a <code>Container</code> value
	 * @param pg a <code>Pageable</code> value
	 */
	public void printContainer(Container cont, java.awt.print.Pageable pg) {
		setPageable(pg);
		printComponent(cont);

	}

	/**
	 * Shows the preview dialog for the current <code>Pageable</code> over the
	 * given component.
	 *
	 * @param parent a <code>Component</code> parent
	 */
	public void printComponent(Component parent) {
		setWaitCursor(parent, true);

		showPreviewDialog(parent, getPageable());

		setWaitCursor(parent, false);

	}

	/**
	 * Shows the preview dialog for the current <code>Pageable</code> over the
	 * parent component.
	 */
	public void printCurrent() {
		printComponent(getParentComponent());

	}

	/**
	 * Shows the preview dialog for a <code>Pageable</code> over the parent
	 * component.
	 *
	 * @param pageable a <code>Pageable</code> to print
	 */
	public void printPageableComponent(java.awt.print.Pageable pageable) {
		setPageable(pageable);
		printCurrent();

	}

	/**
	 * Shows the preview dialog.
	 *
	 * @param parent a <code>Component</code> parent to the dialog
	 * @param pageable a <code>Pageable</code> to print
	 */
	private void showPreviewDialog(Component parent, java.awt.print.Pageable pageable) {
		setRepaintEnabled(false);

		Frame root = parent instanceof Frame ? (Frame) parent :
				(Frame) SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass :
						(frameClass = loadClass("java.awt.Frame")),
						parent);
		// no frame: a new one, disposed with the dialog
		javax.swing.JFrame newFrame = null;
		if (root == null) {
			root = newFrame = new javax.swing.JFrame();

		}
		PrintDialog preview = new PrintDialog(root, true, this, pageable);

		preview.setVisible(true);
		preview.waitForClose();

		preview.dispose();
		if (newFrame != null) {
			newFrame.dispose();

		}
		preview = null;

		setRepaintEnabled(true);

	}

	/**
	 * Indicate that the preview will have a page setup button.
	 *
	 * @param shown a <code>boolean</code> value
	 */
	public void setModal(boolean shown) {
		pageSetupButton = shown;

	}

	/**
	 * Method <code>isModal</code> returns <code>true</code> if the
	 * preview will have a page setup button.
	 *
	 * @return a <code>boolean</code> value
	 */
	public boolean isModal() {
		return pageSetupButton;

	}

	/**
	 * Sets a text of the preview dialog, named by its default text such as "Next".
	 */
	public void exportHtml(String which, String text) {
		PrintDialog.setStrings(this, which, text);

	}

	/**
	 * Shows or hides a wait cursor on the given component and its glass pane.
	 *
	 * @param comp the component receiving the cursor
	 * @param waiting a <code>boolean</code> value
	 */
	public static void setWaitCursor(Component comp, boolean waiting) {
		if (comp != null && comp instanceof RootPaneContainer) {
			Component glassPane = ((RootPaneContainer) comp).getGlassPane();
			java.awt.Cursor cursor = null;
			if (waiting) {
				cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

			}
			else {
				cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

			}
			comp.setCursor(cursor);
			glassPane.setCursor(cursor);
			glassPane.setVisible(waiting);

		}

	}

	/**
	 * Associate a parent component with the print operation. This is used for dialog boxes.
	 */
	public void setParentComponent(Component parent) {
		parentComponent = parent;

	}

	/**
	 * Retrieve the parent component currently assigned to the print operation.
	 * This is used for dialog boxes.
	 */
	public Component getParentComponent() {
		return parentComponent;

	}

	/**
	 * Renders a page into a <code>BufferedImage</code> using this objects current
	 * customizations and Pageable objects. You are responsible for flushing the
	 * BufferedImage.
	 *
	 * @param pageNumber the page number, from 1
	 * @return a <code>BufferedImage</code> object
	 */
	public BufferedImage renderPage(int pageNumber) {
		return renderPageScaled(pageNumber, 1.0, true, false);

	}

	/**
	 * Renders a page into a <code>BufferedImage</code> using this objects current
	 * customizations and Pageable objects. You are responsible for flushing the
	 * BufferedImage.
	 *
	 * @param pageNumber the page number, from 1
	 * @param scale a <code>double</code> value
	 * @param fill a <code>boolean</code> value
	 * @param assignPrintable a <code>boolean</code> value
	 * @return a <code>BufferedImage</code> object
	 */
	public BufferedImage renderPageScaled(int pageNumber, double scale, boolean fill, boolean assignPrintable) {
		return renderPageOf(getPageable(), pageNumber, scale, fill, assignPrintable);

	}

	/**
	 * Renders a page into a <code>BufferedImage</code> using a Pageable objects. You
	 * are responsible for flushing the BufferedImage.
	 *
	 * @param pageable the Pageable object to render
	 * @param pageNumber the page number, from 1
	 * @param scale a <code>double</code> value
	 * @param fill a <code>boolean</code> value
	 * @param assignPrintable a <code>boolean</code> value
	 * @return a <code>BufferedImage</code> object
	 */
	public BufferedImage renderPageOf(java.awt.print.Pageable pageable,
			int pageNumber,
			double scale,
			boolean fill,
			boolean assignPrintable) {
		return PrintDialog.renderPage(this, pageable, pageNumber, scale, fill, assignPrintable);

	}

	/**
	 * Method <code>setDpi</code> specifies how many page images the preview keeps.
	 *
	 * @param bufferCount an <code>int</code> value
	 */
	public void setDpi(int bufferCount) {
		PrintDialog.setBufferCount(bufferCount);

	}

	/**
	 * Method <code>setAntialias</code> specifies that the page images are painted
	 * in grey.
	 *
	 * @param monochrome a <code>boolean</code> value
	 */
	public void setAntialias(boolean monochrome) {
		PrintDialog.setMonochrome(monochrome);

	}

	/**
	 * Exports an image of a page to the named file as JPEG.
	 *
	 * @param image a <code>BufferedImage</code>	object to write
	 * @param fileName a <code>String</code> to write to
	 */
	public void writeJpeg(BufferedImage image, String fileName) {
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(fileName)) {
			// the JPEG writer takes no alpha channel: write an RGB copy
			BufferedImage rgbImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgbImage.createGraphics().drawImage(image, 0, 0, null);
			javax.imageio.ImageIO.write(rgbImage, "jpg", out);
			out.close();

		}
		catch (java.io.IOException e) {
			e.printStackTrace();
			throw new java.io.UncheckedIOException(e);

		}

	}

	/**
	 * Prepares and exports an image of pages from the pageable to the named
	 * directory.
	 *
	 * @param dirName a <code>String</code> directory to write to
	 * @param fileName a <code>String</code> to write to
	 * @param scale a <code>double</code> scaling for the render
	 */
	public void exportPages(String dirName, String fileName, double scale) {
		setWaitCursor(parentComponent, true);

		// make a default filename and directory

		try {
			String dir = "";
			if (dirName != null && !dirName.equals("")) {
				dir = dirName;

			}
			String fn = "index.html";
			if (fileName != null && !fileName.equals("")) {
				fn = fileName;
				if (!fn.toLowerCase().endsWith(".html")) {
					fn += ".html";

				}

			}
			java.awt.print.Pageable pageable = getPageable();
			int pageCount = pageable.getNumberOfPages();
			if (pageCount == 0) {
				setWaitCursor(parentComponent, false);
				return;

			}
			int dotp = fn.length() - 5;
			String shortFile = fn.substring(0, dotp);

			// make the directory stem and the filename for saving

			if (!dir.equals("") && !dir.endsWith(File.separator)) {
				dir += File.separator;

			}
			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(dir + fn, false))) {
				writeLine(bufferedWriter, "<html>");
				writeLine(bufferedWriter, "<frameset cols=\"20%,80%\">");
				writeLine(bufferedWriter, "<frame src=\"" + shortFile + "_contents.html\" name=\"contents\">");
				writeLine(bufferedWriter, "<frame src=\"" + shortFile + "_page1.html\" name=\"page\">");
				writeLine(bufferedWriter, "</frameset></html>");
				bufferedWriter.flush();
				bufferedWriter.close();
			}
			try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(dir + shortFile + "_contents.html", false))) {
				writeLine(bufferedWriter, "<html><body>");
				writeLine(bufferedWriter, "<ul>");

				// one entry per page
				for (int c = 1; c <= pageCount; c++) {
					writeLine(bufferedWriter, "<li>");
					writeLine(bufferedWriter, "<a href=\"" + shortFile + "_page" + c + ".html\" target=\"page\">");
					writeLine(bufferedWriter, "Page " + c + "</a>");
					writeLine(bufferedWriter, "</li>");

				}

				writeLine(bufferedWriter, "</ul></body></html>");
				bufferedWriter.flush();
				bufferedWriter.close();
			}

			// image of each page from the pageable using current properties.
			for (int c = 1; c <= pageCount; c++) {
				File pageFile = new File(dir + shortFile + "_page" + c + ".html");
				try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(pageFile, false))) {
					writeLine(bufferedWriter, "<html><head><title>Page " + c);

					writeLine(bufferedWriter, "</title></head><body>");

					// link to next page
					int nextPage = c + 1;
					if (nextPage > pageCount) {
						nextPage = 1;

					}
					writeLine(bufferedWriter, "<a href=\"" + shortFile + "_page" + nextPage + ".html\">");
					writeLine(bufferedWriter, "<img src=\"" + shortFile + "_page" + c + ".jpg\" border=\"0\"></a>");
					writeLine(bufferedWriter, "</body></html>");
					bufferedWriter.flush();
					bufferedWriter.close();
				}

				BufferedImage scaledImage = renderPageOf(pageable, c, scale, true, true);
				writeJpeg(scaledImage, dir + shortFile + "_page" + c + ".jpg");

			}

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new java.io.UncheckedIOException(e);

		}
		finally {
			setWaitCursor(parentComponent, false);

		}

	}

	/**
	 * Writes a line with a linebreak into the writer.
	 *
	 * @param writer the <code>BufferedWriter</code> to receive the output
	 * @param output the <code>String</code> to send to the writer
	 */
	private void writeLine(BufferedWriter writer, String output) throws IOException {
		writer.write(output);
		writer.newLine();

	}

	/**
	 * Loads an image resource.
	 *
	 * @param resourceName a <code>String</code> value
	 * @return an <code>Image</code> value, or <code>null</code> on failure
	 */
	private java.awt.Image loadImage(String resourceName) {
		java.awt.Image img = null;
		try {
			Object obj = getClass().getResource(resourceName).getContent();
			img = createImage((ImageProducer) obj);

		}
		catch (Exception ex) {

		}

		return img;

	}

	/**
	 * Draws the icon while in design mode.
	 *
	 * @param graphics a <code>Graphics</code> value
	 */
	public synchronized void paint(java.awt.Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		if (previewImage == null) {
			previewImage = loadImage(decodeString(encodedStrings[50]));

		}
		if (previewImage != null && Beans.isDesignTime()) {
			g.drawImage(previewImage, 0, 0, this);

		}

	}

	public java.awt.Dimension getPreferredSize() {
		return new java.awt.Dimension(IMAGE_SIZE, IMAGE_SIZE);

	}

	public java.awt.Dimension getMinimumSize() {
		return this.getPreferredSize();

	}

	public java.awt.Dimension getMaximumSize() {
		return this.getPreferredSize();

	}

	/**
	 * Waits for a key press on the console.
	 */
	private static void waitForKeypress() {
		System.out.println(decodeString(encodedStrings[85]));
		try {
			System.in.read();

		}
		catch (Exception e) {

		}

	}

	/**
	 * Creates a clone of an object (by serializing) by a <code>deep</code>
	 * process. Using a serializing copy to a byte stream is inefficient but
	 * convinent.
	 *
	 * @param original a <code>Object</code> value
	 * @return an <code>Object</code> value
	 */
	public static Object deepCopy(Object original) {
		try {
			// Write the object out to a byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(original);
			out.flush();
			byte[] buff = bos.toByteArray();
			out.close();

			// Rebuild an object in byte buffer
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buff));
			Object answer = in.readObject();
			in.close();
			return answer;

		}
		catch (Exception e) {
			throw new PrintRuntimeException(e.toString() + decodeString(encodedStrings[45]) + original.toString() + decodeString(encodedStrings[46]) + decodeString(encodedStrings[47]));

		}

	}

	/**
	 * Sets the PageFormat for the preview.
	 */
	public void setPageFormat(PageFormat pageFormat) {
		PrintLayout.defaults.applyPageFormat(pageFormat);

	}

	/**
	 * Gets the PageFormat for the preview.
	 */
	public PageFormat getPageFormat() {
		return PrintLayout.defaults.createPageFormat();

	}

	/**
	 * Method <code>createPreviewPanel</code> creates an
	 * empty <code>JPanel</code> to use for isolated previews.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return a <code>JPanel</code> for rendering
	 */
	public javax.swing.JPanel createPreviewPanel(int pageType) {
		javax.swing.JPanel panel = new javax.swing.JPanel();
		int width = (int) PrintLayout.defaults.getBodyWidth();
		int height = (int) PrintLayout.defaults.rowHeight(pageType);
		java.awt.Dimension dim = new java.awt.Dimension(width, height);
		panel.setSize(dim);
		panel.setPreferredSize(dim);
		return panel;

	}

	/**
	 * Get the page width for interface layout.
	 */
	public double getPageWidth() {
		return PrintLayout.defaults.getBodyWidth();

	}

	/**
	 * Get the page height for interface layout.
	 */
	public double getPageDimension(int pageType) {
		return PrintLayout.defaults.rowHeight(pageType);

	}

	/**
	 * Replaces the pageables with the given <code>Pageable</code>.
	 *
	 * @param pageable a <code>java.awt.print.Pageable</code> object to print
	 */
	public void setPageable(java.awt.print.Pageable pageable) {
		pageables = new Vector();
		pageables.addElement(pageable);
		firePropertyChanged("pageable");

	}

	/**
	 * Retreive the combined printable pages from all pageables for printing.
	 *
	 * @return a <code>java.awt.print.Pageable</code> value
	 */
	public synchronized java.awt.print.Pageable getPageable() {
		java.awt.print.Pageable answer = getRawPageable();
		if (!PrintLayout.isKeyMatch()) {
			answer = joinPageablePair(answer, new BlankPageable());

		}
		return answer;

	}

	/**
	 * This method provides the actual pageable data, including wrapping for multiple
	 * pages per sheet.
	 *
	 * @return a <code>java.awt.print.Pageable</code> value
	 */
	public synchronized java.awt.print.Pageable getRawPageable() {
		java.awt.print.Pageable pageable = combinePageables(pageables);
		if (pagesPerSheet > 1) {
			pageable = new MultiPageable(pageable, pagesPerSheet);

		}
		return pageable;

	}

	public void setJobName(String newJobName) {
		jobName = newJobName;
		firePropertyChanged("jobName");

	}

	public synchronized String getJobName() {
		return jobName;

	}

	/**
	 * Specifies the number of copies to print.
	 *
	 * @param newCopies a <code>int</code> value
	 */
	public void setCopies(int newCopies) {
		copies = newCopies;
		firePropertyChanged("copies");

	}

	/**
	 * Retreives the current number of copies to be printed.
	 */
	public synchronized int getCopies() {
		return copies;

	}

	/**
	 * Set whether to show a dialog (true) or not.
	 *
	 * @param enabled a <code>boolean</code> value
	 */
	public void setPrintDialogEnabled(boolean enabled) {
		printDialogEnabled = enabled;
		firePropertyChanged("printDialogEnabled");

	}

	/**
	 * Retreive the print dialog state.
	 *
	 * @return a <code>boolean</code> value
	 */
	public synchronized boolean isPrintDialogEnabled() {
		return printDialogEnabled;

	}

	/**
	 * Print the object in background thread.
	 *
	 * @param background a <code>boolean</code> value
	 */
	public void setBackgroundPrint(boolean background) {
		backgroundPrint = background;
		firePropertyChanged("backgroundPrint");

	}

	/**
	 * Determine if this object will be printed in background thread.
	 *
	 * @return a <code>boolean</code> value
	 */
	public synchronized boolean isBackgroundPrint() {
		return backgroundPrint;

	}

	/**
	 * Sets the busy state of the component.
	 *
	 * @param newBusy <code>true</code> if the component is busy
	 */
	public void setBusy(boolean newBusy) {
		busy = newBusy;
		firePropertyChanged("busy");
		Thread.currentThread().yield();

	}

	/**
	 * Returns <code>true</code> if the component is processing. You should not
	 * change attributes or items in the pageables while this is true.
	 *
	 * @return <code>true</code> if the object is processing
	 */
	public synchronized boolean isBusy() {
		return busy;

	}

	/**
	 * Set the page being printed, from 1, or 0 when printing ends.
	 */
	public void setResult(int pageNumber) {
		pageBeingPrinted = pageNumber;
		firePropertyChanged("result");
		Thread.currentThread().yield();

	}

	public synchronized int getResult() {
		return pageBeingPrinted;

	}

	/**
	 * Set whether the contents are accepted for print.
	 */
	public void setAccepted(boolean newAccepted) {
		accepted = newAccepted;
		firePropertyChanged("accepted");
		Thread.currentThread().yield();

	}

	public synchronized boolean isAccepted() {
		return accepted;

	}

	/**
	 * Set whether the preview dialog is closed.
	 *
	 * @param closed a <code>boolean</code> value
	 */
	public void setRepaintEnabled(boolean closed) {
		previewClosed = closed;
		firePropertyChanged("repaintEnabled");
		Thread.currentThread().yield();

	}

	public synchronized boolean isRepaintEnabled() {
		return previewClosed;

	}

	/**
	 * Assign a new scale for the preview component of the dialog.
	 *
	 * @param newScale a <code>double</code> value
	 */
	public void setScale(double newScale) {
		scale = newScale;
		firePropertyChanged("scale");

	}

	/**
	 * Retreives the current viewport scale of the component.
	 */
	public synchronized double getScale() {
		return scale;

	}

	/**
	 * Retrieves the maximum width of the canvas.
	 *
	 * @return a <code>double</code> value
	 */
	public synchronized double getMaxWidth() {
		return PrintDialog.getCurrentScale();

	}

	/**
	 * Assign the page number, from 1, that the preview dialog starts at.
	 */
	public void setColumns(int pageNumber) {
		previewPageNumber = pageNumber;
		firePropertyChanged("columns");

	}

	/**
	 * Retreives the page number that the preview starts at
	 */
	public synchronized int getColumns() {
		return previewPageNumber;

	}

	/**
	 * Retrieves the maximum height of the drawable canvas.
	 *
	 * @return a <code>int</code> value
	 */
	public synchronized int getMaxHeight() {
		return PrintDialog.getCurrentPageNumber();

	}

	/**
	 * Assign that the preview will start showing two pages at a time.
	 *
	 * @param twoPages a <code>boolean</code> value
	 */
	public void setVisibleBorder(boolean twoPages) {
		twoPageDisplay = twoPages;
		firePropertyChanged("visibleBorder");

	}

	/**
	 * Retreives whether the preview starts showing two pages.
	 */
	public synchronized boolean isVisibleBorder() {
		return twoPageDisplay;

	}

	/**
	 * Identifies if the dialog fills the screen.
	 *
	 * @return a <code>boolean</code> value
	 */
	public synchronized boolean isMaximized() {
		return PrintDialog.isTwoPageDisplay();

	}

	/**
	 * Assign the page setup <code>Dialog</code> of the preview.
	 *
	 * @param dialog a <code>java.awt.Dialog</code> object to associate
	 */
	public void setDialog(java.awt.Dialog dialog) {
		pageSetupDialog = dialog;
		firePropertyChanged("dialog");

	}

	/**
	 * Retreives a reference to the associated Dialog.
	 *
	 * @return a <code>java.awt.Dialog</code> object
	 */
	public synchronized java.awt.Dialog getDialog() {
		return pageSetupDialog;

	}

	/**
	 * Sets the number of the first page in the page layout.
	 *
	 * @see PrintLayout
	 */
	public void setPaperSize(int startPage) {
		PrintLayout.setPagesPerSheet(startPage);
		firePropertyChanged("paperSize");

	}

	/**
	 * Method <code>getPaperSize</code> retrieves the number of the first page
	 * from the page layout.
	 *
	 * @see PrintLayout
	 * @return an <code>int</code> value
	 */
	public synchronized int getPaperSize() {
		return PrintLayout.getPagesPerSheet();

	}

	/**
	 * Defines the number of pages laid out on each printer sheet.
	 *
	 * @see MultiPageable
	 */
	public void setPagesPerSheet(int newPagesPerSheet) {
		pagesPerSheet = newPagesPerSheet;
		firePropertyChanged("pagesPerSheet");

	}

	/**
	 * Method <code>getPagesPerSheet</code> retrieves the configured number
	 * of pages to appear on a single printed sheet.
	 *
	 * @see MultiPageable
	 * @return an <code>int</code> value
	 */
	public synchronized int getPagesPerSheet() {
		return pagesPerSheet;

	}

	/**
	 * Apply the selected font to all panels affected when printing.
	 *
	 * @param font a <code>java.awt.Font</code> paremeter
	 */
	public void setPreviewFont(Font font) {
		setFontSlot(1, font);
		setFontSlot(0, font);
		setAltFontSlot(1, font);
		setAltFontSlot(0, font);
		firePropertyChanged("previewFont");

	}

	/**
	 * Get the font currently used for the preview.
	 *
	 * @return a <code>java.awt.Font</code>
	 */
	public synchronized java.awt.Font getPreviewFont() {
		return getFontSlot(1);

	}

	/**
	 * Apply the selected font to both font slots.
	 *
	 * @param font a <code>java.awt.Font</code> paremeter
	 */
	public void setTitleFont(Font font) {
		setFontSlot(1, font);
		setFontSlot(0, font);

	}

	/**
	 * Get the font of the first font slot.
	 *
	 * @return a <code>java.awt.Font</code>
	 */
	public synchronized java.awt.Font getTitleFont() {
		return getFontSlot(1);

	}

	/**
	 * Assign a font in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param font a <code>java.awt.Font</code> parameter
	 */
	public void setFontSlot(int pageType, Font font) {
		PrintLayout.defaults.setHeaderFontAt(pageType, font);
		firePropertyChanged("fontSlot");

	}

	/**
	 * Retreives the font in the selected area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return a <code>java.awt.Font</code>
	 */
	public synchronized java.awt.Font getFontSlot(int pageType) {
		return PrintLayout.defaults.getHeaderFontAt(pageType);

	}

	/**
	 * Apply the selected font to both alternate font slots.
	 *
	 * @param font a <code>java.awt.Font</code> paremeter
	 */
	public void setHeaderFont(Font font) {
		setAltFontSlot(1, font);
		setAltFontSlot(0, font);

	}

	/**
	 * Get the font of the first alternate font slot.
	 *
	 * @return a <code>java.awt.Font</code>
	 */
	public synchronized java.awt.Font getHeaderFont() {
		return getAltFontSlot(1);

	}

	/**
	 * Assign a font in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param font a <code>java.awt.Font</code> parameter
	 */
	public void setAltFontSlot(int pageType, Font font) {
		PrintLayout.defaults.setFooterFontAt(pageType, font);
		firePropertyChanged("altFontSlot");

	}

	/**
	 * Retreives the font in the selected area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return a <code>java.awt.Font</code>
	 */
	public synchronized java.awt.Font getAltFontSlot(int pageType) {
		return PrintLayout.defaults.getFooterFontAt(pageType);

	}

	/**
	 * Assign the left footer of the page.
	 *
	 * @param footer an <code>Object</code> value
	 */
	public void setHeaderValue(Object footer) {
		setValueSlot(1, footer);
		setValueSlot(0, footer);

	}

	/**
	 * Retreives the current headerValue form item.
	 */
	public synchronized Object getHeaderValue() {
		return getValueSlot(1);

	}

	/**
	 * Assign a value in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param footer an <code>Object</code> value
	 */
	public void setValueSlot(int pageType, Object footer) {
		PrintLayout.defaults.setFooterLeftTextAt(pageType, footer == null ? decodeString(encodedStrings[63]) : footer);
		firePropertyChanged("valueSlot");

	}

	/**
	 * Retreives the form item value selected from the selected area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> value
	 */
	public synchronized Object getValueSlot(int pageType) {
		return PrintLayout.defaults.getFooterLeftTextAt(pageType);

	}

	/**
	 * Assign a footer value to be at the foot of the page.
	 *
	 * @param footer an <code>Object</code> value
	 */
	public void setFooterValue(Object footer) {
		setFooterSlot(1, footer);
		setFooterSlot(0, footer);

	}

	/**
	 * Retreives the current footerValue form item.
	 */
	public synchronized Object getFooterValue() {
		return getFooterSlot(1);

	}

	/**
	 * Assign a value in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param footer an <code>Object</code> value
	 */
	public void setFooterSlot(int pageType, Object footer) {
		PrintLayout.defaults.setFooterCenterTextAt(pageType, footer == null ? decodeString(encodedStrings[66]) : footer);
		firePropertyChanged("footerSlot");

	}

	/**
	 * Retreives the form item value selected from the selected area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> containing the footer value
	 */
	public synchronized Object getFooterSlot(int pageType) {
		return PrintLayout.defaults.getFooterCenterTextAt(pageType);

	}

	/**
	 * Assign the right footer of the page.
	 *
	 * @param footer an <code>Object</code> value
	 */
	public void setBodyValue(Object footer) {
		setBodySlot(1, footer);
		setBodySlot(0, footer);

	}

	/**
	 * Retreives the current bodyValue form item.
	 */
	public synchronized Object getBodyValue() {
		return getBodySlot(1);

	}

	/**
	 * Assign a value in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param footer an <code>Object</code> value
	 */
	public void setBodySlot(int pageType, Object footer) {
		PrintLayout.defaults.setFooterRightTextAt(pageType, footer == null ? decodeString(encodedStrings[0]) : footer);
		firePropertyChanged("bodySlot");

	}

	/**
	 * Retreives the form item value selected from the selected area.
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> value
	 */
	public synchronized Object getBodySlot(int pageType) {
		return PrintLayout.defaults.getFooterRightTextAt(pageType);

	}

	/**
	 * Assign the left header of the page.
	 *
	 * @param header an <code>Object</code> value
	 */
	public void setNoteValue(Object header) {
		setNoteSlot(1, header);
		setNoteSlot(0, header);

	}

	/**
	 * Retreives the current noteValue form item.
	 */
	public synchronized Object getNoteValue() {
		return getNoteSlot(1);

	}

	/**
	 * Assign a note value in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param header an <code>Object</code> value
	 */
	public void setNoteSlot(int pageType, Object header) {
		PrintLayout.defaults.setLeftTextAt(pageType, header == null ? decodeString(encodedStrings[37]) : header);
		firePropertyChanged("noteSlot");

	}

	/**
	 * Retreives the current noteValue object of the form item from the parameter area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> value
	 */
	public synchronized Object getNoteSlot(int pageType) {
		return PrintLayout.defaults.getLeftTextAt(pageType);

	}

	/**
	 * Assign the center header of the page.
	 *
	 * @param header an <code>Object</code> value
	 */
	public void setLabelValue(Object header) {
		setLabelSlot(1, header);
		setLabelSlot(0, header);

	}

	/**
	 * Retreives the current labelValue form item.
	 */
	public synchronized Object getLabelValue() {
		return getLabelSlot(1);

	}

	/**
	 * Assign a label object in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param header an <code>Object</code> value
	 */
	public void setLabelSlot(int pageType, Object header) {
		PrintLayout.defaults.setCenterTextAt(pageType, header == null ? "" : header);
		firePropertyChanged("labelSlot");

	}

	/**
	 * Retreives the current labelValue object at the parameter area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> value
	 */
	public synchronized Object getLabelSlot(int pageType) {
		return PrintLayout.defaults.getCenterTextAt(pageType);

	}

	/**
	 * Assign a caption value to both areas.
	 *
	 * @param header an <code>Object</code> value
	 */
	public void setCaptionValue(Object header) {
		setCaptionSlot(1, header);
		setCaptionSlot(0, header);

	}

	/**
	 * Retreives the current caption form object.
	 */
	public synchronized Object getCaptionValue() {
		return getCaptionSlot(1);

	}

	/**
	 * Assign a caption object in the selected area of the form.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param header an <code>Object</code> value
	 */
	public void setCaptionSlot(int pageType, Object header) {
		PrintLayout.defaults.setRightTextAt(pageType, header == null ? decodeString(encodedStrings[39]) : header);
		firePropertyChanged("captionSlot");

	}

	/**
	 * Retreives the current caption form object at the specified area of the page.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>Object</code> value
	 */
	public synchronized Object getCaptionSlot(int pageType) {
		return PrintLayout.defaults.getRightTextAt(pageType);

	}

	/**
	 * Assign an integer value to both areas.
	 */
	public void setIntValue(int rule) {
		setIntSlot(1, rule);
		setIntSlot(0, rule);

	}

	/**
	 * Retreives the current intValue form item.
	 */
	public synchronized int getIntValue() {
		return getIntSlot(1);

	}

	/**
	 * Assign an numeric item in the selected area of the form; UNSET maps to 2.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param rule an <code>int</code> value
	 */
	public void setIntSlot(int pageType, int rule) {
		PrintLayout.defaults.setHeaderRuleAt(pageType, rule == UNSET ? 2 : rule);
		firePropertyChanged("intSlot");

	}

	/**
	 * Retreives the form item value selected from the selected area.
	 */
	public synchronized int getIntSlot(int pageType) {
		return PrintLayout.defaults.getHeaderRuleAt(pageType);

	}

	/**
	 * Assign secondary integer value to both areas.
	 *
	 * @param rule an <code>int</code> value
	 */
	public void setSecondaryIntValue(int rule) {
		setSecondaryIntSlot(1, rule);
		setSecondaryIntSlot(0, rule);

	}

	/**
	 * Retreives the secondary intValue form item.
	 *
	 * @return an <code>int</code> value
	 */
	public synchronized int getSecondaryIntValue() {
		return getSecondaryIntSlot(1);

	}

	/**
	 * Assign an integer item in the selected area of the form; UNSET maps to 2.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @param rule an <code>int</code> value
	 */
	public void setSecondaryIntSlot(int pageType, int rule) {
		PrintLayout.defaults.setFooterRuleAt(pageType, rule == UNSET ? 2 : rule);
		firePropertyChanged("secondaryIntSlot");

	}

	/**
	 * Retreives the secondary form item value from the selected area.
	 *
	 * @param pageType 1 for the first page, 0 for the others
	 * @return an <code>int</code> value
	 */
	public synchronized int getSecondaryIntSlot(int pageType) {
		return PrintLayout.defaults.getFooterRuleAt(pageType);

	}

	/**
	 * Assign the note, label and caption slots of both areas to empty
	 * string values.
	 *
	 * @see #setNoteValue(Object)
	 * @see #setLabelValue(Object)
	 * @see #setCaptionValue(Object)
	 */
	public void clearAllSlots() {
		clearSlot(1);
		clearSlot(0);

	}

	/**
	 * Assign the note, label and caption slots of one area to empty string
	 * values.
	 *
	 * @see #setNoteValue(Object)
	 * @see #setLabelValue(Object)
	 * @see #setCaptionValue(Object)
	 */
	public void clearSlot(int pageType) {
		setNoteSlot(pageType, "");
		setLabelSlot(pageType, "");
		setCaptionSlot(pageType, "");

	}

	/**
	 * Assign the value, footer and body slots of both areas to empty string
	 * values.
	 *
	 * @see #setHeaderValue(Object)
	 * @see #setFooterValue(Object)
	 * @see #setBodyValue(Object)
	 */
	public void clearAllStrings() {
		clearStringSlot(1);
		clearStringSlot(0);

	}

	/**
	 * Assign the value, footer and body slots of one area to empty string
	 * values.
	 *
	 * @see #setHeaderValue(Object)
	 * @see #setFooterValue(Object)
	 * @see #setBodyValue(Object)
	 */
	public void clearStringSlot(int pageType) {
		setValueSlot(pageType, "");
		setFooterSlot(pageType, "");
		setBodySlot(pageType, "");

	}

	/**
	 * Sets the top margin of the page layout.
	 */
	public void setTopMargin(double inches) {
		PrintLayout.defaults.setMarginTop(inches);
		firePropertyChanged("topMargin");

	}

	/**
	 * Retrieves the top margin for the page layout.
	 *
	 * @return a <code>double</code> value
	 * @see #setTopMargin(double)
	 */
	public synchronized double getTopMargin() {
		return PrintLayout.defaults.getMarginTop();

	}

	/**
	 * Sets the bottom margin of the page layout.
	 */
	public void setBottomMargin(double inches) {
		PrintLayout.defaults.setMarginBottom(inches);
		firePropertyChanged("bottomMargin");

	}

	/**
	 * Retrieves the bottom margin for the page layout.
	 *
	 * @return a <code>double</code> value
	 * @see #setBottomMargin(double)
	 */
	public synchronized double getBottomMargin() {
		return PrintLayout.defaults.getMarginBottom();

	}

	/**
	 * Sets the left margin of the page layout.
	 *
	 * @see #setTopMargin(double)
	 */
	public void setLeftMargin(double inches) {
		PrintLayout.defaults.setMarginLeft(inches);
		firePropertyChanged("leftMargin");

	}

	/**
	 * Retrieves the left margin for the page layout.
	 *
	 * @return a <code>double</code> value
	 * @see #setLeftMargin(double)
	 */
	public synchronized double getLeftMargin() {
		return PrintLayout.defaults.getMarginLeft();

	}

	/**
	 * Sets the right margin of the page layout.
	 */
	public void setRightMargin(double inches) {
		PrintLayout.defaults.setMarginRight(inches);
		firePropertyChanged("rightMargin");

	}

	/**
	 * Retrieves the right margin for the page layout.
	 *
	 * @return a <code>double</code> value
	 */
	public synchronized double getRightMargin() {
		return PrintLayout.defaults.getMarginRight();

	}

	/**
	 * Sets the size of the area reserved for the top of the page.
	 */
	public void setHeaderMargin(double inches) {
		PrintLayout.defaults.setHeaderGap(inches);
		firePropertyChanged("headerMargin");

	}

	/**
	 * Retrieves the height of the page header.
	 *
	 * @return a <code>double</code> value
	 */
	public synchronized double getHeaderMargin() {
		return PrintLayout.defaults.getHeaderGap();

	}

	/**
	 * Sets the size of the area reserved for the bottom of the page.
	 */
	public void setFooterMargin(double inches) {
		PrintLayout.defaults.setFooterGap(inches);
		firePropertyChanged("footerMargin");

	}

	/**
	 * Retrieves the height of the page footer.
	 *
	 * @return a <code>double</code> value
	 */
	public synchronized double getFooterMargin() {
		return PrintLayout.defaults.getFooterGap();

	}

	/**
	 * Sets the scale of the page body in the page layout.
	 *
	 * @param bodyScale a <code>double</code> value
	 */
	public void setGutter(double bodyScale) {
		PrintLayout.defaults.setScale(bodyScale);
		firePropertyChanged("gutter");

	}

	/**
	 * Retrieves the scale of the page body in the page layout.
	 *
	 * @return a <code>double</code> value
	 */
	public synchronized double getGutter() {
		return PrintLayout.defaults.getScale();

	}

	/**
	 * Sets orientation of the page.
	 *
	 * @param value a <code>int</code> value
	 */
	public void setOrientation(int value) {
		PrintLayout.defaults.setOrientation(value);
		firePropertyChanged("orientation");

	}

	/**
	 * Retrieves the orientation of the page.
	 *
	 * @return an <code>int</code> value
	 */
	public synchronized int getOrientation() {
		return PrintLayout.defaults.getOrientation();

	}

	/**
	 * This property allows setting of the size of the paper.
	 */
	public synchronized void setPreviewSize(double width, double height) {
		PrintLayout.setPaperSize(width, height);
		firePropertyChanged("previewSize");

	}

	/**
	 * Retrieves the paperWidth of the app
	 *
	 * @return a <code>double</code> value
	 */
	public double getPaperWidth() {
		return PrintLayout.getPaperWidth();

	}

	/**
	 * Retrieves the paperHeight.
	 *
	 * @return a <code>double</code> value
	 */
	public double getPaperHeight() {
		return PrintLayout.getPaperHeight();

	}

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);

	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);

	}

	/**
	 * Notifies the listeners that the named property changed.
	 *
	 * @param propertyName a <code>String</code> value
	 */
	public void firePropertyChanged(String propertyName) {
		changeSupport.firePropertyChange(propertyName, null, null);

	}

	/**
	 * Product information strings shown by showAbout.
	 */
	private static String productName = decodeString(descramble(prepareChars("")));
	private static String productVersion = decodeString(descramble(prepareChars("")));
	private static String productAuthor = decodeString(descramble(prepareChars("")));

	public static String getProductName() {
		return productName;

	}

	/**
	 * Shows a small window with the product information.
	 */
	public static void showAbout(String arg[]) {
		JFrame frame = new JFrame(decodeString(encodedStrings[57]));
		JLabel area = new JLabel();
		area.setFont(new Font(decodeString(encodedStrings[52]), Font.PLAIN, 11));
		area.setForeground(Color.black);

		area.setText(decodeString(encodedStrings[60]) + productName +
						decodeString(encodedStrings[55]) +
						decodeString(encodedStrings[59]) + productVersion +
						decodeString(encodedStrings[56]) + productAuthor +
						decodeString(encodedStrings[54]) + productAuthor +
						decodeString(encodedStrings[53]) +
						decodeString(encodedStrings[58]));
		area.setBorder(new javax.swing.border.EmptyBorder(10, 10, 10, 10));
		frame.getContentPane().add(area);
		frame.pack();
		frame.setSize(225, 210);
		Dimension framesize = frame.getSize();
		Dimension screen = frame.getToolkit().getScreenSize();
		frame.setLocation((screen.width - framesize.width) / 2, (screen.height - framesize.height) / 2);
		frame.getContentPane().setBackground(Color.white);
		frame.setResizable(false);
		frame.setVisible(true);

		frame.addWindowListener(new WindowCloser());

	}

	/**
	 * Loads a class been provided a name at runtime.
	 *
	 * @param classname a <code>String</code> of the class to load
	 * @return a <code>Class</code> object
	 */
	public static Class loadClass(String classname) {
		Class answer = null;
		try {
			answer = Class.forName(classname);

		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());

		}
		return answer;

	}

// Encoded Strings

	public static int licenseLevel;

	/**
	 * Always 0: PrintLayout's branches for other values are never taken.
	 */
	public static int debugMode;

	/**
	 * Cached class object for quick lookups
	 */
	public static Class frameClass;

	// Size of the preview icon
	static final int IMAGE_SIZE = 32;

	/**
	 * Descramble encoded strings as a scratch buffer.
	 */
	private static String decodeString(String arg) {
		char[] source = arg.toCharArray();
		for (int c = 0, max = source.length; c < max; c++) {
			int val = source[c];
			int mod = c % 5;
			switch (mod) {
				case 0:
					mod = 54;
					break;
				case 1:
					mod = 90;
					break;
				case 2:
					mod = 29;
					break;
				case 3:
					mod = 36;
					break;
				default:
					mod = 6;
					break;

			}
			val = val ^ mod;
			source[c] = (char) val;
		}
		return new String(source);

	}

	/**
	 * First stage of the string descrambler: a single character is XORed,
	 * longer strings are passed through. An empty string never returns.
	 */
	private static char[] prepareChars(String str) {
		char[] arr = str.toCharArray();
		int max;
		do {
			max = arr.length;
			if (max >= 2 || max == 0) {
				return arr;

			}

		} while (max == 0);
		arr[0] = (char) (arr[0] ^ 0x1a);
		return arr;

	}

	/**
	 * Second stage of the string descrambler: XORs every character with a
	 * five-value key and interns the result.
	 *
	 * @param value a <code>char[]</code> value
	 * @return a <code>String</code> value
	 */
	private static String descramble(char[] value) {
		char[] arr = value;
		int c = 0;
		if (arr.length == 0) return "";
		do {
			int mod;
			switch (c % 5) {
				case 0:
					mod = 81;
					break;
				case 1:
					mod = 26;
					break;
				case 2:
					mod = 35;
					break;
				case 3:
					mod = 78;
					break;
				default:
					mod = 26;
					break;

			}
			arr[c] = (char) (arr[c] ^ mod);
			c++;

		} while (c < arr.length);
		return new String(arr).intern();

	}

	private static final String[] encodedStrings =
			{descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars("")),
					descramble(prepareChars("")), descramble(prepareChars(""))};

}
