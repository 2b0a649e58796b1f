/*
 * Shows HTML pages in a frame and sends every navigation to a new LinkClickListener, built with
 * this viewer and the target address. A typed address, an activated link and the start address all
 * take this path. Package code reaches the viewer's state through the static accessors and
 * recordUrl.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A small HTML viewer window: an address field, an editor pane showing the page and the history
 * of the pages shown. An address entered or a link clicked is followed by a LinkClickListener.
 */
@SuppressWarnings("serial")
public class PageViewer extends JFrame {

    /**
     * The address last stored by setUrl; it stays empty until then.
     */
    private String url = "";
    private JTextField addressField = new JTextField();
    private JEditorPane editorPane = new JEditorPane();
    private DefaultListModel history = new DefaultListModel();

    public PageViewer(String startUrl) {
        // Read-only, because a JEditorPane only fires hyperlink events while it is not editable.
        editorPane.setEditable(false);
        addressField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new LinkClickListener(PageViewer.this, addressField.getText()).actionPerformed(e);
            }
        });
        editorPane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only clicks (ACTIVATED) navigate. Hover events and links whose URL could not be
                // resolved (null) are ignored.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                    new LinkClickListener(PageViewer.this, e.getURL().toString()).actionPerformed(
                            new ActionEvent(editorPane, ActionEvent.ACTION_PERFORMED, e.getURL().toString()));
                }
            }
        });
        getContentPane().add(addressField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(editorPane), BorderLayout.CENTER);
        getContentPane().add(new JScrollPane(new JList(history)), BorderLayout.WEST);
        setSize(800, 600);
        // The start address goes the same way as a typed one, with the frame as the event source.
        new LinkClickListener(this, startUrl).actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, startUrl));
    }

    /**
     * Adds a page shown to the history.
     */
    void recordUrl(String shownUrl) {
        // Duplicates are kept, and the JList bound to this model shows the new entry at once.
        history.addElement(shownUrl);
    }

    static String getUrl(PageViewer viewer) {
        return viewer.url;
    }

    static void setUrl(PageViewer viewer, String newUrl) {
        viewer.url = newUrl;
    }

    static JEditorPane getEditorPane(PageViewer viewer) {
        return viewer.editorPane;
    }

    static JTextField getAddressField(PageViewer viewer) {
        return viewer.addressField;
    }
}
