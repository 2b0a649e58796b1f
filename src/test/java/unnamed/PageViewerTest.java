/*
 * Opens PageViewer on a local HTML file and activates a link to a second file on the Swing event
 * thread. It then types the first address into the address field and fires its action. After each
 * step it waits until the editor's document text shows the expected page, and the 30-second
 * timeout bounds those waits.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PageViewer follows links and addresses through LinkClickListener; runs under Xvfb. */
public class PageViewerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls every 50 ms with no limit of its own, so the test timeout ends a wait that never
     * succeeds.
     */
    private static void waitForText(PageViewer viewer, String text) throws Exception {
        final String[] read = {""};
        while (!read[0].contains(text)) {
            Thread.sleep(50);
            // The document is fetched again each round, so a document set for a newly loaded page
            // is the one read.
            final AbstractDocument doc = (AbstractDocument) PageViewer.getEditorPane(viewer).getDocument();
            // render runs the read under the document's read lock, so a page loading at the same
            // time cannot change the text mid-read. The checked exception is wrapped because a
            // Runnable cannot throw it.
            doc.render(() -> {
                try { read[0] = doc.getText(0, doc.getLength()); } catch (BadLocationException e) { throw new IllegalStateException(e); }
            });
        }
    }

    @Test(timeout = 30000)
    public void followsLinksAndAddresses() throws Exception {
        File a = tmp.newFile("a.html"), b = tmp.newFile("b.html");
        Files.write(a.toPath(), "<html><body>First <a href=\"b.html\">next</a></body></html>".getBytes());
        Files.write(b.toPath(), "<html><body>Second</body></html>".getBytes());
        final URL link = b.toURI().toURL();
        final String first = a.toURI().toURL().toString(), second = link.toString();
        final PageViewer viewer = new PageViewer(first);
        waitForText(viewer, "First");
        // Firing an ACTIVATED event with b's URL acts as a click on the link, and it runs on the
        // event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> PageViewer.getEditorPane(viewer).fireHyperlinkUpdate(new HyperlinkEvent(
                viewer, HyperlinkEvent.EventType.ACTIVATED, link)));
        waitForText(viewer, "Second");
        // After the link is followed, the address field is expected to show the followed URL's
        // string.
        assertEquals(second, PageViewer.getAddressField(viewer).getText());
        SwingUtilities.invokeAndWait(() -> {
            PageViewer.getAddressField(viewer).setText(first);
            // postActionEvent notifies the field's action listeners, as pressing Enter in it
            // would.
            PageViewer.getAddressField(viewer).postActionEvent();
        });
        waitForText(viewer, "First");
        // getUrl is expected to report the address string of the page now shown.
        assertEquals(first, PageViewer.getUrl(viewer));
        viewer.dispose();
    }
}
