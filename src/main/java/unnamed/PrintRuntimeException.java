package unnamed;

import com.pridarel.j2printerworks.CloneException;

/**
 * Thrown by PrintComponent.deepCopy(Object) when an object cannot be copied: J2Printer's
 * CloneException under PrintComponent's name.
 */
@SuppressWarnings("serial")
public class PrintRuntimeException extends CloneException {

    /**
     * Keeps only the message; no cause is attached.
     */
    public PrintRuntimeException(String message) {
        super(message);
    }
}
