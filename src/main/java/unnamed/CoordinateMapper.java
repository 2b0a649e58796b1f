package unnamed;

import java.awt.Point;
import java.io.Serializable;

/**
 * Maps data values to chart pixels: the value (x0, y0) goes to the pixel p0 and
 * (x1, y1) to p1, linearly on each axis, or by log10 where logX or logY is set.
 * Pixel y grows upwards, as everywhere in chart coordinates.
 */
public class CoordinateMapper implements Serializable {
    double x0, y0, x1, y1;
    int px0, py0, px1, py1;
    /** Whether the x or the y values are mapped by their log10. */
    public boolean logX = false, logY = false;

    public CoordinateMapper(double x0, double y0, double x1, double y1, Point p0, Point p1) {
        this(x0, y0, x1, y1, p0.x, p0.y, p1.x, p1.y);
    }

    public CoordinateMapper(double x0, double y0, double x1, double y1,
                            int px0, int py0, int px1, int py1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.px0 = px0;
        this.py0 = py0;
        this.px1 = px1;
        this.py1 = py1;
    }

    /** The pixel of the data value (x, y). */
    public Point toPoint(double x, double y) {
        return new Point(map(x, x0, x1, px0, px1, logX), map(y, y0, y1, py0, py1, logY));
    }

    /** The pixels of the data values (x[i], y[i]). */
    public Point[] toPoints(double[] x, double[] y) {
        // Entries beyond the shorter array are ignored.
        Point[] p = new Point[Math.min(x.length, y.length)];
        for (int i = 0; i < p.length; i++) p[i] = toPoint(x[i], y[i]);
        return p;
    }

    public static double log10(double value) {
        return Math.log10(value);
    }

    private static int map(double v, double v0, double v1, int p0, int p1, boolean log) {
        if (log) {
            // Log mapping needs positive values: log10 of zero is -Infinity, and of a negative
            // value NaN.
            v = log10(v);
            v0 = log10(v0);
            v1 = log10(v1);
        }
        // A zero-width range has no scale, so every value maps to p0 instead of dividing by zero.
        if (v1 == v0) return p0;
        // Adding 0.5 and flooring rounds half up. For example, with x from 0 to 3 and pixels 0 to
        // 100, x=1 gives 33 and x=2 gives 67.
        return (int) Math.floor(p0 + (v - v0) * (p1 - p0) / (v1 - v0) + 0.5);
    }
}
