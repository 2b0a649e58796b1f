package unnamed;

import java.awt.Graphics;
import java.util.List;
import java.util.Vector;

/**
 * A line renderer that leaves a gap at each missing value (an x or y of
 * Double.NEGATIVE_INFINITY): the points between two missing ones are drawn
 * as a line of their own, and missing points get no marker, label or region.
 */
public class GappedLineRenderer extends SeriesChart2 {

    public GappedLineRenderer() {
    }

    static boolean isMissing(DataPoint p) {
        // A point with either coordinate missing counts as missing as a whole.
        return p.startValue == Double.NEGATIVE_INFINITY || p.endValue == Double.NEGATIVE_INFINITY;
    }

    protected void drawSeries(Graphics g, int seriesIndex) {
        List points = series[seriesIndex].points;
        int start = 0;
        // k runs one past the end so the last run is drawn too; each missing point closes a run.
        for (int k = 0; k <= points.size(); k++) {
            if (k == points.size() || isMissing((DataPoint) points.get(k))) {
                // Adjacent missing points, or a missing first point, leave empty runs that are
                // skipped.
                if (k > start)
                    drawPart(g, seriesIndex, points.subList(start, k), true);
                start = k + 1;
            }
        }
    }

    protected void drawMarkers(Graphics g, int seriesIndex) {
        Vector present = new Vector();
        for (Object p : series[seriesIndex].points)
            if (!isMissing((DataPoint) p))
                present.addElement(p);
        drawPart(g, seriesIndex, present, false);
    }

    protected void drawLabel(Graphics g, int seriesIndex, int point) {
        if (!isMissing(series[seriesIndex].getPoint(point)))
            super.drawLabel(g, seriesIndex, point);
    }

    /* Draws the line or the markers of these points of the series, in its style. */
    private void drawPart(Graphics g, int seriesIndex, List points, boolean line) {
        DataSeries[] all = series;
        // The inherited drawing reads the series field, so a copied array holding a trimmed clone
        // is swapped in. The finally restores the original array even when drawing throws.
        DataSeries part = (DataSeries) all[seriesIndex].clone();
        part.points = new Vector(points);
        series = all.clone();
        series[seriesIndex] = part;
        try {
            if (line)
                super.drawSeries(g, seriesIndex);
            else
                super.drawMarkers(g, seriesIndex);
        } finally {
            series = all;
        }
    }
}
