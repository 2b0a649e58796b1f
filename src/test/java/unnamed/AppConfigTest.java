/*
 * Tests the two configuration loaders. AppConfig.loadConfig puts the shipped settings into system
 * properties. AppConfig2.init reads the file at configPath into static fields and fails with
 * FileNotFoundException when that file is absent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

public class AppConfigTest {
    @Test
    public void loadsTheShippedSettingsIntoSystemProperties() {
        AppConfig.loadConfig();
        assertEquals(".", System.getProperty("configPropDir"));
        assertEquals("unnamed/messages.properties", System.getProperty("firstBundle"));
        assertEquals("unnamed/messages.properties", System.getProperty("secondBundle"));
    }

    @Test
    public void readsTheSettingsFileOfTheWorkingDirectoryIntoFields() throws Exception {
        File file = new File(AppConfig2.configPath);
        // Skipped rather than run when a settings file already exists, since the test creates and
        // deletes that very file.
        assumeFalse("a settings file is already in the working directory", file.exists());
        try {
            AppConfig2.init();
            fail("no settings file, yet loaded");
        } catch (FileNotFoundException expected) {
            // reported and passed on, nothing launched
        }
        // These values test the parsing: TRUE must read as true, and logPrefix loses its leading
        // space but keeps the trailing one.
        Files.write(file.toPath(), "serverAddress=localhost\nforceUpdate=TRUE\nlogPrefix= charts \n".getBytes("UTF-8"));
        try {
            AppConfig2.init();
        } finally {
            // Deleted in finally, so a failed init leaves no settings file for the next run.
            file.delete();
        }
        assertEquals("localhost", AppConfig2.serverAddress);
        assertTrue(AppConfig2.forceUpdate);
        assertEquals("charts ", AppConfig2.logPrefix);
    }
}
