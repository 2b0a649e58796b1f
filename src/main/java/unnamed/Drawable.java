package unnamed;

import java.awt.Graphics;

/** A legend that a chart paints and tells of its size in pixels. */
public interface Drawable {
    void paint(Graphics g);

    /**
     * Receives the size in pixels that the legend has to fit.
     */
    void onSizeChanged(int width, int height);
}
