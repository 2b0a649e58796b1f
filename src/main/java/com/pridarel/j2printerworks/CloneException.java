package com.pridarel.j2printerworks;

/**
 * Thrown by J2Printer.clone(Object) when an object cannot be copied.
 */
public class CloneException extends RuntimeException {

    /**
     * Unchecked, so callers of clone need not declare it.
     */
    public CloneException(String message) {
        super(message);
    }
}
