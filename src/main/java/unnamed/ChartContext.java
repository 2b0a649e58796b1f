package unnamed;

import java.awt.Image;
import java.io.Serializable;
import java.util.Locale;

/**
 * The drawing state of one chart, which PlotBase creates and hands to every part:
 * the size in pixels, the 3-D depth, the locale, the rotated-text helper,
 * the off-screen buffer and the hit-region store with its recording flag.
 */
public class ChartContext implements Serializable {
    /** The chart size in pixels. */
    public int width = 640, height = 480;
    /** Whether the chart is drawn in 3-D. */
    public boolean depthEnabled = false;
    /** The 3-D offset in pixels: x to the right, y upwards. */
    public int depthX = 10, depthY = 10;
    /** Whether PlotElement draws through Java2D (SeriesPainter) rather than plain AWT. */
    public boolean advancedRendering = true;
    /**
     * Used for labels; DateAxis2 formats its dates in this locale.
     */
    public Locale locale = Locale.getDefault();
    /** Draws rotated text into the buffer; null until the chart is drawn on a component. */
    public OutlinedText palette;
    /** The off-screen image the chart is painted into. */
    public transient Image buffer;
    /** Whether drawn items record their areas in the store. */
    public boolean refreshEnabled = false;
    /** The hit-region store. */
    public Scale refresher = new Scale();
    /** Whether the titles' backdrop image is left out. */
    public boolean hideImages = false;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Image getImage() {
        return buffer;
    }

    /**
     * The buffer is transient, so it is not serialized and is null after deserializing.
     */
    public void setImage(Image image) {
        buffer = image;
    }

    public Scale getScale() {
        return refresher;
    }

    /**
     * Regions recorded in the previous store are no longer reached through this context.
     */
    public void setScale(Scale scale) {
        refresher = scale;
    }

    /** Whether hit regions are recorded. */
    public boolean isVisible() {
        return refreshEnabled;
    }

    /**
     * Switches recording of hit regions on or off; isVisible reads the same flag.
     */
    public void setLocked(boolean locked) {
        refreshEnabled = locked;
    }
}
