package com.pridarel.j2printerworks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The print preview of J2Printer: shows the pages of a pageable one or two at a time,
 * with page navigation, zoom and, if J2Printer asks for it, a page setup button.
 * It starts at J2Printer's preview scale, page number and two-page setting; the values
 * it ends with are kept for J2Printer's getCurrentPrintPreview... methods.
 * unnamed.PrintDialog, the preview of PrintComponent, is this dialog with its own page setup.
 */
public class PrintPreviewDialog extends JDialog implements ActionListener {

    // Texts shown in the dialog, by the name given to setStrings(); each name is also the default text.
    private static Hashtable strings = new Hashtable();
    /**
     * These are static: every preview shares them, and they outlive the dialog, which is how
     * J2Printer reads the final values.
     */
    private static double currentScale = 0.5;
    private static int currentPageNumber = 1;
    private static boolean twoPageDisplay = false;
    private static int bufferCount = 4;
    private static boolean monochrome = false;

    private J2Printer printer;
    private Pageable pageable;
    private boolean closed = false;
    private JLabel pageLabel = new JLabel();
    private JPanel pagePanel;

    // The most recently shown page images, at most bufferCount of them:
    private Map images = new LinkedHashMap(16, 0.75f, true) {
        // The map is access-ordered (the true argument), so the eldest entry is the least recently
        // shown page. With bufferCount 4, caching a fifth page evicts it.
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > bufferCount;
        }
    };

    PrintPreviewDialog(Frame owner, boolean modal, J2Printer printer, Pageable pageable) {
        // printer is still null while the other constructor renders the first page; renderPage
        // does not use it.
        this(owner, modal, pageable, printer.getPrintPreviewScale(), printer.getPrintPreviewPageNumber(),
                printer.isPrintPreviewTwoPageDisplay(), printer.printPreviewPageSetupButton());
        this.printer = printer;
    }

    /**
     * A preview starting at the given scale, page (from 1) and two-page setting, with a page
     * setup button if asked; a subclass without a J2Printer overrides runPageSetup(Pageable).
     */
    protected PrintPreviewDialog(Frame owner, boolean modal, Pageable pageable, double scale, int pageNumber,
                                 boolean twoPages, boolean pageSetupButton) {
        super(owner, text("Print Preview"), modal);
        this.pageable = pageable;
        // Overwrites the shared values left by any earlier preview.
        currentScale = scale;
        twoPageDisplay = twoPages;

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(button(new JButton(), "Previous"));
        toolBar.add(button(new JButton(), "Next"));
        toolBar.add(button(new JButton(), "Zoom In"));
        toolBar.add(button(new JButton(), "Zoom Out"));
        toolBar.add(button(new JToggleButton("", twoPageDisplay), "Two Pages"));
        if (pageSetupButton) toolBar.add(button(new JButton(), "Page Setup"));
        toolBar.add(button(new JButton(), "Close"));
        toolBar.addSeparator();
        toolBar.add(pageLabel);

        pagePanel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                int x = 10;
                // pagesShown() already stops at the last page.
                for (int n = currentPageNumber; n < currentPageNumber + pagesShown(); n++) {
                    BufferedImage image = pageImage(n);
                    g.drawImage(image, x, 10, null);
                    x += image.getWidth() + 10;
                }
            }
        };
        pagePanel.setBackground(Color.gray);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);

        // Closing the window goes through close(), which wakes waitForClose(). The dialog is
        // hidden, not disposed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        // showPage clamps the start page into range.
        showPage(pageNumber);
        setSize(800, 600);
        setLocationRelativeTo(owner);
    }

    private static String text(String which) {
        Object tag = strings.get(which);
        // A name without a text set shows the name itself.
        return (tag != null ? (String) tag : which);
    }

    private AbstractButton button(AbstractButton button, String which) {
        button.setText(text(which));
        // The action command stays the untranslated name, so actionPerformed matches it whatever
        // text setStrings gave.
        button.setActionCommand(which);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        String which = e.getActionCommand();
        if (which.equals("Previous")) {
            showPage(currentPageNumber - pagesShown());
        } else if (which.equals("Next")) {
            showPage(currentPageNumber + pagesShown());
        } else if (which.equals("Zoom In")) {
            zoom(currentScale * 1.25);
        } else if (which.equals("Zoom Out")) {
            zoom(currentScale / 1.25);
        } else if (which.equals("Two Pages")) {
            twoPageDisplay = !twoPageDisplay;
            showPage(currentPageNumber);
        } else if (which.equals("Page Setup")) {
            pageSetup();
        } else {
            close();
        }
    }

    private int pagesShown() {
        // Returns 1 or 2 but never goes past the last page, and is still 1 when there are no
        // pages. With 5 pages and two-page display, page 5 shows 1.
        return Math.max(1, Math.min(twoPageDisplay ? 2 : 1, pageable.getNumberOfPages() - currentPageNumber + 1));
    }

    private void showPage(int pageNumber) {
        // Clamps into 1..N. With no pages, min gives 0 and max raises it to 1.
        currentPageNumber = Math.max(1, Math.min(pageNumber, pageable.getNumberOfPages()));
        pageLabel.setText(" " + currentPageNumber + " / " + pageable.getNumberOfPages());
        int width = 10, height = 0;
        for (int n = currentPageNumber; n < currentPageNumber + pagesShown() && n <= pageable.getNumberOfPages(); n++) {
            BufferedImage image = pageImage(n);
            width += image.getWidth() + 10;
            // A 10-pixel margin goes around and between the pages.
            height = Math.max(height, image.getHeight() + 20);
        }
        pagePanel.setPreferredSize(new Dimension(width, height));
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    private BufferedImage pageImage(int pageNumber) {
        Integer key = Integer.valueOf(pageNumber);
        BufferedImage image = (BufferedImage) images.get(key);
        if (image == null) {
            // The whole sheet is rendered at the current scale and clipped to the imageable area.
            image = renderPage(printer, pageable, pageNumber, currentScale, true, true);
            images.put(key, image);
        }
        return image;
    }

    private void zoom(double scale) {
        currentScale = scale;
        // Cached images are at the old scale and must be redrawn.
        images.clear();
        showPage(currentPageNumber);
    }

    private void pageSetup() {
        // The setup may replace the pageable or change its format. Zooming at the same scale
        // clears the cache so every page is rendered again.
        pageable = runPageSetup(pageable);
        zoom(currentScale);
    }

    /**
     * Shows the preview's own page setup dialog if J2Printer has one, else the printer job's,
     * and returns the pageable to show after it.
     */
    protected Pageable runPageSetup(Pageable shown) {
        Dialog dialog = printer.getPrintPreviewPageSetupDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            // The printer gets the pageable only if it is a J2Pageable, else null.
            printer.runPageSetup(shown instanceof J2Pageable ? (J2Pageable) shown : null);
        }
        return printer.getPageable();
    }

    private void close() {
        // closed is set and the waiters are notified under the lock waitForClose() holds, so a
        // waiter cannot miss the change.
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        setVisible(false);
    }

    /**
     * Waits until the dialog has been closed.
     */
    public synchronized void waitForClose() {
        // The loop absorbs spurious wakeups. An interrupt ends the wait even if the dialog is
        // still open.
        while (!closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Sets a text of the dialog: which is one of "Print Preview" (the title), "Previous",
     * "Next", "Zoom In", "Zoom Out", "Two Pages", "Page Setup" and "Close".
     */
    public static void setStrings(JComponent printer, String which, String tag) {
        strings.put(which, tag);
    }

    /**
     * Draws a page into an image.
     *
     * @param pageNumber the page, from 1.
     * @param scale the size of the image relative to the page.
     * @param fit true for an image of the whole sheet, false for its imageable area only.
     * @param printableArea true to clip the painting to the imageable area, as a printer does.
     */
    public static BufferedImage renderPage(JComponent printer, Pageable pageable, int pageNumber, double scale,
                                    boolean fit, boolean printableArea) {
        // pageNumber counts from 1, while pageable indices count from 0.
        PageFormat format = pageable.getPageFormat(pageNumber - 1);
        Rectangle2D.Double imageable = new Rectangle2D.Double(format.getImageableX(), format.getImageableY(),
                format.getImageableWidth(), format.getImageableHeight());
        Rectangle2D area = (fit ? new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight()) : imageable);

        // Rounded up and at least 1 pixel each way, since a BufferedImage cannot be empty. A 612 x
        // 792 sheet at 0.5 gives 306 x 396 pixels.
        BufferedImage image = new BufferedImage((int) Math.max(1, Math.ceil(area.getWidth() * scale)),
                (int) Math.max(1, Math.ceil(area.getHeight() * scale)),
                monochrome ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        // White is filled first because the printable may not paint a background.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.scale(scale, scale);
        // The translation follows the scale, so it is in page units and puts the area's corner at
        // pixel 0,0.
        g.translate(-area.getX(), -area.getY());
        if (printableArea) g.clip(imageable);
        g.setColor(Color.black);
        try {
            pageable.getPrintable(pageNumber - 1).print(g, format, pageNumber - 1);
        } catch (PrinterException e) {
            // On a printing error the error is printed and the partly drawn image is still
            // returned.
            System.err.println(e);
        }
        g.dispose();
        return image;
    }

    /**
     * Each new cached page evicts at most one entry, so a lowered count shrinks a larger cache
     * only gradually.
     */
    public static void setBufferCount(int count) {
        bufferCount = count;
    }

    public static void setMonochrome(boolean isMonochrome) {
        monochrome = isMonochrome;
    }

    public static double getCurrentScale() {
        return currentScale;
    }

    public static int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public static boolean isTwoPageDisplay() {
        return twoPageDisplay;
    }
}
