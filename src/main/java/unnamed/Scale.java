package unnamed;

import java.awt.FontMetrics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * The hit-region store of a chart: for each drawn object that is recorded, its
 * owner and the points, in chart coordinates, of the area it covers.
 * A chart empties it at each paint; PointLookup reads it.
 */
public class Scale implements Serializable {
    /** The objects recorded, in the order they were drawn. */
    public Vector owners = new Vector();
    /** The Point[] of each owner, at the same index. */
    public Vector points = new Vector();

    public synchronized void reset() {
        owners.removeAllElements();
        points.removeAllElements();
    }

    /** Records a rectangle by two corners, a line, or a polygon; the points are copied. */
    public synchronized void addRegion(Object owner, Point... corners) {
        // Each Point is copied, so later changes to the caller's Points do not move the recorded
        // region.
        Point[] copy = new Point[corners.length];
        for (int i = 0; i < copy.length; i++) copy[i] = new Point(corners[i]);
        // owners and points grow together under this lock, so an index into one is valid in the
        // other.
        owners.addElement(owner);
        points.addElement(copy);
    }

    /** Records the box of a text line whose baseline starts at (x, y). */
    public void addText(Object owner, int x, int y, String text, FontMetrics fm) {
        // The second corner lies the text's width to the right of (x, y) and its maximum ascent
        // away from the baseline.
        addRegion(owner, new Point(x, y), new Point(x + fm.stringWidth(text), y + fm.getMaxAscent()));
    }

    /** Records a pie wedge as a polygon: the center, then points along the arc. */
    public void addArc(Object owner, Point center, Point size, int startAngle, int arcAngle) {
        // One point per 10 degrees plus two, so even a zero arc gives two points; a 90-degree
        // wedge gives n = 11, and 12 points with the center.
        int n = Math.abs(arcAngle) / 10 + 2;
        Point[] p = new Point[n + 1];
        p[0] = center;
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(startAngle + arcAngle * (double) i / (n - 1));
            // size is the full width and height, so half of each is the radius.
            p[i + 1] = new Point(center.x + (int) Math.round(Math.cos(a) * size.x / 2),
                    center.y + (int) Math.round(Math.sin(a) * size.y / 2));
        }
        addRegion(owner, p);
    }
}
