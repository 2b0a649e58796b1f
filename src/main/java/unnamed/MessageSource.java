package unnamed;

import java.util.Locale;

// Gives the message numbered code, formatted with its arguments, for a locale.
public interface MessageSource {
    String formatMessage(Locale locale, int code, int altCode, Object[] arguments);

    Locale getLocale();

    void setLocale(Locale locale);
}
