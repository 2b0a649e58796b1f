/*
 * Draws each data series as a filled area polygon, optionally stacked on the series below it, with
 * an optional pseudo-3D depth effect. paint guards a logarithmic y axis against a non-positive
 * base, then paintAll builds a CoordinateMapper from the axis ranges to the background's pixel
 * corners and paints the series from last to first. paintSeries closes each polygon down to a base
 * line, adds depth faces through paintBaseBand, paintRibbon and paintBarEdge, and registers hit
 * regions with the model's refresher. paintAll sets projector and visibleCount, and the paint
 * helpers read them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

public class StackedAreaChart extends SeriesRenderer implements Serializable {

    double xStart;
    double xEnd;

    boolean clipping = false;
    double yMin;
    double yMax;
    /**
     * Rebuilt on every paintAll from the current axis ranges, so the helpers that read it only
     * work during a paint.
     */
    CoordinateMapper projector;
    /**
     * Y value that unstacked areas close down to; paint temporarily swaps a non-positive value for
     * the axis minimum on log axes.
     */
    double stackBase = 0;
    private boolean stacked = true;
    /**
     * Number of leading non-null series, set at the start of each paintAll and used as the divisor
     * for per-series depth offsets.
     */
    private int visibleCount;

    public StackedAreaChart() {
    }

    public StackedAreaChart(DataSeries[] dataSeries, Axis2 xAxis, Axis2 yAxis, Background background) {
        super.series = dataSeries;
        super.xAxis = xAxis;
        super.yAxis = yAxis;
        super.background = background;
        // The chart context comes from the background rather than being passed separately.
        super.model = background.context;
    }

    /**
     * Counting stops at the first null slot, so series after a gap are not painted.
     */
    private int countSeries() {
        int i;
        for (i = 0; i < super.series.length; i++) {
            if (super.series[i] == null) {
                break;
            }
        }
        return i;
    }

    /**
     * Builds the polygon for series s from its n data points followed by two base points,
     * bottom-right then bottom-left, which close the area. Needs at least one point, or xp[i - 1]
     * reads index -1. The hit regions below read pnt[length - 4], so they need at least two
     * points.
     */
    private synchronized void paintSeries(Graphics g, int s) {
        double[] xv = series[s].getX();
        double[] yv = series[s].getY();
        double[] yp, xp;
        int i;
        yp = new double[yv.length + 2];
        xp = new double[xv.length + 2];
        for (i = 0; i < yv.length; i++) {
            yp[i] = yv[i] + cumulativeValue(s, i);
            xp[i] = xv[i];
        }
        // The first extra point sits under the last x and the second under the first x, both at
        // the base y chosen next.
        xp[i] = xp[i - 1];
        xp[i + 1] = xp[0];
        // Stacked areas run down to the axis minimum, and lower series painted afterwards cover
        // the part below their own tops. Unstacked areas close at stackBase, raised to the axis
        // minimum when stackBase lies below it.
        if (stacked) {
            yp[i] = yAxis.getMin();
        } else if (stackBase > yAxis.getMin()) {
            yp[i] = stackBase;
        } else {
            yp[i] = yAxis.getMin();
        }

        yp[i + 1] = yp[i];

        if (model.depthEnabled) {
            if ((stackBase < yAxis.getMax()) && (stackBase > yAxis.getMin())) {
                paintBaseBand(g, s);
            }
            // Only the topmost stacked area, or every unstacked one, shows its top surface in
            // depth.
            if ((s == visibleCount - 1) || (!stacked)) {
                paintRibbon(g, s, xp, yp);
            }
            // xp.length - 3 is the index of the last data point, n - 1.
            paintBarEdge(g, s, xp[xp.length - 3], yp[yp.length - 3]);
        }

        Point[] pnt = projector.toPoints(xp, yp);
        series[s].style.fillPolygon(g, pnt);


        // Register hit regions for the whole series and for each of its points.
        if (visible && model.refreshEnabled) {
            DataSeries ds = series[s];
            model.refresher.addRegion(ds, pnt);
            Point[] tpnt = new Point[4];
            // ybot is the base line, taken from the bottom-left closing point.
            int ybot = pnt[pnt.length - 1].y;
            // The first point gets a quad from the point to halfway toward the next point, down to
            // the base and back to bottom-left.
            tpnt[0] = pnt[0];
            tpnt[1] = midpoint(pnt[0], pnt[1]);
            tpnt[2] = new Point(tpnt[1].x, ybot);
            tpnt[3] = pnt[pnt.length - 1];
            model.refresher.addRegion(ds.getPoints().firstElement(), tpnt);
            // The last point gets a quad from halfway back toward the previous point, through the
            // point and bottom-right, then down at that halfway x.
            tpnt[0] = midpoint(pnt[pnt.length - 3], pnt[pnt.length - 4]);
            tpnt[1] = pnt[pnt.length - 3];
            tpnt[2] = pnt[pnt.length - 2];
            tpnt[3] = new Point(tpnt[0].x, ybot);
            model.refresher.addRegion(ds.getPoints().lastElement(), tpnt);
            tpnt = new Point[5];
            // Each inner point gets a pentagon spanning from the midpoint with its left neighbour
            // to the midpoint with its right one, down to the base. s is reused as the loop bound
            // because the series index is no longer needed once ds is taken.
            for (i = 1, s = (ds.getPoints().size() - 1); i < s; i++) {
                tpnt[0] = midpoint(pnt[i - 1], pnt[i]);
                tpnt[1] = pnt[i];
                tpnt[2] = midpoint(pnt[i], pnt[i + 1]);
                tpnt[3] = new Point(tpnt[2].x, ybot);
                tpnt[4] = new Point(tpnt[0].x, ybot);
                model.refresher.addRegion(ds.getPoints().elementAt(i), tpnt);
            }
        }
    }

    private Point midpoint(Point pt1, Point pt2) {
        // Integer division truncates, so (0,0) and (5,3) give (2,1).
        return new Point(pt1.x + ((pt2.x - pt1.x) / 2), pt1.y + ((pt2.y - pt1.y) / 2));
    }

    private synchronized void paintAll(Graphics g) {
        visibleCount = countSeries();
        xStart = xAxis.getMin();
        xEnd = xAxis.getMax();
        projector = new CoordinateMapper(xStart, yAxis.getMin(),
                xEnd, yAxis.getMax(), background.transform.toPoint(background.xMin, background.yMin),
                background.transform.toPoint(background.xMax, background.yMax));

        projector.logX = xAxis.isLogarithmic();
        projector.logY = yAxis.isLogarithmic();
        // Clipping and depth offsets are applied to a copy from create(), so the caller's Graphics
        // keeps its clip and translation; the copy is disposed at the end.
        Graphics saved = g;
        if (clipping || ((model.depthEnabled) && (!stacked))) {
            g = g.create();
            if (clipping) {
                Point pt1 = background.transform.toPoint(background.xMin, background.yMin);
                Point pt2 = background.transform.toPoint(background.xMax, background.yMax);
                // Pixel y grows downward, so the clip top is the model height minus the upper
                // corner's y.
                g.clipRect(pt1.x, model.height - pt2.y, pt2.x - pt1.x, pt2.y
                        - pt1.y);
            }
        }
        // Unstacked depth starts at the full offset and steps back by one share before each
        // series. With depthX 30 and three series, series 2 lands at +20, series 1 at +10 and
        // series 0 at 0.
        if ((model.depthEnabled) && (!stacked)) {
            g.translate(model.depthX, -model.depthY);
        }
        for (int i = 0; i < visibleCount; i++) {
            if ((model.depthEnabled) && (!stacked)) {
                g.translate(-model.depthX / visibleCount, model.depthY / visibleCount);
            }
            // Painting runs from the last series to the first, so earlier series end up on top.
            paintSeries(g, visibleCount - i - 1);
        }
        if (g != saved)
            g.dispose();
        g = saved;
    }

    /**
     * Draws the floor band along stackBase from the first to the last point's startValue, extruded
     * by the depth offset in a darker shade of the fill. The fill color is restored afterwards.
     */
    private synchronized void paintBaseBand(Graphics g, int s) {
        Point pnt[] = new Point[4];
        DataSeries ds = series[s];
        Color fc = ds.style.fillColor;
        ds.style.fillColor = fc.darker();
        double x1 = ds.getPoint(0).startValue;
        double x2 = ds.getPoint(ds.getPoints().size() - 1).startValue;
        pnt[0] = projector.toPoint(x1, stackBase);
        pnt[1] = projector.toPoint(x2, stackBase);
        int dx = model.depthX;
        int dy = model.depthY;
        // Unstacked series share the depth, each getting the depth divided by the series count.
        if (!stacked) {
            dx /= visibleCount;
            dy /= visibleCount;
        }
        pnt[2] = new Point(pnt[1].x + dx, pnt[1].y + dy);
        pnt[3] = new Point(pnt[0].x + dx, pnt[0].y + dy);
        series[s].style.fillPolygon(g, pnt);
        series[s].style.fillColor = fc;
    }

    /**
     * Draws one depth quad for each pair of neighbouring data points along the top edge. The loop
     * stops before xp.length - 3 so the two base points are left out, so 4 points give 3 quads.
     */
    private synchronized void paintRibbon(Graphics g, int s, double[] xp, double[] yp) {
        int dx = model.depthX;
        int dy = model.depthY;
        int i;

        if (!stacked) {
            dx /= visibleCount;
            dy /= visibleCount;
        }
        Point pnt[] = new Point[4];
        Color fc = series[s].style.fillColor;
        series[s].style.fillColor = fc.darker();
        for (i = 0; i < xp.length - 3; i++) {
            pnt[0] = projector.toPoint(xp[i], yp[i]);
            pnt[1] = new Point(pnt[0].x + dx, pnt[0].y + dy);
            pnt[3] = projector.toPoint(xp[i + 1], yp[i + 1]);
            pnt[2] = new Point(pnt[3].x + dx, pnt[3].y + dy);
            series[s].style.fillPolygon(g, pnt);
        }
        series[s].style.fillColor = fc;
    }

    /**
     * Draws the vertical side face at the last x, from the top of this area down to the top of the
     * series below, extruded by the depth offset.
     */
    private synchronized void paintBarEdge(Graphics g, int s, double xp, double yp) {
        Point pnt[] = new Point[4];
        Color fc = series[s].style.fillColor;
        series[s].style.fillColor = fc.darker();
        pnt[0] = projector.toPoint(xp, yp);
        double x = xp;
        double y = cumulativeValue(s, series[s].points.size() - 1);
        // Clamps the face to the axis minimum so it does not reach below the visible axis.
        y = (yAxis.getMin() > y) ? yAxis.getMin() : y;
        pnt[1] = projector.toPoint(x, y);
        int dx = model.depthX;
        int dy = model.depthY;
        if (!stacked) {
            dx /= visibleCount;
            dy /= visibleCount;
        }
        pnt[2] = new Point(pnt[1].x + dx, pnt[1].y + dy);
        pnt[3] = new Point(pnt[0].x + dx, pnt[0].y + dy);
        series[s].style.fillPolygon(g, pnt);
        series[s].style.fillColor = fc;
    }

    public void paint(Graphics g) {
        if (g == null) {
            return;
        }

        // A log axis cannot map values at or below zero, so a non-positive stackBase is replaced
        // by the axis minimum for this paint and restored afterwards.
        double sb = stackBase;
        if ((yAxis.isLogarithmic()) && (stackBase <= 0))
        {
            stackBase = yAxis.getMin();
        }
        paintAll(g);
        stackBase = sb;
    }

    public double getStackBase() {
        return stackBase;
    }

    /**
     * Sums endValue at pointIndex over every series below seriesIndex, so each of them needs at
     * least pointIndex + 1 points. Unstacked charts get no offset. On a log axis a non-positive
     * sum becomes the axis minimum, so series 0 is also offset by that minimum.
     */
    protected synchronized double cumulativeValue(int seriesIndex, int pointIndex) {
        double cumulative = 0;
        if (!stacked) {
            return 0;
        }
        for (int i = 0; i < seriesIndex; i++) {
            cumulative += series[i].getPoint(pointIndex).endValue;
        }
        if (cumulative <= 0 && yAxis.isLogarithmic()) {
            return yAxis.getMin();
        }
        return cumulative;
    }

    public boolean getClipping() {
        return clipping;
    }

    public boolean isStacked() {
        return stacked;
    }

    public void setStackBase(double base) {
        stackBase = base;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }
}
