package com.pridarel.j2printerworks;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the window it listens to, such as the about window of J2Printer.main().
 */
public class WindowCloser extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
        // Disposes the window rather than hiding it; the program keeps running.
        e.getWindow().dispose();
    }
}
