package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * The plot area of a chart: the rectangle, in 0..1 fractions of the chart size,
 * that the axes frame and the renderers draw in, its fill style, and the transform
 * from those fractions to chart pixels.
 */
public class Background implements Serializable {
    public ChartContext context;
    /** The fill of the plot area; when outlined, the area has a border. */
    public PlotElement fill = new PlotElement(Color.white, null);
    /** Maps fractions of the chart size to chart pixels. */
    public CoordinateMapper transform = new CoordinateMapper(0.0, 0.0, 1.0, 1.0, 0, 0, 640, 480);
    /** The bounds of the plot area in fractions of the chart size; y grows upwards. */
    public double xMin = 0.12, yMin = 0.2, xMax = 0.9, yMax = 0.8;

    /** Fills the plot area; in 3-D, also its left wall and floor, the back wall shifted by the depth. */
    public void paint(Graphics g) {
        // Points are taken in chart pixels from fractions of the chart size.
        Point a = transform.toPoint(xMin, yMin);
        Point b = transform.toPoint(xMax, yMax);
        // The left wall and the floor are drawn first, so the back face, painted last, covers
        // their shared edges.
        if (context.depthEnabled) {
            int dx = context.depthX, dy = context.depthY;
            fill.fillPolygon(g, new Point[] {a, new Point(a.x + dx, a.y + dy), new Point(a.x + dx, b.y + dy), new Point(a.x, b.y)});
            fill.fillPolygon(g, new Point[] {a, new Point(b.x, a.y), new Point(b.x + dx, a.y + dy), new Point(a.x + dx, a.y + dy)});
            // a and b move in place, after both walls have used their unshifted positions.
            a.translate(dx, dy);
            b.translate(dx, dy);
        }
        fill.fillBox(g, a, b);
    }

    public void onSizeChanged(int width, int height) {
        // The mapper is replaced on a resize, so the plot fractions stay the same and only the
        // pixel size changes.
        transform = new CoordinateMapper(0.0, 0.0, 1.0, 1.0, 0, 0, width, height);
    }
}
