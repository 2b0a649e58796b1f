package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.print.Pageable;

import com.pridarel.j2printerworks.PrintPreviewDialog;

/**
 * The print preview of PrintComponent: J2Printer's preview dialog, starting at the component's
 * preview scale, page (getColumns) and two-page setting (isVisibleBorder), with a page setup
 * button when isModal() is true.
 */
@SuppressWarnings("serial")
public class PrintDialog extends PrintPreviewDialog {

    private PrintComponent component;

    public PrintDialog(Frame owner, boolean modal, PrintComponent component, Pageable pageable) {
        // The dialog starts from the component's scale, page and two-page setting, read once here.
        super(owner, modal, pageable, component.getScale(), component.getColumns(), component.isVisibleBorder(),
                component.isModal());
        this.component = component;
    }

    /**
     * Shows the component's own page setup dialog if it has one, else the printer job's.
     */
    protected Pageable runPageSetup(Pageable shown) {
        Dialog dialog = component.getDialog();
        if (dialog != null) {
            dialog.setVisible(true);
        } else {
            // Only a PageSettings is passed on; any other pageable passes null.
            component.runPageDialog(shown instanceof PageSettings ? (PageSettings) shown : null);
        }
        // Returns the component's pageable rather than the one shown, so the preview reflects the
        // new page setup.
        return component.getPageable();
    }
}
