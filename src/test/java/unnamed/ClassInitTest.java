/*
 * Forces static initialisation of each listed class through the test's own class loader and fails
 * at the first class whose lookup or initialiser throws. The 20-second timeout turns a hang in any
 * initialiser into a failure.
 */
package unnamed;

import static org.junit.Assert.fail;

import org.junit.Test;

/** Each class whose static strings are decoded at load time must load without hanging or throwing. */
public class ClassInitTest {
    /**
     * Fully qualified names passed as they stand to Class.forName, so a misspelt name fails with
     * ClassNotFoundException instead of being skipped.
     */
    private static final String[] DECODING_CLASSES = {
        "com.pridarel.j2printerworks.J2Printer", "com.pridarel.j2printerworks.PageLayout",
        "unnamed.PrintComponent", "unnamed.PrintLayout", "unnamed.AppConfig2", "unnamed.JarSignatureVerifier",
        "unnamed.EncodedStringBundle", "unnamed.PlotElement", "unnamed.PieChart", "unnamed.SeriesChart",
        "unnamed.SplitChart", "unnamed.ChartApplet2", "unnamed.ParamTag", "unnamed.AppConfig",
        "unnamed.LocalizedMessages", "unnamed.ResourceStrings", "unnamed.StringTable",
    };

    @Test(timeout = 20000)
    public void everyDecodingClassInitialises() {
        ClassLoader loader = getClass().getClassLoader();
        for (String name : DECODING_CLASSES) {
            try {
                // The true argument runs the static initialisers now, inside the try, so a failure
                // there is caught.
                Class.forName(name, true, loader);
            } catch (Throwable t) {
                // Catching Throwable also reports ExceptionInInitializerError and
                // NoClassDefFoundError, which are Errors. fail throws from the catch block, which
                // ends the loop.
                fail(name + ": " + t);
            }
        }
    }
}
