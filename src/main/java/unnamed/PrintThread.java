package unnamed;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * Prints a prepared job in the background, as PrintComponent.printWithDialog() does in the
 * foreground, and resets the busy state and result of the PrintComponent when done.
 * (J2Printer's PrintThread does the same with J2Printer and its PageLayout.)
 */
public class PrintThread extends Thread {

    private PrintComponent component;
    private PrinterJob printerJob;
    private PageableWrapper pageable;

    public PrintThread(PrintComponent component, PrinterJob printerJob, PageableWrapper pageable) {
        this.component = component;
        this.printerJob = printerJob;
        this.pageable = pageable;
    }

    public void run() {
        try {
            // With no copies or no pages nothing is shown or printed, yet the finally block still
            // clears the busy state and the result.
            if (component.getCopies() > 0 && pageable.getNumberOfPages() > 0) {
                boolean accepted = true;
                if (component.isPrintDialogEnabled()) {
                    // The layout is applied and the dialog shown under PrintLayout.lock, so no
                    // other holder of the lock changes the job in between.
                    synchronized (PrintLayout.lock) {
                        PrintLayout.applyPrinterJob(printerJob);
                        accepted = printerJob.printDialog();
                    }
                    // The accepted flag is only recorded when a dialog was shown.
                    component.setAccepted(accepted);
                }
                if (accepted) {
                    synchronized (PrintLayout.lock) {
                        // retrieve here since the user may have set options on the dialog
                        PrintLayout.applyPrinterJob(printerJob);
                        printerJob.print();
                    }
                }
            }
        } catch (PrinterException e) {
            System.err.println(e);
        } finally {
            // This runs after printing, after a PrinterException and when nothing was printed, so
            // the component is not left busy.
            component.setBusy(false);
            component.setResult(0);
        }
    }
}
