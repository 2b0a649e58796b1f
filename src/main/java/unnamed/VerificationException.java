/*
 * Unchecked exception carrying the reason a jar signature check failed.
 */
package unnamed;

@SuppressWarnings("serial")
public class VerificationException extends RuntimeException {
    public VerificationException() {
        super();
    }

    public VerificationException(String message) {
        super(message);
    }
}
