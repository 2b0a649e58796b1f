/*
 * Paints charts into a 640x480 image and reads colours at positions given in chart coordinates,
 * with y counting upwards from the bottom row. The pie tests derive slice edges from each value's
 * share. The gauge tests compute points on a 0 to 100 half dial. The high-low-close and
 * stacked-area tests map values through a CoordinateMapper built from the plot area's corners.
 * Several tests repeat their checks with depth off and on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Locale;

import org.junit.Test;

/** Pie, gauge, high-low-close and stacked-area charts drawn from a caller's data. */
public class PieGaugeAreaChartsTest {
    /**
     * The pie and dial helpers compute their positions from these dimensions.
     */
    static final int W = 640, H = 480;

    /**
     * Unpainted pixels of the new RGB image stay black.
     */
    static BufferedImage draw(PlotBase chart) {
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        chart.paint(g);
        g.dispose();
        return img;
    }

    /** The colour at a point in chart coordinates (y upwards). */
    static Color at(BufferedImage img, Point p) {
        // Reads row H minus y, so chart y must lie from 1 to H. A y of 0 would give row 480,
        // outside the image, which is why the legend scans start at 1.
        return new Color(img.getRGB(p.x, H - p.y));
    }

    /** Whether the colour is at the point or one pixel beside it. */
    static boolean near(BufferedImage img, Point p, Color c) {
        // There is no bounds check, so p must lie at least one pixel inside the image.
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                if (at(img, new Point(p.x + dx, p.y + dy)).equals(c)) return true;
        return false;
    }

    /** The point at this angle, in degrees, and share of the radius of a pie centred in the chart. */
    static Point onPie(double degrees, double share) {
        // The centre is (320, 240), and the radius is 0.3 of each dimension, so the full radius
        // spans 192 by 144 pixels. Angles run counterclockwise because y counts upwards. For
        // example, 0 degrees at share 1 gives (512, 240).
        double a = Math.toRadians(degrees);
        return new Point((int) Math.round(W * (0.5 + 0.3 * share * Math.cos(a))),
                (int) Math.round(H * (0.5 + 0.3 * share * Math.sin(a))));
    }

    @Test
    public void pieSlicesSpanAnglesProportionalToTheirValuesWithALegendEntryEach() {
        ChartPanel2 pie = new ChartPanel2("shares", Locale.US);
        double[] values = {10, 20, 30, 40};
        // The values sum to 100, so each is its own percent: the slices sweep 36, 72, 108 and 144
        // degrees.
        pie.addPie("shares", values, new String[] {"a", "b", "c", "d"});
        Color[] colors = {Color.red, Color.green, Color.blue, Color.orange};
        for (int i = 0; i < colors.length; i++) pie.setSeriesColor(i, colors[i]);
        pie.setVisible(true);
        for (boolean depth : new boolean[] {false, true}) {
            // The same checks run once flat and once with depth.
            pie.setEnabled(depth);
            BufferedImage img = draw(pie);
            double start = 0;
            for (int i = 0; i < values.length; i++) {
                double sweep = 360 * values[i] / 100;
                // Each slice is sampled 3 degrees inside both edges at 0.7 of the radius, starting
                // at 0 degrees. For example, slice c spans 108 to 216 and is sampled at 111 and
                // 213.
                assertEquals(colors[i], at(img, onPie(start + 3, 0.7)));
                assertEquals(colors[i], at(img, onPie(start + sweep - 3, 0.7)));
                start += sweep;
            }
            // the legend, in the bottom rows, shows each slice's colour
            for (Color c : colors) {
                boolean found = false;
                // The legend is searched in the bottom 40 rows, chart y 1 to 40.
                for (int x = 0; x < W && !found; x++)
                    for (int y = 1; y <= 40 && !found; y++)
                        found = at(img, new Point(x, y)).equals(c);
                assertTrue(c.toString(), found);
            }
        }
    }

    @Test
    public void pieRoundingCarriesTheRemainderSoTheLastSliceKeepsItsShare() {
        ChartPanel2 pie = new ChartPanel2("many", Locale.US);
        // Each of the 36 small slices is 3.6 degrees, a fraction that rounding each slice to whole
        // degrees would lose or gain 36 times over, 14.4 degrees in all. The samples sit close to
        // the last slice's exact edges.
        double[] values = new double[37];
        java.util.Arrays.fill(values, 1.0);
        values[36] = 64;
        pie.addLine("many", values);
        pie.setSeriesColor(36, new Color(1, 2, 3));
        pie.getModel().setShowPercent(false);
        BufferedImage img = draw(pie);
        // the last slice spans 230.4 degrees, so it starts near 129.6
        assertEquals(new Color(1, 2, 3), at(img, onPie(132, 0.8)));
        // 357 is 3 degrees short of the full turn, where the last slice must still reach.
        assertEquals(new Color(1, 2, 3), at(img, onPie(357, 0.8)));
    }

    /** A gauge from 0 to 100 with one needle per value. */
    static ChartPanel3 gauge(double... values) {
        // Adds one single-value series per needle, named s0, s1 and so on. The dial's range is
        // fixed at 0 to 100, so each value is a share of the half circle.
        ChartPanel3 chart = new ChartPanel3("gauge", Locale.US);
        for (int i = 0; i < values.length; i++) chart.addLine("s" + i, new double[] {values[i]});
        Axis3 dial = (Axis3) chart.getYRange();
        dial.setMin(0);
        dial.setMax(100);
        return chart;
    }

    /** The point on the dial of a 0..100 half gauge at this value and share of the dial radius. */
    static Point onDial(ChartPanel3 chart, double value, double share) {
        ArcScale dial = (ArcScale) chart.getYRange();
        // Value 0 lies at 180 degrees, on the left, and 100 at 0 degrees, on the right. For
        // example, 42 gives 104.4 degrees. The radius is halved, then scaled by share, in dial
        // coordinates that the layout transform turns into pixels.
        double a = Math.toRadians(180 - 180 * value / 100);
        return chart.getLayout().transform.toPoint(dial.centerX + dial.radiusX / 2 * share * Math.cos(a),
                dial.centerY + dial.radiusY / 2 * share * Math.sin(a));
    }

    @Test
    public void gaugeNeedlesPointAtTheirValuesOnTheDial() {
        ChartPanel3 chart = gauge(42, 70);
        BufferedImage img = draw(chart);
        for (int i = 0; i < 2; i++) {
            Color c = chart.getItems()[i].style.lineColor;
            double value = chart.getItems()[i].getPoint(0).endValue;
            for (double share = 0.3; share < 0.9; share += 0.2)
                assertTrue(value + " at " + share, near(img, onDial(chart, value, share), c));
            // The mirrored value lies across the vertical, where this needle must not be. For
            // example, 42 is checked against 58.
            assertTrue(!near(img, onDial(chart, 100 - value, 0.5), c));
        }
    }

    @Test
    public void gaugeShowsItsLegendWhenAsked() {
        ChartPanel3 chart = gauge(42, 70);
        // The legend is searched in the bottom 30 rows, for each needle's colour.
        chart.setLegendVisible(true);
        BufferedImage img = draw(chart);
        for (int i = 0; i < 2; i++) {
            boolean found = false;
            for (int x = 0; x < W && !found; x++)
                for (int y = 1; y <= 30 && !found; y++)
                    found = at(img, new Point(x, y)).equals(chart.getItems()[i].style.lineColor);
            assertTrue(found);
        }
    }

    @Test
    public void peakGaugeFillsTheDialUpToTheHighestValueSeen() {
        ChartPanel3 chart = gauge(80, 50);
        // The renderer is built on the gauge's items, dial and layout, then installed with
        // setAxes. The first draw lets it see series 0 at 80 before that value drops to 30.
        AnimatedSeriesRenderer peak = new AnimatedSeriesRenderer(chart.getItems(),
                (ArcScale) chart.getYRange(), chart.getLayout());
        peak.getMarker().setFillColor(Color.magenta);
        chart.setAxes(peak);
        draw(chart);
        chart.getItems()[0].getPoint(0).setEndValue(30);
        BufferedImage img = draw(chart);
        // The threshold keeps the highest value seen, 80, and not the current 30.
        assertEquals(80, peak.getThreshold(), 0);
        // the bar is series 0's alone: series 1 keeps its needle
        assertEquals(Color.magenta, at(img, onDial(chart, 20, 0.5)));
        assertEquals(Color.magenta, at(img, onDial(chart, 60, 0.5)));
        assertEquals(Color.white, at(img, onDial(chart, 90, 0.5)));
        assertTrue(near(img, onDial(chart, 30, 0.6), chart.getItems()[0].style.lineColor));
        assertTrue(near(img, onDial(chart, 50, 0.6), chart.getItems()[1].style.lineColor));
        // Series 0's data is left at the value set, 30.
        assertEquals(30, chart.getItems()[0].getPoint(0).endValue, 0);
    }

    @Test
    public void highLowCloseDrawsEachDayAtItsDateFromLowToHighWithTheCloseTick() {
        ChartPanel5 chart = new ChartPanel5("stock", Locale.US);
        long day = 86400000L, t0 = 1700000000000L;
        // Four consecutive days. The Y range below is fixed to 5 to 20, so every low and high fits
        // with room to spare.
        double[] x = {t0, t0 + day, t0 + 2 * day, t0 + 3 * day};
        double[] close = {12, 14, 13, 15}, low = {10, 12, 11, 13}, high = {14, 16, 15, 17};
        chart.addCandle("stock", x, close, low, high);
        Axis2 xa = chart.getXRange(), ya = chart.getYRange();
        ((Axis3) ya).setMin(5);
        ((Axis3) ya).setMax(20);
        Color c = chart.getItems()[0].style.lineColor;
        for (boolean depth : new boolean[] {false, true}) {
            chart.setEnabled(depth);
            BufferedImage img = draw(chart);
            Background plot = chart.getLayout();
            // Built after each draw, from that draw's plot area, so the depth pass is checked
            // against its own layout.
            CoordinateMapper m = new CoordinateMapper(xa.getMin(), ya.getMin(), xa.getMax(), ya.getMax(),
                    plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMax, plot.yMax));
            for (int i = 0; i < x.length; i++) {
                // The vertical stroke is sampled 0.2 inside each end and must stop before 0.5
                // beyond either end.
                assertEquals(c, at(img, m.toPoint(x[i], low[i] + 0.2)));
                assertEquals(c, at(img, m.toPoint(x[i], high[i] - 0.2)));
                assertNotEquals(c, at(img, m.toPoint(x[i], high[i] + 0.5)));
                assertNotEquals(c, at(img, m.toPoint(x[i], low[i] - 0.5)));
                // The close tick must be in the line colour 2 pixels right of the close point, and
                // clear 8 pixels above it.
                Point tick = m.toPoint(x[i], close[i]);
                assertEquals(c, at(img, new Point(tick.x + 2, tick.y)));
                assertNotEquals(c, at(img, new Point(tick.x + 2, tick.y + 8)));
            }
        }
    }

    @Test
    public void highLowCloseSkipsADayWhoseLabelIsEmpty() {
        ChartPanel5 chart = new ChartPanel5("stock", Locale.US);
        long day = 86400000L, t0 = 1700000000000L;
        chart.addCandle("stock", new double[] {t0, t0 + day, t0 + 2 * day}, new double[] {12, 12, 12},
                new double[] {10, 10, 10}, new double[] {14, 14, 14});
        // new String("") is a distinct object from the "" literal, so the skipped middle day
        // depends on the label's content, not on its identity.
        chart.getItems()[0].setLabels(new String[] {"a", new String(""), "c"});
        ((Axis3) chart.getYRange()).setMin(5);
        ((Axis3) chart.getYRange()).setMax(20);
        BufferedImage img = draw(chart);
        Axis2 xa = chart.getXRange();
        Background plot = chart.getLayout();
        CoordinateMapper m = new CoordinateMapper(xa.getMin(), 5, xa.getMax(), 20,
                plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMax, plot.yMax));
        Color c = chart.getItems()[0].style.lineColor;
        // Value 11 lies inside each day's 10 to 14 range, so it is drawn for every day that is not
        // skipped.
        assertEquals(c, at(img, m.toPoint(t0, 11)));
        assertNotEquals(c, at(img, m.toPoint(t0 + day, 11)));
        assertEquals(c, at(img, m.toPoint(t0 + 2 * day, 11)));
    }

    @Test
    public void stackedAreasSumOnTheLeftAxisAndChosenSeriesStandAsBarsOnTheRight() {
        PlotPanel2 chart = new PlotPanel2("mix", Locale.US);
        // a and b stack as areas on the left axis. Series 2, c, is made VISIBLE and is expected as
        // bars on getPlot's right axis.
        double[] a = {1, 2, 3, 2}, b = {2, 2, 2, 2}, c = {5, 3, 4, 6};
        chart.addLine("a", a);
        chart.addLine("b", b);
        chart.addLine("c", c);
        chart.setSeriesVisible(2, PlotPanel2.VISIBLE);
        BufferedImage img = draw(chart);
        DataSeries[] s = chart.getItems();
        Background plot = chart.getLayout();
        // Both mappers share the plot area's corners and differ only in their Y axis, left for the
        // areas and right for the bars.
        Point p0 = plot.transform.toPoint(plot.xMin, plot.yMin), p1 = plot.transform.toPoint(plot.xMax, plot.yMax);
        Axis2 x = chart.getXRange(), left = chart.getYRange(), right = chart.getPlot();
        CoordinateMapper areas = new CoordinateMapper(x.getMin(), left.getMin(), x.getMax(), left.getMax(), p0, p1);
        CoordinateMapper bars = new CoordinateMapper(x.getMin(), right.getMin(), x.getMax(), right.getMax(), p0, p1);
        for (int j = 0; j < a.length; j++) {
            // bars stand in their slots, up to their value on the right axis
            assertEquals(s[2].style.fillColor, at(img, bars.toPoint(j, c[j] - 0.3)));
            assertNotEquals(s[2].style.fillColor, at(img, bars.toPoint(j, c[j] + 0.3)));
            if (j == a.length - 1) break;
            // between the bars: a at the bottom, b stacked on a, nothing above the sum
            double mid = j + 0.5, ya = (a[j] + a[j + 1]) / 2, sum = ya + (b[j] + b[j + 1]) / 2;
            assertEquals(s[0].style.fillColor, at(img, areas.toPoint(mid, ya - 0.2)));
            assertEquals(s[1].style.fillColor, at(img, areas.toPoint(mid, ya + 0.2)));
            assertEquals(s[1].style.fillColor, at(img, areas.toPoint(mid, sum - 0.2)));
            // Above the stacked sum the background must show white.
            assertEquals(Color.white, at(img, areas.toPoint(mid, sum + 0.2)));
        }
    }
}
