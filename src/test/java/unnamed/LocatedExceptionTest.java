/*
 * Checks that a LocatedException keeps its message, wrapped exception, line and column when thrown
 * and caught as a DataException. It also checks that the one-argument constructor and
 * DataException keep the cause they are given.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class LocatedExceptionTest {

    /**
     * Declares DataException but throws LocatedException, so the catch below must downcast to read
     * the position.
     */
    private static void parse() throws DataException {
        LocatedException e = new LocatedException("unexpected token", new IOException("eof"));
        e.setLine(3);
        e.setColumn(14);
        throw e;
    }

    @Test
    public void reportsAnErrorWithLineAndColumn() {
        try {
            parse();
            fail();
        } catch (DataException e) {
            LocatedException located = (LocatedException) e;
            assertEquals("unexpected token", e.getMessage());
            // getException returns the wrapped IOException, whose message is "eof".
            assertEquals("eof", e.getException().getMessage());
            assertEquals(3, located.getLine());
            assertEquals(14, located.getColumn());
        }
    }

    @Test
    public void keepsTheCause() {
        IOException cause = new IOException("closed");
        LocatedException e = new LocatedException(cause);
        assertSame(cause, e.getException());
        // getCause returns the same object as getException.
        assertSame(cause, e.getCause());
        // setLine was never called, so -1 is expected as the line.
        assertEquals(-1, e.getLine());
        assertSame(cause, new DataException("read failed", cause).getException());
    }
}
