/*
 * Handles a click on one link for a PageViewer. On an action it logs the old and new URLs, stores
 * the new URL in the viewer, and loads it into the viewer's editor pane. It then records the URL
 * through recordUrl when it is non-empty and shows it in the address field. All viewer state is
 * reached through PageViewer's static accessors.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class LinkClickListener implements ActionListener {

        private final PageViewer owner;
        /**
         * The link target, fixed at construction.
         */
        private String url;

        private static String[] strings;

        // Decodes the message fragments with a five-byte repeating XOR key
        static {
            // Two message pieces: strings[1] goes before the old URL and strings[0] between the
            // old and the new.
            String[] table = new String[2];
            String[] encoded = { "", "" };
            for (int n = 0; n < encoded.length; n++) {
                char[] chars = encoded[n].toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    // The key is chosen by position: position 6 gives 6 % 5 = 1, so it uses 41.
                    switch (i % 5) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 7;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 116;
                        break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                table[n] = new String(chars).intern();
            }
            strings = table;
        }

        public LinkClickListener(PageViewer current, String clickedUrl) {
            super();
            owner = current;
            url = clickedUrl;
        }

        public void actionPerformed(ActionEvent e) {
        	// Runs before setUrl, so getUrl still returns the previous URL here.
        	System.out.println(strings[1] + PageViewer.getUrl(owner) + strings[0] + url + "");
            PageViewer.setUrl(owner, url);
            try {
                PageViewer.getEditorPane(owner).setPage(PageViewer.getUrl(owner));
            } catch (IOException ioe) {
                ioe.printStackTrace(System.err);
            }

            // An empty URL is not passed to recordUrl.
            if (!PageViewer.getUrl(owner).equals("")) {
                owner.recordUrl(PageViewer.getUrl(owner));
            }
            PageViewer.getAddressField(owner).setText(PageViewer.getUrl(owner));
        }
    }
