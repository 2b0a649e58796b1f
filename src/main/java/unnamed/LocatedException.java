package unnamed;

public class LocatedException extends DataException {
    private int column = -1;

    private int line = -1;

    public LocatedException() {
        super();
    }

    public LocatedException(String message) {
        super(message);
    }

    /**
     * Constructs a new LocatedException.
     * 
     * @param message
     *            the message.
     * @param cause
     *            the parent exception.
     */
    public LocatedException(String message, Exception cause) {
        super(message, cause);
    }

    /**
     * Constructs a new LocatedException with the given cause.
     * 
     * @param cause
     *            the parent exception.
     */
    public LocatedException(Exception cause) {
        super(cause);
    }

    /**
     * Returns the line number associated with this exception, if any.
     * 
     * @return the line number associated with this exception, or -1 if none.
     */
    public int getLine() {
        return line;
    }

    /**
     * Returns the column number associated with this exception, if any.
     * 
     * @return the column number associated with this exception, or -1 if none.
     */
    public int getColumn() {
        return column;
    }

    /**
     * Sets the column number associated with this exception, if any.
     * 
     * @param value
     *            the column number, or -1 if none.
     */
    public void setColumn(int value) {
        column = value;
    }

    /**
     * Sets the line number associated with this exception.
     * 
     * @param value
     *            the line number, or -1 if none.
     */
    public void setLine(int value) {
        line = value;
    }
}
