/*
 * Draws a value scale bent into an ellipse arc inside a plot area, with tick marks, tick labels
 * and filled ring segments for value overlays. paint refreshes the range when autoRange is set,
 * then drawArc fits the centre and extents to the plot bounds for the current layout and fills the
 * overlay segments. Only then are ticks and labels drawn, because they read the centerX, centerY,
 * radiusX and radiusY fields that drawArc has just set. setLayout picks the start and sweep
 * angles, and drawArc switches on the same layout value, so the two stay consistent. Tick values
 * run from min at the end angle (startAngle + sweepAngle) back to max at startAngle.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class ArcScale extends Axis3 implements Axis2 {

    /* controls the position of the arc */
    int layout = 1;

    /**
     * When true, drawCurvedLabels places labels around the inner end of each tick; when false,
     * drawStraightLabels places them just outside the arc.
     */
    boolean textAlongArc = true;

    /**
     * Angles are in degrees and are set by setLayout; a negative sweepAngle makes the arc run
     * toward smaller angles from startAngle.
     */
    int startAngle = 0;
    int sweepAngle = 360;

    /**
     * Centre and extents are in plot coordinates and are overwritten by drawArc on every paint for
     * layouts 0 to 8. The radius fields hold the full extent of the ellipse, which is why the tick
     * code multiplies them by 0.5 to reach the rim.
     */
    double centerX = 0.5;
    double centerY = 0.5;
    double radiusX, radiusY;

    protected final static int DEFAULT_SIZE = 100;

    /**
     * Starts in layout 1, a half ellipse swept from 0 to 180 degrees.
     */
    public ArcScale() {
        super();
        setLayout(1);
    }

    public ArcScale(DataSeries[] sets, boolean isXAxis, Background plot) {
        /* the isXAxis flag is ignored, the scale starts as a Y axis */
        super(sets, false, plot);
        setLayout(1);
    }

    public synchronized void paint(Graphics g) {
        // Refreshing first lets min and max follow the data before any angle or label value is
        // computed from them.
        if (autoRange)
            refresh();
        // drawArc must run before the ticks and labels because it recomputes the centre and
        // extents that they use.
        drawArc(g);
        drawTicksAndLabels(g);
    }

    /**
     * For each of the divisions steps, the angle starts at startAngle + sweepAngle and moves back
     * by scaleFactor degrees, and the label value is min + i * interval. The anchor point sits at
     * tickStartRadius, the inner end of a major tick. After the loop, one more label is drawn at
     * startAngle.
     */
    private void drawCurvedLabels(Graphics g) {
        g.setFont(tickLabelFont);
        g.setColor(tickLabelColor);
        FontMetrics fm = g.getFontMetrics();

        // Inner tick end as a fraction of the radius fields, which span the full diameter. For
        // example, tickLength 10 on a context 200 wide gives 0.5 - 0.05 = 0.45, just inside the
        // rim at 0.5.
        double tickStartRadius = 0.5 - (double) tickLength / context.width;
        double interval = (max - min) / divisions;

        float scaleFactor = computeScaleFactor(startAngle + sweepAngle,
                startAngle, divisions);

        int i;
        for (i = 0; i < divisions; i++) {
            double radians = (startAngle + sweepAngle - i * scaleFactor)
                    / 180.0 * Math.PI;
            double tickStartX = centerX + radiusX * tickStartRadius
                    * Math.cos(radians);
            double tickStartY = centerY + radiusY * tickStartRadius
                    * Math.sin(radians);

            Point rp = plot.transform.toPoint(tickStartX, tickStartY);
            String label = formatLabel(min + interval * i, i);

            // The horizontal shift is (1 + cos) * width / 2. At 0 degrees cos is 1, so the text
            // moves its full width and ends at the point; at 90 degrees it is centred; at 180
            // degrees it starts at the point. A positive sine raises the baseline by the ascent;
            // otherwise the text is dropped 3 pixels.
            if (Math.sin(radians) > 0) {
                // top half
                labelRenderer.drawTextLine(g, rp.x
                        - (int) ((1 + Math.cos(radians)) * fm
                                .stringWidth(label) / 2), rp.y
                        - fm.getAscent(), label);
            } else {
                // bottom half
                labelRenderer.drawTextLine(g, rp.x
                        - (int) ((1 + Math.cos(radians)) * fm
                                .stringWidth(label) / 2), rp.y + 3, label);
            }
        }
        // label for the tick at the start angle
        double radians = (startAngle / 180.0) * Math.PI;
        double tickStartX = centerX + radiusX * tickStartRadius
                * Math.cos(radians);
        double tickStartY = centerY + radiusY * tickStartRadius
                * Math.sin(radians);

        Point rp = plot.transform.toPoint(tickStartX, tickStartY);
        // After the loop i equals divisions, so the value is min + interval * divisions, which is
        // max.
        String label = formatLabel(min + interval * i, i);
        if (Math.sin(radians) > 0) {
            labelRenderer.drawTextLine(g, rp.x
                    - (int) ((1 + Math.cos(radians)) * fm.stringWidth(label) / 2), rp.y
                    - fm.getAscent(), label);
        } else {
            labelRenderer.drawTextLine(g, rp.x
                    - (int) ((1 + Math.cos(radians)) * fm.stringWidth(label) / 2), rp.y
                    + 3, label);
        }

    }

    /**
     * Draws majorTicks tick lines that step back from the end angle by scaleFactor degrees, each
     * from tickStartRadius out to the rim at 0.5. One more tick is then drawn at startAngle, so
     * the start of the arc is always marked.
     */
    private void drawMajorTicks(Graphics g) {
        double tickStartRadius = 0.5 - (double) tickLength / context.width;

        float scaleFactor = computeScaleFactor(startAngle + sweepAngle,
                startAngle, majorTicks);

        for (int i = 0; i < majorTicks; i++) {
            double radians = (startAngle + sweepAngle - i * scaleFactor)
                    / 180.0 * Math.PI;

            double tickLocationX = centerX + radiusX * 0.5 * Math.cos(radians);
            double tickLocationY = centerY + radiusY * 0.5 * Math.sin(radians);
            double tickStartX = centerX + radiusX * tickStartRadius
                    * Math.cos(radians);
            double tickStartY = centerY + radiusY * tickStartRadius
                    * Math.sin(radians);

            tickRenderer.drawLineBetween(g, plot.transform
                    .toPoint(tickStartX, tickStartY), plot.transform.toPoint(
                    tickLocationX, tickLocationY));
        }
        // tick at the start angle
        double radians = (startAngle / 180.0) * Math.PI;
        double tickLocationX = centerX + radiusX * 0.5 * Math.cos(radians);
        double tickLocationY = centerY + radiusY * 0.5 * Math.sin(radians);
        double tickStartX = centerX + radiusX * tickStartRadius
                * Math.cos(radians);
        double tickStartY = centerY + radiusY * tickStartRadius
                * Math.sin(radians);

        tickRenderer.drawLineBetween(g, plot.transform.toPoint(tickStartX,
                tickStartY), plot.transform.toPoint(tickLocationX, tickLocationY));
    }

    /**
     * Uses the same stepping as drawMajorTicks, but with minorTicks steps and minorTickLength as
     * the inset from the rim.
     */
    private void drawMinorTicks(Graphics g) {
        double tickStartRadius = 0.5 - (double) minorTickLength / context.width;

        float scaleFactor = computeScaleFactor(startAngle + sweepAngle,
                startAngle, minorTicks);

        for (int i = 0; i < minorTicks; i++) {
            double radians = (startAngle + sweepAngle - i * scaleFactor)
                    / 180.0 * Math.PI;
            double tickLocationX = centerX + radiusX * 0.5 * Math.cos(radians);
            double tickLocationY = centerY + radiusY * 0.5 * Math.sin(radians);
            double tickStartX = centerX + radiusX * tickStartRadius
                    * Math.cos(radians);
            double tickStartY = centerY + radiusY * tickStartRadius
                    * Math.sin(radians);

            tickRenderer.drawLineBetween(g, plot.transform.toPoint(tickStartX,
                    tickStartY), plot.transform.toPoint(tickLocationX,
                    tickLocationY));
        }
        // Closing minor tick at startAngle, outside the loop, as in drawMajorTicks.
        double radians = (startAngle / 180.0) * Math.PI;
        double tickLocationX = centerX + radiusX * 0.5 * Math.cos(radians);
        double tickLocationY = centerY + radiusY * 0.5 * Math.sin(radians);
        double tickStartX = centerX + radiusX * tickStartRadius
                * Math.cos(radians);
        double tickStartY = centerY + radiusY * tickStartRadius
                * Math.sin(radians);
        tickRenderer.drawLineBetween(g, plot.transform.toPoint(tickStartX,
                tickStartY), plot.transform.toPoint(tickLocationX, tickLocationY));
    }

    private void drawStraightLabels(Graphics g) {
        g.setFont(tickLabelFont);
        g.setColor(tickLabelColor);
        FontMetrics fm = g.getFontMetrics();

        // Straight labels are anchored at 0.52, slightly outside the rim at 0.5. They are aligned
        // away from the arc rather than centred on it.
        double tickStartRadius = 0.52;
        double interval = (max - min) / divisions;
        float scaleFactor = computeScaleFactor(startAngle + sweepAngle,
                startAngle, divisions);

        int i;
        for (i = 0; i < divisions; i++) {
            double radians = (startAngle + sweepAngle - i * scaleFactor)
                    / 180.0 * Math.PI;

            double tickStartX = centerX + radiusX * tickStartRadius
                    * Math.cos(radians);
            double tickStartY = centerY + radiusY * tickStartRadius
                    * Math.sin(radians);
            Point rp = plot.transform.toPoint(tickStartX, tickStartY);
            String label = formatLabel(min + interval * i, i);

            // On the right side (cos > 0) the text starts at the anchor; on the left it is shifted
            // left by its width so that it ends there. Below the horizontal (sin < 0) the baseline
            // is raised by the ascent.
            if (Math.cos(radians) > 0) {
                // right side
                if (Math.sin(radians) >= 0) {
                    labelRenderer.drawTextLine(g, rp.x, rp.y, label);
                } else {
                    labelRenderer.drawTextLine(g, rp.x, rp.y - fm.getAscent(), label);
                }
            } else {
                // left side
                if (Math.sin(radians) >= 0) {
                    labelRenderer.drawTextLine(g, rp.x - fm.stringWidth(label), rp.y, label);
                } else {
                    labelRenderer.drawTextLine(g, rp.x - fm.stringWidth(label), rp.y
                            - fm.getAscent(), label);
                }
            }
        }
        // label for the tick at the start angle
        double radians = (startAngle / 180.0) * Math.PI;
        double tickStartX = centerX + radiusX * tickStartRadius
                * Math.cos(radians);
        double tickStartY = centerY + radiusY * tickStartRadius
                * Math.sin(radians);
        Point rp = plot.transform.toPoint(tickStartX, tickStartY);
        // As in drawCurvedLabels, i equals divisions here, so this label at startAngle shows max.
        String label = formatLabel(min + interval * i, i);

        if (Math.cos(radians) > 0) {
            // right side
            if (Math.sin(radians) >= 0) {
                labelRenderer.drawTextLine(g, rp.x, rp.y, label);
            } else {
                labelRenderer.drawTextLine(g, rp.x, rp.y - fm.getAscent(), label);
            }
        } else {
            // left side
            if (Math.sin(radians) >= 0) {
                labelRenderer.drawTextLine(g, rp.x - fm.stringWidth(label), rp.y, label);
            } else {
                labelRenderer.drawTextLine(g, rp.x - fm.stringWidth(label), rp.y
                        - fm.getAscent(), label);
            }
        }

    }

    private void drawLabels(Graphics g) {
        if (textAlongArc) {
            drawCurvedLabels(g);
        } else {
            drawStraightLabels(g);
        }
    }

    /*
     * draw the arc that forms the periphery of the meter, coloring necessary
     * areas
     */
    private void drawArc(Graphics g) {
        // Each case sets the centre and the full extent of the ellipse from the plot bounds. A
        // doubled extent puts the centre on a plot edge, so only the part of the ellipse inside
        // the plot is swept. For example, in layout 1 centerY is yMin and radiusY is twice the
        // plot height, so the 0 to 180 degree half fills the whole height.
        switch (layout) {
        // Layout 0 centres an ellipse the size of the plot, for its 270-degree sweep.
        case 0:
            radiusX = plot.xMax - plot.xMin;
            centerX = plot.xMin + radiusX / 2;
            radiusY = plot.yMax - plot.yMin;
            centerY = plot.yMin + radiusY / 2;
            break;
        case 1:
            radiusX = plot.xMax - plot.xMin;
            centerX = plot.xMin + radiusX / 2;
            radiusY = plot.yMax - plot.yMin;
            centerY = plot.yMin;
            radiusY *= 2;
            break;
        case 2:
            radiusX = plot.xMax - plot.xMin;
            centerX = plot.xMin + radiusX / 2;
            radiusY = plot.yMax - plot.yMin;
            centerY = plot.yMax;
            radiusY *= 2;
            break;
        // Layouts 3 and 4 put the centre on the left or right edge and double the width, for half
        // arcs that open sideways.
        case 3:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMin;
            radiusY = plot.yMax - plot.yMin;
            centerY = plot.yMin + radiusY / 2;
            break;
        case 4:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMax;
            radiusY = plot.yMax - plot.yMin;
            centerY = plot.yMin + radiusY / 2;
            break;
        // Layouts 5 to 8 put the centre on a corner and double both extents, for quarter arcs.
        case 5:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMin;

            radiusY = plot.yMax - plot.yMin;
            radiusY *= 2;
            centerY = plot.yMin;
            break;
        case 6:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMax;

            radiusY = plot.yMax - plot.yMin;
            radiusY *= 2;
            centerY = plot.yMin;
            break;
        case 7:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMax;

            radiusY = plot.yMax - plot.yMin;
            radiusY *= 2;
            centerY = plot.yMax;
            break;
        case 8:
            radiusX = plot.xMax - plot.xMin;
            radiusX *= 2;
            centerX = plot.xMin;

            radiusY = plot.yMax - plot.yMin;
            radiusY *= 2;
            centerY = plot.yMax;
            break;
        // Any other layout keeps the centre and extents from the previous paint, or the field
        // initial values.
        default:
            break;

        }

        // Overlay segments are filled before the outline, so the outline is painted over them.
        drawSegments(g, plot.transform.toPoint(centerX, centerY), plot.transform
                .toPoint(radiusX, radiusY), startAngle, sweepAngle);

        if (drawAxisLine) {
            // This sets labelRenderer.fillColor to its lineColor before the arc is drawn, and the
            // change remains on labelRenderer after this call.
            labelRenderer.fillColor = labelRenderer.lineColor ;
            labelRenderer.drawArc(g, plot.transform.toPoint(centerX, centerY),
                    plot.transform.toPoint(radiusX, radiusY), startAngle,
                    sweepAngle);
        }
    }

    /**
     * Fills one ring segment per ValueLabel overlay whose value lies within [min, max] and skips
     * the others. Each segment starts at the start angle and covers (1 - fraction) of the sweep.
     * For example, with min 0, max 100, value 25, start 0 and length 180, endAngle is 45 and
     * segmentAngle is 180 - 45 = 135 degrees.
     */
    private void drawSegments(Graphics g, Point center, Point size, int start,
            int length) {
        if (overlays == null) {
            return;
        }
        for (int i = 0; i < overlays.size(); i++) {

            ValueLabel vl = (ValueLabel) overlays.elementAt(i);

            if (!(vl.value <= max && vl.value >= min)) {
                continue;
            }
            // The marker's area is set to this scale's context before the marker is used to fill.
            vl.marker.area = context ;

            double endAngle = ((vl.value - min) / (max - min)) * length + start;
            double segmentAngle = length - (endAngle - start);
            drawArcSegment(g, vl.marker, center, size, start, segmentAngle);
        }

    }

    /**
     * Builds a closed ring-segment outline in four parts: points along the outer ellipse from
     * start to start + length, the exact end point, points along an inner ellipse walked back
     * toward the start, and the exact inner start point. A negative length makes the outer walk
     * run toward smaller angles.
     */
    protected void drawArcSegment(Graphics g, PlotElement region, Point center,
            Point size, double start, double length) {

        Vector xpoints = new Vector();
        Vector ypoints = new Vector();
        double startRadians = (start / 180.0) * Math.PI;
        double endRadians = ((start + length) / 180.0) * Math.PI;
        // The step is 1/200 of the span in radians. For length 180, all is pi and increment is
        // pi/200, giving about 200 outer points. incr and all are absolute values, so the point
        // count does not depend on the sign of length.
        double increment = (length / 360.0) * Math.PI / 100.0;
        Vector draw = new Vector();

        double angleSoFar = 0.0;
        double currentAngle = startRadians;
        double x, y;

        double incr = Math.abs(increment);
        double all = Math.abs((length / 360.0) * Math.PI * 2);

        /* outer edge of the segment */
        while (angleSoFar < all) {
            x = center.x + Math.cos(currentAngle) * (size.x / 2);
            y = center.y + Math.sin(currentAngle) * (size.y / 2);

            xpoints.addElement(new Float(x));
            ypoints.addElement(new Float(y));
            draw.addElement(new Point((int) Math.round(x), (int) Math.round(y)));

            currentAngle += increment;
            angleSoFar += incr;
        }
        // The stepped loop stops before reaching the end angle, so the exact end point is added to
        // finish the outer edge.
        double ex = center.x + Math.cos(endRadians) * (size.x / 2);
        double ey = center.y + Math.sin(endRadians) * (size.y / 2);
        xpoints.addElement(new Float(ex));
        ypoints.addElement(new Float(ey));
        draw.addElement(new Point((int) Math.round(ex), (int) Math.round(ey)));

        // size is in pixels, so the inner edge lies 20 pixels inside the outer one along each
        // axis.
        Point innerSize = new Point(size.x - 40, size.y - 40);

        /* inner edge, walked back towards the start */
        while (all > 0) {
            // currentAngle carries over from the outer loop, so the inner walk begins at or just
            // past the end angle and steps back toward the start, closing the shape.
            x = center.x + Math.cos(currentAngle) * (innerSize.x / 2);
            y = center.y + Math.sin(currentAngle) * (innerSize.y / 2);

            xpoints.addElement(new Float(x));
            ypoints.addElement(new Float(y));
            draw.addElement(new Point((int) Math.round(x), (int) Math.round(y)));

            currentAngle -= increment;
            all -= incr;
        }

        x = center.x + Math.cos(startRadians) * (innerSize.x / 2);
        y = center.y + Math.sin(startRadians) * (innerSize.y / 2);
        xpoints.addElement(new Float(x));
        ypoints.addElement(new Float(y));
        draw
                .addElement(new Point((int) Math.round(x), (int) Math.round(y)));

        // With a renderer, the unrounded float coordinates go to fillArea; otherwise the rounded
        // Points go to fillPolygon.
        if (region.getRenderer() != null) {
            float[] px = new float[xpoints.size()];
            float[] py = new float[px.length];

            for (int i = 0; i < px.length; i++) {
                px[i] = ((Float) xpoints.elementAt(i)).floatValue();
                py[i] = ((Float) ypoints.elementAt(i)).floatValue();
            }
            region.getRenderer().fillArea(g, px, py);
            return;
        }
        Point[] points = new Point[draw.size()];
        for (int i = 0; i < points.length; i++) {
            points[i] = (Point) draw.elementAt(i);
        }

        region.fillPolygon(g, points);
    }

    /**
     * Each part is drawn only when its flag is set. The order is major ticks, then labels, then
     * minor ticks, so minor ticks paint over labels wherever they overlap.
     */
    private void drawTicksAndLabels(Graphics g) {
        if (drawMajorTicks) {
            drawMajorTicks(g);
        }
        if (drawTickLabels) {
            drawLabels(g);
        }
        if (drawMinorTicks) {
            drawMinorTicks(g);
        }
    }

    public boolean getTextAlongArc() {
        return textAlongArc;
    }

    public int getLayout() {
        return layout;
    }

    public void setTextAlongArc(boolean textAlongArc) {
        this.textAlongArc = textAlongArc;
    }

    public void setLogarithmic(boolean log) {
    }

    /**
     * Sets the start and sweep angles for the layout. drawArc switches on the same value to place
     * the centre. A value outside 0 to 8 leaves the previous angles unchanged.
     */
    public void setLayout(int location) {
        this.layout = location;
        switch (layout) {
        case 0:
            // full backface layout
            startAngle = 315;
            sweepAngle = 270;
            break;
        case 1:
            // normal layout
            startAngle = 0;
            sweepAngle = 180;
            break;
        case 2:
            // flipped layout
            startAngle = 0;
            sweepAngle = -180;
            break;
        case 3:
            // west
            startAngle = 90;
            sweepAngle = -180;
            break;
        case 4:
            // east
            startAngle = 90;
            sweepAngle = 180;
            break;
        case 5:
            // northwest
            startAngle = 90;
            sweepAngle = -90;
            break;
        case 6:
            // northeast
            startAngle = 90;
            sweepAngle = 90;
            break;
        case 7:
            // southeast
            startAngle = 180;
            sweepAngle = 90;
            break;
        case 8:
            // southwest
            startAngle = 0;
            sweepAngle = -90;
            break;
        }
    }

}
