package com.pridarel.j2printerworks;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a prepared job in the background, as J2Printer.printSynchronously() does in the
 * foreground, and resets the printing state of the J2Printer when done.
 */
class PrintThread extends Thread {

    private J2Printer printer;
    private PrinterJob printerJob;
    private PrintJobPageable pageable;

    PrintThread(J2Printer printer, PrinterJob printerJob, PrintJobPageable pageable) {
        this.printer = printer;
        this.printerJob = printerJob;
        this.pageable = pageable;
    }

    public void run() {
        try {
            // With no copies or no pages nothing is printed, but finally still resets the printing
            // state.
            if (printer.getNumberOfCopies() > 0 && pageable.getNumberOfPages() > 0) {
                boolean accepted = true;
                if (printer.isPrintDialogUsed()) {
                    // Reading the job's settings and showing the dialog happen under
                    // PageLayout.lock, shared with other users of that lock.
                    synchronized (PageLayout.lock) {
                        PageLayout.initFromJob(printerJob);
                        accepted = printerJob.printDialog();
                    }
                    // The response is recorded only when a dialog was shown.
                    printer.setPrintDialogResponse(accepted);
                }
                if (accepted) {
                    synchronized (PageLayout.lock) {
                        // retrieve here since user may have set options on the dialog
                        PageLayout.initFromJob(printerJob);
                        printerJob.print();
                    }
                }
            }
        } catch (PrinterException e) {
            System.err.println(e);
        } finally {
            // Always runs, whether printing succeeded, was cancelled or failed.
            printer.setPrinting(false);
            printer.setPageBeingPrinted(0);
        }
    }
}
