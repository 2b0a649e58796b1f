/*
 * Formats messages through the MessageSource interface of LocalizedMessages. One test formats a
 * known code with a locale and an argument array. The other expects an unknown code to throw a
 * RuntimeException whose message is the first argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;

public class LocalizedMessagesTest {
    private final MessageSource messages = new LocalizedMessages();

    @Test
    public void formatsANumberedMessageForALocale() {
        // The expected text is the sole argument, so CODE_5's message under the German locale must
        // come out as that argument unchanged.
        assertEquals("3 charts", messages.formatMessage(Locale.GERMANY, LocalizedMessages.CODE_5, 0,
                new Object[] {"3 charts"}));
    }

    @Test
    public void reportsAnUnknownCodeByThrowingTheFirstMessage() {
        try {
            // 5000 serves as a code with no message. The assertion below checks that the
            // exception's message is the first argument.
            messages.formatMessage(Locale.FRANCE, 5000, 0, new Object[] {"code 5000"});
            fail("unknown code formatted");
        } catch (RuntimeException reported) {
            assertEquals("code 5000", reported.getMessage());
        }
    }
}
